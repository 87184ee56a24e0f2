/*
 * Manages the many-to-many binding between user groups and service templates by writing and
 * removing UserGroupService link rows through UserGroupServiceDao. The add methods insert one link
 * per id in the array. The modify methods replace one side's whole binding set: they bulk-delete
 * its existing links and then insert the new ones, all within one @Transactional method. Group
 * lookups resolve each link row through UserGroupBaseMgr, while template lookups go straight to
 * AcmServiceDao. The three collaborators are injected through setters and must be set before use.
 */
package com.h3c.imc.acm.usergroupservice.func;

import com.h3c.imc.acm.acmservice.dao.AcmServiceDao;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.UserGroupService;
import com.h3c.imc.acm.usergroupservice.dao.UserGroupServiceDao;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;

import java.util.ArrayList;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public class UserGroupServiceMgrImpl implements UserGroupServiceMgr {

    private AcmServiceDao acmServiceDao;
    private UserGroupServiceDao userGroupServDao;

    private UserGroupBaseMgr userGroupBaseMgr;

    @Override
    @Transactional
    public void addUserGroupService(Long userGroupID, Long[] serviceTemplateIDs) {
        // A null group, a null array or an empty array makes the call a no-op. Each array element
        // produces its own insert, duplicates included, so {5, 5} issues two inserts for template
        // 5.
        if (userGroupID == null || serviceTemplateIDs == null || serviceTemplateIDs.length == 0) {
            return;
        }
        for (Long serviceTemplateID : serviceTemplateIDs) {
            UserGroupService userGrpServ = new UserGroupService();
            userGrpServ.setUserGroupId(userGroupID);
            userGrpServ.setServiceTemplateId(serviceTemplateID);
            userGroupServDao.insert(userGrpServ);
        }
    }

    @Override
    @Transactional
    public void addServiceUserGroup(Long serviceTemplateID, Long[] userGroupIDs) {
        // Same rules as addUserGroupService with the roles swapped: a null template or an empty or
        // null group array does nothing.
        if (serviceTemplateID == null || userGroupIDs == null || userGroupIDs.length == 0) {
            return;
        }
        for (Long userGroupID : userGroupIDs) {
            UserGroupService userGrpServ = new UserGroupService();
            userGrpServ.setUserGroupId(userGroupID);
            userGrpServ.setServiceTemplateId(serviceTemplateID);
            userGroupServDao.insert(userGrpServ);
        }
    }

    @Override
    @Transactional
    public void deleteServiceUserGroup(Long servTmpID) {
        // Removes every link for this template and ignores the row count the DAO returns.
        userGroupServDao.deleteByServiceTemplateId(servTmpID);
    }

    @Override
    @Transactional
    public void modifyUserGroupService(Long userGroupID, Long[] serviceTemplateIDs) {
        if (userGroupID == null) {
            return;
        }

        // Existing links are cleared before the new set is inserted, so the result matches the
        // array exactly. For example, old {1,2} and new {2,3} ends with links to 2 and 3. An empty
        // array just unbinds the group from all templates.
        userGroupServDao.deleteByUserGroupId(userGroupID);

        for (Long serviceTemplateID : serviceTemplateIDs) {
            UserGroupService userGrpServ = new UserGroupService();
            userGrpServ.setUserGroupId(userGroupID);
            userGrpServ.setServiceTemplateId(serviceTemplateID);
            userGroupServDao.insert(userGrpServ);
        }

    }

    @Override
    @Transactional
    public void modifyServiceUserGroup(Long servTmpID, Long[] userGroupIDs) {
        if (servTmpID == null) {
            return;
        }
        // Same replace pattern as modifyUserGroupService, keyed by template instead of group.
        userGroupServDao.deleteByServiceTemplateId(servTmpID);
        for (Long userGroupID : userGroupIDs) {
            UserGroupService userGrpServ = new UserGroupService();
            userGrpServ.setUserGroupId(userGroupID);
            userGrpServ.setServiceTemplateId(servTmpID);
            userGroupServDao.insert(userGrpServ);
        }

    }

    @Override
    public List<AcmServiceTemplate> queryAcmServTmpByUserGrpId(Long userGrpID) {
        // Delegates entirely to AcmServiceDao; this method reads no link rows itself.
        return acmServiceDao.readByUserGroupId(userGrpID);
    }

    @Override
    public List<UserGroup> queryUserGrpByServTmpId(Long servTempID) {
        List<UserGroup> userGrpList = new ArrayList<UserGroup>();
        // A null id yields an empty list from the DAO, so the loop is skipped and an empty result
        // is returned.
        List<UserGroupService> userGrpServList = userGroupServDao.readByServTmpId(servTempID);
        for (UserGroupService userGrpServ : userGrpServList) {
            UserGroup userGrp = userGroupBaseMgr.queryById(userGrpServ.getUserGroupId());
            // Groups that do not resolve are skipped, so the result can be shorter than the link
            // list. Each link row costs one group lookup.
            if (userGrp != null) {
                userGrpList.add(userGrp);
            }
        }
        return userGrpList;
    }

    public AcmServiceDao getAcmServiceDao() {
        return acmServiceDao;
    }

    public void setAcmServiceDao(AcmServiceDao acmServiceDao) {
        this.acmServiceDao = acmServiceDao;
    }

    public UserGroupServiceDao getUserGroupServDao() {
        return userGroupServDao;
    }

    public void setUserGroupServDao(UserGroupServiceDao userGroupServDao) {
        this.userGroupServDao = userGroupServDao;
    }

    public UserGroupBaseMgr getUserGroupBaseMgr() {
        return userGroupBaseMgr;
    }

    public void setUserGroupBaseMgr(UserGroupBaseMgr userGroupBaseMgr) {
        this.userGroupBaseMgr = userGroupBaseMgr;
    }

}
