/*
 * Builds and runs one INSERT into one table over JDBC. It writes Oracle, SQL Server or MySQL SQL
 * depending on FuncUtil's database checks. Callers register columns with Java types, set values
 * (or queue several rows with addBatch), set the table name and then call executeInsert. Table and
 * column names are upper-cased, so later lookups ignore case. Each database path builds the
 * statement from the registered columns in insertion order, leaves the primary key to a sequence
 * or to the database, and uses bindParameters to map each Java type to a JDBC setter. Primary key
 * and sequence names fall back to two static per-table maps that are built once on first use.
 */
package com.h3c.imc.acm.common;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用addColumn(String columnName,Class columnType);
 * 设置全部数据库字段及字段类型,使用setColumnValue(String columnName,Object paramValue);
 * 设置字段对应的值，使用executeInsert()执行插入操作
 * 
 */
public class DataInsertImpl {
	/**
	 * Set by getInstance or setConnection; release only drops this reference and never closes the
	 * connection.
	 */
	private Connection connection;
	private	String tableName;
	
	private String sequenceName;
	private String pkColumnName;
	
	/**
	 * Maps an upper-cased column name to its Java type. The LinkedHashMap insertion order fixes
	 * both the column order in the SQL and the order in which parameters are bound.
	 */
	private Map<String, Class> columnTypes;
	/**
	 * Values for the current row, keyed by upper-cased name. A registered column with no entry
	 * reads as null and is bound as SQL NULL of its type.
	 */
	private Map<String, Object> columnValues;
	
	/**
	 * Rows queued by addBatch. When this holds rows, the insert runs as a JDBC batch and
	 * columnValues is not used.
	 */
	private List<Map> batchRows;
	
	private boolean retrieveGeneratedKey;
	
	// generated key
	private long generatedKey;
	
	/**
	 * 数据库表主键列
	 */
	private static Map<String, String> pkColumnMap = null;
	/**
	 * 数据库表序列名
	 */
	private static Map<String, String> sequenceNameMap = null;
	
	/**
	 * Instances come only from getInstance, which creates the column maps; without them addColumn
	 * would throw NullPointerException.
	 */
	private DataInsertImpl() {
	}
	
	public void setConnection(Connection connection)
	{
		this.connection = connection;
	}
	
	/**
	 * Clears the table, key names, columns and queued rows but keeps the connection and the map
	 * objects, so one instance can be reused for another table; release, by contrast, drops
	 * everything.
	 */
	public void resetAll()
	{
		tableName = null;
		pkColumnName = null;
		sequenceName = null;
		
		if (columnTypes != null)
		{
			columnTypes.clear();
		}
		
		if (columnValues != null)
		{
			columnValues.clear();
		}
		
		if (batchRows != null)
		{
			// Each queued row map is emptied as it is removed from the end, so no elements shift
			// while the list shrinks.
			for (int i=batchRows.size() - 1;i>=0;i--)
			{
				Map map = batchRows.remove(i);
				map.clear();
			}
			batchRows.clear();
		}
		
		this.retrieveGeneratedKey = false;
		this.generatedKey = 0;
	}
	
	/**
	 * 获取数据插入实现类实例．
	 * @param connection 数据库连接
	 * @return
	 */
	public static DataInsertImpl getInstance(Connection connection) {
		DataInsertImpl instance = new DataInsertImpl();
		instance.connection = connection;
		instance.columnTypes = new LinkedHashMap<String, Class>();
		instance.columnValues = new LinkedHashMap<String, Object>();
		return instance;
	}
	
	public static void releaseInstance(DataInsertImpl instance)
	{
		instance.release();
	}

	/**
	 * 数据库查询执行完后，请调用本函数释放资源．
	 */
	public void release() {
		connection = null;
		tableName = null;
		sequenceName = null;
		pkColumnName = null;
		if (null != columnTypes) {
			columnTypes.clear();
			columnTypes = null;
		}
		
		if (null != columnValues) {
			columnValues.clear();
			columnValues = null;
		}
		
		if (null != batchRows) {
			for (int i = batchRows.size() - 1; i >= 0; i--) {
				Map map = batchRows.remove(i);
				map.clear();
			}
			batchRows.clear();
			batchRows = null;
		}
		this.retrieveGeneratedKey = false;
		this.generatedKey = 0;
	}
	
