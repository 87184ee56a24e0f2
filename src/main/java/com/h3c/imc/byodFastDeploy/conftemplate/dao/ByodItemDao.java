package com.h3c.imc.byodFastDeploy.conftemplate.dao;

import com.h3c.imc.byodFastDeploy.entity.ByodItem;
import com.h3c.imc.byodFastDeploy.entity.ByodItemQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.io.Serializable;
import java.util.List;

/**
 * 配置项管理接口类，和配置项管理相关的数据库操作。
 */
public interface ByodItemDao {
	/**
	 * 根据指定的条件查询ByodItem实体。
	 * 
	 * @param condition
	 *            查询条件。
	 * @param pageCondition
	 *            分页条件。
	 * @return 结果集。
	 * 
	 */
	ListResult<ByodItem> readByCondition(ByodItemQueryCondition condition, PageCondition pageCondition);

	/**
	 * 查询指定的实体是否存在符合条件的实体。
	 * 
	 * @param clazz
	 *            实体的Class对象。
	 * 
	 * @param propertyName
	 *            查询的属性名。
	 * @param value
	 *            该属性的值。
	 * @return 布尔值，查询到实体返回true，否则返回false。
	 * 
	 */
	boolean isExists(Class<?> clazz, String propertyName, Object value);

	/**
	 * 根据配置项名称查找配置项。
	 * 
	 * @param name
	 *            配置项名称。
	 * @return 返回查找到的配置项。
	 * 
	 */
	List<ByodItem> queryByodItemByName(String name);

	/**
	 * 查询全部的配置项。
	 * 
	 * @return 查找到的全部配置项。
	 */
	List<ByodItem> queryAllByodItems();

	/**
	 * 根据指定的实体Class对象和主键ID读取对象。
	 * 
	 * @param clazz
	 *            实体的Class对象。
	 * @param id
	 *            实体的主键ID。
	 * @return 返回查找结果。
	 * 
	 */
	Object readById(Class<?> clazz, Serializable id);

	/**
	 * 在数据库中修改实体。
	 * 
	 * @param entity
	 *            已修改好的实体。
	 * 
	 */
	void update(Object entity);

	/**
	 * 根据给定的实体，增加对应的数据库记录。
	 * 
	 * @param entity
	 *            要保存的实体。
	 */
	Serializable insert(Object entity);

	/**
	 * 根据实体Class对象，查询指定字段的实体集合。
	 * 
	 * @param clazz
	 *            实体的Class对象。
	 * 
	 * @param propertyName
	 *            查询字段名。
	 * 
	 * @param value
	 *            查询字段值。
	 * 
	 * @return 返回查找的结果。
	 * 
	 */
	List<?> readByField(Class<?> clazz, String propertyName, Object value);

	/**
	 * 删除实体。
	 * 
	 * @param entity
	 *            要删除的实体对象。
	 * 
	 */
	void delete(Object entity);

	/**
	 * 根据配置项ID，判断配置项在系统中是否存在。
	 * 
	 * @param id
	 *            配置项id
	 * @return 查询到该实体返回true，否则返回false
	 */
	boolean isExistById(Long id);

	/**
	 * 根据给定实体的名和实体的ID判断在系统中实体名是否重复。
	 * 
	 * @param name
	 *            实体的名。
	 * @param id
	 *            实体的ID，可为空。
	 * @return 重复返回true。
	 * 
	 */
	boolean isNameExist(String name, Long id);

	/**
	 * 判断配置项名称在系统中是否已经存在。
	 * 
	 * @param name
	 *            配置项名称。
	 * @return 存在返回true，否则返回false。
	 */
	boolean isNameExit(String name);

	/**
	 * 根据ID判断配置项在系统中是否存在。
	 * 
	 * @param id
	 *            配置项ID。
	 * @return 存在返回true，否则返回false。
	 */
	boolean ifExistById(Long id);

	/**
	 * 判断除指定ID的配置项外，系统中是否存在同名的配置项。
	 * 
	 * @param name
	 *            配置项名称。
	 * @param id
	 *            排除的配置项ID。
	 * @return 存在返回true，否则返回false。
	 */
	boolean isNameExitExcludeSelf(String name, Long id);
}
