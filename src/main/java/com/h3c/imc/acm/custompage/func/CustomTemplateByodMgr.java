package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.entity.CustomTemplateByod;

import java.util.List;

/**
 * Read access to BYOD page templates, split by terminal type into PC and mobile lists.
 */
public interface CustomTemplateByodMgr {

    /**
     * 读取所有的BYOD PC模板
     * 
     * @return
     */
    public List<CustomTemplateByod> queryPc();

    /**
     * 读取所有的BYOD 移动模板
     * 
     * @return
     */
    public List<CustomTemplateByod> queryPhone();

    /**
     * 读取单个模板
     * 
     * @param id
     * @return
     */
    public CustomTemplateByod queryById(Long id);
}
