/*
 * Defers the XML for a QueryClientBasicInfo request bean until Axiom calls serialize. The
 * constructor keeps the bean and the factory that serialize passes on.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryClientBasicInfoDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.QueryClientBasicInfo info;

	QueryClientBasicInfoDataSource(ImcwsmServiceStub.QueryClientBasicInfo info, ADBBean adbBean, QName property,
			OMFactory factory) {
		super(adbBean, property);
		this.info = info;
		this.factory = factory;
	}

	/**
	 * The element is named QueryClientBasicInfo.MY_QNAME, not the property name given to super.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		info.serialize(ImcwsmServiceStub.QueryClientBasicInfo.MY_QNAME, factory, xmlWriter);
	}

}
