package com.h3c.imc.acm.acmservice.dao;

import com.h3c.imc.acm.common.BaseDao;
import com.h3c.imc.acm.entity.AccessIpGroup;
import com.h3c.imc.acm.entity.AcmAccessSceneCondition;
import com.h3c.imc.acm.entity.AcmServiceStrategy;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.ServiceGroup;

import java.util.List;

/**
 * 认证服务持久层接口
 */
public interface AcmServiceDao extends BaseDao {
	/**
	 * 删除服务
	 * @param acmService 服务实体
	 */
	void delete(AcmServiceTemplate acmService);
	/**
	 * 新增服务
	 * @param acmService 服务实体
	 */
	void insert(AcmServiceTemplate acmService);
	/**
	 * 根据用户组ID获得服务
	 * @param userGroupId 用户组ID
	 * @return 服务列表
	 */
	List<AcmServiceTemplate> readByUserGroupId(Long userGroupId);
	
	/**
	 * 根据用户组ID获得服务
	 * @param userGroupId 用户组ID
	 * @return 服务列表
	 */
	List<AcmServiceTemplate> readByUserGroupId(Long userGroupId, boolean showEnable);
	
	/**
	 * 查询认证服务
	 * @param serviceTemplateIdList 服务ID列表
	 * @return 服务列表
	 */
	List<AcmServiceTemplate> readByIdList(Long[] serviceTemplateIdList);
	/**
	 * 根据ID读取服务实体
	 * 
	 * @param id 服务ID
	 */
	AcmServiceTemplate readById(Long id);
	/**
	 * 读取名称等于参数的服务实体
	 * 
	 * @param serviceName 服务名称
	 */
	AcmServiceTemplate readByName(String serviceName);
	/**
	 * 根据SQL和参数查询对象实体
	 * 
	 * @param sqlString SQL语句
	 * @param params 参数
	 */
	List readBySql(String sqlString, Object... params);
	/**
	 * 取得所有服务
	 * @param isOrder 是否排序
	 * @param sortColumn 排序的字段
	 * @return 服务列表
	 */
	List<AcmServiceTemplate> readList(boolean isOrder, String sortColumn);
	/**
	 * 根据类型取得所有服务
	 * @return 服务列表
	 */
	List<AcmServiceTemplate> readList(Long type, boolean match);
	/**
	 * 取得所有服务
	 * @param isOrder  是否排序
	 * @param sortColumn 排序的字段
	 * @param servGrpIds 服务组id
	 * @return 服务列表
	 */
	List<AcmServiceTemplate> readListByServiceGroupIds(boolean isOrder, String sortColumn,Long... servGrpIds);
	
	/**
	 * 根据HSQL和参数查询对象实体
	 * 
	 * @param hsql HSQL语句
	 * @param params 参数
	 */
	List<AcmServiceTemplate> readListByHSql(String hsql,Object ... params);
	/**
	 * 根据原名称获得下一级历史名称
	 * @param name 名称
	 * @return 历史名称
	 */
	String getNextHistoryNameHistory(String name);
	/**
	 * 更新服务
	 * @param acmService 服务实体
	 */
	void update(AcmServiceTemplate acmService);
	
	/**
	 * 根据SQL和参数执行更新
	 * @param sqlString SQL语句
	 * @param params 参数
	 */
	void updateBySql(String sqlString, Object... params);
	
	/**
	 * Returns a primitive long. AcmServiceMgr declares a method with the same name and parameter.
	 */
	long applyEadLicenseByServiceTmpId(Long serviceTmpId);
	/**
	 * 根据对应的type不同来查询出不同的访客服务模板
	 * @return
	 */
	List<AcmServiceTemplate> readGuestServiceTemplateListByType(Integer type, ServiceGroup serviceGroup);
	
	/**
	 * 根据设备特征的服务ID判断服务模板是否已经与设备特征中的策略关联
	 * @param id 服务ID
	 * @return
	 */
	boolean readServiceTemplateUsedById(Long id);
	
	/**
	 * 该方法功能为查出设备特征中使用的服务模板的ID
	 * @return
	 */
	List<Long> readServiceTemplateIdUsedById();
	/**
	 * 根据服务组id查询接入IP地址组列表
	 * @param servGrpId 服务组id
	 * @return 接入IP地址组列表
	 */
	List<AccessIpGroup> readAccessIpGroupByServGrpId(Long servGrpId);
	/**
	 * 获取相同后缀名且是新加的服务模板
	 * @param domains 后缀名列表
	 * @param isAdd 是否是新加的服务模板
	 * @param servGrpId 服务组id列表
	 * @return
	 */
	List<AcmServiceTemplate> readServiceTemplateBySuffixAndGroupId(List<String> domains, boolean isAdd,List<Long> servGrpId);
	/**
	 * 查询所有认证服务
	 * @return
	 */
	List<AcmServiceTemplate> readAllAcmServTemp();
	/**
	 * 获取同一服务组下且与某Id服务模板后缀名相同的服务模板
	 * @param domain 后缀名
	 * @param servGrpId 服务组id
	 * @return
	 */
	List<AcmServiceTemplate> readServListBySuffixAndGrpId(String domain, Long servGrpId);
	/**
	 * 获得服务状态
	 * @param id
	 * @return
	 */
	Integer readServStatusById(Long id);
	/**
	 * 根据接入服务模板id取得服务模板
	 * @param applyId 接入服务模板id
	 * @return
	 */
	AcmServiceTemplate readByServiceId(Long applyId);
	
	/**
	 * 查询服务下的免认证mac数量
	 * @param servStrId Service Strategy Id
	 * @return
	 */
	long readCountForDelolyIpAddress(Long servStrId);
	/**
	 * 查询服务下绑定的ip地址数量
	 * @param servStrId Service Strategy Id
	 * @return
	 */
	long readCountForifIpBound(Long servStrId);
	
	/**
	 * 根据接入设备的属性 查询访客模板
	 * @param type 访客类型
	 * @return
	 */
	AcmServiceTemplate readDefaultGuestServiceTemplate(Integer type);
	
	/**
	 * 使用策略和策略类型 查询策略
	 * @param ca 策略和策略类型id
	 * @return
	 */
	List<AcmServiceStrategy> readServiceStrategyByStrategyId(AcmAccessSceneCondition ca);
	/**
	 * 使用接入场景id 查询策略
	 * @param ruleId 接入场景id
	 * @return
	 */
	List<AcmServiceStrategy> readServiceStrategyByRuleId(Long ruleId);
	
	/**
	 * 使用优先级查询策略
	 * @return
	 */
	List<AcmServiceStrategy> readServiceStrategyByPriory(Long serviceTemplateId);
	
	/**
	 * 使用策略Id 查询策略
	 * @param id 策略id
	 * @return
	 */
	AcmServiceStrategy readServiceStrategyById(Long id);
	
	/**
	 * Lookup by type returning a single template, not a list. AcmServiceMgr repeats this
	 * signature.
	 */
	AcmServiceTemplate queryServiceByType(Integer type);
	
	/**
	 * A second lookup by id beside readById above. Both return one AcmServiceTemplate;
	 * AcmServiceMgr repeats this signature.
	 */
	AcmServiceTemplate queryServiceById(Long id);
	
	/**
	 * A second lookup by name beside readByName above, also returning one template.
	 */
	AcmServiceTemplate queryServiceByName(String name);

    /**
     * Checks a name together with an id. AcmServiceMgr.isExists takes name, an Object and a
     * template id instead, so the two do not share a signature.
     */
    boolean isNameExist(String name, Long id);
}
