package com.h3c.imc.cams.chargecard.dao;

import com.h3c.imc.cams.entity.ChargeCard;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

/**
 * Persistence of charge cards: batch insert and delete, paged, status and id queries, batch
 * numbers and prefix lookup.
 */
public interface ChargeCardDao {
	/**
	 * ベカードを一括にCREATE
	 * 
	 * @param list
	 */
	public void insertCards(List<ChargeCard> list);

	/**
	 * ベカードを回収 
	 * @param list
	 */
	public void deleteCards(List<ChargeCard> list);

	/**
	 * ベカードリストを照会 
	 * @param queryinfo
	 * @return
	 */
	public ListResult<ChargeCard> readCardsList(QueryInfo queryinfo);

	/**
	 * 状態別カードリストを照会 
	 * @param state
	 * @return
	 */
	public List<ChargeCard> readCardsListByStatus(int state, String batchNo);

	/**
	 * IDの照合に基づいてベカード 
	 * @param cardId
	 * @return
	 */
	public ChargeCard readCardById(long cardId);

	/**
	 * バッチ番号リストを照会 
	 */
	public List<String> readBatchNumberList();

	/**
	 * Returns the given prefix if at least one card carries it, otherwise null. The argument is
	 * matched against cardPrefix despite its name.
	 */
	public String readCardPrefix(String cardId);
}
