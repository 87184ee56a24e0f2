/*
 * Maps one mobile self-service link as a row of TBL_SSV_MOBILE_LINK, with ids from
 * SEQ_SSV_MOBILE_LINK. Its fields, defaults and link-type constants match CustomSelfserviceLink's,
 * but its rows live in their own table. A link saved through one entity therefore never appears
 * through the other.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 移动端自助服务链接实体类
 */
@Entity
@AccessType("field")
@Table(name = "TBL_SSV_MOBILE_LINK")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_SSV_MOBILE_LINK")
public class CustomSelfserviceLinkForMobile implements Serializable {
	/**
	 * <p>
	 * serialVersionUID
	 * </p>
	 */

	private static final long serialVersionUID = 6136515082454507215L;

	// 用户预注册链接类型
	public static final String LINK_USER_PREREG = "LINK_USER_PREREG";

	// 访客预注册链接类型
	public static final String LINK_GUEST_PREREG = "LINK_GUEST_PREREG";

	// 自动增长主键
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	// 链接名称
	@Column(name = "LINK_NAME")
	private String linkName;

	// 链接类型
	@Column(name = "LINK_TYPE")
	private String linkType;

	// 显示字符标题
	@Column(name = "DISPLAY_NAME")
	private String displayName;

	// 链接内容
	@Column(name = "LINK_CONTENT")
	private String linkContent;

	// 链接别名
	@Column(name = "LINK_ALIAS")
	private String linkAlias;

	// 是否可见
	@Column(name = "IF_VISIBLE")
	private Boolean ifVisible = true;

	// 关联本地化定制
	@Column(name = "CUSTOM_ID")
	private Long customId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	/**
	 * The LINK_ constants here hold the same strings as CustomSelfserviceLink's, so a type value
	 * means the same thing in both tables.
	 */
	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getLinkContent() {
		return linkContent;
	}

	public void setLinkContent(String linkContent) {
		this.linkContent = linkContent;
	}

	public String getLinkAlias() {
		return linkAlias;
	}

	public void setLinkAlias(String linkAlias) {
		this.linkAlias = linkAlias;
	}

	/**
	 * Defaults to true for a newly built link and is null only if null is set or loaded.
	 */
	public Boolean getIfVisible() {
		return ifVisible;
	}

	public void setIfVisible(Boolean ifVisible) {
		this.ifVisible = ifVisible;
	}

	/**
	 * Held as a raw column value, not a JPA relationship, so this entity never loads or checks the
	 * owning customisation.
	 */
	public Long getCustomId() {
		return customId;
	}

	public void setCustomId(Long customId) {
		this.customId = customId;
	}
}
