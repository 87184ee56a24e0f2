/*
 * Reads and writes per-user AcmServicePre rows through Spring's HibernateTemplate, and runs HQL
 * reports that join UserProduct with AcmService to find users' current billing cycles.
 * Single-entity reads and writes go straight to template calls. The report queries build HQL in a
 * final StringBuilder and bind their parameters inside an anonymous HibernateCallback, so they run
 * in the template's session. Two of them turn a day into boundary timestamps by formatting the
 * date part and parsing it back with a fixed time, and raise AcmException 61103 if that parse
 * fails. Each query joining AcmService keeps only services with status 1.
 */
package com.h3c.imc.acm.user.dao;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AcmCycleServiceInfo;
import com.h3c.imc.acm.entity.AcmServicePre;
import com.h3c.imc.common.CommonDaoSupport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class AcmUserServicePreDaoImpl extends CommonDaoSupport implements
		AcmUserServicePreDao {

	@Override
	public List<AcmServicePre> readListByUserId(Long userId) {	
		return super.readByField(AcmServicePre.class, "userId", userId);
	}

	@Override
	public AcmServicePre readById(Long id) {
		// The instance is evicted right after loading, so the caller gets a detached object. Edits
		// to it are not flushed with the session and must be written back through update, which
		// merges.
		AcmServicePre acmService = getHibernateTemplate().get(
				AcmServicePre.class, id);
		getHibernateTemplate().evict(acmService);
		return acmService;
	}

	@Override
	public void insert(Set<AcmServicePre> servicePres) {
		// saveOrUpdateAll lets the set mix new and existing entries: entries Hibernate sees as
		// already saved are updated instead of inserted.
		getHibernateTemplate().saveOrUpdateAll(servicePres);
	}

	@Override
	public void delete(Set<AcmServicePre> servicePres) {
		getHibernateTemplate().deleteAll(servicePres);
	}

	@Override
	public void delete(AcmServicePre servicePre) {
		getHibernateTemplate().delete(servicePre);
	}

	@Override
	public void delete(Long userId) {
		// A bulk HQL delete runs in the database without loading rows. AcmServicePre objects
		// already in the session stay there, and no entity cascades fire.
		getHibernateTemplate().bulkUpdate("delete from AcmServicePre where userId=?", userId);
	}

	@Override
	public void update(AcmServicePre servicePre) {
		// merge copies the state onto a persistent instance instead of reattaching the argument,
		// which is why detached objects from readById can be passed here.
		getHibernateTemplate().merge(servicePre);
	}

	@Override
	public List<AcmCycleServiceInfo> readAcmCycleServiceInfo(final Long userId) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd ");

		// Last second of today. A cycle matches if it starts on or before that instant and ends on
		// or after it.
		final Date curCycleTime;
		try {
			curCycleTime = simpleDateFormat.parse(simpleDateFormat2.format(new Date())+" 23:59:59");
		} catch (ParseException e) {			
			throw new AcmException(61103);
		}	
		
		// Yields the suffix, template id and cycle end of each active service for the user, one
		// element per UserProduct row whose cycle covers that instant.
		final StringBuilder hql = new StringBuilder(
				"select new com.h3c.imc.acm.entity.AcmCycleServiceInfo(");
		hql.append("st.serviceSuffix,a.servTemplateId,u.curCycleEndTime)");
		hql.append(" from UserProduct u, AcmService a, AcmServiceTemplate st");
		hql.append(" where u.serviceId = a.serviceId and a.servTemplateId = st.serviceTemplateId");
		hql.append(" and u.userId= :userId and a.status=1");
		hql.append(" and u.curCycleStartTime<= :curCycleTime and u.curCycleEndTime>= :curCycleTime");

		return (List<AcmCycleServiceInfo>) getHibernateTemplate().execute(
				new HibernateCallback() {

					@Override
					public Object doInHibernate(org.hibernate.Session session) {
						Query query = session.createQuery(hql.toString());
						query.setLong("userId", userId);						
						query.setTimestamp("curCycleTime", curCycleTime);

						return query.list();
					}
				});
	}

	@Override
	public Long readMaxUsers(Date date, final Long userId) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd ");

		final Date startTime;
		final Date endTime;
		try {			
			// Both bounds reuse the formatted date part of the given date, giving the first and
			// last second of that calendar day in the default time zone.
			startTime = simpleDateFormat.parse(simpleDateFormat2.format(date) + " 00:00:00");
			endTime = simpleDateFormat.parse(simpleDateFormat2.format(date) + " 23:59:59");
							
		} catch (ParseException e) {
			throw new AcmException(61103);
		}
		
		// Counts distinct other users whose current cycle on an active, change-flagged service
		// ends within that day. A count query returns exactly one row, so uniqueResult gives a
		// Long.
		final StringBuilder hql = new StringBuilder("select count(distinct u.userId)");
		hql.append(" from UserProduct u, AcmService a where u.serviceId = a.serviceId");
		hql.append(" and a.status=1");
		hql.append(" and a.ifChageService=1");
		hql.append(" and u.curCycleEndTime>= :startTime and u.curCycleEndTime<= :endTime");
		hql.append(" and (u.userId > :userId or u.userId < :userId)");// 排除指定用户
		
		return (Long) getHibernateTemplate().execute(new HibernateCallback() {

			@Override
			public Object doInHibernate(Session session) {
				Query query = session.createQuery(hql.toString());
				query.setTimestamp("startTime", startTime);
				query.setTimestamp("endTime", endTime);
				query.setLong("userId", userId);
				return query.uniqueResult();
			}
		});
	}

	@Override
	public List<String> readByServiceName(final String[] serviceNames) {
		// Returns which of the given names exist as AcmServicePre service names. A name stored on
		// several rows appears once per row.
		final StringBuilder hql = new StringBuilder(
				"select a.serviceName from AcmServicePre a");
		hql.append(" where a.serviceName in(:serviceName)");
		return (List<String>) getHibernateTemplate().execute(
				new HibernateCallback() {

					@Override
					public Object doInHibernate(Session session) {
						Query query = session.createQuery(hql.toString());
						query.setParameterList("serviceName", serviceNames);
						return query.list();
					}
				});
	}

	@Override
	public AcmServicePre readByServiceName(String serviceName) {
		List<AcmServicePre> list = super.readByField(AcmServicePre.class,
				"serviceName", serviceName);
		// When several rows share the name, only the first one in the returned list is used. Null
		// means no row has the name.
		if(list != null && list.size()>0){
			return list.get(0);
		}
		return null;		
	}

	@Override
	public Date readCycleEndTimeByServiceName(final String serviceName) {
		// The cycle instant here is the current moment rather than the end of today. uniqueResult
		// returns null when no row matches and throws if more than one user product of that
		// service is in its current cycle.
		final StringBuilder hql = new StringBuilder("select u.curCycleEndTime");
		hql.append(" from UserProduct u, AcmService a where u.serviceId = a.serviceId");
		hql.append(" and a.status=1");
		hql.append(" and a.serviceName=:serviceName");
		hql.append(" and u.curCycleStartTime<= :curCycleTime and u.curCycleEndTime>= :curCycleTime");
		return (Date) getHibernateTemplate().execute(new HibernateCallback() {

			@Override
			public Object doInHibernate(Session session) {
				Query query = session.createQuery(hql.toString());
				query.setString("serviceName", serviceName);
				query.setTimestamp("curCycleTime", new Date());
				return query.uniqueResult();
			}
		});
	}

	@Override
	public List<AcmCycleServiceInfo> readNeedChangeService(final Date endTime) {
		// Lists users whose cycle on an active, change-flagged service has ended by endTime. Rows
		// are ordered by user id, so each user's rows are adjacent.
		final StringBuilder hql = new StringBuilder("select new com.h3c.imc.acm.entity.AcmCycleServiceInfo(");
		hql.append(" u.userId,a.servTemplateId,a.serviceName,a.serviceId)");
		hql.append(" from UserProduct u, AcmService a where u.serviceId = a.serviceId");
		hql.append(" and a.status=1");
		hql.append(" and a.ifChageService=1");
		hql.append(" and u.curCycleEndTime<= :endTime order by u.userId");
		
		return (List<AcmCycleServiceInfo>) getHibernateTemplate().execute(new HibernateCallback() {

			@Override
			public Object doInHibernate(Session session) {
				Query query = session.createQuery(hql.toString());
				query.setTimestamp("endTime", endTime);				
				return query.list();
			}
		});
	}

}
