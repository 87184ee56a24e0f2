package com.h3c.imc.acm.acmservice.func;

import com.h3c.imc.acm.entity.AccessArea;
import com.h3c.imc.acm.entity.AccessIpGroup;
import com.h3c.imc.acm.entity.AcmAccessSceneCondition;
import com.h3c.imc.acm.entity.AcmServiceStrategy;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.SafeStrategyInfo;
import com.h3c.imc.acm.entity.ServiceGroup;

import java.util.List;
import java.util.Map;

/**
 * 认证服务
 */
public interface AcmServiceMgr {

	/**
	 * 新增认证服务
	 * @param acmServiceTmp
	 */
	public void addAcmServiceTemplate(AcmServiceTemplate acmServiceTmp, String userName, String ip);
	/**
	 * 新增认证服务并保存历史
	 * @param acmServiceTmp
	 */
	public void saveAcmServiceTemplate(AcmServiceTemplate acmServiceTmp, String userName, String ip);
	/**
	 * 新增认证服务
	 * @param acmServiceTmp
	 * @param isUserDefined 是否用户主动所为，为true表示是用户的操作，为false是应用启动时的操作
	 */
	public void addAcmServiceTemplate(AcmServiceTemplate acmServiceTmp, String userName, String ip, boolean isUserDefined);
	/**
	 * 修改认证服务
	 * @param acmServiceTmp
	 */
	public void modifyAcmServiceTemplate(AcmServiceTemplate acmServiceTmp, String userName, String ip);
	/*
	 * 更新认证服务
	 */
    public void updateAcmServiceTemplate(AcmServiceTemplate serviceTmp, String userName, String ip);
	/**
	 * 修改认证服务
	 * @param acmServiceTmp
	 * @param isUserDefined 是否用户主动所为，为true表示是用户的操作，为false是应用启动时的操作
	 */
	public void modifyAcmServiceTemplate(AcmServiceTemplate acmServiceTmp, String userName, String ip, boolean isUserDefined);
	/**
	 * 删除认证服务
	 * @param acmServiceTmp
	 */
	public void deleteAcmServiceTemplate(AcmServiceTemplate acmServiceTmp, String userName, String ip);
	
	/**
	 * 判断是否存在漫游服务
	 * @return
	 */
	boolean isExistRoamingService(Long excludeId) ;
	
	/**
	 * 根据认证服务的id查询认证服务
	 * @param id 认证服务id
	 * @return
	 */
	public AcmServiceTemplate queryAcmServiceTemplateById(Long id);
	
	/**
	 * 查询所有认证服务
	 * @param isShowGuest 是否显示访客模板
	 * @return
	 */
	public List<AcmServiceTemplate> queryAllAcmServiceTemplate(boolean isShowGuest, String servName);
	
	/**
	 * 分页查询所有认证服务
	 * @param params 查询参数
	 * @return
	 */
	public List<AcmServiceTemplate> queryAllAcmServiceTemplate(Object... params);
	
	/**
	 * 查询所有认证服务
	 * @return
	 */
	public List<AcmServiceTemplate> queryAllAcmServiceTemplate();
	
	/**
	 * 查询所有安全策略
	 * @return
	 */
	public Map<Long, String> queryAllSafeStrategyMap();
	
	/**
	 * 查询所有计费策略
	 * @return
	 */
	public Map<Long, String> queryAllFeeStrategyMap();
	
	/**
	 * 查询所有安全策略列表
	 * @return
	 */
	public List<SafeStrategyInfo> queryAllSafeStrategyList();
	
	/**
	 * 查询安全策略名称Map
	 * @param servGrpId
	 * @return
	 */
	public Map<Long, String> querySafeStrategyMapByServGrpId(Long servGrpId);
	
	/**
	 * 查询计费策略map
	 * @param servGrpId
	 * @return
	 */
	public Map<Long, String> queryFeeStrategyMapByServGrpId(Long servGrpId);
	/**
	 * 查询安全策略列表
	 * @param servGrpId
	 * @return
	 */
	public List<SafeStrategyInfo> querySafeStrategyByServGrpId(Long servGrpId);
	
	/**
	 * 根据服务组查询服务列表
	 * @param servGrpId 服务组id
	 * @param showEnable 是否查询生效的服务
	 */
	public List<AcmServiceTemplate> queryAcmServTmpByServGrpId(Long servGrpId, boolean showEnable);
	/**
	 * 根据id列表和显示相关参数值查询列表值
	 * @param showEnable 失效的服务
	 * @param servGrpId
	 * @return
	 */
	public List<AcmServiceTemplate> queryAcmServTmpByServGrpIds (boolean showEnable, String servName,Long... servGrpId);
	
	
	/**
	 * 根据id查询服务策略所在的服务组
	 * @param safeStrategyId 服务策略id
	 * @return
	 */
	public ServiceGroup queryServiceGroupIdBySafeStrategyId(Long safeStrategyId);
	
