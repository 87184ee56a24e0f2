package com.h3c.imc.acm.thirdPartconfig.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.ThirdPartyConfig;
import com.h3c.imc.acm.entity.UserPool;

import org.junit.Test;

/**
 * Third-party user source settings and the login of its users, through the acmThirdPartMgr bean: the
 * third-party source is the message bus stand-in, which knows no user, so users fall back to the pool.
 */
public class ThirdPartMgrTest
{
    @Test
    public void settingsAndPoolLoginRefuseWrongPassword()
    {
        ThirdPartMgr mgr = TestContext.bean("acmThirdPartMgr");
        // One setting in the system: the settings page saves the one there is, or a new one.
        ThirdPartyConfig config = mgr.queryConfig() == null ? new ThirdPartyConfig() : mgr.queryConfig();
        // Left disabled so that the scheduled pre-creation and sync jobs pass it by during the run.
        config.setEnabled(false);
        config.setStatus(1);
        config.setConfigType(ThirdPartyConfig.CONFIG_TYPE_WEB);
        config.setAuthNType(ThirdPartyConfig.AUTHN_THIRD_PARTY);
        config.setUserGroupId(1L);
        String xml = "<dbConfig><dbType>1</dbType><dbIp>127.0.0.1</dbIp><dbPort>3306</dbPort><dbName>people</dbName>"
            + "<dbUserName>reader</dbUserName><dbPassword>s3cret</dbPassword><dbCharacter>UTF-8</dbCharacter>"
            + "<encryptType>0</encryptType><ifBase64>false</ifBase64><authenticSql>SELECT USER_NAME, USER_PASSWORD"
            + " FROM T_PEOPLE WHERE USER_NAME = ?</authenticSql><ifBackup>false</ifBackup></dbConfig>";
        config.setConfigXml(xml);
        mgr.addConfig(config);

        ThirdPartyConfig read = mgr.queryConfig();
        assertEquals(config.getId(), read.getId());
        assertEquals(xml, read.getConfigXml());
        assertEquals(config.getId(), mgr.queryConfigById(config.getId()).getId());

        String a = TestContext.unique("tpa");
        String b = TestContext.unique("tpb");
        for (String name : new String[] { a, b })
        {
            UserPool user = new UserPool();
            user.setUserName(name);
            user.setUserPassword(FuncUtil.encryptData("pw-" + name));
            user.setConfigId(config.getId());
            mgr.insertUsersToPool(user);
        }
        assertEquals(0, mgr.loginAsThirdAcmUser(a, "pw-" + a, read));
        assertEquals(0, mgr.loginAsThirdAcmUser(b, "pw-" + b, read));
        assertEquals(64003, mgr.loginAsThirdAcmUser(a, "pw-" + b, read));
        assertEquals(64002, mgr.loginAsThirdAcmUser(TestContext.unique("nobody"), "x", read));
        assertFalse(mgr.ifThirdUser(a));

        config.setAuthNType(ThirdPartyConfig.AUTHN_LOCAL);
        assertEquals(0, mgr.loginAsThirdAcmUser(b, "pw-" + b, config));
        assertEquals(64003, mgr.loginAsThirdAcmUser(b, "wrong", config));
        assertEquals(64002, mgr.loginAsThirdAcmUser(TestContext.unique("nobody"), "x", config));
    }
}
