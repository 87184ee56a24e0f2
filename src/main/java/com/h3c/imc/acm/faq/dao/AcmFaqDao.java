package com.h3c.imc.acm.faq.dao;

import com.h3c.imc.acm.entity.AcmFaq;
import com.h3c.imc.acm.entity.AcmFaqAttach;
import com.h3c.imc.common.ListResult;

import java.sql.Blob;
import java.util.Collection;
import java.util.List;

/**
 * Faq查询接口
 * 
 * <dl>
 * <dt><b>功能:</b></dt>
 * <dd>Faq查询接口</dd>
 * </dl>
 * 
 */
public interface AcmFaqDao {
    public ListResult<AcmFaq> readAllByKeyword(String keyword, int startPos, int maxItems);
    /**
     * Returns null when no row has this id.
     */
    public AcmFaq readById(Long faqId);
    /**
     * @param faq Faq对象
     */
    public void insert(AcmFaq faq);
    /**
     * @param faq Faq对象
     * @param oldIndex 原Faq的index值
     */
    public void update(AcmFaq faq, Long oldIndex);
    public void removeById(Long faqId);
    /**
     * 更改附件内容
     * @param attach 附件对象
     */
    public void updateAttachContent(AcmFaqAttach attach);
    /**
    *逻辑删除FAQ记录
    *@param faqId
    */
    public void deleteById(Long faqId);
    
    /**
     * Returns 0 when the table has no rows.
     */
    public Long maxIndex();
    
    public Blob readAttachContent(long attachId);
    /**
     * 查询所有标题，不包括faqId对应的标题
     * @param faq
     * @return List<String> 返回标题列表
     */
    public List<String> summaryList(AcmFaq faq);
    public String querySelfPort();
    public List<Object[]> readAttachs(Collection<Long> attachIds);

}
