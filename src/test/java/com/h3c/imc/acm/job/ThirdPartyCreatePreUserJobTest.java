package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.entity.ThirdPartyConfig;
import com.h3c.imc.acm.thirdPartconfig.func.ThirdPartMgr;

import org.junit.Test;

/**
 * Each minute, the third-party user source in force gets its pre-created access users (up to 1000), made in
 * the background; a source switched off gets none. Each such user takes a licence, which the licence server always
 * refuses, so the run stops there: no pre-created user is left behind.
 */
public class ThirdPartyCreatePreUserJobTest
{
    static final String XML = "<dbConfig><dbType>1</dbType><dbIp>127.0.0.1</dbIp><dbPort>3306</dbPort>"
            + "<dbName>people</dbName><ifBackup>false</ifBackup></dbConfig>";

    static int preUsers(ThirdPartyConfig config)
    {
        return TestContext.<ThirdPartMgr>bean("acmThirdPartMgr").queryExistPerAcmUser(config.getId()).size();
    }

    @Test
    public void preCreatesUsersForTheSourceInForceUpToTheLicence() throws Exception
    {
        ThirdPartMgr mgr = TestContext.bean("acmThirdPartMgr");
        // One setting in the system: the settings page saves the one there is, or a new one.
        ThirdPartyConfig config = mgr.queryConfig() == null ? new ThirdPartyConfig() : mgr.queryConfig();
        config.setEnabled(false);
        config.setStatus(1);
        config.setConfigType(ThirdPartyConfig.CONFIG_TYPE_WEB);
        config.setAuthNType(ThirdPartyConfig.AUTHN_THIRD_PARTY);
        config.setUserGroupId(1L);
        config.setConfigXml(XML);
        mgr.addConfig(config);
        ThirdPartyCreatePreUserJob job = Jobs.job("acmThirdPartyCreatePreUserJob");

        job.execute();
        Thread.sleep(2000);
        assertEquals(0, preUsers(config));

        // the settings page switches it on (its save goes through addConfig, with the settings' XML)
        config.setEnabled(true);
        config.setConfigXml(XML);
        mgr.addConfig(config);
        try
        {
            job.execute();
            Thread.sleep(3000);
        }
        finally
        {
            config.setEnabled(false);
            config.setConfigXml(XML);
            mgr.addConfig(config);
        }
        assertEquals(0, preUsers(config));
    }
}
