/*
 * Maps one custom SMS template row of TBL_CUSTOM_MESSAGE, holding a title, type, content and
 * creation time. It also carries the eagerly loaded CustomSmsSub rows that link the template to
 * user groups. smsType is matched against PASSWORD_SEND_TYPE and REGISTRATION_SEND_TYPE, and
 * getSmsTypeStr turns it into a localised label through the shared StringManager.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.StringManager;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * 类名称：CustomSms
 *
 */

@Entity
@AccessType("field")
@Table(name = "TBL_CUSTOM_MESSAGE")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CUSTOM_MESSAGE")
public class CustomSms {

    /** 免密认证开启时发送短信的自定义消息标识 */
    public static final String PASSWORD_SEND_TYPE = "open";

    /** 注册时发送短信的自定义消息标识 */
    public static final String REGISTRATION_SEND_TYPE = "regist";

    /**
     * A single static StringManager for the com.h3c.imc.acm package, shared by every instance and
     * used here only to look up type labels.
     */
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");

    // 编号
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    // 标题
    @Column(name = "SMS_TITLE")
    private String smsTitle;

    // 短信类型
    @Column(name = "SMS_TYPE")
    private String smsType;

    // 短信内容
    @Column(name = "SMS_CONTENT")
    private String smsContent;

    // 创建时间
    @Column(name = "CREATE_TIME")
    private Date createTime;

    // 短信关联用户组列表
    @OneToMany(mappedBy = "customSms", fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    private Set<CustomSmsSub> userGroupList;

    // 短信类型名称
    @Transient
    private String smsTypeStr;

    /**
     * Recomputes the label on every call and overwrites the transient field, so a value passed to
     * setSmsTypeStr is lost at the next get. "open" and "regist" map to their message keys and any
     * other type maps to an empty string; a null smsType throws NullPointerException.
     */
    public String getSmsTypeStr() {
        if (smsType.equals(PASSWORD_SEND_TYPE)) {
            smsTypeStr = sm.getString("acm.systemconfig.sms.password.send.type");
        } else if (smsType.equals(REGISTRATION_SEND_TYPE)) {
            smsTypeStr = sm.getString("acm.systemconfig.sms.regist.send.type");
        } else {
            smsTypeStr = "";
        }
        return smsTypeStr;
    }

    public void setSmsTypeStr(String smsTypeStr) {
        this.smsTypeStr = smsTypeStr;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSmsTitle() {
        return this.smsTitle;
    }

    public void setSmsTitle(String smsTitle) {
        this.smsTitle = smsTitle;
    }

    public String getSmsType() {
        return this.smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public String getSmsContent() {
        return this.smsContent;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    /**
     * With mappedBy customSms, CustomSmsSub owns the link, so each sub row needs its customSms
     * set. Cascade ALL saves and deletes the rows together with this entity, and the set stays
     * null until it is assigned or loaded.
     */
    public Set<CustomSmsSub> getUserGroupList() {
        return this.userGroupList;
    }

    public void setUserGroupList(Set<CustomSmsSub> userGroupList) {
        this.userGroupList = userGroupList;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

}
