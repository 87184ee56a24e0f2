/*
 * Reads and writes AccessDevice records through Spring's HibernateTemplate, inheriting generic
 * insert, update, delete, id and field lookups and QueryInfo queries from CommonDaoSupport. The
 * one-line methods delegate to that superclass. The query methods build HQL, Criteria or native
 * SQL inside a HibernateCallback, so each runs in a session the template opens and closes. Several
 * reads keep only rows whose id is at least 10, while readALLWithNoLimit and readByProperties do
 * not. readBySql joins the device table with its latest deploy status, latest sync status and
 * device type, then maps each result row by column position onto an AccessDevice that holds an
 * AccessDeviceType.
 */
package com.h3c.imc.acm.accessdevice.dao;

import com.h3c.imc.acm.entity.AccessDevice;
import com.h3c.imc.acm.entity.AccessDeviceType;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.MsgComm;
import com.h3c.imc.common.QueryInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.HibernateCallback;

public class AccessDeviceDaoImpl extends CommonDaoSupport implements AccessDeviceDao
{
    
    private MsgComm msgComm;
    
    public AccessDeviceDaoImpl()
    {
        MsgComm.getMsgComm();
    }
    
    /* (non-Javadoc)
     * @see com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao#delete(com.h3c.imc.acm.entity.AccessDevice)
     */
    @Override
    public void delete(AccessDevice accessDevice)
    {
        super.delete(accessDevice);
    }
    
    /* (non-Javadoc)
     * @see com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao#insert(com.h3c.imc.acm.entity.AccessDevice)
     */
    @Override
    public void insert(AccessDevice accessDevice)
    {
        super.insert(accessDevice);
    }
    
    /* (non-Javadoc)
     * @see com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao#readALL()
     */
    @Override
    public List<AccessDevice> readALL()
    {
        // Uses the inherited QueryInfo path with a lower bound on id, so rows with id below 10 are
        // left out, unlike readALLWithNoLimit.
        QueryInfo queryInfo = new QueryInfo(AccessDevice.class, -1, -1);
        queryInfo.setEntityClass(AccessDevice.class);
        queryInfo.addGe("id", 10L);
        return super.queryByQueryInfo(queryInfo);
    }
    
    @Override
    public List<AccessDevice> readALLWithNoLimit(){
        // Plain HQL with no filter or paging, so every AccessDevice row is returned, including ids
        // below 10.
        String hql= "from AccessDevice";
        return  getHibernateTemplate().find(hql);
    }
    
    /* (non-Javadoc)
     * @see com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao#update(com.h3c.imc.acm.entity.AccessDevice)
     */
    @Override
    public void update(AccessDevice accessDevice)
    {
        super.update(accessDevice);
    }
    
    /* (non-Javadoc)
     * @see com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao#readByCondtion(com.h3c.imc.common.QueryInfo)
     */
    @Override
    public List readByCondtion(QueryInfo queryInfo)
    {
        return super.queryByQueryInfo(queryInfo);
    }
    
    /* (non-Javadoc)
     * @see com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao#readById(java.lang.Long)
     */
    @Override
    public AccessDevice readById(Long id)
    {
        // The superclass lookup takes the entity class and returns a general object, so the result
        // is cast back to AccessDevice.
        return (AccessDevice) super.readById(AccessDevice.class, id);
    }
    
    /* (non-Javadoc)
     * @see com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao#readByDeviceIp(java.lang.Object)
     */
    @Override
    public List<AccessDevice> readByDeviceIp(Object nasIp)
    {
        //ipv6地址是字符类型，ipv4地址是Long类型
        if (nasIp instanceof String) {
            return (List<AccessDevice>) super.readByField(AccessDevice.class, "nasIPv6", nasIp);
        } else {
            // A null argument also lands here, because instanceof is false for null, so null is
            // matched against the nasIp property.
            return (List<AccessDevice>) super.readByField(AccessDevice.class, "nasIp", nasIp);
        }
    }

