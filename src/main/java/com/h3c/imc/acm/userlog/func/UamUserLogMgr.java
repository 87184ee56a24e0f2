/*
 * Declares the service entry point for saving one user log entry.
 */
package com.h3c.imc.acm.userlog.func;

import com.h3c.imc.acm.entity.UamUserLog;

public interface UamUserLogMgr {
    /**
     * 保存用户日志
     * @param uamUserLog uamUserLog
     */
    void addUamUserLog(UamUserLog uamUserLog);
}
