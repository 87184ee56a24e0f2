/*
 * Converts a rate strategy between field data and XML text whose root element is strategy_data.
 * The field data is a set of maps and lists for basic info, charging attributes, bonus, impact
 * rates and time-span discounts. getXmlData builds a DOM from the fields and serialises it to
 * UTF-8 text. setXmlData stores text and parses it back into the fields. Money values are
 * multiplied by the currency conversion from StrategyHelper when written and divided back when
 * read. Both directions go through the shared decimalFormat and document fields, and each
 * direction resets them before use.
 */
package com.h3c.imc.cams.strategymng.func;

import com.h3c.imc.cams.sysinfo.func.CurrencyInfo;
import com.h3c.imc.common.StringManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Each call of getXmlData or setXmlData replaces document, decimalFormat and xmlData on the
 * instance, so calls on one instance share and overwrite that state.
 */
public class StrategyData {
	
    //货币单位常量定义
    public static final String STRATEGY_UNIT_CURRENCY_RMB_YUAN = "860";
    
    //计费模式 1:单次，2:周期，3:周期包费，4，单次包费,5,月包费
    public static final String STRATEGY_CHARGETYPE_SINGLEACCT = "1";
    /**
     * These codes are compared with the charge_type value taken from basicChargingInfo;
     * buildXmlData also compares the literals "1", "2" and "5" directly.
     */
    public static final String STRATEGY_CHARGETYPE_CYCLEDACCT = "2";
    public static final String STRATEGY_CHARGETYPE_CYCLEDFAVOUR = "3";
    public static final String STRATEGY_CHARGETYPE_NORMAL = "4";
    //月包费常量
    public static final String STRATEGY_CHARGETYPE_MONTHLY = "5";
    //赠送方式: 0-累计赠送,1-周期赠送
    public static final String STRATEGY_FAVOURTYPE_ACCUM = "0";
    /**
     * The favour type picks the bonus layout: ACCUM keeps an array of "point:amount" strings under
     * "bonus", CYCLE keeps a single bonus_point and bonus_amount pair.
     */
    public static final String STRATEGY_FAVOURTYPE_CYCLE = "1";
	
	/**
	 * buildXmlData sets the pattern "0", so scaled amounts are written as whole numbers;
	 * parseXmlData sets a pattern with as many decimals as the currency info gives.
	 */
	private DecimalFormat decimalFormat = null;
	//策略配置Xml文档
	private Document document = null;
	//策略基本信息：模板信息、策略基本属性
	//keys:tmpl_id,service_type,sub_type,rate_policy_name,description,start_date,start_hour,end_date,end_hour,if_effective
	//"start_time", "end_time" 并不出现在这里，而是对应:"start_date", "start_hour", "end_date", "end_hour"
	private Map basicInfo = null;
	//策略计费属性
	//keys:cycle_type,cycle_days_interval，cycle_fixed_fee,charge_type,
	//     charge_mode,limit_unit,rate_time_point_type,min_quantity,
	//     invalid_quantity,rounding_mode,incr_quantity,charge_unit,
	//     max_cash,default_segment,segment_rate,unit_amount,
	//     month_amount
	private Map basicChargingInfo = null;
	//赠送策略信息
	//type = 0:"bonus" - 对应{["1:10"], ["2:21"], ["3:30"]......}, 表示累计满某数量即赠送多少增值量单位
	//type = 1:"bonus_point","bonus_amount" - 对应{"1","2"}, 表示每满计费单元数量时赠送增值量单位
	//keys:type,bonus
	private Map favourInfo = null;
	//影响因子配置信息
	//费率影响配置,影响配置中第一项为影响类型，之后为相应于各级费率的值，类型为-1时表示对全局费率作影响，其它则对指定影响因子作影响
	//第二维元素数组存放的是影响的类型如:对全局费率作影响、对指定影响时间段作影响等等，以及各级别费率的值如:-1,10,11,14          
	private List selectorRateInfo = null;
	//时段折扣配置信息
	//第一维List元素代至每一个折扣时段
	private List discountInfo = null;
	//策略配置Xml
	private String xmlData = null;
	//国际化器
	private StringManager stringManager = StringManager.getManager("com.h3c.imc.cams");

	/**
	 * All fields start null; the getters create empty containers on first use, and getXmlData
	 * needs basicInfo and basicChargingInfo filled first.
	 */
	public StrategyData() {
		super();
	}

