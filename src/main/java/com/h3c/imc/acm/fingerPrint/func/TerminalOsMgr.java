/*
 * Declares management of terminal operating-system entries, where each entry is added beneath a
 * parent entry. It covers add, delete and modify with the acting user and IP for the operation
 * log, plus full lists, queries by name, by id and by parent name, paged listing and child counts
 * per node.
 */
package com.h3c.imc.acm.fingerPrint.func;

import com.h3c.imc.acm.entity.TerminalOs;
import com.h3c.imc.acm.entity.TerminalOsQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;
import java.util.Map;

public interface TerminalOsMgr {
	//增加
	void addOsType(TerminalOs osType,TerminalOs children,String logUser,String userIp);

	//删除
	void deleteOsType(Long rootOsTypeId,String logUser,String userIp);

	//判断是否存在
	boolean isExists(String name, Object value);

	//修改
	void modifyOsType(TerminalOs osType,String logUser,String userIp);


	//查询全部操作系统分类列表
	List<TerminalOs> queryAllOsType();

	//查询全部操作系统列表
	List<TerminalOs> queryAllOs();

	//根据id查询操作系统分类
	TerminalOs queryOsTypeById(long id);
	/**
	 * The implementation throws an AcmException for a blank name instead of returning it.
	 */
	String queryTerminalOsNameById(Long id);

	//分页展示查询
	ListResult<?> queryList(TerminalOsQueryCondition queryCondition, PageCondition pageCondition);
			
	List<TerminalOs> queryAllOsByName(String name);
	
	TerminalOs readObjByName(String name);
	
	List<TerminalOs> queryOsByConditionName(String rootTypeName); //根据父名称获取所有子
	//查询所有节点的的子节点数量
	Map<String, Long> countNumOfChildNodes();
	//查询根节点的全部子节点列表
	public List  numOfChildNodesList(String parentName);
}
