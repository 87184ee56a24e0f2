/*
 * Builds and runs a paged SELECT over declared tables and columns for Oracle, SQL Server or MySQL,
 * and returns each row as a typed Object[] or a String[]. Callers first add tables, then columns,
 * conditions, relations, grouping and sorting, and finally call executeQuery, which checks the
 * state and dispatches on the database type reported by FuncUtil. All table and column names are
 * upper-cased when stored, so lookups ignore case. The SQL builders and readRow both walk the same
 * ordered maps, and that is how typed values line up with result columns. After a run,
 * getTotalItems and getAllColumnNames return what that run recorded.
 */
package com.h3c.imc.acm.common;

import com.h3c.imc.common.CommonUtils;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;

public class ListQueryImpl {
	private Connection connection;
	/**
	 * Maps an upper-cased table name to an ordered map of upper-cased column name to Java type.
	 * Insertion order fixes both the SELECT list and the position-to-type pairing used by readRow,
	 * so it must stay a LinkedHashMap.
	 */
	private Map<String, Map<String, Class>> tables;
	/**
	 * Rendered into the WHERE clause in insertion order, each condition joined to the next by that
	 * condition's own connector.
	 */
	private List<ColumnCondition> conditions;
	/**
	 * Created on the first addTableRelation call; null means no relation has been added.
	 */
	private List<TableRelation> relations;
	/**
	 * Holds TABLE.COLUMN strings; null until the first group column is added.
	 */
	private Set<String> groupColumns;
	/**
	 * Holds 1-based positions in the SELECT list. Only one of sortIndexes and sortColumns is
	 * non-null at a time, and whichever kind of sort was added last wins.
	 */
	private Set<Integer> sortIndexes;
	private Set<String> sortColumns;
	/**
	 * Applied as a single DESC after the whole ORDER BY list, so only the last sort key is
	 * descending. Sorting by A.X then A.Y in reverse gives "ORDER BY A.X,A.Y DESC".
	 */
	private byte sortOrder;
	/**
	 * Written only when retrieveCounter is true. Otherwise it keeps the value from an earlier run,
	 * or 0.
	 */
	private int totalItems;
	/**
	 * 1-based index of the first row to return. executeQuery replaces 0 with 1 on the instance
	 * itself.
	 */
	private int startPos;
	/**
	 * Page size. 0 means no limit, and that is allowed only when retrieveCounter is true.
	 */
	private int maxItems;
	private boolean retrieveCounter;
	private boolean retrieveData;
	private boolean resultAsString;

	/**
	 * Filled from result metadata the first time data rows are read, and only while it is still
	 * null, so later runs on the same instance keep the first names.
	 */
	private String[] columnNames;

	private boolean distinct;

	/**
	 * Each operator code is an index into OPERATORS, so the numbering here and the array order
	 * must stay in step.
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
	public static final byte CONDITION_IS_NOT_NULL= 9;
	public static final byte CONDITION_LENGTH_EQUAL= 10;
	public static final byte CONDITION_LENGTH_NOT_EQUAL= 11;
	public static final byte CONDITION_IN = 12;
	public static final byte CONDITION_NOT_IN = 13;
	public static final byte CONDITION_EXACT_LIKE = 14;
	public static final byte CONDITION_GENERAL_LIKE = 15;
	public static final byte CONDITION_EXISTS = 16;
	public static final byte CONDITION_NOT_EXISTS = 17;

	public static final byte SORT_ORDER_NATURAL = 0;
	public static final byte SORT_ORDER_REVERSE = 1;

	/**
	 * LENGTH_EQUAL and LENGTH_NOT_EQUAL reuse "=" and "<>", and EXACT_LIKE and GENERAL_LIKE reuse
	 * " LIKE ". What sets them apart is the LENGTH() wrapping in the builders and the value
	 * handling in bindParameters.
	 */
	private static final String OPERATORS[] = { "=", " LIKE ", "<>",
			" NOT LIKE ", ">", ">=", "<", "<=", " IS NULL ", " IS NOT NULL ",
			"=", "<>", " IN ", " NOT IN ", " LIKE ", " LIKE ", " EXISTS ",
			" NOT EXISTS " };

	/**
	 * Only tables and conditions are created here. Relations, group columns and sort sets are
	 * created on first use, so the builders test them for null.
	 */
	private ListQueryImpl() {
		this.tables = new LinkedHashMap<String, Map<String, Class>>();
		this.conditions = new ArrayList<ColumnCondition>();
	}

	/**
	 * retrieveCounter runs a count and fills totalItems; retrieveData returns the rows.
	 * Result-as-string and DISTINCT start off and are changed through their setters.
	 */
	public static ListQueryImpl getInstance(Connection connection,
			boolean retrieveCounter, boolean retrieveData) {
		ListQueryImpl impl = new ListQueryImpl();
		impl.connection = connection;
		impl.retrieveCounter = retrieveCounter;
		impl.retrieveData = retrieveData;
		impl.resultAsString = false;
		impl.distinct = false;

		return impl;
	}

	public static ListQueryImpl getInstance(Connection connection) {
		return getInstance(connection, true, true);
	}

	public static void releaseInstance(ListQueryImpl impl) {
		impl.release();
	}

	/**
	 * Clears and nulls every collection and drops the connection without closing it. After this,
	 * any add, clear of tables or executeQuery call on the instance fails with
	 * NullPointerException, because tables and conditions are null.
	 */
	public void release() {
		this.connection = null;

		if (this.sortColumns != null) {
			this.sortColumns.clear();
			this.sortColumns = null;
		}
		if (this.sortIndexes != null) {
			this.sortIndexes.clear();
			this.sortIndexes = null;
		}

		if (this.groupColumns != null) {
			this.groupColumns.clear();
			this.groupColumns = null;
		}

		if (this.relations != null) {
			this.relations.clear();
			this.relations = null;
		}

		if (this.conditions != null) {
			this.conditions.clear();
			this.conditions = null;
		}

		if (this.tables != null) {
			// Each per-table column map is cleared before the outer map, so no column map still
			// holds entries after release.
			for (String tableName : tables.keySet()) {
				Map map = this.tables.get(tableName);
				map.clear();
			}
			this.tables.clear();
			this.tables = null;
		}
	}

	/**
	 * Only the filters are dropped. Tables, columns, relations, grouping and sorting stay, so the
	 * same query can be run again with other conditions.
	 */
	public void clearCondition() {
		if (conditions != null) {
			conditions.clear();
		}
	}

	/**
	 * Duplicates are found after upper-casing, so adding "user" and then "USER" throws.
	 */
	public void addTable(String tableName) {
		String upperName = tableName.toUpperCase();
		if (this.tables.containsKey(upperName))
			throw new IllegalArgumentException(
					"Duplicated table declaration - " + tableName);
		this.tables.put(upperName, new LinkedHashMap<String, Class>());
	}

	/**
	 * Removes the table and its declared columns. Conditions, relations and sort entries that name
	 * the table are not touched.
	 */
	public void removeTable(String tableName) {
		String upperName = tableName.toUpperCase();
		if (!this.tables.containsKey(upperName))
			throw new IllegalArgumentException(
					"Table has not added yet - " + tableName);
		this.tables.remove(upperName);
	}

	/**
	 * Works only while no table has been declared; after that, addTable must be used.
	 */
	public void setTableName(String tableName) {
		if (this.tables.size() != 0)
			throw new IllegalArgumentException(
					"Table has been declared, please use addTable instead");
		addTable(tableName);
	}

	/**
	 * The order of addColumn calls sets the column order in the SELECT list and the type readRow
	 * uses at each position. A name that contains a dot, such as "T2.NAME", is later put into the
	 * SQL as written instead of being prefixed with this table.
	 */
	public void addColumn(String tableName, String columnName, Class type) {
		String upperTable = tableName.toUpperCase();
		String upperColumn = columnName.toUpperCase();
		if (!this.tables.containsKey(upperTable))
			throw new IllegalArgumentException(
					"Table - " + tableName + " has not been added yet");
		if (this.tables.get(upperTable).containsKey(upperColumn))
			throw new IllegalArgumentException(
					"Duplicated table.column declaration - " + tableName + "."
							+ columnName);
		this.tables.get(upperTable).put(upperColumn, type);
	}

