/*
 * Declares the operations on pre-registration pages: lookups by id, by name and by terminal type
 * per group, and creating, copying, inserting, updating and deleting pages. It also covers reading
 * a page's property records or finding them by default value, updating properties one at a time or
 * in bulk, fetching one sub-page by id, and publishing the result page.
 */
package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.entity.CustomPagePrereg;
import com.h3c.imc.acm.entity.CustomPagePreregSub;
import com.h3c.imc.acm.entity.CustomPreregProperty;

import java.util.List;

/**
 * <p>
 * Title: 自定义预认证页面
 * </p>
 */
public interface CustomPagePreregMgr {

    public List<CustomPagePrereg> queryAllPc(Long groupId);

    public List<CustomPagePrereg> queryAllPhone(Long groupId);

    public CustomPagePrereg queryById(Long id);

    public CustomPagePrereg queryByCustomName(String name);

    public void addPagePrereg(CustomPagePrereg pagePrereg);

    public void copyPagePrereg(CustomPagePrereg pagePrereg);
    
    public void insert(CustomPagePrereg pagePrereg);

    public void update(CustomPagePrereg cpp);

    public void updatePreregProp(CustomPreregProperty property);

    public void updatePreregProps(List<CustomPreregProperty> props);

    public void delete(CustomPagePrereg pagePrereg);

    public List<CustomPreregProperty> queryAllProperty(CustomPagePrereg cpp);

    public List<CustomPreregProperty> readPreregPropertyByDefaultValue(String defaultValue);

    public CustomPagePreregSub queryCustomPagePreregSubByID(Long id);

    public void publishResultPage();

}
