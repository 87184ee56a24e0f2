/*
 * Reads and deletes records of failed authentications kept in TBL_AUTH_FAIL, on top of
 * CommonDaoSupport and Spring's HibernateTemplate. Four paged query methods share one pattern.
 * Each builds a WHERE text from a condition map, with a positional parameter list beside it, and
 * runs a count over that text. It then appends ORDER BY, runs the column query with an offset and
 * limit, and maps each Object[] row into an AuthFail, with extra columns in an ext map. The column
 * SQL differs by database: the Oracle-style branch formats the failure time as text, which each
 * mapper parses back. The remaining methods delete by entity or by user, read by ID or user, read
 * all failures in a time window joined with error descriptions and service template names, and
 * list all error codes.
 */
package com.h3c.imc.acm.authfail.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AuthFail;
import com.h3c.imc.acm.entity.ErrorCode;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * Inherits getHibernateTemplate, readById and readByHql from CommonDaoSupport. Instances keep no
 * per-call state. Each query method builds its SQL, parameter list and result list inside its own
 * callback. The only fields are a row cap, a text value read once at construction, and a shared
 * static logger.
 */
public class AuthFailDaoImpl extends CommonDaoSupport implements AuthFailDao {
    /**
     * Upper bound on page size for queryList, queryListByUser and queryAllList, applied as
     * Math.min(MAX_ROWS, count). A request for 5000 rows returns at most 1000, and a request for
     * 50 returns 50. queryAllListNolimit and readByOccureTime never consult it.
     */
    private static final int MAX_ROWS = 1000;
    /**
     * Read once when the DAO is constructed from FuncUtil.getEscapeDiagonal and appended verbatim
     * after every LIKE placeholder in the paged queries. Each LIKE clause in the generated SQL
     * therefore ends with this text. Its value is produced outside this class.
     */
    private String escapeChar = FuncUtil.getEscapeDiagonal();
    /**
     * Static logger shared by all instances; in this class it only reports an unrecognised
     * database type in queryList.
     */
    private static Log log = LogFactory.getLog(AuthFailDaoImpl.class);

    /*
    * @see com.h3c.imc.acm.authfail.dao.AuthFailDao#queryList(java.util.Map, int, int,
    * java.lang.String, boolean)
    */
    @Override
    public ListResult<AuthFail> queryList(final Map<String, Object> conditionMap, final int index,
            final int count, final String sortField, final boolean sortAsc) {

        // Runs inside HibernateTemplate.execute, so the callback receives an open Session, and its
        // Object result is cast to ListResult. The WHERE text is built once in sqlBuilder and used
        // twice. First it goes behind select count(A.ID) for the total. Then, after ORDER BY is
        // appended, it goes behind the column list in selectBuilder for the page.
        return (ListResult) getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session)

