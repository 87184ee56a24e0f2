/*
 * Converts a Strategy entity to and from StrategyData, whose maps are keyed by StrategyConstants:
 * parseStrategy fills strategy fields from the XML, and trans2StrategyData builds the maps from
 * those fields. Both directions use the same encodings: the default segment joined on ";",
 * accumulative bonus thresholds shifted by one entry, and discounts as seven-string records. The
 * remaining static methods provide unit multipliers, date parsing that falls back to the current
 * time, and splitting of rate and bonus strings. The only shared state is the logger and a system
 * parameter manager kept after its first lookup.
 */
package com.h3c.imc.cams.strategymng.func;

import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.cams.CamsException;
import com.h3c.imc.cams.entity.Strategy;
import com.h3c.imc.cams.sysinfo.func.CurrencyInfo;
import com.h3c.imc.cams.sysinfo.func.SysParaMngMgr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.SAXException;

/**
 * CAMS策略内部管理帮助类
 *
 */
public class StrategyHelper {
    /**
     * Filled lazily by getCurrencyInfo and shared by every caller of this class.
     */
    private static SysParaMngMgr sysParaMngMgr;
    private static Log logger = LogFactory.getLog(StrategyHelper.class);

    /**
     * 解析策略的XML文档并填充策略属性。解析失败时抛出CamsException。
     */
    // CHECKSTYLE:OFF
    public static void parseStrategy(Strategy strategy) {
        // A null strategy or blank XML leaves the strategy untouched, without error.
        if (strategy == null || StringUtils.isBlank(strategy.getXmlDoc())) {
            return;
        }
        
        StrategyData data = new StrategyData();
        
        // Only a SAXException from loading the XML becomes a CamsException; NumberFormatException
        // and other runtime errors from the conversions below reach the caller unchanged.
        try {
            data.setXmlData(strategy.getXmlDoc());
            
    		Map basicCharging = data.getBasicChargingInfo();
    		
    		strategy.setCycleFixFeeStr((String) basicCharging.get(StrategyConstants.CHARGE_ATTR_CYCLE_FIXED_FEE));
    		// parseIntOrNull keeps absent keys as null but throws NumberFormatException on any
    		// text that is not a plain integer, including text with surrounding spaces.
    		strategy.setSegmentUnit(parseIntOrNull((String) basicCharging.get(StrategyConstants.CHARGE_ATTR_SEGMENT_UNIT)));
    		strategy.setLimitUnit(parseIntOrNull((String) basicCharging.get(StrategyConstants.CHARGE_ATTR_LIMIT_UNIT)));
    		strategy.setChargeUnit(parseIntOrNull((String) basicCharging.get(StrategyConstants.CHARGE_ATTR_CHARGE_UNIT)));
    		strategy.setTimePointType(parseIntOrNull((String) basicCharging.get(StrategyConstants.CHARGE_ATTR_RATE_TIME_POINT_TYPE)));
    		strategy.setMinQuantity(parseIntOrNull((String) basicCharging.get(StrategyConstants.CHARGE_ATTR_MIN_QUANTITY)));
    		strategy.setInvalidQuantity(parseIntOrNull((String) basicCharging.get(StrategyConstants.CHARGE_ATTR_INVALID_QUANTITY)));
    		strategy.setRoundingMode(parseIntOrNull((String) basicCharging.get(StrategyConstants.CHARGE_ATTR_ROUNDING_MODE)));
    		strategy.setIncrQuantity(parseIntOrNull((String) basicCharging.get(StrategyConstants.CHARGE_ATTR_INCR_QUANTITY)));
    		
    		String maxCash;
    		// The assignment inside the test runs on every call. A negative amount such as "-1"
    		// clears max cash, while an absent or blank value, or "50.5", is stored unchanged;
    		// non-numeric text makes parseDouble throw.
    		if (StringUtils.isNotBlank(maxCash = (String) basicCharging.get(StrategyConstants.CHARGE_ATTR_MAX_CASH)) && Double.parseDouble(maxCash.trim()) < 0) {
    		    strategy.setMaxCashStr(null);
    		    
    		} else {
    		    strategy.setMaxCashStr(maxCash);
    		}
    		strategy.setCycleType(parseIntOrNull((String) basicCharging.get(StrategyConstants.CHARGE_ATTR_CYCLE_TYPE)));
    		strategy.setCycleDaysInterval(parseIntOrNull((String) basicCharging.get(StrategyConstants.CHARGE_ATTR_CYCLE_INTERVAL)));
    		
    		// The value is a String[]; joining it with ";" restores the form that
    		// trans2StrategyData split.
    		if (basicCharging.get(StrategyConstants.CHARGE_ATTR_DEFAULT_SEGMENT) != null) {
    		    strategy.setSegment(StringUtils.join((String[]) basicCharging.get(StrategyConstants.CHARGE_ATTR_DEFAULT_SEGMENT), ";"));
    		}
    		
    		strategy.setRateStr((String) basicCharging.get(StrategyConstants.CHARGE_ATTR_SEGMENT_RATE));
    		strategy.setUnitAmount(parseIntOrNull((String) basicCharging.get(StrategyConstants.CHARGE_ATTR_UNIT_AMOUNT)));
    		strategy.setMonthAmount(parseIntOrNull((String) basicCharging.get(StrategyConstants.CHARGE_ATTR_MONTH_AMOUNT)));
    		
    		Map basicFavour = data.getFavourInfo();
    		
    		strategy.setBonusType(parseIntOrNull((String) basicFavour.get(StrategyConstants.CHARGE_ATTR_BONUS_TYPE)));
    		strategy.setBonusPoint(parseIntOrNull((String) basicFavour.get(StrategyConstants.CHARGE_ATTR_BONUS_POINT)));
    		
    		strategy.setBonusAmountStr((String) basicFavour.get(StrategyConstants.CHARGE_ATTR_BONUS_AMOUNT));
    		
    		// Undoes the shift made by trans2StrategyData: each output entry takes the threshold
    		// of the next stored entry and the amount of the current one. Stored
    		// ["0:5","100:8","200:"] gives "100:5;200:8", and a single stored entry gives an empty
    		// string.
    		if (Integer.valueOf(StrategyConstants.STRATEGY_FAVOURTYPE_ACCUM).equals(strategy.getBonusType())) {
    			String[] accuBonuses = (String[]) basicFavour.get(StrategyConstants.CHARGE_ATTR_BONUS_BONUS);
    			StringBuilder accuBonusesSb = new StringBuilder("");
    			
    			for (int i = 0; i < accuBonuses.length - 1; i++) {
    				if (i != 0) {
    					accuBonusesSb.append(";");
    				}
    				
    				// split drops trailing empty strings, so the last stored entry "200:" yields
    				// only its threshold, which is all the loop reads from it.
    				String[] bonusCurrent = accuBonuses[i].split(":");
    				String[] bonusNext = accuBonuses[i + 1].split(":");
    				
    				accuBonusesSb.append(bonusNext[0]).append(":").append(bonusCurrent[1]);
    			}

    			strategy.setAccuBonus(accuBonusesSb.toString());
    		}
    		
    		List<String[]> discounts = data.getDiscountInfo();
    		
    		// Each record has seven strings in the order trans2StrategyData writes them: name,
    		// type, discount, then the effect, invalid, start and end times.
    		if (discounts != null && discounts.size() > 0) {
        		for (String[] discountRecord : discounts) {
        			Strategy.Discount discount = new Strategy.Discount();
	        		discount.setName(discountRecord[0]);
	        		discount.setType(parseIntOrNull(discountRecord[1]));
	        		discount.setDiscount(parseIntOrNull(discountRecord[2]));
	        		
	        		// The hour is the text before the first colon, so "08:30:00" gives 8. A value
	        		// without exactly one space leaves the effect date and hour unset.
	        		String[] dateTime = discountRecord[3].split(" ");
	        		if (dateTime.length == 2) {
	        			discount.setEffectDate(parseDate(dateTime[0]));
	        			discount.setEffectHour(parseIntOrNull(dateTime[1].substring(0, dateTime[1].indexOf(":"))));
	        		}
	        		
	        		dateTime = discountRecord[4].split(" ");
	        		if (dateTime.length == 2) {
	        			discount.setInvalidDate(parseDate(dateTime[0]));
	        			discount.setInvalidHour(parseIntOrNull(dateTime[1].substring(0, dateTime[1].indexOf(":"))));
	        		}
	        		
	        		// parseDateTime never returns null, so both maps are always filled, and an
	        		// unparsable time becomes the current time. The end flag turns a midnight end
	        		// into hour 24 of the previous day.
	        		discount.setStartTime(buildDateFields(discount.getType(), parseDateTime(discountRecord[5]), false));
	        		discount.setEndTime(buildDateFields(discount.getType(), parseDateTime(discountRecord[6]), true));
	        		strategy.getDiscounts().add(discount);
        		}
    		}
    		
            return;
        // CHECKSTYLE:OFF
        } catch (SAXException e) {
            // CHECKSTYLE:ON
            logger.error("parse xml error.", e);
            // The cause is logged above, and the caller only receives the error code.
            throw new CamsException(62698);
        }
    }
    /**
     * 将策略对象转换为StrategyData
     */
    @SuppressWarnings("checkstyle:MethodLength")
    public static StrategyData trans2StrategyData(Strategy strategy) {
        
        StrategyData data = new StrategyData();
        
        Map<String, String> basicAttrs = data.getBasicInfo();

        // String.valueOf writes the text "null" for a missing template id or effective flag,
        // unlike toStringOrNull, which stores a real null.
        basicAttrs.put(StrategyConstants.TEMPL_ID, String.valueOf(strategy.getTemplateId()));
        basicAttrs.put(StrategyConstants.SERVICE_TYPE, "1");
        basicAttrs.put(StrategyConstants.SUB_TYPE, "3");
        // Only the date part is kept, and the hours are always written as "0".
        basicAttrs.put(StrategyConstants.START_DATE, DateFormatUtils.format(strategy.getStartTime(), "yyyy-MM-dd"));
        basicAttrs.put(StrategyConstants.START_HOUR, "0");
        basicAttrs.put(StrategyConstants.END_DATE, DateFormatUtils.format(strategy.getEndTime(), "yyyy-MM-dd"));
        basicAttrs.put(StrategyConstants.END_HOUR, "0");
        basicAttrs.put(StrategyConstants.RATE_POLICY_NAME, strategy.getName());
        basicAttrs.put(StrategyConstants.DESCRIPTION, strategy.getDesc());
        basicAttrs.put(StrategyConstants.IF_EFFECTIVE, String.valueOf(strategy.getIfEffective()));
        
        Map basicCharging = data.getBasicChargingInfo();
        // This entry is replaced at the end of the charging block by toStringOrNull, so a null
        // cycle type ends up as null rather than "null".
        basicCharging.put(StrategyConstants.CHARGE_ATTR_CYCLE_TYPE, String.valueOf(strategy.getCycleType()));
        // parseStrategy reads the interval whatever the cycle type, so for any other cycle type it
        // comes back null.
        if (null != strategy.getCycleType() && strategy.getCycleType().equals(7)) {// 周期类型为按指定天数
                basicCharging.put(StrategyConstants.CHARGE_ATTR_CYCLE_INTERVAL, String.valueOf(strategy.getCycleDaysInterval()));
        }
        basicCharging.put(StrategyConstants.CHARGE_ATTR_CYCLE_FIXED_FEE, strategy.getCycleFixFeeStr());
        basicCharging.put(StrategyConstants.CHARGE_ATTR_CHARGE_TYPE, toStringOrNull(strategy.getChargeType()));
        basicCharging.put(StrategyConstants.CHARGE_ATTR_CHARGE_MODE, toStringOrNull(strategy.getChargeMode()));
        // For charge type 5 the segment unit is written as null and the limit unit is written. For
        // any other type the limit unit key is never added, so parseStrategy gives a null limit
        // unit.
        if (Integer.valueOf(5).equals(strategy.getChargeType())) {
        	basicCharging.put(StrategyConstants.CHARGE_ATTR_SEGMENT_UNIT, null);
        	basicCharging.put(StrategyConstants.CHARGE_ATTR_LIMIT_UNIT, toStringOrNull(strategy.getLimitUnit()));
        } else {
        	basicCharging.put(StrategyConstants.CHARGE_ATTR_SEGMENT_UNIT, toStringOrNull(strategy.getSegmentUnit()));
        }
        basicCharging.put(StrategyConstants.CHARGE_ATTR_CHARGE_UNIT, toStringOrNull(strategy.getChargeUnit()));
        basicCharging.put(StrategyConstants.CHARGE_ATTR_RATE_TIME_POINT_TYPE, toStringOrNull(strategy.getTimePointType()));
        basicCharging.put(StrategyConstants.CHARGE_ATTR_MIN_QUANTITY, toStringOrNull(strategy.getMinQuantity()));
        basicCharging.put(StrategyConstants.CHARGE_ATTR_INVALID_QUANTITY, toStringOrNull(strategy.getInvalidQuantity()));
        basicCharging.put(StrategyConstants.CHARGE_ATTR_ROUNDING_MODE, toStringOrNull(strategy.getRoundingMode()));
        basicCharging.put(StrategyConstants.CHARGE_ATTR_INCR_QUANTITY, toStringOrNull(strategy.getIncrQuantity()));
        basicCharging.put(StrategyConstants.CHARGE_ATTR_MAX_CASH, strategy.getMaxCashStr());
        
        // A blank segment adds no key, and parseStrategy then leaves the strategy's segment as it
        // was.
        if (StringUtils.isNotBlank(strategy.getSegment())) {
        	basicCharging.put(StrategyConstants.CHARGE_ATTR_DEFAULT_SEGMENT, strategy.getSegment().split(";"));
        }
        
        basicCharging.put(StrategyConstants.CHARGE_ATTR_SEGMENT_RATE, strategy.getRateStr());
        
        basicCharging.put(StrategyConstants.CHARGE_ATTR_UNIT_AMOUNT, toStringOrNull(strategy.getUnitAmount()));
        basicCharging.put(StrategyConstants.CHARGE_ATTR_MONTH_AMOUNT, toStringOrNull(strategy.getMonthAmount()));
        basicCharging.put(StrategyConstants.CHARGE_ATTR_CYCLE_TYPE, toStringOrNull(strategy.getCycleType()));
        
        Map basicFavour = data.getFavourInfo();
        basicFavour.put(StrategyConstants.CHARGE_ATTR_BONUS_TYPE, toStringOrNull(strategy.getBonusType()));

        // Point and amount are written only for the cycle type, and the bonus array only for the
        // accumulative type; any other type stores just the type.
        if (Integer.valueOf(StrategyConstants.STRATEGY_FAVOURTYPE_CYCLE).equals(strategy.getBonusType())) {
        	basicFavour.put(StrategyConstants.CHARGE_ATTR_BONUS_POINT, toStringOrNull(strategy.getBonusPoint()));
        	basicFavour.put(StrategyConstants.CHARGE_ATTR_BONUS_AMOUNT, strategy.getBonusAmountStr());
        } else if (Integer.valueOf(StrategyConstants.STRATEGY_FAVOURTYPE_ACCUM).equals(strategy.getBonusType())) {
        	// Each accuBonus entry must have the form threshold:amount, or the indexing below
        	// throws. For "100:5;200:8" the array becomes ["0:5","100:8","200:"]: each slot pairs
        	// the threshold of the entry before it (0 for the first) with that entry's amount, and
        	// a final slot holds only the last threshold.
        	String[] accuBonuses = strategy.getAccuBonus().split(";");
        	String[] bonusArr = new String[accuBonuses.length + 1];
        	bonusArr[0] = StrategyConstants.STRATEGY_FAVOURTYPE_ACCUM 
        			+ ":" + accuBonuses[0].split(":")[1];
        	
        	for (int i = 0; i < accuBonuses.length - 1; i++) {
        		String[] bonusCurrent = accuBonuses[i].split(":");
        		String[] bonusNext = accuBonuses[i + 1].split(":");
        		bonusArr[i + 1] = bonusCurrent[0] + ":" + bonusNext[1];
        	}
        	
        	bonusArr[bonusArr.length - 1] = accuBonuses[accuBonuses.length - 1].split(":")[0] + ":";
        	basicFavour.put(StrategyConstants.CHARGE_ATTR_BONUS_BONUS, bonusArr);
        }
        
        // The dates use the same pattern parseStrategy reads, and the record order matches the
        // indexes it uses.
        if (strategy.getDiscounts() != null && !strategy.getDiscounts().isEmpty()) {
        	List<String[]> discounts = data.getDiscountInfo();
        	
	        for (Strategy.Discount discountItem : strategy.getDiscounts()) {
	        	String[] discount = new String[7];
	        	discount[0] = discountItem.getName();
	        	discount[1] = toStringOrNull(discountItem.getType());
	        	discount[2] = toStringOrNull(discountItem.getDiscount());
	        	discount[3] = DateFormatUtils.format(discountItem.getEffectDateTime(), "yyyy-MM-dd HH:mm:ss");
	        	discount[4] = DateFormatUtils.format(discountItem.getInvalidDateTime(), "yyyy-MM-dd HH:mm:ss");
	        	discount[5] = DateFormatUtils.format(discountItem.getStartDateTime(), "yyyy-MM-dd HH:mm:ss");
	        	discount[6] = DateFormatUtils.format(discountItem.getEndDateTime(), "yyyy-MM-dd HH:mm:ss");
	        	discounts.add(discount);
	        }
        }
        
        return data;
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    public static int toMinUnit(int unitType) {
        int unit = 1;
        
        switch(unitType) {
            case 5:
                // 内部最小单位是秒
                unit = 60;
                break;
            case 6:
                unit = 3600;
                break;
            case 3:
                // 内部最小单位是K
                unit = 1024;
                break;
            case 4:
                unit = 1024 * 1024;
                break;
            case 7:
                unit = 1024 * 1024 * 1024;
                break;
            // The currency factor comes from system parameters on each call; if getCurrencyInfo
            // returns null, this line throws NullPointerException.
            case StrategyConstants.RESOURCE_ID_CURRENCY_RMB:
            	unit = getCurrencyInfo().getConversion();
            	break;
            default:
        }
        
        return unit;
    }
    
    /**
     * 获取货币单位配置信息，系统参数管理对象只查找一次
     */
    public static CurrencyInfo getCurrencyInfo() {
        // Only the manager is kept in the static field; the currency info is queried anew on every
        // call.
        if (sysParaMngMgr == null) {
            sysParaMngMgr = (SysParaMngMgr) ServerContext.getRootAppContext().getBean("camsSysParaMngMgr");
        }
        
        // Covers a lookup that yields null; callers then receive null.
        if (sysParaMngMgr == null) {
            return null;
        }
        
        return sysParaMngMgr.queryCurrencyInfo();
    }
    
    public static Date parseDate(String dateStr) {
        // A new formatter is made for each call, since SimpleDateFormat instances are not
        // thread-safe.
        @SuppressWarnings("PMD")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        
        // Parsing is lenient by default, so an out-of-range field such as month 13 rolls into the
        // following year instead of failing.
        try {
            return format.parse(dateStr);
        } catch (ParseException e) {
            // A parse failure is only logged and the current time is returned, so callers cannot
            // tell bad input from a real date.
            logger.error(new StringBuilder("parse ").append(dateStr).append(" to date error."));
            return new Date();
        }
    }
    
    /**
     * Has the same fallback to the current time as parseDate, but includes the time of day.
     */
    public static Date parseDateTime(String dateStr) {
        @SuppressWarnings("PMD")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
        try {
            return format.parse(dateStr);
        } catch (ParseException e) {
            logger.error(new StringBuilder("parse ").append(dateStr).append(" to date error."));
            return new Date();
        }
    }
    
    /**
     * 将Strategy的rateStr解析成数组
     * @param rateStr
     * @return 数组的第一位为开始量值，第二位为结束量值，第三位为费率，第四位为量段类型
     */
    public static List<String[]> getSegRates(String rateStr) {
        // Each entry is start:rate:type, and the last entry only supplies the end of the segment
        // before it. "0:10:1;100:8:1;1000" yields [0,100,10,1] and [100,1000,8,1]; a single entry
        // yields an empty list, and a non-final entry with fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        List<String[]> resultList = new ArrayList<String[]>();
        
        if (StringUtils.isNotBlank(rateStr)) {
        	String[] resultSegments = rateStr.split(";");
            for (int i = 0; i < resultSegments.length - 1; i++) {
                String[] currentSeg = resultSegments[i].split(":");
                String[] nextSeg = resultSegments[i + 1].split(":");

                String[] des = new String[4];
                des[0] = currentSeg[0];
                des[1] = nextSeg[0];

                des[2] = currentSeg[1];
                des[3] = currentSeg[2];

                resultList.add(des);
            }
        }
        
        return resultList;
    }
    
    /**
     * Splits ";"-separated pairs into two-element arrays, keeping input order. An entry with any
     * other number of parts is logged and dropped, for example "a:b:c", or "5:" because split
     * drops the trailing empty string.
     */
    public static List<String[]> getSegBonus(String bonusStr) {
    	List<String[]> resultList = new ArrayList<String[]>();
        
        if (StringUtils.isNotBlank(bonusStr)) {
        	String[] resultSegments = bonusStr.split(";");
            for (int i = 0; i < resultSegments.length; i++) {
                String[] currentSeg = resultSegments[i].split(":");
                
                if (currentSeg.length != 2) {
                    logger.warn(new StringBuilder("Invalid bonus segment: ").append(resultSegments[i]).toString());
                } else {
                    resultList.add(currentSeg);
                }
            }
        }
        
        return resultList;
    }
    
    /**
     * Returns a new Calendar at the same instant, moved by spanAmount of the given Calendar field,
     * and leaves the argument unchanged. The copy uses the default time zone and locale, not those
     * of the argument.
     */
    public static Calendar dateAdd(Calendar calendar, int timeUnit, int spanAmount) {
        if (calendar == null) {
            throw new IllegalArgumentException("The calendar must not be null");
        }
            
        Calendar result = Calendar.getInstance();
        result.setTime(calendar.getTime());
        result.add(timeUnit, spanAmount);
        
        return result;
    }
    
    // CHECKSTYLE:OFF
    private static Integer parseIntOrNull(String intStr) {
        // Integer.valueOf does not trim, so "" or " 5" throws NumberFormatException rather than
        // giving null.
        if (intStr != null) {
            return Integer.valueOf(intStr);
        } else {
            return null;
        }
    }
    
    /**
     * Unlike String.valueOf, this keeps null as a real null, so the key maps to no value.
     */
    private static String toStringOrNull(Object object) {
        if (object != null) {
            return String.valueOf(object);
        } else {
            return null;
        }
    }
    
    /**
     * Builds year, month, day, hour, minute and second strings; month comes from Calendar.MONTH
     * and so counts from 0. A null date gives an empty map.
     */
    private static Map<String, String> buildDateFields(Integer timeUnit, Date date, boolean end) {
        Map<String, String> dateFields = new HashMap<String, String>();
        
        if (date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            int second = cal.get(Calendar.SECOND);
            
            // An end at midnight means the end of the previous day: 00:00:00 on day 15 becomes day
            // 14, hour 24, with month and year taken after the step back.
            if (end && hour == 0 && minute == 0 && second == 0) {
                cal.add(Calendar.DAY_OF_MONTH, -1);
                hour = 24;
            }
            
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            
            dateFields.put("year", String.valueOf(year));
            dateFields.put("month", String.valueOf(month));
            
            // For time unit 4, the day of month is stored under the key "dayOfWeek" instead of
            // "day".
            if (Integer.valueOf(4).equals(timeUnit)) {
                dateFields.put("dayOfWeek", String.valueOf(day));
            } else {
                dateFields.put("day", String.valueOf(day));
            }
            
            dateFields.put("hour", String.valueOf(hour));
            dateFields.put("minute", String.valueOf(minute));
            dateFields.put("second", String.valueOf(second));
        }
        
        return dateFields;
    }
    // CHECKSTYLE:ON
}
