/*
 * Checks the MAC binding manager in two parts: stored bindings and the change notices they send,
 * then the kick-off of an online user, traced to a local HTTP listener that answers as a wireless
 * controller's SOAP interface. The first test marks the size of the message log before it changes
 * a binding and counts only the notices sent after that mark. The second registers a controller
 * device whose SOAP port is the listener's port, writes an online row straight into the database
 * and waits for the request that the kick-off sends.
 */
package com.h3c.imc.acm.macbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceMgr;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceTypeMgr;
import com.h3c.imc.acm.entity.AccessDevice;
import com.h3c.imc.acm.entity.MacRegistInfo;
import com.h3c.imc.acm.macbound.func.MacBoundMgr;
import com.h3c.imc.common.MsgComm;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * MAC binding: bound terminals of a user, their change notices to the access server's processes, the binding of
 * a user's current terminal, and the kick-off of a user on a wireless controller through its SOAP interface.
 */
public class MacBoundTest
{
    private static MacRegistInfo bound(String mac, Long userId)
    {
        // Binds the given MAC to the user, bound and created now; the id is left for insert to
        // fill in.
        MacRegistInfo info = new MacRegistInfo();
        info.setMac(mac);
        info.setUamUserId(userId);
        info.setBoundTime(new Date());
        info.setCreatTime(new Date());
        return info;
    }

    /** The terminal change notices sent since the given count of sent messages. */
    private static List<Integer> sentIdsAfter(int from)
    {
        List<Integer> ids = new ArrayList<Integer>();
        // Entries below index from belong to earlier messages, and the sub-list holds only later
        // ones, which relies on the log only growing.
        List<MsgComm.SentMsg> sent = MsgComm.getMsgComm().getSentMessages();
        for (MsgComm.SentMsg msg : sent.subList(from, sent.size()))
        {
            // Other message types sent in the same span are skipped.
            if (msg.getMsgID() == 21508 || msg.getMsgID() == 21509)
            {
                ids.add(msg.getMsgID());
            }
        }
        return ids;
    }

    @Test
    public void boundTerminalsAreStoredChangedAndReleased()
    {
        MacBoundMgr mgr = TestContext.bean("acmMacBoundMgr");
        // nanoTime gives a fresh user id for each run, so the counts below see only this test's
        // bindings.
        Long userId = System.nanoTime();
        String mac = TestContext.unique("mac");
        MacRegistInfo first = bound(mac, userId);
        mgr.insert(first);
        mgr.insert(bound(TestContext.unique("mac"), userId));
        assertEquals(2, mgr.queryMacBoundByUserId(userId).size());
        // insert filled in the first binding's id, and the lookup by MAC returns that same id.
        assertEquals(first.getId(), mgr.queryMacBoundByMac(mac).getId());

        // The mark is taken after the inserts, so only the notices from the update and the release
        // are counted.
        int before = MsgComm.getMsgComm().getSentMessages().size();
        MacRegistInfo changed = mgr.queryById(first.getId());
        changed.setDescription("printer");
        mgr.update(changed);
        assertEquals("printer", mgr.queryMacBoundByMac(mac).getDescription());
        // The release removes the binding: the lookup by MAC then returns null, and one binding
        // remains for the user.
        mgr.release(changed);
        assertNull(mgr.queryMacBoundByMac(mac));
        assertEquals(1, mgr.queryMacBoundByUserId(userId).size());
        // Each change is announced to the access server's processes before (21508) and after (21509).
        List<Integer> ids = sentIdsAfter(before);
        assertEquals(java.util.Arrays.asList(21508, 21509, 21508, 21509), ids);

        // Binding the current terminal of a user that does not exist is refused.
        try
        {
            // The binding names a user id that no user has, so the call fails with 61000.
            mgr.bindCurrentEndpoint(bound(null, userId), 0x7f000001L);
            fail("no such user");
        }
        catch (AcmException e)
        {
            assertEquals(61000, e.getErrorCode());
        }
    }

