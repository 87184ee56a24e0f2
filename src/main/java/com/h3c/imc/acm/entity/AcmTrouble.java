/*
 * Maps a fault report in TBL_ACM_TROUBLE: who filed it and how to reach them, when it happened and
 * was submitted, a summary and a long description, how it was handled, the filer's feedback, a
 * logical-delete flag and its attachments. Handling state, typical and delete flags are stored as
 * Integer codes, and only some of the values have named constants. A new instance starts undeleted
 * with an empty attachment set, and every other field is null. Field access lets Hibernate bypass
 * the plain accessors.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.Cascade;

/**
 * 故障报告
 */
@Entity
@AccessType("field")
@Table(name = "TBL_ACM_TROUBLE")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_TROUBLE")
public class AcmTrouble implements Serializable
{
    /**
     * Keeps the serialized form stable across recompiles, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 7402755931460274615L;

    /**
     * 处理状态：未处理
     */
    public static final Integer STATE_UNSETTLED = 0;

    /**
     * 处理状态：已处理
     */
    public static final Integer STATE_SETTLED = 1;

    /**
     * 删除标志：已（逻辑）删除；未删除的为0
     */
    public static final Integer STATE_DELETE = 1;

    /**
     * 典型故障标志：非典型
     */
    public static final Integer FALSE_TO_TYPE = 0;

