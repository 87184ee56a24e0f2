/*
 * JPA entity for TBL_ENTRANCE_INODE, holding an enable flag, a share key and an ordered set of
 * WebSiteProgramConfig children. setShareKey stores the key encrypted through FuncUtil, whether it
 * receives plain text or text that already decrypts. getShareKey hands back the decrypted form.
 * Identity is based on the generated id, and the children follow this entity through every
 * cascade, including orphan removal.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.common.FuncUtil;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.Cascade;

@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ENTRANCE_INODE")
@Table(name = "TBL_ENTRANCE_INODE")
public class InodeUnifyItStrategy implements Serializable {

    private static final long         serialVersionUID                        = -4211650653661775299L;
    
	public static final String DEFAULT_STRATEGY_NAME = "$SYSTEM_DEFAULT_STRATEGY";
	
	
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * New instances start disabled.
     */
    @Column(name = "ENABLE")
    private Boolean ifEnable = false;

    @Column(name = "SHARE_KEY")
    private String shareKey;
    /**
     * Not persisted and not linked to shareKey anywhere in this class.
     */
    @Transient
    private String shareKeyConf;

    /**
     * Owned by the inodeUnifyItStrategy field of each child. When loaded, the set is ordered by
     * type and then priority. New instances get a LinkedHashSet that keeps insertion order. An
     * element removed from this set is deleted as an orphan when Hibernate flushes.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "inodeUnifyItStrategy", fetch = FetchType.LAZY )
    @OrderBy("type, priority")
    @Cascade(value = org.hibernate.annotations.CascadeType.DELETE_ORPHAN)
    private Set<WebSiteProgramConfig> webSiteProgramConfigs = new LinkedHashSet<WebSiteProgramConfig>();
    
    
    /**
     * Two instances of this exact class are equal when they are the same instance or share the
     * same non-null id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        InodeUnifyItStrategy other = (InodeUnifyItStrategy) obj;
        // A null id gives false even for field-identical objects, so an unsaved instance equals
        // only itself.
        return id != null && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Uses the identity hash until an id exists and the id hash afterwards, which matches
        // equals but means the hash changes when the entity is first saved.
        return id == null ? super.hashCode() : id.hashCode();
    }
    

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIfEnable() {
        return ifEnable;
    }

    public void setIfEnable(Boolean ifEnable) {
        this.ifEnable = ifEnable;
    }

    /**
     * Returns null for null. If decryption gives a non-blank value, that plain value is returned
     * and the field keeps the encrypted value. Otherwise the stored value is returned as it is.
     */
    public String getShareKey() {
    	if (this.shareKey==null){
    		return null;
    	}
		// A non-blank result is taken as proof that the stored value was ciphertext. Because
		// Hibernate loads the field directly, rows come back still encrypted and are decrypted
		// only here.
		String decryptResult = FuncUtil.decryptData(this.shareKey); 
		if(!StringUtils.isBlank(decryptResult)){//密码已经解密
			return decryptResult;
		}else{
			return this.shareKey;
		}
    }

    public void setShareKey(String shareKey) {
		// Raw value is stored first so that null returns early and leaves the field null.
		this.shareKey = shareKey; 
		if (this.shareKey==null){
    		return;
    	}
		// Trimmed input that decrypts to non-blank text is treated as already encrypted and kept
		// as is; otherwise it is taken as plain text and encrypted. For example, if " abc " does
		// not decrypt, the field becomes encryptData("abc").
		String decryptResult = FuncUtil.decryptData(this.shareKey.trim()); 
		if(StringUtils.isBlank(decryptResult)){
			this.shareKey = FuncUtil.encryptData(this.shareKey.trim());
		}else{
			this.shareKey = this.shareKey.trim();
		}
    }

    public Set<WebSiteProgramConfig> getWebSiteProgramConfigs() {
        return webSiteProgramConfigs;
    }

    /**
     * Replaces the set reference itself, while the initializer above only covers new instances.
     */
    public void setWebSiteProgramConfigs(Set<WebSiteProgramConfig> webSiteProgramConfigs) {
        this.webSiteProgramConfigs = webSiteProgramConfigs;
    }

	public String getShareKeyConf() {
		return shareKeyConf;
	}

	public void setShareKeyConf(String shareKeyConf) {
		this.shareKeyConf = shareKeyConf;
	}
    
}
