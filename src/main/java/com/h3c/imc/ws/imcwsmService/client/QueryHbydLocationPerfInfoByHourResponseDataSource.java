/*
 * Holds a QueryHbydLocationPerfInfoByHourResponse bean behind an ADBDataSource. The response is
 * turned into XML only when serialize runs, using the factory stored at construction.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryHbydLocationPerfInfoByHourResponseDataSource
	extends ADBDataSource
{
	private OMFactory factory;
	private ImcwsmServiceStub.QueryHbydLocationPerfInfoByHourResponse response;

	QueryHbydLocationPerfInfoByHourResponseDataSource(ImcwsmServiceStub.QueryHbydLocationPerfInfoByHourResponse response, ADBBean adbBean, QName name, OMFactory factory)
	{
		super(adbBean, name);
		this.response = response;
		this.factory = factory;
	}

	/**
	 * The element is written under the response type's MY_QNAME, so the name given to the
	 * constructor does not change it.
	 */
	public final void serialize(MTOMAwareXMLStreamWriter xmlWriter)
	{
		this.response.serialize(ImcwsmServiceStub.QueryHbydLocationPerfInfoByHourResponse.MY_QNAME, this.factory, xmlWriter);
	}
}
