package com.h3c.imc.acm.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.email.func.EmailMgr;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.CustomSms;
import com.h3c.imc.acm.preregister.func.PregisterUserMgr;
import com.h3c.imc.acm.sms.func.CustomSmsMgr;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;
import com.h3c.imc.res.mail.func.MailServerCfgMgrImpl;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.user.func.UserBasicMgr;
import com.h3c.imc.acm.entity.PregisterUser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/**
 * Mail: mail sent through the host's mail service by acmEmailMgr, to an SMTP listener on this machine; a guest
 * manager told of a pre-registered guest with the group's "regist" message.
 */
public class EmailMgrTest
{
    /** Each mail received, as "recipient|decoded text". */
    static final List<String> MAILS = new CopyOnWriteArrayList<String>();

    /** Answers SMTP on 127.0.0.1 for a bounded number of sessions; returns the port. */
    static int smtpListener(final int sessions) throws Exception
    {
        // Port 0 picks a free port; the backlog is 5 and the socket binds to the loopback address
        // only.
        final ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        // accept waits at most 60 seconds; a timeout throws, which ends the listener thread.
        server.setSoTimeout(60000);
        Thread t = new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    // One session per accepted connection; after the given count the server socket
                    // closes, so later sends cannot connect.
                    for (int i = 0; i < sessions; i++)
                    {
                        Socket s = server.accept();
                        serve(s);
                        s.close();
                    }
                    server.close();
                }
                catch (Exception e)
                {
                    // the test sees the missing mail
                }
            }
        });
        // Daemon, so a listener still waiting does not keep the JVM alive after the tests.
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    /**
     * Answers one SMTP session line by line: 354 after DATA, 221 and return on QUIT, and 250 to
     * every other command.
     */
    static void serve(Socket s) throws Exception
    {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
        OutputStream out = s.getOutputStream();
        out.write("220 ready\r\n".getBytes());
        String to = null;
        String line;
        while ((line = in.readLine()) != null)
        {
            if (line.startsWith("RCPT TO:"))
            {
                to = line.substring(9, line.length() - 1);
            }
            if (line.equals("DATA"))
            {
                out.write("354 go\r\n".getBytes());
                StringBuilder body = new StringBuilder();
                boolean inBody = false;
                // Reads up to the lone "." line; lines before the first empty line are headers and
                // are skipped, and body lines are joined without line breaks.
                while (!(line = in.readLine()).equals("."))
                {
                    if (inBody)
                    {
                        body.append(line);
                    }
                    // Set after the check, so the empty line itself is never appended.
                    inBody |= line.isEmpty();
                }
                // The joined body is decoded as Base64 and read as UTF-8; a body that is not
                // Base64 throws and ends the listener.
                MAILS.add(to + "|" + new String(Base64.getDecoder().decode(body.toString()), StandardCharsets.UTF_8));
                out.write("250 ok\r\n".getBytes());
            }
            else if (line.equals("QUIT"))
            {
                out.write("221 bye\r\n".getBytes());
                return;
            }
            else
            {
                out.write("250 ok\r\n".getBytes());
            }
        }
    }

    /**
     * Returns the error code of an AcmException thrown by r; no exception fails the test.
     */
    static int code(Runnable r)
    {
        try
        {
            r.run();
        }
        catch (AcmException e)
        {
            return e.getErrorCode();
        }
        fail("no AcmException");
        return 0;
    }

    @Test
    public void sendsMailAndTellsGuestManagers() throws Exception
    {
        // the host's mail settings point at the listener
        MailServerCfgMgrImpl mail = TestContext.bean("platMailServerCfgMgr");
        mail.setSmtpHost("127.0.0.1");
        // Three sessions match the three mails this test expects.
        mail.setSmtpPort(smtpListener(3));
        mail.setSender("module@localhost");
        final EmailMgr mgr = TestContext.bean("acmEmailMgr");
        String name = TestContext.unique("mail");

        mgr.sendToEmail("a@example.com", "Welcome", name + " one");
        mgr.sendToEmail("b@example.com", "Welcome", name + " two");

        // the manager's group has a "regist" message; the manager is told of the guest by mail
        UserGroup group = new UserGroup();
        group.setName(name);
        TestContext.<UserGroupBaseMgr>bean("platUserGroupBaseMgr").addUserGroup(group, "admin", "127.0.0.1");
        CustomSms sms = new CustomSms();
        sms.setSmsTitle(name);
        sms.setSmsType("regist");
        sms.setSmsContent("A guest waits for you.");
        // The mail body asserted later for the manager is this message's content.
        TestContext.<CustomSmsMgr>bean("acmCustomSmsMgr").addSmsGroup(sms, Collections.singletonList(group));
        User plat = new User();
        plat.setUserName("Manager " + name);
        plat.setCertification("M" + name);
        // The manager's mail goes to this platform user's address.
        plat.setEmail("manager@example.com");
        TestContext.<UserBasicMgr>bean("platUserBaseMgr").addBasicUser(plat);
        AcmUser manager = new AcmUser();
        manager.setUserName(name + "m");
        manager.setUserPassword("Secret1");
        manager.setPlatUserId(plat.getId());
        manager.setUserGropuId(group.getId());
        manager.setStatus(AcmUser.USER_STATUS_PRE_ADD);
        manager.setIfManageGuest(AcmUser.MANAGE_TYPE_GUEST_MANAGER);
        TestContext.<AcmUserMgr>bean("acmUserMgr").addAcmUser(manager, new HashSet<AcmServiceTemplate>(), "admin",
                "127.0.0.1");
        PregisterUser guest = new PregisterUser();
        guest.setUserName(name + "g");
        guest.setUserType(4);
        // The guest points to its manager by the manager's user id.
        guest.setGuestManagerId(manager.getUserId());
        TestContext.<PregisterUserMgr>bean("acmPregisterUserMgr").addPregisterUser(guest);
        mgr.notifyManagerToRegistGuest(name + "g");

        // Polls up to 100 times at 20 ms, about two seconds, for the listener thread to record
        // three mails.
        for (int i = 0; i < 100 && MAILS.size() < 3; i++)
        {
            Thread.sleep(20);
        }
        // MAILS.toString() as the assertion message shows what did arrive when a mail is missing.
        assertTrue(MAILS.toString(), MAILS.contains("a@example.com|" + name + " one"));
        assertTrue(MAILS.toString(), MAILS.contains("b@example.com|" + name + " two"));
        assertTrue(MAILS.toString(), MAILS.contains("manager@example.com|A guest waits for you."));

        // a guest that names no manager is refused
        final PregisterUser alone = new PregisterUser();
        alone.setUserName(name + "x");
        alone.setUserType(4);
        TestContext.<PregisterUserMgr>bean("acmPregisterUserMgr").addPregisterUser(alone);
        assertEquals(62480, code(new Runnable()
        {
            public void run()
            {
                // This call passes the guest's user id, where the first call passed a user name;
                // the result expected is 62480.
                mgr.notifyManagerToRegistGuest(alone.getUserId());
            }
        }));
    }
}
