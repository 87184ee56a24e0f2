/*
 * Sends each string in the list as its own UDP datagram to port 514 on the given host, encoded
 * with the platform default charset and spaced 10 ms apart. Returns false for a null or empty list
 * or when the socket or a send fails, and closes the socket on every path that opens it.
 */
package com.h3c.imc.acm.common;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 功能说明：发送syslog日志的类
 * 使用方法：调用SysLogUtil.sendSysLog(List<String> messageList, String targetIP)
 */
public class SysLogUtil {

	/**
	 * 发送syslog服务的端口
	 */
	public static final int PORT = 514;
	private static Log log = LogFactory.getLog(SysLogUtil.class);
	/**
	 * 发送syslog日志报文
	 * @param messageList 要发送的日志报文
	 * @param targetIP 接收syslog的主机
	 * @return true 发送成功，false 发送失败
	 */
	public static boolean sendSysLog( List<String> messageList,String targetIP){
		boolean bl=true;
		if(messageList == null || messageList.size() == 0)
			return false;
		DatagramSocket dataSocket = null;
		try{
			// An unresolvable host name does not throw here; the failure appears as an IOException
			// on the first send.
			InetSocketAddress endPoint = new InetSocketAddress(targetIP, PORT);
			dataSocket = new DatagramSocket();
			for (String messageString : messageList)
			{
				byte[] sysLogInfo = messageString.getBytes();
				dataSocket
						.send(new DatagramPacket(sysLogInfo, 0, sysLogInfo.length,endPoint));
				try{
					// Spaces the packets out; an interrupt only prints the stack trace, and
					// sending continues with the next message.
					Thread.sleep(10);
				}
				catch (InterruptedException e){
					e.printStackTrace();
				}
			}
		}catch (SocketException e){
			log.error(e.getMessage());
			bl=false;
		}catch (IOException e){
			log.error(e.getMessage());
			bl=false;
		}
		finally{
			if (dataSocket != null)
				dataSocket.close();
		}
		// True only if every message was handed to the socket; UDP gives no delivery confirmation.
		return bl;
	}
}
