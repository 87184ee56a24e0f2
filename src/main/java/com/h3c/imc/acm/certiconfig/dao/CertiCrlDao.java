package com.h3c.imc.acm.certiconfig.dao;

import com.h3c.imc.acm.entity.CertiRevocationItem;

import java.util.List;

/**
 * 本地证书数据接口
 *
 */
public interface CertiCrlDao {

	/**
	 * Adds one revocation item. The link to its CA is whatever caId and caSerialNum the entity
	 * holds.
	 */
	public void insert(CertiRevocationItem singleInfo);

	/**
	 * Deletes by entity, so the item must be loaded or at least carry its id.
	 */
	public void delete(CertiRevocationItem singleInfo);

	/**
	 * 根据theCASerialNum查询certiCrl
	 *
	 * @param theCASerialNum
	 *            证书序列
	 * @return List<CertiRevocationItem> 返回实体
	 */
	List<CertiRevocationItem> readCaBySn(String theCASerialNum);

	/**
	 * 判断该序列号是否存在记录
	 *
	 * @param serialNumber
	 *            序列号
	 */
	public boolean isExistCaBySn(String serialNumber);

	/**
	 * 根据CAID查询singleCrl
	 *
	 * @param id
	 *            ca的ID
	 * @return result ca集合
	 */
	public List<CertiRevocationItem> readCrlByCaId(Long id);

}
