package com.h3c.imc.acm.shortmsgseri.dao;

import com.h3c.imc.acm.entity.ShortMsgSeriService;

import java.util.List;

/**
 * 软件序列号Dao
 */
public interface ShortMsgSeriServiceDao {
    /**
     * 保存序列号信息
     * @param shortMsgSeriService 序列号对象
     */
    public void addShortMsgSeriService(ShortMsgSeriService shortMsgSeriService);

    /**
     * 查询序列号信息
     * @return List
     */
    public List<ShortMsgSeriService> queryShortMsgSeriService();

    /**
     * 查询序列号信息
     * @param serialNo 序列号
     * @return ShortMsgSeriService
     */
    public ShortMsgSeriService queryShortMsgSeriServiceDtl(String serialNo);

    /**
     * 删除序列号信息
     * @param shortMsgSeriService 序列号对象
     */
    public void deleteShortMsgSeriService(ShortMsgSeriService shortMsgSeriService);
}
