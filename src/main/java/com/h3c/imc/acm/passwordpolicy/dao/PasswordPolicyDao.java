package com.h3c.imc.acm.passwordpolicy.dao;

import com.h3c.imc.acm.entity.PasswordPolicy;

/**
 * <p>
 * 密码策略管理。
 * </p>
 * 
 */
public interface PasswordPolicyDao
{
    /**
     * <p>
     * 根据id【查询密码策略】
     * </p>
     * @param id id
     * @return passwordPolicy 密码策略对象
     */
    PasswordPolicy readById(Long id);
    
    /**
     * <p>
     * 修改一个密码策略【修改密码策略】
     * </p>
     * @param passwordPolicy 密码策略对象
     * @return void
     */
    void update(PasswordPolicy passwordPolicy);
}
