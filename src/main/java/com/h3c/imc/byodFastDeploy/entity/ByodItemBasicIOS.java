/*
 * Holds one iOS basic-settings and removal policy, persisted as a JPA entity and rendered into the
 * basic.mobileconfig template through annotations on its getters. Binding annotations copy plain
 * values such as name and description into payload keys. Actions annotations either remove
 * template bindings or call the public do* methods, which find nodes through XmlHelper and rewrite
 * or delete them. The security code decides whether removal is disallowed and whether the password
 * node stays, and the auto-removal code picks which of RemovalDate and DurationUntilRemoval
 * survives. Consent text is kept compressed and Base64-encoded in its field and decoded on read.
 */
package com.h3c.imc.byodFastDeploy.entity;

import com.h3c.imc.acm.common.Base64;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Action;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ActionType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Actions;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Binding;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.BindingType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Condition;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.PropertyState;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlEntity;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlTarget;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlTransient;
import com.h3c.imc.byodFastDeploy.autotemplate.process.XmlHelper;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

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
import javax.xml.xpath.XPathExpressionException;

import lombok.SneakyThrows;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.annotations.AccessType;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * 描述：苹果基本设置及移除策略
 *
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_BYOD_ITEM_BASIC_IOS")
@Table(name = "TBL_BYOD_ITEM_BASIC_IOS")
@XmlEntity(template = "basic.mobileconfig")
public class ByodItemBasicIOS implements Serializable {

    private static final long serialVersionUID = -7049723971730168813L;
    
    /**
     * These are the values held in security. doSecurity compares against these constants.
     */
    public static final int REMOVAL_PASSWORD_NEVER = 1;
    /**
     * Only this password-on-removal code keeps the removal password node in the rendered profile;
     * doSecurity deletes that node for the other two codes.
     */
    public static final int REMOVAL_PASSWORD_IDENTIFY = 2;
    /**
     * Default for security, and the one value for which doSecurity writes false into
     * PayloadRemovalDisallowed.
     */
    public static final int REMOVAL_PASSWORD_ALAWAYS = 3;

    /**
     * Auto-removal codes; isNever, isDate and isDuration compare autoRemoval against these three
     * values to choose which removal key is dropped from the template.
     */
    public static final int AUTO_REMOVAL_NEVER = 1;
    public static final int AUTO_REMOVAL_DATE = 2;
    public static final int AUTO_REMOVAL_DURATION = 3;

    /**
     * The field durationUntilRemoval is initialised with this constant.
     */
    public static final long AUTO_REMOVAL_DURATION_DEFAULT = 90;

    /**
     * Used by the consent getter and setter to log charset failures; after logging, each method
     * carries on with the unconverted string.
     */
    private static Log log = LogFactory.getLog(ByodItemBasicIOS.class);

