/*
 * Declares the same operations as CustomSelfserviceDao for the mobile variants of self-service
 * properties and links: listing, lookup by id, insert, update and delete for each, plus link
 * lookup by name and by custom id.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomSelfserviceLinkForMobile;
import com.h3c.imc.acm.entity.CustomSelfservicePropForMobile;

import java.util.List;

public interface CustomSelfserviceForMobileDao {

	List<CustomSelfservicePropForMobile> readAll();

	CustomSelfservicePropForMobile readById(Long id);

	void insert(CustomSelfservicePropForMobile prop);

	void update(CustomSelfservicePropForMobile prop);

	void delete(CustomSelfservicePropForMobile prop);

	List<CustomSelfserviceLinkForMobile> readAllLink();

	CustomSelfserviceLinkForMobile readByLinkId(Long linkId);

	CustomSelfserviceLinkForMobile readByLinkName(String linkName);

	void insert(CustomSelfserviceLinkForMobile link);

	void update(CustomSelfserviceLinkForMobile link);

	void delete(CustomSelfserviceLinkForMobile link);

	List<CustomSelfserviceLinkForMobile> readByCustomId(Long customId);
}
