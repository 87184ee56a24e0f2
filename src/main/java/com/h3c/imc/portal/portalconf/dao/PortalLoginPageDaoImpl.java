/*
 * Implements PortalLoginPageDao on the inherited Hibernate template. Parents are saved, merged and
 * deleted as whole entities, and both readAll variants return parents ordered by ascending id.
 * Child PortalLoginPage rows are read by customId or by type, or removed in bulk for one parent.
 */
package com.h3c.imc.portal.portalconf.dao;

import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.portal.entity.PortalLoginPage;
import com.h3c.imc.portal.entity.PortalLoginPageParent;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class PortalLoginPageDaoImpl extends CommonDaoSupport implements
        PortalLoginPageDao {
    @Override
    public void delete(PortalLoginPageParent portalLoginPageParent) {
        getHibernateTemplate().delete(portalLoginPageParent);
    }

    @Override
    public void insert(PortalLoginPageParent portalLoginPageParent) {
        getHibernateTemplate().save(portalLoginPageParent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<PortalLoginPage> readByCustomId(Long customId) {
        return (List<PortalLoginPage>) readByField(PortalLoginPage.class,
                "customId", customId);
    }
    @SuppressWarnings("unchecked")
    @Override
    public List<PortalLoginPageParent> readAll(Map<String, Long> groupIdMap,
            Map<Long, String> groupNameIdMap) {
        Set<Long> groupId = groupNameIdMap.keySet();
        List<PortalLoginPageParent > pagePArentList = getHibernateTemplate().find("from PortalLoginPageParent p order by p.id asc");
        // Walks the list from the end, so removing an element never shifts the ones still to be
        // visited. A parent whose serviceGroupId is not among groupNameIdMap's keys is dropped,
        // and the remaining parents keep their ascending id order.
        for(int i = pagePArentList.size()-1;i>=0;i--){
            PortalLoginPageParent temp = pagePArentList.get(i);
            System.out.println(temp.getServiceGroupId()+"###"+temp.getId());
            if(!groupId.contains(temp.getServiceGroupId())){
                pagePArentList.remove(temp);
            }
        }
        return pagePArentList;
    }
    @SuppressWarnings("unchecked")
    @Override
    public List<PortalLoginPageParent> readAll() {
        List<PortalLoginPageParent > pagePArentList = getHibernateTemplate().find(
                "from PortalLoginPageParent p order by p.id asc");
        return pagePArentList; 
    }
    @Override
    public PortalLoginPageParent readById(Long id) {
        return (PortalLoginPageParent) super
                .readById(PortalLoginPageParent.class, id);
    }

    @Override
    public PortalLoginPageParent update(
            PortalLoginPageParent portalLoginPageParent) {
        // merge copies the given state onto the session's persistent instance and returns that
        // instance. The argument itself does not become persistent, so callers should use the
        // returned object.
        return getHibernateTemplate().merge(
                portalLoginPageParent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<String> readAllUserAgents() {
        // Only PortalLoginPage rows whose type is "OS" contribute their value column to the
        // result.
        String userAgent = "OS";
        return (List<String>) getHibernateTemplate().find(
                "select value from PortalLoginPage p where p.type = ?",
                new Object[] { userAgent });
    }

    @Override
    public void deletePortalLoginPagesForParent(Long parentId) {
        // A bulk HQL delete runs directly in the database, so PortalLoginPage objects already
        // loaded in the session are not updated or removed by it.
        getHibernateTemplate().bulkUpdate("delete from PortalLoginPage where portalLoginPageParent.id=" + parentId);
    }
    
}
