/*
 * Reads a password policy by id and updates one, given the acting user name and login IP.
 */
package com.h3c.imc.acm.passwordpolicy.func;

import com.h3c.imc.acm.entity.PasswordPolicy;

public interface PasswordPolicyMgr
{

    public abstract PasswordPolicy queryById(Long id);

    public abstract void update(PasswordPolicy passwordPolicy, String userName, String loginIp);
}
