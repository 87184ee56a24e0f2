/*
 * Keeps BYOD custom page field definitions in step with user extension fields defined in the user
 * service. Injecting UserBaseMgr registers this object under the key "byod". The UserMgr lifecycle
 * methods have empty bodies and queryExtendInfo returns null, so only the three append-define
 * methods do any work. Adding a field creates one property per BYOD sub-page that already has a
 * field index. Modifying updates or removes the properties stored for the field's column, and
 * deleting removes them. Each path depends on the field's isShowForPreRegisterUser flag, and both
 * DAOs must be injected first.
 */
package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.custompage.dao.CustomByodPropertyDao;
import com.h3c.imc.acm.custompage.dao.CustomPageByodDao;
import com.h3c.imc.acm.entity.CustomByodProperty;
import com.h3c.imc.acm.entity.CustomByodPropertyOpt;
import com.h3c.imc.acm.entity.CustomPageByod;
import com.h3c.imc.acm.entity.CustomPageByodSub;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.entity.UserAppendDefine;
import com.h3c.imc.usr.entity.UserAppendOptions;
import com.h3c.imc.usr.user.func.UserBaseMgr;
import com.h3c.imc.usr.user.func.UserMgr;
import com.h3c.imc.usr.userappenddefine.func.UserAppendDefineMgr;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 只用来维护存储数据与用户服务的数据的一致性
 * 若有独有的扩展字段不属于用户服务的，还需要另外添加逻辑
 */
public class UserByodMgrImpl implements UserMgr {
    private UserBaseMgr userBaseMgr;
    private UserAppendDefineMgr appendDefineMgr;
    private CustomPageByodDao pageByodDao;
    private CustomByodPropertyDao pageByodPropertyDao;
    /**
     * Value queryMaxFieldIndex returns when a sub-page has no stored maximum index. Sub-pages that
     * get it receive no new property.
     */
    private static final Integer invalidIndex = -100;
    
    public void setUserBaseMgr(UserBaseMgr userBaseMgr) {
        this.userBaseMgr = userBaseMgr;
        // Registration happens inside the setter, so the argument must be non-null, and setting it
        // again registers this object again with the new manager.
        userBaseMgr.registerExtendMgr("byod", this);
    }

    /**
     * This and the other user lifecycle hooks do nothing, so user add, delete, cancel, init,
     * modify and refresh leave BYOD data untouched.
     */
    public void addUser(User user, String source, String desc) {
    }

    public void deleteUsers(List<User> users, String source, String desc) {
    }

    @Override
    public void cancelUser(User user, String source, String desc) {
    }

    public void initUser(User user) {
    }

    /**
     * Returns null rather than an extended user, so no BYOD information is attached to a queried
     * user.
     */
    public User queryExtendInfo(User user) {
        return null;
    }

    @Override
    public void modifyUser(User user, String source, String desc) {
    }

    public void refreshData(User user) {

    }

    public void modifyUserGroup(User user, String source, String desc) {

    }

    public void addUserAppendDefine(UserAppendDefine define) {
        if (define != null) {
            // Fields hidden from pre-registration are not copied to any BYOD page.
            if (!define.isShowForPreRegisterUser()) {
            	return;
            }
            // Walks every BYOD page and each of its sub-pages. One property is added per eligible
            // sub-page, so a page with three eligible sub-pages gains three properties for one
            // field.
            List<CustomPageByod> pageByods = pageByodDao.readAll();
            for (int i=0;i<pageByods.size();i++) {
                CustomPageByod pageByod = pageByods.get(i);
                List<CustomPageByodSub> pageByodSubs = pageByod.getPageByods();
                for (CustomPageByodSub pageByodSub : pageByodSubs) {
                    // A sub-page whose DAO lookup yields no maximum index is skipped, so the new
                    // field goes only to sub-pages that already have indexed fields.
                    if(invalidIndex.intValue() == queryMaxFieldIndex(pageByodSub.getId())){
                        continue;
                    }else{
                        int maxFieldIndex = queryMaxFieldIndex(pageByodSub.getId());
                        CustomByodProperty property = new CustomByodProperty();
                        property.setSubId(pageByodSub.getId());
                        property.setColumnName(define.getColumnId());
                        property.setName(define.getFieldName());
                        property.setType("append");
                        property.setAlias(define.getFieldName());
                        // The new field goes after the current last one, so a maximum index of 7
                        // gives 8.
                        property.setFieldIndex(maxFieldIndex+1);
                        property.setDataType(define.getFieldType());
                        // A required field gets a fixed default and may not be empty at init or in
                        // the UI. An optional field gets no default type and allows empty values
                        // in both.
                        property.setDefaultType(define.getRequired()?"fixed":"none");
                        property.setDefaultValue(define.getDefaultValue());
                        property.setInitIfNull(!define.getRequired());
                        property.setUiIfNull(!define.getRequired());
                        // Bounds are parsed only when non-blank. Text that is not a number makes
                        // BigDecimal throw NumberFormatException, which stops the loop before this
                        // property is stored.
                        property.setMaxValue(StringUtils.isNotBlank(define.getFieldMax())? new BigDecimal(define.getFieldMax()):null);
                        property.setMinValue(StringUtils.isNotBlank(define.getFieldMin())?new BigDecimal(define.getFieldMin()):null);
                        property.setStringMaxLen(define.getFieldLen());
                        property.setTipMessage("");
                        // New append fields start hidden.
                        property.setIfVisible(false);
                        // For option-type fields, each option value from the definition is copied
                        // into a new option that points back at its property, so both sides of the
                        // relation are set before the insert.
                        if(define.getFieldType().equals(CustomByodProperty.DATATYPE_OPTION))
                        {
                            List<CustomByodPropertyOpt> options = new ArrayList<CustomByodPropertyOpt>();
                            Set<UserAppendOptions> userAppendOptions = define.getOptions();
                            for (UserAppendOptions option : userAppendOptions) {
                                CustomByodPropertyOpt propertyOpt = new CustomByodPropertyOpt();
                                propertyOpt.setOptValue(option.getOptionsValue());
                                propertyOpt.setProperty(property);
                                options.add(propertyOpt);
                            }
                            property.setOptions(options);
                        }
                            // One insert per eligible sub-page.
                            this.pageByodPropertyDao.insert(property);
                    }
                }
            }
        }
    }

