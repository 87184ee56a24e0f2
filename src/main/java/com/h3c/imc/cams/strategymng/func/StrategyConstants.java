/*
 * Defines the map keys that StrategyHelper uses to move strategy settings into and out of
 * StrategyData, plus fixed codes for segment types, resource ids and event types.
 * SEGMENT_EXTREMUM_GREAT is computed in long arithmetic because its first factor is 1000L, giving
 * 1,000,000,000,000, which an int product would overflow. NUMBER_NULL_FOR_DATABASE equals the
 * default segment resource in RateInfo.
 */
package com.h3c.imc.cams.strategymng.func;

/**
 * CAMS套餐策略模块定义的常量
 *
 */
@SuppressWarnings({ "PMD.FieldDeclarationsShouldBeAtStartOfClass",
    "PMD.SingularField" })
public class StrategyConstants {
    // trans2StrategyData puts the keys from here to IF_EFFECTIVE into the basic info map. It
    // always writes service_type as "1", sub_type as "3" and both hours as "0", and parseStrategy
    // reads none of these keys back.
    public static final String TEMPL_ID = "tmpl_id";
    public static final String SERVICE_TYPE = "service_type";
    public static final String SUB_TYPE = "sub_type";
    public static final String START_DATE = "start_date";
    public static final String START_HOUR = "start_hour";
    public static final String END_DATE = "end_date";
    public static final String END_HOUR = "end_hour";
    public static final String RATE_POLICY_NAME = "rate_policy_name";
    public static final String DESCRIPTION = "description";
    public static final String IF_EFFECTIVE = "if_effective";
    
    // These are the keys of the basic charging map, which trans2StrategyData writes (some only
    // under conditions). parseStrategy never reads charge_type or charge_mode back into the
    // strategy.
    public static final String CHARGE_ATTR_CYCLE_TYPE = "cycle_type";
    public static final String CHARGE_ATTR_CYCLE_INTERVAL = "cycle_days_interval";
    public static final String CHARGE_ATTR_CYCLE_FIXED_FEE = "cycle_fixed_fee";
    public static final String CHARGE_ATTR_CHARGE_TYPE = "charge_type";
    public static final String CHARGE_ATTR_CHARGE_MODE = "charge_mode";
    public static final String CHARGE_ATTR_SEGMENT_UNIT = "segment_unit";
    public static final String CHARGE_ATTR_LIMIT_UNIT = "limit_unit";
    public static final String CHARGE_ATTR_CHARGE_UNIT = "charge_unit";
    public static final String CHARGE_ATTR_RATE_TIME_POINT_TYPE = "rate_time_point_type";
    public static final String CHARGE_ATTR_MIN_QUANTITY = "min_quantity";
    public static final String CHARGE_ATTR_INVALID_QUANTITY = "invalid_quantity";
    public static final String CHARGE_ATTR_ROUNDING_MODE = "rounding_mode";
    public static final String CHARGE_ATTR_INCR_QUANTITY = "incr_quantity";
    public static final String CHARGE_ATTR_MAX_CASH = "max_cash";
    // Unlike the other charging keys, this one holds a String[], made by splitting the strategy's
    // segment on ";" and joined back the same way when parsed.
    public static final String CHARGE_ATTR_DEFAULT_SEGMENT = "default_segment";
    public static final String CHARGE_ATTR_END_POINT = "end_point";
    // The value is a ";"-separated list of colon-separated entries, which getSegRates turns into
    // start, end, rate and type rows.
    public static final String CHARGE_ATTR_SEGMENT_RATE = "segment_rate";
    public static final String CHARGE_ATTR_UNIT_AMOUNT = "unit_amount";
    public static final String CHARGE_ATTR_MONTH_AMOUNT = "month_amount";
    // The keys from here down belong to the favour map; under "type" the favour type is stored as
    // a string and parsed back to an Integer.
    public static final String CHARGE_ATTR_BONUS_TYPE = "type";
    // Holds a String[] only for the accumulative favour type, in the shifted form built by
    // trans2StrategyData.
    public static final String CHARGE_ATTR_BONUS_BONUS = "bonus";
    public static final String CHARGE_ATTR_BONUS_POINT = "bonus_point";
    public static final String CHARGE_ATTR_BONUS_AMOUNT = "bonus_amount";
    
    // These are kept as strings but compared through Integer.valueOf against the strategy's
    // Integer bonus type.
    public static final String STRATEGY_FAVOURTYPE_ACCUM = "0";
    public static final String STRATEGY_FAVOURTYPE_CYCLE = "1";
    // Has the same text as TEMPL_ID.
    public static final String SELECTOR_ATTR_SELECT = "tmpl_id";
    
    /**
     * 免审批用户标志
     */
    public static final Long FREE_USER_FLAG = -1L;
    
    /**
     * 日段触发事件类型，一次能力事件
     */
    public static final int EVENT_TYPE_SESSION_COMMON = 1;
    
    /**
     * 日段触发事件类型，一次能力周期计算事件
     */
    public static final int EVENT_TYPE_CYCLE_COMMON = 100;
    
    /**
     * 日段触发事件类型，一次能力折叠阶段事件
     */
    public static final int EVENT_TYPE_FOLD_COMMON = 200;
    
    /**
     * 数据库查询int类型属性结果为null时，填入此值
     */
    public static final int NUMBER_NULL_FOR_DATABASE = Integer.MAX_VALUE;
    
    /**
     * 费率段类型，一次性连续单次
     */
    public static final int SEGMENT_TYPE_ONCE_CONTINUOUS = 1;
    
    /**
     * 费率段类型，循环计数
     */
    public static final int SEGMENT_TYPE_CYCLE_CUMULATE = 3;
    
    /**
     * 无穷大费率段量值
     */
    public static final long SEGMENT_EXTREMUM_GREAT = 1000L * 1000L * 1000L * 1000L;
    
    /**
     * 最小费率段量值
     */
    public static final long SEGMENT_EXTREMUM_SMALL = 0L;
    
    /**
     * 量段划分标志，影响量段划分
     */
    public static final int QUANTITY_FLAG_IMPACT = 1;
    
    /**
     * 量段划分标志，不影响量段划分
     */
    public static final int QUANTITY_FLAG_NOT_IMPACT = 0;
    
    /**
     * 资源ID，RMB
     */
    public static final int RESOURCE_ID_CURRENCY_RMB = 860;
    
    /**
     * 资源ID，优惠货币
     */
    public static final int RESOURCE_ID_FAVOR_CURRENCY = 20001;
    
    /**
     * 资源ID，累计货币（包）ID
     */
    public static final int RESOURCE_ID_CUMULATE_CURRENCY = 30001;
    
    /**
     * 资源ID，累计时长（包）ID
     */
    public static final int RESOURCE_ID_CUMULATE_TIME = 32001;
    
    /**
     * 资源ID，累计流量（包）ID
     */
    public static final int RESOURCE_ID_CUMULATE_FLUX = 34001;
    
    /**
     * 缺省情况下，结算请求的影响类型：未知
     */
    public static final int DEFAULT_IMPACT_TYPE = -1;

}