    /* (non-Javadoc)
     * @see com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao#readOtherAccessDeviceByHQL(java.lang.Object[], int, int, java.lang.Long[])
     */    
    @Override
    public List<AccessDevice> readOtherAccessDeviceByHQL(final Object[] execludeNasIps, final int start, final int step,
            final Long[] serviceGroupIds)
    {
        return (List)getHibernateTemplate().execute(new HibernateCallback()
        {
            public final Object doInHibernate(Session session)
            {
                // The id bound is always present, so each optional filter can be appended with a
                // leading "and". A null or empty array adds no filter rather than matching
                // nothing.
                StringBuffer hql = new StringBuffer("from AccessDevice a where a.id >= " + 10);
                if (execludeNasIps !=null && execludeNasIps.length > 0)
                {
                    hql.append(" and a.nasIp not in(:ips) ");
                }
                if (serviceGroupIds !=null && serviceGroupIds.length > 0)
                {
                    hql.append(" and a.serviceGroupId in(:serviceGroupIds) ");
                }
                Query query = session.createQuery(hql.toString());
                // These checks must repeat the ones above exactly, so that every named parameter
                // in the HQL text is bound and no unknown name is set.
                if (execludeNasIps !=null && execludeNasIps.length > 0)
                {
                    query.setParameterList("ips", execludeNasIps);
                }
                if (serviceGroupIds !=null && serviceGroupIds.length > 0)
                {
                    query.setParameterList("serviceGroupIds", serviceGroupIds);
                }
                // start is a zero-based offset and step a row limit: start 20 with step 10 returns
                // the 21st to 30th matching rows.
                query.setFirstResult(start);
                query.setMaxResults(step);
                return query.list();
            }
        });
    }

    /* (non-Javadoc)
     * @see com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao#readAccessDeviceList(java.lang.Long[], java.lang.Long[])
     */    
    @Override
    public List<AccessDevice> readAccessDeviceList(final Long[] nasIps, final Long[] serviceGroupIds)
    {
        // A null or empty nasIps returns an empty list without touching the database, whereas
        // readOtherAccessDeviceByHQL treats an empty array as no filter.
        if(nasIps != null && nasIps.length > 0){
            return (List) getHibernateTemplate().execute(new HibernateCallback() {
                @Override
                public final Object doInHibernate(Session session) {
                    // The ip list is required here, so the "ips" parameter is bound
                    // unconditionally below, and only the service group filter is optional.
                    StringBuffer hql = new StringBuffer("from AccessDevice a where a.nasIp in(:ips) and a.id >= " + 10);
                    if (serviceGroupIds !=null && serviceGroupIds.length > 0)
                    {
                        hql.append(" and a.serviceGroupId in(:serviceGroupIds) ");
                    }
                    Query query = session.createQuery(hql.toString());
                    query.setParameterList("ips", nasIps);
                    if (serviceGroupIds !=null && serviceGroupIds.length > 0)
                    {
                        query.setParameterList("serviceGroupIds", serviceGroupIds);
                    }
                    return query.list();
                }
            });
        }else{
            return new ArrayList<AccessDevice>();
        }
    }
    /*
     * (非 Javadoc)
     * @see com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao#readByProperties(java.util.Map, java.util.Map)
     */
    @Override
    public List<AccessDevice> readByProperties(final Map<String, Object> properties,
            final Map<String, Boolean> orderBy)
    {
        // executeFind expects the callback to return a List, which criteria.list() provides.
        return getHibernateTemplate().executeFind(new HibernateCallback()
        {
            public final Object doInHibernate(Session session)
            {
                Criteria criteria = session.createCriteria(AccessDevice.class);
                
                if (properties != null && properties.size() > 0) {
                    for (String key : properties.keySet()) {
                        // Each map entry becomes an equality restriction on the property named by
                        // its key, and all of them are ANDed together.
                        criteria.add(Restrictions.eq(key, properties.get(key)));
                    }
                }
                
                // Orders are added in the map's iteration order, so the first key is the primary
                // sort. A LinkedHashMap keeps the caller's order, but a HashMap's order is not
                // predictable.
                if (orderBy != null && orderBy.size() > 0) {
                    for (String key : orderBy.keySet()) {
                        // Unboxing the Boolean throws NullPointerException if a key maps to null.
                        boolean isAsc = orderBy.get(key);
                        if (isAsc) {
                            criteria.addOrder(Order.asc(key));
                        } else {
                            criteria.addOrder(Order.desc(key));
                        }
                    }
                }
                
                List<AccessDevice> result = criteria.list();
                return result;
            }
        });
    }

