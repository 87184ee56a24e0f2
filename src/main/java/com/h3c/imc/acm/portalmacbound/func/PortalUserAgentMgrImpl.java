/*
 * Manages user-agent whitelist entries on top of PortalUserAgentDao and records each change with
 * the operation log manager. Add and modify first ask the DAO's ifNameRepeat for a conflict
 * message and reject a non-blank one with AcmException. They then trim the name, write the row and
 * log a localized message that names the entry. Delete skips the check and only writes and logs.
 */
package com.h3c.imc.acm.portalmacbound.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.PortalUserAgent;
import com.h3c.imc.acm.entity.PortalUserAgentQueryCondition;
import com.h3c.imc.acm.portalmacbound.dao.PortalUserAgentDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import org.apache.commons.lang.StringUtils;

public class PortalUserAgentMgrImpl implements PortalUserAgentMgr {
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
    private PortalUserAgentDao portalUserAgentDao;
    private OperationLogMgr optLog;

    @Override
    public ListResult<PortalUserAgent> queryList(PortalUserAgentQueryCondition sc, PageCondition pc) {
        return portalUserAgentDao.readList(sc, pc);
    }

    /*
     * 增： 新增白名单
     */
    @Override
    public void addPortalUserAgent(PortalUserAgent portalUserAgent, String optUser, String optIp) {
        String validateStr = "";
        // ifNameRepeat trims internally, so the check sees the same value that is stored after the
        // trim below; a conflict stops before anything is written or logged.
        if (!StringUtils.isBlank((validateStr = portalUserAgentDao.ifNameRepeat(portalUserAgent)))) {
            throw new AcmException(60161, AcmErrorCodes.getErrorMsg(60161, validateStr));
        }
        portalUserAgent.setName(portalUserAgent.getName().trim());
        portalUserAgentDao.insert(portalUserAgent);
        // Logging comes after the insert, so an exception from the DAO leaves no success entry.
        optLog.insertLog(optUser, optIp, 43, OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("portal.unperceptiveuser.log.add", new Object[]{portalUserAgent.getName()}), null);
    }

    /*
     * 删： 删除白名单
     */
    @Override
    public void deletePortalUserAgent(PortalUserAgent portalUserAgent, String optUser, String optIp) {
        // No existence or conflict check is made here; the log message uses the name carried by
        // the passed object, not a re-read value.
        portalUserAgentDao.delete(portalUserAgent);
        optLog.insertLog(optUser, optIp, 43, OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("portal.unperceptiveuser.log.delete", new Object[]{portalUserAgent.getName()}), null);

    }

    /*
     * 改：修改白名单
     */
    @Override
    public void modifyPortalUserAgent(PortalUserAgent portalUserAgent, String optUser, String optIp) {
        //检查要修改的记录是否存在
        if ((portalUserAgentDao.readByPortalUserAgentId(portalUserAgent.getId())) == null) {
            // The id is unboxed to call readByPortalUserAgentId, so it must be non-null; an
            // unknown id fails with AcmException before the conflict check.
            throw new AcmException(60166, stringManager.getString("portal.unperceptiveuser.not.exist", new Object[]{portalUserAgent.getName()}));
        } else {
            String validateStr = "";
            // Because the id is set, ifNameRepeat skips this entry's own row, so saving an
            // unchanged name passes.
            if (!StringUtils.isBlank((validateStr = portalUserAgentDao.ifNameRepeat(portalUserAgent)))) {
                throw new AcmException(60161, AcmErrorCodes.getErrorMsg(60161, validateStr));
            }
            portalUserAgent.setName(portalUserAgent.getName().trim());
            portalUserAgentDao.update(portalUserAgent);
            optLog.insertLog(optUser, optIp, 43, OperationLogMgr.OperationResult.SUCCESS,
                    stringManager.getString("portal.unperceptiveuser.log.modify", new Object[]{portalUserAgent.getName()}), null);
        }
    }

    /*
     * 查：返回ById查询
     */
    @Override
    public PortalUserAgent queryPortalUserAgentById(Long userId) {
        // The Long argument is unboxed for the DAO call, so a null id throws NullPointerException
        // rather than returning null.
        return portalUserAgentDao.readByPortalUserAgentId(userId);
    }

    public OperationLogMgr getOptLog() {
        return optLog;
    }

    public void setOptLog(OperationLogMgr optLog) {
        this.optLog = optLog;
    }

    public PortalUserAgentDao getPortalUserAgentDao() {
        return portalUserAgentDao;
    }

    public void setPortalUserAgentDao(PortalUserAgentDao portalUserAgentDao) {
        this.portalUserAgentDao = portalUserAgentDao;
    }
}
