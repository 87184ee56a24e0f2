package com.h3c.imc.acm.entity;

/**
 * One flat row of an account's security policy settings for export. It only holds values and
 * checks nothing. Every setter stores its argument exactly as given, null included, so the
 * empty-string and false defaults below last only until a caller passes null. The Boolean flags
 * start false, except ifMonitorPassword, which starts null.
 */
public class AcmAccountPolicyExportEntity {
    //用户名
    private String userName = "";
    //帐号名称
    private String accountName = "";
    //安全策略名称
    private String safeStrategyName = "";
    //ACL下发模式
    private Integer deployAclMode = 1;
    /**
     * deployAclModeStr is kept apart from deployAclMode. Setting either one never updates the
     * other, so a caller filling in the text must keep it matching the numeric mode. It starts
     * null, while deployAclMode starts at 1.
     */
    private String deployAclModeStr;
    //隔离ACL
    private String isolationAcl;
    /**
     * No setter links this to isolationAcl; the two are filled independently and both start null.
     */
    private Long isolationAclToClient;
    //安全ACL
    private String safeAcl;
    /**
     * No setter links this to safeAcl; the two are filled independently and both start null.
     */
    private Long safeAclToClient;
    //ACL配置
    private String aclConfig = "";
    //是否检测防病毒软件
    private Boolean ifCheckAntivirus = false;
    //防病毒软件升级服务器
    private String antivirusUpdateServer;
    //病毒查杀软件
    private String virusSoftWare = "";
    //是否检测反间谍软件
    private Boolean ifCheckAntispy = false;
    //反间谍软件升级服务器
    private String antispyUpdateServer;
    //间谍软件查杀软件
    private String antispySoftWare = "";
    //是否检测防火墙软件
    private Boolean ifCheckAntifw = false;
    //防火墙升级服务器
    private String antifwUpdateServer;
    //防火墙软件
    private String antifwSoftWare = "";
    //是否检测反钓鱼软件
    private Boolean ifCheckAntifish = false;
    //反钓鱼软件升级服务器
    private String antifishUpdateServer;
    //反钓鱼软件
    private String antifishSoftWare = "";
    //是否检测硬盘加密软件
    private Boolean ifCheckHDEncrypt = false;
    //硬盘加密软件升级服务器
    private String hdEncryptUpdateServer;
    //硬盘加密软件
    private String hdEncryptSoftWare = "";
    //是否检测补丁管理软件
    private Boolean ifCheckPatchManager = false;
    //补丁管理软件升级服务器
    private String patchManagerUpdateServer;
    //补丁管理软件
    private String patchManagerSoftWare = "";
    //是否检测应用软件
    private Boolean ifCheckSoftware = false;
    //应用软件控制
    private String controlSoftWare = "";
    //是否检测共享软件
    private Boolean ifCheckSmSoftware = false;
    //共享软件控制
    private String smControlSoftWare = "";
    //是否检查补丁
    private Boolean ifCheckPatch = false;
    //是否检查注册表项
    private Boolean ifCheckReg = false;
    //补丁升级服务器
    private String patchUpdateServer;
    //补丁
    private String softWarePatch = "";
    //注册表项
    private String registerItem = "";
    //是否口令复杂度检查
    private Boolean ifMonitorPassword;
    //口令复杂度检查
    private String checkOsPass = "";
    //流向控制
    private String flux;
    //目录共享管理
    private String dirShare = "";
    //共享终端管理
    private String smTerm = "";
    //注册的数据库Dam
    private String damRegister = "";

    /**
     * @return the accountName
     */
    public String getAccountName() {
        // Starts as an empty string, not null, but setAccountName(null) leaves it null.
        return accountName;
    }

    /**
     * @param accountName the accountName to set
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * @return the aclConfig
     */
    public String getAclConfig() {
        return aclConfig;
    }

    /**
     * @param aclConfig the aclConfig to set
     */
    public void setAclConfig(String aclConfig) {
        this.aclConfig = aclConfig;
    }

    /**
     * @return the checkOsPass
     */
    public String getCheckOsPass() {
        return checkOsPass;
    }

    /**
     * @param checkOsPass the checkOsPass to set
     */
    public void setCheckOsPass(String checkOsPass) {
        this.checkOsPass = checkOsPass;
    }

    /**
     * @return the controlSoftWare
     */
    public String getControlSoftWare() {
        return controlSoftWare;
    }

    /**
     * @param controlSoftWare the controlSoftWare to set
     */
    public void setControlSoftWare(String controlSoftWare) {
        this.controlSoftWare = controlSoftWare;
    }

