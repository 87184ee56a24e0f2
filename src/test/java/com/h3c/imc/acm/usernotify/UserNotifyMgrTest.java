/*
 * Tests user notices through the notice manager and its deploy manager. The helpers make a stored
 * user group and an unsaved notice, and code runs a call and returns the error code of the
 * AcmException it must throw. One test takes a group notice through add, conflict refusals, read,
 * modify and delete. The others check that a once notice not yet valid stays unshown after a login
 * query, that a push reaches online users when one has no MAC, and how a missing expiry is written
 * into the text.
 */
package com.h3c.imc.acm.usernotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.dif.asnmsg.difcommon.AsnUserAuthQuery;
import com.h3c.imc.acm.dif.asnmsg.difcommon.AsnUserNotifyMsgListReq;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.entity.UserNotify;
import com.h3c.imc.acm.entity.UserNotifyAcmUser;
import com.h3c.imc.acm.entity.UserNotifyGroup;
import com.h3c.imc.acm.user.AcmUserMgrTest;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.acm.usernotify.func.UserNotifyDeployManager;
import com.h3c.imc.acm.usernotify.func.UserNotifyMgr;
import com.h3c.imc.common.MsgComm;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * User notices: notices for user groups added, read, modified and deleted through acmUserNotifyMgr.
 */
public class UserNotifyMgrTest
{
    static UserGroup group(String name)
    {
        UserGroup group = new UserGroup();
        group.setName(name);
        // The tests read the group id from this object after the add.
        TestContext.<UserGroupBaseMgr>bean("platUserGroupBaseMgr").addUserGroup(group, "admin", "127.0.0.1");
        return group;
    }

    static UserNotify notice(String name)
    {
        UserNotify n = new UserNotify();
        n.setNotifyName(name);
        n.setMessage("Maintenance tonight");
        n.setUserType(UserNotify.USER_TYPE_2);
        n.setValidTime(new Date());
        // 86400000 ms is one day, so the notice is valid from now until the same time tomorrow.
        n.setInvalidTime(new Date(System.currentTimeMillis() + 86400000L));
        n.setCreateTime(new Date());
        // Empty sets, not null, for both relation lists.
        n.setUserGroupList(new HashSet<UserNotifyGroup>());
        n.setAcmUserList(new HashSet<UserNotifyAcmUser>());
        return n;
    }

    /**
     * Returns the error code; a call that returns normally fails the test, and any other exception
     * passes through and fails it as well.
     */
    static int code(Runnable r)
    {
        try
        {
            r.run();
        }
        catch (AcmException e)
        {
            return e.getErrorCode();
        }
        fail("no AcmException");
        // fail throws, so this return is never reached; it exists only because the method must
        // return an int.
        return 0;
    }

    @Test
    public void addsModifiesAndDeletesNoticesForUserGroups()
    {
        final UserNotifyMgr mgr = TestContext.bean("acmUserNotifyMgr");
        String name = TestContext.unique("notice");
        UserGroup g1 = group(name + "g1");
        UserGroup g2 = group(name + "g2");
        UserNotify a = notice(name + "a");
        // a is bound to both groups, which the count of 2 below relies on.
        mgr.addUserNotify(a, Arrays.asList(g1, g2));
        // a notice of another cycle type may share a group
        UserNotify b = notice(name + "b");
        // b differs from a only in its cycle type, so it may share g2.
        b.setCycleType(UserNotify.MSG_TYPE_1);
        mgr.addUserNotify(b, Collections.singletonList(g2));
        // one of the same cycle type may not
        final UserGroup shared = g2;
        assertEquals(60240, code(new Runnable()
        {
            public void run()
            {
                // A fresh name with the default cycle type, the same as a, on g2, so only the
                // shared group can cause 60240.
                mgr.addUserNotify(notice("y" + System.nanoTime()), Collections.singletonList(shared));
            }
        }));

        assertTrue(mgr.isExistNotifyName(name + "a"));
        assertEquals(2, mgr.queryUserGroup(a.getId()).size());
        assertEquals("Maintenance tonight", mgr.queryUserNotifyById(b.getId()).getMessage());

        // a group that is gone is refused
        final UserGroup gone = new UserGroup();
        // -99 matches no group, and the add is refused with 60113.
        gone.setId(-99L);
        gone.setName("gone");
        assertEquals(60113, code(new Runnable()
        {
            public void run()
            {
                mgr.addUserNotify(notice("x" + System.nanoTime()), Collections.singletonList(gone));
            }
        }));

        UserNotify read = mgr.queryUserNotifyById(a.getId());
        read.setMessage("Maintenance moved");
        // The modified notice is given only g1, so the mapping to g2 is removed.
        mgr.modifyUserNotify(read, Collections.singletonList(g1));
        List<UserGroup> groups = mgr.queryUserGroup(a.getId());
        assertEquals("Maintenance moved", mgr.queryUserNotifyById(a.getId()).getMessage());
        // the group left out is no longer mapped
        assertEquals(1, groups.size());
        assertEquals(g1.getId(), groups.get(0).getId());

        final UserNotify deleted = mgr.queryUserNotifyById(b.getId());
        // After the delete, both deleting again and reading by id give 60204.
        mgr.deleteUserNotify(deleted);
        assertFalse(mgr.isExists(b.getId()));
        assertEquals(60204, code(new Runnable()
        {
            public void run()
            {
                mgr.deleteUserNotify(deleted);
            }
        }));
        assertEquals(60204, code(new Runnable()
        {
            public void run()
            {
                mgr.queryUserNotifyById(deleted.getId());
            }
        }));
    }

