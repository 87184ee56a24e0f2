/*
 * Composite key embedded in ProductEventMap, made of productId and eventType. Its value-based
 * equals and hashCode make keys with the same two ids match.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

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

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Rejects null and other types but accepts subclasses; a null id is equal only to another
		// null id.
		if (!(obj instanceof ProductEventPk)) {
			return false;
		}
		ProductEventPk other = (ProductEventPk) obj;
		return (productId == null ? other.productId == null : productId.equals(other.productId))
				&& (eventType == null ? other.eventType == null : eventType.equals(other.eventType));
	}

	@Override
	public int hashCode() {
		// Standard 17/31 mix with null counted as 0; with both ids null the result is 31 * (31 *
		// 17) = 16337.
		int result = 17;
		result = 31 * result + (productId == null ? 0 : productId.hashCode());
		result = 31 * result + (eventType == null ? 0 : eventType.hashCode());
		return result;
	}
	
	 

}
