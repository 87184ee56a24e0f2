package com.h3c.imc.acm.acmdetail.func;

import com.h3c.imc.acm.entity.AcmDetail;
import com.h3c.imc.acm.entity.AcmDetailQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

/**
 * Service-side contract for ACM detail records. In AcmDetailMgrImpl the four condition-based list
 * queries set each row's service template name. The by-id, by-bill and by-user-list lookups pass
 * DAO results through unchanged.
 */
public interface AcmDetailMgr {
	
	/**
	 * 根据详单id获取详单
	 * @param id 详单id
	 * @return AcmDetail
	 */
	public AcmDetail queryAcmDetailById(Long id);

	/**
	 * 条件分页查询
	 * @param queryCondition 查询条件
	 * @param pageCondition 分页条件
	 * @return
	 */
	ListResult queryList(AcmDetailQueryCondition queryCondition, PageCondition pageCondition);
	
	/**
	 * 条件分页查询（高级查询）
	 * @param queryCondition 查询条件
	 * @param pageCondition 分页条件
	 * @return
	 */
	ListResult advanceQueryList(AcmDetailQueryCondition queryCondition, PageCondition pageCondition);
	
	/**
	 * 条件查询（高级查询）
	 * @param queryCondition 查询条件
	 * @param pageCondition 分页条件
	 * @param needPage 是否分页
	 * @return
	 */
	ListResult advanceQueryList(AcmDetailQueryCondition queryCondition, PageCondition pageCondition,boolean needPage);
	
	/**
	 * 按用户ID条件分页查询
	 * @param queryCondition 查询条件
	 * @param pageCondition 分页条件
	 * @return
	 */
	ListResult queryListByUserID(AcmDetailQueryCondition queryCondition, PageCondition pageCondition);
	/**
	 * 根据计费id查询详单列表
	 * 
	 * @param billId 计费ID
	 */
	ListResult<AcmDetail> queryListByBillId(Long billId);

	/**
	 * 根据用户ID查询用户所有详单
	 */
	List<AcmDetail> queryAcmDetailListByUserId(Long userId);
}
