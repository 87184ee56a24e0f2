/*
 * Persists and queries portal devices through a Spring HibernateTemplate inherited from
 * CommonDaoSupport. Simple reads and writes go straight to the template or to superclass helpers,
 * and sysoid changes go through a bulk HQL update. The paged list is a SQL join of the device
 * table with its deploy config table, and its columns are mapped back onto PortalDevice setters by
 * position. Deletion works on the session's JDBC connection in one manual transaction: it removes
 * the device row, then walks the device's port group rows, clearing IP group ownership where
 * needed before deleting each of them.
 */
package com.h3c.imc.portal.portalconf.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.portal.entity.PortalDevice;
import com.h3c.imc.portal.entity.PortalDeviceQueryCondition;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.exception.GenericJDBCException;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 
 * PortalDevice操作对应的DaoImpl
 *  
 */
public class PortalDeviceDaoImpl extends CommonDaoSupport implements PortalDeviceDao
{
    /**
     * 本地日志
     */
    private static Log log = LogFactory.getLog(PortalDeviceDaoImpl.class);

    /**
     * 保存PortalDevice
     * @param portalDevice 待保存PortalDevice数据
     */
    @Override
    public void insert(PortalDevice portalDevice)
    {
        // save attaches the passed instance to the session, so later changes made to it before the
        // flush are written as well.
        getHibernateTemplate().save(portalDevice);
    }

    /**
     * 更新PortalDevice
     * @param modifiedPortalDevice 待更新PortalDevice数据
     */
    @Override
    public void update(PortalDevice modifiedPortalDevice)
    {
        // merge copies the given object's state onto the persistent instance with the same id,
        // loading that instance if needed; the argument itself stays detached, so later changes to
        // it are not saved.
        getHibernateTemplate().merge(modifiedPortalDevice);
    }