            {
                // Positional values for every ? placeholder, added in exactly the order the
                // placeholders are appended. Both queries bind entry i to position i, so a new
                // bound filter must add its placeholder and its value together. Filters written
                // into the text as literals (service template, user group, error code) add nothing
                // here.
                List paraList = new ArrayList();
                StringBuilder selectBuilder = new StringBuilder("");
                StringBuilder sqlBuilder = new StringBuilder("");

                // Only the column list and FROM clause differ by database. SQL Server and MySQL
                // select OCCURE_TIME raw and name IND_AUTH_FAIL_UNION in a table hint. Oracle
                // selects it through to_char with a fixed pattern, which the row mapping later
                // parses back. The where 1=1 tail lets every optional filter begin with AND.
                if (FuncUtil.isSqlServer())

                {
                    selectBuilder
                            .append("SELECT A.ID,A.LOGIN_NAME,A.USER_NAME,"
                                    + "A.ERROR_CODE,A.OCCURE_TIME,A.FRAMED_IP,"
                                    + "A.MAC_ADDRESS,A.SERVICE_TEMPLATE_ID,"
                                    + "A.USER_ID,A.DEVICE_SN,A.IMSI_CODE,A.NAS_IP,A.NAS_PORT,"
                                    + "A.VLAN,A.VLAN2,A.WLAN_SSID,A.COMPUTER_NAME,"
                                    + "A.BOUND_DOMAIN_NAME,A.NAT_IP,A.FRAMED_IPv6 ");

                    sqlBuilder.append(" FROM TBL_AUTH_FAIL A");
                    sqlBuilder.append(" with(index =IND_AUTH_FAIL_UNION) where 1=1");

                }
                else if (FuncUtil.isOracle()) {
                    selectBuilder
                            .append("SELECT A.ID,A.LOGIN_NAME,A.USER_NAME,"
                                    + "A.ERROR_CODE,to_char(A.OCCURE_TIME,'YYYY-MM-DD HH24:MI:SS'),"
                                    + "A.FRAMED_IP,A.MAC_ADDRESS,A.SERVICE_TEMPLATE_ID,"
                                    + "A.USER_ID,A.DEVICE_SN,A.IMSI_CODE,A.NAS_IP,A.NAS_PORT,"
                                    + "A.VLAN,A.VLAN2,A.WLAN_SSID,A.COMPUTER_NAME,"
                                    + "A.BOUND_DOMAIN_NAME,A.NAT_IP,A.FRAMED_IPv6 ");

                    sqlBuilder.append(" FROM TBL_AUTH_FAIL A where 1=1");

                }
                else if (FuncUtil.isMySQL()) {
                    selectBuilder
                            .append("SELECT A.ID,A.LOGIN_NAME,A.USER_NAME,"
                                    + "A.ERROR_CODE,A.OCCURE_TIME,A.FRAMED_IP,"
                                    + "A.MAC_ADDRESS,A.SERVICE_TEMPLATE_ID,"
                                    + "A.USER_ID,A.DEVICE_SN,A.IMSI_CODE,A.NAS_IP,A.NAS_PORT,"
                                    + "A.VLAN,A.VLAN2,A.WLAN_SSID,A.COMPUTER_NAME,"
                                    + "A.BOUND_DOMAIN_NAME,A.NAT_IP,A.FRAMED_IPv6 ");

                    sqlBuilder.append(" FROM TBL_AUTH_FAIL A");
                    sqlBuilder.append(" Use Index(IND_AUTH_FAIL_UNION) where 1=1");

                }
                else {
                    // For any other database type only an error is logged, and both builders stay
                    // as empty strings.
                    log.error("No Support Dabase Type: " + FuncUtil.getDatabaseType());
                }

                // A null conditionMap adds no filters, so the count and the page cover the whole
                // table.
                if (conditionMap != null) {
                    Date startTime = (Date) conditionMap.get("startTime");

                    // The start bound is set to second 0 of its minute before binding. For
                    // example, 10:15:42 becomes 10:15:00, so rows from earlier in that same minute
                    // also pass the >= test. The placeholder is appended before the Calendar work,
                    // but its value is still the next entry added, keeping paraList aligned.
                    if (startTime != null) {
                        sqlBuilder.append(" AND A.OCCURE_TIME >= ?");

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(startTime);
                        calendar.set(Calendar.SECOND, 0);
                        paraList.add(calendar.getTime());
                    }

                    Date endTime = (Date) conditionMap.get("endTime");

                    // The end bound is raised to second 59 of its minute. For example, 18:30:05
                    // becomes 18:30:59, so rows later in the last selected minute still pass the
                    // <= test.
                    if (endTime != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(endTime);
                        calendar.set(Calendar.SECOND, 59);
                        sqlBuilder.append(" AND A.OCCURE_TIME <= ?");
                        paraList.add(calendar.getTime());
                    }

                    // The user name and login name are bound exactly as given, without
                    // transformLikeCondition. Any wildcard characters must already be in the
                    // caller's value, and a value with none behaves like an equality test under
                    // LIKE.
                    if (!StringUtils.isBlank((String) conditionMap.get("username"))) {
                        sqlBuilder.append(" AND A.USER_NAME like ? " + escapeChar);
                        paraList.add((String) conditionMap.get("username"));
                    }

                    if (!StringUtils.isBlank((String) conditionMap.get("loginname"))) {
                        sqlBuilder.append(" AND A.LOGIN_NAME like ? " + escapeChar);
                        paraList.add((String) conditionMap.get("loginname"));
                    }

                    // The service template ID is written into the SQL text as a number rather than
                    // bound. It takes no slot in paraList, and the positions of later placeholders
                    // do not shift.
                    Long servID = (Long) conditionMap.get("servID");

                    if (servID != null) {
                        sqlBuilder.append(" AND A.SERVICE_TEMPLATE_ID = " + servID);
                    }

                    // Each IPv4 bound is converted with CommonUtils.convertHostIpToLong and
                    // compared numerically with FRAMED_IP, so the range follows numeric address
                    // order rather than text order. Either bound may be given alone for an
                    // open-ended range, and blank strings are ignored.
                    String loginIPv4From = (String) conditionMap.get("loginIpFrom");
                    String loginIPv4To = (String) conditionMap.get("loginIpTo");

                    if (StringUtils.isNotBlank(loginIPv4From)) {
                        sqlBuilder.append(" AND A.FRAMED_IP >= ?");
                        paraList.add(Long.valueOf(CommonUtils.convertHostIpToLong(loginIPv4From)));
                    }

                    if (StringUtils.isNotBlank(loginIPv4To)) {
                        sqlBuilder.append(" AND A.FRAMED_IP <= ?");
                        paraList.add(Long.valueOf(CommonUtils.convertHostIpToLong(loginIPv4To)));
                    }

                    // The MAC filter passes through FuncUtil.getMACInfo and then
                    // CommonUtils.transformLikeCondition before binding, unlike the name filters
                    // above, which are bound unchanged.
                    if (!StringUtils.isBlank((String) conditionMap.get("loginMAC"))) {
                        sqlBuilder.append(" AND A.MAC_ADDRESS like ? " + escapeChar);
                        paraList.add(CommonUtils.transformLikeCondition(FuncUtil
                                .getMACInfo((String) conditionMap.get("loginMAC"))));
                    }

                    // The IPv6 text is upper-cased before being turned into a LIKE pattern. Input
                    // such as fe80::1 and FE80::1 therefore produces the same bound value.
                    if (!StringUtils.isBlank((String) conditionMap.get("loginIPv6"))) {
                        sqlBuilder.append(" AND A.FRAMED_IPv6 like ? " + escapeChar);
                        paraList.add(CommonUtils.transformLikeCondition(((String) conditionMap
                                .get("loginIPv6")).toUpperCase()));
                    }

                    // A single group ID becomes an equality test. Any other length, an empty array
                    // included, goes through FuncUtil.formatInClause into an IN list. The IDs are
                    // placed in the SQL text, not in paraList. The map value must be a Long[],
                    // because any other type fails the cast.
                    if (conditionMap.get("groupIds") != null) {
                        Long[] userGroupId = (Long[]) conditionMap.get("groupIds");

                        if (userGroupId.length == 1) {
                            sqlBuilder.append(" AND A.USER_GROUP_ID = " + userGroupId[0]);
                        }
                        else {
                            String userGroupIds = FuncUtil.formatInClause(userGroupId);
                            sqlBuilder.append(" AND A.USER_GROUP_ID IN " + userGroupIds);
                        }
                    }

                    // The error code is also written as a literal through longValue, so it
                    // likewise leaves the parameter positions unchanged.
                    Long errorCode = (Long) conditionMap.get("errorCode");

                    if (errorCode != null) {
                        sqlBuilder.append(" AND A.ERROR_CODE = " + errorCode.longValue());
                    }
                }

                // The count query is created before any ORDER BY is appended to sqlBuilder, so it
                // counts the filtered set without sorting. Creating it after the sort block would
                // carry ORDER BY into the count statement.
                Query countQuery = session.createSQLQuery("select count(A.ID)"
                        + sqlBuilder.toString());

                // Dates are bound with setTimestamp so the time of day is kept. Other values use
                // setParameter, which leaves the type to Hibernate. Index i here matches the index
                // used for the page query below.
                if (paraList.size() > 0) {
                    for (int i = 0; i < paraList.size(); i++) {
                        if (paraList.get(i) instanceof Date) {
                            countQuery.setTimestamp(i, (Date) paraList.get(i));
                        }
                        else {
                            countQuery.setParameter(i, paraList.get(i));
                        }
                    }
                }

                // The total is the number of matching rows regardless of index and count, so it
                // can exceed the size of the returned page.
                long total = FuncUtil.getLongValue(countQuery.uniqueResult());

                // A blank sortField adds no ORDER BY and leaves row order to the database. The
                // four recognised names map to their columns, and any other name sorts by
                // OCCURE_TIME. Sorting is ascending unless sortAsc is false, in which case desc
                // follows the column.
                if (!StringUtils.isBlank(sortField)) {
                    if (sortField.equals("userName")) {
                        sqlBuilder.append(" order by A.USER_NAME");
                    }
                    else if (sortField.equals("loginName")) {
                        sqlBuilder.append(" order by A.LOGIN_NAME");
                    }
                    else if (sortField.equals("occureTime")) {
                        sqlBuilder.append(" order by A.OCCURE_TIME");
                    }
                    else if (sortField.equals("macAddress")) {
                        sqlBuilder.append(" order by A.MAC_ADDRESS");
                    }
                    else {
                        sqlBuilder.append(" order by A.OCCURE_TIME");
                    }

                    if (!sortAsc) {
                        sqlBuilder.append(" desc ");
                    }
                }

                // 设定查询条件
                Query desListQuery = session.createSQLQuery(selectBuilder.toString()
                        + sqlBuilder.toString());

                // The page query reuses the same paraList, since its WHERE text is identical to
                // the count query's. Here each Date is wrapped in a Calendar and bound with
                // setCalendar, a different binding call from the count query's setTimestamp for
                // the same value.
                if (paraList.size() > 0) {
                    for (int i = 0; i < paraList.size(); i++) {
                        if (paraList.get(i) instanceof Date) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime((Date) paraList.get(i));
                            desListQuery.setCalendar(i, calendar);
                        }
                        else {
                            desListQuery.setParameter(i, paraList.get(i));
                        }
                    }
                }

                // Any non-negative index is used unchanged as the zero-based offset of the first
                // row. A negative index leaves the offset unset, so the page starts at the first
                // row.
                if (index >= 0) {
                    if (index == 0) {
                        desListQuery.setFirstResult(index);
                    }
                    else {
                        desListQuery.setFirstResult(index);
                    }
                }

                // A count of -1 means no row limit. Otherwise the limit is the smaller of count
                // and MAX_ROWS: count 20 gives up to 20 rows, count 2000 gives up to 1000.
                if (count != -1) {
                    desListQuery.setMaxResults(Math.min(MAX_ROWS, count));
                }

