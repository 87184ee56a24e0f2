/*
 * Defers the XML for a QueryHbydLocationPerfInfoByHour request bean until Axiom calls serialize.
 * The constructor keeps the request and factory, and serialize hands both to the bean.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryHbydLocationPerfInfoByHourDataSource
	extends ADBDataSource
{
	private OMFactory factory;
	private ImcwsmServiceStub.QueryHbydLocationPerfInfoByHour request;

	QueryHbydLocationPerfInfoByHourDataSource(ImcwsmServiceStub.QueryHbydLocationPerfInfoByHour request, ADBBean adbBean, QName name, OMFactory factory)
	{
		super(adbBean, name);
		this.request = request;
		this.factory = factory;
	}

	/**
	 * The element is named QueryHbydLocationPerfInfoByHour.MY_QNAME, whatever name the constructor
	 * passed to super.
	 */
	public final void serialize(MTOMAwareXMLStreamWriter xmlWriter)
	{
		this.request.serialize(ImcwsmServiceStub.QueryHbydLocationPerfInfoByHour.MY_QNAME, this.factory, xmlWriter);
	}
}
