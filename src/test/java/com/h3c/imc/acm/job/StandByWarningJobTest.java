package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

import org.junit.Test;

/**
 * A backup host warns the syslog server while it serves users; the licence server names no host type (it
 * knows no licence), so this host is taken as the main one and sends nothing.
 */
public class StandByWarningJobTest
{
    @Test
    public void sendsNoWarningFromAnUnlicensedHost() throws Exception
    {
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 514));
        socket.setSoTimeout(1000);
        int received = 0;
        try
        {
            StandByWarningJob job = Jobs.job("acmStandByWarningJob");
            job.execute();
            job.execute();
            try
            {
                while (true)
                {
                    socket.receive(new DatagramPacket(new byte[2048], 2048));
                    received++;
                }
            }
            catch (SocketTimeoutException e)
            {
                // nothing more
            }
        }
        finally
        {
            socket.close();
        }
        assertEquals(0, received);
    }
}