                List<AuthFail> result = new ArrayList<AuthFail>();

                // Each row is an Object[] in the order of the select list: 0 ID, 1 LOGIN_NAME, 2
                // USER_NAME, 3 ERROR_CODE, 4 OCCURE_TIME, then 5 FRAMED_IP through 19 FRAMED_IPv6.
                // Any change to the column list in the three dialect branches has to be mirrored
                // in these indexes.
                for (Iterator iterator = desListQuery.list().iterator(); iterator.hasNext();) {
                    Object[] data = (Object[]) iterator.next();
                    // Numeric columns go through FuncUtil.getLongValue, so the mapping does not
                    // rely on the driver's numeric class. A null ID or error code becomes 0, and
                    // null names become empty strings.
                    long id = data[0] != null ? FuncUtil.getLongValue(data[0]).longValue() : 0L;
                    String loginName = data[1] != null ? (String) data[1] : "";
                    String userName = data[2] != null ? (String) data[2] : "";
                    long errorCodeNum = data[3] != null ? FuncUtil.getLongValue(data[3]).longValue()
                            : 0L;

                    // On SQL Server and MySQL, OCCURE_TIME arrives as a Date and is cast directly.
                    // On the other branch it is the to_char text, whose YYYY-MM-DD HH24:MI:SS
                    // layout matches this yyyy-MM-dd HH:mm:ss pattern. A null time, or text that
                    // fails to parse, leaves the current time in its place, and a parse failure is
                    // only printed.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date occureTimeDate = new Date();

                    if (FuncUtil.isSqlServer() == true || FuncUtil.isMySQL() == true) {
                        occureTimeDate = data[4] != null ? (Date) data[4] : new Date();
                    }
                    else {
                        if (data[4] != null) {
                            try {
                                occureTimeDate = sdf.parse(data[4].toString());
                            }
                            catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        occureTimeDate = data[4] != null ? occureTimeDate : new Date();
                    }

                    // Columns that the AuthFail constructor does not take travel in this ext map
                    // under fixed keys. Numeric columns that are null stay null in the map, while
                    // null text columns become empty strings.
                    Map ext = new HashMap();
                    Long framedIP = data[5] != null ? FuncUtil.getLongValue(data[5]) : null;
                    String macAddress = data[6] != null ? (String) data[6] : "";
                    Long servID = data[7] != null ? FuncUtil.getLongValue(data[7]) : null;
                    Long userID = data[8] != null ? FuncUtil.getLongValue(data[8]) : null;
                    String deviceSn = data[9] != null ? (String) data[9] : "";
                    String imsiCode = data[10] != null ? (String) data[10] : "";
                    Long nasIP = data[11] != null ? FuncUtil.getLongValue(data[11]) : null;
                    Long nasPort = data[12] != null ? FuncUtil.getLongValue(data[12]) : null;
                    Long vlan = data[13] != null ? FuncUtil.getLongValue(data[13]) : null;
                    Long vlan2 = data[14] != null ? FuncUtil.getLongValue(data[14]) : null;
                    String wlanSsid = data[15] != null ? (String) data[15] : "";
                    String computerName = data[16] != null ? (String) data[16] : "";
                    String boundDomainName = data[17] != null ? (String) data[17] : "";
                    Long natIP = data[18] != null ? FuncUtil.getLongValue(data[18]) : null;
                    String framedIPv6 = data[19] != null ? (String) data[19] : "";

                    ext.put("framedIP", framedIP);
                    ext.put("deviceSn", deviceSn);
                    ext.put("imsiCode", imsiCode);

                    ext.put("nasIP", nasIP);
                    ext.put("nasPort", nasPort);
                    ext.put("vlan", vlan);
                    ext.put("vlan2", vlan2);
                    ext.put("wlanSsid", wlanSsid);
                    ext.put("computerName", computerName);
                    ext.put("boundDomainName", boundDomainName);
                    ext.put("natIP", natIP);
                    ext.put("framedIPv6", framedIPv6);

                    // The fifth and tenth constructor arguments are passed as null. The parsed
                    // time, MAC address, service template ID and user ID go in as arguments, and
                    // ext carries the remaining columns.
                    result.add(new AuthFail(Long.valueOf(id), loginName, userName, Long
                            .valueOf(errorCodeNum), null, occureTimeDate, macAddress, servID,
                            userID, null, ext));
                }

                // The mapped page and the count total are returned together; an empty page with a
                // zero total is returned when nothing matches.
                return new ListResult(result, total);
            }
        });
    }

    /*
    * @see com.h3c.imc.acm.authfail.dao.AuthFailDao#delete(com.h3c.imc.acm.entity.AuthFail)
    */
    @Override
    public void delete(AuthFail authFail) {
        // Removes the given entity through HibernateTemplate.delete, so the object must be one
        // Hibernate can identify as a persisted AuthFail.
        getHibernateTemplate().delete(authFail);
    }

    /*
    * @see com.h3c.imc.acm.authfail.dao.AuthFailDao#deleteByUser(java.lang.Long)
    */
    @Override
    public void deleteByUser(Long userId) {
        // Deletes by loading every failure row for the user with readByUserId and passing the list
        // to deleteAll. Each row is fetched into the session before removal, so the cost grows
        // with the number of rows. A user with no rows yields an empty list, and nothing is
        // deleted.
        List list = readByUserId(userId);
        getHibernateTemplate().deleteAll(list);
    }

    /*
    * @see com.h3c.imc.acm.authfail.dao.AuthFailDao#readByUserId(java.lang.Long)
    */
    @Override
    public List<AuthFail> readByUserId(Long userId) {
        // HQL against the userId property of the mapped AuthFail entity, bound by name. The list
        // is returned without ordering or size limit.
        List list = getHibernateTemplate().findByNamedParam(
                "from AuthFail authFail where authFail.userId = :userId", "userId", userId);

        return list;
    }

    /*
    * @see com.h3c.imc.acm.authfail.dao.AuthFailDao#readById(java.lang.Long)
    */
    @Override
    public AuthFail readById(Long id) {
        // Delegates to CommonDaoSupport.readById with the AuthFail class; what an unknown ID
        // yields is decided there.
        return (AuthFail) super.readById(AuthFail.class, id);
    }

    @Override
    public ListResult<AuthFail> queryListByUser(final Map<String, Object> conditionMap,
            final Long userId, final int index, final int count, final String sortField,
            final boolean sortAsc)

    {
        // Pages one user's failures with fewer columns than queryList and only the time and
        // service template filters, and with no index hints. conditionMap is read without a null
        // check, so callers must pass a map, even an empty one.
        return (ListResult) getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session)

            {
                List paraList = new ArrayList();

                String selectString = "";

                // SQL Server and MySQL get OCCURE_TIME raw. Every other database, Oracle included,
                // gets the to_char form, which the row mapping parses.
                if (FuncUtil.isSqlServer() || FuncUtil.isMySQL()) {
                    selectString = "SELECT A.ID,A.LOGIN_NAME," + "A.ERROR_CODE,"
                            + "A.OCCURE_TIME," + "A.FRAMED_IP," + "A.MAC_ADDRESS,"
                            + "A.SERVICE_TEMPLATE_ID, " + "A.DEVICE_SN, " + "A.IMSI_CODE ";
                }
                else {
                    selectString = "SELECT A.ID,A.LOGIN_NAME," + "A.ERROR_CODE,"
                            + "to_char(A.OCCURE_TIME,'YYYY-MM-DD HH24:MI:SS')," + "A.FRAMED_IP,"
                            + "A.MAC_ADDRESS," + "A.SERVICE_TEMPLATE_ID, " + "A.DEVICE_SN, "
                            + "A.IMSI_CODE ";
                }

                // The user ID is the first placeholder, so it enters paraList before any filter.
                // The time bounds that follow take positions 1 and onward, for example start at 1
                // and end at 2 when both are given.
                StringBuilder sb = new StringBuilder(" FROM TBL_AUTH_FAIL A WHERE A.USER_ID=? ");

                paraList.add(userId);

                // The time bounds use the same minute rounding as queryList: the start is set to
                // second 0 and the end to second 59.
                Date startTime = (Date) conditionMap.get("startTime");

                if (startTime != null) {
                    sb.append(" AND A.OCCURE_TIME >= ?");

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startTime);
                    calendar.set(Calendar.SECOND, 0);
                    paraList.add(calendar.getTime());
                }

                Date endTime = (Date) conditionMap.get("endTime");

                if (endTime != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(endTime);
                    calendar.set(Calendar.SECOND, 59);

                    sb.append(" AND A.OCCURE_TIME <= ?");
                    paraList.add(calendar.getTime());
                }

                // The service template ID is written as a literal here too, so it adds no
                // parameter.
                Long queryServID = (Long) conditionMap.get("servID");

                if (queryServID != null) {
                    sb.append(" AND A.SERVICE_TEMPLATE_ID = " + queryServID);
                }

                // The count uses count(*) and is built before ORDER BY is appended. Every
                // parameter, Dates included, is bound with setParameter, leaving the type to
                // Hibernate.
                Query countQuery = session.createSQLQuery("select count(*) " + sb.toString());

                if (paraList.size() > 0) {
                    for (int i = 0; i < paraList.size(); i++) {
                        countQuery.setParameter(i, paraList.get(i));
                    }
                }

                long total = FuncUtil.getLongValue(countQuery.uniqueResult());

                // Sorting recognises loginName, occureTime and macAddress. USER_NAME is not in
                // this select, so userName, like any unrecognised name, falls back to OCCURE_TIME.
                if (!StringUtils.isBlank(sortField)) {
                    if (sortField.equals("loginName")) {
                        sb.append(" order by A.LOGIN_NAME");
                    }
                    else if (sortField.equals("occureTime")) {
                        sb.append(" order by A.OCCURE_TIME");
                    }
                    else if (sortField.equals("macAddress")) {
                        sb.append(" order by A.MAC_ADDRESS");
                    }
                    else {
                        sb.append(" order by A.OCCURE_TIME");
                    }

                    if (!sortAsc) {
                        sb.append(" desc ");
                    }
                }

                Query desListQuery = session.createSQLQuery(selectString + sb.toString());

                if (paraList.size() > 0) {
                    for (int i = 0; i < paraList.size(); i++) {
                        desListQuery.setParameter(i, paraList.get(i));
                    }
                }

                // Here a positive index is treated as a one-based position. Index 0 and index 1
                // both start at row 0, and index 21 starts at row 20. The other paged methods in
                // this class pass index through unchanged.
                if (index >= 0)
                    desListQuery.setFirstResult(index == 0 ? 0 : index - 1);

                // As in queryList, -1 disables the limit, and other values are capped at MAX_ROWS.
                if (count != -1) {
                    desListQuery.setMaxResults(Math.min(MAX_ROWS, count));
                }

                List result = new ArrayList();
                List resultList = desListQuery.list();

                // The columns here are 0 ID, 1 LOGIN_NAME, 2 ERROR_CODE, 3 OCCURE_TIME, 4
                // FRAMED_IP, 5 MAC_ADDRESS, 6 SERVICE_TEMPLATE_ID, 7 DEVICE_SN and 8 IMSI_CODE.
                // The time therefore sits at index 3, not 4 as in the other paged methods.
                for (Iterator iterator = resultList.iterator(); iterator.hasNext();) {
                    Object[] data = (Object[]) iterator.next();
                    long id = data[0] != null ? FuncUtil.getLongValue(data[0]).longValue() : 0L;
                    String loginName = data[1] != null ? (String) data[1] : "";
                    long errorCodeNum = data[2] != null ? FuncUtil.getLongValue(data[2]).longValue()
                            : 0L;

                    // The same time handling as queryList, shifted to index 3. A null or
                    // unparsable value leaves the current time.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date occureTimeDate = new Date();

                    if (FuncUtil.isSqlServer() == true || FuncUtil.isMySQL() == true) {
                        occureTimeDate = data[3] != null ? (Date) data[3] : new Date();
                    }
                    else {
                        if (data[3] != null) {
                            try {
                                occureTimeDate = sdf.parse(data[3].toString());
                            }
                            catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        occureTimeDate = data[3] != null ? occureTimeDate : new Date();
                    }

                    Map ext = new HashMap();

                    Long framedIP = data[4] != null ? FuncUtil.getLongValue(data[4]) : null;
                    String macAddress = data[5] != null ? (String) data[5] : "";
                    // A missing service template ID becomes -1 here, whereas the other query
                    // methods leave it null.
                    Long servID = data[6] != null ? FuncUtil.getLongValue(data[6]) : Long
                            .valueOf(-1L);
                    String deviceSn = data[7] != null ? (String) data[7] : "";
                    String imsiCode = data[8] != null ? (String) data[8] : "";

                    // Only three ext keys are filled in this method, because the other extra
                    // columns are not selected.
                    ext.put("framedIP", framedIP);
                    ext.put("deviceSn", deviceSn);
                    ext.put("imsiCode", imsiCode);

                    // The user name is always an empty string and the user ID null in these
                    // results, since neither column is selected.
                    result.add(new AuthFail(Long.valueOf(id), loginName, "", Long
                            .valueOf(errorCodeNum), null, occureTimeDate, macAddress, servID,
                            null, null, ext));
                }

                ListResult listResult = new ListResult(result, total);

                return listResult;
            }
        });
    }

    @Override
    public ListResult<AuthFail> queryAllList(final Map<String, Object> conditionMap,
            final int index, final int count, final String sortField, final boolean sortAsc)

    {
        // Pages across all users with the same filter set and MAX_ROWS cap as queryList. It uses
        // one FROM clause for every database, with no index hints, and a different column order.
        // All parameters, Dates included, are bound with setParameter in both the count and the
        // page query.
        return (ListResult) getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session)

            {
                List paraList = new ArrayList();

                StringBuilder selectBuilder;

                // The column order differs from queryList. MAC_ADDRESS is at 5, NAS_IP at 8 and
                // FRAMED_IP at 9, and DEVICE_SN and IMSI_CODE come last at 18 and 19. The row
                // mapping below reads exactly these positions.
                if ((FuncUtil.isSqlServer()) || (FuncUtil.isMySQL())) {
                    selectBuilder = new StringBuilder("SELECT A.ID,A.LOGIN_NAME,"
                            + "A.USER_NAME,A.ERROR_CODE,A.OCCURE_TIME,"
                            + "A.MAC_ADDRESS,A.SERVICE_TEMPLATE_ID, "
                            + "A.USER_ID,A.NAS_IP,A.FRAMED_IP,A.NAS_PORT,A.VLAN,"
                            + "A.VLAN2,A.WLAN_SSID,A.COMPUTER_NAME,"
                            + "A.BOUND_DOMAIN_NAME,A.NAT_IP,A.FRAMED_IPv6, "
                            + "A.DEVICE_SN, " + "A.IMSI_CODE  ");
                }
                else {
                    selectBuilder = new StringBuilder("SELECT A.ID,A.LOGIN_NAME,"
                            + "A.USER_NAME,A.ERROR_CODE,"
                            + "to_char(A.OCCURE_TIME,'YYYY-MM-DD HH24:MI:SS'),"
                            + "A.MAC_ADDRESS,A.SERVICE_TEMPLATE_ID,"
                            + "A.USER_ID,A.NAS_IP,A.FRAMED_IP,A.NAS_PORT,A.VLAN,"
                            + "A.VLAN2,A.WLAN_SSID,A.COMPUTER_NAME,"
                            + "A.BOUND_DOMAIN_NAME,A.NAT_IP,A.FRAMED_IPv6, "
                            + "A.DEVICE_SN, " + "A.IMSI_CODE  ");
                }

                StringBuilder sqlBuilder = new StringBuilder(" FROM TBL_AUTH_FAIL A  where 1=1");

                // A null conditionMap again means no filters.
                if (conditionMap != null) {
                    // Here the name filters come before the time bounds, the reverse of queryList.
                    // Binding stays correct because each placeholder and its value are added
                    // together.
                    if (!StringUtils.isBlank((String) conditionMap.get("username"))) {
                        sqlBuilder.append(" AND A.USER_NAME like ? " + escapeChar);
                        paraList.add((String) conditionMap.get("username"));
                    }

                    if (!StringUtils.isBlank((String) conditionMap.get("loginname"))) {
                        sqlBuilder.append(" AND A.LOGIN_NAME like ? " + escapeChar);
                        paraList.add((String) conditionMap.get("loginname"));
                    }

                    Date startTime = (Date) conditionMap.get("startTime");

                    if (startTime != null) {
                        sqlBuilder.append(" AND A.OCCURE_TIME >= ?");

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(startTime);
                        calendar.set(Calendar.SECOND, 0);
                        paraList.add(calendar.getTime());
                    }

                    Date endTime = (Date) conditionMap.get("endTime");

                    if (endTime != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(endTime);
                        calendar.set(Calendar.SECOND, 59);
                        sqlBuilder.append(" AND A.OCCURE_TIME <= ?");
                        paraList.add(calendar.getTime());
                    }

                    Long servID = (Long) conditionMap.get("servID");

                    if (servID != null) {
                        sqlBuilder.append(" AND A.SERVICE_TEMPLATE_ID = " + servID);
                    }

                    String loginIPv4From = (String) conditionMap.get("loginIpFrom");
                    String loginIPv4To = (String) conditionMap.get("loginIpTo");

                    if (StringUtils.isNotBlank(loginIPv4From)) {
                        sqlBuilder.append(" AND A.FRAMED_IP >= ?");
                        paraList.add(Long.valueOf(CommonUtils.convertHostIpToLong(loginIPv4From)));
                    }

                    if (StringUtils.isNotBlank(loginIPv4To)) {
                        sqlBuilder.append(" AND A.FRAMED_IP <= ?");
                        paraList.add(Long.valueOf(CommonUtils.convertHostIpToLong(loginIPv4To)));
                    }

                    if (!StringUtils.isBlank((String) conditionMap.get("loginMAC"))) {
                        sqlBuilder.append(" AND A.MAC_ADDRESS like ? " + escapeChar);
                        paraList.add(CommonUtils.transformLikeCondition(FuncUtil
                                .getMACInfo((String) conditionMap.get("loginMAC"))));
                    }

                    if (!StringUtils.isBlank((String) conditionMap.get("loginIPv6"))) {
                        sqlBuilder.append(" AND A.FRAMED_IPv6 like ? " + escapeChar);
                        paraList.add(CommonUtils.transformLikeCondition(((String) conditionMap
                                .get("loginIPv6")).toUpperCase()));
                    }

                    if (conditionMap.get("groupIds") != null) {
                        Long[] userGroupId = (Long[]) conditionMap.get("groupIds");

                        if (userGroupId.length == 1) {
                            sqlBuilder.append(" AND A.USER_GROUP_ID = " + userGroupId[0]);
                        }
                        else {
                            String userGroupIds = FuncUtil.formatInClause(userGroupId);
                            sqlBuilder.append(" AND A.USER_GROUP_ID IN " + userGroupIds);
                        }
                    }

                    Long errorCode = (Long) conditionMap.get("errorCode");

                    if (errorCode != null) {
                        sqlBuilder.append(" AND A.ERROR_CODE = " + errorCode.longValue());
                    }
                }

                // The count is taken before sorting is appended, exactly as in queryList.
                Query countQuery = session.createSQLQuery("select count(A.ID)"
                        + sqlBuilder.toString());

                if (paraList.size() > 0) {
                    for (int i = 0; i < paraList.size(); i++) {
                        countQuery.setParameter(i, paraList.get(i));
                    }
                }

                long total = FuncUtil.getLongValue(countQuery.uniqueResult());

                if (!StringUtils.isBlank(sortField)) {
                    if (sortField.equals("userName")) {
                        sqlBuilder.append(" order by A.USER_NAME");
                    }
                    else if (sortField.equals("loginName")) {
                        sqlBuilder.append(" order by A.LOGIN_NAME");
                    }
                    else if (sortField.equals("occureTime")) {
                        sqlBuilder.append(" order by A.OCCURE_TIME");
                    }
                    else if (sortField.equals("macAddress")) {
                        sqlBuilder.append(" order by A.MAC_ADDRESS");
                    }
                    else {
                        sqlBuilder.append(" order by A.OCCURE_TIME");
                    }

                    if (!sortAsc) {
                        sqlBuilder.append(" desc ");
                    }
                }

                Query deslistQuery = session.createSQLQuery(selectBuilder.toString()
                        + sqlBuilder.toString());

                if (paraList.size() > 0) {
                    for (int i = 0; i < paraList.size(); i++) {
                        deslistQuery.setParameter(i, paraList.get(i));
                    }
                }

                // The index is used unchanged as a zero-based offset, and a negative index leaves
                // it unset.
                if (index >= 0) {
                    if (index == 0) {
                        deslistQuery.setFirstResult(index);
                    }
                    else {
                        deslistQuery.setFirstResult(index);
                    }
                }

                if (count != -1) {
                    deslistQuery.setMaxResults(Math.min(MAX_ROWS, count));
                }

                List result = new ArrayList();

                // Rows are mapped by the column positions of this method's select list, with the
                // same null defaults as queryList.
                for (Iterator iterator = deslistQuery.list().iterator(); iterator.hasNext();) {
                    Object[] data = (Object[]) iterator.next();
                    long id = data[0] != null ? FuncUtil.getLongValue(data[0]).longValue() : 0L;
                    String loginName = data[1] != null ? (String) data[1] : "";
                    String userName = data[2] != null ? (String) data[2] : "";
                    long errorCodeNum = data[3] != null ? FuncUtil.getLongValue(data[3]).longValue()
                            : 0L;

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date occureTimeDate = new Date();

                    if (FuncUtil.isSqlServer() == true || FuncUtil.isMySQL() == true) {
                        occureTimeDate = data[4] != null ? (Date) data[4] : new Date();
                    }
                    else {
                        if (data[4] != null) {
                            try {
                                occureTimeDate = sdf.parse(data[4].toString());
                            }
                            catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        occureTimeDate = data[4] != null ? occureTimeDate : new Date();
                    }

                    String macAddress = data[5] != null ? (String) data[5] : "";
                    Long servID = data[6] != null ? FuncUtil.getLongValue(data[6]) : null;
                    Long userID = data[7] != null ? FuncUtil.getLongValue(data[7]) : null;
                    Long nasIP = data[8] != null ? FuncUtil.getLongValue(data[8]) : null;
                    Long framedIP = data[9] != null ? FuncUtil.getLongValue(data[9]) : null;
                    // NAS_PORT is narrowed to an Integer through intValue, so the nasPort ext
                    // entry is an Integer in this method but a Long in queryList. VLAN2 is unboxed
                    // and boxed again, giving a Long like VLAN.
                    Integer nasPort = data[10] != null ? Integer.valueOf(FuncUtil.getLongValue(
                            data[10]).intValue()) : null;
                    Long vlan = data[11] != null ? FuncUtil.getLongValue(data[11]) : null;
                    Long vlan2 = data[12] != null ? Long.valueOf(FuncUtil.getLongValue(data[12])
                            .longValue()) : null;
                    String wlanSsid = data[13] != null ? (String) data[13] : "";
                    String computerName = data[14] != null ? (String) data[14] : "";
                    String boundDomainName = data[15] != null ? (String) data[15] : "";
                    Long natIP = data[16] != null ? FuncUtil.getLongValue(data[16]) : null;
                    String framedIPv6 = data[17] != null ? (String) data[17] : "";
                    String deviceSn = data[18] != null ? (String) data[18] : "";
                    String imsiCode = data[19] != null ? (String) data[19] : "";

                    // This ext map holds all twelve extra columns, including NAS IP, which
                    // queryListByUser does not select.
                    Map ext = new HashMap();

                    ext.put("nasIP", nasIP);
                    ext.put("framedIP", framedIP);
                    ext.put("nasPort", nasPort);
                    ext.put("vlan", vlan);
                    ext.put("vlan2", vlan2);
                    ext.put("wlanSsid", wlanSsid);
                    ext.put("computerName", computerName);
                    ext.put("boundDomainName", boundDomainName);
                    ext.put("natIP", natIP);
                    ext.put("framedIPv6", framedIPv6);
                    ext.put("deviceSn", deviceSn);
                    ext.put("imsiCode", imsiCode);

                    // The constructor receives the same argument layout as in queryList, with the
                    // fifth and tenth arguments null.
                    result.add(new AuthFail(Long.valueOf(id), loginName, userName, Long
                            .valueOf(errorCodeNum), null, occureTimeDate, macAddress, servID,
                            userID, null, ext));
                }

                ListResult listResult = new ListResult(result, total);

                return listResult;
            }
        });
    }

    /*
    	 * @see com.h3c.imc.acm.authfail.dao.AuthFailDao#queryAllListNolimit(java.util.Map, int, int,
    	 * java.lang.String, boolean, boolean)
    	 */
    @Override
    public ListResult<AuthFail> queryAllListNolimit(final Map<String, Object> conditionMap,
            final int index, final int count, final String sortField, final boolean sortAsc,
            final boolean isIPv6)

    {
        // Applies the same filters, sorting and zero-based paging as queryAllList, and adds
        // NAS_IPV6 to the select list. The page size is taken from count without the MAX_ROWS cap,
        // so count 5000 asks for 5000 rows and -1 for all of them.
        return (ListResult) getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session)

            {
                List paraList = new ArrayList();

                StringBuilder selectBuilder;

                if ((FuncUtil.isSqlServer()) || (FuncUtil.isMySQL())) {
                    // NAS_IPV6 is listed without the A. prefix, unlike the other columns. The
                    // select now has 21 columns, which moves DEVICE_SN and IMSI_CODE to positions
                    // 19 and 20.
                    selectBuilder = new StringBuilder(
                            "SELECT A.ID,A.LOGIN_NAME,A.USER_NAME,A.ERROR_CODE,A.OCCURE_TIME,"
                                    + "A.MAC_ADDRESS,A.SERVICE_TEMPLATE_ID, "
                                    + "A.USER_ID,A.NAS_IP,A.FRAMED_IP,A.NAS_PORT,A.VLAN,"
                                    + "A.VLAN2,A.WLAN_SSID,A.COMPUTER_NAME,A.BOUND_DOMAIN_NAME,A.NAT_IP,A.FRAMED_IPv6,NAS_IPV6, "
                                    + " A.DEVICE_SN, A.IMSI_CODE ");
                }
                else {
                    selectBuilder = new StringBuilder("SELECT A.ID,A.LOGIN_NAME,A.USER_NAME,"
                            + "A.ERROR_CODE,to_char(A.OCCURE_TIME,'YYYY-MM-DD HH24:MI:SS'),"
                            + "A.MAC_ADDRESS,A.SERVICE_TEMPLATE_ID,"
                            + "A.USER_ID,A.NAS_IP,A.FRAMED_IP,A.NAS_PORT,A.VLAN,"
                            + "A.VLAN2,A.WLAN_SSID,A.COMPUTER_NAME,A.BOUND_DOMAIN_NAME,A.NAT_IP,A.FRAMED_IPv6,NAS_IPV6, "
                            + " A.DEVICE_SN, A.IMSI_CODE ");
                }

                StringBuilder sqlBuilder = new StringBuilder(
                        " FROM TBL_AUTH_FAIL A where 1=1");

                if (conditionMap != null) {
                    Date startTime = (Date) conditionMap.get("startTime");

                    if (startTime != null) {
                        sqlBuilder.append(" AND A.OCCURE_TIME >= ?");

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(startTime);
                        calendar.set(Calendar.SECOND, 0);
                        paraList.add(calendar.getTime());
                    }

                    Date endTime = (Date) conditionMap.get("endTime");

                    if (endTime != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(endTime);
                        calendar.set(Calendar.SECOND, 59);

                        sqlBuilder.append(" AND A.OCCURE_TIME <= ?");
                        paraList.add(calendar.getTime());
                    }

                    if (!StringUtils.isBlank((String) conditionMap.get("username"))) {
                        sqlBuilder.append(" AND A.USER_NAME like ? " + escapeChar);
                        paraList.add((String) conditionMap.get("username"));
                    }

                    if (!StringUtils.isBlank((String) conditionMap.get("loginname"))) {
                        sqlBuilder.append(" AND A.LOGIN_NAME like ? " + escapeChar);
                        paraList.add((String) conditionMap.get("loginname"));
                    }

                    Long servID = (Long) conditionMap.get("servID");

                    if (servID != null) {
                        sqlBuilder.append(" AND A.SERVICE_TEMPLATE_ID = " + servID);
                    }

                    String loginIPv4From = (String) conditionMap.get("loginIpFrom");
                    String loginIPv4To = (String) conditionMap.get("loginIpTo");

                    if (StringUtils.isNotBlank(loginIPv4From)) {
                        sqlBuilder.append(" AND A.FRAMED_IP >= ?");
                        paraList.add(Long.valueOf(CommonUtils.convertHostIpToLong(loginIPv4From)));
                    }

                    if (StringUtils.isNotBlank(loginIPv4To)) {
                        sqlBuilder.append(" AND A.FRAMED_IP <= ?");
                        paraList.add(Long.valueOf(CommonUtils.convertHostIpToLong(loginIPv4To)));
                    }

                    if (!StringUtils.isBlank((String) conditionMap.get("loginMAC"))) {
                        sqlBuilder.append(" AND A.MAC_ADDRESS like ? " + escapeChar);
                        paraList.add(CommonUtils.transformLikeCondition(FuncUtil
                                .getMACInfo((String) conditionMap.get("loginMAC"))));
                    }

                    if (!StringUtils.isBlank((String) conditionMap.get("loginIPv6"))) {
                        sqlBuilder.append(" AND A.FRAMED_IPv6 like ? " + escapeChar);
                        paraList.add(CommonUtils.transformLikeCondition(((String) conditionMap
                                .get("loginIPv6")).toUpperCase()));
                    }

                    /**
			               * 用户组查询条件处理
			               */
                    if (conditionMap.get("groupIds") != null) {
                        Long[] userGroupId = (Long[]) conditionMap.get("groupIds");

                        if (userGroupId.length == 1) {
                            sqlBuilder.append(" AND A.USER_GROUP_ID = " + userGroupId[0]);
                        }
                        else {
                            String userGroupIds = FuncUtil.formatInClause(userGroupId);
                            sqlBuilder.append(" AND A.USER_GROUP_ID IN " + userGroupIds);
                        }
                    }

                    Long errorCode = (Long) conditionMap.get("errorCode");

                    if (errorCode != null) {
                        sqlBuilder.append(" AND A.ERROR_CODE = " + errorCode.longValue());
                    }
                }

                Query countQuery = session.createSQLQuery("select count(A.ID)"
                        + sqlBuilder.toString());

                if (paraList.size() > 0) {
                    for (int i = 0; i < paraList.size(); i++) {
                        countQuery.setParameter(i, paraList.get(i));
                    }
                }

                long total = FuncUtil.getLongValue(countQuery.uniqueResult());

                if (!StringUtils.isBlank(sortField)) {
                    if (sortField.equals("userName")) {
                        sqlBuilder.append(" order by A.USER_NAME");
                    }
                    else if (sortField.equals("loginName")) {
                        sqlBuilder.append(" order by A.LOGIN_NAME");
                    }
                    else if (sortField.equals("occureTime")) {
                        sqlBuilder.append(" order by A.OCCURE_TIME");
                    }
                    else if (sortField.equals("macAddress")) {
                        sqlBuilder.append(" order by A.MAC_ADDRESS");
                    }
                    else {
                        sqlBuilder.append(" order by A.OCCURE_TIME");
                    }

                    if (!sortAsc) {
                        sqlBuilder.append(" desc ");
                    }
                }

                Query deslistQuery = session.createSQLQuery(selectBuilder.toString()
                        + sqlBuilder.toString());

                if (paraList.size() > 0) {
                    for (int i = 0; i < paraList.size(); i++) {
                        deslistQuery.setParameter(i, paraList.get(i));
                    }
                }

                if (index >= 0) {
                    if (index == 0) {
                        deslistQuery.setFirstResult(index);
                    }
                    else {
                        deslistQuery.setFirstResult(index);
                    }
                }

                // The limit is passed through as given, so this method can return more than
                // MAX_ROWS rows.
                if (count != -1) {
                    deslistQuery.setMaxResults(count);
                }

                List result = new ArrayList();

                for (Iterator iterator = deslistQuery.list().iterator(); iterator.hasNext();) {
                    Object[] data = (Object[]) iterator.next();
                    long id = data[0] != null ? FuncUtil.getLongValue(data[0]).longValue() : 0L;
                    String loginName = data[1] != null ? (String) data[1] : "";
                    String userName = data[2] != null ? (String) data[2] : "";
                    long errorCodeNum = data[3] != null ? FuncUtil.getLongValue(data[3]).longValue()
                            : 0L;

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date occureTimeDate = new Date();

                    if (FuncUtil.isSqlServer() == true || FuncUtil.isMySQL() == true) {
                        occureTimeDate = data[4] != null ? (Date) data[4] : new Date();
                    }
                    else {
                        if (data[4] != null) {
                            try {
                                occureTimeDate = sdf.parse(data[4].toString());
                            }
                            catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        occureTimeDate = data[4] != null ? occureTimeDate : new Date();
                    }

                    String macAddress = data[5] != null ? (String) data[5] : "";
                    Long servID = data[6] != null ? FuncUtil.getLongValue(data[6]) : null;
                    Long userID = data[7] != null ? FuncUtil.getLongValue(data[7]) : null;
                    Long nasIP = data[8] != null ? FuncUtil.getLongValue(data[8]) : null;
                    Long framedIP = data[9] != null ? FuncUtil.getLongValue(data[9]) : null;
                    Integer nasPort = data[10] != null ? Integer.valueOf(FuncUtil.getLongValue(
                            data[10]).intValue()) : null;
                    Long vlan = data[11] != null ? FuncUtil.getLongValue(data[11]) : null;
                    Long vlan2 = data[12] != null ? Long.valueOf(FuncUtil.getLongValue(data[12])
                            .longValue()) : null;
                    String wlanSsid = data[13] != null ? (String) data[13] : "";
                    String computerName = data[14] != null ? (String) data[14] : "";
                    String boundDomainName = data[15] != null ? (String) data[15] : "";
                    Long natIP = data[16] != null ? FuncUtil.getLongValue(data[16]) : null;
                    String framedIPv6 = data[17] != null ? (String) data[17] : "";
                    // NAS_IPV6 gets no empty-string default, so a null column stays null. It is
                    // set on the object through setNasIPv6 after construction rather than placed
                    // in ext.
                    String nasIPv6 = (String) data[18];
                    String deviceSn = data[19] != null ? (String) data[19] : "";
                    String imsiCode = data[20] != null ? (String) data[20] : "";

                    Map ext = new HashMap();

                    ext.put("nasIP", nasIP);
                    ext.put("framedIP", framedIP);
                    ext.put("nasPort", nasPort);
                    ext.put("vlan", vlan);
                    ext.put("vlan2", vlan2);
                    ext.put("wlanSsid", wlanSsid);
                    ext.put("computerName", computerName);
                    ext.put("boundDomainName", boundDomainName);
                    ext.put("natIP", natIP);
                    ext.put("framedIPv6", framedIPv6);

                    ext.put("deviceSn", deviceSn);
                    ext.put("imsiCode", imsiCode);
                    AuthFail obj = new AuthFail(Long.valueOf(id), loginName, userName, Long
                            .valueOf(errorCodeNum), null, occureTimeDate, macAddress, servID,
                            userID, null, ext);
                    obj.setNasIPv6(nasIPv6);
                    result.add(obj);
                }

                ListResult listResult = new ListResult(result, total);

                return listResult;
            }
        });
    }
    /*
    	 * (non-Javadoc)
    	 * 
    	 * @see
    	 * com.h3c.imc.acm.authfail.dao.AuthFailDao#readByOccureTime(java.util.Date,
    	 * java.util.Date)
    	 */

    @Override
    public List<AuthFail> readByOccureTime(final Date startTime, final Date endTime) {
        // Returns every failure in an optional time window, unpaged and unsorted. Each failure
        // carries the error description from TBL_ERROR_CODE and the service template name from
        // TBL_ACM_SERVICE_TEMPLATE. Both joins are left outer, so a failure whose code or template
        // has no match is still returned, with a null description or name. Tables are qualified
        // with the ead schema.
        return (List) getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session)

            {
                // The builder holds native SQL, which is run through createSQLQuery rather than as
                // an entity query.
                StringBuffer hql = new StringBuffer();

                String hqlBuffer = "";

                // SQL Server and MySQL select OCCURE_TIME raw. Every other database gets the
                // to_char text, which is parsed back in the mapping loop.
                if (FuncUtil.isSqlServer() || FuncUtil.isMySQL())
                    hqlBuffer = "SELECT af.LOGIN_NAME,af.ERROR_CODE,"
                            + "ec.SERVER_REMARK,af.OCCURE_TIME,af.NAS_IP,"
                            + "af.MAC_ADDRESS,af.FRAMED_IP,af.NAS_PORT,"
                            + "af.VLAN,af.VLAN2,af.WLAN_SSID,af.COMPUTER_NAME,"
                            + "af.BOUND_DOMAIN_NAME,st.SERVICE_TEMPLATE_NAME,af.USER_NAME,af.FRAMED_IPv6, " + " af.DEVICE_SN, af.IMSI_CODE ";
                else {
                    hqlBuffer = "SELECT af.LOGIN_NAME,af.ERROR_CODE,"
                            + "ec.SERVER_REMARK,to_char(af.OCCURE_TIME,'YYYY-MM-DD HH24:MI:SS'),"
                            + "af.NAS_IP,af.MAC_ADDRESS,af.FRAMED_IP,af.NAS_PORT,"
                            + "af.VLAN,af.VLAN2,af.WLAN_SSID,af.COMPUTER_NAME,"
                            + "af.BOUND_DOMAIN_NAME,st.SERVICE_TEMPLATE_NAME,af.USER_NAME,af.FRAMED_IPv6, " + " af.DEVICE_SN, af.IMSI_CODE ";
                }

                hql.append(hqlBuffer);
                hql.append(" from ead.TBL_AUTH_FAIL af ");
                hql.append(" left outer join ead.TBL_ERROR_CODE ec on af.ERROR_CODE = ec.ERROR_CODE ");
                hql.append(" left outer join ead.TBL_ACM_SERVICE_TEMPLATE st on af.SERVICE_TEMPLATE_ID = st.SERVICE_TEMPLATE_ID ");
                // The trailing space after where 1 = 1 lets the time condition be appended
                // directly, starting with and.
                hql.append(" where 1 = 1 ");

                final SQLQuery query;
                // The four branches cover both bounds, only an end, only a start, and neither.
                // Each numbers its placeholders from 0, so the end bound is position 1 when a
                // start is present and position 0 otherwise. The bounds are bound as given with
                // setParameter, without the minute rounding the paged queries apply.
                if (startTime != null && endTime != null) {
                    hql.append("and af.OCCURE_TIME >= ? " + "and af.OCCURE_TIME <= ?");
                    query = session.createSQLQuery(hql.toString());
                    query.setParameter(0, startTime);
                    query.setParameter(1, endTime);
                }
                else if (startTime == null && endTime != null) {
                    hql.append("and af.OCCURE_TIME <= ?");
                    query = session.createSQLQuery(hql.toString());
                    query.setParameter(0, endTime);
                }
                else if (startTime != null && endTime == null) {
                    hql.append("and af.OCCURE_TIME >= ?");
                    query = session.createSQLQuery(hql.toString());
                    query.setParameter(0, startTime);
                }
                else {
                    query = session.createSQLQuery(hql.toString());
                }

                // The prepared query is listed through a second HibernateTemplate callback. The
                // inner callback ignores its own Session argument and calls list on the query
                // built from the outer session.
                List data = getHibernateTemplate().executeFind(new HibernateCallback() {
                    public final Object doInHibernate(Session session) {
                        return query.list();
                    }
                });

                List results = new ArrayList();

                Iterator iterator = data.iterator();

                while (iterator.hasNext()) {
                    // Row positions: 0 LOGIN_NAME, 1 ERROR_CODE, 2 SERVER_REMARK, 3 OCCURE_TIME, 4
                    // NAS_IP, 5 MAC_ADDRESS, 6 FRAMED_IP, 7 NAS_PORT, 8 VLAN, 9 VLAN2, 10
                    // WLAN_SSID, 11 COMPUTER_NAME, 12 BOUND_DOMAIN_NAME, 13 SERVICE_TEMPLATE_NAME,
                    // 14 USER_NAME, 15 FRAMED_IPv6, 16 DEVICE_SN, 17 IMSI_CODE. Values are set
                    // through setters on an empty AuthFail instead of a constructor and ext map.
                    Object[] value = (Object[]) iterator.next();
                    AuthFail af = new AuthFail();

                    af.setLoginName((String) value[0]);
                    af.setErrorCode(FuncUtil.getLongValue(value[1]));
                    af.setErrorDesc((String) value[2]);

                    // The time is handled as in the paged methods but at index 3: a Date is cast,
                    // text is parsed with the matching pattern, and a null or unparsable value
                    // leaves the current time.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date occureTimeDate = new Date();

                    if (FuncUtil.isSqlServer() || FuncUtil.isMySQL()) {
                        occureTimeDate = value[3] != null ? (Date) value[3] : new Date();
                    }
                    else {
                        if (value[3] != null) {
                            try {
                                occureTimeDate = sdf.parse(value[3].toString());
                            }
                            catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        occureTimeDate = value[3] != null ? occureTimeDate : new Date();
                    }
                    af.setOccureTime(occureTimeDate);
                    af.setNasIP(FuncUtil.getLongValue(value[4]));
                    af.setMacAddress((String) value[5]);
                    af.setFramedIP(FuncUtil.getLongValue(value[6]));

                    // A null NAS_PORT is stored as -1 rather than null, since the setter receives
                    // a primitive int here.
                    int nasPort = -1;

                    if (value[7] != null) {
                        nasPort = FuncUtil.getLongValue(value[7]).intValue();
                    }
                    af.setNasPort(nasPort);
                    af.setVlan(FuncUtil.getLongValue(value[8]));
                    af.setVlan2(FuncUtil.getLongValue(value[9]));
                    af.setWlanSsid((String) value[10]);
                    af.setComputerName((String) value[11]);
                    af.setBoundDomainName((String) value[12]);
                    // The service template name comes from the outer join, so it is null when the
                    // failure's template ID has no matching template row.
                    af.setServName((String) value[13]);
                    af.setUserName((String) value[14]);
                    af.setFramedIPv6((String) value[15]);

                    // The device serial number and IMSI default to empty strings, while other text
                    // columns, such as the login name and SSID, are set as they come, null
                    // included.
                    String deviceSn = value[16] != null ? (String) value[16] : "";
                    String imsiCode = value[17] != null ? (String) value[17] : "";

                    af.setDeviceSn(deviceSn);
                    af.setImsiCode(imsiCode);

                    results.add(af);
                }
                // One AuthFail per joined row is returned, in the order the database produced
                // them, since no ORDER BY is added.
                return results;
            }
        });
    }

    /*
    	 * @see com.h3c.imc.acm.authfail.dao.AuthFailDao#readAllErrorCode()
    	 */
    @Override
    public List<ErrorCode> readAllErrorCode() {
        // Loads every ErrorCode entity through the inherited readByHql, with no filter or
        // ordering.
        List list = super.readByHql("from ErrorCode");
        return list;
    }
}
