/*
 * Handles external (third-party) authentication for ACM users: storing and reading the external
 * configuration, checking for LDAP configurations, managing pre-created users and the user pool,
 * and authenticating logins. Persistence goes through ThirdPartDao, and the collaborators are
 * injected through setters, so they must be set before any method uses them. Login checks a user
 * either against an external service, through a synchronous ASN.1 message, or against passwords
 * held in the user table and the user pool, in an order chosen by the configuration. Creating a
 * user reuses one pre-created account for the configuration, renames it and its services, and
 * requests the licences its service templates need.
 */
package com.h3c.imc.acm.thirdPartconfig.func;

import com.h3c.imc.acm.common.Base64;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.MsgUtil;
import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.ThirdPartyConfig;
import com.h3c.imc.acm.entity.ThirdPartyConfigSub;
import com.h3c.imc.acm.entity.UserPool;
import com.h3c.imc.acm.ldapconfig.dao.LdapConfigDao;
import com.h3c.imc.acm.licence.func.LicenceMgr;
import com.h3c.imc.acm.licence.func.LicenceMgrImpl;
import com.h3c.imc.acm.thirdPartconfig.dao.ThirdPartDao;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.cams.strategymng.func.StrategyConstants;
import com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon.AsnThirdPartyAuthPacket;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThirdPartMgrImpl implements ThirdPartMgr {
	
	
	/**
	 * Used by nearly every method; most public methods only delegate to it.
	 */
	private ThirdPartDao thirdPartDao;
	
	/**
	 * Read only by ifExistsLdapConfig.
	 */
	private LdapConfigDao ldapConfigDao;
	
	/**
	 * Used by useLicense to request UAM and CAMS licences.
	 */
	private LicenceMgr licenceMgr;
	
	/**
	 * Used only by createAcmUser to load the chosen pre-created user.
	 */
	private AcmUserMgr acmUserMgr;
	
	private static Log log=LogFactory.getLog(ThirdPartMgrImpl.class);
	
	/**
	 * Values of the reply packet's result field: 0 accepts the login, 1 means the reply carries a
	 * password to compare, and 2 means it carries an errorCode. Any other result value makes the
	 * login methods return RESULT_ERROR_CODE.
	 */
	private static final int RESULT_OK = 0;

	private static final int RESULT_ERROR_CODE = 2;

	private static final int RESULT_PASSWORD_CHECK = 1;

	@Override
	public void addConfig(ThirdPartyConfig config) {
		// Blank or null XML is saved as a single space. Otherwise the XML is compressed and
		// Base64-encoded. The passed config is changed in place, so the caller's object holds the
		// encoded text afterwards.
		String configXml = " ";
		if (StringUtils.isNotBlank(config.getConfigXml())) {
			configXml = new String(Base64.encode(FuncUtil.zipCompress(config
					.getConfigXml())));
		}
		config.setConfigXml(configXml);
		thirdPartDao.insert(config);
	}

	/**
	 * 外部认证的配置信息
	 * 
	 */
	@Override
	public ThirdPartyConfig queryConfig() {
		return thirdPartDao.readConfig();
	}
	
	/**
	 * 外部认证的配置信息
	 * 
	 */
	@Override
	public ThirdPartyConfig queryConfigForTemp() {
		return thirdPartDao.readConfigForTemp();
	}
	
	
	
	/**
	 * 添加外部认证配置的服务模板关联关系
	 * 
	 * @param configSubs
	 */
	@Override
	public void insertServiceTemplate(List<ThirdPartyConfigSub> configSubs){
		thirdPartDao.insertServiceTemplate(configSubs);
	}

	@Override
	public List<Long> readConfigSubServTmpId() {
		return thirdPartDao.readConfigSubServTmpId();
	}

	/**
	 * 判断是否存在LDAP配置
	 * 
	 */
	@Override
	public boolean ifExistsLdapConfig(){
		// A null list and an empty list both count as no LDAP configuration.
		List configs = ldapConfigDao.readAll();
		if(configs!=null && configs.size() > 0){
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * 查询预生成的ACM用户
	 * 
	 * @param configId
	 */
	@Override
	public Map<Long,Long> queryExistPerAcmUser(Long configId){
		return thirdPartDao.queryExistPerAcmUser(configId);
	}
	
	/**
	 * 是否存在acm用户
	 * 
	 * @param configId
	 */
	@Override
	public Boolean isExistAcmUser(Long configId){
		return thirdPartDao.isExistAcmUser(configId);
	}
	
	
	/**
	 * 根据外部配置ID查询外部配置信息
	 * 
	 */
	@Override
	public ThirdPartyConfig queryConfigById(Long id){
		return  thirdPartDao.queryConfigById(id);
	}
	
	/**
	 * 删除预生成用户
	 * 
	 * @param id
	 */
	@Override
	public void deletePreCreateAcmUser(Long id){
		 thirdPartDao.deletePreCreateAcmUser(id);
	}
	
	/**
	 * 创建外部用户时，删除预生成的用户
	 * 
	 * @param configId 外部配置ID
	 * 
	 */
	@Override
	public void deletePreCreateAcmUserByConfig(Long configId){
		 thirdPartDao.deletePreCreateAcmUserByConfig(configId);
	}
	
	/**
	 * 插入用户到用户池
	 * 
	 * @param userPool 用户池对象
	 * 
	 */
	@Override
	public void insertUsersToPool(UserPool userPool){
		thirdPartDao.insertUsersToPool(userPool);
	}

	public void setThirdPartDao(ThirdPartDao thirdPartDao) {
		this.thirdPartDao = thirdPartDao;
	}

	public void setLdapConfigDao(LdapConfigDao ldapConfigDao) {
		this.ldapConfigDao = ldapConfigDao;
	}
	
	
	/**
	 * 删除用户池中用户
	 * 
	 * @param poolId 用户池ID
	 * 
	 */
	@Override
	public void clearUserPool(Long poolId){
		thirdPartDao.clearUserPool(poolId);
	}
	
	/**
	 * 修改是否被修改标志位
	 * 
	 * @param poolId 用户池ID
	 * @param flag 标志位
	 * 
	 */
	@Override
	public int editIfEdited(Long poolId, boolean flag){
		return thirdPartDao.editIfEdited(poolId,flag);
	}
	
	/**
	 * ACM认证外部用户
	 * 
	 */
	@Override
	public int loginAsThirdAcmUser(String userName, String password, ThirdPartyConfig thirdCfg) {
		try {
			// With authNType 0 the external service is asked first, and local stores are checked
			// only after error code 64002. Any other value checks the local user, then the user
			// pool, then the external service.
			if (thirdCfg.getAuthNType().intValue() == 0) {
				//先进行外部认证
				
				AsnThirdPartyAuthPacket asn1Packet = new AsnThirdPartyAuthPacket();
				// getBytes uses the platform default charset.
				asn1Packet.username = userName.getBytes();
				asn1Packet.password = password.getBytes();
				asn1Packet.configType = BigInteger.valueOf(thirdCfg
					.getConfigType().intValue());
				asn1Packet.errorCode = BigInteger.valueOf(0);
				asn1Packet.errorMsg = "".getBytes();
				asn1Packet.procId = BigInteger.valueOf(99);
				asn1Packet.result = BigInteger.valueOf(RESULT_OK);
				// The same packet is passed as request and reply, and its result, errorCode and
				// password fields are read back after the call.
				MsgUtil.sendSyncReq(21506,
					'i',
					asn1Packet, asn1Packet);
				int result = asn1Packet.result.intValue();
				if (result == RESULT_OK) {
					return RESULT_OK;
				}

				// For result 1 the password bytes in the reply are compared with the entered plain
				// password: a match gives 0, anything else gives 64003.
				if (result == RESULT_PASSWORD_CHECK) {
					String thirdPartyPwd = new String(asn1Packet.password);
					if (password.equals(thirdPartyPwd)) {
						return RESULT_OK;
					} else {
						return 64003;
					}
				}

				if (result == RESULT_ERROR_CODE) {
					int errorCode = asn1Packet.errorCode.intValue();
					// Only error code 64002 leads to local checks. Each check compares
					// FuncUtil.encryptData(password) with the stored password. If neither the user
					// table nor the user pool has the name, 64002 is returned unchanged. Every
					// other error code is returned as is.
					if (errorCode == 64002) {
						// 本地认证
						AcmUser localUser = thirdPartDao.queryAcmUser(userName);
						if (localUser != null) {
							// 存在本地用户，比较密码
							String encryptPwd = FuncUtil
								.encryptData(password);
							if (encryptPwd.equals(localUser.getUserPassword())) {
								return RESULT_OK;
							} else {
								return 64003;
							}
						} else {
							UserPool userPool = thirdPartDao.queryAcmUserFromUserPool(userName);
							if (userPool != null) {
								// 存在本地用户，比较密码
								String encryptPwd = FuncUtil
									.encryptData(password);
								if (encryptPwd.equals(userPool.getUserPassword())) {
									return RESULT_OK;
								} else {
									return 64003;
								}
							} else {
								return 64002;
							}
						}
					} else {
						return errorCode;
					}
				} else {
					return RESULT_ERROR_CODE;
				}
			}else{
				//本地用户认证
				AcmUser localUser = thirdPartDao.queryAcmUser(userName);
				if (localUser != null) {
					// 存在本地用户，比较密码
					String encryptPwd = FuncUtil
						.encryptData(password);
					if (encryptPwd.equals(localUser.getUserPassword())) {
						return RESULT_OK;
					} else {
						return 64003;
					}
				} else {
					UserPool userPool = thirdPartDao.queryAcmUserFromUserPool(userName);
					if (userPool != null) {
						// 存在本地用户，比较密码
						String encryptPwd = FuncUtil
							.encryptData(password);
						if (encryptPwd.equals(userPool.getUserPassword())) {
							return RESULT_OK;
						} else {
							return 64003;
						}
					} else {
						//外部认证
						AsnThirdPartyAuthPacket asn1Packet = new AsnThirdPartyAuthPacket();
						asn1Packet.username = userName.getBytes();
						asn1Packet.password = password.getBytes();
						asn1Packet.configType = BigInteger.valueOf(thirdCfg
							.getConfigType().intValue());
						asn1Packet.errorCode = BigInteger.valueOf(0);
						asn1Packet.errorMsg = "".getBytes();
						asn1Packet.procId = BigInteger.valueOf(99);
						asn1Packet.result = BigInteger.valueOf(RESULT_OK);
						MsgUtil.sendSyncReq(21506,
							'i',
							asn1Packet, asn1Packet);
			
						BigInteger resultCode = asn1Packet.result;
						if (resultCode.intValue() == RESULT_OK) {
							return RESULT_OK;
						}
	
						if (resultCode.intValue() == RESULT_PASSWORD_CHECK) {
							String thirdPartyPwd = new String(asn1Packet.password);
							if (password.equals(thirdPartyPwd)) {
								return RESULT_OK;
							} else {
								return 64003;
							}
						}
			
						if (resultCode.intValue() == RESULT_ERROR_CODE) {
							return asn1Packet.errorCode.intValue();
						} else {
							return RESULT_ERROR_CODE;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception is logged and mapped to 64000. This includes a null thirdCfg, or a
			// null authNType or configType.
			log.error(e, e);
			return 64000;
		}
	}
	
	/**
	 * 创建Acm第三方用户
	 */
	@Override
	public int createAcmUser(String userName, String password,
			ThirdPartyConfig thirdCfg) {
		
		// Null or empty means no pre-created user is left for this configuration. The method then
		// returns 1 and changes nothing. List elements must be Long for the cast below.
		List idList = thirdPartDao.queryPreAcmUserId(thirdCfg.getId());
		if(idList!=null && idList.size()!=0){
			
			//取预生成用户列表中间位置的用户
			int lo=0,hi=idList.size()-1,mid;
			Long value;
			mid = (lo + hi) / 2;
			value = (Long)idList.get(mid);
			AcmUser acmUser = acmUserMgr.queryAcmUserBasicInfoById(value);
			// Name and full name are lower-cased, and the password is stored exactly as passed in.
			acmUser.setStatus(AcmUser.USER_STATUS_NORMAL);
			acmUser.setUserCreateTime(new Date());
			acmUser.setLastUsingTime(new Date());
			acmUser.setUserName(userName.toLowerCase());
			acmUser.setFullName(userName.toLowerCase());
			acmUser.setUserPassword(password);
			// Templates of this user's services with status 1. The HashSet removes duplicate
			// templates before licensing.
			List<AcmServiceTemplate> serviceTemp = thirdPartDao.readByHql("from AcmServiceTemplate a where EXISTS " +
					"(select b.servTemplateId from AcmService b where b.acmUser.userId="+acmUser.getUserId()
						+" and b.status=1 and a.serviceTemplateId=b.servTemplateId)");
			
			Set<AcmServiceTemplate> temp = new HashSet<AcmServiceTemplate>();
			temp.addAll(serviceTemp);
			// 申请授权
			useLicense(acmUser, temp);
			// Runs after useLicense, so the anonymous or computer flags it may set on acmUser are
			// saved as well.
			thirdPartDao.update(acmUser);
			// Looked up by the new lower-cased name, so this query relies on the update above.
			List list = thirdPartDao.readByHql("from AcmService a where a.acmUser.userName=? and a.status=?",
					new Object[] { userName.toLowerCase(), 1 });
			if(list!= null) {
				for(Iterator it = list.iterator();it.hasNext();) {
					AcmService acmS = (AcmService)it.next();
				    String serviceName = acmS.getServiceName();
				    // A name with exactly one '@' keeps its suffix: "x@dom" with userName "Alice"
				    // becomes "alice@dom". Any other service name becomes the plain lower-cased
				    // user name.
				    String target[] = serviceName.split("@");
				    if(target.length == 2) {
				    	serviceName = userName.toLowerCase()+"@"+target[1];
				    } else {
				    	serviceName = userName.toLowerCase();
				    }
				    // 单引号需转义，避免拼接语句被篡改
				    thirdPartDao.executeHQL("update AcmService set serviceName='"+serviceName.replace("'", "''")+"' where serviceId="+acmS.getServiceId());
				}
			}
			// 0 means a pre-created user was taken over, and 1 means none was available.
			return 0;
		}else{
			return 1;
		}
	}
	
	/**
	 * 申请授权
	 * @param acmUser
	 * @param serviceTemplates
	 */
	public void useLicense(AcmUser acmUser,
			Set<AcmServiceTemplate> serviceTemplates) {
		boolean hasCamsService = false;
		boolean hasAcmService = false;
		boolean anonymous = false;
		// A template using the safe strategy marks the user as needing ACM service.
		for (AcmServiceTemplate temp : serviceTemplates) {
			if (temp.isUsedSafeStrategy()) {
				hasAcmService = true;
			}
		}
		// The names "anonymous" and "computer" set their flags whatever the case. The anonymous
		// flag then decides the licence count.
		if ("anonymous".equalsIgnoreCase(acmUser.getUserName())){
			acmUser.setAnonymous(true);
		}
		if ("computer".equalsIgnoreCase(acmUser.getUserName())){
			acmUser.setComputer(true);
		}

		anonymous = acmUser.isAnonymous();

		int count = 0;

		if (hasAcmService && anonymous) {
			if(acmUser.getOnlineLimit() == null || acmUser.getOnlineLimit() == 0) {
				count = 255;
			} else {
				count = acmUser.getOnlineLimit();
			}
		}

		// Only an anonymous user without a registered EIA licence asks for more than one UAM
		// licence: its onlineLimit, or 255 when that limit is null or 0. For example, an anonymous
		// user with limit 10 asks for 10. Every other user asks for 1.
		if (anonymous && (!LicenceMgrImpl.isRegEIALicense())) {
			if(acmUser.getOnlineLimit() == null || acmUser.getOnlineLimit() == 0) {
				count = 255;
			} else {
				count = acmUser.getOnlineLimit();
			}
		} else {
			count = 1;
		}

		licenceMgr.applyUamLicence(count);

		// CAMS licences are requested only when CAMS is installed and at least one template has a
		// fee strategy other than FREE_USER_FLAG. The count follows the same rule as above, but
		// without the EIA check.
		if (CamsUtils.camsInstalled()) {

			for (AcmServiceTemplate temp : serviceTemplates) {
				if (!StrategyConstants.FREE_USER_FLAG.equals(temp.getFeeStrategyId())) {
					hasCamsService = true;
				}
			}

			count = 0;

			if (hasCamsService) {
				if (anonymous) {
					if(acmUser.getOnlineLimit() == null || acmUser.getOnlineLimit() == 0) {
						count = 255;
					} else {
						count = acmUser.getOnlineLimit();
					}
				} else {
					count = 1;
				}
				licenceMgr.applyCamsLicence(count);
			}
		}
	}
	
	/**
	 * 判断是否为第三方用户
	 * false:否
	 * true:是
	 */
	@Override
	public Boolean ifThirdUser(String userName){
		StringBuilder hql = new  StringBuilder();
		// The name must match exactly, and only users linked to an external configuration count.
		hql.append("select a.id from AcmUser a where a.thirdPartyConfID is not null and a.userName = ?");
		List list = thirdPartDao.readByHql(hql.toString(), new Object[] { userName });
		if(null!=list && list.size()>0){
			// Only the first row is checked, and a null id there gives false.
			Long id = (Long) list.get(0);
			if(id != null)
				return true;
		}
		return false;
	}
	
	
	/**
	 * Injected collaborator for useLicense.
	 */
	public void setLicenceMgr(LicenceMgr licenceMgr) {
		this.licenceMgr = licenceMgr;
	}

	/**
	 * @param acmUserMgr the acmUserMgr to set
	 */
	public void setAcmUserMgr(AcmUserMgr acmUserMgr) {
		this.acmUserMgr = acmUserMgr;
	}
}
