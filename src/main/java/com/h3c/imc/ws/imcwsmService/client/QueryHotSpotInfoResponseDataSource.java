/*
 * Wraps a QueryHotSpotInfoResponse bean as an ADB data source. The constructor stores the response
 * and factory, and serialize writes the response into Axiom's writer.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryHotSpotInfoResponseDataSource
	extends ADBDataSource
{
	private OMFactory factory;
	private ImcwsmServiceStub.QueryHotSpotInfoResponse response;

	QueryHotSpotInfoResponseDataSource(ImcwsmServiceStub.QueryHotSpotInfoResponse response, ADBBean adbBean, QName name, OMFactory factory)
	{
		super(adbBean, name);
		this.response = response;
		this.factory = factory;
	}

	/**
	 * The element is always named QueryHotSpotInfoResponse.MY_QNAME, not the name passed to the
	 * constructor.
	 */
	public final void serialize(MTOMAwareXMLStreamWriter xmlWriter)
	{
		this.response.serialize(ImcwsmServiceStub.QueryHotSpotInfoResponse.MY_QNAME, this.factory, xmlWriter);
	}
}
