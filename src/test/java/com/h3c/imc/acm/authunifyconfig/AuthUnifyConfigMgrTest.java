/*
 * Configures unified authentication settings of test-chosen types through acmAuthUnifyConfigMgr
 * and reads them back with queryByType. The first test checks three things: a stored type is
 * replaced in place, disabling keeps the stored fields and only clears the flag, and disabling a
 * type never stored keeps no URL. The second test checks the share key twice: as loaded through
 * Hibernate, and as held in the TBL_ENTRANCE_PORTAL column after FuncUtil.decryptData. config
 * gives every setting the same share key, "secret".
 */
package com.h3c.imc.acm.authunifyconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.authunifyconfig.func.AuthUnifyConfigMgr;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AuthUnifyConfig;

import javax.sql.DataSource;

import org.hibernate.SessionFactory;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Unified authentication settings: one setting per type, configured through acmAuthUnifyConfigMgr; turning a
 * setting off keeps what was stored.
 */
public class AuthUnifyConfigMgrTest
{
    static AuthUnifyConfig config(int type, boolean enable, String url)
    {
        AuthUnifyConfig c = new AuthUnifyConfig(type);
        c.setIfEnable(enable);
        c.setShareKey("secret");
        c.setAfAuthUrl(url);
        return c;
    }

    @Test
    public void keepsOneSettingPerTypeAndDisablesWithoutLosingIt()
    {
        AuthUnifyConfigMgr mgr = TestContext.bean("acmAuthUnifyConfigMgr");
        // Types a, b and b+2 are derived from the clock. For a remainder of 7, a is 114, b is 115
        // and the never-stored type is 117.
        int a = 100 + (int) (System.nanoTime() % 1000) * 2;
        int b = a + 1;
        // An unconfigured type still yields an object, only one without an id.
        assertNull(mgr.queryByType(a).getId());

        mgr.configure(config(a, true, "http://127.0.0.1/a"));
        mgr.configure(config(b, true, "http://127.0.0.1/b"));
        Long id = mgr.queryByType(a).getId();
        assertEquals("http://127.0.0.1/a", mgr.queryByType(a).getAfAuthUrl());
        assertEquals("secret", mgr.queryByType(b).getShareKey());

        // a new setting of a stored type replaces it in place
        mgr.configure(config(a, true, "http://127.0.0.1/a2"));
        // The id is the same as before the second configure, so the row was updated, not added.
        assertEquals(id, mgr.queryByType(a).getId());
        assertEquals("http://127.0.0.1/a2", mgr.queryByType(a).getAfAuthUrl());

        // turning it off clears only the flag
        mgr.configure(config(a, false, "http://127.0.0.1/ignored"));
        // The disable ignores the URL passed with it, and the earlier URL stays.
        assertFalse(mgr.queryByType(a).getIfEnable());
        assertEquals("http://127.0.0.1/a2", mgr.queryByType(a).getAfAuthUrl());
        assertTrue(mgr.queryByType(b).getIfEnable());

        // off for a type never stored keeps only the type
        mgr.configure(config(b + 2, false, "http://127.0.0.1/c"));
        // For a type never stored, the disabled setting keeps no URL.
        assertNull(mgr.queryByType(b + 2).getAfAuthUrl());
    }

    @Test
    public void readingTheKeyOfAStoredSettingLeavesItEncrypted()
    {
        AuthUnifyConfigMgr mgr = TestContext.bean("acmAuthUnifyConfigMgr");
        // The type starts from 3000, away from the types the first test derives.
        int type = 3000 + (int) (System.nanoTime() % 1000);
        mgr.configure(config(type, true, "http://127.0.0.1/k"));
        final Long id = mgr.queryByType(type).getId();
        final HibernateTemplate hibernate = new HibernateTemplate(TestContext.<SessionFactory>bean("sessionFactory"));
        // The read runs inside a transaction, so any change the load makes to the entity would be
        // flushed at commit, before the raw column is read.
        TestContext.<TransactionTemplate>bean("transactionTemplate").execute(new TransactionCallbackWithoutResult()
        {
            protected void doInTransactionWithoutResult(TransactionStatus status)
            {
                // The loaded entity returns the key decrypted.
                assertEquals("secret", hibernate.get(AuthUnifyConfig.class, id).getShareKey());
            }
        });
        String stored = new JdbcTemplate(TestContext.<DataSource>bean("dataSource")).queryForObject(
            "select SHARE_KEY from TBL_ENTRANCE_PORTAL where ID = ?", String.class, id);
        // The column still holds an encrypted value that decrypts to the same key, so loading the
        // entity did not write the key back in plain form.
        assertEquals("secret", FuncUtil.decryptData(stored));
    }
}
