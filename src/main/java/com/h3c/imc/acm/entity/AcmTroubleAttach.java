/*
 * Maps one attachment row in TBL_ACM_TROUBLE_ATTACH: a generated id, a file name and optional
 * bytes. It has no field for its report. The TROUBLE_ID column is written through AcmTrouble's
 * attachment set, so an attachment gets its link only through that set.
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
 * 故障报告附件，属于一个故障报告（列TROUBLE_ID）
 */
@Entity
@AccessType("field")
@Table(name = "TBL_ACM_TROUBLE_ATTACH")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_TROUBLE_ATTACH")
public class AcmTroubleAttach implements Serializable
{
    private static final long serialVersionUID = -3318520746117035429L;

    /**
     * Null until persisted. equals is not overridden, so two instances with the same id are
     * separate entries in a HashSet.
     */
    @Id
    @Column(name = "ATTACH_ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 附件文件名，相对于故障报告自己的附件目录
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

    /**
     * Returns the array itself, not a copy. Changing its bytes changes what is saved; null leaves
     * the CONTENT column empty.
     */
    public byte[] getContent()
    {
        return content;
    }

    public void setContent(byte[] content)
    {
        this.content = content;
    }
}
