/*
 * Maps one stored content blob of a BYOD client to TBL_BYOD_CLIENT_SUB, tied to a BYOD server
 * address. It is the owning side of the link to ByodClient: the BYOD_CLIENT_ID column is written
 * from the byodClient field, and ByodClient reaches these rows through its byodClientSub set.
 */
package com.h3c.imc.byodFastDeploy.entity;

import java.io.Serializable;
import java.sql.Blob;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 对应的数据库表：TBL_BYOD_CLIENT_SUB
 * BYOD下载客户端子实体
 * */
@Entity
@AccessType("field")
@Table(name="TBL_BYOD_CLIENT_SUB")
@SequenceGenerator(name="SEQ_GEN",sequenceName="SEQ_BYOD_CLIENT_SUB")
public class ByodClientSub implements Serializable {

    private static final long serialVersionUID = -5669511398564052999L;
    
    @Id
    @Column(name="ID")
    @GeneratedValue(strategy=GenerationType.AUTO,generator="SEQ_GEN")
    private Long id;
    
    /**
     * Must be set for the row to be linked, because adding this object only to the parent's
     * byodClientSub set does not fill BYOD_CLIENT_ID.
     */
    @ManyToOne
    @JoinColumn(name="BYOD_CLIENT_ID")
    private ByodClient byodClient;
    
    /**
     * Kept in a large object column and exposed as a JDBC Blob rather than as a byte array.
     */
    @Lob
    @Column(name="DEST_CONTENT")
    private Blob destContent;
    
    /**
     * The server address is stored as a number, not as text.
     */
    @Column(name="BYOD_SERVER_IP")
    private Long byodServerIp;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ByodClient getByodClient() {
        return byodClient;
    }

    public void setByodClient(ByodClient byodClient) {
        this.byodClient = byodClient;
    }

    public Blob getDestContent() {
        return destContent;
    }

    public void setDestContent(Blob destContent) {
        this.destContent = destContent;
    }

    public Long getByodServerIp() {
        return byodServerIp;
    }

    public void setByodServerIp(Long byodServerIp) {
        this.byodServerIp = byodServerIp;
    }

    
    
    

}
