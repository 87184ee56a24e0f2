/*
 * Stores FAQs and their attachments, using the Hibernate template for entity and HQL work and
 * plain JDBC from the injected DataSource for reading attachment blobs. FAQ_INDEX is kept as a
 * running order. insert appends at the current maximum plus one, and deleteById marks a row
 * deleted with index 0 and pulls later rows down. update moves one FAQ and shifts the rows between
 * its old and new places. The shift is computed in resolveNewIndex and applied by
 * IndexRangeShiftCallback through instance fields, so insert, update and deleteById lock the DAO
 * instance while those fields are in use.
 */
package com.h3c.imc.acm.faq.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.AcmFaq;
import com.h3c.imc.acm.entity.AcmFaqAttach;
import com.h3c.imc.common.ListResult;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import javax.sql.DataSource;
import javax.sql.rowset.serial.SerialBlob;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Faq查询接口实现类
 * 
 * <dl>
 * <dt><b>功能:</b></dt>
 * <dd>Faq查询接口实现类</dd>
 * </dl>
 * 
 */
public class AcmFaqDaoImpl extends HibernateDaoSupport implements AcmFaqDao {
    /**
     * These fields carry values from resolveNewIndex and deleteById into the update queries.
     * IndexRangeShiftCallback reads offset, rangeStart and rangeEnd from here.
     */
    Long oldIndex;
    private Long newIndex;
    int offset;
    long rangeStart, rangeEnd;
    /**
     * Set from maxIndex by insert and resolveNewIndex just before each use, and shared across
     * calls.
     */
    private long currentMaxIndex;

    /**
     * Used only by the two JDBC attachment reads; it must be injected before readAttachs or
     * readAttachContent run.
     */
    private DataSource dataSource;

