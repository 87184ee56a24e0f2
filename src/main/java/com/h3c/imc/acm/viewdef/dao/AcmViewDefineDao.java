package com.h3c.imc.acm.viewdef.dao;

import com.h3c.imc.acm.entity.AcmViewDefine;

import java.util.List;

/**
 * AcmViewDefineDao定义
 * @ClassName AcmViewDefineDao
 * 
 */
public interface AcmViewDefineDao {

	/**
	 * 删除自定义视图
	 * 
	 * @param viewDefine
	 *            自定义视图对象
	 */
	public void delete(AcmViewDefine viewDefine);

	/**
	 * 插入自定义视图
	 * 
	 * @param viewDefine
	 *            自定义视图对象
	 */
	public void insert(AcmViewDefine viewDefine);

	/**
	 * 查询自定义视图
	 * 
	 * @param viewId
	 *            视图编号
	 * @return 自定义视图列表
	 */
	public List<AcmViewDefine> readByViewId(Integer viewId);
	
	/**
	 * 查询自定义视图
	 * 
	 * @param viewId
	 *            视图编号
	 * @return 自定义视图列表
	 */
	public List<AcmViewDefine> readAllByViewId(Integer viewId);

	/**
	 * 修改自定义视图
	 * 
	 * @param viewDefine
	 *            自定义视图对象
	 */
	public void update(AcmViewDefine viewDefine);

	/**
	 * 上升优先级
	 * 
	 * @param priority
	 *            优先级
	 * @param viewId
	 *            视图编号
	 */
	public void upPriority(Integer priority, Integer viewId);

	/**
	 * 下降优先级
	 * 
	 * @param priority
	 *            优先级
	 * @param viewId
	 *            视图编号
	 */
	public void downPriority(Integer priority, Integer viewId);

	/**
	 * 更新自定义视图表
	 * 
	 * @param priority
	 *            优先级
	 * @param viewId
	 *            视图编号
	 */
	public void updateForDelete(Integer priority, Integer viewId);

	/**
	 * 查询自定义视图列表
	 * 
	 * @param id
	 *            自定义视图编号
	 * @return 自定义视图列表
	 */
	public List<AcmViewDefine> queryViewDefineById(Long id);

	/**
	 * 查询自定义视图列表
	 * 
	 * @param attributeName
	 *            视图属性名称
	 * @param viewId
	 *            视图编号
	 * @return 自定义视图列表
	 */
	public List<AcmViewDefine> queryViewDefineByAttribute(String attributeName, Integer viewId);

}
