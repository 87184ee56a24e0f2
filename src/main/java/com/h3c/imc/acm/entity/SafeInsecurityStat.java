/*
 * Persists one statistics row in TBL_SAFE_INSECURITY_STAT. Each row holds a user group, a stat
 * time, an hourly or daily cycle tag, and counts of virus, control-software, patch and other
 * findings. The accessors are plain, except that statTime goes through CommonUtils.cloneDate both
 * when set and when read.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_SAFE_INSECURITY_STAT")
@Table(name = "TBL_SAFE_INSECURITY_STAT")
public class SafeInsecurityStat {
	/**
	 * Values for statCycleType; the setter accepts any Integer without checking it against these.
	 */
	public static final int STAT_CYCLE_TYPE_HOUR = 1;
	public static final int STAT_CYCLE_TYPE_DAY = 2;
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
    
  
	@Column(name = "STAT_CYCLE_TYPE")
	private Integer statCycleType;
	
	@Column(name = "USER_GROUP_ID")
	private Long userGroupId;
    
    @Column(name = "STAT_TIME")
    private Date statTime ;
    
    /**
     * Counts start at 0 for new instances rather than null; loaded rows take the column values.
     */
    @Column(name = "VIRUS_COUNT")
    private Integer virusCount=0;
    
    /**
     * softCount maps to the CONTROL_SOFTWARE_COUNT column despite its shorter name.
     */
    @Column(name = "CONTROL_SOFTWARE_COUNT")
    private Integer softCount=0;
    
    @Column(name = "PATCH_COUNT")
    private Integer patchCount=0;
    
    @Column(name = "OTHER_COUNT")
    private Integer otherCount=0;
   

	public Long getId() {
		return id;
	}


	public void setId(Long id) {
		this.id = id;
	}


	public Integer getPatchCount() {
		return patchCount;
	}


	public void setPatchCount(Integer patchCount) {
		this.patchCount = patchCount;
	}


	public Integer getSoftCount() {
		return softCount;
	}


	public void setSoftCount(Integer softCount) {
		this.softCount = softCount;
	}


	public Integer getStatCycleType() {
		return statCycleType;
	}


	public void setStatCycleType(Integer statCycleType) {
		this.statCycleType = statCycleType;
	}


	public Date getStatTime() {
		return CommonUtils.cloneDate(statTime);
	}


	public void setStatTime(Date statTime) {
		this.statTime = CommonUtils.cloneDate(statTime);
	}


	public Integer getVirusCount() {
		return virusCount;
	}


	public void setVirusCount(Integer virusCount) {
		this.virusCount = virusCount;
	}


	public Long getUserGroupId() {
		return userGroupId;
	}


	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}


	public Integer getOtherCount() {
		return otherCount;
	}


	public void setOtherCount(Integer otherCount) {
		this.otherCount = otherCount;
	}
	
}
