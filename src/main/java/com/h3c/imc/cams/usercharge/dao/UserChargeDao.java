/*
 * Declares the data-access operations behind user charging: reading a user's services, products,
 * bills, balance and payment records; inserting payment, incidental payment, balance and product
 * rows; and changing bill and product states, pay type, credit limit and balance. As an interface
 * it holds no state and fixes no order of calls, so any sequence, such as reading before updating,
 * is up to the caller.
 */
package com.h3c.imc.cams.usercharge.dao;

import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserQueryCondition;
import com.h3c.imc.cams.entity.Bill;
import com.h3c.imc.cams.entity.IncidentalPayment;
import com.h3c.imc.cams.entity.PaymentRecord;
import com.h3c.imc.cams.entity.SimpleBill;
import com.h3c.imc.cams.entity.SimpleService;
import com.h3c.imc.cams.entity.UserBalance;
import com.h3c.imc.cams.entity.UserProduct;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public interface UserChargeDao {

    List<Long> readUserServiceIds(Long id);

    /**
     * 
     * 描述: 查询未被计费的和归档未缴费账单的产品信息
     * 
     */
    List<SimpleService> readUnBilledAndBilledServList(Long userId);

    Boolean isUserOnline(Long userId);

    Long readMaxPaymentRecordId(Long userId);

    PaymentRecord readLastPaymentRecord(Long userId, Long serviceId);

    BigDecimal readUserBalance(Long userId);

    /**
     * The filter arrives as an untyped map of string keys, so callers and the implementing class
     * must agree on the key names and value types.
     */
    List<SimpleBill> readSimpleBillList(Map<String, Object> map);

    void insertPaymentRecord(PaymentRecord record);

    void insertIncidentalPayment(IncidentalPayment incidentalPayment);

    List<Bill> readUnPaidBillList(Long userId);

    Integer updateCycleToFinished(Long userId);

    String readBillTime();

    List<UserProduct> readUserProductList(Long userId);

    /**
     * Unlike updateBilledToUnPaid, this one also takes a cutoff time alongside the user and
     * service ids.
     */
    Integer updateUnBilledToUnPaid(Long userId, Long serviceId, Date cutoffTime);

    Integer updateBilledToUnPaid(Long userId, Long serviceId);

    Integer updateUserProductToBilled(Long userId, Long serviceId);

    UserProduct readUserProduct(Long userId, Long serviceId);

    Integer updateUnpaidToPaid(Long userId);

    /**
     * This overload takes only the user id, while the other updateUserProductToBilled also takes a
     * service id.
     */
    Integer updateUserProductToBilled(Long userId);

    /**
     * @param type
     *            付费方式
     */
    Integer updatePayType(Long userId, Integer type);

    Integer updateCreditLimit(Long userId, BigDecimal creditLimit);

    /**
     * Results come back as a ListResult shaped by the given PageCondition.
     */
    ListResult<AcmUser> readAcmUserList(AcmUserQueryCondition query, PageCondition page);

    void insertUserBalance(UserBalance balance);

    AcmUser readLockAcmUser(Long userId);

    // 日结分类账单日志正水流水号
    String readIntradayMaxFlowId(String balance_change_time);

    // 日结分类一次性续费账单日志正水流水号
    String readIntradayMaxFlowIdForIncidental(String balance_change_time);

    List<Bill> readLockBillList(Long userId);

    void insertUserProduct(UserProduct info);

    UserBalance readLockUserBalance(Long id);

    Integer updateUserBalance(Long userId, BigDecimal balance);

    // 删除黑名单用户数据
    Integer deleteUserFromBlackList(Long user_id);

    AcmService readAcmService(Long id);

    PaymentRecord readLockPaymentRecord(String paymentId);

    IncidentalPayment readLockPaymentRecordForIncidental(String incidental_payment_id);

    List<UserProduct> readNormalUserProductList(Long userId);

    void updateUserProduct(UserProduct userProduct);

}
