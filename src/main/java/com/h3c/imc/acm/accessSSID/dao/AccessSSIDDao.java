package com.h3c.imc.acm.accessSSID.dao;

import com.h3c.imc.acm.entity.AccessSSID;
import com.h3c.imc.acm.entity.AccessSSIDCondition;
import com.h3c.imc.common.ListResult;

import java.util.List;

/**
 * 接入SSID功能
 * 
 */
public interface AccessSSIDDao {

	/**
	 * 删除SSID
	 * 
	 * @param accessSSID
	 *            待删除的接入SSID
	 */
	public void delete(AccessSSID accessSSID);

	/**
	 * 添加SSID
	 * 
	 * @param accessSSID
	 *            待添加的接入SSID
	 */
	public void insert(AccessSSID accessSSID);

	/**
	 * 取所有的SSID，
	 * 
	 * @return 所有的接入SSID
	 */
	public List<AccessSSID> readAll();

	/**
	 * 读取总数
	 * 
	 * @return
	 */
	public Long getTotalCount();

	/**
	 * 根据id取SSID
	 * 
	 * @return
	 */
	public AccessSSID readById(Long id);

    /**
     * 修改接入SSID
     * 
     * @param accessSSID
     */
    public void update(AccessSSID accessSSID);

	/**
	 * 根据名字取所有的SSID
	 * 
	 * @return
	 */
	public List<AccessSSID> readByNameQueryCond(String ssid);

	/**
	 * 根据名字取得SSID
	 * 
	 * @param ssid
	 * @return
	 */
	public AccessSSID readByName(String ssid);
	
	/**
	 * 根据条件查询SSID
	 * @param condition
	 * @return
	 */
	public ListResult<AccessSSID> readByCondition(AccessSSIDCondition condition);
}
