/*
 * Builds one binary message (a 52-byte header followed by up to 4044 content bytes) and sends it
 * over a single UDP socket, optionally blocking for one reply. sendMessagePacket calls
 * buildPacket, which checks sizes, records the header values in the instance fields and writes
 * bufferSender and nLength. The send then uses exactly those two fields, so each call overwrites
 * what the previous one left. Send failures are not thrown but noted in strSendResult as a code
 * string, and the socket's send-buffer size and receive timeout are set once in the constructor.
 */
package com.h3c.imc.acm.common;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang.ArrayUtils;

public class Communicator {

    private byte[] bufferSender;
    private int clientIp;
    private short clientPort;
    private byte code;
    private byte[] checkSum = new byte[16];
    private byte type;
    private short nLength;
    /**
     * As an int this is 0xF7103D21, the same four bytes that buildPacket writes literally at the
     * start of every packet; getCAMSID returns it.
     */
    private static final int camsMagic = -149930719;
    private int index = 52;
    private StringBuffer strContent;
    private String strOperator;

    /**
     * Created while field initializers run, so construction can throw SocketException before the
     * constructor body starts; this one socket serves every send and reply.
     */
    private java.net.DatagramSocket socket = new DatagramSocket();
    private MessageDigest md5;

    private String strSendResult;

    public final static byte MSG_ZERO = 0;
    public final static byte MSG_ONE = 1;
    public final static byte MSG_TWO = 2;
    public final static byte MSG_THREE = 3;
    public final static byte MSG_FORE = 4;
    public final static byte MSG_FIVE = 5;

    /**
     * soTimeout is in milliseconds and bounds each reply wait; per DatagramSocket, a value of 0
     * makes the wait block without limit.
     */
    public Communicator(int sendBufferSize, int soTimeout)
    	throws SocketException, NoSuchAlgorithmException 
    {
        socket.setSendBufferSize(sendBufferSize);
        socket.setSoTimeout(soTimeout);
        md5 = MessageDigest.getInstance("MD5");
    }

    /**
     * 功 能：生成发的数据包
     * @param checkSum
     * @param type
     * @param code
     * @param clientIp
     * @param clientPort
     * @param strOperator
     * @param content
     * @return 返回值:0－准备好了可以发的数据包 -1－没有准备好发的数据
     */
    private int buildPacket(byte[] checkSum, byte type, byte code,
            int clientIp, short clientPort, String strOperator, byte[] content)
    {

        // Header layout: magic 0-3, length 4-5, checksum 6-21, type 22, code 23, client IP 24-27,
        // client port 28-29, operator 30-51, content from 52. nLength is set before the size
        // check, so a rejected call still leaves the new length in the field.
        nLength = 52;
        if (content != null)
        {
            nLength += content.length;
        }

        // Size limits are checked for each of checksum, operator and content that is non-null. 52 +
        // 4044 = 4096, which still fits the short length.
        if ((checkSum != null && checkSum.length > 16)
                || (strOperator != null && strOperator.getBytes().length > 22)
                || (content != null && content.length > 4044))
        {
            return -1;
        }

        // With a checksum shorter than 16 bytes, the field keeps its earlier bytes past the copied
        // length, while the packet buffer leaves them zero; a null checksum leaves the field
        // unchanged.
        if (checkSum != null)
        {
            System.arraycopy(checkSum, 0, this.checkSum, 0, checkSum.length);
        }
        this.type = type;
        this.code = code;
        this.clientIp = clientIp;
        this.clientPort = clientPort;
        this.strOperator = strOperator;

        // A fresh array on each call, so any gap left by a short checksum, a short or null
        // operator, or missing content is zero.
        bufferSender = new byte[nLength];
        bufferSender[0] = (byte) 0XF7;
        bufferSender[1] = (byte) 0X10;
        bufferSender[2] = (byte) 0X3D;
        bufferSender[3] = (byte) 0X21;
        // Length goes big-endian: for 10 content bytes nLength is 62 = 0x003E, giving 0x00 then
        // 0x3E.
        bufferSender[4] = (byte) ((nLength >>> 8) & 0XFF);
        bufferSender[5] = (byte) nLength;

        if (checkSum != null)
        {
            System.arraycopy(checkSum, 0, bufferSender, 6, checkSum.length);
        }

        bufferSender[22] = type;
        bufferSender[23] = code;

        bufferSender[24] = (byte) ((clientIp) >> 24);
        bufferSender[25] = (byte) ((clientIp >>> 16) & 0XFF);
        bufferSender[26] = (byte) ((clientIp >>> 8) & 0XFF);
        bufferSender[27] = (byte) (clientIp);
        bufferSender[28] = (byte) ((clientPort >>> 8) & 0XFF);
        bufferSender[29] = (byte) (clientPort);

        if (strOperator != null)
        {
            // Each char is cut to its low eight bits, one byte per char; the fresh buffer
            // zero-pads the rest of the 22-byte field.
            byte[] operator = new byte[strOperator.toCharArray().length];
            for (int i = 0; i < strOperator.toCharArray().length; i++)
            {
                operator[i] = (byte) strOperator.toCharArray()[i];
            }
            System.arraycopy(operator, 0, bufferSender, 30, operator.length);
        }

        if (content != null)
        {
            System.arraycopy(content, 0, bufferSender, 52, content.length);
        }

        return 0;
    }

