/*
 * Manages extension field definitions: reads go straight to the injected DAO, while each write
 * first validates its input. Field names are trimmed and lowercased before the existence test, so
 * names that differ only in case or outer spaces clash. Definitions carry a display index counting
 * up from 1. Add appends after the current maximum, and the priority methods swap a row with its
 * neighbour. Reordering and removal first demand that the caller's index equal the stored one.
 */
package com.h3c.imc.acm.trouble.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AcmTroubleAppendDefine;
import com.h3c.imc.acm.trouble.dao.AcmTroubleAppendDefineDao;
import com.h3c.imc.common.StringManager;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 *工单扩展信息模块管理类
 */
public class AcmTroubleAppendDefineMgrImpl implements AcmTroubleAppendDefineMgr{
	
	protected static final StringManager sm = StringManager.getManager("com.h3c.imc.acm");
	
	private AcmTroubleAppendDefineDao appendDefineDao;

	public List<AcmTroubleAppendDefine> queryAll() {
		return appendDefineDao.readAll();
	}

	public AcmTroubleAppendDefine queryById(Long id) {
		return appendDefineDao.readById(id);
	}

	public Integer queryFieldIndexById(Long id) {
		return appendDefineDao.readFieldIndexById(id);
	}
	
	public Long queryTotalCount(){
		return appendDefineDao.readTotalCount();
	}
	
	public Integer queryMaxPriority(){
		return appendDefineDao.readMaxIndex();
	}

	public boolean isExist(Long id) {
		return appendDefineDao.isExist(id);
	}
	
	public boolean isExist(String fieldName){
		return appendDefineDao.isExist(fieldName);
	}

	@Transactional
	public void add(AcmTroubleAppendDefine entity) {
		
		entity.setFieldName(entity.getFieldName().trim().toLowerCase());
		if (isExist(entity.getFieldName())) {
			throw new AcmException(60255, sm.getString("errorCode.60255", new Object[]{entity.getFieldName()}));
		}
		
		// Adds stop at 16 definitions; the equality test raises 60257 only when the count is
		// exactly 16.
		if(16L == queryTotalCount().longValue()){
			throw new AcmException(60257,sm.getString("errorCode.60257"));
		}
		
		Integer maxPriority = queryMaxPriority();
		// An empty table gives a null maximum, so the first field gets index 1; with indexes 1 to
		// 5 present the new one gets 6.
		entity.setFieldIndex(maxPriority == null ? 1 : maxPriority + 1);
		
		appendDefineDao.insert(entity);
	}

	@Transactional
	public void modify(AcmTroubleAppendDefine entity) {
		
		AcmTroubleAppendDefine other = queryById(entity.getId());
		
		if (other == null) {
			throw new AcmException(60256, sm.getString("errorCode.60256", new Object[]{entity.getOldFieldName()}));
		}
		
		// Type 4 drops the options of the stored definition before the update.
		if(4 == entity.getFieldType().intValue()){
			other.getAppendOptions().clear();    //清空原有选项
		}
		
		entity.setFieldName(entity.getFieldName().trim().toLowerCase());
		
		// A name that already exists is allowed only when it is this definition's current stored
		// name, so renaming to another field's name fails with 60255.
		if (isExist(entity.getFieldName())) {
			if(!entity.getFieldName().equals(other.getFieldName()))
				throw new AcmException(60255, sm.getString("errorCode.60255", new Object[]{entity.getFieldName()}));
		}
		
		appendDefineDao.update(entity);
	}

	@Transactional
	public void priorityUp(AcmTroubleAppendDefine entity) {
		
		if (!isExist(entity.getId())) {
			throw new AcmException(60256, sm.getString("errorCode.60256", new Object[]{entity.getFieldName()}));
		}
		
		Integer oldIndex = queryFieldIndexById(entity.getId());
		Integer fieldIndex = entity.getFieldIndex();
		
		// A mismatch means the caller's view of the ordering is stale, so 61405 is raised instead
		// of moving the wrong row.
		if (!fieldIndex.equals(oldIndex)) {
			throw new AcmException(61405, sm.getString("errorCode.61405"));
		}
		
		if(fieldIndex <= 1){
			return;
		}
		
		// Swap via -1 as a parking value: for index 3, row 2 moves to -1, row 3 to 2, then the
		// parked row to 3, so no two rows share an index midway.
		appendDefineDao.updateIndex(fieldIndex - 1, -1);
		appendDefineDao.updateIndex(fieldIndex, fieldIndex -1);
		appendDefineDao.updateIndex(-1, fieldIndex);
	}

	@Transactional
	public void priorityDown(AcmTroubleAppendDefine entity) {
		
		if (!isExist(entity.getId())) {
			throw new AcmException(60256, sm.getString("errorCode.60256", new Object[]{entity.getFieldName()}));
		}
		
		Integer oldIndex = queryFieldIndexById(entity.getId());
		Integer fieldIndex = entity.getFieldIndex();
		
		if (!fieldIndex.equals(oldIndex)) {
			throw new AcmException(61405, sm.getString("errorCode.61405"));
		}
		
		// The highest index is already the bottom, so there is nothing to move.
		Integer maxPriority = queryMaxPriority();
		if(maxPriority == null || fieldIndex >= maxPriority){
			return;
		}
		
		// Same three-step swap as priorityUp but with the next index: for index 2 and a maximum of
		// 4, rows 3 and 2 trade places.
		appendDefineDao.updateIndex(fieldIndex + 1, -1);
		appendDefineDao.updateIndex(fieldIndex, fieldIndex + 1);
		appendDefineDao.updateIndex(-1, fieldIndex);
	}

	@Transactional
	public void remove(AcmTroubleAppendDefine entity) {
		
		if (!isExist(entity.getId())) {
			throw new AcmException(60256, sm.getString("errorCode.60256", new Object[]{entity.getFieldName()}));
		}
		
		Integer oldIndex = queryFieldIndexById(entity.getId());
		Integer fieldIndex = entity.getFieldIndex();
		
		if (!fieldIndex.equals(oldIndex)) {
			throw new AcmException(61405, sm.getString("errorCode.61405"));
		}
		
		appendDefineDao.delete(entity);
		appendDefineDao.batchUpdateIndex(entity.getFieldIndex());
	}

	public AcmTroubleAppendDefineDao getAppendDefineDao() {
		return appendDefineDao;
	}

	public void setAppendDefineDao(AcmTroubleAppendDefineDao appendDefineDao) {
		this.appendDefineDao = appendDefineDao;
	}


}
