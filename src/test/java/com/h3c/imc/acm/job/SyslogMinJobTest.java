package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.authfail.func.SysLogJobMgr;
import com.h3c.imc.acm.entity.SysLogJob;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * Each minute, the authentication failures since the last run go to the syslog server (127.0.0.1:514, the
 * parameter SYSLOG_SERVER_IP) when the parameter ENABLE_AUTH_FAIL_SYSLOG is 1.
 */
public class SyslogMinJobTest
{
    /** The failures as the access server writes them, in the table that the job reads (ead.TBL_AUTH_FAIL). */
    static void authFail(String login, long errorCode, long minutesAgo)
    {
        // The id is nanoTime reduced below 10^12 to fit the column. minutesAgo 10 places the row
        // 600,000 ms before now, inside the half-hour window.
        Jobs.jdbc().update("INSERT INTO ead.TBL_AUTH_FAIL (ID, LOGIN_NAME, USER_NAME, ERROR_CODE, OCCURE_TIME) "
                + "VALUES (?, ?, ?, ?, ?)", System.nanoTime() % 1000000000000L, login, login, errorCode,
                new Date(System.currentTimeMillis() - minutesAgo * 60000L));
    }

    /**
     * Drains the socket until the timeout set on it fires, so each call returns everything sent by
     * the run before it.
     */
    static List<String> receive(DatagramSocket socket) throws Exception
    {
        List<String> got = new ArrayList<String>();
        byte[] buf = new byte[4096];
        try
        {
            while (true)
            {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                // The text is cut to the packet's own length, because the buffer is reused and a
                // shorter datagram would otherwise carry bytes from a longer earlier one.
                got.add(new String(p.getData(), 0, p.getLength()));
            }
        }
        catch (SocketTimeoutException e)
        {
            return got;
        }
    }

    /**
     * Counts matching datagrams rather than testing presence, so a failure sent twice shows up as
     * 2.
     */
    static int count(List<String> lines, String part)
    {
        int n = 0;
        for (String s : lines)
        {
            n += s.contains(part) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void sendsNewAuthFailuresOnceWhenEnabled() throws Exception
    {
        SyslogMinJob job = Jobs.job("acmSyslogMinJob");
        SysLogJobMgr sysLogJobMgr = TestContext.bean("acmSysLogJobMgr");
        // Unique login names make the counts ignore failures other tests or the live system wrote.
        String a = TestContext.unique("sf");
        String b = TestContext.unique("sf");
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 514));
        // A receive that waits 1.5 s with nothing arriving ends the drain; this is the quiet
        // spell.
        socket.setSoTimeout(1500);
        try
        {
            // the last run was half an hour ago
            SysLogJob last = sysLogJobMgr.querySysLogJob(SysLogJob.AUTH_FAILURE_LOG);
            // With the window starting 30 minutes back, both failures (10 and 5 minutes ago) fall
            // inside it.
            last.setEndTime(new Date(System.currentTimeMillis() - 30 * 60000L));
            sysLogJobMgr.saveSysLogJob(last);
            authFail(a, 63001, 10);
            authFail(b, 63002, 5);

            // while the parameter is 0 nothing is sent
            Jobs.parameter("ENABLE_AUTH_FAIL_SYSLOG", "0");
            job.execute();
            assertEquals(0, count(receive(socket), "loginName=" + a));

            Jobs.parameter("ENABLE_AUTH_FAIL_SYSLOG", "1");
            job.execute();
            List<String> got = receive(socket);
            // Exactly one each shows every failure is sent once and carries its error code with
            // the E prefix.
            assertEquals(1, count(got, "loginName=" + a + "; errorCode=E63001;"));
            assertEquals(1, count(got, "loginName=" + b + "; errorCode=E63002;"));
            assertTrue(got.get(0).startsWith("<180>"));
            assertTrue(got.get(0).contains("UAM SERVER%%UAM/4/AUTHFAIL:"));

            // the window moved on: a second run sends them no more
            job.execute();
            // The enabled run moved the job's end time forward, so the same rows no longer fall in
            // the window.
            assertEquals(0, count(receive(socket), "loginName=" + a));
        }
        finally
        {
            // The parameter is restored, the rows removed and the socket closed even on failure,
            // so port 514 is free for later tests.
            Jobs.parameter("ENABLE_AUTH_FAIL_SYSLOG", "0");
            Jobs.jdbc().update("DELETE FROM ead.TBL_AUTH_FAIL WHERE LOGIN_NAME IN (?, ?)", a, b);
            socket.close();
        }
    }
}
