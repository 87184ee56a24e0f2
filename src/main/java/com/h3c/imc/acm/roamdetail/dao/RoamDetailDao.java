/*
 * Read access to roaming detail records: one record by id, or a paged list found by a query
 * condition, in a plain or an advanced form.
 */
package com.h3c.imc.acm.roamdetail.dao;

import com.h3c.imc.acm.entity.AcmDetail;
import com.h3c.imc.acm.entity.AcmDetailQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

public interface RoamDetailDao {
	AcmDetail readById(Long id);
	ListResult readList(AcmDetailQueryCondition condition, PageCondition pageCondition);
	ListResult readListByAdvance(AcmDetailQueryCondition condition, PageCondition pageCondition);
}
