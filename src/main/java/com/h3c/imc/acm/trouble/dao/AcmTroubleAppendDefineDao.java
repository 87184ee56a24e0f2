package com.h3c.imc.acm.trouble.dao;

import com.h3c.imc.acm.entity.AcmTroubleAppendDefine;

import java.util.List;

/**
 * 自定义附加信息操作DAO接口
 * 
 */
public interface AcmTroubleAppendDefineDao
{
	/**
	 * 查询所有自定义附加信息
	 * 
	 * @return AcmTroubleAppendDefine集合
	 */
	List<AcmTroubleAppendDefine> readAll();
	
	/**
	 * 查询自定义附加信息
	 * @param id 自定义附加信息ID
	 * @return AcmTroubleAppendDefine 
	 */
	AcmTroubleAppendDefine readById(Long id);
	
	/**
	 * 查询自定义附加信息的顺序
	 * 
	 * @param id 自定义附加信息ID
	 * @return field_index 字段顺序位置
	 */
	Integer readFieldIndexById(Long id);
	
	/**
	 * 查询自定义附加信息总数
	 *
	 * @return 附加信息总数
	 */
	Long readTotalCount();
	
	/**
	 * 查询自定义附加信息最大顺序位置
	 * 
	 * @return 最大顺序位置
	 */
	Integer readMaxIndex();
	
	/**
	 * 根据id判断记录是否在数据库中存在
	 * 
	 * @param id 自定义附加信息ID
	 * @return 是否存在  
	 */
	boolean isExist(Long id);
	
	/**
	 * 根据字段名称判断记录是否存在
	 * 
	 * @param content 自定义附加信息字段名称
	 * @return 是否存在
	 */
	boolean isExist(String content);
	
	/**
	 * 插入附加信息
	 * 
	 * @param define
	 */
	void insert(AcmTroubleAppendDefine define);
	
	/**
	 * 更新附加信息
	 * 
	 * @param define
	 */
	void update(AcmTroubleAppendDefine define);
	
	/**
	 * 更新顺序位置
	 * 
	 * @param curIndex 当前顺序
	 * @param preIndex 前一顺序
	 * @return 影响行数
	 */
	Integer updateIndex(Integer curIndex, Integer preIndex);
	
	/**
	 * 批量更新顺序位置
	 * 
	 * @param index 顺序位置
	 * @return 影响行数
	 */
	Integer batchUpdateIndex(Integer index);
	
	/**
	 * 删除自定义附加信息
	 * 
	 * @param define 自定义附加信息
	 */
	void delete(AcmTroubleAppendDefine define);
}
