/*
 * Declares batch operations on the property lists of BYOD sub-pages: building defaults, deleting
 * and updating.
 */
package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.entity.CustomByodProperty;
import com.h3c.imc.acm.entity.CustomPageByodSub;

import java.util.List;

public interface CustomPageByodPropMgr {

	void insertProp(List<CustomPageByodSub> list);
	
	void delProp(List<CustomPageByodSub> list);
	
	void updateSomeProp(List<CustomByodProperty> list);
	
}
