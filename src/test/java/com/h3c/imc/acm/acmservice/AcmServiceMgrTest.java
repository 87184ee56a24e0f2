package com.h3c.imc.acm.acmservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AcmServiceStrategy;
import com.h3c.imc.acm.entity.AcmServiceTemplate;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Access services: service templates added, modified, queried and deleted through acmServiceMgr.
 */
public class AcmServiceMgrTest
{
    /** A service as the page builds it: one default strategy that uses no condition. */
    public static AcmServiceTemplate service(String name)
    {
        AcmServiceTemplate t = new AcmServiceTemplate();
        t.setServiceTemplateName(name);
        t.setServiceSuffix("Corp");
        t.setStatus(AcmServiceTemplate.STATUS_NORMAL);
        AcmServiceStrategy s = new AcmServiceStrategy();
        s.setInOuterPolicyId(-1L);
        s.setPriority(0);
        // The strategy points back at its template, and the template holds the set, so both sides
        // of the link are filled before the add.
        s.setAcmServiceTemplate(t);
        Set<AcmServiceStrategy> set = new HashSet<AcmServiceStrategy>();
        set.add(s);
        t.setAcmServiceStrategys(set);
        return t;
    }

    public static int code(Runnable r)
    {
        try
        {
            r.run();
        }
        catch (AcmException e)
        {
            // The code is returned so that the caller can assert which refusal happened.
            return e.getErrorCode();
        }
        fail("no AcmException");
        // This line is never reached, because fail throws, but the compiler still needs a return
        // here.
        return 0;
    }

    @Test
    public void addsModifiesQueriesAndDeletesServices()
    {
        final AcmServiceMgr mgr = TestContext.bean("acmServiceMgr");
        final String name1 = TestContext.unique("svc");
        String name2 = TestContext.unique("svc");
        mgr.addAcmServiceTemplate(service(name1), "admin", "127.0.0.1");
        mgr.addAcmServiceTemplate(service(name2), "admin", "127.0.0.1");

        AcmServiceTemplate read1 = mgr.queryServiceByName(name1);
        AcmServiceTemplate read2 = mgr.queryServiceByName(name2);
        // The suffix was set as "Corp", and the stored one is expected in lower case.
        assertEquals("corp", read1.getServiceSuffix());
        // No service group was set, so group 1 is what the add is expected to assign.
        assertEquals(Long.valueOf(1L), read2.getServiceGroupId());
        assertTrue(mgr.queryAllAcmServTmpName().containsValue(name2));

        AcmServiceTemplate byId = mgr.queryAcmServiceTemplateById(read1.getServiceTemplateId());
        // The copy read by id is changed and saved, so the description must survive a full modify
        // round trip.
        byId.setDescription("changed");
        mgr.modifyAcmServiceTemplate(byId, "admin", "127.0.0.1");
        assertEquals("changed", mgr.queryAcmServiceTemplateById(read1.getServiceTemplateId()).getDescription());

        // a second service of the same name is refused
        assertEquals(60101, code(new Runnable()
        {
            public void run()
            {
                mgr.addAcmServiceTemplate(service(name1), "admin", "127.0.0.1");
            }
        }));

        final AcmServiceTemplate gone = mgr.queryAcmServiceTemplateById(read2.getServiceTemplateId());
        mgr.deleteAcmServiceTemplate(gone, "admin", "127.0.0.1");
        // After the deletion the name is gone from the name map, and reading by the old id raises
        // 60102.
        assertFalse(mgr.queryAllAcmServTmpName().containsValue(name2));
        assertEquals(60102, code(new Runnable()
        {
            public void run()
            {
                mgr.queryAcmServiceTemplateById(gone.getServiceTemplateId());
            }
        }));
    }
}
