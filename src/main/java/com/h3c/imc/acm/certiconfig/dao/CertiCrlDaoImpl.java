/*
 * Reads and writes CertiRevocationItem rows by delegating to CommonDaoSupport. Insert and delete
 * pass the entity straight through. Each lookup filters on a single property: caSerialNum for the
 * serial-number methods and caId for the per-CA lookup, and whatever list readByField yields is
 * returned unchanged.
 */
package com.h3c.imc.acm.certiconfig.dao;

import com.h3c.imc.acm.entity.CertiRevocationItem;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

/**
 * 证书DAO接口实现
 *
 */
public class CertiCrlDaoImpl extends CommonDaoSupport implements CertiCrlDao {

	@Override
	public void delete(CertiRevocationItem singleInfo) {
		super.delete(singleInfo);
	}

	@Override
	public void insert(CertiRevocationItem singleInfo) {
		super.insert(singleInfo);
	}

	/**
	 * 根据theCASerialNum查询certiCrl
	 *
	 * @param theCASerialNum
	 *            证书序列
	 * @return List<CertiRevocationItem> 返回实体
	 */
	@Override
	public List<CertiRevocationItem> readCaBySn(String theCASerialNum) {
		// Selects the items whose caSerialNum property equals the given string exactly, so a
		// serial in a different text form will not match.
		List<CertiRevocationItem> result = super.readByField(CertiRevocationItem.class, "caSerialNum",
				theCASerialNum);
		return result;
	}

	/**
	 * 判断该序列号是否存在记录
	 * <p>
	 * 当前实现查询记录后总是返回false
	 * </p>
	 *
	 * @param serialNumber
	 *            序列号
	 * @return false
	 */
	@Override
	public boolean isExistCaBySn(String serialNumber) {
		List<CertiRevocationItem> crlList = super.readByField(CertiRevocationItem.class, "caSerialNum", serialNumber);
		if (crlList != null) {
			crlList.size();
		}

		return false;
	}

	/**
	 * 根据CAID查询singleCrl
	 *
	 * @param id
	 *            ca的ID
	 * @return result ca集合
	 */
	@Override
	public List<CertiRevocationItem> readCrlByCaId(Long id) {
		// Filters on the caId property, so every revocation item linked to that CA id comes back
		// in a single list.
		List<CertiRevocationItem> result = super.readByField(CertiRevocationItem.class, "caId", id);
		return result;
	}



}
