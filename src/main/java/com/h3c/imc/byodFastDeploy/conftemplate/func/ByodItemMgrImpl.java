/*
 * Implements the business operations for configuration items on top of ByodItemDao, with each add
 * and modify method run in a Spring transaction. Add methods reject a name that already exists
 * (ignoring case), link each platform sub-entity to the item in both directions, then insert the
 * item. Modify methods load the stored item to confirm it exists and recheck name uniqueness
 * against other items. They then replace or drop the platform parts, deleting stored parts that
 * are now disabled. Most of them also regenerate the templates of every policy that references the
 * item, then update it. Failures surface as AcmException codes: 67511 for a missing item, 67510
 * for a duplicate name.
 */
package com.h3c.imc.byodFastDeploy.conftemplate.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.byodFastDeploy.conftemplate.dao.ByodItemDao;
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
import com.h3c.imc.byodFastDeploy.entity.ByodPolicy;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;

import java.util.List;
import java.util.Set;

import org.springframework.transaction.annotation.Transactional;

/**
 * 配置项管理类，和配置项管理相关的业务操作实现。
 */
public class ByodItemMgrImpl implements ByodItemMgr {

	/**
	 * byodItem Dao类对象，由Spring框架依赖注入。
	 * 
	 */
	private ByodItemDao itemDao;

	/**
	 * This shared bundle formats the error texts for the errorCode.* keys, with the item name as
	 * the message argument.
	 */
	private static StringManager stringManager;

	static {
		stringManager = StringManager.getManager("com.h3c.imc.acm");
	}

	@Override
	public Object queryByodItemById(Class<?> clazz, Long id) {

		return itemDao.readById(clazz, id);
	}

	@Override
	@Transactional
	public void modifyByodItemSCEP(ByodItem item, ByodItemSCEPAll byodAndroidSCEPAll) {
		ByodItem oldItem = null;
		/* 检查配置项在DB中是否存在 */
		oldItem = (ByodItem) itemDao.readById(ByodItem.class, item.getId());
		if (oldItem == null) {
			throw new AcmException(67511, stringManager.getString("errorCode.67511", new Object[] { item.getName() }));
		}

		/* 检查配置项名称的唯一性 */
		if (itemDao.isNameExist(item.getName(), item.getId()) && !item.getName().equalsIgnoreCase(oldItem.getName())) {
			throw new AcmException(67510, stringManager.getString("errorCode.67510", new Object[] { item.getName() }));
		}
		// The link is set on both sides before the update, so the SCEP part refers to the same
		// item object that is merged.
		byodAndroidSCEPAll.setByodItem(item);
		item.setByodItemSCEPAll(byodAndroidSCEPAll);
		// Here templates are regenerated before the item update. In the Basic and Password methods
		// they are regenerated after it.
		regenerateTemplates(item);
		itemDao.update(item);
	}

	@Override
	@Transactional
	public void modifyByodItemBasic(ByodItem item, ByodItemBasicIOS byodItemBasicIOS,
			ByodItemBasicAndroid byodItemBasicAndroid) {
		ByodItem oldItem = null;
		/* 检查配置项在DB中是否存在 */
		oldItem = (ByodItem) itemDao.readById(ByodItem.class, item.getId());
		if (oldItem == null) {
			throw new AcmException(67511, stringManager.getString("errorCode.67511", new Object[] { item.getName() }));
		}

		/* 检查配置项名称的唯一性 */
		if (itemDao.isNameExist(item.getName(), item.getId()) && !item.getName().equalsIgnoreCase(oldItem.getName())) {
			throw new AcmException(67510, stringManager.getString("errorCode.67510", new Object[] { item.getName() }));
		}

		// The iOS part is kept only when it is supplied and enabled. Otherwise the item's
		// reference is cleared and the stored part is removed.
		if (byodItemBasicIOS != null && byodItemBasicIOS.getBasicEnable()) {
			byodItemBasicIOS.setByodItem(item);
			item.setByodItemBasicIOS(byodItemBasicIOS);
		} else {
			item.setByodItemBasicIOS(null);
			/* 如果disable则删除数据库中已有数据 */
			if (oldItem.getByodItemBasicIOS() != null && oldItem.getByodItemBasicIOS().getId() > 0) {
				// The stored child from oldItem is deleted, not the incoming object. A positive id
				// shows it was already persisted.
				itemDao.delete(oldItem.getByodItemBasicIOS());
			}
		}

		if (byodItemBasicAndroid != null && byodItemBasicAndroid.getBasicEnable()) {
			byodItemBasicAndroid.setByodItem(item);
			item.setByodItemBasicAndroid(byodItemBasicAndroid);
		} else {
			item.setByodItemBasicAndroid(null);
			/* 如果disable则删除数据库中已有数据 */
			if (null != oldItem.getByodItemBasicAndroid() && oldItem.getByodItemBasicAndroid().getId() > 0) {
				itemDao.delete(oldItem.getByodItemBasicAndroid());
			}
		}
		itemDao.update(item);
		regenerateTemplates(item);
	}

