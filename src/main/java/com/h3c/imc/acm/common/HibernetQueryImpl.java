/*
 * Builds a native SQL SELECT statement and a matching COUNT statement from declared tables,
 * columns, conditions, join relations, grouping, sorting and paging, then runs both through a
 * Hibernate session as a Spring HibernateCallback. Callers register tables first, then columns,
 * conditions and relations that refer to those tables, because each add method rejects tables not
 * yet registered. doInHibernate calls createHsql, which checks the settings and hands off to one
 * Oracle, SQL Server or MySQL builder chosen through FuncUtil. Every builder reads the same shared
 * maps and writes the SQL text, the count SQL and the bound values into paramValueMap. Rows come
 * back either as mapped entities or, when convert is on, as new entityClass instances filled by
 * setters, and are wrapped in a ListResult with a total count.
 */
package com.h3c.imc.acm.common;

import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.type.Type;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * HSQL生成器，兼容Oracle和SqlServer
 * 
 */
public class HibernetQueryImpl implements HibernateCallback {
	/**
	 * Each condition flag is also an index into operators, so a flag's value must match the
	 * position of its SQL text there; for example CONDITION_LIKE (1) picks " LIKE " and
	 * CONDITION_IN (12) picks " IN ".
	 */
	public static final byte CONDITION_EQUAL = 0;

	public static final byte CONDITION_LIKE = 1;

	public static final byte CONDITION_NOT_EQUAL = 2;

	public static final byte CONDITION_NOT_LIKE = 3;

	public static final byte CONDITION_LARGE_THAN = 4;

	public static final byte CONDITION_LARGE_EQUAL = 5;

	public static final byte CONDITION_LESS_THAN = 6;

	public static final byte CONDITION_LESS_EQUAL = 7;

	public static final byte CONDITION_IS_NULL = 8;

	public static final byte CONDITION_IS_NOT_NULL = 9;

	/**
	 * Maps to "=" in operators; the builders wrap the column in LENGTH (Oracle, MySQL) or LEN (SQL
	 * Server) and bind the value, unless the condition is case-insensitive, in which case the
	 * LOWER branch wins.
	 */
	public static final byte CONDITION_LENGTH_EQUAL = 10;

	public static final byte CONDITION_LENGTH_NOT_EQUAL = 11;

	/**
	 * The value for IN and NOT IN must be a String that is pasted into the SQL text rather than
	 * bound; the builders add missing parentheses, so "1,2,3" becomes "U.ID IN (1,2,3)".
	 */
	public static final byte CONDITION_IN = 12;

	public static final byte CONDITION_NOT_IN = 13;

	/**
	 * No builder has a branch for this flag or for CONDITION_GENERAL_LIKE, so both go down the
	 * generic path: "COLUMN LIKE :param" with the value bound unchanged and no escape clause.
	 */
	public static final byte CONDITION_EXACT_LIKE = 14;

	public static final byte CONDITION_GENERAL_LIKE = 15;

	/**
	 * For EXISTS and NOT EXISTS the column is not written at all; the String value is taken as
	 * subquery text, so "select 1 from T" becomes " EXISTS (select 1 from T)".
	 */
	public static final byte CONDITION_EXISTS = 16;

	public static final byte CONDITION_NOT_EXISTS = 17;

	/**
	 * Binds a value that first passes through FuncUtil.transformPatialLikeCondition and adds an
	 * escape clause with a backslash.
	 */
	public static final byte CONDITION_PATIAL_LIKE = 18;

	/**
	 * Only SORT_ORDER_REVERSE (1) changes the output, by appending DESC after the last sort key;
	 * any other value leaves the database's default order.
	 */
	public static final byte SORT_ORDER_NATURAL = 0;

	public static final byte SORT_ORDER_REVERSE = 1;
	private static Log log = LogFactory.getLog(HibernetQueryImpl.class);
	/**
	 * Keyed by upper-case table name, each value maps an upper-case column name to its declared
	 * Class; LinkedHashMap keeps declaration order, which fixes the SELECT column order and
	 * therefore the positions used by sort indexes and resultMap.
	 */
	private Map<String, Map<String, Class>> tables;
	private List<ColumnCondition> conditions;
	private List<TableRelation> tableRelations;
	private Set<String> groupColumns;
	/**
	 * Sort indexes and sort column names normally exclude each other, since each typed
	 * addSortColumn nulls the other set; when both exist the builders use the indexes and ignore
	 * the names.
	 */
	private Set<Integer> sortColumnIndexes;
	private Set<String> sortColumns;
	private byte sortOrder;
	/**
	 * Null until doInHibernate runs; it then holds either the count query result or the size of
	 * the fetched page.
	 */
	private Integer totalItems;
	/**
	 * Before use, a negative start becomes 0, and a maxItems of 0 or below means no limit
	 * (Integer.MAX_VALUE).
	 */
	private int startPos;
	private int maxItems;
	private String[] columnNames;
	private boolean distinct;
	private Class entityClass;
	private String entityAlias;
	/**
	 * Filled by the builders with parameter name to value pairs and bound to both the page query
	 * and the count query; it is never cleared, so a second build adds suffixed names next to the
	 * old ones.
	 */
	private Map<String, Object> paramValueMap;
	/**
	 * Both SQL strings are overwritten by each createHsql call, and doInHibernate always calls
	 * createHsql first, so values set through setHsql or setCountHSql are replaced before
	 * execution.
	 */
	private String hsql = "";
	private String countHsql = "";
	private boolean needCount = true;
	/**
	 * Read only by the SQL Server builder, which adds a nolock table hint.
	 */
	private boolean noLock = false;
	/**
	 * Maps each upper-case table name to its alias; builders qualify columns with the alias and
	 * fall back to the table name when the alias is null.
	 */
	private Map<String, String> tableAliases;
	private boolean convert = false;
	/**
	 * Maps a position in the result row to a name that is passed to
	 * MethodUtils.getAccessibleMethod as a method name, so the value must be the setter's own
	 * name.
	 */
	private Map<Integer, String> resultMap = null;
	/**
	 * Used only on MySQL with columnAlias set: each entry is registered on the query as a scalar
	 * in map order.
	 */
	private Map<String, Type> columnAliasMap = new LinkedHashMap<String, Type>();
	private boolean columnAlias = false;
	/**
	 * Keyed by upper-case table name; Oracle writes the hint after SELECT, SQL Server as
	 * with(index =...), and MySQL as USE INDEX (...).
	 */
	private Map<String, String> indexHints = null;
	/**
	 * Positions match the CONDITION_ constants; the LENGTH flags reuse "=" and "<>", and four LIKE
	 * variants share " LIKE ".
	 */
	private final static String operators[] = { "=", " LIKE ", "<>",
			" NOT LIKE ", ">", ">=", "<", "<=", " IS NULL ", " IS NOT NULL ",
			"=", "<>", " IN ", " NOT IN ", " LIKE ", " LIKE ", " EXISTS ",
			" NOT EXISTS ", " LIKE " };
	/**
	 * Formats Date condition values into literals for Oracle's to_date; the pattern matches the
	 * 'YYYY-MM-DD HH24:MI:SS' mask used there.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	// 分拆后的SELECT子句
	private String selectStrForMySQL = "";
	// 分拆后的FROM子句和JOIN ...ON子句
	private String tablesStrForMySQL = "";
	// 分拆后的WHERE子句
	private String whereStrForMySQL = "";

	/**
	 * Private so instances come only from getInstance; every collection the add methods need is
	 * created here, except relations, group columns and sort sets, which are created on first use.
	 */
	private HibernetQueryImpl() {
		this.tables = new LinkedHashMap();
		this.conditions = new ArrayList<ColumnCondition>();
		this.paramValueMap = new LinkedHashMap<String, Object>();
		this.tableAliases = new LinkedHashMap<String, String>();
		this.indexHints = new LinkedHashMap<String, String>();
	}

	/**
	 * Returns a new instance each time with distinct off, count on and nolock off; nothing is
	 * pooled or shared.
	 */
	public static HibernetQueryImpl getInstance() {
		HibernetQueryImpl instance = new HibernetQueryImpl();
		instance.distinct = false;
		instance.needCount = true;
		instance.noLock = false;
		return instance;
	}

