/*
 * Pre-creates placeholder users for third-party authentication in the background, up to 1000 per
 * enabled configuration. createPreAcmUser checks a job-wide running flag and starts a thread that
 * runs createAcmUser. That method reads the configuration and clears earlier pre-users if the
 * configuration was edited. It then works out how many users may still be made and resolves the
 * user group and service templates. For each slot it builds a platform User and an AcmUser, fills
 * them through assignUserValue, and saves them through createPlatAndAcmUser, which saves the
 * platform user first and cancels it if the ACM save fails.
 */
package com.h3c.imc.acm.thirdPartconfig.func;

import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.MultiIpUtil;
import com.h3c.imc.acm.common.MultiVlanIDUtil;
import com.h3c.imc.acm.common.WlanSsidUtil;
import com.h3c.imc.acm.common.XmlUtil;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.ThirdPartDbAttribute;
import com.h3c.imc.acm.entity.ThirdPartDbSyncAttribute;
import com.h3c.imc.acm.entity.ThirdPartyConfig;
import com.h3c.imc.acm.job.ThirdPartyCreatePreUserJob;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.acm.usergroupservice.func.UserGroupServiceMgr;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.entity.UserAppendDefine;
import com.h3c.imc.usr.entity.UserAppendInfo;
import com.h3c.imc.usr.user.func.UserBasicMgr;
import com.h3c.imc.usr.userappenddefine.func.UserAppendDefineMgr;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 第三方认证预创建用户的实现类
 */
public class ThirdPartyPreCreateAcmUserMgrImpl implements ThirdPartyPreCreateAcmUserMgr{

	  static Log log = LogFactory.getLog(ThirdPartyPreCreateAcmUserMgrImpl.class);
	 //第三方证配置的Mgr类
	 private ThirdPartMgr thirdPartMgr;
	 /**
	  * Cap on pre-created users per configuration; createAcmUser subtracts the number already
	  * existing to get how many it may still create.
	  */
	 public static final int MAX_USER_NUM = 1000;
	 public static final String STATE_TRUE = "true";
	 public static final String STATE_FALSE = "false";
	 /**
	  * Passed with systemUserName to addAcmUser as the operator IP and operator name for every
	  * pre-created ACM user.
	  */
	 private String localIp = "127.0.0.1";//IP
	 private String systemUserName = "$SYSTEM";//系统定义的用户名
	// 用户扩展字段Service
	 private UserAppendDefineMgr userAppendDefineMgr;
	// 服务模板Service
	 private AcmServiceMgr acmServiceMgr;
	// 用户组与服务模板关系Service
	 private UserGroupServiceMgr userGroupServiceMgr;
	// 用户组Service
	 private UserGroupBaseMgr userGroupBaseMgr;
	// Plat平台用户Mgr，基础信息
	 private UserBasicMgr platUserBasicMgr;
	// Acm用户Mgr
	 private AcmUserMgr acmUserMgr;
	
