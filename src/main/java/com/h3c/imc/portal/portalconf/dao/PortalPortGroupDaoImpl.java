/*
 * Stores, changes and removes port-group rows in TBL_PORTAL_PORT_GROUP and keeps the DEVICE_NAME
 * column of the matching TBL_PORTAL_IP_GROUP row in step with them. insert, delete and update each
 * take the JDBC connection from the Hibernate session and turn off auto-commit. Each runs its
 * statements as one transaction, rolls back when a SQLException or DataAccessException escapes,
 * and closes the connection in finally. The read methods use the Hibernate template or the
 * inherited readByField. readPortalPortGroupList builds a filtered, paged and sorted query and
 * maps each result column, by position, onto an entity setter.
 */
package com.h3c.imc.portal.portalconf.dao;

import com.h3c.imc.acm.common.DataInsertImpl;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.portal.PortalException;
import com.h3c.imc.portal.entity.PortalPortGroup;
import com.h3c.imc.portal.entity.PortalPortGroupQueryCondition;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.exception.GenericJDBCException;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.HibernateCallback;

public class PortalPortGroupDaoImpl extends CommonDaoSupport implements
		PortalPortGroupDao {
	/**
	 * Shared by every callback to log failures of rollback and close; those failures are only
	 * logged, so the exception that caused them still propagates.
	 */
	private static Log logger = LogFactory
			.getLog(PortalPortGroupDaoImpl.class);

	/**
	 * Sets the IP group's DEVICE_NAME to this port group's device name, then inserts the
	 * port-group row, and commits both together. PORT_ID is declared as a column but is given no
	 * value below, and the inserter is asked to retrieve the generated key.
	 */
	public void insert(final PortalPortGroup portGroup) {
		this.getHibernateTemplate().execute(new HibernateCallback() {

			public Object doInHibernate(Session session) {
				Connection conn = session.connection();
				try {
					// With auto-commit off, the IP-group update and the insert are committed or
					// rolled back as one unit.
					conn.setAutoCommit(false);
					//更新分组表设备名称字段
					PreparedStatement pstmt = null;
					try {
						// If no IP group has this name, zero rows change and no error is raised,
						// so the insert still goes ahead.
						pstmt = conn.prepareStatement("UPDATE TBL_PORTAL_IP_GROUP SET DEVICE_NAME = ? WHERE IPGROUP_NAME = ?");
						pstmt.setString(1, portGroup.getDeviceName());
						pstmt.setString(2, portGroup.getIpgroupName());
						pstmt.executeUpdate();
						// Closed early; the finally block closes it again, which JDBC treats as a
						// no-op on a closed statement.
						pstmt.close();

						// 1.insert the row into TBL_PORTAL_PORT_GROUP
						DataInsertImpl inserter = DataInsertImpl
								.getInstance(conn);
						inserter.setTableName("TBL_PORTAL_PORT_GROUP");
						inserter.addColumn("PORT_ID", Long.class);
						inserter.addColumn("DEVICE_ID", Long.class);
						inserter.addColumn("PORT_NAME", String.class);
						inserter.addColumn("DEVICE_NAME", String.class);
						inserter.addColumn("LANGUAGE", String.class);
						inserter.addColumn("START_PORT", String.class);
						inserter.addColumn("END_PORT", String.class);
						inserter.addColumn("PROTOCOL", String.class);
						inserter.addColumn("FAST_LOGIN", Integer.class);
						inserter.addColumn("DISPLAY_ERRORMSG", Integer.class);
						inserter.addColumn("PAPCHAP", Integer.class);
						inserter.addColumn("NAT_FLAG", Integer.class);
						inserter.addColumn("IPGROUP_NAME", String.class);
						inserter.addColumn("BEAT_INTERVAL", Integer.class);
						inserter.addColumn("BEAT_TIMEOUT", Integer.class);
						inserter.addColumn("USER_DOMAIN", String.class);
						inserter.addColumn("LOGIN_PAGE", String.class);
						inserter.addColumn("DESCRIPTION", String.class);
						inserter.addColumn("USER_ATTR_TYPE", String.class);
						inserter.addColumn("CLIENT_PROTECT_FLAG", Integer.class);
						inserter.addColumn("IF_PORTAL_FAST_AUTH", Integer.class);
						inserter.addColumn("CUSTOM_ID", Long.class);
						inserter.addColumn("PAGE_POLICY_ID", Long.class);
						
						inserter.setColumnValue("DEVICE_ID", portGroup
								.getDeviceId());
						inserter.setColumnValue("PORT_NAME", portGroup
								.getPortName());
						inserter.setColumnValue("DEVICE_NAME", portGroup
								.getDeviceName());
						inserter.setColumnValue("LANGUAGE", portGroup
								.getLanguage());
						// Start and end ports are stored in lower case. A null port throws
						// NullPointerException here, which neither rollback catch handles; finally
						// still closes the connection, and the outer catch rethrows the exception.
						inserter.setColumnValue("START_PORT", portGroup
								.getStartPort().toLowerCase());
						inserter.setColumnValue("END_PORT", portGroup
								.getEndPort().toLowerCase());
						inserter.setColumnValue("PROTOCOL", portGroup
								.getProtocol());
						inserter.setColumnValue("FAST_LOGIN", portGroup
								.getFastLogin());
						inserter.setColumnValue("DISPLAY_ERRORMSG", portGroup
								.getDisplayErrormsg());
						inserter.setColumnValue("PAPCHAP", portGroup
								.getPapChap());
						inserter.setColumnValue("NAT_FLAG", portGroup
								.getNatFlag());
						inserter.setColumnValue("IPGROUP_NAME", portGroup
								.getIpgroupName());
						inserter.setColumnValue("BEAT_INTERVAL", portGroup
								.getBeatInterval());
						inserter.setColumnValue("BEAT_TIMEOUT", portGroup
								.getBeatTimeout());
						inserter.setColumnValue("USER_DOMAIN", portGroup
								.getUserDomain());
						inserter.setColumnValue("LOGIN_PAGE", portGroup
								.getLoginPage());
						inserter.setColumnValue("DESCRIPTION", portGroup
								.getDescription());
						inserter.setColumnValue("USER_ATTR_TYPE", portGroup
								.getUserAttrType());
						inserter.setColumnValue("CLIENT_PROTECT_FLAG", portGroup
								.getClientProtectFlag());
						// The boolean becomes 1 for true and 0 for false, matching the integer
						// column.
						inserter.setColumnValue("IF_PORTAL_FAST_AUTH",portGroup
								.isPortalFastAuthSupport() ? 1 : 0);
						inserter.setColumnValue("CUSTOM_ID", portGroup
								.getCustomId());
						// PAGE_POLICY_ID holds the login-page parent id, and
						// readPortalPortGroupList maps it back through setPortalLoginPageParentId.
						inserter.setColumnValue("PAGE_POLICY_ID", portGroup
								.getPortalLoginPageParentId());

						inserter.setRetrieveGeneratedKey(true);
						inserter.executeInsert();

						// Only reached when both statements succeed, so the IP group never keeps
						// the new device name without the inserted row.
						conn.commit();
					} catch (SQLException e) {
						try {
							conn.rollback();
						} catch (SQLException se) {
							if (logger.isErrorEnabled()) {
								logger.error(se);
							}
						}
						// After rollback, the checked SQLException is wrapped in Hibernate's
						// unchecked GenericJDBCException.
						throw new GenericJDBCException(e.getMessage(), e);
					} catch (DataAccessException e) {
						try {
							conn.rollback();
						} catch (SQLException se) {
							if (logger.isErrorEnabled()) {
								logger.error(se);
							}
						}
						// Already unchecked, so it is rethrown unchanged after rollback.
						throw e;
					} finally {
						if ((pstmt != null)) {
							try {
								pstmt.close();
							} catch (Exception e) {
								if (logger.isErrorEnabled()) {
									logger.error(e);
								}
							}
						}
						try {
							// Runs on success and on failure, after the statement has been closed.
							conn.close();
						} catch (Exception e) {
							if (logger.isErrorEnabled()) {
								logger.error(e);
							}
						}
					}
				} catch (Throwable t) {
					// Any throwable from the block, including one from setAutoCommit, is rethrown
					// unchanged; the throw keyword only tells the compiler that the method ends
					// here.
					throw sneakyThrow(t);
				}
				return 0;
			}

			// rethrows any exception unchecked, as the callback signature does not declare it
			@SuppressWarnings("unchecked")
			private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
				throw (T) thrown;
			}
		});
	}

	/**
	 * Deletes the row by PORT_ID, after first clearing DEVICE_NAME on its IP group when no other
	 * port group with the same device name and IP group name remains. Example: ports 5 and 7 are
	 * both on device D in group G. Deleting 5 finds 7, so G keeps D. Deleting 7 later finds
	 * nothing, so G's DEVICE_NAME becomes null.
	 */
	public void delete(final PortalPortGroup portGroup) {
		this.getHibernateTemplate().execute(new HibernateCallback() {

			public Object doInHibernate(Session session) {
				Connection conn = session.connection();
				try {
					conn.setAutoCommit(false);
					//更新分组表设备名称字段
					PreparedStatement pstmt0 = null;
					PreparedStatement pstmt1 = null;
					ResultSet rset = null;
					try {
						// PORT_ID<> leaves out the row being deleted, so only other port groups
						// keep the IP group's device name.
						pstmt0 = conn.prepareStatement("SELECT DEVICE_ID FROM TBL_PORTAL_PORT_GROUP WHERE DEVICE_NAME =? AND IPGROUP_NAME=? AND PORT_ID<>? ");
						pstmt0.setString(1, portGroup.getDeviceName());
						pstmt0.setString(2, portGroup.getIpgroupName());
						pstmt0.setLong(3, portGroup.getPortId());
						rset = pstmt0.executeQuery();
						if(!rset.next()){
							pstmt1 = conn.prepareStatement("UPDATE TBL_PORTAL_IP_GROUP SET DEVICE_NAME = ? WHERE IPGROUP_NAME = ?");
							// Passing null writes SQL NULL into DEVICE_NAME.
							pstmt1.setString(1, null);
							pstmt1.setString(2, portGroup.getIpgroupName());
							pstmt1.executeUpdate();
							pstmt1.close();
						}
						// pstmt0 is closed before being reused for the delete; the finally block
						// closes whatever statement pstmt0 holds last.
						rset.close();
						pstmt0.close();
						//1.delete the row from TBL_PORTAL_PORT_GROUP
						pstmt0 = conn.prepareStatement("DELETE From TBL_PORTAL_PORT_GROUP WHERE PORT_ID =?");
						pstmt0.setLong(1, portGroup.getPortId());
						pstmt0.executeUpdate();
						pstmt0.close();

						conn.commit();
					} catch (SQLException e) {
						try {
							conn.rollback();
						} catch (SQLException se) {
							if (logger.isErrorEnabled()) {
								logger.error(se);
							}
						}
						throw new GenericJDBCException(e.getMessage(), e);
					} catch (DataAccessException e) {
						try {
							conn.rollback();
						} catch (SQLException se) {
							if (logger.isErrorEnabled()) {
								logger.error(se);
							}
						}
						throw e;
					} finally {
						// Resources may already be closed here; each close is wrapped so that a
						// failure is logged and does not hide the primary exception.
						if (rset != null) {
							try {
								rset.close();
							} catch (Exception e) {
								if (logger.isErrorEnabled()) {
									logger.error(e);
								}
							}
						}
						if (pstmt0 != null) {
							try {
								pstmt0.close();
							} catch (Exception e) {
								if (logger.isErrorEnabled()) {
									logger.error(e);
								}
							}
						}
						if (pstmt1 != null) {
							try {
								pstmt1.close();
							} catch (Exception e) {
								if (logger.isErrorEnabled()) {
									logger.error(e);
								}
							}
						}
						try {
							conn.close();
						} catch (Exception e) {
							if (logger.isErrorEnabled()) {
								logger.error(e);
							}
						}
					}
				} catch (Throwable t) {
					throw sneakyThrow(t);
				}
				return 0;
			}

			// rethrows any exception unchecked, as the callback signature does not declare it
			@SuppressWarnings("unchecked")
			private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
				throw (T) thrown;
			}
		});

	}

	/**
	 * Rewrites the row by PORT_ID. The IP group name stored for this PORT_ID and DEVICE_ID is read
	 * first. If it differs from the new name, the old group's DEVICE_NAME is cleared when no other
	 * port group still uses it there, the new group must exist, and the new group's DEVICE_NAME is
	 * set to this device. If no row matches, groupName stays null and only the final UPDATE runs.
	 */
	public void update(final PortalPortGroup portGroup) {
		this.getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) {
				Connection conn = session.connection();
				try {
					conn.setAutoCommit(false);
					//更新分组表设备名称字段
					PreparedStatement pstmt0 = null;
					PreparedStatement pstmt1 = null;
					ResultSet rset = null;
					try {
						String groupName = null;
						pstmt0 = conn.prepareStatement("SELECT IPGROUP_NAME FROM TBL_PORTAL_PORT_GROUP WHERE PORT_ID =? AND DEVICE_ID=? ");
						pstmt0.setLong(1, portGroup.getPortId());
						pstmt0.setLong(2, portGroup.getDeviceId());
						rset = pstmt0.executeQuery();
						if(rset.next()){
							groupName = rset.getString("IPGROUP_NAME");
						}
						rset.close();
						pstmt0.close();
						// Example: stored G1 and new G2 take this branch. Stored G2 and new G2
						// skip it, and the IP-group table is left unchanged.
						if( (null != groupName) && !groupName.equals(portGroup.getIpgroupName()) ){
							// Looks up the old name groupName, not the new one, to decide whether
							// the old group is still used by this device.
							pstmt0 = conn.prepareStatement("SELECT DEVICE_ID FROM TBL_PORTAL_PORT_GROUP WHERE DEVICE_NAME =? AND IPGROUP_NAME=? AND PORT_ID<>? ");
							pstmt0.setString(1, portGroup.getDeviceName());
							pstmt0.setString(2, groupName);
							pstmt0.setLong(3, portGroup.getPortId());
							rset = pstmt0.executeQuery();
							if(!rset.next()){
								pstmt1 = conn.prepareStatement("UPDATE TBL_PORTAL_IP_GROUP SET DEVICE_NAME = ? WHERE IPGROUP_NAME = ?");
								pstmt1.setString(1, null);
								pstmt1.setString(2, groupName);
								pstmt1.executeUpdate();
								pstmt1.close();
							}
							rset.close();
							pstmt0.close();
							
							pstmt0 = conn.prepareStatement("SELECT IPGROUP_ID FROM TBL_PORTAL_IP_GROUP WHERE IPGROUP_NAME =? ");
							pstmt0.setString(1, portGroup.getIpgroupName());
							rset = pstmt0.executeQuery();
							// When no IP group has the new name, PortalException with code 70204
							// is thrown before commit is reached.
							if (!rset.next()) {
								throw new PortalException(70204);
							}
							rset.close();
							pstmt0.close();
							
							// Moves the device name onto the new group only after its existence
							// has been confirmed above.
							pstmt1 = conn.prepareStatement("UPDATE TBL_PORTAL_IP_GROUP SET DEVICE_NAME = ? WHERE IPGROUP_NAME = ?");
							pstmt1.setString(1, portGroup.getDeviceName());
							pstmt1.setString(2, portGroup.getIpgroupName());
							pstmt1.executeUpdate();
							pstmt1.close();
						}
						// 1.update the row in TBL_PORTAL_PORT_GROUP
						String sql = "UPDATE TBL_PORTAL_PORT_GROUP SET "
								+ "PORT_NAME=?,START_PORT=?,END_PORT=?,PROTOCOL=?,FAST_LOGIN=?,DISPLAY_ERRORMSG=?,"
								+ "USER_DOMAIN=?,PAPCHAP=?,NAT_FLAG=?,LOGIN_PAGE=?,BEAT_INTERVAL=?,BEAT_TIMEOUT=?,"
								+ "LANGUAGE=?,IPGROUP_NAME=?,DESCRIPTION=?,USER_ATTR_TYPE=?,CLIENT_PROTECT_FLAG=?, "
								+ "IF_PORTAL_FAST_AUTH=?, CUSTOM_ID=?, PAGE_POLICY_ID=? WHERE PORT_ID = ?";
						System.out.println(sql);
						// Indices 1 to 21 follow the order of the placeholders in sql, and PORT_ID
						// for the WHERE clause comes last.
						pstmt1 = conn.prepareStatement(sql);
						pstmt1.setString(1, portGroup.getPortName());
						// Lower-cased as in insert, so stored port values are saved the same way
						// by both paths.
						pstmt1.setString(2, portGroup.getStartPort().toLowerCase());
						pstmt1.setString(3, portGroup.getEndPort().toLowerCase());
						pstmt1.setString(4, portGroup.getProtocol());
						pstmt1.setInt(5, portGroup.getFastLogin());
						pstmt1.setInt(6, portGroup.getDisplayErrormsg());
						pstmt1.setString(7, portGroup.getUserDomain());
						pstmt1.setInt(8, portGroup.getPapChap());
						pstmt1.setInt(9, portGroup.getNatFlag());
						pstmt1.setString(10, portGroup.getLoginPage());
						pstmt1.setInt(11, portGroup.getBeatInterval());
						pstmt1.setInt(12, portGroup.getBeatTimeout());
						pstmt1.setString(13, portGroup.getLanguage());
						pstmt1.setString(14, portGroup.getIpgroupName());
						pstmt1.setString(15, portGroup.getDescription());
						pstmt1.setString(16, portGroup.getUserAttrType());
						pstmt1.setInt(17, portGroup.getClientProtectFlag());
						pstmt1.setInt(18, portGroup.isPortalFastAuthSupport() ? 1 : 0);
						pstmt1.setLong(19, portGroup.getCustomId());
						pstmt1.setLong(20, portGroup.getPortalLoginPageParentId());
						pstmt1.setLong(21, portGroup.getPortId());
						pstmt1.executeUpdate();
						pstmt1.close();

						// Commits any IP-group changes and the row update together.
						conn.commit();
					} catch (SQLException e) {
						try {
							conn.rollback();
						} catch (SQLException se) {
							if (logger.isErrorEnabled()) {
								logger.error(se);
							}
						}
						throw new GenericJDBCException(e.getMessage(), e);
					} catch (DataAccessException e) {
						try {
							conn.rollback();
						} catch (SQLException se) {
							if (logger.isErrorEnabled()) {
								logger.error(se);
							}
						}
						throw e;
					} finally {
						if (rset != null) {
							try {
								rset.close();
							} catch (Exception e) {
								if (logger.isErrorEnabled()) {
									logger.error(e);
								}
							}
						}
						if (pstmt0 != null) {
							try {
								pstmt0.close();
							} catch (Exception e) {
								if (logger.isErrorEnabled()) {
									logger.error(e);
								}
							}
						}
						if (pstmt1 != null) {
							try {
								pstmt1.close();
							} catch (Exception e) {
								if (logger.isErrorEnabled()) {
									logger.error(e);
								}
							}
						}
						try {
							conn.close();
						} catch (Exception e) {
							if (logger.isErrorEnabled()) {
								logger.error(e);
							}
						}
					}
				} catch (Throwable t) {
					// Rethrows any throwable unchanged, as in insert and delete.
					throw sneakyThrow(t);
				}
				return 0;
			}

			// rethrows any exception unchecked, as the callback signature does not declare it
			@SuppressWarnings("unchecked")
			private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
				throw (T) thrown;
			}
		});

	}

	/**
	 * Loads every mapped PortalPortGroup through Hibernate, with no filter or ordering.
	 */
	public List<PortalPortGroup> readAll() {
		return this.getHibernateTemplate().loadAll(PortalPortGroup.class);
	}

	@SuppressWarnings("unchecked")
	public List<PortalPortGroup> readByDeviceId(Long groupId) {
		return (List<PortalPortGroup>) super.readByField(PortalPortGroup.class,
				"deviceId", groupId);
	}

	/**
	 * HibernateTemplate.get returns null when no row has this id.
	 */
	public PortalPortGroup readById(Long id) {
		return this.getHibernateTemplate().get(
				PortalPortGroup.class, id);
	}

	/**
	 * Returns null when no port group has this name; if several share it, the first element of the
	 * list from readByField is returned.
	 */
	public PortalPortGroup readByName(String name) {
		List portGroupList = super.readByField(PortalPortGroup.class,
				"portName", name);
		if (portGroupList.size() == 0)
			return null;
		return (PortalPortGroup) portGroupList.get(0);
	}
	@SuppressWarnings("unchecked")
	public List<PortalPortGroup> readByCustomId(Long customId){
		return (List<PortalPortGroup>) super.readByField(PortalPortGroup.class,
			"customId", customId);
	}
	/**
	 * Builds a DISTINCT query over 19 columns of TBL_PORTAL_PORT_GROUP. A filter is added only for
	 * each field of queryCondition that is set, then paging and sorting come from pageCondition.
	 * Each row is turned into a PortalPortGroup through colPropMap.
	 */
	public ListResult readPortalPortGroupList(
			PortalPortGroupQueryCondition queryCondition,
			PageCondition pageCondition) {
		HibernetQueryImpl query = HibernetQueryImpl.getInstance();
		query.addTable("TBL_PORTAL_PORT_GROUP", "ppg");
		query.setDistinct(true);
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.PORT_ID");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.PORT_NAME");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.DEVICE_ID");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.DEVICE_NAME");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.LANGUAGE");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.START_PORT");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.END_PORT");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.PROTOCOL");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.FAST_LOGIN");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.NAT_FLAG");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.DISPLAY_ERRORMSG");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.PAPCHAP");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.IPGROUP_NAME");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.BEAT_INTERVAL");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.BEAT_TIMEOUT");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.USER_DOMAIN");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.LOGIN_PAGE");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.DESCRIPTION");
		query.addColumn("TBL_PORTAL_PORT_GROUP", "ppg.PAGE_POLICY_ID");
		// A null condition is replaced by a new, default one, so only what its getters return
		// decides which filters are added.
		if (queryCondition == null) {
			queryCondition = new PortalPortGroupQueryCondition();
		}

		Long deviceId = queryCondition.getDeviceId();
		if (deviceId != null)
			query.addCondition("TBL_PORTAL_PORT_GROUP", "DEVICE_ID",
					Long.class, HibernetQueryImpl.CONDITION_EQUAL, deviceId, true);

		String portName = queryCondition.getPortName();
		if (!StringUtils.isEmpty(portName)) {
			query.addCondition("TBL_PORTAL_PORT_GROUP", "PORT_NAME",
					String.class, HibernetQueryImpl.CONDITION_LIKE, portName, true);
		}

		String protocol = queryCondition.getProtocol();
		if (!StringUtils.isEmpty(protocol)) {
			// Only HTTP and HTTPS add a filter; any other protocol value is ignored rather than
			// matched.
			if (protocol.equals("HTTP")
					|| protocol.equals("HTTPS")) {
				query.addCondition("TBL_PORTAL_PORT_GROUP", "PROTOCOL",
						String.class, HibernetQueryImpl.CONDITION_EQUAL, protocol, true);
			}
		}

		Integer natFlag = queryCondition.getNatFlag();
		if (natFlag != null) {
			// NAT_FLAG_ALL becomes NAT_FLAG IN (0,1); any other value must match exactly.
			if (natFlag.intValue() != PortalPortGroup.NAT_FLAG_ALL) {
				query.addCondition("TBL_PORTAL_PORT_GROUP", "NAT_FLAG",
						Integer.class, HibernetQueryImpl.CONDITION_EQUAL, natFlag);
			} else {
				query.addCondition("TBL_PORTAL_PORT_GROUP", "NAT_FLAG",
						Integer.class, HibernetQueryImpl.CONDITION_IN, "(0,1)");
			}
		}

		String startPort = queryCondition.getStartPort();
		if (!StringUtils.isEmpty(startPort)) {
			// Keeps rows whose START_PORT is at or above startPort; END_PORT below must be at or
			// under endPort. Both are compared as String columns.
			query.addCondition("TBL_PORTAL_PORT_GROUP", "START_PORT",
					String.class, HibernetQueryImpl.CONDITION_LARGE_EQUAL, startPort,
					true);

		}
		String endPort = queryCondition.getEndPort();
		if (!StringUtils.isEmpty(endPort)) {
			query.addCondition("TBL_PORTAL_PORT_GROUP", "END_PORT",
					String.class, HibernetQueryImpl.CONDITION_LESS_EQUAL, endPort, true);

		}
		
		// Without a page condition, all matching rows are returned, starting from the first.
		if (pageCondition == null) {
			query.setMaxItems(Integer.MAX_VALUE);
			query.setStartPos(0);
		} else {
			query.setMaxItems(pageCondition.getCount());
			query.setStartPos(pageCondition.getStartIndex());
			String sortField = pageCondition.getSortField();
			// Only five field names map to sort columns; any other name adds no sort column.
			if (sortField != null) {
				sortField = sortField.trim();
				if (sortField.equals("portName")) {
					query.addSortColumn("ppg.PORT_NAME");
				} else if (sortField.equals("protocol")) {
					query.addSortColumn("ppg.PROTOCOL");
				} else if (sortField.equals("natFlag")) {
					query.addSortColumn("ppg.NAT_FLAG");
				} else if (sortField.equals("startPort")) {
					query.addSortColumn("ppg.START_PORT");
				} else if (sortField.equals("endPort")) {
					query.addSortColumn("ppg.END_PORT");
				}
			}
			// A descending order is set even when no sort column was added.
			if (!pageCondition.isAscend()) {
				query.setSortOrder(HibernetQueryImpl.SORT_ORDER_REVERSE);
			}
		}

		query.setEntityClass(PortalPortGroup.class);
		query.setEntityAlias("ppg");
		// Keys are result-column positions in addColumn order, from 0 for PORT_ID to 18 for
		// PAGE_POLICY_ID. Adding or reordering the selected columns above needs the same change
		// here.
		LinkedHashMap<Integer, String> colPropMap = new LinkedHashMap<Integer, String>();
		colPropMap.put(0, "setPortId");
		colPropMap.put(1, "setPortName");
		colPropMap.put(2, "setDeviceId");
		colPropMap.put(3, "setDeviceName");
		colPropMap.put(4, "setLanguage");
		colPropMap.put(5, "setStartPort");
		colPropMap.put(6, "setEndPort");
		colPropMap.put(7, "setProtocol");
		colPropMap.put(8, "setFastLogin");
		colPropMap.put(9, "setNatFlag");
		colPropMap.put(10, "setDisplayErrormsg");
		colPropMap.put(11, "setPapChap");
		colPropMap.put(12, "setIpgroupName");
		colPropMap.put(13, "setBeatInterval");
		colPropMap.put(14, "setBeatTimeout");
		colPropMap.put(15, "setUserDomain");
		colPropMap.put(16, "setLoginPage");
		colPropMap.put(17, "setDescription");
		colPropMap.put(18, "setPortalLoginPageParentId");
		query.setResultMap(colPropMap);

		ListResult listresult;
		try {
			// The query object itself is passed to execute as the Hibernate callback.
			listresult = (ListResult) getHibernateTemplate().execute(
					query);
		} finally {
			// Released after execute, whether or not it succeeds.
			query.release();
		}

		return listresult;
	}
}
