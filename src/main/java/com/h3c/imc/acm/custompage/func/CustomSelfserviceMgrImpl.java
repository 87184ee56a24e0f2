/*
 * Manages desktop self-service custom pages and links, passing most queries, inserts, updates and
 * deletes straight to the injected CustomSelfserviceDao. The argument type chooses between the
 * overloaded link and page methods. initParamLink first refreshes the class-wide uamInitCustom
 * flag from the UAM_INIT_CUSTOM parameter. Only when the SSV component is deployed does it then
 * read every link, fill or rewrite the content of the four built-in links, give the two
 * pre-registration links default custom page ids, and write each link back. The DAO and
 * ParameterMgr must be set through their setters before any call.
 */
package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.custompage.dao.CustomSelfserviceDao;
import com.h3c.imc.acm.entity.CustomSelfserviceLink;
import com.h3c.imc.acm.entity.CustomSelfserviceProp;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.common.ComponentsInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 自助服务自定义Logic实现
 */
public class CustomSelfserviceMgrImpl implements CustomSelfserviceMgr {
    // 自助服务自定义数据访问层
    private CustomSelfserviceDao dao;

    // 组件
    public static final String COMPONENT_UAM_SSV = "iMC-UAM-SSV";
    // 参数
    private ParameterMgr parameterMgr;
    // 自定义连接名称
    public static final String LINK_USER_PREREG = "LINK_USER_PREREG";
    /**
     * Only the four names above LINK_CUSTOM1 get default content in initParamLink. The four custom
     * names are never given content there.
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
    public List<CustomSelfserviceProp> queryAll() {
        return dao.readAll();
    }

    @Override
    public CustomSelfserviceProp queryById(Long id) {
        return dao.readById(id);
    }

    @Override
    public void insert(CustomSelfserviceProp obj) {
        dao.insert(obj);
    }

    @Override
    public void update(CustomSelfserviceProp obj) {
        dao.update(obj);
    }


    @Override
    public void delete(CustomSelfserviceProp obj) {
        dao.delete(obj);
    }

    @Override
    public List<CustomSelfserviceLink> queryAllLink() {
        return dao.readAllLink();
    }

    @Override
    public CustomSelfserviceLink queryByLinkId(Long id) {
        return dao.readByLinkId(id);
    }

    @Override
    public CustomSelfserviceLink queryByLinkName(String linkName) {
        return dao.readByLinkName(linkName);

    }

    @Override
    public void insert(CustomSelfserviceLink link) {
        dao.insert(link);
    }

    @Override
    public void update(CustomSelfserviceLink link) {
        dao.update(link);
    }

    @Override
    public void delete(CustomSelfserviceLink link) {
        dao.delete(link);
    }
    

    public void initParamLink()
    {
        Parameter p = parameterMgr.queryParameterByName("UAM_INIT_CUSTOM");
        if (p != null && StringUtils.isNotBlank(p.getValue()))
        {
            // "1" sets the flag to true, any other non-blank text sets it to false, and a missing
            // or blank parameter leaves it unchanged.
            uamInitCustom = p.getValue().equals("1"); 
        }
        // Link repair needs the deployed component. Without it the flag is still updated, but no
        // link is read or written.
        if (!uamSsvInstalled())
        {
            return;
        }
        // A null or empty list skips the loop entirely, so nothing is written.
        List<CustomSelfserviceLink> linkList = dao.readAllLink();
    	
     	if (linkList != null && linkList.size() > 0) {
     		for (CustomSelfserviceLink customSelfserviceLink : linkList) {
     			// A non-null link with null or blank content gets the default page for its name. A
     			// blank link with any other name, such as LINK_CUSTOM1, stays blank.
     			if(customSelfserviceLink != null && (null == customSelfserviceLink.getLinkContent() || StringUtils.isBlank(customSelfserviceLink.getLinkContent()) ))
     			{
     			// 链接内容为空时填充默认链接
     				if (LINK_USER_PREREG.equals(customSelfserviceLink.getLinkName())) {
     					customSelfserviceLink.setLinkContent("/preregister/preregister.jsf?init=true");
     				} else if (LINK_GUEST_PREREG.equals(customSelfserviceLink.getLinkName())) {
     					customSelfserviceLink.setLinkContent("/preregister/guestPreregister.jsf?init=true");
     				} else if (LINK_FORGET_PASSWD.equals(customSelfserviceLink.getLinkName())) {
     					customSelfserviceLink.setLinkContent("/mail/forgetPassword.jsf?init=true");
     				} else if (LINK_FAQ.equals(customSelfserviceLink.getLinkName())) {
     					customSelfserviceLink.setLinkContent("/preregister/unLoginFaqList.jsf?init=true");
     				} 
     			}else if(customSelfserviceLink != null && StringUtils.isNotBlank(customSelfserviceLink.getLinkContent()) && customSelfserviceLink.getLinkContent().startsWith("/selfservice/"))
     			{
     				// Content starting with /selfservice/ is replaced with the same defaults for
     				// the four built-in names, while other names and other prefixes stay as
     				// stored. Example: LINK_FAQ holding /selfservice/faq becomes
     				// /preregister/unLoginFaqList.jsf?init=true.
     				if (LINK_USER_PREREG.equals(customSelfserviceLink.getLinkName()) && customSelfserviceLink.getLinkContent().startsWith("/selfservice/") ) {
     					customSelfserviceLink.setLinkContent("/preregister/preregister.jsf?init=true");
     				} else if (LINK_GUEST_PREREG.equals(customSelfserviceLink.getLinkName()) && customSelfserviceLink.getLinkContent().startsWith("/selfservice/")) {
     					customSelfserviceLink.setLinkContent("/preregister/guestPreregister.jsf?init=true");
     				} else if (LINK_FORGET_PASSWD.equals(customSelfserviceLink.getLinkName())) {
     					customSelfserviceLink.setLinkContent("/mail/forgetPassword.jsf?init=true");
     				} else if (LINK_FAQ.equals(customSelfserviceLink.getLinkName())) {
     					customSelfserviceLink.setLinkContent("/preregister/unLoginFaqList.jsf?init=true");
     				} 
     			}
     			// Separately from the content repair, a pre-registration link with no custom id
     			// gets a fixed one: -2 for LINK_USER_PREREG and -3 for LINK_GUEST_PREREG. An
     			// existing id is kept.
     			if(LINK_USER_PREREG.equals(customSelfserviceLink.getLinkName())  && (null == customSelfserviceLink.getCustomId() || "".equals(customSelfserviceLink.getCustomId())))
     			{
     				customSelfserviceLink.setCustomId(-2L);
     			}else if(LINK_GUEST_PREREG.equals(customSelfserviceLink.getLinkName()) && (null == customSelfserviceLink.getCustomId() || "".equals(customSelfserviceLink.getCustomId())))
     			{
     				customSelfserviceLink.setCustomId(-3L);
     			}
     			// Every link in the list is written back, whether changed or not, so a call costs
     			// one update per stored link.
     			dao.update(customSelfserviceLink);
     		}
     	}
    }
        
    /**
     * Static registry lookup that returns false for an unknown component and otherwise reports its
     * deployed state.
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
    
    /**
     * The DAO decides which links match the page id and what comes back for an id with no links.
     */
    @Override
    public List<CustomSelfserviceLink> queryByCustomId(Long customPageId) {
        return dao.readByCustomId(customPageId);
    }
    
    public CustomSelfserviceDao getCustomSelfserviceDao() {
        return dao;
    }

    public void setCustomSelfserviceDao(CustomSelfserviceDao dao) {
        this.dao = dao;
    }

    public ParameterMgr getParameterMgr() {
        return parameterMgr;
    }

    public void setParameterMgr(ParameterMgr parameterMgr) {
        this.parameterMgr = parameterMgr;
    }

    public static boolean isUamInitCustom() {
        return uamInitCustom;
    }

    /**
     * Changes the flag for every instance, and the next initParamLink that finds the parameter
     * overwrites it.
     */
    public static void setUamInitCustom(boolean uamInitCustom) {
        CustomSelfserviceMgrImpl.uamInitCustom = uamInitCustom;
    }
}
