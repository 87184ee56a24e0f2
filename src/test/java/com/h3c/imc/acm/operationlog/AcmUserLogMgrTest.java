/*
 * Writes two self-service operation logs for a fresh user in a fresh group, then lists them
 * through the operator-facing log manager restricted to that group, filters them by operate type
 * and reads one by id. log() stamps each entry with the loopback address as a number and with the
 * current time, and returns the entity so its generated id can be reused.
 */
package com.h3c.imc.acm.operationlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.UamUserLog;
import com.h3c.imc.acm.operationlog.dto.AcmUserLogSearchDTO;
import com.h3c.imc.acm.operationlog.func.AcmUserLogMgr;
import com.h3c.imc.acm.report.ReportMgrTest;
import com.h3c.imc.acm.userlog.func.UamUserLogMgr;

import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * Access users' own operation logs: written as the self-service pages write them, listed for an operator's user groups
 * with their filters, and read by id.
 */
public class AcmUserLogMgrTest
{
    private static UamUserLog log(long userId, int operateType, String text)
    {
        UamUserLog log = new UamUserLog();
        log.setType(UamUserLog.COMMON_USER_OPERATE);
        log.setUserId(userId);
        log.setOperateType(operateType);
        log.setDescription(text);
        log.setIpAddresss(0x7F000001L);
        log.setInsertTime(new Date());
        TestContext.<UamUserLogMgr>bean("acmUamUserLogMgr").addUamUserLog(log);
        return log;
    }

    @Test
    public void writesListsAndReadsUserLogs()
    {
        AcmUserLogMgr mgr = TestContext.bean("acmUserLogMgr");
        long groupId = 2000000L + (System.nanoTime() & 0xFFFFFFL);
        long userId = ReportMgrTest.user(groupId);
        log(userId, UamUserLog.MODIFY_PASSWORD_OPERATE, "password changed");
        UamUserLog second = log(userId, UamUserLog.SELECT_DETAIL_OPERATE, "details read");

        AcmUserLogSearchDTO search = new AcmUserLogSearchDTO();
        search.setUserType(UamUserLog.COMMON_USER_OPERATE);
        Long[] groups = {groupId};
        // Sorted ascending by description, "details read" comes before "password changed", so it
        // is at index 0.
        List<UamUserLog> found = mgr.queryLogList(groups, search, 0, 10, "description", true).getData();
        assertEquals(2, found.size());
        assertEquals("details read", found.get(0).getDescription());
        assertEquals("127.0.0.1", found.get(0).getIpStr());
        search.setOperateType(UamUserLog.MODIFY_PASSWORD_OPERATE);
        // With the operate-type filter only the password entry matches; an empty sort field is
        // accepted too.
        assertEquals("password changed", mgr.queryLogList(groups, search, 0, 10, "", true).getData().get(0)
            .getDescription());
        // an operator with no user group sees no list
        assertNull(mgr.queryLogList(new Long[0], search, 0, 10, "", true));

        assertEquals("details read", mgr.queryLogById(second.getId()).getDescription());
        try
        {
            // No log can have Long.MAX_VALUE as its id, so this exercises the not-found error.
            mgr.queryLogById(Long.MAX_VALUE);
            fail("expected 61451");
        }
        catch (AcmException e)
        {
            assertEquals(61451, e.getErrorCode());
        }
    }
}
