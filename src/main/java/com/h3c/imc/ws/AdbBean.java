package com.h3c.imc.ws;

import java.util.Collection;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMException;
import org.apache.axiom.om.OMFactory;
import org.apache.axis2.databinding.ADBBean;
import org.apache.axis2.databinding.ADBDataSource;
import org.apache.axis2.databinding.utils.BeanUtil;
import org.apache.axis2.databinding.utils.ConverterUtil;
import org.apache.axis2.databinding.utils.writer.MTOMAwareXMLStreamWriter;

/**
 * Common base of the web service clients' ADB beans. It writes a bean's element and reads it
 * back; each bean only lists its own child elements (writeFields) and takes them back one by one
 * (readField). Child elements are qualified with the namespace of their parent element.
 */
public abstract class AdbBean implements ADBBean
{
    private static final long serialVersionUID = 1L;

    private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * Reads a bean from a reader that stands on (or before) its start tag, and leaves the reader
     * on its end tag.
     */
    public interface Parser<T>
    {
        T parse(XMLStreamReader reader) throws Exception;
    }

    /**
     * Writes this bean's child elements, in schema order.
     */
    protected abstract void writeFields(Fields out) throws XMLStreamException;

    /**
     * Takes one child element; the reader stands on its start tag and must be left on its end
     * tag. Returns false for an element the bean does not know, which is then skipped.
     */
    protected abstract boolean readField(String name, XMLStreamReader reader) throws Exception;

    /**
     * The data source that writes this bean when its element is serialized. Beans with a
     * generated data source of their own override this.
     */
    protected ADBDataSource dataSource(QName parentQName, OMFactory factory)
    {
        return new Source(this, parentQName, factory);
    }

    /**
     * This bean as an element named parentQName, written only when the element is serialized.
     */
    public OMElement getOMElement(QName parentQName, OMFactory factory)
    {
        return factory.createOMElement(dataSource(parentQName, factory), parentQName);
    }

    public XMLStreamReader getPullParser(QName qName)
    {
        return getOMElement(qName, OMAbstractFactory.getOMFactory()).getXMLStreamReader();
    }

