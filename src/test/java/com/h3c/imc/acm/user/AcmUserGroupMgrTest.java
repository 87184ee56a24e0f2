/*
 * Creates three service templates, turns auto-apply on, and checks the services bound to a group
 * after it is added, after a modify with another selection, and after a modify selecting a deleted
 * template. The selection travels in the group's extend info under "acmServTmpList" as the same
 * list objects the test holds, so flipping their selected flags changes what the next add or
 * modify sees. The finally block sets auto-apply to no, whatever its value was before.
 */
package com.h3c.imc.acm.user;

import static org.junit.Assert.assertEquals;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.acmservice.AcmServiceMgrTest;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.usergroupservice.func.UserGroupServiceMgr;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;
import com.h3c.imc.plat.usergroup.func.UserGroupMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * User groups with services applied automatically: the services selected on the host's user group pages are bound
 * to the group when it is added and rebound when it is modified; a service deleted meanwhile is not newly bound.
 */
public class AcmUserGroupMgrTest
{
    /**
     * Template ids are collected in list order so that results compare with assertEquals against
     * Arrays.asList.
     */
    private static List<Long> ids(List<AcmServiceTemplate> services)
    {
        List<Long> ids = new ArrayList<Long>();
        for (AcmServiceTemplate service : services)
        {
            ids.add(service.getServiceTemplateId());
        }
        return ids;
    }

    @Test
    public void bindsTheSelectedServicesWhenServicesApplyAutomatically()
    {
        ParameterMgr parameterMgr = TestContext.bean("acmParameterMgr");
        final UserGroupMgr mgr = TestContext.bean("acmUserGroupMgr");
        UserGroupBaseMgr groupMgr = TestContext.bean("platUserGroupBaseMgr");
        UserGroupServiceMgr bindings = TestContext.bean("acmUserGroupServiceMgr");
        final AcmServiceMgr serviceMgr = TestContext.bean("acmServiceMgr");
        final List<AcmServiceTemplate> services = new ArrayList<AcmServiceTemplate>();
        for (int i = 0; i < 3; i++)
        {
            String name = TestContext.unique("agsvc");
            serviceMgr.addAcmServiceTemplate(AcmServiceMgrTest.service(name), "admin", "127.0.0.1");
            services.add(serviceMgr.queryServiceByName(name));
        }
        Parameter auto = parameterMgr.queryParameterByName(Parameter.AUTO_APPLY_SERVICE);
        auto.setValue(Parameter.AUTO_APPLY_SERVICE_YES);
        parameterMgr.modifyParameter(auto);
        try
        {
            final UserGroup group = new UserGroup();
            group.setName(TestContext.unique("aggrp"));
            // The group holds this same list, so the setSelected calls below reach it without
            // putting it in again.
            group.getExtendInfo().put("acmServTmpList", services);
            services.get(0).setSelected(true);
            // The add goes through the platform group manager, yet with auto-apply on, template 0
            // is bound.
            groupMgr.addUserGroup(group, "admin", "127.0.0.1");
            assertEquals(Arrays.asList(services.get(0).getServiceTemplateId()),
                ids(bindings.queryAcmServTmpByUserGrpId(group.getId())));

            services.get(0).setSelected(false);
            services.get(1).setSelected(true);
            // Modify rebinds rather than adds: template 0 is dropped and only template 1 remains.
            mgr.modifyUserGroup(group, "admin", "127.0.0.1");
            assertEquals(Arrays.asList(services.get(1).getServiceTemplateId()),
                ids(bindings.queryAcmServTmpByUserGrpId(group.getId())));

            // Template 2 is deleted first and only then marked selected, so the next modify meets
            // a template that no longer exists.
            serviceMgr.deleteAcmServiceTemplate(serviceMgr.queryAcmServiceTemplateById(
                services.get(2).getServiceTemplateId()), "admin", "127.0.0.1");
            services.get(2).setSelected(true);
            // That modify fails with 60102.
            assertEquals(60102, AcmServiceMgrTest.code(new Runnable()
            {
                public void run()
                {
                    mgr.modifyUserGroup(group, "admin", "127.0.0.1");
                }
            }));
            // The failed modify leaves the binding as it was, still just template 1, even though
            // templates 1 and 2 are both marked selected.
            assertEquals(Arrays.asList(services.get(1).getServiceTemplateId()),
                ids(bindings.queryAcmServTmpByUserGrpId(group.getId())));
        }
        finally
        {
            auto.setValue(Parameter.AUTO_APPLY_SERVICE_NO);
            parameterMgr.modifyParameter(auto);
        }
    }
}
