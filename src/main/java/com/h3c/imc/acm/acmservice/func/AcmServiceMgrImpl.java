/*
 * Manages service templates and their per-scene service strategies: creating, editing,
 * soft-deleting and querying templates, plus lookup maps of the safe, fee, IP-group and outer
 * policies a template can point at. Every template write follows one path: reject a duplicate name
 * and a second roaming service, optionally confirm each strategy reference through preloaded id
 * lists or the injected managers, turn -1 sentinels and derived flags into stored values, persist,
 * then stamp the strategy update time. The add, modify and delete paths also write an operation
 * log entry; save and update do not. Deletion keeps the row but renames it, clears most strategy
 * references and marks it canceled, which queryAcmServiceTemplateById then reports as not
 * existing. Apart from setters, the only field changed at run time is the callback list, and
 * mobile-office lookups reach the emoStrategyMgr bean by reflection on each call.
 */
package com.h3c.imc.acm.acmservice.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessrule.func.AccessRuleMgr;
import com.h3c.imc.acm.accesstime.func.AccessTimeMgr;
import com.h3c.imc.acm.acmservice.dao.AcmServiceDao;
import com.h3c.imc.acm.ap.func.ApGroupMgr;
import com.h3c.imc.acm.common.DaoBaseSupport;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.custompage.func.CustomPageByodMgr;
import com.h3c.imc.acm.deploystrategy.func.AttrDeployStrategyMgr;
import com.h3c.imc.acm.entity.AccessArea;
import com.h3c.imc.acm.entity.AccessIpGroup;
import com.h3c.imc.acm.entity.AccessRule;
import com.h3c.imc.acm.entity.AcmAccessSceneCondition;
import com.h3c.imc.acm.entity.AcmServiceStrategy;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.MuteTerminalConfig;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.SafeStrategyInfo;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.mac.func.MacGroupMgr;
import com.h3c.imc.acm.macbound.dao.MacBoundDao;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.ssid.func.SsidGroupMgr;
import com.h3c.imc.acm.terminalGroup.func.AcmTerminalOsGroupMgr;
import com.h3c.imc.acm.terminalGroup.func.AcmTerminalTypeGroupMgr;
import com.h3c.imc.acm.terminalGroup.func.AcmTerminalVendorGroupMgr;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.cams.strategymng.func.StrategyConstants;
import com.h3c.imc.cams.strategymng.func.StrategyMngMgr;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Most reads and writes go through acmServiceDao, MAC bindings are removed through macBoundDao,
 * and each referenced group or policy is confirmed through the matching manager field. The write
 * methods come in pairs: each three-argument form calls its four-argument form with relationCheck
 * set to true.
 */
