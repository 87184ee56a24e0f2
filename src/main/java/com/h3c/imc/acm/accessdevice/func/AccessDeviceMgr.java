/*
 * Declares the access device operations the deploy code relies on. They cover lookup by id, IP,
 * platform device id or query condition, paged and organization-scoped listings, and adding,
 * modifying and deleting devices singly or in lists. They also cover sending update notices and
 * syncing with platform device resources.
 */
package com.h3c.imc.acm.accessdevice.func;

import com.h3c.imc.acm.entity.AccessDevice;
import com.h3c.imc.acm.entity.AccessDeviceQueryCondition;
import com.h3c.imc.acm.entity.AccessDeviceType;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.res.entity.SymbolInfo;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract interface AccessDeviceMgr {
	/**
	 * The deploy manager treats a null return as an unknown device and raises error 60300.
	 */
	public abstract AccessDevice readById(Long id);

	public abstract List<AccessDevice> queryTopXAccessDeviceInfo(
			List<UserGroup> userGroups, int topx,
			Map<Integer, Set<Number>> orgMap, Long[] existGroupSet);

	public abstract List<AccessDevice> queryAccessDeviceByIp(String[] ips);

	public abstract List<AccessDevice> queryAccessDevice(Long[] noneNasip,
			Long[] noneDevice);

	public abstract List<AccessDevice> queryAccessDeviceByAcCondition(
			QueryInfo queryInfo);

	/**
	 * start and size select the page, and orderByColumn with isAsc sets the sort order.
	 */
	public abstract ListResult<AccessDevice> queryAccessDeviceByCondition(
			AccessDeviceQueryCondition accessDeviceQueryCondition, int start,
			int size, String orderByColumn, boolean isAsc,
			Map<Integer, Set<Number>> orgMap,
			Map<Long, String> existGroup);

	public abstract ListResult<AccessDevice> queryAccessDeviceUserByCondition(
			AccessDeviceQueryCondition accessDeviceQueryCondition, int start,
			int size, String orderByColumn, boolean isAsc,
			Set<UserGroup> userGroups, Map<Integer, Set<Number>> orgMap,
			Map<Long, String> existGroup);

	public abstract void addAccessDevice(AccessDevice accessDevice);

	public abstract void addAccessDeviceList(List<AccessDevice> deviceList);

	/**
	 * The deploy manager calls this after resolveDevice has set the platform device id and sysoid,
	 * so that both are stored on the device record.
	 */
	public abstract void modifyAccessDevice(AccessDevice accessDevice);

	public abstract void modifyAccessDeviceList(List<AccessDevice> deviceList);

	public abstract List<AccessDevice> queryAccessDeviceByDeviceIp(
			Long deviceIp);

	/**
	 * Overload that takes the IPv4 address as a Long and the IPv6 address as text.
	 */
	public abstract List<AccessDevice> queryAccessDeviceByDeviceIp(
			Long ipV4, String ipV6);

	public abstract void deleteAccessDevice(AccessDevice accessDevice);

	public abstract void deleteAccessDeviceList(List<AccessDevice> deviceList);

	public abstract Boolean isExistAccessDevice(Object deviceIp);

	public abstract List<AccessDeviceType> queryAccessDeviceType();

	public abstract List<AccessDevice> getAllAccessDeviceList();

	public abstract boolean sendUpdateMessageToStrategy();

	public abstract boolean sendUpdateMessageToRadius();

	public abstract boolean delAccessDeviceByNasIp(Long nasIp);

	public abstract SymbolInfo querySymbolByDevId(BigInteger platDeviceId);
	
	/**
	 * Takes the same paging, sort and scope parameters as queryAccessDeviceByCondition, plus an
	 * excludeSet map.
	 */
	public abstract ListResult<AccessDevice> queryAccessAreaNas(
			AccessDeviceQueryCondition accessDeviceQueryCondition, int start, int size, String orderByColumn, boolean isAsc, Map<Integer, Set<Number>> orgMap, Map<Long, String> existGroup, Map<String, String> excludeSet);
	
	/**
	 * 同步平台device资源
	 * 
	 * @param devList
	 * @param deviceScope
	 */
	public abstract void syncPlatResource(List<AccessDevice> devList,
			Map<Integer, Set<Number>> deviceScope);
	
	/**
	 * 根据DevID查询平台设备
	 * 
	 * @param platDevID
	 */
	public abstract AccessDevice queryAccessDeviceByDevId(Long platDevID);
}