	@Override
	@Transactional
	public void modifyByodItemPassword(ByodItem item, ByodItemPasswordIOS byodItemPasswordIOS,
			ByodItemPasswordAndroid byodItemPasswordAndroid) {
		ByodItem oldItem = null;
		/* 检查配置项在DB中是否存在 */
		oldItem = (ByodItem) itemDao.readById(ByodItem.class, item.getId());
		if (oldItem == null) {
			throw new AcmException(67511, stringManager.getString("errorCode.67511", new Object[] { item.getName() }));
		}

		/* 检查配置项名称的唯一性 */
		if (itemDao.isNameExist(item.getName(), item.getId()) && !item.getName().equalsIgnoreCase(oldItem.getName())) {
			throw new AcmException(67510, stringManager.getString("errorCode.67510", new Object[] { item.getName() }));
		}

		// For password parts, getForcePin() is the flag that decides whether the part is kept.
		if (byodItemPasswordIOS != null && (byodItemPasswordIOS.getForcePin())) {
			byodItemPasswordIOS.setByodItem(item);
			item.setByodItemPasswordIOS(byodItemPasswordIOS);
		} else {
			item.setByodItemPasswordIOS(null);
			/* 如果disable则删除数据库中已有数据 */
			if (oldItem.getByodItemPasswordIOS() != null && oldItem.getByodItemPasswordIOS().getId() > 0) {
				itemDao.delete(oldItem.getByodItemPasswordIOS());
			}
		}

		if (byodItemPasswordAndroid != null && byodItemPasswordAndroid.getForcePin()) {
			byodItemPasswordAndroid.setByodItem(item);
			item.setByodItemPasswordAndroid(byodItemPasswordAndroid);
		} else {
			item.setByodItemPasswordAndroid(null);
			/* 如果disable则删除数据库中已有数据 */
			if (oldItem.getByodItemPasswordAndroid() != null && oldItem.getByodItemPasswordAndroid().getId() > 0) {
				itemDao.delete(oldItem.getByodItemPasswordAndroid());
			}
		}
		itemDao.update(item);
		regenerateTemplates(item);
	}

	@Override
	public ListResult<ByodItem> queryByCondition(ByodItemQueryCondition condition, PageCondition pageCondition) {
		ListResult<ByodItem> result = itemDao.readByCondition(condition, pageCondition);
		return result;
	}

	@Override
	@Transactional
	public void addByodItemSCEP(ByodItem item, ByodItemSCEPAll byodAndroidSCEPAll) {
		/* 检查配置项在系统中是否已经存在 */
		if (itemDao.isNameExist(item.getName(), null)) {
			// The name is checked with no id, so any existing item with this name, in any case,
			// blocks the add.
			throw new AcmException(67510, stringManager.getString("errorCode.67510", new Object[] { item.getName() }));
		}
		byodAndroidSCEPAll.setByodItem(item);
		item.setByodItemSCEPAll(byodAndroidSCEPAll);
		// The SCEP part is linked to the item before the insert.
		itemDao.insert(item);
	}

	@Override
	@Transactional
	public void addByodItemBasic(ByodItem item, ByodItemBasicIOS byodItemBasicIOS,
			ByodItemBasicAndroid byodItemBasicAndroid) {
		/* 检查配置项在系统中是否已经存在 */
		if (itemDao.isNameExist(item.getName(), null)) {
			throw new AcmException(67510, stringManager.getString("errorCode.67510", new Object[] { item.getName() }));
		}

		if (byodItemBasicIOS != null && byodItemBasicIOS.getBasicEnable()) {
			byodItemBasicIOS.setByodItem(item);
			item.setByodItemBasicIOS(byodItemBasicIOS);
			itemDao.insert(item);
		}

		if (byodItemBasicAndroid != null && byodItemBasicAndroid.getBasicEnable()) {
			byodItemBasicAndroid.setByodItem(item);
			item.setByodItemBasicAndroid(byodItemBasicAndroid);
			itemDao.insert(item);
		}

	}

	@Override
	@Transactional
	public void addByodItemPassword(ByodItem item, ByodItemPasswordIOS byodItemPasswordIOS,
			ByodItemPasswordAndroid byodItemPasswordAndroid) {
		/* 检查配置项在系统中是否已经存在 */
		if (itemDao.isNameExist(item.getName(), null)) {
			throw new AcmException(67510, stringManager.getString("errorCode.67510", new Object[] { item.getName() }));
		}

		// Either part may be absent or disabled. The item is still inserted, even when neither
		// part is attached.
		if (byodItemPasswordAndroid != null && byodItemPasswordAndroid.getForcePin()) {
			byodItemPasswordAndroid.setByodItem(item);
			item.setByodItemPasswordAndroid(byodItemPasswordAndroid);
		}

		if (byodItemPasswordIOS != null && byodItemPasswordIOS.getForcePin()) {
			byodItemPasswordIOS.setByodItem(item);
			item.setByodItemPasswordIOS(byodItemPasswordIOS);
		}
		itemDao.insert(item);

	}

