/*
 * Assembles a RADIUS-style control packet in one reusable buffer and sends it over UDP. The first
 * 20 bytes are the header: code, identifier, 16-bit length and 16-byte authenticator. The addAttr
 * and addVendorAttr methods append attributes from position onward. send fills the header,
 * computes an MD5 authenticator over the packet followed by the shared secret, and sends only the
 * packet bytes. Attributes pile up across sends until reset moves position back to 20, so the
 * expected order is reset, add attributes, send. Failures come back as negative return codes, not
 * exceptions.
 */
package com.h3c.imc.acm.common;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 功能：将控制信息打包，并提供方法把信息发送出去。
 * 
 */
public class ControlDatagramSender
{

    /**
     * Holds the packet under construction; bytes past position are scratch space, where send
     * briefly places the secret.
     */
    private byte[] buffer;
    /**
     * Index of the next free byte, which is also the packet length; it starts at 20 and never
     * drops below that header size.
     */
    private int position;

    private DatagramSocket socket;
    private MessageDigest md5;
    
    public static final int USER_NAME = 1;
    public static final int FRAMED_IP_ADDRESS = 8;
    public static final int VENDOR_SPECIFIC = 26;
    public static final int ACCT_SESSION_ID = 44;
    //厂商的ID
    public static final int HW_VENDOR = 2011;
    public static final int VENDOR_3COM = 43;
    
    public static final int HW_INPUT_PEAK_RATE = 1;
    public static final int HW_INPUT_AVERAGE_RATE = 2;
    public static final int HW_INPUT_BASIC_RATE = 3;
    public static final int HW_OUTPUT_PEAK_RATE = 4;
    public static final int HW_OUTPUT_AVERAGE_RATE = 5;
    public static final int HW_OUTPUT_BASIC_RATE = 6;
    public static final int HW_PRIORITY = 22;
    public static final int HW_CONTROL_ID = 24;
    public static final int HW_CONNECT_ID = 26;
    public static final int HW_COMMAND = 20;
    public static final int HW_TERMINATE_REQUEST = 2;
    public static final int RADIUS_CONTROL_PACKET_TYPE = 20;

    /**
     * 功能：ControlDatagramSender的构造器
     * @param bufSize
     * - 数据包缓冲区的大小(字节)
     * @param sendBufSize
     * - 发送缓冲区的大小(字节)
     * @param timeout
     * - 接收超时的毫秒数
     * @throws SocketException
     * @throws NoSuchAlgorithmException
     */
    public ControlDatagramSender(int bufSize, int sendBufSize, int timeout)
            throws SocketException, NoSuchAlgorithmException
    {
        // bufSize must be at least 20 to hold the header, and it bounds the header, the attributes
        // and the appended secret together.
        buffer = new byte[bufSize];
        position = 20;
        socket = new DatagramSocket();
        socket.setSendBufferSize(sendBufSize);
        socket.setSoTimeout(timeout);
        md5 = MessageDigest.getInstance("MD5");
    }

    /**
     * 功能：将整数value以网络字节序(高字节优先 (big-endian))转换成字节数组
     * @param b
     * 用来存放转换成结果的字节数组
     * @param value
     * 要被转换的整数
     * @return 0
     * (转换成功)，-1:(数组长度小于4)
     */
    public int toByteArray(byte[] b, int value)
    {
        // Writes the four bytes big-endian, so 0x12345678 becomes 12 34 56 78. Callers here always
        // pass a four-byte array, so they ignore the -1 result.
        if (b.length < 4)
            return (-1);
        else {
            b[3] = (byte) value;
            b[2] = (byte) (value >>> 8);
            b[1] = (byte) (value >>> 16);
            b[0] = (byte) (value >>> 24);
            return (0);
        }
    }

    /**
     * 功能：向类型(type)属性加整型的属性值(value)
     * @param type
     * - 属性类型
     * @param value
     * - 属性值
     * @return 0
     * (添加成功)，-1:(缓冲区空间不足)
     */
    public int addAttr(int type, int value)
    {
        byte[] b = new byte[4];
        toByteArray(b, value);
        return (addAttr(type, b));
    }

    /**
     * 功能：向类型(type)属性加字符串型的属性值(value)
     * @param type
     * - 属性类型
     * @param value
     * - 属性值
     * @return 0
     * (添加成功)，-1:(缓冲区空间不足)
     */
    public int addAttr(int type, String value)
    {
        // Encoded with the platform default charset, so the byte length of non-ASCII values
        // depends on that setting.
        return (addAttr(type, value.getBytes()));
    }

    /**
     * 功能：向类型(type)属性加属性值数组(attrBuf)
     * @param type
     * - 属性的类型
     * @param attrBuf
     * - 值数组
     * @return 0
     * (添加成功)，-1:(缓冲区空间不足)
     */
    public int addAttr(int type, byte[] attrBuf)
    {
        // Each attribute takes its value plus two bytes for type and length. For example,
        // USER_NAME with "bob" writes 01 05 'b' 'o' 'b' and advances position by 5. On overflow
        // nothing is written.
        if ((position + attrBuf.length + 2) > buffer.length)
            // position指出buffer中最后一个数据的下一个位置
            return (-1);
        buffer[position++] = (byte) type;
        buffer[position++] = (byte) (attrBuf.length + 2);
        System.arraycopy(attrBuf, 0, buffer, position, attrBuf.length);
        position += attrBuf.length;
        return (0);
    }

