/*
 * Declares the persistence operations for BYOD policies: paged search by name, user and group,
 * existence checks by name, id, item and user group, insert, update and delete, and upkeep of the
 * user links that tie users to a policy.
 */
package com.h3c.imc.byodFastDeploy.byodpolicy.dao;

import com.h3c.imc.byodFastDeploy.entity.ByodPolicy;
import com.h3c.imc.byodFastDeploy.entity.ByodPolicyQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

public interface ByodPolicyDao
{
    ListResult<ByodPolicy> readByCondition(ByodPolicyQueryCondition c,
            PageCondition p);

    List<Long> readAllUsedUserGroup();

    void insert(ByodPolicy p);

    boolean isExistsByName(String name);

    boolean isUserGroupInUserForAdd(Long userGroup);

    /**
     * Unlike the add variant, links that belong to policy p itself are not counted as a conflict.
     */
    boolean isUserGroupInUserForUpdate(Long userGroup, ByodPolicy p);

    boolean isExistsById(Long id);

    void update(ByodPolicy p);

    ByodPolicy readById(Long id);

    void delete(ByodPolicy p);

    boolean isExistsByItemId(Long itemId);

    void deleteByodPolicyAcmUserById(Long id);

    ByodPolicy readByUserIdForByodPolicy(Long userId);

    void deleteByodPolicyAcmUserByUserId(Long userId);

    List<ByodPolicy> readAllByodPolicy();

    void updateByodPolicyForXml(ByodPolicy p);

    List<Long> readPolicyUserIdByPolicyId(Long policyId);
}
