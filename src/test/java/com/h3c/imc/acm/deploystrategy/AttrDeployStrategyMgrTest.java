/*
 * Adds a private attribute to a new device type, then drives acmAttrDeployStrategyMgr on
 * strategies that carry it: add two, read one back, list them, refuse a duplicate name and an
 * unknown attribute, modify, delete, and refuse a second delete. strategy builds a strategy with
 * one attribute content, and code runs a call and returns the AcmException's error code. Each step
 * reads what the one before it stored, so the order of steps matters.
 */
package com.h3c.imc.acm.deploystrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceTypeMgr;
import com.h3c.imc.acm.deploystrategy.func.AttrDeployStrategyMgr;
import com.h3c.imc.acm.entity.AccessDeviceType;
import com.h3c.imc.acm.entity.AttrContent;
import com.h3c.imc.acm.entity.AttrDeployStrategy;
import com.h3c.imc.acm.entity.PrivateAttribute;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.ListResult;

import java.text.SimpleDateFormat;
import java.util.Collections;

import org.junit.Test;

/**
 * Attribute deploy strategies: strategies that send a device type's private attributes, added, listed, modified
 * and deleted through acmAttrDeployStrategyMgr.
 */
public class AttrDeployStrategyMgrTest
{
    /**
     * Links the content back to its strategy and adds it to the strategy's contents, so both sides
     * of the relation are set before saving; a null acceptDate leaves the accept value null.
     */
    static AttrDeployStrategy strategy(String name, Long attrId, String acceptDate)
    {
        AttrDeployStrategy strategy = new AttrDeployStrategy();
        strategy.setName(name);
        AttrContent content = new AttrContent();
        content.setAttrId(attrId);
        content.setAttrName("expiry");
        content.setAttrType(3);
        content.setIfAccessAccept(true);
        content.setAccessAcceptValue(acceptDate);
        content.setAttrDeployStrategy(strategy);
        strategy.getAttrContents().add(content);
        return strategy;
    }

    /**
     * Returns the error code of an AcmException thrown by r; no exception fails the test, and any
     * other exception passes through.
     */
    static int code(Runnable r)
    {
        try
        {
            r.run();
        }
        catch (AcmException e)
        {
            return e.getErrorCode();
        }
        fail("no AcmException");
        return 0;
    }

    @Test
    public void addsListsModifiesAndDeletesStrategiesOfKnownAttributes() throws Exception
    {
        AccessDeviceTypeMgr typeMgr = TestContext.bean("acmAccessDeviceTypeMgr");
        AccessDeviceType type = new AccessDeviceType();
        type.setManufacturerName(TestContext.unique("vendor"));
        type.setManufacturerForShort(type.getManufacturerName());
        type.setVendorId(2011);
        PrivateAttribute attribute = new PrivateAttribute();
        attribute.setName("expiry");
        attribute.setAttributeId(30);
        attribute.setType(3);
        typeMgr.addDeviceType(type, Collections.singletonList(attribute));
        // The attribute's id is read after addDeviceType has run, and strategies refer to the
        // attribute by that id.
        final Long attrId = attribute.getId();

        final AttrDeployStrategyMgr mgr = TestContext.bean("acmAttrDeployStrategyMgr");
        final String name = TestContext.unique("Deploy");
        AttrDeployStrategy s1 = strategy(name, attrId, "2030-01-01 00:00:00");
        mgr.addAttrDeployStrategy(s1);
        mgr.addAttrDeployStrategy(strategy(name + "b", attrId, "2031-01-01 00:00:00"));

        AttrDeployStrategy read = mgr.queryAttrDeployStrategyById(s1.getId());
        // The accept value is read back as whole seconds since the epoch, with the date parsed in
        // the default time zone, so "2030-01-01 00:00:00" becomes that local midnight in
        // milliseconds divided by 1000.
        long seconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-01-01 00:00:00").getTime() / 1000;
        assertEquals(String.valueOf(seconds), read.getAttrContents().iterator().next().getAccessAcceptValue());
        // The first argument is a bracketed group id list holding only the ungrouped id, and the
        // list is sorted by name.
        ListResult<AttrDeployStrategy> list = mgr.queryAttrDeployStrategyAll("(" + ServiceGroup.INIT_UNGROUP_ID + ")",
            "name", true);
        int found = 0;
        for (AttrDeployStrategy s : list.getData())
        {
            // Only names starting with this run's name are counted, so strategies already in the
            // list from elsewhere leave the count at 2.
            found += s.getName().startsWith(name) ? 1 : 0;
        }
        assertEquals(2, found);

        // a second strategy of the same name in other case, and an attribute that no device type has, are refused
        assertEquals(65403, code(new Runnable()
        {
            public void run()
            {
                mgr.addAttrDeployStrategy(strategy(name.toLowerCase(), attrId, null));
            }
        }));
        assertEquals(65406, code(new Runnable()
        {
            public void run()
            {
                mgr.addAttrDeployStrategy(strategy(name + "c", -1L, null));
            }
        }));

        // An unparseable date on modify stores a null accept value, while the description still
        // changes and the strategy keeps one content, not two.
        AttrDeployStrategy changed = strategy(name, attrId, "bad date");
        changed.setId(s1.getId());
        changed.setDescription("changed");
        mgr.modifyAttrDeployStrategy(changed);
        read = mgr.queryAttrDeployStrategyById(s1.getId());
        assertEquals("changed", read.getDescription());
        assertEquals(1, read.getAttrContents().size());
        assertNull(read.getAttrContents().iterator().next().getAccessAcceptValue());

        // gone is read before the delete, so the second delete passes a strategy that no longer
        // exists and gets 65402.
        final AttrDeployStrategy gone = mgr.queryAttrDeployStrategyById(s1.getId());
        mgr.deleteAttrDeployStrategy(gone);
        assertNull(mgr.queryAttrDeployStrategyById(s1.getId()));
        assertEquals(65402, code(new Runnable()
        {
            public void run()
            {
                mgr.deleteAttrDeployStrategy(gone);
            }
        }));
    }
}
