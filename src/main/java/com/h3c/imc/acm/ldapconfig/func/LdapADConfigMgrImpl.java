/*
 * Implements LdapADConfigMgr mostly by forwarding each call to the injected LdapADConfigDao. The
 * delete, modifyLdapConfig, queryLdapConfigById and readById paths first read the row by id and
 * throw an AcmException when it is absent. The other methods forward without checks. The DAO must
 * be set through setLdapADConfigDao before any data method is called.
 */
package com.h3c.imc.acm.ldapconfig.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.LdapADConfig;
import com.h3c.imc.acm.ldap.dao.LdapServerDao;
import com.h3c.imc.acm.ldapconfig.dao.LdapADConfigDao;
import com.h3c.imc.acm.ldapconfig.dao.LdapConfigDao;
import com.h3c.imc.acm.ldapconfig.dao.LdapUserDao;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.entity.UserAppendInfo;

import java.util.List;

public class LdapADConfigMgrImpl implements LdapADConfigMgr {
    /**
     * Every data method in this class goes through this DAO; calling one while it is still null
     * fails with a NullPointerException.
     */
    private LdapADConfigDao ldapADConfigDao;
    private LdapConfigDao ldapConfigDao;
    private DBUtilDao dbUtilDao;
    private LdapServerDao ldapServerDao;
    private UserGroupBaseMgr userGroupBaseMgr;
    private AcmServiceMgr acmServiceMgr;
    private LdapUserDao ldapUserDao;
    private User user;
    private AcmUser acmUser;
    private UserAppendInfo userAppendInfo;
    /**
     * 用于分级日志
     */
    private OperationLogMgr operationLogMgr = null;
    /**
     * 操作人的IP地址
     */
    private String operatorIpAddress;
    /**
     * 操作人登录名
     */
    private String operatorLoginName;


    /**
     * Inserts as given; no duplicate or field check is made here.
     */
    public void addLdapADConfig(LdapADConfig ldapADConfig) {
        ldapADConfigDao.insert(ldapADConfig);
    }

    public void deleteLdapADConfig(Long id) {
        // Reading first turns a missing id into AcmException 60445 rather than handing the DAO a
        // null entity to delete.
        LdapADConfig ldapADConfig = ldapADConfigDao.readById(id);
        if (ldapADConfig == null) {
            throw new AcmException(60445);
        }
        ldapADConfigDao.delete(ldapADConfig);
    }

    /**
     * Not declared in the interface. It looks the row up by the argument's id and throws 60445
     * when absent, unlike modifyLdapADConfig, which updates directly.
     */
    public void modifyLdapConfig(LdapADConfig ldapADConfig) {
        LdapADConfig o = ldapADConfigDao.readById(ldapADConfig.getId());
        if (o == null)
            throw new AcmException(60445);
        ldapADConfigDao.update(ldapADConfig);
    }

    public List<LdapADConfig> queryAllLdapADConfig() {
        return ldapADConfigDao.readAll();
    }

    /**
     * Not declared in the interface; it returns one row and throws 60430 when the id is absent, so
     * it never returns null.
     */
    public LdapADConfig queryLdapConfigById(long id) {
        LdapADConfig o = ldapADConfigDao.readById(id);
        if (o == null)
            throw new AcmException(60430);
        return o;
    }

    /**
     * The interface's modify method; it performs no existence check, so any outcome for an unknown
     * id depends on the DAO.
     */
    public void modifyLdapADConfig(LdapADConfig ladpADConfig) {
        ldapADConfigDao.update(ladpADConfig);
    }

    /**
     * Returns the DAO's list unchanged; GroupServiceUtil.getUserService checks it for null before
     * building its priority map.
     */
    public List<LdapADConfig> queryLdapADConfigById(long id) {
        return ldapADConfigDao.queryLdapADConfigById(id);
    }

    /**
     * Deletes without reading first, so an unknown id raises no AcmException here.
     */
    public void deleteLdapADConfigById(Long id) {
        ldapADConfigDao.deleteLdapADConfigById(id);
    }

