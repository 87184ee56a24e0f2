package com.h3c.imc.acm.accesstime;

import com.h3c.imc.acm.common.Message;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small policy server for the tests: listens on 127.0.0.1 at the port of the EAD_SERVER_PORT setting (9020), answers
 * each "renew configuration" message as the server does when it has reloaded (type + 1, result success), and keeps
 * the messages it received. Started once per test run.
 */
public final class PolicyServerListener
{
    private static final int PORT = 9020;

    private static PolicyServerListener instance;

    private final List<Message> received = new CopyOnWriteArrayList<Message>();

    private PolicyServerListener()
    {
    }

    /**
     * @return the listener, started on first use
     */
    public static synchronized PolicyServerListener start()
    {
        if (instance == null)
        {
            PolicyServerListener listener = new PolicyServerListener();
            listener.listen();
            instance = listener;
        }
        return instance;
    }

    /**
     * @return the messages received so far, in order
     */
    public List<Message> getReceived()
    {
        return received;
    }

    private void listen()
    {
        final DatagramSocket socket;
        try
        {
            socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
        }
        catch (Exception e)
        {
            throw new IllegalStateException("policy server port " + PORT + " is taken", e);
        }
        Thread thread = new Thread("policy server listener")
        {
            public void run()
            {
                while (true)
                {
                    try
                    {
                        DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
                        socket.receive(packet);
                        Message request = new Message().convertPacketToMessage(packet);
                        received.add(request);
                        Message reply = new Message(request.getMsgHead(), (short) (request.getMsgType() + 1),
                            (InetSocketAddress) packet.getSocketAddress());
                        reply.setMsgID(request.getMsgID());
                        reply.setMsgData("<data><i n=\"result\">success</i></data>");
                        socket.send(reply.getDatagramPacket());
                    }
                    catch (Exception e)
                    {
                        return;
                    }
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }
}
