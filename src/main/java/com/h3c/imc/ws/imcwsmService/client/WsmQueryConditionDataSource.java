/*
 * Lets Axiom pull the XML for a WsmQueryCondition bean on demand, under whatever name the caller
 * supplies. The constructor keeps the condition and factory for serialize.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class WsmQueryConditionDataSource
	extends ADBDataSource
{
	private OMFactory factory;
	private ImcwsmServiceStub.WsmQueryCondition condition;

	WsmQueryConditionDataSource(ImcwsmServiceStub.WsmQueryCondition condition, ADBBean adbBean, QName name, OMFactory factory)
	{
		super(adbBean, name);
		this.condition = condition;
		this.factory = factory;
	}

	/**
	 * The element is named by the inherited parentQName, that is, the name given to the
	 * constructor, unlike the sources here that write under a fixed MY_QNAME.
	 */
	public final void serialize(MTOMAwareXMLStreamWriter xmlWriter)
	{
		this.condition.serialize(this.parentQName, this.factory, xmlWriter);
	}
}
