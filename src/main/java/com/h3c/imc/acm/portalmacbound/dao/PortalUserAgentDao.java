package com.h3c.imc.acm.portalmacbound.dao;

import com.h3c.imc.acm.entity.PortalUserAgent;
import com.h3c.imc.acm.entity.PortalUserAgentQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

/**
 * Data access for PortalUserAgent rows. The manager layer calls ifNameRepeat before insert and
 * update, so stored names stay free of conflicts.
 */
public interface PortalUserAgentDao {

    /**
     * 读 ALL
     */
    List<PortalUserAgent> readAll();

    /**
     * 读 By Id
     */
    PortalUserAgent readByPortalUserAgentId(long portalUserAgentId);

    /**
     * 读   List
     */
    ListResult<PortalUserAgent> readList(PortalUserAgentQueryCondition queryCondition, PageCondition pageCondition);

    /**
     * 新增
     */
    void insert(PortalUserAgent portalUserAgent);

    /**
     * 删除
     */
    void delete(PortalUserAgent portalUserAgent);

    /**
     * 修改
     */
    void update(PortalUserAgent portalUserAgent);

    /**
     * Returns a non-blank conflict message when the entity's trimmed name clashes with another
     * stored row. A blank result means the name is free.
     */
    public String ifNameRepeat(PortalUserAgent portalUserAgent);

    /**
     * <p>
     * Description:	表中指定命名字段是否存在该值
     * @param			entityClass				对象接口
     * @param			fieldName				表中字段名称
     * @param			value					字段值
     * @return
     */
    boolean isExists(Class<?> entityClass, String fieldName, Object value);
}
