/*
 * Creates a strategy inside one Spring transaction callback. It stamps the strategy with the
 * current product's id and the creation time, saves it through the manager's DAO, then writes its
 * strategy-item relations from the given StrategyData, and returns null.
 */
package com.h3c.imc.cams.strategymng.func;

import com.h3c.imc.cams.entity.Product;
import com.h3c.imc.cams.entity.Strategy;

import java.util.Date;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/**
 * <p>创建策略</p>
 */
final class CreateStrategyCallback implements TransactionCallback {
    private Strategy strategy;
    private StrategyData strategyData;
    private StrategyMngMgrImpl mgrImpl;

    CreateStrategyCallback(StrategyMngMgrImpl pMngMgrImpl, Strategy _strategy, StrategyData _strategyData){
        this.mgrImpl = pMngMgrImpl;
        this.strategy = _strategy;
        this.strategyData = _strategyData;
    }

    public Object doInTransaction(TransactionStatus status) {
        //获取当前产品
        Product product = mgrImpl.getCurrentProduct(strategy);
        // Both values are set before the save, so the saved strategy carries them.
        strategy.setProductId(product.getId());
        strategy.setCreateTime(new Date());
        //存储策略
        mgrImpl.strategyMngDao.save(strategy);
        //保存策略和策略项的关系
        mgrImpl.updateStraRelation(strategy, strategyData);
        return null;
    }
}