    /**
     * 功能：向vendorId的属性类型(type)属性加属性值(value)
     * @param vendorId
     * - 属性的厂商的vendorId
     * @param type
     * - 属性的类型
     * @param value
     * - 属性的值
     * @return 0
     * (添加成功)，-1:(缓冲区空间不足)
     */
    public int addVendorAttr(int vendorId, int type, int value)
    {
        byte[] b = new byte[4];
        toByteArray(b, value);
        return (addVendorAttr(vendorId, type, b));
    }

    /**
     * 功能：向vendorId的属性类型(type)属性加字符串型的属性值(value)
     * @param vendorId
     * - 属性的厂商的vendorId
     * @param type
     * - 属性的类型
     * @param value
     * - 属性的值
     * @return 0
     * (添加成功)，-1:(缓冲区空间不足)
     */
    public int addVendorAttr(int vendorId, int type, String value)
    {
        return (addVendorAttr(vendorId, type, value.getBytes()));
    }

    /**
     * 功能：vendorId的属性类型(type)属性加属性值数组(attrBuf)
     * @param vendorId
     * - 属性的厂商的vendorId
     * @param type
     * - 属性的类型
     * @param attrBuf
     * - 属性值数组
     * @return 0
     * (添加成功)，-1:(缓冲区空间不足)
     */
    public int addVendorAttr(int vendorId, int type, byte[] attrBuf)
    {
        // A vendor attribute wraps the value in eight framing bytes: outer type 26 and length, a
        // four-byte vendor id, then inner type and length. HW_VENDOR with HW_CONTROL_ID and an int
        // value writes 1A 0C 00 00 07 DB 18 06 followed by the four value bytes.
        if ((position + attrBuf.length + 8) > buffer.length) return (-1);
        buffer[position++] = (byte) VENDOR_SPECIFIC;
        buffer[position++] = (byte) (attrBuf.length + 6 + 2);
        byte[] b = new byte[4];
        toByteArray(b, vendorId);
        System.arraycopy(b, 0, buffer, position, b.length);
        position += b.length;
        buffer[position++] = (byte) type;
        buffer[position++] = (byte) (attrBuf.length + 2);
        System.arraycopy(attrBuf, 0, buffer, position, attrBuf.length);
        position += attrBuf.length;
        return (0);
    }

    /**
     * 功能：从开始状态重开始一个新的控制消息包
     * @return 0
     */
    public int reset()
    {
        // The buffer is not cleared, but old bytes past position are never sent and are
        // overwritten by later attributes.
        position = 20;
        return (0);
    }

    /**
     * 功能：发送一个控制数据
     * @param ip
     * - 目的IP地址
     * @param port
     * - 目的UDP端口
     * @param code
     * - Radius消息的代码
     * @param id
     * - 消息的标识属性
     * @param secret
     * - Radius的共享密钥
     * @return 0
     * (成功)，-1:(dataLength太大), -2:(SecurityException异常),-3:(UnknownHostException异常),-4:(DigestException异常),-5:(IOException异常)
     */
    public int send(String ip, int port, int code, byte id, byte[] secret)
    {
        int ret = 0;
        // The secret must fit after the packet because it is copied there for hashing. With a
        // 40-byte packet and an 8-byte secret, bytes 40-47 hold the secret and MD5 covers 48
        // bytes, yet only 40 are sent.
        if ((secret.length + position) > buffer.length) return (-1);
        buffer[0] = (byte) code;
        buffer[1] = id;
        // The length field is position itself, big-endian, and covers the header and attributes
        // but not the secret.
        buffer[2] = (byte) ((position >> 8) & 0xff);
        buffer[3] = (byte) (position);
        // The authenticator is zeroed before hashing so the digest never includes a previous
        // send's value.
        for (int i = 0; i < 16; i++)
            buffer[i + 4] = 0;
        System.arraycopy(secret, 0, buffer, position, secret.length);
        int length = position + secret.length;
        try {
            md5.update(buffer, 0, length);
            // The 16-byte MD5 result goes straight into header bytes 4-19, and digest() also
            // resets md5 for the next call.
            md5.digest(buffer, 4, 16);
            InetAddress server = InetAddress.getByName(ip);
            DatagramPacket packet = new DatagramPacket(buffer, 0, position,
                    server, port);
            socket.send(packet);
        } catch (SecurityException e) {
            ret = -2;
        } catch (UnknownHostException e) {
            ret = -3;
        } catch (DigestException e) {
            ret = -4;
        } catch (IOException e) {
            ret = -5;
        }

        return (ret);
    }

    /**
     * 功能：在必要时可以关闭DatagramSocket socket
     */
    public void close()
    {
        // The socket is nulled, so send must not be called afterwards; a second close does
        // nothing.
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
