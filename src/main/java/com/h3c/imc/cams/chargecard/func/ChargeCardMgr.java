package com.h3c.imc.cams.chargecard.func;

import com.h3c.imc.cams.entity.ChargeCard;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

/**
 * Service facade over ChargeCardDao. queryChargeCardByStatus takes 1, 2 (cards of one batch
 * number) or 3 (expired cards); other codes raise an error.
 */
public interface ChargeCardMgr {

	/**
	 * 充电カードリストを照会
	 * @param queryinfo 查询动态条件
	 * @return 充电カードリスト
	 */
	public ListResult<ChargeCard> queryChargeCardList(QueryInfo queryinfo);
	
	/**
	 * IDの照合に基づいてベカード
	 * @param cardId
	 * @return 対応するベカード
	 */
	public ChargeCard queryChargeCardById(long cardId);

	/**
	 * 充電カードリストを指定状態に基づいて照会
	 * 
	 * @param state
	 * @return 充電カードリスト
	 */
	public List<ChargeCard> queryChargeCardByStatus(int state, String batchNo);

	/**
	 * 充電カードバッチ番号リストを照会
	 * @return 充電カードバッチ番号リスト
	 */
	public List<String> queryBatchNumberList();


	/**
	  * 接頭辞別に充電カードを照会する
	 */

	public String queryCardPreFix(String cardId);
	
	/**
	 * 指定された充電カードリストの一括創建
	 * @param cards 作成した充電カードリスト
	 */
	public void batchCreateCards(List<ChargeCard> cards);

	/**
	 * ベカードを一括にリサイクル
	 * @param cards 回収充電カードリスト
	 */
	public void recycleCards(List<ChargeCard> cards);
}
