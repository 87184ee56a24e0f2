package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

/**
 * Wraps a HotSpotInfo so that the element built over this source is written only when Axiom
 * serializes it, by the info's own serialize.
 */
final class HotSpotInfoDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.HotSpotInfo info;

	HotSpotInfoDataSource(ImcwsmServiceStub.HotSpotInfo info, ADBBean adbBean, QName property, OMFactory factory) {
		// Stores the property name as parentQName, the name that serialize writes under.
		super(adbBean, property);
		this.info = info;
		this.factory = factory;
	}

	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		info.serialize(parentQName, factory, xmlWriter);
	}

}
