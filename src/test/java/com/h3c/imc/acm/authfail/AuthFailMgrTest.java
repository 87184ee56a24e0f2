/*
 * Writes rows into TBL_AUTH_FAIL, TBL_AUTH_VIOLATION and TBL_ACM_SERVICE_TEMPLATE with
 * JdbcTemplate, as the access server would, and reads them back through acmAuthFailMgr and
 * acmAuthViolationMgr. The four tests cover filtering failures by user group, listing one user's
 * failures and reading failures in a time window with the name of the service they reference. They
 * also check the framed IPv6 address in the batch list. Each test marks its rows with a
 * TestContext.unique name and takes ids from the table's current maximum. That way it can pick its
 * own rows out of whatever the tables already hold.
 */
package com.h3c.imc.acm.authfail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.authfail.func.AuthFailMgr;
import com.h3c.imc.acm.authfail.func.AuthViolationMgr;
import com.h3c.imc.acm.entity.AuthFail;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Authentication failures listed for an operator's user groups, and access violations listed and read by id, as the
 * access server writes them.
 */
public class AuthFailMgrTest
{
    @Test
    public void listsFailuresByGroupAndReadsViolations()
    {
        JdbcTemplate jdbc = new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
        String prefix = TestContext.unique("ag");
        // The group id is 3000000 plus the low 24 bits of the clock, so group and group+1 are
        // meant to hold only this test's failures.
        long group = 3000000L + (System.nanoTime() & 0xFFFFFFL);
        // There is no +1 here, because the loop adds 1, 2 and 3 to this maximum.
        long id = jdbc.queryForLong("SELECT COALESCE(MAX(ID), 0) FROM TBL_AUTH_FAIL");
        for (int i = 1; i <= 3; i++)
        {
            // Integer division spreads the rows: i=1 and i=2 give group+0, and i=3 gives group+1.
            // So group holds two failures and group+1 holds one.
            jdbc.update("INSERT INTO TBL_AUTH_FAIL (ID, USER_ID, USER_NAME, LOGIN_NAME, ERROR_CODE, OCCURE_TIME, "
                + "USER_GROUP_ID) VALUES (?,-1,?,?,22,NOW(),?)", id + i, prefix + i, prefix + i, group + i / 3);
        }
        AuthFailMgr fails = TestContext.bean("acmAuthFailMgr");
        Map<String, Object> query = new HashMap<String, Object>();
        query.put("username", prefix + "%");
        query.put("groupIds", new Long[] {group});
        assertEquals(2, fails.queryList(query, 0, 10, "userName", true).getData().size());
        // With only group allowed, the first two rows match; adding group+1 brings in the third.
        query.put("groupIds", new Long[] {group, group + 1});
        assertEquals(3, fails.queryList(query, 0, 10, "userName", true).getData().size());

        final AuthViolationMgr violations = TestContext.bean("acmAuthViolationMgr");
        long vid = jdbc.queryForLong("SELECT COALESCE(MAX(ID), 0) + 1 FROM TBL_AUTH_VIOLATION");
        // One statement inserts two violations, with ids vid and vid+1 and types '1' and '2'.
        jdbc.update("INSERT INTO TBL_AUTH_VIOLATION (ID, USER_ID, USER_NAME, LOGIN_NAME, TIMESTAMP, VIOLATION_TYPE) "
            + "VALUES (?,-1,?,?,NOW(),'1'),(?,-1,?,?,NOW(),'2')", vid, prefix + "v1", prefix + "v1", vid + 1,
            prefix + "v2", prefix + "v2");
        Map<String, Object> byLogin = new HashMap<String, Object>();
        byLogin.put("loginname", prefix + "v%");
        assertEquals(2, violations.queryList(byLogin, 0, 10, "loginName", true).getData().size());
        // On the violation manager, queryAuthFailById reads a violation, here the second row.
        assertEquals(prefix + "v2", violations.queryAuthFailById(vid + 1).getLoginName());
        try
        {
            // vid+100 lies above the ids present after the two inserts, so no violation has it and
            // the read raises 61500.
            violations.queryAuthFailById(vid + 100);
            fail("expected 61500");
        }
        catch (AcmException e)
        {
            assertEquals(61500, e.getErrorCode());
        }
    }