	/**
	 * Builds the SQL, binds paramValueMap, applies paging and runs the page query, then optionally
	 * converts rows and counts. The returned ListResult pairs the row list with totalItems. With
	 * needCount set, the count query runs as a second statement with the same bindings; otherwise
	 * the total is just the size of the fetched page, which is capped by maxItems.
	 */
	public Object doInHibernate(Session session) {
		createHsql();
		log.debug("HSQL : " + hsql);
		// Clamps paging here because createHsql maps only a zero maxItems to "no limit"; a
		// negative start becomes 0 and a negative max becomes Integer.MAX_VALUE.
		startPos = startPos < 0 ? 0 : startPos;
		maxItems = maxItems < 0 ? Integer.MAX_VALUE : maxItems;
		SQLQuery sqlQuery = session.createSQLQuery(hsql);

		// Scalars are declared only for MySQL with columnAlias on; on other databases
		// columnAliasMap is ignored.
		if (FuncUtil.isMySQL() && columnAlias) {
			for (Map.Entry<String, Type> entry : columnAliasMap.entrySet()) {
				sqlQuery.addScalar(entry.getKey(), entry.getValue());
			}
		}

		FuncUtil.associateVariables(sqlQuery, paramValueMap);
		// Entity mapping is used only when rows are not converted by hand; a null alias is turned
		// into an empty string before addEntity.
		if (!convert && null != entityClass) {
			entityAlias = (entityAlias == null) ? "" : entityAlias;
			sqlQuery.addEntity(entityAlias, entityClass);
		}
		sqlQuery.setFirstResult(startPos);
		sqlQuery.setMaxResults(maxItems);
		List list = sqlQuery.list();
		log.debug("list size = " + list.size());

		List resultList = list;
		// Conversion expects each row as an Object[] and entityClass to have a public no-argument
		// constructor, since a new instance is made per row.
		if (convert && resultMap != null) {
			resultList = new ArrayList();
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				try {
					Object[] values = (Object[]) iter.next();
					Object entity = entityClass.newInstance();
					resultList.add(entity);
					Iterator idxIter = resultMap.keySet().iterator();
					while (idxIter.hasNext()) {
						Integer idx = (Integer) idxIter.next();
						// Positions past the row length and null values are skipped, so the
						// matching properties keep whatever the constructor set.
						if (idx >= values.length || values[idx] == null) {
							continue;
						}
						String propName = resultMap.get(idx);
						// Looks for a public method with this name taking exactly the value's
						// runtime class; for example a BigDecimal column needs a setter taking
						// BigDecimal, otherwise fillBeanProperty tries a converted type.
						Method method = MethodUtils.getAccessibleMethod(
								entityClass, propName, values[idx].getClass());
						Object typeValue = values[idx];
						if (method == null) {
							// 没有参数类型完全匹配的setter时，转换值类型后再设置
							fillBeanProperty(entity, typeValue, propName);
						}
						if (method != null) {
							method.invoke(entity, values[idx]);
						}
					}
				} catch (Exception ex) {
					log.debug("list size = " + ex.getMessage());
					// A failure on any row aborts the whole call, so no partial list is returned.
					throw new IllegalStateException(
							"Failed to convert result row", ex);
				}
			}
		}
		if (needCount) {
			log.debug("count HSQL : " + countHsql);
			SQLQuery queryCount = session.createSQLQuery(countHsql);
			FuncUtil.associateVariables(queryCount, paramValueMap);
			// The count query uses the same bound names as the page query; its single result is
			// read as a Number so the driver may return any numeric type.
			totalItems = ((Number) queryCount.uniqueResult()).intValue();
		} else {
			totalItems = resultList.size();
		}
		log.debug("Method readList Record Count : " + totalItems);
		ListResult res = new ListResult(resultList, totalItems);
		return res;
	}

	/**
	 * Static helper that simply calls release on the given instance.
	 */
	public static void releaseInstance(HibernetQueryImpl instance) {
		instance.release();
	}

	/**
	 * Clears and drops the collections held by this instance. Afterwards the add methods and the
	 * builders reach null fields and throw NullPointerException, so an instance must not be used
	 * again after release.
	 */
	public void release() {
		if (groupColumns != null) {
			groupColumns.clear();
			groupColumns = null;
		}
		if (sortColumnIndexes != null) {
			sortColumnIndexes.clear();
			sortColumnIndexes = null;
		}
		if (sortColumns != null) {
			sortColumns.clear();
			sortColumns = null;
		}
		if (tableRelations != null) {
			tableRelations.clear();
			tableRelations = null;
		}
		if (conditions != null) {
			conditions.clear();
			conditions = null;
		}
		if (tables != null) {
			tables.clear();
			tables = null;
		}
		if (this.columnAliasMap != null) {
			this.columnAliasMap.clear();
			this.columnAliasMap = null;
		}
		this.columnAlias = false;
		this.tableAliases.clear();
		this.tableAliases = null;
		indexHints.clear();
	}

	/**
	 * Only the condition list is emptied; paramValueMap keeps old bindings, so a rebuild names a
	 * repeated column parameter with a numeric suffix, such as U_NAME0.
	 */
	public void clearCondition() {
		if (conditions != null) {
			conditions.clear();
		}
	}

	/**
	 * Accepts "table" or "table alias" and upper-cases both parts; for example "user_info u"
	 * registers USER_INFO with alias U, while "user_info" uses USER_INFO as its own alias. A
	 * repeated table throws IllegalArgumentException.
	 */
	public void addTable(String tableName) {
		String upperTableName = tableName.toUpperCase();
		int aliasPos = upperTableName.indexOf(" ");
		String alias = aliasPos == -1 ? upperTableName : upperTableName
				.substring(aliasPos).trim();
		upperTableName = aliasPos == -1 ? upperTableName : upperTableName
				.substring(0, aliasPos).trim();
		if (tables.containsKey(upperTableName)) {
			throw new IllegalArgumentException(
					"Duplicated table declaration - " + tableName);
		}
		tables.put(upperTableName, new LinkedHashMap());
		tableAliases.put(upperTableName, alias);
	}

	/**
	 * The alias is stored exactly as given, without upper-casing or trimming; the table name is
	 * still upper-cased and must not repeat.
	 */
	public void addTable(String tableName, String alias) {
		String upperTableName = tableName.toUpperCase();
		if (tables.containsKey(upperTableName)) {
			throw new IllegalArgumentException(
					"Duplicated table declaration - " + tableName);
		}
		tables.put(upperTableName, new LinkedHashMap());
		tableAliases.put(upperTableName, alias);
	}

	/**
	 * Removes only the table and its columns; its alias, conditions, relations and index hint stay
	 * registered.
	 */
	public void removeTable(String tableName) {
		String upperTableName = tableName.toUpperCase();
		if (!tables.containsKey(upperTableName)) {
			throw new IllegalArgumentException(
					"Table has not added yet - " + tableName);
		}
		tables.remove(upperTableName);
	}

	/**
	 * Allowed only before any table exists, which keeps it a one-table shortcut.
	 */
	public void setTableName(String tableName) {
		if (tables.size() != 0) {
			throw new IllegalArgumentException(
					"Table has been declared, please use addTable instead");
		}
		addTable(tableName);
	}

	/**
	 * Strips an alias from the table argument and a prefix from the column, so ("user_info u",
	 * "u.name") stores NAME under USER_INFO with type String. The table must already be added, and
	 * a repeated column throws.
	 */
	public void addColumn(String tableName, String columnName) {
		String upperTableName = tableName.toUpperCase();
		int aliasPos = upperTableName.indexOf(" ");
		if (aliasPos != -1) {
			upperTableName = upperTableName.substring(0, aliasPos).trim();
		}
		String upperColumnName = columnName.toUpperCase();
		int tbPos = upperColumnName.indexOf(".");
		if (tbPos != -1) {
			upperColumnName = upperColumnName.substring(tbPos + 1).trim();
		}
		if (!tables.containsKey(upperTableName)) {
			throw new IllegalArgumentException("Table - " + tableName
					+ " has not been added yet");
		}
		if (((Map) tables.get(upperTableName))
				.containsKey(upperColumnName)) {
			throw new IllegalArgumentException(
					"Duplicated table.column declaration - " + tableName + "."
							+ columnName);
		}
		((Map) tables.get(upperTableName)).put(upperColumnName, String.class);
	}

	/**
	 * Neither name is checked against registered tables; both are upper-cased, so the key matches
	 * the upper-case table keys used by the builders.
	 */
	public void addIndex(String tableName, String indexName) {
		indexHints.put(tableName.toUpperCase(), indexName.toUpperCase());
	}

	/**
	 * Same name handling and checks as the untyped overload; a Date.class type makes the Oracle
	 * builder select the column through to_char.
	 */
	public void addColumn(String tableName, String columnName, Class columnType) {
		String upperTableName = tableName.toUpperCase();
		int aliasPos = upperTableName.indexOf(" ");
		if (aliasPos != -1) {
			upperTableName = upperTableName.substring(0, aliasPos).trim();
		}
		String upperColumnName = columnName.toUpperCase();
		int tbPos = upperColumnName.indexOf(".");
		if (tbPos != -1) {
			upperColumnName = upperColumnName.substring(tbPos + 1).trim();
		}
		if (!tables.containsKey(upperTableName)) {
			throw new IllegalArgumentException("Table - " + tableName
					+ " has not been added yet");
		}
		if (((Map) tables.get(upperTableName))
				.containsKey(upperColumnName)) {
			throw new IllegalArgumentException(
					"Duplicated table.column declaration - " + tableName + "."
							+ columnName);
		}
		((Map) tables.get(upperTableName)).put(upperColumnName,
				columnType);
	}

	/**
	 * Works only when exactly one table is declared; zero or several tables throw
	 * IllegalArgumentException.
	 */
	public void addColumn(String columnName, Class columnType) {
		if (tables.size() == 0) {
			throw new IllegalArgumentException("No table declared");
		}
		if (tables.size() > 1) {
			throw new IllegalArgumentException(
					"More than one table declared, please use "
							+ "addColumn(String, String, Class) instead");
		}
		addColumn(tables.keySet().iterator().next(), columnName,
				columnType);
	}

	/**
	 * Does nothing for an unknown table, and the column name is only upper-cased, not stripped of
	 * a prefix, so "u.name" will not match the stored NAME.
	 */
	public void removeColumn(String tableName, String columnName) {
		Map<String, Class> tbColumns = this.tables.get(tableName.toUpperCase());
		if (null != tbColumns) {
			tbColumns.remove(columnName.toUpperCase());
		}
	}

	/**
	 * Silently returns with no tables; with several tables it throws and asks for the two-argument
	 * overload.
	 */
	public void removeColumn(String columnName) {
		if (tables.size() == 0) {
			return;
		}
		if (tables.size() > 1) {
			throw new IllegalArgumentException(
					"More than one table declared, please use "
							+ "removeColumns(String, String) instead");
		}
		removeColumn(tables.keySet().iterator().next(), columnName);
	}

	/**
	 * Condition order is the order the WHERE clause is written in. orCondition sets the connector
	 * written after this condition, not before it, so conditions A (orCondition true) and B
	 * produce "A OR B". The parenthesis flags let callers group conditions across calls. Only the
	 * table must exist; the column does not need to be declared with addColumn.
	 */
	public void addCondition(String tableName, String columnName,
			Class valueType, byte conditionFlag, Object value,
			boolean ignoreCase, boolean leftParentheses,
			boolean rightParentheses, boolean orCondition) {
		String upperTableName = tableName.toUpperCase();
		int aliasPos = upperTableName.indexOf(" ");
		if (aliasPos != -1) {
			upperTableName = upperTableName.substring(0, aliasPos).trim();
		}
		String upperColumnName = columnName.toUpperCase();
		int tbPos = upperColumnName.indexOf(".");
		if (tbPos != -1) {
			upperColumnName = upperColumnName.substring(tbPos + 1).trim();
		}
		if (!tables.containsKey(upperTableName)) {
			throw new IllegalArgumentException("Table - " + tableName
					+ " has not been added yet");
		}
		conditions.add(new ColumnCondition(upperTableName, upperColumnName,
				valueType, conditionFlag, value, ignoreCase, leftParentheses,
				rightParentheses, orCondition));
	}

	public void addCondition(String tableName, String columnName,
			Class valueType, byte conditionFlag, Object value,
			boolean ignoreCase) {
		addCondition(tableName, columnName, valueType, conditionFlag, value,
				ignoreCase, false, false, false);
	}

	public void addCondition(String tableName, String columnName,
			Class valueType, byte conditionFlag, Object value) {
		addCondition(tableName, columnName, valueType, conditionFlag, value,
				false, false, false, false);
	}

	/**
	 * One-table shortcut that uses the sole registered table; zero or several tables throw.
	 */
	public void addCondition(String columnName, Class valueType,
			byte conditionFlag, Object value, boolean ignoreCase,
			boolean leftParentheses, boolean rightParentheses,
			boolean orCondition) {
		if (tables.size() == 0) {
			throw new IllegalArgumentException("No table declared");
		}
		if (tables.size() > 1) {
			throw new IllegalArgumentException(
					"More than one table declared, please use addCondition(String, String, Class, byte, Object, boolean) instead");
		}
		addCondition(tables.keySet().iterator().next(), columnName,
				valueType, conditionFlag, value, ignoreCase, leftParentheses,
				rightParentheses, orCondition);
	}

	public void addCondition(String columnName, Class valueType,
			byte conditionFlag, Object value, boolean ignoreCase) {
		addCondition(columnName, valueType, conditionFlag, value, ignoreCase,
				false, false, false);
	}

	public void addCondition(String columnName, Class valueType,
			byte conditionFlag, Object value) {
		addCondition(columnName, valueType, conditionFlag, value, false, false,
				false, false);
	}

	/**
	 * Upper-cases names, drops aliases from tables and prefixes from columns, and requires both
	 * tables to be registered. Only the comparison flags (=, <>, >, >=, <, <=) are accepted.
	 * leftOuterJoin makes Oracle mark the right column with (+); on SQL Server and MySQL it
	 * produces LEFT OUTER JOIN, while rightOuterJoin alone produces RIGHT OUTER JOIN.
	 */
	public void addTableRelation(String leftTable, String leftColumn,
			String rightTable, String rightColumn, byte operatorFlag,
			boolean leftOuterJoin, boolean rightOuterJoin) {
		String upperLeftTableName = leftTable.toUpperCase();
		String upperRightTableName = rightTable.toUpperCase();
		String upperLeftColumnName = leftColumn.toUpperCase();
		String upperRightColumnName = rightColumn.toUpperCase();
		int pos = upperLeftTableName.indexOf(" ");
		if (pos != -1) {
			upperLeftTableName = upperLeftTableName.substring(0, pos).trim();
		}
		pos = upperRightTableName.indexOf(" ");
		if (pos != -1) {
			upperRightTableName = upperRightTableName.substring(0, pos).trim();
		}
		pos = upperLeftColumnName.indexOf(".");
		if (pos != -1) {
			upperLeftColumnName = upperLeftColumnName.substring(pos + 1).trim();
		}
		pos = upperRightColumnName.indexOf(".");
		if (pos != -1) {
			upperRightColumnName = upperRightColumnName.substring(pos + 1)
					.trim();
		}
		if (!tables.containsKey(upperLeftTableName)) {
			throw new IllegalArgumentException("Table - " + leftTable
					+ " has not been added yet");
		}
		if (!tables.containsKey(upperRightTableName)) {
			throw new IllegalArgumentException("Table - " + rightTable
					+ " has not been added yet");
		}
		if ((operatorFlag != CONDITION_EQUAL)
				&& (operatorFlag != CONDITION_NOT_EQUAL)
				&& (operatorFlag != CONDITION_LARGE_THAN)
				&& (operatorFlag != CONDITION_LARGE_EQUAL)
				&& (operatorFlag != CONDITION_LESS_THAN)
				&& (operatorFlag != CONDITION_LESS_EQUAL)) {
			throw new IllegalArgumentException(
					"Unsupported condition flag - " + operatorFlag);
		}
		if (tableRelations == null) {
			tableRelations = new ArrayList();
		}
		tableRelations.add(new TableRelation(upperLeftTableName,
				upperLeftColumnName, upperRightTableName, upperRightColumnName,
				operatorFlag, leftOuterJoin, rightOuterJoin));
	}

	public void addTableRelation(String leftTable, String leftColumn,
			String rightTable, String rightColumn, byte operatorFlag) {
		addTableRelation(leftTable, leftColumn, rightTable, rightColumn,
				operatorFlag, false, false);
	}

	/**
	 * The column must already be declared for the table, checked on the part after any dot. It is
	 * stored qualified by the table name, not its alias, so ("t", "name") is grouped as T.NAME.
	 */
	public void addGroupColumn(String tableName, String columnName) {
		String upperTableName = tableName.toUpperCase();
		String upperColumnName = columnName.toUpperCase();
		if (!tables.containsKey(upperTableName)) {
			throw new IllegalArgumentException("Table - " + tableName
					+ " has not been added yet");
		}
		if (!((Map) tables.get(upperTableName)).containsKey(
				upperColumnName.substring(upperColumnName.indexOf(".") + 1).trim())) {
			throw new IllegalArgumentException("Column - " + tableName + "."
					+ columnName + " has not been added yet");
		}
		if (groupColumns == null) {
			groupColumns = new LinkedHashSet();
		}
		int tbPos = upperColumnName.indexOf(".");
		if (tbPos == -1) {
			upperColumnName = upperTableName + "." + upperColumnName;
		}
		groupColumns.add(upperColumnName);
	}

	/**
	 * Takes a 1-based position in the SELECT list; zero or negative positions are ignored, and any
	 * name-based sort columns are dropped.
	 */
	public void addSortColumn(int columnIndex) {
		if (columnIndex <= 0) {
			return;
		}
		if (sortColumns != null) {
			sortColumns = null;
		}
		if (sortColumnIndexes == null) {
			sortColumnIndexes = new LinkedHashSet();
		}
		sortColumnIndexes.add(Integer.valueOf(columnIndex));
	}

	/**
	 * Stores the column qualified by the upper-case table name, for example T.NAME, and drops any
	 * index-based sort; a column that already has a prefix is kept as given after upper-casing.
	 */
	public void addSortColumn(String tableName, String columnName) {
		String upperTableName = tableName.toUpperCase();
		String upperColumnName = columnName.toUpperCase();
		if (!tables.containsKey(upperTableName)) {
			throw new IllegalArgumentException("Table - " + tableName
					+ " has not been added yet");
		}
		if (sortColumnIndexes != null) {
			sortColumnIndexes = null;
		}
		if (sortColumns == null) {
			sortColumns = new LinkedHashSet();
		}
		int tbPos = upperColumnName.indexOf(".");
		if (tbPos == -1) {
			upperColumnName = upperTableName + "." + upperColumnName;
		}
		sortColumns.add(upperColumnName);
	}

	/**
	 * Splits "table.column" at the first dot; a name without a dot is silently ignored, and the
	 * boolean argument is never read.
	 */
	public void addSortColumn(String columnName, boolean ignored) {
		int pos = columnName.indexOf(".");
		if (pos == -1) {
			return;
		}
		String tableName = columnName.substring(0, pos);
		String cName = columnName.substring(pos + 1, columnName.length());
		String upperTableName = tableName.toUpperCase();
		String upperColumnName = cName.toUpperCase();
		if (!tables.containsKey(upperTableName)) {
			throw new IllegalArgumentException("Table - " + tableName
					+ " has not been added yet");
		}
		if (sortColumnIndexes != null) {
			sortColumnIndexes = null;
		}
		if (sortColumns == null) {
			sortColumns = new LinkedHashSet();
		}
		int tbPos = upperColumnName.indexOf(".");
		if (tbPos == -1) {
			upperColumnName = upperTableName + "." + upperColumnName;
		}
		sortColumns.add(upperColumnName);
	}

	/**
	 * Adds the name unchanged and unchecked, and does not clear sort indexes, so while indexes
	 * exist this name is not written.
	 */
	public void addSortColumn(String columnName) {
		if (sortColumns == null) {
			sortColumns = new LinkedHashSet();
		}
		sortColumns.add(columnName);
	}

	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	public void setMaxItems(int maxItems) {
		this.maxItems = maxItems;
	}

	public void setSortOrder(byte sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setDistinct(boolean distinct) {
		this.distinct = distinct;
	}

	/**
	 * Checks that a table exists and that every sort index is no larger than the total declared
	 * column count over all tables; for two tables with 3 and 2 columns, index 6 throws. A zero
	 * maxItems becomes unlimited, then the builder is chosen by FuncUtil, and an unknown database
	 * type throws.
	 */
	public void createHsql() {
		if (tables.size() == 0) {
			throw new IllegalStateException(
					"Table must be set before execute query");
		}
		if (sortColumnIndexes != null) {
			int columnCount = 0;
			for (Iterator iter = tables.values().iterator(); iter.hasNext();) {
				Map tableColumns = (Map) iter.next();
				columnCount += tableColumns.size();
			}
			for (Iterator iter = sortColumnIndexes.iterator(); iter.hasNext();) {
				Integer index = (Integer) iter.next();
				if (index.intValue() > columnCount) {
					throw new IllegalStateException(
							"Sort column index is invalid");
				}
			}
		}
		if (maxItems == 0) {
			maxItems = Integer.MAX_VALUE;
		}
		String dbType = FuncUtil.getUamDBType();
		if (FuncUtil.isOracle()) {
			buildOracleHsql();
		} else if (FuncUtil.isSqlServer()) {
			buildSqlServerHsql();
		} else if (FuncUtil.isMySQL()) {
			buildMySqlHsql();
		} else {
			throw new IllegalStateException("Unsupport database type - "
					+ dbType);
		}
	}

	/**
	 * Valid only after doInHibernate; before that it returns null.
	 */
	public Integer getTotalItems() {
		return totalItems;
	}

	public String[] getAllColumnNames() {
		return (String[]) ArrayUtils.clone((Object[]) null);
	}

	public Class getEntityClass() {
		return entityClass;
	}

	public void setEntityClass(Class entityClass) {
		this.entityClass = entityClass;
	}

	public String getEntityAlias() {
		return entityAlias;
	}

	public void setEntityAlias(String entityAlias) {
		this.entityAlias = entityAlias;
	}

	/**
	 * Returns the live map, so entries added by a caller are bound together with the generated
	 * ones.
	 */
	public Map<String, Object> getParamValueMap() {
		return paramValueMap;
	}

	public String getHsql() {
		return hsql;
	}

	public void setHsql(String hsql) {
		this.hsql = hsql;
	}

	public String getCountHSql() {
		return countHsql;
	}

	public void setCountHSql(String countHsql) {
		this.countHsql = countHsql;
	}

	public boolean isConvert() {
		return convert;
	}

	public void setConvert(boolean convert) {
		this.convert = convert;
	}

	public Map<Integer, String> getResultMap() {
		return resultMap;
	}

	/**
	 * Also switches convert on, so doInHibernate skips addEntity and fills entities itself.
	 */
	public void setResultMap(Map<Integer, String> resultMap) {
		this.convert = true;
		this.resultMap = resultMap;
	}

	/**
	 * Performs the same checks and the same maxItems adjustment as the opening of createHsql.
	 */
	private void validateQuery() {
		if (tables.size() == 0) {
			throw new IllegalStateException(
					"Table must be set before execute query");
		}
		if (sortColumnIndexes != null) {
			int columnCount = 0;
			for (Iterator iter = tables.values().iterator(); iter.hasNext();) {
				Map tableColumns = (Map) iter.next();
				columnCount += tableColumns.size();
			}
			for (Iterator iter = sortColumnIndexes.iterator(); iter.hasNext();) {
				Integer index = (Integer) iter.next();
				if (index.intValue() > columnCount) {
					throw new IllegalStateException(
							"Sort column index is invalid");
				}
			}
		}
		if (maxItems == 0) {
			maxItems = Integer.MAX_VALUE;
		}
	}

	/**
	 * Builds Oracle SQL: an optional index hint after SELECT, aliased columns, a comma-separated
	 * FROM list, WHERE from conditions then relations with (+) outer-join marks, GROUP BY, the
	 * count SQL and finally ORDER BY.
	 */
	private void buildOracleHsql() {
		String columnName = "";
		StringBuffer columns = new StringBuffer();
		StringBuffer fromPart = new StringBuffer();
		StringBuffer hsqlBuffer = new StringBuffer("SELECT ");
		if (distinct) {
			hsqlBuffer.append("DISTINCT ");
		}
		String tableName;
		for (Iterator iter = tables.keySet().iterator(); iter.hasNext();) {
			tableName = (String) iter.next();
			if (indexHints.get(tableName.toUpperCase()) != null) {
				hsqlBuffer.append(" /*+ index(").append(tableName).append(" ")
						.append(indexHints.get(tableName)).append(")*/ ");
			}
			String alias = tableAliases.get(tableName);
			fromPart.append(tableName + " " + alias
					+ (iter.hasNext() ? "," : " "));
			Map tableColumns = (Map) tables.get(tableName);
			Iterator iterColumn = tableColumns.entrySet().iterator();
			while (iterColumn.hasNext()) {
				Map.Entry entry = (Map.Entry) iterColumn.next();
				// Column keys have their prefix stripped by addColumn, so they are normally
				// qualified here with the alias, or with the table name when the alias is null.
				String fullColumnName = columnName = (String) entry.getKey();
				int tbPos = columnName.indexOf(".");
				if (tbPos == -1) {
					fullColumnName = (alias == null ? tableName : alias) + "."
							+ columnName;
				} else {
					columnName = columnName.substring(tbPos + 1);
				}
				// Date columns are returned as formatted text and aliased back to the bare column
				// name, so CREATE_TIME is selected as to_char(U.CREATE_TIME,'YYYY-MM-DD
				// HH24:MI:SS') CREATE_TIME and keeps its name in the result.
				if (tableColumns.get(columnName) == Date.class) {
					hsqlBuffer
							.append("to_char(" + fullColumnName
									+ ",'YYYY-MM-DD HH24:MI:SS') " + columnName
									+ ",");
				} else {
					hsqlBuffer.append(fullColumnName + ",");
				}
				columns.append(columnName + ",");
			}
		}
		// Removes the comma after the last column. With no columns at all, columns is empty and
		// deleteCharAt throws StringIndexOutOfBoundsException.
		hsqlBuffer.deleteCharAt(hsqlBuffer.length() - 1);
		columns.deleteCharAt(columns.length() - 1);
		hsqlBuffer.append(" FROM " + fromPart.toString());
		if ((conditions.size() > 0) || (tableRelations != null)) {
			hsqlBuffer.append(" WHERE ");
		}
		List tbRelations = new ArrayList();
		if (conditions.size() > 0) {
			for (Iterator iter = conditions.iterator(); iter.hasNext();) {
				ColumnCondition cond = (ColumnCondition) iter.next();
				String fullColumnName = cond.columnName;
				int tbPos = fullColumnName.indexOf(".");
				if (tbPos == -1) {
					String alias = tableAliases.get(cond.tableName);
					fullColumnName = (alias == null ? cond.tableName : alias)
							+ "." + fullColumnName;
				}
				// Parameter names come from the qualified column with dots replaced: U.NAME binds
				// as U_NAME, a second condition on it as U_NAME0, then U_NAME1, skipping any name
				// already in paramValueMap.
				String valueName = fullColumnName;
				String replaceStr = "\\.";
				valueName = valueName.replaceAll(replaceStr, "_");
				if (paramValueMap.containsKey(valueName)) {
					int suffix = 0;
					while (true) {
						String candidate = valueName + suffix;
						if (!paramValueMap.containsKey(candidate)) {
							valueName = candidate;
							break;
						}
						suffix++;
					}
				}
				if (cond.leftParen) {
					hsqlBuffer.append("(");
				}
				// ignoreCase is true only for String-typed conditions, and bindsValue excludes the
				// null, IN and EXISTS flags, so every other flag, the LENGTH ones included, is
				// compared as LOWER(column) against LOWER(:param) here.
				if (cond.ignoreCase && bindsValue(cond.operator)) {
					// Flag 1 is CONDITION_LIKE; the value passes through
					// CommonUtils.transformLikeCondition, and the escape clause declares backslash
					// as the escape character.
					if (cond.operator == 1) {
						hsqlBuffer
								.append("LOWER(" + fullColumnName
										+ ")"
										+ operators[cond.operator]
										+ "LOWER(:"
										+ valueName
										+ ") escape '\\' ");
						String value = (String) cond.value;
						value = CommonUtils.transformLikeCondition(value);
						paramValueMap.put(valueName, value);
					} else if (cond.operator == CONDITION_PATIAL_LIKE) {
						hsqlBuffer
								.append("LOWER(" + fullColumnName
										+ ")"
										+ operators[cond.operator]
										+ "LOWER(:"
										+ valueName
										+ ") escape '\\' ");
						String value = (String) cond.value;
						value = FuncUtil.transformPatialLikeCondition(value);
						paramValueMap.put(valueName, value);
					} else {
						hsqlBuffer
								.append("LOWER(" + fullColumnName
										+ ")"
										+ operators[cond.operator]
										+ "LOWER(:"
										+ valueName
										+ " ) ");
						paramValueMap.put(valueName, cond.value);
					}
				} else if ((cond.operator == 10)
						|| (cond.operator == 11)) {
					hsqlBuffer
							.append("LENGTH(" + fullColumnName
									+ ")"
									+ operators[cond.operator]
									+ ":" + valueName
									+ " ");
					paramValueMap.put(valueName, cond.value);
				} else if ((cond.operator == CONDITION_IN)
						|| (cond.operator == CONDITION_NOT_IN)) {
					String value = (String) cond.value;
					if (!value.startsWith("(")) {
						value = "(" + value;
					}
					if (!value.endsWith(")")) {
						value = value + ")";
					}
					hsqlBuffer
							.append(fullColumnName
									+ operators[cond.operator]
									+ value);
				} else if ((cond.operator == CONDITION_EXISTS)
						|| (cond.operator == CONDITION_NOT_EXISTS)) {
					String value = (String) cond.value;
					if (!value.startsWith("(")) {
						value = "(" + value;
					}
					if (!value.endsWith(")")) {
						value = value + ")";
					}
					hsqlBuffer.append(operators[cond.operator] + value);
				} else if ((cond.operator == 8)
						|| (cond.operator == 9)) {
					hsqlBuffer
							.append(fullColumnName + operators[cond.operator]);
				} else if (cond.operator == 1) {
					hsqlBuffer.append(fullColumnName
							+ operators[cond.operator] + ":" + valueName
							+ " escape '\\' ");
					String value = (String) cond.value;
					value = CommonUtils.transformLikeCondition(value);
					paramValueMap.put(valueName, value);
				} else if (cond.operator == CONDITION_PATIAL_LIKE) {
					hsqlBuffer.append(fullColumnName + operators[cond.operator]
							+ ":" + valueName + " escape '\\' ");
					String value = (String) cond.value;
					value = FuncUtil.transformPatialLikeCondition(value);
					paramValueMap.put(valueName, value);
				} else {
					// Date values are written inline as to_date literals through dateFormat
					// instead of being bound; every other value is bound under valueName.
					Object objValue = cond.value;
					if (objValue instanceof Date) {
						hsqlBuffer.append(fullColumnName
								+ operators[cond.operator]);
						String dateStr = dateFormat.format(objValue).toString();
						hsqlBuffer.append(" to_date('" + dateStr
								+ "','YYYY-MM-DD HH24:MI:SS')");
						tbRelations.add(cond);
					} else {
						hsqlBuffer.append(fullColumnName
								+ operators[cond.operator] + ":" + valueName
								+ " ");
						paramValueMap.put(valueName, cond.value);
					}
				}
				if (cond.rightParen) {
					hsqlBuffer.append(")");
				}
				// The stored joiner is written only when another condition follows, so the last
				// condition's OR or AND flag has no effect.
				hsqlBuffer.append(iter.hasNext() ? cond.joiner : "");
			}
		}
		if (tableRelations != null) {
			if ((conditions.size() > 0) || (tbRelations.size() > 0)) {
				hsqlBuffer.append(" AND ");
			}
			// Every relation is joined with AND; rightOuter puts (+) after the left column and
			// leftOuter after the right one, so a left outer relation gives U.ID=R.USER_ID(+).
			for (Iterator iter = tableRelations.iterator(); iter.hasNext();) {
				TableRelation relation = (TableRelation) iter.next();
				String leftTableAlias = tableAliases
						.get(relation.leftTable);
				leftTableAlias = leftTableAlias == null ? relation.leftTable
						: leftTableAlias;
				String leftColumn = relation.leftColumn;
				int pos = leftColumn.indexOf(".");
				if (pos == -1) {
					leftColumn = leftTableAlias + "." + leftColumn;
				}
				String rightTableAlias = tableAliases
						.get(relation.rightTable);
				rightTableAlias = rightTableAlias == null ? relation.rightTable
						: rightTableAlias;
				String rightColumn = relation.rightColumn;
				pos = rightColumn.indexOf(".");
				if (pos == -1) {
					rightColumn = rightTableAlias + "." + rightColumn;
				}
				// Oracle外连接语法：(+)标在可为空的一侧
				hsqlBuffer.append(leftColumn
						+ (relation.rightOuter ? "(+)" : "")
						+ operators[relation.operator]
						+ rightColumn
						+ (relation.leftOuter ? "(+)" : "")
						+ (iter.hasNext() ? " AND " : ""));
			}
		}
		// The loop body sits in the for update clause: each group column is appended with a comma
		// unless it is the last.
		if (groupColumns != null) {
			hsqlBuffer.append(" GROUP BY ");
			for (Iterator iter = groupColumns.iterator(); iter.hasNext(); hsqlBuffer
					.append(iter.next() + (iter.hasNext() ? "," : "")))
				;
		}
		this.countHsql = hsqlBuffer.toString();
		if (distinct || groupColumns != null) {
			this.countHsql = ("SELECT COUNT(*) FROM (" + this.countHsql + ") countTbl");
		} else {
			String countSelectClause = "";
			if (indexHints.size() > 0) {
				countSelectClause = this.countHsql.substring(
						this.countHsql.indexOf("/*"),
						this.countHsql.indexOf("*/") + 2);
			}
			int pos = this.countHsql.indexOf(" FROM ");
			this.countHsql = this.countHsql.substring(pos);
			if (indexHints.size() == 0) {
				this.countHsql = ("SELECT COUNT(*) " + this.countHsql);
			} else {
				this.countHsql = ("SELECT " + countSelectClause + " COUNT(*) " + this.countHsql);
			}
		}
		// Indexes refer to positions in the select list. DESC is appended once after all keys, so
		// it applies only to the last one: indexes 1 and 2 in reverse order give "ORDER BY 1,2
		// DESC", still ascending on column 1.
		if (sortColumnIndexes != null) {
			hsqlBuffer.append(" ORDER BY ");
			for (Iterator iter = sortColumnIndexes.iterator(); iter.hasNext();) {
				Integer index = (Integer) iter.next();
				hsqlBuffer.append(index.intValue()
						+ (iter.hasNext() ? "," : ""));
			}
		} else if (sortColumns != null) {
			hsqlBuffer.append(" ORDER BY ");
			for (Iterator iter = sortColumns.iterator(); iter.hasNext();) {
				String name = (String) iter.next();
				hsqlBuffer.append(name + (iter.hasNext() ? "," : ""));
			}
		}
		if (sortOrder == 1
				&& (sortColumnIndexes != null || sortColumns != null)) {
			hsqlBuffer.append(" DESC");
		}
		hsql = hsqlBuffer.toString();
	}

	/**
	 * Builds SQL Server SQL: outer relations become LEFT or RIGHT OUTER JOIN chains at the head of
	 * FROM, remaining tables follow with optional with(index = ...) and nolock hints, then WHERE,
	 * GROUP BY, the count SQL and ORDER BY. Unlike Oracle, Date values are bound and Date columns
	 * are not formatted.
	 */
	private void buildSqlServerHsql() {
		StringBuffer fromPart = new StringBuffer();
		Set indexTables = new LinkedHashSet();
		StringBuffer hsqlBuffer = new StringBuffer("SELECT ");
		if (distinct) {
			hsqlBuffer.append("DISTINCT ");
		}
		String tableName;
		for (Iterator iter = tables.keySet().iterator(); iter.hasNext();) {
			tableName = (String) iter.next();
			String alias = tableAliases.get(tableName);
			indexTables.add(tableName);
			Map tableColumns = (Map) tables.get(tableName);
			Iterator iterColumn = tableColumns.keySet().iterator();
			while (iterColumn.hasNext()) {
				String columnName = (String) iterColumn.next();
				String fullColumnName = columnName;
				int tbPos = fullColumnName.indexOf(".");
				if (tbPos == -1) {
					fullColumnName = (alias == null ? tableName : alias) + "."
							+ fullColumnName;
				}
				hsqlBuffer.append(fullColumnName + ",");
			}
		}
		hsqlBuffer.delete(hsqlBuffer.length() - 1, hsqlBuffer.length());
		// Stays true until the first outer relation is written; only that first relation writes
		// its left table, and later ones chain further JOIN clauses onto it.
		boolean hasOuterJoin = true;
		int i;
		if ((tableRelations != null) && (tableRelations.size() > 0)) {
			for (Iterator iter = tableRelations.iterator(); iter.hasNext();) {
				TableRelation relation = (TableRelation) iter.next();
				if ((relation.leftOuter) || (relation.rightOuter)) {
					indexTables.remove(relation.leftTable);
					indexTables.remove(relation.rightTable);
					String leftTableAlias = tableAliases
							.get(relation.leftTable);
					leftTableAlias = leftTableAlias == null ? relation.leftTable
							: leftTableAlias;
					// For relations A-B and then B-C, both left outer, this gives "A a LEFT OUTER
					// JOIN B b ON a.x=b.x LEFT OUTER JOIN C c ON b.y=c.y".
					if (hasOuterJoin) {
						fromPart.append(relation.leftTable + " "
								+ leftTableAlias);
					}
					String leftColumn = relation.leftColumn;
					int pos = leftColumn.indexOf(".");
					if (pos == -1) {
						leftColumn = leftTableAlias + "." + leftColumn;
					}
					String rightTableAlias = tableAliases
							.get(relation.rightTable);
					rightTableAlias = rightTableAlias == null ? relation.rightTable
							: rightTableAlias;
					String rightColumn = relation.rightColumn;
					pos = rightColumn.indexOf(".");
					if (pos == -1) {
						rightColumn = rightTableAlias + "." + rightColumn;
					}
					fromPart.append((relation.leftOuter ? " LEFT " : " RIGHT ")
							+ "OUTER JOIN " + relation.rightTable + " "
							+ rightTableAlias + " ON " + leftColumn
							+ operators[relation.operator] + rightColumn);
					hasOuterJoin = false;
					// Outer relations are removed from tableRelations itself so the WHERE part
					// does not repeat them; the removal remains on the instance after the build.
					iter.remove();
				}
			}
		}
		// Puts a separator between the join chain and the tables not used by any outer join; if no
		// such table remains, the trailing comma is removed below.
		if (!hasOuterJoin) {
			fromPart.append(",");
		}
		for (Iterator iter = indexTables.iterator(); iter.hasNext();) {
			tableName = (String) iter.next();
			String alias = tableAliases.get(tableName);
			fromPart.append(tableName + " " + alias);
			String indexName = indexHints.get(tableName);
			if (null != indexName) {
				// With a hint and noLock set, both go in one clause: "with(index =IDX ,nolock)".
				fromPart.append(" with(" + "index =" + indexName);
				if (noLock) {
					fromPart.append(" ,nolock) ");
				} else {
					fromPart.append(") ");
				}
			}
			fromPart.append((iter.hasNext()) ? "," : "");
		}
		if (fromPart.charAt(fromPart.length() - 1) == ',') {
			fromPart.deleteCharAt(fromPart.length() - 1);
		}
		hsqlBuffer.append(" FROM " + fromPart.toString());

		// Without any registered hint, a single with(nolock) is placed after the whole FROM part,
		// so it attaches to the last table listed.
		if ((indexHints == null || indexHints.size() == 0) && noLock) {
			hsqlBuffer.append(" with(nolock) ");
		}
		// Relations still in the list after the outer-join pass are inner ones and become WHERE
		// terms.
		if ((conditions.size() > 0)
				|| ((tableRelations != null) && (tableRelations.size() > 0))) {
			hsqlBuffer.append(" WHERE ");
		}
		if (conditions.size() > 0) {
			for (Iterator iter = conditions.iterator(); iter.hasNext();) {
				ColumnCondition cond = (ColumnCondition) iter.next();
				String fullColumnName = cond.columnName;
				int tbPos = fullColumnName.indexOf(".");
				if (tbPos == -1) {
					String alias = tableAliases.get(cond.tableName);
					fullColumnName = (alias == null ? cond.tableName : alias)
							+ "." + fullColumnName;
				}
				String valueName = fullColumnName;
				valueName = valueName.replaceAll("\\.", "_");
				if (paramValueMap.containsKey(valueName)) {
					int suffix = 0;
					while (true) {
						String candidate = valueName + suffix;
						if (!paramValueMap.containsKey(candidate)) {
							valueName = candidate;
							break;
						}
						suffix++;
					}
				}
				if (cond.leftParen) {
					hsqlBuffer.append("(");
				}
				if (cond.ignoreCase && bindsValue(cond.operator)) {
					if (cond.operator == 1) {
						hsqlBuffer
								.append("LOWER(" + fullColumnName
										+ ")"
										+ operators[cond.operator]
										+ "LOWER(:"
										+ valueName
										+ " ) escape '\\' ");
						String value = (String) cond.value;
						// The SQL Server and MySQL builders pass true as a second argument to
						// transformLikeCondition, while the Oracle builder uses the one-argument
						// form.
						value = CommonUtils.transformLikeCondition(value,
								true);
						paramValueMap.put(valueName, value);
					} else if (cond.operator == CONDITION_PATIAL_LIKE) {
						hsqlBuffer
								.append("LOWER(" + fullColumnName
										+ ")"
										+ operators[cond.operator]
										+ "LOWER(:"
										+ valueName
										+ " ) escape '\\' ");
						String value = (String) cond.value;
						value = FuncUtil.transformPatialLikeCondition(value);
						paramValueMap.put(valueName, value);
					} else {
						hsqlBuffer
								.append("LOWER(" + fullColumnName
										+ ")"
										+ operators[cond.operator]
										+ "LOWER(:"
										+ valueName
										+ " ) ");
						paramValueMap.put(valueName, cond.value);
					}
				} else if ((cond.operator == 10)
						|| (cond.operator == 11)) {
					// SQL Server uses LEN where the other builders use LENGTH.
					hsqlBuffer
							.append("LEN(" + fullColumnName
									+ ")"
									+ operators[cond.operator]
									+ ":" + valueName
									+ " ");
					paramValueMap.put(valueName, cond.value);
				} else if ((cond.operator == CONDITION_IN)
						|| (cond.operator == CONDITION_NOT_IN)) {
					String value = (String) cond.value;
					if (!value.startsWith("(")) {
						value = "(" + value;
					}
					if (!value.endsWith(")")) {
						value = value + ")";
					}
					hsqlBuffer
							.append(fullColumnName
									+ operators[cond.operator]
									+ value);
				} else if ((cond.operator == CONDITION_EXISTS)
						|| (cond.operator == CONDITION_NOT_EXISTS)) {
					String value = (String) cond.value;
					if (!value.startsWith("(")) {
						value = "(" + value;
					}
					if (!value.endsWith(")")) {
						value = value + ")";
					}
					hsqlBuffer.append(operators[cond.operator] + value);
				} else if ((cond.operator == 8)
						|| (cond.operator == 9)) {
					hsqlBuffer
							.append(fullColumnName + operators[cond.operator]);
				} else if (cond.operator == 1) {
					hsqlBuffer.append(fullColumnName
							+ operators[cond.operator] + ":" + valueName
							+ " escape '\\' ");
					String value = (String) cond.value;
					value = CommonUtils.transformLikeCondition(value, true);
					paramValueMap.put(valueName, value);
				} else if (cond.operator == CONDITION_PATIAL_LIKE) {
					hsqlBuffer.append(fullColumnName + operators[cond.operator]
							+ ":" + valueName + " escape '\\' ");
					String value = (String) cond.value;
					value = FuncUtil.transformPatialLikeCondition(value);
					paramValueMap.put(valueName, value);
				} else {
					hsqlBuffer.append(fullColumnName
							+ operators[cond.operator] + ":" + valueName
							+ " ");
					paramValueMap.put(valueName, cond.value);
				}
				if (cond.rightParen) {
					hsqlBuffer.append(")");
				}

				hsqlBuffer.append(iter.hasNext() ? cond.joiner : "");
			}
		}
		if ((tableRelations != null) && (tableRelations.size() > 0)) {
			if (conditions.size() > 0) {
				hsqlBuffer.append(" AND ");
			}
			for (Iterator iter = tableRelations.iterator(); iter.hasNext();) {
				TableRelation relation = (TableRelation) iter.next();
				String leftTableAlias = tableAliases
						.get(relation.leftTable);
				leftTableAlias = leftTableAlias == null ? relation.leftTable
						: leftTableAlias;
				String leftColumn = relation.leftColumn;
				int pos = leftColumn.indexOf(".");
				if (pos == -1) {
					leftColumn = leftTableAlias + "." + leftColumn;
				}
				String rightTableAlias = tableAliases
						.get(relation.rightTable);
				rightTableAlias = rightTableAlias == null ? relation.rightTable
						: rightTableAlias;
				String rightColumn = relation.rightColumn;
				pos = rightColumn.indexOf(".");
				if (pos == -1) {
					rightColumn = rightTableAlias + "." + rightColumn;
				}
				hsqlBuffer.append(leftColumn + operators[relation.operator]
						+ rightColumn + (iter.hasNext() ? " AND " : ""));
			}
		}
		if (groupColumns != null) {
			hsqlBuffer.append(" GROUP BY ");
			for (Iterator iter = groupColumns.iterator(); iter.hasNext(); hsqlBuffer
					.append(iter.next() + (iter.hasNext() ? "," : "")))
				;
		}
		this.countHsql = hsqlBuffer.toString();
		// Same count rule as Oracle: wrap as a subquery for DISTINCT or GROUP BY, otherwise
		// replace the select list before the first " FROM " with COUNT(*).
		if (distinct || groupColumns != null) {
			this.countHsql = ("SELECT COUNT(*) FROM (" + this.countHsql + ") countTbl");
		} else {
			i = this.countHsql.indexOf(" FROM ");
			this.countHsql = this.countHsql.substring(i);
			this.countHsql = ("SELECT COUNT(*) " + this.countHsql);
		}
		// DESC is appended after the last key of whichever sort kind is used, so only that key is
		// reversed.
		if (sortColumnIndexes != null) {
			hsqlBuffer.append(" ORDER BY ");
			for (Iterator iter = sortColumnIndexes.iterator(); iter.hasNext();) {
				Integer index = (Integer) iter.next();
				hsqlBuffer.append(index.intValue()
						+ (iter.hasNext() ? "," : ""));
			}
			if (sortOrder == 1) {
				hsqlBuffer.append(" DESC");
			}
		} else if (sortColumns != null) {
			hsqlBuffer.append(" ORDER BY ");
			for (Iterator iter = sortColumns.iterator(); iter.hasNext();) {
				String name = (String) iter.next();
				hsqlBuffer.append(name + (iter.hasNext() ? "," : ""));
			}
			if (sortOrder == 1) {
				hsqlBuffer.append(" DESC");
			}
		}
		hsql = hsqlBuffer.toString();
	}

	/**
	 * Builds MySQL SQL with the same join handling as SQL Server but USE INDEX hints and no
	 * nolock. It also stores the select list, the FROM part and the text after WHERE in separate
	 * fields that the MySQL getters expose.
	 */
	private void buildMySqlHsql() {
		StringBuffer fromPart = new StringBuffer();
		Set indexTables = new LinkedHashSet();
		StringBuffer hsqlBuffer = new StringBuffer("SELECT ");
		if (distinct) {
			hsqlBuffer.append("DISTINCT ");
		}
		boolean hasOuterJoin = true;
		int i;
		for (Iterator iter = this.tables.keySet().iterator(); iter.hasNext();) {
			String tableName = (String) iter.next();
			String alias = this.tableAliases.get(tableName);
			indexTables.add(tableName);
			Map tableColumns = (Map) this.tables.get(tableName);
			Iterator iterColumn = tableColumns.keySet().iterator();
			while (iterColumn.hasNext()) {
				String columnName = (String) iterColumn.next();
				String fullColumnName = columnName;
				int tbPos = fullColumnName.indexOf(".");
				if (tbPos == -1) {
					fullColumnName = (alias == null ? tableName : alias) + "."
							+ fullColumnName;
				}
				hsqlBuffer.append(fullColumnName + ",");
			}
		}
		hsqlBuffer.delete(hsqlBuffer.length() - 1, hsqlBuffer.length());

		if ((this.tableRelations != null) && (this.tableRelations.size() > 0)) {
			for (Iterator iter = this.tableRelations.iterator(); iter.hasNext();) {
				TableRelation relation = (TableRelation) iter.next();
				if ((relation.leftOuter) || (relation.rightOuter)) {
					indexTables.remove(relation.leftTable);
					indexTables.remove(relation.rightTable);
					String leftTableAlias = this.tableAliases
							.get(relation.leftTable);
					leftTableAlias = leftTableAlias == null ? relation.leftTable
							: leftTableAlias;
					if (hasOuterJoin) {
						fromPart.append(relation.leftTable + " "
								+ leftTableAlias);
					}
					String leftColumn = relation.leftColumn;
					int pos = leftColumn.indexOf(".");
					if (pos == -1) {
						leftColumn = leftTableAlias + "." + leftColumn;
					}
					String rightTableAlias = this.tableAliases
							.get(relation.rightTable);
					rightTableAlias = rightTableAlias == null ? relation.rightTable
							: rightTableAlias;
					String rightColumn = relation.rightColumn;
					pos = rightColumn.indexOf(".");
					if (pos == -1) {
						rightColumn = rightTableAlias + "." + rightColumn;
					}
					fromPart.append((relation.leftOuter ? " LEFT " : " RIGHT ")
							+ "OUTER JOIN " + relation.rightTable + " "
							+ rightTableAlias + " ON " + leftColumn
							+ this.operators[relation.operator] + rightColumn);
					hasOuterJoin = false;
					iter.remove();
				}
			}
		}
		if (!hasOuterJoin) {
			fromPart.append(",");
		}
		for (Iterator iter = indexTables.iterator(); iter.hasNext();) {
			String tableName = (String) iter.next();
			String alias = this.tableAliases.get(tableName);
			fromPart.append(tableName + " " + alias);
			String indexName = this.indexHints.get(tableName);
			if (null != indexName) {
				fromPart.append(" USE INDEX (").append(indexName).append(") ");
			}
			fromPart.append((iter.hasNext()) ? "," : "");
		}
		if (fromPart.charAt(fromPart.length() - 1) == ',') {
			fromPart.deleteCharAt(fromPart.length() - 1);
		}
		// Captured before " FROM " is appended, so it holds "SELECT [DISTINCT] columns" and no
		// FROM part.
		this.selectStrForMySQL = hsqlBuffer.toString().trim();
		hsqlBuffer.append(" FROM " + fromPart.toString());
		this.tablesStrForMySQL = fromPart.toString().trim();
		if ((this.conditions.size() > 0)
				|| ((this.tableRelations != null) && (this.tableRelations
						.size() > 0))) {
			hsqlBuffer.append(" WHERE ");
		}
		// Marks the position just after " WHERE ", or just after the FROM part when there is no
		// WHERE, so whereStrForMySQL excludes the keyword but includes any GROUP BY and ORDER BY
		// that follow.
		int whereStartPos = hsqlBuffer.length();
		if (this.conditions.size() > 0) {
			for (Iterator iter = this.conditions.iterator(); iter.hasNext();) {
				ColumnCondition cond = (ColumnCondition) iter.next();
				String fullColumnName = cond.columnName;
				int tbPos = fullColumnName.indexOf(".");
				if (tbPos == -1) {
					String alias = this.tableAliases.get(cond.tableName);
					fullColumnName = (alias == null ? cond.tableName : alias)
							+ "." + fullColumnName;
				}
				String valueName = fullColumnName;
				valueName = valueName.replaceAll("\\.", "_");
				if (this.paramValueMap.containsKey(valueName)) {
					int suffix = 0;
					while (true) {
						String candidate = valueName + suffix;
						if (!this.paramValueMap.containsKey(candidate)) {
							valueName = candidate;
							break;
						}
						suffix++;
					}
				}
				if (cond.leftParen) {
					hsqlBuffer.append("(");
				}
				if (cond.ignoreCase && bindsValue(cond.operator)) {
					if (cond.operator == 1) {
						// The Java literal yields escape '\\' in the SQL text, which a MySQL
						// string literal reads as a single backslash.
						hsqlBuffer
								.append("LOWER(" + fullColumnName
										+ ")"
										+ this.operators[cond.operator]
										+ "LOWER(:"
										+ valueName
										+ " ) escape '\\\\' ");
						String value = (String) cond.value;
						value = CommonUtils.transformLikeCondition(value,
								true);
						this.paramValueMap.put(valueName, value);
					} else if (cond.operator == CONDITION_PATIAL_LIKE) {
						hsqlBuffer
								.append("LOWER(" + fullColumnName
										+ ")"
										+ this.operators[cond.operator]
										+ "LOWER(:"
										+ valueName
										+ " ) escape '\\\\' ");
						String value = (String) cond.value;
						value = FuncUtil.transformPatialLikeCondition(value);
						this.paramValueMap.put(valueName, value);
					} else {
						hsqlBuffer
								.append("LOWER(" + fullColumnName
										+ ")"
										+ this.operators[cond.operator]
										+ "LOWER(:"
										+ valueName
										+ " ) ");
						this.paramValueMap.put(valueName, cond.value);
					}
				} else if ((cond.operator == 10)
						|| (cond.operator == 11)) {
					hsqlBuffer
							.append("LENGTH(" + fullColumnName
									+ ")"
									+ this.operators[cond.operator]
									+ ":" + valueName
									+ " ");
					this.paramValueMap.put(valueName, cond.value);
				} else if ((cond.operator == CONDITION_IN)
						|| (cond.operator == CONDITION_NOT_IN)) {
					String value = (String) cond.value;
					if (!value.startsWith("(")) {
						value = "(" + value;
					}
					if (!value.endsWith(")")) {
						value = value + ")";
					}
					hsqlBuffer
							.append(fullColumnName
									+ this.operators[cond.operator]
									+ value);
				} else if ((cond.operator == CONDITION_EXISTS)
						|| (cond.operator == CONDITION_NOT_EXISTS)) {
					String value = (String) cond.value;
					if (!value.startsWith("(")) {
						value = "(" + value;
					}
					if (!value.endsWith(")")) {
						value = value + ")";
					}
					hsqlBuffer.append(this.operators[cond.operator] + value);
				} else if ((cond.operator == 8)
						|| (cond.operator == 9)) {
					hsqlBuffer
							.append(fullColumnName
									+ this.operators[cond.operator]);
				} else if (cond.operator == 1) {
					hsqlBuffer.append(fullColumnName + this.operators[cond.operator] + ":"
							+ valueName + " escape '\\\\' ");
					String value = (String) cond.value;
					value = CommonUtils.transformLikeCondition(value, true);
					this.paramValueMap.put(valueName, value);
				} else if (cond.operator == CONDITION_PATIAL_LIKE) {
					hsqlBuffer.append(fullColumnName + this.operators[cond.operator] + ":"
							+ valueName + " escape '\\\\' ");
					String value = (String) cond.value;
					value = FuncUtil.transformPatialLikeCondition(value);
					this.paramValueMap.put(valueName, value);
				} else {
					hsqlBuffer.append(fullColumnName + this.operators[cond.operator] + ":"
							+ valueName + " ");
					this.paramValueMap.put(valueName, cond.value);
				}
				if (cond.rightParen) {
					hsqlBuffer.append(")");
				}
				hsqlBuffer.append(iter.hasNext() ? cond.joiner : "");
			}
		}
		if ((this.tableRelations != null) && (this.tableRelations.size() > 0)) {
			if (this.conditions.size() > 0) {
				hsqlBuffer.append(" AND ");
			}
			for (Iterator iter = this.tableRelations.iterator(); iter.hasNext();) {
				TableRelation relation = (TableRelation) iter.next();
				String leftTableAlias = this.tableAliases
						.get(relation.leftTable);
				leftTableAlias = leftTableAlias == null ? relation.leftTable
						: leftTableAlias;
				String leftColumn = relation.leftColumn;
				int pos = leftColumn.indexOf(".");
				if (pos == -1) {
					leftColumn = leftTableAlias + "." + leftColumn;
				}
				String rightTableAlias = this.tableAliases
						.get(relation.rightTable);
				rightTableAlias = rightTableAlias == null ? relation.rightTable
						: rightTableAlias;
				String rightColumn = relation.rightColumn;
				pos = rightColumn.indexOf(".");
				if (pos == -1) {
					rightColumn = rightTableAlias + "." + rightColumn;
				}
				hsqlBuffer.append(leftColumn + this.operators[relation.operator] + rightColumn
						+ (iter.hasNext() ? " AND " : ""));
			}
		}
		if (this.groupColumns != null) {
			hsqlBuffer.append(" GROUP BY ");
			for (Iterator iter = this.groupColumns.iterator(); iter.hasNext(); hsqlBuffer
					.append(iter.next() + (iter.hasNext() ? "," : "")))
				;
		}
		this.countHsql = hsqlBuffer.toString();
		if (this.distinct || this.groupColumns != null) {
			this.countHsql = ("SELECT COUNT(*) FROM ("
					+ this.countHsql + ") countTbl");
		} else {
			i = this.countHsql.indexOf(" FROM ");
			this.countHsql = this.countHsql.substring(i);
			this.countHsql = ("SELECT COUNT(*) " + this.countHsql);
		}
		if (this.sortColumnIndexes != null) {
			hsqlBuffer.append(" ORDER BY ");
			for (Iterator iter = this.sortColumnIndexes.iterator(); iter.hasNext();) {
				Integer index = (Integer) iter.next();
				hsqlBuffer.append(index.intValue()
						+ (iter.hasNext() ? "," : ""));
			}
			if (this.sortOrder == 1) {
				hsqlBuffer.append(" DESC");
			}
		} else if (this.sortColumns != null) {
			hsqlBuffer.append(" ORDER BY ");
			for (Iterator iter = this.sortColumns.iterator(); iter.hasNext();) {
				String name = (String) iter.next();
				hsqlBuffer.append(name + (iter.hasNext() ? "," : ""));
			}
			if (this.sortOrder == 1) {
				hsqlBuffer.append(" DESC");
			}
		}
		// Taken after ORDER BY is added, so this part includes grouping and sorting, not only the
		// conditions.
		this.whereStrForMySQL = hsqlBuffer.substring(whereStartPos);
		this.hsql = hsqlBuffer.toString();
	}

	/**
	 * Returns false for the null checks, IN, NOT IN, EXISTS and NOT EXISTS, whose values are not
	 * bound; the builders use it to decide whether ignoreCase wraps both sides in LOWER.
	 */
	private static boolean bindsValue(byte operator) {
		return (operator != CONDITION_IS_NULL) && (operator != CONDITION_IS_NOT_NULL)
				&& (operator != CONDITION_IN) && (operator != CONDITION_NOT_IN)
				&& (operator != CONDITION_EXISTS) && (operator != CONDITION_NOT_EXISTS);
	}

	/**
	 * Converts a JDBC value to a setter's parameter type when no setter takes the exact runtime
	 * class. BigDecimal tries Long, then Integer, then BigInteger, then Boolean; BigInteger tries
	 * Long, then Integer; Timestamp, java.sql.Date and Time become java.util.Date; a String is
	 * parsed as yyyy-MM-dd HH:mm:ss for a Date setter; Integer tries Boolean, then Long. For
	 * example BigDecimal 5 with only a setter taking Integer is passed as Integer 5.
	 */
	private void fillBeanProperty(Object entity, Object typeValue, String propName) {
		Method method = null;
		Object value = typeValue;
		try {
			Class valType = typeValue.getClass();
			if (valType.equals(BigDecimal.class)) {
				method = MethodUtils.getAccessibleMethod(entityClass,
						propName, Long.class);
				if (method == null) {
					method = MethodUtils.getAccessibleMethod(entityClass,
							propName, Integer.class);
					if (method == null) {
						method = MethodUtils.getAccessibleMethod(entityClass,
								propName, BigInteger.class);
						value = ((BigDecimal) typeValue).toBigInteger();
						if (method == null) {
							method = MethodUtils.getAccessibleMethod(entityClass,
									propName, Boolean.class);
							if (method != null) {
								// Any BigDecimal other than "0" as text becomes TRUE, so 1 and 2
								// are both true, while "0.0" also becomes TRUE because only the
								// exact text "0" counts as false.
								if (typeValue.toString().equals("0")) {
									value = Boolean.FALSE;
								} else {
									value = Boolean.TRUE;
								}
							}
						}
					} else {
						value = ((BigDecimal) typeValue).intValue();
					}
				} else {
					value = ((BigDecimal) typeValue).longValue();
				}
			} else if (valType.equals(BigInteger.class)) {
				method = MethodUtils.getAccessibleMethod(entityClass,
						propName, Long.class);
				if (method == null) {
					method = MethodUtils.getAccessibleMethod(entityClass,
							propName, Integer.class);
					value = ((BigInteger) typeValue).intValue();
				} else {
					value = ((BigInteger) typeValue).longValue();
				}
			} else if (valType.equals(Timestamp.class)) {
				method = MethodUtils.getAccessibleMethod(entityClass,
						propName, Date.class);
				if (method != null) {
					value = new Date(((Timestamp) typeValue).getTime());
				}
			} else if (valType.equals(java.sql.Date.class)) {
				method = MethodUtils.getAccessibleMethod(entityClass,
						propName, Date.class);
				if (method != null) {
					value = new Date(((java.sql.Date) typeValue).getTime());
				}
			} else if (valType.equals(Time.class)) {
				method = MethodUtils.getAccessibleMethod(entityClass,
						propName, Date.class);
				if (method != null) {
					value = new Date(((Time) typeValue).getTime());
				}
			} else if (valType.equals(String.class)) {
				// 将表示日期的字符串转换为Date类型
				method = MethodUtils.getAccessibleMethod(entityClass,
						propName, Date.class);
				if (method != null) {
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					// The pattern matches the text the Oracle builder produces for Date columns
					// through to_char; other text formats throw ParseException, which is caught
					// below.
					value = sdf.parse((String) typeValue);
				}
			} else if (valType.equals(Integer.class)) {
				method = MethodUtils.getAccessibleMethod(entityClass,
						propName, Boolean.class);
				if (method != null) {
					Integer intV = (Integer) typeValue;
					// Only 0 and 1 are converted; other values stay Integer, so invoking the
					// Boolean setter fails with a RuntimeException that is caught below.
					if (intV.intValue() == 0) {
						value = Boolean.FALSE;
					} else if (intV.intValue() == 1) {
						value = Boolean.TRUE;
					}
				}
				if (method == null) {
					method = MethodUtils.getAccessibleMethod(
							entityClass, propName, Long.class);
					if (method != null) {
						value = ((Number) typeValue).longValue();
					}
				}
			}
			if (method != null) {
				method.invoke(entity, value);
			}
		} catch (IllegalAccessException ex) {
			log.debug("list size = " + ex.getMessage());
		} catch (NumberFormatException ex1) {
			log.debug("list size = " + ex1.getMessage());
		} catch (InvocationTargetException ex2) {
			log.debug("list size = " + ex2.getMessage());
		} catch (ParseException ex3) {
			log.debug("list size = " + ex3.getMessage());
		} catch (RuntimeException ex4) {
			log.debug("list size = " + ex4.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
			log.debug("list size = " + ex.getMessage());
		}
	}

	/**
	 * Holds one WHERE term as given to addCondition, with names already upper-cased and stripped
	 * of alias and prefix; the builders read its fields directly.
	 */
	static final class ColumnCondition {
		String tableName;
		String columnName;
		private Class valueType;
		byte operator;
		boolean ignoreCase;
		Object value;
		boolean leftParen;
		boolean rightParen;
		String joiner;

		ColumnCondition(String tableName, String columnName, Class valueType,
				byte operator, Object value, boolean ignoreCase,
				boolean leftParen, boolean rightParen, boolean orCondition) {
			this.tableName = tableName;
			this.columnName = columnName;
			this.valueType = valueType;
			this.operator = operator;
			this.value = value;
			this.leftParen = leftParen;
			this.rightParen = rightParen;
			// The connector written after this condition when another condition follows it.
			this.joiner = (orCondition ? " OR " : " AND ");
			// Case folding is kept only when the declared type is exactly String.class; any other
			// type, null included, turns it off.
			if (valueType == String.class) {
				this.ignoreCase = ignoreCase;
			} else {
				this.ignoreCase = false;
			}
		}

		private Class getValueType() {
			return valueType;
		}
	}

	/**
	 * Holds one join between two registered tables with upper-case names; the builders qualify
	 * columns with aliases when they write it.
	 */
	static final class TableRelation {
		String leftTable;
		String rightTable;
		String leftColumn;
		String rightColumn;
		byte operator;
		boolean leftOuter;
		boolean rightOuter;

		TableRelation(String leftTable, String leftColumn, String rightTable,
				String rightColumn, byte operator, boolean leftOuter,
				boolean rightOuter) {
			this.leftTable = leftTable;
			this.leftColumn = leftColumn;
			this.rightTable = rightTable;
			this.rightColumn = rightColumn;
			this.operator = operator;
			this.leftOuter = leftOuter;
			this.rightOuter = rightOuter;
		}
	}

	public boolean isNeedCount() {
		return needCount;
	}

	/**
	 * When false, doInHibernate runs no count query and reports the size of the fetched page as
	 * the total.
	 */
	public void setNeedCount(boolean needCount) {
		this.needCount = needCount;
	}

	public boolean isNoLock() {
		return noLock;
	}

	/**
	 * Read only by the SQL Server builder.
	 */
	public void setNoLock(boolean noLock) {
		this.noLock = noLock;
	}

	/**
	 * Empty strings until the MySQL builder has run; the other builders never set these three
	 * fields.
	 */
	public String getSelectStrForMySQL() {
		return selectStrForMySQL;
	}

	public String getTablesStrForMySQL() {
		return tablesStrForMySQL;
	}

	public String getWhereStrForMySQL() {
		return whereStrForMySQL;
	}

	public boolean isColumnAlias() {
		return columnAlias;
	}

	/**
	 * Takes effect only on MySQL, where each columnAliasMap entry is then declared as a scalar on
	 * the query.
	 */
	public void setColumnAlias(boolean columnAlias) {
		this.columnAlias = columnAlias;
	}

	public Map<String, Type> getColumnAliasMap() {
		return columnAliasMap;
	}

	/**
	 * Replaces the map; its iteration order is the order in which scalars are declared, and a null
	 * map throws NullPointerException in doInHibernate when columnAlias is set on MySQL.
	 */
	public void setColumnAliasMap(Map<String, Type> columnAliasMap) {
		this.columnAliasMap = columnAliasMap;
	}
}
