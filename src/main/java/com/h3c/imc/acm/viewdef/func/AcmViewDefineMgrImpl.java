package com.h3c.imc.acm.viewdef.func;

import com.h3c.imc.acm.entity.AcmViewDefine;
import com.h3c.imc.acm.viewdef.dao.AcmViewDefineDao;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * AcmViewDefineMgr实现
 * @ClassName AcmViewDefineMgrImpl
 * 
 */
public class AcmViewDefineMgrImpl implements AcmViewDefineMgr {

	/**
	 * Set through setAcmViewDefineDao; every method uses it without a null check.
	 */
	private AcmViewDefineDao dao;

	/**
	 * deleteViewDefine.
	 * 
	 * @param viewDefine
	 *            AcmViewDefine
	 */
	@Override
	public void deleteViewDefine(AcmViewDefine viewDefine) {
		dao.delete(viewDefine);
	}

	/**
	 * insertViewDefine.
	 * 
	 * @param viewDefine
	 *            AcmViewDefine
	 */
	@Override
	public void insertViewDefine(AcmViewDefine viewDefine) {
		dao.insert(viewDefine);
	}

	/**
	 * updateViewDefine.
	 * 
	 * @param viewDefine
	 *            AcmViewDefine
	 */
	@Override
	public void updateViewDefine(AcmViewDefine viewDefine) {
		dao.update(viewDefine);
	}

	/**
	 * deleteViewDefineByViewId.
	 * 
	 * @param viewId
	 *            Integer
	 */
	@Override
	@Transactional
	public void deleteViewDefineByViewId(Integer viewId) {
		// Goes through readByViewId, so only status-1 rows are deleted; rows with any other status
		// stay.
		List<AcmViewDefine> result = this.queryViewDefineByViewId(viewId);
		if (result.size() == 0) {
			return;
		}
		for (AcmViewDefine viewDefine : result) {
			dao.delete(viewDefine);
		}
	}

	/**
	 * deleteViewDefineByAtrrName.
	 * 
	 * @param atrributeName
	 *            String
	 * @param viewId
	 *            int
	 */
	@Override
	public void deleteViewDefineByAtrrName(String atrributeName, int viewId) {
		// Not marked @Transactional, unlike deleteViewDefineByViewId, so this method does not
		// group the deletes into one transaction.
		List<AcmViewDefine> result = this.queryViewDefineByAttribute(atrributeName, viewId);
		if (result.size() == 0) {
			return;
		}
		for (AcmViewDefine viewDefine : result) {
			dao.delete(viewDefine);
		}
	}

	/**
	 * saveViewDefines.
	 * 
	 * @param viewDefines
	 *            List<AcmViewDefine>
	 */
	@Override
	@Transactional
	public void saveViewDefines(List<AcmViewDefine> viewDefines) {
		// An empty list returns at once, leaving the view's existing rows untouched.
		if (viewDefines.size() == 0) {
			return;
		}
		// The view id comes from the first element only; every item is expected to share it, since
		// items for other views are inserted without clearing those views.
		AcmViewDefine viewDefine = viewDefines.get(0);
		Integer viewId = viewDefine.getViewId();
		// Replaces the view: old status-1 rows are deleted before the new list is inserted, in the
		// same transaction.
		this.deleteViewDefineByViewId(viewId);
		for (AcmViewDefine define : viewDefines) {
			dao.insert(define);
		}
	}

	/**
	 * queryViewDefineByViewId.
	 * 
	 * @param viewId
	 *            Integer
	 * @return List<AcmViewDefine>
	 */
	@Override
	public List<AcmViewDefine> queryViewDefineByViewId(Integer viewId) {
		return this.dao.readByViewId(viewId);
	}
	
	/**
	 * queryAllByViewId.
	 * 
	 * @param viewId
	 *            Integer
	 * @return List<AcmViewDefine>
	 */
	@Override
	public List<AcmViewDefine> queryAllByViewId(Integer viewId) {
		return this.dao.readAllByViewId(viewId);
	}

	/**
	 * upPriority.
	 * 
	 * @param priority
	 *            Integer
	 * @param viewId
	 *            Integer
	 */
	@Override
	public void upPriority(Integer priority, Integer viewId) {
		dao.upPriority(priority, viewId);
	}

	/**
	 * downPriority.
	 * 
	 * @param priority
	 *            Integer
	 * @param viewId
	 *            Integer
	 */
	@Override
	public void downPriority(Integer priority, Integer viewId) {
		dao.downPriority(priority, viewId);
	}

	/**
	 * updateForDelete.
	 * 
	 * @param priority
	 *            Integer
	 * @param viewId
	 *            Integer
	 */
	@Override
	public void updateForDelete(Integer priority, Integer viewId) {
		dao.updateForDelete(priority, viewId);
	}

	/**
	 * queryViewDefineById.
	 * 
	 * @param id
	 *            Long
	 * @return List<AcmViewDefine>
	 */
	@Override
	public List<AcmViewDefine> queryViewDefineById(Long id) {
		return dao.queryViewDefineById(id);
	}

	/**
	 * queryViewDefineByAttribute.
	 * 
	 * @param attributeName
	 *            String
	 * @param viewId
	 *            Integer
	 * @return List<AcmViewDefine>
	 */
	@Override
	public List<AcmViewDefine> queryViewDefineByAttribute(String attributeName, Integer viewId) {
		return dao.queryViewDefineByAttribute(attributeName, viewId);
	}

	/**
	 * getAcmViewDefineDao.
	 * 
	 * @return AcmViewDefineDao
	 */
	public AcmViewDefineDao getAcmViewDefineDao() {
		return this.dao;
	}

	/**
	 * setAcmViewDefineDao.
	 * 
	 * @param dao
	 *            AcmViewDefineDao
	 */
	public void setAcmViewDefineDao(AcmViewDefineDao dao) {
		this.dao = dao;
	}

}
