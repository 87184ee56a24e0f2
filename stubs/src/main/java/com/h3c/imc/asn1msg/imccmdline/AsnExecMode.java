/*
 * Stand-in for the platform's command-line configuration messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.asn1msg.imccmdline;

import com.ibm.asn1.ASN1Enumerated;

/**
 * 执行模式
 */
public class AsnExecMode extends ASN1Enumerated
{
    public AsnExecMode()
    {
    }

    public AsnExecMode(int value)
    {
        super(value);
    }
}
