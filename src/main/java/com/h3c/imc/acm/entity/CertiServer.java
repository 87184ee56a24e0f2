/*
 * Holds one server certificate row in TBL_CERTI_SERVER. Persisted columns cover the type, serial
 * number, subject, issuer, certificate text, stored key password and key content, and the validity
 * window. Transient fields carry upload streams, file names and display strings between the web
 * layer and persistence. The display getters rebuild their text from the persisted fields on each
 * call and overwrite the matching transient field. setPlainPwd takes the password a user typed: it
 * keeps the plain text and, when it is non-empty, replaces the stored password with its
 * FuncUtil.encryptData form.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.certiconfig.func.CertConstant;
import com.h3c.imc.acm.certiconfig.func.CertiUtility;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * 服务器证书实体
 * 
 */
@Entity
@AccessType(value="field")
@SequenceGenerator(name="SEQ_GEN",sequenceName="SEQ_CERTI_SERVER")
@Table(name = "TBL_CERTI_SERVER")
public class CertiServer extends CertiTreeNode implements Serializable {

    private static final long serialVersionUID = 193940369565288332L;

    /**
     * 多语言解析
     */
    @Transient
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");

    /**
     * 服务器证书主键ID
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
    // 服务器证书类别
    @Column(name = "CA_ID")
    private Long certiServerType;
    // 序列号
    @Column(name = "SERIAL_NUMBER")
    private Long serialNumber;
    // 证书名称,：主体名CN为证书名称
    @Column(name = "CERTI_SUBJECT_CN")
    private String certiSubject;
    // 证书来源
    @Column(name = "CERTI_ISSUSER")
    private String certiIssuser;
    // 服务器证书
    @Lob
    @Column(name = "CERTI_CONTENT")
    private String certiContent;
    // 私玥密码
    @Column(name = "PRIVATE_FILE_PASSWORD")
    private String priFilePwd;
    // 私玥文件
    @Lob
    @Column(name = "PRIVATE_FILE_CONTENT")
    private String priFileContent;
    // 生效时间
    @Column(name = "VALIDITY_NOT_BEFORE")
    private Date validBegin;
    // 结束时间
    @Column(name = "VALIDITY_NOT_AFTER")
    private Date validEnd;

    // 匹配flag 生产证书 和 私玥使用同一证书/证书文件
    @Transient
    private boolean sameFile = false;

    // 文件名称
    @Transient
    private String privateFileName;
    // 证书类型
    @Transient
    private String certiTypeStr;
    // 存放证书扩展内容
    @Transient
    private String description;
    // 上传证书文件名
    @Transient
    private String serverfileName;

    // 上传证书文件流
    @Transient
    private InputStream serverIns;
    // 上传私玥文件流
    @Transient
    private InputStream privateIns;

    /**
     * Display form of validBegin. getStrValidBegin refreshes it whenever validBegin is set;
     * otherwise it holds whatever setStrValidBegin last stored, or null.
     */
    @Transient
    private String strValidBegin;
    
    /**
     * Display form of validEnd, refreshed by getStrValidEnd under the same rule as strValidBegin.
     */
    @Transient
    private String strValidEnd;
    
    // 添加后是否需要吐出密码
    @Transient
    private boolean needPwd;
    
    // 父证书
    @Transient
    private String issuser;
    
    // 私玥密码
    @Transient
    private String plainPwd;
    
    /**
     * 初始化方法
     * 
     */
    public void initialize() {
        // Only these three fields are reset. plainPwd, needPwd, the upload streams, the file names
        // and every persisted certificate column keep their current values.
        this.sameFile = false;
        this.priFilePwd = null;
        this.priFileContent = null;
    }

    /**
     * 获取服务器证书主键ID
     * 
     * @return 服务器证书主键ID
     */
    public Long getId() {
        return id;
    }

    /**
     * 设置服务器证书主键ID
     * 
     * @param id
     *            服务器证书主键ID
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 获取服务器证书类型
     * 
     * @return 服务器证书类型
     */
    public Long getCertiServerType() {
        return certiServerType;
    }

    /**
     * 设置服务器证书类型
     * 
     * @param certiServerType
     *            服务器证书类型
     */
    public void setCertiServerType(Long certiServerType) {
        this.certiServerType = certiServerType;
    }

    /**
     * 序列号
     * 
     * @return 序列号
     */
    public Long getSerialNumber() {
        return serialNumber;
    }

