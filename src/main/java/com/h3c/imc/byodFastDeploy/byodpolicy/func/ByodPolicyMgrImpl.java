/*
 * Applies the business checks for BYOD policies before handing them to ByodPolicyDao. Adding and
 * modifying follow the same path: name uniqueness, then item, platform and user-group validation,
 * then mapping the given users to link rows, then template generation, and finally a single insert
 * or update, in methods marked @Transactional. Every validation failure is raised as an
 * AcmException with a message from the shared StringManager. User problems are collected over the
 * whole list so that one exception reports all of them. The other methods mostly pass through to
 * the DAO, with queryByCondition removing repeated policies from search results.
 */
package com.h3c.imc.byodFastDeploy.byodpolicy.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.user.dao.AcmUserDao;
import com.h3c.imc.byodFastDeploy.byodpolicy.dao.ByodPolicyDao;
import com.h3c.imc.byodFastDeploy.conftemplate.dao.ByodItemDao;
import com.h3c.imc.byodFastDeploy.entity.ByodItem;
import com.h3c.imc.byodFastDeploy.entity.ByodPolicy;
import com.h3c.imc.byodFastDeploy.entity.ByodPolicyAcmUser;
import com.h3c.imc.byodFastDeploy.entity.ByodPolicyQueryCondition;
import com.h3c.imc.byodFastDeploy.entity.ByodPolicyUserGroup;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.springframework.transaction.annotation.Transactional;

public class ByodPolicyMgrImpl implements ByodPolicyMgr
{
    /**
     * The DAOs and the group manager are injected through the setters below and must be set before
     * any method runs.
     */
    private ByodPolicyDao byodPolicyDao;

    /**
     * Builds the localized text for each AcmException thrown here from keys such as
     * errorCode.67503.
     */
    private StringManager stringManager = StringManager
    .getManager("com.h3c.imc.acm");

    private UserGroupBaseMgr userGroupBaseMgr;

    private ByodItemDao byodItemDao;

    private AcmUserDao acmUserDao;

    @Override
    public ListResult<ByodPolicy> queryByCondition(
            ByodPolicyQueryCondition c, PageCondition p)
    {
        ListResult<ByodPolicy> result = null;
        result = byodPolicyDao.readByCondition(c, p);

        // The LinkedHashSet keeps first-seen order and drops repeats by ByodPolicy equality; the
        // total becomes the deduplicated size, so rows A, A, B give [A, B] with total 2.
        List<ByodPolicy> data = new ArrayList<ByodPolicy>(
                new LinkedHashSet<ByodPolicy>(result.getData()));
        return new ListResult<ByodPolicy>(data, data.size());
    }

    @Override
    public List<Long> queryAllUsedUserGroup()
    {
        return byodPolicyDao.readAllUsedUserGroup();
    }

    @Override
    @Transactional
    public void addByodPolicy(ByodPolicy p, List<AcmUser> userList)
    {
        // Checks run in a fixed order and each failure aborts before insert: name, then items and
        // groups, then users, then template generation.
        String name = p.getName();
        if (byodPolicyDao.isExistsByName(name))
        {
            throw new AcmException(67503,
                    this.stringManager.getString("errorCode.67503", new Object[]{name}));
        }

        // userList must be non-null here because its size is read; an empty list passes only when
        // the policy has at least one user group.
        this.validatePolicyItemsAndGroups(p, userList.size(), true);
        this.mapAcmUsersToPolicy(p, userList);

        try
        {
            p.generateTemplate();
        }
        catch (Exception e)
        {
            // Any template failure is rethrown under code 67531 and nothing is inserted.
            throw new AcmException(67531, e);
        }

        byodPolicyDao.insert(p);
    }

