/*
 * Stand-in for the host platform's mail service: sends mail through the mail server configured on the platform.
 */
package com.h3c.imc.res.mail.func;

import com.h3c.imc.plat.PlatformException;

/**
 * 邮件服务器配置管理
 */
public interface MailServerCfgMgr
{
    /** Error code of a mail server that cannot be reached. */
    int MAIL_SERVER_CONNECT_FAILED = 50220;

    /** Error code of a mail server that refuses the session. */
    int MAIL_SERVER_REFUSED = 50221;

    /** Error code of a mail that the server does not take. */
    int MAIL_NOT_SENT = 50222;

    /**
     * Sends a plain text mail.
     *
     * @param to      the recipient's address
     * @param subject the subject
     * @param body    the text
     * @throws PlatformException MAIL_SERVER_CONNECT_FAILED, MAIL_SERVER_REFUSED or MAIL_NOT_SENT
     */
    void sendMail(String to, String subject, String body) throws PlatformException;
}
