/*
 * Holds one iOS email account setting, persisted through JPA in TBL_BYOD_ITEM_EMAIL_IOS and
 * exposed to the autotemplate XML processor through annotated getters over the email.mobileconfig
 * template, which names basic.mobileconfig as parent and payloadArray as embedding id. Stored
 * fields keep the values the user entered. Derived getters such as getPreventMoveXml and
 * getDisableEmailRecentsXml invert booleans for their bindings, and the *Str getters turn stored
 * type codes into localized labels for display. Actions on getters ask the processor to empty or
 * remove bindings, to remove the IMAP prefix for POP accounts, and to call doEmailAccountDesc.
 * Field access keeps the derived getters out of the database mapping.
 */
package com.h3c.imc.byodFastDeploy.entity;

import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Action;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ActionType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Actions;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Binding;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.BindingType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Condition;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ContentOrKey;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.PropertyState;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlEntity;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlTarget;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlTransient;
import com.h3c.imc.byodFastDeploy.autotemplate.process.XmlHelper;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.util.UUID;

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

import org.hibernate.annotations.AccessType;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

@Entity
@XmlEntity(template = "email.mobileconfig", parent = "basic.mobileconfig", embeddingId = "payloadArray")
@AccessType("field")
@Table(name = "TBL_BYOD_ITEM_EMAIL_IOS")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_BYOD_ITEM_EMAIL_IOS")
public class ByodItemEmailIOS implements Serializable {
    private static final long serialVersionUID = 8959051710606804270L;

    /**
     * These two account-type codes are the only values getEmailAccountTypeStr maps to a label;
     * ACCOUNT_TYPE_POP also triggers removal of the IMAP path prefix binding.
     */
    public static final String ACCOUNT_TYPE_IMAP = "EmailTypeIMAP";

    public static final String ACCOUNT_TYPE_POP = "EmailTypePOP";

    /**
     * Each of the five auth codes maps to its own label key in getInServerAuthTypeStr and
     * getOutServerAuthTypeStr; any other string falls through to the transient *Str field.
     */
    public static final String AUTH_TYPE_NONE = "EmailAuthNone";

    public static final String AUTH_TYPE_PASSWORD = "EmailAuthPassword";

    public static final String AUTH_TYPE_MD5 = "EmailAuthCRAMMD5";

    public static final String AUTH_TYPE_NTLM = "EmailAuthNTLM";

    public static final String AUTH_TYPE_HTTP_MD5 = "EmailAuthHTTPMD5";

    /**
     * Shared static message lookup, used only by the *Str getters to turn stored codes into
     * localized labels.
     */
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");

    /**
     * Filled from sequence SEQ_BYOD_ITEM_EMAIL_IOS through the generator named SEQ_GEN declared on
     * the class.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    @Column(name = "ID")
    // 内部主键ID
    private Long id;

    @Column(name = "EMAIL_ACCOUNT_DESC")
    // 账户描述。
    private String emailAccountDesc;

    @Column(name = "EMAIL_ACCOUNT_TYPE")
    // 账户类型。值为"EmailTypeIMAP"和"EmailTypePOP"之一。
    private String emailAccountType;

    @Column(name = "IMAP_PATH_PREFIX")
    // IMAP的路径前缀。
    private String imapPathPrefix;

    @Column(name = "EMAIL_ACCOUNT_NAME")
    // 显示名称。此电子邮件帐户的用户全名。
    private String emailAccountName;

    @Column(name = "EMAIL_ADDRESS")
    // 电子邮件地址。此电子邮件帐户的地址。
    private String emailAddress;

    @Column(name = "PREVENT_MOVE")
    // 阻止邮件移动到其它电子邮件帐户。
    private Boolean preventMove;

    @Column(name = "IN_SERVER_HOSTNAME")
    // 接收邮件服务器的主机名。
    private String inServerHostname;

    @Column(name = "IN_SERVER_PORT")
    // 接收邮件服务器的端口号。
    private Integer inServerPort;

    @Column(name = "IN_USERNAME")
    // 接收邮件服务器处此电子邮件帐户的用户名。
    private String inUserName;

    @Column(name = "IN_SERVER_AUTH_TYPE")
    // 接收邮件服务器的验证类型。值为"EmailAuthNone"、"EmailAuthPassword"、
    // "EmailAuthCRAMMD5"、"EmailAuthNTLM"、"EmailAuthHTTPMD5"之一。
    private String inServerAuthType;

    @Column(name = "IN_PASSWORD")
    // 接收邮件服务器处密码。
    private String inPassword;

    /**
     * Defaults to false, so a new instance binds false rather than null for incoming SSL;
     * outUseSSL has no such default.
     */
    @Column(name = "IN_USESSL")
    // 是否为接收邮件服务器启用 SSL。
    private Boolean inUseSSL = false;

