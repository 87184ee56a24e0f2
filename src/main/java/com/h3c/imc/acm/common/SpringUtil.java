package com.h3c.imc.acm.common;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.jsf.FacesContextUtils;

/**
 * 取得spring bean的通用方法
 * 
 * @ClassName: SpringUtil
 * 
 */
public class SpringUtil
{

    /**
     * 通过当前FacesContext得到spring bean
     * 
     * @param beanName bean的名称
     * @return spring bean
     */
    public static Object findBean(String beanName)
    {
        // Works only on a thread handling a JSF request, where FacesContext.getCurrentInstance()
        // is set. getBean throws if no bean has this name.
        WebApplicationContext context =
                FacesContextUtils.getWebApplicationContext(FacesContext.getCurrentInstance());
        return context.getBean(beanName);
    }

    /**
     * 通过ServletContext中的根WebApplicationContext得到spring bean，
     * 用于无法通过FacesContext获取bean的场合
     * @param beanName bean的名称
     * @param context ServletContext
     * @return spring bean
     */
    public static Object findBean(String beanName, ServletContext context)
    {
        // Reads the root context that Spring's ContextLoader stores under this attribute; the
        // attribute is absent until that context has started.
        WebApplicationContext wctx =
                (WebApplicationContext) context
                        .getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
        return wctx.getBean(beanName);
    }

}
