/*
 * Declares the persistence operations for access device types: CRUD, lookup filtered and sorted by
 * property maps, the highest priority from a display mode upward, and a priority shift.
 */
package com.h3c.imc.acm.accessdevice.dao;

import com.h3c.imc.acm.entity.AccessDeviceType;

import java.util.List;
import java.util.Map;

public abstract interface AccessDeviceTypeDao {
	public abstract List<AccessDeviceType> readALL();

	public abstract AccessDeviceType readById(long id);

	public abstract void insert(AccessDeviceType type);

	public abstract void update(AccessDeviceType type);

	public abstract void delete(AccessDeviceType type);

	/**
	 * conditions maps property names to values, and orders maps property names to "asc" or "desc".
	 */
	public abstract List<AccessDeviceType> readByProperties(Map<String, Object> conditions, Map<String, String> orders);

	public abstract Integer readMaxPriority(int displayMode);

	/**
	 * Returns the number of rows changed.
	 */
	public abstract int updatePriority(AccessDeviceType accessDeviceType);
}
