/*
 * Defers writing an AcBasicInfoArray until Axiom serializes the element built over this source; at
 * that point the array writes itself.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class AcBasicInfoArrayDataSource
	extends ADBDataSource
{
	private OMFactory factory;
	private ImcwsmServiceStub.AcBasicInfoArray array;

	AcBasicInfoArrayDataSource(ImcwsmServiceStub.AcBasicInfoArray array, ADBBean adbBean, QName name, OMFactory factory)
	{
		super(adbBean, name);
		this.array = array;
		this.factory = factory;
	}

	public final void serialize(MTOMAwareXMLStreamWriter xmlWriter)
	{
		// parentQName was set by the super constructor, so the element keeps the name given at
		// construction.
		this.array.serialize(this.parentQName, this.factory, xmlWriter);
	}
}
