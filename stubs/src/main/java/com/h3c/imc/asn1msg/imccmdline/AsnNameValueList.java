/*
 * Stand-in for the platform's command-line configuration messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.asn1msg.imccmdline;

import java.util.Vector;

/**
 * 名称-值对列表 (AsnNameValue)
 */
public class AsnNameValueList extends Vector<Object>
{
    private static final long serialVersionUID = 1L;
}
