/*
 * Reads the configuration with id 1, saves it back unchanged and reads it again. It then checks
 * that id -5 can be neither read nor saved. The configuration with id 1 must exist beforehand,
 * because the test does not create one.
 */
package com.h3c.imc.acm.antiProxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.antiProxy.func.AntiProxyConfigMgr;
import com.h3c.imc.acm.entity.AntiProxyConfig;

import org.junit.Test;

/**
 * Anti-proxy settings: the shipped configuration read and saved through acmAntiProxyConfigMgr.
 */
public class AntiProxyConfigMgrTest
{
    @Test
    public void readsAndSavesTheShippedConfigurationOnly()
    {
        AntiProxyConfigMgr mgr = TestContext.bean("acmAntiProxyConfigMgr");
        AntiProxyConfig config = mgr.queryAntiProxyConfigById(1L);
        assertNotNull(config);
        // Saving what was just read must succeed and keep id 1.
        mgr.modifyAntiProxyConfig(config);
        assertEquals(Long.valueOf(1L), mgr.queryAntiProxyConfigById(1L).getConfigId());

        // a configuration that does not exist is neither read nor saved
        assertNull(mgr.queryAntiProxyConfigById(-5L));
        AntiProxyConfig missing = new AntiProxyConfig();
        missing.setConfigId(-5L);
        try
        {
            // Saving a configuration whose id is not stored raises 65305 instead of creating it,
            // and the final null read confirms this.
            mgr.modifyAntiProxyConfig(missing);
            fail("a missing configuration was saved");
        }
        catch (AcmException e)
        {
            assertEquals(65305, e.getErrorCode());
        }
        assertNull(mgr.queryAntiProxyConfigById(-5L));
    }
}
