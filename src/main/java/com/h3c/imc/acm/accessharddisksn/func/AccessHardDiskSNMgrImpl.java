/*
 * Manages hard disk serial number entries on top of AccessHardDiskSNDao, checking before each
 * write and recording an operation log entry after it. Add and modify reject a serial number that
 * another row already holds, comparing the uppercased value, and store it uppercased. Modify and
 * delete first require the row's id to exist. Queries pass straight through to the DAO.
 * sendUpdateMessageToStrategy is separate from the writes: it reads the server address and port,
 * sends a renew request and reports success as a boolean instead of throwing.
 */
package com.h3c.imc.acm.accessharddisksn.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessdevice.func.ConfigDatagramImpl;
import com.h3c.imc.acm.accessharddisksn.dao.AccessHardDiskSNDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AccessHDSN;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 内网硬盘序列号管理实现类
 * 
 */
public class AccessHardDiskSNMgrImpl implements AccessHardDiskSNMgr {

    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    /**
     * The DAO, operation log and parameter manager are null until their setters below are called,
     * and every write method uses the DAO and the log.
     */
    private AccessHardDiskSNDao accessHardDiskSNDao;

    private OperationLogMgr optLog;
    
    private ParameterMgr parameterMgr;
    
    private Log log = LogFactory.getLog(getClass());

    public AccessHardDiskSNMgrImpl() {
        super();
    }

    @Override
    public void addAccessHardDiskSN(AccessHDSN accessHDSN, String userName,
            String ipAddress) {
        // 内网硬盘序列号名称是否存在验证
        AccessHDSN tempSN = accessHardDiskSNDao.readAccessHDSNByhardDiskSN(accessHDSN.getHardDiskSN().toUpperCase());
        // The lookup uses the uppercased value, so 'abc1' is rejected when 'ABC1' is already
        // stored.
        if(tempSN != null) {
            throw new AcmException(65003,
                    AcmErrorCodes.getErrorMsg(65003));
        }
        // Uppercasing happens only after the duplicate check passes and before insert, so the
        // stored value is the same one the check compared.
        accessHDSN.setHardDiskSN(accessHDSN.getHardDiskSN().toUpperCase());
        accessHardDiskSNDao.insert(accessHDSN);
        // The log entry is written only after insert returns; an insert that throws leaves nothing
        // logged.
        optLog.insertLog(userName, ipAddress,
                43,
                OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("accessHDSN.log.add", new Object[]{accessHDSN.getHardDiskSN()}),
                null);
    }

    @Override
    public void modifyAccessHardDiskSN(AccessHDSN accessHDSN, String userName,
            String ipAddress) {
        // 硬盘序列号是否存在验证
        AccessHDSN oldAccessHDSN = accessHardDiskSNDao.readById(accessHDSN.getId());
        if (oldAccessHDSN == null) {
            // The error message uses getShortHDSN, so a long serial number appears cut to 45
            // characters plus an ellipsis.
            throw new AcmException(65004,
                    AcmErrorCodes.getErrorMsg(65004, getShortHDSN(accessHDSN.getHardDiskSN())));
        }
        
        // 硬盘序列号是否存在验证
        AccessHDSN tempSN = accessHardDiskSNDao.readAccessHDSNByhardDiskSN(accessHDSN.getHardDiskSN().toUpperCase());
        // A match on the entry's own id is allowed, so saving an entry with an unchanged serial
        // number, or with only its case changed, does not fail.
        if(tempSN != null && !tempSN.getId().equals(accessHDSN.getId())) {
            throw new AcmException(65003,
                    AcmErrorCodes.getErrorMsg(65003));
        }
        accessHDSN.setHardDiskSN(accessHDSN.getHardDiskSN().toUpperCase());
        // 更新硬盘序列号
        accessHardDiskSNDao.update(accessHDSN);
        optLog.insertLog(userName, ipAddress,
                43,
                OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("accessHDSN.log.modify", new Object[]{accessHDSN.getHardDiskSN()}),
                null);
    }

