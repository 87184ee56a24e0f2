/*
 * Stand-in for the host platform's base class of the components' custom topology views: views are symbols of the
 * custom view type in TBL_SYMBOL, devices are added to them as device symbols (type 3) below them; all read and
 * written through Hibernate.
 */
package com.h3c.imc.res;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.res.entity.GroupInfo;
import com.h3c.imc.res.entity.Symbol;
import com.h3c.imc.res.entity.SymbolInfo;

/**
 * 定制视图管理基类
 */
public class CommonViewMgrSupport extends CommonDaoSupport
{
    /** Symbol type of a custom view. */
    public static final int CUSTOM_VIEW_TYPE = 320;

    /** Level of a view that has no parent view. */
    private static final int TOP_VIEW_LEVEL = 2;

    /**
     * Adds the view below its parent view (or at the top when it has none).
     *
     * @return the new view's id
     */
    public BigInteger addCustomView(GroupInfo viewInfo)
    {
        Symbol parent = viewInfo.getParentId() == null ? null : queryById(viewInfo.getParentId());
        Symbol view = new Symbol();
        view.setSymbolType(Integer.valueOf(CUSTOM_VIEW_TYPE));
        view.setName(viewInfo.getName());
        view.setDesc(viewInfo.getDesc());
        view.setParentSymbolId(parent == null ? BigInteger.ZERO : parent.getId());
        view.setLevel(Integer.valueOf(parent == null || parent.getLevel() == null ? TOP_VIEW_LEVEL
            : parent.getLevel().intValue() + 1));
        view.setPhyId(BigInteger.ZERO);
        getHibernateTemplate().save(view);
        viewInfo.setId(view.getId());
        return view.getId();
    }

    /**
     * Writes the view's name and description.
     */
    public void modifyCustomView(GroupInfo viewInfo)
    {
        Symbol view = queryById(viewInfo.getId());
        if (view != null)
        {
            view.setName(viewInfo.getName());
            view.setDesc(viewInfo.getDesc());
            getHibernateTemplate().update(view);
        }
    }

    /**
     * Removes the view with every symbol below it.
     */
    public void deleteCustomView(GroupInfo viewInfo)
    {
        final BigInteger id = viewInfo.getId();
        if (id == null)
        {
            return;
        }
        getHibernateTemplate().execute(new HibernateCallback()
        {
            public Object doInHibernate(Session session) throws HibernateException
            {
                List<BigInteger> level = new ArrayList<BigInteger>();
                level.add(id);
                List<BigInteger> all = new ArrayList<BigInteger>();
                while (!level.isEmpty())
                {
                    all.addAll(level);
                    @SuppressWarnings("unchecked")
                    List<BigInteger> children = session
                        .createQuery("select s.id from Symbol s where s.parentSymbolId in (:ids)")
                        .setParameterList("ids", level).list();
                    level = children;
                }
                session.createQuery("delete from Symbol s where s.id in (:ids)").setParameterList("ids", all)
                    .executeUpdate();
                return null;
            }
        });
    }

    /**
     * @param queryInfo a query of Symbol
     * @return the symbols found
     */
    @SuppressWarnings("unchecked")
    public ListResult<Symbol> queryCustomView(QueryInfo queryInfo)
    {
        return queryList(queryInfo);
    }

    /**
     * Adds the device of symbolInfo to the view as a device symbol.
     */
    public void addDeviceToCustomView(BigInteger groupId, SymbolInfo symbolInfo)
    {
        Symbol device = new Symbol();
        device.setSymbolType(Integer.valueOf(Symbol.TYPE_DEVICE));
        device.setParentSymbolId(groupId);
        device.setName(symbolInfo.getSymbolName() != null ? symbolInfo.getSymbolName() : symbolInfo.getDevName());
        device.setDesc(symbolInfo.getSymbolDescriber());
        device.setPhyId(symbolInfo.getDeviceID());
        Symbol parent = queryById(groupId);
        device.setLevel(parent == null || parent.getLevel() == null ? null
            : Integer.valueOf(parent.getLevel().intValue() + 1));
        getHibernateTemplate().save(device);
    }

    /**
     * @param isAdded true for a view being added, false for one being modified (its own name then does not count)
     * @return whether another custom view below the same parent has the name
     */
    public boolean isNameExists(GroupInfo groupInfo, boolean isAdded)
    {
        BigInteger parentId = groupInfo.getParentId() == null ? BigInteger.ZERO : groupInfo.getParentId();
        List<?> ids = getHibernateTemplate().find(
            "select s.id from Symbol s where s.symbolType = ? and s.parentSymbolId = ? and s.name = ?",
            new Object[] {Integer.valueOf(CUSTOM_VIEW_TYPE), parentId, groupInfo.getName()});
        for (Object id : ids)
        {
            if (isAdded || !id.equals(groupInfo.getId()))
            {
                return true;
            }
        }
        return false;
    }

    public boolean isExists(BigInteger id)
    {
        return queryById(id) != null;
    }

    /**
     * @return the symbol, or null
     */
    public Symbol queryById(BigInteger id)
    {
        return id == null ? null : (Symbol) readById(Symbol.class, id);
    }
}
