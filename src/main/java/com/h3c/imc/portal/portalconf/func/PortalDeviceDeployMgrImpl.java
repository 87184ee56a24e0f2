/*
 * Stores portal deployment records and pushes them to devices. deploy merges the device's stored
 * free rules, marked undo, into the new record, marks it deploying and saves it. It then updates
 * the device sysoid, runs the CLI deployment through CliFactory, prunes rules by outcome and saves
 * again. Add and modify both throw unless the referenced device exists. lastDeploy is a static
 * field shared by all instances and threads, and holds the record that deploy received most
 * recently.
 */
package com.h3c.imc.portal.portalconf.func;

import com.h3c.imc.common.StringManager;
import com.h3c.imc.common.ex.ApplicationException;
import com.h3c.imc.portal.PortalException;
import com.h3c.imc.portal.common.CliFactory;
import com.h3c.imc.portal.entity.PortalDevice;
import com.h3c.imc.portal.entity.PortalDeviceDeploy;
import com.h3c.imc.portal.entity.PortalFreeRule;
import com.h3c.imc.portal.portalconf.dao.PortalDeviceDao;
import com.h3c.imc.portal.portalconf.dao.PortalDeviceDeployDao;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * 类PortalDeviceDeployMgrImpl.java的实现描述：PortalDeviceDeplopy Manager实现类，查询设备下发的Portal配置，下发Portal配置
 */
public class PortalDeviceDeployMgrImpl implements PortalDeviceDeployMgr {

    private static Log                      log       = LogFactory
                                                              .getLog(PortalDeviceDeployMgrImpl.class);
    /**
     * Holds a reference to the record in progress, not a copy, so getDeviceDeployStatus sees its
     * result move from deploying to the final value. It is an empty record until deploy first
     * runs.
     */
    private static PortalDeviceDeploy lastDeploy = new PortalDeviceDeploy();
    
    private static StringManager stringManager = StringManager
                                                        .getManager("com.h3c.imc.portal");
    
    private PortalDeviceDeployDao deployDao;

    private PortalDeviceDao deviceDao;

    /**
     * @param deviceId
     * @return
     */
    @Override
    public PortalDeviceDeploy queryByPortDeviceId(Long deviceId) {
        PortalDeviceDeploy returnValue = deployDao.readByPortalDeviceId(deviceId);
        return returnValue;
    }
    
    @Override
    @Transactional
    public void addPortalDeviceDeploy(PortalDeviceDeploy d) {
        // Throws PortalException 70002 before inserting when no device has this id.
        findDevice(d.getDeviceId());
        deployDao.insert(d);
    }

    /**
     * @param portDeviceDeploy
     */
    @Override
    @Transactional
    public void modifyPortalDeviceDeploy(PortalDeviceDeploy portDeviceDeploy) {
        findDevice(portDeviceDeploy.getDeviceId());
        // The advance config is deleted before update writes the record.
        deployDao.deleteDeployAdvanceConfig(portDeviceDeploy);
        deployDao.update(portDeviceDeploy);
    }
    
    @Override
    public boolean isExists(String propertyName, Object value){
        return deployDao.isExists(PortalDeviceDeploy.class,  propertyName, value);
    }
    
    @Override
    @Transactional
    public void deploy(PortalDeviceDeploy portalDeploy, PortalDevice portalDevice) {
        // Set first so status readers can see this record through every later step.
        lastDeploy = portalDeploy;
        
        /*
         * 设备已有部署配置时，将原有Free Rule状态置0并合并到本次部署中
         */
        if (null != portalDeploy.getDeviceId()) {
            PortalDeviceDeploy deployNow = deployDao
                    .readByPortalDeviceId(portalDeploy.getDeviceId());
            if (deployNow == null) {
                throw new PortalException(70002);
            }
            Set<PortalFreeRule> freeRules = deployNow.getFreeRules();
            for (Iterator<PortalFreeRule> iterator = freeRules.iterator(); iterator.hasNext();) {
                PortalFreeRule portalFreeRule = iterator.next();
                portalFreeRule.setStatus(PortalFreeRule.STATUS_UNDO);
            }
            dropDuplicateRules(freeRules);
            portalDeploy.getFreeRules().addAll(freeRules);
        }
        // Reset before the first save, so the stored record shows deploying with no old failure
        // message or CLI output.
        portalDeploy.setDeployResult("deploying");
        portalDeploy.setDeployTime(new Date());
        portalDeploy.setFailMessage(null);
        portalDeploy.setCliDeploy(null);
        
        /*
         * 新的部署记录则插入，否则更新
         */
        if(null == portalDeploy.getId()){
            portalDeploy.setDeviceId(portalDevice.getDeviceId());
            portalDeploy.setInsertTime( new Date());
            addPortalDeviceDeploy(portalDeploy);
        }else{
            modifyPortalDeviceDeploy(portalDeploy);
        }
        
        /*
         * 更新设备的sysoid
         */
        deviceDao.updateSysoid(portalDevice.getDeviceId(), portalDevice.getSysoid());
        
        String message = "";
        try {
            // deployConfig's return value is not used; the outcome is read back from
            // portalDeploy's result below.
            CliFactory cliFac = CliFactory.getInstance(portalDeploy, portalDevice);
            cliFac.deployConfig("portal");
        } catch (ApplicationException e) {
            portalDeploy.setDeployResult("failed");
            message = e.getErrorMsg();
            portalDeploy.setFailMessage(message);
        } catch (Exception e) {
            portalDeploy.setDeployResult("failed");
            message = stringManager.getString("errorCode.70009");
            portalDeploy.setFailMessage(message);
            log.error("PortalDeviceDeployMgrImpl::deploy ", e);
        }
        
        /*
         * 部署成功则去掉状态为0的规则，否则去掉重复的规则
         */
        if ("succeed".equals(portalDeploy.getDeployResult())) {
            dropDisabledRules(portalDeploy.getFreeRules());
        } else {
            dropDuplicateRules(portalDeploy.getFreeRules());
        }
        
        /*
         * 更新Device Deploy对象
         */
        modifyPortalDeviceDeploy(portalDeploy);
    }

