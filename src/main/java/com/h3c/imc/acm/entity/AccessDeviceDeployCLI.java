/*
 * Maps one stored block of CLI commands for a device to TBL_ACM_DEVICE_CLI_CONFIG. Transient
 * fields carry the target IP, the device id used for the deploy task, and the deploy progress,
 * none of which is saved. getContent turns the stored text into one line with ? between commands.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;

/**
 * Ids come from the SEQ_DEVICE_CLI_CONFIG sequence, and field access lets Hibernate bypass the
 * accessors.
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_DEVICE_CLI_CONFIG")
@Table(name = "TBL_ACM_DEVICE_CLI_CONFIG")
public class AccessDeviceDeployCLI implements Serializable{
	
	private static final long serialVersionUID = 1L;

	@Id
     @Column(name = "ID")
     @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
     private Long id;
	 @Column(name = "DEVICE_ID")
     private Long deviceId;
	 @Column(name = "CLI_CONTENT")
     private String cliContent;
	 /*
	  * 要下发CLI命令的设备IP。
	  */
	 @Transient
	 private String deviceIp;
	 
	 /*
	  * 设备ID，用于任务下发。
	  */
	 @Transient
	 private Long platDeviceId;
	 
	 @Transient
	 private String deployCliProcess;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public String getCliContent() {
		return cliContent;
	}

	public void setCliContent(String cliContent) {
		this.cliContent = cliContent;
	}

	public String getDeviceIp() {
		return deviceIp;
	}

	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}
	
	public Long getPlatDeviceId() {
		return platDeviceId;
	}

	public void setPlatDeviceId(Long platDeviceId) {
		this.platDeviceId = platDeviceId;
	}
	
	/**
	 * 将cliContent字段值中的"\r\n"换成"?"字符进行返回。
	 * @return
	 */
	public String getContent(){
		// Outer whitespace is trimmed before splitting, so a trailing CRLF does not add an empty
		// command. For example, "a\r\nb\r\n" becomes "a?b". Lines broken by a bare \n are not
		// split.
		if(StringUtils.isNotBlank(cliContent)){
			StringBuffer strBuf=new StringBuffer("");
			String[] lineArray=cliContent.trim().split("\\r\\n");
			for(String line:lineArray){
				strBuf.append(line);
				strBuf.append("?");
			}
			//去掉末尾多余的"?"
			if(strBuf.length()>0){
				return strBuf.deleteCharAt(strBuf.length()-1).toString();
			}
		}
		// A null or blank cliContent gives an empty string, never null.
		return "";
	}

	public String getDeployCliProcess() {
		return deployCliProcess;
	}

	public void setDeployCliProcess(String deployCliProcess) {
		this.deployCliProcess = deployCliProcess;
	}
	
	
	

}
