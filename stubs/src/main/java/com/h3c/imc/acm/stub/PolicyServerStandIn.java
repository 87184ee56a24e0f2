/*
 * Stand-in for the policy (EAD) server's configuration port, which is not here. The module tells it to renew its
 * configuration (ConfigDatagramImpl, to the parameters EAD_SERVER_IP and EAD_SERVER_PORT). This stand-in listens on
 * one UDP port on 127.0.0.1, answers each message as the server does once it has reloaded (the request's type + 1,
 * result success), and keeps the messages it received.
 */
package com.h3c.imc.acm.stub;

import com.h3c.imc.acm.common.Message;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 策略服务器配置端口的替身
 */
public class PolicyServerStandIn
{
    private final List<Message> received = new CopyOnWriteArrayList<Message>();

    private int port;

    private DatagramSocket socket;

    /**
     * @param port UDP port to listen on, on 127.0.0.1
     */
    public void setPort(int port)
    {
        this.port = port;
    }

    /**
     * @return the messages received so far, in order
     */
    public List<Message> getReceived()
    {
        return received;
    }

    /**
     * Binds the port and answers in a thread of its own until stopped.
     *
     * @throws SocketException when the port is taken
     * @throws UnknownHostException never, for the loopback address
     */
    public synchronized void start() throws SocketException, UnknownHostException
    {
        final DatagramSocket bound = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        socket = bound;
        Thread thread = new Thread("policy server stand-in")
        {
            public void run()
            {
                while (!bound.isClosed())
                {
                    try
                    {
                        DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
                        bound.receive(packet);
                        Message request = new Message().convertPacketToMessage(packet);
                        received.add(request);
                        Message reply = new Message(request.getMsgHead(), (short) (request.getMsgType() + 1),
                            (InetSocketAddress) packet.getSocketAddress());
                        reply.setMsgID(request.getMsgID());
                        reply.setMsgData("<data><i n=\"result\">success</i></data>");
                        bound.send(reply.getDatagramPacket());
                    }
                    catch (Exception e)
                    {
                        // closed by stop(), or a packet that is no message: the next one is read
                    }
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Closes the port.
     */
    public synchronized void stop()
    {
        if (socket != null)
        {
            socket.close();
        }
    }
}
