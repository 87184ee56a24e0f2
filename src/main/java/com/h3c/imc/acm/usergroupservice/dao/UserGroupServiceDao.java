/*
 * Declares the persistence operations on rows that link a user group to a service template: insert
 * or delete one link, bulk-delete by either side, and list links by either side.
 */
package com.h3c.imc.acm.usergroupservice.dao;

import com.h3c.imc.acm.entity.UserGroupService;

import java.util.List;

/**
* 功能:用户组与服务模板关系管理dao层接口
*/
public interface UserGroupServiceDao {
    void insert(UserGroupService userGroupService);

    void delete(UserGroupService userGroupService);

    void deleteByUserGroupId(Long userGroupId);

    Integer deleteByServiceTemplateId(Long servTmpID);

    List<UserGroupService> readByServTmpId(Long servTmpID);

    List<UserGroupService> readByUserGroupId(Long userGrpID);

}
