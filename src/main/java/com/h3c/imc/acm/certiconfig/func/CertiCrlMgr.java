package com.h3c.imc.acm.certiconfig.func;

import java.security.cert.X509CRLEntry;
import java.util.Set;

/**
 * <pre>
 * crl列表管理类
 * 
 * </pre>
 */
public interface CertiCrlMgr {
    /**
     * 更新证书吊销列表。
     * 
     * @param entitySet 吊销列表项集合
     * @param caId caId
     */
    public void addCrl(Set<X509CRLEntry> entitySet, Long caId);
    
    /**
     * 删除证书吊销列表中某个CA相关的所有记录。
     * 
     * @param caId CA记录id值
     * @return 操作结果
     */
    boolean delCertiCrlList(Long caId);
    
}