    /**
     * Rebuilds p's user links from userList, using the stored user record rather than the caller's
     * copy, and collects every problem before throwing once.
     */
    private void mapAcmUsersToPolicy(ByodPolicy p, List<AcmUser> userList)
    {
        if (userList != null)
        {
            p.getByodPolicyAcmUser().clear();
            StringBuffer errorAcmUserName = new StringBuffer();
            StringBuffer duplicateAcmUserName = new StringBuffer();
            StringBuffer lockedUserName = new StringBuffer();
            StringBuffer unExistedUserName = new StringBuffer();
            AcmUser basicInfo;
            for (AcmUser rawUser : userList)
            {
                if (rawUser != null)
                {
                    ByodPolicy checkPolicy = byodPolicyDao
                    .readByUserIdForByodPolicy(rawUser.getUserId());
                    // A user is a duplicate when linked to any policy while p is new, or to a
                    // policy with a different id while p is being modified; for policy 5, a user
                    // already in 5 is fine, but one in 8 is not.
                    if ((p.getId() != null && checkPolicy != null && !p.getId()
                    .equals(checkPolicy.getId()))
                    || (p.getId() == null && checkPolicy != null))
                    {
                        duplicateAcmUserName.append(rawUser.getUserName() + ",");
                    }
                    basicInfo = acmUserDao.readBasicInfoByUserId(rawUser
                    .getUserId());
                    if (basicInfo == null)
                    {
                        unExistedUserName.append(rawUser.getUserName() + ",");
                        // Users without a stored record get no link row.
                        continue;
                    }
                    // status 2: user no longer exists, status 7: user is locked
                    if (basicInfo.getStatus() == AcmUser.USER_STATUS_CANCEL)
                    {
                        // Only the part of the stored name before the first # is reported.
                        unExistedUserName.append(basicInfo.getUserName()
                        .substring(0,
                        basicInfo.getUserName().indexOf("#"))
                        + ",");
                    }
                    else if (basicInfo.getStatus() == 7)
                    {
                        lockedUserName.append(basicInfo.getUserName() + ",");
                    }
                    if (p.getByodPolicyAcmUser() == null)
                    {
                        p.setByodPolicyAcmUser(new HashSet<ByodPolicyAcmUser>());
                    }
                    // Locked and cancelled users still get a link row here, but the exception at
                    // the end stops the save.
                    p.getByodPolicyAcmUser().add(
                    acmUserMappingForByodPolicy(p, basicInfo));
                }

            }
            // Each list ends with a comma that is cut off before formatting, so "a,b," is reported
            // as "a,b"; messages are joined in the order duplicates, missing, locked.
            if (duplicateAcmUserName.toString().length() > 0)
            {
                errorAcmUserName.append(this.stringManager.getString(
                "errorCode.67530",
                new Object[]{duplicateAcmUserName
                .substring(0,
                duplicateAcmUserName.length() - 1)}));
            }
            if (unExistedUserName.toString().length() > 0)
            {
                errorAcmUserName.append(this.stringManager.getString(
                "errorCode.61000",
                new Object[]{unExistedUserName.substring(0,
                unExistedUserName.length() - 1)}));
            }
            if (lockedUserName.toString().length() > 0)
            {
                errorAcmUserName.append(this.stringManager.getString(
                "errorCode.61030",
                new Object[]{lockedUserName
                .substring(0,
                lockedUserName.length() - 1)}));
            }
            if (errorAcmUserName.toString().length() > 0)
            {
                throw new AcmException(67530,
                        errorAcmUserName.toString());
            }
        }
    }

