package com.h3c.imc.acm.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.commoninterface.UamCommonQueryMgr;
import com.h3c.imc.acm.entity.AcmCommonUserInfo;
import com.h3c.imc.acm.entity.AcmDetailAndOnline;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.UserGroupStatus;
import com.h3c.imc.acm.report.func.ReportMgr;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.user.func.UserBasicMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Reports and the common query as the host's pages call them: the online users of an operator's user groups counted
 * by safety state, per group, and the online users and details of one address.
 */
public class ReportMgrTest
{
    private static JdbcTemplate jdbc()
    {
        return new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
    }

    /** An access user of the group (its id), added as the host's user pages do (status 8, pre-created: no licence). */
    public static long user(long groupId)
    {
        User plat = new User();
        plat.setUserName(TestContext.unique("Person "));
        plat.setCertification(TestContext.unique("ID"));
        TestContext.<UserBasicMgr>bean("platUserBaseMgr").addBasicUser(plat);
        AcmUser user = new AcmUser();
        user.setUserName(TestContext.unique("rp"));
        user.setUserPassword("Secret1");
        user.setPlatUserId(plat.getId());
        user.setStatus(AcmUser.USER_STATUS_PRE_ADD);
        user.setUserGropuId(groupId);
        TestContext.<AcmUserMgr>bean("acmUserMgr").addAcmUser(user, new HashSet<AcmServiceTemplate>(), "admin",
            "127.0.0.1");
        return user.getUserId();
    }

    /** An online user as the access server writes it. */
    private static void online(long userId, long groupId, Integer safeState, long framedIp)
    {
        jdbc().update("INSERT INTO TBL_ONLINE (USER_ID, USER_NAME, USER_GROUP_ID, SAFE_STATE, FRAMED_IP, PROXY_TYPE, "
            + "BEGIN_TIME) VALUES (?,?,?,?,?,0,NOW() - INTERVAL 1 MINUTE)", userId, "u" + userId, groupId, safeState,
            framedIp);
    }

    @Test
    public void countsOnlineUsersByGroupAndQueriesAnAddress()
    {
        ReportMgr reports = TestContext.bean("acmReportMgr");
        long groupId = 1000000L + (System.nanoTime() & 0xFFFFFFL);
        UserGroup group = new UserGroup();
        group.setId(groupId);
        group.setName("report group");
        List<UserGroup> groups = Collections.singletonList(group);
        long ip = 0x7F100000L + (System.nanoTime() & 0xFFFFL);
        long safe = user(groupId);
        long unsafe = user(groupId);
        online(safe, groupId, 2, ip);
        online(unsafe, groupId, 3, ip + 1);
        online(-1, groupId, null, ip + 2);
        long detailId = jdbc().queryForLong("SELECT COALESCE(MAX(ID), 0) + 1 FROM TBL_ACM_DETAIL");
        jdbc().update("INSERT INTO TBL_ACM_DETAIL (ID, USER_ID, USER_NAME, USER_GROUP_ID, FRAMED_IP_ADDRESS, "
            + "ACCESS_START_TIME, ACCESS_END_TIME) VALUES (?,?,'d',?,?,NOW() - INTERVAL 30 MINUTE,NOW())", detailId, safe,
            groupId, ip);

        UserGroupStatus now = reports.statNowOnlineUser(groups);
        assertEquals(1L, now.getSafeUserNo().longValue());
        assertEquals(1L, now.getUnSafeUserNo().longValue());
        assertEquals(1L, now.getUnkonwnUserNo().longValue());

        // per group: only the online users that are the group's access users
        List<UserGroupStatus> perGroup = reports.statOnlineStatus(groups);
        assertEquals(1, perGroup.size());
        assertEquals(2L, perGroup.get(0).getOnlineUserNo().longValue());
        assertEquals(2L, perGroup.get(0).getTotalUserNo().longValue());
        assertEquals("report group", perGroup.get(0).getUserGroupName());
        // no list: every group, this one counted the same way
        UserGroupStatus mine = null;
        for (UserGroupStatus s : reports.statOnlineStatus(null))
        {
            mine = Long.valueOf(groupId).equals(s.getUserGroupId()) ? s : mine;
        }
        assertEquals(2L, mine.getOnlineUserNo().longValue());
        assertEquals(1L, mine.getSafeUserNo().longValue());
        // an operator with no user group sees nothing
        assertTrue(reports.statOnlineStatus(new ArrayList<UserGroup>()).isEmpty());
        assertTrue(reports.countServiceTopN(new ArrayList<UserGroup>(), 5).isEmpty());

        // the common query of one address: its online user and detail; an address that is no IPv4 address is refused
        UamCommonQueryMgr query = TestContext.bean("acmUamCommonQueryMgr");
        Date from = new Date(System.currentTimeMillis() - 3600000L);
        Date to = new Date(System.currentTimeMillis() + 60000L);
        String address = ((ip >> 24) & 255) + "." + ((ip >> 16) & 255) + "." + ((ip >> 8) & 255) + "." + (ip & 255);
        AcmDetailAndOnline found = query.queryAcmDetailAndOnline(address, from, to, new Number[] {groupId});
        assertEquals(1, found.getOnlineList().size());
        assertEquals(safe, found.getOnlineList().get(0).getUserId().longValue());
        assertEquals(1, found.getAcmDetailList().size());
        assertEquals(detailId, found.getAcmDetailList().get(0).getDetailId().longValue());
        // the same address as one list, online users first; the online user's page
        List<AcmCommonUserInfo> infos = query.queryAcmCommonUserInfoList(address, from, to, new Number[] {groupId},
            null);
        assertEquals(2, infos.size());
        assertNull(infos.get(0).getAccessEndTime());
        assertEquals(safe, infos.get(1).getUserId().longValue());
        assertTrue(query.queryAcmOnlineUserUrl(address, new Number[] {groupId}).endsWith("&userId=" + safe
            + "&fromTopo=true"));
        AcmDetailAndOnline refused = query.queryAcmDetailAndOnline("300.1.1.1", from, to, new Number[] {groupId});
        assertTrue(refused.getOnlineList().isEmpty());
        assertTrue(refused.getAcmDetailList().isEmpty());
    }
}
