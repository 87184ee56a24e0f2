package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.entity.CustomTemplatePrereg;

import java.util.List;

/**
 * Read access to Prereg page templates, split by terminal type into PC and mobile lists.
 */
public interface CustomTemplatePreregMgr {

    /**
     * 读取所有的Prereg PC模板
     * 
     * @return
     */
    public List<CustomTemplatePrereg> queryPc();

    /**
     * 读取所有的Prereg 移动模板
     * 
     * @return
     */
    public List<CustomTemplatePrereg> queryPhone();

    /**
     * 读取单个模板
     * 
     * @param id
     * @return
     */
    public CustomTemplatePrereg queryById(Long id);
}
