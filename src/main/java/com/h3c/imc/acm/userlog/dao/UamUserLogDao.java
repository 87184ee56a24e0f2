/*
 * Declares the single persistence operation for user log entries.
 */
package com.h3c.imc.acm.userlog.dao;

import com.h3c.imc.acm.entity.UamUserLog;

public interface UamUserLogDao {
    void insert(UamUserLog uamUserLog);
}
