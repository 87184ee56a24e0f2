/*
 * Stand-in for the access server's task messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.acm.stm.asnmsg.stmcommon;

import com.ibm.asn1.ASN1Type;
import java.math.BigInteger;

/**
 * 执行任务通知
 */
public class AsnExecuteTask extends ASN1Type
{
    /** id of the task */
    public BigInteger jobId;
}
