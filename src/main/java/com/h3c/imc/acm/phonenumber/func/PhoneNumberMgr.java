/*
 * Service-level operations on phone number prefixes: listing all or a filtered page, lookup by id
 * or by prefix, and add, modify and delete, which the implementation guards with existence,
 * duplicate and in-use checks.
 */
package com.h3c.imc.acm.phonenumber.func;

import com.h3c.imc.acm.entity.PhoneNumberPrefix;
import com.h3c.imc.acm.entity.PhoneNumberQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

public interface PhoneNumberMgr
{

    public List<PhoneNumberPrefix> queryAllPhoneNumber();

    public void addPhoneNumber(PhoneNumberPrefix phonenumber);

    public void deletePhoneNumber(PhoneNumberPrefix phonenumber);

    public void modifyPhoneNumber(PhoneNumberPrefix phonenumber);

    public PhoneNumberPrefix queryById(Long id);

    public ListResult<PhoneNumberPrefix> queryList(PhoneNumberQueryCondition phoneNumberQueryCondition,
            PageCondition pageCondition);

    public PhoneNumberPrefix queryByPhoneNumberPrefix(String phoneNumberPrefix);

}
