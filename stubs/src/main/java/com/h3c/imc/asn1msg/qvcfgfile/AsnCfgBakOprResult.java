/*
 * Stand-in for the platform's configuration-file messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.asn1msg.qvcfgfile;

import com.ibm.asn1.ASN1Enumerated;
import com.ibm.asn1.ASN1Type;

/**
 * 配置文件操作结果
 */
public class AsnCfgBakOprResult extends ASN1Type
{
    /** result code; 0 is success */
    public ASN1Enumerated result;
}