    /**
     * A non-blank keyword adds three pairs of conditions, each a state test against STATE_DELETED
     * followed by a keyword test on summary, question or answer; a null or blank keyword adds only
     * the state test. Rows are sorted on FAQ_INDEX with sort order 0 and paged by startPos and
     * maxItems.
     */
    @Override
    public ListResult<AcmFaq> readAllByKeyword(String keyword, int startPos, int maxItems) {
        HibernetQueryImpl hibernateQuery = HibernetQueryImpl.getInstance();
        hibernateQuery.addTable("TBL_ACM_FAQ", "faq");
        if(StringUtils.isNotBlank(keyword)) {
            hibernateQuery.addCondition("TBL_ACM_FAQ", "state", Integer.class, (byte) 2,
                    AcmFaq.STATE_DELETED, true);
            hibernateQuery.addCondition("TBL_ACM_FAQ", "summary", String.class, (byte) 1,
                    keyword, true, false, false, true);
            hibernateQuery.addCondition("TBL_ACM_FAQ", "state", Integer.class, (byte) 2,
                    AcmFaq.STATE_DELETED, false);
            hibernateQuery.addCondition("TBL_ACM_FAQ", "question", String.class, (byte) 1,
                    keyword, true, false, false, true);
            hibernateQuery.addCondition("TBL_ACM_FAQ", "state", Integer.class, (byte) 2,
                    AcmFaq.STATE_DELETED, false);
            hibernateQuery.addCondition("TBL_ACM_FAQ", "answer", String.class, (byte) 1, keyword,
                    true);
        } else {
            hibernateQuery.addCondition("TBL_ACM_FAQ", "state", Integer.class, (byte) 2,
                    AcmFaq.STATE_DELETED, false);
        }
        hibernateQuery.addSortColumn("faq.FAQ_INDEX");
        hibernateQuery.setSortOrder((byte) 0);
        hibernateQuery.setStartPos(startPos);
        hibernateQuery.setMaxItems(maxItems);
        hibernateQuery.setEntityClass(AcmFaq.class);
        hibernateQuery.setEntityAlias("af");
        hibernateQuery.addColumn("TBL_ACM_FAQ", "af.*");
        @SuppressWarnings("unchecked") ListResult<AcmFaq> listResult =
                (ListResult<AcmFaq>) getHibernateTemplate().execute(hibernateQuery);
        // Releases the helper obtained from getInstance once the result list has been built.
        hibernateQuery.release();

        return listResult;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AcmFaq readById(Long faqId) {
        return this.getHibernateTemplate().get(AcmFaq.class, faqId);
    }

    /**
     * 逻辑删除FAQ记录
     * 
     * @param faqId
     */
    @Override
    public synchronized void deleteById(Long faqId) {
        // An unknown id does nothing. Otherwise the row is marked deleted and its index is set to
        // 0 before the later rows are shifted. The method holds the instance lock because the
        // callback below reads the shared oldIndex field.
        AcmFaq faq = this.readById(faqId);
        // 逻辑删除faq
        if (faq != null) {
            // 获取删除前faq的index值
            oldIndex = faq.getIndex();
            faq.setState(AcmFaq.STATE_DELETED);
            // faq删除后index值为0
            faq.setIndex(0L);
            getHibernateTemplate().saveOrUpdate(faq);
            // Closes the gap left behind: with indexes 1 to 5, deleting index 3 turns 4 and 5 into
            // 3 and 4. A row whose index was already 0 causes no shift.
            if (oldIndex > 0L) {
                getHibernateTemplate().execute(new HibernateCallback() {
                    @Override
                    public final Object doInHibernate(Session session) {
                        // faq删除后，index值比faq删除前index值大的都要减一
                        return session.createQuery("update AcmFaq set index = index -1 where index > :faqIndexBefore")
                                .setLong("faqIndexBefore", oldIndex).executeUpdate();
                    }
                });
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeById(Long faqId) {
        // Physically deletes the row, unlike deleteById, and leaves the other indexes as they are;
        // an unknown id is ignored.
        AcmFaq faq = this.readById(faqId);
        if (faq != null) {
            getHibernateTemplate().delete(faq);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void insert(AcmFaq faq) {
        // The new FAQ goes after the highest index across all rows: a maximum of 7 gives 8, and an
        // empty table (maximum 0) gives 1.
        currentMaxIndex = maxIndex();
        // faq插入后，index值为当前最大index+1
        faq.setIndex(currentMaxIndex + 1);
        faq.setCreateTime(Calendar.getInstance().getTime());
        getHibernateTemplate().saveOrUpdate(faq);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateAttachContent(final AcmFaqAttach attach) {
        // Writes the raw bytes straight into CONTENT with native SQL; an attachment without an id
        // is skipped.
        Long attachId = attach.getId();
        if (null != attachId) {
            getHibernateTemplate().execute(new HibernateCallback() {
                @Override
                public final Object doInHibernate(Session session) {
                    SQLQuery query =
                            session.createSQLQuery("update TBL_ACM_FAQ_ATTACH set CONTENT = :CONTENT"
                                    + " where ATTACH_ID = :ATTACH_ID");
                    query.setBinary("CONTENT", attach.getContent());
                    query.setLong("ATTACH_ID", attach.getId());
                    query.executeUpdate();
                    return null;
                }
            });
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Object[]> readAttachs(Collection<Long> attachIds) {
        Connection conn = null;
        PreparedStatement state = null;
        ResultSet resultSet = null;
        List<Object[]> attachList = new ArrayList<Object[]>();
        try {
            conn = dataSource.getConnection();
            // Builds the IN list from the ids. For 4 and 9 the text grows to "(4,9,", then the
            // last comma is cut and ")" appended, giving "(4,9)".
            String qury = "(";
            for (Long id : attachIds) {
                qury += id + ",";
            }
            // With an empty collection, lastIndexOf returns -1 and substring throws; the catch
            // below does not rethrow for an empty collection, so an empty list is returned, and a
            // null collection ends the same way.
            qury = qury.substring(0, qury.lastIndexOf(","));
            qury += ")";
            state =
                    conn.prepareStatement("select attach.ATTACH_ID, attach.CONTENT"
                            + " from TBL_ACM_FAQ_ATTACH attach where attach.ATTACH_ID in " + qury);
            resultSet = state.executeQuery();
            while (resultSet.next()) {
                Object[] tmp = new Object[2];
                tmp[0] = resultSet.getLong("ATTACH_ID");
                Blob content = resultSet.getBlob("CONTENT");
                // Each row becomes [ATTACH_ID as Long, content copied into a SerialBlob or null],
                // so the bytes stay readable after the connection is closed.
                tmp[1] = content == null ? null : new SerialBlob(content);
                attachList.add(tmp);
            }
            resultSet.close();
            state.close();
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Failures are rethrown only for a non-null, non-empty id collection; otherwise the
            // list as filled so far is returned.
            if (attachIds != null && !attachIds.isEmpty()) {
                throw new DataRetrievalFailureException("Failed to read attachments", ex);
            }
        } finally {
            // Closes whatever is still open after an exception; errors from these closes,
            // including repeats after the normal path, are ignored.
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (Exception e) {
                }
            }
            if (state != null) {
                try {
                    state.close();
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
        return attachList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void update(AcmFaq faq, Long oldIndex) {
        // The requested position comes from faq itself and the previous one from the caller; the
        // neighbours are shifted before this FAQ is stored at the resolved index.
        Long faqIndex = faq.getIndex();
        resolveNewIndex(oldIndex, faqIndex);
        faq.setIndex(this.newIndex);
        getHibernateTemplate().update(faq);
        return;
    }

    /**
     * Works out where the FAQ lands and which neighbours move, leaving offset and range in the
     * shared fields; both indexes must be non-null. An unchanged index returns at once without
     * running any shift.
     */
    private Long resolveNewIndex(Long oldIndex, Long faqIndex) {
        this.oldIndex = oldIndex;
        offset = 0;
        rangeStart = 0L;
        rangeEnd = 0L;
        currentMaxIndex = maxIndex();
        // index未改变情况
        if (this.oldIndex.equals(faqIndex)) {
            this.newIndex = faqIndex;
            return this.newIndex;
        }
        // index改变值为小于1的情况
        if (faqIndex < 1L) {
            offset = 1;
            rangeStart = 0L;
            rangeEnd = this.oldIndex;
            this.newIndex = 1L;
        }
        // index改变值为大于实际faq的最大index值的情况
        if (faqIndex > currentMaxIndex) {
            offset = -1;
            rangeStart = this.oldIndex;
            rangeEnd = currentMaxIndex + 1;
            this.newIndex = currentMaxIndex;
        }
        // index值在大于0且在实际的faq的最大index范围内，且index值变大情况
        if (faqIndex >= 0 && faqIndex <= currentMaxIndex && this.oldIndex < faqIndex) {
            offset = -1;
            rangeStart = this.oldIndex;
            rangeEnd = faqIndex + 1;
            this.newIndex = faqIndex;
        }
        // index值在大于0且在实际的faq的最大index范围内，且index值减小情况
        if (faqIndex > 0 && faqIndex <= currentMaxIndex && this.oldIndex > faqIndex) {
            offset = 1;
            rangeStart = faqIndex - 1;
            rangeEnd = this.oldIndex;
            this.newIndex = faqIndex;
        }
        // Runs the bulk shift before update stores the FAQ, with the callback reading offset and
        // range from this instance.
        getHibernateTemplate().execute(new IndexRangeShiftCallback(this));

        return this.newIndex;
    }

    /**
     * 获取最大的index值
     */
    @Override
    public Long maxIndex() {
        // Native MAX over every row, deleted ones included (their index is 0); an empty table
        // yields null, which is returned as 0.
        return (Long) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public final Object doInHibernate(Session session) {
                SQLQuery query = session.createSQLQuery("select MAX(FAQ_INDEX) from TBL_ACM_FAQ");
                Long maxObject = FuncUtil.getLongValue(query.uniqueResult());
                if (maxObject == null) {
                    maxObject = new Long(0L);
                }
                return maxObject;
            }
        });
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Blob readAttachContent(long attachId) {
        Connection conn = null;
        PreparedStatement state = null;
        ResultSet resultSet = null;
        // If several rows match, the last row's content wins. No row, null content or any error
        // leaves the result null, and an error is only printed.
        Blob attachContent = null;
        try {
            conn = this.getDataSource().getConnection();
            state =
                    conn.prepareStatement("select attach.CONTENT from TBL_ACM_FAQ_ATTACH attach where attach.ATTACH_ID = "
                            + attachId);
            resultSet = state.executeQuery();
            while (resultSet.next()) {
                Blob content = resultSet.getBlob("CONTENT");
                attachContent = content == null ? null : new SerialBlob(content);
            }
            resultSet.close();
            state.close();
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (Exception e) {
                }
            }
            if (state != null) {
                try {
                    state.close();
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
        return attachContent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> summaryList(final AcmFaq faq) {
        // A FAQ without an id is checked against the summaries of all rows with state 1. A saved
        // FAQ excludes its own row, so its own summary is left out.
        if (null == faq.getId()) {
            @SuppressWarnings("unchecked")
            List<String> faqList = (List<String>) getHibernateTemplate().execute(new HibernateCallback() {
                @Override
                public final Object doInHibernate(Session session) {
                    Query result =
                            session.createQuery("select summary from AcmFaq where state = 1");
                    return result.list();
                }
            });
            return faqList;
        } else {
            @SuppressWarnings("unchecked")
            List<String> faqList = (List<String>) getHibernateTemplate().execute(new HibernateCallback() {
                @Override
                public final Object doInHibernate(Session session) {
                    Query result =
                            session.createQuery("select summary from AcmFaq where state = 1 and id<>:id");
                    result.setLong("id", faq.getId());
                    return result.list();
                }
            });
            return faqList;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String querySelfPort() {
        // Returns the VALUE of the PUB_SELFSERVICE_PORT parameter row, or null when no such row
        // exists; uniqueResult throws if more than one row matches.
        return (String) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public final Object doInHibernate(Session session) {
                SQLQuery query =
                        session.createSQLQuery("select VALUE from TBL_PARAMETER where PARAMETER_NAME = 'PUB_SELFSERVICE_PORT'");
                String selfPort = (String) query.uniqueResult();
                return selfPort;
            }
        });
    }

    /**
     * 更新index值的hibernate操作
     */
    private static final class IndexRangeShiftCallback implements HibernateCallback {
        private AcmFaqDaoImpl owner;
        
        IndexRangeShiftCallback(AcmFaqDaoImpl tmp) {
            owner = tmp;
        }
        
        @Override
        public final Object doInHibernate(Session session) {
            // Adds offset to every index strictly between rangeStart and rangeEnd, reading them
            // from the owner only at execution time; the result is the count of updated rows.
            return session
                    .createQuery(
                            "update AcmFaq set index = index + :offset where index > :firstPosition and index < :lastPosition")
                    .setInteger("offset", owner.offset).setLong("firstPosition", owner.rangeStart)
                    .setLong("lastPosition", owner.rangeEnd).executeUpdate();
        }
    }
}
