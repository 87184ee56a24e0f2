/*
 * Declares the operations on portal custom pages: listing by group and terminal type, looking a
 * page up by id or custom name, mapping page ids to custom names, and creating, copying,
 * inserting, updating and deleting pages.
 */
package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.entity.CustomPagePortal;

import java.util.List;
import java.util.Map;

public interface CustomPagePortalMgr {
    List<CustomPagePortal> queryAll(Long groupid);
    List<CustomPagePortal> queryAllPc(Long groupid);
    Map<Long, String> queryAllOfCustomName(Long groupid,String pagetype);
    List<CustomPagePortal> queryAllPhone(Long groupid);

    CustomPagePortal queryById(Long pageId);

    CustomPagePortal queryByCustomName(String name);
	void addPagePortal(CustomPagePortal pagePortal);

	void copyPagePortal(CustomPagePortal pagePortal);
	
    void insert(CustomPagePortal pagePortal);

    void update(CustomPagePortal pagePortal);

    void updateCustomPage(CustomPagePortal pagePortal);

    void delete(CustomPagePortal pagePortal);

	Map<Long, String> queryAllOfCustomName();
}