    @Override
    public void deleteAccessHardDiskSN(AccessHDSN accessHDSN, String userName,
            String ipAddress) {
        // 硬盘序列号是否存在验证
        AccessHDSN oldAccessHDSN = accessHardDiskSNDao.readById(accessHDSN.getId());
        // The existence check reads by id, but the object passed in, not the one read, is handed
        // to delete, and its serial number is what the log records.
        if (oldAccessHDSN == null) {
            throw new AcmException(65004,
                    AcmErrorCodes.getErrorMsg(65004, getShortHDSN(accessHDSN.getHardDiskSN())));
        }
        // 删除硬盘序列号
        accessHardDiskSNDao.delete(accessHDSN);
        optLog.insertLog(userName, ipAddress,
                43,
                OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("accessHDSN.log.delete", new Object[]{accessHDSN.getHardDiskSN()}),
                null);
    }

    @Override
    public boolean sendUpdateMessageToStrategy() {
        // 策略服务器地址
        String eadServerIp = FuncUtil.retrieveEADServerIPValue();

        //策略服务器接收数据端口
        Parameter parameter = parameterMgr.queryParameterByName("EAD_SERVER_PORT");
        // Integer.parseInt throws NumberFormatException if the stored port is not a decimal
        // integer, and that exception is not caught here.
        int eadServerPort = Integer.parseInt(parameter.getValue());

        ConfigDatagramImpl ip = new ConfigDatagramImpl(eadServerIp, eadServerPort);
        boolean isSuccess = false;
        // Only an AcmException from renewConfig is caught, logged at info level and turned into a
        // false result; isSuccess becomes true only when renewConfig returns normally.
        try {
            //通知策略服务器更新配置
            ip.renewConfig(120);
            isSuccess = true;
        } catch (AcmException e) {
            log.info("", e);
        }

        return isSuccess;
    }

    @Override
    public ListResult<AccessHDSN> queryByCondition(Map<String, Object> params) {
        // The search text is not uppercased here, because the DAO uppercases it itself.
        return accessHardDiskSNDao.readByCondition(params);
    }

    @Override
    public AccessHDSN queryAccessHardDiskSNById(long id) {
        return accessHardDiskSNDao.readById(id);
    }

    @Override
    public List<AccessHDSN> queryAll() {
        return accessHardDiskSNDao.readAll();
    }

    public void setOptLog(OperationLogMgr optLog) {
        this.optLog = optLog;
    }

    public OperationLogMgr getOptLog() {
        return optLog;
    }

    /**
     * @param accessHardDiskSNDao the accessHardDiskSNDao to set
     */
    public void setAccessHardDiskSNDao(AccessHardDiskSNDao accessHardDiskSNDao) {
        this.accessHardDiskSNDao = accessHardDiskSNDao;
    }

    /**
     * @return the accessHardDiskSNDao
     */
    public AccessHardDiskSNDao getAccessHardDiskSNDao() {
        return accessHardDiskSNDao;
    }

    /**
     * @return the parameterMgr
     */
    public ParameterMgr getParameterMgr() {
        return parameterMgr;
    }

    /**
     * @param parameterMgr the parameterMgr to set
     */
    public void setParameterMgr(ParameterMgr parameterMgr) {
        this.parameterMgr = parameterMgr;
    }
    
    @Override
    public String getShortHDSN(String name) {
        // 超过45个字符时截断并加省略号
        String hdsnName = null;
        // For example, a 50-character name becomes its first 45 characters plus '...', 48 in all,
        // while a name of 45 or fewer characters is returned unchanged; a null name throws
        // NullPointerException at length().
        if (name.length() > 45) {
            hdsnName = name.substring(0, 45) + "...";
        } else {
            hdsnName = name;
        }

        return hdsnName;
    }
}
