/*
 * Declares the data access contract for MAC groups and their MAC addresses. It covers existence
 * checks that can leave out one id, saving groups and addresses, reading one group with or without
 * its MACs, and paged, filtered reads returned as ListResult pages.
 */
package com.h3c.imc.acm.mac.dao;

import com.h3c.imc.acm.entity.Mac;
import com.h3c.imc.acm.entity.MacGroup;
import com.h3c.imc.acm.entity.MacGroupQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

public interface MacGroupDao {

	public void delete(Object macGroup);
	public boolean isNameExist(String name, Long groupId);
	public boolean isMacExist(String mac, Long groupId);
	public void insert(MacGroup group);
	public void insertMac(Mac mac);
	public void update(MacGroup group);
	public MacGroup readByGroupId(Long groupId);
	public ListResult<Mac> readMacs(Long groupId, int maxItems, int startPos);
	public MacGroup readByGroupIdWithoutMany(Long groupId);
	public ListResult<MacGroup> readList(MacGroupQueryCondition condition,PageCondition pageCondition);
	public boolean isExists(Class<?> clazz, String fieldName, Object fieldValue);
	public List<Object> readNameAndIdByServiceGrp(Long serviceGroupId);
}
