/*
 * Persistent record in TBL_SHORTMSG_SERI_SERVICE holding a serial number, its password and a user
 * key as three string columns, keyed by a sequence-generated id.
 */
package com.h3c.imc.acm.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * Field access means Hibernate fills the columns straight from the fields, bypassing the getters
 * and setters below.
 */
@Entity
@Table(name = "TBL_SHORTMSG_SERI_SERVICE")
@AccessType(value = "field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_SHORTMSG_SERI_SERVICE")
public class ShortMsgSeriService {

	 //ID
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
    
    //序列号
    @Column(name = "SERNO")
    private String serno;
    
    //序列号密码
    @Column(name = "SERPWD")
    private String serpwd;
    
    //用户密钥
    @Column(name = "USRKEY")
    private String usrKey;

		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public String getSerno() {
			return serno;
		}

		public void setSerno(String serno) {
			this.serno = serno;
		}

		public String getSerpwd() {
			return serpwd;
		}

		/**
		 * Stores the value as given; this class applies no transformation before it reaches the
		 * SERPWD column.
		 */
		public void setSerpwd(String serpwd) {
			this.serpwd = serpwd;
		}

		public String getUsrKey() {
			return usrKey;
		}

		public void setUsrKey(String usrKey) {
			this.usrKey = usrKey;
		}
    
    
}