    /**
     * Returns the sub-page's largest stored field index as an int, or -100 when the DAO returns
     * null.
     */
    private int queryMaxFieldIndex(Long subId){
        if(null == pageByodPropertyDao.readMaxFiledIndexByColumnId(subId)){
            return invalidIndex;
        }
        return FuncUtil.getIntegerValue(pageByodPropertyDao.readMaxFiledIndexByColumnId(subId));
    }

    public void modifyUserAppendDefine(UserAppendDefine define) {
        if (define != null) {
            // The stored properties for the column decide the path. If some exist, they are
            // updated, or deleted if the field is now hidden from pre-registration. If none exist,
            // a visible field is added as if new.
            List<CustomByodProperty> propertys = pageByodPropertyDao.readPropertyByColumnName(define.getColumnId());
            if(propertys != null && propertys.size() > 0) {
                if (!define.isShowForPreRegisterUser()) {
                    for (CustomByodProperty property : propertys) {
                        this.pageByodPropertyDao.deleteProperty(property);
                    }
                    return;
                }
                for (CustomByodProperty property : propertys) {
                    property.setName(define.getFieldName());
                    property.setDataType(define.getFieldType());
                    property.setInitIfNull(!define.getRequired());
                    property.setUiIfNull(!define.getRequired());
                    property.setDefaultType(define.getRequired()? "fixed" : "none");
                    property.setDefaultValue(define.getDefaultValue());
                    property.setMaxValue(StringUtils.isNotBlank(define.getFieldMax()) ? new BigDecimal(define.getFieldMax()) : null);
                    property.setMinValue(StringUtils.isNotBlank(define.getFieldMin()) ? new BigDecimal(define.getFieldMin()) : null);
                    property.setStringMaxLen(define.getFieldLen());
                    // Existing options are cleared in place, so after the update an option field
                    // holds only the definition's current values and a field of another type keeps
                    // no options.
                    List<CustomByodPropertyOpt> options = property.getOptions();
                    if (options != null && options.size() > 0)
                    {
                        options.clear();
                    }

                    if(define.getFieldType().equals(CustomByodProperty.DATATYPE_OPTION))
                    {
                        Set<UserAppendOptions> userAppendOptions = define.getOptions();
                        for (UserAppendOptions option : userAppendOptions) {
                            CustomByodPropertyOpt propertyOpt = new CustomByodPropertyOpt();
                            propertyOpt.setOptValue(option.getOptionsValue());
                            propertyOpt.setProperty(property);
                            options.add(propertyOpt);
                        }
                        property.setOptions(options);
                    }
                    // Each property found for the column is saved with updateProp, which covers
                    // every sub-page that holds the field.
                    this.pageByodPropertyDao.updateProp(property);
                }
            }else {
                if (define.isShowForPreRegisterUser()) {
                    this.addUserAppendDefine(define);
                }
            }
        }
    }

    public void deleteUserAppendDefine(UserAppendDefine define) {
        if (define != null) {
            // Only fields shown for pre-registration lead to a lookup and delete of their BYOD
            // properties.
            if (!define.isShowForPreRegisterUser()) {
                return;
            }
            // 要对存在的属性进行处理
            List<CustomByodProperty> propertys = pageByodPropertyDao.readPropertyByColumnName(define.getColumnId());
            if(propertys != null && propertys.size() > 0) {
                // Every property stored under the column is deleted one at a time, across all
                // sub-pages.
                for (CustomByodProperty property : propertys){
                    this.pageByodPropertyDao.deleteProperty(property);
                }
            }
        }
    }

    public UserAppendDefineMgr getAppendDefineMgr() {
        return appendDefineMgr;
    }

    /**
     * This class only stores the append-define manager and hands it back, and no method here reads
     * it.
     */
    public void setAppendDefineMgr(UserAppendDefineMgr appendDefineMgr) {
        this.appendDefineMgr = appendDefineMgr;
    }

    public UserBaseMgr getUserBaseMgr() {
        return userBaseMgr;
    }

    public CustomPageByodDao getPageByodDao() {
        return pageByodDao;
    }

    public void setPageByodDao(CustomPageByodDao pageByodDao) {
        this.pageByodDao = pageByodDao;
    }

    public CustomByodPropertyDao getPageByodPropertyDao() {
        return pageByodPropertyDao;
    }

    public void setPageByodPropertyDao(CustomByodPropertyDao pageByodPropertyDao) {
        this.pageByodPropertyDao = pageByodPropertyDao;
    }
}
