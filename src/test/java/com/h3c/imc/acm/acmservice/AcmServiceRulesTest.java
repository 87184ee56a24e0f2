/*
 * Exercises the refusals acmServiceMgr applies before writing a service. Each service is built
 * with AcmServiceMgrTest.service, and each error code is read with AcmServiceMgrTest.code. One
 * test points a strategy or the template at a rule, area or fee id that is expected not to exist.
 * The other renames one stored service to another's name and modifies a service whose id is
 * absent. Each refusal is checked by its code, and then the test checks that nothing was written
 * or renamed.
 */
package com.h3c.imc.acm.acmservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.entity.AcmServiceTemplate;

import org.junit.Test;

/**
 * The checks that a service passes before it is written: every condition it names must exist, and names stay
 * unique across modifications.
 */
public class AcmServiceRulesTest
{
    /**
     * JUnit makes a new instance for each test method, so each test fetches the bean when its
     * instance is built.
     */
    private final AcmServiceMgr mgr = TestContext.bean("acmServiceMgr");

    private int addRefused(final AcmServiceTemplate service)
    {
        return AcmServiceMgrTest.code(new Runnable()
        {
            public void run()
            {
                mgr.addAcmServiceTemplate(service, "admin", "127.0.0.1");
            }
        });
    }

    @Test
    public void refusesServicesNamingConditionsThatDoNotExist()
    {
        AcmServiceTemplate noRule = AcmServiceMgrTest.service(TestContext.unique("nr"));
        // The single default strategy is taken from the set, and 987654321 is used as an id
        // expected to match nothing.
        noRule.getAcmServiceStrategys().iterator().next().setAccessRuleId(987654321L);
        AcmServiceTemplate noArea = AcmServiceMgrTest.service(TestContext.unique("na"));
        noArea.getAcmServiceStrategys().iterator().next().setAccessAreaStrategyId(987654321L);
        AcmServiceTemplate noFee = AcmServiceMgrTest.service(TestContext.unique("nf"));
        noFee.setFeeStrategyId(987654321L);

        // Each missing reference has its own code: 60126 for a rule, 60004 for an area and 62600
        // for a fee.
        assertEquals(60126, addRefused(noRule));
        assertEquals(60004, addRefused(noArea));
        assertEquals(62600, addRefused(noFee));
        // A refused add leaves no service of that name behind.
        assertNull(mgr.queryServiceByName(noRule.getServiceTemplateName()));
    }

    @Test
    public void aModificationKeepsNamesUnique()
    {
        String taken = TestContext.unique("taken");
        mgr.addAcmServiceTemplate(AcmServiceMgrTest.service(taken), "admin", "127.0.0.1");
        String own = TestContext.unique("own");
        mgr.addAcmServiceTemplate(AcmServiceMgrTest.service(own), "admin", "127.0.0.1");

        // Reading by id gives a stored service with its own id, so the modify below renames an
        // existing service rather than adding one.
        final AcmServiceTemplate renamed = mgr.queryAcmServiceTemplateById(
            mgr.queryServiceByName(own).getServiceTemplateId());
        renamed.setServiceTemplateName(taken);
        assertEquals(60101, AcmServiceMgrTest.code(new Runnable()
        {
            public void run()
            {
                mgr.modifyAcmServiceTemplate(renamed, "admin", "127.0.0.1");
            }
        }));
        final AcmServiceTemplate missing = AcmServiceMgrTest.service(TestContext.unique("miss"));
        // This id is expected to match no stored service, so the modify has nothing to change.
        missing.setServiceTemplateId(987654321L);
        assertEquals(60102, AcmServiceMgrTest.code(new Runnable()
        {
            public void run()
            {
                mgr.modifyAcmServiceTemplate(missing, "admin", "127.0.0.1");
            }
        }));
        // Neither refused modify renamed the stored service.
        assertEquals(own, mgr.queryServiceByName(own).getServiceTemplateName());
    }
}
