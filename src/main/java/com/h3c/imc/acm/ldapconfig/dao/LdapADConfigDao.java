/*
 * Declares the data access operations for LdapADConfig records: basic create, read, update and
 * delete, plus lookups and bulk deletion keyed by configId, and serviceId and groupDN queries.
 */
package com.h3c.imc.acm.ldapconfig.dao;

import com.h3c.imc.acm.entity.LdapADConfig;

import java.util.List;

public interface LdapADConfigDao {
	public void insert(LdapADConfig ldapADConfig);
	
	public List<LdapADConfig> readAll();
	
	public LdapADConfig readById(Long id);
	
	public void update(LdapADConfig ldapADConfig);
	
	public void delete(LdapADConfig ldapADConfig);
	
	public List<LdapADConfig> queryLdapADConfigById(
			long configId);

	public void deleteLdapADConfigById(Long configId);

	public List<Long> queryServiceId(Long configId, String groupDN);

	public List<String> queryDistinctDNById(Long configId);
}
