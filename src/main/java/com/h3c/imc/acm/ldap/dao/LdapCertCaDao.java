package com.h3c.imc.acm.ldap.dao;

import com.h3c.imc.acm.entity.LdapCertCa;

import java.util.List;

/**
 * 
 * Title: com.h3c.imc.acm.ldap.dao.LdapCertCaDao
 * <p> Description: data access for LDAP certificate CA records </p>
 *
 */
public interface LdapCertCaDao {

	public List<LdapCertCa> readAll();

	public LdapCertCa readByCaId(Long caId);

	/**
	 * The implementation returns null when no record has this LDAP server IP.
	 */
	public LdapCertCa readByCaIp(String ip);

	public void insert(LdapCertCa cert);

	public void delete(LdapCertCa cert);

	public void update(LdapCertCa cert);
}