	/**
	 * 从DOM结构生成xml文本并写入对象属性：xmlData中
	 * @throws TransformerException
	 */
	private void buildXmlData() throws TransformerException {
		// With pattern "0" and a conversion factor of 100, toCurrencyAmount turns "2.5" into 250.0
		// and writes "250".
		decimalFormat = new DecimalFormat("0");
		//xml文档工厂
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Parser, configuration, encoding and transform failures are all rethrown as a new
		// TransformerException that carries only the original message.
		try {
			//创建一个文档
			document = factory.newDocumentBuilder().newDocument();
			//创建根元素
			Element rootEle = document.createElement("strategy_data");
			//document添加根元素
			document.appendChild(rootEle);
			//根元素rootEle添加属性
			rootEle.setAttribute("tmpl_id", (String)getMapValue(basicInfo, "tmpl_id"));
			//设置server_type、sub_type属性
			rootEle.setAttribute("service_type", (String)getMapValue(basicInfo, "service_type"));
			rootEle.setAttribute("sub_type", (String)getMapValue(basicInfo, "sub_type"));
			//根元素rootEle添加rate_policy元素
			Element rateEle = document.createElement("rate_policy");
			rootEle.appendChild(rateEle);
			//在rate_policy元素下添加子元素<rate_policy_name>，并设定文本值
			rateEle.appendChild(createTextElement("rate_policy_name", (String)getMapValue(basicInfo, "rate_policy_name")));
			//在rate_policy元素下添加子元素<description>，并设定文本值
			rateEle.appendChild(createTextElement("description", (String)getMapValue(basicInfo, "description")));
			//构建start_time结点
			String _start_time = (String)getMapValue(basicInfo, "start_date");
			String value = (String)getMapValue(basicInfo, "start_hour");
			// Pads a one-digit hour so the text is "<start_date> 08:00:00". parseXmlData reads
			// characters 0 to 9 back as the date and 11 to 12 as the hour, so start_date must be
			// exactly ten characters for the round trip.
			if(value.length() == 1) {
				value = "0" + value;
			};
			_start_time += " " + value + ":00:00";
			//在rate_policy元素下添加子元素<start_time>，并设定文本值
			rateEle.appendChild(createTextElement("start_time", _start_time));
			//构建end_time结点
			String _end_time = (String)getMapValue(basicInfo, "end_date");
			value = (String)getMapValue(basicInfo, "end_hour");
			if(value.length() == 1) {
				value = "0" + value;
			};
			_end_time += " " + value + ":00:00";
			//在rate_policy元素下添加子元素<end_time>，并设定文本值
			rateEle.appendChild(createTextElement("end_time", _end_time));
			//在rate_policy元素下添加子元素<if_effective>，并设定文本值
			value = (String)getMapValue(basicInfo, "if_effective");
			// Only if_effective gets a default; the other basic keys are written as they are
			// found.
			if(value == null) {
		        value = "0";
			};
			rateEle.appendChild(createTextElement("if_effective", value));
			//根元素rootEle添加rate_attr元素
			Element attrEle = document.createElement("rate_attr");
			rootEle.appendChild(attrEle);
			//在rate_attr元素下添加子元素cycle_type，并设定属性值
			attrEle.appendChild(createAttributeElement("cycle_type", "type", (String)getMapValue(basicChargingInfo,"cycle_type")));

			//在rate_attr元素下添加子元素cycle_days_interval，并设定属性值
			String cycle_days_interval = (String) getMapValue(basicChargingInfo, "cycle_days_interval");
			// StringUtils.isBlank is true for null, empty and whitespace-only text, so the element
			// is left out in all three cases.
			if(!StringUtils.isBlank(cycle_days_interval)){
				attrEle.appendChild(createAttributeElement("cycle_days_interval", "type", cycle_days_interval));
			}
			//在rate_attr元素下添加子元素cycle_fixed_fee，并设定文本值（数字）
			String value1=(String)getMapValue(basicChargingInfo, "cycle_fixed_fee");
			// When cycle_fixed_fee is absent, no element is written; parseXmlData then adds no key
			// for it.
			if (null != value1) {
				attrEle.appendChild(createTextElement("cycle_fixed_fee", toCurrencyAmount(value1)));	
            }
			//计费方式
			value = (String)getMapValue(basicChargingInfo, "charge_type");
			//在rate_attr元素下添加子元素charge_type，并设定属性值	
			attrEle.appendChild(createAttributeElement("charge_type", "type", value));
			// Held for the branch choices below; it must be non-null because equals is called on
			// it.
			String charge_type = value;
			//在rate_attr元素下添加子元素charge_mode，并设定属性值		
			attrEle.appendChild(createAttributeElement("charge_mode", "type", (String)getMapValue(basicChargingInfo, "charge_mode")));
			// The segment_unit key, or else limit_unit, sets the local segment_unit used for the
			// money checks. limit_unit is written under the segment_unit element name, and an empty type
			// is written when both keys are absent.
			String segment_unit = null;
			value = (String)getMapValue(basicChargingInfo, "segment_unit");
			if(null != value){
				attrEle.appendChild(createAttributeElement("segment_unit", "type", value));
				segment_unit = value;
			}else{
				value = (String)getMapValue(basicChargingInfo, "limit_unit");
				if(null != value){
					attrEle.appendChild(createAttributeElement("segment_unit", "type", value));
					segment_unit = value;
				}else{
					attrEle.appendChild(createAttributeElement("segment_unit", "type", ""));
				}
			}
			
			//在rate_attr元素下添加子元素charge_unit，并设定属性值		
			attrEle.appendChild(createAttributeElement("charge_unit", "type", (String)getMapValue(basicChargingInfo, "charge_unit")));
			value = (String)getMapValue(basicChargingInfo, "rate_time_point_type");
			// For the monthly type "5", rate_time_point_type and rounding_mode are forced to "2",
			// and the quantities and max_cash are forced to "0", overriding any map value.
			if(charge_type.equals("5")){
				value = "2";
			}
			//在rate_attr元素下添加子元素rate_time_point_type，并设定属性值
			attrEle.appendChild(createAttributeElement("rate_time_point_type", "type", value));
			//在rate_attr元素下添加子元素min_quantity，并设定文本值（数字）
			value = (String)getMapValue(basicChargingInfo, "min_quantity");
			if(charge_type.equals("5")){
				value = "0";
			}
			//在rate_attr元素下添加子元素min_quantity，并设定文本值（数字）
			attrEle.appendChild(createTextElement("min_quantity", formatAmount(value)));
			//在rate_attr元素下添加子元素invalid_quantity，并设定文本值（数字）
			value = (String)getMapValue(basicChargingInfo, "invalid_quantity");
			if(charge_type.equals("5")){
				value = "0";
			}
			attrEle.appendChild(createTextElement("invalid_quantity", formatAmount(value)));
			value = (String)getMapValue(basicChargingInfo, "rounding_mode");
			if(charge_type.equals("5")){
				value = "2";
			}
			//在rate_attr元素下添加子元素rounding_mode，并设定属性值
			attrEle.appendChild(createAttributeElement("rounding_mode", "type", value));
			value = (String)getMapValue(basicChargingInfo, "incr_quantity");
			if(charge_type.equals("5")){
				value = "0";
			}
			//在rate_attr元素下添加子元素incr_quantity，并设定文本值（数字）
			attrEle.appendChild(createTextElement("incr_quantity", formatAmount(value)));
			value = (String)getMapValue(basicChargingInfo, "max_cash");
			if(charge_type.equals("5")){
				value = "0";
			}
			// A missing or empty max_cash is written as "-1" without scaling; parseXmlData keeps
			// "-1" unscaled and adds it when the element is missing.
			if(value == null || "".equals(value)){
                value = "-1";
            }else{
                value = toCurrencyAmount(value);
            }
			//在rate_attr元素下添加子元素max_cash，并设定文本值（数字）
			attrEle.appendChild(createTextElement("max_cash", value));

			Element segEle;
			int i;
			String[] segRates = null;
			// For types "1" and "2", default_segment is a String[] of "start:rate:unit" entries
			// followed by a final "end:" entry. Each adjacent pair makes one segment. For example,
			// {"0:2:1", "50:1:1", "X:"}, where X is the localized infinite label, gives 0 to 50 at
			// rate 2, then 50 to an open end at rate 1.
			if(charge_type.equals("1") || charge_type.equals("2")) {
				// Read with get, not getMapValue, so the value must be a String[]; segRates gets
				// one slot fewer than its length.
				String[] strategy = (String[])basicChargingInfo.get("default_segment");
				//根元素rootEle添加segment元素(多个数据)
				segEle = document.createElement("default_segment");
				rootEle.appendChild(segEle);
				segRates = new String[strategy.length - 1];
				for(i = 0; i < strategy.length - 1; i++) {
					Element subSegEle = document.createElement("segment");
					segEle.appendChild(subSegEle);
					String[] pre = strategy[i].split(":");
					String[] next = strategy[i + 1].split(":");
					String _start_point = pre[0];
					String _end_point = next[0];
					String _segment_rate = toCurrencyAmount(pre[1]);
					String _unit_amount = pre[2];
					// Points are scaled like money only when the segment unit is the currency
					// code; otherwise they are written exactly as given.
					if(segment_unit.equals(STRATEGY_UNIT_CURRENCY_RMB_YUAN)) {
						_start_point = toCurrencyAmount(_start_point);
						if(!_end_point.equals(stringManager.getString("feeStrategy.lbl.infinite"))) {
							_end_point = toCurrencyAmount(_end_point);
						}
					}
					//在segment元素下添加子元素<start_point>，并设定文本值（数字）
					subSegEle.appendChild(createTextElement("start_point", _start_point));
					// The infinite label is written as an empty end_point element; parseXmlData
					// turns empty end text back into the same localized label.
					if(_end_point.equals(stringManager.getString("feeStrategy.lbl.infinite"))) {
						subSegEle.appendChild(document.createElement("end_point"));
					} else {
						subSegEle.appendChild(createTextElement("end_point", _end_point));
					}
					subSegEle.appendChild(createTextElement("segment_rate", _segment_rate));
					// The scaled rates are kept so the global impact entry below repeats them.
					segRates[i] = _segment_rate;
					subSegEle.appendChild(createTextElement("unit_amount", formatAmount(_unit_amount)));
				}
			} else if(charge_type.equals(STRATEGY_CHARGETYPE_CYCLEDFAVOUR) || charge_type.equals(STRATEGY_CHARGETYPE_NORMAL)) {
				String rate_per_unit = toCurrencyAmount((String)getMapValue(basicChargingInfo, "segment_rate"));
				//根元素rootEle添加segment元素(一个数据)
				segEle = document.createElement("default_segment");
				rootEle.appendChild(segEle);
				segRates = new String[1];
				Element subSegEle = document.createElement("segment");
				segEle.appendChild(subSegEle);
				subSegEle.appendChild(createTextElement("start_point", "0"));
				subSegEle.appendChild(document.createElement("end_point"));
				subSegEle.appendChild(createTextElement("segment_rate", rate_per_unit));
				segRates[0] = rate_per_unit;
				subSegEle.appendChild(createTextElement("unit_amount", formatAmount((String)getMapValue(basicChargingInfo, "unit_amount"))));
			} else if(charge_type.equals(STRATEGY_CHARGETYPE_MONTHLY)){
				value = (String)getMapValue(basicChargingInfo, "month_amount");
				if(value != null && !value.trim().equals("")){
					attrEle.appendChild(createTextElement("month_amount", formatAmount(value)));
				}
			}

			//根元素rootEle添加bonus元素
			if(charge_type.equals(STRATEGY_CHARGETYPE_CYCLEDFAVOUR) && favourInfo != null && !favourInfo.isEmpty()) {
				Element bonusEle = document.createElement("bonus");
				String type = (String)getMapValue(favourInfo, "type");
				bonusEle.setAttribute("type", type);
				rootEle.appendChild(bonusEle);
				// Each segment pairs the next entry's point with the current entry's amount.
				// {"0:10", "100:20", "200:"} gives the pairs (100, 10) and (200, 20), scaled.
				// parseXmlData rebuilds the same array, starting from "0".
				if(type.equals(STRATEGY_FAVOURTYPE_ACCUM)) {
					String[] strategy = (String[])favourInfo.get("bonus");
					for(i = 0; i < strategy.length - 1; i++) {
						String[] pre = strategy[i].split(":");
						String[] next = strategy[i + 1].split(":");
						String _bonus_point = next[0];
						String _bonus_amount = toCurrencyAmount(pre[1]);
						if(segment_unit.equals(STRATEGY_UNIT_CURRENCY_RMB_YUAN)) {
							_bonus_point = toCurrencyAmount(_bonus_point);
						} else {
							_bonus_point = formatAmount(_bonus_point);
						}
						Element segEle1 = document.createElement("segment");
						bonusEle.appendChild(segEle1);
						segEle1.appendChild(createTextElement("bonus_point", _bonus_point));
						segEle1.appendChild(createTextElement("bonus_amount", _bonus_amount));
					}
				} else if(type.equals(STRATEGY_FAVOURTYPE_CYCLE)) {
					Element segEle1 = document.createElement("segment");
					bonusEle.appendChild(segEle1);
					String _bonus_point = (String)getMapValue(favourInfo, "bonus_point");
					if(segment_unit.equals(STRATEGY_UNIT_CURRENCY_RMB_YUAN)) {
						_bonus_point = toCurrencyAmount(_bonus_point);
					} else {
						_bonus_point = formatAmount(_bonus_point);
					}
					segEle1.appendChild(createTextElement("bonus_point", _bonus_point));
					segEle1.appendChild(createTextElement("bonus_amount", toCurrencyAmount((String)getMapValue(favourInfo, "bonus_amount"))));
				}
			}
			
			//根元素rootEle添加impact元素
			if((selectorRateInfo != null && !selectorRateInfo.isEmpty()) || segRates != null) {
				Element impact = document.createElement("impact");
				rootEle.appendChild(impact);
				//generate global impact
				if(segRates != null) {
					Element impact_rate = document.createElement("impact_rate");
					impact.appendChild(impact_rate);
					impact_rate.appendChild(createTextElement("impact_type", "-1"));
					for(int x = 0; x < segRates.length; x++) {
						impact_rate.appendChild(createTextElement("rate", segRates[x]));
					}
				}
				//generate others
				if(selectorRateInfo != null && !selectorRateInfo.isEmpty()) {
					Iterator iterator = selectorRateInfo.iterator();
					while(iterator.hasNext()) {
						Element impact_rate = document.createElement("impact_rate");
						impact.appendChild(impact_rate);
						String[] strategy = (String[])iterator.next();
						impact_rate.appendChild(createTextElement("impact_type", strategy[0]));
						for(int x = 1; x < strategy.length; x++) {
							impact_rate.appendChild(createTextElement("rate", toCurrencyAmount(strategy[x])));
						}
					}
				}
			}		
			// Each discount String[] is positional: 0 name, 1 type, 2 discount_rate, 3
			// effect_time, 4 invalid_time, 5 and 6 inner start and end, then impact discount rates
			// from 7. parseXmlData flattens time_span in this same order.
			if(discountInfo != null && !discountInfo.isEmpty()) {
				Element time_span_disc = document.createElement("time_span_disc");
				rootEle.appendChild(time_span_disc);
				Element time_span;
				Element inner_span;
				Element impact_discount;
				Iterator iterator = discountInfo.iterator();
				String[] strategy;
				while(iterator.hasNext()) {
					time_span = document.createElement("time_span");
			        time_span_disc.appendChild(time_span);
			        strategy = (String[])iterator.next();
			        time_span.appendChild(createTextElement("time_span_name", strategy[0]));
			        //在time_span元素下添加子元素time_span_type，并设定文本属性
			        time_span.appendChild(createAttributeElement("time_span_type", "type", strategy[1]));
			        // Discount rates go through formatAmount only; they are not scaled by the
			        // currency conversion.
			        time_span.appendChild(createTextElement("discount_rate", formatAmount(strategy[2])));
			        time_span.appendChild(createTextElement("effect_time", strategy[3]));
			        time_span.appendChild(createTextElement("invalid_time", strategy[4]));
			        inner_span = document.createElement("inner_span");
			        time_span.appendChild(inner_span);
			        inner_span.appendChild(createTextElement("start_time", strategy[5]));
			        inner_span.appendChild(createTextElement("end_time", strategy[6]));
			        impact_discount = document.createElement("impact_discount");
			        time_span.appendChild(impact_discount);
			        for(int x = 7; x < strategy.length; x++) {
			        	impact_discount.appendChild(createTextElement("discount_rate", formatAmount(strategy[x])));
			        }
				}
			}		
			//输出为xml文本
			//Transformer对象
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			//设置输出属性
			transformer.setOutputProperty(OutputKeys.ENCODING,"UTF-8");
			//xml源
			DOMSource source = new DOMSource(document);
			//输出字节流
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			//结果目标
			StreamResult result = new StreamResult(baos);
			//结果写入
			transformer.transform(source, result);
			//读取xml output stream
			xmlData = baos.toString("UTF-8");
		} catch (TransformerConfigurationException e) {
	        throw new TransformerException(e.getMessage());
		} catch (ParserConfigurationException e) {
	        throw new TransformerException(e.getMessage());
		} catch (UnsupportedEncodingException e) {
	        throw new TransformerException(e.getMessage());
		} catch (TransformerException e) {
	        throw new TransformerException(e.getMessage());
		}
	}

