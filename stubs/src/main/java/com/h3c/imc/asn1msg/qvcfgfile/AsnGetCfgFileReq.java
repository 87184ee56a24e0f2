/*
 * Stand-in for the platform's configuration-file messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.asn1msg.qvcfgfile;

import com.ibm.asn1.ASN1Type;
import java.math.BigInteger;

/**
 * 读取配置文件请求
 */
public class AsnGetCfgFileReq extends ASN1Type
{
    /** where the file is read from */
    public AsnFileSource fileFrom;

    /** platform device id */
    public BigInteger devID;

    /** file id; -1 for the current one */
    public BigInteger cfgFileID;

    /** file type */
    public AsnDevFileType fileType;

    /** unit id; -1 for all */
    public BigInteger unitID;
}