    /**
     * @return the registerItem
     */
    public String getRegisterItem() {
        return registerItem;
    }

    /**
     * @param registerItem the registerItem to set
     */
    public void setRegisterItem(String registerItem) {
        this.registerItem = registerItem;
    }

    /**
     * @return the softWarePatch
     */
    public String getSoftWarePatch() {
        return softWarePatch;
    }

    /**
     * @param softWarePatch the softWarePatch to set
     */
    public void setSoftWarePatch(String softWarePatch) {
        this.softWarePatch = softWarePatch;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        // Starts as an empty string, not null, but setUserName(null) leaves it null.
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the virusSoftWare
     */
    public String getVirusSoftWare() {
        return virusSoftWare;
    }

    /**
     * @param virusSoftWare the virusSoftWare to set
     */
    public void setVirusSoftWare(String virusSoftWare) {
        this.virusSoftWare = virusSoftWare;
    }

    /**
     * @return the safeStrategyName
     */
    public String getSafeStrategyName() {
        return safeStrategyName;
    }

    /**
     * @param safeStrategyName the safeStrategyName to set
     */
    public void setSafeStrategyName(String safeStrategyName) {
        this.safeStrategyName = safeStrategyName;
    }

    /**
     * @return the deployAclModeStr
     */
    public String getDeployAclModeStr() {
        // Null until setDeployAclModeStr is called, whatever deployAclMode holds.
        return deployAclModeStr;
    }

    /**
     * @param deployAclModeStr the deployAclModeStr to set
     */
    public void setDeployAclModeStr(String deployAclModeStr) {
        this.deployAclModeStr = deployAclModeStr;
    }

    /**
     * @return the deployAclMode
     */
    public Integer getDeployAclMode() {
        // Defaults to 1, but the setter accepts null. Unboxing the result to int without a check
        // can then throw NullPointerException.
        return deployAclMode;
    }

    /**
     * @param deployAclMode the deployAclMode to set
     */
    public void setDeployAclMode(Integer deployAclMode) {
        this.deployAclMode = deployAclMode;
    }

    /**
     * @return the isolationAcl
     */
    public String getIsolationAcl() {
        return isolationAcl;
    }

    /**
     * @param isolationAcl the isolationAcl to set
     */
    public void setIsolationAcl(String isolationAcl) {
        this.isolationAcl = isolationAcl;
    }

    /**
     * @return the isolationAclToClient
     */
    public Long getIsolationAclToClient() {
        return isolationAclToClient;
    }

    /**
     * @param isolationAclToClient the isolationAclToClient to set
     */
    public void setIsolationAclToClient(Long isolationAclToClient) {
        this.isolationAclToClient = isolationAclToClient;
    }

    /**
     * @return the safeAcl
     */
    public String getSafeAcl() {
        return safeAcl;
    }

    /**
     * @param safeAcl the safeAcl to set
     */
    public void setSafeAcl(String safeAcl) {
        this.safeAcl = safeAcl;
    }

    /**
     * @return the safeAclToClient
     */
    public Long getSafeAclToClient() {
        return safeAclToClient;
    }

    /**
     * @param safeAclToClient the safeAclToClient to set
     */
    public void setSafeAclToClient(Long safeAclToClient) {
        this.safeAclToClient = safeAclToClient;
    }

    /**
     * @return the antivirusUpdateServer
     */
    public String getAntivirusUpdateServer() {
        // Unlike virusSoftWare, which starts as an empty string, every *UpdateServer field starts
        // null. Export code must handle null for these, for patchUpdateServer and for flux.
        return antivirusUpdateServer;
    }

    /**
     * @param antivirusUpdateServer the antivirusUpdateServer to set
     */
    public void setAntivirusUpdateServer(String antivirusUpdateServer) {
        this.antivirusUpdateServer = antivirusUpdateServer;
    }

    /**
     * @return the ifCheckSoftware
     */
    public Boolean getIfCheckSoftware() {
        // Returned as a Boolean wrapper. It is false by default, but after
        // setIfCheckSoftware(null) a plain if test throws NullPointerException.
        return ifCheckSoftware;
    }

    /**
     * @param ifCheckSoftware the ifCheckSoftware to set
     */
    public void setIfCheckSoftware(Boolean ifCheckSoftware) {
        this.ifCheckSoftware = ifCheckSoftware;
    }

    /**
     * @return the ifMonitorPassword
     */
    public Boolean getIfMonitorPassword() {
        // This is the only flag with no default, so it returns null until set. Using it directly
        // in a condition throws NullPointerException.
        return ifMonitorPassword;
    }

    /**
     * @param ifMonitorPassword the ifMonitorPassword to set
     */
    public void setIfMonitorPassword(Boolean ifMonitorPassword) {
        this.ifMonitorPassword = ifMonitorPassword;
    }

    /**
     * @return the ifCheckPatch
     */
    public Boolean getIfCheckPatch() {
        return ifCheckPatch;
    }

    /**
     * @param ifCheckPatch the ifCheckPatch to set
     */
    public void setIfCheckPatch(Boolean ifCheckPatch) {
        this.ifCheckPatch = ifCheckPatch;
    }

    /**
     * @return the ifCheckReg
     */
    public Boolean getIfCheckReg() {
        return ifCheckReg;
    }

    /**
     * @param ifCheckReg the ifCheckReg to set
     */
    public void setIfCheckReg(Boolean ifCheckReg) {
        this.ifCheckReg = ifCheckReg;
    }

    /**
     * @return the patchUpdateServer
     */
    public String getPatchUpdateServer() {
        return patchUpdateServer;
    }

    /**
     * @param patchUpdateServer the patchUpdateServer to set
     */
    public void setPatchUpdateServer(String patchUpdateServer) {
        this.patchUpdateServer = patchUpdateServer;
    }

    /**
     * @return the flux
     */
    public String getFlux() {
        // Starts null, unlike dirShare and smTerm, which start as empty strings.
        return flux;
    }

    /**
     * @param flux the flux to set
     */
    public void setFlux(String flux) {
        this.flux = flux;
    }

    /**
     * @return the dirShare
     */
    public String getDirShare() {
        return dirShare;
    }

    /**
     * @param dirShare the dirShare to set
     */
    public void setDirShare(String dirShare) {
        this.dirShare = dirShare;
    }

    /**
     * @return the damRegister
     */
    public String getDamRegister() {
        return damRegister;
    }

    /**
     * @param damRegister the damRegister to set
     */
    public void setDamRegister(String damRegister) {
        this.damRegister = damRegister;
    }

    /**
     * @return the antispyUpdateServer
     */
    public String getAntispyUpdateServer() {
        return antispyUpdateServer;
    }

    /**
     * @param antispyUpdateServer the antispyUpdateServer to set
     */
    public void setAntispyUpdateServer(String antispyUpdateServer) {
        this.antispyUpdateServer = antispyUpdateServer;
    }

    /**
     * @return the antispySoftWare
     */
    public String getAntispySoftWare() {
        return antispySoftWare;
    }

    /**
     * @param antispySoftWare the antispySoftWare to set
     */
    public void setAntispySoftWare(String antispySoftWare) {
        this.antispySoftWare = antispySoftWare;
    }

    /**
     * @return the antifwUpdateServer
     */
    public String getAntifwUpdateServer() {
        return antifwUpdateServer;
    }

    /**
     * @param antifwUpdateServer the antifwUpdateServer to set
     */
    public void setAntifwUpdateServer(String antifwUpdateServer) {
        this.antifwUpdateServer = antifwUpdateServer;
    }

    /**
     * @return the antifwSoftWare
     */
    public String getAntifwSoftWare() {
        return antifwSoftWare;
    }

    /**
     * @param antifwSoftWare the antifwSoftWare to set
     */
    public void setAntifwSoftWare(String antifwSoftWare) {
        this.antifwSoftWare = antifwSoftWare;
    }

    /**
     * @return the antifishUpdateServer
     */
    public String getAntifishUpdateServer() {
        return antifishUpdateServer;
    }

    /**
     * @param antifishUpdateServer the antifishUpdateServer to set
     */
    public void setAntifishUpdateServer(String antifishUpdateServer) {
        this.antifishUpdateServer = antifishUpdateServer;
    }

    /**
     * @return the antifishSoftWare
     */
    public String getAntifishSoftWare() {
        return antifishSoftWare;
    }

    /**
     * @param antifishSoftWare the antifishSoftWare to set
     */
    public void setAntifishSoftWare(String antifishSoftWare) {
        this.antifishSoftWare = antifishSoftWare;
    }

    /**
     * @return the hdEncryptUpdateServer
     */
    public String getHdEncryptUpdateServer() {
        return hdEncryptUpdateServer;
    }

    /**
     * @param hdEncryptUpdateServer the hdEncryptUpdateServer to set
     */
    public void setHdEncryptUpdateServer(String hdEncryptUpdateServer) {
        this.hdEncryptUpdateServer = hdEncryptUpdateServer;
    }

    /**
     * @return the hdEncryptSoftWare
     */
    public String getHdEncryptSoftWare() {
        return hdEncryptSoftWare;
    }

    /**
     * @param hdEncryptSoftWare the hdEncryptSoftWare to set
     */
    public void setHdEncryptSoftWare(String hdEncryptSoftWare) {
        this.hdEncryptSoftWare = hdEncryptSoftWare;
    }

    /**
     * @return the ifCheckAntivirus
     */
    public Boolean getIfCheckAntivirus() {
        // The Boolean flags start false, but each setter accepts null. Callers that unbox these
        // flags must allow for null.
        return ifCheckAntivirus;
    }

    /**
     * @param ifCheckAntivirus the ifCheckAntivirus to set
     */
    public void setIfCheckAntivirus(Boolean ifCheckAntivirus) {
        this.ifCheckAntivirus = ifCheckAntivirus;
    }

    /**
     * @return the ifCheckAntispy
     */
    public Boolean getIfCheckAntispy() {
        return ifCheckAntispy;
    }

    /**
     * @param ifCheckAntispy the ifCheckAntispy to set
     */
    public void setIfCheckAntispy(Boolean ifCheckAntispy) {
        this.ifCheckAntispy = ifCheckAntispy;
    }

    /**
     * @return the ifCheckAntifw
     */
    public Boolean getIfCheckAntifw() {
        return ifCheckAntifw;
    }

    /**
     * @param ifCheckAntifw the ifCheckAntifw to set
     */
    public void setIfCheckAntifw(Boolean ifCheckAntifw) {
        this.ifCheckAntifw = ifCheckAntifw;
    }

    /**
     * @return the ifCheckAntifish
     */
    public Boolean getIfCheckAntifish() {
        return ifCheckAntifish;
    }

    /**
     * @param ifCheckAntifish the ifCheckAntifish to set
     */
    public void setIfCheckAntifish(Boolean ifCheckAntifish) {
        this.ifCheckAntifish = ifCheckAntifish;
    }

    /**
     * @return the ifCheckHDEncrypt
     */
    public Boolean getIfCheckHDEncrypt() {
        return ifCheckHDEncrypt;
    }

    /**
     * @param ifCheckHDEncrypt the ifCheckHDEncrypt to set
     */
    public void setIfCheckHDEncrypt(Boolean ifCheckHDEncrypt) {
        this.ifCheckHDEncrypt = ifCheckHDEncrypt;
    }

    /**
     * @return the ifCheckPatchManager
     */
    public Boolean getIfCheckPatchManager() {
        return ifCheckPatchManager;
    }

    /**
     * @param ifCheckPatchManager the ifCheckPatchManager to set
     */
    public void setIfCheckPatchManager(Boolean ifCheckPatchManager) {
        this.ifCheckPatchManager = ifCheckPatchManager;
    }

    /**
     * @return the patchManagerUpdateServer
     */
    public String getPatchManagerUpdateServer() {
        return patchManagerUpdateServer;
    }

    /**
     * @param patchManagerUpdateServer the patchManagerUpdateServer to set
     */
    public void setPatchManagerUpdateServer(String patchManagerUpdateServer) {
        this.patchManagerUpdateServer = patchManagerUpdateServer;
    }

    /**
     * @return the patchManagerSoftWare
     */
    public String getPatchManagerSoftWare() {
        return patchManagerSoftWare;
    }

    /**
     * @param patchManagerSoftWare the patchManagerSoftWare to set
     */
    public void setPatchManagerSoftWare(String patchManagerSoftWare) {
        this.patchManagerSoftWare = patchManagerSoftWare;
    }

    /**
     * @return the ifCheckSmSoftware
     */
    public Boolean getIfCheckSmSoftware() {
        // Starts false. The matching smControlSoftWare starts as an empty string, and neither
        // setter changes the other.
        return ifCheckSmSoftware;
    }

    /**
     * @param ifCheckSmSoftware the ifCheckSmSoftware to set
     */
    public void setIfCheckSmSoftware(Boolean ifCheckSmSoftware) {
        this.ifCheckSmSoftware = ifCheckSmSoftware;
    }

    /**
     * @return the smControlSoftWare
     */
    public String getSmControlSoftWare() {
        return smControlSoftWare;
    }

    /**
     * @param smControlSoftWare the smControlSoftWare to set
     */
    public void setSmControlSoftWare(String smControlSoftWare) {
        this.smControlSoftWare = smControlSoftWare;
    }

    /**
     * @return the smTerm
     */
    public String getSmTerm() {
        return smTerm;
    }

    /**
     * @param smTerm the smTerm to set
     */
    public void setSmTerm(String smTerm) {
        this.smTerm = smTerm;
    }
}
