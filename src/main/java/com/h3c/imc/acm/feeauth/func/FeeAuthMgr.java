package com.h3c.imc.acm.feeauth.func;

import com.h3c.imc.acm.entity.FeeAuth;

import java.util.List;
import java.util.Map;

/**
 * Query access to fee authentication records, capped by maxItems.
 */
public interface FeeAuthMgr
{
    /**
     * 查询计费认证记录
     * @param conditionMap 类型：Map<String, Object> 含义:查询条件
     * @param maxItems 类型：Integer 含义:最大返回记录条数
     * @return 类型：List<FeeAuth> 含义：查询结果
     */
    List<FeeAuth> queryList(Map<String, Object> conditionMap, Integer maxItems);

}
