/*
 * Exercises the BYOD managers taken from the test context. Password items and user groups are made
 * first, and each policy ties one item to one group. Each refused case must throw AcmException
 * with the code the test names. All names come from TestContext.unique, so a taken-name refusal
 * happens only where the test reuses p1's name on purpose. In the first test the order of steps
 * matters: item1 can be deleted only after the policy using it is gone, and deleting p1 a second
 * time must then fail.
 */
package com.h3c.imc.byodFastDeploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.byodFastDeploy.byodclient.func.ByodClientMgr;
import com.h3c.imc.byodFastDeploy.byodpolicy.func.ByodPolicyMgr;
import com.h3c.imc.byodFastDeploy.conftemplate.func.ByodItemMgr;
import com.h3c.imc.byodFastDeploy.entity.ByodClient;
import com.h3c.imc.byodFastDeploy.entity.ByodItem;
import com.h3c.imc.byodFastDeploy.entity.ByodPolicy;
import com.h3c.imc.byodFastDeploy.entity.ByodPolicyUserGroup;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;

import java.util.ArrayList;

import org.junit.Test;

/**
 * BYOD configuration items and the policies that bind them to user groups, as the host's pages add, read and delete
 * them.
 */
public class ByodPolicyMgrTest
{
    /**
     * Passes only when the call throws AcmException with exactly this code. A normal return fails
     * the test through fail, and any other exception leaves the test. Because Runnable cannot
     * throw checked exceptions, AcmException must be unchecked for these lambdas to compile.
     */
    private static void refused(int code, Runnable call)
    {
        try
        {
            call.run();
            fail("expected AcmException " + code);
        }
        catch (AcmException e)
        {
            assertEquals(code, e.getErrorCode());
        }
    }

    /** A password item enabled on no platform: it needs no template file. */
    private static ByodItem passwordItem(ByodItemMgr items)
    {
        ByodItem item = new ByodItem();
        item.setName(TestContext.unique("pwd"));
        item.setType(ByodItem.TYPE_PASSWORD);
        item.setIfAndroid(false);
        item.setIfIOS(false);
        item.setIfWindows(false);
        // The two nulls stand where the iOS and Android details go; since every platform flag
        // above is false, the item carries neither.
        items.addByodItemPassword(item, null, null);
        // The same object is returned, and later steps rely on the manager having set its id.
        return item;
    }

    private static Long group(String name)
    {
        UserGroupBaseMgr groups = TestContext.bean("platUserGroupBaseMgr");
        UserGroup group = new UserGroup();
        group.setName(name);
        // The user name and address are the operator values handed to the platform manager. The
        // new group's id is read back from the same object.
        groups.addUserGroup(group, "admin", "127.0.0.1");
        return group.getId();
    }

    private static ByodPolicy policy(String name, ByodItem item, Long groupId)
    {
        ByodPolicy policy = new ByodPolicy();
        policy.setName(name);
        policy.getByodItems().add(item);
        // Each policy gets exactly one group link, which points back at its policy. The display
        // name comes from the id, so id 42 gives "g42".
        ByodPolicyUserGroup link = new ByodPolicyUserGroup();
        link.setUserGroupId(groupId);
        link.setUserGroupName("g" + groupId);
        link.setByodPolicy(policy);
        policy.getByodPolicyUserGroups().add(link);
        return policy;
    }

    @Test
    public void addsQueriesRefusesAndDeletesPolicies()
    {
        final ByodItemMgr items = TestContext.bean("byodItemMgr");
        final ByodPolicyMgr policies = TestContext.bean("byodPolicyMgr");
        final ByodItem item1 = passwordItem(items);
        ByodItem item2 = passwordItem(items);
        final Long group1 = group(TestContext.unique("bg"));
        Long group2 = group(TestContext.unique("bg"));

        final ByodPolicy p1 = policy(TestContext.unique("bp"), item1, group1);
        ByodPolicy p2 = policy(TestContext.unique("bp"), item2, group2);
        policies.addByodPolicy(p1, new ArrayList<AcmUser>());
        policies.addByodPolicy(p2, new ArrayList<AcmUser>());

        ByodPolicy read = policies.queryById(p2.getId());
        assertEquals(p2.getName(), read.getName());
        assertEquals(item2.getId(), read.getByodItems().iterator().next().getId());
        // The set holds group ids, so finding group1 shows that p1's link was stored.
        assertTrue(policies.queryAllUsedUserGroup().contains(group1));
        assertTrue(policies.isExistsByItemId(item1.getId()));

        // a taken policy name, a group that another policy holds, an item that a policy uses, no item at all
        refused(67503, () -> policies.addByodPolicy(policy(p1.getName(), item1, group(TestContext.unique("bg"))),
            new ArrayList<AcmUser>()));
        refused(67504, () -> policies.addByodPolicy(policy(TestContext.unique("bp"), item1, group1),
            new ArrayList<AcmUser>()));
        refused(67512, () -> items.delete(item1));
        // The policy is built with item1 and then emptied, with a fresh group and name. That way
        // the missing-item check is the only one that can refuse it.
        ByodPolicy empty = policy(TestContext.unique("bp"), item1, group(TestContext.unique("bg")));
        empty.getByodItems().clear();
        refused(67509, () -> policies.addByodPolicy(empty, new ArrayList<AcmUser>()));

        // The policy is deleted through a freshly queried copy. After that item1 is no longer in
        // use, so the delete refused above now succeeds.
        policies.deleteByodPolicy(policies.queryById(p1.getId()));
        assertFalse(policies.isExistsById(p1.getId()));
        items.delete(item1);
        assertFalse(items.ifExistById(item1.getId()));
        // p1 still carries its old id, so a second delete is refused with its own code.
        refused(67506, () -> policies.deleteByodPolicy(p1));
    }

    @Test
    public void aNewPolicyGoesIntoItsItemsPolicySet()
    {
        ByodItem item = new ByodItem();
        ByodPolicy policy = new ByodPolicy();
        // Only the entities are involved here: add returning true shows that a new item's policy
        // set exists and does not yet hold the policy.
        assertTrue(item.getByodPolicy().add(policy));
        assertTrue(item.getByodPolicy().contains(policy));
    }

    @Test
    public void aClientConfigIsNotModifiedToTheOthersType()
    {
        final ByodClientMgr clients = TestContext.bean("byodClientMgr");
        // Each client gets a unique file name with its type's extension. Both are registered with
        // the same operator values.
        ByodClient android = new ByodClient(null, TestContext.unique("c") + ".apk", ByodClient.FILE_TYPE_ANDROID, null);
        final ByodClient windows = new ByodClient(null, TestContext.unique("c") + ".exe", ByodClient.FILE_TYPE_WINDOWS,
            null);
        clients.addByodClient(android, "admin", "127.0.0.1");
        clients.addByodClient(windows, "admin", "127.0.0.1");

        // The Windows client is switched to the Android type while an Android client exists, and
        // the manager must refuse that.
        windows.setType(ByodClient.FILE_TYPE_ANDROID);
        refused(67520, () -> clients.modifyByodClient(windows, "admin", "127.0.0.1"));
        // keeping its own type is no conflict
        android.setFileName(TestContext.unique("c") + ".apk");
        clients.modifyByodClient(android, "admin", "127.0.0.1");
        // Reading the client back by id shows that the new file name was stored.
        assertEquals(android.getFileName(), clients.queryByodClientById(android.getId()).getFileName());
        clients.deleteByodClient(android, "admin", "127.0.0.1");
        clients.deleteByodClient(windows, "admin", "127.0.0.1");
    }
}
