/*
 * Sends a command to a DAM server over UDP and returns the result text carried in its reply. Each
 * public call builds a Message from the fixed head value, the command type and the target address.
 * It sends the Message from a fresh socket bound to any local port and waits up to ten seconds for
 * one datagram back. The reply is checked against the request by isValidResponse, and then the
 * text inside <data><result>…</result></data> is extracted. Network failures and any invalid or
 * malformed reply are reported by throwing AcmException rather than through a return value.
 */
package com.h3c.imc.acm.common;

import com.h3c.imc.acm.AcmException;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DamControlDatagramImpl {
    
    /**
     * Every request is built with this head value, and isValidResponse rejects a reply whose head
     * differs from the request's.
     */
    private static final int MAGIC_HEAD = 1015136758;
    
    private Log log = LogFactory.getLog(this.getClass());
    
    public static final short DAM_RENEW_LOGLEVEL = 0x2001;
    
    public static final short DAM_RENEW_ALL =  0x2011;
    
    private static final int SOCKET_TIMEOUT_MS = 10000;
    
    public boolean updateServerCache(String host, int port, short cmdType, String cmdContent){
        Message message = new Message(MAGIC_HEAD, cmdType, new InetSocketAddress(host, port));
        message.setMsgData(cmdContent);
        Message response = this.sendMessage(message);
        String resultContent = this.parseResultContent(response, message);
        // Only a result equal to "success", ignoring case, gives true; a reply that fails
        // validation never reaches this line because parseResultContent throws instead.
        if(resultContent.equalsIgnoreCase("success")){
            return true;
        }
        return false;
    }
    
    /**
     * Follows the same request path as updateServerCache but hands back the raw result text, so
     * callers can read results other than success.
     */
    public String receiveMessageContent(String host, int port, short cmdType, String cmdContent){
        Message message = new Message(MAGIC_HEAD, cmdType, new InetSocketAddress(host, port));
        message.setMsgData(cmdContent);

        Message response = this.sendMessage(message);
        return this.parseResultContent(response, message);
    }
    
    /**
     * send message to DAM server and receive response message
     * @param message
     * @return response message
     */
    private Message sendMessage(Message message){
    
        DatagramSocket socket = null;

        try {
            //为了绑定任意端口
            socket = new DatagramSocket();
            DatagramPacket dp = message.getDatagramPacket();
            // The same packet object is reused for the reply, so receive overwrites its buffer
            // contents, length and address with the incoming datagram.
            socket.send(dp);
            
            //扩充长度，保证能完全接收到回复
            dp.setLength(65536);
            // Without this timeout receive would block indefinitely; expiry raises
            // SocketTimeoutException, which is mapped to AcmException 61401 below, while any other
            // failure maps to 60117.
            socket.setSoTimeout(SOCKET_TIMEOUT_MS);
            socket.receive(dp);
            
            // 解析接收到的数据包，组装成需要的消息对象
            Message recv = message.convertPacketToMessage(dp);
            return recv;

        } catch (SocketTimeoutException ste) {
            log.debug(ste.getMessage(), ste);
            throw new AcmException(61401);
        } catch (Exception e) {
            log.debug(e.getMessage(), e);
            throw new AcmException(60117);
        }finally {
            //close datagramSocket
            if (socket != null) {
                // Closing in finally releases the local port whether the exchange succeeded, timed
                // out or failed.
                socket.close();
            }
        }
    }
    
    /**
     * 解析返回的消息，取出msgData中result数据
     * @param msg 应答消息
     * @param orig 原始请求消息
     * @return result数据
     */
    private String parseResultContent(Message msg, Message orig) {
        
        // Validation runs before parsing, so a null reply or one whose fields don't match the
        // request is rejected with AcmException 60590 before its data is read.
        boolean isValid = isValidResponse(msg, orig);

        if (!isValid) {
            throw new AcmException(60590);
        }

        // <data><result>success</result></data>
        String msgData = msg.getMsgData();
        if (msgData != null && msgData.contains("<data><result>") && msgData.contains("</result></data>")) {
            try {
                // 14 is the length of "<data><result>", so idx points at the first result
                // character; for "<data><result>success</result></data>", idx is 14, idx2 is 21
                // and the substring is "success". The closing tag is searched from idx onward, so
                // a "</result>" before the opening tag is ignored.
                int idx = msgData.indexOf("<data><result>") + 14;
                int idx2 = msgData.indexOf("</result>", idx);
                return msgData.substring(idx, idx2);
            } catch (NumberFormatException nfe) {
                throw new AcmException(60590);
            }
        } else {
            throw new AcmException(60590);
        }
    }  
    
    
    /**
     * 判断应答消息中的result数据是否为success
     * @param msgRes 应答消息
     * @param msgReq 原始请求消息
     * @return 如果为true，则表示result为success
     */
    private boolean isResponseSuccess(Message msgRes, Message msgReq){
        
        return parseResultContent(msgRes, msgReq).equalsIgnoreCase("success");
        
    }     
    
    /**
     * 判断收到的应答消息是否正确
     * 判断的规则为：
     * 应答和原请求的消息头应该相同
     * 应答消息的总长度应大于28字节
     * 应答和原请求的消息ID应该相同
     * 应答和原请求的消息类型应该差1
     * 应答本身计算的摘要应该和消息中的摘要一致
     * @param msgRes 应答消息
     * @param msgReq 原始请求消息
     * @return 如果为true，则表示应答消息没有问题
     */
    private static boolean isValidResponse(Message msgRes, Message msgReq){
        
        if(null == msgRes){
            return false;
        }
        //判断应答消息的消息头是否正确
        if(msgRes.getMsgHead() != msgReq.getMsgHead()){
            return false;
        }
        //判断应答消息的总长度应为大于MESSAGE_HEAD_LENGTH：28字节
        if (msgRes.getMsgLength() <= 28){
            return false;
        }
        //判断应答消息的消息ID是否和原请求消息相同
        if(msgRes.getMsgID() != msgReq.getMsgID()){
            return false;
        }
        // 判断消息类型是否正确，这里应答消息类型应该为：请求消息类型加1
        String itemType = Long.toHexString(msgReq.getMsgType());
        short reqItemType = Short.parseShort(itemType, 16);
        short resItemType = (short)(reqItemType + 1);
        String type16 = "0x" + Integer.toHexString(resItemType);
        short resultType = Short.decode(type16);
        if(msgRes.getMsgType() != resultType){
            return false;
         }      
        // 获得应答消息本身计算的摘要字节
        byte[] digBytes = msgRes.getMsgDigest();

        // 判断应答消息本身计算的摘要是否正确
        if (!Arrays.equals(msgRes.getMsgCheckSum(), digBytes)) {
            return false;
        }        
        
        return true;
  
    }     
}
