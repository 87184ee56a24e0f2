/*
 * Declares the account sync contract: add and delete passes with counts and error output, an
 * update pass, and a readiness check.
 */
package com.h3c.imc.acm.syncacmuser.func;

import java.io.Writer;
import java.util.List;

public interface SyncAcmUserMgr
{

    public List<Integer> addAcmUsers(Writer writer);

    public List<Integer> deleteAcmUsers(Writer writer);

    public void updateUsers();
    /**
     * ACM数据库是否为空和同步账号表是否满足添加账号条件
     */
    public boolean isExcute();
}
