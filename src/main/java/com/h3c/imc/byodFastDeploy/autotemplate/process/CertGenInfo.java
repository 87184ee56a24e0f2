/*
 * Pairs a CertType with a map of string entries; the constructor and setters store the references
 * as given, with no copying or validation.
 */
package com.h3c.imc.byodFastDeploy.autotemplate.process;

import java.util.Map;

public class CertGenInfo {
	
	private CertType certType;
	private Map<String, String> eleMap;
	
	public CertGenInfo(CertType certType, Map<String, String> eleMap) {
		super();
		this.certType = certType;
		this.eleMap = eleMap;
	}
	
	public CertType getCertType() {
		return certType;
	}
	public void setCertType(CertType certType) {
		this.certType = certType;
	}
	public Map<String, String> getEleMap() {
		return eleMap;
	}
	public void setEleMap(Map<String, String> eleMap) {
		this.eleMap = eleMap;
	}

}
