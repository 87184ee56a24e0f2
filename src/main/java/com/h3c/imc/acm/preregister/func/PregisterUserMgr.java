package com.h3c.imc.acm.preregister.func;

import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.PregisterUser;
import com.h3c.imc.acm.entity.PregisterUserQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.usr.entity.PreUser;
import com.h3c.imc.usr.entity.User;

import java.util.Map;

/**
 * 类PregisterUserMgr.java的实现描述：预注册用户接口类。
 * 
 */
public interface PregisterUserMgr
{

    /**
     * 查询所有预注册用户
     * 
     * @param sortName
     * @param sortByAsc
     * @return 预注册用户列表
     */
    ListResult<PregisterUser> queryAllPregisterUser(String sortName, boolean sortByAsc);

    /**
     * 添加预注册用户
     * 
     * @param user
     */
    void addPregisterUser(PregisterUser user);

    /**
     * 删除预注册用户
     * 
     * @param user
     */
    void deletePregisterUser(PregisterUser user);

    /**
     * 更新预注册用户
     * 
     * @param user
     *            预注册用户
     */
    void updatePregisterUser(PregisterUser user);

    /**
     * 根据预注册用户Id查询预注册用户
     * 
     * @param userId
     * @return
     */
    PregisterUser queryPregisterUserById(Long userId);

    /**
     * 根据预注册用户名查询预注册用户
     * 
     * @param userName
     * @return
     */
    PregisterUser queryPregisterUserByName(String userName);

    /**
     * 多条件查询预注册用户
     * 
     * @param obj
     * @param sortName
     * @param sortByAsc
     *            升序/降序 true:升序
     * @return
     */
    ListResult<PregisterUser> queryByCondition(PregisterUserQueryCondition obj, String sortName, boolean sortByAsc);

    /**
     * 判断用户Id对应的用户是否存在
     * 
     * @param id
     * @return
     */
    boolean exists(Long id);

    /**
     * 判断用户名对应的用户是否存在
     * 
     * @param name
     * @return
     */
    boolean exists(String name);

    /**
     * 单个注册预注册用户
     * 
     * @param pregist
     * @param acmUser
     * @param platUser
     * @return
     */
    int singleregist(PregisterUser pregist, PreUser preuser, AcmUser acmUser, User platUser, String optName,
            String optIp);

    /**
     * 注册预注册用户
     * 
     * @param pregist
     * @param acmUser
     * @param platUser
     * @return
     */
    int regist(PregisterUser pregist, PreUser preuser, AcmUser acmUser, User platUser, String optName, String optIp);

    /**
     * 删除超出有效期的预注册用户
     */
    void deleteExpiredPreUser();

    /**
     * 查询接入客户端用
     * 
     * @param userName
     * @return
     */
    AcmUser queryAcmUserByName(String userName);

    /**
     * Reports whether guest pre-registration is switched on. A missing flag row, or more than one,
     * counts as off.
     */
    boolean ifPreGuestEnabled();

    /**
     * Accepts a Long id or a String user name. Returns the guest manager's "sms" and "email"
     * notify flags, or an empty map when the argument has another type or no active manager
     * matches.
     */
    Map<String, Boolean> ifSendPreRegAppNotify(Object userIdOrName);

    /**
     * This is the condition query used for guest pre-registration. Unlike queryByCondition, it
     * takes no sort arguments.
     */
    ListResult<PregisterUser> readByConditionForPreGuest(PregisterUserQueryCondition queryCondition);

}
