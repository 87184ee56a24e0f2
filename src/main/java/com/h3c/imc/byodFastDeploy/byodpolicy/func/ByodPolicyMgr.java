/*
 * Declares the service operations for BYOD policies that sit above ByodPolicyDao: paged search,
 * add and modify with a list of users, delete, lookups by id, item and policy, and building the
 * link that ties an AcmUser to a policy.
 */
package com.h3c.imc.byodFastDeploy.byodpolicy.func;

import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.byodFastDeploy.entity.ByodPolicy;
import com.h3c.imc.byodFastDeploy.entity.ByodPolicyAcmUser;
import com.h3c.imc.byodFastDeploy.entity.ByodPolicyQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

/**
 * <pre>
 *  BYOD模块控制层
 * </pre>
 */
public interface ByodPolicyMgr
{

    ListResult<ByodPolicy> queryByCondition(ByodPolicyQueryCondition c,
            PageCondition p);

    List<Long> queryAllUsedUserGroup();

    void addByodPolicy(ByodPolicy p, List<AcmUser> userList);

    void modifyByodPolicy(ByodPolicy p, List<AcmUser> userList);

    ByodPolicy queryById(Long id);

    boolean isExistsById(Long id);

    void deleteByodPolicy(ByodPolicy p);

    boolean isExistsByItemId(Long itemId);

    ByodPolicyAcmUser acmUserMappingForByodPolicy(ByodPolicy p, AcmUser user);

    AcmUser queryAcmUserById(Long id);

    List<ByodPolicy> queryAllByodPolicy();

    void modifyByodPolicyForXml(ByodPolicy p);

    /**
     * Returns the user ids of one policy as a single comma-separated string, or null when it has
     * none.
     */
    String queryPolicyUserIdByPolicyId(Long id);
}
