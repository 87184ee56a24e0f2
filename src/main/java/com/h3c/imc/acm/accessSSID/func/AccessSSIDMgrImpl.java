/*
 * Validates and applies changes to access SSIDs through the SSID DAO, then writes an operation log
 * entry for each successful add, delete or modify. Both collaborators are injected through the
 * setters and must be set before any call. A failed check throws AcmException with a code and a
 * formatted message, so no log entry is written for a rejected change.
 */
package com.h3c.imc.acm.accessSSID.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessSSID.dao.AccessSSIDDao;
import com.h3c.imc.acm.entity.AccessSSID;
import com.h3c.imc.acm.entity.AccessSSIDCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.List;

/**
 * 接入SSID功能
 * 
 */
public class AccessSSIDMgrImpl implements AccessSSIDMgr {

    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
    private OperationLogMgr optLog;
	private AccessSSIDDao accessSSIDDao;

	
	/**
	 * Rejects a name that already exists, ignoring case, with code 65010. It then rejects the
	 * insert once 64 SSIDs exist, with code 65013: with 63 stored the insert proceeds, with 64 it
	 * fails. A null count skips the cap.
	 */
	public void addAccessSSID(AccessSSID accessSSID, String logonUser,
			String loginIp) {
		AccessSSID apb = accessSSIDDao.readByName(accessSSID.getSSID());
		if (apb != null) {
			throw new AcmException(
					65010,
					AcmErrorCodes.getErrorMsg(
							65010, accessSSID
									.getSSID()));
		}

		// 接入SSID最多64个
		Long totalCount = accessSSIDDao.getTotalCount();
		if (totalCount != null && totalCount >= 64L) {
			throw new AcmException(65013,
					AcmErrorCodes.getErrorMsg(
							65013,
							Long.valueOf(64L)));
		}

		// 配置数据插入数据库
		accessSSIDDao.insert(accessSSID);

		// 记录成功的操作日志
		optLog.insertLog(
				logonUser,
				loginIp,
				43,
				OperationLogMgr.OperationResult.SUCCESS,
				stringManager.getString("accessSSID.log.add",
						new Object[] {accessSSID.getSSID()}),
				null);
	}

	public void deleteAccessSSID(AccessSSID accessSSID, String logonUser,
			String loginIp) {
		// 业务检查，再次从数据库读db，判断是否存在
		AccessSSID original = accessSSIDDao.readById(accessSSID.getId());
		// The caller's object, not the freshly read one, is handed to delete. The read only proves
		// the id still exists; otherwise the method throws code 65011.
		if (original != null) {
			// 从数据库删除配置数据
			accessSSIDDao.delete(accessSSID);
		} else {
			throw new AcmException(
					65011,
					AcmErrorCodes.getErrorMsg(
							65011, accessSSID
									.getSSID()));
		}
		// Logged under the same operation code, 43, as add and modify, with the deleted SSID name
		// as the message argument.
		optLog.insertLog(
        logonUser,
        loginIp,
        43,
        OperationLogMgr.OperationResult.SUCCESS,
        stringManager.getString("accessSSID.log.delete",
                new Object[] {accessSSID.getSSID()}),
        null);
	}

	public void modifyAccessSSID(AccessSSID accessSSID, String logonUser,
			String loginIp) {
		// 业务检查，再次从数据库读db，判断是否存在
		AccessSSID original = accessSSIDDao.readById(accessSSID.getId());

		// 不存在该id的接入SSID，抛出异常信息
		if (original == null) {
			throw new AcmException(
					65011,
					AcmErrorCodes.getErrorMsg(
							65011, accessSSID
									.getSSID()));
		}

		AccessSSID apb = accessSSIDDao.readByName(accessSSID.getSSID());
		// A name match is a conflict only when it belongs to another id, so keeping the same name
		// or changing only its case on the same record passes.
		if (apb != null && !apb.getId().equals(accessSSID.getId())) {
			throw new AcmException(
					65010,
					AcmErrorCodes.getErrorMsg(
							65010, accessSSID
									.getSSID()));
		}

		accessSSIDDao.update(accessSSID);
		
		optLog.insertLog(
        logonUser,
        loginIp,
        43,
        OperationLogMgr.OperationResult.SUCCESS,
        stringManager.getString("accessSSID.log.modify",
                new Object[] {accessSSID.getSSID()}),
        null);
	}

    public ListResult<AccessSSID> queryByName(String name) {
        List<AccessSSID> result = accessSSIDDao.readByNameQueryCond(name);
        // The total count is the size of the returned list, because the DAO query is not paged.
        ListResult<AccessSSID> listResult = new ListResult<AccessSSID>(result, result.size());
        
        return listResult;
    }

    public List<AccessSSID> queryAll() {
        return accessSSIDDao.readAll();
    }

    public AccessSSID queryAccessSSIDById(long id) {
        return accessSSIDDao.readById(id);
    }

    public OperationLogMgr getOptLog() {
        return optLog;
    }

    public void setOptLog(OperationLogMgr optLog) {
        this.optLog = optLog;
    }

    public AccessSSIDDao getAccessSSIDDao() {
        return accessSSIDDao;
    }

    public void setAccessSSIDDao(AccessSSIDDao accessSSIDDao) {
        this.accessSSIDDao = accessSSIDDao;
    }

    /**
     * 根据分页条件和查询条件取接入SSID列表
     * 
     * @param condition 查询条件
     * @return 查询到的接入SSID列表
     */
    public ListResult<AccessSSID> queryByCondition(AccessSSIDCondition condition) {
        return accessSSIDDao.readByCondition(condition);
     
    }
}
