/*
 * SAX handler that turns an adapter list document into a map from sysoid name to DeviceAdapter. An
 * adapter element sets the name and description used by the sysoid elements that follow it. Each
 * sysoid start builds a new DeviceAdapter from those values plus its own name, version and type
 * attributes, and each sysoid end stores it in adapterMap. An isSupportPortal element whose text
 * is false switches the current adapter's portal support off, and getMapContent gives the result
 * once parsing has run.
 */
package com.h3c.imc.acm.common;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ParseDeviceAdapter extends DefaultHandler {
	/**
	 * Insertion-ordered and keyed by sysoid; a repeated sysoid replaces the earlier value in its
	 * original position, and one with no name attribute is stored under a null key.
	 */
	private Map<String, DeviceAdapter> adapterMap = new LinkedHashMap<String, DeviceAdapter>();
	private DeviceAdapter adapter = null;
	/**
	 * Carried over from the last adapter element until another adapter element replaces it.
	 */
	private String adapterName = null;
	private String adapterDescription = null;
	private String content;
	
	public class DeviceAdapter {
		private String adapter;
		private String description;
		private String sysoid;
		private String version;
		private String type;
		/**
		 * Defaults to true; only endElement can clear it.
		 */
		private boolean isSupportPortal = true;

		public static final String VERSION_V3 = "v3";
		public static final String VERSION_V5 = "v5";
		
		public static final String TYPE_SWITCH = "1";
		public static final String TYPE_ROUTER = "2";
		public static final String TYPE_WLAN = "3";

		public String getAdapter() {
			return adapter;
		}
		public void setAdapter(String adapter) {
			this.adapter = adapter;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getSysoid() {
			return sysoid;
		}
		public void setSysoid(String sysoid) {
			this.sysoid = sysoid;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getVersion() {
			return version;
		}
		public void setVersion(String version) {
			this.version = version;
		}
		public boolean isSupportPortal() {
			return isSupportPortal;
		}
		public void setSupportPortal(boolean isSupportPortal) {
			this.isSupportPortal = isSupportPortal;
		}
		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();
			result.append("DeviceAdapter [")
				.append("adapter=").append(adapter).append(", ")
				.append("description=").append(description).append(", ")
				.append("sysoid=").append(sysoid).append(", ")
				.append("version=").append(version).append(", ")
				.append("type=").append(type).append(", ")
				.append("isSupportPortal=").append(isSupportPortal)
				.append("]");
			return result.toString();
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("adapter".equals (qName)){
			for (int i=0; i<attributes.getLength(); i++){
				if ("name".equals(attributes.getQName(i))) {
					adapterName = attributes.getValue(i);
				} else if ("description".equals(attributes.getQName(i))) {
					adapterDescription = attributes.getValue(i);
				}
			}
		} else if ("sysoid".equals (qName)){
			// A fresh object for each sysoid, so sysoids under one adapter element share name and
			// description but nothing else.
			adapter = new DeviceAdapter();
			adapter.setAdapter(adapterName);
			adapter.setDescription(adapterDescription);
			for (int i=0; i<attributes.getLength(); i++){
				if ("name".equals(attributes.getQName(i))) {
					adapter.setSysoid(attributes.getValue(i));
				} else if ("version".equals(attributes.getQName(i))) {
					adapter.setVersion(attributes.getValue(i));
				} else if ("type".equals(attributes.getQName(i))) {
					adapter.setType(attributes.getValue(i));
				}
			}
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		// Keeps only the latest text chunk the parser delivers, replacing any earlier one.
		content = new String(ch, start, length);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		// Only the exact, case-sensitive text false turns support off; any other value leaves the
		// default true.
		if ("isSupportPortal".equals (qName) && content.equals("false")){
			adapter.setSupportPortal(Boolean.FALSE);
		} else if ("sysoid".equals(qName)) {
			adapterMap.put(adapter.getSysoid(), adapter);
		}
	}
	
	public Map<String, DeviceAdapter> getMapContent() {
		// Returns the live map, not a copy.
		return this.adapterMap;
	}
	public void setMapContent(Map<String, DeviceAdapter> adapterMap) {
		this.adapterMap = adapterMap;
	}
	public DeviceAdapter getAdapter() {
		return adapter;
	}
	public void setAdapter(DeviceAdapter adapter) {
		this.adapter = adapter;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
