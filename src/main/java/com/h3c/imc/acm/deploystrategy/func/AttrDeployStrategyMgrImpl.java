/*
 * Service layer for attribute deploy strategies. Reads and deletes go straight to
 * AttrDeployStrategyDao. Add and modify first validate the strategy, drop AttrContent entries
 * whose attribute id is not known to PrivateAttributeDao, and rewrite date-typed values as epoch
 * seconds before persisting. Failures surface as AcmException with a numeric code and a localized
 * message from stringManager. Both DAOs are injected through the setters and must be set before
 * any method runs.
 */
package com.h3c.imc.acm.deploystrategy.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.adtprivateattribute.dao.PrivateAttributeDao;
import com.h3c.imc.acm.deploystrategy.dao.AttrDeployStrategyDao;
import com.h3c.imc.acm.entity.AttrContent;
import com.h3c.imc.acm.entity.AttrDeployStrategy;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.StringManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;

/**
 * Description: 下发策略接口管理类
 */
public class AttrDeployStrategyMgrImpl implements AttrDeployStrategyMgr {
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    /**
     * SimpleDateFormat is not thread-safe, so this shared instance is used only inside a
     * synchronized block in convertDateToSeconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final int MILLIS_PER_SECOND = 1000;

    private AttrDeployStrategyDao attrDeployStrategyDao;

    private PrivateAttributeDao privateAttributeDao;

    /**
     * {@inheritDoc}
     */
    @Override
    public ListResult<AttrDeployStrategy> queryAttrDeployStrategyAll(String serviceGroupId, String sortField, boolean isAsc){
        return attrDeployStrategyDao.readAll(serviceGroupId, sortField, isAsc);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AttrDeployStrategy queryAttrDeployStrategyById(Long id){
        return attrDeployStrategyDao.readById(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public void addAttrDeployStrategy(AttrDeployStrategy strategy) {
        //1、判断是否存在
        if (attrDeployStrategyDao.isExistsByName(strategy.getName())) {
            // Name uniqueness is checked case-insensitively by the DAO, so adding "Gold" fails
            // when "gold" exists.
            throw new AcmException(65403,
                                   stringManager.getString("attrDeploy.strategy.error.isExsit", new Object[]{strategy.getName()}));
        }
        //2、去除未知的属性
        removeUnknownAttrs(strategy.getAttrContents());
        //3、将日期格式转换为秒数
        convertTimeValues(strategy.getAttrContents());
        //4、新增策略
        attrDeployStrategyDao.insert(strategy);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteAttrDeployStrategy(AttrDeployStrategy strategy) {
        //1、判断策略是否存在
        AttrDeployStrategy strategy1 = queryAttrDeployStrategyById(strategy.getId());
        // The loaded row is used for the usage check, the error message and the delete; when
        // nothing is found, the message falls back to the caller's name.
        if (null == strategy1) {
            throw new AcmException(65402,
                                   stringManager.getString("attrDeploy.strategy.error.noExsit", new Object[]{strategy.getName()}));
        }
        //2、判断策略是否被使用
        if (attrDeployStrategyDao.isUsedByService(strategy1.getId())) {
        	// A strategy referenced by any AcmServiceStrategy cannot be deleted.
        	throw new AcmException(65405,
                    stringManager.getString("attrDeploy.strategy.error.isUsed", new Object[]{strategy1.getName()}));
        }
        //3、删除策略
        attrDeployStrategyDao.delete(strategy1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public void modifyAttrDeployStrategy(AttrDeployStrategy strategy) {
        //1、判断策略是否存在
        if (!isExists("id", strategy.getId())) {
            // After this check the steps run in order: unknown attributes are removed (throwing if
            // any), every stored AttrContent of this strategy is bulk-deleted, date values are
            // converted, and the strategy is merged. An exception in any step propagates out of
            // the transactional method.
            throw new AcmException(65402,
                                   stringManager.getString("attrDeploy.strategy.error.noExsit", new Object[]{strategy.getName()}));
        }
        //2、去除未知的属性
        removeUnknownAttrs(strategy.getAttrContents());
        //3、将原来的属性内容全部删除
        deleteAttrContent("attrDeployStrategy", strategy);
        //4、将日期格式转换为秒数
        convertTimeValues(strategy.getAttrContents());
        //5、更新策略
        attrDeployStrategyDao.update(strategy);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isExists(String propertyName, Object value) {
        // propertyName is an AttrDeployStrategy property such as "id".
        return attrDeployStrategyDao.isExists(AttrDeployStrategy.class, propertyName, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer deleteAttrContent(String propertyName, Object value) {
        // Bulk-deletes AttrContent rows matching the property; modify passes the strategy itself
        // to remove all of its old contents.
        return attrDeployStrategyDao.deleteAttrContent(propertyName, value);
    }
    
    // 去除未知的属性
    private void removeUnknownAttrs(Set<AttrContent> attrContents) {
        // Holds only the first unknown attribute's name, which is all the error message reports.
        String unknownAttrName = null;
        // 所有系统定义的属性
        List<Long> attrIdList = privateAttributeDao.queryAllIds();
        // If the DAO returns null, no entry is removed and no error is raised.
        if (null != attrIdList) {
            // Iterating over an array copy lets entries be removed from the set inside the loop
            // without a ConcurrentModificationException.
            Object[] arrayContents = attrContents.toArray();
            for (int i = 0; i < arrayContents.length; i++) {
                AttrContent attrContent = (AttrContent)arrayContents[i];
                // 判断属性是否存在
                if (!attrIdList.contains(attrContent.getAttrId())) {
                    // With known ids [1, 2] and contents whose attrIds are 1, 5 and 7, both 5 and
                    // 7 are removed. The name of whichever comes first in the set's iteration
                    // order is reported.
                    unknownAttrName = (null == unknownAttrName) ? attrContent.getAttrName() : unknownAttrName;
                    attrContents.remove(attrContent);
                }
            }
        }
        // 如果有不支持的属性，则报异常
        if (null != unknownAttrName) {
            // The exception comes after every unknown entry has been removed, so the caller's set
            // is already changed when it is thrown.
            throw new AcmException(65406,
                                   stringManager.getString("attrDeploy.strategy.error.attr.noexist", new Object[]{unknownAttrName}));
        }
    }

    // 将日期格式转换为秒数
    private void convertTimeValues(Set<AttrContent> attrContents) {
        // Null or empty content sets are left untouched.
        if (null == attrContents || 0 >= attrContents.size()) {
            return;
        }
        for (AttrContent attrContent : attrContents) {
            // 日期类型的属性
            if (3 == attrContent.getAttrType().intValue()) {
                // Each of the three reply values is converted only when its flag is set; values of
                // other attribute types are kept as entered.
                if (attrContent.isIfAccessAccept()) {
                    attrContent.setAccessAcceptValue(convertDateToSeconds(attrContent.getAccessAcceptValue()));
                }
                if (attrContent.isIfAccessReject()) {
                    attrContent.setAccessRejectValue(convertDateToSeconds(attrContent.getAccessRejectValue()));
                }
                if (attrContent.isIfAccountingResponse()) {
                    attrContent.setAccountingResponseValue(convertDateToSeconds(attrContent.getAccountingResponseValue()));
                }
            }
        }
    }

    // 将日期格式转换为秒数
    private String convertDateToSeconds(String strDate) {
        // Blank input and text not matching yyyy-MM-dd HH:mm:ss both yield null, which replaces
        // the stored value.
        if (StringUtils.isBlank(strDate)) {
            return null;
        }
        Calendar calender = null;
        long milliseconds;
        // parse sets the formatter's calendar, and its millis are read inside the same lock so
        // another thread cannot overwrite it in between; the JVM's default time zone applies.
        synchronized (dateFormat) {
            try {
                dateFormat.parse(strDate);
                calender = dateFormat.getCalendar();
            } catch (ParseException parseExp) {
                return null;
            }
            // 1970年到当前时间的毫秒数转换为秒数
            milliseconds = calender.getTimeInMillis();
        }
        // Integer division truncates; for example 1234567 ms becomes "1234".
        String seconds = String.valueOf(milliseconds / MILLIS_PER_SECOND);
        return seconds;
    }

    /**
     * @return attrDeployStrategyDao
     */
    public AttrDeployStrategyDao getAttrDeployStrategyDao() {
        return attrDeployStrategyDao;
    }
    /**
     * @param attrDeployStrategyDao 的 attrDeployStrategyDao 进行设置
     */
    public void setAttrDeployStrategyDao(AttrDeployStrategyDao attrDeployStrategyDao) {
        // Injected setter; every public method of this class reaches this DAO.
        this.attrDeployStrategyDao = attrDeployStrategyDao;
    }

    /**
     * @return privateAttributeDao
     */
    public PrivateAttributeDao getPrivateAttributeDao() {
        return privateAttributeDao;
    }

    /**
     * @param privateAttributeDao 的 privateAttributeDao 进行设置
     */
    public void setPrivateAttributeDao(PrivateAttributeDao privateAttributeDao) {
        // Injected setter; only removeUnknownAttrs uses this DAO, during add and modify.
        this.privateAttributeDao = privateAttributeDao;
    }

}
