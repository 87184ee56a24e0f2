/*
 * Charge card persistence runs on Hibernate through the template inherited from CommonDaoSupport.
 * Bulk insert and delete work on whole lists and turn empty input or constraint violations into
 * CamsException codes. Single-value reads go through HibernateCallback so named parameters can be
 * bound. The status query picks one of three HQL queries by a numeric status.
 */
package com.h3c.imc.cams.chargecard.dao;

import com.h3c.imc.cams.CamsException;
import com.h3c.imc.cams.entity.ChargeCard;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.Calendar;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.orm.hibernate3.HibernateCallback;

public class ChargeCardDaoImpl extends CommonDaoSupport implements ChargeCardDao {

	/**
	 * A null or empty list is rejected before any delete is sent.
	 */
	public void deleteCards(List<ChargeCard> list) {
		if (list == null || list.size() == 0) {
			throw new CamsException(62721);
		}
		this.getHibernateTemplate().deleteAll(list);
	}

	public void insertCards(List<ChargeCard> list) {
		try {
		  // saveOrUpdateAll either inserts or updates each card. Only a data integrity violation
		  // is turned into a CamsException; other data access errors pass through unchanged.
		  this.getHibernateTemplate().saveOrUpdateAll(list);
		} catch (DataIntegrityViolationException e) {
			throw new CamsException(62722);
		}
	}

	public String readCardPrefix(final String cardId) {
		return (String) this.getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				
				// Returns the prefix itself when at least one card carries it, or null when none
				// does. The distinct keeps uniqueResult to a single row even when many cards share
				// the prefix.
				return (String) session.createQuery("select distinct cc.cardPrefix from ChargeCard cc where cc.cardPrefix = :prefix")
										.setString("prefix", cardId)
										.uniqueResult();
			}
		});
	}

	@SuppressWarnings("unchecked")
	public List<String> readBatchNumberList() {
		// Each batch number appears once, sorted ascending.
		return (List<String>) this.getHibernateTemplate().find("select distinct cc.batchNo from ChargeCard cc order by batchNo");
	}

	public ChargeCard readCardById(final long cardId) { 
		return (ChargeCard)this.getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
			      // Returns null when no card has this id.
			      return (ChargeCard) session.createQuery("from ChargeCard cc where cc.cardId = :cardId")
			                                 .setLong("cardId", cardId)
			                                 .uniqueResult();
			}
		});
	}

	public ListResult<ChargeCard> readCardsList(QueryInfo queryinfo) {
		return queryList(queryinfo);
	}

	@SuppressWarnings("unchecked")
	public List<ChargeCard> readCardsListByStatus(final int status, final String batchNo) {
		// Status 3 returns cards with validFlag 2, plus cards with validFlag 1 whose valid time is
		// before tomorrow. If this runs on day D, the bound date is D+1, so a card valid until D
		// is included.
		if (3 == status) {//查询过期卡
			//比较时间取当前时间的后一天
			final Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, 1);
			final String hql = " from ChargeCard cc where cc.validFlag = :flag2 or (cc.validFlag = :flag1 " +
							   "and cc.validTime < :validTime ) order by cc.cardId";
			
			return (List<ChargeCard>) this.getHibernateTemplate().execute(new HibernateCallback() {
				public final Object doInHibernate(Session session) {
				      Query q = session.createQuery(hql);
				      q.setInteger("flag2", 2);
				      q.setInteger("flag1", 1);
				      q.setDate("validTime", cal.getTime());
				      return q.list();
				}
			});
		}
		else if (1 == status) {
			// Status 1 ignores batchNo and returns cards whose validFlag is 0, ordered by id.
			return this.getHibernateTemplate().find(" from ChargeCard cc where cc.validFlag = 0  order by cc.cardId");
		}else if (2 == status) {
			// Status 2 filters only by batch number and ignores validity.
			final String hql = " from ChargeCard cc where cc.batchNo = :batchNo order by cc.cardId" ;
			
			return (List<ChargeCard>) this.getHibernateTemplate().execute(new HibernateCallback() {
				public final Object doInHibernate(Session session) {
				      return session.createQuery(hql)
				      .setString("batchNo", batchNo)
				      .list();
				}
			});
		}else { 
			// Any status other than 1, 2 or 3 is rejected.
			throw new CamsException(62721);
		}
	}

}
