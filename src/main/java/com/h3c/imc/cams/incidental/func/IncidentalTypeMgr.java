/*
 * Service contract over incidental charge types and their payment records. It lets callers list,
 * add, change and remove types, test whether a type exists or is referenced by payments, and look
 * up payments singly, by user with paging, or by a map of filters.
 */
package com.h3c.imc.cams.incidental.func;

import com.h3c.imc.cams.entity.IncidentalPayment;
import com.h3c.imc.cams.entity.IncidentalType;
import com.h3c.imc.common.ListResult;

import java.util.List;
import java.util.Map;

public interface IncidentalTypeMgr {
	/**
	 * The no-argument queryAll uses the implementation's default order.
	 */
	public List<IncidentalType> queryAll(boolean ascending);
	public List<IncidentalType> queryAll();
	public void delete(IncidentalType incType);
	public void addIncidentalType(IncidentalType incType);
	public void ModifyIncidentalType(IncidentalType incType);
	public boolean isExists(Long id);
	public IncidentalType findByID(Long id);
	/**
	 * True when at least one payment has its paymentMode set to this type id.
	 */
	public boolean isUsed(Long id);
	/**
	 * 根据userId分页查找临时收费记录
	 * @param userId
	 * @param limit
	 * @param start
	 * @return
	 */
	public ListResult<IncidentalPayment> queryIncidentalPaymentByUserId(Long userId, Integer limit, Integer start);
	
	/**
	 * 根据id查找临时收费记录
	 * @param id
	 * @return
	 */
	public IncidentalPayment queryIncidentalPaymentById(Long id);
	public ListResult<IncidentalPayment> queryIncidentalPaymentList(Map<String, Object> params);
	
	/**
	 * 查找是否存在该冲账记录
	 * @param incidentalPayment
	 * @return
	 */
	public boolean isExsitCounteract(IncidentalPayment incidentalPayment);
}
