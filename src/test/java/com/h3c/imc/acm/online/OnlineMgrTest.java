package com.h3c.imc.acm.online;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceMgr;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceTypeMgr;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.QueryCondition;
import com.h3c.imc.acm.entity.AccessDevice;
import com.h3c.imc.acm.entity.AccessDeviceType;
import com.h3c.imc.acm.entity.OnLineQueryCondition;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.entity.OnlineStatistics;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.acm.report.ReportMgrTest;
import com.h3c.imc.acm.stub.AccessServerStandIn;
import com.h3c.imc.acm.stub.AccessServerStandIn.ReceivedPacket;
import com.h3c.imc.common.DynamicRegister;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.rf.entity.RFAction;
import com.h3c.imc.rf.entity.RFActionPara;
import com.h3c.imc.rf.entity.RFActionResult;
import com.h3c.imc.rf.func.ActionHandleMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Online users as the access server writes them and the host's pages and action handlers use them: listed, read,
 * deleted and kicked off through the access server, which receives the packets.
 */
public class OnlineMgrTest
{
    /** Adds an online row as the access server does; returns its id. */
    static long online(String userName, long userId, long nasIp, int proxyType)
    {
        JdbcTemplate jdbc = new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
        jdbc.update("INSERT INTO TBL_ONLINE (USER_ID, USER_NAME, SERVICE_ID, NAS_IP, FRAMED_IP, CONNECT_ID, "
            + "ACCT_SESSION_ID, EVENT_SEQ_ID, PROXY_TYPE, SAFE_STATE, BEGIN_TIME) VALUES (?,?,?,?,?,?,?,?,?,0,NOW())",
            userId, userName, 7L, nasIp, nasIp + 100, 11L, "as" + userId, "EV" + userId, proxyType);
        return jdbc.queryForLong("SELECT MAX(ID) FROM TBL_ONLINE WHERE USER_NAME = ?", userName);
    }

    private static List<ReceivedPacket> packets(int type, int code)
    {
        List<ReceivedPacket> found = new ArrayList<ReceivedPacket>();
        for (ReceivedPacket p : TestContext.<AccessServerStandIn>bean("accessServerStandIn").getReceived())
        {
            if (p.getType() == type && p.getCode() == code)
            {
                found.add(p);
            }
        }
        return found;
    }

    /** A user that cannot be kicked off: counted as a failure in a list, and refused with its code alone. */
    private static void assertKickoffRefused(OnlineMgr mgr, Online online, int code)
    {
        assertArrayEquals(new Long[] {0L, 1L}, mgr.kickoffOnlineUser(Collections.singletonList(online), "admin",
            "127.0.0.1"));
        try
        {
            mgr.kickoffOnlineUser(online);
            fail("expected " + code);
        }
        catch (AcmException e)
        {
            assertEquals(code, e.getErrorCode());
        }
    }

    /** An action as the host passes it: parameters name, value, name, value... */
    private static RFAction action(String... nameValues)
    {
        RFAction action = new RFAction();
        action.setParas(new HashSet<RFActionPara>());
        for (int i = 0; i < nameValues.length; i += 2)
        {
            RFActionPara para = new RFActionPara();
            para.setName(nameValues[i]);
            para.setValue(nameValues[i + 1]);
            action.getParas().add(para);
        }
        return action;
    }

    @Test
    public void listsDeletesAndKicksOffOnlineUsers()
    {
        OnlineMgr mgr = TestContext.bean("acmOnlineMgr");
        long nasIp = 0x7F000000L + (System.nanoTime() & 0xFFFF) * 4 + 1;
        AccessDeviceType type = new AccessDeviceType();
        type.setManufacturerName("test");
        type.setManufacturerForShort(TestContext.unique("t"));
        type.setVendorId(25506);
        TestContext.<AccessDeviceTypeMgr>bean("acmAccessDeviceTypeMgr").addDeviceType(type,
            new ArrayList<com.h3c.imc.acm.entity.PrivateAttribute>());
        AccessDevice device = new AccessDevice();
        device.setNasIp(nasIp);
        device.setAuthShareKey("skey");
        device.setAccessDeviceType(type);
        TestContext.<AccessDeviceMgr>bean("acmAccessDeviceMgr").addAccessDevice(device);

        // the device's users by safe state: one without NAT, not yet checked (state 0), is sealed
        UserGroup group = new UserGroup();
        group.setId(1000000L + (System.nanoTime() & 0xFFFFFFL));
        online(TestContext.unique("ns"), ReportMgrTest.user(group.getId()), nasIp, 0);
        OnlineStatistics stat = mgr.statisticByNasIP(new Object[] {nasIp}, Collections.singleton(group)).get(0);
        assertEquals(1L, stat.getOnlineNumber().longValue());
        assertEquals(1L, stat.getSealedAmount().longValue());

        String prefix = TestContext.unique("on");
        long userId = System.nanoTime() & 0xFFFFFFFL;
        long first = online(prefix + "a", userId, nasIp, 0);
        long second = online(prefix + "b", userId + 1, nasIp, 0);

        OnLineQueryCondition condition = new OnLineQueryCondition();
        condition.setUserName(prefix);
        PageCondition page = new PageCondition();
        page.setStartIndex(0);
        page.setCount(10);
        page.setSortField("userName");
        page.setDirection(true);
        List<?> rows = mgr.queryList(condition, page).getData();
        assertEquals(2, rows.size());
        assertEquals(prefix + "a", ((Online) rows.get(0)).getUserName());
        assertEquals(nasIp, mgr.queryOnlineById(second).getNasIp().longValue());

        // delete: one request to the access server for each of the user's records, with the user id first
        int deletes = packets(3, 3).size();
        mgr.deleteOnline(userId, "admin", "127.0.0.1");
        List<ReceivedPacket> sent = packets(3, 3);
        assertEquals(deletes + 1, sent.size());
        byte[] content = sent.get(sent.size() - 1).getContent();
        assertEquals(userId, java.nio.ByteBuffer.wrap(content).getLong());
        try
        {
            mgr.deleteOnline(userId + 99, "admin", "127.0.0.1");
            fail("expected 61403");
        }
        catch (AcmException e)
        {
            assertEquals(61403, e.getErrorCode());
        }

        // kick off both: each reaches the access server with the device's key and its session id
        int kicks = packets(3, 5).size();
        List<Online> both = new ArrayList<Online>();
        both.add(mgr.queryOnlineById(first));
        both.add(mgr.queryOnlineById(second));
        assertArrayEquals(new Long[] {2L, 0L}, mgr.kickoffOnlineUser(both, "admin", "127.0.0.1"));
        sent = packets(3, 5);
        assertEquals(kicks + 2, sent.size());
        assertTrue(new String(sent.get(sent.size() - 1).getContent()).contains("skey"));

        // the host's kick-off action, found by its key: by online id; an unknown id is refused with state 1
        TestContext.bean("uamDynamicRegister");
        ActionHandleMgr handler = (ActionHandleMgr) DynamicRegister.getObject("uam_kickoffonlineuser");
        RFActionResult result = handler.actionHandle(action("uamOnlineId", String.valueOf(first)), "admin");
        assertEquals(0, result.getState());
        assertEquals(kicks + 3, packets(3, 5).size());
        assertEquals(1, handler.actionHandle(action("uamOnlineId", "999999999"), "admin").getState());
        assertFalse(mgr.isOnlineByUserId(userId + 99));
    }

