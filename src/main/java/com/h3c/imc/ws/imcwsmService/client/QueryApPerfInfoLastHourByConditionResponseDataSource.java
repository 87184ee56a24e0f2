/*
 * Holds a QueryApPerfInfoLastHourByConditionResponse bean behind an ADBDataSource. The response
 * becomes XML only when serialize is called, using the factory kept at construction.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryApPerfInfoLastHourByConditionResponseDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.QueryApPerfInfoLastHourByConditionResponse response;

	QueryApPerfInfoLastHourByConditionResponseDataSource(ImcwsmServiceStub.QueryApPerfInfoLastHourByConditionResponse response, ADBBean adbBean,
			QName property, OMFactory factory) {
		super(adbBean, property);
		this.response = response;
		this.factory = factory;
	}

	/**
	 * The element is named by the response class's MY_QNAME, so the property name given to the
	 * constructor is not used for it.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		response.serialize(ImcwsmServiceStub.QueryApPerfInfoLastHourByConditionResponse.MY_QNAME, factory, xmlWriter);
	}

}
