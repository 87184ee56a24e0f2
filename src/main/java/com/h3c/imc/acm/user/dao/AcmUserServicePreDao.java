/*
 * Defines how AcmServicePre entries are stored: they are kept per user and looked up by id or
 * service name. Writes take whole sets or single entries, and deletion can also remove every entry
 * of a user id. The remaining reads return cycle-service information, counts and end times, some
 * computed against a supplied time.
 */
package com.h3c.imc.acm.user.dao;

import com.h3c.imc.acm.entity.AcmCycleServiceInfo;
import com.h3c.imc.acm.entity.AcmServicePre;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface AcmUserServicePreDao {
	public List<AcmServicePre> readListByUserId(Long userId);
	
	public AcmServicePre readById(Long serviceId);
	
	public void insert(Set<AcmServicePre> presets);
	
	public void delete(Set<AcmServicePre> presets);
	
	public void delete(AcmServicePre preset);
	
	public void delete(Long userId);
	
	public void update(AcmServicePre preset);
	
	public List<AcmCycleServiceInfo> readAcmCycleServiceInfo(Long userId);
	
	public Long readMaxUsers(Date endTime, Long userId);
	
	public List<String> readByServiceName(final String[] serviceNames);
	
	public AcmServicePre readByServiceName(String serviceName);
	
	public Date readCycleEndTimeByServiceName(String serviceName);
	
	public List<AcmCycleServiceInfo> readNeedChangeService(Date nowTime);
}
