/*
 * Drives the realm manager through the test context's beans. One helper builds an authentication
 * realm and another runs an add or modify and returns the AcmException error code. The first test
 * walks through adding, the duplicate and key checks, modifying and deleting. The second reads a
 * stored realm's key through Hibernate inside a transaction and through raw JDBC. It checks that
 * the column value only equals the plain key after FuncUtil decrypts it.
 */
package com.h3c.imc.acm.realmconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.RealmConf;
import com.h3c.imc.acm.realmconfig.func.RealmConfMgr;

import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Roaming realms: realms added, modified and deleted through acmRealmConfMgr, with their checks.
 */
public class RealmConfMgrTest
{
    /**
     * Fills only the fields the checks below look at. The port is fixed at 1812, so two realms
     * differ only by domain, server address and key.
     */
    static RealmConf realm(String domain, long ip, String key)
    {
        RealmConf r = new RealmConf();
        r.setDomainName(domain);
        r.setServerIP(ip);
        r.setServerPort(1812);
        r.setPacketType(RealmConf.AUTH);
        r.setShareKey(key);
        return r;
    }

    /**
     * Returns the manager's error code so a test can assert which rule refused the realm. A call
     * that succeeds fails the test, and the return after fail is never reached.
     */
    static int code(RealmConfMgr mgr, RealmConf r, boolean add)
    {
        try
        {
            if (add)
            {
                mgr.addRealmConf(r);
            }
            else
            {
                mgr.modifyRealmConf(r);
            }
        }
        catch (AcmException e)
        {
            return e.getErrorCode();
        }
        fail("no AcmException");
        return 0;
    }

    @Test
    public void addsModifiesAndDeletesRealms()
    {
        RealmConfMgr mgr = TestContext.bean("acmRealmConfMgr");
        String domain = TestContext.unique("dom");
        long ip = 0x7F000000L + (System.nanoTime() & 0xFFFF);
        RealmConf a = realm(domain + "a", ip, "secret");
        // b shares a's server and key, so one server may carry several realms as long as they all
        // use the same key.
        RealmConf b = realm(domain + "b", ip, "secret");
        mgr.addRealmConf(a);
        mgr.addRealmConf(b);
        RealmConf read = mgr.queryById(a.getId());
        assertEquals(domain + "a", read.getDomainName());
        assertEquals("secret", read.getShareKey());

        // the same realm again, the same realm on its server, and another key for the same server are refused
        assertEquals(65201, code(mgr, realm(domain + "a", ip + 1, "secret"), true));
        // Same server as a and b but a different key, so it is refused with 65205 because that
        // server already uses "secret".
        RealmConf other = realm(domain + "c", ip, "other");
        assertEquals(65205, code(mgr, other, true));
        // Renaming a to b's domain collides with a stored realm, giving 65201 on modify just as on
        // add.
        read.setDomainName(domain + "b");
        assertEquals(65201, code(mgr, read, false));

        // b is read again so the modify starts from stored state. Moving it to ip + 1 succeeds
        // because the refused realm at ip + 1 was never stored.
        RealmConf moved = mgr.queryById(b.getId());
        moved.setServerIP(ip + 1);
        moved.setShareKey("other");
        mgr.modifyRealmConf(moved);
        assertEquals("other", mgr.queryById(b.getId()).getShareKey());

        mgr.deleteRealmConf(mgr.queryById(a.getId()));
        assertNull(mgr.queryById(a.getId()));
        // read still carries a's id after a was deleted, so modifying it reports the missing realm
        // as 65204.
        assertEquals(65204, code(mgr, read, false));
    }

    @Test
    public void readingTheKeyOfAStoredRealmLeavesItEncrypted()
    {
        RealmConfMgr mgr = TestContext.bean("acmRealmConfMgr");
        final RealmConf realm = realm(TestContext.unique("key"), 0x7F060000L + (System.nanoTime() & 0xFFFF), "secret");
        mgr.addRealmConf(realm);
        final HibernateTemplate hibernate = new HibernateTemplate(TestContext.<SessionFactory>bean("sessionFactory"));
        // The Hibernate get runs inside the context's transaction template so a session is open.
        // The entity it loads shows the plain key, while the raw column below has to be decrypted
        // to match.
        TestContext.<TransactionTemplate>bean("transactionTemplate").execute(new TransactionCallbackWithoutResult()
        {
            protected void doInTransactionWithoutResult(TransactionStatus status)
            {
                assertEquals("secret", hibernate.get(RealmConf.class, realm.getId()).getShareKey());
            }
        });
        String stored = new JdbcTemplate(TestContext.<DataSource>bean("dataSource")).queryForObject(
            "select SHARE_KEY from TBL_UAM_ROAM where ID = ?", String.class, realm.getId());
        assertEquals("secret", FuncUtil.decryptData(stored));
        // Deleting takes the stored entity, so the realm is read again by id before it is removed.
        mgr.deleteRealmConf(mgr.queryById(realm.getId()));
    }
}
