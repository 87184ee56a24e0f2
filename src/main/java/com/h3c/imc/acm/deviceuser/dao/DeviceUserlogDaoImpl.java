/*
 * Reads device user access logs, plus device users by name. queryDeviceUserLog describes a query
 * on TBL_DEVICE_USER_LOG through a HibernetQueryImpl obtained from getInstance. That object is
 * passed to HibernateTemplate.execute and released afterwards. The by-id read detaches the log and
 * fills in its description from the matching ErrorCode.
 */
package com.h3c.imc.acm.deviceuser.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.DeviceUser;
import com.h3c.imc.acm.entity.DeviceUserLog;
import com.h3c.imc.acm.entity.DeviceUserLogQueryCondition;
import com.h3c.imc.acm.entity.ErrorCode;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("serial")
public class DeviceUserlogDaoImpl extends CommonDaoSupport implements
		DeviceUserlogDao {
	private static Log log = LogFactory.getLog(DeviceUserlogDaoImpl.class);

	/**
	 * <p>
	 * 用户接入日志查询， 查询所有。 需要处理按分页
	 * <p>
	 */
	public ListResult<DeviceUserLog> queryDeviceUserLog(
			DeviceUserLogQueryCondition condition, boolean retedFilter) {
		// 1.构造 HibernetQuery对象
		HibernetQueryImpl query = HibernetQueryImpl.getInstance();
		query.addTable("TBL_DEVICE_USER_LOG", "du");
		query.setDistinct(false);

		query.addColumn("TBL_DEVICE_USER_LOG", "du.ID");
        query.addColumn("TBL_DEVICE_USER_LOG", "du.USER_NAME");
        query.addColumn("TBL_DEVICE_USER_LOG", "du.LOGIN_SERVICE");
        query.addColumn("TBL_DEVICE_USER_LOG", "du.OCCURE_TIME");
        query.addColumn("TBL_DEVICE_USER_LOG", "du.ERROR_CODE");
        query.addColumn("TBL_DEVICE_USER_LOG", "du.FRAMED_IP");
        query.addColumn("TBL_DEVICE_USER_LOG", "du.NAS_IP");
        query.addColumn("TBL_DEVICE_USER_LOG", "du.NAS_PORT");
        query.addColumn("TBL_DEVICE_USER_LOG", "du.VLAN");
        query.addColumn("TBL_DEVICE_USER_LOG", "du.STATUS");

		// The name is lowercased and trimmed before matching, so a name of only spaces passes this
		// check and becomes an empty-string condition.
		String strUserName = condition.getUserName();
		if (!(StringUtils.isEmpty(strUserName))) {
			query.addCondition("TBL_DEVICE_USER_LOG", "USER_NAME",
					String.class, (byte) 1, strUserName.toLowerCase().trim(), false);

		}

		Integer serviceInt = condition.getLoginService();
		// A value of -1 for the service or the status means no filter on that column.
		if (null != serviceInt && -1 != serviceInt) {
			query.addCondition("TBL_DEVICE_USER_LOG", "LOGIN_SERVICE",
					Long.class, (byte) 0, serviceInt);
		}
		Integer statusInt = condition.getStatus();
		if (null != statusInt && -1 != statusInt) {
			query.addCondition("TBL_DEVICE_USER_LOG", "STATUS",
					Long.class, (byte) 0, statusInt);
		}

		// The start and end times each add a bound on OCCURE_TIME only when set, so either end of
		// the range may be open.
		Date startTime = condition.getStartTime();
		if (null != startTime) {
			query.addCondition("TBL_DEVICE_USER_LOG", "OCCURE_TIME",
					Date.class, (byte) 5, startTime);
		}
		Date endTime = condition.getEndTime();
		if (null != endTime) {
			query.addCondition("TBL_DEVICE_USER_LOG", "OCCURE_TIME",
					Date.class, (byte) 7, endTime);
		}

		// 2.设置排序
		if ("occureTime".equals(condition.getSortColumn())) {
			query.addSortColumn("du.OCCURE_TIME");
		} else {
			query.addSortColumn("du.USER_NAME");
		}
		if (!retedFilter) {
			query.setSortOrder((byte) 1);
		}

		// 3.设置返回值类型
		query.setEntityClass(DeviceUserLog.class);
		query.setEntityAlias("du");

		// 4.操作
		log.debug("DeviceUserlogDaoImpl::queryDeviceUserLog:sql="
				+ query.getHsql());
		ListResult daoResult = (ListResult) getHibernateTemplate().execute(
				query);
		// Released only after execute, because the template runs this query object itself as its
		// callback.
		query.release();
		return daoResult;
	}

	/**
	 * 通过ID得到一条用户接入日志数据
	 * 
	 * @param id
	 *            : 用户接入日志Id. return 找到的用户接入日志对象, 如果没有找到返回null
	 */
	public DeviceUserLog queryDeviceUserLogById(Long id) {
		DeviceUserLog userLogInst = getHibernateTemplate()
				.get(DeviceUserLog.class, id);
		if (null != userLogInst) // 清除缓存
		{
			// Flushed and evicted so the returned log is detached from the session.
			getHibernateTemplate().flush();
			getHibernateTemplate().evict(userLogInst);
			
			if (null != userLogInst.getErrorCode()) { //get error description of device log
				ErrorCode error = getHibernateTemplate().get(
						ErrorCode.class, userLogInst.getErrorCode().longValue());
				if (null != error) {
					// Set after the evict, so the description changes only the returned object and
					// is not written back.
					userLogInst.setDescription(error.getServiceRemark());				
					getHibernateTemplate().flush();
					getHibernateTemplate().evict(error);
				}
			}
		}
		return userLogInst;
	}
	
	/**
	 * <p>
	 * 通过用户名获取用户对象。
	 * <p>
	 */
	 public DeviceUser queryDeviceUserByName(String name)
	 {
		 // Returns the first match when names repeat, whereas DeviceUserDaoImpl.readByUserName
		 // returns null in that case.
		 List list = super.readByField(DeviceUser.class, "userName", name);
		 if(list.size() == 0)
		 {
			 return null;
		 }
		 return (DeviceUser)list.get(0);
	 }
}
