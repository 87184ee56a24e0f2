/*
 * Defers the XML for a QueryApPerfInfoExtByHour request bean until Axiom calls serialize. The
 * constructor stores the bean, called hour, and the factory.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryApPerfInfoExtByHourDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.QueryApPerfInfoExtByHour hour;

	QueryApPerfInfoExtByHourDataSource(ImcwsmServiceStub.QueryApPerfInfoExtByHour hour, ADBBean adbBean, QName property,
			OMFactory factory) {
		super(adbBean, property);
		this.hour = hour;
		this.factory = factory;
	}

	/**
	 * The element is named QueryApPerfInfoExtByHour.MY_QNAME, whatever property name was passed to
	 * super.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		hour.serialize(ImcwsmServiceStub.QueryApPerfInfoExtByHour.MY_QNAME, factory, xmlWriter);
	}

}
