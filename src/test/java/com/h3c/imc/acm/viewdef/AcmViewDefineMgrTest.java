/*
 * Saves three column definitions for one list view, then checks the shown columns and all columns
 * as their order and rows change. The assertions show that queryViewDefineByViewId returns only
 * columns with status true, in priority order, while queryAllByViewId returns every row. names
 * turns either list into attribute names for a string compare.
 */
package com.h3c.imc.acm.viewdef;

import static org.junit.Assert.assertEquals;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.entity.AcmViewDefine;
import com.h3c.imc.acm.viewdef.func.AcmViewDefineMgr;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * View definitions: the columns of a list view saved, reordered and deleted through acmViewDefMgr.
 */
public class AcmViewDefineMgrTest
{
    static List<String> names(List<AcmViewDefine> list)
    {
        List<String> names = new ArrayList<String>();
        for (AcmViewDefine d : list)
        {
            names.add(d.getAttributeName());
        }
        return names;
    }

    @Test
    public void savesReordersAndDeletesColumns()
    {
        AcmViewDefineMgr mgr = TestContext.bean("acmViewDefMgr");
        // 9000 plus a remainder of nanoTime below 900, so the view id differs between runs and
        // rows saved by earlier runs rarely mix in.
        int view = 9000 + (int) (System.nanoTime() % 900);
        List<AcmViewDefine> columns = new ArrayList<AcmViewDefine>();
        String[] attrs = {"userName", "loginName", "userGroupName"};
        for (int i = 0; i < attrs.length; i++)
        {
            AcmViewDefine d = new AcmViewDefine();
            d.setAttributeName(attrs[i]);
            d.setResourceName("acm.user." + attrs[i]);
            d.setViewId(view);
            // Priorities 1, 2 and 3 follow the array order; only the first two get status true, so
            // userGroupName is stored but hidden.
            d.setPriority(i + 1);
            d.setStatus(i < 2);
            columns.add(d);
        }
        mgr.saveViewDefines(columns);
        assertEquals("[userName, loginName]", names(mgr.queryViewDefineByViewId(view)).toString());
        assertEquals(3, mgr.queryAllByViewId(view).size());

        // upPriority on 2 moves loginName above userName, and downPriority on 1 moves userName
        // back down, restoring the order.
        mgr.upPriority(2, view);
        assertEquals("[loginName, userName]", names(mgr.queryViewDefineByViewId(view)).toString());
        mgr.downPriority(1, view);
        assertEquals("[userName, loginName]", names(mgr.queryViewDefineByViewId(view)).toString());

        mgr.deleteViewDefineByAtrrName("userName", view);
        assertEquals("[loginName]", names(mgr.queryViewDefineByViewId(view)).toString());
        // Deleting by view id removes only the shown columns: the hidden userGroupName remains in
        // queryAllByViewId.
        mgr.deleteViewDefineByViewId(view);
        assertEquals("[userGroupName]", names(mgr.queryAllByViewId(view)).toString());
    }
}