	/**
	 * Shortcut for the single-table case. It resolves the only declared table and delegates, and
	 * throws when there are zero tables or more than one.
	 */
	public void addColumn(String columnName, Class type) {
		if (this.tables.size() == 0)
			throw new IllegalArgumentException("No table declared");
		else if (this.tables.size() > 1)
			throw new IllegalArgumentException(
					"More than one table declared, please use addColumn(String, String, Class) instead");
		String tableName = tables.keySet().iterator().next();
		addColumn(tableName, columnName, type);
	}

	/**
	 * Does nothing when the table is unknown; no exception is thrown here.
	 */
	public void removeColumn(String tableName, String columnName) {
		Map map = (Map) this.tables.get(tableName.toUpperCase());
		if (map != null)
			map.remove(columnName.toUpperCase());
	}

	/**
	 * Returns quietly when no table is declared, unlike addColumn(String, Class), which throws.
	 */
	public void removeColumn(String columnName) {
		if (this.tables.size() == 0)
			return;

		if (this.tables.size() > 1)
			throw new IllegalArgumentException(
					"More than one table declared, please use removeColumns(String, String) instead");

		String tableName = this.tables.keySet().iterator().next();
		removeColumn(tableName, columnName);
	}

	/**
	 * Checks only that the table exists; the column need not be declared. openParen and closeParen
	 * put "(" before and ")" after this condition, and useOr joins it to the next one with OR. For
	 * example, A with openParen and useOr followed by B with closeParen renders "(A=? OR B=?)".
	 * For IN, NOT IN, EXISTS and NOT EXISTS the value must be a String, because it is inlined into
	 * the SQL text.
	 */
	public void addCondition(String tableName, String columnName,
			Class valueType, byte operator, Object value, boolean ignoreCase,
			boolean openParen, boolean closeParen, boolean useOr) {
		String upperTable = tableName.toUpperCase();
		String upperColumn = columnName.toUpperCase();
		if (!this.tables.containsKey(upperTable)) {
			throw new IllegalArgumentException(
					"Table - " + tableName + " has not been added yet");
		}
		this.conditions.add(new ColumnCondition(upperTable, upperColumn, valueType,
				operator, value, ignoreCase, openParen, closeParen, useOr));
	}

	/**
	 * Convenience overload: no parentheses, joined to the next condition with AND.
	 */
	public void addCondition(String tableName, String columnName,
			Class valueType, byte operator, Object value, boolean ignoreCase) {
		addCondition(tableName, columnName, valueType, operator, value,
				ignoreCase, false, false, false);
	}

	public void addCondition(String tableName, String columnName,
			Class valueType, byte operator, Object value) {
		addCondition(tableName, columnName, valueType, operator, value, false,
				false, false, false);
	}

	/**
	 * Single-table form. It resolves the only declared table, then applies the same rules as the
	 * table-qualified overload.
	 */
	public void addCondition(String columnName, Class valueType, byte operator,
			Object value, boolean ignoreCase, boolean openParen,
			boolean closeParen, boolean useOr) {
		if (this.tables.size() == 0) {
			throw new IllegalArgumentException("No table declared");
		}
		if (this.tables.size() > 1) {
			throw new IllegalArgumentException(
					"More than one table declared, please use addCondition(String, String, Class, byte, Object, boolean) instead");
		}

		String tableName = this.tables.keySet().iterator().next();
		addCondition(tableName, columnName, valueType, operator, value,
				ignoreCase, openParen, closeParen, useOr);
	}

	public void addCondition(String columnName, Class valueType, byte operator,
			Object value, boolean ignoreCase) {
		addCondition(columnName, valueType, operator, value, ignoreCase, false,
				false, false);
	}

	public void addCondition(String columnName, Class valueType, byte operator,
			Object value) {
		addCondition(columnName, valueType, operator, value, false, false,
				false, false);
	}

	/**
	 * Only EQUAL, NOT_EQUAL and the four ordering comparisons are allowed. leftOuterJoin keeps
	 * every row of the left table. On Oracle this becomes "(+)" on the right column; on SQL Server
	 * and MySQL the relation is moved into the FROM clause as an explicit OUTER JOIN. When both
	 * flags are set, SQL Server and MySQL use LEFT.
	 */
	public void addTableRelation(String leftTable, String leftColumn,
			String rightTable, String rightColumn, byte operator,
			boolean leftOuterJoin, boolean rightOuterJoin) {
		String upperLeftTable = leftTable.toUpperCase();
		String upperRightTable = rightTable.toUpperCase();
		String upperLeftColumn = leftColumn.toUpperCase();
		String upperRightColumn = rightColumn.toUpperCase();
		if (!this.tables.containsKey(upperLeftTable)) {
			throw new IllegalArgumentException(
					"Table - " + leftTable + " has not been added yet");
		}
		if (!this.tables.containsKey(upperRightTable)) {
			throw new IllegalArgumentException(
					"Table - " + rightTable + " has not been added yet");
		}
		if ((operator != CONDITION_EQUAL) && (operator != CONDITION_NOT_EQUAL)
				&& (operator != CONDITION_LARGE_THAN)
				&& (operator != CONDITION_LARGE_EQUAL)
						&& (operator != CONDITION_LESS_THAN)
						&& (operator != CONDITION_LESS_EQUAL)) {
			throw new IllegalArgumentException(
					"Unsupported condition flag - " + operator);
		}
		if (this.relations == null) {
			this.relations = new ArrayList<TableRelation>();
		}
		this.relations.add(new TableRelation(upperLeftTable, upperLeftColumn,
				upperRightTable, upperRightColumn, operator, leftOuterJoin,
				rightOuterJoin));
	}

	public void addTableRelation(String leftTable, String leftColumn,
			String rightTable, String rightColumn, byte operator) {
		addTableRelation(leftTable, leftColumn, rightTable, rightColumn,
				operator, false, false);
	}

	/**
	 * Unlike sort columns, a group column must already be declared with addColumn. A bare column
	 * is stored as TABLE.COLUMN; a column name that already contains a dot is stored as it is.
	 */
	public void addGroupColumn(String tableName, String columnName) {
		String upperTable = tableName.toUpperCase();
		String upperColumn = columnName.toUpperCase();
		if (!this.tables.containsKey(upperTable)) {
			throw new IllegalArgumentException(
					"Table - " + tableName + " has not been added yet");
		}
		if (!this.tables.get(upperTable).containsKey(upperColumn)) {
			throw new IllegalArgumentException(
					"Column - " + tableName + "." + upperColumn
							+ " has not been added yet");
		}
		if (this.groupColumns == null) {
			this.groupColumns = new LinkedHashSet<String>();
		}
		int dotIndex = upperColumn.indexOf(".");
		if (dotIndex == -1) {
			upperColumn = upperTable + "." + upperColumn;
		}
		this.groupColumns.add(upperColumn);
	}

	/**
	 * Indexes of 0 or below are ignored. Adding an index discards any column-based sort list, and
	 * executeQuery later rejects indexes above the total number of declared columns.
	 */
	public void addSortColumn(int index) {
		if (index <= 0) {
			return;
		}
		if (this.sortColumns != null) {
			this.sortColumns = null;
		}
		if (this.sortIndexes == null) {
			this.sortIndexes = new LinkedHashSet<Integer>();
		}
		this.sortIndexes.add(Integer.valueOf(index));
	}

