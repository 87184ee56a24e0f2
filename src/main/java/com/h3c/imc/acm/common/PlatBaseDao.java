/*
 * Adds nothing to BaseDao; it only provides a separate DAO type.
 */
package com.h3c.imc.acm.common;

public interface PlatBaseDao extends BaseDao {

}