	/**
	 * 根据给定实体名判断系统中实体是否存在。
	 * 
	 * @param item
	 *            配置项实体（未使用）。
	 * @param propertyName
	 *            实体属性。
	 * @param value
	 *            实体属性值。
	 * @return true or false。
	 * 
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public boolean isExistByName(@SuppressWarnings("unused") ByodItem item, String propertyName, Object value) {
		// The item argument is not read. Existence depends only on readByField returning at least
		// one row for the property and value.
		List list = itemDao.readByField(ByodItem.class, propertyName, value);
		if (list.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	@Transactional
	public void delete(ByodItem byodItem) {
		// The item is reloaded by id so that the policy set reflects the database rather than the
		// caller's object.
		ByodItem item = (ByodItem) itemDao.readById(ByodItem.class, byodItem.getId());
		if (item == null) {
			throw new AcmException(67511); // 准入配置项实体在系统中不存在
		}

		// Deleting is refused with 67512 while any policy still references the item, so only
		// unreferenced items reach itemDao.delete.
		int deployeCount = item.getByodPolicy().size();
		if (deployeCount > 0) {
			throw new AcmException(67512);// 准入配置项正在被准入策略使用,无法删除
		}
		itemDao.delete(item);
	}

	@Override
	@Transactional
	public void addWiFIByodItem(ByodItem item, ByodItemWifiAndroid android, ByodItemWifiIOS ios) {
		if (itemDao.isNameExist(item.getName(), null)) {
			throw new AcmException(67510);// 准入配置项名称在系统中已经存在
		}
		// The type is forced to WIFI, and the platform flags are taken from the two parts. Windows
		// is always false. Both android and ios must be non-null, since their flags are read
		// unguarded.
		item.setType(ByodItem.TYPE_WIFI);
		item.setIfAndroid(android.getIsEnableAndroid());
		item.setIfIOS(ios.getIsEnableIOS());
		item.setIfWindows(false);

		if (android.getIsEnableAndroid()) {
			item.setByodItemWifiAndroid(android);
			android.setByodItem(item);
		} else {
			item.setByodItemWifiAndroid(null);
		}

		if (ios.getIsEnableIOS()) {
			item.setByodItemWifiIOS(ios);
			ios.setByodItem(item);
		} else {
			item.setByodItemWifiIOS(null);
		}

		/* 如果没有勾选IOS和Android的预配置 */
		if (null == item.getByodItemWifiIOS() && null == item.getByodItemWifiAndroid()) {
			// Code 67529 is thrown after the links are built when neither platform is enabled, so
			// nothing is inserted.
			throw new AcmException(67529);
		}

