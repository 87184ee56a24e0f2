package com.h3c.imc.acm.user.dao;

import com.h3c.imc.usr.entity.User;

/**
 * Reads users straight from the platform user table. Each method returns null when no row matches.
 */
public interface PlatUserDao {
	
    /**
     * 通过用户名称，证件号码获取用户信息
     * 
     * @param userName 用户名称
     * @param certification 证件号码
     * @return 用户信息
     */
    User readByNameAndCertification(String userName, String certification);

    /**
     * 通过用户编号获取用户信息
     * 
     * @param userId 用户编号
     * @return 用户信息
     */
    User readById(Long userId);
    
    
    /**
     * 根据用户ID，用户名称，证件号码，获取用户信息
     * 
     * @param userId 用户ID
     * @param userName 用户名称
     * @param certification 证件号码
     * @return 用户信息
     */
    User readByIdNameAndCertification(Long userId, String userName, String certification);
}
