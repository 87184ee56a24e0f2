package com.h3c.imc.acm.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.top.func.AcmTopoViewMgrImpl;
import com.h3c.imc.faces.entity.TreeNode;
import com.h3c.imc.res.entity.Device;
import com.h3c.imc.res.entity.GroupInfo;
import com.h3c.imc.res.entity.ModifiableSymbolInfo;
import com.h3c.imc.res.entity.SymbolInfo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The access topology views as the host's topology pages use them: views with access devices in them, shown as a tree
 * sorted by name, their devices' symbols and the view's state, the worst run state of its devices.
 */
public class AcmTopoViewMgrTest
{
    @Test
    public void buildsViewsWithTheirDevicesAndState()
    {
        AcmTopoViewMgrImpl mgr = TestContext.bean("acmTopoViewMgr");
        JdbcTemplate jdbc = new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
        long dev = 4000000L + (System.nanoTime() & 0xFFFFFFL);
        // devices are the platform's records, written by its resource pages
        jdbc.update("INSERT INTO TBL_DEV (DEV_ID, DEV_LABEL, DEV_IP, DEV_RUN_STATE, DEV_GROUP_ID) VALUES "
            + "(?,'sw1','127.0.0.11',1,?),(?,'sw2','127.0.0.12',3,?)", dev, dev, dev + 1, dev);
        String name = TestContext.unique("view");
        GroupInfo second = new GroupInfo();
        second.setName(name + "b");
        mgr.addCustomView(second);
        GroupInfo first = new GroupInfo();
        first.setName(name + "a");
        mgr.addCustomView(first);
        for (long id : new long[] {dev, dev + 1})
        {
            ModifiableSymbolInfo device = new ModifiableSymbolInfo();
            device.setSymbolName("sw" + id);
            device.setDeviceID(BigInteger.valueOf(id));
            mgr.addDeviceToCustomView(second.getId(), device);
        }

        List<String> labels = new ArrayList<String>();
        for (TreeNode child : mgr.createViewTree().getChildren())
        {
            labels.add(child.getLabel());
        }
        assertEquals(labels.indexOf(name + "b") - 1, labels.indexOf(name + "a"));

        List<SymbolInfo> all = mgr.queryAllSymbolInfo(null, null);
        SymbolInfo view = null;
        Set<BigInteger> devices = new HashSet<BigInteger>();
        for (SymbolInfo info : all)
        {
            if (second.getId().equals(info.getSymbolID()))
            {
                view = info;
            }
            if (second.getId().equals(info.getParentID()))
            {
                devices.add(info.getDeviceID());
            }
        }
        assertEquals(2, devices.size());
        assertEquals(3, mgr.calcViewState(view, all));
        assertEquals(2, mgr.queryDeviceIdList(second.getId(), null).size());
        assertEquals(-1, mgr.calcViewState(new SymbolInfo(mgr.queryById(first.getId())), all));
        // an operator without device groups sees no symbol
        assertTrue(mgr.queryAllSymbolInfo(null, new HashMap<Integer, Set<Number>>()).isEmpty());

        // the devices of the operator's device groups, those in the run states asked for
        Map<Integer, Set<Number>> groups = new HashMap<Integer, Set<Number>>();
        groups.put(1, new HashSet<Number>(Arrays.asList(dev)));
        List<Device> found = mgr.queryAccessDeviceList(groups, Arrays.asList("3"));
        assertEquals(1, found.size());
        assertEquals(BigInteger.valueOf(dev + 1), found.get(0).getId());
        assertEquals(2, mgr.queryAccessDeviceList(groups, Arrays.asList("1", "3")).size());
    }
}
