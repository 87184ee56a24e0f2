/*
 * Lets Axis2 write a QueryLocationInfoResponse bean lazily. The constructor only stores the bean
 * and factory and hands the bean and name to ADBDataSource. serialize later writes the bean
 * through the given stream writer, using the bean's state at that moment.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryLocationInfoResponseDataSource
	extends ADBDataSource
{
	private OMFactory factory;
	/**
	 * The bean is read only when serialize runs, so changes made to it after construction show up
	 * in the output.
	 */
	private ImcwsmServiceStub.QueryLocationInfoResponse response;

	QueryLocationInfoResponseDataSource(ImcwsmServiceStub.QueryLocationInfoResponse response, ADBBean adbBean, QName name, OMFactory factory)
	{
		super(adbBean, name);
		this.response = response;
		this.factory = factory;
	}

	public final void serialize(MTOMAwareXMLStreamWriter xmlWriter)
	{
		// Written under QueryLocationInfoResponse.MY_QNAME, never under the constructor's name, so
		// whoever builds this source cannot change the element tag.
		this.response.serialize(ImcwsmServiceStub.QueryLocationInfoResponse.MY_QNAME, this.factory, xmlWriter);
	}
}
