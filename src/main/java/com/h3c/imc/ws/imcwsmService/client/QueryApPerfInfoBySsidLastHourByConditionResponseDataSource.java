/*
 * Holds a QueryApPerfInfoBySsidLastHourByConditionResponse bean behind an ADBDataSource. The
 * response is turned into XML only when serialize runs, using the factory stored at construction.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryApPerfInfoBySsidLastHourByConditionResponseDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.QueryApPerfInfoBySsidLastHourByConditionResponse response;

	QueryApPerfInfoBySsidLastHourByConditionResponseDataSource(ImcwsmServiceStub.QueryApPerfInfoBySsidLastHourByConditionResponse response, ADBBean adbBean,
			QName property, OMFactory factory) {
		super(adbBean, property);
		this.response = response;
		this.factory = factory;
	}

	/**
	 * The element is written under the response class's MY_QNAME, so the property name given to
	 * the constructor does not change it.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		response.serialize(ImcwsmServiceStub.QueryApPerfInfoBySsidLastHourByConditionResponse.MY_QNAME, factory,
				xmlWriter);
	}

}
