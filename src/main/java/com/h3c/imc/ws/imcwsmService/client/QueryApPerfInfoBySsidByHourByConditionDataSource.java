/*
 * Holds a QueryApPerfInfoBySsidByHourByCondition request bean behind an ADBDataSource. Its XML is
 * produced only when serialize is called, using the factory stored at construction.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryApPerfInfoBySsidByHourByConditionDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.QueryApPerfInfoBySsidByHourByCondition condition;

	QueryApPerfInfoBySsidByHourByConditionDataSource(ImcwsmServiceStub.QueryApPerfInfoBySsidByHourByCondition condition, ADBBean adbBean,
			QName property, OMFactory factory) {
		super(adbBean, property);
		this.condition = condition;
		this.factory = factory;
	}

	/**
	 * The element is named QueryApPerfInfoBySsidByHourByCondition.MY_QNAME rather than the
	 * property name the constructor received.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		condition.serialize(ImcwsmServiceStub.QueryApPerfInfoBySsidByHourByCondition.MY_QNAME, factory, xmlWriter);
	}

}
