/*
 * Rewrites Oracle-style outer-join markers (+) into LEFT or RIGHT OUTER JOIN syntax, and "
 * LENGTH(" into " LEN(", but only when the cached database product name equals the SQL Server
 * constant; Oracle, MySQL, other products and an unknown type get the SQL back unchanged. The
 * product name lives in one static field shared by every caller, filled lazily from the first
 * connection's metadata or set directly. The rewrite is a plain text scan: it takes the first (+),
 * removes its comparison from the WHERE text and puts the join at the head of the FROM list. It
 * repeats until no marker is left or a pass changes nothing.
 */
package com.h3c.imc.acm.common;

import java.sql.Connection;
import java.sql.SQLException;

import org.hibernate.exception.GenericJDBCException;

/**
 * SQL语句转换类
 * 
 * @ClassName: SQLConvertor
 * 
 */
public class SQLConvertor {
    /**
     * Oracle
     */
    public static final String DBTYPE_ORACLE = "Oracle";

    /**
     * Microsoft SQL Server
     */
    public static final String DBTYPE_SQL_SERVER = "Microsoft SQL Server";

    /**
     * MySQL
     */
    public static final String DBTYPE_MYSQL = "MySQL";

    /**
     * 数据库类型
     */
    private static String databaseType;

    /**
     * 屏蔽构造函数
     */
    private SQLConvertor() {

    }

