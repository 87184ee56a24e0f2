/*
 * Declares the operations on BYOD custom pages: listing them all or by terminal group, looking one
 * up by id or custom name, creating a page from a template or as a copy, saving it, and reading or
 * updating its login and result sub-pages and their property lists.
 */
package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.entity.CustomByodProperty;
import com.h3c.imc.acm.entity.CustomPageByod;
import com.h3c.imc.acm.entity.CustomPageByodSub;

import java.util.List;

public interface CustomPageByodMgr {
    List<CustomPageByod> queryAll();
    /**
     * In the implementation shown, a null groupId means the ungrouped group, and the phone variant
     * does the same.
     */
    List<CustomPageByod> queryAllPc(Long groupId);
    List<CustomPageByod> queryAllPhone(Long groupId);

    CustomPageByod queryById(Long pageId);

    CustomPageByod queryByCustomName(String customName);
    
	void addPageByod(CustomPageByod pageByod);

	void copyPageByod(CustomPageByod pageByod);
	
    void insert(CustomPageByod pageByod);

    void update(CustomPageByod pageByod);

    void delete(CustomPageByod pageByod);

	CustomPageByodSub queryCustomPageByodSubByID(Long id);

    void updateCustomPageByodSub(CustomPageByodSub pageByodSub);
    
    void updateBYOD(CustomPageByodSub pageByodSub,List<CustomByodProperty> list);
	
	void delete_Byod_Prop(CustomPageByod entity);
	
	List<CustomByodProperty> queryAllProperty(CustomPageByodSub pageByodSub);
	
	List<CustomByodProperty> readByodPropertyByDefaultValue(String propertyname);
}
