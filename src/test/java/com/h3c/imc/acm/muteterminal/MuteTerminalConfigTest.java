/*
 * Exercises the mute-terminal configuration manager end to end. Two configurations whose MAC
 * ranges do not overlap share a prefix made for this run; they are added, then read back by
 * user-name prefix, by id and by configuration id, probed for overlap counts, and removed. The
 * helpers build unsaved entities, and the manager gives them the ids that later lookups and
 * removals use. The first removal must come before the overlap recount and the repeated removal;
 * the cameras configuration is removed last so the run leaves nothing behind.
 */
package com.h3c.imc.acm.muteterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.MuteTerminalConfig;
import com.h3c.imc.acm.entity.MuteTerminalMacInfo;
import com.h3c.imc.acm.muteterminal.func.MuteTerminalConfigMgr;

import org.junit.Test;

/**
 * Mute terminals: configurations of MAC ranges whose terminals get pre-created users.
 */
public class MuteTerminalConfigTest
{
    /**
     * Builds a detached MAC range that serves both as an overlap probe and as a configuration's
     * single range.
     */
    private static MuteTerminalMacInfo range(String start, String end)
    {
        MuteTerminalMacInfo info = new MuteTerminalMacInfo();
        info.setStartMacAddress(start);
        info.setEndMacAddress(end);
        return info;
    }

    /**
     * The user-name prefix is the name plus an underscore, which is the string later passed to
     * queryMuteTerminalConfigByUserNamePrefix. The range is linked to its configuration in both
     * directions before the add.
     */
    private static MuteTerminalConfig config(String name, String start, String end)
    {
        MuteTerminalConfig config = new MuteTerminalConfig();
        config.setName(name);
        config.setUserNamePrefix(name + "_");
        MuteTerminalMacInfo info = range(start, end);
        info.setMuteTerminalConfig(config);
        config.getMuteTerminalMacInfos().add(info);
        return config;
    }

    @Test
    public void configurationsWithMacRanges()
    {
        final MuteTerminalConfigMgr mgr = TestContext.bean("acmMuteTerminalConfigMgr");
        // A fresh 10-digit prefix for this run's ranges: xx-xx-xx-xx-xx-00 to -ff.
        String p = String.format("%010X", System.nanoTime() & 0xffffffffffL).replaceAll("(..)", "$1-");
        MuteTerminalConfig printers = config(TestContext.unique("Printers"), p + "10", p + "1F");
        MuteTerminalConfig cameras = config(TestContext.unique("Cameras"), p + "40", p + "4F");
        mgr.addMuteTerminalConfig(printers);
        mgr.addMuteTerminalConfig(cameras);
        assertEquals(printers.getId(), mgr.queryMuteTerminalConfigByUserNamePrefix(printers.getName() + "_").getId());
        assertNotNull(mgr.queryMuteTerminalConfigById(cameras.getId()).getInvalidTime());
        assertEquals(p + "4F", mgr.queryMacInfosByMuteConfigId(cameras.getId()).get(0).getEndMacAddress());
        // Overlap counts against the stored ranges 10–1F and 40–4F: 18–30 touches only the
        // printers range (1), 00–FF covers both (2), and 20–3F lies in the gap between them (0).
        assertEquals(Long.valueOf(1), mgr.queryRepeatMACAddressNumber(range(p + "18", p + "30")));
        assertEquals(Long.valueOf(2), mgr.queryRepeatMACAddressNumber(range(p + "00", p + "FF")));
        assertEquals(Long.valueOf(0), mgr.queryRepeatMACAddressNumber(range(p + "20", p + "3F")));

        // Same name as printers but a fresh range, so the refusal can come only from the name.
        final MuteTerminalConfig again = config(printers.getName(), p + "A0", p + "AF");
        try
        {
            mgr.addMuteTerminalConfig(again);
            fail("the same name twice");
        }
        catch (AcmException e)
        {
            assertEquals(62873, e.getErrorCode());
        }

        mgr.removeMuteTerminalConfig(printers);
        assertNull(mgr.queryMuteTerminalConfigByName(printers.getName()));
        // With printers gone only 40–4F is stored, so the probe that counted 1 before now counts
        // 0.
        assertEquals(Long.valueOf(0), mgr.queryRepeatMACAddressNumber(range(p + "18", p + "30")));
        try
        {
            // A second removal of an entity already removed raises an error code of its own rather
            // than being ignored.
            mgr.removeMuteTerminalConfig(printers);
            fail("removed twice");
        }
        catch (AcmException e)
        {
            assertEquals(62875, e.getErrorCode());
        }
        mgr.removeMuteTerminalConfig(cameras);
    }
}
