/*
 * Adds nothing to BaseDaoImpl; it only binds it to PlatBaseDao.
 */
package com.h3c.imc.acm.common;

public class PlatBaseDaoImpl extends BaseDaoImpl implements PlatBaseDao {

}
