/*
 * Keeps its items in insertion order and writes each one as an "item" child in that order. When
 * reading, it calls the element parser once per "item" child and returns false for any other
 * child, so AdbBean.parse skips that child.
 */
package com.h3c.imc.ws;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Base of the *Array beans: a sequence of "item" elements, each one bean of the element type.
 */
public abstract class AdbArray<T extends AdbBean> extends AdbBean
{
    private static final long serialVersionUID = 1L;

    private final Class<T> type;
    /**
     * Transient, so after Java deserialization this is null and only a freshly constructed
     * instance can read items.
     */
    private final transient Parser<T> parser;
    private final List<T> items = new ArrayList<T>();

    protected AdbArray(Class<T> type, Parser<T> parser)
    {
        this.type = type;
        this.parser = parser;
    }

    /**
     * The items, in document order; empty when there are none.
     */
    @SuppressWarnings("unchecked")
    public T[] getItem()
    {
        // Builds an array of the runtime element type given at construction, so callers get a real
        // T[]; each call returns a fresh array.
        return items.toArray((T[]) Array.newInstance(type, items.size()));
    }

    public void setItem(T[] item)
    {
        // Clearing first means a null argument empties the list instead of keeping the old items.
        items.clear();
        if (item != null)
        {
            items.addAll(Arrays.asList(item));
        }
    }

    public void addItem(T item)
    {
        items.add(item);
    }

    protected void writeFields(Fields out) throws XMLStreamException
    {
        out.beans("item", items);
    }

    protected boolean readField(String name, XMLStreamReader reader) throws Exception
    {
        if (!"item".equals(name))
        {
            return false;
        }
        items.add(parser.parse(reader));
        return true;
    }
}
