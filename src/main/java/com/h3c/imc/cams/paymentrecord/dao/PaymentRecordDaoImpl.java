/*
 * Reads and updates payment records through Spring's HibernateTemplate, mostly by running HQL
 * inside a HibernateCallback that receives the Session. The filtered list read joins PaymentRecord
 * to AcmUser and builds one from/where clause from optional entries of a query map. It uses that
 * clause for both a count query and a data query, binding their positional parameters from one
 * shared list in the same order. The per-user reads treat the highest paymentId as the latest
 * record. Paged reads return a ListResult holding the page and a total count.
 */
package com.h3c.imc.cams.paymentrecord.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.cams.entity.PaymentRecord;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 交费记录DAO实现.
 * <p>功能：对交费记录进行操作处理</p>*/
public class PaymentRecordDaoImpl extends CommonDaoSupport implements PaymentRecordDao {

    /**
     * Suffix appended after the like conditions for userName, fullName and description; it is read
     * from FuncUtil once per DAO instance.
     */
    private String escapeDiagonal = FuncUtil.getEscapeDiagonal();

    /**
     * 根据paymentId 查询交费记录.
     *
     * @param paymentId 交费记录ID
     * @return 返回交费记录对象
     */
    public PaymentRecord readPaymentRecordByPaymentId(final Long paymentId) {

        // The inner join to AcmUser brings user fields such as name, group and fee type into the
        // PaymentRecord constructor expression. The result is null when no payment has this id,
        // and also when its userId matches no AcmUser row.
        return (PaymentRecord) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final PaymentRecord doInHibernate(Session session) {

                Query query = session
                        .createQuery("select new com.h3c.imc.cams.entity.PaymentRecord("
                                + "prd.paymentId ,au.userId ,prd.flowId,au.userName,au.fullName,au" + ".userGroupId,au.feeType,"
                                + "prd.cardId,prd.payAmount,prd.changeIn,prd.changeOut,prd.balance," + "prd" + ""
                                + "" + ".undoStatus,prd.undoTime,"
                                + "prd.undoOperatorName,prd.ifRollback,prd.lastBalance,prd.paymentDate," + "" + "" + ""
                                + "" + ""
                                + "prd.paymentMode,prd.operatorName,prd.operatorIp,prd.totalAmount," + ""
                                + "prd.description)" + "" + ""
                                + " from PaymentRecord prd ,AcmUser au where prd.paymentId = :paymentId " + "and "
                                + "prd.userId = au.userId ");

                // paymentId must not be null, because longValue() is called on it.
                query.setLong("paymentId", paymentId.longValue());

                return ((PaymentRecord) query.uniqueResult());
            }
        });
    }

    /**
     * 分页查询用户缴费历史记录.
     *
     * @param queryInfo 字段 userName 用户名 fullName 中文姓名 paymentStartDate 缴费起始日期 paymentEndDate 缴费截止日期 userType
     *            用户类型 status 用户状态
     * @return ListResult<PaymentRecord>包含了PaymentRecord 和同样条件下的总记录数
     */
    public ListResult<PaymentRecord> readPaymentRecordList(Map<String, Object> queryInfo) {

        // Passes needCount as true, so the total comes from a separate count query instead of the
        // page size.
        return readPaymentRecordList(queryInfo, true);
    }

    /**
     * 分页查询用户缴费历史记录.
     *
     * @param queryInfo 字段 userName 用户名 fullName 中文姓名 paymentStartDate 缴费起始日期 paymentEndDate 缴费截止日期 userType
     *            用户类型 status 用户状态
     * @param needCount 是否需要统计总数
     * @return ListResult<PaymentRecord>包含了PaymentRecord 和同样条件下的总记录数
     */
    public ListResult<PaymentRecord> readPaymentRecordList(final Map<String, Object> queryInfo,
            final boolean needCount) {

        return (ListResult<PaymentRecord>) this.getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) {

                // Holds the values for each "?" in sbIf, in the order they appear. Both queries
                // bind this list by index, so every "?" appended below must be paired with exactly
                // one add here.
                List<Object> parameters = new ArrayList<Object>();

                StringBuilder sb = new StringBuilder();
                // This constructor form carries au.status and prd.counteract but no user group or
                // undo fields, unlike the one used in readPaymentRecordByPaymentId.
                sb.append("select new com.h3c.imc.cams.entity.PaymentRecord(" + ""
                        + "prd.paymentId ,au.userId ,prd" + ".flowId,au.userName,au.fullName,au.feeType,"
                        + "prd.cardId,prd.payAmount,"
                        + "prd.paymentDate,prd.paymentMode,prd.operatorName,prd.balance," + "" + ""
                        + "prd.operatorIp,prd.totalAmount,"
                        + "prd.changeIn,prd.changeOut,prd.lastBalance,au.status," + "prd.description" + ",prd" + ""
                        + "" + ""
                        + ".counteract) ");

                StringBuilder sbCount = new StringBuilder();
                sbCount.append("select count(prd.paymentId) ");

                // Shared tail for the count query and the data query; the sort clause is added to
                // it only after the count query has been created.
                StringBuilder sbIf = new StringBuilder();
                sbIf.append("from PaymentRecord prd ,AcmUser au where prd" + ".userId = au.userId ");

                // With a null or empty map only the join condition remains, so even the status-5
                // exclusion below is skipped.
                if (null != queryInfo && queryInfo.size() > 0) {
                    Integer userType = (Integer) queryInfo.get("userType");

                    if (null != userType) {
                        sbIf.append("and au.userType = ? ");
                        parameters.add(userType);
                    }

                    String userName = (String) queryInfo.get("userName");

                    // The value is trimmed and lower-cased, but no '%' is added, so a value
                    // without wildcards behaves like an exact match.
                    if (StringUtils.isNotEmpty(userName)) {
                        sbIf.append("and au.userName like ? " + escapeDiagonal);
                        parameters.add(userName.trim().toLowerCase());
                    }

                    String fullName = (String) queryInfo.get("fullName");

                    if (StringUtils.isNotEmpty(fullName)) {
                        sbIf.append("and au.fullName like ? " + escapeDiagonal);
                        parameters.add(fullName.trim().toLowerCase());
                    }

                    String operatorName = (String) queryInfo.get("operatorName");

                    if (StringUtils.isNotEmpty(operatorName)) {

                        // Only a trailing '%' switches to like: "adm%" uses like, while "a%b" is
                        // compared with '=' and its '%' is taken literally.
                        if (operatorName.endsWith("%")) {
                            sbIf.append(" and prd.operatorName like ? ");
                            parameters.add(operatorName);
                        } else {
                            sbIf.append(" and prd.operatorName = ? ");
                            parameters.add(operatorName);
                        }
                    }

                    Integer paymentMode = (Integer) queryInfo.get("paymentMode");

                    // A value of -1 means no filter on payment mode; status and userGroupId below
                    // use the same convention.
                    if (null != paymentMode && -1 != paymentMode) {
                        sbIf.append(" and prd.paymentMode = ? ");
                        parameters.add(paymentMode);
                    }

                    String cardId = (String) queryInfo.get("cardId");

                    // Checked only for null, unlike the name fields, so an empty string still adds
                    // the condition.
                    if (null != cardId) {
                        sbIf.append(" and prd.cardId like ? ");
                        parameters.add(cardId.toLowerCase());
                    }

                    Integer status = (Integer) queryInfo.get("status");

                    if (null != status && -1 != status) {
                        // Keeps users whose status differs from the given value, so this excludes
                        // that status rather than selecting it.
                        sbIf.append(" and au.status != ? ");
                        parameters.add(status);
                    }

                    // Added whenever the map is non-empty, independent of the status entry above.
                    sbIf.append(" and au.status != ? ");
                    parameters.add(Integer.valueOf(5));

                    Date paymentStartDate = (Date) queryInfo.get("paymentStartDate");

                    // The start is moved back to 00:00:00.000 of its day in the default time zone,
                    // so a value at 14:30 still includes that morning's payments.
                    if (null != paymentStartDate) {
                        sbIf.append(" and prd.paymentDate >= ? ");

                        Calendar calendarStart = Calendar.getInstance();

                        calendarStart.setTime(paymentStartDate);
                        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
                        calendarStart.set(Calendar.MINUTE, 0);
                        calendarStart.set(Calendar.SECOND, 0);
                        calendarStart.set(Calendar.MILLISECOND, 0);

                        parameters.add(calendarStart.getTime());
                    }

                    Date paymentEndDate = (Date) queryInfo.get("paymentEndDate");

                    // The end is moved to 23:59:59.999, so the whole end day is included.
                    if (null != paymentEndDate) {
                        sbIf.append(" and prd.paymentDate <= ? ");

                        Calendar calendarEnd = Calendar.getInstance();

                        calendarEnd.setTime(paymentEndDate);
                        calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
                        calendarEnd.set(Calendar.MINUTE, 59);
                        calendarEnd.set(Calendar.SECOND, 59);
                        calendarEnd.set(Calendar.MILLISECOND, 999);

                        parameters.add(calendarEnd.getTime());
                    }

                    Long userGroupId = (Long) queryInfo.get("userGroupId");

                    if (null != userGroupId && -1 != userGroupId) {
                        sbIf.append(" and au.userGroupId = ? ");
                        parameters.add(userGroupId);
                    }

                    List<Long> userGroupIdList = (List<Long>) queryInfo.get("userGroupIdList");

                    // The ids are written straight into the HQL instead of being bound, so they
                    // take no parameter position. For example, [3, 7] becomes " and au.userGroupId
                    // in (3,7)".
                    if (null != userGroupIdList && userGroupIdList.size() > 0) {
                        sbIf.append(" and au.userGroupId in (");
                        sbIf.append(userGroupIdList.get(0));

                        for (int i = 1; i < userGroupIdList.size(); i++) {
                            sbIf.append(",");
                            sbIf.append(userGroupIdList.get(i));
                        }

                        sbIf.append(")");
                    }

                    String description = (String) queryInfo.get("description");

                    // Unlike the name filters, the description is bound without trimming or
                    // lower-casing.
                    if (StringUtils.isNotEmpty(description)) {
                        sbIf.append("and prd.description like ? " + escapeDiagonal);
                        parameters.add(description);
                    }
                }

                // The count query is created before the sort clause is appended to sbIf, so its
                // HQL never contains an order by.
                Query q = session.createQuery(sbCount.append(sbIf.toString()).toString());

                if (null != queryInfo && queryInfo.size() > 0) {
                    String sortableColumn = (String) queryInfo.get("sortableColumn");
                    Boolean ascending = (Boolean) queryInfo.get("ascending");

                    // Sorting is applied only when both the column key and the direction are
                    // present.
                    if (StringUtils.isNotEmpty(sortableColumn) && null != ascending) {
                        sbIf.append(buildSortClause(sortableColumn, ascending));
                    }
                }

                Query query = session.createQuery(sb.append(sbIf.toString()).toString());

                int parameterLength = parameters.size();

                if (parameterLength > 0) {
                    // The same index is bound on both queries, which works because they share the
                    // same where clause.
                    for (int i = 0; i < parameterLength; i++) {
                        Object obj = parameters.get(i);

                        query.setParameter(i, obj);
                        q.setParameter(i, obj);
                    }
                }

                // Paging is set only on the data query, so the count still covers every matching
                // row; a negative startRowIndex is ignored.
                if (null != queryInfo) {
                    Integer maxItems = (Integer) queryInfo.get("maxItems");

                    if (null != maxItems) {
                        query.setMaxResults(maxItems);
                    }

                    Integer startRowIndex = (Integer) queryInfo.get("startRowIndex");

                    if (null != startRowIndex && startRowIndex >= 0) {
                        query.setFirstResult((startRowIndex == 0) ? 0 : startRowIndex);
                    }
                }

                List<PaymentRecord> paymentRecordList = query.list();
                Long paymentRecordTotalCount = null;

                // Without a count query, the total is only the size of this page. For example,
                // with maxItems 20 and 45 matches, the total is 20.
                if (needCount) {
                    paymentRecordTotalCount = (Long) q.uniqueResult();
                } else {
                    paymentRecordTotalCount = (long) paymentRecordList.size();
                }

                ListResult<PaymentRecord> listResult = new ListResult<PaymentRecord>(paymentRecordList,
                        paymentRecordTotalCount);

                return listResult;
            }
        });
    }

    /**
     * Translates a sort key from the query map into an HQL property path on prd or au, then
     * appends the direction.
     */
    private static String buildSortClause(String sortableColumn, Boolean ascending) {

        StringBuilder sortClause = new StringBuilder(" order by ");

        if ("flowId".equals(sortableColumn)) {
            sortClause.append("prd.flowId");
        } else if ("userName".equals(sortableColumn)) {
            sortClause.append("au.userName");
        } else if ("fullName".equals(sortableColumn)) {
            sortClause.append("au.fullName");
        } else if ("payAmount".equals(sortableColumn)) {
            sortClause.append("prd.payAmount");
        } else if ("paymentDate".equals(sortableColumn)) {
            sortClause.append("prd.paymentDate");
        } else if ("paymentMode".equals(sortableColumn)) {
            sortClause.append("prd.paymentMode");
        } else if ("operatorName".equals(sortableColumn)) {
            sortClause.append("prd.operatorName");
        }

        // ascending is unboxed here; the caller passes it only after checking it is non-null.
        sortClause.append(ascending ? " asc " : " desc ");

        return sortClause.toString();
    }

    /**
     * 查询用户最后交费记录.
     *
     * @param userId 账号ID
     * @return 返回交费记录对象
     */
    public PaymentRecord readUserLastPaymentRecordByUserId(final Long userId) {

        return (PaymentRecord) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final PaymentRecord doInHibernate(Session session) {

                // Runs through the template with a positional parameter and returns at most one
                // value, the user's highest paymentId.
                List<?> list = PaymentRecordDaoImpl.this.getHibernateTemplate().find(
                        "select max(paymentId) from PaymentRecord where userId = ? ", userId);

                // max() yields a null row when the user has no payment records
                if (list.size() > 0 && list.get(0) != null) {
                    Long paymentId = (Long) list.get(0);

                    // Loads the full entity by primary key; get returns null if the row does not
                    // exist.
                    return PaymentRecordDaoImpl.this.getHibernateTemplate()
                            .get(PaymentRecord.class, paymentId);
                }

                return null;
            }
        });
    }

    /**
     * 查询用户最后可撤销交费记录.
     *
     * @param userId 账号ID
     * @return 最后可撤销交费记录
     */
    public PaymentRecord readUserLastUndoPaymentRecordByUserId(final Long userId) {

        return (PaymentRecord) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final PaymentRecord doInHibernate(Session session) {

                // The subquery picks the user's highest paymentId among records with undoStatus 0.
                // If there are none, it yields null, no row matches, and the method returns null.
                Query query = session
                        .createQuery("from PaymentRecord where paymentId = " + "(select max(paymentId) from " + "" + ""
                                + ""
                                + "" + ""
                                + "" + ""
                                + "PaymentRecord where userId = ? and undoStatus = 0)");

                // userId must not be null, because setLong takes a primitive long.
                query.setLong(0, userId);

                return (PaymentRecord) query.uniqueResult();
            }
        });
    }

    /**
     * 修改交费记录.
     *
     * @param paymentRecord 要更新的交费记录
     */
    public void updatePaymentRecord(PaymentRecord paymentRecord) {
        // update reattaches the given instance to the session, so it must carry the id of an
        // existing record; the changes are written when the session flushes.
        this.getHibernateTemplate().update(paymentRecord);
    }

    /**
     * 查询账户关联的服务和 对应的计费策略名称.
     *
     * @param userId 账号ID
     * @return 服务模板列表，包含服务名称和计费策略名称
     */
    public List<AcmServiceTemplate> readFeePolicyAndServiceByUserId(final Long userId) {

        return (List<AcmServiceTemplate>) this.getHibernateTemplate().execute(new HibernateCallback() {
            public List<AcmServiceTemplate> doInHibernate(Session session) {
                // Services with status 2 are left out. The inner joins also drop services whose
                // template or fee strategy is missing.
                String hqlString = "select ast.serviceTemplateName,strategy.name "
                        + "from AcmService acmService,AcmServiceTemplate " + "ast, "
                        + "Strategy strategy where acmService.acmUser.userId = :userId and acmService.status != 2"
                        + " and acmService.servTemplateId = ast.serviceTemplateId " +
                        "and ast" + ".feeStrategyId = strategy.id ";
                Query query = session.createQuery(hqlString);

                query.setLong("userId", userId.longValue());

                List<Object[]> rstList = query.list();
                List<AcmServiceTemplate> serviceList = new ArrayList<AcmServiceTemplate>();

                // Each row is an Object[] in select order: index 0 is the template name and index
                // 1 is the strategy name. Only these two fields are set on the returned templates.
                for (Object[] objArr : rstList) {
                    AcmServiceTemplate st = new AcmServiceTemplate();

                    st.setServiceTemplateName((String) objArr[0]);
                    st.setFeeStrategyName((String) objArr[1]);
                    serviceList.add(st);
                }

                return serviceList;

            }
        });
    }

    /**
     * 根据账号ID查询交费记录.
     *
     * @param userId 账号ID
     * @param maxResults 最大查询数量
     * @param firstResult 起始索引
     * @return 缴费记录
     */
    public ListResult<PaymentRecord> readPaymentRecordByUserId(final Long userId, final Integer maxResults,
            final Integer firstResult) {

        return (ListResult<PaymentRecord>) this.getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) {

                // Here q is the page query and query is the count, which is the reverse of the
                // naming in readPaymentRecordList. Newest records come first because of the
                // descending paymentId order.
                String countHql = "select count(prd.paymentId) from PaymentRecord prd where prd" + ".userId = "
                        + ":userId ";

                Query q = session.createQuery(
                        "from PaymentRecord prd where prd" + ".userId = :userId order " + "by prd.paymentId desc");
                Query query = session.createQuery(countHql);

                q.setLong("userId", userId.longValue());
                query.setLong("userId", userId.longValue());
                // maxResults and firstResult must not be null, because both are unboxed to int.
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);

                List<PaymentRecord> list = q.list();
                // The count ignores paging and covers all of the user's records.
                Long counts = (Long) query.uniqueResult();

                ListResult<PaymentRecord> listResult = new ListResult<PaymentRecord>(list, counts);

                return listResult;
            }
        });
    }

    /**
     * 根据counteract字段查询交费记录.
     *
     * @param counteract counteract字段值
     * @return 交费记录
     */
    public PaymentRecord queryByCounteract(final Long counteract) {

        return (PaymentRecord) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final PaymentRecord doInHibernate(Session session) {

                // Returns null when no record has this counteract value; uniqueResult throws if
                // more than one record matches.
                Query query = session.createQuery("from PaymentRecord where counteract = ?");

                            query.setLong(0, counteract.longValue());
                            return (PaymentRecord) query.uniqueResult();
            }
        });
    }

}