    /**
     * 转换SQL语句（Microsoft SQL Server数据库下，Oracle语法的外连接(+)会被转换为OUTER JOIN，LENGTH函数会被转换为LEN）
     * 
     * @param conn
     *            数据库连接，数据库类型未知时用于获取数据库类型
     * @param sql
     *            原SQL语句
     * @return 转换后的SQL语句
     */
    public static String convertSQL(Connection conn, String sql) {
        // Only GenericJDBCException, which getDatabaseType throws when metadata lookup fails, is
        // caught here; any other runtime exception raised by the index arithmetic below reaches
        // the caller.
        try {
            // The type is read from the connection only while the static cache is empty. After
            // that the connection argument is ignored, so every later call uses the first product
            // name found.
            if (databaseType == null) {
                if (conn == null) {
                    // Without a known type and without a connection there is no way to choose a
                    // dialect, so the input is handed back as is; convertSQL(String) always lands
                    // here until the type has been cached.
                    return sql;
                }
                // The return value is not needed because the call stores the product name in the
                // static field that isOracle and isSqlServer read next.
                getDatabaseType(conn);
            }
            if (isOracle()) {
                // Oracle数据库，不进行转换，直接返回原SQL语句
                return sql;
            } else if (isSqlServer()) {
                // currentSql is the text being scanned in this pass and newSql is the result of
                // the pass; the loop ends when they are equal or when no marker remains.
                String currentSql = sql;
                String newSql = sql;
                // Each successful pass removes one "(+)" together with its comparison from the
                // WHERE text, so the number of markers goes down by one per pass.
                while (true) {
                    currentSql = newSql;

                    // 没有出现外连接符(+)
                    if (currentSql.indexOf("(+)") == -1) {
                        break;
                    }

                    // (+)所出现的第一个下标
                    int indexOfJoinMarker = currentSql.indexOf("(+)");
                    // Collects the rebuilt statement: the upper-cased text before FROM, then the
                    // new FROM list, then the trimmed WHERE clause.
                    StringBuffer sb = new StringBuffer();
                    // 注意：不要让SQL在一个表达式里添加多个连接,如:
                    // WHERE column1(+)=column2 AND column3 = column4(+)
                    // 本方法不支持上述复杂嵌套的连接表达，会导致SQL错乱
                    /*
                     * 转换思路：
                     * 
                     * FROM后WHERE前是表数据集合，提取该集合并记为fromClause
                     * 从WHERE语句中去掉带(+)的连接条件，生成新的WHERE语句
                     * 新的FROM语句是JOIN表达式加上fromClause中去掉JOIN两边的表后剩下的表
                     * 将FROM之前的部分、新的FROM语句和新的WHERE语句拼装
                     */

                    // 从(+)往前查找最近的FROM和WHERE的下标
                    int indexOfFrom = currentSql.toUpperCase().lastIndexOf("FROM ",
                            indexOfJoinMarker);
                    // Both searches run backwards from the marker on an upper-cased copy, so
                    // keywords match in any case, and the trailing space in each keyword keeps
                    // names such as FROMDATE from matching. With "SELECT a.x FROM a, b WHERE a.id
                    // = b.id(+) AND a.y = 1" the marker is at 38, FROM at 11 and WHERE at 21.
                    int indexOfWhere = currentSql.toUpperCase().lastIndexOf("WHERE ",
                            indexOfJoinMarker);

                    // A marker with no FROM or WHERE before it cannot be placed in a clause, so
                    // the statement is left as it stands and the loop stops.
                    if (indexOfFrom == -1 || indexOfWhere == -1) {
                        newSql = currentSql;
                        break;
                    }
                    // A FROM after the nearest WHERE belongs to a later query block, such as a
                    // subquery, so no rewrite is attempted.
                    if (indexOfFrom > indexOfWhere) {
                        newSql = currentSql;
                        break;
                    }

                    // FROM之前的部分，直接添加到stringbuffer中
                    sb.append(currentSql.toUpperCase().substring(0, indexOfFrom));

                    // 从FROM到WHERE位置的字符串截取，转大写的字符串
                    String fromClause = currentSql.toUpperCase().substring(indexOfFrom, indexOfWhere);
                    // 从WHERE位置的字符串截取，转大写的字符串
                    String whereClause = currentSql.toUpperCase().substring(indexOfWhere);
                    // 从WHERE位置的字符串截取，未转大写的字符串
                    String whereClauseBackup = currentSql.substring(indexOfWhere);

                    // 从(+)往后跳过所有空格，如果第一个非空格字符是等号，则(+)在等号左边，是右连接，反之则是左连接
                    int amountOfSpace = 0;
                    // Decides the join side from the first non-space character after "(+)".
                    // "b.id(+) AND" gives a LEFT join because the marker sits on the right-hand
                    // operand, and "a.id(+) = b.id" gives a RIGHT join. If the marker ends the
                    // string, the flag stays true.
                    boolean isLeftJoin = true;
                    // The condition reads "index < length", since >= binds tighter than ==. The
                    // loop scans forward from the character right after the three-character
                    // marker.
                    while (indexOfJoinMarker + 3 + amountOfSpace >= currentSql.length() == false) {

                        if (currentSql.charAt(indexOfJoinMarker + 3 + amountOfSpace) == ' ') {
                            amountOfSpace++;
                            continue;
                        } else if (currentSql.charAt(indexOfJoinMarker + 3 + amountOfSpace) == '=') {
                            // 出现了等号，说明是右连接
                            isLeftJoin = false;
                            break;
                        } else {
                            // 出现的不是空格，也不是等号，说明是左连接
                            isLeftJoin = true;
                            break;
                        }
                    }

                    // 记录连接条件中等号的下标
                    int indexOfEquality = -1;
                    // For a LEFT join the operator is before the marker, so the nearest '=' to its
                    // left is used; in the example that is index 32. For a RIGHT join the first
                    // '=' after the marker is used.
                    if (isLeftJoin) {
                        // 判断为左连接则向前找
                        indexOfEquality = currentSql.lastIndexOf("=", indexOfJoinMarker);
                    } else {
                        // 判断为右连接向后找
                        indexOfEquality = currentSql.indexOf("=", indexOfJoinMarker);
                    }

                    // 从等号往前跳过空格，得到等号左边表达式最后一个字符的下标
                    int indexOfLeftFromEqual = indexOfEquality - 1;
                    // Walks left over spaces to the last character of the left operand. In the
                    // example this moves from 31 to 30, the 'd' of "a.id".
                    while (currentSql.charAt(indexOfLeftFromEqual) == ' ') {
                        indexOfLeftFromEqual--;
                    }
                    // 等号左边表达式的起始下标（前面第一个空格之后）
                    int indexOfLeft = currentSql.lastIndexOf(' ', indexOfLeftFromEqual) + 1;
                    // 等号左边表达式的结束下标（不含）
                    indexOfLeftFromEqual++;
                    // 从左侧边界往后第一个点就是表名和字段名的分隔符
                    int indexOfMiddle = currentSql.indexOf(".", indexOfLeft);

                    // 检查以上的下标是否为-1，如果是，则中断操作
                    if (indexOfLeft == -1 || indexOfLeftFromEqual == -1 || indexOfMiddle == -1) {
                        // The lookup result above has 1 added to it, so that index cannot be -1
                        // here. A missing dot means the left operand is not written as
                        // table.column, and the conversion is abandoned.
                        newSql = currentSql;
                        break;
                    }
                    // 下标异常判断
                    if (indexOfLeft > indexOfLeftFromEqual) {
                        newSql = currentSql;
                        break;
                    }

                    // The first dot after the operand start must lie inside the operand. Otherwise
                    // the left side is something like a literal, and the statement is kept
                    // unchanged.
                    if (indexOfMiddle > indexOfLeftFromEqual) {
                        newSql = currentSql;
                        break;
                    }
                    // 等号左边的表名和字段名
                    String leftTableName = currentSql.substring(indexOfLeft, indexOfMiddle);
                    // For a RIGHT join this still holds the trailing "(+)", which is cut off
                    // further down. In the example the left table is "a" (27..28) and the field is
                    // "id" (29..31), and reIndexOfLeft becomes 27-21=6 inside the WHERE text.
                    String leftFieldName = currentSql.substring(indexOfMiddle + 1,
                            indexOfLeftFromEqual);
                    // 等号左边表达式在WHERE语句中的起始下标
                    int reIndexOfLeft = indexOfLeft - indexOfWhere;
                    // 从等号往后跳过空格，得到等号右边表达式的起始下标
                    int indexOfRightFromEqual = indexOfEquality + 1;
                    // Skips spaces after '=' to find the first character of the right operand,
                    // index 34 in the example.
                    while (currentSql.charAt(indexOfRightFromEqual) == ' ') {
                        indexOfRightFromEqual++;
                    }
                    int indexOfRight = indexOfRightFromEqual;
                    // 等号右边表达式的结束下标（其后第一个空格或SQL末尾）
                    indexOfRightFromEqual = currentSql.indexOf(' ', indexOfRight);
                    // The right operand ends at the next space or at the end of the statement. In
                    // the example the next space is at 41, so the operand is "b.id(+)".
                    if (indexOfRightFromEqual == -1) {
                        indexOfRightFromEqual = currentSql.length();
                    }
                    // Looks for the table/column dot inside the right operand; the checks below
                    // reject operands that have no dot before their end.
                    indexOfMiddle = currentSql.indexOf(".", indexOfRight);

                    // 检查以上的下标是否为-1，如果是，则中断操作
                    if (indexOfRight == -1 || indexOfRightFromEqual == -1 || indexOfMiddle == -1) {
                        newSql = currentSql;
                        break;
                    }
                    // 下标异常判断
                    if (indexOfRight > indexOfRightFromEqual) {
                        newSql = currentSql;
                        break;
                    }

                    // A dot found past the operand end belongs to a later expression, so the right
                    // side is not a qualified column and nothing is rewritten.
                    if (indexOfMiddle > indexOfRightFromEqual) {
                        newSql = currentSql;
                        break;
                    }
                    // 等号右边的表名和字段名
                    String rightTableName = currentSql.substring(indexOfRight, indexOfMiddle);
                    // In the example this is "id(+)", and reIndexOfRight becomes 41-21=20, the
                    // position in the WHERE text just past the comparison.
                    String rightFieldName = currentSql.substring(indexOfMiddle + 1,
                            indexOfRightFromEqual);
                    // 等号右边表达式在WHERE语句中的结束下标
                    int reIndexOfRight = indexOfRightFromEqual - indexOfWhere;

                    // 去掉字段名末尾的(+)
                    if (isLeftJoin) {
                        // Removes the three marker characters from whichever operand carries them,
                        // turning "id(+)" into "id". This assumes the marker is written straight
                        // after the column name with nothing in between.
                        rightFieldName = rightFieldName.substring(0, rightFieldName.length() - 3);
                    } else {
                        leftFieldName = leftFieldName.substring(0, leftFieldName.length() - 3);
                    }

                    // 组合各个部分写JOIN表达式
                    String newJoinExpression = leftTableName
                            + (isLeftJoin ? " LEFT " : " RIGHT ")
                            + "OUTER JOIN "
                            + rightTableName
                            + " ON " + leftTableName + "." + leftFieldName + "=" + rightTableName + "."
                            + rightFieldName;

                    // 从连接条件往前跳过空格，判断前面是AND还是WHERE
                    int indexBeforeLeft = reIndexOfLeft - 1;
                    // From the start of the comparison, walks back over spaces in the upper-cased
                    // WHERE text to find the word before it. In the example this moves from 5 to
                    // 4, the last 'E' of WHERE.
                    while (whereClause.charAt(indexBeforeLeft) == ' ') {
                        indexBeforeLeft--;
                    }
                    // Compares the three characters ending at that position with "AND". If they
                    // match, the cut starts at indexBeforeLeft-3, one character before "AND",
                    // which is normally the space in front of it. That removes " AND a.id =
                    // b.id(+)" when the comparison is not the first condition.
                    if (whereClause.substring(indexBeforeLeft - 2, indexBeforeLeft + 1).equals("AND")) {
                        // 连接条件前是AND，连同AND一起去掉
                        reIndexOfLeft = indexBeforeLeft - 3;
                    } else {
                        // Anything before the comparison other than AND or WHERE, such as OR or a
                        // parenthesis, is a form this scan cannot split, so the statement is
                        // returned untouched.
                        if (!whereClause.substring(indexBeforeLeft - 4, indexBeforeLeft + 1).equals("WHERE")) {
                            // 无法识别的写法，不进行转换
                            newSql = currentSql;
                            break;
                        }
                        // 连接条件是WHERE后的第一个表达式，判断其后是否紧跟AND
                        int indexOfAnd = reIndexOfRight + 1;
                        // The comparison follows WHERE directly. This looks past the spaces after
                        // it for an AND, starting one character after the operand end; in the
                        // example it lands on index 21.
                        while (indexOfAnd < whereClause.length()
                                && whereClause.charAt(indexOfAnd) == ' ') {
                            indexOfAnd++;
                        }
                        // With a following AND, WHERE is kept and the cut runs from the space
                        // after WHERE to the end of "AND". In the example reIndexOfLeft goes from
                        // 6 to 5 and reIndexOfRight becomes 24, leaving "WHERE a.y = 1".
                        if (indexOfAnd < whereClause.length()
                                && whereClause.startsWith("AND", indexOfAnd)) {
                            // 保留WHERE，去掉连接条件及其后的AND
                            reIndexOfLeft--;
                            reIndexOfRight = indexOfAnd + 3;
                        } else {
                            // 连接条件是唯一的条件，连同WHERE一起去掉
                            reIndexOfLeft = indexBeforeLeft - 4;
                            // When the comparison is the only condition, the cut starts at 0 so
                            // the WHERE keyword goes too. It ends at the next non-space character,
                            // so a trailing clause such as ORDER BY survives, and nothing survives
                            // at the end of the string.
                            reIndexOfRight = indexOfAnd < whereClause.length() ? indexOfAnd : whereClause.length();
                        }
                    }

                    // 去掉连接条件后的WHERE语句
                    String newWhereClause = whereClauseBackup.substring(0, reIndexOfLeft)
                            + whereClauseBackup.substring(reIndexOfRight);

                    // 截取掉FROM字样
                    fromClause = fromClause.substring(5);
                    // Drops "FROM " and splits the upper-cased table list on commas; "A, B " gives
                    // "A" and " B ".
                    String[] arrayedStr = fromClause.split("\\x2c");
                    // The new join comes first in the FROM list. Tables listed after it keep their
                    // order, joined by commas with no spaces.
                    StringBuffer filteredStringBuffer = new StringBuffer("FROM " + newJoinExpression);
                    for (int i = 0; i < arrayedStr.length; i++) {
                        // JOIN两边的表已在JOIN表达式中，不再重复添加
                        if (arrayedStr[i].trim().equalsIgnoreCase(leftTableName)
                                || arrayedStr[i].trim().equalsIgnoreCase(rightTableName)) {
                            continue;
                        }
                        // Entries are compared without regard to case, because the list is
                        // upper-cased while the names taken from the WHERE text keep their case.
                        // In the example both "A" and "B" are skipped, leaving "FROM a LEFT OUTER
                        // JOIN b ON a.id=b.id".
                        filteredStringBuffer.append("," + arrayedStr[i].trim());
                    }
                    fromClause = filteredStringBuffer.toString();

                    // The prefix and FROM list come out upper-cased, while the WHERE text keeps
                    // its case. The example becomes "SELECT A.X FROM a LEFT OUTER JOIN b ON
                    // a.id=b.id WHERE a.y = 1".
                    sb.append(fromClause + " " + newWhereClause);

                    newSql = sb.toString();
                    // Stops the loop when a pass produces the same text, so a marker the rewrite
                    // cannot remove does not loop forever.
                    if (newSql.equals(currentSql)) {
                        break;
                    }
                }
                // SQL Server中用LEN代替LENGTH
                newSql = newSql.replaceAll("\\x20LENGTH\\x28", " LEN(");

                // The LENGTH substitution runs once, after all joins, and matches only the
                // upper-case " LENGTH(" with a space before it. "SELECT LENGTH(name)" becomes
                // "SELECT LEN(name)", while "length(" in lower-case WHERE text stays as it is.
                return newSql;
            } else {
                // 其他数据库，不进行转换，直接返回原SQL语句
                return sql;
            }
        } catch (GenericJDBCException e) {
            // 获取数据库类型失败时返回原SQL语句
            return sql;
        }
    }