    /**
     * 设置序列号
     * 
     * @param serialNumber
     *            序列号
     */
    public void setSerialNumber(Long serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * 获取证书名称
     * 
     * @return 证书名称
     */
    public String getCertiSubject() {
        return certiSubject;
    }

    /**
     * 设置证书名称
     * 
     * @param certiSubject
     *            证书名称
     */
    public void setCertiSubject(String certiSubject) {
        this.certiSubject = certiSubject;
    }

    /**
     * 获取证书来源
     * 
     * @return 证书来源
     */
    public String getCertiIssuser() {
        return certiIssuser;
    }

    /**
     * 设置证书来源
     * 
     * @param certiIssuser
     *            证书来源
     */
    public void setCertiIssuser(String certiIssuser) {
        this.certiIssuser = certiIssuser;
    }

    /**
     * 获取服务器证书
     * 
     * @return 服务器证书
     */
    public String getCertiContent() {
        return certiContent;
    }

    /**
     * 设置服务器证书
     * 
     * @param certiContent
     *            服务器证书
     */
    public void setCertiContent(String certiContent) {
        this.certiContent = certiContent;
    }

    public String getPriFilePwd() {
        return priFilePwd;
    }

    public void setPriFilePwd(String priFilePwd) {
        this.priFilePwd = priFilePwd;
    }

    public String getPriFileContent() {
        return priFileContent;
    }

    public void setPriFileContent(String priFileContent) {
        this.priFileContent = priFileContent;
    }

    public Date getValidBegin() {
        // The getter and setter both pass the Date through CommonUtils.cloneDate instead of using
        // the field reference directly. getStrValidBegin reads the field itself.
        return CommonUtils.cloneDate(validBegin);
    }

    public void setValidBegin(Date validBegin) {
        this.validBegin = CommonUtils.cloneDate(validBegin);
    }

    public Date getValidEnd() {
        // Follows the same CommonUtils.cloneDate rule as getValidBegin, and getStrValidEnd reads
        // the field directly in the same way.
        return CommonUtils.cloneDate(validEnd);
    }

    public void setValidEnd(Date validEnd) {
        this.validEnd = CommonUtils.cloneDate(validEnd);
    }

    public boolean isSameFile() {
        return sameFile;
    }

    public void setSameFile(boolean sameFile) {
        this.sameFile = sameFile;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getServerfileName() {
        return serverfileName;
    }

    public void setServerfileName(String serverfileName) {
        this.serverfileName = serverfileName;
    }

    public InputStream getPrivateIns() {
        return privateIns;
    }

    public void setPrivateIns(InputStream privateIns) {
        this.privateIns = privateIns;
    }

    public InputStream getServerIns() {
        return serverIns;
    }

    public void setServerIns(InputStream serverIns) {
        this.serverIns = serverIns;
    }

    public String getPrivateFileName() {
        return privateFileName;
    }

    public void setPrivateFileName(String privateFileName) {
        this.privateFileName = privateFileName;
    }

    /**
     * The label is recomputed on every call and written into certiTypeStr, so a value passed to
     * setCertiServerTypeStr is replaced the next time this getter runs.
     */
    public String getCertiTypeStr() {
        if (certiServerType != null) {

            // A type equal to CertConstant.ID_EAP gets the EAP label. Every other non-null type
            // value falls to the WAPI label, so any further type code would also display as WAPI.
            if (certiServerType == CertConstant.ID_EAP) {
                certiTypeStr = sm.getString("acm.server.cert.EAP.type");
            } else {
                certiTypeStr = sm.getString("acm.server.cert.WAPI.type");
            }

        } else {
            // A null type yields an empty string rather than a localized label.
            certiTypeStr = "";
        }

        return certiTypeStr;
    }

    public void setCertiServerTypeStr(String certiTypeStr) {
        this.certiTypeStr = certiTypeStr;
    }

    public String getStrValidBegin() {
        // When validBegin is set, it goes into a Calendar and is formatted by
        // CertiUtility.formatCalendar with the flag false, and the text is cached. When validBegin
        // is null, the value last given to setStrValidBegin is returned, or null if none was
        // given.
        if (validBegin != null) {
            Calendar from = Calendar.getInstance();
            from.setTime(validBegin);
            strValidBegin = CertiUtility.formatCalendar(from, false);
        }

        return strValidBegin;
    }

    public void setStrValidBegin(String strValidBegin) {
        this.strValidBegin = strValidBegin;
    }

    public String getStrValidEnd() {
        // Follows the same rule as getStrValidBegin, applied to validEnd. A null end date returns
        // whatever setStrValidEnd stored.
        if (validEnd != null) {
            Calendar to = Calendar.getInstance();
            to.setTime(validEnd);

            strValidEnd = CertiUtility.formatCalendar(to, false);
        }
        return strValidEnd;
    }

    public void setStrValidEnd(String strValidEnd) {
        this.strValidEnd = strValidEnd;
    }

    public boolean isNeedPwd() {
        return needPwd;
    }

    public void setNeedPwd(boolean needPwd) {
        this.needPwd = needPwd;
    }

    public String getIssuser() {
        return issuser;
    }

    public void setIssuser(String issuser) {
        this.issuser = issuser;
    }

    public String getPlainPwd() {
        return plainPwd;
    }

    /**
     * plainPwd always keeps the raw input, while priFilePwd holds only the encrypted form. The two
     * can therefore disagree after setPriFilePwd or initialize is called directly.
     */
    public void setPlainPwd(String plainPwd) {
        this.plainPwd = plainPwd;
       
        // Null or empty input leaves priFilePwd untouched, so an earlier encrypted password
        // survives. An input such as "abc" makes priFilePwd the result of
        // FuncUtil.encryptData("abc"), while plainPwd still reads "abc".
        if (plainPwd != null && !plainPwd.equals("")) {
            this.priFilePwd = FuncUtil.encryptData(plainPwd);
        }
        
    }
}
