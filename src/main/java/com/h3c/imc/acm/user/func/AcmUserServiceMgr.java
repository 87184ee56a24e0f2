package com.h3c.imc.acm.user.func;

import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.math.BigDecimal;
import java.util.List;

/**
 * 用户服务MGR接口：为接入用户申请、修改、注销服务，计算退费。
 */
public interface AcmUserServiceMgr
{
    /**
     * 按查询信息查询用户服务
     */
    ListResult readByQueryInfo(QueryInfo queryInfo);

    /**
     * 为用户申请服务，服务模板须为正常状态
     */
    void addUserService(AcmUser user, AcmServiceTemplate serviceTmp);

    /**
     * 为用户申请服务
     * @param ifIgnoreStatus true时不校验服务模板状态
     */
    void addUserService(AcmUser user, AcmServiceTemplate serviceTmp, boolean ifIgnoreStatus);

    /**
     * 注销用户的一个服务
     * @param oldService 要注销的服务
     * @param userName 操作员名
     * @param oriUserName 操作来源（操作员IP）
     */
    void cancelUserService(AcmUser user, AcmServiceTemplate serviceTmp, AcmService oldService,
            String userName, String oriUserName);

    /**
     * 注销用户的全部服务
     */
    void cancelUserService(AcmUser user);

    /**
     * 注销用户的全部服务
     * @param firstIncreaseCycleFee 是否先计增周期费用
     */
    void cancelUserService(AcmUser user, boolean firstIncreaseCycleFee);

    /**
     * 修改用户的服务
     */
    void modifyUserService(AcmUser user, AcmServiceTemplate serviceTmp);

    /**
     * 保存修改后的服务
     */
    void modifyUserService(AcmService service);

    /**
     * 计算注销用户时应退的周期费用
     */
    BigDecimal getRtnCycleCash(AcmUser user);

    /**
     * 按主键读取服务
     */
    AcmService readById(Long id);

    /**
     * 读取用户的服务
     */
    List<AcmService> queryByUser(AcmUser user);

    /**
     * 读取全部服务
     */
    List<AcmService> queryAllAcmService();

    /**
     * 读取服务模板名称
     */
    String queryServiceTmpName(Long serviceTemplateId);

    /**
     * 设置记录日志的操作员名
     */
    void setOperatorName(String operatorName);

    /**
     * 统计服务未出账的周期账单数
     */
    Long queryCycleUnBilledNumByServ(Long serviceId);

    /**
     * 统计用户未出账的周期账单数
     */
    Long queryCycleUnBilledNumByUser(Long userId);
}
