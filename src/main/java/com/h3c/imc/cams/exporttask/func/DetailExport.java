/*
 * Exports accounting detail records to a file by supplying the ExportFactory hooks: getFieldName
 * picks the columns, getColumnName labels them, getData queries the records and getColumnValue
 * turns each field of each record into display text. getData must run before values are read,
 * because it fills each AcmDetail's userGroupName, which the userGroupId column reads. Money
 * columns are scaled and rounded with the currency settings read once in the constructor. Offline
 * causes are translated through a map built on first use.
 */
package com.h3c.imc.cams.exporttask.func;

import com.h3c.imc.acm.acmdetail.func.AcmDetailMgr;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmDetail;
import com.h3c.imc.acm.entity.AcmDetailQueryCondition;
import com.h3c.imc.acm.entity.AcmViewDefine;
import com.h3c.imc.acm.entity.ExportColumn;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.viewdef.func.AcmViewDefineMgr;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.cams.sysinfo.func.CurrencyInfo;
import com.h3c.imc.cams.sysinfo.func.SysParaMngMgr;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class DetailExport extends ExportFactory {
	private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
	/**
	 * Formats both access time columns to second precision.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Built lazily by getOfflineCauseMap and then reused for every offlineCause cell.
	 */
	private LinkedHashMap<Integer, String> offlineCauseMap;
	/**
	 * Read once per instance; its decimals, conversion and display unit drive every money column
	 * and money label.
	 */
	private CurrencyInfo currencyInfo;
	
	public DetailExport() {
		getDataCount = 50000; //每次内存查询50000条数据
		// The currency settings are stored when the exporter is created, so later changes to them
		// do not reach an exporter already built.
		this.currencyInfo = ((SysParaMngMgr) ServerContext.getRootAppContext().getBean("camsSysParaMngMgr")).queryCurrencyInfo();
	}


	@SuppressWarnings("unchecked")
	@Override
	protected Object getColumnName(String fieldName) {
		// getColumnMap queries the view definitions afresh on each call, so every label lookup
		// repeats that query.
		Map<String, ExportColumn> map = getColumnMap();
		ExportColumn exportColumn = map.get(fieldName);
		// The online time column has two labels. When EXPORTING_ACCESS_DETAIL_SECONDS holds 1 the
		// accessSessionTimeStr text is used, otherwise the label from the column map. A
		// non-numeric parameter value makes parseInt throw out of this method.
		if (StringUtils.equals("accessSessionTime", fieldName)) {
			ParameterMgr parameterMgr = (ParameterMgr) ServerContext.getRootAppContext().getBean("acmParameterMgr");
			Parameter parameter = parameterMgr.queryParameterByName("EXPORTING_ACCESS_DETAIL_SECONDS");
			if (parameter != null && !parameter.getValue().trim().equals("")) {
				int result = Integer.parseInt(parameter.getValue().trim());
				if (result == 1) {
					return stringManager.getString("detail.query.accessSessionTimeStr");
				}
			}
		}
		// Unknown field names get an empty header rather than null.
		if (null != exportColumn) {
			return exportColumn.getLabel();
		}

		return "";
	}
	
    @Override
	public List<String> getFieldName() {
		// The eight default columns come first, in this order, then any extras.
		List<String> fieldNames = new ArrayList<String>();
		// 默认字段:用户名-全名-接入服务-接入服务模板-接入起始时间-在线时长-用户IP地址-用户分组
		fieldNames.add("userName");
		fieldNames.add("fullName");
		fieldNames.add("serviceName");
		fieldNames.add("serviceTemplateName");
		fieldNames.add("accessStartTime");
		fieldNames.add("accessSessionTime");
		fieldNames.add("framedIpAddress");
		fieldNames.add("userGroupId");
		
		String specialOutput = null;
		if(exportTask != null){
			specialOutput = exportTask.getSpecialOutput();
		}
		// specialOutput is a comma-separated list of extra field names; "ipv6,natIp" adds natIp
		// always and ipv6 (in any case) only when IPv6 is enabled. Names are not checked against
		// the defaults, so a repeated name is added twice.
		if(StringUtils.isNotBlank(specialOutput)){
			String[] extendsColumns = specialOutput.split(",");
			for(String column : extendsColumns){
				if(column.equalsIgnoreCase("ipv6")){
					if(FuncUtil.isEnabledIPv6()){
						fieldNames.add(column);
					}
				}else{
					fieldNames.add(column);
				}
			}
		}
		
		return fieldNames;
	}

	@Override
	public String getFileName() {
		// Without a task or prefix the name starts with detail and uses the TXT type; otherwise
		// the task's prefix and export type are used.
		if(exportTask == null || null == exportTask.getFileNamePre() ){
			return "detail" + getFileNameBack("TXT");
		}
		return exportTask.getFileNamePre() + getFileNameBack(exportTask.getExportType());
	}

	@Override
	public String getFilePath() {
		return TEMPORARY_PATH;
	}
	/**
	 * 根据fieldname 获取对应字段的值
	 * @param fieldName 字段名称
	 * @param obj 对象属性
	 * @return Object 对应字段名称的属性值
	 */
	@Override
	protected Object getColumnValue(Object obj, String fieldName){
		// Only fields declared on the record's own class are searched, not inherited ones.
		Class<?> clazz = obj.getClass();
		Field inner = null;
		Field[] fields = clazz.getDeclaredFields();
		// The group column shows the name that getData stored in userGroupName instead of the
		// numeric id.
		if (StringUtils.equals("userGroupId", fieldName)) {
			fieldName = "userGroupName";
		}
		for (Field f : fields) {
			if (StringUtils.equals(f.getName(), fieldName)) {
				inner = f;
				break;
			}
		}
		try {
			// A name with no matching field goes to getExtendValue, which here yields an empty
			// string.
			if (inner == null) {
				return getExtendValue(obj, fieldName);
			}
			inner.setAccessible(true);
			Object tmp = inner.get(obj);
			// The money fields and traffic totals are handled before the null check so they can
			// still produce a value when the field itself is null.
			if (StringUtils.equals("bonusCash", fieldName)) {
				// A null bonus shows as zero with as many decimals as the currency uses: decimals
				// 2 keeps the first 4 characters, "0.00", and decimals 0 gives "0".
				if (null == getValue(obj, "bonusCash")) {
					return "0.0000000000"
							.substring(
									0,
									currencyInfo.getDecimals().intValue() == 0 ? 1
											: currencyInfo.getDecimals()
													.intValue() + 2);
				} else {
					java.math.BigDecimal bonusCash = (BigDecimal) getValue(obj,
							"bonusCash");
					// The stored amount is divided by the currency conversion and rounded half up
					// to the configured decimals; with conversion 100 and decimals 2, 12345
					// becomes 123.45.
					bonusCash = bonusCash.divide(new BigDecimal(String
							.valueOf(currencyInfo.getConversion())),
							currencyInfo.getDecimals().intValue(),
							java.math.BigDecimal.ROUND_HALF_UP);
					return bonusCash.toString();
				}
			} else if (StringUtils.equals("bonusCashUsed", fieldName)) {
				// Same rules as bonusCash, applied to the used bonus.
				if (null == getValue(obj, "bonusCashUsed")) {
					return "0.0000000000"
							.substring(
									0,
									currencyInfo.getDecimals().intValue() == 0 ? 1
											: currencyInfo.getDecimals()
													.intValue() + 2);
				} else {
					java.math.BigDecimal bonusCash = (BigDecimal) getValue(obj,
							"bonusCashUsed");
					bonusCash = bonusCash.divide(new BigDecimal(String
							.valueOf(currencyInfo.getConversion())),
							currencyInfo.getDecimals().intValue(),
							java.math.BigDecimal.ROUND_HALF_UP);
					return bonusCash.toString();
				}
			} else if (StringUtils.equals("totalInOctets", fieldName)) {
				// totalInOctets = inOctets + inGigaWords * 2^32
				long inOctets = readLongField(clazz.getDeclaredField("inOctets"), obj);
				// Missing values count as 0 through readLongField; inGigaWords 1 and inOctets 5
				// give 4294967301.
				long inGigaWords = readLongField(clazz.getDeclaredField("inGigaWords"), obj);
				return String.valueOf(inOctets + (long)(inGigaWords * Math.pow(2, 32)));
			} else if (StringUtils.equals("totalOutOctets", fieldName)) {
				// totalOutOctets = outOctets + outGigaWords * 2^32
				long outOctets = readLongField(clazz.getDeclaredField("outOctets"), obj);
				long outGigaWords = readLongField(clazz.getDeclaredField("outGigaWords"), obj);
				return String.valueOf(outOctets + (long)(outGigaWords * Math.pow(2, 32)));
			} else if (StringUtils.equals("nasIp", fieldName)) {
				// NAS values come from the AcmDetail accessors, so this cast requires an AcmDetail
				// record.
				return ((AcmDetail) obj).getNasIpStr();
			} else if (StringUtils.equals("nasId", fieldName)) {
				return ((AcmDetail) obj).getNasId();
			} else if(tmp == null){
				if (StringUtils.equals("cashUsed", fieldName)) {
					return "0.0000000000"
							.substring(
									0,
									currencyInfo.getDecimals().intValue() == 0 ? 1
											: currencyInfo.getDecimals()
													.intValue() + 2);
				}
				return "";
			}
			else if(StringUtils.equals("serviceTemplateName",fieldName)){
				String tempSrvName=tmp.toString();
				// A template marked #delete keeps its full text and gets the logout label
				// appended; unmarked names fall through to the raw value at the end.
				if(tempSrvName.contains("#delete")){
					return tempSrvName+stringManager.getString("detail.lbl.logout");
				}
			}
			else if(StringUtils.equals("serviceName",fieldName)){
				String serviceName=tmp.toString();
				// A service marked #delete is cut at the first #, so "abc#delete" exports as
				// "abc".
				if(serviceName.contains("#delete")){
					return serviceName.substring(0,serviceName.indexOf("#"));
				}
			}
			else if(StringUtils.equals("framedIpAddress", fieldName)
					|| StringUtils.equals("natIp", fieldName)
					|| StringUtils.equals("nasIp", fieldName)){
				// The address is stored as a number and converted to dotted IPv4 text; a null
				// conversion result becomes empty.
				long ip = Long.valueOf(tmp.toString()).longValue();
				String ips = IpMacUtils.convertLongToIpV4(ip);
				return ips == null ? "" : ips;
			}
			else if(StringUtils.equals("offlineCause", fieldName)){
				Integer offline=Integer.valueOf(tmp.toString());
				// Codes missing from the map export as empty text.
				offlineCauseMap = getOfflineCauseMap();
				String offlineReason = offlineCauseMap.get(offline);
				return offlineReason == null ? "" : offlineReason;
			}
			else if(StringUtils.equals("protocolType", fieldName)){
				Integer prt=Integer.valueOf(tmp.toString());
				if(prt==null){
					return "";
				}
				// The protocol number picks a resource key, such as accessDevice.protocolType.1.
				String prtDes=stringManager.getString("accessDevice.protocolType."+prt.intValue());
				return prtDes;
			}
			else if(StringUtils.equals("accessStartTime", fieldName)||StringUtils.equals("accessEndTime", fieldName)){
				return  timeFormat.format(tmp);
			}
			else if (StringUtils.equals("cashUsed", fieldName)) {
				// Converted through its text form, then scaled and rounded the same way as
				// bonusCash.
				java.math.BigDecimal cashUsed = new java.math.BigDecimal(
						tmp.toString());
				cashUsed = cashUsed.divide(
						new BigDecimal(String.valueOf(currencyInfo
								.getConversion())), currencyInfo.getDecimals()
								.intValue(), java.math.BigDecimal.ROUND_HALF_UP);
				return cashUsed.toString();
			}
			else if (StringUtils.equals("userFeeType", fieldName)) {

		        // The fee type number selects a resource key, such as detail.lbl.userFeeType_0.
		        int userFeeType = Integer.valueOf(tmp.toString());
		        return stringManager
		          .getString("detail.lbl.userFeeType_" + userFeeType);			
			}
			else if(StringUtils.equals("accessSessionTime", fieldName)) {
				//在线时长需要导出时分秒
				ParameterMgr parameterMgr = (ParameterMgr) ServerContext.getRootAppContext().getBean("acmParameterMgr");
		        Parameter parameter = parameterMgr.queryParameterByName("EXPORTING_ACCESS_DETAIL_SECONDS");
				// When the parameter holds 1 the raw value is exported unchanged; otherwise an
				// Integer becomes time text through FuncUtil.parseTime and other types pass
				// through.
				if(parameter != null && !parameter.getValue().trim().equals("")){
					int result = Integer.parseInt(parameter.getValue().trim());
					if (result == 1) {
				        return tmp;

					}
				}
				if(!(tmp instanceof Integer)){
					return tmp;
				}
				return FuncUtil.parseTime(((Integer)tmp).intValue());
			}
			return tmp;
		} catch (Exception e) {
			// Any failure is logged with the field name and yields an empty cell, so one bad value
			// does not end the export. This includes a missing octet field, because
			// getDeclaredField throws for it.
			log.error("DetailExport: getColumnValue(), fieldName:"+fieldName,e);
			return "";
		}
	}
	/**
	 * Reads a numeric field by reflection, treating a null field or null value as 0; the value is
	 * parsed from its text, so a non-integer value throws.
	 */
	private static long readLongField(Field field,Object obj) throws IllegalArgumentException, IllegalAccessException{
		if(field != null){
			field.setAccessible(true);
			Object val = field.get(obj);
			if(val == null){
				return 0;
			}else{
				return Long.valueOf(val.toString());
			}
		}
		return 0;
	}
	@Override
	protected Object getExtendValue(Object obj, String fieldName) {
		//现在已无扩展字段
		return "";
	}
	@Override
	public List getData() {
		List details = new ArrayList<AcmDetail>();
		// Without an export task nothing is queried and an empty list is returned.
		if(exportTask == null){
			return details;
		}

		
		AcmDetailQueryCondition context = new AcmDetailQueryCondition();

		// 处理资费信息
		context.setUserFeeType(exportTask.getPayType());
		// 处理注销服务
		if (null != exportTask.getIfCanceledService()
				&& 1 == exportTask.getIfCanceledService().intValue()) {
			context.setLogoutService(true);
		}
		List<List<String>> partServIds=null;
		// 处理服务条件
		if (null != exportTask.getIfEnableServConditon()  && 1 == exportTask.getIfEnableServConditon().intValue()) {
			// When service filtering is enabled, FuncUtil.splitList splits the template ids with a
			// size of 1000, and each part is queried separately below.
			context.setEnableServCondition(true);
			String  servTemplId=exportTask.getServiceTemplateIdList();
			if(servTemplId!=null&&!servTemplId.trim().equals("")){
				String[] servArray=StringUtils.split(servTemplId, ",");
				partServIds=FuncUtil.splitList(Arrays.asList(servArray),1000);
			}
		}
		// 导出类型
		context.setExport(true);

		// The lower bound is midnight four days back from now (hour of day, minutes, seconds and
		// milliseconds zeroed).
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -4);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		context.setStartTime(c.getTime());
		// The upper bound comes from getQueryEndTime.
		context.setEndTime(getQueryEndTime().getTime());

		// 执行查询
		PageCondition pageCondition = new PageCondition();
		// Every query, including each service part, uses the same count and start index, sorted by
		// accessEndTime.
		pageCondition.setCount(getDataCount);
		pageCondition.setStartIndex(getDataIndex);
		pageCondition.setSortField("accessEndTime");
		pageCondition.setDirection(true);
		AcmDetailMgr detailMgr = (AcmDetailMgr) ServerContext
				.getRootAppContext().getBean("acmDetailMgr");
		if(partServIds!=null&&partServIds.size()>0){
			for(int i=0;i<partServIds.size();i++){
				// Joins one part's ids with commas and drops the trailing comma, so ["3","7"]
				// becomes "3,7"; an empty part would leave nothing to drop and make deleteCharAt
				// throw.
				StringBuffer buf=new StringBuffer("");
				for(int j=0;j<partServIds.get(i).size();j++){
					buf.append(partServIds.get(i).get(j)).append(",");
				}
				buf.deleteCharAt(buf.length()-1);
				context.setServIdList(buf.toString());
				details.addAll(detailMgr.queryList(context, pageCondition).getData());
			}
		}else{
			// Filtering enabled with no parts is logged, and the query then runs without a service
			// list.
			if(partServIds!=null&&partServIds.size()==0&&log.isErrorEnabled()){//特殊情况不应该发生的
				log.error("error:enable according the service to export, but the service list size is zero.");
			}
			details.addAll(detailMgr.queryList(context, pageCondition).getData());
		}
		
		UserGroupBaseMgr pmgr = (UserGroupBaseMgr)ServerContext
				.getRootAppContext().getBean("platUserGroupBaseMgr");
		// All user groups are loaded into an id-to-name map once per getData call.
		List<UserGroup> grps = pmgr.queryAll();
		Map<Long, String> userGrpMap = new LinkedHashMap<Long, String>();
		for(UserGroup grp :grps){
			userGrpMap.put(grp.getId(), grp.getName());
		}
		
		// A group id with no match leaves userGroupName null, which getColumnValue exports as
		// empty text.
		for (AcmDetail ad : (List<AcmDetail>) details) {
			ad.setUserGroupName(userGrpMap.get(ad.getUserGroupId()));
		}

		return details;
	}
	
	
	/**
	 * Builds the code-to-text map on the first call and returns the cached one afterwards; the all
	 * value uses the localized common.unlimit text, while the other causes use fixed English text.
	 */
	private LinkedHashMap<Integer, String> getOfflineCauseMap() {
		if (offlineCauseMap == null) {
			offlineCauseMap = new LinkedHashMap<Integer, String>();
			offlineCauseMap.put(
					AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_ALL,
					stringManager
							.getString("common.unlimit"));
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_1,
					"User Request");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_2,
					"Lost Carrier");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_3,
					"Lost Service");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_4,
					"Idle Timeout");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_5,
					"Session Timeout");
			offlineCauseMap
					.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_6, "Admin Reset");
			offlineCauseMap
					.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_7, "Admin Reboot");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_8,
					"Port Error");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_9,
					"Nas Error");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_10,
					"Nas Request");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_11,
					"Nas Reboot");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_12,
					"Port Unneeded");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_13,
					"Port Preempted");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_14,
					"Port Suspended");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_15,
					"Service Unavailable");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_16,
					"Callback");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_17,
					"User Error");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_18,
					"Host Request");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_22,
					"Port Disabled");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_52,
					"Switch Access Details");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_54,
					"Enabling Proxy");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_55,
					"Enabling Double NICs");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_56,
					"Setting Proxy in Browser");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_57,
					"Invalid Client Version");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_255,
					"Unknown Error");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_256,
					"Online Check");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_257,
					"Online Delete");
			offlineCauseMap.put(AcmDetail.ACM_DETAIL_OFFLINE_CAUSE_UNKNOWN,
					"Unknown");
		}

		return offlineCauseMap;

	}
	

	
	private static String formatWithGrouping(long number) {
		DecimalFormat format = new DecimalFormat("#");
		format.setGroupingSize(3);//以3个数字为一组
		format.setGroupingUsed(true);//打开分组格式
		return format.format(number);//格式化
	}
	
	@Override
	protected String getTaskFilePath() {
		// Task files for detail exports go under the UAM export path.
		return EXPORT_TASK_PATH_UAM + DOWNLOAD_EXPORT_DETAIL_FILE_PATH;
	}
	@SuppressWarnings("unchecked")
	public Map<String, ExportColumn> getColumnMap() {
		// Builds a fresh attribute-to-column map from the definitions of view 200, with labels
		// resolved through each definition's resource name.
		Map<String, ExportColumn> map = new HashMap<String, ExportColumn>();
		AcmViewDefineMgr viewDefMgr = (AcmViewDefineMgr) ServerContext
				.getRootAppContext().getBean("acmViewDefMgr");
		List<AcmViewDefine> vds = viewDefMgr
				.queryAllByViewId(200);
		for (AcmViewDefine vd : vds) {
			String attr = vd.getAttributeName();
			String label = stringManager.getString(vd.getResourceName());
	        // Money columns take their label from detail.query.<attr> followed by the currency
	        // display unit in parentheses, so the header names the unit the scaled values are in.
	        if(StringUtils.equals("bonusCash", attr)
					||StringUtils.equals("cashUsed", attr)
					||StringUtils.equals("bonusCashUsed", attr)){
	        	label = stringManager.getString("detail.query."+attr)+stringManager.getString("detail.lbl.parenthesis.left")+currencyInfo.getDisUnit()+stringManager.getString("detail.lbl.parenthesis.right");
			}
			map.put(attr, new ExportColumn(label, attr));
		}
		// accessSessionTime is put last, so it always overrides any label from the view
		// definitions.
		map.put("accessSessionTime", new ExportColumn(
				stringManager.getString("detail.query.accessTime.accessSessionTime.second"),
				"accessSessionTime"));
		return map;
	}
	

}
