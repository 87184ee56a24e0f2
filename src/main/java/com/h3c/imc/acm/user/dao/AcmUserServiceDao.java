package com.h3c.imc.acm.user.dao;

import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Data access for AcmService by ID, name, user, or user and template pair. Unlike AcmUserDao, it
 * does not extend BaseDao.
 */
public interface AcmUserServiceDao
{
    ListResult readByQueryInfo(QueryInfo queryInfo);

    AcmService readById(Long id);

    AcmService readByName(String name);

    List<AcmService> readByUser(AcmUser user);

    void insert(AcmService acmService);

    void update(AcmService acmService);

    void delete(AcmService acmService);

    /**
     * Returns a single AcmService for a user and template pair, not a list.
     */
    AcmService readByUserAndServTmp(AcmUser user, AcmServiceTemplate servTmp);

    String readServiceTmpName(Long servTmpId);

    List<String> readByLikeCond(String likeexp);

    /**
     * 判断用户是否在套餐首次激活周期内
     * 
     * @param userId 用户ID
     * @param servId 用户所订购套餐的ID
     * @return 是否在套餐首次激活周期内
     */
    boolean userFirstCycleFeeFree(Long userId, Long servId);

    /**
     * 根据用户套餐ID获取对象，并通过加锁，防止同一数据的多点提取，造成的业务异常.
     * 
     * @param servId 用户套餐ID
     * @return 用户套餐对象
     */
    AcmService readLockAcmServcie(Long servId);

    /**
     * The same signature is also declared on AcmUserDao. readFixedAmountFromBill below reads the
     * amount from bills rather than cycle bills.
     */
    BigDecimal readFixedAmountFromCycleBill(Long userId);

    BigDecimal readFixedAmountFromBill(Long userId);

    /**
     * Both unbilled counts take only a user ID, even though this one is named by service; they
     * differ only in what they count.
     */
    Long readCycleUnBilledNumByServ(Long userId);

    Long readCycleUnBilledNumByUser(Long userId);

    /**
     * No paging or condition is applied, so every AcmService is returned in one list.
     */
    List<AcmService> readAll();
    
    /**
     * 获取用户的套餐信息
     */
    AcmService readByUserAndServiceName(AcmUser acmUser,String serviceName);
    
    /**
     * 取得被取消（注销）过的用户套餐集合
     */
    List<String> readCancelledServiceByUser(AcmUser user);

    /**
     * 获取给定用户的套餐模板名称
     * 
     * @component AcmService
     * @param userList 用户ID列表
     * @return 套餐ID与都套餐模板名称的映射
     */
    Map<Long, String> readUserServiceTemplateName(List<Long> userList);

    /**
     * 获取给定用户的IP和MAC信息
     * 
     * @component AcmService
     * @param userList 用户ID列表
     * @return 给定用户的IP和MAC信息
     */
    List<Map<Long, String>> readUserIpMacInfo(List<Long> userList);

    /**
     * 获取用户VlanID信息
     * @param userList 用户ID列表
     * @return
     */
    Map<Long, String> readUserVlanID(List<Long> userList);

    /**
     * 根据用户获取被绑定的套餐模板列表
     * 
     * @param userId user Id
     * @return 用户有关的服务模板列表
     */
    List<AcmServiceTemplate> readServTempByUserId(Long userId);

    /**
     * 获取用户SSID信息
     * 
     * @param userList
     * @return
     */
    Map<Long, String> readUserWlanSsid(List<Long> userList);

    /**
     * 获取用户NAS IP信息
     * 
     * @param userList
     * @return
     */
    Map<Long, String> readUserNasIp(List<Long> userList);
    
    /**
     * 获取用户NAS IPv6信息
     * 
     * @param userList
     * @return
     */
    Map<Long, String> readUserNasIpv6(List<Long> userList);
    
}
