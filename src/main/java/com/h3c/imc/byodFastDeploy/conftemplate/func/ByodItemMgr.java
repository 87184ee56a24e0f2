package com.h3c.imc.byodFastDeploy.conftemplate.func;

import com.h3c.imc.byodFastDeploy.entity.ByodItem;
import com.h3c.imc.byodFastDeploy.entity.ByodItemBasicAndroid;
import com.h3c.imc.byodFastDeploy.entity.ByodItemBasicIOS;
import com.h3c.imc.byodFastDeploy.entity.ByodItemEmailIOS;
import com.h3c.imc.byodFastDeploy.entity.ByodItemPasswordAndroid;
import com.h3c.imc.byodFastDeploy.entity.ByodItemPasswordIOS;
import com.h3c.imc.byodFastDeploy.entity.ByodItemQueryCondition;
import com.h3c.imc.byodFastDeploy.entity.ByodItemSCEPAll;
import com.h3c.imc.byodFastDeploy.entity.ByodItemVPNIOS;
import com.h3c.imc.byodFastDeploy.entity.ByodItemWifiAndroid;
import com.h3c.imc.byodFastDeploy.entity.ByodItemWifiIOS;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

/**
 * 配置项管理接口类，和配置项管理相关的业务操作。
 */
public interface ByodItemMgr {
	/**
	 * 根据指定的条件查询系统中的配置项。
	 * 
	 * @param condition
	 *            配置项查询条件。
	 * @param pageCondition
	 *            分页参数类。包括页面上的页码数等分页参数。 </br>
	 *            分页类对象，包含的成员变量有startNo（每页记录开始编号），
	 *            pageSize（每页的大小），sortField（排序字段），isAscend（单项排序）。
	 * 
	 * @return 配置项结果集。
	 * 
	 */
	ListResult<ByodItem> queryByCondition(ByodItemQueryCondition condition, PageCondition pageCondition);

	/**
	 * 添加集成终端管理的配置项。
	 * 
	 * @param item
	 *            配置项实体。
	 * 
	 */
	void addByodItemSCEP(ByodItem item, ByodItemSCEPAll byodItemSCEPAll);

	/**
	 * 修改集成终端管理的配置项。
	 * 
	 * @param item
	 *            配置项实体。
	 * @return 无。 忽略。
	 * 
	 */
	void modifyByodItemSCEP(ByodItem item, ByodItemSCEPAll byodItemSCEPAll);

	/**
	 * 添加基本操作的配置项。
	 * 
	 * @param item
	 *            配置项实体。
	 * 
	 */
	void addByodItemBasic(ByodItem item, ByodItemBasicIOS ios, ByodItemBasicAndroid android);

	/**
	 * 修改基本操作的配置项。
	 * 
	 * @param item
	 *            配置项实体。
	 * @return 无。 忽略。
	 * 
	 */
	void modifyByodItemBasic(ByodItem item, ByodItemBasicIOS ios, ByodItemBasicAndroid android);

	/**
	 * 添加password操作的配置项。
	 * 
	 * @param item
	 *            配置项实体。
	 * 
	 */
	void addByodItemPassword(ByodItem item, ByodItemPasswordIOS ios, ByodItemPasswordAndroid android);

	/**
	 * 修改password操作的配置项。
	 * 
	 * @param item
	 *            配置项实体。
	 * @return 无。 忽略。
	 * 
	 */
	void modifyByodItemPassword(ByodItem item, ByodItemPasswordIOS ios, ByodItemPasswordAndroid android);

	/**
	 * 根据给定实体名判断系统中实体是否存在。
	 * 
	 * @param propertyName
	 *            实体名称。
	 * @param value
	 *            实体属性。
	 * 
	 * @return 重复返回true。
	 * 
	 */
	boolean isExistByName(ByodItem item, String propertyName, Object value);

	/**
	 * 删除配置项。
	 * 
	 * @param item
	 *            ByodItem。
	 * 
	 */
	void delete(ByodItem item);

	/**
	 * add wifi config item
	 * 
	 * @param item
	 * @param byodAndroidItemWifi
	 * @param byodItemWifiIOS
	 */
	void addWiFIByodItem(ByodItem item, ByodItemWifiAndroid byodAndroidItemWifi, ByodItemWifiIOS byodItemWifiIOS);

	/**
	 * modify wifi config item
	 * 
	 * @param item
	 * @param byodAndroidItemWifi
	 * @param byodItemWifiIOS
	 */
	void modifyWiFIByodItem(ByodItem item, ByodItemWifiAndroid byodAndroidItemWifi, ByodItemWifiIOS byodItemWifiIOS);

	/**
	 * 添加Email操作的配置项。
	 * 
	 * @param item
	 *            配置项实体。
	 */
	void addByodItemEmail(ByodItem item, ByodItemEmailIOS byodItemEmailIOS);

	/**
	 * 根据给定的ID判断ByodItem是否存在。
	 * 
	 * @param itemId
	 * 
	 * @return 实体存在返回true，否则返回false。
	 * 
	 */
	boolean ifExistById(Long itemId);

	/**
	 * 修改Email操作的配置项。
	 * 
	 * @param item
	 *            配置项实体。
	 */
	void modifyByodItemEmail(ByodItem item, ByodItemEmailIOS byodItemEmailIOS);

	/**
	 * 根据给定ID和给定名判断在其他ByodItem与其名是否重复。
	 * 
	 * @param name
	 *            ByodItem的名。
	 * @param id
	 *            ByodItem的ID。
	 * @return 重复返回true，否则返回false。
	 * 
	 */
	boolean isNameExitExcludeSelf(String name, Long id);

	/**
	 * 根据ID获取ByodItem。
	 * 
	 * @param class1
	 *            ByodItem的class。
	 * @param id
	 *            实体ID。
	 * @return 返回查找到的实体。
	 * 
	 */
	Object queryByodItemById(Class<?> class1, Long id);

	/**
	 * 添加VPN操作的配置项。
	 * 
	 * @param item
	 *            配置项实体。
	 * 
	 */
	void addByodItemVPN(ByodItem item, ByodItemVPNIOS byodItemVPNIOS);

	/**
	 * 修改VPN操作的配置项。
	 * 
	 * @param item
	 *            配置项实体。
	 * 
	 */
	void modifyByodItemVPN(ByodItem item, ByodItemVPNIOS byodItemVPNIOS);

}
