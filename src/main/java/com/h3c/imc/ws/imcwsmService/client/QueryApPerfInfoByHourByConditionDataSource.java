/*
 * Wraps a QueryApPerfInfoByHourByCondition request bean as an ADB data source. The constructor
 * keeps the bean and factory, and serialize later streams that bean as XML into the writer Axiom
 * supplies.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryApPerfInfoByHourByConditionDataSource extends ADBDataSource {

	/**
	 * The factory is kept from construction because serialize receives only the writer and must
	 * still pass a factory to the bean.
	 */
	private OMFactory factory ;
	private ImcwsmServiceStub.QueryApPerfInfoByHourByCondition condition;
	
	QueryApPerfInfoByHourByConditionDataSource(ImcwsmServiceStub.QueryApPerfInfoByHourByCondition condition, ADBBean adbBean, QName property,
			OMFactory factory) {
		super(adbBean, property);
		this.condition = condition;
		this.factory = factory;
	}

	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		condition.serialize(ImcwsmServiceStub.QueryApPerfInfoByHourByCondition.MY_QNAME, factory , xmlWriter);
	}

}
