package com.h3c.imc.acm.usernotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.UserNotify;
import com.h3c.imc.acm.entity.UserNotifyAcmUser;
import com.h3c.imc.acm.entity.UserNotifyGroup;
import com.h3c.imc.acm.usernotify.func.UserNotifyMgr;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/**
 * User notices (J14): notices for user groups added, read, modified and deleted through acmUserNotifyMgr.
 */
public class UserNotifyMgrTest
{
    static UserGroup group(String name)
    {
        UserGroup group = new UserGroup();
        group.setName(name);
        TestContext.<UserGroupBaseMgr>bean("platUserGroupBaseMgr").addUserGroup(group, "admin", "127.0.0.1");
        return group;
    }

    static UserNotify notice(String name)
    {
        UserNotify n = new UserNotify();
        n.setNotifyName(name);
        n.setMessage("Maintenance tonight");
        n.setUserType(UserNotify.USER_TYPE_2);
        n.setValidTime(new Date());
        n.setInvalidTime(new Date(System.currentTimeMillis() + 86400000L));
        n.setCreateTime(new Date());
        n.setUserGroupList(new HashSet<UserNotifyGroup>());
        n.setAcmUserList(new HashSet<UserNotifyAcmUser>());
        return n;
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
    public void addsModifiesAndDeletesNoticesForUserGroups()
    {
        final UserNotifyMgr mgr = TestContext.bean("acmUserNotifyMgr");
        String name = TestContext.unique("notice");
        UserGroup g1 = group(name + "g1");
        UserGroup g2 = group(name + "g2");
        UserNotify a = notice(name + "a");
        mgr.addUserNotify(a, Arrays.asList(g1, g2));
        UserNotify b = notice(name + "b");
        mgr.addUserNotify(b, Collections.singletonList(g2));

        assertTrue(mgr.isExistNotifyName(name + "a"));
        assertEquals(2, mgr.queryUserGroup(a.getId()).size());
        assertEquals("Maintenance tonight", mgr.queryUserNotifyById(b.getId()).getMessage());

        // a group that is gone is refused
        final UserGroup gone = new UserGroup();
        gone.setId(-99L);
        gone.setName("gone");
        assertEquals(60113, code(new Runnable()
        {
            public void run()
            {
                mgr.addUserNotify(notice("x" + System.nanoTime()), Collections.singletonList(gone));
            }
        }));

        UserNotify read = mgr.queryUserNotifyById(a.getId());
        read.setMessage("Maintenance moved");
        mgr.modifyUserNotify(read, Collections.singletonList(g1));
        List<UserGroup> groups = mgr.queryUserGroup(a.getId());
        assertEquals("Maintenance moved", mgr.queryUserNotifyById(a.getId()).getMessage());
        // the group left out is no longer mapped
        assertEquals(1, groups.size());
        assertEquals(g1.getId(), groups.get(0).getId());

        final UserNotify deleted = mgr.queryUserNotifyById(b.getId());
        mgr.deleteUserNotify(deleted);
        assertFalse(mgr.isExists(b.getId()));
        assertEquals(60204, code(new Runnable()
        {
            public void run()
            {
                mgr.deleteUserNotify(deleted);
            }
        }));
    }
}