	/**
	 * Always replaces basicInfo and basicChargingInfo. favourInfo, selectorRateInfo and
	 * discountInfo are replaced only when their element appears, so otherwise they keep earlier
	 * values.
	 */
	private void parseXmlData() throws SAXException {
		// For currency decimals of 2, the substring takes the first four characters, giving
		// "0.00". Decimals from 0 to 10 keep the end index within the twelve-character template.
		decimalFormat = new DecimalFormat(("0.0000000000").substring(0, StrategyHelper.getCurrencyInfo().getDecimals().intValue() + 2));
		//xml文档工厂
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		//xml文档被write成String，再通过StringReader将之转换为InputSource
		try {
			//禁止解析外部实体
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    // Parses the text stored in xmlData, so setXmlData must assign it first.
		    document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xmlData)));
		} catch (ParserConfigurationException e) {
	        throw new SAXException(e.getMessage());
		} catch (IOException e) {
	        throw new SAXException(e.getMessage());
		}
		//获得xml根结点
		Element rootEle = document.getDocumentElement();
		// Only the root name is checked; unknown child elements are skipped by the loop below.
		if(!rootEle.getNodeName().equals("strategy_data")) {
			throw new SAXException("Can not find root element!");
		}
		//策略基本信息：模板信息、策略基本属性
		basicInfo = new LinkedHashMap();
		//策略计费属性
		basicChargingInfo = new LinkedHashMap();
		// Root attributes are stored as plain Strings; DOM getAttribute returns "" for a missing
		// attribute.
		basicInfo.put("tmpl_id", rootEle.getAttribute("tmpl_id"));
		basicInfo.put("service_type", rootEle.getAttribute("service_type"));
		basicInfo.put("sub_type", rootEle.getAttribute("sub_type"));
		//取出根元素下的所有子元素
		Node child1 = rootEle.getFirstChild();
		Element child2;
		Node child3;
		Node item;
		String node_name;
		String prop;
		String text;
		String charge_type = null;
		String segment_unit = null;
		// Children are read in document order. charge_type and segment_unit are taken from
		// rate_attr and used by default_segment and bonus, so rate_attr must come first, as
		// buildXmlData writes it.
		while(child1 != null) {
			if(child1.getNodeType() == Node.ELEMENT_NODE) {
			    //取出第N个子元素
			    child2 = (Element)child1;
			    if(child2.getNodeName().equals("rate_policy")) {
			        //取出rate_policy元素下的所有子元素
			        child3 = child2.getFirstChild();
			        while(child3 != null) {
			            if(child3.getNodeType() == Node.ELEMENT_NODE) {
			                child2 = (Element)child3;
			                //取出元素名
			                node_name = child2.getNodeName();
			                //取出元素属性：这里都没有定义属性，所以prop为空
			                prop = child2.getAttribute("type");
			                //取出元素文本值
			                text = getNodeText(child2);
			                // Empty text falls back to the type attribute, so attribute-style and
			                // text-style elements land in the same map.
			                if(text.equals("")) {
			                    text = prop;
			                }
			                if(node_name.equals("start_time")) {
			                	// "<date> 08:00:00" gives the date "<date>" and the hour "08", and
			                	// the leading zero is then stripped to "8". "00" becomes "0",
			                	// which mirrors the padding in buildXmlData.
			                	String _start_date = text.substring(0, 10);
			                	String _start_hour = text.substring(11, 13);
			                	if(_start_hour.length() == 2 && _start_hour.substring(0, 1).equals("0")) {
			                		_start_hour = _start_hour.substring(1);
			                	}
			                	basicInfo.put("start_date", _start_date);
			                	basicInfo.put("start_hour", _start_hour);
			                } else if(node_name.equals("end_time")) {
			                	String _end_date = text.substring(0, 10);
			                	String _end_hour = text.substring(11, 13);
			                	if(_end_hour.length() == 2 && _end_hour.substring(0, 1).equals("0")) {
			                		_end_hour = _end_hour.substring(1);
			                	}
			                	basicInfo.put("end_date", _end_date);
			                	basicInfo.put("end_hour", _end_hour);
			                } else {
			                	basicInfo.put(node_name, text);
			                }
			            }
			            child3 = child3.getNextSibling();
			        }
			    } else if(child2.getNodeName().equals("rate_attr")) {
			        //取出rate_attr元素下的所有子元素
			        child3 = child2.getFirstChild();
			        while(child3 != null) {
			            if(child3.getNodeType() == Node.ELEMENT_NODE) {
			                child2 = (Element)child3;
			                //取出元素名
			                node_name = child2.getNodeName();
			                //取出元素属性type
			                prop = child2.getAttribute("type");
			                //取出元素文本值
			                text = getNodeText(child2);
			                if(text.equals("")) {
			                    text = prop;
			                }

			                // Only cycle_fixed_fee and max_cash are scaled back here; the other
			                // rate_attr values are stored as read.
			                if("cycle_fixed_fee".equals(node_name)){
			                	text = toStandardAmount(text);
			                }
			                if("max_cash".equals(node_name) && !"-1".equals(text)){
			                	text = toStandardAmount(text);
			                }
			                
			                basicChargingInfo.put(node_name, text);
			                if("charge_type".equals(node_name)){
			                	charge_type = text;
			                }
			                if("segment_unit".equals(node_name)){
			                	segment_unit = text;
			                }
			            }
			            child3 = child3.getNextSibling();
			        }
			        // For the monthly type the unit moves to limit_unit; buildXmlData falls back
			        // to limit_unit when segment_unit is absent, so the value survives a round
			        // trip.
			        if("5".equals(charge_type)){
			        	//针对月包费，将segment_unit转换为limit_unit
			        	basicChargingInfo.put("limit_unit", basicChargingInfo.get("segment_unit"));
			        	basicChargingInfo.remove("segment_unit");
			        }
			        if(!basicChargingInfo.containsKey("max_cash")){
			            basicChargingInfo.put("max_cash", "-1");
			        }
			    } else if(child2.getNodeName().equals("default_segment")) {
			        //取出default_sgment元素下的所有子元素
			    	LinkedList temp = new LinkedList();
			    	String[] dsegment;
			    	String[] subDsegment;
			    	String _max_point = null;
			        child3 = child2.getFirstChild();
			        while(child3 != null) {
			        	if(child3.getNodeType() == Node.ELEMENT_NODE && child3.getNodeName().equals("segment")) {
			        		Node child4 = child3;
			        		String _start_point = null;
			        		String _segment_rate = null;
			        		String _unit_amount = null;
			        		item = child4.getFirstChild();
			        		while(item != null) {
			        			if(item.getNodeType() == Node.ELEMENT_NODE) {
				                    //取出元素名
				                    node_name = item.getNodeName();
				                    //取出元素文本值
				                    text = getNodeText(item);
							        if("start_point".equals(node_name)) {
							        	_start_point = text;
						        		// Start and end points are scaled back only for the
						        		// currency unit; the rate is always scaled back, and
						        		// unit_amount is kept raw.
						        		if(segment_unit.equals(STRATEGY_UNIT_CURRENCY_RMB_YUAN)) {
										    _start_point = toStandardAmount(_start_point);
							        	}
							        }
							        if("end_point".equals(node_name)) {
							        	_max_point = text;
							        } else if("segment_rate".equals(node_name)) {
							        	_segment_rate = toStandardAmount(text);
							        } else if("unit_amount".equals(node_name)) {
							        	_unit_amount = text;
							        }
			        			}
			        			item = item.getNextSibling();
			        		}
			        		temp.add(_start_point + ":" + _segment_rate + ":" + _unit_amount);
			        	}
			            child3 = child3.getNextSibling();
			        }
		        	if(_max_point.equals("")) {
		                _max_point = stringManager.getString("feeStrategy.lbl.infinite");
		        	} else {
			    		if(segment_unit.equals(STRATEGY_UNIT_CURRENCY_RMB_YUAN)) {
			    			_max_point = toStandardAmount(_max_point);
			    		}
		        	}
		            temp.add(_max_point + ":");
			        dsegment = new String[temp.size()];
			        for(int i = 0; i < dsegment.length; i++) {
			        	dsegment[i] = (String)temp.get(i);
			        }
			        // Types 3 and 4 are flattened into end_point, segment_rate and unit_amount
			        // keys, which is what buildXmlData reads for them; other types keep the array.
			        if(STRATEGY_CHARGETYPE_CYCLEDFAVOUR.equals(charge_type) || STRATEGY_CHARGETYPE_NORMAL.equals(charge_type)) {
		                subDsegment = dsegment[0].split(":");
		                basicChargingInfo.put("end_point", dsegment[1].split(":")[0]);
		                basicChargingInfo.put("segment_rate", subDsegment[1]);
		                basicChargingInfo.put("unit_amount", subDsegment[2]);
			        } else {
		                basicChargingInfo.put("default_segment", dsegment);
			        }
			    } else if(child2.getNodeName().equals("bonus")) {
			        // A bonus type other than 0 or 1 leaves favourInfo holding only its type.
			        favourInfo = new LinkedHashMap();
			        String type = child2.getAttribute("type");
			        favourInfo.put("type", type);
			        if(STRATEGY_FAVOURTYPE_CYCLE.equals(type)) {
				        //取出bonus元素下的所有子元素
				        child3 = child2.getFirstChild();
				        while(child3 != null) {
				        	if(child3.getNodeType() == Node.ELEMENT_NODE && child3.getNodeName().equals("segment")) {
				        		Node child4 = child3;
				        		item = child4.getFirstChild();
				        		while(item != null) {
				        			if(item.getNodeType() == Node.ELEMENT_NODE) {
					                    //取出元素名
					                    node_name = item.getNodeName();
					                    //取出元素文本值
					                    text = getNodeText(item);
							            if("bonus_point".equals(node_name)) {
							            	//若计费单位是元，则赠送量为元
							            	String _bonus_point;
							        		if(segment_unit.equals(STRATEGY_UNIT_CURRENCY_RMB_YUAN)) {
							        			_bonus_point = toStandardAmount(text);
							        		} else {
							        			_bonus_point = text;
							        		}
							        		favourInfo.put("bonus_point", _bonus_point);
							        	} else if("bonus_amount".equals(node_name)) {
							        		favourInfo.put("bonus_amount", toStandardAmount(text));
							        	}
				        			}
				        			item = item.getNextSibling();
				        		}
				        	}
				            child3 = child3.getNextSibling();
				        }
			        } else if(STRATEGY_FAVOURTYPE_ACCUM.equals(type)) {
			        	// With segments (100, 10) and (200, 20), the first adds "0:10" and sets
			        	// the end to 100. The second starts at 100 and adds "100:20". Then "200:"
			        	// is appended.
			        	LinkedList temp = new LinkedList();
			        	String _start_point = "0";
			        	String[] segment;
			        	String _end_point = null;
			        	String _bonus_amount = null;
			        	child3 = child2.getFirstChild();
		        		while(child3 != null) {
		        			if(child3.getNodeType() == Node.ELEMENT_NODE && child3.getNodeName().equals("segment")) {
		        				if(_end_point != null) {
		        			        _start_point = _end_point;
		        				}
		    	        		Node child4 = child3;
			        			item = child4.getFirstChild();
			        			while(item != null) {
				        			if(item.getNodeType() == Node.ELEMENT_NODE) {
					                    //取出元素名
					                    node_name = item.getNodeName();
					                    //取出元素文本值
					                    text = getNodeText(item);
							            if("bonus_point".equals(node_name)) {
							            	_end_point = text;
							            	//若计费单位是元，则赠送量为元
							        		if(segment_unit.equals(STRATEGY_UNIT_CURRENCY_RMB_YUAN)) {
							        			_end_point = toStandardAmount(_end_point);
							        		}
							        	} else if("bonus_amount".equals(node_name)) {
							        		_bonus_amount = toStandardAmount(text);
							        	}
				        			}
				        			item = item.getNextSibling();
			        			}
			        			temp.add(_start_point + ":" + _bonus_amount);
		        			}
				            child3 = child3.getNextSibling();
		        		}
		        		temp.add(_end_point + ":");
				        segment = new String[temp.size()];
				        for(int i = 0; i < segment.length; i++) {
				        	segment[i] = (String)temp.get(i);
				        }
				        favourInfo.put("bonus", segment);
			        }
			    } else if(child2.getNodeName().equals("impact")) {
			    	//存放影响因子
			        selectorRateInfo = new LinkedList();
			    	LinkedList temp = new LinkedList();
			    	String[] pSelectorRate;
			        //取出impact元素下的所有子元素
		        	child3 = child2.getFirstChild();
		        	while(child3 != null) {
		        		if(child3.getNodeType() == Node.ELEMENT_NODE && child3.getNodeName().equals("impact_rate")) {
		        			temp.clear();
		        			item = child3.getFirstChild();
		        			while(item != null) {
                				if(item.getNodeType() == Node.ELEMENT_NODE) {
	                				temp.add(getNodeText(item));
                				}
		        				item = item.getNextSibling();
		        			}
		        			pSelectorRate = new String[temp.size()];
                			for(int i = 0; i < pSelectorRate.length; i++) {
                				//第一项为影响类型，其余费率需要转换
                				if(i>0) {
                				    pSelectorRate[i] = toStandardAmount((String)temp.get(i));
                				} else {
                					pSelectorRate[i] = (String)temp.get(i);
                				}
                			}
                			//只有影响因子存在时才放入
                			if(!pSelectorRate[0].equals("-1")) {
            				    selectorRateInfo.add(pSelectorRate);
                			}
		        		}
		        		child3 = child3.getNextSibling();
		        	}
			    } else if(child2.getNodeName().equals("time_span_disc")) {
			    	LinkedList dTemp = new LinkedList();
			    	discountInfo = new LinkedList();
			    	String[] dDiscount;
			    	Node child4;
			        child3 = child2.getFirstChild();
			        while(child3 != null) {
			        	// Children of time_span are flattened in document order; the children of
			        	// inner_span and impact_discount are expanded in place, matching the
			        	// positions buildXmlData uses.
			        	if(child3.getNodeType() == Node.ELEMENT_NODE && child3.getNodeName().equals("time_span")) {
				        	dTemp.clear();
			        		item = child3.getFirstChild();
			        		while(item != null) {
			        			if(item.getNodeType() == Node.ELEMENT_NODE) {
				                    //取出元素名
				                    node_name = item.getNodeName();
				                    //取出inner_span、impact_discount元素
							        if("inner_span".equals(node_name) || "impact_discount".equals(node_name)) {
							        	child4 = item.getFirstChild();
							        	while(child4 != null) {
							        		if(child4.getNodeType() == Node.ELEMENT_NODE) {
						                        text = getNodeText((Element)child4);
						                        dTemp.add(text);
							        		}
							        		child4 = child4.getNextSibling();
							        	}
							        } else {
							        	// time_span_type is written with its value in the type
							        	// attribute, so it is read from there instead of from
							        	// text.
							        	if(item.getNodeName().equals("time_span_type")) {
							        		text = ((Element)item).getAttribute("type");
							        	} else {
							        		text = getNodeText(item);
							        	}
							        	dTemp.add(text);
							        }
			        			}
		        				item = item.getNextSibling();
			        		}
			        		dDiscount = new String[dTemp.size()];
					        for(int i = 0; i < dDiscount.length; i++) {
					        	dDiscount[i] = (String)dTemp.get(i);
					        }
					        discountInfo.add(dDiscount);
			        	}
			        	child3 = child3.getNextSibling();
			        }
			    }
			}
		    child1 = child1.getNextSibling();
		}
	}
	
	//返回构造的带文本的元素
	private Element createTextElement(String nodeName, String text) {
		Element ele = document.createElement(nodeName);
        ele.appendChild(document.createTextNode(text));
        return ele;
	}
	
	//返回构造的带属性的元素
	private Element createAttributeElement(String nodeName, String attribute, String text) {
		Element ele = document.createElement(nodeName);
		ele.setAttribute(attribute, text);
		return ele;
	}

	//返回元素的文本值
	private static String getNodeText(Node e) {
		final String ret;
		if(!e.hasChildNodes()) {
			ret = "";
		} else {
			StringBuffer strbuf = new StringBuffer();
			for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == 3) {
					strbuf.append(n.getNodeValue());
				}
			}
			ret = strbuf.toString().trim();
		}
		return ret;
	}

	//获得指定key的Map元素中的值
	public static Object getMapValue(Map parent, String key) {
		Object child = parent.get(key);
		if(child == null) {
			return null;
		}
		if(child.getClass().equals(String[].class)) {
			if(((String[])child).length == 1) {
				return ((String[])child)[0];
			} else {
				return child;
			}			
		} else {
			return child;
		}
	}
	
	/**
	 * This is the counterpart of getMapValue: a String is stored as a one-element array, and other
	 * values are stored as they are. value must be non-null because getClass is called on it.
	 */
	public static void setMapValue(Map parent, String key, Object value) {
		if(value.getClass().equals(String.class)) {
			String[] wrappedValue = new String[1];
			wrappedValue[0] = (String)value;
			parent.put(key, wrappedValue);
		} else {
			parent.put(key, value);
		}
	}
	
	/**
	 * Rebuilds the DOM and text on every call, so changes to the fields made through the getters
	 * are reflected.
	 */
	public String getXmlData() throws TransformerException {
		this.buildXmlData();
		return xmlData;
	}
	
	/**
	 * xmlData is assigned before parsing, so if parsing throws, it holds the new text while the
	 * fields may be only partly replaced.
	 */
	public void setXmlData(String xmlData) throws SAXException {
		this.xmlData = xmlData;
		this.parseXmlData();
	}
	
	/**
	 * The result depends on the pattern decimalFormat holds at that moment: "0" during build, the
	 * decimals pattern during parse. value must be numeric text, or Double.parseDouble throws.
	 */
	private String toCurrencyAmount(String value) {
		CurrencyInfo currencyInfo = StrategyHelper.getCurrencyInfo();
		return decimalFormat.format(Double.parseDouble(value) * currencyInfo.getConversion().intValue());
	}
	
	/**
	 * With a conversion of 100 and 2 decimals, "150" gives "1.50", which is returned as is. "200"
	 * gives "2.00"; it ends in ".00", so the text is cut to "2". "0" is returned at once.
	 */
	private String toStandardAmount(String value) {
		if(value.equals("0")) {
			return value;
		}
		CurrencyInfo currencyInfo = StrategyHelper.getCurrencyInfo();
		String temp = decimalFormat.format(Double.parseDouble(value) / currencyInfo.getConversion().intValue());
		if(temp.endsWith((".0000000000").substring(0, currencyInfo.getDecimals().intValue() + 1))) {
			return temp.substring(0, temp.indexOf((".0000000000").substring(0, currencyInfo.getDecimals().intValue() + 1)));
		} else {
			return temp;
		}
	}
	
    /**
     * null gives null. Text not starting with "0", such as "12.5", is returned as is. "007" parses
     * to "7". "0.5" is returned as is. "00.5" with 2 decimals is formatted as "0.50". Non-numeric
     * text is returned unchanged.
     */
    private String formatAmount(String srcValue) {
        CurrencyInfo currencyInfo = StrategyHelper.getCurrencyInfo();
        if(srcValue == null) return null;
        if(!srcValue.startsWith("0")) {
            return srcValue;
        }
        if(-1 == srcValue.indexOf(".")) {
            try {
                return String.valueOf(Integer.parseInt(srcValue));
            } catch(NumberFormatException e) {
                return srcValue;
            }
        }
        if(srcValue.startsWith("0.")) 
            return srcValue;
        DecimalFormat decimalFormat = new DecimalFormat("0.0000000000".substring(0, currencyInfo.getDecimals().intValue() + 2));
        try {
            String resultValue = decimalFormat.format(Double.parseDouble(srcValue));
            return resultValue;
        } catch(NumberFormatException e) {
            return srcValue;
        }
    }
	
	/**
	 * Returns the live map, so callers that change it change this object's state.
	 */
	public Map getBasicInfo() {
		if(basicInfo == null) {
			basicInfo = new LinkedHashMap();
		}
		return basicInfo;
	}
	
	/**
	 * Copies entries into this object's own map, so later changes to the argument's map do not
	 * affect it; value must be non-null.
	 */
	public void setBasicInfo(Map value) {
		if(basicInfo == null) {
			basicInfo = new LinkedHashMap();
		} else {
			basicInfo.clear();
		}
		Iterator iterator = value.entrySet().iterator();
		Map.Entry pair;
		while(iterator.hasNext()) {
			pair = (Map.Entry)iterator.next();
			this.basicInfo.put(pair.getKey(), pair.getValue());
		}
	}
	
	public List getDiscountInfo() {
		if(discountInfo == null) {
			discountInfo = new LinkedList();
		}
		return discountInfo;
	}
	
	/**
	 * Unlike the map setters, the list is stored by reference, not copied.
	 */
	public void setDiscountInfo(List value) {
		this.discountInfo = value;
	}
	
	public Map getFavourInfo() {
		if(favourInfo == null) {
			favourInfo = new LinkedHashMap();
		}
		return favourInfo;
	}
	
	public void setFavourInfo(Map value) {
		if(favourInfo == null) {
			favourInfo = new LinkedHashMap();
		} else {
			favourInfo.clear();
		}
		Iterator iterator = value.entrySet().iterator();
		Map.Entry pair;
		while(iterator.hasNext()) {
			pair = (Map.Entry)iterator.next();
			this.favourInfo.put(pair.getKey(), pair.getValue());
		}
	}
	
	public List getSelectorRateInfo() {
		if(selectorRateInfo == null) {
			selectorRateInfo = new LinkedList();
		}
		return selectorRateInfo;
	}
	
	/**
	 * Stored by reference; buildXmlData expects each element to be a String[] whose first item is
	 * the impact type.
	 */
	public void setSelectorRateInfo(List value) {
		this.selectorRateInfo = value;
	}
    
    public Map getBasicChargingInfo() {
        if(basicChargingInfo == null) {
            basicChargingInfo = new LinkedHashMap();
        }
        return basicChargingInfo;
    }
    
    /**
     * Copies entries the same way as setBasicInfo. buildXmlData reads default_segment from this
     * map with a direct get, so it must be a String[].
     */
    public void setBasicChargingInfo(Map value) {
        if(basicChargingInfo == null) {
            basicChargingInfo = new LinkedHashMap();
        } else {
            basicChargingInfo.clear();
        }
        Iterator iterator = value.entrySet().iterator();
        Map.Entry pair;
        while(iterator.hasNext()) {
            pair = (Map.Entry)iterator.next();
            this.basicChargingInfo.put(pair.getKey(), pair.getValue());
        }
    }

    /**
     * Delegates to StrategyHelper.getCurrencyInfo, which is the same source the conversion methods
     * query directly.
     */
    private static CurrencyInfo getCurrencyInfo() {
        return StrategyHelper.getCurrencyInfo();
    }

}