    /* (non-Javadoc) 
     * @Description: 设备、部署状态、同步状态和设备类型四张表的联合查询
     * @param sql
     * @return
     * @see com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao#readBySql(java.lang.String)
     */    
    @Override
    public List<AccessDevice> readBySql(String sql) {
        StringBuilder ssql = new StringBuilder();
    	// Subquery c takes, for each DEVICE_ID, the deploy status row whose DEPLOY_TIME equals
    	// that device's maximum, or rows with DEPLOY_TYPE 'aaa' when the maximum is null. Subquery
    	// h does the same for sync status by SYNC_TIME. Left joins keep devices that have no
    	// status or type row, and their columns come back null. A device has one result row per
    	// status row matching its latest time. The caller's sql text goes after the final join, so
    	// it can use the aliases h and i. The 27 outer columns are in the order the mapping loop
    	// reads them.
    	ssql.append("select h.ID,h.DEVICE_ID,")
    		.append("h.ACCT_PORT,h.ACCT_SHARE_KEY,")
    		.append("h.AUTH_PORT,h.AUTH_SHARE_KEY,")
    		.append("h.DEVICE_TYPE_ID,h.NAS_COMMENT,") 
    		.append("h.NAS_IP,h.PROTOCOL_TYPE,")
    		.append("h.SERVICE_GROUP_ID,h.SERVICE_TYPE,")
    		.append("h.DEPLOY_TIME,h.DEPLOY_RESULT,")
    		.append("h.SYNC_TIME,h.SYNC_RESULT,")
    		.append("i.DEVICE_TYPE,i.DEVICE_SUB_TYPE,")
    		.append("i.DEVICE_TYPE_NAME,h.DEPLOY_TYPE,")
    		.append("h.DEPLOY_FAIL_MESSAGE,h.SYNC_FAIL_MESSAGE,")
    		.append("h.SYSOID,h.NAS_IPV6 ,")
    		.append("h.SOAP_USER_NAME ,h.SOAP_PASSWORD ,")
    		.append("h.SOAP_TCP_PORT from (select g.id,")
    		.append("       g.DEVICE_ID,")
    		.append("       g.ACCT_PORT,")
    		.append("       g.ACCT_SHARE_KEY,")
    		.append("       g.AUTH_PORT,")
    		.append("       g.AUTH_SHARE_KEY,")
    		.append("       g.DEVICE_TYPE_ID,")
    		.append("       g.NAS_COMMENT,")
    		.append("       g.NAS_IP,")
    		.append("       g.PROTOCOL_TYPE,")
    		.append("       g.SERVICE_GROUP_ID,")
    		.append("       g.SERVICE_TYPE,")
    		.append("       g.DEPLOY_TIME,")
    		.append("       g.DEPLOY_RESULT,")
    		.append("       h.SYNC_TIME,")
    		.append("       h.SYNC_RESULT,")
    		.append("       g.DEPLOY_TYPE,")
    		.append("       g.DEPLOY_FAIL_MESSAGE,")
    		.append("       h.SYNC_FAIL_MESSAGE,")
    		.append("       g.SYSOID,")
    		.append("       g.NAS_IPV6 ,")
    		.append("       g.SOAP_USER_NAME ,")
    		.append("       g.SOAP_PASSWORD ,")
    		.append("       g.SOAP_TCP_PORT from (select  d.id,")
    		.append("              d.DEVICE_ID,")
    		.append("              d.ACCT_PORT,")
    		.append("              d.ACCT_SHARE_KEY,")
    		.append("              d.AUTH_PORT,")
    		.append("              d.AUTH_SHARE_KEY,")
    		.append("              d.DEVICE_TYPE_ID,")
    		.append("              d.NAS_COMMENT,")
    		.append("              d.NAS_IP,")
    		.append("              d.PROTOCOL_TYPE,")
    		.append("              d.SERVICE_GROUP_ID,")
    		.append("              d.SERVICE_TYPE,")
    		.append("              c.DEPLOY_TIME,")
    		.append("              c.DEPLOY_RESULT,")
    		.append("              c.DEPLOY_TYPE,")
    		.append("              c.DEPLOY_FAIL_MESSAGE,")
    		.append("              d.SYSOID,")
    		.append("              d.NAS_IPV6 ,")
    		.append("              d.SOAP_USER_NAME ,")
    		.append("              d.SOAP_PASSWORD ,")
    		.append("              d.SOAP_TCP_PORT ")
    		.append("      from TBL_ACCESS_DEVICE d ")
    		.append("      left join (select a.DEVICE_ID,")
    		.append("                        a.DEPLOY_TIME,")
    		.append("                        a.DEPLOY_RESULT,")
    		.append("                        a.DEPLOY_TYPE,")
    		.append("                        a.FAIL_MESSAGE DEPLOY_FAIL_MESSAGE ")
    		.append("                 from TBL_ACM_DEVICE_DEPLOY_STATUS a,")
    		.append("                      (select max(b.DEPLOY_TIME) DEPLOY_TIME, b.DEVICE_ID ")
    		.append("                       from TBL_ACM_DEVICE_DEPLOY_STATUS b                        GROUP by b.DEVICE_ID")
    		.append("                       ) b where a.DEVICE_ID = b.DEVICE_ID                                  and ((a.DEPLOY_TIME = b.DEPLOY_TIME) or ")
    		.append("                         (b.DEPLOY_TIME is null and a.DEPLOY_TYPE = 'aaa'))) c       on d.ID = c.DEVICE_ID) g ")
    		.append("left join (select e.DEVICE_ID,                  e.SYNC_TIME,")
    		.append("                  e.SYNC_RESULT,                  e.FAIL_MESSAGE SYNC_FAIL_MESSAGE ")
    		.append("           from TBL_ACM_DEVICE_SYNC_STATUS e,                (select  MAX(f.SYNC_TIME) SYNC_TIME ,f.DEVICE_ID ")
    		.append("                 from TBL_ACM_DEVICE_SYNC_STATUS f                  group by f.DEVICE_ID) f ")
    		.append("           where e.DEVICE_ID = f.DEVICE_ID                  and ((e.SYNC_TIME = f.SYNC_TIME) or ")
    		.append("                      (f.SYNC_TIME is null)) )h on g.ID = h.DEVICE_ID) h ")
    		.append("left join TBL_ACCESS_DEVICE_TYPE i on h.DEVICE_TYPE_ID = i.ID ")
    		.append(sql);
    	// Copied into a final local because the anonymous callback may only read final locals.
    	final String sql1 = ssql.toString();
    	List<Object[]> listobj = (List<Object[]>) getHibernateTemplate().execute(new HibernateCallback() {
    		@Override
            public final Object doInHibernate(Session session) {
    			// A native query returns one Object[] per row, holding the types the JDBC driver
    			// chose for each column.
    			SQLQuery query = session.createSQLQuery(sql1);
    			return query.list();
    		}
    	});
    	List<AccessDevice> listaccess = new ArrayList<AccessDevice>();
    	
    	for (int i = 0; i < listobj.size(); i++)
    	{
    		Object o[] = listobj.get(i);
			AccessDevice access = new AccessDevice();
			AccessDeviceType accessType = new AccessDeviceType();
			// Numeric columns go through toString and then valueOf, so whichever numeric type the
			// driver returns parses the same way: a BigDecimal 12 becomes "12", which becomes 12L.
			// A value printed with a fraction, such as "12.0", would throw NumberFormatException.
			access.setId(null != o[0]? Long.valueOf(o[0].toString()):null);
			access.setDeviceId(null != o[1]? Long.valueOf(o[1].toString()):null);
			access.setAcctPort(null != o[2]? Long.valueOf(o[2].toString()):null);
			access.setAcctShareKey(null != o[3]? String.valueOf(o[3]):null);
			access.setAuthPort(null != o[4]? Long.valueOf(o[4].toString()):null);
			access.setAuthShareKey(null != o[5]? String.valueOf(o[5]):null);
			// The type id comes from the device row's DEVICE_TYPE_ID, so it is set even when no
			// type row matched and columns 16 to 18 are null.
			accessType.setId(null != o[6]? Long.valueOf(o[6].toString()):null);
			access.setComment(null != o[7]? String.valueOf(o[7]):null);
			access.setNasIp(null != o[8]? Long.valueOf(o[8].toString()):null);
			access.setProtocolType(null != o[9]? Integer.valueOf(o[9].toString()):null);
			access.setServiceGroupId(null != o[10]? Long.valueOf(o[10].toString()):null);
			access.setServiceType(null != o[11]? String.valueOf(o[11]):null);
			// Date columns are cast directly, which works for null and for java.util.Date
			// subclasses such as Timestamp. Any other driver type throws ClassCastException.
			access.setTheLastDeployTime((Date) o[12]);
			access.setDeployResult((null != o[13])?String.valueOf(o[13]):null);
			access.setTheLastSynchronousTime((Date) o[14]);
			access.setSynchronousResult((null != o[15])?String.valueOf(o[15]):null);
			accessType.setManufacturerForShort((null != o[16])?String.valueOf(o[16]):null);
			accessType.setType((null != o[17])?String.valueOf(o[17]):null);
			accessType.setManufacturerName((null != o[18])?String.valueOf(o[18]):null);
			// Every device gets an AccessDeviceType object, even if all of its fields are null.
			access.setAccessDeviceType(accessType);
			access.setDeployType((null != o[19])?String.valueOf(o[19]):null);
			access.setDeployFailMessage((null != o[20])?String.valueOf(o[20]):null);
			access.setSyncFailMessage((null != o[21])?String.valueOf(o[21]):null);
			access.setSysoid((null != o[22])?String.valueOf(o[22]):null);
			access.setNasIPv6((null != o[23])?String.valueOf(o[23]):null);
			access.setSoapUserName((null != o[24])?String.valueOf(o[24]):null);
			access.setSoapPassword((null != o[25])?String.valueOf(o[25]):null);
			access.setSoapTcpPort((null != o[26])?Integer.valueOf(o[26].toString()):null);
			listaccess.add(access);
		}
    	return listaccess;
    }

    /* (non-Javadoc) 
     * @param hql
     * @param params
     * @return
     * @see com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao#updateByHQL(java.lang.String, java.lang.Object[])
     */    
    @Override
    public Integer updateByHQL(final String hql, final Object[] params) {
    	// executeUpdate returns the number of affected rows, boxed here as the Integer result.
    	Integer result = (Integer) this.getHibernateTemplate().execute(new HibernateCallback()
    	{
    		@Override
            public final Object doInHibernate(Session session)
    		{
    			Query query = session.createQuery(hql);
                if (params != null)
                {
                    for (int i = 0; i < params.length; i++)
                    {
                        // Binds positional parameters from 0 in array order, so the HQL needs
                        // exactly params.length positional placeholders. A null params array binds
                        // nothing.
                        query.setParameter(i, params[i]);
                    }
                }
                return query.executeUpdate();
    		}
    	});
    	return result;
    }

    /*
     * (非 Javadoc)
     * @see com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao#readByDeviceId(java.lang.Long)
     */
    @Override
    public List<AccessDevice> readByDeviceId(Long deviceId)
    {
        // A device id can match several rows, so a list is returned rather than a single entity.
        return super.readByField(AccessDevice.class, "deviceId", deviceId);
    }
}