	/**
	 * Switches to column-based sorting and discards any index list. The column is not checked
	 * against the declared columns.
	 */
	public void addSortColumn(String tableName, String columnName) {
		String upperTable = tableName.toUpperCase();
		String upperColumn = columnName.toUpperCase();
		if (!this.tables.containsKey(upperTable)) {
			throw new IllegalArgumentException(
					"Table - " + tableName + " has not been added yet");
		}
		if (this.sortIndexes != null) {
			this.sortIndexes = null;
		}
		if (this.sortColumns == null) {
			this.sortColumns = new LinkedHashSet<String>();
		}
		int dotIndex = upperColumn.indexOf(".");
		if (dotIndex == -1) {
			upperColumn = upperTable + "." + upperColumn;
		}
		this.sortColumns.add(upperColumn);
	}

	/**
	 * Splits at the first dot. "user.name" gives table USER and column NAME, while "a.b.c" gives
	 * table A and column "B.C", which is stored without the table prefix because it already has a
	 * dot. Input with no dot is ignored. The descending flag sets the sort order for the whole
	 * ORDER BY, not just for this column.
	 */
	public void addSortColumn(String qualifiedColumn, boolean descending) {
		int index = qualifiedColumn.indexOf(".");
		if(index < 0 || index >= qualifiedColumn.length()){
			return;
		}else{
			String tableName = qualifiedColumn.substring(0, index);
			String columnName = qualifiedColumn.substring(index + 1, qualifiedColumn.length());
			String upperTable = tableName.toUpperCase();
			String upperColumn = columnName.toUpperCase();
			if (!this.tables.containsKey(upperTable)) {
				throw new IllegalArgumentException(
						"Table - " + tableName + " has not been added yet");
			}
			if (this.sortIndexes != null) {
				this.sortIndexes = null;
			}
			if (this.sortColumns == null) {
				this.sortColumns = new LinkedHashSet<String>();
			}
			int dotIndex = upperColumn.indexOf(".");
			if (dotIndex == -1) {
				upperColumn = upperTable + "." + upperColumn;
			}
			this.sortColumns.add(upperColumn);
			this.sortOrder = descending ? SORT_ORDER_REVERSE : SORT_ORDER_NATURAL;
		}


	}

	/**
	 * Single-table form. It resolves the only declared table and delegates to
	 * addSortColumn(String, String).
	 */
	public void addSortColumn(String columnName) {
		if (this.tables.size() == 0) {
			throw new IllegalArgumentException("No table declared");
		}
		if (this.tables.size() > 1) {
			throw new IllegalArgumentException(
					"More than one table declared, please use addCondition(String, String, Class, byte, Object, boolean) instead");
		}

		String tableName = this.tables.keySet().iterator().next();
		addSortColumn(tableName, columnName);
	}

	/**
	 * 1-based; 0 is treated as 1 when the query runs.
	 */
	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	/**
	 * On SQL Server and MySQL with counting on, a 0 here is replaced by the total row count on the
	 * instance, so the next run keeps that limit.
	 */
	public void setMaxItems(int maxItems) {
		this.maxItems = maxItems;
	}

