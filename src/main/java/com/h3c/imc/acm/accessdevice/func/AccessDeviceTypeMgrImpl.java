/*
 * Manages access device types and their private attributes through setter-injected DAOs, which
 * must all be set before any method runs. Each write method first re-reads the stored rows to
 * check them. On a failed check it throws AcmException, carrying a numeric code and a message
 * resolved from a matching key. Only after the checks pass does it insert, update or delete. Types
 * with displayMode 0 form a list ordered by priority. Moving a type up or down swaps its priority
 * with the neighbour one step away. Deleting a type removes its deploy-strategy content and
 * private attributes before the type row itself.
 */
package com.h3c.imc.acm.accessdevice.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao;
import com.h3c.imc.acm.accessdevice.dao.AccessDeviceTypeDao;
import com.h3c.imc.acm.adtprivateattribute.dao.PrivateAttributeDao;
import com.h3c.imc.acm.deploystrategy.dao.AttrDeployStrategyDao;
import com.h3c.imc.acm.entity.AccessDevice;
import com.h3c.imc.acm.entity.AccessDeviceType;
import com.h3c.imc.acm.entity.PrivateAttribute;
import com.h3c.imc.acm.parameter.dao.ParameterDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * ClassName: AccessDeviceTypeMgrImpl <br/>
 * 
 * 接入设备类型管理
 */
public class AccessDeviceTypeMgrImpl implements AccessDeviceTypeMgr {

	private Log log = LogFactory.getLog(this.getClass());

	/**
	 * Shared by all instances; resolves message keys such as "errorCode.60302", filling in
	 * placeholders from the argument array.
	 */
	private static StringManager stringManager = StringManager
			.getManager("com.h3c.imc.acm");

	private AccessDeviceTypeDao accessDeviceTypeDao;

	private PrivateAttributeDao privateAttributeDao;

	private AttrDeployStrategyDao attrDeployStrategyDao;

	private AccessDeviceDao accessDeviceDao;

	private ParameterDao parameterDao;

	/**
	 * setter method
	 * 
	 * @param accessDeviceTypeDao
	 *            the accessDeviceTypeDao to set
	 */
	public void setAccessDeviceTypeDao(AccessDeviceTypeDao accessDeviceTypeDao) {
		this.accessDeviceTypeDao = accessDeviceTypeDao;
	}

	/**
	 * setter method
	 * 
	 * @param privateAttributeDao
	 *            the privateAttributeDao to set
	 */
	public void setPrivateAttributeDao(PrivateAttributeDao privateAttributeDao) {
		this.privateAttributeDao = privateAttributeDao;
	}

	/**
	 * setter method
	 * 
	 * @param attrDeployStrategyDao
	 *            the attrDeployStrategyDao to set
	 */
	public void setAttrDeployStrategyDao(
			AttrDeployStrategyDao attrDeployStrategyDao) {
		this.attrDeployStrategyDao = attrDeployStrategyDao;
	}

	/**
	 * setter method
	 * 
	 * @param accessDeviceDao
	 *            the accessDeviceDao to set
	 */
	public void setAccessDeviceDao(AccessDeviceDao accessDeviceDao) {
		this.accessDeviceDao = accessDeviceDao;
	}

