/*
 * Wraps a QueryApPerfInfoLastHourResponse bean as an ADB data source. The constructor stores the
 * response and factory, and serialize writes the response into the writer Axiom passes in.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryApPerfInfoLastHourResponseDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.QueryApPerfInfoLastHourResponse response;

	QueryApPerfInfoLastHourResponseDataSource(ImcwsmServiceStub.QueryApPerfInfoLastHourResponse response, ADBBean adbBean, QName property,
			OMFactory factory) {
		super(adbBean, property);
		this.response = response;
		this.factory = factory;
	}

	/**
	 * The element is always named QueryApPerfInfoLastHourResponse.MY_QNAME, whatever property name
	 * the constructor received.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		response.serialize(ImcwsmServiceStub.QueryApPerfInfoLastHourResponse.MY_QNAME, factory, xmlWriter);
	}

}