    public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter)
    {
        serialize(parentQName, factory, xmlWriter, false);
    }

    /**
     * Writes the element; with serializeType the element also carries xsi:type naming this
     * bean's class.
     */
    public void serialize(QName parentQName, OMFactory factory, MTOMAwareXMLStreamWriter xmlWriter,
            boolean serializeType)
    {
        try
        {
            String prefix = startElement(parentQName, xmlWriter);
            if (serializeType)
            {
                String type = getClass().getSimpleName();
                xmlWriter.writeAttribute("xsi", XSI_NS, "type", prefix == null ? type : prefix + ":" + type);
            }
            writeFields(new Fields(parentQName.getNamespaceURI(), factory, xmlWriter));
            xmlWriter.writeEndElement();
        }
        catch (XMLStreamException e)
        {
            throw new OMException(e);
        }
    }

    /**
     * Writes a start tag, declaring its namespace where the writer does not know it yet.
     * Returns the prefix used, or null for an unqualified element.
     */
    private static String startElement(QName name, XMLStreamWriter writer) throws XMLStreamException
    {
        String ns = name.getNamespaceURI();
        if (ns == null || ns.length() == 0)
        {
            writer.writeStartElement(name.getLocalPart());
            return null;
        }
        String prefix = writer.getPrefix(ns);
        if (prefix != null)
        {
            writer.writeStartElement(ns, name.getLocalPart());
            return prefix;
        }
        prefix = BeanUtil.getUniquePrefix();
        writer.writeStartElement(prefix, name.getLocalPart(), ns);
        writer.writeNamespace(prefix, ns);
        writer.setPrefix(prefix, ns);
        return prefix;
    }

    /**
     * Fills the bean from its element: the Factory.parse of every bean calls this.
     * A nil element gives null.
     */
    protected static <T extends AdbBean> T parse(T bean, XMLStreamReader reader) throws Exception
    {
        toTag(reader);
        if (isNil(reader))
        {
            skip(reader);
            return null;
        }
        reader.next();
        while (toTag(reader))
        {
            if (!bean.readField(reader.getLocalName(), reader))
            {
                skip(reader);
            }
            reader.next();
        }
        return bean;
    }

    /**
     * Moves to the next start or end tag; true on a start tag.
     */
    private static boolean toTag(XMLStreamReader reader) throws XMLStreamException
    {
        while (!reader.isStartElement() && !reader.isEndElement())
        {
            reader.next();
        }
        return reader.isStartElement();
    }

    private static boolean isNil(XMLStreamReader reader)
    {
        String nil = reader.getAttributeValue(XSI_NS, "nil");
        return "true".equals(nil) || "1".equals(nil);
    }

    /**
     * Moves from a start tag to its own end tag.
     */
    private static void skip(XMLStreamReader reader) throws XMLStreamException
    {
        int depth = 1;
        while (depth > 0)
        {
            int event = reader.next();
            if (event == XMLStreamReader.START_ELEMENT)
            {
                depth++;
            }
            else if (event == XMLStreamReader.END_ELEMENT)
            {
                depth--;
            }
        }
    }

    /**
     * The text of a simple element, or null when it is nil.
     */
    protected static String text(XMLStreamReader reader) throws XMLStreamException
    {
        if (isNil(reader))
        {
            skip(reader);
            return null;
        }
        return reader.getElementText();
    }

    protected static int intValue(XMLStreamReader reader) throws XMLStreamException
    {
        String text = text(reader);
        return text == null ? 0 : ConverterUtil.convertToInt(text.trim());
    }

    protected static long longValue(XMLStreamReader reader) throws XMLStreamException
    {
        String text = text(reader);
        return text == null ? 0L : ConverterUtil.convertToLong(text.trim());
    }

    /**
     * Writes the child elements of one bean, in the namespace of the bean's element.
     */
    protected static final class Fields
    {
        private final String namespace;
        private final OMFactory factory;
        private final MTOMAwareXMLStreamWriter writer;

        Fields(String namespace, OMFactory factory, MTOMAwareXMLStreamWriter writer)
        {
            this.namespace = namespace;
            this.factory = factory;
            this.writer = writer;
        }

        /**
         * A simple element; nothing is written for null.
         */
        public void value(String name, String value) throws XMLStreamException
        {
            if (value != null)
            {
                startElement(new QName(namespace, name), writer);
                writer.writeCharacters(value);
                writer.writeEndElement();
            }
        }

        public void value(String name, long value) throws XMLStreamException
        {
            value(name, ConverterUtil.convertToString(value));
        }

        /**
         * One element per string.
         */
        public void values(String name, String[] values) throws XMLStreamException
        {
            if (values != null)
            {
                for (String value : values)
                {
                    value(name, value);
                }
            }
        }

        /**
         * A nested bean; nothing is written for null.
         */
        public void bean(String name, AdbBean bean)
        {
            if (bean != null)
            {
                bean.serialize(new QName(namespace, name), factory, writer);
            }
        }

        /**
         * One element per bean.
         */
        public void beans(String name, Collection<? extends AdbBean> beans)
        {
            for (AdbBean bean : beans)
            {
                bean(name, bean);
            }
        }
    }

    /**
     * Data source of beans that have no generated one.
     */
    private static final class Source extends ADBDataSource
    {
        private final AdbBean bean;
        private final OMFactory factory;

        Source(AdbBean bean, QName parentQName, OMFactory factory)
        {
            super(bean, parentQName);
            this.bean = bean;
            this.factory = factory;
        }

        public void serialize(MTOMAwareXMLStreamWriter xmlWriter)
        {
            bean.serialize(parentQName, factory, xmlWriter);
        }
    }
}
