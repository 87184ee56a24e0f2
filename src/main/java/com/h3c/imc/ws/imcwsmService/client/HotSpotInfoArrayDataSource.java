package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

/**
 * Lets an element built over this source hold a HotSpotInfoArray unwritten; serializing that
 * element runs the array's own serialize into the given writer.
 */
final class HotSpotInfoArrayDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.HotSpotInfoArray array;

	HotSpotInfoArrayDataSource(ImcwsmServiceStub.HotSpotInfoArray array, ADBBean adbBean, QName property, OMFactory factory) {
		super(adbBean, property);
		this.array = array;
		this.factory = factory;
	}

	/**
	 * The element name is parentQName, set from the constructor's property argument.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		array.serialize(parentQName, factory, xmlWriter);
	}

}
