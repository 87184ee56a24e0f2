/*
 * Implements phone number prefix storage on the shared Hibernate DAO base. Reads by id come back
 * detached from the session, while updates use merge, so a caller edits a detached copy and hands
 * it back. Listing goes through the project's query builder, and the usage check queries user
 * cellphones by prefix.
 */
package com.h3c.imc.acm.phonenumber.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.PhoneNumberPrefix;
import com.h3c.imc.acm.entity.PhoneNumberQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PhoneNumberDaoImpl extends CommonDaoSupport implements PhoneNumberDao
{
    @Override
    public void delete(PhoneNumberPrefix phone)
    {
        super.delete(phone);
    }

    @Override
    public void insert(PhoneNumberPrefix phone)
    {
        getHibernateTemplate().save(phone);
    }

    @Override
    public List<PhoneNumberPrefix> readAll()
    {
        return super.readAll(PhoneNumberPrefix.class);
    }

    @Override
    public void update(PhoneNumberPrefix phone)
    {
        // merge copies the given object's state onto the persistent row, so it also accepts a copy
        // returned detached by readById.
        getHibernateTemplate().merge(phone);

    }

    @Override
    public PhoneNumberPrefix readById(Long id)
    {
        PhoneNumberPrefix phone = getHibernateTemplate().get(PhoneNumberPrefix.class, id);
        if (phone != null)
        {
            // Flushing first pushes any pending changes, then evict detaches the object so later
            // edits to it are not written back automatically; a missing id skips both and returns
            // null.
            getHibernateTemplate().flush();
            getHibernateTemplate().evict(phone);
        }
        return phone;
    }

    @Override
    public ListResult<PhoneNumberPrefix> readList(PhoneNumberQueryCondition qCondition,
            PageCondition pCondition)
    {
        HibernetQueryImpl hqi = HibernetQueryImpl.getInstance();
        hqi.addTable("TBL_PHONE_NUMBER_PREFIX", "sg");
        hqi.addColumn("TBL_PHONE_NUMBER_PREFIX", "ID");
        hqi.addColumn("TBL_PHONE_NUMBER_PREFIX", "PHONE_NUMBER_PREFIX");
        hqi.addColumn("TBL_PHONE_NUMBER_PREFIX", "DESCRIPTION");
        if (StringUtils.isNotBlank(qCondition.getPhoneNumberPrefix()))
        {
            hqi.addCondition("TBL_PHONE_NUMBER_PREFIX", "PHONE_NUMBER_PREFIX", String.class,
                    (byte) 1, qCondition.getPhoneNumberPrefix());
        }
        // Without a paging condition the result is unbounded from position 0; with one, sort order
        // code 1 is set only for descending requests, even when no sort column was added.
        if (pCondition == null)
        {
            hqi.setMaxItems(Integer.MAX_VALUE);
            hqi.setStartPos(0);
        }
        else
        {
            hqi.setMaxItems(pCondition.getCount());
            hqi.setStartPos(pCondition.getStartIndex());
            // Only "phoneNumberPrefix" adds a sort column.
            String sortColumn = StringUtils.trim(pCondition.getSortField());
            if (StringUtils.isNotBlank(sortColumn) && sortColumn.equals("phoneNumberPrefix"))
                hqi.addSortColumn("PHONE_NUMBER_PREFIX");
            if (!pCondition.isAscend())
                hqi.setSortOrder((byte) 1);
        }
        hqi.setEntityClass(PhoneNumberPrefix.class);
        // Keys are column positions in the order added above, each naming the setter that receives
        // that column, e.g. position 1 fills setPhoneNumberPrefix.
        LinkedHashMap map = new LinkedHashMap();
        map.put(Integer.valueOf(0), "setId");
        map.put(Integer.valueOf(1), "setPhoneNumberPrefix");
        map.put(Integer.valueOf(2), "setDescription");
        hqi.setConvert(true);
        hqi.setResultMap(map);
        ListResult lr = (ListResult) getHibernateTemplate().execute(hqi);
        hqi.release();

        return lr;
    }

    @Override
    public PhoneNumberPrefix readByPhoneNumberPrefix(String phoneNumberPrefix)
    {
        // Only the first match is returned; further rows sharing the prefix are ignored, and no
        // match yields null.
        List list = readByField(PhoneNumberPrefix.class, "phoneNumberPrefix", phoneNumberPrefix);
        if (list.size() > 0)
            return (PhoneNumberPrefix) list.get(0);

        return null;
    }

    @Override
    public boolean ifUsed(String phoneNumberPrefix)
    {
        // Prefix match on cellphone: for prefix 139 the pattern is 139%, so any user whose number
        // starts with 139 and whose status is one of the listed values counts as a use.
        List list = getHibernateTemplate().find(
                "from AcmUser where cellphone like ? and status in (1"
                        + ",3" + ",4" + ",6" + ",7" + ",8" + ")", phoneNumberPrefix + "%");
        if (list.size() > 0)
            return true;

        return false;
    }

}
