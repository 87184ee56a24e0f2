/*
 * Lets Axiom pull the XML for a QueryAcAlarmInfo bean only when needed. The constructor passes the
 * bean and name to ADBDataSource and keeps the factory, and serialize writes the held bean.
 */
package com.h3c.imc.ws.imcwsmService.client;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

final class QueryAcAlarmInfoDataSource extends ADBDataSource {

	private OMFactory factory;
	private ImcwsmServiceStub.QueryAcAlarmInfo info;

	QueryAcAlarmInfoDataSource(ImcwsmServiceStub.QueryAcAlarmInfo info, ADBBean adbBean, QName property, OMFactory factory) {
		super(adbBean, property);
		this.info = info;
		this.factory = factory;
	}

	/**
	 * The element is always named QueryAcAlarmInfo.MY_QNAME, whatever property name the
	 * constructor was given.
	 */
	public void serialize(MTOMAwareXMLStreamWriter xmlWriter) {
		info.serialize(ImcwsmServiceStub.QueryAcAlarmInfo.MY_QNAME, factory, xmlWriter);
	}

}
