/*
 * Creates access users through the platform user manager and acmUserMgr, then puts them on and
 * takes them off the blacklist through acmBlackListMgr. The first test covers single and batch
 * adds, reads by user and by id, name search, refusals and the two ways to remove an entry. The
 * second inserts an online record for one user and checks the per-type counts and the messages the
 * policyServerStandIn bean has received. The third runs the host's two blacklist actions through
 * DynamicRegister with no user and checks the state they end in.
 */
package com.h3c.imc.acm.blacklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.stub.PolicyServerStandIn;
import com.h3c.imc.acm.blacklist.func.BlackListMgr;
import com.h3c.imc.acm.common.Message;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.BlackList;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.common.DynamicRegister;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.rf.entity.RFAction;
import com.h3c.imc.rf.entity.RFActionPara;
import com.h3c.imc.rf.func.ActionHandleMgr;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.user.func.UserBasicMgr;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Blacklist: access users put on and taken off the blacklist through acmBlackListMgr.
 */
public class BlackListMgrTest
{
    /** An access user (pre-created, so no licence is asked), added as the user pages add it. */
    static AcmUser user()
    {
        // Each access user is linked to its own platform user, so one with a unique name and
        // certification is added first and its id used.
        UserBasicMgr platMgr = TestContext.bean("platUserBaseMgr");
        User plat = new User();
        plat.setUserName(TestContext.unique("Person "));
        plat.setCertification(TestContext.unique("ID"));
        platMgr.addBasicUser(plat);
        AcmUser user = new AcmUser();
        user.setUserName(TestContext.unique("bl"));
        user.setUserPassword("Secret1");
        user.setPlatUserId(plat.getId());
        user.setStatus(AcmUser.USER_STATUS_PRE_ADD);
        AcmUserMgr userMgr = TestContext.bean("acmUserMgr");
        // No services are given, and the add fills in the user id that the tests read.
        userMgr.addAcmUser(user, new HashSet<AcmServiceTemplate>(), "admin", "127.0.0.1");
        return user;
    }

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
        // This line is never reached, because fail throws, but the compiler still needs a return
        // here.
        return 0;
    }

    @Test
    public void addsQueriesAndReleasesBlacklistedUsers()
    {
        final BlackListMgr mgr = TestContext.bean("acmBlackListMgr");
        final AcmUser user1 = user();
        AcmUser user2 = user();
        AcmUser user3 = user();
        mgr.addBlacklist(user1.getUserId(), "tried too often", "admin");
        // The batch add returns how many users it put on the list.
        assertEquals(2, mgr.addBlacklists(Arrays.asList(user2.getUserId(), user3.getUserId()), "batch", "admin"));

        assertTrue(mgr.isBlacklist(user1.getUserId()));
        BlackList read = mgr.queryByUser(user2.getUserId());
        // An entry added through these calls is typed as added by an operator and keeps the
        // description it was given.
        assertEquals(BlackList.ADD_BY_OPERATOR, read.getType());
        assertEquals("batch", read.getDescription());
        assertEquals(user2.getUserId(), mgr.queryBlackListById(read.getId()).getUserId());

        Map<String, Object> search = new HashMap<String, Object>();
        search.put("name", user3.getUserName());
        ListResult<BlackList> list = mgr.queryList(search, 0, 10, "userName", true);
        assertEquals(1L, list.getRowCount());
        assertEquals(user3.getUserName(), list.getData().get(0).getUserName());
        // part of a name finds the user too
        search.put("name", user3.getUserName().substring(2));
        assertEquals(1L, mgr.queryList(search, 0, 10, "userName", true).getRowCount());

        // a user already on the list is refused, and so is one that does not exist
        assertEquals(61454, code(new Runnable()
        {
            public void run()
            {
                // An already listed user is refused with 61454, and an id of -1, which no user
                // has, is refused with 61452.
                mgr.addBlacklist(user1.getUserId(), "again", "admin");
            }
        }));
        assertEquals(61452, code(new Runnable()
        {
            public void run()
            {
                mgr.addBlacklist(-1L, "nobody", "admin");
            }
        }));

        // releaseBlacklist takes a user id, while deleteBlacklist takes the entry read earlier;
        // both remove a user, and user3 stays listed.
        mgr.releaseBlacklist(user1.getUserId());
        mgr.deleteBlacklist(read);
        assertFalse(mgr.isBlacklist(user1.getUserId()));
        assertFalse(mgr.isBlacklist(user2.getUserId()));
        assertTrue(mgr.isBlacklist(user3.getUserId()));
        assertEquals(61453, code(new Runnable()
        {
            public void run()
            {
                // Releasing a user who is no longer listed raises 61453.
                mgr.releaseBlacklist(user1.getUserId());
            }
        }));
    }

    @Test
    public void tellsThePolicyServerOfOnlineUsersAndCountsByType()
    {
        BlackListMgr mgr = TestContext.bean("acmBlackListMgr");
        PolicyServerStandIn policyServer = TestContext.bean("policyServerStandIn");
        AcmUser online = user();
        AcmUser offline = user();
        // the user is online through a non-standard client, as the access server records it
        JdbcTemplate jdbc = new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
        // The online record carries the event sequence "EV" plus the user id, with protocol type
        // 0, and the notice below must include that sequence.
        jdbc.update("INSERT INTO TBL_ONLINE (USER_ID, USER_NAME, EVENT_SEQ_ID, PROTOCOL_TYPE, BEGIN_TIME)"
            + " VALUES (?,?,?,0,NOW())", online.getUserId(), online.getUserName(), "EV" + online.getUserId());
        Map<Integer, Long> before = mgr.queryBlackByType(null);
        // The messages received so far are counted first, so only messages sent by this test are
        // checked.
        int sent = policyServer.getReceived().size();

        mgr.addBlacklist(online.getUserId(), "online", "admin");
        mgr.addBlacklist(offline.getUserId(), "offline", "admin");
        // Only the online user produces a message; the offline one is listed without one.
        assertEquals(sent + 1, policyServer.getReceived().size());
        Message notice = policyServer.getReceived().get(sent);
        assertEquals(64, notice.getMsgType());
        // The event sequence appears as element text in the message data.
        assertTrue(notice.getMsgData().contains(">EV" + online.getUserId() + "<"));
        Map<Integer, Long> after = mgr.queryBlackByType(null);
        // Both adds count as added by an operator, and the count of fee-added entries does not
        // change.
        assertEquals(before.get(BlackList.ADD_BY_OPERATOR) + 2, after.get(BlackList.ADD_BY_OPERATOR).longValue());
        assertEquals(before.get(BlackList.ADD_BY_FEE), after.get(BlackList.ADD_BY_FEE));

        mgr.deleteByUser(online.getUserId());
        // Removing the online user sends the next message, of type 66.
        assertEquals(66, policyServer.getReceived().get(sent + 1).getMsgType());
        assertFalse(mgr.isBlacklist(online.getUserId()));
    }

    @Test
    public void refusesBlacklistActionsWithoutAUser()
    {
        // the host's blacklist actions, given only a reason, end with state 1
        TestContext.bean("uamDynamicRegister");
        // The action carries only the rfEventDesc reason and no user, and it goes to both handlers
        // registered under the keys below.
        RFAction action = new RFAction();
        action.setParas(new HashSet<RFActionPara>());
        RFActionPara reason = new RFActionPara();
        reason.setName("rfEventDesc");
        reason.setValue("tried too often");
        action.getParas().add(reason);
        for (String key : new String[] {"uam_addtoblacklist", "uam_deletefromblacklist"})
        {
            // The key is the assertion message, so a failure names the handler that did not end
            // with state 1.
            assertEquals(key, 1, ((ActionHandleMgr) DynamicRegister.getObject(key)).actionHandle(action, "admin")
                .getState());
        }
    }
}
