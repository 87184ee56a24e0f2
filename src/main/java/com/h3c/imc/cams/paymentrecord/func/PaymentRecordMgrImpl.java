/*
 * Service for payment records that hands every query and update to the injected PaymentRecordDao,
 * which must be set through setPaymentRecordDao before any call. Only forbidRollbackPaymentRecord
 * and isExsitCounteract add logic of their own: the first reads and rewrites a user's latest
 * record, the second turns a lookup into a yes or no.
 */
package com.h3c.imc.cams.paymentrecord.func;

import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.cams.entity.PaymentRecord;
import com.h3c.imc.cams.paymentrecord.dao.PaymentRecordDao;
import com.h3c.imc.common.ListResult;

import java.util.List;
import java.util.Map;

/**
 * 收费记录接口实现
 * 
 */
public class PaymentRecordMgrImpl implements PaymentRecordMgr {
	
    /**
     * 收费记录Dao
     */
	private PaymentRecordDao paymentRecordDao;
	
	public PaymentRecord queryPaymentRecordByPaymentId(Long paymentId){
		return paymentRecordDao.readPaymentRecordByPaymentId(paymentId);
	}
	
	public ListResult<PaymentRecord> queryPaymentRecordList(Map<String, Object> queryCondition) {
		return paymentRecordDao.readPaymentRecordList(queryCondition);
	}
	
	public ListResult<PaymentRecord> queryPaymentRecordList(
			Map<String, Object> queryCondition, boolean needOrName) {
		return paymentRecordDao.readPaymentRecordList(queryCondition, needOrName);
	}
	
	public void forbidRollbackPaymentRecord(Long userId) {
		
		// Clears the rollback flag on the user's most recent record and writes it back; a user
		// with no record leaves the store untouched.
		PaymentRecord lastCharge = paymentRecordDao.readUserLastPaymentRecordByUserId(userId);
		
		if (null != lastCharge){
			lastCharge.setIfRollback(0);
			paymentRecordDao.updatePaymentRecord(lastCharge);
		}
	}
	
	public PaymentRecord queryLastUndoPaymentRecordByUserId(Long userId){
		return paymentRecordDao.readUserLastUndoPaymentRecordByUserId(userId);
	}

	/**
	 * @return the paymentRecordDao
	 */
	public PaymentRecordDao getPaymentRecordDao() {
		return paymentRecordDao;
	}

	/**
	 * @param paymentRecordDao the paymentRecordDao to set
	 */
	public void setPaymentRecordDao(PaymentRecordDao paymentRecordDao) {
		this.paymentRecordDao = paymentRecordDao;
	}
	
	public List<AcmServiceTemplate> queryFeePolicyAndServiceByUserId(Long userId){
		return paymentRecordDao.readFeePolicyAndServiceByUserId(userId);
	}

	@Override
	public ListResult<PaymentRecord> queryPaymentRecordByUserId(Long userId,
			Integer start, Integer limit) {
		// The DAO receives limit as its second argument and start as its third.
		return paymentRecordDao.readPaymentRecordByUserId(userId, limit, start);
	}

	@Override
	public void update(PaymentRecord paymentRecord) {
		paymentRecordDao.updatePaymentRecord(paymentRecord);
	}

	@Override
	public boolean isExsitCounteract(PaymentRecord feeRecord) {
		// A counteracting record found for this payment id gives true and none gives false;
		// feeRecord must not be null.
		PaymentRecord cr = paymentRecordDao.queryByCounteract(feeRecord.getPaymentId());
		if (null == cr) {
			return false;
		}
		
		return true;
	}
	
}