    /**
     * 删除PortalDevice以及对应的认证服务器配置（portPortalGroup）信息,
     * 并清除不再被其他端口使用的IP地址组的设备名称
     * @param device 待删除PortalDevice实例
     */
    @Override
    public void delete(final PortalDevice device)
    {
        // The callback runs with a Hibernate Session; its return value (0 on success) is discarded
        // because delete is void.
        super.getHibernateTemplate().execute(new HibernateCallback()
        {
            public Object doInHibernate(Session session) throws SQLException
            {
                // 直接使用Session对应的JDBC Connection
                Connection conn = session.connection();
                // Auto-commit is turned off so that the device delete, the IP group updates and
                // the port group deletes commit together at the end, or are all rolled back in the
                // catch blocks.
                conn.setAutoCommit(false);

                // pst and rs are reused for each query in turn; pst2, rs2 and pst3 hold the nested
                // lookups, and the finally block makes a close attempt on whichever of them is
                // still set.
                PreparedStatement pst = null;
                ResultSet rs = null;
                PreparedStatement pst2 = null;
                ResultSet rs2 = null;
                PreparedStatement pst3 = null;                
                try
                {
                    // 删除PortalDevice
                    pst = conn.prepareStatement("DELETE From "
                            + "TBL_PORTAL_DEVICE " + "WHERE DEVICE_ID =?");
                    pst.setLong(1, device.getDeviceId());
                    pst.executeUpdate();
                    pst.close();
                    
                    // 删除设备上启用的认证服务器配置portPortalGroup
                    List<Long> portIdList = new ArrayList<Long>();
                    // Port ids are collected into a list first, so this result set is closed
                    // before the per-port statements reuse pst and rs.
                    pst = conn.prepareStatement("SELECT PORT_ID "
                            + "FROM TBL_PORTAL_PORT_GROUP "
                            + "WHERE DEVICE_ID =? ");
                    pst.setLong(1, device.getDeviceId());
                    rs = pst.executeQuery();
                    
                    while (rs.next())
                    {
                    	portIdList.add(rs.getLong("PORT_ID"));
                    }
                    rs.close();
                    pst.close();
                    
                    // Ports are handled one at a time, and each port's rows are deleted before the
                    // next port is checked, so the "still used" test only sees ports not yet
                    // removed. Example: ports 5 and 6 both pair device name D with group G. For
                    // port 5 the check finds port 6, so G keeps its device name, and port 5 is
                    // deleted. For port 6 no other row remains, so G's DEVICE_NAME is set to null.
                    for(Long portId : portIdList)
                    {
                    	// 判断该端口的IP地址组是否仍被其他端口使用,否则清除IP地址组的设备名称
                    	String deviceName;
                    	String ipGroupName;
                    	pst = conn.prepareStatement("SELECT DEVICE_NAME,"
                    			+ "IPGROUP_NAME "
                    			+ "FROM TBL_PORTAL_PORT_GROUP "
                    			+ "WHERE PORT_ID =? ");
                    	pst.setLong(1, portId);
                    	rs = pst.executeQuery();
                    	
                    	// Only the first row for this port is read. If the port has no row, no IP
                    	// group is touched, but the delete below still runs.
                    	if(rs.next())
                    	{
                    		deviceName = rs.getString("DEVICE_NAME");
                    		ipGroupName = rs.getString("IPGROUP_NAME");
                    		// Looks for any other port row that pairs the same device name with
                    		// the same IP group name; PORT_ID<> leaves out the port being removed.
                    		pst2 = conn.prepareStatement("SELECT DEVICE_ID FROM TBL_PORTAL_PORT_GROUP "
                    				+ "WHERE DEVICE_NAME =? "
                    				+ "AND IPGROUP_NAME=? "
                    				+ "AND PORT_ID<>? ");
                    		pst2.setString(1, deviceName);
                    		pst2.setString(2, ipGroupName);
                    		pst2.setLong(3, portId);
                    		rs2 = pst2.executeQuery();
                    		// No such row means this port was the last user of the group for that
                    		// device name, so the group's device name is cleared.
                    		if(!rs2.next())
                    		{
                    			// The update matches IP groups by name, so every
                    			// TBL_PORTAL_IP_GROUP row with that IPGROUP_NAME is changed.
                    			pst3 = conn.prepareStatement("UPDATE TBL_PORTAL_IP_GROUP "
                    					+ "SET DEVICE_NAME = ? WHERE IPGROUP_NAME = ?");
                    			pst3.setString(1, null);
                    			pst3.setString(2, ipGroupName);
                    			pst3.executeUpdate();
                    			pst3.close();
                    		}
                    		rs2.close();
                    		pst2.close();
                    	}
                    	rs.close();
                    	pst.close();
	                    // 删除该端口对应的portPortGroup
	                    pst = conn.prepareStatement("DELETE From "
	                            + "TBL_PORTAL_PORT_GROUP "
	                            + "WHERE PORT_ID =?");
	                    // Deletes every port group row with this port id, not only the row read
	                    // above.
	                    pst.setLong(1, portId);
	                    pst.executeUpdate();
	                    pst.close();
                    }
                    
                    // The commit happens only after every port has been handled; the returned 0 is
                    // not used by delete.
                    conn.commit();
                    return 0;
                }
                catch (SQLException e)
                {
                    try
                    {
                        conn.rollback();
                    }
                    catch (SQLException rollbackException)
                    {
                        if (log.isErrorEnabled())
                        {
                            log.error(rollbackException);
                        }
                    }
                    // After the rollback, the SQLException is wrapped in Hibernate's unchecked
                    // GenericJDBCException; a failed rollback is only logged, so the original
                    // error is the one that propagates.
                    throw new GenericJDBCException(e.getMessage(), e);
                }
                catch (DataAccessException e)
                {
                    try
                    {
                        conn.rollback();
                    }
                    catch (SQLException rollbackException)
                    {
                        if (log.isErrorEnabled())
                        {
                            log.error(rollbackException);
                        }
                    }
                    // Spring data access exceptions raised inside the block also roll back, and
                    // they are rethrown unchanged.
                    throw e;
                }
                finally
                {
                    // 关闭ResultSet
                    if (rs != null)
                    {
                        // Close failures are logged and swallowed, so each remaining resource, and
                        // finally the connection, still gets a close attempt.
                        try
                        {
                            rs.close();
                        }
                        catch (Exception e)
                        {
                            if (log.isErrorEnabled())
                            {
                                log.error(e);
                            }
                        }
                    }
                    
                    // 关闭ResultSet
                    if (rs2 != null)
                    {
                        try
                        {
                            rs2.close();
                        }
                        catch (Exception e)
                        {
                            if (log.isErrorEnabled())
                            {
                                log.error(e);
                            }
                        }
                    }

                    // 关闭PreparedStatement
                    if (pst != null)
                    {
                        try
                        {
                            pst.close();
                        }
                        catch (Exception e)
                        {
                            if (log.isErrorEnabled())
                            {
                                log.error(e);
                            }
                        }
                    }
                    
                    // 关闭PreparedStatement2
                    if (pst2 != null)
                    {
                        try
                        {
                            pst2.close();
                        }
                        catch (Exception e)
                        {
                            if (log.isErrorEnabled())
                            {
                                log.error(e);
                            }
                        }
                    }
                    
                    // 关闭PreparedStatement3
                    if (pst3 != null)
                    {
                        try
                        {
                            pst3.close();
                        }
                        catch (Exception e)
                        {
                            if (log.isErrorEnabled())
                            {
                                log.error(e);
                            }
                        }
                    }

                    // 关闭Connection
                    try
                    {
                        // The connection taken from the session is closed here after the commit or
                        // rollback.
                        conn.close();
                    }
                    catch (Exception e)
                    {
                        if (log.isErrorEnabled())
                        {
                            log.error(e);
                        }
                    }
                }
            }
        });
    }