    @Column(name = "OUT_SERVER_HOSTNAME")
    // 发送邮件服务器的主机名。
    private String outServerHostname;

    @Column(name = "OUT_SERVER_PORT")
    // 发送邮件服务器的端口号。
    private Integer outServerPort;

    @Column(name = "OUT_USERNAME")
    // 发送邮件服务器处此电子邮件帐户的用户名。
    private String outUserName;

    @Column(name = "OUT_SERVER_AUTH_TYPE")
    // 发送邮件服务器的验证类型。值为"EmailAuthNone"、"EmailAuthPassword"、
    // "EmailAuthCRAMMD5"、"EmailAuthNTLM"、"EmailAuthHTTPMD5"之一。
    private String outServerAuthType;

    @Column(name = "OUT_PASSWORD")
    // 发送邮件服务器处密码。
    private String outPassword;

    @Column(name = "SAMEAS_IN_PASSWORD")
    // 输出密码是否与输入密码相同。
    private Boolean sameAsInPwd;

    @Column(name = "DISABL_EMAIL_RECENTS")
    // 是否将已发送邮件与最近邮件进行同步。
    private Boolean disableEmailRecents;

    @Column(name = "PREVENT_APPSHEET")
    // 阻止用户使用其它应用程序发送邮件。
    private Boolean preventAppSheet;