    /**
     * Null until the report is persisted. The attachments' TROUBLE_ID join column is filled from
     * this id when the report and its attachment set are flushed.
     */
    @Id
    @Column(name = "TROUBLE_ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
    /**
     * 工单号
     */
    @Column(name = "FLOW_ID")
    private String flowId;
    /**
     * 创建者的接入用户ID（TBL_ACM_USER.USER_ID）
     */
    @Column(name = "ACCOUNT_ID")
    private Long accountId;
    /**
     * 创建者帐号名
     */
    @Column(name = "ACCOUNT_NAME")
    private String accountName;
    /**
     * 创建者姓名
     */
    @Column(name = "USER_NAME")
    private String userName;
    /**
     * 联系电话
     */
    @Column(name = "TELEPHONE")
    private String telephone;
    /**
     * 地址
     */
    @Column(name = "ADDRESS")
    private String address;
    /**
     * 故障发生时间
     */
    @Column(name = "TROUBLE_TIME")
    private Date troubleTime;
    /**
     * 提交时间
     */
    @Column(name = "COMMIT_TIME")
    private Date commitTime;
    /**
     * 故障摘要
     */
    @Column(name = "ABSTRACT")
    private String abstracts;
    /**
     * 故障描述
     */
    @Lob
    @Column(name = "DESCRIPTION")
    private String description;
    /**
     * 处理状态：STATE_UNSETTLED或STATE_SETTLED
     */
    @Column(name = "STATE")
    private Integer state;
    /**
     * 处理人
     */
    @Column(name = "OPERATOR")
    private String operator;
    /**
     * 处理时间
     */
    @Column(name = "DEAL_TIME")
    private Date dealTime;
    /**
     * 处理结果
     */
    @Lob
    @Column(name = "RESULT")
    private String result;
    /**
     * 是否典型故障：FALSE_TO_TYPE为否，1为是
     */
    @Column(name = "TYPICAL")
    private Integer typical;
    /**
     * 用户反馈：是否满意
     */
    @Column(name = "IS_SATISFACTION")
    private Integer satisfaction;
    /**
     * 用户反馈：处理结果是否有用
     */
    @Column(name = "IS_USED")
    private Integer used;
    /**
     * 用户反馈信息
     */
    @Lob
    @Column(name = "INFORMATION")
    private String information;
    /**
     * 反馈时间
     */
    @Column(name = "FEEDBACK_TIME")
    private Date feedbackTime;
    /**
     * 删除标志：0为未删除，STATE_DELETE为已删除。Starts at 0, since the search excludes deleted
     * rows with IS_DELETE <> STATE_DELETE, which a NULL flag would fail.
     */
    @Column(name = "IS_DELETE")
    private Integer delete = 0;

    /**
     * Attachments are owned by the trouble: saving it cascades to them, and an attachment removed
     * from the set loses its row. They load eagerly, since callers read them after the session
     * has closed.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Cascade(value = { org.hibernate.annotations.CascadeType.DELETE_ORPHAN })
    @JoinColumn(name = "TROUBLE_ID")
    private Set<AcmTroubleAttach> attachSet = new HashSet<AcmTroubleAttach>();

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getFlowId()
    {
        return flowId;
    }

    public void setFlowId(String flowId)
    {
        this.flowId = flowId;
    }

    public Long getAccountId()
    {
        return accountId;
    }

    public void setAccountId(Long accountId)
    {
        this.accountId = accountId;
    }

    public String getAccountName()
    {
        return accountName;
    }

    public void setAccountName(String accountName)
    {
        this.accountName = accountName;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getTelephone()
    {
        return telephone;
    }

    public void setTelephone(String telephone)
    {
        this.telephone = telephone;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    /**
     * Returns the stored Date object itself, so changing it in place changes the entity and is
     * written on the next flush.
     */
    public Date getTroubleTime()
    {
        return troubleTime;
    }

    public void setTroubleTime(Date troubleTime)
    {
        this.troubleTime = troubleTime;
    }

    /**
     * Like troubleTime, this is a mutable Date shared with the caller. Copy it before changing it
     * if the entity must stay unchanged.
     */
    public Date getCommitTime()
    {
        return commitTime;
    }

    public void setCommitTime(Date commitTime)
    {
        this.commitTime = commitTime;
    }

    public String getAbstracts()
    {
        return abstracts;
    }

    public void setAbstracts(String abstracts)
    {
        this.abstracts = abstracts;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * The value is an Integer object, so compare it with STATE_UNSETTLED or STATE_SETTLED using
     * equals. A null state matches neither constant.
     */
    public Integer getState()
    {
        return state;
    }

    public void setState(Integer state)
    {
        this.state = state;
    }

    public String getOperator()
    {
        return operator;
    }

    public void setOperator(String operator)
    {
        this.operator = operator;
    }

    public Date getDealTime()
    {
        return dealTime;
    }

    public void setDealTime(Date dealTime)
    {
        this.dealTime = dealTime;
    }

    /**
     * Stored as a large object like the description, so handling notes of any length map the same
     * way.
     */
    public String getResult()
    {
        return result;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    /**
     * Only 0 has a named constant (FALSE_TO_TYPE). A null value equals neither 0 nor 1, so a test
     * for typical or non-typical returns false for both.
     */
    public Integer getTypical()
    {
        return typical;
    }

    public void setTypical(Integer typical)
    {
        this.typical = typical;
    }

    /**
     * No constants are defined for this flag or for used. Both stay null until feedback values are
     * set.
     */
    public Integer getSatisfaction()
    {
        return satisfaction;
    }

    public void setSatisfaction(Integer satisfaction)
    {
        this.satisfaction = satisfaction;
    }

    public Integer getUsed()
    {
        return used;
    }

    public void setUsed(Integer used)
    {
        this.used = used;
    }

    public String getInformation()
    {
        return information;
    }

    public void setInformation(String information)
    {
        this.information = information;
    }

    /**
     * Returns the stored Date object itself, as the other time getters do.
     */
    public Date getFeedbackTime()
    {
        return feedbackTime;
    }

    public void setFeedbackTime(Date feedbackTime)
    {
        this.feedbackTime = feedbackTime;
    }

    /**
     * Returns 0 for a new report. STATE_DELETE has the same value, 1, as STATE_SETTLED, so compare
     * against STATE_DELETE to keep the meaning readable.
     */
    public Integer getDelete()
    {
        return delete;
    }

    /**
     * Setting STATE_DELETE only marks the report; the row and its attachments stay stored. Passing
     * null drops the default 0 that the deletion filter depends on.
     */
    public void setDelete(Integer delete)
    {
        this.delete = delete;
    }

    /**
     * Returns the live HashSet. Attachments added to it are inserted through the cascade when the
     * report is saved, and an attachment removed from it loses its row through DELETE_ORPHAN.
     * AcmTroubleAttach does not override equals, so removing an attachment needs the same instance
     * that is in the set.
     */
    public Set<AcmTroubleAttach> getAttachSet()
    {
        return attachSet;
    }

    /**
     * On a loaded report, clear and refill the returned set rather than passing a new one.
     * Hibernate tracks orphans through the collection instance it loaded, and it rejects a
     * replaced collection on a delete-orphan mapping at flush.
     */
    public void setAttachSet(Set<AcmTroubleAttach> attachSet)
    {
        this.attachSet = attachSet;
    }
}
