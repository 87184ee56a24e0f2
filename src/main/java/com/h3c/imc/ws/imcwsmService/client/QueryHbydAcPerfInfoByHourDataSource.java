/*
 * Lets Axiom pull the XML for a QueryHbydAcPerfInfoByHour request bean on demand. The constructor
 * keeps the bean, called hour, and the factory that serialize uses.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryHbydAcPerfInfoByHourDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.QueryHbydAcPerfInfoByHour hour;

	QueryHbydAcPerfInfoByHourDataSource(ImcwsmServiceStub.QueryHbydAcPerfInfoByHour hour, ADBBean adbBean, QName property,
			OMFactory factory) {
		super(adbBean, property);
		this.hour = hour;
		this.factory = factory;
	}

	/**
	 * The element is named QueryHbydAcPerfInfoByHour.MY_QNAME rather than the property name given
	 * to super.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		hour.serialize(ImcwsmServiceStub.QueryHbydAcPerfInfoByHour.MY_QNAME, factory, xmlWriter);
	}

}
