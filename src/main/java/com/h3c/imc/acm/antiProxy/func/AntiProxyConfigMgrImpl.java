/*
 * Service layer for anti-proxy configuration that delegates storage to an injected DAO. A
 * modification first checks that the record exists and then merges it, within one transaction.
 */
package com.h3c.imc.acm.antiProxy.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.antiProxy.dao.AntiProxyConfigDao;
import com.h3c.imc.acm.entity.AntiProxyConfig;

import org.springframework.transaction.annotation.Transactional;

public class AntiProxyConfigMgrImpl implements AntiProxyConfigMgr{
    /**
     * Must be injected through the setter before any call, otherwise every method throws
     * NullPointerException.
     */
    private AntiProxyConfigDao antiProxyConfigDao;//需要引入一个Dao类
    
    /**
     * spring调用
     * 
     * @param antiProxyConfigDao
     *            the antiProxyConfigDao to set
     */
    public void setAntiProxyConfigDao(AntiProxyConfigDao antiProxyConfigDao)
    {
        this.antiProxyConfigDao = antiProxyConfigDao;
    }
    
    /** 
     * @param id
     * @return
     */
    public AntiProxyConfig queryAntiProxyConfigById(Long id)
    {
        AntiProxyConfig antiProxyConfig = antiProxyConfigDao.readById(id);   //接口的方法
        // When no record has the id, null is returned to the caller.
        if (antiProxyConfig == null)
        {
            return null;
        }
        else
        {
            return antiProxyConfig;
        }
    }
    
    /**
     * 修改防代理配置属性。
     * 
     * @param antiProxyConfig
     *            要修改的对象
     */
    @Transactional
    public void modifyAntiProxyConfig(AntiProxyConfig antiProxyConfig)
    {
        // 判断对象是否存在
        AntiProxyConfig obj = antiProxyConfigDao
                .readById(antiProxyConfig.getConfigId());
        // If no stored record matches the config id, AcmException 65305 is raised and nothing is
        // merged. A null argument throws NullPointerException before the lookup.
        if (obj == null)
        {
            // 对象已经删除
            throw new AcmException(65305);
        }
        antiProxyConfigDao.update(antiProxyConfig);
    }


    
}
