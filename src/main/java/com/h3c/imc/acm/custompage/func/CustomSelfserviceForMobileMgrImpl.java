/*
 * Manages mobile self-service custom pages and their links by passing each query, insert, update
 * and delete straight to the injected mobile DAO. It adds no checks of its own. Page properties
 * and links share method names, and the argument type chooses between the overloaded insert,
 * update and delete. The DAO and the ParameterMgr come in through setters and must be set before
 * any call, because every method uses them without a null check. The static uamInitCustom flag is
 * shared by all instances and is refreshed by initParamLink.
 */
package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.custompage.dao.CustomSelfserviceForMobileDao;
import com.h3c.imc.acm.entity.CustomSelfserviceLinkForMobile;
import com.h3c.imc.acm.entity.CustomSelfservicePropForMobile;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.common.ComponentsInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 自助服务自定义Logic实现
 */
public class CustomSelfserviceForMobileMgrImpl implements CustomSelfserviceForMobileMgr {
    // 自助服务自定义数据访问层
    private CustomSelfserviceForMobileDao mobileDao;

    // 组件
    public static final String COMPONENT_UAM_SSV = "iMC-UAM-SSV";
    // 参数
    private ParameterMgr parameterMgr;
    // 自定义连接名称
    public static final String LINK_USER_PREREG = "LINK_USER_PREREG";
    /**
     * Nothing in this class reads these names. CustomSelfserviceMgrImpl declares the same values
     * and matches them against each link's name in its initParamLink.
     */
    public static final String LINK_GUEST_PREREG = "LINK_GUEST_PREREG";
    public static final String LINK_FORGET_PASSWD = "LINK_FORGET_PASSWD";
    public static final String LINK_FAQ = "LINK_FAQ";
    public static final String LINK_CUSTOM1 = "LINK_CUSTOM1";
    public static final String LINK_CUSTOM2 = "LINK_CUSTOM2";
    public static final String LINK_CUSTOM3 = "LINK_CUSTOM3";
    public static final String LINK_CUSTOM4 = "LINK_CUSTOM4";
    // 是否在安装完后自动生成默认的自定义页面
    private static boolean uamInitCustom = true;

    @Override
    public List<CustomSelfservicePropForMobile> queryAll() {
        return mobileDao.readAll();
    }

    @Override
    public CustomSelfservicePropForMobile queryById(Long id) {
        return mobileDao.readById(id);
    }

    @Override
    public void insert(CustomSelfservicePropForMobile obj) {
        mobileDao.insert(obj);
    }

    @Override
    public void update(CustomSelfservicePropForMobile obj) {
        mobileDao.update(obj);
    }


    @Override
    public void delete(CustomSelfservicePropForMobile obj) {
        mobileDao.delete(obj);
    }

    @Override
    public List<CustomSelfserviceLinkForMobile> queryAllLink() {
        return mobileDao.readAllLink();
    }

    @Override
    public CustomSelfserviceLinkForMobile queryByLinkId(Long id) {
        return mobileDao.readByLinkId(id);
    }

    @Override
    public CustomSelfserviceLinkForMobile queryByLinkName(String linkName) {
        return mobileDao.readByLinkName(linkName);

    }

    @Override
    public void insert(CustomSelfserviceLinkForMobile link) {
        mobileDao.insert(link);
    }

    @Override
    public void update(CustomSelfserviceLinkForMobile link) {
        mobileDao.update(link);
    }

    @Override
    public void delete(CustomSelfserviceLinkForMobile link) {
        mobileDao.delete(link);
    }

    @Override
    public List<CustomSelfserviceLinkForMobile> queryByCustomId(Long customPageId) {
        return mobileDao.readByCustomId(customPageId);
    }

    public void initParamLink()
    {
        // The flag changes only when UAM_INIT_CUSTOM exists with non-blank text. "1" sets it to
        // true, and any other text such as "0" or "yes" sets it to false. A missing or blank
        // parameter keeps the current value, which is true at class load.
        Parameter p = parameterMgr.queryParameterByName("UAM_INIT_CUSTOM");
        if (p != null && StringUtils.isNotBlank(p.getValue()))
        {
            uamInitCustom = p.getValue().equals("1"); 
        }
        // The method ends here whether or not the component is deployed, so its only lasting
        // effect is the flag update above.
        if (!uamSsvInstalled())
        {
            return;
        }
    }
    
    /**
     * Static and free of instance state. It returns true only when the component registry knows
     * COMPONENT_UAM_SSV and marks it deployed, and an unknown component gives false.
     */
    public static boolean uamSsvInstalled()
    {
        ComponentsInfo info = ComponentsInfo.getInstance();
        ComponentsInfo.Component c = info.getComponent(COMPONENT_UAM_SSV);
        if(c==null) 
            return false;    
        else
            return c.isDeployed();
    }
    
    public CustomSelfserviceForMobileDao getCustomSelfserviceForMobileDao() {
        return mobileDao;
    }

    public void setCustomSelfserviceForMobileDao(CustomSelfserviceForMobileDao mobileDao) {
        this.mobileDao = mobileDao;
    }

    public ParameterMgr getParameterMgr() {
        return parameterMgr;
    }

    public void setParameterMgr(ParameterMgr parameterMgr) {
        this.parameterMgr = parameterMgr;
    }

    /**
     * These static accessors act on the class-wide flag, so a value set here is seen by every
     * instance until the next initParamLink call that finds the parameter.
     */
    public static boolean isUamInitCustom() {
        return uamInitCustom;
    }

    public static void setUamInitCustom(boolean uamInitCustom) {
        CustomSelfserviceForMobileMgrImpl.uamInitCustom = uamInitCustom;
    }
}
