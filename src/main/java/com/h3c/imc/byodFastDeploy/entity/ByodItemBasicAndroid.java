/*
 * Holds the Android basic settings of a ByodItem in TBL_BYOD_ITEM_BASIC_ANDROID, chiefly a consent
 * text. The text is stored compressed and Base64-encoded: setConstent encodes it on the way in and
 * getConstent decodes it on the way out. Because Hibernate uses field access here, it loads and
 * stores the encoded field directly without going through these accessors, so loaded rows are not
 * encoded a second time. The annotated getters also feed an XML template binding, where
 * getConstent supplies the consentText element.
 */
package com.h3c.imc.byodFastDeploy.entity;

import com.h3c.imc.acm.common.Base64;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Binding;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.BindingType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlEntity;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlTransient;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.annotations.AccessType;

@Entity
@XmlEntity(template = "basicAndroid.xml", bindingType = BindingType.SINGLE_ELEMENT, parent = "android.xml", embeddingId = "embeddingId")
/** 修改Access方式 */
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_BYOD_ITEM_BASIC_ANDROID")
/** 对应的数据库表：TBL_BYOD_ITEM_BASIC_ANDROID,BYOD模式下，basic配置子表 */
@Table(name = "TBL_BYOD_ITEM_BASIC_ANDROID")
public class ByodItemBasicAndroid implements Serializable {

	private static final long serialVersionUID = 8043816514303700181L;

	private static Log log = LogFactory.getLog(ByodItemBasicAndroid.class);

	/**
	 * Generated from the SEQ_BYOD_ITEM_BASIC_ANDROID sequence; the lazily loaded byodItem field
	 * owns ITEM_ID, so the parent item must be set on this object for the link to be stored.
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;
	/** 压缩后Base64编码存储 */
	@Column(name = "CONSENT")
	private String constent;

	/** 1 to 1 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ITEM_ID")
	private ByodItem byodItem;

	/** 不持久化，用于区分basic是否被选中 */
	@Transient
	private Boolean basicEnable = false;

	@XmlTransient
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Binding(elemName = "consentText")
	public String getConstent() {
		// Null or blank values are returned unchanged; any other value is read as ASCII Base64,
		// decoded, unzipped and turned into a UTF-8 string. If a charset is unsupported, the error
		// is logged and the still-encoded stored text is returned.
		String text = constent;
		if (StringUtils.isNotBlank(constent)) {
			try {
				text = new String(FuncUtil.zipDecompress(Base64.decode(constent.getBytes("ASCII"))), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				log.error("", e);
			}
		}
		return text;
	}

	public void setConstent(String constent) {
		try {
			if (StringUtils.isNotBlank(constent)) {
				// Turns the text into UTF-8 bytes, compresses them with FuncUtil.zipCompress,
				// Base64-encodes the result and keeps it as an ASCII string, which is the exact
				// inverse of getConstent. Blank input is stored as given, and a charset failure is
				// logged and the raw text is stored.
				byte[] bs = Base64.encode(FuncUtil.zipCompress(constent.getBytes("UTF-8")));
				constent = new String(bs, "ASCII");
			}
		} catch (UnsupportedEncodingException e) {
			log.error("", e);
		}
		this.constent = constent;
	}

	@XmlTransient
	public ByodItem getByodItem() {
		return byodItem;
	}

	public void setByodItem(ByodItem byodItem) {
		this.byodItem = byodItem;
	}

	/**
	 * basicEnable is transient and starts false, so it reflects only what page code sets on this
	 * instance and is never read back from the database.
	 */
	@XmlTransient
	public Boolean getBasicEnable() {
		return basicEnable;
	}

	public void setBasicEnable(Boolean basicEnable) {
		this.basicEnable = basicEnable;
	}
}
