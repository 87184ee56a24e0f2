/*
 * Binds services to a user group and reads the bindings back both by group and by service. The
 * test makes a group through the host's group manager and two unique templates, binds both,
 * rebinds to the second only, and then deletes the group. After each step it checks the bindings
 * from both sides.
 */
package com.h3c.imc.acm.usergroupservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.acmservice.AcmServiceMgrTest;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.usergroupservice.func.UserGroupServiceMgr;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;

import org.junit.Test;

/**
 * Services by user group: services bound to a user group are read back both ways, rebinding replaces them,
 * and deleting the user group through the host drops its bindings.
 */
public class UserGroupServiceMgrTest
{
    @Test
    public void bindsServicesToAUserGroupUntilTheGroupIsDeleted()
    {
        UserGroupServiceMgr mgr = TestContext.bean("acmUserGroupServiceMgr");
        AcmServiceMgr serviceMgr = TestContext.bean("acmServiceMgr");
        UserGroupBaseMgr groupMgr = TestContext.bean("platUserGroupBaseMgr");
        UserGroup group = new UserGroup();
        group.setName(TestContext.unique("ugrp"));
        groupMgr.addUserGroup(group, "admin", "127.0.0.1");
        // Each template id is read back by name after the add, because the binding calls take ids.
        Long[] ids = new Long[2];
        for (int i = 0; i < ids.length; i++)
        {
            String name = TestContext.unique("ugsvc");
            serviceMgr.addAcmServiceTemplate(AcmServiceMgrTest.service(name), "admin", "127.0.0.1");
            ids[i] = serviceMgr.queryServiceByName(name).getServiceTemplateId();
        }

        mgr.addUserGroupService(group.getId(), ids);
        assertEquals(2, mgr.queryAcmServTmpByUserGrpId(group.getId()).size());
        // Seen from the service side, the first template lists the group.
        assertEquals(group.getName(), mgr.queryUserGrpByServTmpId(ids[0]).get(0).getName());

        // Rebinding replaces the whole set: after binding only ids[1], ids[0] no longer lists any
        // group.
        mgr.modifyUserGroupService(group.getId(), new Long[] {ids[1]});
        AcmServiceTemplate only = mgr.queryAcmServTmpByUserGrpId(group.getId()).get(0);
        assertEquals(ids[1], only.getServiceTemplateId());
        assertTrue(mgr.queryUserGrpByServTmpId(ids[0]).isEmpty());

        // The group is deleted through the host's group manager, not this one, and that delete
        // also clears its service bindings.
        groupMgr.deleteUserGroup(group, "admin", "127.0.0.1");
        assertTrue(mgr.queryAcmServTmpByUserGrpId(group.getId()).isEmpty());
    }
}