    @Column(name = "OUT_USESSL")
    // 是否为发送邮件服务器启用 SSL。
    private Boolean outUseSSL;

    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "ITEM_ID")
    private ByodItem byodItem;

    /**
     * Not persisted; each of these three labels is returned only when the matching code is not one
     * of the known constants.
     */
    @Transient
    private String emailAccountTypeStr;

    @Transient
    private String inServerAuthTypeStr;

    @Transient
    private String outServerAuthTypeStr;

    @XmlTransient
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns a fresh random UUID on every call, so PayloadUUID and PayloadIdentifier differ from
     * each other and from one rendering to the next.
     */
    public String getPayloadUUID() {
        return UUID.randomUUID().toString();
    }

    public String getPayloadIdentifier() {
        return UUID.randomUUID().toString();
    }

    /**
     * Mirrors the account description, the same text doEmailAccountDesc writes into the
     * PayloadDisplayName node.
     */
    public String getPayloadDisplayName() {
        return getEmailAccountDesc();
    }

    /**
     * The METHOD action runs under an ALWAYS condition and names doEmailAccountDesc by string, so
     * renaming that method requires changing customMethod as well.
     */
    @Binding(bindingName = "EmailAccountDescription")
    @Actions(actions = { @Action(actionType = ActionType.METHOD, condition = @Condition(innerValues = PropertyState.ALWAYS), xmlTarget = @XmlTarget(customMethod = "doEmailAccountDesc")) })
    public String getEmailAccountDesc() {
        return emailAccountDesc;
    }

    /*
     * 手动将账户描述写入 PayloadDisplayName
     */
    public void doEmailAccountDesc(Document document) throws XPathExpressionException {
        // Looks up the PayloadDisplayName key-value pair through XmlHelper and overwrites the text
        // of element 1 of the returned array with the description; fewer than two returned nodes
        // would raise ArrayIndexOutOfBoundsException.
        Node[] nodes = XmlHelper.getNodeByElemContent("PayloadDisplayName", BindingType.KEYVALUEPAIR);
        nodes[1].setTextContent(getEmailAccountDesc());
    }

    public void setEmailAccountDesc(String emailAccountDesc) {
        this.emailAccountDesc = emailAccountDesc;
    }

    @Binding(bindingName = "IncomingMailServerIMAPPathPrefix")
    public String getImapPathPrefix() {
        return imapPathPrefix;
    }

    public void setImapPathPrefix(String imapPathPrefix) {
        this.imapPathPrefix = imapPathPrefix;
    }

    /*
     * 移除不用的属性
     */
    @Actions(actions = { @Action(actionType = ActionType.REMOVE) })
    public String getEmailAccountName() {
        return emailAccountName;
    }

    public void setEmailAccountName(String emailAccountName) {
        this.emailAccountName = emailAccountName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /*
     * 取反
     * 处理空值的情况
     */
    @XmlTransient
    public Boolean getPreventMove() {
        return preventMove;
    }

    @Binding(bindingName = "PreventMove", contentOrKey = ContentOrKey.KEY)
    public Boolean getPreventMoveXml() {
        if (preventMove != null) {
            return !preventMove;
        }
        return true;
    }

    public void setPreventMove(Boolean preventMove) {
        this.preventMove = preventMove;
    }

    @Binding(bindingName = "IncomingMailServerHostName")
    public String getInServerHostname() {
        return inServerHostname;
    }

    public void setInServerHostname(String inServerHostname) {
        this.inServerHostname = inServerHostname;
    }

    /*
     * 置空
     */
    @Binding(bindingName = "IncomingMailServerUsername")
    @Actions(actions = { @Action(actionType = ActionType.EMPTY) })
    public String getInUserName() {
        return inUserName;
    }

    public void setInUserName(String inUserName) {
        this.inUserName = inUserName;
    }

    /**
     * The incoming password is bound to IncomingPassword but carries a REMOVE action, the same
     * action type getEmailAccountName uses; getOutPassword is set up the same way.
     */
    @Binding(bindingName = "IncomingPassword")
    @Actions(actions = { @Action(actionType = ActionType.REMOVE) })
    public String getInPassword() {
        return inPassword;
    }

    public void setInPassword(String inPassword) {
        this.inPassword = inPassword;
    }

    @Binding(bindingName = "IncomingMailServerUseSSL", contentOrKey = ContentOrKey.KEY)
    public Boolean getInUseSSL() {
        return inUseSSL;
    }

    public void setInUseSSL(Boolean inUseSSL) {
        this.inUseSSL = inUseSSL;
    }

    @Binding(bindingName = "OutgoingMailServerHostName")
    public String getOutServerHostname() {
        return outServerHostname;
    }

    public void setOutServerHostname(String outServerHostname) {
        this.outServerHostname = outServerHostname;
    }

    /**
     * Like getInUserName, this username binding carries an EMPTY action rather than REMOVE.
     */
    @Binding(bindingName = "OutgoingMailServerUsername")
    @Actions(actions = { @Action(actionType = ActionType.EMPTY) })
    public String getOutUserName() {
        return outUserName;
    }

    public void setOutUserName(String outUserName) {
        this.outUserName = outUserName;
    }

    @Binding(bindingName = "OutgoingPassword")
    @Actions(actions = { @Action(actionType = ActionType.REMOVE) })
    public String getOutPassword() {
        return outPassword;
    }

    public void setOutPassword(String outPassword) {
        this.outPassword = outPassword;
    }

    @Binding(bindingName = "OutgoingPasswordSameAsIncomingPassword", contentOrKey = ContentOrKey.KEY)
    public Boolean getSameAsInPwd() {
        return sameAsInPwd;
    }

    public void setSameAsInPwd(Boolean sameAsInPwd) {
        this.sameAsInPwd = sameAsInPwd;
    }

    /*
     * 取反
     * 处理空值的情况
     */
    @XmlTransient
    public Boolean getDisableEmailRecents() {
        return disableEmailRecents;
    }

    /**
     * Same inversion as getPreventMoveXml: disableEmailRecents true yields false for
     * disableMailRecentsSyncing, and false or null yields true.
     */
    @Binding(bindingName = "disableMailRecentsSyncing", contentOrKey = ContentOrKey.KEY)
    public Boolean getDisableEmailRecentsXml() {
        if (disableEmailRecents != null) {
            return !disableEmailRecents;
        }
        return true;
    }

    public void setDisableEmailRecents(Boolean disableEmailRecents) {
        this.disableEmailRecents = disableEmailRecents;
    }

    @Binding(contentOrKey = ContentOrKey.KEY)
    public Boolean getPreventAppSheet() {
        return preventAppSheet;
    }

    public void setPreventAppSheet(Boolean preventAppSheet) {
        this.preventAppSheet = preventAppSheet;
    }

    @Binding(bindingName = "OutgoingMailServerUseSSL", contentOrKey = ContentOrKey.KEY)
    public Boolean getOutUseSSL() {
        return outUseSSL;
    }

    public void setOutUseSSL(Boolean outUseSSL) {
        this.outUseSSL = outUseSSL;
    }

    @XmlTransient
    public ByodItem getByodItem() {
        return byodItem;
    }

    public void setByodItem(ByodItem byodItem) {
        this.byodItem = byodItem;
    }

    /**
     * When the account type matches ACCOUNT_TYPE_POP, this REMOVE action targets the
     * IncomingMailServerIMAPPathPrefix binding declared on getImapPathPrefix, so that bindingName
     * and this bindingRef must stay identical.
     */
    @Actions(actions = { @Action(actionType = ActionType.REMOVE, condition = @Condition(customValues = ByodItemEmailIOS.ACCOUNT_TYPE_POP), xmlTarget = @XmlTarget(bindingRef = "IncomingMailServerIMAPPathPrefix")) })
    public String getEmailAccountType() {
        return emailAccountType;
    }

    public void setEmailAccountType(String emailAccountType) {
        this.emailAccountType = emailAccountType;
    }

    @Binding(bindingName = "IncomingMailServerAuthentication")
    public String getInServerAuthType() {
        return inServerAuthType;
    }

    public void setInServerAuthType(String inServerAuthType) {
        this.inServerAuthType = inServerAuthType;
    }

    @Binding(bindingName = "OutgoingMailServerAuthentication")
    public String getOutServerAuthType() {
        return outServerAuthType;
    }

    public void setOutServerAuthType(String outServerAuthType) {
        this.outServerAuthType = outServerAuthType;
    }

    /**
     * Ports are nullable Integers with no default or range check here; whatever is stored is what
     * the binding receives.
     */
    @Binding(bindingName = "IncomingMailServerPortNumber")
    public Integer getInServerPort() {
        return inServerPort;
    }

    public void setInServerPort(Integer inServerPort) {
        this.inServerPort = inServerPort;
    }

    @Binding(bindingName = "OutgoingMailServerPortNumber")
    public Integer getOutServerPort() {
        return outServerPort;
    }

    public void setOutServerPort(Integer outServerPort) {
        this.outServerPort = outServerPort;
    }

    /**
     * Compares constant-first, so a null code raises no exception and returns the transient
     * fallback; for example, "EmailTypePOP" returns the bundle text for
     * byod.confTemplete.email.accountType.pop and ignores any value given to
     * setEmailAccountTypeStr.
     */
    @XmlTransient
    public String getEmailAccountTypeStr() {
        if (ACCOUNT_TYPE_IMAP.equals(emailAccountType)) {
            return sm.getString("byod.confTemplete.email.accountType.imap");
        } else if (ACCOUNT_TYPE_POP.equals(emailAccountType)) {
            return sm.getString("byod.confTemplete.email.accountType.pop");
        }
        return emailAccountTypeStr;
    }

    public void setEmailAccountTypeStr(String emailAccountTypeStr) {
        this.emailAccountTypeStr = emailAccountTypeStr;
    }

    /**
     * Checks the incoming code against the five auth constants in order and returns the matching
     * label; for example, "EmailAuthNTLM" gives the text for authType.ntlm, while null or an
     * unknown code returns inServerAuthTypeStr.
     */
    @XmlTransient
    public String getInServerAuthTypeStr() {
        if (AUTH_TYPE_NONE.equals(inServerAuthType)) {
            return sm.getString("byod.confTemplete.email.authType.none");
        } else if (AUTH_TYPE_PASSWORD.equals(inServerAuthType)) {
            return sm.getString("byod.confTemplete.email.authType.password");
        } else if (AUTH_TYPE_MD5.equals(inServerAuthType)) {
            return sm.getString("byod.confTemplete.email.authType.md5");
        } else if (AUTH_TYPE_NTLM.equals(inServerAuthType)) {
            return sm.getString("byod.confTemplete.email.authType.ntlm");
        } else if (AUTH_TYPE_HTTP_MD5.equals(inServerAuthType)) {
            return sm.getString("byod.confTemplete.email.authType.httpMd5");
        }
        return inServerAuthTypeStr;
    }

    public void setInServerAuthTypeStr(String inServerAuthTypeStr) {
        this.inServerAuthTypeStr = inServerAuthTypeStr;
    }

    /**
     * Same mapping as getInServerAuthTypeStr, applied to outServerAuthType with the same five
     * label keys and outServerAuthTypeStr as fallback.
     */
    @XmlTransient
    public String getOutServerAuthTypeStr() {
        if (AUTH_TYPE_NONE.equals(outServerAuthType)) {
            return sm.getString("byod.confTemplete.email.authType.none");
        } else if (AUTH_TYPE_PASSWORD.equals(outServerAuthType)) {
            return sm.getString("byod.confTemplete.email.authType.password");
        } else if (AUTH_TYPE_MD5.equals(outServerAuthType)) {
            return sm.getString("byod.confTemplete.email.authType.md5");
        } else if (AUTH_TYPE_NTLM.equals(outServerAuthType)) {
            return sm.getString("byod.confTemplete.email.authType.ntlm");
        } else if (AUTH_TYPE_HTTP_MD5.equals(outServerAuthType)) {
            return sm.getString("byod.confTemplete.email.authType.httpMd5");
        }
        return outServerAuthTypeStr;
    }

    public void setOutServerAuthTypeStr(String outServerAuthTypeStr) {
        this.outServerAuthTypeStr = outServerAuthTypeStr;
    }

}
