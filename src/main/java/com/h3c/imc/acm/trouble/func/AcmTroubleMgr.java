/*
 * Declares the trouble service: paged queries, single lookup, settling with attachments, update
 * and delete, attachment content as a stream, and listing attachments and user ids.
 */
package com.h3c.imc.acm.trouble.func;

import com.h3c.imc.acm.entity.AcmTrouble;
import com.h3c.imc.acm.entity.AcmTroubleQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;

public interface AcmTroubleMgr {
	public  ListResult<AcmTrouble> queryTroubleByCondition(AcmTroubleQueryCondition query,
			PageCondition page);

	public AcmTrouble queryTroubleById(Long id);
	
	/**
	 * In the implementation the last argument selects attachment handling: 1 saves files, 0 sends
	 * a notification.
	 */
	public void dealTrouble(AcmTrouble trouble,String operatorName,String operatorIp,String selfIp,String selfPort,int type);
	
	public void update(AcmTrouble trouble);
	
	public void deleteTrouble(AcmTrouble trouble);
	
	public InputStream loadStream(long attachId);
	
	public List<Object[]> queryAttachs(Collection<Long> ids);
	
	public List<Long> queryAllUserId();
}
