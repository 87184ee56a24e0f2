/*
 * Manages client IP records and reads the client dictionary, all by way of a DAO that sits behind
 * the implementation. Adding, modifying and deleting take the acting user's name and IP so the
 * change can be written to the operation log. Queries return single records, filtered lists or the
 * whole dictionary.
 */
package com.h3c.imc.acm.anticrack.func;

import com.h3c.imc.acm.entity.ClientDicQueryCondition;
import com.h3c.imc.acm.entity.ClientDictionry;
import com.h3c.imc.acm.entity.ClientManageIP;
import com.h3c.imc.common.ListResult;

import java.util.List;

/**
 * The add, modify and delete methods check the record first and log the change; modifyByValidate
 * writes straight through, with no check and no log.
 */
public interface ClientDicMgr {

    /**
     * @return List<ClientDictionry>
     */
    public List<ClientDictionry> getAllClientDicList();

    /**
     * 增加ClientIP（校验这个IP是否存在）
     * @param clientIP
     */
    public void addClientManageIP(ClientManageIP clientIP, String userName, String userIp);

    /**
     * 修改ClientIP
     * @param tmpClientIP
     */
    public void modifyClientManageIP(ClientManageIP tmpClientIP, String userName, String userIp);

    /**
     * 不验证直接修改
     * @param tmpClientIP
     */
    public void modifyByValidate(ClientManageIP tmpClientIP);

    /**
     * 移除ClientIP
     * @param tmpClientIP
     */
    public void deleteClientManageIP(ClientManageIP tmpClientIP, String userName, String userIp);

    /**
     * 根据条件读列表
     * @param condition
     * @return ListResult<ClientManageIP>
     */
    public ListResult<ClientManageIP> queryByCondition(ClientDicQueryCondition condition);

    /**
     * 查询ClientManageIP
     * @return ClientManageIP
     */
    public ClientManageIP queryClientManageIPByID(Long id);
}
