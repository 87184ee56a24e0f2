/*
 * Streams converted XML log files through dom4j's SAXReader, acting as the handler for each
 * /userlog/logitem element. It copies matching items into a fresh in-memory document and stops
 * once 610 items have been kept. read() fixes the filters and then drives the parse. Each item
 * triggers onStart and then onEnd. onStart checks the cap, and onEnd filters, counts and copies
 * the item. The counters persist between calls until reset() is called, and the caller reads them
 * through the getters after read() returns.
 */
package com.h3c.imc.acm.feeauth.dao;

import com.h3c.imc.common.CommonUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.ElementHandler;
import org.dom4j.ElementPath;
import org.dom4j.io.SAXReader;

public class LogHandler implements ElementHandler {

	/**
	 * Holds only the kept copies under a single userlog root; the items being parsed are detached
	 * and never land here.
	 */
	private Document document = null;

	/**
	 * This is a 1-based skip threshold. With a value of n, the first n-1 entries that pass the
	 * filters are dropped.
	 */
	private Integer startIndex = 0;
	
	/**
	 * Counts every entry that passed the service and time filters, including the ones dropped by
	 * the start index.
	 */
	private Integer currentIndex = 0;
	
	/**
	 * Counts the kept entries and drives the 610-entry cap in onStart.
	 */
	private long totalNum = 0L;
	
	/**
	 * 当前最后一条日志被记录的行数，为下次读取的起始行，默认为0，表示从xml文件第一行开始读取
	 */
	private long nextLineNum = 0;
	
	private Date startTime;
	
	private Date endTime;
	
	private String serviceName;
	
	private SAXReader reader;
	
	/**
	 * Set by onStart when the cap is reached, so that read() stops opening further files.
	 */
	private boolean finished;
	
	/**
	 * Kept as a field so that onStart can close the stream of the file currently being read.
	 */
	private  InputStream is;
	
	/**
	 * SimpleDateFormat is not thread-safe, so each handler instance keeps its own.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * 清空上次解析结果
	 */
	public void reset(){
		// finished and nextLineNum are not cleared here; read() resets finished itself.
		if (document != null){
			document.clearContent();
		}
		
		this.startIndex = 0;
		this.currentIndex = 0;
		this.totalNum = 0L;
		this.reader = null;
	}
	
	/**
	 * Files are read in list order into one result document, and the cap spans all of them. A
	 * DocumentException stops the whole loop silently, so later files are skipped as well.
	 */
	public Document read(
			String serviceName, 
			Date startTime, 
			Date endTime, 
			Integer startIndex, 
			List<String> files) {
		
		this.startIndex = startIndex;
		this.serviceName = serviceName;
		this.startTime = CommonUtils.cloneDate(startTime);
		this.endTime = CommonUtils.cloneDate(endTime);

		document = DocumentHelper.createDocument();
		// 添加根节点
		document.addElement("userlog");
		
		reader = new SAXReader();

		// Registering the handler on this path means both onStart and onEnd fire for each logitem.
		reader.addHandler("/userlog/logitem", this);
		
		finished = false;
		try {
			for(String file : files) {
				is = new BufferedInputStream(new FileInputStream(new File(file)));
				try {
					reader.read(is);
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						is = null;
					}
				}
				
				if (finished){
					break;
				}
			}
			
		} catch (DocumentException e) {
			// 忽略解析异常
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return document;
	}

	/**
	 * Items are only counted and copied if they pass the service and time filters and then reach
	 * the start index.
	 */
	public void onEnd(ElementPath path) {
		Element obj = path.getCurrent();

		String logServiceName = obj.attributeValue("servicename");
		
		try {
			// 根据參数过滤日志
			
			// 解析日志时间
			Date logTime = dateFormat.parse(obj.attributeValue("time"));
			// && binds tighter than ||, so an item is dropped if the service does not match, or if
			// it falls after endTime, or if it falls before startTime. For example, a filter of
			// auth keeps both auth and auth@0.
			if (serviceName != null && !logServiceName.equals(serviceName)
					// 对于配置为服务复制实例的应用，日志中的服务名服务名+实例索引（如auth@0）
					&& !logServiceName.startsWith(serviceName+"@")
				// 按结束时间过滤
				|| endTime != null && endTime.before(logTime) 
				// 按开始时间过滤
				|| startTime != null && startTime.after(logTime)) {
				return;
			}
			// The increment comes before the check. With startIndex 3, the first two matches raise
			// currentIndex to 1 and 2 and are dropped, and the third is kept.
			Integer tempIndex = currentIndex ++; 
			// 按开始索引过滤；currentIndex为当前解析的日志索引
			if (currentIndex < startIndex) {
				return ;
			}

			Element root = document.getRootElement();
			Element fa = root.addElement("logitem");
			fa.addAttribute("code", obj.attributeValue("code"));
			fa.addAttribute("eventid", obj.attributeValue("eventid"));
			fa.addAttribute("id", obj.attributeValue("id"));
			fa.addAttribute("servicename", obj.attributeValue("servicename"));
			fa.addAttribute("time", obj.attributeValue("time"));
			
			// 记录下次读取的起始行
			if (!StringUtils.isBlank(obj.attributeValue("nextLineNum"))) {
				// Only the last kept item that carries this attribute decides the value that
				// getNextLineNum reports.
				nextLineNum = Long.parseLong(obj.attributeValue("nextLineNum"));
			}
			
			fa.addText(obj.getText());

			totalNum ++;
			
		} catch (ParseException e) {
			e.printStackTrace();
		} finally {
			// 将該节点从文档所在的树中移除掉
			obj.detach();
		}
	}
	
	/**
	 * The cap is checked as the next item starts. The 610 items already kept remain, and later
	 * items in the same file are no longer handled.
	 */
	public void onStart(ElementPath path){
		
		// 一次最大读取610条日志
		if (totalNum >= 610L){
			finished = true;
			
			// Closing the stream mid-parse ends reading of this file, and the exception catches in
			// read() absorb whatever the close causes.
			reader.removeHandler("/userlog/logitem");
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			is = null;
		}
	}
	
	public Document getDocument(){
		return document;
	}
	
	/**
	 * 获取一次解析后，解析日志条数累加之和
	 * @return the totalNum
	 */
	public long getTotalNum() {
		return totalNum;
	}

	/**
	 * 获取当前最后一条日志被记录的行数，为下次读取的起始行。
	 * @return the nextLineNum
	 */
	public long getNextLineNum() {
		return nextLineNum;
	}
	
	/**
	 * 获取当前解析的最后一条日志索引
	 * @return the currentIndex
	 */
	public Integer getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * 设置当前解析的最后一条日志索引
	 * @param currentIndex the currentIndex to set
	 */
	public void setCurrentIndex(Integer currentIndex) {
		this.currentIndex = currentIndex;
	}
}
