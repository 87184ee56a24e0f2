package com.h3c.imc.acm.entity;

import javax.persistence.Transient;

public class LdapGroup {
	/**
	 * The group common name.
	 */
	@Transient
	private String groupCommonName;// 组公共名称

	/**
	 * The group distinguish name.
	 */
	@Transient
	private String groupDistinguishName;// 组DN:Distinguished Name 独特名称

	/**
	 * The group description.
	 */
	@Transient
	private String groupDescription;// 组描述 非必须

	/**
	 * The selected.
	 */
	@Transient
	private boolean selected;// 组选中

	/**
	 * @description selected
	 * @return the selected(boolean)
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @param selected
	 *            the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @description getGroupCommonName
	 * @return the group common name(String)
	 */
	public String getGroupCommonName() {
		return groupCommonName;
	}

	/**
	 * @param groupCommonName
	 *            the group common name to set
	 */
	public void setGroupCommonName(String groupCommonName) {
		this.groupCommonName = groupCommonName;
	}

	/**
	 * @description getGroupDistinguishName
	 * @return the group distinguish name(String)
	 */
	public String getGroupDistinguishName() {
		return groupDistinguishName;
	}

	/**
	 * @param groupDistinguishName
	 *            the group distinguish name to set
	 */
	public void setGroupDistinguishName(String groupDistinguishName) {
		this.groupDistinguishName = groupDistinguishName;
	}

	/**
	 * @description getGroupDescription
	 * @return the group description(String)
	 */
	public String getGroupDescription() {
		return groupDescription;
	}

	/**
	 * @param groupDescription
	 *            the group description to set
	 */
	public void setGroupDescription(String groupDescription) {
		this.groupDescription = groupDescription;
	}
}
