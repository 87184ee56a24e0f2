/*
 * Checks that a service template named by a user type cannot be deleted while that link exists. A
 * template is created, a user type with an SSID is inserted, and a sub record ties the type to the
 * template. The lookups by type are checked, and a delete of the template must raise AcmException
 * with code 60103. Once the sub record and then the type are removed, the same delete succeeds and
 * the template is gone.
 */
package com.h3c.imc.acm.syncacmuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.acmservice.AcmServiceMgrTest;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.UserTypeService;
import com.h3c.imc.acm.entity.UserTypeServiceSub;
import com.h3c.imc.acm.syncacmuser.func.UserTypeServiceMgr;

import java.util.Collections;

import org.junit.Test;

/**
 * Services by user type: a user type names its SSID and its services; a service that a user type names cannot
 * be deleted until the type lets it go.
 */
public class UserTypeServiceMgrTest
{
    @Test
    public void aUserTypeHoldsItsServicesAgainstDeletion()
    {
        UserTypeServiceMgr mgr = TestContext.bean("acmUserTypeServiceMgr");
        AcmServiceMgr serviceMgr = TestContext.bean("acmServiceMgr");
        String serviceName = TestContext.unique("tsvc");
        // Reading back by name yields the template id that the sub record below points at.
        serviceMgr.addAcmServiceTemplate(AcmServiceMgrTest.service(serviceName), "admin", "127.0.0.1");
        AcmServiceTemplate service = serviceMgr.queryServiceByName(serviceName);

        String type = TestContext.unique("type");
        UserTypeService typeService = new UserTypeService();
        typeService.setCustomType(type);
        typeService.setWlanSsid("staff");
        mgr.insertUserTypeService(typeService);
        UserTypeServiceSub sub = new UserTypeServiceSub();
        sub.setCustomType(type);
        sub.setServiceTemplateId(service.getServiceTemplateId());
        // This sub row alone links type and template; without it the delete attempt below would
        // not be refused.
        mgr.insertUserTypeServiceSub(sub);

        assertTrue(mgr.isExists(type));
        assertEquals("staff", mgr.querySsidByUserType(type));
        // Only one sub row exists for this type, so the id list is exactly that one template id.
        assertEquals(Collections.singletonList(service.getServiceTemplateId()), mgr.queryIdByUserType(type));
        try
        {
            serviceMgr.deleteAcmServiceTemplate(serviceMgr.queryAcmServiceTemplateById(service.getServiceTemplateId()),
                "admin", "127.0.0.1");
            fail("deleted a service that a user type names");
        }
        catch (AcmException e)
        {
            assertEquals(60103, e.getErrorCode());
        }

        // The sub rows go before the type, and both go before the second delete, so by then
        // nothing names the template.
        mgr.deleteUserTypeServiceSub(type);
        mgr.deleteUserTypeService(type);
        assertFalse(mgr.isExists(type));
        serviceMgr.deleteAcmServiceTemplate(serviceMgr.queryAcmServiceTemplateById(service.getServiceTemplateId()),
            "admin", "127.0.0.1");
        // Querying a deleted id yields null, which confirms the delete went through.
        assertNull(serviceMgr.queryServiceById(service.getServiceTemplateId()));
    }
}