    @Test
    public void kickOffOnAControllerReachesItsSoapInterface() throws Exception
    {
        // the controller's SOAP interface: a local listener that keeps each request's path and body
        final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
        // Port 0 lets the system pick a free port, read back with getAddress().getPort() for the
        // device.
        HttpServer controller = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        controller.createContext("/", new HttpHandler()
        {
            public void handle(HttpExchange exchange) throws IOException
            {
                // Records the path, a space and the body, for example "/SOAP <envelope>", which
                // the checks below search.
                String request = exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
                // Answers with an empty SOAP envelope and status 200, so the kick-off gets a
                // well-formed reply.
                byte[] answer = ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<soapenv:Body/></soapenv:Envelope>").getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
                // The request is queued only after the answer has been sent and the exchange
                // closed.
                requests.add(request);
            }
        });
        controller.start();
        try
        {
            AccessDevice device = new AccessDevice();
            device.setNasIp(0x7F000001L);
            device.setAuthShareKey("secret");
            device.setAccessDeviceType(TestContext.<AccessDeviceTypeMgr>bean("acmAccessDeviceTypeMgr")
                .queryAccessDeviceTypeById(1600L));
            // Device type 1600 must exist in the store; if it does not, this assertion stops the
            // test here.
            assertNotNull(device.getAccessDeviceType());
            // The device's SOAP port is the listener's port, which is how the kick-off reaches it.
            device.setSoapTcpPort(controller.getAddress().getPort());
            TestContext.<AccessDeviceMgr>bean("acmAccessDeviceMgr").addAccessDevice(device);

            // an online user on the controller, as the access server writes it
            JdbcTemplate jdbc = new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
            String userName = TestContext.unique("ko");
            // Keeps 28 bits of nanoTime as the user id, and its low three bytes, lowest first, end
            // the MAC. For example, id 0x0123456 gives 02:00:00:56:34:12.
            long userId = System.nanoTime() & 0xFFFFFFFL;
            String mac = "02:00:00:" + String.format("%02x:%02x:%02x", userId & 0xFF, (userId >> 8) & 0xFF,
                (userId >> 16) & 0xFF);
            // The row ties the user and the MAC to the same NAS IP that kickOffLine is given
            // below.
            jdbc.update("INSERT INTO TBL_ONLINE (USER_ID, USER_NAME, SERVICE_ID, NAS_IP, NAT_IP, MAC_ADDRESS, "
                + "FRAMED_IP, CONNECT_ID, ACCT_SESSION_ID, EVENT_SEQ_ID, PROXY_TYPE, SAFE_STATE, BEGIN_TIME) "
                + "VALUES (?,?,7,?,?,?,?,11,?,?,0,0,NOW())", userId, userName, 0x7F000001L, 0x7F000001L, mac,
                0x7F000065L, "as" + userId, "EV" + userId);
            // MAX(ID) picks the row just written for this unique user name.
            long onlineId = jdbc.queryForLong("SELECT MAX(ID) FROM TBL_ONLINE WHERE USER_NAME = ?", userName);

            TestContext.<MacBoundMgr>bean("acmMacBoundMgr").kickOffLine(onlineId, 0x7F000001L);
            // Waits up to 20 seconds for a request; poll returns null if none arrived, which the
            // next check reports.
            String request = requests.poll(20, TimeUnit.SECONDS);
            assertNotNull("no SOAP request reached the controller", request);
            assertTrue(request, request.startsWith("/SOAP "));
            // The body must name the disassociate operation and carry the online user's MAC.
            assertTrue(request, request.contains("ExecuteControlledWirelessDisassociateClient"));
            assertTrue(request, request.contains(mac));
        }
        finally
        {
            // Stopped in finally, with no delay, whether or not the checks pass.
            controller.stop(0);
        }
    }
}
