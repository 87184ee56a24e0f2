package com.h3c.imc.cams.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Composite key of ProductEventMap, made of the PRODUCT_ID and EVENT_TYPE columns.
 */
@Embeddable
public class ProductEventPk implements Serializable{

	private static final long serialVersionUID = 2203493798927083996L;
	
	@Column(name = "PRODUCT_ID")
	private Long productId;
	@Column(name = "EVENT_TYPE")
	private Long eventType;
	
	public Long getProductId() {
		return productId;
	}
	public void setProductId(Long productId) {
		this.productId = productId;
	}
	public Long getEventType() {
		return eventType;
	}
	public void setEventType(Long eventType) {
		this.eventType = eventType;
	}
	
	 

}
