/*
 * Declares the queries for ACM detail records: one record by id, condition-based list queries, an
 * advanced variant whose paging can be switched off, and lookups by bill id and user id.
 */
package com.h3c.imc.acm.acmdetail.dao;

import com.h3c.imc.acm.entity.AcmDetail;
import com.h3c.imc.acm.entity.AcmDetailQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

public interface AcmDetailDao {
	
	/**
	 * 根据ACM详单id读取详单
	 */
	AcmDetail readById(Long id);

	/**
	 * 条件分页查询
	 */
	ListResult readList(AcmDetailQueryCondition queryCondition, PageCondition pageCondtion);

	/**
	 * 条件分页查询（高级查询）
	 */
	ListResult readListByAdvance(AcmDetailQueryCondition queryCondition, PageCondition pageCondtion);
	
	/**
	 * 条件查询（高级查询），可选择是否分页
	 */
	ListResult readListByAdvance(AcmDetailQueryCondition queryCondition, PageCondition pageCondtion,boolean needPage);
	
	/**
	 * Takes the same arguments as readList. AcmDetailMgrImpl casts its untyped ListResult data to
	 * a list of AcmDetail.
	 */
	ListResult readListByUserID(AcmDetailQueryCondition queryCondition, PageCondition pageCondtion);
	/**
	 * 根据计费ID查询详单列表
	 */
	ListResult<AcmDetail> readListByBillId(Long billid);
	/**
	 * 根据用户ID查询详单列表
	 */
	List<AcmDetail> readAcmDetailByUserId(Long userId);

}
