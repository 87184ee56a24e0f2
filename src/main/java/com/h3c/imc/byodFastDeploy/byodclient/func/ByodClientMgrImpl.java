/*
 * Manages BYOD client configurations on top of ByodClientDao and writes an operation-log entry
 * after each successful change. Adding checks that the file name is unused, that fewer than two
 * configurations exist, and that the new type differs from an existing one. Deleting and modifying
 * first check that the ID exists; modifying also checks the name and type against every other
 * record. The queries build HQL strings for the DAO or call its fixed lookups.
 */
package com.h3c.imc.byodFastDeploy.byodclient.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.byodFastDeploy.byodclient.dao.ByodClientDao;
import com.h3c.imc.byodFastDeploy.entity.ByodClient;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Transactional;

public class ByodClientMgrImpl implements ByodClientMgr {
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");
    
    private ByodClientDao byodClientDao;
    
    /**
     * Injected through setOptLog; it receives the log entries for add, delete and modify.
     */
    private OperationLogMgr optLog;
    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public synchronized void addByodClient(ByodClient byodClient, String optUserName, String ipAddress) {
        ByodClient byodClientWithoutFile = byodClientDao.readByFileNameWithoutFile(byodClient.getFileName());
        if (byodClientWithoutFile != null) {
            throw new AcmException(67501, 
                    AcmErrorCodes.getErrorMsg(67501, byodClient.getFileName()));
        }
        
        // 客户端配置最多2个
        List<ByodClient> list = byodClientDao.readWithType();
        // Example: with one existing configuration of type A, adding type A fails with 67520 and
        // adding type B is saved. With two existing configurations, any add fails with 67519.
        if(list.size() == 2){
            throw new AcmException(67519, 
                    AcmErrorCodes.getErrorMsg(67519));
        }else if(list.size() == 1){
            // 已有一个客户端配置时，新配置的类型不能与之相同
            ByodClient client = list.get(0);
            if(client.getType().equals(byodClient.getType())){
                throw new AcmException(67520, 
                        AcmErrorCodes.getErrorMsg(67520));
            }
        }
        
        byodClientDao.saveOrUpdate(byodClient);
        // The log entry is skipped unless both the operator name and the IP address are given. Its
        // message is byodClient.log.add filled with the file name.
        if (optUserName != null && ipAddress != null) {
            optLog.insertLog(
                    optUserName,
                    ipAddress,
                    43,
                    OperationLogMgr.OperationResult.SUCCESS,
                    sm.getString("byodClient.log.add", new Object[] {
                            byodClient.getFileName() }), null);
        }
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteByodClient(ByodClient byodClient, String optUserName, String ipAddress) {
        // Existence is checked by the argument's ID, but the error message names the argument's
        // file name.
        if (!byodClientDao.isExistById(byodClient.getId())) {
            throw new AcmException(67502, 
                    AcmErrorCodes.getErrorMsg(67502, byodClient.getFileName()));
        }
        
        byodClientDao.delete(byodClient);
        
        if (optUserName != null && ipAddress != null) {
            optLog.insertLog(
                    optUserName,
                    ipAddress,
                    43,
                    OperationLogMgr.OperationResult.SUCCESS,
                    sm.getString("byodClient.log.del", new Object[] {
                            byodClient.getFileName() }), null);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ListResult<ByodClient> queryByCondition(Map<String, Object> paramMap) {
        StringBuilder queryString = new StringBuilder();
        // 设置指定的字段排序和排序规则
        queryString.append("from ByodClient ");
        
        // With a null or empty map, or a sort spec that fails the checks below, the query has no
        // order by clause.
        if (paramMap != null && paramMap.size() > 0){
            String sortableColumn = (String) paramMap
                    .get("sortableColumn");
            Boolean ascending = (Boolean) paramMap.get("ascending");
            // 排序字段只允许标识符，防止HQL注入
            if (StringUtils.isNotEmpty(sortableColumn) && null != ascending
                    && sortableColumn.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
                // Example: sortableColumn fileName with ascending false gives "from ByodClient
                // order by fileName desc".
                queryString.append(new StringBuilder("order by ").append(
                        sortableColumn).append(ascending ? " asc " : " desc ")
                        .toString());
            }
        }
        
        List<ByodClient> list = (List<ByodClient>) byodClientDao.read(queryString.toString(), null);
        // The whole table is returned. The total count is just the list size, with no paging.
        return new ListResult<ByodClient>(list, list.size());
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void modifyByodClient(ByodClient byodClient, String optUserName, String ipAddress) {
        if (!byodClientDao.isExistById(byodClient.getId())) {
            throw new AcmException(67502, 
                  AcmErrorCodes.getErrorMsg(67502, byodClient.getFileName()));
        }
        
        ByodClient byodClientWithoutFile = byodClientDao.readByFileNameWithoutFile(byodClient.getFileName());
        // A match with the same ID is allowed, so keeping the current file name passes.
        if (byodClientWithoutFile != null
                && !byodClientWithoutFile.getId().equals(byodClient.getId())) {
            throw new AcmException(67501, 
                    AcmErrorCodes.getErrorMsg(67501, byodClient.getFileName()));
        }
        
        // 修改后的类型不能与其他客户端配置相同
        for (ByodClient client : byodClientDao.readWithType()) {
            // The record being modified is skipped. For example, with record 1 of type A and
            // record 2 of type B, changing record 1 to type B fails with 67520, while keeping it
            // as type A passes.
            if (!client.getId().equals(byodClient.getId())
                    && client.getType().equals(byodClient.getType())) {
                throw new AcmException(67520, 
                        AcmErrorCodes.getErrorMsg(67520));
            }
        }
        
        // This bulk HQL update writes only fileName and type; the record's other properties keep
        // their stored values.
        byodClientDao.update("update ByodClient set fileName=?, type=? where id=?", 
                new Object[] {byodClient.getFileName(), byodClient.getType(), byodClient.getId()});
        // Unlike add and delete, the log entry here is written without checking the operator name
        // and IP address.
        optLog.insertLog(optUserName, ipAddress, 43, 
                OperationLogMgr.OperationResult.SUCCESS, sm.getString("byodClient.log.mod", new Object[] {byodClient.getFileName()}), 
                null);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<ByodClient> queryClientWithType() {
        return byodClientDao.readWithType();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<ByodClient> queryAllClient() {
        // Loads full entities, unlike queryClientWithType, which loads only id and type.
        return (List<ByodClient>) byodClientDao.read("from ByodClient", null);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ByodClient queryByodClientById(Long id) {
        // Returns null when no record has the ID; no exception is thrown here.
        return byodClientDao.readByIdWithoutFile(id);
    }
    
    public ByodClientDao getByodClientDao() {
        return byodClientDao;
    }

    
    public void setByodClientDao(ByodClientDao byodClientDao) {
        this.byodClientDao = byodClientDao;
    }


    /**
     * @return optLog
     */
    public OperationLogMgr getOptLog()
    {
        return optLog;
    }


    /**
     * @param optLog 要设置的 optLog
     */
    public void setOptLog(OperationLogMgr optLog)
    {
        this.optLog = optLog;
    }

    
}
