/*
 * Builds an eventid-keyed map of log entry lists from the service's daily log files. parse() first
 * converts any finished .log files that lack an .xml counterpart. It then reads the .xml files for
 * the requested days through LogHandler, and may add entries from today's raw log through
 * LogTransformer. Finally it merges entries that share an id or an eventid into one list.
 * continuedIndex and idMap are instance state carried from one parse() call to the next, and
 * ispIndex is shared by every instance. getLogDetail and getResultMap read the result of the last
 * parse().
 */
package com.h3c.imc.acm.feeauth.dao;

import com.h3c.imc.bootstrap.ServerStartup;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;

public class LogParser {
	
	public static final String EID_PREFIX = "FAKE_EVENT_ID_";
	
	/**
	 * This is a sibling of the IMC home directory: everything up to and including the last
	 * separator of the home path, followed by uam/log. For example, /opt/iMC/common becomes
	 * /opt/iMC/uam/log.
	 */
	public static final String LOG_PATH = ServerStartup.getImcHome().substring(0, ServerStartup.getImcHome().lastIndexOf(File.separator)+1) 
					+ "uam" + File.separator + "log";
	/**
	 * This static counter is shared by all instances and never reset, so every fake eventid
	 * generated in the process is distinct.
	 */
	private static int ispIndex = 0;

	// 这就是最终的结果
	private Map<String, Object> resultMap = null;
	
	public static final int LOG_FILE_LENGTH = 8;
	
	/**
	 * 继续解析的起始日志索引
	 */
	private Integer continuedIndex = 0;

	/**
	 * idMap的key为日志id，value为该id对应的日志列表
	 */
	private Map<String, Object> idMap = null;

	/**
	 * eventIdMap的key为eventid，value为该eventid对应的日志列表
	 */
	private Map<String, Object> eventIdMap = null;
	
	/**
	 * 将日志文件转换成xml文档
	 */
	private static Document transformLog(String path, 
			String serviceName, 
			String startTime, 
			String endTime, 
			Integer startIndex, 
			Integer lineCount) {
		
		LogTransformer logTransformer = new LogTransformer(serviceName, startTime, endTime, startIndex, lineCount);
		
		return logTransformer.transformToDomcument(path);
	}
	
	/**
	 * 从XML文件读取日志
	 */
	private Document readLogs(
			String serviceName, 
			String startTime, 
			String endTime, 
			Integer startIndex, 
			List<String> files) {
		Document document = null;
		
		if (files == null || files.size() == 0) return document;
		
		LogHandler handler;

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		Date endDate = null;
		ParsePosition position = new ParsePosition(0);
		if (!StringUtils.isBlank(startTime)){
			startDate = formatter.parse(startTime, position);
		}
		// The ParsePosition is reused, so it must be rewound or the end time would be parsed from
		// the wrong offset.
		position.setIndex(0);
		if (!StringUtils.isBlank(endTime)){
			endDate = formatter.parse(endTime, position);
		}
		
		// 读取XML文档
		handler = new LogHandler();
		document = handler.read(serviceName, startDate, endDate, startIndex, files);
		// continuedIndex is reset to 1 after any entry is kept. Otherwise it drops by the number
		// of matches skipped; for example, 5 with 3 skipped matches becomes 2.
		if (handler.getTotalNum() > 0){
			continuedIndex = 1;
		}else{
			continuedIndex -= handler.getCurrentIndex();
		}

		return document;
	}

