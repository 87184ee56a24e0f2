package com.h3c.imc.acm.trouble.dao;

import com.h3c.imc.acm.entity.AcmTrouble;
import com.h3c.imc.acm.entity.AcmTroubleAttach;
import com.h3c.imc.acm.entity.AcmTroubleQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.sql.Blob;
import java.util.Collection;
import java.util.List;

/**
 * ACM故障dao接口
 * 
 */
public interface AcmTroubleDao
{
	
	/**
	 * 查询故障
	 * 
	 * @param condition 查询条件
	 * @param pageInfo 分页条件
	 * @return 查询结果
	 */
	public ListResult<AcmTrouble> readTroubleByCondition(AcmTroubleQueryCondition condition, PageCondition pageInfo);
	
	/**
	 * 查询故障信息
	 * 
	 * @param id 故障id
	 * @return 故障信息
	 */
	public AcmTrouble readTroubleById(Long id);
	
	/**
	 * 更新附件
	 * 
	 * @param attach
	 *            附件对象
	 */
	public void updateAttachContent(AcmTroubleAttach attach);
	
	/**
	 * 更新故障
	 * 
	 * @param trouble 故障对象
	 */
	public void update(AcmTrouble trouble);
	
	/**
	 * 删除故障
	 * 
	 * @param trouble 故障对象
	 */
	public void delete(AcmTrouble trouble);
	
	/**
	 * 查询故障附件内容
	 * 
	 * @param id 故障id
	 * @return 故障附件
	 */
	public Blob readAttachContent(long id);
	
	/**
	 * 查询故障附件信息
	 * 
	 * @param troubleId 故障id集合
	 * @return 附件信息
	 */
	public List<Object[]> readAttachs(Collection<Long> troubleId);
	
	
	/**
	 * 查询所有故障提单人ID
	 * 
	 * @return 用户ID集合
	 */
	public List<Long> readAllUserId();
}
