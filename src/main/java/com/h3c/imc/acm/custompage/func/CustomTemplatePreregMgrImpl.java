/*
 * Looks up pre-registration templates read-only through the CustomTemplatePreregDao interface,
 * unlike its siblings, which hold a concrete DAO class. The terminal strings "pc" and "phone"
 * split the lists, and queryById forwards the id unchanged. The DAO must be injected by setter
 * first.
 */
package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.custompage.dao.CustomTemplatePreregDao;
import com.h3c.imc.acm.entity.CustomTemplatePrereg;

import java.util.List;

public class CustomTemplatePreregMgrImpl implements CustomTemplatePreregMgr {

    private CustomTemplatePreregDao templatePreregDao;

    @Override
    public List<CustomTemplatePrereg> queryPc() {
        return templatePreregDao.readAllByTerminal("pc");
    }

    @Override
    public List<CustomTemplatePrereg> queryPhone() {
        return templatePreregDao.readAllByTerminal("phone");
    }

    @Override
    public CustomTemplatePrereg queryById(Long id) {
        return templatePreregDao.readById(id);
    }

    public CustomTemplatePreregDao getTemplatePreregDao() {
        return templatePreregDao;
    }

    public void setTemplatePreregDao(CustomTemplatePreregDao templatePreregDao) {
        this.templatePreregDao = templatePreregDao;
    }
}
