/*
 * Lets Axiom pull the XML for a QueryApPerfInfoBySsidLastHourByCondition request bean on demand.
 * The constructor keeps the bean and factory, and serialize writes the bean through them.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryApPerfInfoBySsidLastHourByConditionDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.QueryApPerfInfoBySsidLastHourByCondition condition;

	QueryApPerfInfoBySsidLastHourByConditionDataSource(ImcwsmServiceStub.QueryApPerfInfoBySsidLastHourByCondition condition, ADBBean adbBean,
			QName property, OMFactory factory) {
		super(adbBean, property);
		this.condition = condition;
		this.factory = factory;
	}

	/**
	 * The element is named by the request type's MY_QNAME, so the property name passed to super is
	 * not used here.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		condition.serialize(ImcwsmServiceStub.QueryApPerfInfoBySsidLastHourByCondition.MY_QNAME, factory, xmlWriter);
	}

}
