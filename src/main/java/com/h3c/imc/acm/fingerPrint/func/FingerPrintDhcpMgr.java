/*
 * Service contract for DHCP fingerprint records: paged listing, add, delete, modify and lookup by
 * id. In the implementation shown here, the user and ip arguments are passed on to the operation
 * log.
 */
package com.h3c.imc.acm.fingerPrint.func;

import com.h3c.imc.acm.entity.FingerPrintDhcp;
import com.h3c.imc.acm.entity.FingerPrintDhcpQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

public interface FingerPrintDhcpMgr {
    ListResult<?> queryList(final FingerPrintDhcpQueryCondition fingerPrintDhcpQueryCondition,
                            final PageCondition pageCondition);

    void addFingerPrintDhcp(final FingerPrintDhcp fingerPrintDhcp, final String user, final String ip);
    /**
     * Overload without user and ip; FingerPrintDhcpMgrImpl writes no operation-log entry for it.
     */
    void addFingerPrintDhcp(final FingerPrintDhcp fingerPrintDhcp);
    void deleteFingerPrintDhcp(final FingerPrintDhcp fingerPrintDhcp, final String user, final String ip);
    void modifyFingerPrintDhcp(final FingerPrintDhcp fingerPrintDhcp, final String user, final String ip);

    FingerPrintDhcp queryFingerPrintDhcpById(final Long finterPrintDhcpId);


}