	/**
	 * 根据服务组查询服务列表
	 * @param servGrpId 服务组id
	 * @param params 查询参数
	 */
	public List<AcmServiceTemplate> queryAcmServTmpByServGrpId(Long servGrpId, Object... params);
	
	/**
	 * 根据用户组查询服务
	 * @param userGroupId 用户组id
	 * @return list 查询到的服务列表
	 */
	public List<AcmServiceTemplate> queryAcmServTmpByUserGrpId (Long userGroupId);
	/**
	 * 根据用户组查询服务
	 * @param userGroupId 用户组id
	 * @return list 查询到的服务列表
	 */
	public List<AcmServiceTemplate> queryAcmServTmpByUserGrpId (Long userGroupId, boolean showEnable);
	
	/**
	 * 注册回调函数
	 * @param acmServiceCallbackMgr
	 */
	void registerCallbackMgr(AcmServiceCallbackMgr acmServiceCallbackMgr) ;
	
	/**
	 * 根据id列表查询
	 * @param servTmpIdList id列表
	 * @return list 查询到的服务列表
	 */
	public List<AcmServiceTemplate> queryAcmServTmpByIdList(Long[] servTmpIdList);
	
	/**
	 * 根据servicename查询
	 * @param name servicename
	 * @return serviceTemplate 查询到的服务
	 */
	AcmServiceTemplate queryAcmServTmpByName(String name);
	
	/**
	 * IPv6服务条件查询所有服务
	 * @param params
	 * @return
	 */
	List<Object[]> queryAllIPv6AcmServiceTemplate(Object... params);
	
	/**
	 * 执行SQL语句
	 * @param sqlString
	 * @param params
	 */
	void updateBySql(String sqlString, Object... params);
	/**
	 * Id-to-name map of service templates. AcmDetailMgrImpl uses a map of this same shape from
	 * FuncUtil.queryAllAcmServTmpName, looking names up by each row's serviceTemplateId.
	 */
	public Map<Long, String> queryAllAcmServTmpName();

	
	/**
     * 查询所有服务所对应的安全策略Id
     * 
     */
    public Map<Long, Long> queryAllSvcGrpId();
    /**
     * 查询安全策略是否已被accesslist使用
     * 
     * @param safeStrategyId 安全策略id
     */
    public boolean queryifSafeStrategyUsedAclBySafeStrategyId(long safeStrategyId);
    /**
     * 通过服务模板id申请ead的license
     * 
     * @param serviceTmpId
     * @return
     */
    public long applyEadLicenseByServiceTmpId(Long serviceTmpId);
    /**
     * 根据对应的type不同来查询出不同的访客服务模板
     * @return
     */
    List<AcmServiceTemplate> queryGuestServiceTemplateListByType(Integer type, ServiceGroup serviceGroup);
    
    /**
     * 修改访客服务、插件服务
     * @param serviceTemplate
     */
    public void modifyGuestServiceTemplate(AcmServiceTemplate serviceTemplate);
    /**
     * 根据服务id，判断服务是否已经与设备特征关联
     * @param id  服务id
     * @return
     */
    boolean queryServiceTemplateUsedById(Long id);
    /**
     * 查询已经与设备特征的策略关联的所有服务id
     * @return
     */  
    List<Long> queryServiceTemplateIdUsedById();
    /**
     * 根据id获取服务
     * @param id 服务id
     * @return 服务
     */
    AcmServiceTemplate queryASTById(Long id);
    
    /**
     * 获取所有的接入IP地址组列表信息
     * @return
     */
    List<AccessIpGroup> queryAllIpGroupList();
    /**
     * 根据服务组ID查询出IP接入点信息列表
     * @param servGrpId
     * @return
     */
    List<AccessIpGroup> queryAccessIpGroupByServGrpId(Long servGrpId);
    /**
     * 根据NAS IP地址查询重复的认证点信息
     * @return
     */
	List<AccessArea> queryDuplicateNasIp();
	
	/**
	 * String keys and Long values, the opposite direction from queryAllAcmServTmpName. The two
	 * booleans and svcGrpId are passed together on every call.
	 */
	Map<String, Long> queryAllServiceTemplateMap(boolean withoutAllCanceledService, boolean guestOnly, Long svcGrpId);
	
