/*
 * Stand-in for the host platform's mail service: speaks SMTP to the server that the settings name (smtpHost,
 * smtpPort, sender).
 */
package com.h3c.imc.res.mail.func;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

import com.h3c.imc.plat.PlatformException;

/**
 * 邮件服务器配置管理实现
 */
public class MailServerCfgMgrImpl implements MailServerCfgMgr
{
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final Charset ASCII = Charset.forName("US-ASCII");

    private static final int TIMEOUT_MILLIS = 30000;

    private String smtpHost;

    private int smtpPort = 25;

    private String sender;

    @Override
    public void sendMail(String to, String subject, String body) throws PlatformException
    {
        if (smtpHost == null || smtpHost.trim().length() == 0)
        {
            throw new PlatformException(MAIL_SERVER_CONNECT_FAILED, "No mail server is configured");
        }
        Socket socket = new Socket();
        try
        {
            try
            {
                socket.connect(new InetSocketAddress(smtpHost, smtpPort), TIMEOUT_MILLIS);
                socket.setSoTimeout(TIMEOUT_MILLIS);
            }
            catch (IOException e)
            {
                throw new PlatformException(MAIL_SERVER_CONNECT_FAILED, "Cannot reach mail server " + smtpHost, e);
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), ASCII));
            OutputStream out = socket.getOutputStream();
            expect(in, 220, MAIL_SERVER_REFUSED);
            command(out, "HELO localhost");
            expect(in, 250, MAIL_SERVER_REFUSED);
            command(out, "MAIL FROM:<" + sender + ">");
            expect(in, 250, MAIL_NOT_SENT);
            command(out, "RCPT TO:<" + to + ">");
            expect(in, 250, MAIL_NOT_SENT);
            command(out, "DATA");
            expect(in, 354, MAIL_NOT_SENT);
            out.write(message(to, subject, body).getBytes(ASCII));
            out.flush();
            expect(in, 250, MAIL_NOT_SENT);
            command(out, "QUIT");
        }
        catch (IOException e)
        {
            throw new PlatformException(MAIL_NOT_SENT, "Mail to " + to + " failed", e);
        }
        finally
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                // nothing more to do with the connection
            }
        }
    }

    /**
     * @return the message as the DATA command sends it: headers, the text in base64, and the closing dot
     */
    private String message(String to, String subject, String body)
    {
        StringBuilder message = new StringBuilder();
        message.append("From: <").append(sender).append(">\r\n");
        message.append("To: <").append(to).append(">\r\n");
        message.append("Subject: =?UTF-8?B?").append(base64(subject == null ? "" : subject)).append("?=\r\n");
        message.append("Date: ")
            .append(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).format(new Date()))
            .append("\r\n");
        message.append("MIME-Version: 1.0\r\n");
        message.append("Content-Type: text/plain; charset=UTF-8\r\n");
        message.append("Content-Transfer-Encoding: base64\r\n\r\n");
        String text = base64(body == null ? "" : body);
        for (int i = 0; i < text.length(); i += 76)
        {
            message.append(text, i, Math.min(i + 76, text.length())).append("\r\n");
        }
        return message.append(".\r\n").toString();
    }

    private static String base64(String text)
    {
        return Base64.getEncoder().encodeToString(text.getBytes(UTF8));
    }

    private static void command(OutputStream out, String line) throws IOException
    {
        out.write((line + "\r\n").getBytes(ASCII));
        out.flush();
    }

    /**
     * Reads one reply (all its lines) and checks its code.
     */
    private static void expect(BufferedReader in, int code, int errorCode) throws IOException, PlatformException
    {
        String line = in.readLine();
        while (line != null && line.length() > 3 && line.charAt(3) == '-')
        {
            line = in.readLine();
        }
        if (line == null || !line.startsWith(String.valueOf(code)))
        {
            throw new PlatformException(errorCode, "Mail server answered: " + line);
        }
    }

    public void setSmtpHost(String smtpHost)
    {
        this.smtpHost = smtpHost;
    }

    public void setSmtpPort(int smtpPort)
    {
        this.smtpPort = smtpPort;
    }

    public void setSender(String sender)
    {
        this.sender = sender;
    }
}
