/*
 * Stand-in for the host platform's operation log service: the record of what operators did.
 */
package com.h3c.imc.plat.operlog.func;

/**
 * 操作日志管理
 */
public interface OperationLogMgr
{
    /**
     * The outcome of a logged operation.
     */
    enum OperationResult
    {
        SUCCESS, FAILURE, PARTIAL_SUCCESS
    }

    /**
     * Keeps one entry of the operation log.
     *
     * @param operatorName who did it
     * @param operatorIp   from where
     * @param type         the kind of operation (the module logs 43)
     * @param result       the outcome
     * @param description  what was done
     * @param detail       more on it, or null
     */
    void insertLog(String operatorName, String operatorIp, int type, OperationResult result, String description,
        String detail);
}
