/*
 * Declares the FAQ management operations: paged keyword search, lookup, add, modify and delete of
 * FAQ entries with the operator name and host, a check for an existing summary, loading and
 * storing attachment content, and lookup of the self-service address and port.
 */
package com.h3c.imc.acm.faq.func;

import com.h3c.imc.acm.entity.AcmFaq;
import com.h3c.imc.common.ListResult;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;

public interface AcmFaqMgr {

    ListResult<AcmFaq> queryAllByKeyword(String keyword,final int start,final int limit );

    AcmFaq queryAcmFaqById(Long id);

    void addAcmFaq(AcmFaq acmFaq,String userName,String ip);

    void modifyAcmFaq(AcmFaq acmFaq,String userName,String ip);

    void deleteAcmFaqById(Long id);

    boolean isSummaryExist(AcmFaq acmFaq);
    
    public InputStream loadStream(long attachId);
    
    public String querySelfPort();
    
    public String querySelfIp();
    
    public int queryIP();

    public void updateAttachContent(final AcmFaq faq);

    public List<Object[]> queryAttachs(Collection<Long> attachIds);
}