	/**
	 * 设置NSQL数据库表名．调用本函数前，请最少调用过一次
	 * addColumn(String columnName,Class columnType),表名会自动转换为大写．
	 * 
	 * @param tableName
	 */
	public void setTableName(String tableName) {
		// A null table name throws NullPointerException here. The shown code does not need
		// addColumn to be called first.
		this.tableName = tableName.toUpperCase();
	}

	/**
	 * 添加数据库字段列．SQL中的字段名称会自动转换为大写．
	 * 
	 * @param columnName
	 * @param columnType
	 */
	public void addColumn(String columnName, Class columnType) {
		// Adding a name that already exists replaces its type but keeps its original position in
		// the column order.
		columnTypes.put(columnName.toUpperCase(), columnType);
	}
	
	public void removeColumns(String columnName) {
		columnTypes.remove(columnName.toUpperCase());
	}
	
	/**
	 * 设置数据库字段的值．
	 * 
	 * @param columnName
	 * @param paramValue
	 */
	public void setColumnValue(String columnName, Object paramValue) {
		// The value is not checked against the declared type here; a mismatch surfaces as a
		// ClassCastException when bindParameters casts it.
		columnValues.put(columnName.toUpperCase(), paramValue);
	}
	
	/**
	 * Set Sequence name for oracle database, is needed while retrieving generated key
	 * @param sequenceName
	 */
	public void setSequenceName(String sequenceName)
	{
		this.sequenceName = sequenceName.toUpperCase();
	}
	
	/**
	 * Set primary key column name, is needed while retrieving generated key
	 * @param pkColumnName
	 */
	public void setPkColumnName(String pkColumnName)
	{
		this.pkColumnName = pkColumnName.toUpperCase();
	}
	
	/**
	 * Hands the current value map to the batch list and starts a fresh one, so later
	 * setColumnValue calls cannot change rows already queued.
	 */
	public void addBatch()
	{
		if (batchRows == null)
		{
			batchRows = new ArrayList<Map>();
		}
		batchRows.add(columnValues);
		
		columnValues = new LinkedHashMap<String, Object>();
	}
	
	/**
	 * Set whether to retrieve generated key after insertion.
	 * <p>
	 * This method handles database:<br>
	 *    <li>Oracle</li>
	 *    <li>SQL Server</li>
	 *    <li>MySql</li>
	 *    <p>
	 * Set sequenceName for Oracle
	 * @param retrieveGeneratedKey
	 */
	public void setRetrieveGeneratedKey(boolean retrieveGeneratedKey)
	{
		this.retrieveGeneratedKey = retrieveGeneratedKey;
	}
	
	/**
	 * 获取已插入记录的主键值
	 * @return
	 */
	public long getGeneratedKey()
	{
		// The flag is cleared by resetAll and release. If no key was read, for example on a SQL
		// Server batch or on Oracle without a sequence, this returns 0 or the key from an earlier
		// insert.
		if (!this.retrieveGeneratedKey)
		{
			throw new IllegalStateException("Please invoke setRetrieveGeneratedKey(true) before execute insert");
		}
		return this.generatedKey;
	}
	
	/**
	 * Keeps the table and columns, so the same column layout can be filled again for the next row.
	 */
	public void resetValues()
	{
		this.columnValues.clear();
		if (batchRows != null)
			this.batchRows.clear();
	}

	/**
	 * 数据库插入
	 * @return
	 * @throws SQLException
	 */
	public int executeInsert() throws SQLException {
		DataInsertImpl insert = this;
		if (insert.tableName == null || insert.tableName.trim().equals("")) {
			throw new IllegalStateException("Table name must be set before execute insert");
		}
		// These checks run before the database type is looked up, so a misconfigured insert fails
		// without touching the connection.
		if (insert.columnTypes.size() == 0) {
			throw new IllegalStateException("Column(s) can not be empty");
		}
		
		try
		{
			// dbType is used only in the error message; the branch taken depends on the FuncUtil
			// checks.
			String dbType = FuncUtil.getUamDBType();
			
			if (FuncUtil.isOracle())
				return executeOracleInsert();
			else if (FuncUtil.isSqlServer())
				return executeSqlServerInsert();
			else if (FuncUtil.isMySQL())
				return executeMySqlInsert();
			else
				throw new IllegalStateException("Unsupport database type - " + dbType);
		}
		catch (SQLException e)
		{
			// For an unsupported column type the text becomes "Retrieve database information
			// error: Insert data error: Parameter type not supported in query: ...", because the
			// database path wraps the message first; only the message text is carried over, not
			// the cause.
			throw new SQLException("Retrieve database information error: " + e.getMessage());
		}
		finally
		{
			// Runs even when the insert fails, so callers must set the values again before a
			// retry.
			this.resetValues();
		}
	}

