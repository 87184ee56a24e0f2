/*
 * Declares storage for client manage IP entries: insert, modify, delete, lookup by numeric IP or
 * by id, and a paged, sortable list. It also reads all client dictionary entries.
 */
package com.h3c.imc.acm.anticrack.dao;

import com.h3c.imc.acm.entity.ClientDicQueryCondition;
import com.h3c.imc.acm.entity.ClientDictionry;
import com.h3c.imc.acm.entity.ClientManageIP;
import com.h3c.imc.common.ListResult;

import java.util.List;

public abstract interface ClientDicDao {
	public abstract List<ClientDictionry> readAll();
	public abstract void insert(ClientManageIP clientDic);
	public abstract void modify(ClientManageIP clientDic);
	public abstract void delete(ClientManageIP clientDic);
	public abstract ClientManageIP queryClientManageIPByIP(Long ip);
	public abstract ClientManageIP queryClientManageIPByID(Long id);
	public abstract ListResult<ClientManageIP> readByCondition(ClientDicQueryCondition condition);
}
