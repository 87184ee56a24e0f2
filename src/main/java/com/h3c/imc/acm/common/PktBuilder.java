/*
 * Assembles a datagram from a fixed 32-byte header followed by type-length-value attributes.
 * Callers reset with initialized, fill header fields through setHead, add attributes through the
 * setAttribute overloads, which also count them in headAttrNum, set the destination, then call
 * composePacket. All fields stay in the instance until initialized clears them, so one builder can
 * be reused only if it is reset between packets.
 */
package com.h3c.imc.acm.common;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PktBuilder {
  /**
   * Byte counts of the reserved and authenticator fields; composePacket always writes exactly
   * these lengths.
   */
  public static final int HEAD_RESERVED_LEN = 13;
  public static final int AUTHENTICATOR_LEN = 16;

  /**
   * Return codes of the setHead overloads.
   */
  public static final int I_SUCCESS = 0;

  public static final int I_FAILURE = 1;

  public static final int ATTRIBUTE_HEAD_LEN = 2;

  /**
   * Selectors for setHead, not offsets: the byte overload takes HEAD_VER, HEAD_TYPE and
   * HEAD_ATTR_NUM, the array overload HEAD_RESERVED and HEAD_AUTHENTICATOR.
   */
  public static final byte HEAD_VER = 1;

  public static final byte HEAD_TYPE = 2;

  public static final byte HEAD_RESERVED = 3;

  public static final byte HEAD_ATTR_NUM = 4;

  public static final byte HEAD_AUTHENTICATOR = 5;

  private byte headVer = 0;

  private byte headType = 0;

  /**
   * Raised by each setAttribute call; as a byte it turns negative after 127, and only its low
   * eight bits are written, so 256 attributes would show as 0.
   */
  private byte headAttrNum = 0;

  private byte[] headReserved = new byte[HEAD_RESERVED_LEN];

  private byte[] authenticator = new byte[AUTHENTICATOR_LEN];

  private int destinePort = 0;

  private InetAddress destineAddress;

  private ByteArrayOutputStream requestAttributes = new ByteArrayOutputStream();

  private Log log = LogFactory.getLog(this.getClass());

  public PktBuilder() {
    super();
    initialized();
  }

  /**
   * 对包各项值初始化
   *
   */
  public void initialized() {
    clearBytes(headReserved);
    clearBytes(authenticator);
    // Without this reset, a previous packet's attributes would be sent again.
    requestAttributes.reset();

    headVer = 0;
    headType = 0;
    headAttrNum = 0;

    destinePort = 0;
    destineAddress = null;
  }

  /**
   * 设置包头
   *
   * @param hType -type
   * @param value -value
   * @return -是否设置成功
   */
  public int setHead(byte hType, byte value) {
    int iResult = I_SUCCESS;

    switch (hType) {
    case HEAD_VER:
      headVer = value;
      break;

    case HEAD_TYPE:
      headType = value;
      break;

    case HEAD_ATTR_NUM:
      // Overrides the running count; later setAttribute calls keep adding to this value.
      headAttrNum = value;
      break;

    default:
      iResult = I_FAILURE;
      break;
    }

    return iResult;
  }

  /**
   * 设置包头
   *
   * @param hType -type
   * @param value -value
   * @return -是否设置成功
   */
  public int setHead(byte hType, byte[] value) {
    if (value == null) {
      return I_FAILURE;
    }

    int iResult = I_SUCCESS;

    switch (hType) {
    case HEAD_RESERVED:
      // Copies exactly 13 or 16 bytes: a longer array is cut, and a shorter one makes arraycopy
      // throw.
      System.arraycopy(value, 0, headReserved, 0, HEAD_RESERVED_LEN);
      break;

    case HEAD_AUTHENTICATOR:
      System.arraycopy(value, 0, authenticator, 0, AUTHENTICATOR_LEN);
      break;

    default:
      iResult = I_FAILURE;
      break;
    }

    return iResult;
  }

  /**
   * 书写属性
   *
   * @param attrType -属性type
   * @param attrLen -值的长度
   * @param attrValue -值
   */
  private void writeAttribute(byte attrType, int attrLen, byte[] attrValue) {
    int length = attrLen;

    // Caps the value at 253 bytes so the length byte, value plus two header bytes, fits in 255; a
    // 300-byte value is cut to 253 and written with length 255.
    if (attrLen > 253) {
      length = 253;
    }

    requestAttributes.write(attrType);
    requestAttributes.write(length + ATTRIBUTE_HEAD_LEN);
    requestAttributes.write(attrValue, 0, length);
  }

  /**
   * 设置属性
   *
   * @param attrType -type
   */
  public void setAttribute(byte attrType) {
    headAttrNum++;

    requestAttributes.write(attrType);
    // An attribute with no value: only the type byte and length 2.
    requestAttributes.write(ATTRIBUTE_HEAD_LEN);
    return;
  }

  /**
   * 设置属性值
   *
   * @param attrType -type
   * @param attrValue -value
   */
  public void setAttribute(byte attrType, byte[] attrValue) {
    if (attrValue == null) {
      // A null value adds nothing and leaves the count unchanged.
      return;
    }

    headAttrNum++;
    writeAttribute(attrType, attrValue.length, attrValue);
    return;
  }

  /**
   * 设置属性值
   *
   * @param attrType -type
   * @param attrValue - value
   */
  public void setAttribute(byte attrType, byte attrValue) {
    headAttrNum++;

    requestAttributes.write(attrType);
    // Length 3: two header bytes plus one value byte.
    requestAttributes.write(ATTRIBUTE_HEAD_LEN + 1);
    requestAttributes.write(attrValue);
    return;
  }

  /**
   * 构装数据包
   *
   * @return -数据包
   */
  public DatagramPacket composePacket() {
    ByteArrayOutputStream byteOut = null;
    DataOutputStream dataOut = null;

    try {
      byteOut = new ByteArrayOutputStream();
      dataOut = new DataOutputStream(byteOut);
      dataOut.writeByte(headVer);
      dataOut.writeByte(headType);
      // Wire order is version, type, 13 reserved bytes, count, 16-byte authenticator, then
      // attributes, so 1+1+13+1+16 gives the 32-byte header.
      dataOut.write(headReserved, 0, HEAD_RESERVED_LEN);
      dataOut.writeByte(headAttrNum);
      dataOut.write(authenticator, 0, AUTHENTICATOR_LEN);
      dataOut.write(requestAttributes.toByteArray(), 0, requestAttributes.size());
      // Closing a ByteArrayOutputStream has no effect, so the attributes stay readable afterwards.
      requestAttributes.close();
      dataOut.flush();
      dataOut.close();
      dataOut = null;

      byte[] packetBytes = byteOut.toByteArray();
      byteOut.close();
      byteOut = null;

      int receiveSize = packetBytes.length;

      // setData below replaces this placeholder buffer with the composed bytes and resets the
      // length to match them.
      DatagramPacket respPack = new DatagramPacket(new byte[receiveSize],
          receiveSize);
      respPack.setPort(destinePort);
      respPack.setAddress(destineAddress);
      respPack.setLength(receiveSize);
      respPack.setData(packetBytes);

      return respPack;
    } catch (Exception e) {
      // Any failure, such as a replaced headReserved or authenticator array shorter than its fixed
      // length, is logged and null is returned.
      log.error(e.getMessage(), e);
    } finally {
      try {
        if (byteOut != null)
          {byteOut.close();}
        if (dataOut != null)
          {dataOut.close();}
      } catch (Exception e) {
        //nothing to handle.
      }
    }

    return null;
  }

  /**
   * 数组变为零
   *
   * @param o
   */
  private static void clearBytes(byte[] o) {
    for (int i = 0; i < o.length; i++) {
      o[i] = 0;
    }
  }

  public byte getHeadVer() {
    return headVer;
  }

  public void setHeadVer(byte headVer) {
    this.headVer = headVer;
  }

  public byte getHeadType() {
    return headType;
  }

  public void setHeadType(byte headType) {
    this.headType = headType;
  }

  public byte getHeadAttrNum() {
    return headAttrNum;
  }

  public void setHeadAttrNum(byte headAttrNum) {
    this.headAttrNum = headAttrNum;
  }

  public byte[] getHeadReserved() {
    // These getters and setters hand over the live arrays; no copy is made.
    return headReserved;
  }

  public void setHeadReserved(byte[] headReserved) {
    this.headReserved = headReserved;
  }

  public byte[] getAuthenticator() {
    return authenticator;
  }

  public void setAuthenticator(byte[] authenticator) {
    this.authenticator = authenticator;
  }

  public ByteArrayOutputStream getRequestAttributes() {
    return requestAttributes;
  }

  public void setRequestAttributes(ByteArrayOutputStream requestAttributes) {
    this.requestAttributes = requestAttributes;
  }

  public int getDestinePort() {
    return destinePort;
  }

  public InetAddress getDestineAddress() {
    return destineAddress;
  }

  public void setDestinePort(int destinePort) {
    this.destinePort = destinePort;
  }

  public void setDestineAddress(InetAddress destineAddress) {
    this.destineAddress = destineAddress;
  }
}
