/*
 * Builds pre-registrations of types 1 and 4 sharing one unique name prefix, then lists them,
 * registers one guest as an access user, checks refusals and deletes one. register() inserts the
 * host's pre-user row first because the registration stores that row's id as platUserId. manager()
 * adds the guest manager that the access user names, and accessUser and platUser build the
 * entities that singleregist consumes. Because of the shared prefix, queries by name see only this
 * run's rows.
 */
package com.h3c.imc.acm.preregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.PregisterUser;
import com.h3c.imc.acm.entity.PregisterUserQueryCondition;
import com.h3c.imc.acm.preregister.func.PregisterUserMgr;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.usr.entity.PreUser;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.preuser.func.PreUserMgr;
import com.h3c.imc.usr.user.func.UserBasicMgr;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Guests and pre-registered users: registrations that the self-service pages made, listed, registered as access
 * users and deleted through acmPregisterUserMgr.
 */
public class PregisterUserMgrTest
{
    /** A registration as the self-service page stores it, with the host's pre-user it made first. */
    static PregisterUser register(String name, int type)
    {
        JdbcTemplate jdbc = new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
        // The certification "ID" plus the name is different for each registration, so the select
        // that follows finds exactly this row.
        jdbc.update("insert into TBL_PRE_USER (USER_NAME, CERTIFICATION, EMAIL, USER_CREATE_TIME) values (?, ?, ?, now())",
                "Person " + name, "ID" + name, name + "@example.com");
        Long preUserId = jdbc.queryForObject("select USER_ID from TBL_PRE_USER where CERTIFICATION = ?", Long.class,
                "ID" + name);
        PregisterUser p = new PregisterUser();
        p.setUserName(name);
        p.setFullName("Person " + name);
        // Stored encrypted; after singleregist the access user's password decrypts to the same
        // "Secret1".
        p.setPassword(FuncUtil.encryptData("Secret1"));
        p.setPlatUserId(preUserId);
        p.setUserType(type);
        p.setCreateTime(new Date());
        TestContext.<PregisterUserMgr>bean("acmPregisterUserMgr").addPregisterUser(p);
        return p;
    }

    /** The guest as the register page fills it in, under the manager that the registration names. */
    static AcmUser accessUser(PregisterUser p, Long managerId)
    {
        AcmUser user = new AcmUser();
        // No password is set here, so the password checked on the created user can only come from
        // the registration.
        user.setUserName(p.getUserName());
        user.setUserType(4);
        user.setGuestManagerId(managerId);
        user.setStatus(AcmUser.USER_STATUS_NORMAL);
        return user;
    }

    /** A guest manager, added as a pre-created account (which takes no licence). */
    static Long manager(String name)
    {
        User plat = new User();
        plat.setUserName("Manager " + name);
        plat.setCertification("MID" + name);
        TestContext.<UserBasicMgr>bean("platUserBaseMgr").addBasicUser(plat);
        AcmUser user = new AcmUser();
        user.setUserName(name);
        user.setUserPassword("Secret1");
        user.setPlatUserId(plat.getId());
        user.setStatus(AcmUser.USER_STATUS_PRE_ADD);
        user.setIfManageGuest(AcmUser.MANAGE_TYPE_GUEST_MANAGER);
        TestContext.<AcmUserMgr>bean("acmUserMgr").addAcmUser(user, new HashSet<AcmServiceTemplate>(), "admin",
                "127.0.0.1");
        // The user id is filled in by addAcmUser.
        return user.getUserId();
    }

    static User platUser(PregisterUser p)
    {
        User user = new User();
        user.setUserName(p.getFullName());
        // Same certification as the pre-user row that register inserted for this name.
        user.setCertification("ID" + p.getUserName());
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
        return 0;
    }

