/*
 * Implements the custom SMS DAO on the Hibernate template inherited from the base DAO. Entity
 * writes go through save, delete and merge, and reads go through HQL or query-info helpers. Link
 * rows are removed by HQL bulk deletes that run directly in the database without touching loaded
 * entities or their link collections.
 */
package com.h3c.imc.acm.sms.dao;

import com.h3c.imc.acm.common.BaseDaoImpl;
import com.h3c.imc.acm.entity.CustomSms;
import com.h3c.imc.acm.entity.CustomSmsSub;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

/**
 * 
 * 自定义短信DAO
 * 
 */
public class CustomSmsDaoImpl extends BaseDaoImpl implements CustomSmsDao {

    public void insert(CustomSms customSms) {
        this.getHibernateTemplate().save(customSms);
    }

    public void delete(CustomSms customSms) {
        this.getHibernateTemplate().delete(customSms);
    }

    public void update(CustomSms customSms) {
        // Merge copies the given object's state onto the persistent instance, so callers may pass
        // an object obtained from readById after it was evicted.
        this.getHibernateTemplate().merge(customSms);
    }

    public List<CustomSms> readAll() {
        String hql = "from CustomSms order by id desc";
        List<CustomSms> tmp = super.readByHql(hql);
        return tmp;
    }

    public CustomSms readById(Long smsId) {
        CustomSms tmp = super.readById(CustomSms.class, smsId);
        // Evicting detaches the loaded object from the session, so later changes to it are not
        // flushed automatically and must be written back through update.
        this.getHibernateTemplate().evict(tmp);
        return tmp;
    }

    public CustomSms readById(Long userGroupId, String smsType) {
        // The join goes through the message's link set, so a message qualifies only if one of its
        // link rows carries the group ID; the first matching row is returned, and null when none
        // match.
        String hql = "select a from CustomSms a left join a.userGroupList b "
                + "where a.smsType=? and b.userGroupId=?";
        Object[] paras = { smsType, userGroupId };
        List<CustomSms> tmp = this.readByHql(hql, paras);
        CustomSms result = null;
        if (tmp != null && tmp.size() > 0) {
            result = tmp.get(0);
        }
        return result;
    }

    public CustomSms readBySmsTitle(String smsTitle) {
        QueryInfo queryInfo = new QueryInfo(CustomSms.class);
        queryInfo.addEq("smsTitle", smsTitle);
        List<CustomSms> list = super.queryByQueryInfo(queryInfo);
        // An empty result yields null; if several messages share the title, the first one the
        // query returns wins.
        if (0 != list.size()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public List<CustomSmsSub> readSubBySmsId(Long smsId) {
        List<CustomSmsSub> list = super.readByField(CustomSmsSub.class,
                "customSms.id", smsId);
        return list;
    }

    public void deleteSubById(Long id) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("delete from CustomSmsSub where id=");
        strBuilder.append(id);
        // bulkUpdate runs the delete in the database directly, so a link collection already loaded
        // in memory still holds the removed rows until it is reloaded.
        this.getHibernateTemplate().bulkUpdate(strBuilder.toString());
    }

    public void deleteSubBySmsId(Long smsId) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("delete from CustomSmsSub where customSms.id=");
        strBuilder.append(smsId);
        this.getHibernateTemplate().bulkUpdate(strBuilder.toString());
    }

    public void deleteSub(Long smsId, Long userGroupId) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("delete from CustomSmsSub where customSms.id=");
        strBuilder.append(smsId);
        strBuilder.append(" and userGroupId=");
        strBuilder.append(userGroupId);
        this.getHibernateTemplate().bulkUpdate(strBuilder.toString());
    }

    public void deleteSubByGroupId(Long userGroupId) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("delete from CustomSmsSub where userGroupId=");
        strBuilder.append(userGroupId);
        this.getHibernateTemplate().bulkUpdate(strBuilder.toString());
    }
}
