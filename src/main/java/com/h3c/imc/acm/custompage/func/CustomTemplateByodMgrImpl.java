/*
 * Looks up BYOD templates read-only through the injected CustomTemplateByodDaoImpl. The fixed
 * terminal strings "pc" and "phone" select desktop or mobile templates, and single lookups by id
 * are forwarded unchanged. The DAO must be set through setTemplateByodDao before any query.
 */
package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.custompage.dao.CustomTemplateByodDaoImpl;
import com.h3c.imc.acm.entity.CustomTemplateByod;

import java.util.List;

public class CustomTemplateByodMgrImpl implements CustomTemplateByodMgr {

    private CustomTemplateByodDaoImpl templateByodDao;

    @Override
    public List<CustomTemplateByod> queryPc() {
        return templateByodDao.readAllByTerminal("pc");
    }

    @Override
    public List<CustomTemplateByod> queryPhone() {
        return templateByodDao.readAllByTerminal("phone");
    }

    @Override
    public CustomTemplateByod queryById(Long id) {
        return templateByodDao.readById(id);
    }

    public CustomTemplateByodDaoImpl getTemplateByodDao() {
        return templateByodDao;
    }

    public void setTemplateByodDao(CustomTemplateByodDaoImpl templateByodDao) {
        this.templateByodDao = templateByodDao;
    }
}
