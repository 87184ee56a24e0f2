/*
 * Charge card operations are a thin layer over the injected card DAO. Batch creation checks its
 * input itself and runs in a transaction; every other method forwards to the DAO unchanged.
 */
package com.h3c.imc.cams.chargecard.func;

import com.h3c.imc.cams.CamsException;
import com.h3c.imc.cams.chargecard.dao.ChargeCardDao;
import com.h3c.imc.cams.entity.ChargeCard;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class ChargeCardMgrImpl  implements ChargeCardMgr {

	private ChargeCardDao  chargeCardDao;
	
	/**
	 * Only batch creation is marked transactional here. A CamsException from the DAO's integrity
	 * check rolls it back, since it is thrown out of this method.
	 */
	@Transactional
	public void batchCreateCards(List<ChargeCard> cards) {
		// Empty input is refused here with its own code, before the DAO is called.
		if (cards == null || cards.size() == 0 ) {
			throw new CamsException(62720);
		}
		chargeCardDao.insertCards(cards);
	}

	public void recycleCards(List<ChargeCard> cards) {
		 // No check is made here; the DAO rejects a null or empty list with its own error code.
		 chargeCardDao.deleteCards(cards);
	}

	public List<String> queryBatchNumberList() {
		return chargeCardDao.readBatchNumberList();
	}

	public ChargeCard queryChargeCardById(long cardId) {
		return chargeCardDao.readCardById(cardId);
	}

	public List<ChargeCard> queryChargeCardByStatus(int status, String batchNo) {
		return chargeCardDao.readCardsListByStatus(status, batchNo);
	}

	public ListResult<ChargeCard> queryChargeCardList(QueryInfo queryinfo) {
		return chargeCardDao.readCardsList(queryinfo);
	}

	public String queryCardPreFix(String cardId) {
		return chargeCardDao.readCardPrefix(cardId);
	}
	public ChargeCardDao getChargeCardDao() {
		return chargeCardDao;
	}

	public void setChargeCardDao(ChargeCardDao chargeCardDao) {
		this.chargeCardDao = chargeCardDao;
	}
}
