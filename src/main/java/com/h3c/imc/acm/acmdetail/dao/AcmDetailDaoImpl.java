/*
 * Reads accounting session rows from the TBL_ACM_DETAIL table into AcmDetail objects: one row by
 * id, filtered and paged lists, the rows for one bill, or all rows for one user. Each
 * builder-based method follows the same path. It takes a HibernetQueryImpl from getInstance, adds
 * the table, the columns and the conditions, and sets a result map from column position to
 * AcmDetail setter name. It then runs the builder through getHibernateTemplate().execute and calls
 * release. Each method has its own column order, and its result map must line up with it position
 * by position. readAcmDetailByUserId skips the builder and sends a plain HQL string through the
 * inherited readByHql.
 */
package com.h3c.imc.acm.acmdetail.dao;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.AcmDetail;
import com.h3c.imc.acm.entity.AcmDetailQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Extends CommonDaoSupport, which supplies getHibernateTemplate() and readByHql. Implements
 * AcmDetailDao, whose documentation every public method here inherits.
 */
public class AcmDetailDaoImpl extends CommonDaoSupport implements
		AcmDetailDao {
	/**
	 * Class-wide logger. readList writes an error through it when an export asks for a service
	 * filter without ids. readListByAdvance logs the generated query text at info level after each
	 * run.
	 */
	private static Log logger = LogFactory.getLog(AcmDetailDaoImpl.class);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AcmDetail readById(Long id) {
		// A fresh builder is taken for this call and released on both the found and the not-found
		// paths below. Any new early return needs its own release call.
		HibernetQueryImpl queryImpl = HibernetQueryImpl.getInstance();
		// Only one row is wanted, so the separate row-count query is turned off.
		queryImpl.setNeedCount(false);
		// Every column below is qualified with the alias "ad", which must match the entity alias
		// set further down.
		queryImpl.addTable("TBL_ACM_DETAIL", "ad");
		// This column list has no ad.ID, so result position 0 is USER_ID. setDetailId is never
		// called here, so the returned object gets its id only from whatever AcmDetail itself
		// does.
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.USER_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.SERVICE_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.EVENT_SEQ_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_IP");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_PORT");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAT_IP");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_SLOT");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_SUB_SLOT");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_START_TIME", Date.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_END_TIME", Date.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_SESSION_TIME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.VLAN_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.VLAN_ID2");
		// WLAN_SSID sits at position 13 here but at 21 or 22 in the list queries. The result maps
		// follow each method's own order, so moving a column means moving its map entry too.
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.WLAN_SSID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.IN_OCTETS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.OUT_OCTETS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.IN_GIGAWORDS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.OUT_GIGAWORDS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.OFFLINE_CAUSE");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.FRAMED_IP_ADDRESS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.MAC_ADDRESS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.BOUND_DOMAIN_NAME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.PROTOCOL_TYPE");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.FRAMED_IP_V6"); 
	    queryImpl.addColumn("TBL_ACM_DETAIL", "ad.PROXY_TYPE");
		// The money columns and the session id are added with an explicit Java type, as are the
		// two time columns. The other columns are added without a type argument.
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.CASH_USED", BigDecimal.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.BONUS_CASH", BigDecimal.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.BONUS_CASH_USED", BigDecimal.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ACCT_SESSION_ID", String.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.USER_NAME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.SERVICE_NAME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.USER_GROUP_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.SERVICE_TEMPLATE_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.FULL_NAME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.CLIENT_VERSION");
        // This column name is written in lower case here and in the list queries; it feeds
        // setNasIPv6.
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.nas_ipv6");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.DEVICE_SN");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.IMSI_CODE");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.TERMINAL_TYPE");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.TERMINAL_VENDOR");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.TERMINAL_OS");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_ID");
		// Restricts the query to the requested primary key with operator code 0, the same code the
		// list queries use for single-value matches such as USER_GROUP_ID.
		queryImpl.addCondition("TBL_ACM_DETAIL", "ID", Long.class,
				(byte) 0, id);

		// The entity class and alias tell the builder which object to create for each row; the
		// alias matches the "ad" prefix on every column.
		queryImpl.setEntityClass(AcmDetail.class);
		queryImpl.setEntityAlias("ad");
		// Raw LinkedHashMap from Integer column position to the name of the AcmDetail setter that
		// receives that column. Example: position 11 is the twelfth column, ad.VLAN_ID, so its
		// value goes to setValanId.
		Map fieldMap = new LinkedHashMap();

		fieldMap.put(0, "setUserId");
		fieldMap.put(1, "setServiceId");
		fieldMap.put(2, "setEventSeqId");
		fieldMap.put(3, "setNasIp");
		fieldMap.put(4, "setNasPort");
		fieldMap.put(5, "setNatIp");
		fieldMap.put(6, "setNasSlot");
		fieldMap.put(7, "setNasSubSlot");
		fieldMap.put(8, "setAccessStartTime");
		fieldMap.put(9, "setAccessEndTime");
		fieldMap.put(10, "setAccessSessionTime");
		fieldMap.put(11, "setValanId");
		fieldMap.put(12, "setVlanId2");
		fieldMap.put(13, "setWlanSsid");
		fieldMap.put(14, "setInOctets");
		fieldMap.put(15, "setOutOctets");
		fieldMap.put(16, "setInGigaWords");
		fieldMap.put(17, "setOutGigaWords");
		fieldMap.put(18, "setOfflineCause");
		fieldMap.put(19, "setFramedIpAddress");
		fieldMap.put(20, "setMacAddress");
		fieldMap.put(21, "setBoundDomainName");
		fieldMap.put(22, "setProtocolType");
		fieldMap.put(23, "setIpv6");
	    fieldMap.put(24, "setProxytype");
		fieldMap.put(25, "setCashUsed");
		fieldMap.put(26, "setBonusCash");
		fieldMap.put(27, "setBonusCashUsed");
		fieldMap.put(28, "setAcctSessionId");
		fieldMap.put(29, "setUserName");
		fieldMap.put(30, "setServiceName");
		fieldMap.put(31, "setUserGroupId");
		fieldMap.put(32, "setServiceTemplateId");
	    fieldMap.put(33, "setFullName");
		fieldMap.put(34, "setClientVersion");
	    // Position 35 is ad.nas_ipv6, the lower-case column added in thirty-sixth place above.
	    fieldMap.put(35, "setNasIPv6");
        fieldMap.put(36, "setDeviceSn");
        fieldMap.put(37, "setImsiCode");
        fieldMap.put(38, "setTerminalType");
        fieldMap.put(39, "setTerminalVendor");
        fieldMap.put(40, "setTerminalOs");
	    // Last entry: position 41 is ad.NAS_ID, the forty-second and final column, so the map and
	    // the column list both hold 42 entries.
	    fieldMap.put(41, "setNasId");
		queryImpl.setResultMap(fieldMap);
		// At most one row is fetched, since ID is matched exactly.
		queryImpl.setMaxItems(1);
		// execute runs the configured builder and yields a ListResult whose data list already
		// holds the mapped AcmDetail objects.
		ListResult listRes = (ListResult) getHibernateTemplate().execute(
				queryImpl);
		// No matching row releases the builder and then raises AcmException with code 61521. A
		// caller therefore never receives null from this method.
		if (listRes.getData().size() == 0) {
			queryImpl.release();
			throw new AcmException(61521);
		}
		// The single row has already been turned into an AcmDetail by the result map, so only a
		// cast is needed.
		AcmDetail detail = (AcmDetail) listRes.getData().get(0);
		queryImpl.release();
		return detail;
	}

	/**
	 * {@inheritDoc}
	 * */
	@Override
	public ListResult readList(AcmDetailQueryCondition condition,
			PageCondition pageCondition) {
		// Same builder lifecycle as readById, but the count query keeps the builder's default
		// setting, so the ListResult can carry a total for paging.
		HibernetQueryImpl queryImpl = HibernetQueryImpl.getInstance();
		// setNoLock(true) is set here and in readListByAdvance, but not in readById,
		// readListByUserID or readListByBillId.
		queryImpl.setNoLock(true);
		queryImpl.addTable("TBL_ACM_DETAIL", "ad");
		// This list starts with ad.ID, which shifts every column before WLAN_SSID one place later
		// than in readById. WLAN_SSID itself moves to after MAC_ADDRESS.
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.USER_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.SERVICE_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.EVENT_SEQ_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_IP");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_PORT");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAT_IP");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_SLOT");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_SUB_SLOT");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_START_TIME", Date.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_END_TIME", Date.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_SESSION_TIME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.VLAN_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.VLAN_ID2");
	    queryImpl.addColumn("TBL_ACM_DETAIL", "ad.IN_OCTETS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.OUT_OCTETS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.IN_GIGAWORDS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.OUT_GIGAWORDS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.OFFLINE_CAUSE");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.FRAMED_IP_ADDRESS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.MAC_ADDRESS");
	    queryImpl.addColumn("TBL_ACM_DETAIL", "ad.WLAN_SSID");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.BOUND_DOMAIN_NAME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.PROTOCOL_TYPE");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.FRAMED_IP_V6");
	    queryImpl.addColumn("TBL_ACM_DETAIL", "ad.CASH_USED", BigDecimal.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.BONUS_CASH", BigDecimal.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.BONUS_CASH_USED", BigDecimal.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ACCT_SESSION_ID", String.class);
	    queryImpl.addColumn("TBL_ACM_DETAIL", "ad.USER_NAME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.SERVICE_NAME");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.USER_GROUP_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.SERVICE_TEMPLATE_ID");
		// The column is spelled ad.Full_NAME here, while readById uses ad.FULL_NAME. It still
		// lands on setFullName at position 33.
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.Full_NAME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.CLIENT_VERSION");
	    queryImpl.addColumn("TBL_ACM_DETAIL", "ad.nas_ipv6");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.DEVICE_SN");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.IMSI_CODE");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.TERMINAL_TYPE");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.TERMINAL_VENDOR");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.TERMINAL_OS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_ID");	
		
		// A null condition is replaced by a default AcmDetailQueryCondition, so the getters below
		// can be called on it directly. Which filters that default adds depends on its own field
		// values.
		AcmDetailQueryCondition cond;
		if (condition == null) {
			cond = new AcmDetailQueryCondition();
		} else {
			cond = condition;
		}

		// There are three exclusive time-filter modes: export, audit and plain. Export filters
		// only on session end time. Plain filters start time with startTime/endTime and end time
		// with endTimeFrom/endTimeTo. Audit adds a six-part condition on both columns.
		if (cond.isExport()) {
			Date startTime = cond.getStartTime();
			Date endTime = cond.getEndTime();
			// quiry only the record of duration of [startTime,endTime]
			if (startTime != null) {
				// Either bound may be null, and then that side of the range stays open. Code 5 is
				// paired with the start value and code 7 with the end value, the same pairing
				// every range filter in this class uses.
				queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
						Date.class, (byte) 5, startTime);
			}

			if (endTime != null) {
				queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
						Date.class, (byte) 7, endTime);
			}

			// The service-template filter exists only in readList's export branch;
			// readListByAdvance and readListByUserID never read servIdList.
			String servIdList = cond.getServIdList();
			if (cond.isEnableServCondition()) {
				// If the flag is set but the list is null or blank, no service filter is added and
				// only an error is logged, so the export then spans all service templates.
				if (servIdList != null && !servIdList.trim().equals("")) {
                    // toIdList turns "3, 5,7" into "(3,5,7)", which is passed with code 12 as one
                    // string value.
                    String servTemplateIds = toIdList(servIdList);
					queryImpl.addCondition("TBL_ACM_DETAIL", "SERVICE_TEMPLATE_ID",
							Long.class, (byte) 12, servTemplateIds);
				} else {
					if (logger.isErrorEnabled()) {
						logger
								.error("When doing export task, select the service condition, the service template Id list is null.");
					}
				}
			}
		} else {
			// Audit mode needs both times. If either is missing, no time condition is added at
			// all, unlike plain mode, where each bound works on its own.
			if (cond.isAudit()) {

				Date startTime = cond.getStartTime();
				Date endTime = cond.getEndTime();
				if (startTime == null || endTime == null) {
					// do nothing
				} else {

					// These six calls compare both time columns against startTime and endTime,
					// each with its own mix of the four trailing flags. Keep them together, in
					// this order and with these flags. Example with startTime 08:00 and endTime
					// 10:00: end time is tested against 08:00, then 10:00; start time against
					// 08:00, then 10:00; start time against 08:00 again; end time against 10:00
					// again.
					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
							Date.class, (byte) 5,
							startTime, false, true, false, false);

					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
							Date.class,
							(byte) 7,
							endTime, false, false, false, true);

					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_START_TIME",
							Date.class,
							(byte) 5, startTime,
							false, false, false, false);

					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_START_TIME",
							Date.class,
							(byte) 7,
							endTime, false, false, false, true);

					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_START_TIME",
							Date.class,
							(byte) 7,
							startTime, false, false, false, false);

					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
							Date.class,
							(byte) 5,
							endTime, false, false, true, false);

				}
			} else {
				// In plain mode, startTime and endTime bound ACCESS_START_TIME rather than the end
				// time used in export mode.
				Date startTime = cond.getStartTime();
				Date endTime = cond.getEndTime();
				// quiry only the record of duration of [startTime,endTime]
				if (startTime != null) {
					queryImpl.addCondition("TBL_ACM_DETAIL",
							"ACCESS_START_TIME", Date.class,
							(byte) 5, startTime);
				}

				if (endTime != null) {
					queryImpl.addCondition("TBL_ACM_DETAIL",
							"ACCESS_START_TIME", Date.class,
							(byte) 7, endTime);
				}

				// endTimeFrom and endTimeTo add a separate range on ACCESS_END_TIME. It can be
				// combined with the start-time range, and either bound may be absent.
				Date endTimeFrom = cond.getEndTimeFrom();
                if (endTimeFrom!= null) {
                    queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
                            Date.class, (byte) 5, endTimeFrom);
                }

                Date endTimeTo = cond.getEndTimeTo();
                if (endTimeTo != null) {
                    queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
                            Date.class, (byte) 7, endTimeTo);
                }
                // The index name IND_ACM_DETAIL_UNION is passed to the builder only when a
                // start-time bound is used; the end-time range alone adds none.
                if (cond.getStartTime() != null || cond.getEndTime() != null) {
                    queryImpl.addIndex("TBL_ACM_DETAIL",
                            "IND_ACM_DETAIL_UNION");
                }
			}
		}

		// The user name is lower-cased before being passed with code 18 and a false flag, so
		// "Alice" is sent as "alice". isEmpty lets a whitespace-only name through untrimmed.
		String userName = cond.getUserName();
		if (!StringUtils.isEmpty(userName)) {
			queryImpl.addCondition("TBL_ACM_DETAIL", "USER_NAME", String.class,
					(byte) 18,
					userName.toLowerCase(),false);
		}

		// Null or -1 means any group. In that case the extend filter, if present, is applied with
		// code 12 instead. When a real group id is given, getExtendFilter() is never consulted.
		Long userGroupId = cond.getUserGroupId();
		if (userGroupId != null && userGroupId.longValue() != -1) {
			queryImpl.addCondition("TBL_ACM_DETAIL", "USER_GROUP_ID", Long.class,
					(byte) 0, userGroupId);
		}else{
		    if(null != cond.getExtendFilter()){
		        queryImpl.addCondition("TBL_ACM_DETAIL", "USER_GROUP_ID", Long.class,
		                (byte) 12, cond.getExtendFilter());
		    }
		}

		// terminal condition
		String terType = cond.getTerminalType();
		// Terminal filters use isBlank, so null, empty and whitespace-only values add nothing.
		// Non-blank values are passed as given, without trimming.
		if (!StringUtils.isBlank(terType)) {
			queryImpl.addCondition("TBL_ACM_DETAIL", "TERMINAL_TYPE",
					String.class, (byte) 1, terType);
		}
		String terVendor = cond.getTerminalVendor();
		if (!StringUtils.isBlank(terVendor)) {
			queryImpl.addCondition("TBL_ACM_DETAIL", "TERMINAL_VENDOR",
					String.class, (byte) 1, terVendor);
		}
		String terOs = cond.getTerminalOs();
		if (!StringUtils.isBlank(terOs)) {
			queryImpl.addCondition("TBL_ACM_DETAIL", "TERMINAL_OS", String.class,
					(byte) 1, terOs);
		}

		// Added unconditionally: USER_ID is compared with 1 under code 5, the code every lower
		// range bound in this class uses.
		queryImpl.addCondition("TBL_ACM_DETAIL", "USER_ID", Integer.class,
				(byte) 5, Integer.valueOf(1));
		// Without a page condition, every matching row is requested from position 0, with
		// Integer.MAX_VALUE as the row limit.
		if (pageCondition == null) {
			queryImpl.setMaxItems(Integer.MAX_VALUE);
			queryImpl.setStartPos(0);
		} else {
			// getCount() becomes the row limit and getStartIndex() the start position. Example:
			// count 20 with start index 40 asks the builder for at most 20 rows beginning at
			// position 40 of the sorted result.
			queryImpl.setMaxItems(pageCondition.getCount());
			queryImpl.setStartPos(pageCondition.getStartIndex());
			// The sort key is a bean property name from the caller. It is trimmed and mapped to
			// exactly one sort column.
			String sortField = pageCondition.getSortField();
			if (sortField != null) {
				sortField = sortField.trim();
				if (sortField.equals("userName")) {
					queryImpl.addSortColumn("ad.USER_NAME");
				} else if (sortField.equals("userGroupName")) {
					queryImpl.addSortColumn("ad.USER_GROUP_ID");
				} else if (sortField.equals("accessStartTime")) {
					queryImpl.addSortColumn("ad.ACCESS_START_TIME");
				} else if (sortField.equals("framedIpAddress")) {
					queryImpl.addSortColumn("ad.FRAMED_IP_ADDRESS");
				} else if (sortField.equals("accessEndTime")) {
					queryImpl.addSortColumn("ad.ACCESS_END_TIME");
				} else if (sortField.equals("accessSessionTimeStr")) {
					queryImpl.addSortColumn("ad.ACCESS_SESSION_TIME");
				} else if (sortField.equals("valanId")) {
					queryImpl.addSortColumn("ad.VLAN_ID");
				} else if (sortField.equals("vlanId2")) {
                    queryImpl.addSortColumn("ad.VLAN_ID2");
                }else if (sortField.equals("nasIp")) {
					queryImpl.addSortColumn("ad.NAS_IP");
				} else if (sortField.equals("nasPort")) {
					queryImpl.addSortColumn("ad.NAS_PORT");
				} else if (sortField.equals("nasSubSlot")) {
					queryImpl.addSortColumn("ad.NAS_SUB_SLOT");
				} else if (sortField.equals("nasSlot")) {
					queryImpl.addSortColumn("ad.NAS_SLOT");
				} else if (sortField.equals("macAddress")) {
					queryImpl.addSortColumn("ad.MAC_ADDRESS");
				} else if (sortField.equals("offlineCause")) {
					queryImpl.addSortColumn("ad.OFFLINE_CAUSE");
				} else if (sortField.equals("wlanSsid")) {
		            queryImpl.addSortColumn("ad.WLAN_SSID");
    			} else if (sortField.equals("nasId")) {
                    queryImpl.addSortColumn("ad.NAS_ID");
                } else if (sortField.equals("serviceName")) {
                    queryImpl.addSortColumn("ad.SERVICE_NAME");
                } else if (sortField.equals("boundDomainName")) {
                    queryImpl.addSortColumn("ad.BOUND_DOMAIN_NAME");
                } else if (sortField.equals("protocolType")) {
                    queryImpl.addSortColumn("ad.PROTOCOL_TYPE");
				} else if (sortField.equals("cashUsed")) {
					queryImpl.addSortColumn("ad.CASH_USED");
                } else if (sortField.equals("natIp")) {
                    queryImpl.addSortColumn("ad.NAT_IP");
                }else if (sortField.equals("ipv6")) {
                    queryImpl.addSortColumn("ad.FRAMED_IP_V6");
                } else {
					queryImpl.addSortColumn("ad.ACCESS_START_TIME");
					queryImpl.setSortOrder((byte) 1); 
				}
			} else {
				queryImpl.addSortColumn("ad.ACCESS_START_TIME");
				queryImpl.setSortOrder((byte) 1); 
			}

			// When isAscend() is false, the order code is forced to 1. When it is true, the code
			// stays unset only for recognised keys, because the fallbacks above already set 1.
			if(!pageCondition.isAscend()){
	        	queryImpl.setSortOrder((byte)1);         	
	        }	

		}

		queryImpl.setEntityClass(AcmDetail.class);
		queryImpl.setEntityAlias("ad");
		// Result map for this method's 42 columns. Position 0 is ad.ID into setDetailId, and every
		// entry before WLAN_SSID is one higher than in readById. Example: ad.VLAN_ID is position
		// 12 here versus 11 there.
		Map fieldMap = new LinkedHashMap();

		fieldMap.put(0, "setDetailId"); 
		fieldMap.put(1, "setUserId");
		fieldMap.put(2, "setServiceId");
		fieldMap.put(3, "setEventSeqId");
		fieldMap.put(4, "setNasIp");
		fieldMap.put(5, "setNasPort");
		fieldMap.put(6, "setNatIp");
		fieldMap.put(7, "setNasSlot");
		fieldMap.put(8, "setNasSubSlot");
		fieldMap.put(9, "setAccessStartTime");
		fieldMap.put(10, "setAccessEndTime");
		fieldMap.put(11, "setAccessSessionTime");
		fieldMap.put(12, "setValanId");
		fieldMap.put(13, "setVlanId2");
		fieldMap.put(14, "setInOctets");
		fieldMap.put(15, "setOutOctets");
		fieldMap.put(16, "setInGigaWords");
		fieldMap.put(17, "setOutGigaWords");
		fieldMap.put(18, "setOfflineCause");
		fieldMap.put(19, "setFramedIpAddress");
		fieldMap.put(20, "setMacAddress");
		fieldMap.put(21, "setWlanSsid");
		fieldMap.put(22, "setBoundDomainName");
		fieldMap.put(23, "setProtocolType");
		fieldMap.put(24, "setIpv6");
        fieldMap.put(25, "setCashUsed");
        fieldMap.put(26, "setBonusCash");
        fieldMap.put(27, "setBonusCashUsed");
		fieldMap.put(28, "setAcctSessionId");
		fieldMap.put(29, "setUserName");
		fieldMap.put(30, "setServiceName");
		fieldMap.put(31, "setUserGroupId");
		fieldMap.put(32, "setServiceTemplateId");
        fieldMap.put(33, "setFullName");
		fieldMap.put(34, "setClientVersion");
	    fieldMap.put(35, "setNasIPv6");
        fieldMap.put(36, "setDeviceSn");
        fieldMap.put(37, "setImsiCode");
        fieldMap.put(38, "setTerminalType");
        fieldMap.put(39, "setTerminalVendor");
        fieldMap.put(40, "setTerminalOs");
	    fieldMap.put(41, "setNasId");
		queryImpl.setResultMap(fieldMap);
		// The builder is released right after execute; the ListResult is already complete and is
		// returned as produced.
		ListResult listRes = (ListResult) getHibernateTemplate().execute(
				queryImpl);
		
		queryImpl.release();

		return listRes;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ListResult readListByAdvance(AcmDetailQueryCondition condition,
			PageCondition pageCondition) {
		// The two-argument form always asks for the total count by passing true.
		return this.readListByAdvance(condition, pageCondition, true);
	} 

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ListResult readListByAdvance(AcmDetailQueryCondition condition,
			PageCondition pageCondition, boolean needCount) {
		// needCount false skips the count query for callers that only need the rows. true leaves
		// the builder's default in place.
		HibernetQueryImpl queryImpl = HibernetQueryImpl.getInstance();
		queryImpl.setNoLock(true);
		if(!needCount){
			queryImpl.setNeedCount(false);
		}
		queryImpl.addTable("TBL_ACM_DETAIL", "ad");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.USER_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.SERVICE_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.EVENT_SEQ_ID");
		// EVENT_ID appears only in this method's column list. It pushes NAS_IP and every later
		// column one position further than in readList, so this map runs to position 42 (43
		// entries).
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.EVENT_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_IP");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_PORT");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAT_IP");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_SLOT");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_SUB_SLOT");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_START_TIME", Date.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_END_TIME", Date.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_SESSION_TIME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.VLAN_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.VLAN_ID2");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.IN_OCTETS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.OUT_OCTETS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.IN_GIGAWORDS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.OUT_GIGAWORDS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.OFFLINE_CAUSE");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.FRAMED_IP_ADDRESS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.MAC_ADDRESS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.WLAN_SSID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.BOUND_DOMAIN_NAME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.PROTOCOL_TYPE");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.FRAMED_IP_V6");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.CASH_USED", BigDecimal.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.BONUS_CASH", BigDecimal.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.BONUS_CASH_USED", BigDecimal.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ACCT_SESSION_ID", String.class);
	    queryImpl.addColumn("TBL_ACM_DETAIL", "ad.USER_NAME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.SERVICE_NAME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.USER_GROUP_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.SERVICE_TEMPLATE_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.Full_NAME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.CLIENT_VERSION");
	    queryImpl.addColumn("TBL_ACM_DETAIL", "ad.nas_ipv6");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.DEVICE_SN");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.IMSI_CODE");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.TERMINAL_TYPE");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.TERMINAL_VENDOR");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.TERMINAL_OS");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_ID");
		
		AcmDetailQueryCondition cond;
		if (condition == null) {
			cond = new AcmDetailQueryCondition();
		} else {
			cond = condition;
		}

		// Export mode here applies only the end-time range; the service-template list handled in
		// readList's export branch is ignored.
		if (cond.isExport()) {
			Date startTime = cond.getStartTime();
			Date endTime = cond.getEndTime();
			// quiry only the record of duration of [startTime,endTime]
			if (startTime != null) {
				queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
						Date.class, (byte) 5, startTime);
			}

			if (endTime != null) {
				queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
						Date.class, (byte) 7, endTime);
			}

		} else {
			if (cond.isAudit()) {

				Date startTime = cond.getStartTime();
				Date endTime = cond.getEndTime();
				if (startTime == null || endTime == null) {
					// do nothing
				} else {

					// Same six-part audit condition as in readList, with the same order and flags;
					// both times must be non-null for any of it to apply.
					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
							Date.class, (byte) 5,
							startTime, false, true, false, false);

					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
							Date.class,
							(byte) 7,
							endTime, false, false, false, true);

					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_START_TIME",
							Date.class,
							(byte) 5, startTime,
							false, false, false, false);

					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_START_TIME",
							Date.class,
							(byte) 7,
							endTime, false, false, false, true);

					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_START_TIME",
							Date.class,
							(byte) 7,
							startTime, false, false, false, false);
					
					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
							Date.class,
							(byte) 5,
							endTime, false, false, true, false);

				}
			} else {
				Date startTime = cond.getStartTime();
				Date endTime = cond.getEndTime();
				// quiry only the record of duration of [startTime,endTime]
				if (startTime != null) {
					queryImpl.addCondition("TBL_ACM_DETAIL",
							"ACCESS_START_TIME", Date.class,
							(byte) 5, startTime);
				}

				if (endTime != null) {
					queryImpl.addCondition("TBL_ACM_DETAIL",
							"ACCESS_START_TIME", Date.class,
							(byte) 7, endTime);
				}

				Date endTimeFrom = cond.getEndTimeFrom();
                if (endTimeFrom!= null) {
                    queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
                            Date.class, (byte) 5, endTimeFrom);
                }

                Date endTimeTo = cond.getEndTimeTo();
                if (endTimeTo != null) {
                    queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
                            Date.class, (byte) 7, endTimeTo);
                }
                // As in readList, the index name is attached only when a start-time bound is
                // present.
                if (cond.getStartTime() != null || cond.getEndTime() != null) {
                    queryImpl.addIndex("TBL_ACM_DETAIL",
                            "IND_ACM_DETAIL_UNION");
                }
			}
		}

        String userName = cond.getUserName();
        if (!StringUtils.isEmpty(userName)) {
            queryImpl.addCondition("TBL_ACM_DETAIL", "USER_NAME",
                    String.class, (byte) 18,
                    userName.toLowerCase(), false);
        }

        Long userGroupId = cond.getUserGroupId();
        if (userGroupId != null && userGroupId.longValue() != -1) {
            queryImpl.addCondition("TBL_ACM_DETAIL", "USER_GROUP_ID",
                    Long.class, (byte) 0, userGroupId);
        } else {
            if (null != cond.getExtendFilter()) {
                queryImpl.addCondition("TBL_ACM_DETAIL", "USER_GROUP_ID",
                        Long.class, (byte) 12,
                        cond.getExtendFilter());
            }
        }
        
        // Same fixed USER_ID condition as readList, placed after the user-group filter.
        queryImpl.addCondition("TBL_ACM_DETAIL", "USER_ID", Integer.class,
                (byte) 5, Integer.valueOf(1));

		// Framed IP bounds are trimmed and converted to a number with
		// IpMacUtils.convertIpV4ToLong, and the range is compared on that numeric value. Unlike
		// the NAS and NAT bounds below, the converted value is passed on as returned.
		String framedIP = cond.getFramedIpAddressFrom();
		if (framedIP != null && !"".equals(framedIP.trim())) {
			framedIP = framedIP.trim();
			Long ip = IpMacUtils.convertIpV4ToLong(framedIP);
            queryImpl.addCondition("TBL_ACM_DETAIL", "FRAMED_IP_ADDRESS",
                    Long.class, (byte) 5, ip);
		}
		
		framedIP = cond.getFramedIpAddressTo();
		if (framedIP != null && !"".equals(framedIP.trim())) {
			framedIP = framedIP.trim();
			Long ip = IpMacUtils.convertIpV4ToLong(framedIP);
			queryImpl.addCondition("TBL_ACM_DETAIL", "FRAMED_IP_ADDRESS", 
					Long.class, (byte) 7, ip);	
		}
		String macAddress = cond.getMacAddress();

		// The MAC value is trimmed and normalised by FuncUtil.getMACInfo, then passed with code 1
		// and a true flag.
		if (StringUtils.isNotBlank(macAddress)) {
			macAddress = macAddress.trim();
			macAddress = FuncUtil.getMACInfo(macAddress);
			queryImpl.addCondition("TBL_ACM_DETAIL", "MAC_ADDRESS", String.class,
					(byte) 1, macAddress,true);
		}
		
	    String ipv6 = cond.getIpv6();

        // The IPv6 text is trimmed and upper-cased, so " fe80::1a " becomes "FE80::1A". It is then
        // passed with code 1 and a true flag, like the MAC filter.
        if (StringUtils.isNotBlank(ipv6)) {
            ipv6 = ipv6.trim().toUpperCase();
            queryImpl.addCondition("TBL_ACM_DETAIL", "FRAMED_IP_V6", String.class,
                    (byte) 1, ipv6,true);
        }

		String nasIp = cond.getNasIpFrom();
		if (nasIp != null && !"".equals(nasIp.trim())) {
			nasIp = nasIp.trim();
			Long ip = IpMacUtils.convertIpV4ToLong(nasIp);
			// A null or -1 result from the conversion adds no bound, leaving that side of the NAS
			// range open.
			if(ip!=null&&ip!=-1)
			queryImpl.addCondition("TBL_ACM_DETAIL", "NAS_IP", Long.class,
					(byte) 5, ip);
		}
		
		nasIp = cond.getNasIpTo();
		if (nasIp != null && !"".equals(nasIp.trim())) {
			nasIp = nasIp.trim();
			Long ip = IpMacUtils.convertIpV4ToLong(nasIp);
			if(ip!=null&&ip!=-1)
			queryImpl.addCondition("TBL_ACM_DETAIL", "NAS_IP", Long.class,
					(byte) 7, ip);
		}
		
        String natIp = cond.getNatIpFrom();
        if (natIp != null && !"".equals(natIp.trim())) {
            natIp = natIp.trim();
            Long ip = IpMacUtils.convertIpV4ToLong(natIp);
            // NAT addresses follow the same rule: a null or -1 conversion result adds no bound.
            if (ip != null && ip != -1) {
                queryImpl.addCondition("TBL_ACM_DETAIL", "NAT_IP",
                        Long.class, (byte) 5, ip);
            }
        }
        
        natIp = cond.getNatIpTo();
        if (natIp != null && !"".equals(natIp.trim())) {
            natIp = natIp.trim();
            Long ip = IpMacUtils.convertIpV4ToLong(natIp);
            if (ip != null && ip != -1) {
                queryImpl.addCondition("TBL_ACM_DETAIL", "NAT_IP",
                        Long.class, (byte) 7, ip);
            }
        }

		// Null or -1 means no service-template filter; any other id is matched with code 0.
		Long serviceId = cond.getServiceTemplateId();
		if (serviceId != null && serviceId.longValue() != -1) {

			queryImpl.addCondition("TBL_ACM_DETAIL", "SERVICE_TEMPLATE_ID", Long.class,
					(byte) 0, serviceId);
		}

		// Null or -1 adds nothing. 0 selects the fixed list below with code 13. Any other value is
		// matched exactly with code 0. Example: 5 adds OFFLINE_CAUSE with 5 under code 0, while 0
		// adds the bracketed list.
		Integer couseId = cond.getOfflineCause();
		if ((couseId != null)
				&& (couseId.intValue() != -1)) {
			if (couseId.intValue() != 0) {
				queryImpl.addCondition("TBL_ACM_DETAIL", "OFFLINE_CAUSE",
						Integer.class, (byte) 0, couseId);
			} else {
				// The value list is one preformatted string in parentheses, the same shape
				// toIdList builds for code 12.
				queryImpl
						.addCondition(
								"TBL_ACM_DETAIL",
								"OFFLINE_CAUSE",
								Integer.class,
								(byte) 13,
								"(1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,54,55,56,57,255,256,257)");
			}
		}

		// Null or -1 means any protocol type; other values are matched with code 0.
		Integer protocolType = cond.getProtocolType();
		if ((protocolType != null)
				&& (protocolType.intValue() != -1)) {
			queryImpl.addCondition("TBL_ACM_DETAIL", "PROTOCOL_TYPE",
					Integer.class, (byte) 0, protocolType);
		}

        // These three filters use isEmpty rather than isBlank, so a whitespace-only value still
        // becomes a condition. Values are passed untrimmed, with code 1 and a true flag.
        String clientVersion = cond.getClientVersion();
        if (!StringUtils.isEmpty(clientVersion)) {
            queryImpl.addCondition("TBL_ACM_DETAIL", "CLIENT_VERSION",
                    String.class, (byte) 1,
                    clientVersion,true);
        }

        String deviceSn = cond.getDeviceSn();
        if (!StringUtils.isEmpty(deviceSn)) {
            queryImpl.addCondition("TBL_ACM_DETAIL", "DEVICE_SN",
                    String.class, (byte) 1,
                    deviceSn,true);
        }

        String imsiCode = cond.getImsiCode();
        if (!StringUtils.isEmpty(imsiCode)) {
            queryImpl.addCondition("TBL_ACM_DETAIL", "IMSI_CODE",
                    String.class, (byte) 1,
                    imsiCode,true);
        }

        // terminal condition
        String terType = cond.getTerminalType();
        if (!StringUtils.isBlank(terType)) {
            queryImpl.addCondition("TBL_ACM_DETAIL", "TERMINAL_TYPE",
                    String.class, (byte) 1, terType);
        }

        String terVendor = cond.getTerminalVendor();
        if (!StringUtils.isBlank(terVendor)) {
            queryImpl.addCondition("TBL_ACM_DETAIL", "TERMINAL_VENDOR",
                    String.class, (byte) 1, terVendor);
        }

        String terOs = cond.getTerminalOs();
        if (!StringUtils.isBlank(terOs)) {
            queryImpl.addCondition("TBL_ACM_DETAIL", "TERMINAL_OS",
                    String.class, (byte) 1, terOs);
        }

		if (pageCondition == null) {
			queryImpl.setMaxItems(Integer.MAX_VALUE);
			queryImpl.setStartPos(0);
		} else {
			queryImpl.setMaxItems(pageCondition.getCount());
			queryImpl.setStartPos(pageCondition.getStartIndex());
			// This key table has no "serviceName", "natIp" or "ipv6", which readList accepts. Here
			// those keys fall through to the default start-time sort with code 1.
			String sortField = pageCondition.getSortField();
			if (sortField != null) {
				sortField = sortField.trim();
				if (sortField.equals("userName")) {
					queryImpl.addSortColumn("ad.USER_NAME");
				} else if (sortField.equals("userGroupName")) {
					queryImpl.addSortColumn("ad.USER_GROUP_ID");
				} else if (sortField.equals("accessStartTime")) {
					queryImpl.addSortColumn("ad.ACCESS_START_TIME");
				} else if (sortField.equals("framedIpAddress")) {
					queryImpl.addSortColumn("ad.FRAMED_IP_ADDRESS");
				} else if (sortField.equals("accessEndTime")) {
					queryImpl.addSortColumn("ad.ACCESS_END_TIME");
				} else if (sortField.equals("accessSessionTimeStr")) {
					queryImpl.addSortColumn("ad.ACCESS_SESSION_TIME");
				} else if (sortField.equals("valanId")) {
					queryImpl.addSortColumn("ad.VLAN_ID");
				} else if (sortField.equals("vlanId2")) {
                    queryImpl.addSortColumn("ad.VLAN_ID2");
                } else if (sortField.equals("nasIp")) {
					queryImpl.addSortColumn("ad.NAS_IP");
				} else if (sortField.equals("nasPort")) {
					queryImpl.addSortColumn("ad.NAS_PORT");
				} else if (sortField.equals("nasSubSlot")) {
					queryImpl.addSortColumn("ad.NAS_SUB_SLOT");
				} else if (sortField.equals("nasSlot")) {
					queryImpl.addSortColumn("ad.NAS_SLOT");
				} else if (sortField.equals("macAddress")) {
					queryImpl.addSortColumn("ad.MAC_ADDRESS");
				} else if (sortField.equals("offlineCause")) {
					queryImpl.addSortColumn("ad.OFFLINE_CAUSE");
				} else if (sortField.equals("wlanSsid")) {
                    queryImpl.addSortColumn("ad.WLAN_SSID");
                } else if (sortField.equals("nasId")) {
                    queryImpl.addSortColumn("ad.NAS_ID");
                } else if (sortField.equals("boundDomainName")) {
                    queryImpl.addSortColumn("ad.BOUND_DOMAIN_NAME");
                } else if (sortField.equals("protocolType")) {
                    queryImpl.addSortColumn("ad.PROTOCOL_TYPE");
                } else if (sortField.equals("cashUsed")) {
                    queryImpl.addSortColumn("ad.CASH_USED");
                } else {
                    queryImpl.addSortColumn("ad.ACCESS_START_TIME");
                    queryImpl.setSortOrder((byte) 1); 
                }
			} else {
				queryImpl.addSortColumn("ad.ACCESS_START_TIME");
				queryImpl.setSortOrder((byte) 1); 
			}

			// The order code is forced to 1 for a descending request, the same rule as in
			// readList.
			if(!pageCondition.isAscend()){
	        	queryImpl.setSortOrder((byte)1);         	
	        }

		}

		queryImpl.setEntityClass(AcmDetail.class);
		queryImpl.setEntityAlias("ad");
		Map fieldMap = new LinkedHashMap();

		fieldMap.put(0, "setDetailId");
		fieldMap.put(1, "setUserId");
		fieldMap.put(2, "setServiceId");
		fieldMap.put(3, "setEventSeqId");
		fieldMap.put(4, "setEventId");
		fieldMap.put(5, "setNasIp");
		fieldMap.put(6, "setNasPort");
		fieldMap.put(7, "setNatIp");
		fieldMap.put(8, "setNasSlot");
		fieldMap.put(9, "setNasSubSlot");
		fieldMap.put(10, "setAccessStartTime");
		fieldMap.put(11, "setAccessEndTime");
		fieldMap.put(12, "setAccessSessionTime");
		fieldMap.put(13, "setValanId");
		fieldMap.put(14, "setVlanId2");
		fieldMap.put(15, "setInOctets");
		fieldMap.put(16, "setOutOctets");
		fieldMap.put(17, "setInGigaWords");
		fieldMap.put(18, "setOutGigaWords");
		fieldMap.put(19, "setOfflineCause");
		fieldMap.put(20, "setFramedIpAddress");
		fieldMap.put(21, "setMacAddress");
		fieldMap.put(22, "setWlanSsid");
		fieldMap.put(23, "setBoundDomainName");
		fieldMap.put(24, "setProtocolType");
		fieldMap.put(25, "setIpv6");
        fieldMap.put(26, "setCashUsed");
        fieldMap.put(27, "setBonusCash");
        fieldMap.put(28, "setBonusCashUsed");
		fieldMap.put(29, "setAcctSessionId");
		fieldMap.put(30, "setUserName");
		fieldMap.put(31, "setServiceName");
		fieldMap.put(32, "setUserGroupId");
		fieldMap.put(33, "setServiceTemplateId");
        fieldMap.put(34, "setFullName");
		fieldMap.put(35, "setClientVersion");
	    fieldMap.put(36, "setNasIPv6");
        fieldMap.put(37, "setDeviceSn");
        fieldMap.put(38, "setImsiCode");
        fieldMap.put(39, "setTerminalType");
        fieldMap.put(40, "setTerminalVendor");
        fieldMap.put(41, "setTerminalOs");
		fieldMap.put(42, "setNasId");
		
		queryImpl.setResultMap(fieldMap);
		ListResult listRes = (ListResult) getHibernateTemplate().execute(
				queryImpl);
		// The generated query text is read from the builder and logged on every call, before
		// release() is called.
		logger.info(queryImpl.getHsql());
		queryImpl.release();
		return listRes;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ListResult readListByUserID(AcmDetailQueryCondition condition,
			PageCondition pageCondition) {
		// No setNoLock and no count change here; the count query keeps the builder's default.
		HibernetQueryImpl queryImpl = HibernetQueryImpl.getInstance();
		queryImpl.addTable("TBL_ACM_DETAIL", "ad");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.USER_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.SERVICE_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.EVENT_SEQ_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_IP");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_PORT");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAT_IP");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_SLOT");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_SUB_SLOT");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_START_TIME", Date.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_END_TIME", Date.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_SESSION_TIME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.VLAN_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.VLAN_ID2");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.IN_OCTETS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.OUT_OCTETS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.IN_GIGAWORDS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.OUT_GIGAWORDS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.OFFLINE_CAUSE");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.FRAMED_IP_ADDRESS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.MAC_ADDRESS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.WLAN_SSID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.BOUND_DOMAIN_NAME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.PROTOCOL_TYPE");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.FRAMED_IP_V6");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.CASH_USED", BigDecimal.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.BONUS_CASH", BigDecimal.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.BONUS_CASH_USED", BigDecimal.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.ACCT_SESSION_ID", String.class);
	    queryImpl.addColumn("TBL_ACM_DETAIL", "ad.USER_NAME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.SERVICE_NAME");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.USER_GROUP_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.SERVICE_TEMPLATE_ID");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.Full_NAME");
        // This column list has 40 entries and omits CLIENT_VERSION and nas_ipv6. DEVICE_SN follows
        // Full_NAME directly, and the map below has no setClientVersion or setNasIPv6.
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.DEVICE_SN");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.IMSI_CODE");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.TERMINAL_TYPE");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.TERMINAL_VENDOR");
        queryImpl.addColumn("TBL_ACM_DETAIL", "ad.TERMINAL_OS");
		queryImpl.addColumn("TBL_ACM_DETAIL", "ad.NAS_ID");

		AcmDetailQueryCondition cond;
		if (condition == null) {
			cond = new AcmDetailQueryCondition();
		} else {
			cond = condition;
		}

		// The comparison unboxes getUserID(), so it must not be null. A value of 0 or below adds
		// no user condition, which leaves the query spanning all users.
		Long userId = cond.getUserID();
		if (userId > 0) {
			queryImpl.addCondition("TBL_ACM_DETAIL", "USER_ID", Long.class,
					(byte) 0, userId, true);
		}

		// Unlike the other list methods, this one adds no fixed USER_ID condition and never names
		// an index.
		if (cond.isExport()) {
			Date startTime = cond.getStartTime();
			Date endTime = cond.getEndTime();
			// quiry only the record of duration of [startTime,endTime]
			if (startTime != null) {
				queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
						Date.class, (byte) 5, startTime);
			}

			if (endTime != null) {
				queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
						Date.class, (byte) 7, endTime);
			}

		} else {
			if (cond.isAudit()) {

				Date startTime = cond.getStartTime();
				Date endTime = cond.getEndTime();
				if (startTime == null || endTime == null) {
					// do nothing
				} else {

					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
							Date.class, (byte) 5,
							startTime, false, true, false, false);

					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
							Date.class,
							(byte) 7,
							endTime, false, false, false, true);

					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_START_TIME",
							Date.class,
							(byte) 5, startTime,
							false, false, false, false);

					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_START_TIME",
							Date.class,
							(byte) 7,
							endTime, false, false, false, true);

					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_START_TIME",
							Date.class,
							(byte) 7,
							startTime, false, false, false, false);

					queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
							Date.class,
							(byte) 5,
							endTime, false, false, true, false);

				}
			} else {
				// Plain mode behaves as in readList: start-time bounds on ACCESS_START_TIME and
				// optional end-time bounds on ACCESS_END_TIME.
				Date startTime = cond.getStartTime();
				Date endTime = cond.getEndTime();
				// quiry only the record of duration of [startTime,endTime]
				if (startTime != null) {
					queryImpl.addCondition("TBL_ACM_DETAIL",
							"ACCESS_START_TIME", Date.class,
							(byte) 5, startTime);
				}

				if (endTime != null) {
					queryImpl.addCondition("TBL_ACM_DETAIL",
							"ACCESS_START_TIME", Date.class,
							(byte) 7, endTime);
				}

				Date endTimeFrom = cond.getEndTimeFrom();
                if (endTimeFrom != null) {
                    queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
                                    Date.class, (byte) 5, endTimeFrom);
                }

                Date endTimeTo = cond.getEndTimeTo();
                if (endTimeTo != null) {
                    queryImpl.addCondition("TBL_ACM_DETAIL", "ACCESS_END_TIME",
                                    Date.class, (byte) 7, endTimeTo);
                }
			}
		}

		// Paging works as in readList: without a page condition, all rows from position 0.
		if (pageCondition == null) {
			queryImpl.setMaxItems(Integer.MAX_VALUE);
			queryImpl.setStartPos(0);
		} else {
			queryImpl.setMaxItems(pageCondition.getCount());
			queryImpl.setStartPos(pageCondition.getStartIndex());
			String sortField = pageCondition.getSortField();
			if (sortField != null) {
				sortField = sortField.trim();
				if (sortField.equals("userName")) {
					queryImpl.addSortColumn("ad.USER_NAME");
				} else if (sortField.equals("userGroupName")) {
					queryImpl.addSortColumn("ad.USER_GROUP_ID");
				} else if (sortField.equals("accessStartTime")) {
					queryImpl.addSortColumn("ad.ACCESS_START_TIME");
				} else if (sortField.equals("framedIpAddress")) {
					queryImpl.addSortColumn("ad.FRAMED_IP_ADDRESS");
				} else if (sortField.equals("accessEndTime")) {
					queryImpl.addSortColumn("ad.ACCESS_END_TIME");
				} else if (sortField.equals("accessSessionTime")) {
					queryImpl.addSortColumn("ad.ACCESS_SESSION_TIME");
				} else if (sortField.equals("valanId")) {
					queryImpl.addSortColumn("ad.VLAN_ID");
				} else if (sortField.equals("vlanId2")) {
                    queryImpl.addSortColumn("ad.VLAN_ID2");
                } else if (sortField.equals("nasIp")) {
					queryImpl.addSortColumn("ad.NAS_IP");
				} else if (sortField.equals("nasPort")) {
					queryImpl.addSortColumn("ad.NAS_PORT");
				} else if (sortField.equals("natIp")) {
					queryImpl.addSortColumn("ad.NAT_IP");
				} else if (sortField.equals("nasSubSlot")) {
					queryImpl.addSortColumn("ad.NAS_SUB_SLOT");
				} else if (sortField.equals("nasSlot")) {
					queryImpl.addSortColumn("ad.NAS_SLOT");
				} else if (sortField.equals("macAddress")) {
					queryImpl.addSortColumn("ad.MAC_ADDRESS");
				} else if (sortField.equals("offlineCause")) {
					queryImpl.addSortColumn("ad.OFFLINE_CAUSE");
				} else if (sortField.equals("wlanSsid")) {
                    queryImpl.addSortColumn("ad.WLAN_SSID");
                } else if (sortField.equals("serviceName")) {
                    queryImpl.addSortColumn("ad.SERVICE_NAME");
                } else if (sortField.equals("boundDomainName")) {
                    queryImpl.addSortColumn("ad.BOUND_DOMAIN_NAME");
                } else if (sortField.equals("protocolType")) {
                    queryImpl.addSortColumn("ad.PROTOCOL_TYPE");
				} else if (sortField.equals("cashUsed")) {
					queryImpl.addSortColumn("ad.CASH_USED");
                } else if (sortField.equals("ipv6")) {
                queryImpl.addSortColumn("ad.FRAMED_IP_V6");
                } else {
                    queryImpl.addSortColumn("ad.ID");
                    queryImpl.setSortOrder((byte) 1); 
                }

			} else {
				queryImpl.addSortColumn("ad.ID");
				queryImpl.setSortOrder((byte) 1); 
			}

			// The order code is forced to 1 for a descending request, as in the other list
			// methods.
			if(!pageCondition.isAscend()){
	        	queryImpl.setSortOrder((byte)1);         	
	        }

		}

		queryImpl.setEntityClass(AcmDetail.class);
		queryImpl.setEntityAlias("ad");
		// Positions 0 to 39 match the 40 columns above. Position 33 is Full_NAME and position 34
		// is DEVICE_SN, so inserting a column before them shifts every later entry.
		Map fieldMap = new LinkedHashMap();

		fieldMap.put(0, "setDetailId"); 
		fieldMap.put(1, "setUserId");
		fieldMap.put(2, "setServiceId");
		fieldMap.put(3, "setEventSeqId");
		fieldMap.put(4, "setNasIp");
		fieldMap.put(5, "setNasPort");
		fieldMap.put(6, "setNatIp");
		fieldMap.put(7, "setNasSlot");
		fieldMap.put(8, "setNasSubSlot");
		fieldMap.put(9, "setAccessStartTime");
		fieldMap.put(10, "setAccessEndTime");
		fieldMap.put(11, "setAccessSessionTime");
		fieldMap.put(12, "setValanId");
		fieldMap.put(13, "setVlanId2");
		fieldMap.put(14, "setInOctets");
		fieldMap.put(15, "setOutOctets");
		fieldMap.put(16, "setInGigaWords");
		fieldMap.put(17, "setOutGigaWords");
		fieldMap.put(18, "setOfflineCause");
		fieldMap.put(19, "setFramedIpAddress");
		fieldMap.put(20, "setMacAddress");
		fieldMap.put(21, "setWlanSsid");
		fieldMap.put(22, "setBoundDomainName");
		fieldMap.put(23, "setProtocolType");
		fieldMap.put(24, "setIpv6");
        fieldMap.put(25, "setCashUsed");
        fieldMap.put(26, "setBonusCash");
        fieldMap.put(27, "setBonusCashUsed");
		fieldMap.put(28, "setAcctSessionId");
		fieldMap.put(29, "setUserName");
		fieldMap.put(30, "setServiceName");
		fieldMap.put(31, "setUserGroupId");
		fieldMap.put(32, "setServiceTemplateId");
        fieldMap.put(33, "setFullName");
        fieldMap.put(34, "setDeviceSn");
        fieldMap.put(35, "setImsiCode");
        fieldMap.put(36, "setTerminalType");
        fieldMap.put(37, "setTerminalVendor");
        fieldMap.put(38, "setTerminalOs");
        fieldMap.put(39, "setNasId");
		queryImpl.setResultMap(fieldMap);
		ListResult listRes = (ListResult) getHibernateTemplate().execute(
				queryImpl);

		queryImpl.release();

		return listRes;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ListResult<AcmDetail> readListByBillId(Long billId) {
		// Lists the sessions attached to one bill. No paging, start position or sort-order code is
		// set, so the builder's defaults apply apart from the start-time sort column.
		HibernetQueryImpl queryImpl = HibernetQueryImpl.getInstance();
		queryImpl.addTable("TBL_ACM_DETAIL", "ad");
		// Duplicate result rows are collapsed by the distinct setting.
		queryImpl.setDistinct(true);
		// Column names here have no "ad." prefix and every column carries an explicit type. No
		// entity alias is set further down.
		queryImpl.addColumn("TBL_ACM_DETAIL", "ID", Long.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ACCESS_START_TIME", Date.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ACCESS_END_TIME", Date.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ACCESS_SESSION_TIME", Integer.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "IN_OCTETS", Long.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "OUT_OCTETS", Long.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "IN_GIGAWORDS", Long.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "OUT_GIGAWORDS", Long.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "CASH_USED", BigDecimal.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "BONUS_CASH", BigDecimal.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "BONUS_CASH_USED", BigDecimal.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "ACCT_SESSION_ID", String.class);
		queryImpl.addColumn("TBL_ACM_DETAIL", "PROTOCOL_TYPE", Integer.class); 
		// Only rows whose BILL_ID equals the argument under code 0 are selected.
		queryImpl.addCondition("TBL_ACM_DETAIL", "BILL_ID", Long.class,
				(byte) 0, billId);
		// Rows are ordered by session start; no setSortOrder call is made here.
		queryImpl.addSortColumn("ad.ACCESS_START_TIME");

		queryImpl.setEntityClass(AcmDetail.class);

		// Thirteen positions match the thirteen columns. Only these fields are filled on each
		// AcmDetail, and the rest keep whatever the object starts with.
		Map fieldMap = new LinkedHashMap();

		fieldMap.put(0, "setDetailId");
		fieldMap.put(1, "setAccessStartTime");
		fieldMap.put(2, "setAccessEndTime");
		fieldMap.put(3, "setAccessSessionTime");
		fieldMap.put(4, "setInOctets");
		fieldMap.put(5, "setOutOctets");
		fieldMap.put(6, "setInGigaWords");
		fieldMap.put(7, "setOutGigaWords");
		fieldMap.put(8, "setCashUsed");
        fieldMap.put(9, "setBonusCash");
        fieldMap.put(10, "setBonusCashUsed");
		fieldMap.put(11, "setAcctSessionId");
		fieldMap.put(12, "setProtocolType"); 
		queryImpl.setResultMap(fieldMap);
		// Starts with an empty ListResult, so a null result from execute still returns an empty
		// list rather than null.
		ListResult result = new ListResult();
		Object obj = getHibernateTemplate().execute(queryImpl);
		if (obj != null) {
			result = (ListResult) obj;
		}

		// Released after the result is taken, matching the other methods.
		queryImpl.release();
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<AcmDetail> readAcmDetailByUserId(Long userId) {

		// Builds HQL against the mapped AcmDetail entity, with userId appended into the text.
		// Example: userId 42 gives "from AcmDetail acmDetail where acmDetail.userId=42 order by
		// acmDetail.accessStartTime desc". A null userId is appended as the text "null".
		StringBuilder accessHistoryHq = new StringBuilder();
		accessHistoryHq.append("from AcmDetail acmDetail ");
		accessHistoryHq.append("where acmDetail.userId=").append(userId).append(" ");
		accessHistoryHq.append("order by acmDetail.accessStartTime desc");
		// All matching rows are returned newest first; there is no paging here.
		return super.readByHql(accessHistoryHq.toString()); 
	}

	/**
	 * Builds a parenthesised id list from a comma-separated string. Each piece is trimmed and
	 * parsed with Long.valueOf, so " 3, 5,7" becomes "(3,5,7)". An empty or non-numeric piece,
	 * such as the middle of "3,,5", throws NumberFormatException. split drops trailing empty
	 * pieces, so "3,5," yields "(3,5)".
	 */
	private static String toIdList(String idList) {
		StringBuilder builder = new StringBuilder("(");
		String[] ids = idList.split(",");
		for (int i = 0; i < ids.length; i++) {
			// A comma goes before every element except the first, so a single id such as "9" gives
			// "(9)".
			if (i > 0) {
				builder.append(",");
			}
			// Parsing through Long.valueOf and appending the Long also normalises the digits, so
			// "007" is written as 7.
			builder.append(Long.valueOf(ids[i].trim()));
		}
		return builder.append(")").toString();
	}
}