	private void validateParams()
	{
		if (tableName == null || tableName.trim().equals("")) {
			throw new IllegalStateException("Table name must be set before execute insert");
		}
		if (columnTypes.size() == 0) {
			throw new IllegalStateException("Column(s) can not be empty");
		}
	}
	
	/**
	 * Looks up the key column only when none was set. It takes a sequence from the map only when a
	 * key column was found and no sequence was set. For example, TBL_ACCESS_AREA with columns ID
	 * and NAME gives INSERT INTO TBL_ACCESS_AREA (ID,NAME) VALUES (SEQ_ACCESS_AREA.NEXTVAL,?).
	 */
	private int executeOracleInsert() throws SQLException
	{
		if (this.pkColumnName == null)
		{
			this.pkColumnName = getPkColumn(this.tableName);
			if (this.pkColumnName != null && this.sequenceName == null)
				this.sequenceName = getSequenceName(this.tableName);
		}
		
		//INSERT INTO tableName(..., ...) VALUES (?,?);
		StringBuffer sql = new StringBuffer("INSERT INTO " + this.tableName + " (");
		String[] columns = new String[this.columnTypes.size()];
		// The array follows the LinkedHashMap order, which is the same order bindParameters walks.
		this.columnTypes.keySet().toArray(columns);
		for (int i=0;i<columns.length;i++)
		{
			sql.append(columns[i] + (i == columns.length-1 ? ")" : ","));
		}
		sql.append(" VALUES (");
		
		for (int i=0;i<columns.length;i++)
		{
			if (this.pkColumnName != null && this.sequenceName != null
					&& columns[i].equals(this.pkColumnName))
			{
				// The key column takes the sequence's next value instead of a placeholder, and
				// bindParameters skips it to keep the parameter indexes aligned.
				sql.append(this.sequenceName + ".NEXTVAL" + (i == columns.length-1 ? ")" : ","));
			}
			else if (Blob.class == this.columnTypes.get(columns[i]))
			{
				// A Blob column is inserted as an empty LOB with no placeholder; the value the
				// caller set for it is not written.
				sql.append("EMPTY_BLOB()" + (i == columns.length-1 ? ")" : ","));
			}
			else
				sql.append("?" + (i == columns.length-1 ? ")" : ","));
		}
		
		PreparedStatement pstmt = null;
		int rows = 0;
		
		try
		{
			String strSql = sql.toString();
			pstmt = connection.prepareStatement(strSql);
			
			if (batchRows == null || batchRows.size() == 0)
			{
				bindParameters(pstmt, columns, columnValues);
				rows = pstmt.executeUpdate();
			}
			else
			{
				for (Map values : batchRows)
				{
					bindParameters(pstmt, columns, values);
					pstmt.addBatch();
				}
				int[] result = pstmt.executeBatch();
				// The reported row count is the sum of the batch's per-row update counts.
				for (int i=0;i<result.length;i++)
				{
					rows += result[i];
				}
			}
			
			// Closed and nulled here so that the finally block does not close it twice and the
			// variable can hold the CURRVAL query.
			pstmt.close();
			pstmt = null;
			
			//获取自增列值
			if (this.retrieveGeneratedKey && this.sequenceName != null)
			{
				// CURRVAL returns the value of this session's last NEXTVAL, which for a batch is
				// the last row's key.
				pstmt = connection.prepareStatement("SELECT " + sequenceName + ".CURRVAL FROM DUAL");
				ResultSet rs = pstmt.executeQuery();
				rs.next();
				this.generatedKey = rs.getLong(1);
				rs.close();
				pstmt.close();
			}
		}
		catch (SQLException e)
		{
			throw new SQLException("Insert data error: " + e.getMessage());
		}
		finally
		{
			if (pstmt != null)
			{
				try
				{
					pstmt.close();
				}
				catch (SQLException e){}
			}
		}
		
		return rows;
	}
	
