/*
 * Stand-in for the access server's client-interface messages (generated ASN.1 classes,
 * outside code that no registry serves): the values that the module reads and writes.
 */
package com.h3c.imc.acm.dif.asnmsg.difcommon;

import java.util.Vector;

/**
 * 客户端升级任务列表 (AsnClientUpgradeInfo)
 */
public class AsnGetClientUpgradeRespSeqOf extends Vector<Object>
{
    private static final long serialVersionUID = 1L;
}