    @Test
    public void listsRegistersAndDeletesPreRegistrations()
    {
        final PregisterUserMgr mgr = TestContext.bean("acmPregisterUserMgr");
        PreUserMgr preUsers = TestContext.bean("platPreUserMgr");
        AcmUserMgr users = TestContext.bean("acmUserMgr");
        String name = TestContext.unique("pre");
        final Long managerId = manager(name + "m");
        final PregisterUser user = register(name + "u", 1);
        register(name + "v", 1);
        final PregisterUser guest1 = register(name + "g1", 4);
        PregisterUser guest2 = register(name + "g2", 4);

        // a name registered already is refused
        assertEquals(62403, code(new Runnable()
        {
            public void run()
            {
                PregisterUser again = new PregisterUser();
                // Only the name is set, and that is enough to trigger the duplicate-name refusal.
                again.setUserName(guest1.getUserName());
                mgr.addPregisterUser(again);
            }
        }));

        PregisterUserQueryCondition query = new PregisterUserQueryCondition();
        query.setUsername(name);
        // users only, sorted as asked
        assertEquals(2, mgr.queryByCondition(query, "userName", true).getData().size());
        assertEquals(name + "u", mgr.queryByCondition(query, "userName", true).getData().get(0).getUserName());
        // Descending order puts the "v" registration first.
        assertEquals(name + "v", mgr.queryByCondition(query, "userName", false).getData().get(0).getUserName());
        List<String> all = new ArrayList<String>();
        for (PregisterUser p : mgr.queryAllPregisterUser("userName", true).getData())
        {
            all.add(p.getUserName());
        }
        // In the full ascending list, the "u" registration must sit directly before the "v" one.
        assertEquals(all.indexOf(name + "v") - 1, all.indexOf(name + "u"));
        // exists accepts a user name here and a user id further down.
        assertTrue(mgr.exists(name + "g2"));

        // a guest becomes an access user with the password of the registration; the registration and pre-user go
        final PreUser preUser = preUsers.queryPreUserInfoById(guest1.getPlatUserId());
        mgr.singleregist(guest1, preUser, accessUser(guest1, managerId), platUser(guest1), "admin", "127.0.0.1");
        AcmUser made = users.queryAcmUserByName(guest1.getUserName());
        assertNotNull(made);
        assertEquals("Secret1", FuncUtil.decryptData(made.getUserPassword()));
        assertFalse(mgr.exists(guest1.getUserId()));
        assertEquals(null, preUsers.queryPreUserInfoById(guest1.getPlatUserId()));

        // a second registration of that account and an unusable bound IP are refused
        final PregisterUser same = new PregisterUser();
        same.setUserName(guest2.getUserName());
        // The access user built from guest1 carries the name of the account just created, so this
        // second registration of it is refused with 61306.
        assertEquals(61306, code(new Runnable()
        {
            public void run()
            {
                mgr.singleregist(same, preUser, accessUser(guest1, managerId), platUser(guest1), "admin", "127.0.0.1");
            }
        }));
        // Reads the registration again so the calls below use its stored state.
        final PregisterUser second = mgr.queryPregisterUserById(guest2.getUserId());
        assertEquals(61314, code(new Runnable()
        {
            public void run()
            {
                AcmUser bad = accessUser(second, managerId);
                // An octet of 300 makes the address unusable; no pre-user is passed this time.
                bad.setIpV4("10.0.0.300");
                mgr.singleregist(second, null, bad, platUser(second), "admin", "127.0.0.1");
            }
        }));
        // The failed registration leaves the pre-registration in place.
        assertTrue(mgr.exists(second.getUserId()));

        mgr.deletePregisterUser(second);
        assertFalse(mgr.exists(name + "g2"));
        // Deleting it again is refused with its own code.
        assertEquals(61301, code(new Runnable()
        {
            public void run()
            {
                mgr.deletePregisterUser(second);
            }
        }));
        // The type-1 registration is untouched by the guest registrations and deletions above.
        assertTrue(mgr.exists(user.getUserId()));
    }
}