	/**
	 * setter method
	 * 
	 * @param parameterDao
	 *            the parameterDao to set
	 */
	public void setParameterDao(ParameterDao parameterDao) {
		this.parameterDao = parameterDao;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.SERIALIZABLE)
	public void addDeviceType(AccessDeviceType type,
			List<PrivateAttribute> attrlist) {
		// Looks for a type with the same manufacturerForShort and type, ordered by displayMode
		// ascending, so the first hit has the lowest displayMode. For example, if matching rows
		// with displayMode -1 and 0 both exist, the -1 row comes first and the call fails with
		// 60309 instead of 60302.
		Map<String, Object> propparam = new HashMap<String, Object>();
		Map<String, String> orderparam = new HashMap<String, String>();
		orderparam.put("displayMode", "asc");
		propparam.put("manufacturerForShort", type.getManufacturerForShort());
		propparam.put("type", type.getType());
		List<AccessDeviceType> queryResult = accessDeviceTypeDao
				.readByProperties(propparam, orderparam);

		if (null != queryResult && !queryResult.isEmpty()) {

			AccessDeviceType temper = queryResult.get(0);
			if (temper.getDisplayMode() == -1) {

				String errorMsg = stringManager.getString(
						"errorCode.60309",
						new Object[] { type.getManufacturerName(),
								type.getType() });
				throw new AcmException(60309, errorMsg);
			} else {

				String errorMsg = stringManager.getString("errorCode.60302",
						new Object[] { type.getDeviceType() });
				throw new AcmException(60302, errorMsg);
			}

		}

		// Non-dispense types are appended after the highest priority within the same displayMode:
		// a maximum of 4 gives 5, and no rows gives 1. Dispense types keep the priority the caller
		// set.
		if (!type.isDispense()) {

			Integer priority = accessDeviceTypeDao.readMaxPriority(type
					.getDisplayMode());
			/** 如果记录为空，priority设置为1 **/
			type.setPriority(null == priority ? 1 : priority.intValue() + 1);
		}

		Date nowTime = new Date();
		type.setInsertTime(nowTime);
		// The type is inserted before its attributes because each attribute is then linked to it.
		accessDeviceTypeDao.insert(type);

		if (attrlist == null || attrlist.isEmpty()) {

			return;
		}

		// All attributes share the type's insert time. For dispense types the incoming ids are
		// cleared, so each attribute is saved without the id it arrived with.
		for (PrivateAttribute attr : attrlist) {
			if (type.isDispense()) {
				attr.setId(null);
			}
			attr.setAccessDeviceType(type);
			attr.setInsertTime(nowTime);

			privateAttributeDao.insertOrUpdate(attr);

		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(readOnly = true)
	public ListResult<PrivateAttribute> queryPrivateAttributeListByCondition(
			Map<String, Object> mapCondition) {

		// Runs in a read-only transaction; the condition map is passed to the DAO unchanged.
		return privateAttributeDao.loadByProperties(mapCondition);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PrivateAttribute queryPrivateAttributeById(Long pid) {

		return privateAttributeDao.readById(PrivateAttribute.class, pid);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AccessDeviceType queryAccessDeviceTypeById(Long id) {

		return accessDeviceTypeDao.readById(id);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional
	public void deleteDeviceType(AccessDeviceType adt) {

		// The stored row is re-read, and if it is absent the call fails with 60307 before any
		// device lookup.
		Long deviceTypeId = adt.getId();
		AccessDeviceType temper = accessDeviceTypeDao.readById(deviceTypeId);
		if (null == temper) {

			String errorMsg = stringManager.getString("errorCode.60307",
					new Object[] { adt.getDeviceType() });

			throw new AcmException(60307, errorMsg);
		}

		// Fetches only the id and type of each access device that references this type.
		QueryInfo query = new QueryInfo(AccessDevice.class);
		query.addQueryField("id");
		query.addQueryField("accessDeviceType");
		query.addEq("accessDeviceType", adt);
		List<AccessDevice> accessDvices = accessDeviceDao
				.readByCondtion(query);

		// A non-dispense type that still has devices cannot be deleted (60308).
		if (!adt.isDispense() && null != accessDvices
				&& !accessDvices.isEmpty()) {
			String errorMsg = stringManager.getString("errorCode.60308",
					new Object[] { adt.getDeviceType() });
			/** 该类型下存在接入设备，不能删除 **/
			throw new AcmException(60308, errorMsg);
		}

		// For a dispense type, its devices are moved to the type with displayMode -1 and priority
		// 0. The get(0) requires at least one such row to exist.
		if (adt.isDispense() && null != accessDvices) {

			Map<String, Object> param = new HashMap<String, Object>();
			param.put("displayMode", -1);
			param.put("priority", 0);
			List<AccessDeviceType> otherAdts = accessDeviceTypeDao.readByProperties(
							param, null);
			AccessDeviceType otherAdt = otherAdts.get(0);
			for (AccessDevice access : accessDvices) {

				access.setAccessDeviceType(otherAdt);
				accessDeviceDao.update(access);
			}

		}

		// Dependents go first: deploy-strategy content keyed by deviceTypeId, then the private
		// attributes, then the type row.
		attrDeployStrategyDao.deleteAttrContent("deviceTypeId", deviceTypeId);

		privateAttributeDao.deleleByDeviceType(deviceTypeId);
		accessDeviceTypeDao.delete(temper);

		// Only non-dispense types take part in the priority list, so only their deletion passes
		// the removed row to updatePriority.
		if (!adt.isDispense()) {
			accessDeviceTypeDao.updatePriority(temper);
		}

	}

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.SERIALIZABLE)
	public void downDeviceTypeLevel(AccessDeviceType adt) {

		// The caller's priority must equal the stored one, otherwise the view is stale and the
		// call fails with 60304.
		AccessDeviceType temp = accessDeviceTypeDao.readById(adt.getId());

		if (null == temp) {

			String errorMsg = stringManager.getString("errorCode.60307",
					new Object[] { adt.getDeviceType() });

			throw new AcmException(60307, errorMsg);
		}

		int oldPriority = temp.getPriority();

		if (adt.getPriority() != oldPriority) {

			String errorMsg = stringManager.getString("errorCode.60304",
					new Object[] { adt.getDeviceType() });

			throw new AcmException(60304, errorMsg);

		}

		// Finds the displayMode 0 type one step lower (priority + 1). If none exists, the type is
		// already last and nothing changes.
		Map<String, Object> property = new HashMap<String, Object>();
		property.put("displayMode", 0);
		property.put("priority", oldPriority + 1);

		List<AccessDeviceType> temadeviceTypeList = accessDeviceTypeDao
				.readByProperties(property, null);

		AccessDeviceType devicet = null;

		if (null != temadeviceTypeList && !temadeviceTypeList.isEmpty()) {

			devicet = temadeviceTypeList.get(0);
		} else {

			return;

		}

		// Swaps the two priorities: with the type at 3 and the neighbour at 4, the type becomes 4
		// and the neighbour 3. The caller's object is what gets saved, not the re-read row.
		devicet.setPriority(oldPriority);
		adt.setPriority(oldPriority + 1);

		accessDeviceTypeDao.update(adt);
		accessDeviceTypeDao.update(devicet);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.SERIALIZABLE)
	public void modifyDeviceType(AccessDeviceType deviceType,
			List<PrivateAttribute> addAttr, List<PrivateAttribute> delAttr) {

		// Only manufacturerName, vendorId and description are copied onto the stored row. Priority
		// is copied only for dispense types.
		AccessDeviceType temp = accessDeviceTypeDao
				.readById(deviceType.getId());

		if (null == temp) {

			String errorMsg = stringManager.getString("errorCode.60307",
					new Object[] { deviceType.getDeviceType() });

			throw new AcmException(60307, errorMsg);
		}

		Map<String, Object> param = new HashMap<String, Object>();
		temp.setManufacturerName(deviceType.getManufacturerName());


		temp.setVendorId(deviceType.getVendorId());
		temp.setDescription(deviceType.getDescription());

		if (deviceType.isDispense()) {

			temp.setPriority(deviceType.getPriority());
		}

		accessDeviceTypeDao.update(temp);

		param.put("accessDeviceType", temp);

		Map<String, String> orderby = new HashMap<String, String>();
		orderby.put("attributeId", "asc");

		// Existing attributes come back ordered by attributeId ascending. That order is what keeps
		// attrArray sorted for the binarySearch calls below.
		List<PrivateAttribute> oldAttrList = privateAttributeDao
				.readByProperties(param, orderby);

		if (null != delAttr && !delAttr.isEmpty()) {
			int index;
			for (PrivateAttribute pa : delAttr) {

				// Matching depends on PrivateAttribute.equals. A matched attribute is removed from
				// oldAttrList, so its attributeId is left out of attrArray, and its
				// deploy-strategy content is deleted before the attribute itself.
				index = oldAttrList.indexOf(pa);

				if (-1 != index) {

					PrivateAttribute temPa = oldAttrList.get(index);
					oldAttrList.remove(temPa);
					attrDeployStrategyDao.deleteAttrContent("attrId",
							temPa.getId());
					privateAttributeDao.delete(temPa);
				}
			}

		}

		if (null == addAttr || addAttr.isEmpty()) {

			return;
		}

		// Built once, after the deletions and before any addition. It holds the attributeIds kept
		// from the stored list, still in ascending order.
		int[] attrArray = new int[oldAttrList.size()];
		int i = 0;
		for (PrivateAttribute pa : oldAttrList) {

			attrArray[i++] = pa.getAttributeId();

		}

		

		Date nowTime = new Date();

		for (PrivateAttribute pa : addAttr) {

			int index = oldAttrList.indexOf(pa);

			// The attribute matched an existing one. For non-dispense types the incoming attribute
			// must carry an id (60310). If the attributeId is unchanged, only the description is
			// updated.
			if (index >= 0) {// 属性id已存在

				PrivateAttribute old = oldAttrList.get(index);
				if (null == pa.getId() && !deviceType.isDispense()) {// 页面传过来的数据id为空
					throw new AcmException(60310, stringManager.getString("errorCode.60310"));
				}

				if (old.getAttributeId().equals(pa.getAttributeId())) {// id相同

					old.setDescription(pa.getDescription());
					privateAttributeDao.update(old);

				} else {// id不相同

					// A new attributeId that another kept attribute already uses is rejected. For
					// example, with attrArray [1, 5, 9], changing an attribute to 5 finds index 1
					// and fails with 60305.
					if (Arrays.binarySearch(attrArray, pa.getAttributeId().intValue()) >= 0) {// 属性id重复

						throw new AcmException(60305, stringManager.getString("errorCode.60305"));
					} else {


						old.setAttributeId(pa.getAttributeId());
						old.setDescription(pa.getDescription());
						privateAttributeDao.update(old);
					}
				}

			} else {// 属性id不存在

				// An unmatched attribute must be new, so an id fails with 60306. Its attributeId
				// must also not collide with any kept attribute.
				if (null != pa.getId()) {

					throw new AcmException(60306, stringManager.getString("errorCode.60306"));
				}

				if (Arrays.binarySearch(attrArray, pa.getAttributeId().intValue()) >= 0) {// 属性id重复

					throw new AcmException(60305, stringManager.getString("errorCode.60305"));
				}

				pa.setInsertTime(nowTime);
				privateAttributeDao.insert(pa);
			}

		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<AccessDeviceType> queryDeviceTypeList() {

		// Returns only displayMode 0 types, ordered by priority: the same list that the up and
		// down moves reorder.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("displayMode", 0);
		Map<String, String> orderby = new HashMap<String, String>();
		orderby.put("priority", "asc");

		return accessDeviceTypeDao.readByProperties(param, orderby);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.SERIALIZABLE)
	public void upDeviceTypeLevel(AccessDeviceType adt) {

		AccessDeviceType temp = accessDeviceTypeDao.readById(adt.getId());

		if (null == temp) {

			String errorMsg = stringManager.getString("errorCode.60307",
					new Object[] { adt.getDeviceType() });

			throw new AcmException(60307, errorMsg);
		}

		// Same stale-priority check as in the downward move, followed by a lookup of the neighbour
		// one step higher (priority - 1).
		int temPri = temp.getPriority();
		if (adt.getPriority() != temPri) {

			String errorMsg = stringManager.getString("errorCode.60304",
					new Object[] { adt.getDeviceType() });

			throw new AcmException(60304, errorMsg);
		}

		Map<String, Object> property = new HashMap<String, Object>();
		property.put("displayMode", 0);
		property.put("priority", temPri - 1);

		List<AccessDeviceType> temadeviceTypeList = accessDeviceTypeDao
				.readByProperties(property, null);

		// With no type at temPri - 1, this type is already first and nothing changes.
		if (null == temadeviceTypeList || temadeviceTypeList.isEmpty()) {
			return;
		}
		// Swap example: with the type at 2 and the neighbour at 1, the neighbour becomes 2 and the
		// type 1.
		AccessDeviceType devicet = temadeviceTypeList.get(0);
		devicet.setPriority(temPri);
		adt.setPriority(temPri - 1);

		accessDeviceTypeDao.update(adt);
		accessDeviceTypeDao.update(devicet);
	}

	/*
	 * 查询所有的接入设备类型
	 */
	/** {@inheritDoc} */
	@Override
	public List<AccessDeviceType> queryAllAccessDeviceType() {
		// No filter is applied, so all display modes are returned, ordered by priority and then
		// manufacturerName.
		Map<String, String> orderby = new HashMap<String, String>();
		orderby.put("priority", "asc");
		orderby.put("manufacturerName", "asc");
		return accessDeviceTypeDao.readByProperties(null, orderby);
	}

	@Override
	@Transactional
	public void addPrivateAttribute(PrivateAttribute privateAttribute) {

		// Checks run in order: the type must exist (60307), the name must be unique within the
		// type (60310), then the attributeId must be unique within the type (60305). In each
		// duplicate case, a clash with an attribute whose deployEnable is false gets the "preset"
		// message; otherwise it gets the "exist" message.
		AccessDeviceType accessDeviceType = privateAttribute
				.getAccessDeviceType();

		AccessDeviceType temp = accessDeviceTypeDao.readById(accessDeviceType
				.getId());
		if (null == temp) {
			String errorMsg = stringManager.getString("errorCode.60307",
					new Object[] { accessDeviceType.getDeviceType() });
			throw new AcmException(60307, errorMsg);
		}

		Map<String, Object> params = new HashMap<String, Object>(2);
		params.put("name", privateAttribute.getName());
		params.put("accessDeviceType", privateAttribute.getAccessDeviceType());

		List<PrivateAttribute> privateAttributes = privateAttributeDao
				.readByProperties(params, null);
		if (null != privateAttributes && !privateAttributes.isEmpty()) {
			PrivateAttribute temPrivateAttribute = privateAttributes.get(0);
			if (!temPrivateAttribute.getDeployEnable()) {
				String errorMsg = stringManager
						.getString("acm.access.device.type.attr_name_preset");
				throw new AcmException(60310, errorMsg);
			} else {
				String errorMsg = stringManager.getString(
						"acm.access.device.type.attr_name_exist",
						new Object[] { privateAttribute.getName() });
				throw new AcmException(60310, errorMsg);
			}
		}

		// The map is cleared so that the name condition does not carry into the attributeId
		// lookup.
		params.clear();
		params.put("attributeId", privateAttribute.getAttributeId());
		params.put("accessDeviceType", privateAttribute.getAccessDeviceType());
		privateAttributes = null;
		privateAttributes = privateAttributeDao
				.readByProperties(params, null);
		if (null != privateAttributes && !privateAttributes.isEmpty()) {
			PrivateAttribute temPrivateAttribute = privateAttributes.get(0);
			if (!temPrivateAttribute.getDeployEnable()) {
				String errorMsg = stringManager
						.getString("acm.access.device.type.attr_id_preset");
				throw new AcmException(60305, errorMsg);
			} else {
				String errorMsg = stringManager.getString(
						"acm.access.device.type.attr_id_exist",
						new Object[] { privateAttribute.getAttributeId() });
				throw new AcmException(60305, errorMsg);
			}
		}

		privateAttribute.setInsertTime(new Date());
		// Defaults are filled in just before the insert, so a boundaryMax supplied by the caller
		// is kept.
		applyDefaultBoundaryMax(privateAttribute);
		privateAttributeDao.insert(privateAttribute);
	}

	/**
	 * Sets a type-specific default for boundaryMax only when it is null. Types 2 and 4 share the
	 * same default, and any type other than 1 to 4 leaves it null.
	 */
	private static void applyDefaultBoundaryMax (PrivateAttribute privateAttribute){
		int type = privateAttribute.getType();
		Long boundaryMax = privateAttribute.getBoundaryMax();
		switch (type) {
		case 1:
			if (boundaryMax == null) {
				privateAttribute.setBoundaryMax(new Long(247));
			}
			break;
		case 2:
			if (boundaryMax == null) {
				privateAttribute.setBoundaryMax(new Long("4294967295"));
			}
			break;
		case 3:
			if (boundaryMax == null) {
				privateAttribute.setBoundaryMax(new Long("2145888000"));
			}
			break;
		case 4:
			if (boundaryMax == null) {
				privateAttribute.setBoundaryMax(new Long("4294967295"));
			}
			break;
		}
	}
	
	@Override
	@Transactional
	public void modifyPrivateAttribute(PrivateAttribute privateAttribute) {

		AccessDeviceType accessDeviceType = privateAttribute
				.getAccessDeviceType();

		AccessDeviceType temp = accessDeviceTypeDao.readById(accessDeviceType
				.getId());
		if (null == temp) {
			String errorMsg = stringManager.getString("errorCode.60307",
					new Object[] { accessDeviceType.getDeviceType() });
			throw new AcmException(60307, errorMsg);
		}

		// The attribute must already exist by id (60306).
		PrivateAttribute privateAttribute2 = privateAttributeDao.readById(
				PrivateAttribute.class, privateAttribute.getId());
		if (privateAttribute2 == null) {
			String errorMsg = stringManager.getString(
					"acm.access.device.type.attr_not_exist",
					new Object[] { privateAttribute.getName() });
			throw new AcmException(60306, errorMsg);
		}

		// Uniqueness is checked only when the attributeId changes, so keeping the same id does not
		// clash with the attribute itself.
		if (!privateAttribute2.getAttributeId().equals(
				privateAttribute.getAttributeId())) {
			Map<String, Object> params = new HashMap<String, Object>(2);
			params.put("attributeId", privateAttribute.getAttributeId());
			params.put("accessDeviceType",
					privateAttribute.getAccessDeviceType());
			List<PrivateAttribute> privateAttributes = privateAttributeDao
					.readByProperties(params, null);
			if (null != privateAttributes && !privateAttributes.isEmpty()) {
				PrivateAttribute temPrivateAttribute = privateAttributes.get(0);
				if (!temPrivateAttribute.getDeployEnable()) {
					String errorMsg = stringManager
							.getString("acm.access.device.type.attr_id_preset");
					throw new AcmException(60305, errorMsg);
				} else {
					String errorMsg = stringManager.getString(
							"acm.access.device.type.attr_id_exist",
							new Object[] { privateAttribute.getAttributeId() });
					throw new AcmException(60305, errorMsg);
				}
			}
		}

		// Only attributeId and description are copied onto the stored attribute.
		privateAttribute2.setAttributeId(privateAttribute.getAttributeId());
		privateAttribute2.setDescription(privateAttribute.getDescription());
		privateAttributeDao.update(privateAttribute2);
	}

	@Override
	@Transactional
	public void deletePrivateAttribute(PrivateAttribute privateAttribute) {

		AccessDeviceType accessDeviceType = privateAttribute
				.getAccessDeviceType();

		AccessDeviceType temp = accessDeviceTypeDao.readById(accessDeviceType
				.getId());
		if (null == temp) {
			String errorMsg = stringManager.getString("errorCode.60307",
					new Object[] { accessDeviceType.getDeviceType() });
			throw new AcmException(60307, errorMsg);
		}

		PrivateAttribute privateAttribute2 = privateAttributeDao.readById(
				PrivateAttribute.class, privateAttribute.getId());
		if (privateAttribute2 == null) {
			String errorMsg = stringManager.getString(
					"acm.access.device.type.attr_not_exist",
					new Object[] { privateAttribute.getName() });
			throw new AcmException(60306, errorMsg);
		}

		// Deploy-strategy content keyed by attrId is removed before the attribute row it refers
		// to.
		attrDeployStrategyDao.deleteAttrContent("attrId", privateAttribute
				.getId());
		privateAttributeDao.delete(privateAttribute2);

	}
}
