package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

/**
 * Holds a LocationInfoArray behind an element so that nothing is written until the element is
 * serialized; the array then writes its own content.
 */
final class LocationInfoArrayDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.LocationInfoArray array;

	/**
	 * property becomes parentQName through super and names the element that the array writes.
	 */
	LocationInfoArrayDataSource(ImcwsmServiceStub.LocationInfoArray array, ADBBean adbBean, QName property, OMFactory factory) {
		super(adbBean, property);
		this.array = array;
		this.factory = factory;
	}

	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		array.serialize(parentQName, factory, xmlWriter);
	}

}