    /**
     * 检查 add 或 update 时的检查项。
     * 
     * @param p
     *            策略
     * @param userCount
     *            用户 的数量。
     */
    private void validatePolicyItemsAndGroups(ByodPolicy p, int userCount,
            boolean isAdd)
    {
        if (p.getByodItems().size() == 0)
        {
            throw new AcmException(67509,
                    this.stringManager.getString("errorCode.67509"));
        }

        // Stops at the first item whose id is not stored, removing it from p's set before
        // throwing.
        Iterator<ByodItem> itemIterator = p.getByodItems().iterator();
        while (itemIterator.hasNext())
        {
            ByodItem item = itemIterator.next();
            if (!byodItemDao.isExistById(item.getId()))
            {
                itemIterator.remove();
                throw new AcmException(67511,
                        this.stringManager.getString("errorCode.67511",
                                new Object[]{item.getName()}));
            }
        }
        // Each item is swapped for the instance loaded from the DAO; the new instances are
        // gathered in a separate set and added after the loop, since adding while iterating would
        // throw ConcurrentModificationException.
        itemIterator = p.getByodItems().iterator();
        Set<ByodItem> validItems = new HashSet<ByodItem>();
        while (itemIterator.hasNext())
        {
            ByodItem item = itemIterator.next();
            ByodItem validItem = (ByodItem) byodItemDao.readById(ByodItem.class, item.getId());
            validItems.add(validItem);
            itemIterator.remove();
        }
        p.getByodItems().addAll(validItems);

        // Platform checks run in the order Android, iOS, Windows, and the first failure ends
        // validation.
        try
        {
            p.checkEnableAndIntegrityForAndroid();
            p.checkEnableAndIntegrityForIOS();
            p.checkEnableAndIntegrityForWindows();
        }
        catch (AcmException e)
        {
            // Codes 67515 to 67518 are re-raised with their localized message; any other code
            // becomes an unchecked RuntimeException.
            switch (e.getErrorCode())
            {
                case 67515:
                {
                    throw new AcmException(67515,
                            this.stringManager.getString("errorCode.67515"));
                }
                case 67516:
                {
                    throw new AcmException(67516,
                            this.stringManager.getString("errorCode.67516"));
                }
                case 67517:
                {
                    throw new AcmException(67517,
                            this.stringManager.getString("errorCode.67517"));
                }
                case 67518:
                {
                    throw new AcmException(67518,
                            this.stringManager.getString("errorCode.67518"));
                }
                default:
                {
                    throw new RuntimeException("unsupported AcmException: ", e);
                }
            }
        }
        
        // userCount counts raw list entries, null ones included.
        if (p.getByodPolicyUserGroups().size() == 0 && userCount == 0)
        {
            throw new AcmException(67508,
                    this.stringManager.getString("errorCode.67508"));
        }

        // Groups are checked one by one, and the first missing or already used group ends
        // validation.
        for (ByodPolicyUserGroup g : p.getByodPolicyUserGroups())
        {
            // 系统中不存在用户分组，抛出异常
            if (!userGroupBaseMgr.isExists(g.getUserGroupId()))
            {
                throw new AcmException(67505,
                        this.stringManager.getString("errorCode.67505",
                                new Object[]{g.getUserGroupName()}));
            }

            // 数据库中已分配则抛出异常
            if (isAdd)
            {
                if (byodPolicyDao.isUserGroupInUserForAdd(g.getUserGroupId()))
                {
                    throw new AcmException(67504,
                            this.stringManager.getString("errorCode.67504",
                            new Object[]{g.getUserGroupName()}));
                }
            }
            else
            {
                // On modify, links owned by p itself do not count as a conflict.
                if (byodPolicyDao.isUserGroupInUserForUpdate(g.getUserGroupId(), p))
                {
                    throw new AcmException(67504,
                            this.stringManager.getString("errorCode.67504",
                            new Object[]{g.getUserGroupName()}));
                }
            }
        }
    }

    @Override
    public ByodPolicy queryById(Long id)
    {
        return byodPolicyDao.readById(id);
    }

