package com.h3c.imc.acm.feeauth.func;

import com.h3c.imc.acm.entity.FeeAuth;
import com.h3c.imc.acm.feeauth.dao.FeeAuthDao;

import java.util.List;
import java.util.Map;

/**
 * Passes the condition map and limit unchanged to FeeAuthDao, which must be set through
 * setFeeAuthDao before queryList is called.
 */
public class FeeAuthMgrImpl implements FeeAuthMgr
{
    private FeeAuthDao feeAuthDao;

    /**
     * 查询计费认证记录
     * @param conditionMap 类型：Map<String, Object> 含义:查询条件
     * @param maxItems 类型：Integer 含义:最大返回记录条数
     * @return 类型：List<FeeAuth> 含义：查询结果
     */
    public List<FeeAuth> queryList(Map<String, Object> conditionMap, Integer maxItems)
    {
        return this.feeAuthDao.queryList(conditionMap, maxItems);
    }

    /**
     * 设置计费认证Dao
     * @param feeAuthDao 类型：FeeAuthDao 含义：计费认证Dao
     */
    public void setFeeAuthDao(FeeAuthDao feeAuthDao)
    {
        this.feeAuthDao = feeAuthDao;
    }

}