    @Test
    public void aOnceNoticeNotYetValidIsNotMarkedShownAtLogin()
    {
        AcmUser user = AcmUserMgrTest.acmUser(TestContext.unique("nu"), AcmUser.USER_STATUS_PRE_ADD);
        TestContext.<AcmUserMgr>bean("acmUserMgr").addAcmUser(user, new HashSet<AcmServiceTemplate>(), "admin",
            "127.0.0.1");
        long ip = 0x0A640000L + (System.nanoTime() & 0xFFFFL);
        JdbcTemplate jdbc = new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
        // The user is put online by writing TBL_ONLINE directly, with the ip the query below
        // carries; the finally block removes the row so later tests don't see the user online.
        jdbc.update("INSERT INTO TBL_ONLINE (USER_ID, USER_NAME, FRAMED_IP, BEGIN_TIME) VALUES (?,?,?,NOW())",
            user.getUserId(), user.getUserName(), ip);
        UserNotify n = notice(TestContext.unique("later"));
        n.setUserType(UserNotify.USER_TYPE_1);
        n.setNotifyTypeChanceChanged(UserNotify.MSG_ONCE_DEPLOY_CHANCE_2);
        // Valid from tomorrow until the day after, so the notice is not yet valid at the query
        // below.
        n.setValidTime(new Date(System.currentTimeMillis() + 86400000L));
        n.setInvalidTime(new Date(System.currentTimeMillis() + 2 * 86400000L));
        // Bound to the user directly, which creates the row in TBL_USER_NOTIFY_RELATED that is
        // checked at the end.
        TestContext.<UserNotifyMgr>bean("acmUserNotifyMgr").addUserOnceNotify(n, Collections.singletonList(user));

        AsnUserAuthQuery query = new AsnUserAuthQuery();
        query.userName = user.getUserName().getBytes();
        query.userIp = BigInteger.valueOf(ip);
        query.port = BigInteger.valueOf(9100);
        // An empty MAC; the name and ip match the online row written above.
        query.userMacAddress = new byte[0];
        query.deviceType = BigInteger.ONE;
        try
        {
            // The query is delivered as message 21521 through the shared MsgComm.
            MsgComm.getMsgComm().deliverRequest(21521, 1, query);
        }
        finally
        {
            jdbc.update("DELETE FROM TBL_ONLINE WHERE USER_ID = ?", user.getUserId());
        }
        // not sent, so still to be shown once it is valid
        assertEquals(UserNotifyAcmUser.IF_SHOW_0.intValue(), jdbc.queryForInt(
            "SELECT DEPLOY_STATUS FROM TBL_USER_NOTIFY_RELATED WHERE TASK_ID = ? AND USER_ID = ?", n.getId(),
            user.getUserId()));
    }

    @Test
    public void aPushReachesTheOnlineUsersAfterOneWithoutMac()
    {
        Online noMac = new Online();
        noMac.setServiceName("nomac");
        Online withMac = new Online();
        withMac.setServiceName("withmac");
        withMac.setMacAddress("00:11:22:33:44:66");
        // Messages sent before this test are skipped by remembering the list size.
        int before = MsgComm.getMsgComm().getSentMessages().size();
        TestContext.<UserNotifyDeployManager>bean("acmUserNotifyDeployManager").createAndDeployMsg(
            notice(TestContext.unique("push")), Arrays.asList(noMac, withMac), null);
        List<MsgComm.SentMsg> sent = MsgComm.getMsgComm().getSentMessages();
        int items = 0;
        // Only messages sent by this push are read; if several carry 21522, the count of the last
        // one is kept, and 2 means both users were listed despite the one without a MAC.
        for (MsgComm.SentMsg m : sent.subList(before, sent.size()))
        {
            if (m.getMsgID() == 21522)
            {
                items = ((AsnUserNotifyMsgListReq) m.getMsg()).userNotifyMsgList.size();
            }
        }
        assertEquals(2, items);
    }

    @Test
    public void theInvalidTimeOfAnAccountWithoutOneReadsAsASpace()
    {
        UserNotify n = notice(TestContext.unique("expiry"));
        n.setMessage("Valid until ${invalidTime}.");
        // The user has no invalid time, so ${invalidTime} becomes a single space, which leaves two
        // spaces before the period.
        assertEquals("Valid until  .", TestContext.<UserNotifyDeployManager>bean("acmUserNotifyDeployManager")
            .createMsgContent(n, null, new AcmUser()));
    }
}
