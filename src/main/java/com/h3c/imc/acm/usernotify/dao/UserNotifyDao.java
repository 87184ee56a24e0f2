/*
 * Declares persistence for user notifications, their group links (UserNotifyGroup) and their
 * per-user or per-group targeting rows (UserNotifyAcmUser). It covers create, read, update and
 * delete on notifications, and a filtered search that returns a ListResult with a total. It also
 * reads the notifications aimed at a user or group, including the login-time selection. The
 * remaining operations bulk-delete link rows by notification or group, mark targeting rows as
 * shown, and count notifications split by the newVersion flag.
 */
package com.h3c.imc.acm.usernotify.dao;

import com.h3c.imc.acm.entity.UserNotify;
import com.h3c.imc.acm.entity.UserNotifyAcmUser;
import com.h3c.imc.acm.entity.UserNotifyGroup;
import com.h3c.imc.acm.entity.UserNotifyQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

public interface UserNotifyDao {

    void insert(UserNotify userNotify);

    void delete(UserNotify userNotify);

    void update(UserNotify userNotify);

    List<UserNotify> readAll();

    List<UserNotify> readAllOldEmpty();

    ListResult<UserNotify> queryByCondition(UserNotifyQueryCondition condition, PageCondition pageCond);

    UserNotify readById(Long id);

    List<UserNotifyGroup> readNotifyGroupByNotifyId(Long id);

    void deleteUserNotifyGroupById(Long id);

    void deleteUserNotifyGroupByNotifyId(Long id);
    
    void deleteUserNotifyGroup(Long userNotifyId, Long userGroupId);
    
    void deleteUserNotifyGroupByGroupId(Long id);

    void deleteUserNotifyAcmUserByNotifyId(Long id);

    List<UserNotify> readUserNotifyByUserId(Long userID);

    List<UserNotify> readUserNotifyByUserGroupId(Long userGroupID);

    List<UserNotify> readUserNotifyAllGroup();

    List<UserNotify> readUserNotifyForLogin(Long userID, Long userGroupID, boolean fromAdminLogin);

    Long updateUserNotifyRelated(String userIds, UserNotify params);

    void saveUserNotifyRelated(UserNotifyAcmUser params);

    void insertNotifyRelated(List<UserNotifyAcmUser> params);

    int countNotify();

    List<UserNotify> readByUserNotifyName(String userNotifyName);

    List<UserNotifyAcmUser> readAllRelated();

    int countNewNotify();

    List<UserNotify> readAllOldNotify();
}
