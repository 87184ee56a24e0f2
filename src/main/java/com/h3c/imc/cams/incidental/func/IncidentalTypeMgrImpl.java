/*
 * Service layer that forwards each operation to an injected IncidentalTypeDao and turns DAO
 * lookups into boolean answers. Existence, usage and counteraction checks all come from a null or
 * empty result of the matching DAO read.
 */
package com.h3c.imc.cams.incidental.func;

import com.h3c.imc.cams.entity.IncidentalPayment;
import com.h3c.imc.cams.entity.IncidentalType;
import com.h3c.imc.cams.incidental.dao.IncidentalTypeDao;
import com.h3c.imc.common.ListResult;

import java.util.List;
import java.util.Map;

public class IncidentalTypeMgrImpl implements IncidentalTypeMgr {
	/**
	 * Injected through the setter; every method dereferences it, so it must be set before any
	 * call.
	 */
	private IncidentalTypeDao incidentalTypeDao;
	
	public void setIncidentalTypeDao(IncidentalTypeDao incidentalTypeDao) {
		this.incidentalTypeDao = incidentalTypeDao;
	}

	public IncidentalTypeDao getIncidentalTypeDao() {
		return incidentalTypeDao;
	}

	@Override
	public List<IncidentalType> queryAll(boolean ascending) {
		return incidentalTypeDao.readAll(ascending);
	}

	@Override
	public List<IncidentalType> queryAll() {
		// Passes false, which the DAO implementation treats as descending typeName order.
		return incidentalTypeDao.readAll(false);
	}

	@Override
	public void addIncidentalType(IncidentalType incType) {
		incidentalTypeDao.insert(incType);
	}

	@Override
	public void delete(IncidentalType incType) {
		incidentalTypeDao.delete(incType);
	}

	@Override
	public boolean isExists(Long id) {
		IncidentalType obj = incidentalTypeDao.readByID(id);
		if(obj == null){
			return false;
		}
		return true;
	}

	@Override
	public void ModifyIncidentalType(IncidentalType incType) {
		incidentalTypeDao.update(incType);
	}

	@Override
	public IncidentalType findByID(Long id) {
		return incidentalTypeDao.readByID(id);
	}
	
	/**
	 * The type counts as used as soon as one payment refers to it, which callers can check before
	 * deleting.
	 */
	@Override
	public boolean isUsed(Long incidentalTypeId) {
		List<?> list = incidentalTypeDao.getIncidentalPaymentByIncidentalType(incidentalTypeId);
		if(list != null && list.size()>0)
			return true;
		return false;
	}

	@Override
	public ListResult<IncidentalPayment> queryIncidentalPaymentByUserId(
			Long userId, Integer limit, Integer start) {
		return incidentalTypeDao.readIncidentalPaymentRecordByUserId(userId, limit, start);
	}

	@Override
	public IncidentalPayment queryIncidentalPaymentById(Long id) {
		return incidentalTypeDao.readIncidentalPaymentByID(id);
	}

	@Override
	public ListResult<IncidentalPayment> queryIncidentalPaymentList(
			Map<String, Object> params) {
		return incidentalTypeDao.readIncidentalPaymentList(params);
	}

	/**
	 * Uses the payment's own id and is true when another payment's counteract field already
	 * references it.
	 */
	@Override
	public boolean isExsitCounteract(IncidentalPayment incidentalPayment) {
		IncidentalPayment result = incidentalTypeDao.queryByCounteract(incidentalPayment.getPaymentId());
		if(result == null){
			return false;
		}
		return true;
	}

}
