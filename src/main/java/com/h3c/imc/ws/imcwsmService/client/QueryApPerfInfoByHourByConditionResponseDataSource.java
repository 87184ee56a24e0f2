/*
 * Wraps a QueryApPerfInfoByHourByConditionResponse bean as an ADB data source. The constructor
 * stores the response and factory, and serialize streams the response into the given writer.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryApPerfInfoByHourByConditionResponseDataSource extends ADBDataSource {

	private ImcwsmServiceStub.QueryApPerfInfoByHourByConditionResponse response;
	private OMFactory factory;
	
	QueryApPerfInfoByHourByConditionResponseDataSource(ImcwsmServiceStub.QueryApPerfInfoByHourByConditionResponse response, ADBBean adbBean, QName property,
			OMFactory factory) {
		super(adbBean, property);
		this.response = response;
		this.factory = factory;
	}

	/**
	 * The element is written under the response type's MY_QNAME, so the property name passed to
	 * the constructor does not change it.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		response.serialize(ImcwsmServiceStub.QueryApPerfInfoByHourByConditionResponse.MY_QNAME, factory, xmlWriter);
	}

}