    /**
     * 接口：queryServiceId
     * <p>
     * 根据ldapid和组名获得服务id
     */
    public List<Long> queryServiceId(Long ldapId, String ldapGroup) {
        // GroupServiceUtil.getUserService treats a null or empty result as no service for that DN
        // and uses its default template.
        return ldapADConfigDao.queryServiceId(ldapId, ldapGroup);
    }

    /**
     * Forwards unchanged; any de-duplication of group names happens in the DAO query.
     */
    public List<String> queryDistinctDNById(long id) {
        return ldapADConfigDao.queryDistinctDNById(id);
    }

    public LdapADConfigDao getLdapADConfigDao() {
        return ldapADConfigDao;
    }

    public void setLdapADConfigDao(LdapADConfigDao ladpADConfigDao) {
        this.ldapADConfigDao = ladpADConfigDao;
    }

    public DBUtilDao getDbUtilDao() {
        return dbUtilDao;
    }

    public void setDbUtilDao(DBUtilDao dbUtilDao) {
        this.dbUtilDao = dbUtilDao;
    }

    public LdapServerDao getLdapServerDao() {
        return ldapServerDao;
    }

    public void setLdapServerDao(LdapServerDao ldapServerDao) {
        this.ldapServerDao = ldapServerDao;
    }

    public UserGroupBaseMgr getUserGroupBaseMgr() {
        return userGroupBaseMgr;
    }

    public void setUserGroupBaseMgr(UserGroupBaseMgr userGroupBaseMgr) {
        this.userGroupBaseMgr = userGroupBaseMgr;
    }

    public AcmServiceMgr getAcmServiceMgr() {
        return acmServiceMgr;
    }

    public void setAcmServiceMgr(AcmServiceMgr acmServiceMgr) {
        this.acmServiceMgr = acmServiceMgr;
    }

    public LdapUserDao getLdapUserDao() {
        return ldapUserDao;
    }

    public void setLdapUserDao(LdapUserDao ldapUserDao) {
        this.ldapUserDao = ldapUserDao;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public AcmUser getAcmUser() {
        return acmUser;
    }

    public void setAcmUser(AcmUser acmUser) {
        this.acmUser = acmUser;
    }

    public UserAppendInfo getUserAppendInfo() {
        return userAppendInfo;
    }

    public void setUserAppendInfo(UserAppendInfo userAppendInfo) {
        this.userAppendInfo = userAppendInfo;
    }

    /**
     * <p>
     * 属性：operationLogMgr
     * <br>getter方法 ：getOperationLogMgr
     * <br>setter方法：setOperationLogMgr
     */
    public OperationLogMgr getOperationLogMgr() {
        return operationLogMgr;
    }

    public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
        this.operationLogMgr = operationLogMgr;
    }

    /**
     * <p>
     * 属性：operatorIpAddress
     * <br>getter方法 ：getOperatorIpAddress
     * <br>setter方法：setOperatorIpAddress
     */
    public String getOperatorIpAddress() {
        return operatorIpAddress;
    }

    public void setOperatorIpAddress(String operatorIpAddress) {
        this.operatorIpAddress = operatorIpAddress;
    }

    /**
     * <p>
     * 属性：operatorLoginName
     * <br>getter方法 ：getOperatorLoginName
     * <br>setter方法：setOperatorLoginName
     */
    public String getOperatorLoginName() {
        return operatorLoginName;
    }

    public void setOperatorLoginName(String operatorLoginName) {
        this.operatorLoginName = operatorLoginName;
    }

    /**
     * Same behaviour as queryLdapConfigById, but this is the form exposed through the interface: a
     * missing row throws 60430 instead of returning null.
     */
    public LdapADConfig readById(Long id) {
        LdapADConfig ldapADConfig = ldapADConfigDao.readById(id);
        if (ldapADConfig == null) {
            throw new AcmException(60430);
        }
        return ldapADConfig;
    }

    public LdapConfigDao getLdapConfigDao() {
        return ldapConfigDao;
    }

    public void setLdapConfigDao(LdapConfigDao ldapConfigDao) {
        this.ldapConfigDao = ldapConfigDao;
    }

}