	@Override
	public void createPreAcmUser() {
		// The flag is read and then set in two separate calls; while a run is in progress, a
		// second call returns at once.
		if(ThirdPartyCreatePreUserJob.isRunning()){
			log.info("[Create third party auth Pre-User] PreCreating, return.");
			return;
		}
		ThirdPartyCreatePreUserJob.setRunning(true);//启动
		startPreCreateThread();
	}
	/**
	 * 在后台线程中执行预创建用户，结束后清除运行标志
	 */
	private void startPreCreateThread() {
		// The work runs on a new thread, so createPreAcmUser returns before any user exists.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					createAcmUser();
				} catch (Exception e) {
					log.error("",e);
					return;
				}finally{
					// The finally block runs after a normal return and after the catch's return,
					// so the flag is always cleared and a later call can start a new run.
					ThirdPartyCreatePreUserJob.setRunning(false);
				}
				
			}
		}).start();
	}

	/**
	 * 通过第三方配置获取每个用户的属性，然后通过acmServiceMgr接口的方法获取到服务模板，最后创建Acm和Plat用户
	 */
	@SuppressWarnings("unchecked")
	public void createAcmUser() {
		ThirdPartyConfig thirdPartyConfig = thirdPartMgr.queryConfig();//查询第三方认证配置
		//thirdPartyConfig为null或者未启动时返回
		if (thirdPartyConfig == null || (!thirdPartyConfig.getEnabled())) {
			log.debug("[Create third party auth Pre-User] Third party config is null.");
			return;
		}

		//第三方配置更新时
		if(thirdPartyConfig.getIfEdited()){
			// Deleting first means the count below only sees pre-users made under the current
			// settings; resetting ifEdited stops the next run from deleting them again.
			deletePreCreateAcmUser(thirdPartyConfig.getId());//删除该配置之前预创建的预用户
			thirdPartMgr.editIfEdited(thirdPartyConfig.getId(), false);//将更新标准设置为false
			log.debug("[Create third party auth Pre-User] update ThirdPartyConfig(id= "+thirdPartyConfig.getId()+") ifEdited=FALSE_NO");
		}

		//查询系统中已存在指定配置预用户数量
		int existPreUserNum = 0;
		// Only the size of the returned map is used; a null map counts as zero.
		Map map = thirdPartMgr.queryExistPerAcmUser(thirdPartyConfig.getId());
		if(map != null){
			existPreUserNum = map.size();
		}
		//剩余可创建用户数
		int leftNum = MAX_USER_NUM - existPreUserNum;
		log.info("[third party auth] existing pre-user number: "+existPreUserNum);
		// For example, 1000 existing users give leftNum 0 and the method stops; 400 existing give
		// 600 creation attempts.
		if(leftNum<=0){
			log.info("[third party auth] Exist 1000 pre-acmusers, so stop the method [createAcmUser]");
			return;
		}
		
		int createUserNum = 0;//创建用户数
		// The set is always empty when first checked below, so the branch choice depends only on
		// FuncUtil.isAutoApplyService().
		HashSet<AcmServiceTemplate> serviceTemplates = new HashSet<AcmServiceTemplate>();//服务模板
		List<Long> serviceTids = thirdPartMgr.readConfigSubServTmpId();//读配置中的服务模板Id
		//使用组标识
		UserGroup existUsergroup ;
		Long groupId = null;
	    // A missing group falls back to the ungrouped id for the ACM user, while existUsergroup
	    // stays null and is set on each platform user as null.
	    existUsergroup=userGroupBaseMgr.queryById(thirdPartyConfig.getUserGroupId());
	    if(existUsergroup==null){
	    	groupId = UserGroup.UNGROUPED_ID;
	    }else{
	    	groupId = existUsergroup.getId();
	    }
	    
	    //serviceTemplates为空且不自动应用服务时，从配置中获取服务模板
	    if(serviceTemplates.isEmpty() && (!FuncUtil.isAutoApplyService())){
	    	if(serviceTids!=null && serviceTids.size()>0){
		    	setServiceTemplates(serviceTids,serviceTemplates);
	    	}
    	//当serviceTemplates为空并且自动下发应用服务为true时
	    }else if (serviceTemplates.isEmpty() && (FuncUtil.isAutoApplyService() )){
	    	//获取用户组中所含的服务模板
	    	List<AcmServiceTemplate> acmServTmpList = userGroupServiceMgr.queryAcmServTmpByUserGrpId(thirdPartyConfig.getUserGroupId());
	    	// No templates on the configured group: the loop climbs the parent chain and stops at
	    	// the first ancestor that has templates. If none has any, the last empty list is kept
	    	// and users get no templates.
	    	if(acmServTmpList.size()==0){
	    		Long groupParentId = existUsergroup == null ? null : existUsergroup.getParentId();
	    		while (groupParentId != null) {
	            	//遍历有父Id的用户组中的服务模板，如果有就跳出循环，否则获取该用户组的父Id
	            	acmServTmpList = userGroupServiceMgr.queryAcmServTmpByUserGrpId(groupParentId);
	            	if(acmServTmpList.size() <= 0){
	            		UserGroup parentGroup = userGroupBaseMgr.queryById(groupParentId);
	            		groupParentId = parentGroup==null?null:parentGroup.getParentId();
	            	}else{
	            		break;
	            	}
				}
	    	}
	    	
	    	//从用户组里边查询关联的服务模板,并保存到serviceTemplates中
	    	serviceTemplates.clear();
	    	// The lookup starts from the configured group id, not the ungrouped fallback.
	    	serviceTemplates.addAll(acmServTmpList);
	    }
    	
		//循环创建用户
		User user = null;
		AcmUser acmUser = null;
    	boolean createOper = false;
		// Each slot gets new objects and one attempt; failed attempts are not retried, so
		// createUserNum can be lower than leftNum.
		for(int i = 0; i < leftNum; i++){
			//assign value to create user
			user = new User();
			acmUser = new AcmUser();
			assignUserValue(user,acmUser,thirdPartyConfig);
			// This replaces the group id that assignUserValue copied from the configuration with
			// the resolved id, which may be the ungrouped fallback.
			acmUser.setUserGropuId(groupId);
			user.setUserGroup(existUsergroup);
			
			createOper = createPlatAndAcmUser(i,user,acmUser,serviceTemplates);//最后在该方法中使用到了platUserBasicMgr和acmUserMgr，实现真正的创建用户
			if(createOper){
				createUserNum++;
			}
		}
		
		log.info("[third party auth]create "+ createUserNum + "pre-acmuser success.");
	}
	/**
	 * 根据第三方配置，编写获取用户信息的方法
	 * @param user plat用户
	 * @param acmUser acm用户
	 * @param thirdPartyConfig 第三方配置
	 */
	@SuppressWarnings("unchecked")
	public void assignUserValue(User user,AcmUser acmUser,ThirdPartyConfig thirdPartyConfig){
		// The reflection and date errors caught at the end are only printed. The caller still
		// saves the partly filled user, and runtime exceptions such as NumberFormatException are
		// not caught here.
		try{
			//plat用户状态设置为预创建
			user.setStatus(AcmUser.PLAT_USER_STATUS_PRECREATE);
			//acm用户状态设置为9：预创建
			acmUser.setStatus(AcmUser.USER_STATUS_THIRD_PARTY_DEFINE);
			//不允许用户自行修改密码
			acmUser.setIfSelfModifyPsd(false);
			//第三方配置Id
			acmUser.setThirdPartyConfID(thirdPartyConfig.getId());
			//用户组Id
			acmUser.setUserGropuId(thirdPartyConfig.getUserGroupId());
			// The default expiry time is set before the attribute loop, so an invalidTime
			// attribute can override it.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			//失效时间
			acmUser.setInvalidTime(sdf.parse("2038-01-01 00:00"));
			
			//扩展字段初始值
			List<UserAppendDefine> userAppends = userAppendDefineMgr.queryAllUserAppends();
			// Keyed by column id, so a repeated column id keeps the default of the last
			// definition.
			Map<String,Object> defaultValueMap = new HashMap();
			UserAppendInfo userAppendInfo = new UserAppendInfo();
			userAppendInfo.setUser(user);
			user.setUserAppend(userAppendInfo);
			
			if(userAppends != null && userAppends.size()>0){
				for(UserAppendDefine append : userAppends){
					defaultValueMap.put(append.getColumnId(), append.getDefaultValue());
				}
			}
			
			if(!defaultValueMap.isEmpty()){//给扩展字段设置初始值
				Iterator it = defaultValueMap.keySet().iterator();
				while(it.hasNext()){
					 String key = (String)it.next();
					 // The column id is lowercased to form the bean property name on
					 // UserAppendInfo, and BeanUtils converts the default value to that property's
					 // type.
					 BeanUtils.setProperty(user.getUserAppend(), key.toLowerCase(), defaultValueMap.get(key));
				}
			}
			
			// Only configuration type 0 with non-blank XML supplies attribute values; any other
			// type leaves only the defaults set above.
			if(thirdPartyConfig.getConfigType().intValue() == 0 && StringUtils.isNotBlank(thirdPartyConfig.getConfigXml())){
				ThirdPartDbAttribute tpas = (ThirdPartDbAttribute) XmlUtil.convertXmlToObject(thirdPartyConfig.getConfigXml(), ThirdPartDbAttribute.class);
				if(tpas != null){
					List<ThirdPartDbSyncAttribute> attributeList = tpas.getAttributeList();
					
					if(attributeList != null && attributeList.size()>0){
						for(ThirdPartDbSyncAttribute att : attributeList){
							String field = att.getField();
							// Attributes marked COMPONENT_NOT carry no user-defined value and are
							// skipped.
							if(ThirdPartDbSyncAttribute.COMPONENT_NOT== att.getUserDefType()){
								continue;
							}else if("address".equals(field)
									||"phone".equals(field)
									||"email".equals(field)){
								// Address, phone and email are never copied onto the ACM user
								// here.
								continue;
							}else if("feeType".equals(field)
									||"nasPort".equals(field)
									||"idleTimeout".equals(field)
									||"onlineLimit".equals(field)
									||"fastAuthMacLimit".equals(field)
									){
								// These fields are parsed as integers; a blank or non-numeric
								// value throws NumberFormatException, which leaves this method and
								// ends the whole background run.
								PropertyUtils.setProperty(acmUser, field,Integer.valueOf(att.getUserDefValue()));
							}else if("cardPrepay".equals(field)
									||"invalidTime".equals(field)
									||"promptInfo".equals(field)
									||"nasIp".equals(field)
									||"vlan".equals(field)
									||"vlan2".equals(field)
									||"wlanSsid".equals(field)
									||"deviceSn".equals(field)	
									||"selfPay".equals(field)
									){
								if("nasIp".equals(field)){
									if(StringUtils.isNotBlank(att.getUserDefValue())){
										// The value is split on a literal pipe, for example "a|b"
										// gives two entries; the set is kept only if it is
										// non-empty.
										Set accessIps = MultiIpUtil.divideIpv4ForSet(att.getUserDefValue(), acmUser,"\\|");
										if (accessIps.size() > 0) {
											acmUser.setNasIpSet(accessIps);
										}
									}
								}else if("vlan".equals(field)){
									if(StringUtils.isNotBlank(att.getUserDefValue())){
										// Trimmed before splitting, unlike the nasIp and wlanSsid
										// values.
										Set multiIps = MultiVlanIDUtil.divideMultiVlanForStr(att.getUserDefValue().trim(), acmUser,"\\|");
										// 有vlanID，则设置vlanID
										if (multiIps.size() > 0) {
											acmUser.setMultiVlanID(multiIps);
										}
									}
								}else if("wlanSsid".equals(field)){
									if(StringUtils.isNotBlank(att.getUserDefValue())){
										Set wlanSsidSet = WlanSsidUtil.divideWlanSsid(att.getUserDefValue(), acmUser,"\\|");
										// 有无线SSID，则设置无线SSID集合
										if (wlanSsidSet.size() > 0) {
											acmUser.setWlanSsidSet(wlanSsidSet);
										}
									}
								}else if("cardPrepay".equals(field)){
									if(StringUtils.isNotBlank(att.getUserDefValue())){
										acmUser.setCardPrepayStr(att.getUserDefValue());
									}
								}else if("invalidTime".equals(field)){
									if(StringUtils.isNotBlank(att.getUserDefValue())){
										// Uses the same "yyyy-MM-dd HH:mm" pattern as the default,
										// so the value must match it or a ParseException is caught
										// and printed.
										sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
										acmUser.setInvalidTime(sdf.parse(att.getUserDefValue()));
									}
								
								}else if("vlan2".equals(field)){
									if(StringUtils.isNotBlank(att.getUserDefValue())){
										acmUser.setVlan2(Long.valueOf(att.getUserDefValue()));
									}
								}else if("selfPay".equals(field)){
									if(StringUtils.isNotBlank(att.getUserDefValue())){
										// Exactly "0" turns self-pay off; any other non-blank
										// value turns it on.
										if("0".equals(att.getUserDefValue())){
											acmUser.setIfSelfPay(false);
										}else{
											acmUser.setIfSelfPay(true);
										}
									}
								}else{
									// The remaining fields in this group, promptInfo and deviceSn,
									// are copied as strings by property name.
									PropertyUtils.setProperty(acmUser, field,att.getUserDefValue());
								}
							}
						}
					}
				}
			}
			
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 使用acmServiceMgr设置服务模板
	 * @param serviceTemplateIds－ 服务模板Id
	 * @param serviceTemplates－服务模板
	 */
	private void setServiceTemplates(List<Long> serviceTemplateIds, HashSet<AcmServiceTemplate> serviceTemplates) {
		// Each id is looked up on its own; a failing lookup is logged and skipped, and a null
		// result is left out.
		for (Long serviceTemplateId : serviceTemplateIds) {
			try {
				AcmServiceTemplate acmServiceTemplate = acmServiceMgr.queryAcmServiceTemplateById(serviceTemplateId);
				if (acmServiceTemplate != null) {
					if (acmServiceTemplate.getIfDeployIpAddress()) {
						acmServiceTemplate.setIfDeployIpAddressName("127.0.0.1");
					}
					serviceTemplates.add(acmServiceTemplate);
				}
			} catch (Exception e) {
				log.error("[third party auth] setServiceTemplates error", e);
			}
		}
	}
	/**
	 * 创建Plat用户和Acm用户
	 * @param index 序号
	 * @param platUser plat用户
	 * @param acmUser acm用户
	 * @param serviceTemplates 服务模板
	 * @return 是否创建成功
	 */
	private boolean createPlatAndAcmUser(long index,User platUser, AcmUser acmUser,HashSet<AcmServiceTemplate> serviceTemplates) {
		//构造用户名(时间+序号)
		String userName = (new SimpleDateFormat("yyyyMMddHHmmssSSS")).format(new Date())+index;
		String tmpIndex = "00000"+index;
		userName+=tmpIndex.substring(tmpIndex.length()-5);
		platUser.setUserName(userName);
		platUser.setCertification(userName);
		// Ids are cleared so that addBasicUser makes new records; the extension info is given id 0
		// and linked back to this user.
		platUser.setId(null);
		platUser.getUserAppend().setId(0l);
		platUser.getUserAppend().setUser(platUser);
		platUser.setAppendInfoId(null);
		
		acmUser.setUserName(userName);
		acmUser.setFullName(userName);
		acmUser.setUserId(null);
		//设置密码
		acmUser.setUserPassword("1");
		try{
			//创建plat用户
			platUser.setUserCreateTime(new Date());
			// The platform user is saved first because the ACM user needs its generated id.
			platUserBasicMgr.addBasicUser(platUser);
		}catch(Exception e){
			log.error(e,e);
			log.info("[third party auth]create pre-plat-user("+userName+") failed.");
			return false;
		}
		try{
			acmUser.setPlatUserId(platUser.getId());
			acmUser.setUserCreateTime(new Date());
			//创建acm用户
			acmUserMgr.addAcmUser(acmUser, serviceTemplates, false, 
		        		  systemUserName, localIp, true);
		}catch(Exception e){
			log.error(e,e);
			log.info("[third party auth]create pre-acm-user("+userName+") failed.");
			try{
				// Undoes the platform user so that no half-created pair is kept; if the cancel
				// also fails, the platform user stays and only a log line records it.
				platUserBasicMgr.cancelBasicUser(platUser);
				log.info("[third party auth] cancel pre-plat-user, successful.");
			}catch(Exception e1){
				log.error(e1,e1);
				log.info("[third party auth] cancel pre-plat-user, but failed.");
			}
			return false;
		}
		return true;
		
	}
	/**
	 * 删除预创建的用户
	 */
	@Override
	public void deletePreCreateAcmUser(Long configId) {
		// The configuration is looked up by id; an unknown id logs and deletes nothing.
		ThirdPartyConfig thirdPartyConfig = thirdPartMgr.queryConfigById(configId);
		if(thirdPartyConfig == null){
			log.error("[third party auth] deletePreCreateAcmUser : Third party config is null.");
			return;
		}
		thirdPartMgr.deletePreCreateAcmUserByConfig(thirdPartyConfig.getId());
		log.error("[third party auth] delete PreCreateAcmUser finish.");
	}
	/**
	 * The managers are injected through these setters, and createAcmUser uses them without null
	 * checks, so every one must be set before a run starts.
	 */
	public ThirdPartMgr getThirdPartMgr() {
		return thirdPartMgr;
	}

	public void setThirdPartMgr(ThirdPartMgr thirdPartMgr) {
		this.thirdPartMgr = thirdPartMgr;
	}
	public UserAppendDefineMgr getUserAppendDefineMgr() {
		return userAppendDefineMgr;
	}
	public void setUserAppendDefineMgr(UserAppendDefineMgr userAppendDefineMgr) {
		this.userAppendDefineMgr = userAppendDefineMgr;
	}
	public AcmServiceMgr getAcmServiceMgr() {
		return acmServiceMgr;
	}
	public void setAcmServiceMgr(AcmServiceMgr acmServiceMgr) {
		this.acmServiceMgr = acmServiceMgr;
	}
	public UserGroupServiceMgr getUserGroupServiceMgr() {
		return userGroupServiceMgr;
	}
	public void setUserGroupServiceMgr(UserGroupServiceMgr userGroupServiceMgr) {
		this.userGroupServiceMgr = userGroupServiceMgr;
	}
	public UserGroupBaseMgr getUserGroupBaseMgr() {
		return userGroupBaseMgr;
	}
	public void setUserGroupBaseMgr(UserGroupBaseMgr userGroupBaseMgr) {
		this.userGroupBaseMgr = userGroupBaseMgr;
	}
	public UserBasicMgr getPlatUserBasicMgr() {
		return platUserBasicMgr;
	}
	public void setPlatUserBasicMgr(UserBasicMgr platUserBasicMgr) {
		this.platUserBasicMgr = platUserBasicMgr;
	}
	public AcmUserMgr getAcmUserMgr() {
		return acmUserMgr;
	}
	public void setAcmUserMgr(AcmUserMgr acmUserMgr) {
		this.acmUserMgr = acmUserMgr;
	}

}
