/*
 * Provides Hibernate-backed storage for DHCP fingerprint records through CommonDaoSupport's
 * HibernateTemplate. Simple reads and writes go straight to the template or to the superclass. The
 * paged listing builds a column, filter and sort description in a HibernetQueryImpl and has each
 * row mapped onto a FingerPrintDhcp by setter name. The name checks run HQL, one exact and the
 * others case-insensitive.
 */
package com.h3c.imc.acm.fingerPrint.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.FingerPrintDhcp;
import com.h3c.imc.acm.entity.FingerPrintDhcpQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.LinkedHashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class FingerPrintDhcpDaoImpl extends CommonDaoSupport implements
        FingerPrintDhcpDao
{

    @Override
    public List<FingerPrintDhcp> readAll()
    {
        return this.getHibernateTemplate().loadAll(FingerPrintDhcp.class);
    }

    @Override
    public FingerPrintDhcp readByFingerPrintDhcpId(long id)
    {
        // HibernateTemplate.get returns null when no row has this id.
        return this.getHibernateTemplate().get(FingerPrintDhcp.class, id);

    }

    @Override
    public ListResult<FingerPrintDhcp> readList(
            FingerPrintDhcpQueryCondition fingerPrintDhcpQueryCondition,
            PageCondition pageCondition)
    {
        // 调用连接池
        HibernetQueryImpl hibernetQuery = HibernetQueryImpl.getInstance();
        // 设置实体类对应表名
        hibernetQuery.addTable("TBL_FINGERPRINT_DHCP", "fd");
        // 添加返回字段
        hibernetQuery.addColumn("TBL_FINGERPRINT_DHCP", "ID");
        // The column order here must match the setter indices in resultMap below: column 0 goes to
        // setId, column 1 to setName, and so on.
        hibernetQuery.addColumn("TBL_FINGERPRINT_DHCP", "NAME");
        hibernetQuery.addColumn("TBL_FINGERPRINT_DHCP", "TERMINAL_VENDOR");
        hibernetQuery.addColumn("TBL_FINGERPRINT_DHCP", "TERMINAL_TYPE");
        hibernetQuery.addColumn("TBL_FINGERPRINT_DHCP", "TERMINAL_OS");
        hibernetQuery.addColumn("TBL_FINGERPRINT_DHCP", "DESCRIPTION");
        // 查询条件
        String name;
        String terminalVendor;
        String terminalType;
        String terminalOs;
        if (fingerPrintDhcpQueryCondition == null)
        {
            // A null condition becomes an empty one, so with no filters every row matches.
            fingerPrintDhcpQueryCondition = new FingerPrintDhcpQueryCondition();
        }
        // 查询条件为name并且不为空
        name = fingerPrintDhcpQueryCondition.getName();
        // Each text filter is trimmed and added only when it has non-blank content: "  " adds
        // nothing, and " abc " filters on "abc".
        if (name != null && !"".equals(name.trim()))
        {
            name = name.trim();
            hibernetQuery.addCondition("TBL_FINGERPRINT_DHCP", "NAME",
                    String.class, (byte) 1, name, true);
        }
        terminalVendor = fingerPrintDhcpQueryCondition.getTerminalVendor();
        if (terminalVendor != null && !"".equals(terminalVendor.trim()))
        {
            terminalVendor = terminalVendor.trim();
            hibernetQuery.addCondition("TBL_FINGERPRINT_DHCP", "TERMINAL_VENDOR",
                    String.class, (byte) 1, terminalVendor, true);
        }
        terminalType = fingerPrintDhcpQueryCondition.getTerminalType();
        if (terminalType != null && !"".equals(terminalType.trim()))
        {
            terminalType = terminalType.trim();
            hibernetQuery.addCondition("TBL_FINGERPRINT_DHCP", "TERMINAL_TYPE",
                    String.class, (byte) 1, terminalType, true);
        }
        terminalOs = fingerPrintDhcpQueryCondition.getTerminalOs();
        if (terminalOs != null && !"".equals(terminalOs.trim()))
        {
            terminalOs = terminalOs.trim();
            hibernetQuery.addCondition("TBL_FINGERPRINT_DHCP", "TERMINAL_OS",
                    String.class, (byte) 1, terminalOs, true);
        }
        // 分页条件
        // 无分页设置
        if (pageCondition == null)
        {
            // Without a PageCondition all rows are requested from position 0, and no sort column
            // is added.
            hibernetQuery.setMaxItems(Integer.MAX_VALUE);
            hibernetQuery.setStartPos(0);
        }
        // 有分页设置
        else
        {
            hibernetQuery.setMaxItems(pageCondition.getCount());
            hibernetQuery.setStartPos(pageCondition.getStartIndex());
            
            String sortField;
            // A sort field other than the five names below adds no sort column.
            sortField = pageCondition.getSortField() == null ? null : pageCondition.getSortField().trim();
            if (sortField != null)
            // 为排序字段设置条件
            {
                if (sortField.equals("name"))
                {
                    hibernetQuery.addSortColumn("NAME");
                }
                else if (sortField.equals("terminalVendor"))
                {
                    hibernetQuery.addSortColumn("TERMINAL_VENDOR");
                }
                else if (sortField.equals("terminalType"))
                {
                    hibernetQuery.addSortColumn("TERMINAL_TYPE");
                }
                else if (sortField.equals("terminalOs"))
                {
                    hibernetQuery.addSortColumn("TERMINAL_OS");
                }
                else if (sortField.equals("description"))
                {
                    hibernetQuery.addSortColumn("DESCRIPTION");
                }
            }
            // The direction is set whenever a PageCondition exists, even when no sort column was
            // chosen.
            if (!pageCondition.isAscend())
            // 降序
            {
                hibernetQuery.setSortOrder((byte) 1);
            }
        }
        hibernetQuery.setEntityClass(FingerPrintDhcp.class);
        // 创建查询返回字段对应的实体对应的set方法对应表
        LinkedHashMap<Integer, String> resultMap;
        resultMap = new LinkedHashMap<Integer, String>();
        // 将列号和set方法的对应关系放到Map中
        resultMap.put(0, "setId");
        resultMap.put(1, "setName");
        resultMap.put(2, "setTerminalVendor");
        resultMap.put(3, "setTerminalType");
        resultMap.put(4, "setTerminalOs");
        resultMap.put(5, "setDescription");
        hibernetQuery.setConvert(true);
        hibernetQuery.setResultMap(resultMap);
        ListResult<FingerPrintDhcp> list;
        try
        {
            // The query object is itself the HibernateCallback, so execute runs it in a
            // template-managed session.
            list = (ListResult<FingerPrintDhcp>) getHibernateTemplate().execute(hibernetQuery);
        }
        finally
        {
            // The query object is released once execute has finished, whether or not it threw.
            hibernetQuery.release();
        }
        return list;
    }

    @Override
    public boolean ifNameRepeat(final FingerPrintDhcp fingerPrintDhcp)
    {
        // The match is exact and case-sensitive, unlike isExists and readNameByName, which compare
        // lowercased text.
        final String name = fingerPrintDhcp.getName();

        final StringBuilder hql = new StringBuilder(
                "from FingerPrintDhcp a " + "where a.name = :name ");
        // 修改时排除自身
        if (fingerPrintDhcp.getId() != null)
        {
            // The :id parameter is bound below under the same null test, so the HQL and its
            // bindings always agree.
            hql.append("and id != :id ");
        }

        List list = (List) this.getHibernateTemplate().execute(
                new HibernateCallback()
                {
                    public final Object doInHibernate(Session session)
                    {
                        final Query query = session.createQuery(hql.toString());
                        query.setString("name", name);
                        // 修改时排除自身
                        if (fingerPrintDhcp.getId() != null)
                        {
                            query.setLong("id", fingerPrintDhcp.getId());
                        }
                        return query.list();
                    }
                });

        // True when any matching row exists other than, on update, the record itself.
        if (list != null && list.size() > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public void insert(FingerPrintDhcp fingerPrintDhcp)
    {
        this.getHibernateTemplate().save(fingerPrintDhcp);

    }

    @Override
    public void delete(FingerPrintDhcp fingerPrintDhcp)
    {
        super.delete(fingerPrintDhcp);

    }

    @Override
    public void update(FingerPrintDhcp fingerPrintDhcp)
    {
        super.update(fingerPrintDhcp);

    }

    public String readNameByName(String fingerPrintDhcpName, String entityName)
    {
        // entityName is concatenated into the HQL, so it must be a mapped entity name; the
        // lowercase comparison returns the name as stored, so "dhcp-a" finds "DHCP-A".
        String hql = "select name from " + entityName
                + " where lower(name) = ?";
        @SuppressWarnings("unchecked")
        List<String> list = (List<String>) this.getHibernateTemplate().find(
                hql, fingerPrintDhcpName.toLowerCase());
        // Expects at least one match: an empty result makes get(0) throw
        // IndexOutOfBoundsException, and a null fingerPrintDhcpName fails earlier at toLowerCase.
        String value = list.get(0);
        return value;
    }

    /**
     * @Function: FingerPrintDhcpDaoImpl.java
     * @Description: 查询实体类中是否存在对应的某值
     * @param [className] 类型：Class<?> 含义：实体类类名
     * @param [attributeName] 类型：String 含义：实体类中的属性名
     * @param [attributeValue] 类型：Object 含义：该属性值
     * @return 类型：boolean 含义：实体类中是否存在这个值
     */
    public boolean isExists(Class<?> className, String attributeName,
            Object attributeValue)
    {
        // Class.toString() gives "class " plus the full name, so cutting after the last dot leaves
        // the simple name, such as FingerPrintDhcp, which serves as the HQL entity name.
        String classNameStr = className.toString();
        classNameStr = classNameStr.substring(classNameStr.lastIndexOf(".") + 1);
        // The value must be a String; any other type makes this cast throw ClassCastException.
        String valueStr = (String) attributeValue;
        if (valueStr == null || "".equals(valueStr.trim()))
        {
            return false;
        }
        // The value is trimmed and lowercased before being compared with lower(attribute), so "
        // Foo " matches a stored "FOO"; attributeName goes into the HQL as given and must be a
        // mapped property.
        valueStr = valueStr.trim();
        StringBuilder builder = new StringBuilder();
        builder.append("from ").append(classNameStr).append(" where lower(")
                .append(attributeName).append(") = ?");
        String hql = builder.toString();
        List list = this.getHibernateTemplate().find(hql,
                valueStr.toLowerCase());
        if (list != null && list.size() > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
