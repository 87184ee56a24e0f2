/*
 * Wraps a QueryApPerfInfoBySsidByHourResponse bean as an ADB data source. The constructor stores
 * the response and factory, and serialize streams the response into the writer it is given.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryApPerfInfoBySsidByHourResponseDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.QueryApPerfInfoBySsidByHourResponse response;

	QueryApPerfInfoBySsidByHourResponseDataSource(ImcwsmServiceStub.QueryApPerfInfoBySsidByHourResponse response, ADBBean adbBean, QName property,
			OMFactory factory) {
		super(adbBean, property);
		this.response = response;
		this.factory = factory;
	}

	/**
	 * The element is always named QueryApPerfInfoBySsidByHourResponse.MY_QNAME, whatever property
	 * name the constructor received.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		response.serialize(ImcwsmServiceStub.QueryApPerfInfoBySsidByHourResponse.MY_QNAME, factory, xmlWriter);
	}

}
