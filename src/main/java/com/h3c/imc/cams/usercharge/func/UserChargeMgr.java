/*
 * Declares the charging operations on a user account: taking payments and incidental fees,
 * settling services by hand, changing the pay type, reversing on delete, and querying balances,
 * bills, services, users and payment records. Only signatures are declared, so the rules behind
 * each result come from the implementing class. The pay and payIncidental overloads differ in
 * which optional values the caller supplies, such as an order number, an operator, a prefilled
 * record or a flow id.
 */
package com.h3c.imc.cams.usercharge.func;

import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserQueryCondition;
import com.h3c.imc.cams.entity.IncidentalPayment;
import com.h3c.imc.cams.entity.PaymentRecord;
import com.h3c.imc.cams.entity.SimpleService;
import com.h3c.imc.cams.entity.UserBalance;
import com.h3c.imc.cams.entity.UserProduct;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public interface UserChargeMgr {

	/**
	 * 用户缴费
	 * 
	 * @return
	 */
	public PaymentRecord pay(Long userId, BigDecimal paymentQuota,
			Integer paymentType, String paymentReason, String remark,
			Boolean operConfirm, Boolean isSendNotify);

	/**
	 * Widest pay overload: it adds an operator name and a caller-supplied PaymentRecord to the
	 * order-number variant.
	 */
	public PaymentRecord pay(Long userId, BigDecimal paymentQuota,
			Integer paymentType, String paymentReason, String remark,
			String orderNo, Boolean operConfirm, Boolean isSendNotify,
			String operator, PaymentRecord payRecord);

	/**
	 * 用户缴费
	 * 
	 * @return
	 */
	public PaymentRecord pay(Long userId, BigDecimal paymentQuota,
			Integer paymentType, String paymentReason, String remark,
			String orderNo, Boolean operConfirm, Boolean isSendNotify);

	/**
	 * 用户缴费
	 * 
	 * @return
	 */
	public PaymentRecord pay(Long userId, BigDecimal paymentQuota,
			Integer paymentType, String paymentReason, String remark,
			String orderNo, Boolean operConfirm, Boolean isSendNotify,
			String operator);

	/**
	 * 用户杂项支出缴费
	 * 
	 * @param userId
	 * @param fee
	 * @param alias
	 * @param paymentType
	 * @param orderNo
	 * @param operator
	 */
	public IncidentalPayment payIncidental(Long userId, BigDecimal fee,
			Integer paymentType, Long incidentalTypeId, String alias,
			String orderNo, String operator);

	/**
	 * The String parameters here come in the order remark, operator, orderNo, unlike the other
	 * overload's alias, orderNo, operator; all are Strings, so swapped arguments still compile.
	 */
	public IncidentalPayment payIncidental(Long userId, BigDecimal fee,
			Integer paymentType, Long incidentalTypeId, String remark,
			String operator, String orderNo, Long flowId);

	/**
	 * 手动结算
	 * 
	 * @param userId
	 * @param serviceId
	 * @param settleType
	 */
	public int manualSettle(Long userId, Long serviceId, Integer settleType);

	/**
	 * Same as the three-argument manualSettle without a settleType argument.
	 */
	public int manualSettle(Long userId, Long serviceId);

	/**
	 * @param userId
	 * @param payType
	 * @param serviceId
	 * @param operator
	 */
	public void changePayType(Long userId, Integer payType, String serviceId,
			String operator);

	/**
	 * 缴费账单
	 * 
	 * @param userId
	 * @param serviceId
	 * @return
	 */
	public Map<String, Object> querySimpleBillList(List<Long> userId,
			Integer payType, Long serviceId);

	/**
	 * 查询用户购买服务
	 * 
	 * @param userId
	 * @return
	 */
	public List<Long> queryUserServiceIds(Long userId);

	/**
	 * 查询用户1个记录 记录保证唯一
	 * 
	 * @param userId
	 * @return
	 */
	public PaymentRecord queryLastPaymentRecord(Long userId);

	/**
	 * 查询用户账户余额
	 * 
	 * @param userId
	 * @return
	 */
	public BigDecimal queryUserBalance(Long userId);

	/**
	 * Returns the services of one user offered for the manual settle calls above.
	 */
	public List<SimpleService> queryManualSettleServList(Long userId);

	/**
	 * Pages and orders the result by the PageCondition passed alongside the filter.
	 */
	public ListResult<AcmUser> queryAcmUserList(
			AcmUserQueryCondition qryCondition, PageCondition orderBy);

	public void addUserBalance(UserBalance userBalance);

	public void addPaymentRecord(PaymentRecord record);

	public void addUserProduct(UserProduct product);

	/**
	 * Takes an orgId as well as the user id, unlike the other per-user calls.
	 */
	public void payNotify(Long userId, String orgId);

	public AcmService queryAcmService(Long serviceId);

	/**
	 * Takes serviceId as a String, as changePayType does, while manualSettle and queryAcmService
	 * take a Long.
	 */
	void payOnDelete(Long userId, Integer paymentType, BigDecimal fee,
			String serviceId, String oper);
}
