/*
 * Data access contract for reading a user's bills, paged or by id, checking whether a service or
 * user has abnormal bills, cancelling unpaid bills and reading a user's product.
 */
package com.h3c.imc.cams.bill.dao;

import com.h3c.imc.cams.entity.Bill;
import com.h3c.imc.cams.entity.BillQueryCondition;
import com.h3c.imc.cams.entity.UserProduct;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

/**
 *账单查询Dao
 */
public interface UserBillDao {
	ListResult<Bill> queryBillList(BillQueryCondition condition,
			PageCondition pageCondition);
	
	ListResult<Bill> queryBillList(BillQueryCondition condition,
			PageCondition pageCondition, boolean hasService);
	
	ListResult<Bill> queryBillListByUserId(Long userId,
			PageCondition pageCondition);
	
	Bill queryBillById(Long billId);

	boolean isAbnormalByServiceId(Long serviceId);
	
	boolean isAbnormalByUserId(Long userId);
	
	void cancelNonPaidBill(Long userId);
	
	/**
	 * The states are varargs, so callers may pass none or several bill states.
	 */
	List<Bill> readBilledUnbilledBills(Long userId,Integer...states);
	
	public UserProduct  readUserProduct(Long userId);
}
