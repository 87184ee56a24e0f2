/*
 * Holds one UDP message and converts it to and from a DatagramPacket. The wire layout is a 4-byte
 * head, a 2-byte length, a 16-byte checksum at offset 6, a 4-byte id at 22, a 2-byte type at 26
 * and the data from offset 28; the length counts the whole message including the 28-byte header.
 * On sending, the shared key is appended after the message, and an MD5 over message plus key is
 * written into the checksum slot. On receiving, the checksum slot is zeroed and the digest
 * recomputed the same way, and both the received checksum and the computed digest are stored on
 * the result without comparing them.
 */
package com.h3c.imc.acm.common;

import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.security.DigestException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.Lombok;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Message {
	
	/**
	 * Shared by all messages. Each use of the three-argument constructor takes the next value, so
	 * the first id is 1000001.
	 */
	private static AtomicInteger msgIdCounter = new AtomicInteger(1000000);
	
	private InetSocketAddress serverAddress = null;		//server ip address
	private int msgHead = 0xAD876;
	private short msgLength;
	/**
	 * Sixteen bytes, the size of an MD5 digest.
	 */
	private byte[] msgCheckSum = new byte[16];
	private int msgId;
	private short msgType;
	private String msgData = null;
	private byte[] shareKey = "SHARE_KEY_PLACEHOLDER".getBytes();
	
	private byte[] digest = null;
	
	private static Log log = LogFactory.getLog(Message.class);
	
	/**
	 * Controls whether setMsgData recomputes the length and whether received data is decompressed.
	 * On receipt the flag comes from the receiving instance, not from the packet.
	 */
	private boolean compress = false;
	
	public boolean isCompress() {
		return compress;
	}

	public void setCompress(boolean compress) {
		this.compress = compress;
	}

	public Message(){}
	
	public Message(int msgHead, short msgType, InetSocketAddress server) {
		this.msgHead = msgHead;
		this.msgId = msgIdCounter.incrementAndGet();
		this.msgType = msgType;
		this.serverAddress = server;
		
	}
	
	public Message(InetSocketAddress serverAddress, int msgHead, short msgLength, 
			byte[] msgCheckSum, int msgId,  short msgType, String msgData, byte[] shareKey) {
		
		this.serverAddress = serverAddress;
		this.msgHead = msgHead;
		this.msgLength = msgLength;
		// The arrays are copied so that later changes by the caller do not reach this message.
		this.msgCheckSum = ArrayUtils.clone(msgCheckSum);
		this.msgId = msgId;
		this.msgType = msgType;
		this.msgData = msgData;
		this.shareKey = ArrayUtils.clone(shareKey);
	}
	
	public InetSocketAddress getServerAddress() {
		return serverAddress;
	}
	
	public int getMsgHead() {
		return msgHead;
	}
	
	public short getMsgLength() {
		return msgLength;
	}
	
	public byte[] getMsgCheckSum() {
		byte[] tmp = ArrayUtils.clone(msgCheckSum);
		return tmp;
	}
	
	public int getMsgID() {
		return msgId;
	}
	
	public short getMsgType() {
		return msgType;
	}
	
	public String getMsgData()
	{
		return msgData;
	}
	
	public byte[] getMsgShareKey() {
		byte[] tmp = ArrayUtils.clone(shareKey);
		return tmp;
	}
	
	public byte[] getMsgDigest() {
		byte[] tmp = ArrayUtils.clone(digest);
		return tmp;
	}
	
	public void setServerAddress(InetSocketAddress serverAddress) {
		this.serverAddress = serverAddress;
	}
	
	public void setMsgHead(int msgHead) {
		this.msgHead = msgHead;
	}
	
	public void setMsgCheckSum(byte[] msgCheckSum) {
		this.msgCheckSum = ArrayUtils.clone(msgCheckSum);
	}
	
	/**
	 * Expects the checksum array to hold at least 16 bytes.
	 */
	public void clearCheckSum()
	{
		for (int i=0;i<16;i++)
			this.msgCheckSum[i] = (byte)0;
	}
	
	public void setMsgDigest(byte[] digest) {
		this.digest = ArrayUtils.clone(digest);
	}
	
	public void setMsgLength(short msgLength) {
		this.msgLength = msgLength;
	}
	
	public void setMsgID(int msgId) {
		this.msgId = msgId;
	}
	
	public void setMsgType(short msgType) {
		this.msgType = msgType;
	}
	
	/**
	 * Length is 28 plus the data's byte count in the default charset, so "abc" gives 31. Data
	 * longer than 32739 bytes wraps the short to a negative value. A compressed message keeps
	 * whatever length was set through setMsgLength.
	 */
	public void setMsgData(String msgData) {
		this.msgData = msgData;
		if (!isCompress())
		{
			int msgDataLen = msgData.getBytes().length;
			msgLength = (short)(28 + msgDataLen);
		}
	}
	
	public void setMsgShareKey(byte[] shareKey) {
		this.shareKey = ArrayUtils.clone(shareKey);
	}
	
	/**
	 * Uses a 64 KB big-endian buffer. The key is copied at offset msgLength, so the length must
	 * equal header plus data. The receiver recomputes the digest with the checksum field zeroed,
	 * so the two match only when the checksum held zeros at send time.
	 */
	public DatagramPacket getDatagramPacket() {
		ByteBuffer buf = ByteBuffer.allocate(1024 * 64);
		
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			
			buf.putInt(this.getMsgHead());
			short msgLength =this.getMsgLength();
			buf.putShort(msgLength);
			buf.put(this.getMsgCheckSum());
			buf.putInt(this.getMsgID());
			buf.putShort(this.getMsgType());
			buf.put(this.getMsgData().getBytes());
			
			System.arraycopy(this.getMsgShareKey(), 0, buf.array(), msgLength, this.getMsgShareKey().length);
			
			messageDigest.update(buf.array(), 0, msgLength + this.getMsgShareKey().length);
			// The digest overwrites the checksum field in place, at bytes 6 to 21.
			messageDigest.digest(buf.array(), 6, 16);
			
			buf.flip();
			
			// Only msgLength bytes are sent, so the appended key stays in the buffer and never
			// leaves.
			DatagramPacket udpPacket = new DatagramPacket(buf.array(), 0, this.getMsgLength(), this.getServerAddress());
			return udpPacket;
			
		} catch (Throwable t) {
			// Rethrows checked exceptions such as a missing MD5 algorithm without declaring them.
			throw Lombok.sneakyThrow(t);
		}
		
	}
	
	/**
	 * Reads from offset 0 of the packet's backing array and changes that array in place by zeroing
	 * the checksum and writing the key after the message. Any exception is logged and makes the
	 * method return null.
	 */
	public Message convertPacketToMessage(DatagramPacket serverDatagramPacket) {
		
		Message msg = new Message();
		
		ByteBuffer buf = ByteBuffer.wrap(serverDatagramPacket.getData());
		
		Charset charset = Charset.defaultCharset();
		CharsetDecoder decoder = charset.newDecoder();
		
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			
			int msgHead = buf.getInt();
			short msgLength = buf.getShort();
			byte[] msgCheckSum = new byte[16];
			System.arraycopy(buf.array(), 6, msgCheckSum, 0, 16);
			buf.position(22);
			int msgID = buf.getInt();  
			short msgType = buf.getShort();
			
			// A length below 28 makes this array size negative, which ends in the null return.
			byte[] msgData = new byte[msgLength - 28];
			System.arraycopy(buf.array(), 28, msgData, 0, msgLength - 28);

			Arrays.fill(buf.array(), 6, 22, (byte)0);
			System.arraycopy(this.shareKey, 0, buf.array(), msgLength, this.shareKey.length);
			byte[] digest = new byte[16];
			messageDigest.update(buf.array(), 0, msgLength + this.shareKey.length);
			messageDigest.digest(digest, 0, 16);
			
			String msgDataString = "";
			
			if (isCompress())
			{
				msg.setCompress(true);
				
				byte[] dataNeedDecompress = new byte[msgData.length];
				System.arraycopy(msgData, 0, dataNeedDecompress, 0, msgData.length);

				byte [] unCompressedData = ZipCompress.decompress(dataNeedDecompress);
				
				if (null != unCompressedData)
					msgDataString = new String(unCompressedData);
				
				// end of the "</data>" tag
				int index = msgDataString.indexOf("</data>") + 7;
				if (index >= 13)
					msgDataString = msgDataString.substring(0, index);
			}
			else
			{
				// Malformed bytes in the default charset raise CharacterCodingException, and the
				// method returns null.
				msgDataString = decoder.decode(ByteBuffer.wrap(msgData, 0, (msgLength - 28))).toString();
			}
						
			msg.setMsgHead(msgHead);
			msg.setMsgLength(msgLength);
			msg.setMsgID(msgID);
			msg.setMsgType(msgType);
			// Runs after setMsgLength, so an uncompressed message's length is recomputed from the
			// decoded text, while a compressed one keeps the header value.
			msg.setMsgData(msgDataString);
			msg.setMsgCheckSum(msgCheckSum);
			msg.setMsgDigest(digest);
		}
		catch (DigestException e) {
			log.error(e, e);
			return null;
		}
		catch (CharacterCodingException e)
		{
			log.error(e, e);
			return null;
		}
		catch (Exception e)
		{
			log.error(e, e);
			return null;
		}
		
		
		return msg;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		if (serverAddress != null) {
			sb.append("EAD Address: " + serverAddress.getHostName() + ":" + serverAddress.getPort());
			sb.append("\n");
		}
		sb.append("msgHead: 0x" + Integer.toHexString(msgHead));
		sb.append("\n");
		// Pads single-digit types to two hex digits, so type 5 prints as 0x05.
		if (msgType < 0x10)
			sb.append("msgType: 0x0" + Integer.toHexString(msgType));
		else
			sb.append("msgType: 0x" + Integer.toHexString(msgType));
		sb.append("\n");
		
		sb.append("msgID: " + msgId);
		sb.append("\n");
		sb.append("msgLength: " + msgLength);
		sb.append("\n");
		
		sb.append(msgData);
		sb.append("\n");

		return sb.toString();
	}

}
