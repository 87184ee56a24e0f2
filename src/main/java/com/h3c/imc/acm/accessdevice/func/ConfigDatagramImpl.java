package com.h3c.imc.acm.accessdevice.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.Message;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 向策略服务器发送"更新配置"报文并等待应答。报文为Message格式：消息头0xAD876，消息类型为配置类型，
 * 内容为&lt;data&gt;&lt;i n="名称"&gt;值&lt;/i&gt;...&lt;/data&gt;；应答的消息类型为请求类型加1，
 * 内容为&lt;data&gt;&lt;i n="result"&gt;success&lt;/i&gt;&lt;/data&gt;时表示服务器已更新。
 * 任何失败都抛出AcmException：等待超时61401，发送或接收失败60117，应答不合法或结果不是success 66021。
 */
public class ConfigDatagramImpl
{
    /** 策略服务器报文的消息头 */
    private static final int EAD_MSG_HEAD = 0xAD876;

    /** 内容项的名称 */
    private static final String ITEM_CONTENT = "content";

    /** 日志级别项的名称 */
    private static final String ITEM_LOG_LEVEL = "logLevel";

    /** 成功应答的内容 */
    private static final String RESULT_SUCCESS = "<data><i n=\"result\">success</i></data>";

    private static final int SOCKET_TIMEOUT_MS = 10000;

    private static final int MAX_PACKET = 65536;

    private Log log = LogFactory.getLog(this.getClass());

    private String host;

    private int port;

    /**
     * @param host 策略服务器地址
     * @param port 策略服务器接收配置的UDP端口
     */
    public ConfigDatagramImpl(String host, int port)
    {
        this.host = host;
        this.port = port;
    }

    /**
     * 通知服务器重新加载该类型的全部配置。
     */
    public void renewConfig(int type)
    {
        send(type, "<data></data>");
    }

    /**
     * 通知服务器重新加载该类型中的一项配置，content为null时同renewConfig(type)。
     */
    public void renewConfig(int type, String content)
    {
        StringBuilder data = new StringBuilder("<data>");
        appendItem(data, ITEM_CONTENT, content);
        send(type, data.append("</data>").toString());
    }

    /**
     * 通知服务器重新加载该类型中的多项配置，每个元素为一项(取其文本)，null元素忽略。
     */
    public void renewConfig(int type, List<?> contents)
    {
        StringBuilder data = new StringBuilder("<data>");
        if (contents != null)
        {
            for (Object content : contents)
            {
                if (content != null)
                {
                    appendItem(data, ITEM_CONTENT, content.toString());
                }
            }
        }
        send(type, data.append("</data>").toString());
    }

    /**
     * 按Map的迭代顺序发送多项命名的值，null值忽略。
     */
    public void renewConfigMutiValue(int type, Map<String, String> values)
    {
        StringBuilder data = new StringBuilder("<data>");
        if (values != null)
        {
            for (Map.Entry<String, String> entry : values.entrySet())
            {
                appendItem(data, entry.getKey(), entry.getValue());
            }
        }
        send(type, data.append("</data>").toString());
    }

    /**
     * 通知服务器修改日志级别(fatal、error、warn、info、debug)。
     */
    public void renewConfigLogLevel(int type, String logLevel)
    {
        StringBuilder data = new StringBuilder("<data>");
        appendItem(data, ITEM_LOG_LEVEL, logLevel);
        send(type, data.append("</data>").toString());
    }

    private static void appendItem(StringBuilder data, String name, String value)
    {
        if (name == null || value == null)
        {
            return;
        }
        data.append("<i n=\"").append(escape(name)).append("\">").append(escape(value)).append("</i>");
    }

    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * 发送一个报文并校验应答。
     */
    private void send(int type, String msgData)
    {
        Message request = new Message(EAD_MSG_HEAD, (short) type, new InetSocketAddress(host, port));
        request.setMsgData(msgData);

        DatagramSocket socket = null;
        Message response;
        try
        {
            socket = new DatagramSocket();
            socket.setSoTimeout(SOCKET_TIMEOUT_MS);
            socket.send(request.getDatagramPacket());
            DatagramPacket reply = new DatagramPacket(new byte[MAX_PACKET], MAX_PACKET);
            socket.receive(reply);
            response = request.convertPacketToMessage(reply);
        }
        catch (SocketTimeoutException e)
        {
            log.debug("no reply from " + host + ":" + port, e);
            throw new AcmException(61401);
        }
        catch (Exception e)
        {
            log.debug("send config message to " + host + ":" + port + " failed", e);
            throw new AcmException(60117);
        }
        finally
        {
            if (socket != null)
            {
                socket.close();
            }
        }

        if (!isValidResponse(response, request) || !RESULT_SUCCESS.equals(response.getMsgData().trim()))
        {
            log.info("renew config type " + type + " refused by " + host + ":" + port + ", reply: "
                    + (response == null ? null : response.getMsgData()));
            throw new AcmException(66021);
        }
    }

    /**
     * 应答与请求的消息头和ID相同，类型为请求类型加1，长度大于28字节且摘要正确。
     */
    private static boolean isValidResponse(Message response, Message request)
    {
        return response != null && response.getMsgData() != null
                && response.getMsgHead() == request.getMsgHead()
                && response.getMsgLength() > 28
                && response.getMsgID() == request.getMsgID()
                && response.getMsgType() == (short) (request.getMsgType() + 1)
                && Arrays.equals(response.getMsgCheckSum(), response.getMsgDigest());
    }
}