    /**
     * 转换SQL语句（Microsoft SQL Server数据库下，Oracle语法的外连接(+)会被转换为OUTER JOIN，LENGTH函数会被转换为LEN）
     * 
     * @param sql
     *            原SQL语句
     * @return 转换后的SQL语句
     */
    public static String convertSQL(String sql) {
        // Passes a null connection, so nothing is converted until the database type has already
        // been cached by another call or set with setDatabaseType.
        return convertSQL(null, sql);
    }

    /**
     * 判断是否Oracle数据库
     * 
     * @return boolean 是Oracle数据库
     */
    public static boolean isOracle() {
        // Compares against the cached product name and is false while nothing has been cached. The
        // same holds for the SQL Server and MySQL checks below.
        return DBTYPE_ORACLE.equals(databaseType);
    }

    /**
     * 判断是否Microsoft SQL Server数据库
     * 
     * @return boolean 是Microsoft SQL Server数据库
     */
    public static boolean isSqlServer() {
        return DBTYPE_SQL_SERVER.equals(databaseType);
    }

    /**
     * 判断是否是MySQL数据库
     * 
     * @return boolean 是MySQL数据库
     */
    public static boolean isMySQL() {
        return DBTYPE_MYSQL.equals(databaseType);
    }

    /**
     * 获取当前系统连接的数据库
     * 
     * @return String 数据库类型
     */
    public static String getDatabaseType(Connection conn) {
        // The first successful lookup fixes the value for the whole class; later connections are
        // not asked again.
        if (databaseType == null) {
            try {
                databaseType = conn.getMetaData().getDatabaseProductName();
            } catch (SQLException e) {
                // Wraps the checked SQLException in Hibernate's unchecked GenericJDBCException,
                // which convertSQL catches so that it can fall back to the original text.
                throw new GenericJDBCException(e.getMessage(), e);
            }
        }
        return databaseType;
    }

