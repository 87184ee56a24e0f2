package com.h3c.imc.cams.sysinfo.dao;

import com.h3c.imc.cams.entity.Currency;
import com.h3c.imc.cams.sysinfo.func.CurrencyInfo;

import java.util.List;

/**
 * Access to the system currency rows. update(Object) writes one given entity; update(CurrencyInfo)
 * rewrites rows selected by type.
 */
public interface CurrencyDao {

    /**
     * 获取系统所有货币信息
     * @return 所有信息
     */
    List<Currency> readAllCurrency();

    /**
     * 更新一条货币信息(展示单位、 最小单位、 货币进制及 保留小数位)
     * @param object 货币信息
     */
    void update(Object object);

    /**
     * 更新货币信息
     * @param currencyInfo 货币信息
     */
    void update(CurrencyInfo currencyInfo);
}
