package com.h3c.imc.acm.feeauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.entity.FeeAuth;
import com.h3c.imc.acm.feeauth.dao.LogParser;
import com.h3c.imc.acm.feeauth.func.FeeAuthMgr;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Charging-authentication log entries, parsed from the access server's log of the day as the host's page lists them
 * for one user: grouped by event, with a failure that has no event id given one, and other users' and system entries
 * left out.
 */
public class FeeAuthMgrTest
{
    /** Appends the lines to the access server's log of that day. */
    private static void appendLog(Date day, String... lines) throws IOException
    {
        File dir = new File(LogParser.LOG_PATH);
        dir.mkdirs();
        FileWriter log = new FileWriter(new File(dir, new SimpleDateFormat("yyyyMMdd").format(day) + ".log"), true);
        for (String line : lines)
        {
            log.write(line);
        }
        log.close();
    }

    /** The page's query for the user's entries of the last ten minutes before now. */
    private static Map<String, Object> query(String userName, Date now)
    {
        Map<String, Object> query = new HashMap<String, Object>();
        query.put("username", userName);
        query.put("startTime", new Date(now.getTime() - 600000L));
        query.put("endTime", now);
        return query;
    }

    @Test
    public void parsesTheDaysLogForOneUser() throws IOException
    {
        FeeAuthMgr mgr = TestContext.bean("acmFeeAuthMgr");
        String alice = TestContext.unique("fa");
        String bob = TestContext.unique("fb");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        String at = format.format(new Date(now.getTime() - 60000L));
        // the access server's log of the day: time ; - ; - ; service type ; name ; code ; id ; event id ; text
        appendLog(now,
            "% " + at + " ; 0 ; 0 ; 1 ; " + alice + " ; 1 ; 7001 ; EV" + alice + " ; request\n",
            "% " + at + " ; 0 ; 0 ; 1 ; " + alice + " ; 2 ; 7001 ; EV" + alice + " ; granted\n  second line\n",
            "% " + at + " ; 0 ; 0 ; 1 ; " + bob + " ; 3 ; 7002 ;  ; refused\n",
            "% " + at + " ; 0 ; 0 ; 1 ; $SYS$ ; 2 ; 7003 ; EVS ; system\n");

        Map<String, Object> query = query(alice, now);
        List<FeeAuth> found = mgr.queryList(query, 0);
        assertEquals(2, found.size());
        assertEquals("EV" + alice, found.get(0).getEventId());
        assertEquals("1", found.get(0).getType());
        assertEquals("request", found.get(0).getLogContent());
        assertEquals("2", found.get(1).getType());
        assertEquals(alice, found.get(1).getServiceName());

        query.put("username", bob);
        found = mgr.queryList(query, 0);
        assertEquals(1, found.size());
        assertTrue(found.get(0).getEventId().startsWith(LogParser.EID_PREFIX));
        assertEquals("7002", found.get(0).getReqRespId());
    }

    @Test
    public void skipsACutEntryAndPagesPastTheEnd() throws IOException
    {
        FeeAuthMgr mgr = TestContext.bean("acmFeeAuthMgr");
        String carol = TestContext.unique("fc");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        String at = format.format(new Date(now.getTime() - 60000L));
        // an entry cut short, then the next one
        appendLog(now,
            "% " + at + " ; 0 ; 0 ; 1\n",
            "% " + at + " ; 0 ; 0 ; 1 ; " + carol + " ; 1 ; 7101 ; EV" + carol + " ; request\n",
            "% " + at + " ; 0 ; 0 ; 1 ; " + carol + " ; 2 ; 7101 ; EV" + carol + " ; granted\n");

        Map<String, Object> query = query(carol, now);
        List<FeeAuth> found = mgr.queryList(query, 0);
        assertEquals(1, found.size());
        assertEquals("2", found.get(0).getType());
        assertEquals(0, mgr.queryList(query, 5).size());
    }
}
