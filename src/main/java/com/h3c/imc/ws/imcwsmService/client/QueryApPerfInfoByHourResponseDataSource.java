/*
 * Lets Axiom pull the XML for a QueryApPerfInfoByHourResponse bean on demand. The constructor
 * keeps the response and factory, and serialize hands both to the bean's own serialize.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryApPerfInfoByHourResponseDataSource extends ADBDataSource {

	private ImcwsmServiceStub.QueryApPerfInfoByHourResponse response;
	private OMFactory factory;
	
	QueryApPerfInfoByHourResponseDataSource(ImcwsmServiceStub.QueryApPerfInfoByHourResponse response, ADBBean adbBean, QName property,
			OMFactory factory) {
		super(adbBean, property);
		this.response = response;
		this.factory = factory;
	}

	/**
	 * The element name is always QueryApPerfInfoByHourResponse.MY_QNAME, whatever property name
	 * was passed to super.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		response.serialize(ImcwsmServiceStub.QueryApPerfInfoByHourResponse.MY_QNAME, factory, xmlWriter);
	}

}
