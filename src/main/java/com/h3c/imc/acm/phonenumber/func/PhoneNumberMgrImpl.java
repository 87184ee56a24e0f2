/*
 * Applies rules over the phone number DAO before writes: adding trims the prefix and rejects
 * duplicates, modifying and deleting require the row to exist by id, and deleting also refuses a
 * prefix still used by a user's cellphone. Rule breaks surface as AcmException with a numeric
 * code; reads pass straight through to the DAO.
 */
package com.h3c.imc.acm.phonenumber.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.PhoneNumberPrefix;
import com.h3c.imc.acm.entity.PhoneNumberQueryCondition;
import com.h3c.imc.acm.phonenumber.dao.PhoneNumberDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PhoneNumberMgrImpl implements PhoneNumberMgr
{
    private PhoneNumberDao phoneNumberDao;

    @Override
    public void addPhoneNumber(PhoneNumberPrefix phoneNumber)
    {
        // A blank or null prefix is left untouched; otherwise " 139 " becomes "139" before the
        // duplicate check, so padded input is compared in trimmed form.
        if (StringUtils.isNotBlank(phoneNumber.getPhoneNumberPrefix()))
            phoneNumber.setPhoneNumberPrefix(phoneNumber.getPhoneNumberPrefix().trim());
        if (phoneNumberDao.isExists(PhoneNumberPrefix.class, "phoneNumberPrefix",
                phoneNumber.getPhoneNumberPrefix()))
        {
            throw new AcmException(67202,
                    phoneNumber.getPhoneNumberPrefix());
        }
        phoneNumberDao.insert(phoneNumber);

    }

    @Override
    public void deletePhoneNumber(PhoneNumberPrefix phoneNumber)
    {
        // The existence check uses only the id; the in-use check then uses the prefix carried by
        // the argument, not the value stored for that id.
        if (phoneNumberDao.readById(phoneNumber.getId()) == null)
        {
            throw new AcmException(67201);
        }
        if (phoneNumberDao.ifUsed(phoneNumber.getPhoneNumberPrefix()))
        {
            throw new AcmException(67204);
        }
        phoneNumberDao.delete(phoneNumber);
    }

    @Override
    public void modifyPhoneNumber(PhoneNumberPrefix phoneNumber)
    {

        // Only the id's existence is checked here before the argument is merged over the stored
        // row.
        if (null == phoneNumberDao.readById(phoneNumber.getId()))
        {
            throw new AcmException(67201);
        }
        phoneNumberDao.update(phoneNumber);

    }

    public PhoneNumberDao getPhoneNumberDao()
    {
        return phoneNumberDao;
    }

    public void setPhoneNumberDao(PhoneNumberDao phoneNumberDao)
    {
        this.phoneNumberDao = phoneNumberDao;
    }

    @Override
    public List<PhoneNumberPrefix> queryAllPhoneNumber()
    {
        return phoneNumberDao.readAll();
    }

    @Override
    public PhoneNumberPrefix queryById(Long id)
    {
        return phoneNumberDao.readById(id);
    }

    @Override
    public ListResult<PhoneNumberPrefix> queryList(
            PhoneNumberQueryCondition phoneNumberQueryCondition, PageCondition pageCondition)
    {
        return phoneNumberDao.readList(phoneNumberQueryCondition, pageCondition);
    }

    @Override
    public PhoneNumberPrefix queryByPhoneNumberPrefix(String phoneNumberPrefix)
    {
        return phoneNumberDao.readByPhoneNumberPrefix(phoneNumberPrefix);
    }

    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
}