    /**
     * Does the same merge as the start of deploy: the stored record must exist, its rules are set
     * to undo, deduplicated, and added to the given record.
     */
    private void restoreFreeRules(PortalDeviceDeploy portalDeviceDeploy) {
        if (null != portalDeviceDeploy.getDeviceId()) {

            PortalDeviceDeploy deployNow = deployDao.readByPortalDeviceId(portalDeviceDeploy
                    .getDeviceId());
            if (deployNow == null) {
                throw new PortalException(70002);
            }
            Set<PortalFreeRule> freeRules = deployNow.getFreeRules();
            for (Iterator<PortalFreeRule> iterator = freeRules.iterator(); iterator.hasNext();) {
                PortalFreeRule portalFreeRule = iterator.next();
                portalFreeRule.setStatus(PortalFreeRule.STATUS_UNDO);
            }
            dropDuplicateRules(freeRules);
            portalDeviceDeploy.getFreeRules().addAll(freeRules);
        }
    }
    
    private PortalDevice findDevice(Long deviceId) {
        PortalDevice p = deviceDao.readById(deviceId);
        if (p == null) {
            throw new PortalException(70002);
        }
        return p;
    }
    
    /**
     * Iterates a copy so rules can be removed from the live set without breaking the loop.
     */
    private static void dropDisabledRules(Set<PortalFreeRule> rules) {
        Set<PortalFreeRule> copy = new LinkedHashSet<PortalFreeRule>();
        copy.addAll(rules);
        for (PortalFreeRule rule : copy) {
            if (PortalFreeRule.STATUS_UNDO == rule.getStatus()) {
                rules.remove(rule);
            }
        }
    }
    
    /**
     * Only undo rules can be removed. One is removed when some other rule in the live set is not
     * equal to it but has equal values. Checking against the live set keeps one of each group:
     * with undo rules A and B of equal values, A goes because B matches, and then B stays because
     * A is gone. An undo rule that matches an active rule is always removed.
     */
    private static void dropDuplicateRules(Set<PortalFreeRule> rules) {
        Set<PortalFreeRule> copy = new LinkedHashSet<PortalFreeRule>();
        copy.addAll(rules);
        boolean duplicated = false;
        for (PortalFreeRule rule1 : copy) {
            if (PortalFreeRule.STATUS_UNDO != rule1.getStatus()) {
                continue;
            }
            duplicated = false;
            for (PortalFreeRule rule2 : rules) {
                if (!rule1.equals(rule2) && rule1.equalsValues(rule2)) {
                    duplicated = true;
                    break;
                }
            }
            if (duplicated) {
                rules.remove(rule1);
            }
        }
    }

    public PortalDeviceDeployDao getPortalDeviceDeployDao() {
        return deployDao;
    }

    /**
     * @param deployDao
     *            the PortalDeviceDeployDao to set
     */
    public void setPortalDeviceDeployDao(PortalDeviceDeployDao deployDao) {
        this.deployDao = deployDao;
    }
    
    public PortalDeviceDao getPortalDeviceDao() {
        return deviceDao;
    }

    /**
     * @param deviceDao
     *            the PortalDeviceDao to set
     */
    public void setPortalDeviceDao(PortalDeviceDao deviceDao) {
        this.deviceDao = deviceDao;
    }
    
    /**
     * Static, so it returns the last record deployed by any instance.
     */
    public static PortalDeviceDeploy getDeviceDeployStatus(){
    	return lastDeploy;
    }

}
