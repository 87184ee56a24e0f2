/*
 * Adds two incidental fee types, b before a, then checks a's id, the order of each listing, and
 * that an unused type can be deleted. queryAll(true) is expected to order by name and queryAll()
 * by addition, so the two listings must put the pair in opposite orders.
 */
package com.h3c.imc.cams.incidental;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.cams.entity.IncidentalType;
import com.h3c.imc.cams.incidental.func.IncidentalTypeMgr;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Incidental fee types that operators add are numbered from IncidentalType.ID_INITIAL and listed by name.
 */
public class IncidentalTypeMgrTest
{
    @Test
    public void listsAddedTypesByName()
    {
        IncidentalTypeMgr mgr = TestContext.bean("camsIncidentalTypeMgr");
        IncidentalType a = new IncidentalType();
        a.setTypeName(TestContext.unique("a-fee"));
        IncidentalType b = new IncidentalType();
        b.setTypeName(TestContext.unique("b-fee"));
        // b is added first, so the order of addition is the reverse of the name order.
        mgr.addIncidentalType(b);
        mgr.addIncidentalType(a);
        assertTrue(a.getId() >= IncidentalType.ID_INITIAL);

        List<String> names = new ArrayList<String>();
        for (IncidentalType type : mgr.queryAll(true))
        {
            names.add(type.getTypeName());
        }
        assertTrue(names.indexOf(a.getTypeName()) >= 0);
        assertTrue(names.indexOf(a.getTypeName()) < names.indexOf(b.getTypeName()));
        names.clear();
        for (IncidentalType type : mgr.queryAll())
        {
            names.add(type.getTypeName());
        }
        assertTrue(names.indexOf(b.getTypeName()) < names.indexOf(a.getTypeName()));
        // A freshly added type is expected to count as unused before it is deleted.
        assertFalse(mgr.isUsed(a.getId()));

        mgr.delete(a);
        assertFalse(mgr.isExists(a.getId()));
    }
}
