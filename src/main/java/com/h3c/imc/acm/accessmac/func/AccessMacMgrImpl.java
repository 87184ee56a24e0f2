/*
 * Business layer for access MAC entries. It stores MAC addresses in upper case and rejects
 * duplicate addresses and missing ids with AcmException codes and their AcmErrorCodes messages.
 * Persistence is delegated to AccessMacDao, and each successful add, modify or delete is logged
 * through OperationLogMgr. Both collaborators are injected through setters and must be set before
 * use; the query methods pass straight through to the DAO.
 */
package com.h3c.imc.acm.accessmac.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessmac.dao.AccessMacDao;
import com.h3c.imc.acm.entity.AccessMac;
import com.h3c.imc.acm.entity.AccessMacCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.List;

/**
 * <dl>
 * <dt>功能描述:接入MAC实现类</dt>
 * </dl>
 * 
 */
public class AccessMacMgrImpl implements AccessMacMgr
{
    /**
     * Bundle for the localized log texts, each filled with the MAC address.
     */
    private static StringManager stringManager = StringManager
            .getManager("com.h3c.imc.acm");
    
    private OperationLogMgr optLog;
    
    private AccessMacDao accessMacDao;
    
    /**
     * 添加MAC地址组
     * 
     * @param accessMac
     *            接入Mac地址组
     * @param userName
     *            用户名
     * @param ip
     *            IP地址
     */
    public void addAccessMac(AccessMac accessMac, String userName, String ip)
    {
        // 判断MAC地址是否重复
        AccessMac groupTemp = accessMacDao.readAccessMacByMac(accessMac
                .getMacAddress().toUpperCase());
        // The lookup uses the upper-cased address because addresses written by this class are
        // upper-cased. As a result, "aa-bb" and "AA-BB" count as the same entry.
        if (groupTemp != null)
        {
            throw new AcmException(65001, AcmErrorCodes.getErrorMsg(65001));
        }
        
        // Normalizing before the insert keeps the stored form consistent with later duplicate
        // lookups.
        accessMac.setMacAddress(accessMac.getMacAddress().toUpperCase());
        
        // 添加MAC地址组入库
        accessMacDao.insert(accessMac);
        
        // 记录操作日志
        optLog.insertLog(userName, ip, 43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager.getString(
                        "accessMac.log.add", new Object[] {accessMac.getMacAddress()}), null);
    }
    
    /**
     * 删除接入MAC地址组
     * 
     * @param accessMac
     *            接入Mac地址组
     * @param userName
     *            用户名
     * @param ip
     *            IP地址
     */
    public void deleteAccessMac(AccessMac accessMac, String userName, String ip)
    {
        // Existence is checked by id only; the delete and the log entry then use the object the
        // caller passed, not the one just read.
        AccessMac groupTemp = accessMacDao.readById(accessMac.getId());
        if (groupTemp == null)
        {
            throw new AcmException(65002, AcmErrorCodes.getErrorMsg(65002));
        }
        
        // 删除MAC地址组
        accessMacDao.delete(accessMac);
        
        // 记录操作日志
        optLog.insertLog(userName, ip, 43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager.getString(
                        "accessMac.delete.operation", new Object[] {accessMac.getMacAddress()}),
                null);
    }
    
    /**
     * 修改MAC地址组，并记录操作日志
     * 
     * @param accessMac
     *            接入Mac地址组
     * @param userName
     *            用户名
     * @param ip
     *            IP地址
     */
    public void modifyAccessMac(AccessMac accessMac, String userName, String ip)
    {
        // Modification first requires the id to exist, and only then checks for a duplicate
        // address.
        AccessMac groupTemp = accessMacDao.readById(accessMac.getId());
        if (groupTemp == null)
        {
            throw new AcmException(65002, AcmErrorCodes.getErrorMsg(65002));
        }
        
        // 判断MAC地址是否重复
        groupTemp = accessMacDao.readAccessMacByMac(accessMac.getMacAddress()
                .toUpperCase());
        // A match with the same id is the entry being edited and is allowed; only another entry
        // holding the address counts as a duplicate. Example: editing id 3 to a MAC already stored
        // on id 3 passes, but one stored on id 5 fails.
        if (groupTemp != null && !groupTemp.getId().equals(accessMac.getId()))
        {
            throw new AcmException(65001, AcmErrorCodes.getErrorMsg(65001));
        }
        
        // The address is upper-cased after the checks, so the stored form matches what the
        // duplicate lookup searched for.
        accessMac.setMacAddress(accessMac.getMacAddress().toUpperCase());
        
        // 修改MAC地址组
        accessMacDao.update(accessMac);
        
        // 记录操作日志
        optLog.insertLog(userName, ip, 43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager.getString(
                        "accessMac.log.modify.success", new Object[] {accessMac
                                .getMacAddress()}), null);
    }
    
    /**
     * 按条件查询
     * 
     * @param cond
     *            查询条件
     * @return 接入MAC地址组配置列表
     */
    public ListResult<AccessMac> queryByCondition(AccessMacCondition cond)
    {
        return accessMacDao.readByCondition(cond);
    }
    
    /**
     * 得到所有接入MAC地址组配置
     * 
     * @return 接入MAC地址组配置集合
     */
    @SuppressWarnings("unchecked")
    public List<AccessMac> queryAll()
    {
        return accessMacDao.readAll();
    }
    
    /**
     * 根据ID读取接入MAC地址组配置
     * 
     * @param id
     *            配置ID
     * @return 接入MAC地址组配置
     */
    public AccessMac queryAccessMacById(long id)
    {
        // Returns null when no entry has the id; no exception is thrown here.
        return accessMacDao.readById(id);
    }
    
    public AccessMacDao getAccessMacDao()
    {
        return accessMacDao;
    }
    
    public void setAccessMacDao(AccessMacDao accessMacDao)
    {
        this.accessMacDao = accessMacDao;
    }
    
    public OperationLogMgr getOptLog()
    {
        return optLog;
    }
    
    public void setOptLog(OperationLogMgr optLog)
    {
        this.optLog = optLog;
    }
}
