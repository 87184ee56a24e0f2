package com.h3c.imc.acm.shortmsgseri.func;

import com.h3c.imc.acm.entity.ShortMsgSeriService;

/**
 * 去短信版软件序列号接口类
 */
public interface ShortMsgSeriServiceMgr {
    /**
     * 保存客户端注册信息
     * @param shortMsgSeriService 序列号对象
     */
    public void addShortMsgSeriService(ShortMsgSeriService shortMsgSeriService);

    /**
     * 查询客户端注册信息
     * @param serialNo 序列号
     * @return ShortMsgSeriService
     */
    public ShortMsgSeriService queryShortMsgSeriServiceDtl(String serialNo);

    /**
     * 删除客户端注册信息
     */
    public void deleteShortMsgSeriService();

    /**
     * 注册客户端，获取返回错误号
     * @param key 客户端key
     * @param serialNumber 序列号
     * @return int fail if (return < 0)
     */
    public int registerShortMsgSeriService(String key, String serialNumber);
}