    @Test
    public void listsAUsersFailuresSortedByAFieldWithoutItsOwnOrder()
    {
        JdbcTemplate jdbc = new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
        String name = TestContext.unique("af");
        // The user id is 5000000 plus the low 24 bits of the clock, so the per-user list is meant
        // to see only the row inserted below.
        long user = 5000000L + (System.nanoTime() & 0xFFFFFFL);
        long id = jdbc.queryForLong("SELECT COALESCE(MAX(ID), 0) + 1 FROM TBL_AUTH_FAIL");
        jdbc.update("INSERT INTO TBL_AUTH_FAIL (ID, USER_ID, USER_NAME, LOGIN_NAME, ERROR_CODE, OCCURE_TIME, "
            + "USER_GROUP_ID) VALUES (?,?,?,?,22,NOW(),1)", id, user, name, name);
        AuthFailMgr fails = TestContext.bean("acmAuthFailMgr");
        // With an empty filter map and only the user id, a descending sort by errorCode must still
        // return that one failure.
        assertEquals(1, fails.queryListByUser(new HashMap<String, Object>(), user, 0, 10, "errorCode", false)
            .getData().size());
    }

    @Test
    public void readsFailuresByOccureTimeWithTheirServiceName()
    {
        JdbcTemplate jdbc = new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
        String name = TestContext.unique("ao");
        jdbc.update("INSERT INTO TBL_ACM_SERVICE_TEMPLATE (SERVICE_TEMPLATE_NAME, STATUS) VALUES (?,1)", name + "svc");
        // The service template's id is generated on insert, so it is read back by its unique name.
        long template = jdbc.queryForLong("SELECT SERVICE_TEMPLATE_ID FROM TBL_ACM_SERVICE_TEMPLATE "
            + "WHERE SERVICE_TEMPLATE_NAME = ?", name + "svc");
        long id = jdbc.queryForLong("SELECT COALESCE(MAX(ID), 0) + 1 FROM TBL_AUTH_FAIL");
        jdbc.update("INSERT INTO TBL_AUTH_FAIL (ID, USER_ID, USER_NAME, LOGIN_NAME, ERROR_CODE, OCCURE_TIME, "
            + "SERVICE_TEMPLATE_ID) VALUES (?,-1,?,?,22,NOW(),?)", id, name, name, template);
        Date now = new Date();
        String servName = null;
        // The window runs from 600000 ms (ten minutes) before now to ten minutes after. Other
        // failures may fall in it, so the loop picks this test's row by login name.
        for (AuthFail fail : TestContext.<AuthFailMgr>bean("acmAuthFailMgr").queryAuthFailByOccureTime(
            new Date(now.getTime() - 600000L), new Date(now.getTime() + 600000L)))
        {
            if (name.equals(fail.getLoginName()))
            {
                servName = fail.getServName();
            }
        }
        assertEquals(name + "svc", servName);
    }

    @Test
    public void listsFailuresForBatchWithTheirFramedIPv6()
    {
        JdbcTemplate jdbc = new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
        String name = TestContext.unique("a6");
        long id = jdbc.queryForLong("SELECT COALESCE(MAX(ID), 0) + 1 FROM TBL_AUTH_FAIL");
        jdbc.update("INSERT INTO TBL_AUTH_FAIL (ID, USER_ID, USER_NAME, LOGIN_NAME, ERROR_CODE, OCCURE_TIME, "
            + "FRAMED_IPv6) VALUES (?,-1,?,?,22,NOW(),'2001:DB8::6')", id, name, name);
        Map<String, Object> query = new HashMap<String, Object>();
        query.put("username", name);
        // Filtering by the exact unique name leaves this row first, and its address is expected
        // back as stored.
        AuthFail fail = TestContext.<AuthFailMgr>bean("acmAuthFailMgr").queryListForBatch(query, 0, 10, "userName",
            true).getData().get(0);
        assertEquals("2001:DB8::6", fail.getFramedIPv6());
    }
}
