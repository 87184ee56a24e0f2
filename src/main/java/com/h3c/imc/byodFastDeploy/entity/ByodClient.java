/*
 * Maps a downloadable BYOD client record to TBL_BYOD_CLIENT, with its file name, destination file
 * name and a numeric client type. Field access means Hibernate reads and writes the fields
 * directly, so the accessors serve only application code. Each client owns a set of ByodClientSub
 * rows that are loaded with it and saved or deleted with it through the cascade, while the sub
 * rows hold the foreign key. getTypeStr turns the type code into display text from the
 * com.h3c.imc.acm resource bundle.
 */
package com.h3c.imc.byodFastDeploy.entity;

import com.h3c.imc.common.ComPageEntity;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.util.HashSet;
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
 * 对应的数据库表：TBL_BYOD_CLIENT
 * BYOD下载客户端实体
 * */
@Entity
@AccessType("field")
@Table(name="TBL_BYOD_CLIENT")
@SequenceGenerator(name="SEQ_GEN",sequenceName="SEQ_BYOD_CLIENT")
public class ByodClient extends ComPageEntity implements Serializable{
    

    private static final long serialVersionUID = 4507115234886120120L;
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");
    /**
     * 客户端类型：Android
     */
    public static final int FILE_TYPE_ANDROID = 1;
    /**
     * 客户端类型：Windows
     */
    public static final int FILE_TYPE_WINDOWS = 2;
    /**
     * 最大Item数量
     */
    public static final int MAX_COUNT=2;
    /**
     * Filled from the SEQ_BYOD_CLIENT database sequence through the SEQ_GEN generator when a new
     * row is persisted.
     */
    @Id
    @Column(name="ID")
    @GeneratedValue(strategy=GenerationType.AUTO,generator="SEQ_GEN")
    private Long id;
    @Column(name="FILE_NAME")
    private String fileName;
    @Column(name="TYPE")
    private Integer type;
    @Column(name="DEST_FILENAME")
    private String destFileName;
    
    public ByodClient(){
        
    }
    public ByodClient(Long id,String fileName,Integer type,String destFileName){
        this.id=id;
        this.fileName=fileName;
        this.type=type;
        this.destFileName=destFileName;
    }
    
    /**
     * Sets only id and type, so fileName and destFileName stay null; byodClientSub still starts as
     * an empty set from its field initializer, whichever constructor runs.
     */
    public ByodClient(Long id,Integer type){
        this.id=id;
        this.type=type;
    }
    
    /**
     * Inverse side of the link, because ByodClientSub.byodClient owns the BYOD_CLIENT_ID column,
     * so each sub added here must also point back to this client or its link is not written. Eager
     * fetch loads every sub with the client, and cascade ALL saves, merges and removes them
     * together with it.
     */
    @OneToMany(mappedBy="byodClient",fetch=FetchType.EAGER, cascade={CascadeType.ALL})
    private Set<ByodClientSub> byodClientSub = new HashSet<ByodClientSub>();
    @Transient
    /** 用于表根据表中不同type值显示文本*/
    private String typeStr;
    
  
    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public Integer getType() {
        return type;
    }
    public void setType(Integer type) {
        this.type = type;
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getDestFileName() {
        return destFileName;
    }
    public void setDestFileName(String destFileName) {
        this.destFileName = destFileName;
    }
    
    /**
     * Type 1 gives the Android text and type 2 the Windows text; any other code returns what
     * setTypeStr stored, which is null by default. type is unboxed for the == test against the int
     * constants, so it must be non-null before this is called.
     */
    public String getTypeStr() {
        if(type==FILE_TYPE_ANDROID){
            return sm.getString("byodClient.fileType.android");
        }else if(type==FILE_TYPE_WINDOWS){
            return sm.getString("byodClient.fileType.windows");
        }
        return typeStr;
    }
    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }
    
    public Set<ByodClientSub> getByodClientSub() {
        return byodClientSub;
    }
    public void setByodClientSub(Set<ByodClientSub> byodClientSub) {
        this.byodClientSub = byodClientSub;
    }
    
    
    
}
