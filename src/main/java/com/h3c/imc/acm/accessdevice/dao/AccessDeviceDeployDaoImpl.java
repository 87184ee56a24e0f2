/*
 * Stores and reads each access device's deployment records through Hibernate: deploy status rows,
 * the AAA deploy config and its domains, port configs, CLI config and sync status. It also sends
 * device sync requests and manages refresh-broadcast receivers through the shared MsgComm.
 * Single-row lookups by device id return the first match or null, and writes go through merge, so
 * one call covers both insert and update. Saving an existing config first clears the domains
 * stored under it. deleteAllDeployConfig removes every record kind for a device. The two bulk
 * update methods move stale results to a new value up to a time cutoff.
 */
package com.h3c.imc.acm.accessdevice.dao;

import com.h3c.imc.acm.entity.AccessDeviceDeployCLI;
import com.h3c.imc.acm.entity.AccessDeviceDeployConfig;
import com.h3c.imc.acm.entity.AccessDeviceDeployDomain;
import com.h3c.imc.acm.entity.AccessDeviceDeployStatus;
import com.h3c.imc.acm.entity.AccessDevicePortConfig;
import com.h3c.imc.acm.entity.AccessDeviceSyncStatus;
import com.h3c.imc.asn1msg.qvresource.AsnCommonResult;
import com.h3c.imc.asn1msg.qvresource.AsnDevSymbolInfo;
import com.h3c.imc.asn1msg.qvresource.AsnDeviceRefreshResult;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.MsgComm;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.Receiver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class AccessDeviceDeployDaoImpl extends CommonDaoSupport implements
		AccessDeviceDeployDao {

	/**
	 * Passed as the platform argument of the sync request in sendSyncReq.
	 */
	public static final char PLAT_ID = 1;

	public static final char CMDLINE_ID = 41;

	public static final int DEFAULT_TIMEOUT = 1200;

	/**
	 * Fetched once per DAO instance from MsgComm.getMsgComm(). The sync request and both broadcast
	 * methods share it.
	 */
	private MsgComm msgComm = MsgComm.getMsgComm();

	/**
	 * Builds HQL with the device id spliced in as text. Rows come back in ascending id order, and
	 * the list is empty when the device has no status.
	 */
	@Override
	public List<AccessDeviceDeployStatus> readDeployStatusByDeviceId(
			Long deviceId) {

		StringBuilder builder = new StringBuilder();

		builder.append("select status from AccessDeviceDeployStatus status ")
				.append(" where status.deviceId =").append(deviceId)
				.append(" order by status.id");

		return (List<AccessDeviceDeployStatus>) this.getHibernateTemplate()
				.find(builder.toString());
	}

	/**
	 * Only deployType is bound as a positional parameter. With no order clause, if several rows
	 * match, whichever the database returns first is chosen. Returns null when none match.
	 */
	@Override
	public AccessDeviceDeployStatus readDeployStatusByType(Long deviceId,
			String deployType) {
		StringBuilder builder = new StringBuilder();

		builder.append("select status from AccessDeviceDeployStatus status ")
				.append(" where status.deviceId =").append(deviceId)
				.append(" and status.deployType = ?");

		List<AccessDeviceDeployStatus> list = (List<AccessDeviceDeployStatus>) this
				.getHibernateTemplate().find(builder.toString(), deployType);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}

		return null;
	}

	/**
	 * Reads the CLI_PROCESS column with native SQL instead of through the mapped entity, so the
	 * value comes back in whatever type the JDBC driver gives. uniqueResult yields null when the
	 * id has no row.
	 */
	@Override
	public Object readCliProcessByStatusId(final Long statusId) {
		return this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(Session session) {
				StringBuilder builder = new StringBuilder();

				builder.append(
						"select status.CLI_PROCESS from TBL_ACM_DEVICE_DEPLOY_STATUS status ")
						.append("where status.ID =").append(statusId);

				SQLQuery query = session.createSQLQuery(builder.toString());
				return query.uniqueResult();
			}
		});
	}

	@Override
	public AccessDeviceDeployStatus readDeployStatusById(Long id) {
		return (AccessDeviceDeployStatus) super.readById(
				AccessDeviceDeployStatus.class, id);
	}

	@Override
	public AccessDeviceDeployConfig readDeployConfigById(Long id) {
		return (AccessDeviceDeployConfig) super.readById(
				AccessDeviceDeployConfig.class, id);
	}

	/**
	 * Returns the first config stored for the device, or null. deleteAAADeployConfig relies on
	 * this to find the entity it deletes.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public AccessDeviceDeployConfig readDeployConfigByDeviceId(Long deviceId) {

		List<AccessDeviceDeployConfig> list = (List<AccessDeviceDeployConfig>) super
				.readByField(AccessDeviceDeployConfig.class, "deviceId",
						deviceId);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}

		return null;
	}

	@Override
	public List<AccessDevicePortConfig> readPortDeployByDeviceId(Long deviceId) {

		StringBuilder builder = new StringBuilder();

		builder.append(
				"select port from AccessDevicePortConfig port where port.deviceId = ")
				.append(deviceId).append(" order by port.id");

		return (List<AccessDevicePortConfig>) this.getHibernateTemplate()
				.find(builder.toString());
	}

	@Override
	public AccessDevicePortConfig readPortDeployById(Long id) {
		return (AccessDevicePortConfig) super.readById(
				AccessDevicePortConfig.class, id);
	}

	@SuppressWarnings("unchecked")
	@Override
	public AccessDeviceDeployCLI readDeployCLIByDeviceId(Long deviceId) {
		List<AccessDeviceDeployCLI> list = (List<AccessDeviceDeployCLI>) super
				.readByField(AccessDeviceDeployCLI.class, "deviceId", deviceId);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}

		return null;
	}

	/**
	 * merge copies the argument's state onto a persistent instance. The managed copy it returns is
	 * discarded, so the caller's object stays detached.
	 */
	@Override
	public void insertOrUpdateDeployStatus(AccessDeviceDeployStatus status) {
		this.getHibernateTemplate().merge(status);
	}

	/**
	 * A non-null id means the config was saved before. Its stored domains are deleted by
	 * deployConfig before the merge, so rows from the earlier save do not stay alongside whatever
	 * the merge writes. A new config has no id and skips the delete.
	 */
	@Override
	public void insertOrUpdateDeployConfig(AccessDeviceDeployConfig config) {
		if (config.getId() != null) {
			deleteDeployDomain(config);
		}
		this.getHibernateTemplate().merge(config);
	}

	@Override
	public void insertOrUpdatePortConfig(AccessDevicePortConfig config) {
		this.getHibernateTemplate().merge(config);
	}

	@Override
	public void insertOrUpdateCliConfig(AccessDeviceDeployCLI cli) {
		this.getHibernateTemplate().merge(cli);
	}

	/**
	 * Status and sync rows, then port and CLI rows, go through bulk HQL deletes, which act
	 * directly on the tables and do not pass through loaded entities. The AAA config is the only
	 * one loaded and deleted as an entity.
	 */
	@Override
	public void deleteAllDeployConfig(Long deviceId) {
		this.getHibernateTemplate().bulkUpdate(
				"delete from AccessDeviceDeployStatus deploy "
						+ "where deploy.deviceId = ? ", deviceId);
		this.getHibernateTemplate().bulkUpdate(
				"delete from AccessDeviceSyncStatus sync "
						+ "where sync.deviceId = ? ", deviceId);
		this.deleteAAADeployConfig(deviceId);
		this.deletePortDeployConfig(deviceId);
		this.deleteDeployCli(deviceId);
	}

	/**
	 * The empty result object is handed to sendSyncMsg with code 1011 and PLAT_ID, then returned
	 * as that call leaves it.
	 */
	@Override
	public AsnCommonResult sendSyncReq(AsnDevSymbolInfo devSymbolInfo) {
		AsnCommonResult result = new AsnCommonResult();
		msgComm.sendSyncMsg(1011, PLAT_ID, devSymbolInfo, result);
		return result;
	}

	/**
	 * Registers the receiver for broadcast code 1013, with an AsnDeviceRefreshResult as the
	 * message holder. unregisterBroadcast takes the same receiver off that code.
	 */
	@Override
	public void registerBroadcast(Receiver receiver) {
		AsnDeviceRefreshResult result = new AsnDeviceRefreshResult();
		msgComm.registerBroadcastMsg(1013, result, receiver);
	}

	@Override
	public void unregisterBroadcast(Receiver receiver) {
		msgComm.unregisterBroadcastMsg(1013, receiver);
	}

	@Override
	public AccessDeviceSyncStatus readSyncStatusByDeviceId(Long deviceId) {
		List<AccessDeviceSyncStatus> list = (List<AccessDeviceSyncStatus>) super
				.readByField(AccessDeviceSyncStatus.class, "deviceId", deviceId);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public void insertOrUpdateSyncStatus(AccessDeviceSyncStatus status) {
		this.getHibernateTemplate().merge(status);
	}

	/**
	 * Matches on both deviceId and the if_desc property through QueryInfo equality, then returns
	 * the first match or null.
	 */
	@Override
	public AccessDevicePortConfig readPortDeployByDeviceId(Long deviceId,
			String ifDesc) {

		QueryInfo queryInfo = new QueryInfo(AccessDevicePortConfig.class);
		queryInfo.addEq("deviceId", deviceId);

		queryInfo.addEq("if_desc", ifDesc);

		@SuppressWarnings("unchecked")
		List<AccessDevicePortConfig> list = (List<AccessDevicePortConfig>) super
				.queryList(queryInfo);

		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Does nothing when the device has no config. Otherwise it deletes the loaded entity through
	 * the session rather than by bulk HQL.
	 */
	@Override
	public void deleteAAADeployConfig(Long deviceId) {
		AccessDeviceDeployConfig config = readDeployConfigByDeviceId(deviceId);
		if (config != null) {
			this.getHibernateTemplate().delete(config);
		}
	}

	@Override
	public void deletePortDeployConfig(Long deviceId) {
		this.getHibernateTemplate().bulkUpdate(
				"delete from AccessDevicePortConfig port where port.deviceId = ?",
				deviceId);
	}

	@Override
	public void deleteDeployCli(Long deviceId) {
		this.getHibernateTemplate().bulkUpdate(
				"delete from AccessDeviceDeployCLI cli where cli.deviceId = ?",
				deviceId);
	}

	/**
	 * Parses a comma-separated id string, skipping blank entries, so " 3, ,7" gives [3, 7]. A
	 * non-numeric entry makes Long.valueOf throw before anything is deleted. The ids name
	 * AccessDeviceDeployDomain rows.
	 */
	@Override
	public void deleteDeployConfig(String ids) {
		final List<Long> idList = new ArrayList<Long>();
		if (ids != null) {
			for (String id : ids.split(",")) {
				String trimmed = id.trim();
				if (trimmed.length() > 0) {
					idList.add(Long.valueOf(trimmed));
				}
			}
		}
		// A null string or one with only blanks returns here, so no delete query runs with an
		// empty id list.
		if (idList.isEmpty()) {
			return;
		}

		StringBuilder builder = new StringBuilder();

		builder.append(
				"delete from AccessDeviceDeployDomain domain ".toString()).append(
				" where domain.id in (:ids)");

		final String hql = builder.toString();

		this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(Session session) {
				return session.createQuery(hql)
						.setParameterList("ids", idList).executeUpdate();
			}
		});
	}

	/**
	 * Rewrites result and failMessage on every status row still holding oldDeployResult whose
	 * deployTime is at or before the cutoff. For example, with cutoff T, a row at T-5 changes and
	 * a row at T+1 keeps its result. A row with a null deployTime never matches.
	 */
	@Override
	public void updateDeployResult(String oldDeployResult, Date deployTime,
			String newDeployResult, String failMessage) {
		this.getHibernateTemplate()
		.bulkUpdate(
		"update AccessDeviceDeployStatus deploy set deploy.deployResult = ? , deploy.failMessage = ? "
		+ "where deploy.deployResult = ? and deploy.deployTime <= ?",
		new Object[] { newDeployResult, failMessage, oldDeployResult, deployTime });
	}

	/**
	 * Same as updateDeployResult, except that sync rows with a null syncTime also match, so they
	 * get the new result whatever the cutoff.
	 */
	@Override
	public void updateSyncResult(String oldSyncResult, Date syncTime,
			String newSyncResult, String failMessage) {
		this.getHibernateTemplate()
		.bulkUpdate(
		"update AccessDeviceSyncStatus sync set sync.syncResult = ? , sync.failMessage = ? "
		+ "where sync.syncResult = ? and (sync.syncTime is null or sync.syncTime <= ?)",
		new Object[] { newSyncResult, failMessage, oldSyncResult, syncTime });
	}

	/**
	 * Binds the config entity to the named parameter deployConfig, so the delete removes the
	 * domains whose deployConfig association refers to that config.
	 */
	@Override
	public void deleteDeployDomain(final AccessDeviceDeployConfig config) {

		final String name = "deployConfig";

		StringBuilder builder = new StringBuilder();

		builder.append("delete from AccessDeviceDeployDomain domain ".toString())
				.append("where ").append(name).append(" = :").append(name);

		Integer result = (Integer) this.getHibernateTemplate().execute(
				new DomainDeleteCallback(builder, name, config));
	}

	/**
	 * 根据指定的属性删除配置域
	 */
	private Integer deleteDomainsByField(final String name, final Object value) {

		// The name is used both as the property path and as the named-parameter label, so it must
		// be a mapped property of AccessDeviceDeployDomain. The returned Integer is the
		// executeUpdate row count.
		StringBuilder builder = new StringBuilder();

		builder.append("delete from AccessDeviceDeployDomain domain ".toString())
				.append("where ").append(name).append(" = :").append(name);

		Integer result = (Integer) this.getHibernateTemplate().execute(
				new DomainDeleteCallback(builder, name, value));

		return result;

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AccessDeviceDeployDomain> readNormalDomainsByConfigId(
			final AccessDeviceDeployConfig config) {
		final String name = "deployConfig";

		StringBuilder builder = new StringBuilder();

		// status 1 marks a normal domain
		builder.append(
				"from AccessDeviceDeployDomain domain where status = ".toString())
				.append(1).append(" and ")
				.append(name).append(" = :").append(name);

		// Returns only the domains attached to this config whose status equals 1.
		List<AccessDeviceDeployDomain> result = (List) this
				.getHibernateTemplate().execute(
						new DomainListCallback(builder, name, config));
		return result;
	}

	/**
	 * 根据指定属性和值从数据库读取状态正常的域
	 */
	@SuppressWarnings("unchecked")
	private List<AccessDeviceDeployDomain> readDomainsByField(
			final String name, final Object value) {

		// Same query form as readNormalDomainsByConfigId, but on any property. The name doubles as
		// the parameter label, as in deleteDomainsByField.
		StringBuilder builder = new StringBuilder();

		// status 1 marks a normal domain
		builder.append(
				"from AccessDeviceDeployDomain domain where status = ".toString())
				.append(1).append(" and ")
				.append(name).append(" = :").append(name);

		List<AccessDeviceDeployDomain> result = (List<AccessDeviceDeployDomain>) this
				.getHibernateTemplate().execute(
						new DomainListCallback(builder, name, value));

		return result;
	}

}