public class AcmServiceMgrImpl extends DaoBaseSupport implements
		AcmServiceMgr {
	/**
	 * Supplies EAD_IS_ROOT_NODE, which modifyAcmServiceTemplate and updateAcmServiceTemplate read
	 * to pick error codes, and GUEST_ALLOW_APPLY_MANY_SERVICE, which serviceForAutoRegGuest reads
	 * to choose between single and multiple auto-registration.
	 */
	private ParameterMgr parameterMgr;
	private AcmServiceDao acmServiceDao;
	private OperationLogMgr operationLogMgr;
	/**
	 * Confirms that a non-free fee strategy id exists before add and save persist a template; it
	 * is injected through setCamsStrategyMngMgr, whose name differs from the field.
	 */
	private StrategyMngMgr strategyMngMgr;
	private AttrDeployStrategyMgr attrDeployStrategyMgr;
	/**
	 * Used twice per write: isExists confirms each strategy's access rule id, and
	 * queryAccessRuleById supplies the rules whose ifDeployIpAddress flags decide the template's
	 * own flag.
	 */
	private AccessRuleMgr accessRuleMgr;
	private SsidGroupMgr ssidGroupMgr;
	private ApGroupMgr apGroupMgr;
	private MacGroupMgr macGroupMgr;
	/**
	 * These three terminal group managers are injected through setVendorGrpMgr, setOsGrpMgr and
	 * setTypeGrpMgr, and here they only answer isExists("id", id) during relation checks.
	 */
	private AcmTerminalVendorGroupMgr vendorGroupMgr;
	private AcmTerminalOsGroupMgr osGroupMgr;
	private AcmTerminalTypeGroupMgr typeGroupMgr;
	private AccessTimeMgr accessTimeMgr;
	private CustomPageByodMgr customPageByodMgr;
	/**
	 * Starts as null and is set only by setMacBoundDao; modify, update and delete call it at their
	 * MAC unbind step, so without injection they stop there with a NullPointerException.
	 */
	private MacBoundDao macBoundDao = null;

	/**
	 * Static, so every instance resolves text from the same bundle: errorCode.* keys give
	 * exception messages, and acmServiceTemplate.* keys give log lines and placeholder texts, with
	 * the template name passed as argument where the message needs it.
	 */
	private static StringManager stringManager = StringManager
			.getManager("com.h3c.imc.acm");

	/**
	 * Starts empty; registerCallbackMgr appends to it and setCallbackMgrs replaces it, possibly
	 * with null, which registerCallbackMgr handles by creating a fresh list.
	 */
	private List<AcmServiceCallbackMgr> callbackMgrs = new ArrayList<AcmServiceCallbackMgr>();
	
	/**
	 * Static logger reached as this.log3 by serviceForAutoRegGuest and by the two mobile-office
	 * lookups.
	 */
	private static Log log3 = LogFactory.getLog(AcmServiceMgrImpl.class);

	/**
	 * 添加原有新增service的功能
	 */
	@Override
	@Transactional
	@SuppressWarnings("unchecked")
	public void addAcmServiceTemplate(AcmServiceTemplate acmServiceTemplate,
			String userName, String ip) {
		// Runs the full relation check, and the operation log entry is written because the
		// four-argument form logs whenever it inserts.
		addAcmServiceTemplate(acmServiceTemplate, userName, ip, true);
	}
	
	/**
	 * 是否存在旁路认证类型服务
	 * @param excludeId 排除的服务ID
	 * @return true - 存在，false - 不存在
	 */
	@Override
	public boolean isExistRoamingService(Long excludeId){
		// Native SQL over the template table with no status filter, so any row with
		// IF_ROAMING_SERVICE = 1 counts, canceled templates included.
		String hql = "SELECT SERVICE_TEMPLATE_ID FROM "
				+ "TBL_ACM_SERVICE_TEMPLATE WHERE IF_ROAMING_SERVICE = 1 "; //旁路认证服务
		// Null, zero and negative ids add no filter; a positive id is appended as a literal, so
		// excludeId 5 yields AND SERVICE_TEMPLATE_ID != 5 and lets template 5 keep its own roaming
		// flag while it is edited.
		if(excludeId != null && excludeId > 0L){
			hql += " AND SERVICE_TEMPLATE_ID != " + excludeId;
		}
		// Only the row count matters; the ids read back are not inspected.
		List<Long> result = acmServiceDao.readBySql(hql);
		if(result.size() > 0){
			return true;
		}
		return false;
	}

	@Override
	@Transactional
	@SuppressWarnings("unchecked")
	public void addAcmServiceTemplate(AcmServiceTemplate acmServiceTemplate,
			String userName, String ip, boolean relationCheck) {

		// A null template is ignored silently: nothing is validated, written or logged.
		if (acmServiceTemplate == null) {
			return;
		}

		// 查看服务名称是否已经存在
		AcmServiceTemplate oldAceServiceTemplate = acmServiceDao
				.readByName(acmServiceTemplate.getServiceTemplateName());
		// Any template already stored under this name blocks the insert, canceled ones included;
		// deleteAcmServiceTemplate renames a template before canceling it, which is what frees a
		// deleted template's name for reuse.
		if (null != oldAceServiceTemplate) {
			throw new AcmException(60101);
		}
		//判断是否存在旁路认证服务
		if(isExistRoamingService(null) && acmServiceTemplate.getIfRoamingService()){
			throw new AcmException(60122);
		}

		// 判断是否存在付费策略
		Long feeStrategyId = acmServiceTemplate.getFeeStrategyId();
		// FREE_USER_FLAG is tested first, so the free case never reaches strategyMngMgr. For
		// example an id equal to FREE_USER_FLAG passes at once, while id 8 passes only if
		// isStrategyExist(8) returns true.
		if (feeStrategyId != null
				&& (StrategyConstants.FREE_USER_FLAG.equals(feeStrategyId) || this.strategyMngMgr
						.isStrategyExist(feeStrategyId))) {
			// 如果是免费策略或者不存在计费策略时，结息出为空
			if (feeStrategyId == null
					|| feeStrategyId.equals(StrategyConstants.FREE_USER_FLAG)) {
				// Only a template on the free flag loses its accounting cycle start type here; a
				// paid fee strategy keeps the submitted value.
				acmServiceTemplate.setAcctCycleStartType(null);
			}

			// With relationCheck false no reference below is looked up and each is accepted as
			// given; the suffix lowercasing, the -1 to null conversion, the derived IP flag and
			// the default service group still run afterwards.
			if (relationCheck) {
				// 判断接入域策略是否存在
				String tempStr = "SELECT ID FROM TBL_ACCESS_AREA_STRATEGY";
				// Reads every access area strategy id in one query and checks all strategies
				// against that in-memory copy, instead of one query per strategy.
				List<Object> accessAreaIdList = acmServiceDao.readBySql(tempStr);
				Map<Long, Long> accessAreaIdMap = new LinkedHashMap<Long, Long>();
				for (int i = 0; i < accessAreaIdList.size(); i++) {
					Object accessAreaIdobj = accessAreaIdList.get(i);
					long accessAreaId;

					// The native query may return the ID column as BigDecimal or BigInteger
					// depending on the database and column type, so both are converted with
					// longValue; any other type makes the cast throw ClassCastException.
					if (accessAreaIdobj.getClass() == BigDecimal.class) {
						accessAreaId = ((BigDecimal) accessAreaIdobj)
								.longValue();
					} else {
						accessAreaId = ((BigInteger) accessAreaIdobj)
								.longValue();
					}

					// The map stands in for a set: key and value are the same id, and a later get
					// returning null means the id is absent. Repeated ids collapse into one entry.
					accessAreaIdMap.put(accessAreaId, accessAreaId);
				}
				Set<AcmServiceStrategy> acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				// -1 marks a strategy with no access area strategy. Example: with stored ids 2 and
				// 4, a strategy holding 3 throws 60004, while one holding -1 or 4 passes. The
				// first failing strategy stops the whole add.
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getAccessAreaStrategyId() != -1
							&& accessAreaIdMap.get(acmServiceStrategy
									.getAccessAreaStrategyId()) == null) {
						throw new AcmException(60004);
					}
				}

				// 判断接入ip 地址组是否存在
				tempStr = "SELECT ID FROM TBL_ACCESS_IP_GROUP";
				List<Object> accessIpIdList = acmServiceDao.readBySql(tempStr);
				Map<Long, Long> accessIpIdMap = new LinkedHashMap<Long, Long>();
				// IP group ids are converted the same way as the area ids above, into another map
				// used as a set.
				for (int i = 0; i < accessIpIdList.size(); i++) {
					Object accessIpIdobj = accessIpIdList.get(i);
					long accessIpId;

					if (accessIpIdobj.getClass() == BigDecimal.class) {
						accessIpId = ((BigDecimal) accessIpIdobj).longValue();
					} else {
						accessIpId = ((BigInteger) accessIpIdobj).longValue();
					}

					accessIpIdMap.put(accessIpId, accessIpId);
				}
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				// The IP group is only verified for strategies that name an access area strategy;
				// with area id -1 any IP group value passes. Example: area 2 with IP group 9, when
				// the table holds 3 and 7, throws 60030.
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getAccessAreaStrategyId() != -1
							&& acmServiceStrategy.getAccessIpGroupId() != -1) {
						if (accessIpIdMap.get(acmServiceStrategy
								.getAccessIpGroupId()) == null) {
							throw new AcmException(60030);
						}
					}
				}

				// 判断安全策略是否存在
				tempStr = "SELECT STRATEGY_ID FROM TBL_SAFE_STRATEGY";
				List<Object> safeStrategyIdList = acmServiceDao
						.readBySql(tempStr);
				Map<Long, Long> safeStrategyIdMap = new LinkedHashMap<Long, Long>();
				for (int i = 0; i < safeStrategyIdList.size(); i++) {
					Object accessAreaIdobj = safeStrategyIdList.get(i);
					long accessAreaId;

					if (accessAreaIdobj.getClass() == BigDecimal.class) {
						accessAreaId = ((BigDecimal) accessAreaIdobj)
								.longValue();
					} else {
						accessAreaId = ((BigInteger) accessAreaIdobj)
								.longValue();
					}

					safeStrategyIdMap.put(accessAreaId, accessAreaId);
				}
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					// Same gating as the IP group: a safe strategy id is verified only when the
					// strategy also names an access area strategy, and -1 still means none at this
					// point.
					if (acmServiceStrategy.getAccessAreaStrategyId() != -1
							&& acmServiceStrategy.getSafeStrategyId() != -1) {
						if (safeStrategyIdMap.get(acmServiceStrategy
								.getSafeStrategyId()) == null) {
							throw new AcmException(60120);
						}
					}
				}

				// 判断外部安全策略是否存在
				tempStr = "SELECT ID FROM TBL_EAD_INET_TO_OUTER_CONFIG";
				// Outer policy ids come from TBL_EAD_INET_TO_OUTER_CONFIG and are converted like
				// the other id lists.
				List<Object> inOutIdList = acmServiceDao.readBySql(tempStr);
				Map<Long, Long> inOutIdMap = new LinkedHashMap<Long, Long>();
				for (int i = 0; i < inOutIdList.size(); i++) {
					Object inOutIdobj = inOutIdList.get(i);
					long inOutId;

					if (inOutIdobj.getClass() == BigDecimal.class) {
						inOutId = ((BigDecimal) inOutIdobj).longValue();
					} else {
						inOutId = ((BigInteger) inOutIdobj).longValue();
					}

					inOutIdMap.put(inOutId, inOutId);
				}
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					// Unlike the two checks above, the outer policy id is verified for every
					// strategy whatever its access area strategy.
					if (acmServiceStrategy.getInOuterPolicyId() != -1) {
						if (inOutIdMap.get(acmServiceStrategy
								.getInOuterPolicyId()) == null) {
							throw new AcmException(60129);
						}
					}
				}

				// 判断属性部署策略是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					// From here on each reference is confirmed by its own manager with one
					// isExists call per strategy, rather than against a preloaded id map.
					if (acmServiceStrategy.getAttrDeployStrategyId() != -1
							&& !this.attrDeployStrategyMgr.isExists("id",
									acmServiceStrategy.getAttrDeployStrategyId())) {
						throw new AcmException(
								60121,
								stringManager
										.getString("errorCode.60121"));
					}
				}
				// 判断ssid组是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				// Each manager check builds its AcmException with both the code and the text of
				// the matching errorCode key, while the preloaded-map checks above pass only the
				// code.
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getSsidGroupId() != -1
							&& !this.ssidGroupMgr.isExists("id",
									acmServiceStrategy.getSsidGroupId())) {
						throw new AcmException(
								60123,
								stringManager
										.getString("errorCode.60123"));
					}
				}

				// 判断ap组是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getAPGroupId() != -1
							&& !this.apGroupMgr.isExists("id",
									acmServiceStrategy.getAPGroupId())) {
						throw new AcmException(
								50646,
								stringManager
										.getString("errorCode.50646"));
					}
				}

				// 判断mac组是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getMacGroupId() != -1
							&& !this.macGroupMgr.isExists("id",
									acmServiceStrategy.getMacGroupId())) {
						throw new AcmException(
								60124,
								stringManager
										.getString("errorCode.60124"));
					}
				}

				// 判断终端厂商是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getVerdorGroupId() != -1
							&& !this.vendorGroupMgr.isExists("id",
									acmServiceStrategy.getVerdorGroupId())) {
						throw new AcmException(
								60127,
								stringManager
										.getString("errorCode.60127"));
					}
				}

				// 判断终端 操作系统是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getOsGroupId() != -1
							&& !this.osGroupMgr.isExists("id",
									acmServiceStrategy.getOsGroupId())) {
						throw new AcmException(
								60128,
								stringManager
										.getString("errorCode.60128"));
					}
				}

				// 判断终端 类型是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getTypeGroupId() != -1
							&& !this.typeGroupMgr.isExists("id",
									acmServiceStrategy.getTypeGroupId())) {
						throw new AcmException(
								60125,
								stringManager
										.getString("errorCode.60125"));
					}
				}

				// 判断接入时间策略是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					// accessTimeMgr.isExists takes the id plus a second argument that is 1 at
					// every call in this class.
					if (acmServiceStrategy.getAccessStrategyId() != -1
							&& !this.accessTimeMgr.isExists(
									acmServiceStrategy.getAccessStrategyId(),
									1)) {
						throw new AcmException(
								60131,
								stringManager
										.getString("errorCode.60131"));
					}
				}

				// 判断接入规则策略是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getAccessRuleId() != -1
							&& !this.accessRuleMgr.isExists("id",
									acmServiceStrategy.getAccessRuleId())) {
						throw new AcmException(
								60126,
								stringManager
										.getString("errorCode.60126"));
					}
				}

				// 判断byod重定向页面是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					// longValue on both sides compares the numbers, whereas != between two Long
					// objects compares references. A strategy on DEFAULT_BYOD_PAGE skips the page
					// lookup, and getCustomId must not be null here.
					if (acmServiceStrategy.getCustomId().longValue() != AcmServiceStrategy.DEFAULT_BYOD_PAGE.longValue()
							&& null == this.customPageByodMgr
									.queryById(acmServiceStrategy.getCustomId())) {
						throw new AcmException(
								601290,
								stringManager
										.getString("errorCode.601290"));
					}
				}

				// 判断掌上营业厅活动是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					// The only reference tested for null before its -1 test. The lookup goes
					// through queryMobileOfficeStrategyById, which returns null both for an
					// unknown id and when the emoStrategyMgr bean cannot be reached or invoked, so
					// either case throws 60140.
					if (acmServiceStrategy.getMobileOfficeId() != null
							&& acmServiceStrategy.getMobileOfficeId() != -1) {
						if (null == queryMobileOfficeStrategyById(acmServiceStrategy
								.getMobileOfficeId())) {
							throw new AcmException(
									60140,
									stringManager
											.getString("errorCode.60140"));
						}
					}
				}
			}

			// 判断服务后缀
			if (acmServiceTemplate.getServiceSuffix() != null
					&& !"".equals(acmServiceTemplate.getServiceSuffix())) {
				// 域名后缀不区分大小写
				acmServiceTemplate.setServiceSuffix(acmServiceTemplate
						.getServiceSuffix().toLowerCase());
			}

			// 将安全策略id为-1改为null
			List<AcmServiceStrategy> acmServiceStrategys = new ArrayList<AcmServiceStrategy>(
					acmServiceTemplate.getAcmServiceStrategys());
			// The list copy holds the same strategy objects as the template's set, so nulling
			// safeStrategyId here changes the strategies that get inserted. This runs after the
			// relation checks, which still read -1 as no safe strategy.
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategys) {
				if (acmServiceStrategy.getSafeStrategyId() != null
						&& acmServiceStrategy.getSafeStrategyId() == -1) {
					acmServiceStrategy.setSafeStrategyId(null);
				}
			}

			// Becomes true as soon as any strategy's access rule deploys IP addresses; a strategy
			// whose rule lookup returns null leaves the flag unchanged. Example: rules with flags
			// false, none, true give true, and the loop stops at the third strategy.
			boolean serviceIfDeployIpAddress = false;
			for (AcmServiceStrategy acmServiceStrategy : acmServiceTemplate
					.getAcmServiceStrategys()) {
				AccessRule accessRule = this.accessRuleMgr
						.queryAccessRuleById(acmServiceStrategy
								.getAccessRuleId());
				if (accessRule != null) {
					serviceIfDeployIpAddress = accessRule
							.getIfDeployIpAddress();
				}
				if (serviceIfDeployIpAddress) {
					break;
				}
			}

			// The flag is derived from the rules, so any ifDeployIpAddress value set by the caller
			// is overwritten; a template with no strategies gets false.
			acmServiceTemplate.setIfDeployIpAddress(serviceIfDeployIpAddress);
			//设置默认的服务分组ID
			acmServiceTemplate.setServiceGroupId(acmServiceTemplate.getServiceGroupId() == null? ServiceGroup.INIT_UNGROUP_ID:acmServiceTemplate.getServiceGroupId());

			// The insert comes only after every check and normalisation step, so a rejected
			// template leaves nothing written.
			acmServiceDao.insert(acmServiceTemplate);
			// Records the current time through FuncUtil; the add, save, modify, update and delete
			// paths each do this after their write.
			FuncUtil.modifyStrateyUpdateTime(new Date());
			// 记录日志
			this.operationLogMgr
					.insertLog(
							userName,
							ip,
							43,
							OperationLogMgr.OperationResult.SUCCESS,
							stringManager
									.getString("acmServiceTemplate.log.add",
											acmServiceTemplate
													.getServiceTemplateName()),
							null);
		} else {
			// Reached for a null fee strategy id or one that strategyMngMgr does not know and that
			// is not the free flag.
			throw new AcmException(62600);
		}
	}

	@Override
	@Transactional
	@SuppressWarnings("unchecked")
	public void saveAcmServiceTemplate(AcmServiceTemplate acmServiceTemplate,
			String userName, String ip) {
		// Same checks as addAcmServiceTemplate with relation checks on, but through the save path,
		// which writes no operation log entry.
		this.saveAcmServiceTemplate(acmServiceTemplate, userName, ip, true);
	}

	/**
	 * 旧的添加服务接口，如果其他模块需要调用AcmServiceMgr来添加服务，可以调用此接口
	 * 
	 * @param acmServiceTemplate
	 * @param userName
	 * @param ip
	 * @param relationCheck
	 */
	@Transactional
	@SuppressWarnings("unchecked")
	public void saveAcmServiceTemplate(AcmServiceTemplate acmServiceTemplate,
			String userName, String ip, boolean relationCheck) {
		// Follows addAcmServiceTemplate step for step, with the same checks, error codes and
		// normalisation; the only difference is that no operation log entry is written after the
		// insert.
		if (acmServiceTemplate == null) {
			return;
		}

		// 查看服务名称是否已经存在
		AcmServiceTemplate oldAceServiceTemplate = acmServiceDao
				.readByName(acmServiceTemplate.getServiceTemplateName());
		// As in the add path, a name held by any stored template, canceled or not, blocks the
		// insert.
		if (null != oldAceServiceTemplate) {
			throw new AcmException(60101);
		}
		//判断是否存在旁路认证服务
		if(isExistRoamingService(null) && acmServiceTemplate.getIfRoamingService()){
			throw new AcmException(60122);
		}

		// 判断是否存在付费策略
		Long feeStrategyId = acmServiceTemplate.getFeeStrategyId();
		// A null or unknown fee strategy id skips all later steps and reaches the else branch at
		// the end, which throws 62600.
		if (feeStrategyId != null
				&& (StrategyConstants.FREE_USER_FLAG.equals(feeStrategyId) || this.strategyMngMgr
						.isStrategyExist(feeStrategyId))) {
			// 如果是免费策略或者不存在计费策略时，结息出为空
			if (feeStrategyId == null
					|| feeStrategyId.equals(StrategyConstants.FREE_USER_FLAG)) {
				acmServiceTemplate.setAcctCycleStartType(null);
			}

			// When relationCheck is false the reference checks are skipped, but suffix
			// lowercasing, the -1 to null conversion, the derived IP flag and the default service
			// group still apply.
			if (relationCheck) {
				// 判断接入域策略是否存在
				String tempStr = "SELECT ID FROM TBL_ACCESS_AREA_STRATEGY";
				List<Object> accessAreaIdList = acmServiceDao.readBySql(tempStr);
				Map<Long, Long> accessAreaIdMap = new LinkedHashMap<Long, Long>();
				for (int i = 0; i < accessAreaIdList.size(); i++) {
					Object accessAreaIdobj = accessAreaIdList.get(i);
					long accessAreaId;

					// BigDecimal and BigInteger cover the numeric classes the native query may
					// return for the ID column; both reduce to a long key.
					if (accessAreaIdobj.getClass() == BigDecimal.class) {
						accessAreaId = ((BigDecimal) accessAreaIdobj)
								.longValue();
					} else {
						accessAreaId = ((BigInteger) accessAreaIdobj)
								.longValue();
					}

					accessAreaIdMap.put(accessAreaId, accessAreaId);
				}
				Set<AcmServiceStrategy> acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getAccessAreaStrategyId() != -1
							&& accessAreaIdMap.get(acmServiceStrategy
									.getAccessAreaStrategyId()) == null) {
						throw new AcmException(60004);
					}
				}

				// 判断接入ip 地址组是否存在
				tempStr = "SELECT ID FROM TBL_ACCESS_IP_GROUP";
				List<Object> accessIpIdList = acmServiceDao.readBySql(tempStr);
				Map<Long, Long> accessIpIdMap = new LinkedHashMap<Long, Long>();
				for (int i = 0; i < accessIpIdList.size(); i++) {
					Object accessIpIdobj = accessIpIdList.get(i);
					long accessIpId;

					if (accessIpIdobj.getClass() == BigDecimal.class) {
						accessIpId = ((BigDecimal) accessIpIdobj).longValue();
					} else {
						accessIpId = ((BigInteger) accessIpIdobj).longValue();
					}

					accessIpIdMap.put(accessIpId, accessIpId);
				}
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				// IP group and safe strategy ids are only verified for strategies that also name
				// an access area strategy; strategies with area id -1 pass whatever they hold.
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getAccessAreaStrategyId() != -1
							&& acmServiceStrategy.getAccessIpGroupId() != -1) {
						if (accessIpIdMap.get(acmServiceStrategy
								.getAccessIpGroupId()) == null) {
							throw new AcmException(60030);
						}
					}
				}

				// 判断安全策略是否存在
				tempStr = "SELECT STRATEGY_ID FROM TBL_SAFE_STRATEGY";
				List<Object> safeStrategyIdList = acmServiceDao.readBySql(tempStr);
				Map<Long, Long> safeStrategyIdMap = new LinkedHashMap<Long, Long>();
				for (int i = 0; i < safeStrategyIdList.size(); i++) {
					Object accessAreaIdobj = safeStrategyIdList.get(i);
					long accessAreaId;

					if (accessAreaIdobj.getClass() == BigDecimal.class) {
						accessAreaId = ((BigDecimal) accessAreaIdobj)
								.longValue();
					} else {
						accessAreaId = ((BigInteger) accessAreaIdobj)
								.longValue();
					}

					safeStrategyIdMap.put(accessAreaId, accessAreaId);
				}
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getAccessAreaStrategyId() != -1
							&& acmServiceStrategy.getSafeStrategyId() != -1) {
						if (safeStrategyIdMap.get(acmServiceStrategy
								.getSafeStrategyId()) == null) {
							throw new AcmException(60120);
						}
					}
				}

				// 判断外部安全策略是否存在
				tempStr = "SELECT ID FROM TBL_EAD_INET_TO_OUTER_CONFIG";
				List<Object> inOutIdList = acmServiceDao.readBySql(tempStr);
				Map<Long, Long> inOutIdMap = new LinkedHashMap<Long, Long>();
				for (int i = 0; i < inOutIdList.size(); i++) {
					Object inOutIdobj = inOutIdList.get(i);
					long inOutId;

					if (inOutIdobj.getClass() == BigDecimal.class) {
						inOutId = ((BigDecimal) inOutIdobj).longValue();
					} else {
						inOutId = ((BigInteger) inOutIdobj).longValue();
					}

					inOutIdMap.put(inOutId, inOutId);
				}
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				// Outer policy ids are verified for every strategy; -1 means none and skips the
				// map lookup.
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getInOuterPolicyId() != -1) {
						if (inOutIdMap.get(acmServiceStrategy
								.getInOuterPolicyId()) == null) {
							throw new AcmException(60129);
						}
					}
				}

				// 判断属性部署策略是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getAttrDeployStrategyId() != -1
							&& !this.attrDeployStrategyMgr.isExists("id",
									acmServiceStrategy.getAttrDeployStrategyId())) {
						throw new AcmException(
								60121,
								stringManager
										.getString("errorCode.60121"));
					}
				}
				// 判断ssid组是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getSsidGroupId() != -1
							&& !this.ssidGroupMgr.isExists("id",
									acmServiceStrategy.getSsidGroupId())) {
						throw new AcmException(
								60123,
								stringManager
										.getString("errorCode.60123"));
					}
				}

				// 判断ap组是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getAPGroupId() != -1
							&& !this.apGroupMgr.isExists("id",
									acmServiceStrategy.getAPGroupId())) {
						throw new AcmException(
								50646,
								stringManager
										.getString("errorCode.50646"));
					}
				}

				// 判断mac组是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getMacGroupId() != -1
							&& !this.macGroupMgr.isExists("id",
									acmServiceStrategy.getMacGroupId())) {
						throw new AcmException(
								60124,
								stringManager
										.getString("errorCode.60124"));
					}
				}

				// 判断终端厂商是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getVerdorGroupId() != -1
							&& !this.vendorGroupMgr.isExists("id",
									acmServiceStrategy.getVerdorGroupId())) {
						throw new AcmException(
								60127,
								stringManager
										.getString("errorCode.60127"));
					}
				}

				// 判断终端 操作系统是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getOsGroupId() != -1
							&& !this.osGroupMgr.isExists("id",
									acmServiceStrategy.getOsGroupId())) {
						throw new AcmException(
								60128,
								stringManager
										.getString("errorCode.60128"));
					}
				}

				// 判断终端 类型是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getTypeGroupId() != -1
							&& !this.typeGroupMgr.isExists("id",
									acmServiceStrategy.getTypeGroupId())) {
						throw new AcmException(
								60125,
								stringManager
										.getString("errorCode.60125"));
					}
				}

				// 判断接入时间策略是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getAccessStrategyId() != -1
							&& !this.accessTimeMgr.isExists(
									acmServiceStrategy.getAccessStrategyId(),
									1)) {
						throw new AcmException(
								60131,
								stringManager
										.getString("errorCode.60131"));
					}
				}

				// 判断接入规则策略是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getAccessRuleId() != -1
							&& !this.accessRuleMgr.isExists("id",
									acmServiceStrategy.getAccessRuleId())) {
						throw new AcmException(
								60126,
								stringManager
										.getString("errorCode.60126"));
					}
				}

				// 判断byod重定向页面是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					// Compared by longValue, so a Long equal in value to DEFAULT_BYOD_PAGE matches
					// even when it is a different object.
					if (acmServiceStrategy.getCustomId().longValue() != AcmServiceStrategy.DEFAULT_BYOD_PAGE.longValue()
							&& null == this.customPageByodMgr
									.queryById(acmServiceStrategy.getCustomId())) {
						throw new AcmException(
								601290,
								stringManager
										.getString("errorCode.601290"));
					}
				}

				// 判断掌上营业厅活动是否存在
				acmServiceStrategySet = acmServiceTemplate
						.getAcmServiceStrategys();
				for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
					if (acmServiceStrategy.getMobileOfficeId() != null
							&& acmServiceStrategy.getMobileOfficeId() != -1) {
						// A null from the reflective lookup, whether the activity is unknown or
						// the bean is unreachable, rejects the strategy with 60140.
						if (null == queryMobileOfficeStrategyById(acmServiceStrategy
								.getMobileOfficeId())) {
							throw new AcmException(
									60140,
									stringManager
											.getString("errorCode.60140"));
						}
					}
				}
			}

			// 判断服务后缀
			if (acmServiceTemplate.getServiceSuffix() != null
					&& !"".equals(acmServiceTemplate.getServiceSuffix())) {
				// 域名后缀不区分大小写
				acmServiceTemplate.setServiceSuffix(acmServiceTemplate
						.getServiceSuffix().toLowerCase());
			}

			// 将安全策略id为-1改为null
			List<AcmServiceStrategy> acmServiceStrategys = new ArrayList<AcmServiceStrategy>(
					acmServiceTemplate.getAcmServiceStrategys());
			// Runs after the checks above have read the -1 form; the strategies in the template's
			// set get null instead, because the copy holds the same objects.
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategys) {
				if (acmServiceStrategy.getSafeStrategyId() != null
						&& acmServiceStrategy.getSafeStrategyId() == -1) {
					acmServiceStrategy.setSafeStrategyId(null);
				}
			}

			// The template's IP deployment flag is true when at least one strategy's access rule
			// has it set, and false otherwise, including for a template with no strategies.
			boolean serviceIfDeployIpAddress = false;
			for (AcmServiceStrategy acmServiceStrategy : acmServiceTemplate
					.getAcmServiceStrategys()) {
				AccessRule accessRule = this.accessRuleMgr
						.queryAccessRuleById(acmServiceStrategy
								.getAccessRuleId());
				if (accessRule != null) {
					serviceIfDeployIpAddress = accessRule
							.getIfDeployIpAddress();
				}
				if (serviceIfDeployIpAddress) {
					break;
				}
			}

			acmServiceTemplate.setIfDeployIpAddress(serviceIfDeployIpAddress);
			//设置默认的服务分组ID
			acmServiceTemplate.setServiceGroupId(acmServiceTemplate.getServiceGroupId() == null? ServiceGroup.INIT_UNGROUP_ID:acmServiceTemplate.getServiceGroupId());

			// Written only after all checks have passed; unlike addAcmServiceTemplate nothing
			// follows but the update time stamp.
			acmServiceDao.insert(acmServiceTemplate);
			FuncUtil.modifyStrateyUpdateTime(new Date());
			// 没有回调处理
		} else {
			throw new AcmException(62600);
		}
	}

	@Override
	@Transactional
	public void modifyAcmServiceTemplate(
			AcmServiceTemplate acmServiceTemplateForm, String username,
			String remoteAddr) {
		// Delegates with relation checks on; the four-argument form writes the operation log
		// entry.
		modifyAcmServiceTemplate(acmServiceTemplateForm, username, remoteAddr,
				true);
	}

	/**
	 * @param acmServiceTemplateForm
	 * @param username
	 * @param remoteAddr
	 * @param relationCheck
	 *            true--需要关联性检测(设置服务的安全策略、接入时间、接入区等对应的数据库中有没有)，
	 *            false-不需要关联性检测，主要用来批量设置的时候使用
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void modifyAcmServiceTemplate(
			AcmServiceTemplate acmServiceTemplateForm, String username,
			String remoteAddr, boolean relationCheck) {

		// The root-node parameter is read before the null check, so a missing EAD_IS_ROOT_NODE
		// parameter, or a value Integer.valueOf cannot parse, fails the call even for a null form.
		// Its value only selects error codes: for three failures a value of 1 gives the specific
		// code and any other value gives 60119.
		Parameter ifRootNodeParam = parameterMgr
				.queryParameterByName("EAD_IS_ROOT_NODE");
		Integer ifRootNode = Integer.valueOf(ifRootNodeParam.getValue());
		if (acmServiceTemplateForm == null) {
			return;
		}

		AcmServiceTemplate oldAcmServiceTemplate = acmServiceDao
				.readById(acmServiceTemplateForm.getServiceTemplateId());
		// The template must already exist by id; on a node whose parameter is not 1 the generic
		// 60119 replaces 60102.
		if (null == oldAcmServiceTemplate) {
			if (ifRootNode == 1) {
				throw new AcmException(60102);
			} else {
				throw new AcmException(60119);
			}
		}

		// 查看服务名称是否已经存在
		AcmServiceTemplate sameNameAceServiceTemplate = acmServiceDao
				.readByName(acmServiceTemplateForm.getServiceTemplateName());
		// Another template already using the name blocks the rename; finding this same template
		// under its own name is allowed.
		if (null != sameNameAceServiceTemplate
				&& (sameNameAceServiceTemplate.getServiceTemplateId().longValue() != acmServiceTemplateForm
						.getServiceTemplateId().longValue())) {
			throw new AcmException(60101);
		}
		//同名服务的计费策略不一致时也视为重名
		if (null != sameNameAceServiceTemplate
				&& (sameNameAceServiceTemplate.getFeeStrategyId().longValue() != acmServiceTemplateForm
						.getFeeStrategyId().longValue())) {
			// Only reachable when the row found by name is the template being edited, since a
			// different id was rejected above. So keeping the name while changing the fee strategy
			// is refused: template 12 named A with fee strategy 3 cannot be saved as A with fee
			// strategy 4. Both fee ids go through longValue, so neither may be null.
			throw new AcmException(60101);
		}
		//判断是否存在旁路认证服务
		if(isExistRoamingService(acmServiceTemplateForm.getServiceTemplateId()) 
				&& acmServiceTemplateForm.getIfRoamingService()){
			// The template's own id is excluded from the count, so a roaming template can be
			// edited and stay roaming; any other roaming template blocks it.
			throw new AcmException(60122);
		}
		
		// Unlike the add path there is no fee strategy check before this point, and this method
		// neither lowercases the service suffix nor defaults the service group.
		if (relationCheck) {
			// 判断接入域策略是否存在
			String tempStr = "SELECT ID FROM TBL_ACCESS_AREA_STRATEGY";
			// Loads all access area strategy ids once so each strategy is checked against memory
			// rather than by its own query.
			List<Object> accessAreaIdList = acmServiceDao.readBySql(tempStr);
			Map<Long, Long> accessAreaIdMap = new LinkedHashMap<Long, Long>();
			for (int i = 0; i < accessAreaIdList.size(); i++) {
				Object accessAreaIdobj = accessAreaIdList.get(i);
				long accessAreaId;

				if (accessAreaIdobj.getClass() == BigDecimal.class) {
					accessAreaId = ((BigDecimal) accessAreaIdobj).longValue();
				} else {
					accessAreaId = ((BigInteger) accessAreaIdobj).longValue();
				}

				accessAreaIdMap.put(accessAreaId, accessAreaId);
			}
			Set<AcmServiceStrategy> acmServiceStrategySet = acmServiceTemplateForm
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getAccessAreaStrategyId() != -1
						&& accessAreaIdMap.get(acmServiceStrategy
								.getAccessAreaStrategyId()) == null) {
					throw new AcmException(60004);
				}
			}

			// 判断接入ip 地址组是否存在
			tempStr = "SELECT ID FROM TBL_ACCESS_IP_GROUP";
			List<Object> accessIpIdList = acmServiceDao.readBySql(tempStr);
			Map<Long, Long> accessIpIdMap = new LinkedHashMap<Long, Long>();
			for (int i = 0; i < accessIpIdList.size(); i++) {
				Object accessIpIdobj = accessIpIdList.get(i);
				long accessIpId;

				if (accessIpIdobj.getClass() == BigDecimal.class) {
					accessIpId = ((BigDecimal) accessIpIdobj).longValue();
				} else {
					accessIpId = ((BigInteger) accessIpIdobj).longValue();
				}

				accessIpIdMap.put(accessIpId, accessIpId);
			}
			acmServiceStrategySet = acmServiceTemplateForm
					.getAcmServiceStrategys();
			// As on add, IP group ids are only verified when the strategy names an access area
			// strategy.
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getAccessAreaStrategyId() != -1
						&& acmServiceStrategy.getAccessIpGroupId() != -1) {
					if (accessIpIdMap.get(acmServiceStrategy
							.getAccessIpGroupId()) == null) {
						throw new AcmException(60030);
					}
				}
			}

			// 判断安全策略是否存在
			tempStr = "SELECT STRATEGY_ID FROM TBL_SAFE_STRATEGY";
			List<Object> safeStrategyIdList = acmServiceDao.readBySql(tempStr);
			Map<Long, Long> safeStrategyIdMap = new LinkedHashMap<Long, Long>();
			for (int i = 0; i < safeStrategyIdList.size(); i++) {
				Object accessAreaIdobj = safeStrategyIdList.get(i);
				long accessAreaId;

				if (accessAreaIdobj.getClass() == BigDecimal.class) {
					accessAreaId = ((BigDecimal) accessAreaIdobj).longValue();
				} else {
					accessAreaId = ((BigInteger) accessAreaIdobj).longValue();
				}

				safeStrategyIdMap.put(accessAreaId, accessAreaId);
			}
			acmServiceStrategySet = acmServiceTemplateForm
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getAccessAreaStrategyId() != -1
						&& acmServiceStrategy.getSafeStrategyId() != -1) {
					if (safeStrategyIdMap.get(acmServiceStrategy
							.getSafeStrategyId()) == null) {
						// On a node whose EAD_IS_ROOT_NODE value is not 1 the specific code is
						// replaced by 60119; the add and save paths have no such split.
						if (ifRootNode == 1) {
							throw new AcmException(60120);
						} else {
							throw new AcmException(60119);
						}
					}
				}
			}

			// 判断外部安全策略是否存在
			tempStr = "SELECT ID FROM TBL_EAD_INET_TO_OUTER_CONFIG";
			List<Object> inOutIdList = acmServiceDao.readBySql(tempStr);
			Map<Long, Long> inOutIdMap = new LinkedHashMap<Long, Long>();
			for (int i = 0; i < inOutIdList.size(); i++) {
				Object inOutIdobj = inOutIdList.get(i);
				long inOutId;

				if (inOutIdobj.getClass() == BigDecimal.class) {
					inOutId = ((BigDecimal) inOutIdobj).longValue();
				} else {
					inOutId = ((BigInteger) inOutIdobj).longValue();
				}

				inOutIdMap.put(inOutId, inOutId);
			}
			acmServiceStrategySet = acmServiceTemplateForm
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getInOuterPolicyId() != -1) {
					if (inOutIdMap.get(acmServiceStrategy
							.getInOuterPolicyId()) == null) {
						// The same root-node split as for the safe strategy applies to outer
						// policies.
						if (ifRootNode == 1) {
							throw new AcmException(60129);
						} else {
							throw new AcmException(60119);
						}
					}
				}
			}

			// 判断属性部署策略是否存在
			acmServiceStrategySet = acmServiceTemplateForm
					.getAcmServiceStrategys();
			// The manager-based checks below match the add path and use the same error codes
			// whatever the node type.
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getAttrDeployStrategyId() != -1
						&& !this.attrDeployStrategyMgr.isExists("id",
								acmServiceStrategy.getAttrDeployStrategyId())) {
					throw new AcmException(
							60121,
							stringManager
									.getString("errorCode.60121"));
				}
			}
			// 判断ssid组是否存在
			acmServiceStrategySet = acmServiceTemplateForm
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getSsidGroupId() != -1
						&& !this.ssidGroupMgr.isExists("id",
								acmServiceStrategy.getSsidGroupId())) {
					throw new AcmException(
							60123,
							stringManager
									.getString("errorCode.60123"));
				}
			}

			// 判断ap组是否存在
			acmServiceStrategySet = acmServiceTemplateForm
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getAPGroupId() != -1
						&& !this.apGroupMgr.isExists("id",
								acmServiceStrategy.getAPGroupId())) {
					throw new AcmException(
							50646,
							stringManager
									.getString("errorCode.50646"));
				}
			}

			// 判断mac组是否存在
			acmServiceStrategySet = acmServiceTemplateForm
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getMacGroupId() != -1
						&& !this.macGroupMgr.isExists("id",
								acmServiceStrategy.getMacGroupId())) {
					throw new AcmException(
							60124,
							stringManager
									.getString("errorCode.60124"));
				}
			}

			// 判断终端供应商组是否存在
			acmServiceStrategySet = acmServiceTemplateForm
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getVerdorGroupId() != -1
						&& !this.vendorGroupMgr.isExists("id",
								acmServiceStrategy.getVerdorGroupId())) {
					throw new AcmException(
							60127,
							stringManager
									.getString("errorCode.60127"));
				}
			}

			// 判断终端操作系统是否存在
			acmServiceStrategySet = acmServiceTemplateForm
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getOsGroupId() != -1
						&& !this.osGroupMgr.isExists("id",
								acmServiceStrategy.getOsGroupId())) {
					throw new AcmException(
							60128,
							stringManager
									.getString("errorCode.60128"));
				}
			}

			// 判断终端类型是否存在
			acmServiceStrategySet = acmServiceTemplateForm
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getTypeGroupId() != -1
						&& !this.typeGroupMgr.isExists("id",
								acmServiceStrategy.getTypeGroupId())) {
					throw new AcmException(
							60125,
							stringManager
									.getString("errorCode.60125"));
				}
			}

			// 判断接入时间策略是否存在
			acmServiceStrategySet = acmServiceTemplateForm
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getAccessStrategyId() != -1
						&& !this.accessTimeMgr.isExists(
								acmServiceStrategy.getAccessStrategyId(),
								1)) {

					throw new AcmException(
							60131,
							stringManager
									.getString("errorCode.60131"));

				}
			}

			// 判断接入规则策略是否存在
			acmServiceStrategySet = acmServiceTemplateForm
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getAccessRuleId() != -1
						&& !this.accessRuleMgr.isExists("id",
								acmServiceStrategy.getAccessRuleId())) {
					throw new AcmException(
							60126,
							stringManager
									.getString("errorCode.60126"));
				}
			}

			// 判断byod重定向页面是否存在
			acmServiceStrategySet = acmServiceTemplateForm
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				// Compared as primitive longs; a strategy on DEFAULT_BYOD_PAGE needs no page
				// lookup.
				if (acmServiceStrategy.getCustomId().longValue() != AcmServiceStrategy.DEFAULT_BYOD_PAGE.longValue()
						&& null == this.customPageByodMgr
								.queryById(acmServiceStrategy.getCustomId())) {
					throw new AcmException(
							601290,
							stringManager
									.getString("errorCode.601290"));
				}
			}

			// 判断掌上营业厅活动是否存在
			acmServiceStrategySet = acmServiceTemplateForm
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getMobileOfficeId() != null
						&& acmServiceStrategy.getMobileOfficeId() != -1) {
					if (null == queryMobileOfficeStrategyById(acmServiceStrategy
							.getMobileOfficeId())) {
						throw new AcmException(
								60140,
								stringManager
										.getString("errorCode.60140"));
					}
				}
			}
		}

		// 将安全策略id为-1改为null
		List<AcmServiceStrategy> acmServiceStrategys = new ArrayList<AcmServiceStrategy>(
				acmServiceTemplateForm.getAcmServiceStrategys());
		// Converted after the checks, which treat -1 as no safe strategy; the strategies are the
		// same objects as in the form's set, so the update writes null.
		for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategys) {
			if (acmServiceStrategy.getSafeStrategyId() != null
					&& acmServiceStrategy.getSafeStrategyId() == -1) {
				acmServiceStrategy.setSafeStrategyId(null);
			}
		}

		// Recomputed from the current rules on every edit, so the template's flag follows changes
		// to its strategies' access rules the next time it is saved.
		boolean serviceIfDeployIpAddress = false;
		for (AcmServiceStrategy acmServiceStrategy : acmServiceTemplateForm
				.getAcmServiceStrategys()) {
			AccessRule accessRule = this.accessRuleMgr
					.queryAccessRuleById(acmServiceStrategy.getAccessRuleId());
			if (accessRule != null) {
				serviceIfDeployIpAddress = accessRule.getIfDeployIpAddress();
			}
			if (serviceIfDeployIpAddress) {
				break;
			}
		}
		// 是否部署IP地址
		acmServiceTemplateForm
				.setIfDeployIpAddress(serviceIfDeployIpAddress);
		// The form object itself is written; the template read by id above serves only as the
		// existence check and, below, as the source of the id.
		acmServiceDao.update(acmServiceTemplateForm);
		//当修改服务或修改策略时，如果当前服务下有终端，且该终端所属的策略关闭绑定mac快速上线功能，
		//且存在绑定关系时，则该绑定的mac地址解绑，而且作通知
		if(acmServiceTemplateForm.getIfPortalFastAuth()==false){
			// Runs after the update whenever the form has portal fast authentication off, whether
			// or not it was on before; getIfPortalFastAuth is unboxed and must not be null. The
			// old template's id is the form's, since it was read by that id.
			macBoundDao.deleteMacBoundByServiceTemplateId(oldAcmServiceTemplate.getServiceTemplateId());
		}
		//如果当前服务被禁用，则删除接入域绑定服务信息
		if(acmServiceTemplateForm.getStatus().equals(AcmServiceTemplate.STATUS_CANNOT_APPLY)){
			String delServiceDEployBySql = "DELETE FROM TBL_EAD_SERVICE_DEPLOY" +
									" WHERE SERVICE_TEMPLATE_ID=? ";
			// A template saved with STATUS_CANNOT_APPLY loses every TBL_EAD_SERVICE_DEPLOY row
			// that names it, which also lifts the deploy block in deleteAcmServiceTemplate;
			// getStatus must not be null for this test.
			acmServiceDao.updateBySql(delServiceDEployBySql, acmServiceTemplateForm.getServiceTemplateId());
			}
		// 没有回调处理
		FuncUtil.modifyStrateyUpdateTime(new Date());

		// 记录日志
		this.operationLogMgr.insertLog(username, remoteAddr,
				43,
				OperationLogMgr.OperationResult.SUCCESS, stringManager
						.getString("acmServiceTemplate.log.modify",
								acmServiceTemplateForm.getServiceTemplateName()),
				null);

	}

	@Override
	@Transactional
	public void updateAcmServiceTemplate(AcmServiceTemplate acmServiceTemplate,
			String userName, String ip) {
		// Relation checks on; neither form of update writes an operation log entry.
		this.updateAcmServiceTemplate(acmServiceTemplate, userName, ip, true);
	}

	/**
	 * 根据关联信息更新服务模板
	 * 
	 * @param acmServiceTemplate
	 * @param userName
	 * @param ip
	 * @param relationCheck
	 */
	@SuppressWarnings("unchecked")
	public void updateAcmServiceTemplate(AcmServiceTemplate acmServiceTemplate,
			String userName, String ip, boolean relationCheck) {

		// Repeats modifyAcmServiceTemplate's steps in the same order, minus the operation log; as
		// there, the root-node parameter is read before the null check and only selects between
		// specific error codes and 60119.
		Parameter ifRootNodeParam = parameterMgr
				.queryParameterByName("EAD_IS_ROOT_NODE");
		Integer ifRootNode = Integer.valueOf(ifRootNodeParam.getValue());
		if (acmServiceTemplate == null) {
			return;
		}

		AcmServiceTemplate oldAcmServiceTemplate = acmServiceDao
				.readById(acmServiceTemplate.getServiceTemplateId());
		// A missing template is 60102 on a root node and 60119 elsewhere.
		if (null == oldAcmServiceTemplate) {
			if (ifRootNode == 1) {
				throw new AcmException(60102);
			} else {
				throw new AcmException(60119);
			}
		}

		// 查看服务名称是否已经存在
		AcmServiceTemplate sameNameAceServiceTemplate = acmServiceDao
				.readByName(acmServiceTemplate.getServiceTemplateName());
		if (null != sameNameAceServiceTemplate
				&& (sameNameAceServiceTemplate.getServiceTemplateId().longValue() != acmServiceTemplate
						.getServiceTemplateId().longValue())) {
			// Rejected when the name belongs to a different template id.
			throw new AcmException(60101);
		}
		//同名服务的计费策略不一致时也视为重名
		if (null != sameNameAceServiceTemplate
				&& (sameNameAceServiceTemplate.getFeeStrategyId().longValue() != acmServiceTemplate
						.getFeeStrategyId().longValue())) {
			// Fires only for this template under an unchanged name with a different fee strategy
			// id.
			throw new AcmException(60101);
		}
		//判断是否存在旁路认证服务
		if(isExistRoamingService(acmServiceTemplate.getServiceTemplateId()) 
				&& acmServiceTemplate.getIfRoamingService()){
			// Excludes this template's own id from the roaming count, so only another roaming
			// template blocks it.
			throw new AcmException(60122);
		}

		if (relationCheck) {
			// 判断接入域策略是否存在
			String tempStr = "SELECT ID FROM TBL_ACCESS_AREA_STRATEGY";
			List<Object> accessAreaIdList = acmServiceDao.readBySql(tempStr);
			Map<Long, Long> accessAreaIdMap = new LinkedHashMap<Long, Long>();
			for (int i = 0; i < accessAreaIdList.size(); i++) {
				Object accessAreaIdobj = accessAreaIdList.get(i);
				long accessAreaId;

				// Either numeric class may come back from the native query; both convert with
				// longValue.
				if (accessAreaIdobj.getClass() == BigDecimal.class) {
					accessAreaId = ((BigDecimal) accessAreaIdobj).longValue();
				} else {
					accessAreaId = ((BigInteger) accessAreaIdobj).longValue();
				}

				accessAreaIdMap.put(accessAreaId, accessAreaId);
			}
			Set<AcmServiceStrategy> acmServiceStrategySet = acmServiceTemplate
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getAccessAreaStrategyId() != -1
						&& accessAreaIdMap.get(acmServiceStrategy
								.getAccessAreaStrategyId()) == null) {
					throw new AcmException(60004);
				}
			}

			// 判断接入ip 地址组是否存在
			tempStr = "SELECT ID FROM TBL_ACCESS_IP_GROUP";
			List<Object> accessIpIdList = acmServiceDao.readBySql(tempStr);
			Map<Long, Long> accessIpIdMap = new LinkedHashMap<Long, Long>();
			for (int i = 0; i < accessIpIdList.size(); i++) {
				Object accessIpIdobj = accessIpIdList.get(i);
				long accessIpId;

				if (accessIpIdobj.getClass() == BigDecimal.class) {
					accessIpId = ((BigDecimal) accessIpIdobj).longValue();
				} else {
					accessIpId = ((BigInteger) accessIpIdobj).longValue();
				}

				accessIpIdMap.put(accessIpId, accessIpId);
			}
			acmServiceStrategySet = acmServiceTemplate
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getAccessAreaStrategyId() != -1
						&& acmServiceStrategy.getAccessIpGroupId() != -1) {
					if (accessIpIdMap.get(acmServiceStrategy
							.getAccessIpGroupId()) == null) {
						throw new AcmException(60030);
					}
				}
			}

			// 判断安全策略是否存在
			tempStr = "SELECT STRATEGY_ID FROM TBL_SAFE_STRATEGY";
			List<Object> safeStrategyIdList = acmServiceDao.readBySql(tempStr);
			Map<Long, Long> safeStrategyIdMap = new LinkedHashMap<Long, Long>();
			for (int i = 0; i < safeStrategyIdList.size(); i++) {
				Object accessAreaIdobj = safeStrategyIdList.get(i);
				long accessAreaId;

				if (accessAreaIdobj.getClass() == BigDecimal.class) {
					accessAreaId = ((BigDecimal) accessAreaIdobj).longValue();
				} else {
					accessAreaId = ((BigInteger) accessAreaIdobj).longValue();
				}

				safeStrategyIdMap.put(accessAreaId, accessAreaId);
			}
			acmServiceStrategySet = acmServiceTemplate
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getAccessAreaStrategyId() != -1
						&& acmServiceStrategy.getSafeStrategyId() != -1) {
					if (safeStrategyIdMap.get(acmServiceStrategy
							.getSafeStrategyId()) == null) {
						// Missing safe strategy: 60120 on a root node, 60119 otherwise.
						if (ifRootNode == 1) {
							throw new AcmException(60120);
						} else {
							throw new AcmException(60119);
						}
					}
				}
			}

			// 判断外部安全策略是否存在
			tempStr = "SELECT ID FROM TBL_EAD_INET_TO_OUTER_CONFIG";
			List<Object> inOutIdList = acmServiceDao.readBySql(tempStr);
			Map<Long, Long> inOutIdMap = new LinkedHashMap<Long, Long>();
			for (int i = 0; i < inOutIdList.size(); i++) {
				Object inOutIdobj = inOutIdList.get(i);
				long inOutId;

				if (inOutIdobj.getClass() == BigDecimal.class) {
					inOutId = ((BigDecimal) inOutIdobj).longValue();
				} else {
					inOutId = ((BigInteger) inOutIdobj).longValue();
				}

				inOutIdMap.put(inOutId, inOutId);
			}
			acmServiceStrategySet = acmServiceTemplate
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getInOuterPolicyId() != -1) {
					if (inOutIdMap.get(acmServiceStrategy
							.getInOuterPolicyId()) == null) {
						// Missing outer policy: 60129 on a root node, 60119 otherwise.
						if (ifRootNode == 1) {
							throw new AcmException(60129);
						} else {
							throw new AcmException(60119);
						}
					}
				}
			}

			// 判断属性部署策略是否存在
			acmServiceStrategySet = acmServiceTemplate
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getAttrDeployStrategyId() != -1
						&& !this.attrDeployStrategyMgr.isExists("id",
								acmServiceStrategy.getAttrDeployStrategyId())) {
					throw new AcmException(
							60121,
							stringManager
									.getString("errorCode.60121"));
				}
			}
			// 判断ssid组是否存在
			acmServiceStrategySet = acmServiceTemplate
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getSsidGroupId() != -1
						&& !this.ssidGroupMgr.isExists("id",
								acmServiceStrategy.getSsidGroupId())) {
					throw new AcmException(
							60123,
							stringManager
									.getString("errorCode.60123"));
				}
			}

			// 判断ap组是否存在
			acmServiceStrategySet = acmServiceTemplate
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getAPGroupId() != -1
						&& !this.apGroupMgr.isExists("id",
								acmServiceStrategy.getAPGroupId())) {
					throw new AcmException(
							50646,
							stringManager
									.getString("errorCode.50646"));
				}
			}

			// 判断mac组是否存在
			acmServiceStrategySet = acmServiceTemplate
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getMacGroupId() != -1
						&& !this.macGroupMgr.isExists("id",
								acmServiceStrategy.getMacGroupId())) {
					throw new AcmException(
							60124,
							stringManager
									.getString("errorCode.60124"));
				}
			}

			// 判断终端厂商是否存在
			acmServiceStrategySet = acmServiceTemplate
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getVerdorGroupId() != -1
						&& !this.vendorGroupMgr.isExists("id",
								acmServiceStrategy.getVerdorGroupId())) {
					throw new AcmException(
							60127,
							stringManager
									.getString("errorCode.60127"));
				}
			}

			// 判断终端 操作系统是否存在
			acmServiceStrategySet = acmServiceTemplate
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getOsGroupId() != -1
						&& !this.osGroupMgr.isExists("id",
								acmServiceStrategy.getOsGroupId())) {
					throw new AcmException(
							60128,
							stringManager
									.getString("errorCode.60128"));
				}
			}

			// 判断终端 类型是否存在
			acmServiceStrategySet = acmServiceTemplate
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getTypeGroupId() != -1
						&& !this.typeGroupMgr.isExists("id",
								acmServiceStrategy.getTypeGroupId())) {
					throw new AcmException(
							60125,
							stringManager
									.getString("errorCode.60125"));
				}
			}

			// 判断接入时间策略是否存在
			acmServiceStrategySet = acmServiceTemplate
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getAccessStrategyId() != -1
						&& !this.accessTimeMgr.isExists(
								acmServiceStrategy.getAccessStrategyId(),
								1)) {
					throw new AcmException(
							60131,
							stringManager
									.getString("errorCode.60131"));
				}
			}

			// 判断接入规则策略是否存在
			acmServiceStrategySet = acmServiceTemplate
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getAccessRuleId() != -1
						&& !this.accessRuleMgr.isExists("id",
								acmServiceStrategy.getAccessRuleId())) {
					throw new AcmException(
							60126,
							stringManager
									.getString("errorCode.60126"));
				}
			}

			// 判断byod重定向页面是否存在
			acmServiceStrategySet = acmServiceTemplate
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getCustomId().longValue() != AcmServiceStrategy.DEFAULT_BYOD_PAGE.longValue()
						&& null == this.customPageByodMgr
								.queryById(acmServiceStrategy.getCustomId())) {
					throw new AcmException(
							601290,
							stringManager
									.getString("errorCode.601290"));
				}
			}

			// 判断掌上营业厅活动是否存在
			acmServiceStrategySet = acmServiceTemplate
					.getAcmServiceStrategys();
			for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategySet) {
				if (acmServiceStrategy.getMobileOfficeId() != null
						&& acmServiceStrategy.getMobileOfficeId() != -1) {
					if (null == queryMobileOfficeStrategyById(acmServiceStrategy
							.getMobileOfficeId())) {
						throw new AcmException(
								60140,
								stringManager
										.getString("errorCode.60140"));
					}
				}
			}
		}

		// 将安全策略id为-1改为null
		List<AcmServiceStrategy> acmServiceStrategys = new ArrayList<AcmServiceStrategy>(
				acmServiceTemplate.getAcmServiceStrategys());
		// Same conversion as in modify, after the checks have consumed the -1 form.
		for (AcmServiceStrategy acmServiceStrategy : acmServiceStrategys) {
			if (acmServiceStrategy.getSafeStrategyId() != null
					&& acmServiceStrategy.getSafeStrategyId() == -1) {
				acmServiceStrategy.setSafeStrategyId(null);
			}
		}

		// Derived flag, overwriting whatever the caller set on the template.
		boolean serviceIfDeployIpAddress = false;
		for (AcmServiceStrategy acmServiceStrategy : acmServiceTemplate
				.getAcmServiceStrategys()) {
			AccessRule accessRule = this.accessRuleMgr
					.queryAccessRuleById(acmServiceStrategy.getAccessRuleId());
			if (accessRule != null) {
				serviceIfDeployIpAddress = accessRule.getIfDeployIpAddress();
			}
			if (serviceIfDeployIpAddress) {
				break;
			}
		}
		// 是否部署IP地址
		acmServiceTemplate
				.setIfDeployIpAddress(serviceIfDeployIpAddress);
		// The caller's object is written as given, after the steps above changed its strategies
		// and IP flag.
		acmServiceDao.update(acmServiceTemplate);
		//当修改服务或修改策略时，如果当前服务下有终端，且该终端所属的策略关闭绑定mac快速上线功能，
		//且存在绑定关系时，则该绑定的mac地址解绑，而且作通知
		if(acmServiceTemplate.getIfPortalFastAuth()==false){
			// Bindings are removed whenever fast authentication is off at save time, as in modify.
			macBoundDao.deleteMacBoundByServiceTemplateId(oldAcmServiceTemplate.getServiceTemplateId());
		}
		//如果当前服务被禁用，则删除接入域绑定服务信息
		if(acmServiceTemplate.getStatus().equals(AcmServiceTemplate.STATUS_CANNOT_APPLY)){
			String delServiceDEployBySql = "DELETE FROM TBL_EAD_SERVICE_DEPLOY" +
									" WHERE SERVICE_TEMPLATE_ID=? ";
			// Deploy rows are removed when the saved status is STATUS_CANNOT_APPLY.
			acmServiceDao.updateBySql(delServiceDEployBySql, acmServiceTemplate.getServiceTemplateId());
			}
		FuncUtil.modifyStrateyUpdateTime(new Date());
		// 没有回调处理
	}

	@Override
	@Transactional
	public void deleteAcmServiceTemplate(
			AcmServiceTemplate acmServiceTemplateForm, String username,
			String remoteAddr) {

		// Null is ignored. Otherwise seven usage queries run in order and the first that finds a
		// row throws, before anything is changed.
		if (acmServiceTemplateForm == null) {
			return;
		}

		// 删除服务删除服务前使用服务模板的用户帐号必须先删除
		String hql = "SELECT SERVICE_TEMPLATE_ID FROM TBL_ACM_USER A,TBL_ACM_SERVICE B "
				+ "WHERE A.USER_ID = B.USER_ID AND SERVICE_TEMPLATE_ID=? AND B.STATUS=1 AND A.STATUS IN (1,3,4,7,8)";
		// Blocks while a user service row on this template has status 1 and its user has a status
		// among 1, 3, 4, 7 and 8.
		List<Object> accessAreaIdList = acmServiceDao.readBySql(hql,
				acmServiceTemplateForm.getServiceTemplateId());
		if (null != accessAreaIdList && accessAreaIdList.size() > 0) {
			throw new AcmException(60103);
		}

		hql = "SELECT SERVICE_TEMPLATE_ID FROM TBL_ACM_SERVICE_PRE WHERE SERVICE_TEMPLATE_ID=?";
		// Any TBL_ACM_SERVICE_PRE row on this template blocks with 61108.
		accessAreaIdList = acmServiceDao.readBySql(hql, acmServiceTemplateForm.getServiceTemplateId());
		if (null != accessAreaIdList && accessAreaIdList.size() > 0) {
			throw new AcmException(61108);
		}
		//删除服务删除服务前被用户组上的副套餐使用的服务模板不能删除
		hql="SELECT ID FROM TBL_USERTYPE_SERVICE_SUB WHERE SERVICE_TEMPLATE_ID=?";
		// User-type sub-service rows block with the same code as active user services.
		accessAreaIdList = acmServiceDao.readBySql(hql, acmServiceTemplateForm.getServiceTemplateId());
		if (null != accessAreaIdList && accessAreaIdList.size() > 0) {
			throw new AcmException(60103);
		}
		//删除服务的信息，如果被LDAP关联了服务的XML信息，删除需要提示用户
		hql="SELECT SERVICE_TEMPLATE_ID FROM TBL_LDAP_CONFIG WHERE SERVICE_TEMPLATE_ID=? OR CONFIG_XML LIKE ? ";
		// Matches either the config's own column or its XML text; for template 42 the LIKE pattern
		// is %<ServiceTemplateID>42</ServiceTemplateID>%. The pattern is bound as a parameter, not
		// spliced into the SQL.
		accessAreaIdList = acmServiceDao.readBySql(hql, acmServiceTemplateForm.getServiceTemplateId(), 
				"%<ServiceTemplateID>" + acmServiceTemplateForm.getServiceTemplateId() + "</ServiceTemplateID>%");
		if (null != accessAreaIdList && accessAreaIdList.size() > 0) {
			throw new AcmException(60115);
		}
		
		//如果当前服务被大屏升级共存策略用到，则不允许删除该服务
		hql=" SELECT SERVICE_TEMPLATE_ID FROM TBL_MUTE_TERMINAL_CONFIG " +
			" WHERE SERVICE_TEMPLATE_ID = ? AND STATUS <> ? ";
		// Only mute terminal configs whose status is not CONFIG_STATUS_CANCEL block the delete;
		// canceled ones are ignored.
		accessAreaIdList = acmServiceDao.readBySql(hql, acmServiceTemplateForm.getServiceTemplateId(), 
				MuteTerminalConfig.CONFIG_STATUS_CANCEL);
		if (null != accessAreaIdList && accessAreaIdList.size() > 0) {
			throw new AcmException(62876);
		}
		//如果当前服务被LDAP关联了服务的参数信息，则不允许删除该服务
		hql="SELECT SERVICE_TEMPLATE_ID FROM TBL_LDAP_CONFIG_SUB WHERE SERVICE_TEMPLATE_ID=? ";
		// LDAP sub-config rows raise the same 60115 as the main LDAP config.
		accessAreaIdList = acmServiceDao.readBySql(hql, acmServiceTemplateForm.getServiceTemplateId());
		if (null != accessAreaIdList && accessAreaIdList.size() > 0) {
			throw new AcmException(60115);
		}
		String sql = "SELECT ID FROM TBL_EAD_SERVICE_DEPLOY" +
				" WHERE SERVICE_TEMPLATE_ID=? ";
		// A template that still has TBL_EAD_SERVICE_DEPLOY rows cannot be deleted; saving it with
		// STATUS_CANNOT_APPLY through modify or update removes those rows.
		accessAreaIdList = acmServiceDao.readBySql(sql,acmServiceTemplateForm.getServiceTemplateId());
		if (null != accessAreaIdList && accessAreaIdList.size() > 0) {
			throw new AcmException(60118);
		}
		
		// Captured before the rename so the log entry at the end shows the name the user knew.
		String serviceTemplateName = acmServiceTemplateForm
				.getServiceTemplateName();
		// 删除策略时，修改名称，加"#"数字
		String historyServiceName = acmServiceDao
				.getNextHistoryNameHistory(acmServiceTemplateForm
						.getServiceTemplateName());
		// The row is kept and only its name changes; queryAcmServiceTemplateById later cuts the
		// name at the first '#' when it reports the template as deleted.
		acmServiceTemplateForm.setServiceTemplateName(historyServiceName);

		// 设置为初始
		for (AcmServiceStrategy acmServiceStrategy : acmServiceTemplateForm
				.getAcmServiceStrategys()) {
			// Detaches each strategy from the listed references using the -1 sentinel the write
			// checks use, and null for the safe strategy as the write paths store it. Custom page,
			// mobile office, outer policy and AP group ids keep their values.
			acmServiceStrategy.setSafeStrategyId(null);
			// -1代表不使用属性部署策略
			acmServiceStrategy
					.setAttrDeployStrategyId(AcmServiceStrategy.NOT_USE_ATTR_DEPLOY_STRATEGY);
			acmServiceStrategy.setAccessAreaStrategyId(-1L);
			acmServiceStrategy.setAccessIpGroupId(-1L);
			acmServiceStrategy.setSsidGroupId(-1L);
			acmServiceStrategy.setMacGroupId(-1L);
			acmServiceStrategy.setVerdorGroupId(-1L);
			acmServiceStrategy.setOsGroupId(-1L);
			acmServiceStrategy.setTypeGroupId(-1L);
			acmServiceStrategy.setAccessStrategyId(-1L);
			acmServiceStrategy.setAccessRuleId(-1L);
		}
		/**
		 * 此处设为非正常的标识可用来控制是否被applyservice
		 */
		acmServiceTemplateForm
				.setStatus(AcmServiceTemplate.STATUS_CANCELED);
		// Soft delete: the row stays with STATUS_CANCELED. queryAcmServiceTemplateById treats that
		// status as missing, and serviceForAutoRegGuest returns 3 for it.
		acmServiceDao.update(acmServiceTemplateForm);
		//删除服务时，解除该服务下已绑定的mac地址
		macBoundDao.deleteMacBoundByServiceTemplateId(acmServiceTemplateForm.getServiceTemplateId());
		FuncUtil.modifyStrateyUpdateTime(new Date());
		// 没有回调处理

		// 记录日志
		this.operationLogMgr.insertLog(username, remoteAddr,
				43,
				OperationLogMgr.OperationResult.SUCCESS, stringManager
						.getString("acmServiceTemplate.log.delete",
								serviceTemplateName), null);
	}

	/**
	 * 注意如果模糊查找，分页下取得数据的order顺序需要调整，不能不逐渐变化。
	 */
	@Override
	public List<AcmServiceTemplate> queryAllAcmServiceTemplate() {
		return queryAllAcmServiceTemplate(true, null);
	}

	/**
	 * 注意如果模糊查找，分页下取得数据的order顺序需要调整，不能不逐渐变化。
	 */
	@Override
	public List<AcmServiceTemplate> queryAllAcmServiceTemplate(boolean asc,
			String orderField) {
		List<AcmServiceTemplate> acmServiceTemplateList = acmServiceDao
				.readList(asc, orderField);
		// A null list from the DAO is passed through unchanged.
		if (null == acmServiceTemplateList) {
			return acmServiceTemplateList;
		}

		for (AcmServiceTemplate acmServiceTemplate : acmServiceTemplateList) {
			if (acmServiceTemplate.getDefaultAcmServiceStrategy()
					.getSafeStrategyId() == null) {
				acmServiceTemplate.getDefaultAcmServiceStrategy()
						.setSafeStrategyId(null);
			}
			// Every template must have a default strategy here. A null attribute deploy strategy
			// id is replaced by NOT_USE_ATTR_DEPLOY_STRATEGY, the value delete also writes, so
			// callers see one marker for no strategy.
			acmServiceTemplate
					.getDefaultAcmServiceStrategy()
					.setAttrDeployStrategyId(
							null == acmServiceTemplate
									.getDefaultAcmServiceStrategy()
									.getAttrDeployStrategyId() ? AcmServiceStrategy.NOT_USE_ATTR_DEPLOY_STRATEGY
									: acmServiceTemplate
											.getDefaultAcmServiceStrategy()
											.getAttrDeployStrategyId());
		}
		return acmServiceTemplateList;
	}

	/*
	 * 按状态查询服务模板
	 */
	@Override
	public List<AcmServiceTemplate> queryAllAcmServiceTemplate(Object... type) {
		// No statuses means an empty list without a query, which also avoids an empty IN list.
		if (type == null || type.length == 0) {
			return new ArrayList<AcmServiceTemplate>();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("from AcmServiceTemplate where status in (");
		for (int i = 0; i < type.length; i++) {
			sb.append("?,");
		}
		// Drops the trailing comma: three statuses give status in (?,?,?), bound in order from
		// type.
		sb.deleteCharAt(sb.length() - 1);
		sb.append(")");
		List<AcmServiceTemplate> acmServiceTemplateList = acmServiceDao
				.readListByHSql(sb.toString(), type);
		if (null == acmServiceTemplateList) {
			return acmServiceTemplateList;
		}

		for (AcmServiceTemplate acmServiceTemplate : acmServiceTemplateList) {
			if (acmServiceTemplate.getDefaultAcmServiceStrategy()
					.getSafeStrategyId() == null) {
				acmServiceTemplate.getDefaultAcmServiceStrategy()
						.setSafeStrategyId(null);
			}
			acmServiceTemplate
					.getDefaultAcmServiceStrategy()
					.setAttrDeployStrategyId(
							null == acmServiceTemplate
									.getDefaultAcmServiceStrategy()
									.getAttrDeployStrategyId() ? AcmServiceStrategy.NOT_USE_ATTR_DEPLOY_STRATEGY
									: acmServiceTemplate
											.getDefaultAcmServiceStrategy()
											.getAttrDeployStrategyId());

		}
		return acmServiceTemplateList;
	}

	@Override
	public AcmServiceTemplate queryAcmServiceTemplateById(Long id) {
		if (null == id) {
			return null;
		}

		AcmServiceTemplate acmServiceTemplate = acmServiceDao.readById(id);
		// Only a null argument returns null; a missing id throws 60102, with its message text
		// taken from errorCode.62852.
		if (acmServiceTemplate == null) {
			throw new AcmException(60102,
					stringManager.getString("errorCode.62852"));
		}
		// 检测服务是否已被删除
		if (acmServiceTemplate.getStatus().intValue() == AcmServiceTemplate.STATUS_CANCELED
				.intValue()) {
			// A canceled template is reported as not existing under the part of its name before
			// the first '#': a stored name of Guest#3 is reported as Guest.
			String serviceTemplateName = acmServiceTemplate
					.getServiceTemplateName();
			// 去掉"#"数字
			if (serviceTemplateName.contains("#")) {
				serviceTemplateName = serviceTemplateName.substring(0,
						serviceTemplateName.indexOf("#"));
			}
			throw new AcmException(60102,
					stringManager.getString("acmServiceTemplate.not.exist",
							serviceTemplateName));
		}
		if (acmServiceTemplate.getDefaultAcmServiceStrategy()
				.getSafeStrategyId() == null) {
			acmServiceTemplate.getDefaultAcmServiceStrategy()
					.setSafeStrategyId(null);
		}
		acmServiceTemplate
				.getDefaultAcmServiceStrategy()
				.setAttrDeployStrategyId(
						null == acmServiceTemplate
								.getDefaultAcmServiceStrategy()
								.getAttrDeployStrategyId() ? AcmServiceStrategy.NOT_USE_ATTR_DEPLOY_STRATEGY
								: acmServiceTemplate
										.getDefaultAcmServiceStrategy()
										.getAttrDeployStrategyId());
		return acmServiceTemplate;
	}

	@Override
	public List<AcmServiceTemplate> queryAcmServTmpByServGrpId(
			Long groupId, boolean asc) {
		// A null group id is read as INIT_UNGROUP_ID before the DAO call.
		if (groupId == null) {
			groupId = ServiceGroup.INIT_UNGROUP_ID;
		}
		List<AcmServiceTemplate> acmServiceTemplateList = acmServiceDao
				.readList(groupId, asc);
		if (null == acmServiceTemplateList) {
			return acmServiceTemplateList;
		}

		for (AcmServiceTemplate acmServiceTemplate : acmServiceTemplateList) {
			if (acmServiceTemplate.getDefaultAcmServiceStrategy()
					.getSafeStrategyId() == null) {
				acmServiceTemplate.getDefaultAcmServiceStrategy()
						.setSafeStrategyId(null);
			}
			acmServiceTemplate
					.getDefaultAcmServiceStrategy()
					.setAttrDeployStrategyId(
							null == acmServiceTemplate
									.getDefaultAcmServiceStrategy()
									.getAttrDeployStrategyId() ? AcmServiceStrategy.NOT_USE_ATTR_DEPLOY_STRATEGY
									: acmServiceTemplate
											.getDefaultAcmServiceStrategy()
											.getAttrDeployStrategyId());

		}
		return acmServiceTemplateList;
	}

	@Override
	public List<AcmServiceTemplate> queryAcmServTmpByServGrpIds(
			boolean asc, String sortField, Long... groupIds) {
		// Null entries are removed from groupIds first; a blank sort field falls back to
		// serviceTemplateId.
		groupIds = FuncUtil.filtArrayNullElement(groupIds);
		if (StringUtils.isBlank(sortField)) {
			sortField = "serviceTemplateId";
		}
		List<AcmServiceTemplate> acmServiceTemplateList = acmServiceDao
				.readListByServiceGroupIds(asc, sortField, groupIds);
		if (null == acmServiceTemplateList) {
			return acmServiceTemplateList;
		}

		for (AcmServiceTemplate acmServiceTemplate : acmServiceTemplateList) {
			if (acmServiceTemplate.getDefaultAcmServiceStrategy()
					.getSafeStrategyId() == null) {
				acmServiceTemplate.getDefaultAcmServiceStrategy()
						.setSafeStrategyId(null);
			}
			acmServiceTemplate
					.getDefaultAcmServiceStrategy()
					.setAttrDeployStrategyId(
							null == acmServiceTemplate
									.getDefaultAcmServiceStrategy()
									.getAttrDeployStrategyId() ? AcmServiceStrategy.NOT_USE_ATTR_DEPLOY_STRATEGY
									: acmServiceTemplate
											.getDefaultAcmServiceStrategy()
											.getAttrDeployStrategyId());

		}
		return acmServiceTemplateList;
	}

	/**
	 * 
	 * 说明：[查询接入规则绑定IPv6的服务模板ID]
	 *
	 * @param type
	 * @return
	 */
	@Override
	public List<Object[]> queryAllIPv6AcmServiceTemplate(Object... type) {
		// Returns an empty list for no statuses; otherwise three tables are joined so only
		// templates with a strategy whose access rule has if_ipv6_bound = 1 come back, once per
		// matching strategy since the select has no DISTINCT. Two statuses give status in (?,?).
		if (type == null || type.length == 0) {
			return new ArrayList<Object[]>();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("select a.service_template_id from tbl_acm_service_template a, tbl_acm_service_strategy b , tbl_access_rule c ");
		sb.append("where a.service_template_id = b.service_template_id and status in (");
		for (int i = 0; i < type.length; i++) {
			sb.append("?,");
		}
		sb.deleteCharAt(sb.length() - 1);
		sb.append(")");
		sb.append(" and b.access_rule_id = c.id and c.if_ipv6_bound = 1");
		
		List<Object[]> acmServiceTemplateList = acmServiceDao	.readBySql(sb.toString(), type);
		if (null == acmServiceTemplateList) {
			return acmServiceTemplateList;
		}
		return acmServiceTemplateList;
	}

	/**
	 * 注意如果模糊查找，分页下取得数据的order顺序需要调整，不能不逐渐变化。
	 */
	@Override
	public List<AcmServiceTemplate> queryAcmServTmpByServGrpId(
			Long groupId, Object... type) {
		if (type == null || type.length == 0) {
			return new ArrayList<AcmServiceTemplate>();
		}
		if (groupId == null) {
			groupId = ServiceGroup.INIT_UNGROUP_ID;
		}
		// Room for every status plus two group parameters. Example: statuses 0 and 2 with group 5
		// give status in (?,?) and (serviceGroupId=? or serviceGroupId=?), bound as 0, 2,
		// INIT_UNGROUP_ID, 5.
		Object[] allParam = new Object[type.length + 2];
		StringBuilder sb = new StringBuilder();
		sb.append("from AcmServiceTemplate where status in (");
		int i = 0;
		for (; i < type.length; i++) {
			sb.append("?,");
			allParam[i] = type[i];
		}

		sb.deleteCharAt(sb.length() - 1);
		sb.append(") and (serviceGroupId=? or serviceGroupId=?)");
		// After the loop i equals type.length, so the two group ids land in the last two slots in
		// the order the placeholders expect.
		allParam[i++] = ServiceGroup.INIT_UNGROUP_ID;
		allParam[i] = groupId;
		List<AcmServiceTemplate> acmServiceTemplateList = acmServiceDao
				.readListByHSql(sb.toString(), allParam);
		if (null == acmServiceTemplateList) {
			return acmServiceTemplateList;
		}

		for (AcmServiceTemplate acmServiceTemplate : acmServiceTemplateList) {
			if (acmServiceTemplate.getDefaultAcmServiceStrategy()
					.getSafeStrategyId() == null) {
				acmServiceTemplate.getDefaultAcmServiceStrategy()
						.setSafeStrategyId(null);
			}
			acmServiceTemplate
					.getDefaultAcmServiceStrategy()
					.setAttrDeployStrategyId(
							null == acmServiceTemplate
									.getDefaultAcmServiceStrategy()
									.getAttrDeployStrategyId() ? AcmServiceStrategy.NOT_USE_ATTR_DEPLOY_STRATEGY
									: acmServiceTemplate
											.getDefaultAcmServiceStrategy()
											.getAttrDeployStrategyId());

		}
		return acmServiceTemplateList;
	}

	@Override
	public Map<Long, String> queryAllSafeStrategyMap() {
		// LinkedHashMap keeps the order the rows arrive in; a repeated id keeps the name of its
		// last row.
		Map<Long, String> safeStrategyMap = new LinkedHashMap<Long, String>();

		List<Object[]> safeStrategyList = acmServiceDao.readBySql("SELECT STRATEGY_ID,STRATEGY_NAME FROM TBL_SAFE_STRATEGY");
		if (null != safeStrategyList) {
			for (Object[] safeStrategy : safeStrategyList) {
				// Column 0 goes through FuncUtil.getLongValue to handle the numeric class; column
				// 1 is read through toString, so names must be non-null.
				safeStrategyMap.put(FuncUtil.getLongValue(safeStrategy[0]),
						safeStrategy[1].toString());
			}
		}
		return safeStrategyMap;
	}
	
	@Override
	public Map<Long, String> queryAllFeeStrategyMap() {
		// Builds an id to name map from TBL_RATE_POLICY in row order, in the same way as the safe
		// strategy map.
		Map<Long, String> safeStrategyMap = new LinkedHashMap<Long, String>();

		List<Object[]> safeStrategyList = acmServiceDao.readBySql("SELECT RATE_POLICY_ID,RATE_POLICY_NAME FROM TBL_RATE_POLICY");
		if (null != safeStrategyList) {
			for (Object[] safeStrategy : safeStrategyList) {
				safeStrategyMap.put(FuncUtil.getLongValue(safeStrategy[0]),
						safeStrategy[1].toString());
			}
		}
		return safeStrategyMap;
	}
	
	@Override
	public List<SafeStrategyInfo> queryAllSafeStrategyList(){
		// List form of queryAllSafeStrategyMap, in which repeated ids stay as separate entries.
		List<SafeStrategyInfo> safeStrategyList = new ArrayList<SafeStrategyInfo>();
		
		List<Object[]> objList = acmServiceDao.readBySql("SELECT STRATEGY_ID,STRATEGY_NAME FROM TBL_SAFE_STRATEGY");
		if (null != objList){
			for (Object[] obj : objList) {
				SafeStrategyInfo safeStrategy = new SafeStrategyInfo();
				safeStrategy.setStrategyId(FuncUtil.getLongValue(obj[0]));
				safeStrategy.setStrategyName(obj[1].toString());
				safeStrategyList.add(safeStrategy);
			}
		}
		
		return safeStrategyList;
	}

	/**
	 * queryServiceGroupIdBySafeStrategyId
	 * 根据strategyId返回对应的ServiceGroupId
	 * @param strategyId：安全策略Id
	 * @return serviceGroupId ：服务分组id
	 */
	@Override
	public ServiceGroup queryServiceGroupIdBySafeStrategyId(Long strategyId){
		// Joins the strategy to its service group; only the first row is used, and null comes back
		// when there is none. Name and description are read through toString, so both must be
		// non-null.
		List<Object[]> objList = acmServiceDao.readBySql("SELECT SG.ID, SG.NAME, SG.DESCRIPTION " +
				"FROM TBL_SERVICE_GROUP SG,TBL_SAFE_STRATEGY SS " +
				"WHERE SG.ID = SS.SERVICE_GROUP_ID AND " +
				"SS.STRATEGY_ID = ?",strategyId);
		if(objList != null){
			for (Iterator<Object[]> iter = objList.iterator(); iter.hasNext();) {
                Object[] obj = iter.next();
                ServiceGroup sg =  new ServiceGroup();
                sg.setId(FuncUtil.getLongValue(obj[0]));
                sg.setName(obj[1].toString());
                sg.setDescription(obj[2].toString());
                return sg;
            }
		}
		return null;
	}
	
	/**
	 * 返回安全策略，以map<id, name>的方式返回。
	 * 
	 */
	@Override
	public Map<Long, String> querySafeStrategyMapByServGrpId(Long groupId) {
		// Ungrouped strategies are always included: group 5 returns strategies of group 5 plus
		// ungrouped ones, and a null group binds INIT_UNGROUP_ID twice and returns only ungrouped
		// ones.
		if (groupId == null) {
			groupId = ServiceGroup.INIT_UNGROUP_ID;
		}
		Map<Long, String> safeStrategyMap = new LinkedHashMap<Long, String>();

		List<Object[]> safeStrategyList = acmServiceDao.readBySql("SELECT STRATEGY_ID,STRATEGY_NAME" +
				" FROM TBL_SAFE_STRATEGY WHERE SERVICE_GROUP_ID = ? OR SERVICE_GROUP_ID = ?",
				groupId, ServiceGroup.INIT_UNGROUP_ID);
		if (null != safeStrategyList) {
			for (Object[] safeStrategy : safeStrategyList) {
				safeStrategyMap.put(FuncUtil.getLongValue(safeStrategy[0]),
						safeStrategy[1].toString());
			}
		}
		return safeStrategyMap;
	}
	
	/**
	 * 返回付费策略，以map<id, name>的方式返回。
	 * 
	 */
	@Override
	public Map<Long, String> queryFeeStrategyMapByServGrpId(Long groupId) {
		// Same group rule as the safe strategy map, applied to rate policies.
		if (groupId == null) {
			groupId = ServiceGroup.INIT_UNGROUP_ID;
		}
		Map<Long, String> safeStrategyMap = new LinkedHashMap<Long, String>();

		List<Object[]> safeStrategyList = acmServiceDao.readBySql("SELECT RATE_POLICY_ID,RATE_POLICY_NAME" +
				" FROM TBL_RATE_POLICY WHERE SERVICE_GROUP_ID = ? OR SERVICE_GROUP_ID = ?",
				groupId, ServiceGroup.INIT_UNGROUP_ID);
		if (null != safeStrategyList) {
			for (Object[] safeStrategy : safeStrategyList) {
				safeStrategyMap.put(FuncUtil.getLongValue(safeStrategy[0]),
						safeStrategy[1].toString());
			}
		}
		return safeStrategyMap;
	}
	
	/**
	 * 根据安全策略id，判断该安全策略是否被acl使用
	 * @param strategyId
	 * @return  true:安全策略有被ACL使用  ，false：安全策略没有被ACL使用
	 */
	@Override
	public boolean queryifSafeStrategyUsedAclBySafeStrategyId(long strategyId){
		// True when the strategy has ENABLE_ISOLATION equal to the string Isolation and an
		// ISOLATION_MODE other than 3; an unknown id returns false. The DAO must return a list,
		// not null, for isEmpty to work.
		List<Object[]> list = acmServiceDao.readBySql("SELECT STRATEGY_ID,ISOLATION_MODE " +
				"FROM TBL_SAFE_STRATEGY WHERE STRATEGY_ID = ? AND ENABLE_ISOLATION = ? AND ISOLATION_MODE != ?",
				strategyId,"Isolation",3);
		if(list.isEmpty()){
			return false;
		}else{
			return true;
		}	
	}
	
	@Override
	public List<SafeStrategyInfo> querySafeStrategyByServGrpId(Long groupId) {
		if (groupId == null) {
			groupId = ServiceGroup.INIT_UNGROUP_ID;
		}
		List<SafeStrategyInfo> safeStrategyList = new ArrayList<SafeStrategyInfo>();

		// Ordered by strategy name, unlike the map forms, which add no ORDER BY.
		List<Object[]> objList = acmServiceDao.readBySql("SELECT STRATEGY_ID,STRATEGY_NAME FROM " +
				"TBL_SAFE_STRATEGY WHERE SERVICE_GROUP_ID = ? OR " +
				"SERVICE_GROUP_ID = ? ORDER BY STRATEGY_NAME ASC",
				groupId, ServiceGroup.INIT_UNGROUP_ID);
		if (null != objList){
			for (Object[] obj : objList) {
				SafeStrategyInfo safeStrategy = new SafeStrategyInfo();
				safeStrategy.setStrategyId(FuncUtil.getLongValue(obj[0]));
				safeStrategy.setStrategyName(obj[1].toString());
				safeStrategyList.add(safeStrategy);
			}
		}
		
		return safeStrategyList;
	}

	@Override
	public List<AcmServiceTemplate> queryAcmServTmpByUserGrpId(
			Long usergroupId) {
		// A null user group id yields an empty list without a query.
		if (usergroupId == null) {
			return new ArrayList<AcmServiceTemplate>();
		}
		List<AcmServiceTemplate> acmServiceTemplateList = acmServiceDao
				.readByUserGroupId(usergroupId);

		return acmServiceTemplateList;
	}

	@Override
	public List<AcmServiceTemplate> queryAcmServTmpByUserGrpId(Long ugId,
			boolean userOnly) {
		if (ugId == null) {
			return new ArrayList<AcmServiceTemplate>();
		}
		List<AcmServiceTemplate> acmServiceTemplateList = acmServiceDao
				.readByUserGroupId(ugId, userOnly);

		return acmServiceTemplateList;
	}

	@Override
	public List<AcmServiceTemplate> queryAcmServTmpByIdList(Long[] serviceTemplateIdArray) {
		// A null array gives an empty list; an empty array is still passed to the DAO.
		if (serviceTemplateIdArray == null) {
			return new ArrayList<AcmServiceTemplate>();
		}
		List<AcmServiceTemplate> acmServiceTemplateList = acmServiceDao
				.readByIdList(serviceTemplateIdArray);

		return acmServiceTemplateList;
	}

	@Override
	public AcmServiceTemplate queryAcmServTmpByName(String serviceTemplateName) {
		AcmServiceTemplate acmServiceTemplate = acmServiceDao
				.readByName(serviceTemplateName);
		return acmServiceTemplate;
	}

	@Override
	public void registerCallbackMgr(AcmServiceCallbackMgr acmServiceCallbackMgr) {
		// setCallbackMgrs may have replaced the list with null, so it is recreated before use.
		if (callbackMgrs == null) {
			callbackMgrs = new ArrayList<AcmServiceCallbackMgr>();
		}
		// 将回调加入队列
		if (acmServiceCallbackMgr != null) {
			// Null managers are ignored; the same manager registered twice appears twice.
			callbackMgrs.add(acmServiceCallbackMgr);
		}
	}

	@Override
	public void updateBySql(String updateSql, Object... params) {
		// Runs caller-supplied SQL with its parameters directly, with none of the checks of the
		// write methods.
		acmServiceDao.updateBySql(updateSql, params);
	}

	@Override
	public Map<Long, String> queryAllAcmServTmpName() {
		Map<Long, String> tempMap = new LinkedHashMap<Long, String>();

		// No status filter, so canceled templates appear under their renamed names.
		List<Object[]> templateList = acmServiceDao.readBySql("SELECT SERVICE_TEMPLATE_ID,SERVICE_TEMPLATE_NAME FROM" +
				" TBL_ACM_SERVICE_TEMPLATE");
		if (null != templateList) {
			for (Object[] template : templateList) {
				tempMap.put(FuncUtil.getLongValue(template[0]), template[1]
						.toString());
			}
		}
		return tempMap;
	}

	@Override
	public Map<Long, Long> queryAllSvcGrpId() {
		Map<Long, Long> tempMap = new LinkedHashMap<Long, Long>();

		// Maps each template id to its service group id, canceled templates included.
		List<Object[]> templateList = acmServiceDao.readBySql("SELECT SERVICE_TEMPLATE_ID,SERVICE_GROUP_ID FROM" +
				" TBL_ACM_SERVICE_TEMPLATE");
		if (null != templateList) {
			for (Object[] template : templateList) {
				tempMap.put(FuncUtil.getLongValue(template[0]), FuncUtil
						.getLongValue(template[1]));
			}
		}
		return tempMap;
	}

	/**
	 * 按服务模板ID申请EAD License
	 */
	@Override
	public long applyEadLicenseByServiceTmpId(Long serviceTmpId) {
		return this.acmServiceDao.applyEadLicenseByServiceTmpId(serviceTmpId);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<AcmServiceTemplate> queryGuestServiceTemplateListByType(
			Integer type, ServiceGroup loginServiceGroup) {
		List<AcmServiceTemplate> acmServiceTemplateList = this.acmServiceDao
				.readGuestServiceTemplateListByType(type, loginServiceGroup);
		if (null == acmServiceTemplateList) {
			return acmServiceTemplateList;
		}
		List<AcmServiceTemplate> serviceTemplateList = new ArrayList<AcmServiceTemplate>();
		for (AcmServiceTemplate acmServiceTemplate : acmServiceTemplateList) {
			// A blank safe strategy default name is replaced by the localized
			// acmServiceTemplate.safestrategy.no text before filtering.
			if (StringUtils
					.isBlank(acmServiceTemplate.getSafeStrategyDefaultName())) {
				acmServiceTemplate.setSafeStrategyDefaultName(stringManager
						.getString("acmServiceTemplate.safestrategy.no"));
			}
			// Guest type keeps every template; normal type keeps only templates that do not deploy
			// IP addresses and whose status is neither STATUS_CANNOT_APPLY nor STATUS_INVLID; any
			// other type returns an empty list.
			if (AcmServiceTemplate.TYPE_GUEST.equals(type)) {
				serviceTemplateList.add(acmServiceTemplate);
			} else if (AcmServiceTemplate.TYPE_NORMAL.equals(type)) {
				if (acmServiceTemplate.getIfDeployIpAddress() == false
						&& acmServiceTemplate.getStatus().intValue() != AcmServiceTemplate.STATUS_CANNOT_APPLY
								.intValue()
						&& acmServiceTemplate.getStatus().intValue() != AcmServiceTemplate.STATUS_INVLID
								.intValue()) {
					serviceTemplateList.add(acmServiceTemplate);
				}
			}
		}
		return serviceTemplateList;
	}

	/**
	 * 设置访客服务。
	 */
	@Override
	public void modifyGuestServiceTemplate(AcmServiceTemplate serviceTemplate) {
		// Writes the template directly, with no name, roaming or reference checks and no log
		// entry.
		this.acmServiceDao.update(serviceTemplate);
	}

	/**
	 * 检查服务模板是否被使用。
	 */
	@Override
	public boolean queryServiceTemplateUsedById(Long templateId) {
		return this.acmServiceDao.readServiceTemplateUsedById(templateId);
	}

	@Override
	public List<Long> queryServiceTemplateIdUsedById() {
		return this.acmServiceDao.readServiceTemplateIdUsedById();
	}

	@Override
	public AcmServiceTemplate queryASTById(Long templateId) {
		// Unlike queryAcmServiceTemplateById, this returns canceled templates as they are and
		// applies no default-strategy normalisation.
		return this.acmServiceDao.readById(templateId);
	}

	public AcmServiceDao getAcmServiceDao() {
		return acmServiceDao;
	}

	public void setAcmServiceDao(AcmServiceDao acmServiceDao) {
		this.acmServiceDao = acmServiceDao;
	}

	public ParameterMgr getParameterMgr() {
		return parameterMgr;
	}

	public void setParameterMgr(ParameterMgr parameterMgr) {
		this.parameterMgr = parameterMgr;
	}

	public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
		this.operationLogMgr = operationLogMgr;
	}

	/**
	 * Bean property camsStrategyMngMgr maps to the strategyMngMgr field.
	 */
	public StrategyMngMgr getCamsStrategyMngMgr() {
		return strategyMngMgr;
	}

	public void setCamsStrategyMngMgr(StrategyMngMgr strategyMngMgr) {
		this.strategyMngMgr = strategyMngMgr;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<AccessIpGroup> queryAllIpGroupList() {
		List<AccessIpGroup> ipGroupList = new ArrayList<AccessIpGroup>();

		// Every IP group in row order, without service group filtering.
		List<Object[]> objList = acmServiceDao.readBySql("SELECT ID,NAME FROM TBL_ACCESS_IP_GROUP");
		if (null != objList){
			for (Object[] obj : objList) {
				AccessIpGroup ipGroup = new AccessIpGroup();
				ipGroup.setId(FuncUtil.getLongValue(obj[0]));
				ipGroup.setName(obj[1].toString());
				ipGroupList.add(ipGroup);
			}
		}
		
		return ipGroupList;
	}

	/**
	 * 取得ip地址组，注意要复合条件
	 */
	@Override
	public List<AccessIpGroup> queryAccessIpGroupByServGrpId(Long servGrpId) {
		return acmServiceDao.readAccessIpGroupByServGrpId(servGrpId);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<AccessArea> queryDuplicateNasIp() {
		List<AccessArea> nasIpInUseList = new ArrayList<AccessArea>();

		// Finds address pairs shared by more than one access area; each pair becomes one
		// AccessArea holding only its NAS address.
		List<Object[]> objList = acmServiceDao.readBySql("SELECT NAS_IP,nas_ipv6 FROM TBL_ACCESS_AREA GROUP BY " +
				"NAS_IP,nas_ipv6 having count(*) >1");
		if (null != objList) {
			for (int i = 0; i < objList.size(); i++) {
				Object[] obj = objList.get(i);

				AccessArea accessArea = new AccessArea();
				// An IPv6 value wins; otherwise the numeric IPv4 column is turned into text by
				// CommonUtils.convertLongToHostIp.
				if(obj[1] != null){
					accessArea.setNasIp((String) obj[1]);
				}
				else{
					accessArea.setNasIp(CommonUtils
							.convertLongToHostIp(FuncUtil.getLongValue(obj[0])));
				}
				nasIpInUseList.add(accessArea);
			}
		}
		return nasIpInUseList;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Map<String, Long> queryAllServiceTemplateMap(boolean withoutAllCanceledService, boolean guestOnly, Long service_group_id) {
		// Keys are names and values ids, so a repeated name keeps the id of its last row in name
		// order.
		Map<String, Long> serviceIdAndNameMap = new LinkedHashMap<String, Long>();

		StringBuilder sql = new StringBuilder("SELECT SERVICE_TEMPLATE_ID,SERVICE_TEMPLATE_NAME");
		sql.append(" FROM TBL_ACM_SERVICE_TEMPLATE");
		// With withoutAllCanceledService every status except STATUS_CANCELED is kept; without it
		// only STATUS_NORMAL rows are returned.
		if (withoutAllCanceledService) {
			sql.append(" WHERE STATUS != ").append(AcmServiceTemplate.STATUS_CANCELED);
		} else {
			sql.append(" WHERE STATUS = ").append(AcmServiceTemplate.STATUS_NORMAL);
		}

		if (guestOnly) {
			sql.append(" AND TYPE = ").append(AcmServiceTemplate.TYPE_GUEST);
		}

		// When the test against INIT_UNGROUP_ID holds, only that group matches; otherwise
		// ungrouped templates are added. Example: group 5, no guest filter and
		// withoutAllCanceledService true give WHERE STATUS != canceled AND (SERVICE_GROUP_ID=5 OR
		// SERVICE_GROUP_ID =ungrouped), all values spliced as literals.
		if (service_group_id != null) {
			if (service_group_id == ServiceGroup.INIT_UNGROUP_ID) {
				sql.append(" AND SERVICE_GROUP_ID=").append(service_group_id);
			} else {
				sql.append(" AND (SERVICE_GROUP_ID=").append(service_group_id)
						.append(" OR SERVICE_GROUP_ID =").append(
								ServiceGroup.INIT_UNGROUP_ID).append(")");
			}
		}

		sql.append(" ORDER BY SERVICE_TEMPLATE_NAME ASC");

		List<Object[]> objList = acmServiceDao.readBySql( sql.toString());
		if (null != objList) {
			for (Object[] obj : objList) {
				serviceIdAndNameMap.put(obj[1].toString(), FuncUtil.getLongValue(obj[0]));
			}
		}
		return serviceIdAndNameMap;
	}

	/**
	 * Description: 外部接口：分别查询服务锁定模式下的服务、静态IP、LDAP信息
	 * 
	 * @param status
	 *            服务模板的状态
	 * @param ifDeployIpAddress
	 *            1:静态IP 0:LDAP 2:服务模板
	 * @return
	 * @see com.h3c.imc.acm.acmservice.func.AcmServiceMgr#queryTemplateByStatusAndIpAddress(java.lang.Integer,
	 *      java.lang.Integer)
	 */
	@Override
	public List<AcmServiceTemplate> queryTemplateByStatusAndIpAddress(
			Integer status, Integer ifDeployIpAddress) {
		// Returns templates whose status differs from the given one, filtered on the IP deployment
		// flag.
		return listAcmTemplateServiceInfos(status, ifDeployIpAddress);
	}

	private List<AcmServiceTemplate> listAcmTemplateServiceInfos(
			Integer status, Integer ifDeploy) {
		StringBuilder sb = new StringBuilder();
		// 1:静态IP 0:LDAP 2:服务模板
		boolean idc = (ifDeploy.intValue() == 1) ? true : false;
		sb.append("select distinct(t) ");
		sb.append("from AcmServiceTemplate t ");
		sb.append("where t.status  != ? ");
		sb.append("and t.ifDeployIpAddress = ?");
		return acmServiceDao.readListByHSql(sb.toString(), status, idc);
	}

	/**
	 * Description: 接口：根据接入锁定状态，获取所有可用的静态IP或LDAP服务类型
	 * 
	 * @param status
	 *            服务模板的状态
	 * @param ifDeployIpAddress
	 *            1:静态IP 0:LDAP 2:服务模板
	 * @return
	 * @see com.h3c.imc.acm.acmservice.func.AcmServiceMgr#queryAllCanApplyAndNoIP(java.lang.Integer,
	 *      java.lang.Integer)
	 */
	@Override
	public List<AcmServiceTemplate> queryAllCanApplyAndNoIP(Integer status,
			Integer ifDeployIpAddress) {
		StringBuilder sb = new StringBuilder();
		// Same mapping of ifDeployIpAddress, but here the status must equal the given value rather
		// than differ from it.
		boolean idc = (ifDeployIpAddress.intValue() == 1) ? true : false;
		sb.append("select distinct(t) ");
		sb.append("from AcmServiceTemplate t ");
		sb.append("where  t.status  = ? ");
		sb.append("and t.ifDeployIpAddress =? ");
		return acmServiceDao.readListByHSql(sb.toString(), status, idc);
	}

	@Override
	public List<AcmServiceTemplate> queryPreServListById(String serviceSuffix,
			Long serviceGroupId) {
		List<AcmServiceTemplate> acmServiceTemplateList = acmServiceDao
				.readServListBySuffixAndGrpId(serviceSuffix, serviceGroupId);

		return acmServiceTemplateList;
	}

	/**
	 * 查询缺省模板。
	 * @see com.h3c.imc.acm.acmservice.func.AcmServiceMgr#queryDefaultGuestServiceTemplate(java.lang.Integer)
	 */
	@Override
	public AcmServiceTemplate queryDefaultGuestServiceTemplate(Integer type) {
		AcmServiceTemplate acmServiceTemplate = this.acmServiceDao
				.readDefaultGuestServiceTemplate(type);
		return acmServiceTemplate;
	}

	public AttrDeployStrategyMgr getAcmAttrDeployStrategyMgr() {
		return attrDeployStrategyMgr;
	}

	public void setAcmAttrDeployStrategyMgr(
			AttrDeployStrategyMgr attrDeployStrategyMgr) {
		this.attrDeployStrategyMgr = attrDeployStrategyMgr;
	}

	public void setMacBoundDao(MacBoundDao macBoundDao) {
		this.macBoundDao = macBoundDao;
	}

	/**
	 * 设置或取消开启的自动注册服务模板。
	 * 
	 * @param serviceTemplate
	 *            AcmServiceTemplate对象。
	 * @return
	 * 			1:成功  2:禁用  3:不存在或已删除  4:重复  5:无效
	 */
	@Override
	public int serviceForAutoRegGuest(AcmServiceTemplate serviceTemplate) {
		StringBuilder sb = new StringBuilder();

		//判断ACMServiceTemplate是否存在。
		QueryInfo queryInfo = new QueryInfo(AcmServiceTemplate.class);
		queryInfo.addEq("serviceTemplateId", serviceTemplate
				.getServiceTemplateId());
		queryInfo.addEq("type", AcmServiceTemplate.TYPE_GUEST);
		// Looks the template up by id and guest type together, so a non-guest id is treated as not
		// existing.
		List<AcmServiceTemplate> listT = this.acmServiceDao.queryByQueryInfo(queryInfo);
		// A null or empty result is logged and returns 3; otherwise the first match is used.
		if (null == listT || (!(null == listT) && !(listT.size() > 0))) {
			this.log3.info("AcmServiceTemplate(id:"
							+ serviceTemplate.getServiceTemplateId()
							+ ") was not exist.");
			return 3;
		}
		
		//如果当前服务非正常使用状态,例如STATUS_CANCELED
		AcmServiceTemplate serviceTmp = listT.get(0);
		// Status decides the other failure codes: STATUS_CANCELED gives 3 like a missing row,
		// STATUS_CANNOT_APPLY gives 2 and STATUS_INVLID gives 5.
		if(serviceTmp.getStatus().equals(AcmServiceTemplate.STATUS_CANCELED)){
			return 3;
		}
		
		if(serviceTmp.getStatus().equals(AcmServiceTemplate.STATUS_CANNOT_APPLY)){
			return 2;
		}
		
		if(serviceTmp.getStatus().equals(AcmServiceTemplate.STATUS_INVLID)){
			return 5;
		}

		//首先判断历史AcmServiceTemplate是否允许开启多个自动注册服务模板。
		Parameter parameter = this.parameterMgr
				.queryParameterByName("GUEST_ALLOW_APPLY_MANY_SERVICE");
		// Only a parameter value of exactly "1" allows several guest templates to auto-register at
		// once; a missing parameter or any other value means a single one.
		boolean isAllowedManyService = parameter == null ? false : "1"
				.equals(parameter.getValue()) ? true : false;
		if (isAllowedManyService) {//支持多个服务器进行自动注册	
			//查询所有的访客类型AcmServiceTemplate。
			Integer nextValue = 1;
			// Toggles the flag carried by the argument, not by the row read above: 0 becomes 1 and
			// any other value becomes 0; the flag must not be null. Only the enabling direction
			// checks for duplicates.
			if ((nextValue = serviceTemplate.getIfAutoRegGuestService() == 0 ? 1:0) == 1) {
					
				//需要判断对应的AcmServiceTemplate是否重复，然后就返回。
				List<AcmServiceTemplate> queryResult = new ArrayList<AcmServiceTemplate>();
				// Duplicates are enabled normal guest templates with the same suffix, where a
				// blank suffix matches stored suffixes that are null or empty.
				if (StringUtils.isBlank(serviceTemplate.getServiceSuffix())) {
					queryResult = this.acmServiceDao.readByHql(
							"from AcmServiceTemplate a where a.ifAutoRegGuestService = ?" +
							" and a.type = ? and a.status = ?" +
							" and (a.serviceSuffix is null or a.serviceSuffix = '')", new Object[] {
									Integer.valueOf(1), AcmServiceTemplate.TYPE_GUEST, AcmServiceTemplate.STATUS_NORMAL});
				} else {
					queryResult = this.acmServiceDao.readByHql(
							"from AcmServiceTemplate a where a.ifAutoRegGuestService = ?" +
							" and a.type = ? and a.status = ?" +
							" and a.serviceSuffix = ?", new Object[] {
									Integer.valueOf(1), AcmServiceTemplate.TYPE_GUEST, AcmServiceTemplate.STATUS_NORMAL,
									serviceTemplate.getServiceSuffix()} );
				}
				
				// Any match refuses the enable with 4 before anything is updated.
				if (queryResult != null && queryResult.size() > 0) {
					this.log3.info("AcmServiceTemplate(suffix:"
							+ serviceTemplate.getServiceSuffix()
							+ ") is duplicate.");
					return 4;
				}
			}

			// 更新状态
			sb.delete(0, sb.length());
			// Values are spliced into the HQL text; the status condition leaves a template that is
			// not STATUS_NORMAL unchanged, and 1 is still returned.
			sb.append(
					"update AcmServiceTemplate set ifAutoRegGuestService=")
					.append(nextValue).append(" where serviceTemplateId=")
					.append(serviceTemplate.getServiceTemplateId())
					.append(" and type=").append(AcmServiceTemplate.TYPE_GUEST)
					.append(" and status=")
					.append(AcmServiceTemplate.STATUS_NORMAL);
			this.acmServiceDao.executeHQL(sb.toString());

			//结束。
			return 1;

		} else {
			//如果不是开启多个，当且仅当新开或切换时。
			boolean ifEnable = serviceTemplate.getIfAutoRegGuestService().intValue() == 0;
			// In single mode an argument flag of 0 means enable, and any other value means
			// disable.
			if (ifEnable) {
				// Enabling first clears the flag on every other normal guest template, then sets
				// it on this one, so at most one normal guest template stays enabled. Example:
				// with template 4 enabled, enabling 9 sets 4 to 0, then 9 to 1.
				sb.delete(0, sb.length());
				sb.append(
						"update AcmServiceTemplate set ifAutoRegGuestService=0 ")
						.append(" where serviceTemplateId != ").append(
								serviceTemplate.getServiceTemplateId()).append(" and type=").append(
								AcmServiceTemplate.TYPE_GUEST).append(" and status=").append(
								AcmServiceTemplate.STATUS_NORMAL);
				this.acmServiceDao.executeHQL(sb.toString());

				sb.delete(0, sb.length());
				sb.append(
						"update AcmServiceTemplate set ifAutoRegGuestService=1 ")
						.append(" where serviceTemplateId=" + serviceTemplate.getServiceTemplateId())
						.append(" and type=" + AcmServiceTemplate.TYPE_GUEST).append(" and status=")
						.append(AcmServiceTemplate.STATUS_NORMAL);
				this.acmServiceDao.executeHQL(sb.toString());

			} else {
				sb.delete(0, sb.length());
				sb.append("update AcmServiceTemplate set ifAutoRegGuestService=0 ")
						.append(" where serviceTemplateId=").append(
								serviceTemplate.getServiceTemplateId()).append(" and type=").append(
								AcmServiceTemplate.TYPE_GUEST).append(" and status=").append(
								AcmServiceTemplate.STATUS_NORMAL);
				// Disabling touches only this template.
				this.acmServiceDao.executeHQL(sb.toString());
			}

			//结束
			return 1;
		}

	}
	
	/**
	 * 是否存在静态IP绑定
	 * @param uuid  服务模板ID
	 *@return true:存在   false：不存在
	 */
	@Override
	public boolean isBoundIp(Long serviceTemplateId) {
		long count = 0;
		// A null id answers false without a query; otherwise any non-zero count from the DAO means
		// a static IP binding exists.
		if (serviceTemplateId != null) {
			count = acmServiceDao.readCountForifIpBound(serviceTemplateId);
		}
		if (count != 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * queryInOutMapByServGrpId
	 * 说明：根据服务分组ID 查询对应外部安全策略
	 * @param groupId : 服务分组ID
	 * @return
	 */
	@Override
	public Map<Long, String> queryInOutMapByServGrpId(Long groupId) {
		if (groupId == null) {
			groupId = ServiceGroup.INIT_UNGROUP_ID;
		}
		Map<Long, String> inOutMap = new LinkedHashMap<Long, String>();

		// Group plus ungrouped outer policies, ordered by name; a null group yields the ungrouped
		// ones only.
		List<Object[]> objList = acmServiceDao.readBySql("SELECT ID,NAME" +
				" FROM TBL_EAD_INET_TO_OUTER_CONFIG WHERE SERVICE_GROUP_ID = ? OR SERVICE_GROUP_ID = ? " +
				" ORDER BY NAME ASC",
				groupId, ServiceGroup.INIT_UNGROUP_ID);
		if (null != objList) {
			for (Object[] obj : objList) {
				inOutMap.put(FuncUtil.getLongValue(obj[0]), obj[1]
						.toString());
			}
		}
		return inOutMap;
	}

	/**
	 * 查询所有的外部安全策略名称
	 * 
	 * @return
	 */
	@Override
	public Map<Long, String> queryAllInOutMapByServGrpId() {
		Map<Long, String> inOutMap = new LinkedHashMap<Long, String>();

		// Every outer policy in name order, with no service group filter.
		List<Object[]> objList = acmServiceDao.readBySql("SELECT ID,NAME" +
				" FROM TBL_EAD_INET_TO_OUTER_CONFIG ORDER BY NAME ASC");
		if (null != objList) {
			for (Object[] obj : objList) {
				inOutMap.put(FuncUtil.getLongValue(obj[0]),obj[1].toString());
			}
		}
		return inOutMap;

	}

	/**
	 * 根据接入场景扩展条件获取服务策略
	 * 
	 * @param acmAccessSceneCondition
	 * @return
	 */
	@Override
	public AcmServiceStrategy queryServiceStrategyByStrategyId(
			AcmAccessSceneCondition acmAccessSceneCondition) {
		// First asks for strategies matching the scene condition; only when none come back does it
		// fall back to readServiceStrategyByPriory with the condition's template id. Either way
		// the first element wins, and null means both lists were null or empty.
		List<AcmServiceStrategy> acmServiceStrategyList = acmServiceDao
				.readServiceStrategyByStrategyId(acmAccessSceneCondition);
		if (null != acmServiceStrategyList && acmServiceStrategyList.size() > 0) {
			return acmServiceStrategyList.get(0);
		} else {
			acmServiceStrategyList = acmServiceDao
					.readServiceStrategyByPriory(acmAccessSceneCondition
							.getServiceTemplateId());

			if (null != acmServiceStrategyList
					&& acmServiceStrategyList.size() > 0) {
				return acmServiceStrategyList.get(0);
			} else {
				return null;
			}
		}
	}

	/**
	 * @see com.h3c.imc.acm.acmservice.func.AcmServiceMgr#isExistCustomPageId(java.lang.Long)
	 */
	@Override
	public boolean isExistCustomPageId(Long customPageId) {
		// True when any strategy references this custom page id, through the DAO's generic
		// existence check on customId.
		return acmServiceDao.isExists(AcmServiceStrategy.class, "customId",
				customPageId);
	}

	/**
	 * @see com.h3c.imc.acm.acmservice.func.AcmServiceMgr#isExistMobileOfficeIdId(java.lang.Long)
	 */
	@Override
	public boolean isExistMobileOfficeIdId(Long activeId) {
		// Same generic existence check, on the strategies' mobileOfficeId property.
		return acmServiceDao.isExists(AcmServiceStrategy.class, "mobileOfficeId",
				activeId);
	}

	/**
	 * @see com.h3c.imc.acm.acmservice.func.AcmServiceMgr#queryServiceStrategyByRuleId(java.lang.Long)
	 */
	@Override
	public List<AcmServiceStrategy> queryServiceStrategyByRuleId(Long accessRuleId) {
		List<AcmServiceStrategy> strategySet = acmServiceDao.readServiceStrategyByRuleId(accessRuleId);
		return strategySet;
	}

	@Override
	public Integer queryBoundMaxNumByStrategyId(Long strategyId) {
		// A missing strategy gives 0; a found strategy returns its own boundMaxNum, which may
		// itself be null.
		AcmServiceStrategy strategy = acmServiceDao.readServiceStrategyById(strategyId);
		if(strategy != null){
			return strategy.getBoundMaxNum();
		}
		return 0;
	}

	@Override
	public AcmServiceStrategy queryStrategyNameByStrategyId(Long strategyId) {
		AcmServiceStrategy strategy = acmServiceDao.readServiceStrategyById(strategyId);
		if(strategy != null){
			return strategy;
		}
		return null;
	}

	@Override
	public AcmServiceTemplate queryServiceByType(Integer type) {							
		return acmServiceDao.queryServiceByType(type);
	}
	@Override
	public AcmServiceTemplate queryServiceById(Long id) {
		return acmServiceDao.queryServiceById(id);
	}

	@Override
	public AcmServiceTemplate queryServiceByName(String name) {
		return acmServiceDao.queryServiceByName(name);
	}
	
	/**
	 * These setters carry names that differ from their fields, so injection has to use the setter
	 * names.
	 */
	public void setAcmAccessRuleMgr(AccessRuleMgr acmAccessRuleMgr) {
		this.accessRuleMgr = acmAccessRuleMgr;
	}

	public void setAcmSsidGroupMgr(SsidGroupMgr acmSsidGroupMgr) {
		this.ssidGroupMgr = acmSsidGroupMgr;
	}

	public void setAcmMacGroupMgr(MacGroupMgr acmMacGroupMgr) {
		this.macGroupMgr = acmMacGroupMgr;
	}

	public AcmTerminalVendorGroupMgr getVendorGrpMgr() {
		return vendorGroupMgr;
	}

	public void setVendorGrpMgr(AcmTerminalVendorGroupMgr vendorGroupMgr) {
		this.vendorGroupMgr = vendorGroupMgr;
	}

	public AcmTerminalOsGroupMgr getOsGrpMgr() {
		return osGroupMgr;
	}

	public void setOsGrpMgr(AcmTerminalOsGroupMgr osGroupMgr) {
		this.osGroupMgr = osGroupMgr;
	}

	public AcmTerminalTypeGroupMgr getTypeGrpMgr() {
		return typeGroupMgr;
	}

	public void setTypeGrpMgr(AcmTerminalTypeGroupMgr typeGroupMgr) {
		this.typeGroupMgr = typeGroupMgr;
	}

	public AccessTimeMgr getAccessTimeMgr() {
		return accessTimeMgr;
	}

	public void setAccessTimeMgr(AccessTimeMgr accessTimeMgr) {
		this.accessTimeMgr = accessTimeMgr;
	}

	/**
	 * Replaces the registered list wholesale; null is allowed, and registerCallbackMgr recreates
	 * the list later.
	 */
	public void setCallbackMgrs(List<AcmServiceCallbackMgr> callbackMgrs) {
		this.callbackMgrs = callbackMgrs;
	}

	public CustomPageByodMgr getAcmPageByodMgr() {
		return customPageByodMgr;
	}

	public void setAcmPageByodMgr(CustomPageByodMgr customPageByodMgr) {
		this.customPageByodMgr = customPageByodMgr;
	}

	public ApGroupMgr getAcmAPGroupMgr() {
		return apGroupMgr;
	}

	public void setAcmAPGroupMgr(ApGroupMgr apGroupMgr) {
		this.apGroupMgr = apGroupMgr;
	}

	/**
	 * Description:
	 * 
	 * @return
	 * @see com.h3c.imc.acm.acmservice.func.AcmServiceMgr#queryAllMobileOfficeStrategy()
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Map<String, Long> queryAllMobileOfficeStrategy() {
		try {
			// The bean is fetched from the root application context on every call and its
			// queryAllEmoStategyNames method is found and invoked by reflection, so this class
			// needs no compile-time reference to the bean's type.
			Object emoStrategy = ServerContext.getRootAppContext().getBean("emoStrategyMgr");

			Method method = emoStrategy.getClass().getMethod("queryAllEmoStategyNames", new Class<?>[]{});
			Map<String, Long> mobileOfficeStrategys = (Map<String, Long>) method.invoke(emoStrategy);
			return mobileOfficeStrategys;
		} catch (Throwable ex) {
			// Any Throwable, including a missing bean or method and errors raised inside the
			// target, is logged and turns into a null return.
			this.log3.error("",ex);
		}
		return null;
	}

	/**
	 * Description: 根据活动ID，获取活动策略
	 * 
	 * @param id
	 * @return
	 * @see com.h3c.imc.acm.acmservice.func.AcmServiceMgr#queryMobileOfficeStrategyById(java.lang.Long)
	 */
	@Override
	public String queryMobileOfficeStrategyById(Long id) {
		try {
			this.log3.info("the id is :" + id);
			Object emoStrategy = ServerContext.getRootAppContext().getBean("emoStrategyMgr");

			// getMethod looks for a queryEmoStategyNameById that takes exactly Long; the id and
			// the result are logged at info level on each call.
			Method method = emoStrategy.getClass().getMethod("queryEmoStategyNameById", new Class<?>[]{Long.class});
			String name = (String) method.invoke(emoStrategy, new Object[]{id});
			this.log3.info("the result is :" + name);

			return name;
		} catch (Throwable ex) {
			// Failures are logged and fall through to null, which the write paths treat as an
			// unknown activity and reject with 60140.
			this.log3.error("",ex);
		}
		return null;

	}
	  @SuppressWarnings("unchecked")
		@Override
		public Long confirmGuestDefaultService() {
			// Returns an id only when exactly one normal guest template is enabled for
			// auto-registration; zero or several give null.
			String hql = "select serviceTemplateId from AcmServiceTemplate where type=?" +
					" and status=? and ifAutoRegGuestService=?";
			List<Long> result = acmServiceDao.readByHql(hql, new Object[] {
					AcmServiceTemplate.TYPE_GUEST, AcmServiceTemplate.STATUS_NORMAL, Integer.valueOf(1)});
			if (result != null && result.size()==1 && result.get(0) != null) {
				return result.get(0);
			}
			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<String> queryServiceDomain(String userName) {
			// Suffixes of the user's services with status 1, one per service row, so repeats are
			// possible; an empty list rather than null when there are none.
			String hql = "select c.serviceSuffix from AcmService a, AcmUser b, AcmServiceTemplate c"
					+" where a.status=? and a.acmUser.userId=b.userId"
					+" and a.servTemplateId=c.serviceTemplateId and a.acmUser.userName=?" ;
			Object[] param=new Object[]{
				Integer.valueOf(1),
                userName,
			};
			List<String> result = acmServiceDao.readByHql(hql, param);
			if (result != null && result.size()!=0) {
				return result;
			}
			return new ArrayList<String>();
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<Object[]> queryLoginInfo(String userName) {
			// 用户锁定则报错
			String hql = "select b.userPassword from AcmUser a, LdapUser b"
					+ " where a.userId=b.userId and a.userName=? and a.status=? and b.ifExist=?";
			// Looks for an LDAP password first, for a user with status 1 whose LDAP row has
			// ifExist 2. Exactly one row with a blank password throws 62498; no row or several
			// rows leave enPwd null and the local passwords stand.
			Object[] param = new Object[] {
					userName,
					Integer.valueOf(1),
					Integer.valueOf(2) };
			List<String> result = acmServiceDao.readByHql(hql, param);
			String enPwd = null;
			if (result != null && result.size() == 1) {
				enPwd = result.get(0);
				if (StringUtils.isBlank(enPwd)) {
					throw new AcmException(62498);
				}
			}
			hql = "select a.serviceName, b.userPassword from AcmService a, AcmUser b"
					+ " where a.status=? and a.acmUser.userId=b.userId and b.userName=?";
			param = new Object[] { Integer.valueOf(1), userName };
			// Rows are serviceName and the user's stored password, one per active service; when an
			// LDAP password was found it replaces column 1 in every row. With no active services
			// the result is null, not an empty list.
			List<Object[]> rs = acmServiceDao.readByHql(hql, param);
			if (rs != null && rs.size()!=0) {
				// 判断是否从ldap中取密码
				if (StringUtils.isNotBlank(enPwd)) {
					for (Object[] objArray : rs) {
						objArray[1] = enPwd;
					}
				}
				return rs;
			}
			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<Object[]> queryLoginInfo(long userId) {
			// 用户锁定则报错
			String hql = "select b.userPassword from AcmUser a, LdapUser b"
					+ " where a.userId=b.userId and a.userId=? and a.status=? and b.ifExist=?";
			// Same two queries as the name-based form, keyed by user id; the primitive id is boxed
			// to Long for the HQL parameter.
			Object[] param = new Object[] {
					userId,
					Integer.valueOf(1),
					Integer.valueOf(2) };
			List<String> result = acmServiceDao.readByHql(hql, param);
			String enPwd = null;
			if (result != null && result.size() == 1) {
				enPwd = result.get(0);
				if (StringUtils.isBlank(enPwd)) {
					throw new AcmException(62498);
				}
			}
			
			hql = "select a.serviceName, b.userPassword from AcmService a, AcmUser b"
					+ " where a.status=? and a.acmUser.userId=b.userId and b.userId=?";
			param = new Object[] { Integer.valueOf(1), userId };
			List<Object[]> rs = acmServiceDao.readByHql(hql, param);
			if (rs != null && rs.size()!=0) {
				// 判断是否从ldap中取密码
				if (StringUtils.isNotBlank(enPwd)) {
					for (Object[] objArray : rs) {
						objArray[1] = enPwd;
					}
				}
				return rs;
			}
			return null;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public String queryUserPassword(Object userIdOrUserName) {
			// Null returns null without a query; a String is matched as the user name and a Long
			// as the user id.
			if(null == userIdOrUserName){
				return null;
			}
			StringBuilder hql = new StringBuilder();
			// The left join keeps users without an LDAP row; for them the LDAP columns come back
			// null.
			hql.append(
					"select a.userPassword, b.userId, b.ifExist, b.userPassword")
					.append(" from AcmUser a")
					.append(" left join LdapUser b")
					.append(" on a.userId=b.userId")
					.append(" where a.status=? ");
			if(userIdOrUserName instanceof String){
				hql.append(" and a.userName=? ");
			}else if(userIdOrUserName instanceof Long){
				hql.append(" and a.userId=? ");
			}
			// 参数顺序与HQL中占位符顺序一致：先状态，后用户
			List<Object[]> rs = acmServiceDao.readByHql(hql.toString(),
					new Object[] {Integer.valueOf(1), userIdOrUserName});

			// No row, or more than one, returns null.
			if (rs == null || rs.size() != 1) {
				return null;
			}
			Object[] elements = rs.get(0);
			String userPasswd;
			// elements[1] is the LDAP user id: null means no LDAP row, so the local password is
			// used. Otherwise the LDAP row must have ifExist 2 and a non-null password, else
			// 62498; an LDAP row with ifExist 1 throws even if a local password exists. The chosen
			// value is decrypted by FuncUtil.decryptData.
			if (elements[1] == null) {
				// LDAP没有关联本地.
				userPasswd = (String) elements[0];
			} else {
				if ((elements[2] != null && 2 == (Integer.valueOf(elements[2].toString())
						.intValue())) && elements[3] != null) {
					userPasswd = (String) elements[3];
				} else {
					throw new AcmException(62498);
				}
			}
			return FuncUtil.decryptData(userPasswd);
		}

		@SuppressWarnings("unchecked")
		@Override
		public boolean isExists(String propertyName, Object value, Long id) {
			// Template names are checked through isNameExist with the value lowercased and the id
			// passed along; every other property uses the generic check, which ignores id. A name
			// value that is not a String throws ClassCastException.
			if("serviceTemplateName".equalsIgnoreCase(propertyName)){
				return acmServiceDao.isNameExist(((String)value).toLowerCase(), id);
			}
			return acmServiceDao.isExists(AcmServiceTemplate.class, propertyName, value);
		}
}
