/*
 * Stand-in for the platform's configuration-file messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.asn1msg.qvcfgfile;

import com.ibm.asn1.ASN1Type;
import java.util.Vector;

/**
 * 读取配置文件应答
 */
public class AsnGetCfgFileResp extends ASN1Type
{
    /** results (AsnCfgBakOprResult) */
    public Vector<Object> resultList = new Vector<Object>();

    /** files (AsnCfgFileInfoContent) */
    public Vector<Object> fileList = new Vector<Object>();
}
