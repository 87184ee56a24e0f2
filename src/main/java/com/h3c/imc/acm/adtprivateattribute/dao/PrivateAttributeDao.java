/*
 * Declares data access for private attribute records. It covers paged, filtered loading, a sorted
 * exact-match read, bulk deletion of all records of one device type, and listing every stored id.
 */
package com.h3c.imc.acm.adtprivateattribute.dao;

import com.h3c.imc.acm.common.BaseDao;
import com.h3c.imc.acm.entity.PrivateAttribute;
import com.h3c.imc.common.ListResult;

import java.util.List;
import java.util.Map;

public interface PrivateAttributeDao extends BaseDao{
	
	/**
	 * 根据条件查询私有属性
	 * @param properties
	 * @return
	 */
	ListResult<PrivateAttribute> loadByProperties(Map<String, Object> properties);
	
	/**
	 * 根据条件查询私有属性
	 * @param properties
	 * @return
	 */
	List<PrivateAttribute> readByProperties(Map<String,Object> properties,Map<String,String> sortMap);
	
	/**
	 * 根据设备类型删除私有属性
	 * @param deviceTypeId
	 * @return
	 */
	int deleleByDeviceType(Long deviceTypeId);
	
	List<Long> queryAllIds();

}
