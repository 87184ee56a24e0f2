/*
 * Defers the XML for a QueryApPerfInfoBySsidByHour request bean until Axiom calls serialize. The
 * constructor keeps the bean, called hour here, together with the factory.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryApPerfInfoBySsidByHourDataSource extends ADBDataSource {

	private ImcwsmServiceStub.QueryApPerfInfoBySsidByHour hour;
	private OMFactory factory;

	QueryApPerfInfoBySsidByHourDataSource(ImcwsmServiceStub.QueryApPerfInfoBySsidByHour hour, ADBBean adbBean, QName property,
			OMFactory factory) {
		super(adbBean, property);
		this.hour = hour;
		this.factory = factory;
	}

	/**
	 * The element is named QueryApPerfInfoBySsidByHour.MY_QNAME, not the property name passed to
	 * the constructor.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		hour.serialize(ImcwsmServiceStub.QueryApPerfInfoBySsidByHour.MY_QNAME, factory, xmlWriter);
	}

}
