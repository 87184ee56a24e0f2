package com.h3c.imc.acm.thirdPartconfig.dao;

import com.h3c.imc.acm.common.BaseDao;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.ThirdPartyConfig;
import com.h3c.imc.acm.entity.ThirdPartyConfigSub;
import com.h3c.imc.acm.entity.UserPool;

import java.util.List;
import java.util.Map;

/**
 * 维护第三方用户信息Dao接口
 *
 * @filename :ThirdPartDao.java
 */
public interface ThirdPartDao extends BaseDao {

    /**
     * 新增第三方用户配置信息
     *
     * @param thirdPartyConfig 第三方配置实体
     */
    public void insert(ThirdPartyConfig thirdPartyConfig);

    /**
     * 新增第三方用户配置子信息
     *
     * @param thirdPartyConfigSubList 第三方配置子实体
     */
    public void insertServiceTemplate(List<ThirdPartyConfigSub> thirdPartyConfigSubList);

    /**
     * 读取第三方用户配置主信息
     *
     * @return 第三方配置实体
     */
    public ThirdPartyConfig readConfig();

    /**
     * 读取第三方用户配置信息
     *
     * @return 第三方配置信息
     */
    public ThirdPartyConfig readConfigForTemp();

    /**
     * 读取第三方用户服务模板编号
     *
     * @return List<Long> 第三方用户服务模板编号集合
     */
    public List<Long> readConfigSubServTmpId();

    /**
     * 查询第三方用户与已存在的管理用户绑定关系
     *
     * @param configId
     * @return Map<Long, Long>
     */
    public Map<Long, Long> queryExistPerAcmUser(Long configId);

    /**
     * 判断管理用户是否存在
     *
     * @param acmUserId
     * @return Boolean
     */
    public Boolean isExistAcmUser(Long acmUserId);

    /**
     * 按主键查询集成用户配置
     *
     * @param id
     * @return ThirdPartyConfig
     */
    public ThirdPartyConfig queryConfigById(Long id);

    /**
     * 删除预创建的第三方用户
     *
     * @param acmUserId
     */
    public void deletePreCreateAcmUser(Long acmUserId);

    /**
     * 根据配置主键删除预创建的第三方用户
     *
     * @param userPoolTemplateId
     */
    public void deletePreCreateAcmUserByConfig(Long userPoolTemplateId);
    
    /**
     * 插入用户到用户池
     */
    public void insertUsersToPool(UserPool users);
    
    /**
     * 清空租户下的用户池
     *
     * @param tenantId
     */
    public void clearUserPool(Long tenantId);
   
    /**
     * 更新用户池模板是否编辑标记
     *
     * @param id
     * @param edited
     */
    public int editIfEdited(Long id, boolean edited);
    /**
     * 更新用户池模板用户绑定的用户组Id
     *
     * @param id
     * @param userGroupId
     * @param edited
     */
   public int updateUserGroupIdField(Long id,Long userGroupId, boolean edited);

    /**
     * 查询租户下的预创建的第三方用户编号
     *
     * @param tenantId 租户编号
     * @return List<Long> 预创建的第三方用户编号
     */
    public List<Long> queryPreAcmUserId(Long tenantId);

    /**
     * 根据登录用户名查询ACM用户表用户信息
     * @param userName
     * @return ACM用户基本信息
     */
    public AcmUser queryAcmUser(String userName);

    /**
     * 根据用户名从用户池查询数据
     */
    public UserPool queryAcmUserFromUserPool(String userName);
}
