/*
 * Groups the attribute views of one access device type so a page can show and edit them together.
 * Incoming attributes and contents are matched first by device type id, then by attribute id. The
 * matching AttrContentView decides through its boolean result whether the change is taken. A JSF
 * ListDataModel is built over the same list, so additions and removals made here show up in the
 * model without rebuilding it, unless setContentsModel replaces it.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;

public class DeviceTypeView implements Serializable {

    private static final long serialVersionUID = 6872762768617615267L;
    /**
     * Must be non-null, because addAttribute and updataAttrContent call equals on it.
     */
    private Long typeId;
    private int size;
    private String name;
    // 接入设备类型是typeId的所有属性列表内容集合。
    private List<AttrContentView> sameDeviceType = new ArrayList<AttrContentView>();
    private DataModel contentsModel = null;

    public DeviceTypeView(Long deviceTypeId) {
        this.typeId = deviceTypeId;
        // The model wraps sameDeviceType itself, so it must be built after that list is set and
        // then sees every later change.
        this.contentsModel = new ListDataModel(this.sameDeviceType);
    }

    /**
     * Returns false for an attribute of another device type. Otherwise it reuses the view with the
     * same attribute id or creates a new one. Only if that view accepts the attribute is a new
     * view appended and the name set, so a rejected attribute leaves no empty view behind.
     */
    public boolean addAttribute(PrivateAttribute attribute) {
        if (typeId.equals(attribute.getAccessDeviceType().getId())) {
            AttrContentView attrContentView = null;
            for (AttrContentView tmp : this.sameDeviceType) {
                if (attribute.getId().equals(tmp.getAttrId())) {
                    attrContentView = tmp;
                    break;
                }
            }

            boolean creatAttrContentView = false;
            if (null == attrContentView) {
                attrContentView = new AttrContentView(attribute.getId());
                creatAttrContentView = true;
            }

            if (attrContentView.addAttribute(attribute)) {
                // The first accepted attribute fixes the name, and later attributes never change
                // it.
                this.name = this.name == null ? attribute.getDeviceType() : this.name;
                if (true == creatAttrContentView) {
                    sameDeviceType.add(attrContentView);
                }

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Tries each view whose attribute id matches and stops at the first that accepts the content.
     * It returns false when the device type differs or no view accepts.
     */
    public boolean updataAttrContent(AttrContent attrContent) {
        if (this.typeId.equals(attrContent.getDeviceTypeId())) {
            for (AttrContentView tmp : this.sameDeviceType) {
                if (attrContent.getAttrId().equals(tmp.getAttrId()) && tmp.updataAttrContent(attrContent)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Matches by attribute id only and removes one entry, scanning from the end. Returning right
     * after the remove keeps the index loop valid.
     */
    public boolean removeAttrContent(AttrContentView attrContentView) {

        for (int i = this.sameDeviceType.size() - 1; i >= 0; i--) {
            AttrContentView tmp = this.sameDeviceType.get(i);
            if (attrContentView.getAttrId().equals(tmp.getAttrId())) {
                this.sameDeviceType.remove(i);
                return true;
            }
        }

        return false;
    }

    /**
     * Concatenates each view's getClearAttrContent in list order; an empty group gives an empty
     * list.
     */
    public List<AttrContent> getAllAttrContens() {
        List<AttrContent> result = new ArrayList<AttrContent>();
        for (AttrContentView attrContentView : sameDeviceType) {
            result.addAll(attrContentView.getClearAttrContent());
        }

        return result;
    }

    public int getSize() {
        // The count is recomputed from the list, so a value given to setSize lasts only until the
        // next getSize.
        this.size = this.sameDeviceType.size();
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public DataModel getContentsModel() {
        return contentsModel;
    }

    public void setContentsModel(DataModel contentsModel) {
        this.contentsModel = contentsModel;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AttrContentView> getSameDeviceType() {
        return sameDeviceType;
    }
}
