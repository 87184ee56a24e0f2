package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

/**
 * Holds a LocationInfo behind an element; when Axiom serializes the element, the info writes
 * itself to that writer.
 */
final class LocationInfoDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.LocationInfo info;

	LocationInfoDataSource(ImcwsmServiceStub.LocationInfo info, ADBBean adbBean, QName property, OMFactory factory) {
		super(adbBean, property);
		this.info = info;
		this.factory = factory;
	}

	/**
	 * Uses the name and factory kept at construction, so the caller only has to pass a writer.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		info.serialize(parentQName, factory, xmlWriter);
	}

}
