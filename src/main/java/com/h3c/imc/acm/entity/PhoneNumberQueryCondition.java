package com.h3c.imc.acm.entity;

/**
 * PhoneNumberQueryCondition 手机号码查询条件类
 * 
 * 
 */
public class PhoneNumberQueryCondition
{
    /** 手机号码的前缀 */
    private String phoneNumberPrefix = null;

    /**
     * getPhoneNumberPrefix 获取手机号码前缀
     * 
     * @return String String
     */
    public String getPhoneNumberPrefix()
    {
        // Defaults to null, which leaves the query condition without a prefix value.
        return this.phoneNumberPrefix;
    }

    /**
     * setPhoneNumberPrefix 设置手机号码前缀
     * 
     * @param phoneNumberPrefix void
     */
    public void setPhoneNumberPrefix(String phoneNumberPrefix)
    {
        this.phoneNumberPrefix = phoneNumberPrefix;
    }
}
