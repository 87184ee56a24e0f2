package com.h3c.imc.cams.bill.func;

import com.h3c.imc.cams.entity.Bill;
import com.h3c.imc.cams.entity.BillQueryCondition;
import com.h3c.imc.cams.entity.UserProduct;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

/**
 * Service contract for user bills: paged bill queries, checks for abnormal bills by service or
 * user, cancelling unpaid bills, and reading the product behind a service. In the implementation,
 * only the two-argument list query and the per-user query fill in service template names.
 */
public interface UserBillMgr {

    /**
     * 查询账单列表
     * @param billQueryCondition
     * @param pageCondition
     * @return
     */
    public ListResult<Bill> queryBillList(BillQueryCondition billQueryCondition, PageCondition pageCondition);
	
	/**
     * 查询历史账单/未结算账单
	 * @param billQueryCondition
	 * @param pageCondition
	 * @param historyFlag true 已结算账单 false 未结算账单
	 * @return
	 */
	public ListResult<Bill> queryBillList(BillQueryCondition billQueryCondition, PageCondition pageCondition, boolean historyFlag);
	
	/**
	 * 根据用户查询账单
	 * @param userId
	 * @param pageCondition
	 * @return
	 */
	public ListResult<Bill> queryBillListByUserId(Long userId, PageCondition pageCondition);
	
    /**
     * 根据账单ID查询账单
     * @param billId 账单标识
     * @return 
     */
    public Bill queryBillById(Long billId);
    
    
    /**
     * 根据业务标识查询异常账单
     * 
     * @param serviceId
     *          - 业务标识
     * @return true： 异常账单存在 false: 异常账单不存在
     */
    public boolean isAbnormalByServiceId(Long serviceId);
    
    /**
     * 根据用户标识查询异常账单
     * @param userId
     * @return true：异常账单存在 false: 异常账单不存在
     */
    public boolean isAbnormalByUserId(Long userId);
    
    
    /**
     * 取消未结算的订单
     * @param serviceId
     */
    public void cancelNonPaidBill(Long serviceId);
    
    /**
     * 查询已出帐单和未出帐单
     * @param userId
     * @param chargeCycle 计费周期
     * @return
     */
    public List<Bill> queryBillsByStutas(Long userId, Integer... chargeCycle);	
    
    
    /**
     * 查询用户购买的业务
     * @param serviceId
     * @return
     */
    UserProduct queryUserProduct(Long serviceId);
}
