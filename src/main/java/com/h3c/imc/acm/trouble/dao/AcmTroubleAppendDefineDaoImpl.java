/*
 * Stores the custom extra-info field definitions for troubles with Hibernate, keeping them ordered
 * by fieldIndex. Reads use HQL or the template's get, and existence checks go through the
 * inherited isExists. The index methods run bulk HQL updates that shift the stored positions.
 */
package com.h3c.imc.acm.trouble.dao;

import com.h3c.imc.acm.entity.AcmTroubleAppendDefine;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 自定义附加信息DAO实现类
 * 
 */
public class AcmTroubleAppendDefineDaoImpl extends CommonDaoSupport implements
		AcmTroubleAppendDefineDao
{

	@Override
	@SuppressWarnings("unchecked")
	public List<AcmTroubleAppendDefine> readAll()
	{
		return (List<AcmTroubleAppendDefine>) getHibernateTemplate().execute(
				new HibernateCallback()
				{
					public Object doInHibernate(
							Session session)
					{
						return session
								.createQuery(
										"from AcmTroubleAppendDefine define order by define.fieldIndex")
								.list();
					}
				});
	}
	
	@Override
	public AcmTroubleAppendDefine readById(final Long id)
	{
		// The loaded object is evicted so that it is detached: changes made to it are not flushed
		// on their own and are saved only through update, which merges them back.
		AcmTroubleAppendDefine define = getHibernateTemplate().get(
				AcmTroubleAppendDefine.class, id);
		getHibernateTemplate().evict(define);
		return define;
	}
	
	@Override
	public Integer readFieldIndexById(final Long id)
	{
		return (Integer) getHibernateTemplate().execute(new HibernateCallback()
		{
			public Object doInHibernate(Session session) 
			{
				return session.createQuery("select define.fieldIndex from AcmTroubleAppendDefine define where define.id = :id")
				    .setLong("id", id)
				    .uniqueResult();
			}
		});
	}
	
	@Override
	public Long readTotalCount()
	{
		return (Long) getHibernateTemplate().execute(new HibernateCallback()
		{
			public Object doInHibernate(Session session) 
			{
				return session.createQuery("select count(define.id) from AcmTroubleAppendDefine define").uniqueResult();
			}
		});
	}
	
	@Override
	public Integer readMaxIndex()
	{
		// max returns null when there are no rows, so the result is then null, not 0.
		return (Integer) getHibernateTemplate().execute(new HibernateCallback()
		{
			public Object doInHibernate(Session session) 
			{
				return session.createQuery("select max(define.fieldIndex) from AcmTroubleAppendDefine define").uniqueResult();
			}
		});
	}
	
	@Override
	public boolean isExist(Long id)
	{
		return super.isExists(AcmTroubleAppendDefine.class, "id",id);
	}
	
	@Override
	public boolean isExist(String content)
	{
		return super.isExists(AcmTroubleAppendDefine.class, "fieldName",content);
	}
	
	
	@Override
	public void insert(AcmTroubleAppendDefine define)
	{
		getHibernateTemplate().save(define);
	}
	
	@Override
	public void update(AcmTroubleAppendDefine define)
	{
		// merge copies the given object's state onto the persistent instance, so detached objects
		// such as those from readById can be passed in.
		getHibernateTemplate().merge(define);
	}
	
	@Override
	public Integer updateIndex(final Integer curIndex, final Integer preIndex)
	{
		return (Integer) getHibernateTemplate().execute(new HibernateCallback()
		{
			public Object doInHibernate(Session session) 
			{
				// Only the rows at curIndex change, and the row already at preIndex is left as it
				// is. With curIndex 3 and preIndex 2, the row at 3 moves to 2 and shares that
				// position with the row already there.
				return session.createQuery("update AcmTroubleAppendDefine define set define.fieldIndex = :newIndex " +
						"where define.fieldIndex = :oldIndex")
				    .setInteger("newIndex", preIndex) // 当前的序号记录变为前一顺序
				    .setInteger("oldIndex", curIndex)
				    .executeUpdate();
			}
		});
	}
	
	@Override
	public Integer batchUpdateIndex(final Integer index)
	{
		return (Integer) getHibernateTemplate().execute(new HibernateCallback()
		{
			public Object doInHibernate(Session session) 
			{
				// Closes a gap in the order. With index 2 and rows at 1, 2, 3 and 4, the rows at 3
				// and 4 become 2 and 3, and the row at 2 itself is unchanged. The return value is
				// the number of rows updated.
				return session.createQuery("update AcmTroubleAppendDefine define set define.fieldIndex = define.fieldIndex - 1 " +
						"where define.fieldIndex > :curIndex")
				    .setInteger("curIndex", index)
				    .executeUpdate();
			}
		});
	}

	@Override
	public void delete(AcmTroubleAppendDefine define)
    {
		getHibernateTemplate().delete(define);
    }

}
