/*
 * Converts objects to XML strings and XML strings or streams back to objects with JAXB. Every call
 * builds a new JAXBContext for the given classes. Failures are printed and turn into a null result
 * rather than an exception. Reads go through a StAX reader from createSafeInputFactory, with DTD
 * support and external entities switched off.
 */
package com.h3c.imc.acm.common;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

public class XmlUtil {

	private static Unmarshaller getUnmarshaller(Class<?>... cls)
			throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(cls);
		Unmarshaller unmarshaller = context.createUnmarshaller();
		return unmarshaller;
	}

	// XML input factory with DTDs and external entities disabled
	private static XMLInputFactory createSafeInputFactory() {
		XMLInputFactory factory = XMLInputFactory.newFactory();
		// With these off, the reader does not process DTDs or resolve external entities in the
		// input.
		factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		return factory;
	}

	public static String convertObjectToXml(Object obj, Class<?> cls) {
		try {
			StringWriter stringWriter = new StringWriter();
			// A new context and marshaller are built per call. For repeated use, get one from
			// getMarshaller and pass it to the other overload.
			Marshaller marshaller = getMarshaller(cls);
			marshaller.marshal(obj, stringWriter);
			return stringWriter.toString();
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String convertObjectToXml(Object obj, Marshaller marshaller) {
		// A null object or marshaller returns null without marshalling.
		if (obj == null || marshaller == null) {
			return null;
		}
		try {
			StringWriter stringWriter = new StringWriter();
			marshaller.marshal(obj, stringWriter);
			return stringWriter.toString();
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Marshaller getMarshaller(Class<?> cls) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(cls);
		Marshaller marshaller = context.createMarshaller();
		// No indentation, so the XML is written without added line breaks. JAXB_FRAGMENT false
		// keeps the XML declaration at the start.
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, false);

		marshaller.setProperty(Marshaller.JAXB_FRAGMENT, false);

		return marshaller;
	}

	public static Object convertXmlToObject(String xmlStr, Class<?> cls) {
		try {
			// A null xmlStr makes StringReader throw NullPointerException, which the general catch
			// below turns into null.
			StringReader stringReader = new StringReader(xmlStr);
			Unmarshaller unmarshaller = getUnmarshaller(cls);
			// An XMLStreamException from creating the reader is also caught by the general catch.
			Object obj = unmarshaller.unmarshal(createSafeInputFactory().createXMLStreamReader(stringReader));
			return obj;
		} catch (JAXBException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T> T convertXmlToObject(InputStream xmlStr,
			Class<T>... classes) {
		try {
			Unmarshaller unmarshaller = getUnmarshaller(classes);
			// Because of erasure this cast is unchecked, so a wrong type fails with
			// ClassCastException at the caller's assignment, not here.
			T result = (T) unmarshaller.unmarshal(createSafeInputFactory().createXMLStreamReader(xmlStr));
			return result;
		} catch (JAXBException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
