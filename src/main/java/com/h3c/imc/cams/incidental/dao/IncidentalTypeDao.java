/*
 * Declares the persistence operations for incidental charge types and the incidental payment
 * records filed under them. A caller reads, inserts, updates or deletes types, checks whether
 * payments reference a type, and pages or filters payment records, with each list call returning
 * the rows together with a total count.
 */
package com.h3c.imc.cams.incidental.dao;

import com.h3c.imc.cams.entity.IncidentalPayment;
import com.h3c.imc.cams.entity.IncidentalType;
import com.h3c.imc.common.ListResult;

import java.util.List;
import java.util.Map;

public interface IncidentalTypeDao {
	public List<IncidentalType> readAll(boolean reverse);
	public IncidentalType readByID(Long id);
	public void insert(IncidentalType incidentalType);
	public void delete(IncidentalType incidentalType);
	public void update(IncidentalType incidentalType);
	/**
	 * Returns the payments whose paymentMode holds the given type id, which is how a payment is
	 * linked to its incidental type.
	 */
	public List<IncidentalPayment> getIncidentalPaymentByIncidentalType(Long incidentalTypeId);
	/**
	 * 根据userId分页查找临时收费记录
	 * @param userId
	 * @param limit
	 * @param start
	 * @return
	 */
	public ListResult<IncidentalPayment> readIncidentalPaymentRecordByUserId(Long userId, Integer limit, Integer start);
	
	/**
	 * 根据id查找临时收费记录
	 * @param id
	 * @return
	 */
	public IncidentalPayment readIncidentalPaymentByID(Long id);
	public ListResult<IncidentalPayment> readIncidentalPaymentList(Map<String, Object> params);
	/**
	 * 判断是否存在冲账记录
	 * @param id
	 * @return
	 */
	public IncidentalPayment queryByCounteract(Long id);
	
}
