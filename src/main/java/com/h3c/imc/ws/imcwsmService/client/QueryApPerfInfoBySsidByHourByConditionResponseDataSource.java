/*
 * Wraps a QueryApPerfInfoBySsidByHourByConditionResponse bean so Axiom can stream it later. The
 * constructor stores the response and factory, and serialize writes the response through them.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryApPerfInfoBySsidByHourByConditionResponseDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.QueryApPerfInfoBySsidByHourByConditionResponse response;

	QueryApPerfInfoBySsidByHourByConditionResponseDataSource(ImcwsmServiceStub.QueryApPerfInfoBySsidByHourByConditionResponse response, ADBBean adbBean,
			QName property, OMFactory factory) {
		super(adbBean, property);
		this.response = response;
		this.factory = factory;
	}

	/**
	 * The element is always written under the response class's MY_QNAME, so the property name
	 * given to super does not change the output.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		response.serialize(ImcwsmServiceStub.QueryApPerfInfoBySsidByHourByConditionResponse.MY_QNAME, factory,
				xmlWriter);
	}

}
