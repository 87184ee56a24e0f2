/*
 * Defines persistence for phone number prefixes: create, update, delete and lookup by id or
 * prefix, paged listing with an optional prefix filter, a generic check that a field value already
 * exists, and a check whether any user's cellphone still falls under a prefix.
 */
package com.h3c.imc.acm.phonenumber.dao;

import com.h3c.imc.acm.entity.PhoneNumberPrefix;
import com.h3c.imc.acm.entity.PhoneNumberQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

public interface PhoneNumberDao
{
    // 添加号码段
    public void insert(PhoneNumberPrefix phone);

    // 删除号码段
    public void delete(PhoneNumberPrefix phone);

    // 更新号码段
    public void update(PhoneNumberPrefix phone);

    // 查询所有号码段
    public List<PhoneNumberPrefix> readAll();

    // 根据id查询号码段
    public PhoneNumberPrefix readById(Long id);

    // 判断指定字段值是否已存在
    public boolean isExists(Class<?> class1, String fieldName, Object strVal);

    // 返回列表
    public ListResult<PhoneNumberPrefix> readList(PhoneNumberQueryCondition qCondition,
            PageCondition pCondition);

    // 根据号码段查询
    public PhoneNumberPrefix readByPhoneNumberPrefix(String phoneNumberPrefix);

    // 判断号码段是否有用户
    public boolean ifUsed(String phoneNumberPrefix);
}