    /**
     * 设置当前系统连接的数据库
     * 
     * @param databaseType
     *            数据库类型
     */
    public static void setDatabaseType(String databaseType) {
        // Overwrites the shared cache for all callers. Any string is accepted, and a value that
        // matches none of the constants makes convertSQL return its input unchanged.
        SQLConvertor.databaseType = databaseType;
    }

    /**
     * 获取数据库连接检测用SQL语句
     */
    public static String getCheckingSQL() {
        // Returns null while the database type is still unknown, as it does for products other
        // than the three named constants.
        if (databaseType == null) {
            return null;
        }
        if (DBTYPE_ORACLE.equals(databaseType)) {
            // Oracle
            return "SELECT 1 FROM DUAL";
        } else if (DBTYPE_SQL_SERVER.equals(databaseType)) {
            // Microsoft SQL Server
            return "SELECT @@VERSION";
        } else if (DBTYPE_MYSQL.equals(databaseType)) {
            // MySql
            return "SELECT VERSION();";
        } else {
            // 其他数据库
            return null;
        }
    }

    /**
     * 将Oracle语法的外连接(+)转换为OUTER JOIN，并将LENGTH函数转换为LEN
     * 
     * @param sql
     *            原SQL语句
     * @return 转换后的SQL语句
     */
    private static String rewriteOuterJoinsForSqlServer(String sql) {
        // Runs the same pass as the SQL Server branch of convertSQL, with the same LENGTH
        // substitution at the end, but without consulting the database type. Unlike that branch,
        // its FROM filter compares case-sensitively.
        String currentSql = sql;
        String newSql = sql;
        while (true) {
            currentSql = newSql;

            // 没有出现外连接符(+)
            if (currentSql.indexOf("(+)") == -1) {
                break;
            }

            // (+)所出现的第一个下标
            int indexOfJoinMarker = currentSql.indexOf("(+)");
            StringBuffer sb = new StringBuffer();

            // 从(+)往前查找最近的FROM和WHERE的下标
            int indexOfFrom = currentSql.toUpperCase().lastIndexOf("FROM ", indexOfJoinMarker);
            int indexOfWhere = currentSql.toUpperCase().lastIndexOf("WHERE ", indexOfJoinMarker);

            if (indexOfFrom == -1 || indexOfWhere == -1) {
                newSql = currentSql;
                break;
            }
            if (indexOfFrom > indexOfWhere) {
                newSql = currentSql;
                break;
            }

            // FROM之前的部分，直接添加到stringbuffer中
            sb.append(currentSql.toUpperCase().substring(0, indexOfFrom));

            // 从FROM到WHERE位置的字符串截取，转大写的字符串
            String fromClause = currentSql.toUpperCase().substring(indexOfFrom, indexOfWhere);
            // 从WHERE位置的字符串截取，转大写的字符串
            String whereClause = currentSql.toUpperCase().substring(indexOfWhere);
            // 从WHERE位置的字符串截取，未转大写的字符串
            String whereClauseBackup = currentSql.substring(indexOfWhere);

            // 从(+)往后跳过所有空格，如果第一个非空格字符是等号，则是右连接，反之则是左连接
            int amountOfSpace = 0;
            boolean isLeftJoin = true;
            // An index past the end of the string stops the scan with isLeftJoin still true. The
            // same default applies when "(+)" is the last thing in the statement.
            while (indexOfJoinMarker + 3 + amountOfSpace >= currentSql.length() == false) {

                if (currentSql.charAt(indexOfJoinMarker + 3 + amountOfSpace) == ' ') {
                    amountOfSpace++;
                    continue;
                } else if (currentSql.charAt(indexOfJoinMarker + 3 + amountOfSpace) == '=') {
                    // 出现了等号，说明是右连接
                    isLeftJoin = false;
                    break;
                } else {
                    // 出现的不是空格，也不是等号，说明是左连接
                    isLeftJoin = true;
                    break;
                }
            }

            // 记录连接条件中等号的下标
            int indexOfEquality = -1;
            if (isLeftJoin) {
                // 判断为左连接则向前找
                indexOfEquality = currentSql.lastIndexOf("=", indexOfJoinMarker);
            } else {
                // 判断为右连接向后找
                indexOfEquality = currentSql.indexOf("=", indexOfJoinMarker);
            }

            // 从等号往前跳过空格，得到等号左边表达式最后一个字符的下标
            int indexOfLeftFromEqual = indexOfEquality - 1;
            while (currentSql.charAt(indexOfLeftFromEqual) == ' ') {
                indexOfLeftFromEqual--;
            }
            // 等号左边表达式的起始下标（前面第一个空格之后）
            int indexOfLeft = currentSql.lastIndexOf(' ', indexOfLeftFromEqual) + 1;
            // 等号左边表达式的结束下标（不含）
            indexOfLeftFromEqual++;
            // 从左侧边界往后第一个点就是表名和字段名的分隔符
            int indexOfMiddle = currentSql.indexOf(".", indexOfLeft);

            // 检查以上的下标是否为-1，如果是，则中断操作
            if (indexOfLeft == -1 || indexOfLeftFromEqual == -1 || indexOfMiddle == -1) {
                newSql = currentSql;
                break;
            }
            // 下标异常判断
            if (indexOfLeft > indexOfLeftFromEqual) {
                newSql = currentSql;
                break;
            }

            if (indexOfMiddle > indexOfLeftFromEqual) {
                newSql = currentSql;
                break;
            }
            // 等号左边的表名和字段名
            String leftTableName = currentSql.substring(indexOfLeft, indexOfMiddle);
            String leftFieldName = currentSql.substring(indexOfMiddle + 1, indexOfLeftFromEqual);
            // 等号左边表达式在WHERE语句中的起始下标
            int reIndexOfLeft = indexOfLeft - indexOfWhere;
            // 从等号往后跳过空格，得到等号右边表达式的起始下标
            int indexOfRightFromEqual = indexOfEquality + 1;
            while (currentSql.charAt(indexOfRightFromEqual) == ' ') {
                indexOfRightFromEqual++;
            }
            int indexOfRight = indexOfRightFromEqual;
            // 等号右边表达式的结束下标（其后第一个空格或SQL末尾）
            indexOfRightFromEqual = currentSql.indexOf(' ', indexOfRight);
            if (indexOfRightFromEqual == -1) {
                indexOfRightFromEqual = currentSql.length();
            }
            indexOfMiddle = currentSql.indexOf(".", indexOfRight);

            // 检查以上的下标是否为-1，如果是，则中断操作
            if (indexOfRight == -1 || indexOfRightFromEqual == -1 || indexOfMiddle == -1) {
                newSql = currentSql;
                break;
            }
            // 下标异常判断
            if (indexOfRight > indexOfRightFromEqual) {
                newSql = currentSql;
                break;
            }

            if (indexOfMiddle > indexOfRightFromEqual) {
                newSql = currentSql;
                break;
            }
            // 等号右边的表名和字段名
            String rightTableName = currentSql.substring(indexOfRight, indexOfMiddle);
            String rightFieldName = currentSql.substring(indexOfMiddle + 1, indexOfRightFromEqual);
            // 等号右边表达式在WHERE语句中的结束下标
            int reIndexOfRight = indexOfRightFromEqual - indexOfWhere;

            // 去掉字段名末尾的(+)
            if (isLeftJoin) {
                rightFieldName = rightFieldName.substring(0, rightFieldName.length() - 3);
            } else {
                leftFieldName = leftFieldName.substring(0, leftFieldName.length() - 3);
            }

            // 组合各个部分写JOIN表达式
            String newJoinExpression = leftTableName
                    + (isLeftJoin ? " LEFT " : " RIGHT ")
                    + "OUTER JOIN "
                    + rightTableName
                    + " ON " + leftTableName + "." + leftFieldName + "=" + rightTableName + "."
                    + rightFieldName;

            // 从连接条件往前跳过空格，判断前面是AND还是WHERE
            int indexBeforeLeft = reIndexOfLeft - 1;
            while (whereClause.charAt(indexBeforeLeft) == ' ') {
                indexBeforeLeft--;
            }
            if (whereClause.substring(indexBeforeLeft - 2, indexBeforeLeft + 1).equals("AND")) {
                // 连接条件前是AND，连同AND一起去掉
                reIndexOfLeft = indexBeforeLeft - 3;
            } else {
                if (!whereClause.substring(indexBeforeLeft - 4, indexBeforeLeft + 1).equals("WHERE")) {
                    // 无法识别的写法，不进行转换
                    newSql = currentSql;
                    break;
                }
                // 连接条件是WHERE后的第一个表达式，判断其后是否紧跟AND
                int indexOfAnd = reIndexOfRight + 1;
                while (indexOfAnd < whereClause.length()
                        && whereClause.charAt(indexOfAnd) == ' ') {
                    indexOfAnd++;
                }
                // Reads three characters as a substring, where convertSQL uses startsWith; the
                // check requires at least three characters to remain after indexOfAnd.
                if (indexOfAnd < whereClause.length()
                        && whereClause.substring(indexOfAnd, indexOfAnd + 3).equals("AND")) {
                    // 保留WHERE，去掉连接条件及其后的AND
                    reIndexOfLeft--;
                    reIndexOfRight = indexOfAnd + 3;
                } else {
                    // 连接条件是唯一的条件，连同WHERE一起去掉
                    reIndexOfLeft = indexBeforeLeft - 4;
                    reIndexOfRight = indexOfAnd < whereClause.length() ? indexOfAnd : whereClause.length();
                }
            }

            // 去掉连接条件后的WHERE语句
            String newWhereClause = whereClauseBackup.substring(0, reIndexOfLeft)
                    + whereClauseBackup.substring(reIndexOfRight);

            // 截取掉FROM字样
            fromClause = fromClause.substring(5);
            String[] arrayedStr = fromClause.split("\\x2c");
            StringBuffer filteredStringBuffer = new StringBuffer("FROM " + newJoinExpression);
            for (int i = 0; i < arrayedStr.length; i++) {
                // JOIN两边的表已在JOIN表达式中，不再重复添加
                if (arrayedStr[i].trim().equals(leftTableName)
                        || arrayedStr[i].trim().equals(rightTableName)) {
                    continue;
                }
                filteredStringBuffer.append("," + arrayedStr[i].trim());
            }
            fromClause = filteredStringBuffer.toString();

            sb.append(fromClause + " " + newWhereClause);

            newSql = sb.toString();
            if (newSql.equals(currentSql)) {
                break;
            }
        }
        // SQL Server中用LEN代替LENGTH
        newSql = newSql.replaceAll("\\x20LENGTH\\x28", " LEN(");
        // Returns the joined text after the final " LENGTH(" to " LEN(" substitution, matched in
        // upper case only.
        return newSql;
    }