	/**
	 * 对日志文件或xml文件按参数进行解析，解析结果存入一个LinkedHashMap中，
	 * key为eventid，value为对应的日志列表。
	 * 
	 * @param serviceName
	 *            服务名
	 * @param start_time
	 *            开始时间
	 * @param end_time
	 *            结束时间
	 */
	public void parse(String start_time, String end_time, String serviceName) {
		if (resultMap == null) {
			resultMap = new LinkedHashMap<String, Object>();
		} else {
			resultMap.clear();
		}
		Calendar startCal = Calendar.getInstance();
		Calendar endCal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		ParsePosition p = new ParsePosition(0);
		// Only the yyyy-MM-dd prefix of each bound is consumed. This yields the day strings used
		// to pick files by name.
		startCal.setTime(formatter.parse(start_time, p));
		p.setIndex(0);
		endCal.setTime(formatter.parse(end_time, p));
		p.setIndex(0);
		formatter = new SimpleDateFormat("yyyyMMdd");
		String startDay = formatter.format(startCal.getTime());
		String endDay = formatter.format(endCal.getTime());

		// 将还没有转换成xml文件的日志自动转换
		List<String> toxmlList = listPendingLogNames();
		if (toxmlList != null && toxmlList.size() > 0) {
			LogTransformer transformer = new LogTransformer();
			for (String fileName : toxmlList) {
				// A base name longer than eight characters makes the plain eight-digit .xml for
				// that day get deleted before this file is converted.
				if (fileName.length() > 8) {
					// 文件名长于8位时，删除同一天的xml文件
					StringBuilder buffer = new StringBuilder(LOG_PATH);
					File file = new File(
							buffer.append(File.separator)
								.append(fileName.substring(0, 8))
								.append(".xml")
								.toString());
					if (file.exists()) {
						file.delete();
					}
				}
				StringBuilder logPath = new StringBuilder(LOG_PATH);
				StringBuilder xmlPath = new StringBuilder(LOG_PATH);
				transformer.transformToXmlFile(
						logPath.append(File.separator)
							.append(fileName)
							.append(".log").toString(),
						xmlPath.append(File.separator)
							.append(fileName)
							.append(".xml").toString());
			}
		}

		// 读取日期范围内已转换的xml日志文件
		List<String> files = listXmlFilesBetween(startDay, endDay);
		List<Document> xmlFileList = new LinkedList<Document>();
		// The current continuedIndex is passed before readLogs updates it. The updated value is
		// then reused for the raw-log step.
		Document xmlDocument = readLogs(serviceName, 
				start_time, 
				end_time, 
				continuedIndex, 
				files);
		int size = 0;
		if(xmlDocument != null) {
			size = xmlDocument.getRootElement().elements().size(); 
		}
		if (size > 0) {
			xmlFileList.add(xmlDocument);
		}
		// 结果不足610条且结束日期为当天时，直接解析当天的日志文件
		if (size < 610 && endDay.equals(formatter.format(new Date()))) {
			String lastFileName = findLogFile(endDay);
			xmlDocument = transformLog(lastFileName, 
					serviceName, 
					start_time, 
					end_time, 
					continuedIndex, 
					size);
			if (xmlDocument != null && xmlDocument.getRootElement().elements().size() > 0) {
				xmlFileList.add(xmlDocument);
			}
		}

		// 循环解析xmlFileList
		if (idMap == null) {
			idMap = new LinkedHashMap<String, Object>();
		}
		if (eventIdMap == null) {
			eventIdMap = new LinkedHashMap<String, Object>();
		}
		// idMap and eventIdMap can point at the same list object, so entries that share an id or
		// an eventid accumulate in one list.
		for (Iterator<Document> iter = xmlFileList.iterator(); iter.hasNext();) {
			Document doc = iter.next();
			Element root = doc.getRootElement();
			for (Iterator logs = root.elementIterator(); logs.hasNext();) {
				Element log = (Element) logs.next();
				String[] values = {log.attributeValue("time"),
						log.attributeValue("servicetype"),
						log.attributeValue("servicename"),
						log.attributeValue("code"),
						log.attributeValue("id"),
						log.attributeValue("eventid"),
						log.getText()};
				boolean eventidNull
							// 缺少eventid的情况
							= values[5].trim().equals("");
				
				if (idMap.containsKey(values[4])) {
					List<String[]> idList = (List<String[]>) idMap.get(values[4]);
					if (eventidNull) {
						idList.add(values);
						continue;
					} else if ((List<String[]>) eventIdMap.get(values[5]) == idList) {
						idList.add(values);
						continue;
					} else if (eventIdMap.containsKey(values[5])) {
						List<String[]> eidList = (List<String[]>) eventIdMap.get(values[5]);
						idList.add(values);
						idMap.remove(getIdFromList(eidList, ""));
						idMap.remove(values[4]);
						eidList.addAll(idList);
						idMap.put(values[4], eidList);
					} else {
						String id = getEventIdFromList(idList);
						eventIdMap.remove(id);
						idList.add(values);
						eventIdMap.put(values[5], idList);
					}
				} else {
					// This is a new id whose eventid is known. It joins that list and replaces the
					// list's previous last id in idMap.
					if (!eventidNull && eventIdMap.containsKey(values[5])) {
						List<String[]> eidList = (List<String[]>) eventIdMap.get(values[5]);
						idMap.remove(getIdFromList(eidList, values[5]));
						eidList.add(values);
						idMap.put(values[4], eidList);
					} else {
						List<String[]> idList = new LinkedList<String[]>();
						idList.add(values);
						idMap.put(values[4], idList);
					}
				}
			}
		}

		// eventIdMap is rebuilt from null on every parse. idMap, by contrast, persists.
		eventIdMap.clear();
		eventIdMap = null;

		/*---------------------------------------------------------*/

		// 按eventid或id将idMap中的条目分离出来
		for (Iterator<String> iter = idMap.keySet().iterator(); iter.hasNext();) {
			String id = iter.next();
			List<String[]> value = (List<String[]>) idMap.get(id);
			String eventid = null;
			String[] endLog = value.get(value.size() - 1);
			if (!"".equals(endLog[5]) && endLog != null) {
				eventid = endLog[5];
			}
			// A list whose last entry has no eventid is resolved by its code. Code 3 gets a fake
			// key such as FAKE_EVENT_ID_7, code 1 is kept in idMap for the next parse, and any
			// other code is discarded.
			if (eventid == null) {
				if (!"3".equals(endLog[3])) {
					if (!"1".equals(endLog[3])) {
						iter.remove();
					}
					continue;
				}
				eventid = new StringBuilder(EID_PREFIX)
								.append(ispIndex++)
								.toString();
			}
			// Lists that end with the same eventid are concatenated under one key.
			if (resultMap.containsKey(eventid)) {
				List<String[]> list = (List<String[]>) resultMap.get(eventid);
				list.addAll(value);
			} else {
				resultMap.put(eventid, value);
			}
			iter.remove();
		}
	}