    /**
     * 查询全部PortalDevice
     * @return 全部PortalDevice的集合
     */
    @Override
    public List<PortalDevice> readAll()
    {
        // loadAll returns every row of the mapped entity, with no filter or ordering.
        return getHibernateTemplate().loadAll(PortalDevice.class);
    }

    /**
     * 查询全部的PortalDevice中IPv4地址类型pordalDevice
     * @return 全部的PortalDevice中IPv4地址类型pordalDevice
     */
    @Override
    public List<PortalDevice> readAllIPv4()
    {
        // The not-null condition on priIpAddress keeps only devices that have a primary IPv4
        // address. A device that has both an IPv4 and an IPv6 address is returned both here and by
        // readAllIPv6.
        QueryInfo queryInfo = new QueryInfo(PortalDevice.class, -1, -1);
        queryInfo.setEntityClass(PortalDevice.class);
        queryInfo.addNotNull("priIpAddress");
        return super.queryByQueryInfo(queryInfo);
    }

    /**
     * 查询全部的portaldevice中IPv6地址类型portalDevice
     * @return 全部的portaldevice中IPv6地址类型portalDevice
     */
    @Override
    public List<PortalDevice> readAllIPv6()
    {
        // Same query as readAllIPv4, but filtered on a non-null ipv6AddrStr.
        QueryInfo queryInfo = new QueryInfo(PortalDevice.class, -1, -1);
        queryInfo.setEntityClass(PortalDevice.class);
        queryInfo.addNotNull("ipv6AddrStr");
        return super.queryByQueryInfo(queryInfo);
    }

    /**
     * 根据id查询PortalDevice
     * @param id id
     * @return 指定id的pordalDevice
     */
    @Override
    public PortalDevice readById(Long id)
    {
        // get returns null when no device has this id, rather than throwing.
        return getHibernateTemplate().get(PortalDevice.class, id);
    }

    /**
     * 根据名称查询PortalDevice,若设备名称不重复应该只有一条
     * @param deviceName 设备名称
     * @return 指定名称的PortalDevice
     */
    @Override
    public PortalDevice readByName(String deviceName)
    {
        // readByField may return several devices with the same name; only the first is returned,
        // and an empty list gives null.
        List<PortalDevice> deviceList = super.readByField(PortalDevice.class, "deviceName", deviceName);
        if (deviceList.size() == 0)
        {
            return null;
        }
        else
        {
            return deviceList.get(0);
        }
    }

    /**
     * 根据IP查询PortalDevice
     * @param ipv4_long ipv4地址
     * @return 指定ip的PortalDevice
     */
    @Override
    public PortalDevice readByIpAddress(Long ipv4_long)
    {
        // The lookup uses the primary IPv4 address stored as a long; the secondary address is not
        // searched.
        List<PortalDevice> deviceList = super.readByField(PortalDevice.class, "priIpAddress", ipv4_long);
        if (deviceList.size() == 0)
        {
            return null;
        }
        else
        {
            return deviceList.get(0);
        }
    }

