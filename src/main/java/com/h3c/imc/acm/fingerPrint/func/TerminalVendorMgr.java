package com.h3c.imc.acm.fingerPrint.func;

import com.h3c.imc.acm.entity.TerminalVendor;
import com.h3c.imc.acm.entity.TerminalVendorQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

/**
 * 功能说明: 终端厂商定义接口
 * 
 */
public interface TerminalVendorMgr {

	/**
	 * 保存终端厂商的定义。
	 * 
	 * @param terminalVendor 终端厂商
	 */
	void addTerminalVendor(TerminalVendor terminalVendor, String operator, String operatorIp);

	/**
	 * 根据终端厂商的主键删除终端厂商定义。
	 * 
	 * @param id 终端厂商Id
	 */
	void deleteTerminalVendor(Long id, String operator, String operatorIp);

	/**
	 * 修改终端厂商定义
	 * 
	 * @param terminalVendor 终端厂商对象
	 */
	void modifyTerminalVendor(TerminalVendor terminalVendor, String operator, String operatorIp);

	/**
	 * 查询所有的终端厂商定义
	 * 
	 * @return 所有终端厂商列表
	 */
	List<TerminalVendor> queryAllTerminalVendor();

	/**
	 * 根据属性名称属性查询查询是否存在。
	 * 
	 * @param propertyName 属性名称
	 * @param value 属性值
	 */
	boolean isExists(String propertyName, Object value);

	/**
	 * 根据每页数量到第几页查询终端厂商列表
	 * 
	 * @param terminalVendorQueryCondition 数量到第几页查询终端厂商列表
	 * @param pagecondition 每页数量
	 * @return 查询到的终端厂商列表
	 */
	ListResult<TerminalVendor> queryList(TerminalVendorQueryCondition terminalVendorQueryCondition,
			PageCondition pagecondition);

	/**
	 * 根据Id查询终端厂商定义
	 * 
	 * @param id 主键
	 * @return 查询到的终端厂商定义
	 */
	TerminalVendor queryTerminalVendorById(long id);

	/**
	 * 查找指定终端厂商的名称
	 * 
	 * @param id 终端厂商Id
	 */
	String queryTerminalVendorNameById(Long id);

	/**
	 * Reports whether a vendor with this name exists. Adding a vendor uses it as the
	 * duplicate-name check.
	 */
	Boolean readByName(String name);

	/**
	 * Looks up a vendor by its exact name. The result is passed through from the DAO unchanged.
	 */
	TerminalVendor readObjByName(String vendorName);

}
