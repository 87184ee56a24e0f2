/*
 * Hibernate-backed implementation of the export task configuration DAO. List reads go through the
 * inherited queryList. Reading one task, checking a file name prefix against other tasks and
 * updating the last export time each run HQL on the ExportTask entity inside a HibernateTemplate
 * callback.
 */
package com.h3c.imc.cams.exporttask.dao;

import com.h3c.imc.cams.entity.ExportTask;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.sql.Timestamp;
import java.util.Date;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 导出任务配置Dao实现类
 * 
 */
public class ExportTaskConfigDaoImpl extends CommonDaoSupport implements ExportTaskConfigDao {

	@Override
	public ListResult<ExportTask> readAllExportTask(QueryInfo queryInfo) {
		return queryList(queryInfo);
	}

	@Override
	public ExportTask readExportTaskById(final long exportId) {
		return (ExportTask) getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				// uniqueResult gives null when no task has this id, and Hibernate throws if more
				// than one row matches.
				Query query = session.createQuery("from ExportTask et where et.exportId = :exportId");
				query.setLong("exportId", exportId);
				ExportTask exportTask = (ExportTask) query.uniqueResult();
				return exportTask;
			}
		});
	}

	@Override
	public void updateExportTask(ExportTask exportTask) {
		getHibernateTemplate().update(exportTask);
	}

	@Override
	public String readFileNameByName(final String fileNamePre, final long exportId) {
		return (String) getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				// The task's own id is excluded, so a task that keeps its own prefix is not a
				// clash. Distinct folds several other tasks sharing the prefix into one value, so
				// the result is the prefix when another task uses it and null when it is free.
				Query query = session.createQuery("select distinct et.fileNamePre from ExportTask et "
						+ "where et.fileNamePre = :fileNamePre and et.exportId <> :exportId");
				query.setString("fileNamePre", fileNamePre);
				query.setLong("exportId", exportId);
				return (String) query.uniqueResult();
			}
		});
	}

	@Override
	public Integer updateLastExportTime(final Long exportId, final Date lastExportTime) {
		Integer status = (Integer) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) {
				// This bulk HQL update runs straight against the database and returns the number
				// of rows changed. lastExportTime must not be null, since getTime is called on it.
				Query query = session
						.createQuery("update ExportTask set lastExportTime = :lastExportTime where exportId = :exportId ");
				query.setTimestamp("lastExportTime", new Timestamp(lastExportTime.getTime()));
				query.setLong("exportId", exportId);
				return query.executeUpdate();
			}
		});
		return status;
	}
}
