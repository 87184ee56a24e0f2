/*
 * Maps one attachment of a FAQ: its file name and, until written out, its bytes. Its FAQ_ID link
 * column is written by AcmFaq's mapping, not by a field here.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * FAQ附件，属于一个FAQ（列FAQ_ID）
 */
@Entity
@AccessType("field")
@Table(name = "TBL_ACM_FAQ_ATTACH")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_FAQ_ATTACH")
public class AcmFaqAttach implements Serializable
{
    private static final long serialVersionUID = 2285207310419664683L;

    /**
     * This field is left out of equals and hashCode, so an unsaved attachment and a saved one with
     * the same file name are equal.
     */
    @Id
    @Column(name = "ATTACH_ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 附件文件名，相对于FAQ自己的附件目录
     */
    @Column(name = "FILE_PATH")
    private String filePath;

    /**
     * 附件内容；保存到文件后置为null
     */
    @Lob
    @Column(name = "CONTENT")
    private byte[] content;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public byte[] getContent()
    {
        return content;
    }

    public void setContent(byte[] content)
    {
        this.content = content;
    }

    /**
     * Two attachments are the same attachment when they name the same file, whatever their ids,
     * so a modified FAQ can tell which of its old attachments it still has.
     */
    @Override
    public int hashCode()
    {
        // Matches equals: equal names give equal hashes, and every null name gives 0. Changing
        // filePath while the object is in a HashSet leaves it filed under its old hash.
        return (filePath == null) ? 0 : filePath.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof AcmFaqAttach))
        {
            return false;
        }
        AcmFaqAttach other = (AcmFaqAttach) obj;
        // Two null names are equal, and content is never compared. For example, two entries named
        // a.txt are equal whatever their ids or bytes.
        return (filePath == null) ? other.getFilePath() == null : filePath.equals(other.getFilePath());
    }
}
