/*
 * Stand-in for the access server's UDP control port, which is not here. The module sends it packets through
 * com.h3c.imc.acm.common.Communicator (validate, reloads, kick-off, suspension, charging, notes) and cache-refresh
 * commands through DamControlDatagramImpl. This stand-in listens on one UDP port on 127.0.0.1, answers each packet
 * as the server does when it has carried it out, and keeps every packet it received so that a run can read them.
 */
package com.h3c.imc.acm.stub;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 接入服务器UDP控制端口替身
 */
public class AccessServerStandIn
{
    /** Magic of the control packets that Communicator sends (0xF7103D21). */
    public static final int CONTROL_MAGIC = 0xF7103D21;

    /** Length of a control packet's header; the content follows it. */
    public static final int CONTROL_HEADER_LENGTH = 52;

    /** Magic of the cache-refresh commands that DamControlDatagramImpl sends. */
    public static final int REFRESH_MAGIC = 1015136758;

    /** Length of a cache-refresh command's header; the XML data follows it. */
    public static final int REFRESH_HEADER_LENGTH = 28;

    /** Cache-refresh command of the portal's custom pages, answered with result code 0. */
    public static final short CODE_PORTAL_PAGE = 0x0115;

    /**
     * Control requests that the server answers, as {type, code, answer code}; the answer has the same type. Other
     * control packets are notices that the server carries out without answering.
     */
    private static final int[][] CONTROL_REQUESTS = {
        {2, 1, 3}, // validate the configuration
        {3, 3, 4}, // online user request
        {3, 5, 6}, // kick off an online user
        {4, 1, 2}, // reload the strategies
        {5, 1, 2}, // lift a user's suspension
        {7, 5, 6}, // send a note: sent
    };

    private static final String LOOPBACK = "127.0.0.1";

    private static final Log LOG = LogFactory.getLog(AccessServerStandIn.class);

    private int port;

    private String shareKey;

    private DatagramSocket socket;

    private Thread listener;

    private final List<ReceivedPacket> received = new CopyOnWriteArrayList<ReceivedPacket>();

    /**
     * @param port UDP port to listen on, on 127.0.0.1; 0 takes a free one (see getPort after start)
     */
    public void setPort(int port)
    {
        this.port = port;
    }

    /**
     * @return the port listened on
     */
    public int getPort()
    {
        return socket != null ? socket.getLocalPort() : port;
    }

    /**
     * @param shareKey key shared with the module, appended to a cache-refresh command when its MD5 is computed
     */
    public void setShareKey(String shareKey)
    {
        this.shareKey = shareKey;
    }

