package com.h3c.imc.acm.common;

import java.sql.Timestamp;
import java.util.List;

import org.hibernate.LockMode;

/**
 * 数据库操作类
 * <p>
 * 
 * [功能说明]
 * <p>
 * 封装和数据库相关的操作
 * <p>
 */
public interface DBUtilDao
{   
    /**
     * Callers should not rely on these constants matching the value that getDbType returns.
     */
    @Deprecated
    public static final String SQLSERVER = "SQLServer";
    
    @Deprecated
    public static final String ORACLE = "Oracle";

    /**
     * 
     * 获取数据库时间
     * <p>
     * 
     * @return Timestamp
     */
    public Timestamp getDbCurDate();
    
    /**
     * 获取数据库类型
     * <p>
     * 
     * @return String
     */
    public String getDbType();
    
    /**
     * 通过原生态SQL语句进行修改
     * @param sql
     * @param param
     * <p>
     */
    public void updateBySql(String sql, Object... param);
    
    /**
     * 通过原生态SQL语句进行查询
     * @param sql
     * @return
     */
    public List queryBySql(String sql);
    
    /**
     * 通过原生态SQL语句进行查询
     * @param sql
     * @param param
     * @return
     */
    public List<Object[]> queryBySql(String sql, Object... param);
    
    /**
     * 给指定记录加锁
     * @param object
     * @param lockMode
     * <p>
     */
    public void lockRow(Object object, LockMode lockMode);
  
}