	/**
	 * Walks the columns in SQL order and binds each placeholder at a 1-based index, which advances
	 * only when a placeholder was actually consumed. For example, on MySQL with columns ID, NAME
	 * and CREATED and key ID, NAME binds at 1 and CREATED at 2.
	 */
	private void bindParameters(PreparedStatement pstmt, String[] columns, Map values) throws SQLException
	{
		int count = 1;
		for (int i=0;i<columns.length;i++)
		{
			//自动递增列不需要配置参数
			if (columns[i].equals(this.pkColumnName)
					&& (!FuncUtil.isOracle() || this.sequenceName != null))
				continue;
			
			Class columnType = this.columnTypes.get(columns[i]);
			Object paramValue = values.get(columns[i]);
						
			// An Object column lets the driver infer the SQL type from the value.
			if (columnType == Object.class)
			{
				if (null != paramValue)
					pstmt.setObject(count, paramValue);
				else
					pstmt.setNull(count, Types.JAVA_OBJECT);
			}
			else if (columnType == Boolean.class)
			{
				if (paramValue != null)
					pstmt.setBoolean(count, (Boolean)paramValue);
				else
					pstmt.setNull(count, Types.BOOLEAN);
			}
			else if (columnType == Byte.class)
			{
				if (paramValue != null)
					pstmt.setByte(count, (Byte)paramValue);
				else
					pstmt.setNull(count, Types.BIT);
			}
			else if (columnType == Double.class)
			{
				if (paramValue != null)
					pstmt.setDouble(count, (Double)paramValue);
				else
					pstmt.setNull(count, Types.DOUBLE);
			}
			else if (columnType == Float.class)
			{
				if (paramValue != null)
					pstmt.setFloat(count, (Float)paramValue);
				else
					pstmt.setNull(count, Types.FLOAT);
			}
			else if (columnType == Integer.class)
			{
				if (paramValue != null)
					pstmt.setInt(count, (Integer)paramValue);
				else
					pstmt.setNull(count, Types.INTEGER);
			}
			else if (columnType == Long.class)
			{
				if (paramValue != null)
					pstmt.setLong(count, (Long)paramValue);
				else
					pstmt.setNull(count, Types.NUMERIC);
			}
			else if (columnType == Short.class)
			{
				if (paramValue != null)
					pstmt.setShort(count, (Short)paramValue);
				else
					pstmt.setNull(count, Types.TINYINT);
			}
			else if (columnType == java.math.BigDecimal.class)
			{
				if (paramValue != null)
					pstmt.setBigDecimal(count, (BigDecimal)paramValue);
				else
					pstmt.setNull(count, Types.BIGINT);
			}
			else if (columnType == String.class)
			{
				if (null != paramValue)
					pstmt.setString(count, paramValue.toString());
				else
					pstmt.setNull(count, Types.VARCHAR);
			}
			else if (columnType == java.util.Date.class)
			{
				// A java.util.Date is bound as a Timestamp built from its millisecond time, so the
				// time of day is kept.
				if (paramValue != null)
					pstmt.setTimestamp(count, new Timestamp(((Date)paramValue).getTime()));
				else
					pstmt.setNull(count, Types.TIMESTAMP);
			}
			else if (columnType == Timestamp.class)
			{
				if (paramValue != null)
					pstmt.setTimestamp(count, (Timestamp)paramValue);
				else
					pstmt.setNull(count, Types.TIMESTAMP);
			}
			else if (columnType == java.sql.Date.class)
			{
				if (paramValue != null)
					pstmt.setDate(count, (java.sql.Date)paramValue);
				else
					pstmt.setNull(count, Types.DATE);
			}
			else if (columnType == java.sql.Time.class)
			{
				if (paramValue != null)
					pstmt.setTime(count, (java.sql.Time)paramValue);
				else
					pstmt.setNull(count, Types.TIME);
			}
			else if (columnType == Blob.class)
			{
				// The Blob value is never read. SQL Server and MySQL get a zero-length stream for
				// their placeholder, while Oracle binds nothing because its SQL already contains
				// EMPTY_BLOB().
				if (FuncUtil.isOracle())
				{
					//ignore
				}
				else if (FuncUtil.isSqlServer())
				{
					ByteArrayInputStream is = new ByteArrayInputStream(new byte[0]);
					pstmt.setBinaryStream(count, is, 0);
				}
				else if (FuncUtil.isMySQL())
				{
					ByteArrayInputStream is = new ByteArrayInputStream(new byte[0]);
					pstmt.setBinaryStream(count, is, 0);
				}
			}
			else
			{
				// Types are matched by exact class, so a subclass or an unlisted type such as
				// Character ends up here.
				throw new SQLException("Parameter type not supported in query: " + columnType.getName());
			}
			
			// Only an Oracle Blob column has no placeholder, so only that column leaves the index
			// unchanged.
			if (columnType != Blob.class || FuncUtil.isSqlServer() || FuncUtil.isMySQL())
				count++;
		}
	}
	
