package com.h3c.imc.portal.portalconf.dao;

import com.h3c.imc.portal.entity.PortalDeviceDeploy;

import java.util.Date;

/**
 * 
 * 专门保存PortalDeviceDeploy的数据库操作
 *
 */
public interface PortalDeviceDeployDao
{
	/**
	 * 根据设备id查询PortalDeviceDeploy
	 * @param deviceId 设备id
	 * @return 查询到的PortalDeviceDeploy
	 */
	public PortalDeviceDeploy readByPortalDeviceId(Long deviceId);
	
	/**
	 * 保存PortalDeviceDeploy
	 * @param object 待保存的PortalDeviceDeploy
	 */
	public void insert(PortalDeviceDeploy object);
	
	/**
	 * 更新PortalDeviceDeploy
	 * @param object 待更新的PortalDeviceDeploy
	 */
	public void update(PortalDeviceDeploy object);
	
    /**
     * 判断指定属性值的对象是否存在
     * @param entityClass Class
     * @param propertyName String
     * @param value Object
     * @return boolean
     */
    public boolean isExists(Class entityClass,String propertyName,Object value);
    
    /**
     * 删除指定设备对应的PortalDeviceDeploy
     * @param deviceId 设备id
     */
    public void deleteByDeviceId(Long deviceId);
    
    /**
     * 删除portalDeviceDeploy关联的freeRule和portConfig
     * @param portDeviceDeploy 对应的PortalDeviceDeploy
     */
    public void deleteDeployAdvanceConfig(PortalDeviceDeploy portDeviceDeploy);
    
    /**
     * 更新设备下发结果
     * @param deployId 下发配置id
     * @param deployResult 下发结果
     * @param deployTime 下发时间
     * @return 更新结果
     */
    public Integer updateDeployResult(Long deployId,String deployResult,Date deployTime);
    
    /**
     * 在设备下发前清理portalPortConfig中关联的AuthNetWork配置
     * @param portalDeviceDeploy 设备下发对象
     * @return 清理结果
     */
    public Integer clearAuthNetwork(final PortalDeviceDeploy portalDeviceDeploy);
}