    /**
     * 函 数 名：public byte[] sendMessagePacket(String ip, int port, byte[]
     * checkSum, byte type, byte code, int clientIp,short clientPort, String
     * strOperator, byte[] content, boolean waitForReply)
     * <p>
     * 函数功能：发送消息数据包，这里不区分是请求还是应答，只管发
     * <p>
     * 输入参数：ip - 目的IP地址,port - 目的UDP端口号,checkSum -
     * 消息的校验和，16个字节的校验和,type - 消息的类型,code - 消息的子类型,clientIp -
     * 相应客户端的IP,clientPort - 相应客户端的端口,strOperator - 运营商名,content -
     * 用数组来存储消息的内容,waitForReply - 是否接收处理返回的消息
     * @param ip
     * @param port
     * @param checkSum
     * @param type
     * @param code
     * @param clientIp
     * @param clientPort
     * @param strOperator
     * @param content
     * @param waitForReply 
     * @return <p> - 返回接收到的应答消息的数据包内容，如果超时返回null
     * <p>
     */
    public byte[] sendMessagePacket(String ip, int port, byte[] checkSum,
            byte type, byte code, int clientIp, short clientPort,
            String strOperator, byte[] content, boolean waitForReply)
    {
	// Never assigned, so every path that does not return a reply yields null: no wait was
	// requested, or a failure was caught.
	byte[] value = null;
	int nStatus = buildPacket(checkSum, type, code, clientIp,
		clientPort, strOperator, content);
	if (nStatus < 0) {
	    return null;
	} else {
	    try {
		InetAddress server = InetAddress.getByName(ip);
		// Only the first nLength bytes of the buffer built above are sent.
		DatagramPacket packetSend = new DatagramPacket(bufferSender,
			0, nLength, server, port);
		socket.send(packetSend);
		if (waitForReply) {
		    // The socket truncates replies longer than 256 bytes. The receive waits at most the
		    // constructor's timeout, and a timeout is an IOException, reported below as "-5".
		    DatagramPacket packetResponse = new DatagramPacket(
			    new byte[256], 256);
		    socket.receive(packetResponse);
		    // The whole 256-byte array is returned, not trimmed to getLength(), so callers cannot
		    // tell the received size from the array alone.
		    byte[] bufferResponse = packetResponse.getData();
		    if (packetResponse.getLength() < 52)
			return null;
		    else
			return bufferResponse;
		}
	    } catch (SecurityException e) {
		// strSendResult is never cleared on success, so it shows the latest failure, not the
		// latest call's outcome.
		strSendResult = "-2";
	    } catch (UnknownHostException e) {
		strSendResult = "-3";
	    } catch (IOException e) {
		strSendResult = "-5";
	    }
	}
	return value;
    }

    /**
     * Returns a copy, or null before any packet is built, so edits by the caller do not reach the
     * stored buffer.
     */
    public byte[] getBufferSender()
    {
        return ArrayUtils.clone(bufferSender);
    }

    public void setBufferSender(byte[] bufferSender)
    {
        this.bufferSender = ArrayUtils.clone(bufferSender);
    }

    public byte[] getCheckSum()
    {
        return ArrayUtils.clone(checkSum);
    }

    /**
     * Only the field changes: buildPacket writes its checkSum argument, not this field, into the
     * packet.
     */
    public void setCheckSum(byte[] checkSum)
    {
        this.checkSum = ArrayUtils.clone(checkSum);
    }

    public int getClientIp()
    {
        return clientIp;
    }

    /**
     * Like the other scalar setters, this changes only the field, and the next buildPacket
     * overwrites it with its own argument.
     */
    public void setClientIp(int clientIp)
    {
        this.clientIp = clientIp;
    }

    public short getClientPort()
    {
        return clientPort;
    }

    public void setClientPort(short clientPort)
    {
        this.clientPort = clientPort;
    }

    public byte getCode()
    {
        return code;
    }

    public void setCode(byte code)
    {
        this.code = code;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public MessageDigest getMd5()
    {
        return md5;
    }

    public void setMd5(MessageDigest md5)
    {
        this.md5 = md5;
    }

    public int getCAMSID()
    {
        return camsMagic;
    }

    public short getNLength()
    {
        return nLength;
    }

    /**
     * sendMessagePacket always rebuilds and resets nLength first, so a value set here lasts only
     * until the next send.
     */
    public void setNLength(short length)
    {
        nLength = length;
    }

    public DatagramSocket getSocket()
    {
        return socket;
    }

    /**
     * A replacement socket does not get the send-buffer size and timeout that the constructor
     * applied.
     */
    public void setSocket(DatagramSocket socket)
    {
        this.socket = socket;
    }

    public StringBuffer getStrContent()
    {
        return strContent;
    }

    public void setStrContent(StringBuffer strContent)
    {
        this.strContent = strContent;
    }

    public String getStrOperator()
    {
        return strOperator;
    }

    public void setStrOperator(String strOperator)
    {
        this.strOperator = strOperator;
    }

    public byte getType()
    {
        return type;
    }

    public void setType(byte type)
    {
        this.type = type;
    }

    public String getStrSendResult()
    {
        return strSendResult;
    }

}
