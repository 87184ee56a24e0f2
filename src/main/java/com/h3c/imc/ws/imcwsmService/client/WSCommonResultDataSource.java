/*
 * Wraps a WSCommonResult bean so Axiom can stream it as XML under a name the caller chooses. The
 * constructor stores the result and factory.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class WSCommonResultDataSource
	extends ADBDataSource
{
	private OMFactory factory;
	private ImcwsmServiceStub.WSCommonResult result;

	WSCommonResultDataSource(ImcwsmServiceStub.WSCommonResult result, ADBBean adbBean, QName name, OMFactory factory)
	{
		super(adbBean, name);
		this.result = result;
		this.factory = factory;
	}

	/**
	 * This uses parentQName, which ADBDataSource keeps from the constructor, so the element takes
	 * the caller's name rather than a fixed MY_QNAME.
	 */
	public final void serialize(MTOMAwareXMLStreamWriter xmlWriter)
	{
		this.result.serialize(this.parentQName, this.factory, xmlWriter);
	}
}
