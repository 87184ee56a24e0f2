/*
 * Reads the database server's current time and runs native SQL statements through Spring's
 * HibernateTemplate, choosing the time query by database type. Every data-access method wraps its
 * work in a HibernateCallback passed to execute, so the template obtains and releases the session
 * rather than this class. getDbCurDate picks one of three vendor-specific queries from the type
 * cached when the DAO is created. updateBySql and the two queryBySql overloads pass caller SQL
 * straight to createSQLQuery, with optional positional parameters.
 */
package com.h3c.imc.acm.common;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * <p>ClassName: DBUtilDaoImpl.java</p>
 * <p>Description: DBUtil接口实现</p>
 */
public class DBUtilDaoImpl extends HibernateDaoSupport implements DBUtilDao {

    private static Log log = LogFactory.getLog(DBUtilDaoImpl.class);
    
    /**
     * Read once when the DAO instance is created, so getDbCurDate does not see a later change in
     * the configured type; getDbType instead reads it on every call.
     */
    private String dbType = FuncUtil.getUamDBType();
    
    /**
     * 默认构造函数
     */
    public DBUtilDaoImpl() {
        
    }   
    
    /*
     * (non-Javadoc)
     * @see com.h3c.imc.acm.common.DBUtilDao#getDbCurDate()
     */
	@Override
	public Timestamp getDbCurDate() {
		// The comparison ignores case, so "mysql" or "ORACLE" also match; any other type,
		// including a null value, falls through to return null.
		if("MySQL".equalsIgnoreCase(dbType)){
			return getMySqlDate();
        }else if("SQLServer".equalsIgnoreCase(dbType)){
        	return getSqlServerDate();
        }else if("Oracle".equalsIgnoreCase(dbType)){
        	return getOracleDate();
        }else{
        	return null;
        }
	}
    
    /**
     * 获得Oracle 数据库时间
     * @return Timestamp
     */
    private Timestamp getOracleDate(){
    	return (java.sql.Timestamp) getHibernateTemplate().execute(new HibernateCallback() {
            
            @Override
            public final Object doInHibernate(Session session) {
                // The date is formatted as text in the database and parsed here, because
                // Timestamp.valueOf accepts the yyyy-mm-dd hh:mm:ss layout this format mask
                // produces.
                List list = session.createSQLQuery("SELECT to_char(SYSDATE,'YYYY-MM-DD HH24:MI:SS') FROM DUAL").list();
                Iterator it = list.iterator();
                java.sql.Timestamp obj = null;
                // Only the first row is read; an empty result leaves obj null, and that null is
                // returned to the caller.
                if (it.hasNext()) {
                	String dateStr = it.next().toString();
                	obj = java.sql.Timestamp.valueOf(dateStr);
                }
                return obj;
            }
        });
    }
    
	/**
     * 获得sqlserver 数据库时间
     * @return Timestamp
     */
    private Timestamp getSqlServerDate(){
        return (java.sql.Timestamp) getHibernateTemplate().execute(new HibernateCallback() {
            
            @Override
            public final Object doInHibernate(Session session) {
                List list = session.createSQLQuery("SELECT GETDATE()").list();
                Iterator it = list.iterator();
                java.sql.Timestamp obj = null;
                if (it.hasNext()) {
                	// Unlike the Oracle path, the column is cast directly, so the JDBC driver must
                	// return GETDATE() as a java.sql.Timestamp.
                	obj = (Timestamp) it.next();
                }
                return obj;
            }
        });
    }
    
    /**
     * 获得mysql数据库时间
     * @return Timestamp
     */
    private Timestamp getMySqlDate(){
    	return (java.sql.Timestamp) getHibernateTemplate().execute(new HibernateCallback() {
            
            @Override
            public final Object doInHibernate(Session session) {
                List list = session.createSQLQuery("select now()").list();
                Iterator it = list.iterator();
                java.sql.Timestamp obj = null;
                if (it.hasNext()) {
                	// Uses the same direct cast as SQL Server, so NOW() must come back as a
                	// java.sql.Timestamp; only the first row is read.
                	obj = (Timestamp) it.next();                	
                }
                return obj;
            }
        });
    }

    /**
     * 直接更新sql语句
     * 
     * @param sql sql语句
     * @param params 参数值
     */
    @Override
    public void updateBySql(final String sql, final Object... params) {
        getHibernateTemplate().execute(new HibernateCallback<Object>() {
            @Override
            public final Object doInHibernate(Session s) {
                Query query = s.createSQLQuery(sql);
                // A null params array skips binding, so the SQL must then contain no ?
                // placeholders; params[0] binds the first ?, since Hibernate positional parameters
                // count from 0.
                if (params != null) {
                    for (int i = 0; i < params.length; i++) {
                        query.setParameter(i, params[i]);
                    }
                }
                // The affected-row count is returned to the template, but updateBySql discards it,
                // so callers cannot tell how many rows changed.
                return query.executeUpdate();
            }
        });
    }

    /**
     * 直接查询sql语句
     * 
     * @param sql sql语句
     * @return List 结果记录集
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Object[]> queryBySql(final String sql) {
        List<Object[]> list = (List<Object[]>)getHibernateTemplate().execute(new HibernateCallback<Object>() {
            @Override
            public final Object doInHibernate(Session s) {
                SQLQuery query = s.createSQLQuery(sql);
                // Runs the statement as is, with no binding; each row of a multi-column select
                // comes back as an Object[] in column order.
                return query.list();
            }
        });
        return list;
    }

    /**
     * 带参数直接查询sql语句
     * 
     * @see com.h3c.imc.acm.common.DBUtilDao#queryBySql(java.lang.String, java.lang.Object[])
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Object[]> queryBySql(final String sql, final Object... params) {
        List<Object[]> list = (List<Object[]>)getHibernateTemplate().execute(new HibernateCallback<Object>() {
            @Override
            public final Object doInHibernate(Session s) {
                // Follows the same binding rule as updateBySql: params[i] fills placeholder number
                // i+1, and a null array means no binding.
                Query query = s.createSQLQuery(sql);
                if (params != null) {
                    for (int i = 0; i < params.length; i++) {
                        query.setParameter(i, params[i]);
                    }
                }
                return query.list();
            }
        });

        return list;

    }

    /**
     * 锁定记录
     * 
     * @see com.h3c.imc.acm.common.DBUtilDao#lockRow(java.lang.Object, org.hibernate.LockMode)
     */
    @Override
    public void lockRow(Object dto, LockMode lockModel) {
        // Delegates to HibernateTemplate.lock, which applies the given lock mode to the object in
        // the current Hibernate session, so dto must be a mapped entity instance.
        getHibernateTemplate().lock(dto, lockModel);
    }

    /**
     * 获得当前的数据库类型
     * @see com.h3c.imc.acm.common.DBUtilDao#getDbType()
     */
    @Deprecated
    @Override
    public String getDbType() {
        // Reads the type afresh on each call rather than using the cached dbType field.
        return FuncUtil.getUamDBType();
    }

}
