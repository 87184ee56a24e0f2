/*
 * Maps a row of TBL_RATE that holds an id drawn from sequence SEQ_RATE through generator seq_gen,
 * a segment type and resource, and a rate plan id. All of these are exposed only through plain
 * getters and setters.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;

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
@Table(name = "TBL_RATE")
@SequenceGenerator(name = "seq_gen", sequenceName = "SEQ_RATE")
public class Rate implements Serializable {

	private static final long serialVersionUID = 9081460778723059797L;
	/**
	 * The id is a primitive long, so an unsaved Rate reports 0 rather than null, unlike the Long
	 * key of PaymentRecord.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "seq_gen")
	@Column(name = "RATE_ID")
	private long id;
	@Column(name = "SEGMENT_TYPE")
	private Integer segmentType;
	@Column(name = "SEGMENT_RESOURCE")
	private Integer segmentResource;
	/**
	 * Wrapper type, so a rate with no plan id holds null rather than 0; ProductEventMap maps a
	 * column with the same name.
	 */
	@Column(name = "RATE_PLAN_ID")
	private Long ratePlanId;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public Integer getSegmentType() {
		return segmentType;
	}
	public void setSegmentType(Integer segmentType) {
		this.segmentType = segmentType;
	}
	public Integer getSegmentResource() {
		return segmentResource;
	}
	public void setSegmentResource(Integer segmentResource) {
		this.segmentResource = segmentResource;
	}

	public Long getRatePlanId() {
		return ratePlanId;
	}
	public void setRatePlanId(Long ratePlanId) {
		this.ratePlanId = ratePlanId;
	}
}
