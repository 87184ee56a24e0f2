/*
 * Wraps a QueryClientBasicInfoResponse bean as an ADB data source. The constructor stores the
 * response and factory, and serialize streams the response into Axiom's writer.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryClientBasicInfoResponseDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.QueryClientBasicInfoResponse response;

	QueryClientBasicInfoResponseDataSource(ImcwsmServiceStub.QueryClientBasicInfoResponse response, ADBBean adbBean, QName property,
			OMFactory factory) {
		super(adbBean, property);
		this.response = response;
		this.factory = factory;
	}

	/**
	 * The element is always written under QueryClientBasicInfoResponse.MY_QNAME, whatever property
	 * name was passed to the constructor.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		response.serialize(ImcwsmServiceStub.QueryClientBasicInfoResponse.MY_QNAME, factory, xmlWriter);
	}

}
