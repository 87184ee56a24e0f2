/*
 * Stand-in for the platform's configuration-file messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.asn1msg.qvcfgfile;

import com.ibm.asn1.ASN1Enumerated;

/**
 * 配置文件类型
 */
public class AsnDevFileType extends ASN1Enumerated
{
    public AsnDevFileType()
    {
    }

    public AsnDevFileType(int value)
    {
        super(value);
    }
}