	/**
	 * Leaves the key column out of both lists so the database fills it. If the key is the last
	 * column, the trailing comma already written becomes the closing parenthesis; for columns NAME
	 * and ID with key ID, "(NAME," becomes "(NAME)" and "(?," becomes "(?)".
	 */
	private int executeSqlServerInsert() throws SQLException
	{
		if (this.pkColumnName == null)
		{
			this.pkColumnName = getPkColumn(this.tableName);
		}
		
		StringBuffer tsql = new StringBuffer("INSERT INTO " + this.tableName + " (");
		String[] columns = new String[this.columnTypes.size()];
		this.columnTypes.keySet().toArray(columns);
		for (int i=0;i<columns.length;i++)
		{
			if (this.pkColumnName == null || !columns[i].equals(this.pkColumnName))
			{
				tsql.append(columns[i] + (i == columns.length-1 ? ")" : ","));
			}
			else if (i == columns.length-1)
			{
				//replace last "," with ")"
				tsql.setCharAt(tsql.length() - 1, ')');
			}
		}
		
		tsql.append(" VALUES (");
		for (int i=0;i<columns.length;i++)
		{
			if (this.pkColumnName != null && columns[i].equals(this.pkColumnName))
			{
				if (i == columns.length-1)
					tsql.setCharAt(tsql.length()-1, ')');
			}
			else
				tsql.append("?" + (i == columns.length-1 ? ")" : ","));
		}
		
		PreparedStatement pstmt = null;
		int rows = 0;
		
		try
		{
			//ask the driver for the generated key when a single row is inserted
			int keyFlag = this.retrieveGeneratedKey && (batchRows == null || batchRows.size() == 0)
					? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS;
			
			String strSql = tsql.toString();
			pstmt = connection.prepareStatement(strSql, keyFlag);
			
			if (batchRows == null || batchRows.size() == 0)
			{
				bindParameters(pstmt, columns, this.columnValues);
				
				rows = pstmt.executeUpdate();
				
				if (this.retrieveGeneratedKey)
				{
					ResultSet rs = pstmt.getGeneratedKeys();
					if (rs.next())
					{
						// Only the first generated column is read; with no row the previous
						// generatedKey stays.
						this.generatedKey = rs.getLong(1);
					}
					rs.close();
				}
			}
			else
			{
				for (Map values : batchRows)
				{
					bindParameters(pstmt, columns, values);
					pstmt.addBatch();
				}
				int[] result = pstmt.executeBatch();
				for (int i=0;i<result.length;i++)
				{
					rows += result[i];
				}
			}
			
			pstmt.close();
		}
		catch (SQLException e)
		{
			throw new SQLException("Insert data error: " + e.getMessage());
		}
		finally
		{
			if (pstmt != null)
			{
				try
				{
					pstmt.close();
				}
				catch (SQLException e){}
			}
		}
		
		return rows;
	}
	
	/**
	 * Builds its SQL exactly as the SQL Server path does, but always asks the driver for generated
	 * keys. It reads a key only after a single-row insert when retrieveGeneratedKey is set.
	 */
	private int executeMySqlInsert() throws SQLException
	{
		if (this.pkColumnName == null)
		{
			this.pkColumnName = getPkColumn(this.tableName);
		}
		
		StringBuffer tsql = new StringBuffer("INSERT INTO " + this.tableName + " (");
		String[] columns = new String[this.columnTypes.size()];
		this.columnTypes.keySet().toArray(columns);
		for (int i=0;i<columns.length;i++)
		{
			if (this.pkColumnName == null || !columns[i].equals(this.pkColumnName))
			{
				tsql.append(columns[i] + (i == columns.length-1 ? ")" : ","));
			}
			else if (i == columns.length-1)
			{
				//replace last "," with ")"
				tsql.setCharAt(tsql.length() - 1, ')');
			}
		}
		
		tsql.append(" VALUES (");
		for (int i=0;i<columns.length;i++)
		{
			if (this.pkColumnName != null && columns[i].equals(this.pkColumnName))
			{
				if (i == columns.length-1)
					tsql.setCharAt(tsql.length()-1, ')');
			}
			else
				tsql.append("?" + (i == columns.length-1 ? ")" : ","));
		}
		
		PreparedStatement pstmt = null;
		int rows = 0;
		
		try
		{
			String strSql = tsql.toString();
			pstmt = connection.prepareStatement(strSql, Statement.RETURN_GENERATED_KEYS);
			
			if (batchRows == null || batchRows.size() == 0)
			{
				bindParameters(pstmt, columns, this.columnValues);
				
				rows = pstmt.executeUpdate();
				
				if (this.retrieveGeneratedKey)
				{
					ResultSet rs = pstmt.getGeneratedKeys();
					if (rs.next())
					{
						this.generatedKey = rs.getLong(1);
					}
					rs.close();
				}
			}
			else
			{
				for (Map values : batchRows)
				{
					bindParameters(pstmt, columns, values);
					pstmt.addBatch();
				}
				int[] result = pstmt.executeBatch();
				for (int i=0;i<result.length;i++)
				{
					rows += result[i];
				}
			}
			
			pstmt.close();
			pstmt = null;
		}
		catch (SQLException e)
		{
			throw new SQLException("Insert data error: " + e.getMessage());
		}
		finally
		{
			if (pstmt != null)
			{
				try
				{
					pstmt.close();
				}
				catch (SQLException e){}
			}
		}
		
		return rows;
	}
	
