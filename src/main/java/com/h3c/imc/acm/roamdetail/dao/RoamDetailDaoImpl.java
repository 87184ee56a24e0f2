/*
 * Reads accounting-detail rows from TBL_ACM_DETAIL into AcmDetail objects through the query
 * builder HibernetQueryImpl. readById fetches one row by its ID, readList returns a paged list
 * limited by an optional start-time window, and readListByAdvance adds further optional filters
 * taken from an AcmDetailQueryCondition. Each method follows the same sequence: take a builder
 * from getInstance, register the table and alias, add columns in a fixed order, add conditions,
 * set the entity class and alias, map column positions to AcmDetail setter names, set the row
 * window and sorting, run the builder through getHibernateTemplate().execute, then release it. The
 * position-to-setter map is what turns a row into an entity, so within each method the column
 * order and the map order must stay in step. All three methods add the same USER_ID and SERVICE_ID
 * conditions, so they share that restriction.
 */
package com.h3c.imc.acm.roamdetail.dao;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.AcmDetail;
import com.h3c.imc.acm.entity.AcmDetailQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.Date;
import java.util.LinkedHashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Extends CommonDaoSupport for getHibernateTemplate, which runs each prepared builder. The only
 * field is the static logger, so the class holds no per-call state and each call builds and
 * releases its own builder.
 */
