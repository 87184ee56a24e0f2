package com.h3c.imc.cams.paymentrecord.func;

import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.cams.entity.PaymentRecord;
import com.h3c.imc.common.ListResult;

import java.util.List;
import java.util.Map;

/**
 * 收费记录接口
 * 
 */
public interface PaymentRecordMgr {
	
	/**
	 * 根据条件查询收费记录
	 * 
	 * @param queryCondition
	 * @return
	 */
	public ListResult<PaymentRecord> queryPaymentRecordList(
			Map<String, Object> queryCondition);
	
	/**
	 * 根据条件查询收费记录
	 * 
	 * @param queryCondition
	 * @param needOrName
	 * @return
	 */
	public ListResult<PaymentRecord> queryPaymentRecordList(
			Map<String, Object> queryCondition, boolean needOrName);
	
	/**
	 * 根据paymentId查找收费记录
	 * 
	 * @param paymentId
	 * @return
	 */
	public PaymentRecord queryPaymentRecordByPaymentId(Long paymentId);
	
	/**
	 * 禁止收费记录被取消
	 * 
	 * @param userId
	 */
	public void forbidRollbackPaymentRecord(Long userId);
	
	/**
	 * 查询指定用户最近的一条抵消的收费记录
	 * 
	 * @param userId
	 * @return 若没有则返回null
	 */
	public PaymentRecord queryLastUndoPaymentRecordByUserId(Long userId);
	
	/**
	 * 查询指定用户所有服务策略信息
	 * 
	 * @param userId
	 * @return
	 */
	public List<AcmServiceTemplate> queryFeePolicyAndServiceByUserId(Long userId);
	
	/**
	 * 查询指定用户收费记录,分页
	 * 
	 * @param userId
	 * @param start
	 * @param limit
	 * @return
	 */
	public ListResult<PaymentRecord> queryPaymentRecordByUserId(Long userId,
			Integer start, Integer limit);
	
	/**
	 * 更新收费记录
	 * 
	 * @param paymentRecord
	 */
	public void update(PaymentRecord paymentRecord);
	
	/**
	 * 是否存在反收费
	 * 
	 * @param feeRecord
	 * @return true为存在
	 */
	public boolean isExsitCounteract(PaymentRecord feeRecord);
}