    /**
     * Binds the port and answers packets on a daemon thread until stop.
     */
    public synchronized void start() throws SocketException
    {
        if (socket != null)
        {
            return;
        }
        try
        {
            socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(LOOPBACK), port));
        }
        catch (IOException e)
        {
            throw new SocketException("cannot bind " + LOOPBACK + ":" + port + ": " + e.getMessage());
        }
        final DatagramSocket s = socket;
        listener = new Thread(new Runnable()
        {
            public void run()
            {
                serve(s);
            }
        }, "access-server-stand-in-" + s.getLocalPort());
        listener.setDaemon(true);
        listener.start();
        LOG.info("access server stand-in listening on " + LOOPBACK + ":" + s.getLocalPort());
    }

    /**
     * Closes the port.
     */
    public synchronized void stop()
    {
        if (socket != null)
        {
            socket.close();
            socket = null;
        }
        if (listener != null)
        {
            try
            {
                listener.join(2000);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
            listener = null;
        }
    }

    /**
     * @return every packet received, oldest first
     */
    public List<ReceivedPacket> getReceived()
    {
        return Collections.unmodifiableList(new ArrayList<ReceivedPacket>(received));
    }

    private void serve(DatagramSocket s)
    {
        byte[] buffer = new byte[65536];
        while (!s.isClosed())
        {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try
            {
                s.receive(packet);
                byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
                byte[] answer = handle(data, packet.getSocketAddress());
                if (answer != null)
                {
                    s.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            }
            catch (IOException e)
            {
                if (!s.isClosed())
                {
                    LOG.warn("access server stand-in: " + e.getMessage());
                }
            }
            catch (RuntimeException e)
            {
                LOG.warn("access server stand-in: bad packet", e);
            }
        }
    }

    /**
     * Keeps the packet and builds its answer.
     *
     * @return the answer, or null for a notice, a malformed packet or a command whose digest does not match
     */
    byte[] handle(byte[] data, SocketAddress from)
    {
        if (data.length < 4)
        {
            return null;
        }
        int magic = ByteBuffer.wrap(data).getInt();
        if (magic == CONTROL_MAGIC && data.length >= CONTROL_HEADER_LENGTH)
        {
            return handleControl(data, from);
        }
        if (magic == REFRESH_MAGIC && data.length >= REFRESH_HEADER_LENGTH)
        {
            return handleRefresh(data, from);
        }
        LOG.warn("access server stand-in: unknown packet of " + data.length + " bytes from " + from);
        return null;
    }

    /**
     * Control packet: 0-3 magic, 4-5 length, 6-21 checksum, 22 type, 23 code, 24-27 client IP, 28-29 client port,
     * 30-51 operator, content from 52. The answer is a header alone, with the request's client IP, port and
     * operator, the same type and the answer code.
     */
    private byte[] handleControl(byte[] data, SocketAddress from)
    {
        int length = Math.min(data.length, ((data[4] & 0xFF) << 8) | (data[5] & 0xFF));
        byte type = data[22];
        byte code = data[23];
        byte[] content = length > CONTROL_HEADER_LENGTH
                ? Arrays.copyOfRange(data, CONTROL_HEADER_LENGTH, length) : new byte[0];
        received.add(new ReceivedPacket(from, ReceivedPacket.CONTROL, type, code, content, null));
        int answerCode = answerCode(type, code);
        if (answerCode < 0)
        {
            return null;
        }
        byte[] answer = new byte[CONTROL_HEADER_LENGTH];
        System.arraycopy(data, 0, answer, 0, 4);
        answer[4] = 0;
        answer[5] = (byte) CONTROL_HEADER_LENGTH;
        answer[22] = type;
        answer[23] = (byte) answerCode;
        System.arraycopy(data, 24, answer, 24, CONTROL_HEADER_LENGTH - 24);
        return answer;
    }

    /**
     * @return the code of the answer to this request, -1 for a notice
     */
    private static int answerCode(byte type, byte code)
    {
        for (int[] request : CONTROL_REQUESTS)
        {
            if (request[0] == type && request[1] == code)
            {
                return request[2];
            }
        }
        return -1;
    }

    /**
     * Cache-refresh command: 0-3 magic, 4-5 length, 6-21 MD5 of the packet (checksum zeroed) followed by the share
     * key, 22-25 message id, 26-27 type, XML data from 28. The answer carries the same magic and id, the answer type
     * (the type's hex digits read as a decimal number plus one) and the result: "0" for the portal pages, "success"
     * for the others.
     */
    private byte[] handleRefresh(byte[] data, SocketAddress from)
    {
        ByteBuffer in = ByteBuffer.wrap(data);
        in.getInt();
        int length = in.getShort() & 0xFFFF;
        if (length < REFRESH_HEADER_LENGTH || length > data.length)
        {
            return null;
        }
        in.position(22);
        int msgId = in.getInt();
        short type = in.getShort();
        String text = new String(data, REFRESH_HEADER_LENGTH, length - REFRESH_HEADER_LENGTH);
        received.add(new ReceivedPacket(from, ReceivedPacket.REFRESH, type, msgId,
                Arrays.copyOfRange(data, REFRESH_HEADER_LENGTH, length), text));
        byte[] sum = Arrays.copyOfRange(data, 6, 22);
        if (!Arrays.equals(sum, digest(data, length)))
        {
            LOG.warn("access server stand-in: digest mismatch on command 0x" + Integer.toHexString(type));
            return null;
        }
        String result = type == CODE_PORTAL_PAGE ? "0" : "success";
        byte[] body = ("<data><result>" + result + "</result></data>").getBytes();
        int answerLength = REFRESH_HEADER_LENGTH + body.length;
        ByteBuffer out = ByteBuffer.allocate(answerLength);
        out.putInt(REFRESH_MAGIC);
        out.putShort((short) answerLength);
        out.put(new byte[16]);
        out.putInt(msgId);
        out.putShort(answerType(type));
        out.put(body);
        byte[] answer = out.array();
        System.arraycopy(digest(answer, answerLength), 0, answer, 6, 16);
        return answer;
    }

    private static short answerType(short type)
    {
        try
        {
            return Short.decode("0x" + (Short.parseShort(Integer.toHexString(type & 0xFFFF)) + 1));
        }
        catch (NumberFormatException e)
        {
            return (short) (type + 1);
        }
    }

    /**
     * MD5 of the first length bytes with the checksum field zeroed, followed by the share key.
     */
    private byte[] digest(byte[] data, int length)
    {
        byte[] key = shareKey == null ? new byte[0] : shareKey.getBytes();
        byte[] buf = new byte[length + key.length];
        System.arraycopy(data, 0, buf, 0, length);
        Arrays.fill(buf, 6, 22, (byte) 0);
        System.arraycopy(key, 0, buf, length, key.length);
        try
        {
            return MessageDigest.getInstance("MD5").digest(buf);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts a stand-in on each port given, with the share key of the system property accessServer.shareKey, and
     * runs until the process is stopped.
     */
    public static void main(String[] args) throws Exception
    {
        if (args.length == 0)
        {
            System.err.println("usage: AccessServerStandIn port...");
            System.exit(2);
        }
        for (String arg : args)
        {
            AccessServerStandIn server = new AccessServerStandIn();
            server.setPort(Integer.parseInt(arg));
            server.setShareKey(System.getProperty("accessServer.shareKey"));
            server.start();
        }
        Thread.currentThread().join();
    }

    /**
     * One packet received.
     */
    public static final class ReceivedPacket
    {
        /** A control packet (Communicator). */
        public static final String CONTROL = "control";

        /** A cache-refresh command (DamControlDatagramImpl). */
        public static final String REFRESH = "refresh";

        private final long time = System.currentTimeMillis();

        private final SocketAddress from;

        private final String kind;

        private final int type;

        private final int code;

        private final byte[] content;

        private final String text;

        ReceivedPacket(SocketAddress from, String kind, int type, int code, byte[] content, String text)
        {
            this.from = from;
            this.kind = kind;
            this.type = type;
            this.code = code;
            this.content = content;
            this.text = text;
        }

        public long getTime()
        {
            return time;
        }

        public SocketAddress getFrom()
        {
            return from;
        }

        /** @return CONTROL or REFRESH */
        public String getKind()
        {
            return kind;
        }

        /** @return the control packet's type, or the command's type */
        public int getType()
        {
            return type;
        }

        /** @return the control packet's code, or the command's message id */
        public int getCode()
        {
            return code;
        }

        /** @return the content after the header */
        public byte[] getContent()
        {
            return content.clone();
        }

        /** @return the command's XML data; null for a control packet */
        public String getText()
        {
            return text;
        }

        @Override
        public String toString()
        {
            return kind + " type " + type + " code " + code + " from " + from + " (" + content.length + " bytes)";
        }
    }
}