    /**
     * 查询PortalDevice列表
     * @param queryCondition 查询条件
     * @param pageCondition 分页信息
     * @param portTypes 设备认证端口类型
     * @param ipGroupNames 服务分组id对应的名称,未指定服务分组时按其全部id查询
     * @return 设备列表查询列表对应的结果集
     */
    @Override
    public ListResult readPortalDeviceList(PortalDeviceQueryCondition queryCondition,
    		PageCondition pageCondition,Map<String,Long> portTypes,Map<Long,String> ipGroupNames)
    {
        // The query builder comes from getInstance and is released in the finally block below once
        // it has run.
        HibernetQueryImpl hibernetQuery = HibernetQueryImpl.getInstance();
        hibernetQuery.addTable("TBL_PORTAL_DEVICE","pd");
        hibernetQuery.addTable("TBL_PORTAL_DEPLOY_CONFIG", "pdc");
        // Distinct keeps the join from returning identical rows more than once when several deploy
        // config rows match one device.
        hibernetQuery.setDistinct(true);
        // Joins the device table to the deploy config table on DEVICE_ID with an equality
        // condition.
        hibernetQuery.addTableRelation("TBL_PORTAL_DEVICE", "DEVICE_ID", 
        		"TBL_PORTAL_DEPLOY_CONFIG", "DEVICE_ID",HibernetQueryImpl.CONDITION_EQUAL,true,false);
        // The order of the addColumn calls fixes the result positions: the 18 device columns take
        // positions 0 to 17, and the three deploy config columns take 18 to 20, matching the
        // setter map built below.
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.DEVICE_ID");
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.DEVICE_NAME");
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.RUNNING_MODE");
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.PRI_IP_ADDRESS");
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.SEC_IP_ADDRESS");
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.IP_V6_ADDRESS");
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.SHARE_KEY");
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.PORT");
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.VERSION");
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.LOGIN_REPEAT_TIME");
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.LOGOUT_REPEAT_TIME");
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.LOCAL_CHALLENGE");
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.RENEWIP_TIMEOUT");
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.RENEWIP_TIMES");
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.IP2_FLAG");
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.DESCRIPTION");
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.SERVICE_GROUP_ID");
        hibernetQuery.addColumn("TBL_PORTAL_DEVICE", "pd.SYSOID");
        
        hibernetQuery.addColumn("TBL_PORTAL_DEPLOY_CONFIG", "pdc.DEPLOY_TIME");
        hibernetQuery.addColumn("TBL_PORTAL_DEPLOY_CONFIG", "pdc.DEPLOY_RESULT");
        hibernetQuery.addColumn("TBL_PORTAL_DEPLOY_CONFIG", "pdc.FAIL_MSG");
        
        PortalDeviceQueryCondition condition;
        // A null condition is replaced by a fresh PortalDeviceQueryCondition, so the getters below
        // are called on a real object.
        if (null == queryCondition)
        {
            condition = new PortalDeviceQueryCondition();
        }
        else
        {
            condition = queryCondition;
        }
        
        String deviceName = condition.getDeviceName();
        // The name filter is added only for a non-empty name, and it uses a LIKE condition.
        if (!StringUtils.isEmpty(deviceName))
        {
            hibernetQuery.addCondition("TBL_PORTAL_DEVICE", "DEVICE_NAME", 
                                    String.class, HibernetQueryImpl.CONDITION_LIKE, deviceName,true);
        }
        
        Integer version = condition.getVersion();
        if (null != version)
        {
            // A specific version adds an equality filter; the all-versions value becomes an IN
            // filter over a fixed list of version values.
            if(version != PortalDevice.PORTAL_VERSION_ALL)
            {
                hibernetQuery.addCondition("TBL_PORTAL_DEVICE", "VERSION",
                                    Integer.class, HibernetQueryImpl.CONDITION_EQUAL, version);
            }
            else
            {
                hibernetQuery.addCondition("TBL_PORTAL_DEVICE", "VERSION",
                        Integer.class, HibernetQueryImpl.CONDITION_IN, "(1,2,3,18)");
            }
        }
        
        String deployResult = condition.getDeployResult();
        // The deploy result filter applies to the joined deploy config table, not to the device
        // table.
        if (!StringUtils.isEmpty(deployResult))
        {
            hibernetQuery.addCondition("TBL_PORTAL_DEPLOY_CONFIG", "DEPLOY_RESULT", 
        	String.class, HibernetQueryImpl.CONDITION_EQUAL, deployResult,true);
        }
        
        Long serviceGroupId = condition.getServiceGroupId();
        // A null id or -1 means no single service group was chosen; the list is then limited to
        // the service group ids given as the keys of ipGroupNames.
        if (null != serviceGroupId && serviceGroupId != -1)
        {
        	hibernetQuery.addCondition("TBL_PORTAL_DEVICE", "SERVICE_GROUP_ID",
                    Long.class, HibernetQueryImpl.CONDITION_EQUAL, serviceGroupId);
        }
        else
        {
        	// 未指定服务分组时按全部服务分组id查询
        	StringBuilder serviceGroupIdStr = new StringBuilder();
        	// The IN list is built from the key set's text. Example: keys 3 and 7 print as "[3,
        	// 7]", substring drops the brackets, and the result is "(3, 7)".
        	serviceGroupIdStr.append("(");
        	serviceGroupIdStr.append(ipGroupNames.keySet().toString().substring(1, 
        						ipGroupNames.keySet().toString().length()-1));
        	serviceGroupIdStr.append(")");
        	hibernetQuery.addCondition("TBL_PORTAL_DEVICE", "SERVICE_GROUP_ID",
                    Long.class, HibernetQueryImpl.CONDITION_IN, serviceGroupIdStr.toString());
        }
        
        // Without paging info, every matching row is returned starting at position 0, and no sort
        // column is set.
        if (pageCondition == null)
        {
        	hibernetQuery.setMaxItems(Integer.MAX_VALUE);
            hibernetQuery.setStartPos(0);
        }
        else
        {
            hibernetQuery.setMaxItems(pageCondition.getCount());
            hibernetQuery.setStartPos(pageCondition.getStartIndex());
            // Sort fields are bean property names mapped to columns; a name not listed here adds
            // no sort column. The descending flag below is still applied even when no column was
            // added.
            String sortField = pageCondition.getSortField();
            if (null != sortField)
            {
                sortField = sortField.trim();
                // SQL查询，根据Bean的属性设置排序值
                if (sortField.equals("deviceName"))
                {
                    hibernetQuery.addSortColumn("pd.DEVICE_NAME");
                }
                else if (sortField.equals("version"))
                {
                    hibernetQuery.addSortColumn("pd.VERSION");
                }
                else if (sortField.equals("serviceGroupId"))
                {
                    hibernetQuery.addSortColumn("pd.SERVICE_GROUP_ID");
                }
                else if (sortField.equals("ipAddress"))
                {
                    hibernetQuery.addSortColumn("pd.PRI_IP_ADDRESS");
                }
                else if (sortField.equals("ipv6AddrStr"))
                {
                    hibernetQuery.addSortColumn("pd.IP_V6_ADDRESS");
                }
                else if(sortField.equals("deployTime"))
                {
                	hibernetQuery.addSortColumn("pdc.DEPLOY_TIME");
                }
            }
            if (!pageCondition.isAscend())
            {
                hibernetQuery.setSortOrder(HibernetQueryImpl.SORT_ORDER_REVERSE);
            }
        }
        
        hibernetQuery.setEntityClass(PortalDevice.class);
        hibernetQuery.setEntityAlias("pd");
        // Keys are result column positions and values are PortalDevice setter names. A column
        // added above needs its setter at the same position here, or values land in the wrong
        // properties.
        LinkedHashMap<Integer, String> map = new LinkedHashMap<Integer, String>();
        map.put(0, "setDeviceId");
        map.put(1, "setDeviceName");
        map.put(2, "setRunningMode");
        map.put(3, "setPriIpAddress");
        map.put(4, "setSecIpAddress");
        map.put(5, "setIpv6AddrStr");
        map.put(6, "setShareKey");
        map.put(7, "setPort");
        map.put(8, "setVersion");
        map.put(9, "setLoginRepeatTime");
        map.put(10, "setLogoutRepeatTime");
        map.put(11, "setLocalChallenge");
        map.put(12, "setRenewipTimeout");
        map.put(13, "setRenewipTimes");
        map.put(14, "setIp2Flag");
        map.put(15, "setDescription");
        map.put(16, "setServiceGroupId");
        map.put(17, "setSysoid");
        map.put(18, "setDeployTime");  
        map.put(19, "setDeployResult");
        map.put(20, "setFailMessage");
        
        hibernetQuery.setResultMap(map);
        ListResult result;
        try
        {
            // The builder is passed to the template as the HibernateCallback, and the template
            // returns its ListResult.
            result = (ListResult)getHibernateTemplate().execute(hibernetQuery);
        }
        finally
        {
            // The query object comes from getInstance and is released whether or not it succeeds.
            hibernetQuery.release();
        }
        return result;
    }
    
    /**
     * 更新指定设备的sysoid
     * @param deviceId 设备id
     * @param sysoid 新的sysoid
     * @return 更新的记录数
     */
    @Override
    public Integer updateSysoid(final Long deviceId, final String sysoid)
    {
        // The HQL binds the sysoid and the device id as named parameters; the returned Integer is
        // the number of rows updated, which is 0 when no device has this id.
        final StringBuilder hql = new StringBuilder("update PortalDevice portalDevice ");
        hql.append("set portalDevice.sysoid = :sysoid ");
        hql.append("where portalDevice.id = :deviceId ");
        
        Integer result = (Integer)getHibernateTemplate().execute(new HibernateCallback(){
            public Object doInHibernate(Session session)
            {
                return session.createQuery(hql.toString())
                .setString("sysoid", sysoid)
                .setLong("deviceId", deviceId)
                .executeUpdate();
            }});
        
        return result;
    }

}
