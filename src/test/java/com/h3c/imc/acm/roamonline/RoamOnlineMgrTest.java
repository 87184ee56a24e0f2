/*
 * Inserts online rows directly into TBL_ONLINE and then queries them through the roaming online
 * manager. The list is filtered by a proxy user prefix and by proxy type, and a single row is
 * found by its exact proxy user. Each run uses a unique prefix so rows left by earlier runs are
 * not counted.
 */
package com.h3c.imc.acm.roamonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.entity.OnLineQueryCondition;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.roamonline.func.RoamOnlineMgr;
import com.h3c.imc.common.PageCondition;

import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Roaming online users (no local user, proxy type 2 or 4) as the access server writes them: listed by their roaming
 * account with the proxy type filter, and found by account.
 */
public class RoamOnlineMgrTest
{
    private static void online(long userId, String proxyUser, int proxyType)
    {
        new JdbcTemplate(TestContext.<DataSource>bean("dataSource")).update("INSERT INTO TBL_ONLINE (USER_ID, "
            + "USER_NAME, PROXY_USER, PROXY_TYPE, NAS_IP, BEGIN_TIME) VALUES (?,?,?,?,2130706433,NOW())", userId,
            proxyUser, proxyUser, proxyType);
    }

    @Test
    public void listsAndFindsRoamingUsers()
    {
        RoamOnlineMgr mgr = TestContext.bean("acmRoamOnlineMgr");
        String prefix = TestContext.unique("ro");
        // Of these four rows only a and b are expected to be listed: c has proxy type 0 and d has
        // the local user id 5.
        online(-1, prefix + "a@far", 2);
        online(-1, prefix + "b@far", 4);
        online(-1, prefix + "c@far", 0);
        online(5, prefix + "d@far", 2);

        OnLineQueryCondition condition = new OnLineQueryCondition();
        condition.setProxyUser(prefix);
        // Proxy type -1 lists both roaming types (a and b, two rows), while 4 below keeps only b.
        condition.setProxyType(-1);
        PageCondition page = new PageCondition();
        page.setCount(10);
        List<?> rows = mgr.queryList(condition, page).getData();
        assertEquals(2, rows.size());
        condition.setProxyType(4);
        rows = mgr.queryList(condition, page).getData();
        assertEquals(1, rows.size());
        assertEquals(prefix + "b@far", ((Online) rows.get(0)).getProxyUser());

        assertEquals(Integer.valueOf(4), mgr.queryOnlineByProxyUser(prefix + "b@far").getProxyType());
        // An unknown proxy user yields null rather than an exception.
        assertNull(mgr.queryOnlineByProxyUser(prefix + "none"));
    }
}
