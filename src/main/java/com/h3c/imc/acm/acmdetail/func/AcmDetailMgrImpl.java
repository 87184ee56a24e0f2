/*
 * Service layer for ACM detail records that forwards each query to an AcmDetailDao. The four
 * condition-based list queries then fill in each returned row's service template name from an
 * id-to-name map fetched through FuncUtil. The bill-id, user-id and single-id lookups return the
 * DAO result as is. The DAO is supplied through setAcmDetailDao.
 */
package com.h3c.imc.acm.acmdetail.func;

import com.h3c.imc.acm.acmdetail.dao.AcmDetailDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmDetail;
import com.h3c.imc.acm.entity.AcmDetailQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * ACM详单相关功能实现
 *
 */
public class AcmDetailMgrImpl implements AcmDetailMgr {
	
	/**
	 * acm详单持久化对象
	 */
	private AcmDetailDao acmDetailDao;
	/**
	 * 根据id查询acm详单
	 * @param id 详单id
	 * @return AcmDetail 根据id查询到的AcmDetail对象
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public AcmDetail queryAcmDetailById(Long id) {
		// Runs in a read-only transaction that joins the caller's transaction if one exists and
		// otherwise runs without one.
		return acmDetailDao.readById(id);
	}

	/**
	 * 条件分页查询，并填充服务模板名称
	 * @param queryCondition 查询条件
	 * @param pageCondition 分页条件
	 * @return
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public ListResult queryList(
			AcmDetailQueryCondition queryCondition, PageCondition pageCondition) {
		ListResult result = acmDetailDao.readList(queryCondition, pageCondition);
		// The name map is fetched once per call rather than once per row, so one lookup table
		// serves every row of the result.
		Map<Long, String> map = FuncUtil.queryAllAcmServTmpName();
		// getData is cast unchecked, so its elements must be AcmDetail objects or the loop throws
		// ClassCastException.
		for (com.h3c.imc.acm.entity.AcmDetail acmDetail : (List<com.h3c.imc.acm.entity.AcmDetail>) result.getData()) {
			// A row whose template id has no entry in the map gets a null name; for example, if id
			// 7 is missing from the map, serviceTemplateName is left null.
			acmDetail.setServiceTemplateName(map.get(acmDetail.getServiceTemplateId()));
		}
		// Hands back the same ListResult the DAO returned, with its rows changed in place.
		return result;
	}
	
	/**
	 * 条件分页查询（高级查询），并填充服务模板名称
	 * @param queryCondition 查询条件
	 * @param pageCondition 分页条件
	 * @return
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public ListResult advanceQueryList(AcmDetailQueryCondition queryCondition,
			PageCondition pageCondition) {	
		ListResult result = acmDetailDao.readListByAdvance(queryCondition, pageCondition);
		Map<Long, String> map = FuncUtil.queryAllAcmServTmpName();
		for (com.h3c.imc.acm.entity.AcmDetail acmDetail : (List<com.h3c.imc.acm.entity.AcmDetail>) result.getData()) {
			acmDetail.setServiceTemplateName(map.get(acmDetail.getServiceTemplateId()));
		}
		return result;
	}
	
	/**
	 * 条件查询（高级查询），并填充服务模板名称
	 * @param queryCondition 查询条件
	 * @param pageCondition 分页条件
	 * @param needPage 是否分页
	 * @return
	 */
	@Override
	public ListResult advanceQueryList(AcmDetailQueryCondition queryCondition,
			PageCondition pageCondition,boolean needPage) {	
		// Unlike the two-argument overload, this method carries no @Transactional annotation.
		// needPage is passed straight to the DAO.
		ListResult result = acmDetailDao.readListByAdvance(queryCondition, pageCondition,needPage);
		Map<Long, String> map = FuncUtil.queryAllAcmServTmpName();
		for (com.h3c.imc.acm.entity.AcmDetail acmDetail : (List<com.h3c.imc.acm.entity.AcmDetail>) result.getData()) {
			acmDetail.setServiceTemplateName(map.get(acmDetail.getServiceTemplateId()));
		}
		return result;
	}
	
	/**
	 * 按用户ID条件分页查询，并填充服务模板名称
	 * @param queryCondition 查询条件
	 * @param pageCondition 分页条件
	 * @return
	 */
	@Override
	public ListResult queryListByUserID(AcmDetailQueryCondition queryCondition,
			PageCondition pageCondition) {
		// Applies the same name-filling pass as the other condition queries to the user-id
		// variant.
		ListResult result = acmDetailDao.readListByUserID(queryCondition, pageCondition);
		Map<Long, String> map = FuncUtil.queryAllAcmServTmpName();
		for (com.h3c.imc.acm.entity.AcmDetail acmDetail : (List<com.h3c.imc.acm.entity.AcmDetail>) result.getData()) {
			acmDetail.setServiceTemplateName(map.get(acmDetail.getServiceTemplateId()));
		}
		return result;
	}
	/**
	 * 根据计费id查询详单列表
	 * @param billId 计费id
	 * @return 查询出的详单列表
	 */
	@Override
	public ListResult<AcmDetail> queryListByBillId(Long billId){
		// Returned as the DAO gives it, with no service template names filled in.
		return acmDetailDao.readListByBillId(billId);
	}

	/**
	 * 根据用户ID查询所有详单列表
	 * @return
	 */
	@Override
	public List<AcmDetail> queryAcmDetailListByUserId(Long userId){
		return acmDetailDao.readAcmDetailByUserId(userId);
	}
	/**
	 * @return the acmDetailDao
	 */
	public AcmDetailDao getAcmDetailDao() {
		return acmDetailDao;
	}

	/**
	 * @param acmDetailDao the acmDetailDao to set
	 */
	public void setAcmDetailDao(AcmDetailDao acmDetailDao) {
		// Must be called before any query method, since every query dereferences this field.
		this.acmDetailDao = acmDetailDao;
	}

}
