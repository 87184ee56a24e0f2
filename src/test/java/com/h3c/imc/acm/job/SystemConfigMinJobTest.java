package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.stub.AccessServerStandIn;
import com.h3c.imc.acm.stub.AccessServerStandIn.ReceivedPacket;

import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * Each minute, a system configuration saved since the last run is validated with the access server (a
 * validate packet, type 2 code 1); with nothing saved since, nothing is sent.
 */
public class SystemConfigMinJobTest
{
    static int validates(List<ReceivedPacket> packets, long since)
    {
        int n = 0;
        for (ReceivedPacket p : packets)
        {
            if (p.getTime() >= since && ReceivedPacket.CONTROL.equals(p.getKind()) && p.getType() == 2
                    && p.getCode() == 1)
            {
                n++;
            }
        }
        return n;
    }

    @Test
    public void validatesOnlyAConfigurationSavedSinceTheLastRun() throws Exception
    {
        SystemConfigMinJob job = Jobs.job("acmSystemConfigMinJob");
        AccessServerStandIn server = TestContext.bean("accessServerStandIn");
        // the settings page points the module at the access server
        Jobs.parameter("CAMS_SERVER_PORT", String.valueOf(server.getPort()));
        long start = System.currentTimeMillis();
        Thread.sleep(5);
        // the settings page saves twice, the job runs after each
        for (int i = 1; i <= 2; i++)
        {
            Thread.sleep(5);
            SystemConfigMinJob.configDate = new Date();
            Thread.sleep(5);
            job.execute();
            assertTrue(!SystemConfigMinJob.syncDate.before(SystemConfigMinJob.configDate));
            assertEquals(i, validates(server.getReceived(), start));
        }
        // nothing saved since: no packet
        job.execute();
        assertEquals(2, validates(server.getReceived(), start));
    }
}
