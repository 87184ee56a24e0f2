package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.entity.CustomSelfserviceLink;
import com.h3c.imc.acm.entity.CustomSelfserviceProp;

import java.util.List;

/**
 * 自助服务自定义Logic接口
 * 
 */
public interface CustomSelfserviceMgr {

    /**
     * 获取所有资源
     * 
     * @return
     */
    public List<CustomSelfserviceProp> queryAll();

    /**
     * 根据主键获取单个资源
     * 
     * @param id
     * @return
     */
    public CustomSelfserviceProp queryById(Long id);

    /**
     * 增加一个资源
     * 
     * @param obj
     */
    public void insert(CustomSelfserviceProp obj);

    /**
     * 更新一个资源
     * 
     * @param obj
     */
    public void update(CustomSelfserviceProp obj);

    /**
     * 删除一个资源
     * 
     * @param obj
     */
    public void delete(CustomSelfserviceProp obj);

    /**
     * 获取所有的自定义连接
     * @return
     */
    public List<CustomSelfserviceLink> queryAllLink();
   
    /**
     * 根据ID获取自定义连接
     * @param id
     * @return
     */
    public CustomSelfserviceLink queryByLinkId(Long id);

    /**
     * 根据连接名称获取自定义连接
     * @param linkName
     * @return
     */
    public CustomSelfserviceLink queryByLinkName(String linkName);

    /**
     * 增加自定义连接
     * @param link
     */
    public void insert(CustomSelfserviceLink link);

    /**
     * 更新一个自定义连接
     * @param link
     */
    public void update(CustomSelfserviceLink link);

    /**
     * 删除一个自定义连接
     * @param link
     */
    public void delete(CustomSelfserviceLink link);
    
    /**
     * 根据ID获取自定义连接列表
     * @param customPageId
     * @return
     */
    public List<CustomSelfserviceLink> queryByCustomId(Long customPageId);

}
