/*
 * Updates an existing strategy inside one transaction callback and stops with a CamsException if
 * its id is unknown. Otherwise it processes key-value items, rebuilds the XML, assembles the
 * instance, rewrites relations and notifies dependent services.
 */
package com.h3c.imc.cams.strategymng.func;

import com.h3c.imc.cams.CamsException;
import com.h3c.imc.cams.entity.Strategy;

import java.util.ArrayList;

import javax.xml.transform.TransformerException;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/**
 * <p>修改策略</p>
 */
final class ModifyStrategyCallback implements TransactionCallback {
    private Strategy strategy;
    private StrategyMngMgrImpl mgrImpl;

    ModifyStrategyCallback(StrategyMngMgrImpl pMngMgrImpl, Strategy _strategy){
        this.mgrImpl = pMngMgrImpl;
        this.strategy = _strategy;
    }

    public Object doInTransaction(TransactionStatus status) {
        //检查策略是否存在
        if(!mgrImpl.isStrategyExist(strategy.getId())) {
            // Error 62650 carries the strategy name as its only message parameter.
            Object[] params = {strategy.getName()};
            throw new CamsException(62650, params);
        }

        //处理策略域数据
        mgrImpl.changeKeyValueStrategyItem(strategy);
        //更新策略报文域
        StrategyData strategyData = StrategyHelper.trans2StrategyData(strategy);
        // The XML is built from StrategyData derived after the key-value items are processed, so
        // it reflects them; a TransformerException is logged and rethrown as CamsException 62699.
        try{
            strategy.setXmlDoc(strategyData.getXmlData());
        }catch (TransformerException e){
            mgrImpl.log.error("transformer error.", e);
            throw new CamsException(62699);
        }
        //组装策略实例
        mgrImpl.combineStratetyIns(strategy);

        // Empty lists filled in place by getServicesWithStrategy; they are gathered before the
        // relations are rewritten and then passed to the notification.
        ArrayList serviceList = new ArrayList();
        ArrayList servPackageList = new ArrayList();
        //获取使用该策略的服务和服务套餐
        mgrImpl.getServicesWithStrategy(strategy.getProductId(), serviceList, servPackageList);

        //保存策略和策略项的关系
        mgrImpl.updateStraRelation(strategy, strategyData);

        //通知组件
        mgrImpl.notifyModOrDelStrategy(serviceList, servPackageList);

        return null;
    }
}
