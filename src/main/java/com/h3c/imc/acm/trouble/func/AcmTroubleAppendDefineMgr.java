/*
 * Declares the operations on extension field definitions: lookups, counts, existence checks by id
 * or by field name, and changes that add, edit, reorder or remove one definition.
 */
package com.h3c.imc.acm.trouble.func;

import com.h3c.imc.acm.entity.AcmTroubleAppendDefine;

import java.util.List;

public interface AcmTroubleAppendDefineMgr {
	
	public List<AcmTroubleAppendDefine> queryAll();
	
	public AcmTroubleAppendDefine queryById(Long id);
	
	public Integer queryFieldIndexById(Long id);
	
	public Long queryTotalCount();
	
	public Integer queryMaxPriority();
	
	public boolean isExist(Long id);
	
	public boolean isExist(String queryId);
	
	public void add(AcmTroubleAppendDefine define);
	
	public void modify(AcmTroubleAppendDefine define);
	
	public void priorityUp(AcmTroubleAppendDefine define);
	
	public void priorityDown(AcmTroubleAppendDefine define);
	
	public void remove(AcmTroubleAppendDefine define);

}
