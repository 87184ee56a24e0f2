/*
 * Stand-in for the host platform's service of the definitions of the additional user fields, through Hibernate.
 */
package com.h3c.imc.usr.userappenddefine.func;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;

import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.usr.UserException;
import com.h3c.imc.usr.entity.UserAppendDefine;
import com.h3c.imc.usr.entity.UserAppendOptions;

/**
 * 用户扩展信息定义管理实现
 */
public class UserAppendDefineMgrImpl extends CommonDaoSupport implements UserAppendDefineMgr
{
    /** Error code of a value that does not fit its field. */
    private static final int INVALID_APPEND_INFO = 50613;

    private static final Pattern LETTER_OR_NUMBER = Pattern.compile("[-_.@a-zA-Z0-9]*");

    @SuppressWarnings("unchecked")
    @Override
    public List<UserAppendDefine> queryAllUserAppends()
    {
        return getHibernateTemplate().find("select distinct d from UserAppendDefine d order by d.columnId");
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<UserAppendDefine> queryAllUserAppendsForPreRegister()
    {
        return getHibernateTemplate().find(
            "select distinct d from UserAppendDefine d where d.showForPreRegisterUser = true order by d.columnId");
    }

    @Override
    public void isValidAppendInfo(String value, UserAppendDefine define) throws UserException
    {
        if (value == null || value.length() == 0)
        {
            if (Boolean.TRUE.equals(define.getRequired()))
            {
                throw new UserException(INVALID_APPEND_INFO);
            }
            return;
        }
        if (!fits(value, define))
        {
            throw new UserException(INVALID_APPEND_INFO);
        }
    }

    private static boolean fits(String value, UserAppendDefine define)
    {
        Integer type = define.getFieldType();
        try
        {
            if (UserAppendDefine.FIELD_TYPE_INTEGER.equals(type))
            {
                long number = Long.parseLong(value);
                return number >= Long.parseLong(define.getFieldMin()) && number <= Long.parseLong(define.getFieldMax());
            }
            if (UserAppendDefine.FIELD_TYPE_DECIMAL.equals(type))
            {
                BigDecimal number = new BigDecimal(value);
                return number.compareTo(new BigDecimal(define.getFieldMin())) >= 0
                    && number.compareTo(new BigDecimal(define.getFieldMax())) <= 0 && number.scale() <= 5;
            }
        }
        catch (RuntimeException e)
        {
            return false;
        }
        if (UserAppendDefine.FIELD_TYPE_LETTER_OR_NUMBER.equals(type))
        {
            return LETTER_OR_NUMBER.matcher(value).matches() && withinLength(value, define);
        }
        if (UserAppendDefine.FIELD_TYPE_CHARACTER.equals(type))
        {
            return withinLength(value, define);
        }
        if (UserAppendDefine.FIELD_TYPE_OPTION.equals(type))
        {
            for (UserAppendOptions option : define.getOptions())
            {
                if (value.trim().equals(option.getOptionsValue()))
                {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    private static boolean withinLength(String value, UserAppendDefine define)
    {
        return define.getFieldLen() == null || value.length() <= define.getFieldLen().intValue();
    }
}
