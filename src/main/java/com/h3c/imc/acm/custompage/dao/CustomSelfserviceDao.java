/*
 * Declares storage operations for self-service properties and their links: listing, lookup by id,
 * insert, update and delete for each, plus link lookup by name and by custom id.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomSelfserviceLink;
import com.h3c.imc.acm.entity.CustomSelfserviceProp;

import java.util.List;

public interface CustomSelfserviceDao {

	List<CustomSelfserviceProp> readAll();

	CustomSelfserviceProp readById(Long id);

	void insert(CustomSelfserviceProp prop);

	void update(CustomSelfserviceProp prop);

	void delete(CustomSelfserviceProp prop);

	List<CustomSelfserviceLink> readAllLink();

	CustomSelfserviceLink readByLinkId(Long linkId);

	CustomSelfserviceLink readByLinkName(String linkName);

	void insert(CustomSelfserviceLink link);

	void update(CustomSelfserviceLink link);

	void delete(CustomSelfserviceLink link);

	List<CustomSelfserviceLink> readByCustomId(Long customId);
}