    /**
     * 将Oracle语法的外连接(+)转换为OUTER JOIN
     * 
     * @param sql
     *            原SQL语句
     * @return 转换后的SQL语句
     */
    private static String rewriteOuterJoinsOnly(String sql) {
        // Converts every outer-join marker with the same pass as the other methods, but performs
        // no LENGTH substitution.
        String currentSql = sql;
        String newSql = sql;
        while (true) {
            currentSql = newSql;

            // 没有出现外连接符(+)
            if (currentSql.indexOf("(+)") == -1) {
                break;
            }

            // (+)所出现的第一个下标
            int indexOfJoinMarker = currentSql.indexOf("(+)");
            StringBuffer sb = new StringBuffer();

            // 从(+)往前查找最近的FROM和WHERE的下标
            int indexOfFrom = currentSql.toUpperCase().lastIndexOf("FROM ", indexOfJoinMarker);
            int indexOfWhere = currentSql.toUpperCase().lastIndexOf("WHERE ", indexOfJoinMarker);

            if (indexOfFrom == -1 || indexOfWhere == -1) {
                newSql = currentSql;
                break;
            }
            if (indexOfFrom > indexOfWhere) {
                newSql = currentSql;
                break;
            }

            // FROM之前的部分，直接添加到stringbuffer中
            sb.append(currentSql.toUpperCase().substring(0, indexOfFrom));

            // 从FROM到WHERE位置的字符串截取，转大写的字符串
            String fromClause = currentSql.toUpperCase().substring(indexOfFrom, indexOfWhere);
            // 从WHERE位置的字符串截取，转大写的字符串
            String whereClause = currentSql.toUpperCase().substring(indexOfWhere);
            // 从WHERE位置的字符串截取，未转大写的字符串
            String whereClauseBackup = currentSql.substring(indexOfWhere);

            // 从(+)往后跳过所有空格，如果第一个非空格字符是等号，则是右连接，反之则是左连接
            int amountOfSpace = 0;
            boolean isLeftJoin = true;
            while (indexOfJoinMarker + 3 + amountOfSpace >= currentSql.length() == false) {

                if (currentSql.charAt(indexOfJoinMarker + 3 + amountOfSpace) == ' ') {
                    amountOfSpace++;
                    continue;
                } else if (currentSql.charAt(indexOfJoinMarker + 3 + amountOfSpace) == '=') {
                    // 出现了等号，说明是右连接
                    isLeftJoin = false;
                    break;
                } else {
                    // 出现的不是空格，也不是等号，说明是左连接
                    isLeftJoin = true;
                    break;
                }
            }

            // 记录连接条件中等号的下标
            int indexOfEquality = -1;
            if (isLeftJoin) {
                // 判断为左连接则向前找
                indexOfEquality = currentSql.lastIndexOf("=", indexOfJoinMarker);
            } else {
                // 判断为右连接向后找
                indexOfEquality = currentSql.indexOf("=", indexOfJoinMarker);
            }

            // 从等号往前跳过空格，得到等号左边表达式最后一个字符的下标
            int indexOfLeftFromEqual = indexOfEquality - 1;
            while (currentSql.charAt(indexOfLeftFromEqual) == ' ') {
                indexOfLeftFromEqual--;
            }
            // 等号左边表达式的起始下标（前面第一个空格之后）
            int indexOfLeft = currentSql.lastIndexOf(' ', indexOfLeftFromEqual) + 1;
            // 等号左边表达式的结束下标（不含）
            indexOfLeftFromEqual++;
            // 从左侧边界往后第一个点就是表名和字段名的分隔符
            int indexOfMiddle = currentSql.indexOf(".", indexOfLeft);

            // 检查以上的下标是否为-1，如果是，则中断操作
            if (indexOfLeft == -1 || indexOfLeftFromEqual == -1 || indexOfMiddle == -1) {
                newSql = currentSql;
                break;
            }
            // 下标异常判断
            if (indexOfLeft > indexOfLeftFromEqual) {
                newSql = currentSql;
                break;
            }

            if (indexOfMiddle > indexOfLeftFromEqual) {
                newSql = currentSql;
                break;
            }
            // 等号左边的表名和字段名
            String leftTableName = currentSql.substring(indexOfLeft, indexOfMiddle);
            String leftFieldName = currentSql.substring(indexOfMiddle + 1, indexOfLeftFromEqual);
            // 等号左边表达式在WHERE语句中的起始下标
            int reIndexOfLeft = indexOfLeft - indexOfWhere;
            // 从等号往后跳过空格，得到等号右边表达式的起始下标
            int indexOfRightFromEqual = indexOfEquality + 1;
            while (currentSql.charAt(indexOfRightFromEqual) == ' ') {
                indexOfRightFromEqual++;
            }
            int indexOfRight = indexOfRightFromEqual;
            // 等号右边表达式的结束下标（其后第一个空格或SQL末尾）
            indexOfRightFromEqual = currentSql.indexOf(' ', indexOfRight);
            if (indexOfRightFromEqual == -1) {
                indexOfRightFromEqual = currentSql.length();
            }
            indexOfMiddle = currentSql.indexOf(".", indexOfRight);

            // 检查以上的下标是否为-1，如果是，则中断操作
            if (indexOfRight == -1 || indexOfRightFromEqual == -1 || indexOfMiddle == -1) {
                newSql = currentSql;
                break;
            }
            // 下标异常判断
            if (indexOfRight > indexOfRightFromEqual) {
                newSql = currentSql;
                break;
            }

            if (indexOfMiddle > indexOfRightFromEqual) {
                newSql = currentSql;
                break;
            }
            // 等号右边的表名和字段名
            String rightTableName = currentSql.substring(indexOfRight, indexOfMiddle);
            String rightFieldName = currentSql.substring(indexOfMiddle + 1, indexOfRightFromEqual);
            // 等号右边表达式在WHERE语句中的结束下标
            int reIndexOfRight = indexOfRightFromEqual - indexOfWhere;

            // 去掉字段名末尾的(+)
            if (isLeftJoin) {
                rightFieldName = rightFieldName.substring(0, rightFieldName.length() - 3);
            } else {
                leftFieldName = leftFieldName.substring(0, leftFieldName.length() - 3);
            }

            // 组合各个部分写JOIN表达式
            String newJoinExpression = leftTableName
                    + (isLeftJoin ? " LEFT " : " RIGHT ")
                    + "OUTER JOIN "
                    + rightTableName
                    + " ON " + leftTableName + "." + leftFieldName + "=" + rightTableName + "."
                    + rightFieldName;

            // 从连接条件往前跳过空格，判断前面是AND还是WHERE
            int indexBeforeLeft = reIndexOfLeft - 1;
            while (whereClause.charAt(indexBeforeLeft) == ' ') {
                indexBeforeLeft--;
            }
            if (whereClause.substring(indexBeforeLeft - 2, indexBeforeLeft + 1).equals("AND")) {
                // 连接条件前是AND，连同AND一起去掉
                reIndexOfLeft = indexBeforeLeft - 3;
            } else {
                if (!whereClause.substring(indexBeforeLeft - 4, indexBeforeLeft + 1).equals("WHERE")) {
                    // 无法识别的写法，不进行转换
                    newSql = currentSql;
                    break;
                }
                // 连接条件是WHERE后的第一个表达式，判断其后是否紧跟AND
                int indexOfAnd = reIndexOfRight + 1;
                while (indexOfAnd < whereClause.length() && whereClause.charAt(indexOfAnd) == ' ') {
                    indexOfAnd++;
                }
                if (indexOfAnd < whereClause.length()
                        && whereClause.substring(indexOfAnd, indexOfAnd + 3).equals("AND")) {
                    // 保留WHERE，去掉连接条件及其后的AND
                    reIndexOfLeft--;
                    reIndexOfRight = indexOfAnd + 3;
                } else {
                    // 连接条件是唯一的条件，连同WHERE一起去掉
                    reIndexOfLeft = indexBeforeLeft - 4;
                    reIndexOfRight = indexOfAnd < whereClause.length() ? indexOfAnd : whereClause.length();
                }
            }

            // 去掉连接条件后的WHERE语句
            String newWhereClause = whereClauseBackup.substring(0, reIndexOfLeft)
                    + whereClauseBackup.substring(reIndexOfRight);

            // 截取掉FROM字样
            fromClause = fromClause.substring(5);
            String[] arrayedStr = fromClause.split("\\x2c");
            StringBuffer filteredStringBuffer = new StringBuffer("FROM " + newJoinExpression);
            for (int i = 0; i < arrayedStr.length; i++) {
                // JOIN两边的表已在JOIN表达式中，不再重复添加
                if (arrayedStr[i].trim().equals(leftTableName)
                        || arrayedStr[i].trim().equals(rightTableName)) {
                    continue;
                }
                filteredStringBuffer.append("," + arrayedStr[i].trim());
            }
            fromClause = filteredStringBuffer.toString();

            sb.append(fromClause + " " + newWhereClause);

            newSql = sb.toString();
            if (newSql.equals(currentSql)) {
                break;
            }
        }
        // Every exit from the loop leaves currentSql equal to newSql, so this is the final
        // rewritten text.
        return currentSql;
    }