	/**
	 * 此方法可以获得当前记录的 id号，同时为没有 eventid的值的赋予一个默认值
	 */
	public static String getIdFromList(List<String[]> list, String eventid) {
		String id = null;
		if (list.size() > 0) {
			String[] endLog = list.get(list.size() - 1);
			if (endLog[5].equals("")) {
				endLog[5] = eventid;
			}
			id = endLog[4];
		}
		return id;
	}

	/**
	 * 此方法可以获得当前记录的 eventid
	 */
	public static String getEventIdFromList(List<String[]> list) {
		String eventId = null;
		for (int i = list.size() - 1; i >= 0; i--) {
			String[] endLog = list.get(i);
			if (!endLog[5].equals("")) {
				eventId = endLog[5];
				break;
			}
		}
		return eventId;
	}

	/**
	 * 从结果集中获取一条日志的完整信息
	 */
	public String[] getLogDetail(String time, 
			String code, 
			String id, 
			String eventid) {
		if (resultMap == null) {
			return null;
		}
		List<String[]> list = (List<String[]>) resultMap.get(eventid);
		if (list == null) {
			return null;
		}
		for (Iterator<String[]> iter = list.iterator(); iter.hasNext();) {
			String[] value = iter.next();
			if (value[0].equals(time) 
					&& value[3].equals(code) 
					&& value[4].equals(id)) {
				return value;
			}
		}
		return null;
	}

	/**
	 * 列出所有还没转换成xml的日志文件（不含当天的日志文件）
	 */
	private static List<String> listPendingLogNames() {
		File path = new File(LOG_PATH);
		String[] logList = path.list(new DirFilter("[0-9]{8}.*\\.log"));
		String[] xmlList = path.list(new DirFilter("[0-9]{8}.*\\.xml"));
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String today = formatter.format(new Date()) + ".log";
		List<String> files = new LinkedList<String>();
		List<String> xmlFiles = new LinkedList<String>();

		for (String fileName : logList) {
			if (fileName.equals(today)) {
				continue;
			}
			files.add(fileName.substring(0, fileName.lastIndexOf(".log")));
		}
		for (String fileName : xmlList) {
			xmlFiles.add(fileName.substring(0, fileName.lastIndexOf(".xml")));
		}
		files.removeAll(xmlFiles);
		return files;
	}
	
	/**
	 * 获取日期范围内的xml文件列表
	 */
	private static List<String> listXmlFilesBetween(
			String start_time, 
			String end_time) {
		File path = new File(LOG_PATH);
		String[] xmlList = path.list(new DirFilter("[0-9]{8}.*\\.xml"));
		
		List<String> fileList = new LinkedList<String>();
		for (String fileName : xmlList) {
			String tempCal = fileName.substring(0, 8);
			if (tempCal.compareTo(start_time) >= 0 && (tempCal.compareTo(end_time) <= 0)) {
				
				fileList.add(new StringBuilder(LOG_PATH)
									.append(File.separator)
									.append(fileName)
									.toString());
			}
		}
		Collections.sort(fileList);
		return fileList;
	}
	
	/**
	 * 按名称排序后返回第一个以指定前缀开头的日志文件名，没有时返回null
	 */
	private static String findLogFile(String regstring) {
		File path = new File(LOG_PATH);
		String[] list = path.list(new DirFilter(regstring + ".*\\.log"));
		if (list.length == 0)
			return null;
		Arrays.sort(list);
		return list[0];
	}
	
	/**
	 * 日志文件名称过滤器
	 *
	 */
	public static class DirFilter implements FilenameFilter{
		private Pattern pattern;
		public DirFilter(String reg) {
			pattern = Pattern.compile(reg);
		}
		public boolean accept(File dir, String name) {
			return pattern.matcher(new File(name).getName()).matches();
		}
	}

	/**
	 * @return the resultMap
	 */
	public Map<String, Object> getResultMap() {
		return resultMap;
	}

	/**
	 * @return the idMap
	 */
	public Map<String, Object> getIdMap() {
		return idMap;
	}

	/**
	 * @param idMap
	 *            the idMap to set
	 */
	public void setIdMap(Map<String, Object> idMap) {
		this.idMap = idMap;
	}

	/**
	 * @return the continuedIndex
	 */
	public int getContinuedIndex() {
		return continuedIndex;
	}

	/**
	 * @param currentIndex the continuedIndex to set
	 */
	public void setContinuedIndex(int currentIndex) {
		this.continuedIndex = currentIndex;
	}
}
