/*
 * Hands out JDBC connections from an injected DataSource with auto-commit switched off, converting
 * the checked SQLException into Hibernate's unchecked GenericJDBCException.
 */
package com.h3c.imc.acm.common;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.exception.GenericJDBCException;

public class DaoBaseSupport {
    
    private DataSource dataSource;
    
    private Log log = LogFactory.getLog(DaoBaseSupport.class);
    
    /**
     * 获取数据源连接<p>
     * 获取连接的同时，取消autoCommit
     * 
     * @return Connection
     */
    public Connection getConnection() {
        try {
            Connection conn = dataSource.getConnection();
            // With auto-commit off, statements stay in one transaction until the caller commits or
            // rolls back, and the caller also owns closing the connection.
            conn.setAutoCommit(false);
            return conn;
        } catch (SQLException e) {
            log.error(null, e);
            // The exception is logged first and rethrown unchecked, so callers need no throws
            // clause; a failure in either getConnection or setAutoCommit takes this path.
            throw new GenericJDBCException(e.getMessage(), e);
        }
    }

    /**
     * @return the dataSource
     */
    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * @param dataSource the dataSource to set
     */
    public void setDataSource(DataSource dataSource) {
        // Must be set, normally by injection, before getConnection is called.
        this.dataSource = dataSource;
    }    

}
