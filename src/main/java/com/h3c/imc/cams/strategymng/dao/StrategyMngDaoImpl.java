/*
 * Implements the strategy DAO on Spring's HibernateTemplate, using HQL reads, bulk updates and
 * bulk deletes. The list reads built on buildStrategySelectHql share one projection without the
 * group name, and all except readStrategyListByIds exclude id -1. readStrategyById and the
 * condition-based list query join ServiceGroup instead to fill the group name. The rate-plan
 * deletes splice id lists into IN clauses, and deleteRateInfo removes the rows that reference Rate
 * before the Rate rows themselves.
 */
package com.h3c.imc.cams.strategymng.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.cams.entity.Strategy;
import com.h3c.imc.cams.entity.Template;
import com.h3c.imc.cams.strategymng.func.StrategyCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class StrategyMngDaoImpl extends CommonDaoSupport implements StrategyMngDao {
    @SuppressWarnings("unchecked")
    @Override
    public List<Template> readAllTemplates() {
        
        // Returns templates matching the fixed serviceType 1 and subType 3 values, or an empty
        // list when none match.
        List<Template> list = this.getHibernateTemplate().find(
                "from Template template where template.serviceType = ? and template.subType = ? ", 
                new Object[] {Integer.valueOf(1), Integer.valueOf(3)});
        return list;
    }
    

    @SuppressWarnings("unchecked")
    @Override
    public Strategy readStrategyById(Long id) {

        // The inner join with ServiceGroup fills the group name, so a strategy whose serviceGrpId
        // matches no group yields null, just like a missing id. This projection also loads xmlDoc,
        // which the list queries leave out.
        List<Strategy> list = this.getHibernateTemplate().find(
                    "select new Strategy(s.id, s.name, s.desc, s.serviceGrpId, grp.name, s.chargeType, s.chargeMode, "
                        + "s.cycleType, s.cycleFixFee, s.createTime, s.startTime, s.endTime, s.ifEffective, "
                        + "s.productId, s.templateId, s.xmlDoc) "
                        + "from Strategy s, ServiceGroup grp where s.id = ? and s.serviceGrpId = grp.id ", id);

        if (list.isEmpty()) {
            return null;
        }

        return list.get(0);
    }

    @Override
    public ListResult<Strategy> readStrategyList(QueryInfo queryInfo) {
        
        // Excludes the row with id -1, like the other strategy list queries, then lets the
        // inherited queryList do the paging.
        queryInfo.addNe("id", Long.valueOf(-1));
        return this.queryList(queryInfo);
    }

    @Override
    public void save(Object entity) {

        this.getHibernateTemplate().save(entity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Template readTemplateById(Long id) {

        // Returns null when no template has this id, otherwise the first match.
        List<Template> list = this.getHibernateTemplate().find(
                "from Template template where template.id = ? ", id);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Strategy> readStrategyListByGrpIds(List<Long> serviceGrpIds) {
        
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(buildStrategySelectHql());
        // Binds the whole id list to one named IN parameter. Results are sorted by name, with id
        // -1 excluded.
        strBuilder.append("where s.id != -1 and s.serviceGrpId in (:serviceGrpIds) ");
        strBuilder.append("order by s.name ");
        return this.getHibernateTemplate().findByNamedParam(strBuilder.toString(), "serviceGrpIds", serviceGrpIds);
    }

    @Override
    public void deleteProductEventByProductId(Long productId) {
        
        // A bulk delete bypasses the session, so ProductEventMap objects already loaded are not
        // updated by it.
        this.getHibernateTemplate().bulkUpdate("delete from ProductEventMap pm where pm.productEventPk.productId = ? ", productId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Long> readRatePlanIdsByProductId(Long productId) {
        
        // Only positive rate-plan ids are returned, so zero or negative values in the mapping are
        // skipped. Duplicates are not removed.
        return this.getHibernateTemplate().
            find("select pm.ratePlanId from ProductEventMap pm where pm.productEventPk.productId = ? and pm.ratePlanId > 0 ", productId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Long> readSelectorIdsByProductId(Long productId) {

        // Same filter as readRatePlanIdsByProductId, applied to selectorId.
        return this.getHibernateTemplate().
            find("select pm.selectorId from ProductEventMap pm where pm.productEventPk.productId = ? and pm.selectorId > 0 ", productId);
    }

    @Override
    public void deleteRateInfo(List<Long> ratePlanIds) {

        // For ids [5, 7] this builds the text "in (5,7)", which is appended to all three delete
        // statements.
        StringBuilder idStrBuilder = new StringBuilder("in (");
        idStrBuilder.append(StringUtils.join(ratePlanIds, ","));
        idStrBuilder.append(")");

        StringBuilder rateBalImpactsHqlBuilder = new StringBuilder("delete from RateBalImpacts rbl ");
        rateBalImpactsHqlBuilder.append("where rbl.rateBalImpactsPk.rateId in ")
            .append("(select rate.id from Rate rate ")
            .append("where rate.ratePlanId ").append(idStrBuilder).append(")");

        StringBuilder rateQuantityHqlBuilder = new StringBuilder();
        rateQuantityHqlBuilder.append("delete from RateQuantitySegment rqs where rqs.rateQuantitySegmentPk.rateId in ")
            .append("(select rate.id from Rate rate ")
            .append("where rate.ratePlanId ").append(idStrBuilder).append(")");

        String strHql = "delete Rate rate where rate.ratePlanId ";
        strHql += idStrBuilder;
        
        // Order matters: the first two deletes find their rows through a subselect on Rate, so the
        // Rate rows must still exist when they run. Deleting Rate last keeps those lookups valid.
        this.getHibernateTemplate().bulkUpdate(rateBalImpactsHqlBuilder.toString());
        this.getHibernateTemplate().bulkUpdate(rateQuantityHqlBuilder.toString());
        this.getHibernateTemplate().bulkUpdate(strHql);
    }

    @Override
    public void deleteTimeSpan(List<Long> ratePlanIds) {

        // Builds the same IN clause text as deleteRateInfo. Each of the three deletes below
        // filters directly on ratePlanId, so their order does not change which rows are matched.
        StringBuilder idStrBuilder = new StringBuilder("in (");
        idStrBuilder.append(StringUtils.join(ratePlanIds, ","));
        idStrBuilder.append(")");

        String timeSpanHql = "delete from TimeSpan ts where ts.ratePlanId ";
        timeSpanHql += idStrBuilder;

        String daysInSpanHql = "delete from DaysInSpan ds where ds.ratePlanId ";
        daysInSpanHql += idStrBuilder;

        String timeOfDayHql = "delete from TimeOfDay ts where ts.ratePlanId ";
        timeOfDayHql += idStrBuilder;

        this.getHibernateTemplate().bulkUpdate(timeSpanHql);
        this.getHibernateTemplate().bulkUpdate(daysInSpanHql);
        this.getHibernateTemplate().bulkUpdate(timeOfDayHql);
    }

    @Override
    public void updateStrategyGrp(Long oldGrpId, Long newGrpId) {
        // Parameters are positional: newGrpId fills the set clause and oldGrpId the where clause.
        // Swapping them would move strategies the opposite way.
        this.getHibernateTemplate().bulkUpdate(
                "update Strategy strategy set strategy.serviceGrpId = ? where strategy.serviceGrpId = ? ", new Object[] {newGrpId, oldGrpId});
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public Strategy readStrategyByName(String name) {
        
        // Exact name match. If several strategies share the name, only the first returned is used;
        // null means no strategy has this name.
        List<Strategy> list = this.getHibernateTemplate().find(
                "from Strategy strategy where strategy.name = ? ", name);
        
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }
    
    @Override
    public void delteProduct(Long productId) {

        String strHql = "delete from Product product where product.id = ? ";
        this.getHibernateTemplate().bulkUpdate(strHql, productId);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public ListResult<Strategy> readStrategyList(final StrategyCondition condition) {

        // Filters are collected once into this shared clause and parameter map, so the page query
        // and the count query below apply identical conditions.
        final Map<String, Object> parameterMap = new HashMap<String, Object>();

        final StringBuilder hql = new StringBuilder();
        // The inner join with ServiceGroup drops strategies whose group does not exist, and id -1
        // is always excluded.
        hql.append("from Strategy s, ServiceGroup grp where s.id != -1 and s.serviceGrpId = grp.id ");

        if (condition.getChargeType() != null) {
            hql.append("and s.chargeType = :chargeType ");
            parameterMap.put("chargeType", condition.getChargeType());
        }

        // A single serviceGrpId takes precedence. The id list is used only when serviceGrpId is
        // null, and an empty list adds no group filter.
        if (condition.getServiceGrpId() != null) {
            hql.append("and s.serviceGrpId = :serviceGrpId ");
            parameterMap.put("serviceGrpId", condition.getServiceGrpId());
        }
        else if (condition.getServiceGrpIds() != null && !condition.getServiceGrpIds().isEmpty()) {
            hql.append("and s.serviceGrpId in (:serviceGrpIds) ");
            parameterMap.put("serviceGrpIds", condition.getServiceGrpIds());
        }

        // Blank names are ignored. Otherwise the trimmed name goes through transformLikeCondition,
        // and the escape clause from FuncUtil is appended after the like.
        if (StringUtils.isNotBlank(condition.getName())) {
            hql.append("and s.name like :name ").append(FuncUtil.getEscapeDiagonal());
            parameterMap.put("name", CommonUtils.transformLikeCondition(condition.getName().trim()));
        }

        return (ListResult) this.getHibernateTemplate().execute(new HibernateCallback() {

            @Override
            public final Object doInHibernate(Session s) {

                StringBuilder queryHql = new StringBuilder();
                // This projection omits xmlDoc, unlike readStrategyById.
                queryHql.append("select new Strategy(s.id, s.name, s.desc, s.serviceGrpId, grp.name, ");
                queryHql.append("s.chargeType, s.chargeMode, s.cycleType, s.cycleFixFee, ");
                queryHql.append("s.createTime, s.startTime, s.endTime, s.ifEffective, s.productId, s.templateId) ");
                queryHql.append(hql);

                // 排序
                if (condition.getSortField() != null) {
                    // Sort field 1 orders by name, 2 by charge type then name, and 3 by group name
                    // then name. Any other value, or null, adds no order by clause. Ascending
                    // appends nothing because HQL sorts ascending by default.
                    switch (condition.getSortField()) {
                    case 1:
                        queryHql.append("order by s.name ").append(condition.isAscending() ? "" : "desc ");
                        break;

                    case 2:
                        queryHql.append("order by s.chargeType ").append(condition.isAscending() ? "" : "desc ");
                        queryHql.append(", s.name ");
                        break;

                    case 3:
                        queryHql.append("order by grp.name ").append(condition.isAscending() ? "" : "desc ");
                        queryHql.append(", s.name ");
                        break;

                    default:
                        break;
                    }
                }

                Query query = s.createQuery(queryHql.toString());
                // Collection values such as serviceGrpIds must be bound with setParameterList so
                // they expand into the IN clause; scalar values use setParameter.
                for (Map.Entry<String, Object> entry : parameterMap.entrySet()) {
                    if (entry.getValue() instanceof Collection) {
                        query.setParameterList(entry.getKey(), (Collection) entry.getValue());
                    }
                    else {
                        query.setParameter(entry.getKey(), entry.getValue());
                    }
                }

                // A start index or max item count of zero or less leaves that paging limit unset,
                // so maxItems 0 returns every match.
                if (condition.getStartIndex() > 0) {
                    query.setFirstResult(condition.getStartIndex());
                }
                if (condition.getMaxItems() > 0) {
                    query.setMaxResults(condition.getMaxItems());
                }

                List list = query.list();

                // 查询总数
                queryHql = new StringBuilder();
                // Counts over the same clause without ordering or paging, so the total reflects
                // all matches, not the page size. Parameters must be bound again because this is a
                // new Query.
                queryHql.append("select count(s.id) ");
                queryHql.append(hql);
                query = s.createQuery(queryHql.toString());
                for (Map.Entry<String, Object> entry : parameterMap.entrySet()) {
                    if (entry.getValue() instanceof Collection) {
                        query.setParameterList(entry.getKey(), (Collection) entry.getValue());
                    }
                    else {
                        query.setParameter(entry.getKey(), entry.getValue());
                    }
                }

                // In Hibernate 3, count(...) yields a Long, hence the cast.
                Long count = (Long) query.uniqueResult();

                // The returned ListResult pairs the current page with the full match count.
                return new ListResult(list, count.longValue());
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Strategy> readStrategyListByIds(List<Long> ids) {
        
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(buildStrategySelectHql());
        // Unlike the other list reads, this one does not exclude id -1, so a caller asking for
        // that id gets it back.
        strBuilder.append("where s.id in (:strategyIds) ");
        strBuilder.append("order by s.name ");
        return this.getHibernateTemplate().findByNamedParam(strBuilder.toString(), "strategyIds", ids);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean isStrategyUsed(Long strategyId) {
        
        // Counts service templates that use this strategy as their fee strategy, ignoring those
        // with canceled status. Any positive count means the strategy is in use.
        List<Long> list = this.getHibernateTemplate().find(
                "select count(*) from AcmServiceTemplate st where st.feeStrategyId = ? and st.status != ? ", 
                new Object[]{strategyId,AcmServiceTemplate.STATUS_CANCELED});
        if (list.get(0) > 0) {
            return true;
        }
        return false;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public List<Strategy> readAllStrategy() {
        
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(buildStrategySelectHql());
        // Returns every strategy except id -1, sorted by name.
        strBuilder.append("where s.id != -1 ");
        strBuilder.append("order by s.name ");
        return this.getHibernateTemplate().find(strBuilder.toString());
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public List<Strategy> readStrategyListByGrpId(Long serviceGrpId) {
        
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(buildStrategySelectHql());
        // Single-group variant of readStrategyListByGrpIds, using a positional parameter.
        strBuilder.append("where s.id != -1 and s.serviceGrpId = ? ");
        strBuilder.append("order by s.name ");
        return this.getHibernateTemplate().find(strBuilder.toString(), serviceGrpId);
    }

    /**
     * Shared projection for the list reads: it has no group name or xmlDoc and ends with the alias
     * s. Callers append a where clause and the ordering.
     */
    private static String buildStrategySelectHql() {

        StringBuilder builder = new StringBuilder();
        builder.append("select new Strategy(s.id, s.name, s.desc, s.serviceGrpId, s.chargeType, s.chargeMode, ");
        builder.append("s.cycleType, s.cycleFixFee, s.createTime, s.startTime, s.endTime, s.ifEffective, s.productId, s.templateId) ");
        builder.append("from Strategy s ");
        return builder.toString();
    }
}