public class RoamDetailDaoImpl extends CommonDaoSupport implements
		RoamDetailDao {

	/**
	 * Shared by all instances. Only readListByAdvance writes to it, logging the generated query
	 * text after the query has run.
	 */
	private static Log logger = LogFactory.getLog(RoamDetailDaoImpl.class);
	
	/**
	 * 查询漫游详细页面
	 */
	@Override
	public AcmDetail readById(Long detailId) {
		
		// Each call takes its own builder from getInstance. The builder is released only after the
		// entity has been taken out of the result.
		HibernetQueryImpl target = HibernetQueryImpl.getInstance();
        
        target.addTable("TBL_ACM_DETAIL", "ad");
        
        // Distinct rows are requested. With one ID in the condition and the limit of one set
        // below, at most one entity comes back.
        target.setDistinct(true);      
        // The columns added here, in this order, define result positions 0 to 31. ID is not
        // selected because it is used only as a condition, so the mapping below has no setDetailId
        // and the entity's id is not filled from this row.
        target.addColumn("TBL_ACM_DETAIL", "ad.USER_ID");
        target.addColumn("TBL_ACM_DETAIL", "ad.SERVICE_ID");
        target.addColumn("TBL_ACM_DETAIL", "ad.EVENT_SEQ_ID");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAS_IP");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAS_PORT");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAT_IP");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAS_SLOT");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAS_SUB_SLOT");
        // Date.class is passed only for the two time columns so the builder knows their type. The
        // other columns are added without a type.
        target.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_START_TIME", Date.class);
        target.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_END_TIME", Date.class);
        target.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_SESSION_TIME");
        target.addColumn("TBL_ACM_DETAIL", "ad.VLAN_ID");
        target.addColumn("TBL_ACM_DETAIL", "ad.VLAN_ID2");
        // WLAN_SSID is at position 13 here, before the traffic columns. In both list queries it is
        // at position 21, so each method's mapping follows its own column order.
        target.addColumn("TBL_ACM_DETAIL", "ad.WLAN_SSID");
        target.addColumn("TBL_ACM_DETAIL", "ad.IN_OCTETS");
        target.addColumn("TBL_ACM_DETAIL", "ad.OUT_OCTETS");
        target.addColumn("TBL_ACM_DETAIL", "ad.IN_GIGAWORDS");
        target.addColumn("TBL_ACM_DETAIL", "ad.OUT_GIGAWORDS");
        target.addColumn("TBL_ACM_DETAIL", "ad.OFFLINE_CAUSE");
        target.addColumn("TBL_ACM_DETAIL", "ad.FRAMED_IP_ADDRESS");
        target.addColumn("TBL_ACM_DETAIL", "ad.MAC_ADDRESS");
        target.addColumn("TBL_ACM_DETAIL", "ad.BOUND_DOMAIN_NAME");
        target.addColumn("TBL_ACM_DETAIL", "ad.LOGON_DOMAIN_NAME");
        target.addColumn("TBL_ACM_DETAIL", "ad.PROTOCOL_TYPE");
        target.addColumn("TBL_ACM_DETAIL", "ad.FRAMED_IP_V6");
        target.addColumn("TBL_ACM_DETAIL", "ad.PROXY_USER");
        target.addColumn("TBL_ACM_DETAIL", "ad.PROXY_TYPE");
        target.addColumn("TBL_ACM_DETAIL", "ad.CLIENT_VERSION");
        target.addColumn("TBL_ACM_DETAIL", "ad.nas_ipv6");
        target.addColumn("TBL_ACM_DETAIL", "ad.DEVICE_SN");
        target.addColumn("TBL_ACM_DETAIL", "ad.IMSI_CODE");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAS_ID");

        // The row is chosen by detailId. The two -1 conditions on USER_ID and SERVICE_ID are added
        // the same way in readList and readListByAdvance, so this lookup applies the same
        // restriction as the list queries.
        target.addCondition("TBL_ACM_DETAIL", "ID", Long.class, (byte) 0, detailId);
        target.addCondition("TBL_ACM_DETAIL", "USER_ID", Integer.class, (byte) 0, -1);
        target.addCondition("TBL_ACM_DETAIL", "SERVICE_ID", Integer.class, (byte) 0, -1);
        
        target.setEntityClass(AcmDetail.class);
        target.setEntityAlias("ad");
        // Keys are the zero-based positions of the selected columns and values are AcmDetail
        // setter names; LinkedHashMap keeps insertion order. For example, key 8 names
        // setAccessStartTime because ACCESS_START_TIME is the ninth column added above, so
        // inserting or moving a column means renumbering every later key.
        LinkedHashMap aMapping = new LinkedHashMap();
        aMapping.put(0, "setUserId");
        aMapping.put(1, "setServiceId");
        aMapping.put(2, "setEventSeqId");
        aMapping.put(3, "setNasIp");
        aMapping.put(4, "setNasPort");
        aMapping.put(5, "setNatIp");
        aMapping.put(6, "setNasSlot");
        aMapping.put(7, "setNasSubSlot");
        aMapping.put(8, "setAccessStartTime");
        aMapping.put(9, "setAccessEndTime");
        aMapping.put(10, "setAccessSessionTime");
        // The setter name is passed as a string, so it must match the AcmDetail method exactly as
        // spelled, setValanId. The list methods use valanId as the matching sort key.
        aMapping.put(11, "setValanId");
        aMapping.put(12, "setVlanId2");
        aMapping.put(13, "setWlanSsid");
        aMapping.put(14, "setInOctets");
        aMapping.put(15, "setOutOctets");
        aMapping.put(16, "setInGigaWords");
        aMapping.put(17, "setOutGigaWords");
        aMapping.put(18, "setOfflineCause");
        aMapping.put(19, "setFramedIpAddress");
        aMapping.put(20, "setMacAddress");
        aMapping.put(21, "setBoundDomainName");
        aMapping.put(22, "setLogonDomainName");
        aMapping.put(23, "setProtocolType");
        aMapping.put(24, "setIpv6");
        aMapping.put(25, "setProxyuser");
        aMapping.put(26, "setProxytype");
        aMapping.put(27, "setClientVersion");
        aMapping.put(28, "setNasIPv6");
        // 新增的三个字段
        aMapping.put(29, "setDeviceSn");
        aMapping.put(30, "setImsiCode");
        aMapping.put(31, "setNasId");
        
        target.setResultMap(aMapping);
        
        // Only one row is requested, which is enough because the ID condition names a single
        // record.
        target.setMaxItems(1);
        
        ListResult ret = (ListResult) this.getHibernateTemplate().execute(
                target);
        
        // An empty result raises AcmException with code 61521 instead of returning null, so
        // callers get either an entity or an exception.
        if (ret.getData().size() == 0) {
            throw new AcmException(61521);
        }
        
        AcmDetail acm = (AcmDetail) ret.getData().get(0);
        
        // Release comes after the entity has been read from the ListResult, so the data is read
        // while the builder is still held.
        target.release();
        
        return acm;
        
	}
	
	/**
	 * 漫游统计查询详细页面
	 */
	@Override
	public ListResult readList(AcmDetailQueryCondition qnd, PageCondition pc) {
		  
        // Builds a paged list over the same table. Unlike readById, it also selects ID, which
        // moves every other column one position later.
        HibernetQueryImpl target = HibernetQueryImpl.getInstance();
        
        target.addTable("TBL_ACM_DETAIL", "ad");
        
        target.setDistinct(true);
        
        // ID at position 0 feeds setDetailId, so positions here run from 0 to 32, one more than in
        // readById.
        target.addColumn("TBL_ACM_DETAIL", "ad.ID");
        target.addColumn("TBL_ACM_DETAIL", "ad.USER_ID");
        target.addColumn("TBL_ACM_DETAIL", "ad.SERVICE_ID");
        target.addColumn("TBL_ACM_DETAIL", "ad.EVENT_SEQ_ID");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAS_IP");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAS_PORT");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAT_IP");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAS_SLOT");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAS_SUB_SLOT");
        target.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_START_TIME",
                Date.class);
        target
                .addColumn("TBL_ACM_DETAIL", "ad.ACCESS_END_TIME", Date.class);
        target.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_SESSION_TIME");
        target.addColumn("TBL_ACM_DETAIL", "ad.VLAN_ID");
        target.addColumn("TBL_ACM_DETAIL", "ad.VLAN_ID2");
        // 流量信息从细单中获取
        target.addColumn("TBL_ACM_DETAIL", "ad.IN_OCTETS");
        target.addColumn("TBL_ACM_DETAIL", "ad.OUT_OCTETS");
        target.addColumn("TBL_ACM_DETAIL", "ad.IN_GIGAWORDS");
        target.addColumn("TBL_ACM_DETAIL", "ad.OUT_GIGAWORDS");
        target.addColumn("TBL_ACM_DETAIL", "ad.OFFLINE_CAUSE");
        target.addColumn("TBL_ACM_DETAIL", "ad.FRAMED_IP_ADDRESS");
        target.addColumn("TBL_ACM_DETAIL", "ad.MAC_ADDRESS");
        target.addColumn("TBL_ACM_DETAIL", "ad.WLAN_SSID");
        target.addColumn("TBL_ACM_DETAIL", "ad.BOUND_DOMAIN_NAME");
        target.addColumn("TBL_ACM_DETAIL", "ad.LOGON_DOMAIN_NAME");
        target.addColumn("TBL_ACM_DETAIL", "ad.PROTOCOL_TYPE");
        target.addColumn("TBL_ACM_DETAIL", "ad.FRAMED_IP_V6");
        target.addColumn("TBL_ACM_DETAIL", "ad.PROXY_USER");
        target.addColumn("TBL_ACM_DETAIL", "ad.PROXY_TYPE");
        target.addColumn("TBL_ACM_DETAIL", "ad.CLIENT_VERSION");
        target.addColumn("TBL_ACM_DETAIL", "ad.nas_ipv6");

        // 新增的三个字段
        target.addColumn("TBL_ACM_DETAIL", "ad.DEVICE_SN");
        target.addColumn("TBL_ACM_DETAIL", "ad.IMSI_CODE");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAS_ID");

        // A null condition is replaced by a new AcmDetailQueryCondition so the getters below can
        // be called without null checks. Which filters then apply depends on what that default
        // object returns.
        if (qnd == null) {
            qnd = new AcmDetailQueryCondition();
        }
                
        // Both the start and the end time bound ACCESS_START_TIME: startTime goes in with code 5
        // and endTime with code 7. Sessions are therefore picked by when they started, whatever
        // their ACCESS_END_TIME.
        Date startTime = qnd.getStartTime();
        if (startTime != null) {
            target.addCondition("TBL_ACM_DETAIL",
                    "ACCESS_START_TIME", Date.class,
                    (byte) 5, startTime);
        }

        Date endTime = qnd.getEndTime();
        if (endTime != null) {
            target.addCondition("TBL_ACM_DETAIL",
                    "ACCESS_START_TIME", Date.class,
                    (byte) 7, endTime);
        }

        // These are the same fixed USER_ID and SERVICE_ID conditions as in readById, added after
        // the time window. They do not depend on qnd.
        target.addCondition("TBL_ACM_DETAIL", "USER_ID", Integer.class,(byte) 0, -1);
        target.addCondition("TBL_ACM_DETAIL", "SERVICE_ID", Integer.class,(byte) 0, -1);
        
        // Without a PageCondition, the window is Integer.MAX_VALUE rows from position 0 and no
        // sort column or order is set. With one, the count and start index come from pc.
        if(pc == null){
        	target.setMaxItems(Integer.MAX_VALUE);
            target.setStartPos(0);
        }else{        	
        	target.setMaxItems(pc.getCount());
            target.setStartPos(pc.getStartIndex());
            // The requested field name is trimmed and then mapped to a column. Several keys share
            // a column: accessSessionTimeStr and accessSessionTime both sort on
            // ACCESS_SESSION_TIME, and serviceName sorts on SERVICE_ID. A name not listed adds no
            // sort column; for example " nasIp " trims to nasIp and sorts on ad.NAS_IP.
            String sortField = pc.getSortField();
            if (sortField != null) {
            	sortField = sortField.trim();
            	if (sortField.equals("proxyuser")) {
                    target.addSortColumn("ad.PROXY_USER");
                } else if (sortField.equals("accessSessionTimeStr")) {
                    target.addSortColumn("ad.ACCESS_SESSION_TIME");
                } else if (sortField.equals("accessStartTime")) {
                    target.addSortColumn("ad.ACCESS_START_TIME");
                } else if (sortField.equals("framedIpAddress")) {
                    target.addSortColumn("ad.FRAMED_IP_ADDRESS");
                } else if (sortField.equals("accessEndTime")) {
                    target.addSortColumn("ad.ACCESS_END_TIME");
                } else if (sortField.equals("accessSessionTime")) {
                    target.addSortColumn("ad.ACCESS_SESSION_TIME");
                } else if (sortField.equals("valanId")) {
                    target.addSortColumn("ad.VLAN_ID");
                } else if (sortField.equals("vlanId2")) {
                    target.addSortColumn("ad.VLAN_ID2");
                } else if (sortField.equals("nasIp")) {
                    target.addSortColumn("ad.NAS_IP");
                } else if (sortField.equals("nasPort")) {
                    target.addSortColumn("ad.NAS_PORT");
                } else if (sortField.equals("natIp")) {
                    target.addSortColumn("ad.NAT_IP");
                } else if (sortField.equals("nasSubSlot")) {
                    target.addSortColumn("ad.NAS_SUB_SLOT");
                } else if (sortField.equals("nasSlot")) {
                    target.addSortColumn("ad.NAS_SLOT");
                } else if (sortField.equals("macAddress")) {
                    target.addSortColumn("ad.MAC_ADDRESS");
                } else if (sortField.equals("offlineCause")) {
                    target.addSortColumn("ad.OFFLINE_CAUSE");
                } else if (sortField.equals("wlanSsid")) {
                    target.addSortColumn("ad.WLAN_SSID");
                } else if (sortField.equals("serviceName")) {
                    target.addSortColumn("ad.SERVICE_ID");
                } else if (sortField.equals("boundDomainName")) {
                	target.addSortColumn("ad.BOUND_DOMAIN_NAME");
                } else if (sortField.equals("logonDomainName")) {
                	target.addSortColumn("ad.LOGON_DOMAIN_NAME");
                } else if (sortField.equals("protocolType")) {
                	target.addSortColumn("ad.PROTOCOL_TYPE");
                } else if (sortField.equals("proxyuser")) {
                	target.addSortColumn("ad.PROXY_USER");
                } else if (sortField.equals("proxytype")) {
                	target.addSortColumn("ad.PROXY_TYPE");
                } else if (sortField.equals("ipv6")) {
                	target.addSortColumn("ad.FRAMED_IP_V6");
                } else if (sortField.equals("clientVersion")) {
                	target.addSortColumn("ad.CLIENT_VERSION");
                }
            }
        	// Order code 1 is set whenever pc is not ascending, even if no sort column was matched
        	// above. Otherwise the builder keeps its default order.
        	if (pc.isAscend() == false)
                target.setSortOrder((byte) 1);  
        }
        target.setEntityClass(AcmDetail.class);
        target.setEntityAlias("ad");
        
        // This mapping is the same as the one in readListByAdvance, because both methods select
        // the same columns in the same order. Positions 0 to 32 follow the columns added above.
        LinkedHashMap aMapping = new LinkedHashMap();
        aMapping.put(0, "setDetailId");
        aMapping.put(1, "setUserId");
        aMapping.put(2, "setServiceId");
        aMapping.put(3, "setEventSeqId");
        aMapping.put(4, "setNasIp");
        aMapping.put(5, "setNasPort");
        aMapping.put(6, "setNatIp");
        aMapping.put(7, "setNasSlot");
        aMapping.put(8, "setNasSubSlot");
        aMapping.put(9, "setAccessStartTime");
        aMapping.put(10, "setAccessEndTime");
        aMapping.put(11, "setAccessSessionTime");
        aMapping.put(12, "setValanId");
        aMapping.put(13, "setVlanId2");
        aMapping.put(14, "setInOctets");
        aMapping.put(15, "setOutOctets");
        aMapping.put(16, "setInGigaWords");
        aMapping.put(17, "setOutGigaWords");
        aMapping.put(18, "setOfflineCause");
        aMapping.put(19, "setFramedIpAddress");
        aMapping.put(20, "setMacAddress");
        aMapping.put(21, "setWlanSsid");
        aMapping.put(22, "setBoundDomainName");
        aMapping.put(23, "setLogonDomainName");
        aMapping.put(24, "setProtocolType");
        aMapping.put(25, "setIpv6");
        aMapping.put(26, "setProxyuser");
        aMapping.put(27, "setProxytype");
        aMapping.put(28, "setClientVersion");
        aMapping.put(29, "setNasIPv6");
        // 新增的三个字段
        aMapping.put(30, "setDeviceSn");
        aMapping.put(31, "setImsiCode");
        aMapping.put(32, "setNasId");

        target.setResultMap(aMapping);
        
        // The ListResult from the template is returned as it is. Unlike readById, an empty list is
        // a normal result here, not an error.
        ListResult ret = (ListResult) this.getHibernateTemplate().execute(target);
        
	    // Released after execute, as in readById; the ListResult is returned after the release.
	    target.release();
        
        return ret;	
	}

	/**
	 * 用户统计高级搜索
	 */
	@Override
	public ListResult readListByAdvance(AcmDetailQueryCondition qnd, PageCondition pc) {
		  
        // Uses the same columns, mapping, paging and sorting as readList. It adds optional filters
        // on proxy user, session time, framed, NAS and NAT IPv4 bounds, MAC, IPv6, offline cause
        // and client version, and each filter is added only when its input is present.
        HibernetQueryImpl target = HibernetQueryImpl.getInstance();
        
        target.addTable("TBL_ACM_DETAIL", "ad");
        
        target.setDistinct(true);
        
        target.addColumn("TBL_ACM_DETAIL", "ad.ID");
        target.addColumn("TBL_ACM_DETAIL", "ad.USER_ID");
        target.addColumn("TBL_ACM_DETAIL", "ad.SERVICE_ID");
        target.addColumn("TBL_ACM_DETAIL", "ad.EVENT_SEQ_ID");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAS_IP");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAS_PORT");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAT_IP");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAS_SLOT");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAS_SUB_SLOT");
        target.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_START_TIME",
                Date.class);
        target
                .addColumn("TBL_ACM_DETAIL", "ad.ACCESS_END_TIME", Date.class);
        target.addColumn("TBL_ACM_DETAIL", "ad.ACCESS_SESSION_TIME");
        target.addColumn("TBL_ACM_DETAIL", "ad.VLAN_ID");
        target.addColumn("TBL_ACM_DETAIL", "ad.VLAN_ID2");
        // 流量信息从细单中获取
        target.addColumn("TBL_ACM_DETAIL", "ad.IN_OCTETS");
        target.addColumn("TBL_ACM_DETAIL", "ad.OUT_OCTETS");
        target.addColumn("TBL_ACM_DETAIL", "ad.IN_GIGAWORDS");
        target.addColumn("TBL_ACM_DETAIL", "ad.OUT_GIGAWORDS");
        target.addColumn("TBL_ACM_DETAIL", "ad.OFFLINE_CAUSE");
        target.addColumn("TBL_ACM_DETAIL", "ad.FRAMED_IP_ADDRESS");
        target.addColumn("TBL_ACM_DETAIL", "ad.MAC_ADDRESS");
        target.addColumn("TBL_ACM_DETAIL", "ad.WLAN_SSID");
        target.addColumn("TBL_ACM_DETAIL", "ad.BOUND_DOMAIN_NAME");
        target.addColumn("TBL_ACM_DETAIL", "ad.LOGON_DOMAIN_NAME");
        target.addColumn("TBL_ACM_DETAIL", "ad.PROTOCOL_TYPE");
        target.addColumn("TBL_ACM_DETAIL", "ad.FRAMED_IP_V6");
        target.addColumn("TBL_ACM_DETAIL", "ad.PROXY_USER");
        target.addColumn("TBL_ACM_DETAIL", "ad.PROXY_TYPE");
        target.addColumn("TBL_ACM_DETAIL", "ad.CLIENT_VERSION");
        target.addColumn("TBL_ACM_DETAIL", "ad.nas_ipv6");

        // 新增的三个字段
        target.addColumn("TBL_ACM_DETAIL", "ad.DEVICE_SN");
        target.addColumn("TBL_ACM_DETAIL", "ad.IMSI_CODE");
        target.addColumn("TBL_ACM_DETAIL", "ad.NAS_ID");

        // A null qnd is replaced by a default condition, as in readList, so the many getters below
        // need no null checks.
        if (qnd == null) {
            qnd = new AcmDetailQueryCondition();
        }
        
		// Null, empty or whitespace-only text is skipped. The trimmed text goes in with code 1 and
		// the extra true flag, the same form used below for MAC, IPv6 and client version.
		String proxyuser = qnd.getProxyuser();
		if (proxyuser != null && !"".equals(proxyuser.trim())) {
			proxyuser = proxyuser.trim();
			target.addCondition("TBL_ACM_DETAIL", "PROXY_USER", String.class, (byte) 1, proxyuser, true);
		}
				
		// 在线时长
		String accessSessionTime = qnd.getAccessSessionTime();
		// Session time is matched with code 0 as trimmed text and passed as String, not converted
		// to a number.
		if (accessSessionTime != null && !"".equals(accessSessionTime.trim())) {
			accessSessionTime = accessSessionTime.trim();
			target.addCondition("TBL_ACM_DETAIL", "ACCESS_SESSION_TIME",
					String.class, (byte) 0, accessSessionTime);
		}
		
		// ip地址
		String framedIpAddressFrom = qnd.getFramedIpAddressFrom();
		// Each IPv4 bound is trimmed and converted to a Long by IpMacUtils.convertIpV4ToLong. When
		// the converter returns null or -1, that bound is left out and the query still runs
		// without it.
		if (framedIpAddressFrom != null && !"".equals(framedIpAddressFrom.trim())) {
			framedIpAddressFrom = framedIpAddressFrom.trim();
			Long framedIpFrom = IpMacUtils.convertIpV4ToLong(framedIpAddressFrom);
			// The null test must come first, because comparing a Long with -1 unboxes it and would
			// throw NullPointerException on null. The comparison is numeric, not by reference.
			if(framedIpFrom != null && framedIpFrom != -1) {
				target.addCondition("TBL_ACM_DETAIL", "FRAMED_IP_ADDRESS",
						Long.class, (byte) 5, framedIpFrom);
			}
		}
		
		// The upper bound on the same column uses code 7. From and to are handled independently,
		// so either one may be given alone and only that condition is added.
		String framedIpAddressTo = qnd.getFramedIpAddressTo();
		if (framedIpAddressTo != null && !"".equals(framedIpAddressTo.trim())) {
			framedIpAddressTo = framedIpAddressTo.trim();
			Long framedIpTo = IpMacUtils.convertIpV4ToLong(framedIpAddressTo);
			if(framedIpTo != null && framedIpTo != -1) {
				target.addCondition("TBL_ACM_DETAIL", "FRAMED_IP_ADDRESS",
						Long.class, (byte) 7, framedIpTo);
			}
		}
		
		String macAddress = qnd.getMacAddress();
		// isNotBlank skips null, empty and whitespace-only input. The trimmed MAC goes through
		// FuncUtil.getMACInfo, and that result, not the raw text, becomes the condition value.
		if (StringUtils.isNotBlank(macAddress)) {
			macAddress = macAddress.trim();
			String macAdd = FuncUtil.getMACInfo(macAddress);
			target.addCondition("TBL_ACM_DETAIL", "MAC_ADDRESS",
					String.class, (byte) 1,
					macAdd, true);
		}
		
		String ipv6 = qnd.getIpv6();
		if(StringUtils.isNotBlank(ipv6)){
			// The IPv6 text is trimmed and upper-cased before it becomes the condition value, so "
			// fe80::1 " is sent as "FE80::1".
			ipv6 = ipv6.trim().toUpperCase();
			target.addCondition("TBL_ACM_DETAIL", "FRAMED_IP_V6",
					String.class, (byte) 1, ipv6, true);
		}
		
		// NAS IP bounds follow the framed-IP pattern: trim, convert, then add code 5 or code 7
		// only for a non-null Long other than -1.
		String nasIpFrom = qnd.getNasIpFrom();
		if (nasIpFrom != null && !"".equals(nasIpFrom.trim())) {
			String nasIpFromStr = nasIpFrom.trim();
			Long nasIpL = IpMacUtils.convertIpV4ToLong(nasIpFromStr);
			if(nasIpL != null && nasIpL != -1) {
				target.addCondition("TBL_ACM_DETAIL", "NAS_IP", Long.class,
						(byte) 5, nasIpL);
			}
			
		}
		
		String nasIpTo = qnd.getNasIpTo();
		if (nasIpTo != null && !"".equals(nasIpTo.trim())) {
			String nasIpToStr = nasIpTo.trim();
			Long nasIpT = IpMacUtils.convertIpV4ToLong(nasIpToStr);
			if(nasIpT != null && nasIpT != -1) {
				target.addCondition("TBL_ACM_DETAIL", "NAS_IP", Long.class,
						(byte) 7, nasIpT);
			}
			
		}

		// NAT IP bounds follow the same pattern. The local variable ip is declared separately
		// inside each if-block, so the two declarations do not clash.
		String natIpFrom = qnd.getNatIpFrom();
		if (natIpFrom != null && !"".equals(natIpFrom.trim())) {
			String natIpFromStr = natIpFrom.trim();
			Long ip = IpMacUtils.convertIpV4ToLong(natIpFromStr);
			if(ip != null && ip != -1) {
				target.addCondition("TBL_ACM_DETAIL", "NAT_IP", Long.class,
						(byte) 5, ip);
			}
			
		}

		String natIpTo = qnd.getNatIpTo();
		if (natIpTo != null && !"".equals(natIpTo.trim())) {
			String natIpToStr = natIpTo.trim();
			Long ip = IpMacUtils.convertIpV4ToLong(natIpToStr);
			if(ip != null && ip != -1) {
				target.addCondition("TBL_ACM_DETAIL", "NAT_IP", Long.class,
						(byte) 7, ip);
			}
			
		}
		
        // This is the same fixed USER_ID and SERVICE_ID pair as in the other two methods, placed
        // after the user-driven filters.
        target.addCondition("TBL_ACM_DETAIL", "USER_ID", Integer.class,(byte) 0, -1);
        target.addCondition("TBL_ACM_DETAIL", "SERVICE_ID", Integer.class,(byte) 0, -1);
        
        // The time window works as in readList: both bounds apply to ACCESS_START_TIME, with
        // startTime at code 5 and endTime at code 7.
        Date startTime = qnd.getStartTime();
        if (startTime != null) {
            target.addCondition("TBL_ACM_DETAIL",
                    "ACCESS_START_TIME", Date.class,
                    (byte) 5, startTime);
        }

        Date endTime = qnd.getEndTime();
        if (endTime != null) {
            target.addCondition("TBL_ACM_DETAIL",
                    "ACCESS_START_TIME", Date.class,
                    (byte) 7, endTime);
        }
        
		// Offline cause has three cases. Null or -1 adds nothing, any other non-zero value is
		// matched with code 0, and 0 adds a code-13 condition whose value is the literal list
		// below; for example, 3 gives a condition with value 3.
		Integer offLineCause = qnd.getOfflineCause();
		if (offLineCause != null && offLineCause.intValue() != -1) {
			if (offLineCause.intValue() != 0) {
				target.addCondition("TBL_ACM_DETAIL", "OFFLINE_CAUSE",
						Integer.class, (byte) 0,
						offLineCause);
			} else {
				// The value is a single string holding the whole parenthesised, comma-separated
				// list, not a collection of integers.
				target.addCondition("TBL_ACM_DETAIL", "OFFLINE_CAUSE",
						Integer.class, (byte) 13,
						"(1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,54,55,56,57,255,256,257)");
			}			
		}
		
		// Client version follows the proxy-user pattern: a blank value is skipped, and a trimmed
		// non-blank value goes in with code 1 and the true flag.
		String clientVersion = qnd.getClientVersion();
		if (clientVersion != null && !"".equals(clientVersion.trim())) {
			clientVersion = clientVersion.trim();
			target.addCondition("TBL_ACM_DETAIL", "CLIENT_VERSION", String.class,
					(byte) 1, clientVersion, true);
		}
		
        // Paging and sorting repeat readList: the same keys map to the same columns, only natIp
        // and nasPort are tested in the other order. A null pc again means every row from position
        // 0 with no sorting.
        if(pc == null){
        	target.setMaxItems(Integer.MAX_VALUE);
            target.setStartPos(0);
        }else{        	
        	target.setMaxItems(pc.getCount());
            target.setStartPos(pc.getStartIndex());
            String sortField = pc.getSortField();
            if (sortField != null) {
            	sortField = sortField.trim();
            	if (sortField.equals("proxyuser")) {
                    target.addSortColumn("ad.PROXY_USER");
                } else if (sortField.equals("accessSessionTimeStr")) {
                    target.addSortColumn("ad.ACCESS_SESSION_TIME");
                } else if (sortField.equals("accessStartTime")) {
                    target.addSortColumn("ad.ACCESS_START_TIME");
                } else if (sortField.equals("framedIpAddress")) {
                    target.addSortColumn("ad.FRAMED_IP_ADDRESS");
                } else if (sortField.equals("accessEndTime")) {
                    target.addSortColumn("ad.ACCESS_END_TIME");
                } else if (sortField.equals("accessSessionTime")) {
                    target.addSortColumn("ad.ACCESS_SESSION_TIME");
                } else if (sortField.equals("valanId")) {
                    target.addSortColumn("ad.VLAN_ID");
                } else if (sortField.equals("vlanId2")) {
                    target.addSortColumn("ad.VLAN_ID2");
                } else if (sortField.equals("nasIp")) {
                    target.addSortColumn("ad.NAS_IP");
                } else if (sortField.equals("natIp")) {
                    target.addSortColumn("ad.NAT_IP");
                } else if (sortField.equals("nasPort")) {
                    target.addSortColumn("ad.NAS_PORT");
                } else if (sortField.equals("nasSubSlot")) {
                    target.addSortColumn("ad.NAS_SUB_SLOT");
                } else if (sortField.equals("nasSlot")) {
                    target.addSortColumn("ad.NAS_SLOT");
                } else if (sortField.equals("macAddress")) {
                    target.addSortColumn("ad.MAC_ADDRESS");
                } else if (sortField.equals("offlineCause")) {
                    target.addSortColumn("ad.OFFLINE_CAUSE");
                } else if (sortField.equals("wlanSsid")) {
                    target.addSortColumn("ad.WLAN_SSID");
                } else if (sortField.equals("serviceName")) {
                    target.addSortColumn("ad.SERVICE_ID");
                } else if (sortField.equals("boundDomainName")) {
                	target.addSortColumn("ad.BOUND_DOMAIN_NAME");
                } else if (sortField.equals("logonDomainName")) {
                	target.addSortColumn("ad.LOGON_DOMAIN_NAME");
                } else if (sortField.equals("protocolType")) {
                	target.addSortColumn("ad.PROTOCOL_TYPE");
                } else if (sortField.equals("proxyuser")) {
                	target.addSortColumn("ad.PROXY_USER");
                } else if (sortField.equals("proxytype")) {
                	target.addSortColumn("ad.PROXY_TYPE");
                } else if (sortField.equals("ipv6")) {
                	target.addSortColumn("ad.FRAMED_IP_V6");
                } else if (sortField.equals("clientVersion")) {
                	target.addSortColumn("ad.CLIENT_VERSION");
                }
            }
        	// As in readList, order code 1 is set whenever pc is not ascending, even when no sort
        	// column was matched.
        	if (pc.isAscend() == false)
                target.setSortOrder((byte) 1);  
        }
        target.setEntityClass(AcmDetail.class);
        target.setEntityAlias("ad");
        
        // The positions and setters match readList's mapping, with ID at 0 and the three new
        // fields at 30 to 32.
        LinkedHashMap aMapping = new LinkedHashMap();
        aMapping.put(0, "setDetailId");
        aMapping.put(1, "setUserId");
        aMapping.put(2, "setServiceId");
        aMapping.put(3, "setEventSeqId");
        aMapping.put(4, "setNasIp");
        aMapping.put(5, "setNasPort");
        aMapping.put(6, "setNatIp");
        aMapping.put(7, "setNasSlot");
        aMapping.put(8, "setNasSubSlot");
        aMapping.put(9, "setAccessStartTime");
        aMapping.put(10, "setAccessEndTime");
        aMapping.put(11, "setAccessSessionTime");
        aMapping.put(12, "setValanId");
        aMapping.put(13, "setVlanId2");
        aMapping.put(14, "setInOctets");
        aMapping.put(15, "setOutOctets");
        aMapping.put(16, "setInGigaWords");
        aMapping.put(17, "setOutGigaWords");
        aMapping.put(18, "setOfflineCause");
        aMapping.put(19, "setFramedIpAddress");
        aMapping.put(20, "setMacAddress");
        aMapping.put(21, "setWlanSsid");
        aMapping.put(22, "setBoundDomainName");
        aMapping.put(23, "setLogonDomainName");
        aMapping.put(24, "setProtocolType");
        aMapping.put(25, "setIpv6");
        aMapping.put(26, "setProxyuser");
        aMapping.put(27, "setProxytype");
        aMapping.put(28, "setClientVersion");        
        aMapping.put(29, "setNasIPv6");
        // 新增的三个字段
        aMapping.put(30, "setDeviceSn");
        aMapping.put(31, "setImsiCode");
        aMapping.put(32, "setNasId");

        target.setResultMap(aMapping);
        
        // The generated query text is logged at info level after the query has run. getHsql is
        // read before release, while the builder is still held.
        ListResult ret = (ListResult) this.getHibernateTemplate().execute(target);
        logger.info(target.getHsql());
	    target.release();
        
        return ret;	
	}
	
}
