/*
 * Wraps a QueryApPerfInfoExtByHourResponse bean as an ADB data source. The constructor stores the
 * response and factory, and serialize streams the response through the supplied writer.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryApPerfInfoExtByHourResponseDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.QueryApPerfInfoExtByHourResponse response;

	QueryApPerfInfoExtByHourResponseDataSource(ImcwsmServiceStub.QueryApPerfInfoExtByHourResponse response, ADBBean adbBean, QName property,
			OMFactory factory) {
		super(adbBean, property);
		this.response = response;
		this.factory = factory;
	}

	/**
	 * The element is written under the response type's MY_QNAME, so the property name handed to
	 * the constructor does not change it.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		response.serialize(ImcwsmServiceStub.QueryApPerfInfoExtByHourResponse.MY_QNAME, factory, xmlWriter);
	}

}
