/*
 * Declares persistence for DHCP fingerprint records: plain reads and writes, a filtered and paged
 * listing, and name checks that let callers detect duplicates before saving or look up the stored
 * spelling of a name.
 */
package com.h3c.imc.acm.fingerPrint.dao;

import com.h3c.imc.acm.entity.FingerPrintDhcp;
import com.h3c.imc.acm.entity.FingerPrintDhcpQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

public interface FingerPrintDhcpDao
{

    List<FingerPrintDhcp> readAll();

    FingerPrintDhcp readByFingerPrintDhcpId(long id);

    ListResult<FingerPrintDhcp> readList(
            FingerPrintDhcpQueryCondition fingerPrintDhcpQueryCondition,
            PageCondition pageCondition);

    void insert(FingerPrintDhcp fingerPrintDhcp);

    void delete(FingerPrintDhcp fingerPrintDhcp);

    void update(FingerPrintDhcp fingerPrintDhcp);

    boolean ifNameRepeat(final FingerPrintDhcp fingerPrintDhcp);

    boolean isExists(Class<?> entityClass, String name, Object value);

    String readNameByName(String fingerPrintDhcpName, String entityName);
}
