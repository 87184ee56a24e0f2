/*
 * Stores and removes per-device deploy settings, together with their dependent free rules and port
 * configs, through the inherited HibernateTemplate. Reads by device id return a detached object,
 * so callers send changes back through update, which merges them, or remove the deploy through
 * deleteByDeviceId. Dependent rows are removed or changed with bulk HQL statements bound to the
 * deploy entity, and deploy results are written with a bulk update by deploy id.
 */
package com.h3c.imc.portal.portalconf.dao;

import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.portal.entity.PortalDeviceDeploy;

import java.util.Date;
import java.util.List;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 
 * 专门保存PortalDeviceDeploy的数据库操作实现
 *
 */
public class PortalDeviceDeployDaoImpl extends CommonDaoSupport implements
		PortalDeviceDeployDao
{

    /**
     * 根据设备id查询PortalDeviceDeploy
     * @param deviceId 设备id
     * @return 查询到的PortalDeviceDeploy
     */
    @Override
    @SuppressWarnings("unchecked")
    public PortalDeviceDeploy readByPortalDeviceId(Long deviceId)
    {
        // Several deploys may match one device id; only the first is used, and a null or empty
        // list gives null.
        List<PortalDeviceDeploy> portalDeviceDeploys = super.readByField(
                        PortalDeviceDeploy.class, "deviceId", deviceId);
        if (portalDeviceDeploys != null && portalDeviceDeploys.size() > 0)
        {
        	PortalDeviceDeploy portalDeviceDeploy = portalDeviceDeploys.get(0);
            // 查询出来的对象立刻脱离持久层
            getHibernateTemplate().evict(portalDeviceDeploy);
            return portalDeviceDeploy;
        }
        else
        {
            return null;
        }
    }

    /**
     * 保存PortalDeviceDeploy
     * @param beanObject 待保存的PortalDeviceDeploy
     */
    @Override
    public void insert(PortalDeviceDeploy beanObject)
    {
    	// saveOrUpdate inserts a transient object but updates one that already carries an
    	// identifier, so insert can also rewrite an existing deploy.
    	getHibernateTemplate().saveOrUpdate(beanObject);
    }

    /**
     * 更新PortalDeviceDeploy
     * @param modifiedBeanObject 待更新的PortalDeviceDeploy
     */
    @Override
    public void update(PortalDeviceDeploy modifiedBeanObject)
    {
        // merge copies the detached object's state onto the persistent instance; this is the path
        // by which changes to an object from readByPortalDeviceId reach the database.
        getHibernateTemplate().merge(modifiedBeanObject);
    }
    
    
    @Override
    @SuppressWarnings("unchecked")
    public boolean isExists(Class entityClass, String propertyName, Object value)
    {
        // Delegates unchanged to the superclass check.
        return super.isExists(entityClass, propertyName, value);
    }
    
    @Override
    public void deleteDeployAdvanceConfig(PortalDeviceDeploy portDeviceDeploy)
    {
        // Free rules are deleted before port configs. Each is a bulk HQL delete bound to the
        // deploy entity, which bypasses Hibernate cascades and does not update objects already
        // loaded in the session.
        final PortalDeviceDeploy portalDeviceDeploy = portDeviceDeploy;
        // 手工级联删除freeRule
        final String freeRuleHql1 = new StringBuilder("delete from PortalFreeRule freeRule where ").append("portalDeviceDeploy").append(" = :").append("portalDeviceDeploy").toString();
        // 删除与设置关联的freeRule
        deleteFreeRulesByField(freeRuleHql1, "portalDeviceDeploy",
                                        portalDeviceDeploy);

        // 手工级联删除portConfig
        final String portConfigHql1 = new StringBuilder("delete from PortalPortConfig portConfig where ").append("portalDeviceDeploy").append(" = :").append("portalDeviceDeploy").toString();
        // 删除与设置关联的portConfig
        deletePortConfigsByField(portConfigHql1, "portalDeviceDeploy",
                                        portalDeviceDeploy);
    }

    /**
     * 删除指定设备对应的PortalDeviceDeploy
     * @param deviceId 设备id
     */
    @Override
    public void deleteByDeviceId(Long deviceId)
    {
    	// The read returns a detached instance, which delete then removes; a device without a
    	// deploy is left unchanged.
    	PortalDeviceDeploy deviceDeploy = readByPortalDeviceId(deviceId);
    	if(deviceDeploy != null)
    	{
    		deleteDeploy(deviceDeploy);
    	}
    }

    /**
     * 删除PortalDeviceDeploy
     * @param object 待删除的PortalDeviceDeploy
     */
    private void deleteDeploy(PortalDeviceDeploy object)
    {
        getHibernateTemplate().delete(object);
    }

    /**
     * 根据条件删除freeRule
     * @param freeRuleHql 删除语句
     * @param fieldName 属性名字
     * @param fieldValue 属性值
     * @return 删除成功条数
     */
    private Integer deleteFreeRulesByField(final String freeRuleHql,
                    final String fieldName, final Object fieldValue)
    {
        // executeUpdate returns the number of deleted rows, boxed as an Integer by the callback.
        Integer result = (Integer)getHibernateTemplate().execute(
               new HibernateCallback()
               {
                   @SuppressWarnings("synthetic-access")
                   public Object doInHibernate(Session session)
                   {
                       return session.createQuery(freeRuleHql).setParameter(
                                       fieldName, fieldValue).executeUpdate();
                   }
               });
        return result;
    }
    
    /**
     * 根据条件删除portConfig
     * @param portConfigHql 删除语句
     * @param fieldName 属性名字
     * @param fieldValue 属性值
     * @return 删除成功条数
     */
    private Integer deletePortConfigsByField(final String portConfigHql,
                    final String fieldName, final Object fieldValue)
    {
        // Same pattern as deleteFreeRulesByField, applied to PortalPortConfig.
        Integer result = (Integer)getHibernateTemplate().execute(
               new HibernateCallback()
               {
                   @SuppressWarnings("synthetic-access")
                   public Object doInHibernate(Session session)
                   {
                       return session.createQuery(portConfigHql).setParameter(
                                       fieldName, fieldValue).executeUpdate();
                   }
               });
        return result;
    }
    
    @Override
    public Integer updateDeployResult(final Long id,final String deployResult,final Date deployTime)
    {
        // The update targets the deploy by its own id, not by the device id.
        final StringBuilder hql = new StringBuilder("update PortalDeviceDeploy deviceDeploy ");
        hql.append("set deviceDeploy.deployResult = :deployResult, ");
        hql.append("deviceDeploy.deployTime = :deployTime ");
        hql.append("where deviceDeploy.id = :deployId ");
        return (Integer) getHibernateTemplate().execute(new HibernateCallback()
        {
			@SuppressWarnings("synthetic-access")
			public Object doInHibernate(Session session)
			{
			   // setTimestamp binds the full date and time of deployTime.
			   // The return value is the number of rows updated.
			   return  session.createQuery(hql.toString())
		       .setString("deployResult", deployResult)
		       .setTimestamp("deployTime", deployTime)
		       .setLong("deployId", id)
		       .executeUpdate();
			}
        });
    }

	@Override
	public Integer clearAuthNetwork(final PortalDeviceDeploy portalDeviceDeploy)
	{
        // Sets authNetwork to null on every port config of the given deploy and returns how many
        // were changed; setEntity binds the deploy by its identifier, so the deploy must already
        // have one.
        final StringBuilder hql = new StringBuilder("update PortalPortConfig portConfig ");
        hql.append("set portConfig.authNetwork = :authNetwork ");
        hql.append("where portConfig.portalDeviceDeploy = :portalDeviceDeploy ");
        return (Integer) getHibernateTemplate().execute(new HibernateCallback()
        {
			@SuppressWarnings("synthetic-access")
				public Object doInHibernate(Session session)
				{
				   return  session.createQuery(hql.toString())
			       .setString("authNetwork", null)
			       .setEntity("portalDeviceDeploy", portalDeviceDeploy)
			       .executeUpdate();
				}
           });
	}
    
}