    /**
     * Filled from SEQ_BYOD_ITEM_BASIC_IOS through the SEQ_GEN generator when the entity is first
     * persisted, and marked XmlTransient so it never reaches the template.
     */
    @Id
    @Column(name="ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 功能说明：安全策略名称
     */
    @Column(name="NAME")
    private String name;

    /**
     * 功能说明：	标识 用于区分同一 用户中的不同配置文件
     */
    @Column(name="IDENTIFIER") // NOSONAR
    private String identifier;

    /**
     * 功能说明：机构(管理员)
     */
    @Column(name="ORGANIZATION")
    private String organization;

    /**
     * 功能说明：描述
     */
    @Column(name="DESCRIPTION")
    private String description;

    /**
     * 功能说明：注册条款
     */
    @Column(name="CONSENT")
    private String constent;

    /**
     * 功能说明：移除策略.1:从不，不允许用户删除设备上的描述文件，2:验证，允许用户删除配置描述文件。但是需要用户输入密码。3:始终，允许用户任何时候都可以删除配置描述文件
     */
    @Column(name="SECURITY")
    private Integer security = REMOVAL_PASSWORD_ALAWAYS;

    /**
     * 功能说明：移除策略
     */
    @Transient
    private String securityStr;

    /**
     * 功能说明：移除密码
     */
    @Column(name="REMOVAL_PASSWORD")
    private String removalPassword;

    /**
     * 功能说明：重复的移除密码
     */
    @Transient
    private String removalPasswordConfirm;

    /**
     * 功能说明：自动移除,1:从不，2:日期（时间），绝对时间 3:持续时间 ，相对时间
     */
    @Column(name="AUTO_REMOVAL")
    private Integer autoRemoval = AUTO_REMOVAL_NEVER;

    /**
     * 功能说明：自动移除
     */
    @Transient
    private String autoRemovalStr;

    /**
     * 功能说明：自动移除日期
     */
    @Column(name="REMOVALDATE")
    private Date removalDate;

    /**
     * 功能说明：移除时间
     */
    @Transient
    private String removalDateStr;

    /**
     * 功能说明：自动移除持续天数，输出时换算为秒数（86400 × 天数）
     */
    @Column(name="DURATIONUNTILREMOVAL")
    private Long durationUntilRemoval = AUTO_REMOVAL_DURATION_DEFAULT;

    /**
     * 功能说明：一对一关联ByodItem
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ITEM_ID")
    private ByodItem byodItem;
    
    /**
     * 功能说明：界面选中状态
     */
    @Transient
    private Boolean basicEnable = false;

    /**
     * 功能说明：getId
     *
     * @return the id
     */
    
    @XmlTransient
    public Long getId() {
        return id;
    }
    
    /**
     * 功能说明：setId
     *
     * @param id
     *            the id to set
     */
    
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 功能说明：getName
     *
     * @return the name
     */
    
    @Binding(elemId="PayloadDisplayName")
    public String getName() {
        // Copied into the PayloadDisplayName key by its Binding.
        return name;
    }

    /**
     * 功能说明：setName
     *
     * @param name
     *            the name to set
     */
    
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 功能说明：getIdentifier，始终返回固定值 "Identifier"
     *
     * @return the identifier
     */
    
    @Binding(elemId="PayloadIdentifier")
    public String getIdentifier() {
        // The assignment also overwrites whatever setIdentifier stored, so after any read the
        // field itself holds this constant.
        identifier = "Identifier";
        return this.identifier;
    }

    /**
     * 功能说明：setIdentifier
     *
     * @param identifier
     *            the identifier to set
     */
    
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * 功能说明：getOrganization
     *
     * @return the organization
     */
    
    @Binding(elemId="PayloadOrganization")
    @Actions(actions = @Action(actionType = ActionType.EMPTY))
    public String getOrganization() {
        return organization;
    }

    /**
     * 功能说明：setOrganization
     *
     * @param organization
     *            the organization to set
     */
    
    public void setOrganization(String organization) {
        this.organization = organization;
    }

    /**
     * 功能说明：getDescription
     *
     * @return the description
     */
    
    @Binding(elemId="PayloadDescription")
    public String getDescription() {
        return description;
    }

    /**
     * 功能说明：setDescription
     *
     * @param description
     *            the description to set
     */
    
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 功能说明：getConstent，将存储的 Base64 压缩内容解码为文本
     *
     * @return the constent
     */
    
    @Binding(bindingName="default")
    @Actions(actions = @Action(actionType=ActionType.REMOVE,xmlTarget = @XmlTarget(bindings = @Binding(elemContent = "ConsentText"))))
    public String getConstent() {
    	// Blank or null input is returned as stored, without decoding. Otherwise the decoded text
    	// is returned and the field keeps the compressed form, so each call (and the stored
    	// column) sees the same value.
    	if (StringUtils.isNotBlank(this.constent)) {
    	    try {
				// Reverses setConstent: the ASCII Base64 text is decoded to compressed bytes,
				// decompressed and read as UTF-8. If a charset lookup fails, the compressed form
				// is returned instead.
				return new String(FuncUtil.zipDecompress(Base64.decode(constent.getBytes("ASCII"))), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				log.error("", e);
			}
    	}
        return this.constent;
    }

    /**
     * 功能说明：setConstent，将文本压缩后以 Base64 形式存储
     *
     * @param constent
     *            the constent to set
     */
    
    public void setConstent(String constent) {
    	// The text is encoded as UTF-8, compressed, Base64-encoded and kept as an ASCII string,
    	// while blank or null input is stored unchanged. UTF-8 and ASCII are standard charsets in
    	// every Java runtime, so the catch branch, which would store the raw text, is not expected
    	// to run.
    	try {
    		if (StringUtils.isNotBlank(constent)) {
	    		byte[] bytes = Base64.encode(FuncUtil.zipCompress(constent.getBytes("UTF-8")));
	    		constent = new String(bytes, "ASCII");
    		}
    	} catch (UnsupportedEncodingException e) {
			log.error("", e);
		}
        this.constent = constent;
    }

    /**
     * 功能说明：getSecurity
     *
     * @return the security
     */

    
    @XmlTransient
    @Actions(actions = @Action(actionType = ActionType.METHOD, condition = @Condition(innerValues = PropertyState.ALWAYS), xmlTarget = @XmlTarget(customMethod = "doSecurity")))
    public Integer getSecurity() {
        return security;
    }

    public void doSecurity(Document document) throws XPathExpressionException {
        // Runs on every render, because the action condition on getSecurity is ALWAYS. It reads
        // the value through the getter, and new objects start with the ALWAYS code from the field
        // initialiser.
        Integer security = getSecurity();

        // 仅“始终”策略允许移除描述文件
        String value = security.equals(REMOVAL_PASSWORD_ALAWAYS) ? "false" : "true";
        
        // The second node of the key-value pair receives the text. Traced: security 3 gives false
        // and removes the password node; 2 gives true and keeps it; 1 gives true and removes it.
        Node[] targetNodes = XmlHelper.getNodeByElemContent("PayloadRemovalDisallowed", BindingType.KEYVALUEPAIR);
        XmlHelper.modifyNodeNameByRef(targetNodes[1], value);

        // 非“验证”策略时去掉移除密码节点
        if (!security.equals(REMOVAL_PASSWORD_IDENTIFY)) {
            // The password element is found by element id rather than by key content, and the
            // first match is removed from the output.
            targetNodes = XmlHelper.getNodeById("jianding", BindingType.SINGLE_ELEMENT);
            XmlHelper.removeNode(targetNodes[0]);
        }
    }

    /**
     * 功能说明：setSecurity
     *
     * @param security
     *            the security to set
     */
    
    public void setSecurity(Integer security) {
        // No range check is made here; doSecurity compares the value against the three
        // REMOVAL_PASSWORD codes.
        this.security = security;
    }

    /**
     * 功能说明：getRemovalPassword
     *
     * @return the removalPassword
     */

    
    public String getRemovalPassword() {
        return removalPassword;
    }

    /**
     * 功能说明：setRemovalPassword
     *
     * @param removalPassword
     *            the removalPassword to set
     */
    
    public void setRemovalPassword(String removalPassword) {
        this.removalPassword = removalPassword;
    }

    /**
     * 功能说明：getRemovalPasswordConfirm
     *
     * @return the removalPasswordConfirm
     */

    
    @XmlTransient
    public String getRemovalPasswordConfirm() {
        return removalPasswordConfirm;
    }

    /**
     * 功能说明：setRemovalPasswordConfirm
     *
     * @param removalPasswordConfirm
     *            the removalPasswordConfirm to set
     */
    
    public void setRemovalPasswordConfirm(String removalPasswordConfirm) {
        this.removalPasswordConfirm = removalPasswordConfirm;
    }

    /**
     * 功能说明：getAutoRemoval
     *
     * @return the autoRemoval
     */

    @XmlTransient
    @Actions(actions = {
            @Action(actionType = ActionType.REMOVE, condition = @Condition(stateMethod = "isNever"), xmlTarget = @XmlTarget(bindings = {
                    @Binding(bindingName = "RemovalDate"),
                    @Binding(bindingName = "DurationUntilRemoval") })),
            @Action(actionType = ActionType.REMOVE, condition = @Condition(stateMethod = "isDate"), xmlTarget = @XmlTarget(bindings = @Binding(bindingName = "DurationUntilRemoval"))),
            @Action(actionType = ActionType.REMOVE, condition = @Condition(stateMethod = "isDuration"), xmlTarget = @XmlTarget(bindings = @Binding(bindingName = "RemovalDate"))) })
    public Integer getAutoRemoval() {
        // The Actions above choose which bindings to remove from this value: never drops both
        // RemovalDate and DurationUntilRemoval, date drops DurationUntilRemoval, and duration
        // drops RemovalDate.
        return autoRemoval;
    }

    public Boolean isNever() {
        Integer autoRemoval = getAutoRemoval();
        // A null autoRemoval makes all three predicates false, so none of the REMOVE actions on
        // getAutoRemoval fires and both removal keys stay.
        return autoRemoval != null && autoRemoval.equals(AUTO_REMOVAL_NEVER);
    }

    public Boolean isDate() {
        Integer autoRemoval = getAutoRemoval();
        return autoRemoval != null && autoRemoval.equals(AUTO_REMOVAL_DATE);
    }

    public Boolean isDuration() {
        Integer autoRemoval = getAutoRemoval();
        return autoRemoval != null && autoRemoval.equals(AUTO_REMOVAL_DURATION);
    }

    /**
     * 功能说明：setAutoRemoval
     *
     * @param autoRemoval
     *            the autoRemoval to set
     */
    
    public void setAutoRemoval(Integer autoRemoval) {
        this.autoRemoval = autoRemoval;
    }

    /**
     * 功能说明：getRemovalDate
     *
     * @return the removalDate
     */

    
    @XmlTransient
    @Actions(actions = @Action(actionType = ActionType.METHOD, condition = @Condition(innerValues = PropertyState.NON_NULL), xmlTarget = @XmlTarget(customMethod = "doRemovalDate")))
    public Date getRemovalDate() {
        return removalDate;
    }

    @SneakyThrows
    public void doRemovalDate(Document document) {
        // Called only when removalDate is non-null, per the NON_NULL condition on getRemovalDate,
        // so formatUtcDate does not receive null from here. SneakyThrows lets a ParseException
        // from formatting escape unchecked.
        Node[] targetNodes = null;
        targetNodes = XmlHelper.getNodeByElemContent("RemovalDate", BindingType.KEYVALUEPAIR);
        if (targetNodes != null) {
            Node node = targetNodes[1];
            // Writes into the value node of the RemovalDate pair; a null lookup result leaves the
            // document untouched.
            node.setTextContent(formatUtcDate(getRemovalDate()));
        }
    }

    /**
     * 功能说明：setRemovalDate
     *
     * @param removalDate
     *            the removalDate to set
     */
    
    public void setRemovalDate(Date removalDate) {
        this.removalDate = removalDate;
    }

    /**
     * 功能说明：getRemovalDateStr
     *
     * @return the removalDateStr
     */

    @XmlTransient
    public String getRemovalDateStr() {
        // Formats in the JVM default time zone and caches the text in the transient
        // removalDateStr. For a null date the empty string is returned and the cached field keeps
        // its previous value.
        if (removalDate != null) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            this.removalDateStr = df.format(this.removalDate);
            return this.removalDateStr;
        } else {
            return "";
        }
    }

    /**
     * 功能说明：截取到日期后按 UTC 输出 ISO 格式，时区写作 "Z"
     */
    @SneakyThrows
    private static String formatUtcDate(Date date) {
        // A fresh SimpleDateFormat is built per call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String normalizeDate = format.format(date);
        // Formatting and re-parsing yyyy-MM-dd gives local midnight of the same calendar day in
        // the default zone.
        Date newDate = format.parse(normalizeDate);
        // The pattern is yyyy-MM-dd'T'HH:mm:ssZZ printed in UTC. With a UTC+8 default zone, local
        // midnight becomes 16:00:00 on the previous day, written as T16:00:00+00:00 before
        // replacement. With a UTC default zone the time part is 00:00:00.
        String rst = DateFormatUtils.formatUTC(newDate,
                DateFormatUtils.ISO_DATETIME_TIME_ZONE_FORMAT.getPattern());
        // The UTC formatter prints the offset as +00:00, and this swaps it for the single-letter Z
        // suffix.
        rst = rst.replace("+00:00", "Z");
        return rst;
    }

    /**
     * 功能说明：getDurationUntilRemoval
     *
     * @return the durationUntilRemoval
     */

    @XmlTransient
    @Actions(actions = @Action(actionType = ActionType.METHOD, condition = @Condition(innerValues = PropertyState.NON_NULL), xmlTarget = @XmlTarget(customMethod = "doDurationUntilRemoval")))
    public Long getDurationUntilRemoval() {
        return durationUntilRemoval;
    }

    public void doDurationUntilRemoval(Document document) throws XPathExpressionException {
        Node[] targetNodes = null;
        targetNodes = XmlHelper.getNodeByElemContent("DurationUntilRemoval", BindingType.KEYVALUEPAIR);
        if (targetNodes != null) {
            Node node = targetNodes[1];
            // Converts days to seconds, so the default of 90 days becomes 7776000. The NON_NULL
            // condition on the getter ensures the value is not null here, and a null lookup leaves
            // the document unchanged.
            node.setTextContent(String.valueOf(getDurationUntilRemoval() * 86400));
        }
    }

    /**
     * 功能说明：setDurationUntilRemoval
     *
     * @param durationUntilRemoval
     *            the durationUntilRemoval to set
     */
    
    public void setDurationUntilRemoval(Long durationUntilRemoval) {
        // The value is in days. The field keeps days, and only the rendered output is converted to
        // seconds.
        this.durationUntilRemoval = durationUntilRemoval;
    }

    /**
     * 功能说明：getSecurityStr
     *
     * @return the securityStr
     */

    @XmlTransient
    public String getSecurityStr() {
        // This display text is not derived from security; it holds only what setSecurityStr last
        // stored and is never persisted.
        return securityStr;
    }

    /**
     * 功能说明：setSecurityStr
     *
     * @param securityStr
     *            the securityStr to set
     */
    
    public void setSecurityStr(String securityStr) {
        this.securityStr = securityStr;
    }

    /**
     * 功能说明：getAutoRemovalStr
     *
     * @return the autoRemovalStr
     */
    @XmlTransient
    public String getAutoRemovalStr() {
        // Like securityStr, this is caller-supplied display text with no link to the autoRemoval
        // code.
        return autoRemovalStr;
    }

    /**
     * 功能说明：setAutoRemovalStr
     *
     * @param autoRemovalStr
     *            the autoRemovalStr to set
     */
    
    public void setAutoRemovalStr(String autoRemovalStr) {
        this.autoRemovalStr = autoRemovalStr;
    }

    /**
     * 功能说明：getByodItem
     *
     * @return the byodItem
     */

    @XmlTransient
    public ByodItem getByodItem() {
        // The one-to-one link through ITEM_ID is fetched lazily, so the returned object may be a
        // Hibernate proxy that needs an open session to initialise.
        return byodItem;
    }

    /**
     * 功能说明：setByodItem
     *
     * @param byodItem
     *            the byodItem to set
     */
    
    public void setByodItem(ByodItem byodItem) {
        this.byodItem = byodItem;
    }

    /**
     * 功能说明：getBasicEnable
     *
     * @return the basicEnable
     */

    @XmlTransient
    public Boolean getBasicEnable() {
        // UI selection flag only; it is transient, starts false, and is neither stored nor written
        // to the template.
        return basicEnable;
    }

    /**
     * 功能说明：setBasicEnable
     *
     * @param basicEnable
     *            the basicEnable to set
     */
    
    public void setBasicEnable(Boolean basicEnable) {
        this.basicEnable = basicEnable;
    }

}
