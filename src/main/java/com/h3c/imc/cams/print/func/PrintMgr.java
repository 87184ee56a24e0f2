package com.h3c.imc.cams.print.func;

import com.h3c.imc.cams.entity.PrintConfig;
import com.h3c.imc.cams.entity.PrintField;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

/**
 * 打印管理接口
 * 
 */
public interface PrintMgr {

	/**
	 * 添加打印单据配置
	 * 
	 * @param printConfig
	 */
	public void addPrintConfig(PrintConfig printConfig);
	
	/**
	 * 根据单据标识查询打印单据配置
	 * 
	 * @param beanId
	 * @return
	 */
	public PrintConfig queryPrintConfigByBeanId(String beanId);
	
	/**
	 * 修改打印单据配置
	 * 
	 * @param printConfig
	 */
	public void modifyPrintConfig(PrintConfig printConfig);
	
	/**
	 * 添加打印字段
	 * 
	 * @param printField
	 */
	public void addPrintField(PrintField printField);
	
	/**
	 * 删除打印字段
	 * 
	 * @param printField
	 */
	public void deletePrintField(PrintField printField);
	
	/**
	 * 根据单据标识查询单据的打印字段,且按字段优先级排序
	 * 
	 * @param beanId
	 * @return
	 */
	public List<PrintField> queryPrintFieldsByBeanId(String beanId);
	
	/**
	 * 根据打印字段id找打印字段,若没有则返回null
	 * 
	 * @param id
	 * @return
	 */
	public PrintField queryPrintFieldById(Long id);
	
	/**
	 * 修改打印字段
	 * 
	 * @param printField
	 */
	public void modifyPrintField(PrintField printField);
	
	/**
	 * 根据单据标识判断打印单据配置是否存在
	 * 
	 * @param beanId
	 * @return
	 */
	public boolean isExistsPrintConfig(String beanId);
	
	/**
	 * Passes the query straight to the DAO; the element type depends on the class the QueryInfo
	 * was built for, so callers cast the result.
	 */
	public List<?> queryByQueryInfo(QueryInfo queryInfo);
	
	/**
	 * 指定单据是否正在使用,即单据字段被选择个数大于0,true为可用
	 * 
	 * @param beanId
	 * @return
	 */
	public boolean isUsablePrintConfig(String beanId);
	
	/**
	 * 修改自定义单据内容
	 * 
	 * @param beanId
	 * @param content
	 */
	public void modifyContent(String beanId, String content);
	
	/**
	 * 查询自定义单据内容
	 * 
	 * @param beanId
	 * @return
	 */
	public String queryContent(String beanId);
}
