/*
 * Defers writing an AcBasicInfo until Axiom serializes the element built over this source; the
 * info then writes itself, from start tag to end tag.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class AcBasicInfoDataSource
	extends ADBDataSource
{
	private OMFactory factory;
	private ImcwsmServiceStub.AcBasicInfo info;

	AcBasicInfoDataSource(ImcwsmServiceStub.AcBasicInfo info, ADBBean adbBean, QName name, OMFactory factory)
	{
		// Sets parentQName, the element name that serialize later passes on to the info.
		super(adbBean, name);
		this.info = info;
		this.factory = factory;
	}

	public final void serialize(MTOMAwareXMLStreamWriter xmlWriter)
	{
		this.info.serialize(this.parentQName, this.factory, xmlWriter);
	}
}
