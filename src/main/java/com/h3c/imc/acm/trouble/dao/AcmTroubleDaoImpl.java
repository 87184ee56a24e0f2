/*
 * Searches, reads, updates and logically deletes fault-report rows, and reads or rewrites the
 * binary content of their attachments. The search builds a query step by step on a
 * HibernetQueryImpl instance (tables, join, filters, paging, sort column, result entity), runs it
 * through the Hibernate template and releases the instance in a finally block. Single-entity reads
 * and writes and the attachment update go through the Hibernate template. Attachment reads bypass
 * Hibernate and use plain JDBC on the injected DataSource, copying each BLOB into a SerialBlob
 * before the connection is closed. The logical-delete flag set by delete is the same STATE_DELETE
 * constant the search filters IS_DELETE against.
 */
package com.h3c.imc.acm.trouble.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.AcmTrouble;
import com.h3c.imc.acm.entity.AcmTroubleAttach;
import com.h3c.imc.acm.entity.AcmTroubleQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;
import javax.sql.rowset.serial.SerialBlob;

import org.apache.commons.lang.StringUtils;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * 故障报告DAO接口实现类
 */
public class AcmTroubleDaoImpl extends HibernateDaoSupport implements
        AcmTroubleDao {
    /**
     * 数据源实例
     */
    private DataSource dataSource;

    /**
     * 根据查询条件查询故障报告集合
     * @param troubleQueryCondition 故障报告查询条件
     * @param pageCondition 分页、排序信息
     * @return ListResult<AcmTrouble> 查询结果集合
     */
    @Override
    public ListResult<AcmTrouble> readTroubleByCondition(
            AcmTroubleQueryCondition troubleQueryCondition,
            PageCondition pageCondition) {
        // 获取本地hibernet查询对象
        HibernetQueryImpl hibernetQueryImpl = HibernetQueryImpl.getInstance();

        // 主实体
        hibernetQueryImpl.addTable("TBL_ACM_TROUBLE", "trouble");
        // The user table is added under alias "au" so that the join below and the user-group
        // filter near the end can refer to it; the sort columns further down use the "trouble"
        // alias given to the report table.
        hibernetQueryImpl.addTable("TBL_ACM_USER", "au");

        // 去重
        hibernetQueryImpl.setDistinct(true);
        // Joins the report's ACCOUNT_ID to the user's USER_ID; the byte and boolean arguments are
        // passed through to HibernetQueryImpl unchanged.
        hibernetQueryImpl.addTableRelation("TBL_ACM_TROUBLE", "ACCOUNT_ID",
                "TBL_ACM_USER", "USER_ID", (byte) 0, true,
                false);
        // 流水ID
        if (StringUtils.isNotBlank(troubleQueryCondition.getFlowId())) {
            // Each text filter follows one pattern: it is added only when the field is non-blank,
            // so null, "" and whitespace-only values leave that column unfiltered. Each passes
            // String.class, the byte code 1 and a trailing true.
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "FLOW_ID",
                    String.class, (byte) 1,
                    troubleQueryCondition.getFlowId(), true);
        }
        // 帐号
        if (StringUtils.isNotBlank(troubleQueryCondition.getAccountName())) {
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "ACCOUNT_NAME",
                    String.class, (byte) 1,
                    troubleQueryCondition.getAccountName(), true);
        }
        // 用户名
        if (StringUtils.isNotBlank(troubleQueryCondition.getUserName())) {
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "USER_NAME",
                    String.class, (byte) 1,
                    troubleQueryCondition.getUserName(), true);
        }
        // 用户电话
        if (StringUtils.isNotBlank(troubleQueryCondition.getTelepnone())) {
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "TELEPHONE",
                    String.class, (byte) 1,
                    troubleQueryCondition.getTelepnone(), true);
        }
        // 地址/机房名称
        if (StringUtils.isNotBlank(troubleQueryCondition.getAddress())) {
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "ADDRESS",
                    String.class, (byte) 1,
                    troubleQueryCondition.getAddress(), true);
        }
        // 处理状态
        if (!troubleQueryCondition.getState().equals(
                AcmTroubleQueryCondition.STSTE_NEGATIVE_ONE)) {
            // The integer filters call equals on the condition's value, so getState,
            // getFeedbackSati, getFeedbackUsed and getTypical must not return null. The filter is
            // skipped only when the value equals the negative-one constant.
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "STATE",
                    Integer.class, (byte) 0,
                    troubleQueryCondition.getState(), true);
        }
        // 用户评价是否满意
        if (!troubleQueryCondition.getFeedbackSati().equals(
                AcmTroubleQueryCondition.STSTE_NEGATIVE_ONE)) {
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE",
                    "IS_SATISFACTION", Integer.class, (byte) 0,
                    troubleQueryCondition.getFeedbackSati(), true);
        }
        // 用户评价是否录用
        if (!troubleQueryCondition.getFeedbackUsed().equals(
                AcmTroubleQueryCondition.STSTE_NEGATIVE_ONE)) {
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "IS_USED",
                    Integer.class, (byte) 0,
                    troubleQueryCondition.getFeedbackUsed(), true);
        }
        // 用户评价信息
        if (StringUtils.isNotBlank(troubleQueryCondition.getFeedbackInfo())) {
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "INFORMATION",
                    String.class, (byte) 1,
                    troubleQueryCondition.getFeedbackInfo(), true);
        }
        // 报告时间
        // 起始时间
        if (null != troubleQueryCondition.getCommitTimeStart()) {
            // A start bound and its end bound are independent, so either side of a date range can
            // be given alone. Start bounds pass the entered Date with byte code 5.
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "COMMIT_TIME",
                    Date.class, (byte) 5, troubleQueryCondition
                            .getCommitTimeStart(), true);
        }
        // 终止时间（加一天）
        if (null != troubleQueryCondition.getCommitTimeEnd()) {
            // The end bound handed to the query is the entered value plus 86400000 ms (24 h), e.g.
            // an entered time of t ms becomes t + 86400000; the same shift is applied to the
            // feedback, trouble and deal end times below.
            hibernetQueryImpl.addCondition(
                    "TBL_ACM_TROUBLE",
                    "COMMIT_TIME",
                    Date.class,
                    (byte) 7,
                    new Date(troubleQueryCondition.getCommitTimeEnd().getTime()
                            + 86400000L), true);
        }
        // 评价时间
        // 起始时间
        if (null != troubleQueryCondition.getFeedbackTimeStart()) {
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "FEEDBACK_TIME",
                    Date.class, (byte) 5,
                    troubleQueryCondition.getFeedbackTimeStart(), true);
        }
        // 终止时间（加一天）
        if (null != troubleQueryCondition.getFeedbackTimeEnd()) {
            hibernetQueryImpl.addCondition(
                    "TBL_ACM_TROUBLE",
                    "FEEDBACK_TIME",
                    Date.class,
                    (byte) 7,
                    new Date(troubleQueryCondition.getFeedbackTimeEnd()
                            .getTime()
                            + 86400000L), true);
        }
        // 故障发生时间
        // 起始时间
        if (null != troubleQueryCondition.getTroubleTimeStart()) {
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "TROUBLE_TIME",
                    Date.class, (byte) 5,
                    troubleQueryCondition.getTroubleTimeStart(), true);
        }
        // 终止时间（加一天）
        if (null != troubleQueryCondition.getTroubleTimeEnd()) {
            hibernetQueryImpl.addCondition(
                    "TBL_ACM_TROUBLE",
                    "TROUBLE_TIME",
                    Date.class,
                    (byte) 7,
                    new Date(troubleQueryCondition.getTroubleTimeEnd()
                            .getTime()
                            + 86400000L), true);
        }
        // 故障摘要
        if (StringUtils.isNotBlank(troubleQueryCondition.getAbstracts())) {
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "ABSTRACT",
                    String.class, (byte) 1,
                    troubleQueryCondition.getAbstracts(), true);
        }
        // 故障详细描述
        if (StringUtils.isNotBlank(troubleQueryCondition.getDescription())) {
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "DESCRIPTION",
                    String.class, (byte) 1,
                    troubleQueryCondition.getDescription(), true);
        }
        // Operator and, further down, result are filtered with the same blank check and byte code
        // 1 as the other text fields.
        if (StringUtils.isNotBlank(troubleQueryCondition.getOperator())) {
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "OPERATOR",
                    String.class, (byte) 1,
                    troubleQueryCondition.getOperator(), true);
        }

        // 是否典型
        if (!troubleQueryCondition.getTypical().equals(
                AcmTroubleQueryCondition.TYPICAL_NEGATIVE_ONE)) {
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "TYPICAL",
                    Integer.class, (byte) 0,
                    troubleQueryCondition.getTypical(), true);
        }

        // 处理时间
        // 起始时间
        if (null != troubleQueryCondition.getDealTimeStart()) {
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "DEAL_TIME",
                    Date.class, (byte) 5,
                    troubleQueryCondition.getDealTimeStart(), true);
        }
        // 终止时间（加一天）
        if (null != troubleQueryCondition.getDealTimeEnd()) {
            hibernetQueryImpl.addCondition(
                    "TBL_ACM_TROUBLE",
                    "DEAL_TIME",
                    Date.class,
                    (byte) 7,
                    new Date(troubleQueryCondition.getDealTimeEnd().getTime()
                            + 86400000L), true);
        }
        // The deal-time end below and this result filter are the last report-table conditions
        // before the user-group filter on the joined table.
        if (StringUtils.isNotBlank(troubleQueryCondition.getResult())) {
            hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "RESULT",
                    String.class, (byte) 1, troubleQueryCondition
                            .getResult(), true);
        }

        // 增加用户组ID的查询条件
        if (StringUtils.isNotBlank(troubleQueryCondition.getUserGroupId())) {
            // Unlike the other filters, this one targets the joined user table, declares the value
            // as Long.class while passing the raw String, uses byte code 12 and calls the overload
            // without the trailing boolean argument.
            hibernetQueryImpl.addCondition("TBL_ACM_USER", "USER_GROUP_ID",
                    Long.class, (byte) 12, troubleQueryCondition
                            .getUserGroupId());
        }

        // 删除状态
        hibernetQueryImpl.addCondition("TBL_ACM_TROUBLE", "IS_DELETE",
                Integer.class, (byte) 2,
                AcmTrouble.STATE_DELETE, true);

        // 若分页信息为空, 则不进行分页和排序
        if (pageCondition == null) {
            // With no page condition, every matching row is returned from position 0 and no sort
            // column is added.
            hibernetQueryImpl.setMaxItems(Integer.MAX_VALUE);
            hibernetQueryImpl.setStartPos(0);
        } else {
            // Page size and start offset come straight from the page condition.
            hibernetQueryImpl.setMaxItems(pageCondition.getCount());
            hibernetQueryImpl.setStartPos(pageCondition.getStartIndex());

            // 排序字段
            String sortField = StringUtils.trim(pageCondition.getSortField());
            // StringUtils.trim returns null for a null sort field, which skips sorting. A name
            // that matches none of the seven branches also adds no sort column.
            if (sortField != null) {
                if (sortField.equals("flowId")) {
                    hibernetQueryImpl.addSortColumn("trouble.FLOW_ID");
                } else if (sortField.equals("accountName")) {
                    hibernetQueryImpl.addSortColumn("trouble.ACCOUNT_NAME");
                } else if (sortField.equals("commitTime")) {
                    hibernetQueryImpl.addSortColumn("trouble.COMMIT_TIME");
                } else if (sortField.equals("typical")) {
                    hibernetQueryImpl.addSortColumn("trouble.TYPICAL");
                } else if (sortField.equals("state")) {
                    hibernetQueryImpl.addSortColumn("trouble.STATE");
                } else if (sortField.equals("sati")) {
                    hibernetQueryImpl.addSortColumn("trouble.IS_SATISFACTION");
                } else if (sortField.equals("used")) {
                    hibernetQueryImpl.addSortColumn("trouble.IS_USED");
                }
            }

            // 设置排序方向
            if (!pageCondition.isAscend()) {
                // Byte code 1 is set only when isAscend is false; it is set whether or not a sort
                // column was added above.
                hibernetQueryImpl.setSortOrder((byte) 1);
            }

        }
        // Rows are mapped to AcmTrouble under alias "at", and the selected column "at.*" uses that
        // same alias, so the alias and the column expression must change together.
        hibernetQueryImpl.setEntityClass(AcmTrouble.class);
        hibernetQueryImpl.setEntityAlias("at");
        hibernetQueryImpl.addColumn("TBL_ACM_TROUBLE", "at.*");
        // execute runs the built query. The raw ListResult cast relies on HibernetQueryImpl
        // returning that type, and release runs after execute whether it returned or threw.
        try {
            return (ListResult) this
                    .getHibernateTemplate().execute(hibernetQueryImpl);
        } finally {
            // Released once execute has finished, whether or not it threw.
            hibernetQueryImpl.release();
        }
    }

    /**
     * 根据ID查询故障报告
     * @param troubleId 故障报告ID
     * @return AcmTrouble 故障报告实体类
     */
    @Override
    public AcmTrouble readTroubleById(Long troubleId) {
        // get returns null when no row has this id, so callers must handle a null result.
        AcmTrouble trouble = this.getHibernateTemplate().get(
                AcmTrouble.class, troubleId);
        if (trouble != null) {
            // Evicting detaches the entity from the current session, so changes the caller makes
            // to the returned object are not flushed automatically; they reach the database only
            // through update or delete.
            this.getHibernateTemplate().evict(trouble);
        }
        return trouble;
    }

    /**
     * 修改附件内容, 这里使用spring模板的回调方法
     * @param acmTroubleAttach 故障报告附件实体类
     */
    @Override
    public void updateAttachContent(final AcmTroubleAttach acmTroubleAttach) {

        // With a null id nothing is written and no error is raised.
        if (null != acmTroubleAttach.getId()) {
            getHibernateTemplate().execute(new HibernateCallback() {
                public final Object doInHibernate(Session session) {
                    SQLQuery sqlQuery;
                    // A native SQL update replaces only the CONTENT column of the one attachment
                    // row, leaving the other attachment fields untouched.
                    String sqlStr = "update TBL_ACM_TROUBLE_ATTACH set CONTENT = :CONTENT where ATTACH_ID = :ATTACH_ID";
                    sqlQuery = session.createSQLQuery(sqlStr);
                    sqlQuery.setBinary("CONTENT", acmTroubleAttach.getContent());
                    sqlQuery.setLong("ATTACH_ID", acmTroubleAttach.getId().longValue());
                    // executeUpdate returns the number of rows changed, but updateAttachContent
                    // discards the value that execute passes back.
                    return sqlQuery.executeUpdate();
                }

            });
        }
    }

    /**
     * 修改故障报告
     * @param troubleEntity 故障报告实体类
     */
    @Override
    public void update(AcmTrouble troubleEntity) {
        // saveOrUpdate inserts the entity when Hibernate treats it as new and updates the existing
        // row otherwise.
        this.getHibernateTemplate().saveOrUpdate(troubleEntity);
    }

    /**
     * 删除（逻辑删除）故障报告
     * @param troubleEntity 故障报告实体类
     */
    @Override
    public void delete(AcmTrouble troubleEntity) {
        // The row is kept and only its delete flag is set; the search then leaves it out through
        // its IS_DELETE condition, which compares against this same constant.
        troubleEntity.setDelete(AcmTrouble.STATE_DELETE);
        this.getHibernateTemplate().update(troubleEntity);
    }

    /**
     * 通过JDBC读取附件内容
     * @param attachId 附件ID
     * @return Blob 附件内容, 出错或不存在时为null
     */
    @Override
    public Blob readAttachContent(long attachId) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Blob blob = null;
        try {
            // This method takes the connection through getDataSource, while readAttachs reads the
            // field directly; both need setDataSource to have been called first.
            conn = this.getDataSource().getConnection();

            StringBuilder tempBuilder = new StringBuilder();
            tempBuilder
                    .append("select attach.CONTENT from TBL_ACM_TROUBLE_ATTACH attach where attach.ATTACH_ID = ");
            // The long id is appended as decimal digits into the statement text, e.g. 42 yields
            // "... where attach.ATTACH_ID = 42", and no parameters are bound.
            tempBuilder.append(attachId);
            ps = conn.prepareStatement(tempBuilder.toString());
            rs = ps.executeQuery();
            // If several rows matched, blob would hold the last one's content; with no row it
            // stays null.
            while (rs.next()) {
                Blob content = rs.getBlob("CONTENT");
                // SerialBlob copies the content into memory, so the returned Blob stays readable
                // after the connection is closed below.
                blob = content == null ? null : new SerialBlob(content);
            }
            // On success these objects are closed here and closed again in finally, where any
            // exception from a second close is swallowed.
            rs.close();
            ps.close();
            conn.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close is guarded separately so a failure closing one resource still lets the
            // others close.
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (Exception e) {
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception e) {
                }
            }
        }

        // Null is returned both when no row or no content exists and when any exception was
        // printed above, so callers cannot tell these cases apart.
        return blob;
    }

    /**
     * 通过JDBC批量读取附件, 每项为{附件ID, 附件内容}
     * @param attachIds 附件ID集合
     * @return List<Object[]> 附件集合, 出错时返回已读取的部分
     */
    @Override
    public List<Object[]> readAttachs(Collection<Long> attachIds) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        List<Object[]> list = new ArrayList<Object[]>();
        try {
            // Rows whose ids are missing from the table are simply absent from the result, so its
            // size can be smaller than attachIds.
            conn = this.dataSource.getConnection();
            String ids = "(";
            // Builds an IN list, e.g. ids 5 and 9 give "(5,9," here, then "(5,9" after the cut
            // below and "(5,9)" once the bracket is added.
            for (Long attachId : attachIds) {
                ids += attachId + ",";
            }

            // With an empty collection lastIndexOf returns -1 and substring throws. The exception
            // is printed and an empty list is returned, as it is for a null collection, which
            // fails in the loop above.
            ids = ids.substring(0, ids.lastIndexOf(","));
            ids += ")";

            StringBuilder tempBuilder = new StringBuilder();
            tempBuilder
                    .append("select attach.ATTACH_ID, attach.CONTENT from TBL_ACM_TROUBLE_ATTACH attach where attach.ATTACH_ID in ");
            tempBuilder.append(ids);
            ps = conn.prepareStatement(tempBuilder.toString());
            rs = ps.executeQuery();
            while (rs.next()) {
                Object[] objects = new Object[2];
                // Each element is a two-slot array: index 0 is the attachment id as a Long, index
                // 1 its copied content or null.
                objects[0] = rs.getLong("ATTACH_ID");
                Blob content = rs.getBlob("CONTENT");
                // Copying through SerialBlob keeps each content readable after the connection is
                // closed.
                objects[1] = content == null ? null : new SerialBlob(content);
                list.add(objects);
            }
            rs.close();
            ps.close();
            conn.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (Exception e) {
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception e) {
                }
            }
        }
        // After an exception the list holds the rows read before the failure, so a partial list
        // looks the same as a complete one.
        return list;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.h3c.imc.acm.trouble.dao.AcmTroubleDao#readAllUserId()
     */
    @Override
    public List<Long> readAllUserId() {
        // HQL over the AcmUser entity, not a table name; the elements are whatever type the userId
        // property maps to.
        return this.getHibernateTemplate().find("select userId from AcmUser");
    }

    /**
     * Used by readAttachContent to obtain its JDBC connection.
     */
    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * Must be injected before either attachment read method runs, since both take their connection
     * from this data source.
     */
    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

}
