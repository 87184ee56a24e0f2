/*
 * Looks up Portal templates read-only by delegating to CustomTemplatePortalDaoImpl. queryPc and
 * queryPhone pass the fixed terminal strings "pc" and "phone", and queryById forwards the id as
 * given. The DAO arrives only through setTemplatePortalDao and must be set before the first query.
 */
package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.custompage.dao.CustomTemplatePortalDaoImpl;
import com.h3c.imc.acm.entity.CustomTemplatePortal;

import java.util.List;

public class CustomTemplatePortalMgrImpl implements CustomTemplatePortalMgr {

    private CustomTemplatePortalDaoImpl templatePortalDao;

    @Override
    public List<CustomTemplatePortal> queryPc() {
        return templatePortalDao.readAllByTerminal("pc");
    }

    @Override
    public List<CustomTemplatePortal> queryPhone() {
        return templatePortalDao.readAllByTerminal("phone");
    }

    @Override
    public CustomTemplatePortal queryById(Long id) {
        return templatePortalDao.readById(id);
    }

    public CustomTemplatePortalDaoImpl getTemplatePortalDao() {
        return templatePortalDao;
    }

    public void setTemplatePortalDao(CustomTemplatePortalDaoImpl templatePortalDao) {
        this.templatePortalDao = templatePortalDao;
    }
}