	public void setSortOrder(byte sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * When true, rows are String[] and SQL NULL becomes "", instead of typed Object[] values from
	 * readRow.
	 */
	public void setResultAsString(boolean resultAsString) {
		this.resultAsString = resultAsString;
	}

	/**
	 * Adds DISTINCT to the SELECT. On Oracle this also affects the count, because the count wraps
	 * the same inner SELECT.
	 */
	public void setDistinct(boolean distinct) {
		this.distinct = distinct;
	}

	/**
	 * Returns a list of rows, or null when retrieveData is false, when the count is zero (Oracle),
	 * or when startPos is past the last row (SQL Server and MySQL). The checks below change
	 * startPos on the instance before the SQL is built.
	 */
	public List executeQuery()
			throws SQLException {
		if (this.tables.size() == 0) {
			throw new IllegalStateException(
					"Table must be set before execute query");
		}
		// Sort indexes are checked against the number of declared columns across all tables. With
		// two tables of 3 and 2 columns the limit is 5, so an index of 6 throws.
		if (this.sortIndexes != null) {
			int columnTotal = 0;
			for (Map map : tables.values()) {
				columnTotal += map.size();
			}
			for (Iterator iter = this.sortIndexes.iterator(); iter.hasNext();) {
				Integer sortIndex = (Integer) iter.next();
				if (sortIndex.intValue() > columnTotal) {
					throw new IllegalStateException(
							"Sort column index is invalid");
				}
			}
		}
		if (this.startPos == 0) {
			this.startPos = 1;
		}
		// A page end is needed. With maxItems 0, it can only come from the counted total.
		if ((this.maxItems == 0) && (!this.retrieveCounter)) {
			throw new IllegalStateException(
					"retrieveCounter must be \"true\" if maxItems is not set");
		}
		try {
			// The type string is read only so that it can appear in the error for an unsupported
			// database.
			String uamDBType = FuncUtil.getUamDBType();
			if (FuncUtil.isOracle()) {
				return buildOracleQuery();
			}
			if (FuncUtil.isSqlServer()) {
				return buildSqlServerQuery();
			}
			if (FuncUtil.isMySQL()) {
				return buildMySqlQuery();
			}
			throw new IllegalStateException("Unsupport database type - "
					+ uamDBType);
		} catch (SQLException e) {
			// The new exception carries only a prefix and the original message text.
			throw new SQLException(
					"Retrieve database information error: " + e.getMessage());
		}
	}

	/**
	 * Meaningful only after executeQuery with retrieveCounter set to true.
	 */
	public int getTotalItems() {
		return this.totalItems;
	}

	/**
	 * Returns a copy. Commons Lang's ArrayUtils.clone gives null while no data row has been read
	 * yet.
	 */
	public String[] getAllColumnNames() {
		return (String[]) ArrayUtils.clone(this.columnNames);
	}

	/**
	 * Runs the same validation and startPos default as the start of executeQuery.
	 */
	private void checkQueryState() {
		if (this.tables.size() == 0) {
			throw new IllegalStateException(
					"Table must be set before execute query");
		}
		if (this.sortIndexes != null) {
			int columnTotal = 0;
			for (Map map : tables.values()) {
				columnTotal += map.size();
			}
			for (Iterator iter = this.sortIndexes.iterator(); iter.hasNext();) {
				Integer sortIndex = (Integer) iter.next();
				if (sortIndex.intValue() > columnTotal) {
					throw new IllegalStateException(
							"Sort column index is invalid");
				}
			}
		}
		if (this.startPos == 0) {
			this.startPos = 1;
		}
		if ((this.maxItems == 0) && (!this.retrieveCounter))
			throw new IllegalStateException(
					"retrieveCounter must be \"true\" if maxItems is not set");
	}

	/**
	 * Builds an inner SELECT, runs COUNT(*) over it without ORDER BY when counting, then wraps the
	 * ordered SELECT twice to number rows with ROWNUM and keep only the requested window.
	 */
	private List buildOracleQuery() throws SQLException {
		// Unqualified column names for the outer wrappers, which see the inner query's columns
		// without their table prefixes.
		StringBuffer bareColumns = new StringBuffer();
		StringBuffer fromTables = new StringBuffer();
		StringBuffer sql = new StringBuffer("SELECT ");
		if (this.distinct) {
			sql.append("DISTINCT ");
		}
		for (Iterator tableIter = this.tables.keySet().iterator(); tableIter
				.hasNext();) {
			String tableName = (String) tableIter.next();
			// Tables are listed comma-separated; joins come only from the relation predicates in
			// WHERE.
			fromTables.append(tableName + (tableIter.hasNext() ? "," : ""));
			Map columns = (Map) this.tables.get(tableName);
			for (Iterator columnIter = columns.keySet().iterator(); columnIter
					.hasNext();) {
				String columnName = (String) columnIter.next();
				String qualifiedName = columnName;
				String bareName = columnName;
				int dotIndex = bareName.indexOf(".");
				// Bare names get the table prefix for the inner SELECT. A dotted name such as
				// "T2.NAME" is selected as written, and only "NAME" goes into bareColumns.
				if (dotIndex == -1) {
					qualifiedName = tableName + "." + bareName;
				}
				else {
					bareName = bareName.substring(dotIndex + 1);
				}
				sql.append(qualifiedName + ",");
				bareColumns.append(bareName + ",");
			}
		}
		// Strips the trailing commas. At least one column must be declared: with none, bareColumns
		// is empty and deleteCharAt(-1) throws StringIndexOutOfBoundsException.
		sql.deleteCharAt(sql.length() - 1);
		bareColumns.deleteCharAt(bareColumns.length() - 1);
		sql.append(" FROM " + fromTables.toString());
		// Relations are never empty here, because the list is created only inside
		// addTableRelation, which adds to it at once.
		if ((this.conditions.size() > 0) || (this.relations != null)) {
			sql.append(" WHERE ");
		}
		if (this.conditions.size() > 0) {
			for (Iterator iter = this.conditions.iterator(); iter.hasNext();) {
				ColumnCondition condition = (ColumnCondition) iter.next();
				String qualifiedColumn = condition.column;
				int dotIndex = qualifiedColumn.indexOf(".");
				if (dotIndex == -1) {
					qualifiedColumn = condition.table + "." + qualifiedColumn;
				}
				if (condition.openParen) {
					sql.append("(");
				}
				// Case-insensitive matching lowers both the column and the bound value. Only
				// String conditions ever have ignoreCase set, and operators without a "?" fall
				// through to the plain rendering below.
				if (condition.ignoreCase && bindsValue(condition.operator)) {
					if (condition.operator == CONDITION_LIKE) {
						// For LIKE, the Java literal '\\' puts a single backslash into the SQL
						// ESCAPE clause.
						sql.append("LOWER(" + qualifiedColumn + ")"
								+ OPERATORS[condition.operator] + "LOWER(?) escape '\\' ");

					} else {
						sql.append("LOWER(" + qualifiedColumn + ")"
								+ OPERATORS[condition.operator] + "LOWER(?) ");

					}

				} else {
					if ((condition.operator == CONDITION_LENGTH_EQUAL)
							|| (condition.operator == CONDITION_LENGTH_NOT_EQUAL)) {
							// Compares the column's character length with the bound value; the
							// value type must match what the database compares LENGTH() with, such
							// as Integer.class.
							sql.append("LENGTH(" + qualifiedColumn + ")"
								+ OPERATORS[condition.operator] + "?");
					} else if ((condition.operator == CONDITION_IN)
							|| (condition.operator == CONDITION_NOT_IN)) {
						// The IN list is inlined, not bound, and is wrapped in parentheses if
						// needed: "'a','b'" becomes "('a','b')". Because no "?" is written,
						// bindParameters skips these conditions to keep the placeholder numbers
						// aligned.
						String value = (String) condition.value;
						if (!value.startsWith("(")) {
							value = "(" + value;
						}
						if (!value.endsWith(")")) {
							value = value + ")";
						}
						sql.append(qualifiedColumn + OPERATORS[condition.operator] + value);
					} else if ((condition.operator == CONDITION_EXISTS)
							|| (condition.operator == CONDITION_NOT_EXISTS)) {
						// EXISTS ignores the column and inlines the value as a subquery, adding
						// any missing outer parentheses.
						String value = (String) condition.value;
						if (!value.startsWith("(")) {
							value = "(" + value;
						}
						if (!value.endsWith(")")) {
							value = value + ")";
						}
						sql.append(OPERATORS[condition.operator] + value);
					} else if ((condition.operator == CONDITION_IS_NULL)
							|| (condition.operator == CONDITION_IS_NOT_NULL)) {
						// IS NULL and IS NOT NULL take no value and write no placeholder.
						sql.append(qualifiedColumn + OPERATORS[condition.operator]);
					} else {
						sql.append(qualifiedColumn + OPERATORS[condition.operator] + "?");
					}
				}

				if (condition.closeParen) {
					sql.append(")");
				}
				// The connector stored on this condition links it to the next one; the last
				// condition gets none.
				sql.append(iter.hasNext() ? condition.connector : "");
			}
		}

		// Relation predicates are ANDed after all conditions. AND binds tighter than OR, so OR
		// groups among the conditions should be bracketed with openParen and closeParen.
		if (this.relations != null) {
			if (this.conditions.size() > 0) {
				sql.append(" AND ");
			}
			for (Iterator iter = this.relations.iterator(); iter.hasNext();) {
				TableRelation relation = (TableRelation) iter.next();
				String leftColumn = relation.leftColumn;
				int leftDotIndex = leftColumn.indexOf(".");
				if (leftDotIndex == -1) {
					leftColumn = relation.leftTable + "." + leftColumn;
				}
				String rightColumn = relation.rightColumn;
				int rightDotIndex = rightColumn.indexOf(".");
				if (rightDotIndex == -1) {
					rightColumn = relation.rightTable + "." + rightColumn;
				}
				// Oracle outer join syntax: (+) marks the optional side
				sql.append(leftColumn + (relation.rightOuterJoin ? "(+)" : "")
						+ OPERATORS[relation.operator] + rightColumn
						+ (relation.leftOuterJoin ? "(+)" : "")
						+ (iter.hasNext() ? " AND " : ""));
			}
		}
		// Group columns go after WHERE and before the ORDER BY that is added below.
		if (this.groupColumns != null) {
			sql.append(" GROUP BY ");
			for (Iterator iter = this.groupColumns.iterator(); iter.hasNext();) {
				sql.append(((String) iter.next())
						+ (iter.hasNext() ? "," : ""));
			}
		}
		// Captured before ORDER BY is appended, so the count query has no sort.
		String innerSql = sql.toString();

		if (this.sortIndexes != null) {
			sql.append(" ORDER BY ");
			for (Iterator iter = this.sortIndexes.iterator(); iter.hasNext();) {
				Integer sortIndex = (Integer) iter.next();
				sql.append(sortIndex + (iter.hasNext() ? "," : ""));
			}
		} else if (this.sortColumns != null) {
			sql.append(" ORDER BY ");
			for (Iterator iter = this.sortColumns.iterator(); iter.hasNext();) {
				String sortColumn = (String) iter.next();
				sql.append(sortColumn + (iter.hasNext() ? "," : ""));
			}
		}
		// DESC is added only when there is an ORDER BY to attach it to.
		if (this.sortOrder == SORT_ORDER_REVERSE
				&& (this.sortIndexes != null || this.sortColumns != null)) {
			sql.append(" DESC");
		}

		if (this.retrieveCounter) {
			// The count wraps the inner SELECT, so DISTINCT and GROUP BY affect the total.
			String countSql = "SELECT COUNT(*) AS DATANUM FROM (" + innerSql
					+ ")";
			PreparedStatement statement = null;
			ResultSet resultSet = null;
			try {
				statement = this.connection.prepareStatement(countSql);
				// The count query contains the same placeholders as the data query, so it is bound
				// the same way.
				bindParameters(statement);
				resultSet = statement.executeQuery();
				if (resultSet.next()) {
					// If the count returns no row, totalItems keeps its previous value.
					this.totalItems = resultSet.getInt("DATANUM");
				}
			} catch (SQLException e2) {
				throw new SQLException(
						"Can not get the total number of records: "
								+ e2.getMessage());
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException ignored) {
					}
				}
				if (statement != null) {
					try {
						statement.close();
					} catch (SQLException ignored) {
					}
				}
			}
		}
		// With counting on and a total of 0, the data query is skipped and the method returns
		// null.
		if ((this.retrieveData)
				&& ((!this.retrieveCounter) || (this.totalItems > 0))) {
			List list = new ArrayList();
			// Inclusive page end. startPos 11 with maxItems 10 gives rows 11 to 20; with maxItems
			// 0 it runs from startPos to totalItems.
			int endPos = this.maxItems != 0 ? this.startPos + this.maxItems - 1
					: this.totalItems;
			// ROWNUM is assigned in the middle SELECT over the already ordered inner query, so the
			// numbers follow the sort. The outer SELECT filters on NUM and leaves NUM out of the
			// result. The page bounds are numbers written into the SQL text.
			String pageSql = "SELECT " + bareColumns + " FROM (SELECT "
					+ bareColumns + ",ROWNUM AS NUM FROM (" + sql + "))"
					+ " WHERE NUM BETWEEN " + this.startPos + " AND " + endPos;
			PreparedStatement statement = null;
			ResultSet resultSet = null;
			try {
				statement = this.connection.prepareStatement(pageSql);
				bindParameters(statement);
				resultSet = statement.executeQuery();
				while (resultSet.next()) {
					// Metadata is read for each row, but columnNames is filled only once per
					// instance. On Oracle these are the bare names from the outer SELECT.
					ResultSetMetaData rsmd = resultSet.getMetaData();
					int columnCount = rsmd.getColumnCount();
					if ((columnCount > 0) && (this.columnNames == null)) {
						this.columnNames = new String[columnCount];
						for (int i = 0; i < columnCount; i++) {
							this.columnNames[i] = rsmd.getColumnName(i + 1);
						}
					}
					if (this.resultAsString) {
						String[] values = new String[columnCount];
						for (int i = 0; i < columnCount; i++) {
							values[i] = resultSet.getString(i + 1);
							if (values[i] == null) {
								values[i] = "";
							}
						}
						list.add(values);
					} else {
						list.add(readRow(resultSet));
					}
				}
				return list;
			} catch (SQLException e2) {
				throw new SQLException("Can not retrieve record values: "
						+ e2.getMessage());
			} finally {
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException ignored) {
					}
				}
				if (statement != null) {
					try {
						statement.close();
					} catch (SQLException ignored) {
					}
				}
			}
		}
		return null;
	}

	/**
	 * Binds one value for each condition that wrote a "?", in condition order. The skip list below
	 * must match bindsValue, or values shift onto the wrong placeholders. Every Throwable,
	 * including the SQLException for an unsupported type, is rethrown unchanged through
	 * sneakyThrow, so this method declares no checked exception.
	 */
	private void bindParameters(PreparedStatement statement) {
                         try
                         {
		int counter = 0;
		for (Iterator iter = this.conditions.iterator(); iter.hasNext();) {
			ColumnCondition condition = (ColumnCondition) iter.next();
			// These operators either take no value or inline their value into the SQL, so they use
			// no parameter index.
			if ((condition.operator == CONDITION_IS_NULL)
					|| (condition.operator == CONDITION_IS_NOT_NULL)
								|| (condition.operator == CONDITION_IN)
								|| (condition.operator == CONDITION_NOT_IN)
								|| (condition.operator == CONDITION_EXISTS)
								|| (condition.operator == CONDITION_NOT_EXISTS)) {
				continue;
			}
			// JDBC parameter indexes are 1-based, so the counter is increased before use.
			counter++;
			// The setter is chosen by the declared valueType, not by the value's runtime class. A
			// value of another class fails the cast with ClassCastException.
			if (condition.valueType == Object.class)
				statement.setObject(counter, condition.value);
			else if (condition.valueType == Boolean.class)
				statement.setBoolean(counter, ((Boolean) condition.value)
						.booleanValue());
			else if (condition.valueType == Byte.class)
				statement.setByte(counter, ((Byte) condition.value).byteValue());
			else if (condition.valueType == Double.class)
				statement.setDouble(counter, ((Double) condition.value)
						.doubleValue());
			else if (condition.valueType == Float.class)
				statement.setFloat(counter, ((Float) condition.value)
						.floatValue());
			else if (condition.valueType == Integer.class)
				statement.setInt(counter, ((Integer) condition.value)
						.intValue());
			else if (condition.valueType == Long.class)
				statement.setLong(counter, ((Long) condition.value).longValue());
			else if (condition.valueType == Short.class)
				statement
						.setShort(counter, ((Short) condition.value).shortValue());
			else if (condition.valueType == BigDecimal.class)
				statement.setBigDecimal(counter, (BigDecimal) condition.value);
			else if (condition.valueType == String.class) {
				// LIKE and NOT LIKE values are passed through CommonUtils.transformLikeCondition
				// with true before binding; EXACT_LIKE values fall to the else branch and are
				// bound unchanged.
				if ((condition.operator == CONDITION_LIKE)
							|| (condition.operator == CONDITION_NOT_LIKE)) {
						String parValue = condition.value.toString();
						parValue = CommonUtils.transformLikeCondition(parValue,
							true);
						statement.setString(counter, parValue);
				} else if (condition.operator == CONDITION_GENERAL_LIKE) {
						String parValue = condition.value.toString();
						if (parValue.indexOf("%") == -1) {
							parValue = "%" + parValue + "%";
						    }
						statement.setString(counter, parValue);
				} else {
						statement.setString(counter, condition.value.toString());
					}
				}
			else if (condition.valueType == Date.class)
				statement.setTimestamp(counter, new Timestamp(
						((Date) condition.value).getTime()));
			else if (condition.valueType == Timestamp.class)
				statement.setTimestamp(counter, (Timestamp) condition.value);
			else if (condition.valueType == java.sql.Date.class)
				statement.setDate(counter, (java.sql.Date) condition.value);
			else if (condition.valueType == Time.class)
				statement.setTime(counter, (Time) condition.value);
			else
				throw new SQLException(
						"Parameter type not supported in query: "
								+ condition.valueType.getName());
			}
                           }
                         catch (Throwable thrown)
                          {
            // The call always throws; the throw keyword here only satisfies the compiler's flow
            // analysis.
            throw sneakyThrow(thrown);
                            }
         }

	/**
	 * Pairs the n-th declared column type with result column n, walking the tables and columns in
	 * declaration order. This works because the builders put the columns into the SELECT list in
	 * that same order. A slot stays null for SQL NULL, and for non-String, non-Object types also
	 * when the value's text is blank.
	 */
	private Object[] readRow(ResultSet resultSet) throws SQLException {
		ResultSetMetaData rsmd = resultSet.getMetaData();
		int columnCount = rsmd.getColumnCount();
		Object[] record = new Object[columnCount];
		int index = 0;
		for (Iterator tableIter = this.tables.values().iterator(); tableIter
				.hasNext();) {
			Map columns = (Map) tableIter.next();
			for (Iterator columnIter = columns.values().iterator(); columnIter
					.hasNext();) {
				Class columnType = (Class) columnIter.next();
				// SQL NULL leaves the slot null and moves on to the next column.
				if (resultSet.getObject(index + 1) == null)
					index++;
				else {
					// The text form is used only for the blank check; the stored value comes from
					// the typed getter.
					String value = String.valueOf(resultSet.getObject(index + 1));
					// Object columns take the driver's own object, even when its text is blank.
					if (columnType == Object.class)
						record[index] = resultSet.getObject(index + 1);
					else if (columnType == Boolean.class) {
						if (!value.trim().equals(""))
							record[index] = resultSet.getBoolean(index + 1);
					} else if (columnType == Byte.class) {
						if (!value.trim().equals(""))
							record[index] = resultSet.getByte(index + 1);
					} else if (columnType == Double.class) {
						if (!value.trim().equals(""))
							record[index] = new Double(resultSet
									.getDouble(index + 1));
					} else if (columnType == Float.class) {
						if (!value.trim().equals(""))
							record[index] = new Float(resultSet
									.getFloat(index + 1));
					} else if (columnType == Integer.class) {
						if (!value.trim().equals(""))
							record[index] = resultSet.getInt(index + 1);
					} else if (columnType == Long.class) {
						if (!value.trim().equals(""))
							record[index] = resultSet.getLong(index + 1);
					} else if (columnType == Short.class) {
						if (!value.trim().equals(""))
							record[index] = resultSet.getShort(index + 1);
					} else if (columnType == BigDecimal.class) {
						if (!value.trim().equals(""))
							record[index] = resultSet.getBigDecimal(index + 1);
					} else if (columnType == String.class)
						record[index] = resultSet.getString(index + 1);
					else if (columnType == Date.class) {
						// Read as a Timestamp and turned into java.util.Date, keeping the
						// milliseconds.
						if (!value.trim().equals(""))
							record[index] = new Date(resultSet.getTimestamp(
									index + 1).getTime());
					} else if (columnType == Timestamp.class) {
						if (!value.trim().equals(""))
							record[index] = resultSet.getTimestamp(index + 1);
					} else if (columnType == java.sql.Date.class) {
						if (!value.trim().equals(""))
							record[index] = resultSet.getDate(index + 1);
					} else {
						// Time is the only type left. Any other declared type throws, and the
						// caller reports it as a record retrieval error.
						if (columnType != Time.class)
							throw new SQLException(
									"Column type not supported in result set: "
											+ columnType.getName());
						if (!value.trim().equals(""))
							record[index] = resultSet.getTime(index + 1);
					}

					index++;
				}
			}
		}
		return record;
	}

	/**
	 * Runs one scrollable query without a separate count. The total comes from moving to the last
	 * row, and the page comes from absolute positioning. Outer-join relations are moved into the
	 * FROM clause and taken off this.relations while the SQL is built, then the full list is
	 * restored.
	 */
	private List buildSqlServerQuery() throws SQLException {
		// Copies the relations before the loop below removes outer-join entries from
		// this.relations, so that they can be put back at the end and a later run sees all of
		// them.
		List<TableRelation> allRelations = (this.relations == null) ? null : new ArrayList<TableRelation>(this.relations);
		StringBuffer fromClause = new StringBuffer();
		// Tables not used by an outer join are added to FROM as a plain comma list.
		Set tableSet = new LinkedHashSet();
		StringBuffer sql = new StringBuffer("SELECT ");
		if (this.distinct) {
			sql.append("DISTINCT ");
		}
		for (Iterator iter = this.tables.keySet().iterator(); iter.hasNext();) {
			String tableName = (String) iter.next();
			tableSet.add(tableName);
			Map columns = (Map) this.tables.get(tableName);
			for (Iterator iter2 = columns.keySet().iterator(); iter2.hasNext();) {
				String columnName = (String) iter2.next();
				String qualifiedName = columnName;
				int dotIndex = qualifiedName.indexOf(".");
				if (dotIndex == -1) {
					qualifiedName = tableName + "." + qualifiedName;
				}

				sql.append(qualifiedName + ",");
			}

		}

		sql.delete(sql.length() - 1, sql.length());
		if ((this.relations != null) && (this.relations.size() > 0)) {
			String lastTable = null;
			for (Iterator iter = this.relations.iterator(); iter.hasNext();) {
				TableRelation relation = (TableRelation) iter.next();
				// Both tables of an outer join leave the plain list. When consecutive relations
				// share a left table, the trailing comma is removed so the joins chain. Relations
				// (A,B,left) and (A,C,left) give "A LEFT OUTER JOIN B ON ... LEFT OUTER JOIN C ON
				// ...".
				if ((relation.leftOuterJoin) || (relation.rightOuterJoin)) {
					tableSet.remove(relation.leftTable);
					tableSet.remove(relation.rightTable);
					if (relation.leftTable.equals(lastTable)) {
						fromClause.deleteCharAt(fromClause.length() - 1);
					} else {
						lastTable = relation.leftTable;
						fromClause.append(relation.leftTable);
					}
					String leftColumn = relation.leftColumn;
					int dotIndex = leftColumn.indexOf(".");
					if (dotIndex == -1) {
						leftColumn = relation.leftTable + "." + leftColumn;
					}
					String rightColumn = relation.rightColumn;
					int dotIndex2 = rightColumn.indexOf(".");
					if (dotIndex2 == -1) {
						rightColumn = relation.rightTable + "." + rightColumn;
					}
					fromClause
							.append((relation.leftOuterJoin ? " LEFT "
									: " RIGHT ")
											+ "OUTER JOIN " + relation.rightTable
											+ " ON " + leftColumn
											+ OPERATORS[relation.operator]
													+ rightColumn + ",");
					// Removing the relation here keeps its predicate out of the WHERE clause,
					// because the ON clause already carries it.
					iter.remove();
				}
			}
		}
		for (Iterator iter = tableSet.iterator(); iter.hasNext();) {
			fromClause.append(iter.next() + ",");
		}
		// Removes the last separator; fromClause always holds at least one table, because at least
		// one table is declared.
		if (fromClause.charAt(fromClause.length() - 1) == ',') {
			fromClause.deleteCharAt(fromClause.length() - 1);
		}
		sql.append(" FROM " + fromClause.toString());
		// At this point relations holds only inner relations, which become WHERE predicates.
		if ((this.conditions.size() > 0)
				|| ((this.relations != null) && (this.relations.size() > 0))) {
			sql.append(" WHERE ");
		}
		if (this.conditions.size() > 0) {
			for (Iterator iter = this.conditions.iterator(); iter.hasNext();) {
				ColumnCondition condition = (ColumnCondition) iter.next();
				String qualifiedColumn = condition.column;
				int dotIndex = qualifiedColumn.indexOf(".");
				if (dotIndex == -1) {
					qualifiedColumn = condition.table + "." + qualifiedColumn;
				}
				if (condition.openParen) {
					sql.append("(");
				}
				if (condition.ignoreCase && bindsValue(condition.operator)) {
					if (condition.operator == CONDITION_LIKE) {
						sql.append("LOWER(" + qualifiedColumn + ")"
								+ OPERATORS[condition.operator] + "LOWER(?) escape '\\' ");

					}
					else {
						sql.append("LOWER(" + qualifiedColumn + ")"
								+ OPERATORS[condition.operator] + "LOWER(?) ");

					}

				}else {
					if ((condition.operator == CONDITION_LENGTH_EQUAL)
							|| (condition.operator == CONDITION_LENGTH_NOT_EQUAL)) {
							// SQL Server uses LEN where Oracle and MySQL use LENGTH.
							sql.append("LEN(" + qualifiedColumn + ")"
								+ OPERATORS[condition.operator] + "?");
					} else if ((condition.operator == CONDITION_IN)
							|| (condition.operator == CONDITION_NOT_IN)) {
						String value = (String) condition.value;
						if (!value.startsWith("(")) {
							value = "(" + value;
						}
						if (!value.endsWith(")")) {
							value = value + ")";
						}
						sql.append(qualifiedColumn + OPERATORS[condition.operator] + value);
					} else if ((condition.operator == CONDITION_EXISTS)
							|| (condition.operator == CONDITION_NOT_EXISTS)) {
						String value = (String) condition.value;
						if (!value.startsWith("(")) {
							value = "(" + value;
						}
						if (!value.endsWith(")")) {
							value = value + ")";
						}
						sql.append(OPERATORS[condition.operator] + value);
					} else if ((condition.operator == CONDITION_IS_NULL)
							|| (condition.operator == CONDITION_IS_NOT_NULL)) {
						sql.append(qualifiedColumn + OPERATORS[condition.operator]);
					} else {
						sql.append(qualifiedColumn + OPERATORS[condition.operator] + "?");
					}
				}
				if (condition.closeParen) {
					sql.append(")");
				}
				sql.append(iter.hasNext() ? condition.connector : "");
			}
		}
		if ((this.relations != null) && (this.relations.size() > 0)) {
			if (this.conditions.size() > 0) {
				sql.append(" AND ");
			}
			for (Iterator iter = this.relations.iterator(); iter.hasNext();) {
				TableRelation relation = (TableRelation) iter.next();
				String leftColumn = relation.leftColumn;
				int dotIndex = leftColumn.indexOf(".");
				if (dotIndex == -1) {
					leftColumn = relation.leftTable + "." + leftColumn;
				}
				String rightColumn = relation.rightColumn;
				int dotIndex2 = rightColumn.indexOf(".");
				if (dotIndex2 == -1) {
					rightColumn = relation.rightTable + "." + rightColumn;
				}
				sql.append(leftColumn + OPERATORS[relation.operator]
						+ rightColumn + (iter.hasNext() ? " AND " : ""));
			}
		}
		if (this.groupColumns != null) {
			sql.append(" GROUP BY ");
			for (Iterator iter = this.groupColumns.iterator(); iter.hasNext();) {
				sql.append(((String) iter.next())
						+ (iter.hasNext() ? "," : ""));
			}
		}
		if (this.sortIndexes != null) {
			sql.append(" ORDER BY ");
			for (Iterator iter = this.sortIndexes.iterator(); iter.hasNext();) {
				Integer sortIndex = (Integer) iter.next();
				sql.append(sortIndex + (iter.hasNext() ? "," : ""));
			}
		} else if (this.sortColumns != null) {
			sql.append(" ORDER BY ");
			for (Iterator iter = this.sortColumns.iterator(); iter.hasNext();) {
				String sortColumn = (String) iter.next();
				sql.append(sortColumn + (iter.hasNext() ? "," : ""));
			}
		}
		if (this.sortOrder == SORT_ORDER_REVERSE
				&& (this.sortIndexes != null || this.sortColumns != null)) {
			sql.append(" DESC");
		}
		// Restores the relation list that the outer-join loop shortened.
		this.relations = allRelations;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try {
			// A scroll-insensitive cursor is needed for last(), absolute() and previous() below.
			statement = this.connection.prepareStatement(sql.toString(),
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			bindParameters(statement);
			resultSet = statement.executeQuery();
			if (this.retrieveCounter) {
				// last() and getRow() give the row count; with 57 rows, totalItems becomes 57. An
				// empty result gives 0.
				resultSet.last();
				this.totalItems = resultSet.getRow();
				// Fills in maxItems so the loop below returns all rows. The new value stays on the
				// instance.
				if (this.maxItems == 0) {
					this.maxItems = this.totalItems;
				}
			}
			// absolute() returns false when startPos is beyond the last row: with 57 rows and
			// startPos 61, the method returns null.
			if ((!this.retrieveData) || (!resultSet.absolute(this.startPos))) {
				return null;
			}

			int counter = 0;
			List list = new ArrayList();
			ResultSetMetaData rsmd = resultSet.getMetaData();
			int columnCount = rsmd.getColumnCount();
			if ((columnCount > 0) && (this.columnNames == null)) {
				this.columnNames = new String[columnCount];
				for (int i = 0; i < columnCount; i++) {
					this.columnNames[i] = rsmd.getColumnName(i + 1);
				}
			}
			// Steps back one row so that the loop's first next() lands on the startPos row again.
			resultSet.previous();
			// next() runs before the size check, so the cursor moves one row past a full page
			// before the loop stops; counter caps the page at maxItems rows.
			while ((resultSet.next()) && (counter < this.maxItems)) {
				if (this.resultAsString) {
					String[] values = new String[columnCount];
					for (int i = 0; i < columnCount; i++) {
						values[i] = resultSet.getString(i + 1);
						if (values[i] == null) {
							values[i] = "";
						}
					}
					list.add(values);
				} else {
					list.add(readRow(resultSet));
				}
				counter++;
			}
			return list;
		} catch (SQLException e) {
			throw new SQLException("Can not retrieve record values: "
					+ e.getMessage());
		} finally {
			if (resultSet != null) {
				try {
					resultSet.close();
				} catch (SQLException ignored) {
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException ignored) {
				}
			}
		}
	}

	/**
	 * Same flow as buildSqlServerQuery, including the outer-join handling, count by last(), and
	 * absolute paging. It uses LENGTH and a MySQL-style ESCAPE literal.
	 */
	private List buildMySqlQuery() throws SQLException {
		// Saved so the relations removed for outer joins can be restored once the SQL is built.
		List<TableRelation> allRelations = (this.relations == null) ? null : new ArrayList<TableRelation>(this.relations);
		StringBuffer fromClause = new StringBuffer();
		Set tableSet = new LinkedHashSet();
		StringBuffer sql = new StringBuffer("SELECT ");
		if (this.distinct) {
			sql.append("DISTINCT ");
		}
		for (Iterator iter = this.tables.keySet().iterator(); iter.hasNext();) {
			String tableName = (String) iter.next();
			tableSet.add(tableName);
			Map columns = (Map) this.tables.get(tableName);
			for (Iterator iter2 = columns.keySet().iterator(); iter2.hasNext();) {
				String columnName = (String) iter2.next();
				String qualifiedName = columnName;
				int dotIndex = qualifiedName.indexOf(".");
				if (dotIndex == -1) {
					qualifiedName = tableName + "." + qualifiedName;
				}

				sql.append(qualifiedName + ",");
			}

		}

		sql.delete(sql.length() - 1, sql.length());
		if ((this.relations != null) && (this.relations.size() > 0)) {
			String lastTable = null;
			for (Iterator iter = this.relations.iterator(); iter.hasNext();) {
				TableRelation relation = (TableRelation) iter.next();
				// Chains outer joins that share a left table, using the same comma removal as the
				// SQL Server builder.
				if ((relation.leftOuterJoin) || (relation.rightOuterJoin)) {
					tableSet.remove(relation.leftTable);
					tableSet.remove(relation.rightTable);
					if (relation.leftTable.equals(lastTable)) {
						fromClause.deleteCharAt(fromClause.length() - 1);
					} else {
						lastTable = relation.leftTable;
						fromClause.append(relation.leftTable);
					}
					String leftColumn = relation.leftColumn;
					int dotIndex = leftColumn.indexOf(".");
					if (dotIndex == -1) {
						leftColumn = relation.leftTable + "." + leftColumn;
					}
					String rightColumn = relation.rightColumn;
					int dotIndex2 = rightColumn.indexOf(".");
					if (dotIndex2 == -1) {
						rightColumn = relation.rightTable + "." + rightColumn;
					}
					fromClause
							.append((relation.leftOuterJoin ? " LEFT "
									: " RIGHT ")
											+ "OUTER JOIN " + relation.rightTable
											+ " ON " + leftColumn
											+ OPERATORS[relation.operator]
													+ rightColumn + ",");
					iter.remove();
				}
			}
		}
		for (Iterator iter = tableSet.iterator(); iter.hasNext();) {
			fromClause.append(iter.next() + ",");
		}
		if (fromClause.charAt(fromClause.length() - 1) == ',') {
			fromClause.deleteCharAt(fromClause.length() - 1);
		}
		sql.append(" FROM " + fromClause.toString());
		if ((this.conditions.size() > 0)
				|| ((this.relations != null) && (this.relations.size() > 0))) {
			sql.append(" WHERE ");
		}
		if (this.conditions.size() > 0) {
			for (Iterator iter = this.conditions.iterator(); iter.hasNext();) {
				ColumnCondition condition = (ColumnCondition) iter.next();
				String qualifiedColumn = condition.column;
				int dotIndex = qualifiedColumn.indexOf(".");
				if (dotIndex == -1) {
					qualifiedColumn = condition.table + "." + qualifiedColumn;
				}
				if (condition.openParen) {
					sql.append("(");
				}
				if (condition.ignoreCase && bindsValue(condition.operator)) {
					if (condition.operator == CONDITION_LIKE) {
						// The Java literal '\\\\' writes '\\' into the SQL. MySQL reads that
						// string literal as a single backslash escape character.
						sql.append("LOWER(" + qualifiedColumn + ")"
								+ OPERATORS[condition.operator] + "LOWER(?) escape '\\\\' ");

					}
					else {
						sql.append("LOWER(" + qualifiedColumn + ")"
								+ OPERATORS[condition.operator] + "LOWER(?) ");

					}

				}else {
					if ((condition.operator == CONDITION_LENGTH_EQUAL)
							|| (condition.operator == CONDITION_LENGTH_NOT_EQUAL)) {
							sql.append("LENGTH(" + qualifiedColumn + ")"
								+ OPERATORS[condition.operator] + "?");
					} else if ((condition.operator == CONDITION_IN)
							|| (condition.operator == CONDITION_NOT_IN)) {
						String value = (String) condition.value;
						if (!value.startsWith("(")) {
							value = "(" + value;
						}
						if (!value.endsWith(")")) {
							value = value + ")";
						}
						sql.append(qualifiedColumn + OPERATORS[condition.operator] + value);
					} else if ((condition.operator == CONDITION_EXISTS)
							|| (condition.operator == CONDITION_NOT_EXISTS)) {
						String value = (String) condition.value;
						if (!value.startsWith("(")) {
							value = "(" + value;
						}
						if (!value.endsWith(")")) {
							value = value + ")";
						}
						sql.append(OPERATORS[condition.operator] + value);
					} else if ((condition.operator == CONDITION_IS_NULL)
							|| (condition.operator == CONDITION_IS_NOT_NULL)) {
						sql.append(qualifiedColumn + OPERATORS[condition.operator]);
					} else {
						sql.append(qualifiedColumn + OPERATORS[condition.operator] + "?");
					}
				}
				if (condition.closeParen) {
					sql.append(")");
				}
				sql.append(iter.hasNext() ? condition.connector : "");
			}
		}
		if ((this.relations != null) && (this.relations.size() > 0)) {
			if (this.conditions.size() > 0) {
				sql.append(" AND ");
			}
			for (Iterator iter = this.relations.iterator(); iter.hasNext();) {
				TableRelation relation = (TableRelation) iter.next();
				String leftColumn = relation.leftColumn;
				int dotIndex = leftColumn.indexOf(".");
				if (dotIndex == -1) {
					leftColumn = relation.leftTable + "." + leftColumn;
				}
				String rightColumn = relation.rightColumn;
				int dotIndex2 = rightColumn.indexOf(".");
				if (dotIndex2 == -1) {
					rightColumn = relation.rightTable + "." + rightColumn;
				}
				sql.append(leftColumn + OPERATORS[relation.operator]
						+ rightColumn + (iter.hasNext() ? " AND " : ""));
			}
		}
		if (this.groupColumns != null) {
			sql.append(" GROUP BY ");
			for (Iterator iter = this.groupColumns.iterator(); iter.hasNext();) {
				sql.append(((String) iter.next())
						+ (iter.hasNext() ? "," : ""));
			}
		}
		if (this.sortIndexes != null) {
			sql.append(" ORDER BY ");
			for (Iterator iter = this.sortIndexes.iterator(); iter.hasNext();) {
				Integer sortIndex = (Integer) iter.next();
				sql.append(sortIndex + (iter.hasNext() ? "," : ""));
			}
		} else if (this.sortColumns != null) {
			sql.append(" ORDER BY ");
			for (Iterator iter = this.sortColumns.iterator(); iter.hasNext();) {
				String sortColumn = (String) iter.next();
				sql.append(sortColumn + (iter.hasNext() ? "," : ""));
			}
		}

		if (this.sortOrder == SORT_ORDER_REVERSE
				&& (this.sortIndexes != null || this.sortColumns != null)) {
			sql.append(" DESC");
		}
		// Restores the relations removed while the FROM clause was built.
		this.relations = allRelations;

		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try {
			statement = this.connection.prepareStatement(sql.toString(),
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			bindParameters(statement);
			resultSet = statement.executeQuery();
			// Counting uses the scrollable cursor, so the whole result is executed even when only
			// one page is returned.
			if (this.retrieveCounter) {
				resultSet.last();
				this.totalItems = resultSet.getRow();
				if (this.maxItems == 0) {
					this.maxItems = this.totalItems;
				}
			}
			if ((!this.retrieveData) || (!resultSet.absolute(this.startPos))) {
				return null;
			}

			int counter = 0;
			List list = new ArrayList();
			ResultSetMetaData rsmd = resultSet.getMetaData();
			int columnCount = rsmd.getColumnCount();
			if ((columnCount > 0) && (this.columnNames == null)) {
				this.columnNames = new String[columnCount];
				for (int i = 0; i < columnCount; i++) {
					this.columnNames[i] = rsmd.getColumnName(i + 1);
				}
			}
			// Moves back one row so the first next() returns the startPos row.
			resultSet.previous();
			while ((resultSet.next()) && (counter < this.maxItems)) {
				if (this.resultAsString) {
					String[] values = new String[columnCount];
					for (int i = 0; i < columnCount; i++) {
						values[i] = resultSet.getString(i + 1);
						if (values[i] == null) {
							values[i] = "";
						}
					}
					list.add(values);
				} else {
					list.add(readRow(resultSet));
				}
				counter++;
			}
			return list;
		} catch (SQLException e) {
			throw new SQLException("Can not retrieve record values: "
					+ e.getMessage());
		} finally {
			if (resultSet != null) {
				try {
					resultSet.close();
				} catch (SQLException ignored) {
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException ignored) {
				}
			}
		}
	}

	/**
	 * True for operators whose SQL contains a "?". It must list the same operators that
	 * bindParameters skips.
	 */
	private static boolean bindsValue(byte operator) {
		return (operator != CONDITION_IS_NULL) && (operator != CONDITION_IS_NOT_NULL)
				&& (operator != CONDITION_IN) && (operator != CONDITION_NOT_IN)
				&& (operator != CONDITION_EXISTS) && (operator != CONDITION_NOT_EXISTS);
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked, so the original Throwable is thrown unchanged. The
		// RuntimeException return type only lets callers write "throw sneakyThrow(...)".
		throw (T) thrown;
	}

	/**
	 * One join predicate between two declared tables. The names are already upper-cased, and the
	 * operator is one of the six comparison codes accepted by addTableRelation.
	 */
	static final class TableRelation {
		String leftTable;
		String rightTable;
		String leftColumn;
		String rightColumn;
		byte operator;
		boolean leftOuterJoin;
		boolean rightOuterJoin;

		TableRelation(String leftTable, String leftColumn, String rightTable,
				String rightColumn, byte operator, boolean leftOuterJoin,
				boolean rightOuterJoin) {
			this.leftTable = leftTable;
			this.leftColumn = leftColumn;
			this.rightTable = rightTable;
			this.rightColumn = rightColumn;
			this.operator = operator;
			this.leftOuterJoin = leftOuterJoin;
			this.rightOuterJoin = rightOuterJoin;
		}
	}

	/**
	 * One WHERE predicate. connector is the text placed between this condition and the next one.
	 */
	static final class ColumnCondition {
		String table;
		String column;
		Class valueType;
		byte operator;

		boolean ignoreCase;
		Object value;
		boolean openParen;
		boolean closeParen;
		String connector;

		ColumnCondition(String table, String column, Class valueType, byte operator,
				Object value, boolean ignoreCase, boolean openParen,
				boolean closeParen, boolean useOr) {
			this.table = table;
			this.column = column;
			this.valueType = valueType;
			this.operator = operator;
			this.value = value;
			this.openParen = openParen;
			this.closeParen = closeParen;
			// Connectors carry spaces on both sides, so they can be appended straight after a
			// predicate.
			this.connector = (useOr ? " OR " : " AND ");
			// ignoreCase is kept only for String values, so LOWER() is never put around numeric or
			// date comparisons.
			if (valueType == String.class) {
				this.ignoreCase = ignoreCase;
			} else {
				this.ignoreCase = false;
			}
		}
	}
}