    @Test
    public void refusesProxyKickoffAndDeploysMessages()
    {
        final OnlineMgr mgr = TestContext.bean("acmOnlineMgr");
        String prefix = TestContext.unique("px");
        long userId = System.nanoTime() & 0xFFFFFFFL;
        final Online proxy = mgr.queryOnlineById(online(prefix + "a", userId, 0x7F000001L, 3));
        long plain = online(prefix + "b", userId + 1, 0x7F000001L, 0);

        // a proxy user (type 3) is never kicked off: counted as a failure in a list
        assertKickoffRefused(mgr, proxy, 61408);

        // the host's deploy-message action writes the message into the online record; a blank message is refused
        TestContext.bean("uamDynamicRegister");
        ActionHandleMgr deploy = (ActionHandleMgr) DynamicRegister.getObject("uam_deploymsg");
        assertEquals(0, deploy.actionHandle(action("uamOnlineId", String.valueOf(plain), "uamDeployMsg", "hello"),
            "admin").getState());
        assertEquals("hello", mgr.queryOnlineById(plain).getPromptInfo());
        assertEquals(1, deploy.actionHandle(action("uamOnlineId", String.valueOf(plain), "uamDeployMsg", " "),
            "admin").getState());
        // an action without its message or without its online id is refused too
        assertEquals(1, deploy.actionHandle(action("uamOnlineId", String.valueOf(plain)), "admin").getState());
        assertEquals(1, deploy.actionHandle(action("uamDeployMsg", "hello"), "admin").getState());
        ActionHandleMgr kickoff = (ActionHandleMgr) DynamicRegister.getObject("uam_kickoffonlineuser");
        assertEquals(1, kickoff.actionHandle(action("uamDeployMsg", "hello"), "admin").getState());
        // the isolate action needs an ACL or a VLAN
        ActionHandleMgr isolate = (ActionHandleMgr) DynamicRegister.getObject("uam_isolateUser");
        assertEquals(1, isolate.actionHandle(action("uamOnlineId", String.valueOf(plain)), "admin").getState());
    }

    @Test
    public void filtersOnlineUsersByNamesWithQuoteOrBackslash()
    {
        OnlineMgr mgr = TestContext.bean("acmOnlineMgr");
        String prefix = TestContext.unique("fq");
        long userId = System.nanoTime() & 0xFFFFFFFL;
        online(prefix + "ann", userId, 0x7F000001L, 0);
        online(prefix + "\\ann", userId + 1, 0x7F000001L, 0);
        online(prefix + "o'brien", userId + 2, 0x7F000001L, 0);
        // a domain user name and a name with a quote, as the host's search filter gives them: each finds its own row
        for (String name : new String[] {prefix + "\\ann", prefix + "o'brien"})
        {
            QueryCondition[] filters = {new QueryCondition(), new QueryCondition(), new QueryCondition()};
            filters[0].addEqual("userName", name);
            filters[1].addLike("userName", name);
            filters[2].addIn("userName", new Object[] {name});
            for (QueryCondition filter : filters)
            {
                OnLineQueryCondition condition = new OnLineQueryCondition();
                condition.setExtendFilter(filter);
                List<?> rows = mgr.queryList(condition, null).getData();
                assertEquals(name, 1, rows.size());
                assertEquals(name, ((Online) rows.get(0)).getUserName());
            }
        }
    }

    @Test
    public void reportsAKickoffThatTheAccessServerCannotCarryOut()
    {
        // without the policy server (EAD_USED_SERVICE 0) the access server is the only one to kick off: a user on an
        // address where no access device is known cannot be kicked off, and is counted as a failure
        final OnlineMgr mgr = TestContext.bean("acmOnlineMgr");
        long nasIp = 0xC0000200L + (System.nanoTime() & 0xFF);
        final Online lost = mgr.queryOnlineById(online(TestContext.unique("nd"), System.nanoTime() & 0xFFFFFFFL,
            nasIp, 0));
        assertKickoffRefused(mgr, lost, 60300);
    }
}
