/*
 * Declares the persistence operations for terminal operating system records: create, update,
 * delete, lookups by id and by name, full, sorted and paged listing, parent-child queries and
 * child counts. Results come back as single objects, typed lists, a paged ListResult, or a map of
 * counts keyed by String.
 */
package com.h3c.imc.acm.fingerPrint.dao;

import com.h3c.imc.acm.entity.TerminalOs;
import com.h3c.imc.acm.entity.TerminalOsQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;
import java.util.Map;

public abstract interface TerminalOsDao {
	/**
	 * 新增终端系统
	 */
	public abstract void insert(TerminalOs terminalOs);

	/**
	 * 删除终端系统
	 */
	public abstract void delete(TerminalOs terminalOs);

	/**
	 * 修改终端系统
	 */
	public abstract void update(TerminalOs terminalOs);

	/**
	 * 获取所有数据
	 */
	public abstract List<TerminalOs> readAll(Boolean isSort);

	/**
	 * 根据Id获取对象
	 */
	public abstract TerminalOs readById(Long id);

	/**
	 * 带查询条件，分页获取列表
	 */
	public abstract ListResult<TerminalOs> readList(
			TerminalOsQueryCondition queryCondition, PageCondition pageCondition);

	/**
	 * Returns a Boolean rather than a record, unlike readObjByName, which returns the TerminalOs
	 * itself.
	 */
	public abstract Boolean readByName(String name);

	/**
	 * 校验是否存在重名
	 */
	public boolean isExists(Class<?> clazz, String propertyName, Object value);

	/**
	 * 根据Id获取名称
	 */
	public abstract String readNameById(Long id);

	/**
	 * 根据父节点名称获取子对象
	 */
	public abstract List<TerminalOs> readChildrenByParentName(String name);

	/**
	 * 按指定字段和方向排序读取所有数据
	 */
	public abstract List<TerminalOs> readAllSortByColumn(
			String hostOsListSortField, String hostOsListSortDirection);

	/**
	 * 根据名字查找
	 */
	public abstract List<TerminalOs> queryOsByName(String name);

	public abstract TerminalOs readObjByName(String name);

	public abstract List<TerminalOs> queryOsByConditionName(String conditionName);

	public abstract Map<String, Long> countNumOfChildNodes();

	/**
	 * Returns a raw List, unlike the typed map from countNumOfChildNodes, so the signature does
	 * not fix the element type.
	 */
	public abstract List countNumOfChildNodesList(String condition);
}
