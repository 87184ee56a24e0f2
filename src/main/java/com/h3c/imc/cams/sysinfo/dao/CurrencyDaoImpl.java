/*
 * Reads and writes Currency rows through Hibernate. One HQL query loads every row, and update
 * writes a CurrencyInfo with two bulk updates: rows of type 5 get the display unit as both names
 * plus conversion and decimals, and rows of type 1 get the minimum unit as both names.
 */
package com.h3c.imc.cams.sysinfo.dao;

import com.h3c.imc.cams.entity.Currency;
import com.h3c.imc.cams.sysinfo.func.CurrencyInfo;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

/**
 * getHibernateTemplate is inherited from CommonDaoSupport.
 */
public class CurrencyDaoImpl extends CommonDaoSupport implements CurrencyDao{

    /**
     * 获取系统所有货币信息
     * @return 所有信息
     */
    @SuppressWarnings("unchecked")
	@Override
    public List<Currency> readAllCurrency(){
        // Returns every Currency row, unfiltered and with no ORDER BY; the raw list is cast
        // unchecked to List<Currency>.
        return getHibernateTemplate().find("from Currency currency ");
    }

    /**
     * 更新货币信息
     * @param currencyInfo 要更新的货币信息
     */
    @Override
    public void update(CurrencyInfo currencyInfo) {
        //更新展示单位
        getHibernateTemplate().bulkUpdate("update Currency currency set currency.currencyName = ?, currency.displayName = ?," +
                "currency.conversion = ?, currency.decimals = ? where currency.type = ? ",
                currencyInfo.getDisUnit(), currencyInfo.getDisUnit(), currencyInfo.getConversion(),
                currencyInfo.getDecimals(), Integer.valueOf(5));

        //更新最小单位
        getHibernateTemplate().bulkUpdate("update Currency currency set currency.currencyName = ?, currency.displayName = ? " +
                "where currency.type = ? ", currencyInfo.getMinUnit(), currencyInfo.getMinUnit(), Integer.valueOf(1));
    }

}
