/*
 * Maps one FAQ entry: a summary, question and answer texts stored as large objects, a display
 * position, a state, a creation time, and the attachments it owns. A new instance starts in the
 * normal state with an empty attachment set, so it can be filled and saved without null checks.
 * AcmFaqAttach's equality on file name decides which set members count as the same attachment.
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
 * 常见问题(FAQ)
 */
@Entity
@AccessType("field")
@Table(name = "TBL_ACM_FAQ")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_FAQ")
public class AcmFaq implements Serializable
{
    private static final long serialVersionUID = -6409132871624087731L;

    /**
     * 状态：正常（列表和摘要查询只取此状态）
     */
    public static final Integer STATE_NORMAL = 1;

    /**
     * 状态：已删除（逻辑删除）
     */
    public static final Integer STATE_DELETED = 0;

    /**
     * FAQ_ID is also the column name the attachment table uses for its link. The value comes from
     * SEQ_ACM_FAQ on first save.
     */
    @Id
    @Column(name = "FAQ_ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 摘要
     */
    @Column(name = "SUMMARY")
    private String summary;

    /**
     * 问题
     */
    @Lob
    @Column(name = "QUESTION")
    private String question;

    /**
     * 解答
     */
    @Lob
    @Column(name = "ANSWER")
    private String answer;

    /**
     * 显示顺序，从1起连续编号；逻辑删除的FAQ为0
     */
    @Column(name = "FAQ_INDEX")
    private Long index;

    /**
     * 状态，新建的FAQ为正常
     */
    @Column(name = "STATE")
    private Integer state = STATE_NORMAL;

    /**
     * 创建时间
     */
    @Column(name = "CREATE_TIME")
    private Date createTime;

    /**
     * Attachments are owned by the FAQ: saving or deleting it cascades to them, and an attachment
     * removed from the set loses its row. They load eagerly, since callers read them after the
     * session has closed.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Cascade(value = { org.hibernate.annotations.CascadeType.DELETE_ORPHAN })
    @JoinColumn(name = "FAQ_ID")
    private Set<AcmFaqAttach> attachSet = new HashSet<AcmFaqAttach>();

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public String getQuestion()
    {
        return question;
    }

    public void setQuestion(String question)
    {
        this.question = question;
    }

    public String getAnswer()
    {
        return answer;
    }

    public void setAnswer(String answer)
    {
        this.answer = answer;
    }

    public Long getIndex()
    {
        return index;
    }

    /**
     * Sets only this FAQ's position. Nothing here shifts the others, so keeping positions
     * consecutive after an insert or delete is left to the caller.
     */
    public void setIndex(Long index)
    {
        this.index = index;
    }

    public Integer getState()
    {
        return state;
    }

    /**
     * Any Integer is accepted, but only the two constants are defined. A FAQ set to STATE_DELETED
     * should also get index 0 to match the index rule.
     */
    public void setState(Integer state)
    {
        this.state = state;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    /**
     * Not filled in automatically; it stays null unless set before saving.
     */
    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }

    public Set<AcmFaqAttach> getAttachSet()
    {
        return attachSet;
    }

    /**
     * Hibernate tracks the set it loaded for orphan removal. Editing the set from getAttachSet in
     * place is what lets removed attachments lose their rows.
     */
    public void setAttachSet(Set<AcmFaqAttach> attachSet)
    {
        this.attachSet = attachSet;
    }
}
