/*
 * Service contract for MAC fingerprint records, shaped like the DHCP fingerprint manager: paged
 * listing, add with or without the caller's user and ip, delete, modify and lookup by id, with
 * listing returning a wildcard ListResult.
 */
package com.h3c.imc.acm.fingerPrint.func;

import com.h3c.imc.acm.entity.FingerPrintMac;
import com.h3c.imc.acm.entity.FingerPrintMacQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

public interface FingerPrintMacMgr {

    public  ListResult<?> queryList(FingerPrintMacQueryCondition fingerPrintMacQueryCondition
            , PageCondition pageCondition);

    public  void addFingerPrintMac(FingerPrintMac fingerPrintMac,String user,String ip);
    public  void addFingerPrintMac(FingerPrintMac fingerPrintMac);
    public  void deleteFingerPrintMac(FingerPrintMac fingerPrintMac,String user,String ip);
    public  void modifyFingerPrintMac(FingerPrintMac fingerPrintMac,String user,String ip);

    public FingerPrintMac queryFingerPrintMacById(Long finterPrintMacId);



}
