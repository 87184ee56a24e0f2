/*
 * Wraps a QueryApPerfInfoBySsidLastHourResponse bean as an ADB data source. The constructor keeps
 * the response and factory, and serialize writes the response into Axiom's writer.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryApPerfInfoBySsidLastHourResponseDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.QueryApPerfInfoBySsidLastHourResponse response;

	QueryApPerfInfoBySsidLastHourResponseDataSource(ImcwsmServiceStub.QueryApPerfInfoBySsidLastHourResponse response, ADBBean adbBean,
			QName property, OMFactory factory) {
		super(adbBean, property);
		this.response = response;
		this.factory = factory;
	}

	/**
	 * The element is always named QueryApPerfInfoBySsidLastHourResponse.MY_QNAME, not the
	 * constructor's property name.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		response.serialize(ImcwsmServiceStub.QueryApPerfInfoBySsidLastHourResponse.MY_QNAME, factory, xmlWriter);
	}

}
