package com.h3c.imc.acm.ldap.dao;

import com.h3c.imc.acm.entity.LdapCertCa;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

/**
 * Title: com.h3c.imc.acm.ldap.dao.LdapCertCaDaoImpl
 * <p> Description:class LdapCertCaDaoImpl </p>
 *
 */
public class LdapCertCaDaoImpl extends CommonDaoSupport implements LdapCertCaDao {

	/**
	 * 
	 * <p> Description: Call the basic database operation interface to return all the CA records
	 * </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapCertCaDaoImpl.readAll()
	 * </p>
	 * 
	 * @return: List<LdapCertCa>
	 */
	@SuppressWarnings("unchecked")
	public List<LdapCertCa> readAll() {
		// Returns every CA row, with no filtering and no paging.
		return this.getHibernateTemplate().loadAll(LdapCertCa.class);
	}

	/**
	 * 
	 * <p> Description: Database does not verify the record, directly delete.
	 * </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapCertCaDaoImpl.delete(com.h3c.imc.acm.entity.LdapCertCa)
	 * </p>
	 * 
	 * @return: void
	 */
	public void delete(LdapCertCa cert) {
		super.delete(cert);

	}

	/**
	 * 
	 * <p> Description: Insert the CA record into the database
	 * </p> 
	 * <p> com.h3c.imc.acm.ldap.dao.LdapCertCaDaoImpl.insert(com.h3c.imc.acm.entity.LdapCertCa)
	 * </p>
	 * 
	 * @return: void
	 */
	@Override
	public void insert(LdapCertCa cert) {
		super.insert(cert);
	}

	/**
	 * 
	 * <p> Description: Find the CA record by its ID
	 * </p> 
	 * <p> com.h3c.imc.acm.ldap.dao.LdapCertCaDaoImpl.readByCaId(java.lang.Long)
	 * </p>
	 * 
	 * @return: LdapCertCa
	 */
	@Override
	public LdapCertCa readByCaId(Long caId) {
		return (LdapCertCa)super.readById(LdapCertCa.class,caId);
		
	}

	/**
	 * 
	 * <p> Description: Find the CA record by the LDAP server IP, or null if none
	 * </p> 
	 * <p> com.h3c.imc.acm.ldap.dao.LdapCertCaDaoImpl.readByCaIp(java.lang.String)
	 * </p>
	 * 
	 * @return: LdapCertCa
	 */
	@SuppressWarnings("unchecked")
	@Override
	public LdapCertCa readByCaIp(String caIp) {
		// ldapServerIp is not checked for uniqueness here. If several rows match, the first one
		// returned wins, and the row order is left to the database.
		List<LdapCertCa> ccList = super.readByField(LdapCertCa.class, "ldapServerIp", caIp);
        // An unmatched IP gives null rather than an exception.
        if (ccList.size() == 0) {
        	return null;
        } else {
        	return ccList.get(0);
        }
	}
	
	/**
	 * 
	 * <p> Description: Database does not verify the record, directly update
	 * </p> 
	 * <p> com.h3c.imc.acm.ldap.dao.LdapCertCaDaoImpl.update(
	 * com.h3c.imc.acm.entity.LdapCertCa)
	 * </p>
	 * 
	 * @return: void
	 */
	public void update(LdapCertCa cert) {
		super.update(cert);

	}
}
