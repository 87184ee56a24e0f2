/*
 * Lets Axiom pull the XML for a QueryApPerfInfoLastHourByCondition request bean when it is needed.
 * The constructor keeps the bean and factory for serialize to use.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryApPerfInfoLastHourByConditionDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.QueryApPerfInfoLastHourByCondition condition;

	QueryApPerfInfoLastHourByConditionDataSource(ImcwsmServiceStub.QueryApPerfInfoLastHourByCondition condition, ADBBean adbBean, QName property,
			OMFactory factory) {
		super(adbBean, property);
		this.condition = condition;
		this.factory = factory;
	}

	/**
	 * The element is always named QueryApPerfInfoLastHourByCondition.MY_QNAME rather than the
	 * property name passed to super.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		condition.serialize(ImcwsmServiceStub.QueryApPerfInfoLastHourByCondition.MY_QNAME, factory, xmlWriter);
	}

}
