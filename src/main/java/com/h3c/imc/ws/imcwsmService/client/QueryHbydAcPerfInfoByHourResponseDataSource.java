/*
 * Wraps a QueryHbydAcPerfInfoByHourResponse bean as an ADB data source. The constructor stores the
 * response and factory, and serialize streams the response into the writer it receives.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryHbydAcPerfInfoByHourResponseDataSource
	extends ADBDataSource
{
	private OMFactory factory;
	private ImcwsmServiceStub.QueryHbydAcPerfInfoByHourResponse response;

	QueryHbydAcPerfInfoByHourResponseDataSource(ImcwsmServiceStub.QueryHbydAcPerfInfoByHourResponse response, ADBBean adbBean, QName name, OMFactory factory)
	{
		super(adbBean, name);
		this.response = response;
		this.factory = factory;
	}

	/**
	 * The element is always named by the response class's MY_QNAME, not by the name passed to the
	 * constructor.
	 */
	public final void serialize(MTOMAwareXMLStreamWriter xmlWriter)
	{
		this.response.serialize(ImcwsmServiceStub.QueryHbydAcPerfInfoByHourResponse.MY_QNAME, this.factory, xmlWriter);
	}
}
