/*
 * Holds one result bean. Writing emits it as a "return" child only when it is not null. Reading
 * hands the "return" child to the parser supplied by the subclass and skips any other child.
 */
package com.h3c.imc.ws;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Base of the response wrappers whose only child is the "return" element holding one bean.
 */
public abstract class AdbReturn<T extends AdbBean> extends AdbBean
{
    private static final long serialVersionUID = 1L;

    private final transient Parser<T> parser;
    private T localReturn;

    protected AdbReturn(Parser<T> parser)
    {
        this.parser = parser;
    }

    public T get_return()
    {
        return localReturn;
    }

    public void set_return(T param)
    {
        this.localReturn = param;
    }

    protected void writeFields(Fields out) throws XMLStreamException
    {
        out.bean("return", localReturn);
    }

    protected boolean readField(String name, XMLStreamReader reader) throws Exception
    {
        if (!"return".equals(name))
        {
            return false;
        }
        // A nil element gives null here, and a repeated "return" child overwrites the earlier one,
        // so the last one wins.
        localReturn = parser.parse(reader);
        return true;
    }
}
