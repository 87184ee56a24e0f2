/*
 * Stand-in for the platform's configuration-file messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.asn1msg.qvcfgfile;

import com.ibm.asn1.ASN1Type;

/**
 * 配置文件信息及内容
 */
public class AsnCfgFileInfoContent extends ASN1Type
{
    /** file content */
    public AsnCfgFileContent content;
}
