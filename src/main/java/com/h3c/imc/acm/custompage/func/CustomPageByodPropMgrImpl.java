/*
 * Builds and maintains the field property lists of BYOD sub-pages. For each sub-page, insertProp
 * merges the template properties for its page type with the user-defined append fields into one
 * indexed list and saves that list in one call. delProp and updateSomeProp pass straight through
 * to the property DAO. The prereg DAO supplies the template properties and the append-define
 * manager supplies the user fields; these and the property DAO are set through setters.
 */
package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.custompage.dao.CustomByodPropertyDao;
import com.h3c.imc.acm.custompage.dao.CustomPageByodSubDao;
import com.h3c.imc.acm.custompage.dao.CustomPagePreregDao;
import com.h3c.imc.acm.entity.CustomByodProperty;
import com.h3c.imc.acm.entity.CustomByodPropertyOpt;
import com.h3c.imc.acm.entity.CustomPageByodSub;
import com.h3c.imc.acm.entity.CustomPreregPropertyTmp;
import com.h3c.imc.usr.entity.UserAppendDefine;
import com.h3c.imc.usr.entity.UserAppendOptions;
import com.h3c.imc.usr.userappenddefine.func.UserAppendDefineMgr;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CustomPageByodPropMgrImpl implements CustomPageByodPropMgr {

    private CustomPageByodSubDao pageByodSubDao;

    private CustomPagePreregDao pagePreregDao;

    private CustomByodPropertyDao byodPropertyDao;
    
    private static final String loginPageType = "login"; //子页面的登录页面标识
    
    private static final String resultPageType = "result"; //子页面的结果页面标识
    
    /**
     * These are type keys of the template property table: login sub-pages read the guest rows and
     * result sub-pages read the result rows.
     */
    private static final String guestTmpType = "guest"; //属性临时表的访客类型
    
    private static final String resultTmpType = "result"; //属性临时表的结果类型

    private UserAppendDefineMgr appendDefineMgr;
    @Override
	public void insertProp(List<CustomPageByodSub> list) {
		for (CustomPageByodSub sub : list) {
			// A page type other than login or result leaves this list empty, so that sub-page gets
			// only the append fields.
			List<CustomPreregPropertyTmp> tmps = new ArrayList<CustomPreregPropertyTmp>();
			// 获取模板属性
			if (loginPageType.equals(sub.getPageType())) {
				tmps = pagePreregDao.readAllPropertyTmp(guestTmpType);
			} else if (resultPageType.equals(sub.getPageType())) {
				tmps = pagePreregDao.readAllPropertyTmp(resultTmpType);
			}
			List<CustomByodProperty> props = new ArrayList<CustomByodProperty>();
			
			// 获取预定义字段
			int index = 0;
			for (CustomPreregPropertyTmp tmp : tmps) {
				CustomByodProperty prop = new CustomByodProperty();
				// sub.getId() must already be set, so sub-pages have to be saved before their
				// properties are built.
				prop.setSubId(sub.getId());
				prop.setColumnName(tmp.getColumnName());
				prop.setName(tmp.getName());
				prop.setType(tmp.getType());
				// Template properties start with the alias equal to the name, default type none,
				// an empty tip, and visible on the page.
				prop.setAlias(tmp.getName());
				prop.setFieldIndex(index);
				prop.setDataType(tmp.getDateType());
				prop.setInitIfNull(tmp.getInitIfnull());
				prop.setUiIfNull(tmp.getInitIfnull());
				prop.setDefaultType("none");
				prop.setMaxValue(tmp.getMaxValue());
				prop.setMinValue(tmp.getMinValue());
				prop.setStringMaxLen(tmp.getStringMaxLen());
				prop.setTipMessage("");
				prop.setIfVisible(true);
				    
				index += 1;
				
				props.add(prop);
			}
			
			// 获取自定义字段
			List<UserAppendDefine> appendDefines = appendDefineMgr.queryAllUserAppendsForPreRegister();
			// Append fields continue the numbering after the template ones; for example, 3
			// template rows get indices 0 to 2, and 2 append fields then get 3 and 4.
			for (int i = index; i < appendDefines.size() + index; i++) {
				UserAppendDefine define = appendDefines.get(i - index);
				CustomByodProperty prop = new CustomByodProperty();
				prop.setSubId(sub.getId());
				prop.setColumnName(define.getColumnId());
				prop.setName(define.getFieldName());
				prop.setType("append");
				prop.setAlias(define.getFieldName());
				prop.setFieldIndex(i);
				prop.setDataType(define.getFieldType());
				// A required field may not be null and gets default type fixed; an optional field
				// allows null and gets default type none.
				prop.setInitIfNull(!define.getRequired());
				prop.setUiIfNull(!define.getRequired());
                if (define.getRequired()) {
                    prop.setDefaultType("fixed");
                } else {
                    prop.setDefaultType("none");
                }
                prop.setDefaultValue(define.getDefaultValue());
                // Blank limits stay null, while a non-blank limit that is not a number makes the
                // BigDecimal constructor throw NumberFormatException.
                prop.setMaxValue(StringUtils.isNotBlank(define.getFieldMax()) ? new BigDecimal(define.getFieldMax())
						: null);
				prop.setMinValue(StringUtils.isNotBlank(define.getFieldMin()) ? new BigDecimal(define.getFieldMin())
						: null);
				prop.setStringMaxLen(define.getFieldLen());
				prop.setTipMessage("");
                // Append fields start hidden, unlike the template fields.
                prop.setIfVisible(false);
                // Only option-type fields copy their choices, and each option points back to its
                // property.
                if (define.getFieldType().equals(CustomByodProperty.DATATYPE_OPTION)) {
                    List<CustomByodPropertyOpt> opts = new ArrayList<CustomByodPropertyOpt>();
                    for (UserAppendOptions userOption : define.getOptions()) {
                        CustomByodPropertyOpt opt = new CustomByodPropertyOpt();
                        opt.setOptValue(userOption.getOptionsValue());
                        opt.setProperty(prop);
                        opts.add(opt);
                    }
                    prop.setOptions(opts);
                }
				props.add(prop);
			}
			
			//批量插入
			byodPropertyDao.insert(props);
		}
	}
	

    @Override
    public void delProp(List<CustomPageByodSub> list) {
		for (CustomPageByodSub sub : list) {
			// Removes properties by sub-page id, with one call per sub-page.
			byodPropertyDao.delete(sub.getId());
		}
    }
    
    @Override
    public void updateSomeProp(List<CustomByodProperty> list) {
    	byodPropertyDao.updateSomeProp(list);
    }

    
    public CustomPageByodSubDao getCustomPageByodSubDao() {
        return pageByodSubDao;
    }

    public void setCustomPageByodSubDao(CustomPageByodSubDao pageByodSubDao) {
        this.pageByodSubDao = pageByodSubDao;
    }

    public CustomPagePreregDao getCustomPagePreregDao() {
        return pagePreregDao;
    }

    public void setCustomPagePreregDao(CustomPagePreregDao pagePreregDao) {
        this.pagePreregDao = pagePreregDao;
    }
    
    public CustomByodPropertyDao getCustomByodPropertyDao() {
        return byodPropertyDao;
    }

    public void setCustomByodPropertyDao(CustomByodPropertyDao byodPropertyDao) {
        this.byodPropertyDao = byodPropertyDao;
    }


	public UserAppendDefineMgr getAppendDefineMgr() {
		return appendDefineMgr;
	}


	public void setAppendDefineMgr(UserAppendDefineMgr appendDefineMgr) {
		this.appendDefineMgr = appendDefineMgr;
	}
}
