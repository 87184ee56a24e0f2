/*
 * Declares management of terminal-type entries, in the same shape as TerminalOsMgr. A new type is
 * added alongside a parent object, and the interface also covers delete and modify with the acting
 * user and IP for the operation log. Lookups run by id, by name and by parent name, alongside
 * paged listing and child counts per node.
 */
package com.h3c.imc.acm.fingerPrint.func;

import com.h3c.imc.acm.entity.TerminalType;
import com.h3c.imc.acm.entity.TerminalTypeQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;
import java.util.Map;

public interface TerminalTypeMgr {

	//增加
	void addTerminalType(TerminalType parent,TerminalType terminalType, String logUser, String userIp);
	
	//删除
	void deleteTerminalType(Long id, String logUser, String userIp);
	
	//修改
	void modifyTerminalType(TerminalType terminalType, String logUser, String userIp);
	
	//根据id查询终端类型
	TerminalType queryTerminalTypeById(long id);
	
	//查询全部分类列表
	List<TerminalType> queryAllTerminalType();
	
	//查询全部终端类型
	List<TerminalType> queryAllType();
	
	/**
	 * Returns a single entry for the given name, whereas queryAllTypeByName returns a list.
	 */
	TerminalType readObjByName(String name);

	//判断是否存在
	boolean isExists(String name, Object value);
	
	//查询终端类型名称
	String queryTerminalTypeNameById(Long typeId);
	
	//根据名称查询
	List<TerminalType> queryAllTypeByName(String name);
	
	//查询所有节点的的子节点数量
	Map<String, Long> countNumOfChildNodes();
	
	//根据父节点名称查询全部子节点
	List<TerminalType> queryTypeByConditionName(String rootTypeName);
	
	//分页查询
	public ListResult<?> queryList(TerminalTypeQueryCondition queryCondition ,PageCondition pageCondition);
	
	//查询根节点的全部子节点列表
	public List  numOfChildNodesList(String parentName);
}
