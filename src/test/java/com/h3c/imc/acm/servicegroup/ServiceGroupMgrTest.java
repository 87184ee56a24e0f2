package com.h3c.imc.acm.servicegroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.acmservice.AcmServiceMgrTest;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.servicegroup.func.ServiceGroupMgr;

import org.junit.Test;

/**
 * Service groups (J3): a group is renamed, and when it is deleted its services fall back to the ungrouped group;
 * a missing group is refused.
 */
public class ServiceGroupMgrTest
{
    @Test
    public void deletingAGroupMovesItsServicesToUngrouped()
    {
        final ServiceGroupMgr mgr = TestContext.bean("acmServiceGroupMgr");
        AcmServiceMgr serviceMgr = TestContext.bean("acmServiceMgr");
        ServiceGroup group = new ServiceGroup();
        group.setName(TestContext.unique("grp"));
        mgr.addServiceGroup(group);
        String serviceName = TestContext.unique("gsvc");
        AcmServiceTemplate service = AcmServiceMgrTest.service(serviceName);
        service.setServiceGroupId(group.getId());
        serviceMgr.addAcmServiceTemplate(service, "admin", "127.0.0.1");
        assertEquals(group.getId(), serviceMgr.queryServiceByName(serviceName).getServiceGroupId());

        group = mgr.queryServiceGroupById(group.getId());
        group.setName(group.getName() + "x");
        mgr.modifyServiceGroup(group);
        assertEquals(group.getName(), mgr.queryServiceGroupNameById(group.getId()));

        mgr.delelteServiceGroup(group);
        assertNull(mgr.queryServiceGroupById(group.getId()));
        assertEquals(ServiceGroup.INIT_UNGROUP_ID, serviceMgr.queryServiceByName(serviceName).getServiceGroupId());

        for (final ServiceGroup missing : new ServiceGroup[] {null, group})
        {
            try
            {
                mgr.modifyServiceGroup(missing);
                fail("modified a missing group");
            }
            catch (AcmException e)
            {
                assertEquals(61700, e.getErrorCode());
            }
        }
    }
}
