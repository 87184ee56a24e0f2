/*
 * Adds two mute terminal configurations in force and one cancelled, all on one new service. It
 * waits for any run already under way, runs the job bean, waits again, and counts each
 * configuration's pre-created users.
 */
package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.MuteTerminalConfig;
import com.h3c.imc.acm.entity.MuteTerminalMacInfo;
import com.h3c.imc.acm.muteterminal.func.MuteTerminalConfigMgr;
import com.h3c.imc.plat.entity.UserGroup;

import java.util.Date;

import org.junit.Test;

/**
 * Each minute, every mute terminal configuration in force gets its pre-created users (up to 1000 each) for the
 * terminals to come; a cancelled configuration gets none.
 */
public class MuteTerminalJobTest
{
    public static MuteTerminalConfig config(AcmServiceTemplate service, Integer status)
    {
        MuteTerminalConfig config = new MuteTerminalConfig();
        config.setName(TestContext.unique("mtj"));
        // The user name prefix comes from the unique configuration name.
        config.setUserNamePrefix(config.getName() + "_");
        config.setServiceTemplateId(service.getServiceTemplateId());
        config.setUserGroupId(UserGroup.UNGROUPED_ID);
        // the add page stamps the service's modified time
        config.setModifiedTime(new Date());
        // The low 40 bits of nanoTime become ten hex digits, and a dash is put after each pair;
        // 0x0123456789 becomes "01-23-45-67-89-".
        String p = String.format("%010X", System.nanoTime() & 0xffffffffffL).replaceAll("(..)", "$1-");
        MuteTerminalMacInfo info = new MuteTerminalMacInfo();
        info.setStartMacAddress(p + "10");
        // The range ends at 1F, 16 addresses from 10.
        info.setEndMacAddress(p + "1F");
        info.setMuteTerminalConfig(config);
        config.getMuteTerminalMacInfos().add(info);
        MuteTerminalConfigMgr mgr = TestContext.bean("acmMuteTerminalConfigMgr");
        mgr.addMuteTerminalConfig(config);
        // A status is set by a second update after the add; null leaves the configuration as
        // added.
        if (status != null)
        {
            config.setStatus(status);
            mgr.modifyMuteTerminalConfigByUpdate(config);
        }
        return config;
    }

    @Test
    public void preCreatesUsersForEachConfigurationInForce() throws Exception
    {
        MuteTerminalConfigMgr mgr = TestContext.bean("acmMuteTerminalConfigMgr");
        AcmServiceTemplate service = Jobs.service(TestContext.unique("mts"));
        MuteTerminalConfig c1 = config(service, null);
        MuteTerminalConfig c2 = config(service, null);
        MuteTerminalConfig cancelled = config(service, MuteTerminalConfig.CONFIG_STATUS_CANCEL);
        // the scheduler's run may be under way: the job skips while one runs
        for (int i = 0; i < 600 && MuteTerminalJob.isJobRunning(); i++)
        {
            Thread.sleep(100);
        }

        Jobs.<MuteTerminalJob>job("acmMuteTerminalJob").execute();

        // The second wait covers a run still marked as running after execute returns, before the
        // counts are read.
        for (int i = 0; i < 600 && MuteTerminalJob.isJobRunning(); i++)
        {
            Thread.sleep(100);
        }
        // Expects 1000 pre-created users even though the MAC range spans 16 addresses.
        assertEquals(Long.valueOf(1000), mgr.queryPreUserCountByMuteConfigId(c1.getId()));
        assertEquals(Long.valueOf(1000), mgr.queryPreUserCountByMuteConfigId(c2.getId()));
        assertEquals(Long.valueOf(0), mgr.queryPreUserCountByMuteConfigId(cancelled.getId()));
    }
}
