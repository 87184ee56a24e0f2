package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.entity.CustomTemplatePortal;

import java.util.List;

/**
 * Read access to Portal page templates, split by terminal type into PC and mobile lists.
 */
public interface CustomTemplatePortalMgr {

    /**
     * 读取所有的Portal PC模板
     * 
     * @return
     */
    public List<CustomTemplatePortal> queryPc();

    /**
     * 读取所有的Portal 移动模板
     * 
     * @return
     */
    public List<CustomTemplatePortal> queryPhone();

    /**
     * 读取单个模板
     * 
     * @param id
     * @return
     */
    public CustomTemplatePortal queryById(Long id);
}