	/**
	 * 通过表名获取表的主键列名
	 * @param tableName
	 * @return
	 */
	private static synchronized String getPkColumn(String tableName) 
	{
		if (pkColumnMap == null)
			initPkColumnMap();

		return pkColumnMap.get(tableName.toUpperCase());
	}
	
	/**
	 * 通过表名获取表的序列名
	 * @param tableName
	 * @return
	 */
	private static synchronized String getSequenceName(String tableName) 
	{
		if (sequenceNameMap == null)
			initSequenceNameMap();

		return sequenceNameMap.get(tableName.toUpperCase());
	}
	
	private static synchronized void initPkColumnMap() {
		// Checked again under the class lock so the map is filled only once, even when several
		// threads arrive first.
		if (pkColumnMap == null)
		{
			pkColumnMap = new HashMap<String, String>();
			pkColumnMap.put("TBL_ACCESS_AREA", "ID");
			pkColumnMap.put("TBL_ACCESS_AREA_STRATEGY", "ID");
			pkColumnMap.put("TBL_ACCESS_STRATEGY", "STRATEGY_ID");
			pkColumnMap.put("TBL_ACCESS_TIME", "ACCESS_ID");
			pkColumnMap.put("TBL_ACM_SERVICE_TEMPLATE", "SERVICE_TEMPLATE_ID");
			pkColumnMap.put("TBL_USER_GROUP_SERVICE", "ID");
			pkColumnMap.put("TBL_CERTIFICATE", "ID");
			pkColumnMap.put("TBL_PORTAL_DEVICE", "DEVICE_ID");
			pkColumnMap.put("TBL_PORTAL_IP_GROUP", "IPGROUP_ID");
			pkColumnMap.put("TBL_PORTAL_PORT_GROUP", "PORT_ID");
			pkColumnMap.put("TBL_PORTAL_SERVICE_TYPE", "ID");
		}
	}
	
	/**
	 * Same lazy one-time fill as initPkColumnMap. The map shares the same table names as keys.
	 */
	private static synchronized void initSequenceNameMap() {
		if (sequenceNameMap == null)
		{
			sequenceNameMap = new HashMap<String, String>();
			sequenceNameMap.put("TBL_ACCESS_AREA", "SEQ_ACCESS_AREA");
			sequenceNameMap.put("TBL_ACCESS_AREA_STRATEGY", "SEQ_ACCESS_AREA_STRATEGY");
			sequenceNameMap.put("TBL_ACCESS_STRATEGY", "SEQ_ACCESS_STRATEGY");
			sequenceNameMap.put("TBL_ACCESS_TIME", "SEQ_ACCESS_TIME");
			sequenceNameMap.put("TBL_ACM_SERVICE_TEMPLATE", "SEQ_ACM_SERVICE_TEMPLATE");
			sequenceNameMap.put("TBL_USER_GROUP_SERVICE", "SEQ_USER_GROUP_SERVICE");
			sequenceNameMap.put("TBL_CERTIFICATE", "SEQ_CERTIFICATE");
			sequenceNameMap.put("TBL_PORTAL_DEVICE", "SEQ_PORTAL_DEVICE");
			sequenceNameMap.put("TBL_PORTAL_IP_GROUP", "SEQ_PORTAL_IP_GROUP");
			sequenceNameMap.put("TBL_PORTAL_PORT_GROUP", "SEQ_PORTAL_PORT_GROUP");
			sequenceNameMap.put("TBL_PORTAL_SERVICE_TYPE", "SEQ_PORTAL_SERVICE_TYP");
		}
	}
}
