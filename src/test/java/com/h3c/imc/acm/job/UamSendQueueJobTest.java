/*
 * Runs the per-minute queue alarm job against an SNMP4J listener on a free local UDP port, with
 * WARNING_SERVER_PORT pointed at it. A non-queue failure must yield no trap. Two queue failures
 * must yield exactly one v1 trap with the expected enterprise and trap numbers. Turning the
 * parameter off must yield none.
 */
package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;

import com.h3c.imc.TestContext;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Each minute, an SNMP trap goes to the fault server (parameters WARNING_SERVER_IP and WARNING_SERVER_PORT)
 * when the access server logged a full authentication queue (error 63700) in the last minute and the parameter
 * ENABLE_AUTH_QUEUE_ALARM is 1.
 */
public class UamSendQueueJobTest
{
    /**
     * Rows are stamped with the current time so they fall within the job's last minute.
     */
    static void authFail(String login, long errorCode)
    {
        Jobs.jdbc().update("INSERT INTO TBL_AUTH_FAIL (ID, LOGIN_NAME, USER_NAME, ERROR_CODE, OCCURE_TIME) "
                + "VALUES (?, ?, ?, ?, ?)", System.nanoTime() % 1000000000000L, login, login, errorCode, new Date());
    }

    @Test
    public void trapsAFullQueueOnly() throws Exception
    {
        UamSendQueueJob job = Jobs.job("acmUamSendQueueJob");
        // A Vector, since processPdu runs on SNMP4J's listener thread while the test thread reads
        // the list.
        final List<PDU> traps = new Vector<PDU>();
        // Port 0 lets the system pick a free port, read back for the parameter below.
        DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));
        Snmp snmp = new Snmp(transport);
        snmp.addCommandResponder(new CommandResponder()
        {
            public void processPdu(CommandResponderEvent event)
            {
                traps.add(event.getPDU());
            }
        });
        snmp.listen();
        try
        {
            Jobs.parameter("WARNING_SERVER_PORT", String.valueOf(transport.getListenAddress().getPort()));
            Jobs.parameter("ENABLE_AUTH_QUEUE_ALARM", "1");
            // other failures raise no alarm
            authFail(TestContext.unique("q"), 63001);
            job.execute();
            // Trap delivery is asynchronous, so the test waits before counting.
            Thread.sleep(1000);
            assertEquals(0, traps.size());

            authFail(TestContext.unique("q"), 63700);
            authFail(TestContext.unique("q"), 63700);
            job.execute();
            Thread.sleep(1000);
            // Two queue failures still give one trap: the job alarms once per run, not once per
            // row.
            assertEquals(1, traps.size());
            PDUv1 trap = (PDUv1) traps.get(0);
            assertEquals(new OID("1.3.6.1.4.1.25506.4.2.5.2"), trap.getEnterprise());
            // Generic trap 6 is the SNMPv1 enterprise-specific kind, so the specific number
            // carries the meaning.
            assertEquals(6, trap.getGenericTrap());
            assertEquals(7, trap.getSpecificTrap());

            // switched off, no trap
            Jobs.parameter("ENABLE_AUTH_QUEUE_ALARM", "0");
            // The queue failures are still within the minute, so the missing trap comes from the
            // parameter alone.
            job.execute();
            Thread.sleep(500);
            assertEquals(1, traps.size());
        }
        finally
        {
            // 162 is the standard SNMP trap port, restored so later runs don't aim at this closed
            // listener.
            Jobs.parameter("ENABLE_AUTH_QUEUE_ALARM", "0");
            Jobs.parameter("WARNING_SERVER_PORT", "162");
            snmp.close();
        }
    }
}
