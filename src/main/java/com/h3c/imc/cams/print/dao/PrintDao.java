package com.h3c.imc.cams.print.dao;

import com.h3c.imc.cams.entity.PrintConfig;
import com.h3c.imc.cams.entity.PrintField;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

public interface PrintDao {
	
	/**
	 * 插入打印单据配置
	 * 
	 * @param printConfig
	 */
	public void insert(PrintConfig printConfig);
	
	/**
	 * 根据单据代码查询打印单据配置
	 * 
	 * @param beanId
	 * @return
	 */
	public PrintConfig readByBeanId(final String beanId);
	
	/**
	 * 更新打印单据配置
	 * 
	 * @param printConfig
	 */
	public void update(PrintConfig printConfig);
	
	/**
	 * 添加打印字段
	 * 
	 * @param printField
	 */
	public void insertField(PrintField printField);
	
	/**
	 * 删除打印字段
	 * 
	 * @param printField
	 */
	public void deleteField(PrintField printField);
	
	/**
	 * 根据单据代码查询单据所有字段,且按优先级排序
	 * 
	 * @param beanId
	 * @return
	 */
	public List<PrintField> readFieldsByBeanId(String beanId);
	
	/**
	 * 根据单据代码查询被选择的单据字段总数
	 * 
	 * @param beanId
	 * @return
	 */
	public Long readSelectedFieldCount(final String beanId);
	
	/**
	 * 更新打印字段
	 * 
	 * @param printField
	 */
	public void updateField(PrintField printField);
	
	/**
	 * Existence test on the beanId property of the given entity class, so one method serves
	 * configs and fields.
	 */
	public boolean isExistsByBeanId(Class clazz, String beanId);
	
	/**
	 * Generic query; the element type follows the class the QueryInfo was built for, and callers
	 * cast.
	 */
	public List<?> queryByQueryInfo(QueryInfo queryInfo);
	
	/**
	 * 更新单据内容
	 * 
	 * @param beanId
	 * @param content
	 */
	public void updateContent(String beanId, String content);
	
	/**
	 * 根据单据代码查询单据内容
	 * 
	 * @param beanId
	 * @return
	 */
	public String readContent(String beanId);
}