    /**
     * 只转换SQL语句中第一个Oracle语法的外连接(+)，无法转换时返回原SQL语句
     * 
     * @param sql
     *            原SQL语句
     * @return 转换后的SQL语句
     */
    private static String rewriteSingleOuterJoin(String sql) {
        // Rewrites only the first "(+)" with a single pass and no loop, and returns the input
        // unchanged whenever a check fails.
        String currentSql = sql;
        int indexOfJoinMarker = currentSql.indexOf("(+)");
        StringBuffer sb = new StringBuffer();
        int indexOfFrom = currentSql.toUpperCase().lastIndexOf("FROM ", indexOfJoinMarker);
        int indexOfWhere = currentSql.toUpperCase().lastIndexOf("WHERE ", indexOfJoinMarker);

        // A marker with no FROM or WHERE before it is given back unchanged.
        if (indexOfFrom == -1 || indexOfWhere == -1) {
            return currentSql;
        }
        if (indexOfFrom > indexOfWhere) {
            return currentSql;
        }

        // FROM之前的部分，直接添加到stringbuffer中
        sb.append(currentSql.toUpperCase().substring(0, indexOfFrom));

        // 从FROM到WHERE位置的字符串截取，转大写的字符串
        String fromClause = currentSql.toUpperCase().substring(indexOfFrom, indexOfWhere);
        // 从WHERE位置的字符串截取，转大写的字符串
        String whereClause = currentSql.toUpperCase().substring(indexOfWhere);
        // 从WHERE位置的字符串截取，未转大写的字符串
        String whereClauseBackup = currentSql.substring(indexOfWhere);

        // 从(+)往后跳过所有空格，如果第一个非空格字符是等号，则是右连接，反之则是左连接
        int amountOfSpace = 0;
        boolean isLeftJoin = true;
        // The same forward scan decides LEFT or RIGHT from the character after the marker.
        while (indexOfJoinMarker + 3 + amountOfSpace >= currentSql.length() == false) {

            if (currentSql.charAt(indexOfJoinMarker + 3 + amountOfSpace) == ' ') {
                amountOfSpace++;
                continue;
            } else if (currentSql.charAt(indexOfJoinMarker + 3 + amountOfSpace) == '=') {
                // 出现了等号，说明是右连接
                isLeftJoin = false;
                break;
            } else {
                // 出现的不是空格，也不是等号，说明是左连接
                isLeftJoin = true;
                break;
            }
        }

        int indexOfEquality = -1;
        if (isLeftJoin) {
            // 判断为左连接则向前找
            indexOfEquality = currentSql.lastIndexOf("=", indexOfJoinMarker);
        } else {
            // 判断为右连接向后找
            indexOfEquality = currentSql.indexOf("=", indexOfJoinMarker);
        }

        int indexOfLeftFromEqual = indexOfEquality - 1;
        while (currentSql.charAt(indexOfLeftFromEqual) == ' ') {
            indexOfLeftFromEqual--;
        }

        int indexOfLeft = currentSql.lastIndexOf(' ', indexOfLeftFromEqual) + 1;
        indexOfLeftFromEqual++;
        int indexOfMiddle = currentSql.indexOf(".", indexOfLeft);

        if (indexOfLeft == -1 || indexOfLeftFromEqual == -1 || indexOfMiddle == -1) {
            return currentSql;
        }

        if (indexOfLeft > indexOfLeftFromEqual) {
            return currentSql;
        }
        if (indexOfMiddle > indexOfLeftFromEqual) {
            return currentSql;
        }

        // 取等号左边的表名和字段名
        String leftTableName = currentSql.substring(indexOfLeft, indexOfMiddle);
        String leftFieldName = currentSql.substring(indexOfMiddle + 1, indexOfLeftFromEqual);
        // 等号左边表达式在WHERE语句中的起始下标
        int reIndexOfLeft = indexOfLeft - indexOfWhere;
        // 从等号往后跳过空格，得到等号右边表达式的起始下标
        int indexOfRightFromEqual = indexOfEquality + 1;
        while (currentSql.charAt(indexOfRightFromEqual) == ' ') {
            indexOfRightFromEqual++;
        }
        int indexOfRight = indexOfRightFromEqual;
        // 等号右边表达式的结束下标（其后第一个空格或SQL末尾）
        indexOfRightFromEqual = currentSql.indexOf(' ', indexOfRight);
        if (indexOfRightFromEqual == -1) {
            indexOfRightFromEqual = currentSql.length();
        }
        indexOfMiddle = currentSql.indexOf(".", indexOfRight);

        // 检查以上的下标是否为-1，如果是，则中断操作
        if (indexOfRight == -1 || indexOfRightFromEqual == -1 || indexOfMiddle == -1) {
            return currentSql;
        }
        // 下标异常判断
        if (indexOfRight > indexOfRightFromEqual) {
            return currentSql;
        }

        if (indexOfMiddle > indexOfRightFromEqual) {
            return currentSql;
        }
        // 等号右边的表名和字段名
        String rightTableName = currentSql.substring(indexOfRight, indexOfMiddle);
        String rightFieldName = currentSql.substring(indexOfMiddle + 1, indexOfRightFromEqual);
        // 等号右边表达式在WHERE语句中的结束下标
        int reIndexOfRight = indexOfRightFromEqual - indexOfWhere;

        // 去掉字段名末尾的(+)
        if (isLeftJoin) {
            rightFieldName = rightFieldName.substring(0, rightFieldName.length() - 3);
        } else {
            leftFieldName = leftFieldName.substring(0, leftFieldName.length() - 3);
        }

        // 组合各个部分写JOIN表达式
        String newJoinExpression = leftTableName
                + (isLeftJoin ? " LEFT " : " RIGHT ")
                + "OUTER JOIN "
                + rightTableName
                + " ON " + leftTableName + "." + leftFieldName + "=" + rightTableName + "."
                + rightFieldName;

        // 从连接条件往前跳过空格，判断前面是AND还是WHERE
        int indexBeforeLeft = reIndexOfLeft - 1;
        while (whereClause.charAt(indexBeforeLeft) == ' ') {
            indexBeforeLeft--;
        }
        if (whereClause.substring(indexBeforeLeft - 2, indexBeforeLeft + 1).equals("AND")) {
            // 连接条件前是AND，连同AND一起去掉
            reIndexOfLeft = indexBeforeLeft - 3;
        } else {
            // Any word other than WHERE or AND before the comparison ends the conversion and
            // returns the input.
            if (!whereClause.substring(indexBeforeLeft - 4, indexBeforeLeft + 1).equals("WHERE")) {
                // 无法识别的写法，不进行转换
                return currentSql;
            }
            // 连接条件是WHERE后的第一个表达式，判断其后是否紧跟AND
            int indexOfAnd = reIndexOfRight + 1;
            while (indexOfAnd < whereClause.length() && whereClause.charAt(indexOfAnd) == ' ') {
                indexOfAnd++;
            }
            if (indexOfAnd < whereClause.length()
                    && whereClause.substring(indexOfAnd, indexOfAnd + 3).equals("AND")) {
                // 保留WHERE，去掉连接条件及其后的AND
                reIndexOfLeft--;
                reIndexOfRight = indexOfAnd + 3;
            } else {
                // 连接条件是唯一的条件，连同WHERE一起去掉
                reIndexOfLeft = indexBeforeLeft - 4;
                reIndexOfRight = indexOfAnd < whereClause.length() ? indexOfAnd : whereClause.length();
            }
        }

        // 去掉连接条件后的WHERE语句
        String newWhereClause = whereClauseBackup.substring(0, reIndexOfLeft)
                + whereClauseBackup.substring(reIndexOfRight);

        // 截取掉FROM字样
        fromClause = fromClause.substring(5);
        String[] arrayedStr = fromClause.split("\\x2c");
        StringBuffer filteredStringBuffer = new StringBuffer("FROM " + newJoinExpression);
        for (int i = 0; i < arrayedStr.length; i++) {
            // JOIN两边的表已在JOIN表达式中，不再重复添加
            if (arrayedStr[i].trim().equals(leftTableName)
                    || arrayedStr[i].trim().equals(rightTableName)) {
                continue;
            }
            filteredStringBuffer.append("," + arrayedStr[i].trim());
        }
        fromClause = filteredStringBuffer.toString();

        sb.append(fromClause + " " + newWhereClause);

        // The result has an upper-cased SELECT part and FROM list, with any remaining markers
        // after the first left in place.
        return sb.toString();
    }
}
