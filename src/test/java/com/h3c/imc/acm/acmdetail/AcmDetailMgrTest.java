/*
 * Inserts access details and authentication failures straight into their tables with JdbcTemplate,
 * as the access server records them, then checks that acmDetailMgr and acmAuthFailMgr list, sort,
 * filter, read and delete those rows. The package-visible helpers detail and authFail return the
 * id they chose, so a row can be read back by id. refused wraps a call that must fail with one
 * given AcmException code. A unique name prefix and a clock-derived user id keep this run's rows
 * apart from rows already in the tables.
 */
package com.h3c.imc.acm.acmdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.acmdetail.func.AcmDetailMgr;
import com.h3c.imc.acm.authfail.func.AuthFailMgr;
import com.h3c.imc.acm.entity.AcmDetail;
import com.h3c.imc.acm.entity.AcmDetailQueryCondition;
import com.h3c.imc.acm.entity.AuthFail;
import com.h3c.imc.common.PageCondition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Access details and authentication failures as the access server writes them and the host's pages list, read and
 * delete them.
 */
public class AcmDetailMgrTest
{
    private static JdbcTemplate jdbc()
    {
        return new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
    }

    /** Adds an access detail as the access server does when a session ends; returns its id. */
    static long detail(String userName, long userId, long groupId, long framedIp)
    {
        // The insert supplies ID itself, so the next id is one above the largest present, or 1 on
        // an empty table.
        long id = jdbc().queryForLong("SELECT COALESCE(MAX(ID), 0) + 1 FROM TBL_ACM_DETAIL");
        // Service, NAS address, octet counts and a one-hour session ending now are fixed; the 3600
        // seconds match that interval. Only the name, user, group and framed address vary.
        jdbc().update("INSERT INTO TBL_ACM_DETAIL (ID, USER_ID, USER_NAME, SERVICE_ID, USER_GROUP_ID, NAS_IP, "
            + "FRAMED_IP_ADDRESS, ACCESS_START_TIME, ACCESS_END_TIME, ACCESS_SESSION_TIME, IN_OCTETS, OUT_OCTETS) "
            + "VALUES (?,?,?,7,?,2130706433,?,NOW() - INTERVAL 1 HOUR,NOW(),3600,100,200)",
            id, userId, userName, groupId, framedIp);
        return id;
    }

    /** Adds an authentication failure as the access server does; returns its id. */
    static long authFail(String userName, long errorCode)
    {
        long id = jdbc().queryForLong("SELECT COALESCE(MAX(ID), 0) + 1 FROM TBL_AUTH_FAIL");
        jdbc().update("INSERT INTO TBL_AUTH_FAIL (ID, USER_ID, USER_NAME, LOGIN_NAME, ERROR_CODE, OCCURE_TIME, NAS_IP) "
            + "VALUES (?,-1,?,?,?,NOW(),2130706433)", id, userName, userName, errorCode);
        return id;
    }

    private static void refused(int code, Runnable call)
    {
        try
        {
            call.run();
            // fail throws AssertionError, which the catch below does not take, so a call that
            // returns normally fails the test.
            fail("expected AcmException " + code);
        }
        catch (AcmException e)
        {
            // An AcmException with any other code also fails the test.
            assertEquals(code, e.getErrorCode());
        }
    }

    @Test
    public void listsReadsAndDeletesDetailsAndAuthFailures()
    {
        final AcmDetailMgr details = TestContext.bean("acmDetailMgr");
        String prefix = TestContext.unique("dt");
        // Keeping the low 28 bits gives a user id from 0 to 268435455, so the per-user query below
        // is meant to count only these two details.
        long userId = System.nanoTime() & 0xFFFFFFFL;
        // The "b" detail is written first, so only the ascending sort by userName can bring the
        // "a" detail to the top.
        detail(prefix + "b", userId, 1, 0x7F000002L);
        long first = detail(prefix + "a", userId, 1, 0x7F000003L);

        AcmDetailQueryCondition condition = new AcmDetailQueryCondition();
        condition.setUserName(prefix);
        PageCondition page = new PageCondition();
        page.setCount(10);
        page.setSortField("userName");
        List<?> rows = details.queryList(condition, page).getData();
        assertEquals(2, rows.size());
        assertEquals(prefix + "a", ((AcmDetail) rows.get(0)).getUserName());
        // Sorting by serviceName must also work and still return both rows.
        page.setSortField("serviceName");
        assertEquals(2, details.queryList(condition, page).getData().size());
        assertEquals(prefix + "a", details.queryAcmDetailById(first).getUserName());
        assertEquals(2, details.queryAcmDetailListByUserId(userId).size());
        // Long.MAX_VALUE is used as an id no detail has, and reading it must raise 61521.
        refused(61521, () -> details.queryAcmDetailById(Long.MAX_VALUE));

        final AuthFailMgr fails = TestContext.bean("acmAuthFailMgr");
        long failId = authFail(prefix + "a", 22);
        authFail(prefix + "b", 23);
        Map<String, Object> query = new HashMap<String, Object>();
        query.put("username", prefix + "%");
        // the last flag reaches the list as "ascending"
        List<AuthFail> found = fails.queryList(query, 0, 10, "userName", true).getData();
        assertEquals(2, found.size());
        // In the ascending sort by userName, the "a" failure (code 22) comes first.
        assertEquals(22L, found.get(0).getErrorCode().longValue());
        // Adding errorCode narrows the match to the "b" failure alone, so even the descending sort
        // puts it first.
        query.put("errorCode", 23L);
        assertEquals(prefix + "b", fails.queryList(query, 0, 10, "userName", false).getData().get(0).getUserName());

        final AuthFail gone = fails.queryAuthFailById(failId);
        fails.deleteAuthFail(gone);
        // Once the failure is deleted, reading it and deleting it again both raise 61500.
        refused(61500, () -> fails.queryAuthFailById(gone.getId()));
        refused(61500, () -> fails.deleteAuthFail(gone));
    }
}