		itemDao.insert(item);
	}

	@Override
	@Transactional
	public void modifyWiFIByodItem(ByodItem item, ByodItemWifiAndroid byodAndroidItemWifi, ByodItemWifiIOS ios) {

		// Existence is checked with isExists on the id property here, not by loading the stored
		// item.
		if (!itemDao.isExists(ByodItem.class, "id", item.getId())) {
			throw new AcmException(67511); // 准入配置项实体在系统中不存在
		}

		// There is no old-name exception here, unlike the SCEP, Basic and Password modify methods.
		// Any other item with the same name, ignoring case, fails with 67510.
		if (itemDao.isNameExist(item.getName(), item.getId())) {
			throw new AcmException(67510);// 准入配置项名称在系统中已经存在
		}

		item.setIfAndroid(byodAndroidItemWifi.getIsEnableAndroid());
		item.setIfIOS(ios.getIsEnableIOS());

		if (byodAndroidItemWifi.getIsEnableAndroid()) {
			item.setByodItemWifiAndroid(byodAndroidItemWifi);
			byodAndroidItemWifi.setByodItem(item);
		} else {
			item.setByodItemWifiAndroid(null);
			/* 如果disable则删除数据库中已有数据 */
			if (byodAndroidItemWifi.getId() != null && byodAndroidItemWifi.getId() >= 1) {
				itemDao.delete(byodAndroidItemWifi);
			}
		}

		if (ios.getIsEnableIOS()) {
			item.setByodItemWifiIOS(ios);
			ios.setByodItem(item);
		} else {
			item.setByodItemWifiIOS(null);
			/* 如果disable则删除数据库中已有数据 */
			if (ios.getId() != null && ios.getId() >= 1) {
				itemDao.delete(ios);
			}
		}

		/* 如果没有勾选IOS和Android的预配置 */
		if (null == item.getByodItemWifiIOS() && null == item.getByodItemWifiAndroid()) {
			// The check comes after the disabled parts have already been deleted. Because the
			// method is transactional, the unchecked exception lets Spring roll those deletes
			// back.
			throw new AcmException(67529);
		}

		regenerateTemplates(item);
		itemDao.update(item);
	}

	public void setByodItemDao(ByodItemDao itemDao) {
		this.itemDao = itemDao;
	}

	@Override
	@Transactional
	public void addByodItemEmail(ByodItem item, ByodItemEmailIOS byodItemEmailIOS) {

		// isNameExit checks the lowercased name with no id exclusion, the same rule as
		// isNameExist(name, null).
		if (itemDao.isNameExit(item.getName())) {
			throw new AcmException(67510, stringManager.getString("errorCode.67510", new Object[] { item.getName() }));
		}

		byodItemEmailIOS.setByodItem(item);
		item.setByodItemEmailIOS(byodItemEmailIOS);
		itemDao.insert(item);
	}

	@Override
	public boolean ifExistById(Long itemId) {
		return itemDao.ifExistById(itemId);
	}

	@Override
	@Transactional
	public void modifyByodItemEmail(ByodItem item, ByodItemEmailIOS byodItemEmailIOS) {
		ByodItem oldItem = null;
		/* 检查配置项在DB中是否存在 */
		oldItem = (ByodItem) itemDao.readById(ByodItem.class, item.getId());
		if (oldItem == null) {
			throw new AcmException(67511, stringManager.getString("errorCode.67511", new Object[] { item.getName() }));
		}

		// Unlike the SCEP, Basic and Password modify methods, keeping the stored name gives no
		// exemption. Only the item's own row is left out of the check.
		if (itemDao.isNameExitExcludeSelf(item.getName(), item.getId())) {
			throw new AcmException(67510, stringManager.getString("errorCode.67510", new Object[] { item.getName() }));
		}

		byodItemEmailIOS.setByodItem(item);
		item.setByodItemEmailIOS(byodItemEmailIOS);
		regenerateTemplates(item);
		itemDao.update(item);
	}

	@Override
	public boolean isNameExitExcludeSelf(String name, Long id) {
		return itemDao.isNameExitExcludeSelf(name, id);
	}

	@Override
	@Transactional
	public void addByodItemVPN(ByodItem item, ByodItemVPNIOS vpnios) {
		/* 检查配置项在系统中是否已经存在 */
		if (itemDao.isNameExist(item.getName(), null)) {
			throw new AcmException(67510, stringManager.getString("errorCode.67510", new Object[] { item.getName() }));
		}
		vpnios.setByodItem(item);
		item.setByodItemVPNIOS(vpnios);
		itemDao.insert(item);
	}

	@Override
	@Transactional
	public void modifyByodItemVPN(ByodItem item, ByodItemVPNIOS vpnios) {
		ByodItem oldItem = null;
		/* 检查配置项在DB中是否存在 */
		oldItem = (ByodItem) itemDao.readById(ByodItem.class, item.getId());
		if (oldItem == null) {
			throw new AcmException(67511, stringManager.getString("errorCode.67511", new Object[] { item.getName() }));
		}

		if (itemDao.isNameExitExcludeSelf(item.getName(), item.getId())) {
			throw new AcmException(67510, stringManager.getString("errorCode.67510", new Object[] { item.getName() }));
		}

		vpnios.setByodItem(item);
		item.setByodItemVPNIOS(vpnios);
		regenerateTemplates(item);
		itemDao.update(item);
	}

	/**
	 * 重新生成关联准入策略下的所有配置模板。
	 * 
	 * @param item
	 *            配置项。
	 */
	private void regenerateTemplates(ByodItem item) {
		// A null policy set means no policy uses the item, so there is nothing to regenerate.
		@SuppressWarnings("rawtypes")
		Set set = item.getByodPolicy();
		if (set != null) {
			/* 批量处理 */
			for (Object object : set) {
				ByodPolicy policy = (ByodPolicy) object;
				// An AcmException is rethrown unchanged to keep its code, and any other exception
				// is wrapped as 67531 with its cause. Both are unchecked, so the first failure
				// stops the loop and Spring's default rollback undoes the caller's transaction.
				try {
					/* 重新生成配置模板 */
					policy.generateTemplate();
				} catch (AcmException e) {
					throw e;
				} catch (Exception e) {
					throw new AcmException(67531, e);
				}
				// Each policy is updated right after its template is regenerated, so the new
				// template is written with it.
				itemDao.update(policy);
			}
		}
	}

}