	/**
	 * Both this and queryAllCanApplyAndNoIP take the same (status, ifDeployIpAddress) pair. Here ifDeployIpAddress
	 * is an Integer, not an address string.
	 */
	List<AcmServiceTemplate> queryTemplateByStatusAndIpAddress(Integer status, Integer ifDeployIpAddress);
	
	/**
	 * Same parameter types and order as queryTemplateByStatusAndIpAddress, so swapped arguments
	 * still compile.
	 */
	List<AcmServiceTemplate> queryAllCanApplyAndNoIP(Integer status, Integer ifDeployIpAddress);
	
	/**
	 * 根据服务名及id判断是否已存在前续服务
	 * @param servName
	 * @param servStrGrpId
	 * @return
	 */
	List<AcmServiceTemplate> queryPreServListById(String servName, Long servStrGrpId);
	/**
     * 创建认证用户并且认证状态: 在线、强制下线、已注销、未申请，则先注销用户，再申请服务
     */
	public int serviceForAutoRegGuest(AcmServiceTemplate acmServiceTemp);
	/**
	 * 服务策略是否有绑定的ip地址
	 * @param serviceTemplateId
	 * @return
	 */
	boolean isBoundIp(Long serviceTemplateId);
	/**
	 * 获得系统默认的访客服务模板
	 * @param type 访客类型：web 短信等
	 * @return
	 */
	AcmServiceTemplate queryDefaultGuestServiceTemplate(Integer type);
	
	/**
     * 根据安全策略id查询出对端Map
     * 
     */
	public Map<Long, String> queryInOutMapByServGrpId(Long servGrpId);
	
	/**
     * 查询出所有安全策略的对端Map
     * 
     */
	public Map<Long, String> queryAllInOutMapByServGrpId();

	/**
     * 查询移动接入相关策略
     * 
     */	
	public Map<String, Long> queryAllMobileOfficeStrategy();
	
	/**
     * 根据id查询移动接入相关策略名称
     * 
     */
	public String queryMobileOfficeStrategyById(Long strategyId);

	/**
	 * Returns one strategy. The DAO's readServiceStrategyByStrategyId for the same condition type
	 * returns a list.
	 */
	AcmServiceStrategy queryServiceStrategyByStrategyId(AcmAccessSceneCondition ca);
	/**
	 * 判断自定义认证页面Id策略是否存在
	 * @param id 策略Id
	 * @return
	 */
	boolean isExistCustomPageId(Long id);
	/**
	 * 判断移动接入Id策略是否存在
	 * @param id 策略Id
	 * @return
	 */
	boolean isExistMobileOfficeIdId(Long id);

	/**
	 * 使用接入场景id 查询策略
	 * @param ruleId 接入场景id
	 * @return
	 */
	List<AcmServiceStrategy> queryServiceStrategyByRuleId(Long ruleId);
	/**
	 * 确认访客模板名称
	 * @return
	 */
	Long confirmGuestDefaultService();
	
	/**
	 * userName is passed as a String.
	 */
	List<String> queryServiceDomain(String userName);
	
	/**
	 * Overloaded with queryLoginInfo(long). A null literal or a String picks this one; a Long
	 * argument unboxes to the long form.
	 */
	List<Object[]> queryLoginInfo(String userName);
	
	/**
	 * id is typed Object, so the compiler checks no argument type here.
	 */
	String queryUserPassword(Object id);
	
	/**
	 * long is primitive. A null Long passed here throws NullPointerException on unboxing before
	 * the call.
	 */
	List<Object[]> queryLoginInfo(long userId);
	
	/**
	 * Returns a boxed Integer. Assigning a null result to an int throws NullPointerException.
	 */
	Integer queryBoundMaxNumByStrategyId(Long strategyId);
	
	/**
	 * Returns the whole AcmServiceStrategy, not a String.
	 */
	AcmServiceStrategy queryStrategyNameByStrategyId(Long strategyId);
	
	/**
	 * Same signature as AcmServiceDao.queryServiceByType.
	 */
	AcmServiceTemplate queryServiceByType(Integer type);
	
	/**
	 * Same signature as AcmServiceDao.queryServiceById, beside queryAcmServiceTemplateById and
	 * queryASTById, which also take a Long id.
	 */
	AcmServiceTemplate queryServiceById(Long id);
	
	/**
	 * Same signature as AcmServiceDao.queryServiceByName, beside queryAcmServTmpByName, which also
	 * takes a name.
	 */
	AcmServiceTemplate queryServiceByName(String name);

    /**
     * The middle parameter is an untyped Object, so any value compiles in that position.
     */
    public boolean isExists(String name, Object object, Long serviceTmpId);
}