    @Override
    @Transactional
    public void modifyByodPolicy(ByodPolicy p, List<AcmUser> userList)
    {
        // Only existence and the stored name are taken from the loaded policy; p itself is what
        // gets validated and written.
        ByodPolicy rawPolicy = byodPolicyDao.readById(p.getId());
        if (rawPolicy == null)
        {
            throw new AcmException(67506,
                    this.stringManager.getString("errorCode.67506",
                        new Object[]{p.getName()}));
        }
        // The uniqueness query runs only when the name really changes, ignoring case, since
        // renaming "Lab" to "LAB" would otherwise match the policy itself.
        if (!p.getName().equalsIgnoreCase(rawPolicy.getName())
                && byodPolicyDao.isExistsByName(p.getName()))
        {
            throw new AcmException(67503,
                    this.stringManager.getString("errorCode.67503",
                        new Object[]{p.getName()}));
        }

        this.validatePolicyItemsAndGroups(p, userList.size(), false);
        this.mapAcmUsersToPolicy(p, userList);

        try
        {
            p.generateTemplate();
        }
        catch (Exception e)
        {
            throw new AcmException(67531, e);
        }

        byodPolicyDao.update(p);
    }

    public ByodPolicyDao getByodPolicyDao()
    {
        return byodPolicyDao;
    }

    public void setByodPolicyDao(ByodPolicyDao byodPolicyDao)
    {
        this.byodPolicyDao = byodPolicyDao;
    }

    @Override
    public boolean isExistsById(Long id)
    {
        return byodPolicyDao.isExistsById(id);
    }

    @Override
    @Transactional
    public void deleteByodPolicy(ByodPolicy p)
    {
        // Existence is checked by id only; the caller's p, with its link collections, is what gets
        // deleted.
        if (!byodPolicyDao.isExistsById(p.getId()))
        {
            throw new AcmException(67506,
                    this.stringManager.getString("errorCode.67506",
                        new Object[]{p.getName()}));
        }

        byodPolicyDao.delete(p);
    }

    @Override
    public boolean isExistsByItemId(Long itemId)
    {
        return byodPolicyDao.isExistsByItemId(itemId);
    }

    public UserGroupBaseMgr getUserGroupBaseMgr()
    {
        return userGroupBaseMgr;
    }

    public void setUserGroupBaseMgr(UserGroupBaseMgr userGroupBaseMgr)
    {
        this.userGroupBaseMgr = userGroupBaseMgr;
    }

    public ByodItemDao getByodItemDao()
    {
        return byodItemDao;
    }

    public void setByodItemDao(ByodItemDao byodItemDao)
    {
        this.byodItemDao = byodItemDao;
    }

    @Override
    public ByodPolicyAcmUser acmUserMappingForByodPolicy(ByodPolicy p,
            AcmUser user)
    {
        // Builds an unsaved link row holding p and the user's id and name; nothing is saved here.
        ByodPolicyAcmUser acmUser = new ByodPolicyAcmUser();
        acmUser.setByodPolicy(p);
        acmUser.setUserId(user.getUserId());
        acmUser.setByodPolicyUserName(user.getUserName());
        return acmUser;
    }

    public void setAcmUserDao(AcmUserDao acmUserDao)
    {
        this.acmUserDao = acmUserDao;
    }

    @Override
    public AcmUser queryAcmUserById(Long id)
    {
        // Returns null when no stored record exists for the id.
        AcmUser user = acmUserDao.readBasicInfoByUserId(id);
        return user;
    }

    @Override
    public List<ByodPolicy> queryAllByodPolicy()
    {
        // May return null when no policy exists.
        return byodPolicyDao.readAllByodPolicy();
    }

    @Override
    public void modifyByodPolicyForXml(ByodPolicy p)
    {
        // Writes p without rerunning any validation or template generation.
        byodPolicyDao.updateByodPolicyForXml(p);
        
    }

    @Override
    public String queryPolicyUserIdByPolicyId(Long policyId)
    {
        List<Long> userIds = byodPolicyDao.readPolicyUserIdByPolicyId(policyId);
        if(userIds!=null && userIds.size()>0)
        {
            // List.toString gives "[1, 2, 3]"; dropping the first and last character leaves "1, 2,
            // 3".
            String result = userIds.toString();
            return result.substring(1, result.length()-1);
        }
        // A policy with no users gives null, not an empty string.
        return null;
    }
}
