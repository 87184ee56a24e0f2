/*
 * Declares the manager operations for user-agent whitelist entries: paged listing, lookup by id,
 * and add, delete and modify, each taking the operator's user name and IP for logging.
 */
package com.h3c.imc.acm.portalmacbound.func;

import com.h3c.imc.acm.entity.PortalUserAgent;
import com.h3c.imc.acm.entity.PortalUserAgentQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

public interface PortalUserAgentMgr {
    /**
     * Returns a wildcard ListResult; the implementation narrows it to PortalUserAgent.
     */
    ListResult<?> queryList(PortalUserAgentQueryCondition portalUserAgentQueryCondition, PageCondition pageCondition);

    /*
     * 增： 新增白名单
     */
    void addPortalUserAgent(PortalUserAgent portalUserAgent, String optUser, String optIp);

    /*
     * 删： 删除白名单
     */
    void deletePortalUserAgent(PortalUserAgent portalUserAgent, String optUser, String optIp);

    /*
     * 改：修改白名单
     */
    void modifyPortalUserAgent(PortalUserAgent portalUserAgent, String optUser, String optIp);

    /*
     * 查：返回ById查询
     */
    PortalUserAgent queryPortalUserAgentById(Long userId);
}
