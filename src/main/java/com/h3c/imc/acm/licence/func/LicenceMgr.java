package com.h3c.imc.acm.licence.func;

/**
 * UAM对授权管理的相关操作接口。
 */

public interface LicenceMgr {
    
    /**
     * UAM组件申请LP授权，并更新到数据库。
     * @param licenceNum 参数:授权数
     * 
     */
    public void applyUamLicence(int licenceNum);
    
    /**
     * UAM组件获取授权的初次处理。
     * @param licenceNum 参数:授权数
     */
    public void withdrawUamLicence(int licenceNum);
    
    /**
     * UAM组件获取授权的初次处理。
     * @param licenceNum 参数:授权数
     * @param reinit 是否以最新获取的值重新初始化
     */
    public void withdrawUamLicence(int licenceNum, boolean reinit);
    

    /**
     * 对失效的授权数的处理。 <br/> 失效分为 设备限制导致的失效，以及非设备限制导致的失效。
     * @param usedNum  参数:已经使用的授权数
     */
    public void dealUamLicence(int usedNum);
    
    /**
     * <pre>
     * 更新系统中UAM组件的授权信息使其与LP同步。
     * 目前祇更新授权数，以后酌情可以考虑更新过期时间等信息。
     * </pre>
     */
    void validateUamLicence();
    
    /**
     * 根据更新后的UAM的授权数更新系统中的UAM授权数。
     * @param newTotalLicense 新的总授权数
     */
    public void updateUamLicense(long newTotalLicense);
    
    /**
     * CAMS组件申请LP授权，并更新到数据库。
     * @param licenceNum 参数:授权数
     */
    public void applyCamsLicence(int licenceNum);

    /**
     * CAMS组件获取授权的初次处理。
     * @param licenceNum 参数:授权数
     */
    public void withdrawCamsLicence(int licenceNum);
    
    /**
     * CAMS组件获取授权的初次处理。
     * @param licenceNum 参数:授权数
     * @param reinit 是否以最新获取的值重新初始化
     */
    public void withdrawCamsLicence(int licenceNum, boolean reinit);

    /**
     * 对失效的授权数的处理。 <br/> 失效分为 设备限制导致的失效，以及非设备限制导致的失效。
     * @param usedNum 已经使用的授权数
     * 
     */
    public void dealCamsLicence(int usedNum);

    /**
     * <pre>
     * 更新系统中CAMS组件的授权信息使其与LP同步。
     * 目前祇更新授权数，以后酌情可以考虑更新过期时间等信息。 
     * 
     * </pre>
     * 
     */
    void validateCamsLicence();
    
    /**
     * 根据更新后的CAMS的授权数更新系统中的CAMS授权数。
     * @param newTotalLicense 新的总授权数
     * 
     */
    public void updateCamsLicense(long newTotalLicense);
    
    /**
     * 申请TAM授权，并更新到数据库。
     */
    public int applyTamLicence(Integer needSetOp);
    
    /**
     * Takes an Integer rather than an int, unlike the UAM and CAMS update methods.
     */
    public void updateTamLicence(Integer newCount);
    
    /**
     * UamComponentRegisterInfo gets this through the acmLicenceMgr bean and shows it as the first
     * row of the used-count table, before any guest row.
     */
    public int getEiaUsedCount();
    
    //统计已使用的用户数
    void countUamUser();
}
