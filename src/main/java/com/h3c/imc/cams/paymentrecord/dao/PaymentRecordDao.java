package com.h3c.imc.cams.paymentrecord.dao;

import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.cams.entity.PaymentRecord;
import com.h3c.imc.common.ListResult;

import java.util.List;
import java.util.Map;

/**
 * 交费记录DAO.
 * <p>功能：对交费记录进行操作处理</p>*/
public interface PaymentRecordDao {

    /**
     * 根据paymentId 查询交费记录.
     *
     * @param paymentId 交费记录ID
     * @return 返回交费记录对象
     */
    PaymentRecord readPaymentRecordByPaymentId(Long paymentId);

    /**
     * 查询用户交费记录.
     *
     * @param queryInfo 查询条件
     * @return 用户交费记录信息
     */
    ListResult<PaymentRecord> readPaymentRecordList(Map<String, Object> queryInfo);

    /**
     * 查询用户交费记录.
     *
     * @param queryInfo 查询条件
     * @param needCount 是否需要统计
     * @return 用户交费记录信息
     */
    ListResult<PaymentRecord> readPaymentRecordList(Map<String, Object> queryInfo, boolean needCount);

    /**
     * 查询用户最后交费记录.
     *
     * @param userId 账号ID
     * @return 返回交费记录对象
     */
    PaymentRecord readUserLastPaymentRecordByUserId(Long userId);

    /**
     * 查询用户最后可撤销交费记录.
     *
     * @param userId 账号ID
     * @return 最后可撤销记录
     */
    PaymentRecord readUserLastUndoPaymentRecordByUserId(Long userId);

    /**
     * 修改交费记录.
     *
     * @param paymentRecord 要更新的交费记录
     */
    void updatePaymentRecord(PaymentRecord paymentRecord);

    /**
     * 查询账户关联的服务和 对应的计费策略名称.
     *
     * @param userId 账号ID
     * @return 账户关联的服务和 对应的计费策略名称
     */
    List<AcmServiceTemplate> readFeePolicyAndServiceByUserId(Long userId);

    /**
     * 根据账号ID查询交费记录.
     *
     * @param userId 账号ID
     * @param maxResults 最大查询数量
     * @param firstResult 起始索引
     * @return 缴费记录
     */
    ListResult<PaymentRecord> readPaymentRecordByUserId(Long userId, Integer maxResults, Integer firstResult);

    /**
     * 根据counteract字段查询交费记录.
     *
     * @param counteract counteract字段值
     * @return 交费记录
     */
    PaymentRecord queryByCounteract(Long counteract);
}
