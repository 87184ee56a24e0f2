package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.common.FuncUtil;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;

/**
 *准入控制策略区域类
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACCESS_AREA")
@Table(name = "TBL_ACCESS_AREA")
public class AccessArea implements Serializable{
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -7506006888552062423L;

	/**
	 * ID
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	/**
	 * 区域所属策略ID
	 */
	@Column(name = "STRATEGY_ID")
	private Long strategyId;
	
	
	/**
	 * nas设备IP
	 */
	@Transient
	private String nasIp;
	/**
	 * nas设备IP
	 */
	@Column(name="NAS_IP")
	private Long nasIP;
	/**
	 * nas设备 IPv6地址
	 */
	@Column(name="NAS_IPV6")
	private String nasIPv6;
	/**
	 * 区域所属设备
	 */
	@Column(name = "NAS_DESC")
	private String deviceType;
	
	/**
	 * 区域策略所属的自主实例组名字
	 */
	@Transient
	private String serviceGroupName;
	
	/**
	 * The strategy is read through STRATEGY_ID, but this mapping never writes it. Only strategyId
	 * is persisted, so setting accessAreaStrategy alone does not move the area.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "STRATEGY_ID", updatable = false, insertable = false)
	private AccessAreaStrategy accessAreaStrategy;

	// 是否已被选择
	@Transient
	private boolean selected;
	
	/**
	 * Order of precedence: the transient nasIp, then the IPv6 column, then the numeric IPv4 column
	 * converted to text. Blank strings are skipped. nasIp "" with nasIPv6 null and nasIP set gives
	 * the converted IPv4 address.
	 */
	public String getNasIp() {
		if(StringUtils.isNotBlank(this.nasIp)){
			return this.nasIp;
		}else if(StringUtils.isNotBlank(this.nasIPv6)){
			return this.nasIPv6;
		}else 
			if(this.nasIP != null){
				return FuncUtil.convertLongValueToStringIP(this.nasIP);
			}else{
				return null;
			}
	}

	/**
	 * Sets only the transient field, which is not persisted. The stored IPv4 column is nasIP,
	 * whose name differs from this field only by case.
	 */
	public void setNasIp(String nasIp) {
		this.nasIp = nasIp;
	}
	
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * @return the deviceType
	 */
	public String getDeviceType() {
		return deviceType;
	}
	/**
	 * @param deviceType the deviceType to set
	 */
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	/**
	 * @return the serviceGroupName
	 */
	public String getServiceGroupName() {
		return serviceGroupName;
	}
	/**
	 * @param serviceGroupName the serviceGroupName to set
	 */
	public void setServiceGroupName(String serviceGroupName) {
		this.serviceGroupName = serviceGroupName;
	}

	/**
	 * @return the strategyId
	 */
	public Long getStrategyId() {
		return strategyId;
	}

	/**
	 * @param strategyId the strategyId to set
	 */
	public void setStrategyId(Long strategyId) {
		this.strategyId = strategyId;
	}

	/**
	 * @return the accessAreaStrategy
	 */
	public AccessAreaStrategy getAccessAreaStrategy() {
		return accessAreaStrategy;
	}

	/**
	 * @param accessAreaStrategy the accessAreaStrategy to set
	 */
	public void setAccessAreaStrategy(AccessAreaStrategy accessAreaStrategy) {
		this.accessAreaStrategy = accessAreaStrategy;
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @param selected the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @return the nasIP
	 */
	public Long getNasIP() {
		return nasIP;
	}

	/**
	 * @param nasIP the nasIP to set
	 */
	public void setNasIP(Long nasIP) {
		this.nasIP = nasIP;
	}

	/**
	 * @return the nasIPv6
	 */
	public String getNasIPv6() {
		return nasIPv6;
	}

	/**
	 * @param nasIPv6 the nasIPv6 to set
	 */
	public void setNasIPv6(String nasIPv6) {
		this.nasIPv6 = nasIPv6;
	}
}
