/*
 * Declares the persistence operations for pre-registered user records. These cover single-record
 * create, delete and update, lookups by id or name, sorted and paged list queries driven by a
 * query condition, clearing a guest manager reference, and finding records created up to a given
 * time.
 */
package com.h3c.imc.acm.preregister.dao;

import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.PregisterUser;
import com.h3c.imc.acm.entity.PregisterUserQueryCondition;
import com.h3c.imc.common.ListResult;

import java.sql.Timestamp;
import java.util.List;

public interface PregisterUserDao {
	
	public void insert(PregisterUser user);
	
	public void delete(PregisterUser user);
	
	public void update(PregisterUser user);
	
	public ListResult<PregisterUser> readAll(String sortField, boolean asc);
	
	public PregisterUser readById(Long id);
	
	public PregisterUser readByName(String name);
	
	public ListResult<PregisterUser> readByCondition(PregisterUserQueryCondition condition,String sortField, boolean asc);
	
	public Integer deleteGuestManagerReference(Long guestManagerId);
	
	public List queryExpireDate(Timestamp date);
	/**
	 * Looks up an AcmUser rather than a pre-registered record, by user name.
	 */
	public AcmUser readByUserName(String name);
	
	public ListResult<PregisterUser> readByConditionForPreGuest(PregisterUserQueryCondition condition);
}
