/*
 * Manages access-area strategies in TBL_ACCESS_AREA_STRATEGY and the NAS devices assigned to them
 * in TBL_ACCESS_AREA, using plain JDBC on connections from DaoBaseSupport. Each method that runs
 * SQL takes its own connection and closes it in finally. Write methods commit on that connection
 * after their statements have run, and roll back on SQLException (rethrown as
 * GenericJDBCException) or DataAccessException. A device is identified by an IPv4 value held as a
 * long plus an optional IPv6 string; whole-strategy writes store a missing IPv4 as 0, and
 * queryAccessAreaById turns 0 back into null. moveDeviceAccessArea composes the device-level
 * lookup, delete and add, each in its own transaction, and paged queries are handed to the
 * injected AccessAreaStrategyDao.
 */
package com.h3c.imc.acm.accessarea.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessarea.dao.AccessAreaStrategyDao;
import com.h3c.imc.acm.common.DaoBaseSupport;
import com.h3c.imc.acm.common.DataInsertImpl;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AccessArea;
import com.h3c.imc.acm.entity.AccessAreaQueryCondition;
import com.h3c.imc.acm.entity.AccessAreaStrategy;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.exception.GenericJDBCException;
import org.springframework.dao.DataAccessException;

/**
 * Extends DaoBaseSupport for getConnection(), which each SQL method calls once. Between calls the
 * instance holds only the injected managers, the message manager and the escape text, so no
 * per-call state is shared.
 */
public class AccessAreaMgrImpl extends DaoBaseSupport implements AccessAreaMgr {
    
    /**
     * Formats the accessArea.log.add, accessArea.log.modify and accessArea.log.delete
     * operation-log texts, each with the strategy name as its single argument.
     */
    private static StringManager acmStringManager = StringManager.getManager("com.h3c.imc.acm");
    
    /**
     * Receives only failures from closing resources or rolling back, at debug level, so the
     * exception already in flight is the one the caller sees.
     */
    private static Log logger = LogFactory.getLog(AccessAreaMgrImpl.class);
    
    /**
     * Read once per instance and appended directly after each LIKE placeholder in the two
     * deprecated condition queries; its text comes from FuncUtil.
     */
    private String escapeDiagonal = FuncUtil.getEscapeDiagonal();
    
    /**
     * 操作日志接口
     */
    private OperationLogMgr optLog;
    
    private ParameterMgr parameterMgr;
    
    /**
     * Used only by queryAccessAreaStrategyByCondition and filled through setAccessAreaStrategyDao.
     */
    private AccessAreaStrategyDao accessAreaStrategyDao;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<AccessArea> queryAllAccessAreaDevice() {
        // Returns one AccessArea per TBL_ACCESS_AREA row, or an empty list for an empty table.
        // NAS_IP is read with getLong, so SQL NULL and a stored 0 both arrive as 0; unlike
        // queryAccessAreaById, there is no conversion to null here.
        Connection conn = getConnection();
        PreparedStatement prep = null;
        ResultSet rs = null;
        List<AccessArea> accessAreaDeviceList = new ArrayList<AccessArea>();
        try {
            prep = conn.prepareStatement("SELECT * FROM TBL_ACCESS_AREA");
            rs = prep.executeQuery();
            while (rs.next()) {
                AccessArea accessAreaDevice = new AccessArea();
                accessAreaDevice.setId(rs.getLong("ID"));
                accessAreaDevice.setStrategyId(rs.getLong("STRATEGY_ID"));
                accessAreaDevice.setNasIP(rs.getLong("NAS_IP"));
                accessAreaDevice.setNasIPv6(rs.getString("NAS_IPV6"));
                accessAreaDeviceList.add(accessAreaDevice);
            }
            // The same objects are closed again in finally; under JDBC, closing an already closed
            // ResultSet or Statement has no effect, so the repeat does no harm.
            rs.close();
            prep.close();
        } catch (SQLException se) {
            // Read-only methods have nothing to roll back, so the SQLException is only wrapped,
            // with the driver message, as the unchecked GenericJDBCException.
            throw new GenericJDBCException(se.getMessage(), se);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (prep != null) {
                try {
                    prep.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            // The connection is closed last, after its statement and result set, whether the query
            // succeeded or threw.
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
        }
        return accessAreaDeviceList;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void addAccessAreaDevice(final long strategyId,
            final Long nasIp, final String nasIpv6) {
        // Inserts one device row, but only after confirming that the strategy id exists. For an
        // unknown id, it closes the check and returns without writing or committing, and the
        // caller gets no signal that nothing happened.
        Connection conn = getConnection();
        PreparedStatement prep = null;
        ResultSet rs = null;
        try {
            // 首先判断策略是否存在
            prep = conn.prepareStatement("SELECT ID FROM TBL_ACCESS_AREA_STRATEGY WHERE ID = ?");
            prep.setLong(1, strategyId);
            rs = prep.executeQuery();
            if (rs.next()) {
                rs.close();
                prep.close();
                // The DataInsertImpl instance is obtained for this connection, so its insert falls
                // under the commit below. resetAll runs before the table is described, the same
                // step addAccessArea takes before switching to this table.
                DataInsertImpl dImpl = DataInsertImpl.getInstance(conn);
                dImpl.resetAll();
                dImpl.setTableName("TBL_ACCESS_AREA");
                dImpl.addColumn("ID", Long.class);
                dImpl.addColumn("STRATEGY_ID", Long.class);
                dImpl.addColumn("NAS_IP", Long.class);
                dImpl.addColumn("NAS_DESC", String.class);
                dImpl.addColumn("NAS_IPV6", String.class);
                
                // nasIp is passed through as given, without the null-to-0 step that addAccessArea
                // and modifyAccessArea apply; the IPv6-only conditions in deleteAccessAreaDevice
                // and queryAccessAreaByNasIp accept either NULL or 0.
                dImpl.setColumnValue("STRATEGY_ID", strategyId);
                dImpl.setColumnValue("NAS_IP", nasIp);
                dImpl.setColumnValue("NAS_IPV6", nasIpv6);
                dImpl.addBatch();
                dImpl.executeInsert();
                dImpl.release();
                // The commit exists only on this branch, because nothing is written when the
                // strategy is missing.
                conn.commit();
            } else {
                rs.close();
                prep.close();
            }
        } catch (SQLException se) {
            // A failed rollback is only logged, so the original SQLException is the one that
            // reaches the caller.
            try {
                conn.rollback();
            } catch (SQLException ex) {
                logger.debug(ex);
            }
            throw new GenericJDBCException(se.getMessage(), se);
        } catch (DataAccessException de) {
            try {
                conn.rollback();
            } catch (SQLException ex) {
                logger.debug(ex);
            }
            throw de;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (prep != null) {
                try {
                    prep.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteAccessAreaDevice(Long nasIp, String nasIpv6) {
        // Deletes every row matching the address pair, whatever strategy it belongs to, and
        // commits. Zero matching rows is not an error.
        Connection conn = getConnection();
        PreparedStatement prep = null;
        try {
            // 删除接入区域设备
            if (nasIp == null && nasIpv6 == null) {
                // In SQL, "= ?" never matches NULL, so each null argument is matched with IS NULL
                // instead; with an IPv6 address, a null nasIp also matches a stored 0, as written
                // by addAccessArea and modifyAccessArea. There is one statement for each
                // null/non-null combination.
                prep = conn.prepareStatement("DELETE FROM TBL_ACCESS_AREA WHERE NAS_IP is null and NAS_IPV6 is null");
                prep.executeUpdate();
                prep.close();
            } else if (nasIp == null && nasIpv6 != null) {
                // Example: with nasIp null and nasIpv6 "2001:db8::1", both a row stored as (NULL,
                // that address) and a row stored as (0, that address) are deleted.
                prep = conn.prepareStatement("DELETE FROM TBL_ACCESS_AREA WHERE (NAS_IP is null or NAS_IP = 0) and NAS_IPV6 = ?");
                prep.setString(1, nasIpv6);
                prep.executeUpdate();
                prep.close();
            } else if (nasIp != null && nasIpv6 == null) {
                prep = conn.prepareStatement("DELETE FROM TBL_ACCESS_AREA WHERE NAS_IP = ? and NAS_IPV6 is null");
                prep.setLong(1, nasIp);
                prep.executeUpdate();
                prep.close();
            } else if (nasIp != null && nasIpv6 != null) {
                prep = conn.prepareStatement("DELETE FROM TBL_ACCESS_AREA WHERE NAS_IP = ? and NAS_IPV6 = ?");
                prep.setLong(1, nasIp);
                prep.setString(2, nasIpv6);
                prep.executeUpdate();
                prep.close();
            }
            // Exactly one of the four branches runs, since together they cover every null/non-null
            // pair, so one DELETE always precedes this commit.
            conn.commit();
        } catch (SQLException se) {
            try {
                conn.rollback();
            } catch (SQLException ex) {
                logger.debug(ex);
            }
            throw new GenericJDBCException(se.getMessage(), se);
        } catch (DataAccessException de) {
            try {
                conn.rollback();
            } catch (SQLException ex) {
                logger.debug(ex);
            }
            throw de;
        } finally {
            if (prep != null) {
                try {
                    prep.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public AccessAreaStrategy queryAccessAreaByNasIp(Long nasIp, String nasIpv6) {
        // Joins the device row to its strategy and fills only the strategy's id and name;
        // description, service group and devices stay unset.
        Connection conn = getConnection();
        PreparedStatement prep = null;
        ResultSet rs = null;
        AccessAreaStrategy accessAreaStrategy = null;
        try {
            // nasIp is unboxed by setLong and must not be null unless nasIpv6 is given. Only the
            // first matching row is read. The method returns null when the device is in no
            // strategy.
            if (null == nasIpv6) {
                // With no IPv6 given, only rows whose NAS_IPV6 is NULL match. A row stored with
                // both an IPv4 and an IPv6 address is therefore not found by an IPv4-only lookup.
                prep = conn.prepareStatement("SELECT AAS.ID, STRATEGY_NAME FROM TBL_ACCESS_AREA_STRATEGY AAS, TBL_ACCESS_AREA AA WHERE AAS.ID = STRATEGY_ID AND NAS_IP = ? and NAS_IPV6 is NULL");
                prep.setLong(1, nasIp);
            } else if (null == nasIp) {
                prep = conn.prepareStatement("SELECT AAS.ID, STRATEGY_NAME FROM TBL_ACCESS_AREA_STRATEGY AAS, TBL_ACCESS_AREA AA WHERE AAS.ID = STRATEGY_ID AND (NAS_IP is NULL or NAS_IP = 0) and NAS_IPV6 = ?");
                prep.setString(1, nasIpv6);
            } else {
                prep = conn.prepareStatement("SELECT AAS.ID, STRATEGY_NAME FROM TBL_ACCESS_AREA_STRATEGY AAS, TBL_ACCESS_AREA AA WHERE AAS.ID = STRATEGY_ID AND NAS_IP = ? and NAS_IPV6 = ?");
                prep.setLong(1, nasIp);
                prep.setString(2, nasIpv6);
            }

            rs = prep.executeQuery();
            if (rs.next()) {
                accessAreaStrategy = new AccessAreaStrategy();
                accessAreaStrategy.setId(rs.getLong("ID"));
                accessAreaStrategy.setStrategyName(rs.getString("STRATEGY_NAME"));
            }

            rs.close();
            prep.close();
        } catch (SQLException se) {
            throw new GenericJDBCException(se.getMessage(), se);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (prep != null) {
                try {
                    prep.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
        }
        return accessAreaStrategy;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void addAccessArea(final AccessAreaStrategy accessAreaStrategy, final String username,
            final String ip) {
        // Runs in a fixed order on one connection: reject a duplicate name, normalise and filter
        // the devices, insert the strategy to get its id, insert the devices under that id, log,
        // then commit. An SQLException or DataAccessException before the commit rolls all of it
        // back.
        Connection conn = getConnection();
        PreparedStatement prep = null;
        ResultSet rs = null;
        try {
            // 首先，判断添加策略名是否重名
            prep = conn.prepareStatement("SELECT STRATEGY_NAME FROM TBL_ACCESS_AREA_STRATEGY "
                    + "WHERE STRATEGY_NAME = ?");
            // The name check is an exact match done by the database. It runs before any write, so
            // a duplicate leaves nothing to roll back.
            prep.setString(1, accessAreaStrategy.getStrategyName());
            rs = prep.executeQuery();
            if (rs.next()) {
                rs.close();
                prep.close();
                // 此时，返回策略名重名异常
                throw new AcmException(60001);
            } else {
                rs.close();
                prep.close();
            }
            
            // 首先，过滤接入区域中已存在的设备
            // 本策略中的设备
            Set<AccessArea> aas = accessAreaStrategy.getAccessArea();
            // A missing IPv4 address becomes 0 so that it forms the same key text as a database
            // NULL, which rs.getLong also reads as 0; queryAccessAreaById maps 0 back to null.
            for (Iterator<AccessArea> iter = aas.iterator(); iter.hasNext();) {
                AccessArea aa = iter.next();
                if (aa.getNasIP() == null) {
                    aa.setNasIP(0L);
                }
            }
            
            // 被策略引用的所有设备
            List<String> aaIps = new ArrayList<String>();
            // Builds one key per known access device as NAS_IP + "_" + NAS_IPV6. A NULL IPv6 comes
            // back as Java null and is concatenated as "null", so an IPv4-only device with NAS_IP
            // 16909060 gives "16909060_null". The strategy's own devices are keyed the same way
            // below.
            prep = conn.prepareStatement("SELECT NAS_IP,NAS_IPV6 FROM TBL_ACCESS_DEVICE");
            rs = prep.executeQuery();
            while (rs.next()) {
                aaIps.add(rs.getLong("NAS_IP") + "_" + rs.getString("NAS_IPV6"));
            }
            rs.close();
            prep.close();
            
            // Filters a list copy rather than the set itself. Walking from the last index down
            // keeps the unvisited indexes valid after each removal.
            List<AccessArea> aaList = new ArrayList<AccessArea>(aas);
            for (int i = aaList.size() - 1; i >= 0; --i) {
                AccessArea aa = aaList.get(i);
                // Keeps only devices that exist in TBL_ACCESS_DEVICE, matching both parts.
                // Example: (16909060, null) matches "16909060_null", while (16909060,
                // "2001:db8::1") needs exactly "16909060_2001:db8::1".
                if (!aaIps.contains(aa.getNasIP() + "_" + aa.getNasIPv6())) {
                    aaList.remove(aa);
                }
            }
            
            // 新策略中的设备在其它策略已存在
            aaIps.clear();
            // Second pass, reusing the cleared key list: drops every device already listed in any
            // access area, so that the new strategy never takes a device that some strategy
            // already holds.
            prep = conn.prepareStatement("SELECT * FROM TBL_ACCESS_AREA");
            rs = prep.executeQuery();
            while (rs.next()) {
                aaIps.add(rs.getLong("NAS_IP") + "_" + rs.getString("NAS_IPV6"));
            }
            rs.close();
            prep.close();
            
            for (int i = aaList.size() - 1; i >= 0; --i) {
                AccessArea aa = aaList.get(i);
                if (aaIps.contains(aa.getNasIP() + "_" + aa.getNasIPv6())) {
                    aaList.remove(aa);
                }
            }
            
            // The strategy's set is emptied and refilled with the devices that survived, so
            // afterwards it lists only what is inserted below. Devices that were filtered out
            // raise no error.
            aas.clear();
            aas.addAll(aaList);
            accessAreaStrategy.setAccessArea(aas);
            
            // The same DataInsertImpl instance, tied to conn, writes both tables, so the strategy
            // row and its device rows commit or roll back together.
            DataInsertImpl dImpl = DataInsertImpl.getInstance(conn);
            // 首先，插入接入策略表
            dImpl.setTableName("TBL_ACCESS_AREA_STRATEGY");
            dImpl.addColumn("ID", Long.class);
            dImpl.addColumn("STRATEGY_NAME", String.class);
            dImpl.addColumn("STRATEGY_DESC", String.class);
            dImpl.addColumn("SERVICE_GROUP_ID", Long.class);

            dImpl.setColumnValue("ID", accessAreaStrategy.getId());
            dImpl.setColumnValue("STRATEGY_NAME", accessAreaStrategy.getStrategyName());
            dImpl.setColumnValue("STRATEGY_DESC", accessAreaStrategy.getStrategyDesc());
            // A null service group falls back to ServiceGroup.INIT_UNGROUP_ID; modifyAccessArea
            // has no such fallback.
            dImpl.setColumnValue("SERVICE_GROUP_ID", accessAreaStrategy.getServiceGroupId() == null ?
                    ServiceGroup.INIT_UNGROUP_ID : accessAreaStrategy.getServiceGroupId());
            // 获取自动生成的ID
            dImpl.setRetrieveGeneratedKey(true);
            dImpl.executeInsert();
            // The device rows use the key generated by this insert rather than
            // accessAreaStrategy.getId(), and it is read before resetAll is called on the
            // instance.
            long accessAreaStrategyId = dImpl.getGeneratedKey();
            
            // 其次，插入接入区域表
            dImpl.resetAll();
            dImpl.setTableName("TBL_ACCESS_AREA");
            dImpl.addColumn("ID", Long.class);
            dImpl.addColumn("STRATEGY_ID", Long.class);
            dImpl.addColumn("NAS_IP", Long.class);
            dImpl.addColumn("NAS_IPV6", String.class);
            // executeInsert runs only when at least one device was batched, so an empty filtered
            // set results in the strategy row alone.
            boolean isNeedInsert = false;
            for (final AccessArea aa : accessAreaStrategy.getAccessArea()) {
                dImpl.setColumnValue("STRATEGY_ID", accessAreaStrategyId);
                dImpl.setColumnValue("NAS_IP", aa.getNasIP());
                dImpl.setColumnValue("NAS_IPV6", aa.getNasIPv6());
                dImpl.addBatch();
                isNeedInsert = true;
            }
            if (isNeedInsert) {
                dImpl.executeInsert();
            }
            dImpl.release();
            // 记录操作日志
            optLog.insertLog(username, ip, 43, 
                    OperationLogMgr.OperationResult.SUCCESS, acmStringManager.getString("accessArea.log.add", 
                            new Object[]{accessAreaStrategy.getStrategyName()}), null);
            
            // The operation-log entry, type 43 with the accessArea.log.add text, is written before
            // this commit, on the path that is rolled back if a later step throws one of the
            // caught exceptions.
            conn.commit();
        } catch (SQLException se) {
            try {
                conn.rollback();
            } catch (SQLException ex) {
                logger.debug(ex);
            }
            throw new GenericJDBCException(se.getMessage(), se);
        } catch (DataAccessException de) {
            try {
                conn.rollback();
            } catch (SQLException ex) {
                logger.debug(ex);
            }
            throw de;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (prep != null) {
                try {
                    prep.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void modifyAccessArea(final AccessAreaStrategy accessAreaStrategy, final String username,
            final String ip) {
        // Replaces a strategy's name, description, service group and device list. Checks run
        // before any write: the strategy must exist (60002), its service group must exist
        // (AcmException(0)), and no other strategy may already use the new name (60001).
        Connection conn = getConnection();
        PreparedStatement prep = null;
        ResultSet rs = null;
        try {
            // 首先，判断要修改的策略是否存在
            prep = conn.prepareStatement("SELECT ID FROM TBL_ACCESS_AREA_STRATEGY WHERE ID = ?");
            prep.setLong(1, accessAreaStrategy.getId());
            rs = prep.executeQuery();
            if (rs.next()) {
                rs.close();
                prep.close();
            } else {
                rs.close();
                prep.close();
                // 此时，返回异常
                throw new AcmException(60002);
            }

            // 检查服务组是否存在
            prep = conn.prepareStatement("SELECT ID FROM TBL_SERVICE_GROUP WHERE ID=?");
            // getServiceGroupId() is unboxed by setLong here and again in the UPDATE, so it must
            // be non-null; there is no INIT_UNGROUP_ID fallback as in addAccessArea.
            prep.setLong(1, accessAreaStrategy.getServiceGroupId());
            rs = prep.executeQuery();
            if (!rs.next()) {
                // Thrown while the result set is still open; the finally block closes it along
                // with the statement and connection.
                throw new AcmException(0);
            }
            rs.close();
            prep.close();

            // 然后，判断接入区域策略名称是否重名
            prep = conn.prepareStatement("SELECT STRATEGY_NAME FROM TBL_ACCESS_AREA_STRATEGY "
                    + "WHERE ID <> ? AND STRATEGY_NAME = ?");
            // Excluding the strategy's own id lets a modify keep its current name. Example:
            // strategy 5 named "A", renamed to "A", finds no other row and passes.
            prep.setLong(1, accessAreaStrategy.getId());
            prep.setString(2, accessAreaStrategy.getStrategyName());
            rs = prep.executeQuery();
            if (rs.next()) {
                rs.close();
                prep.close();
                // 此时，返回策略名重名异常
                throw new AcmException(60001);
            } else {
                rs.close();
                prep.close();
            }
            
            // 过滤接入区域中已存在的设备
            // 本策略中的设备
            Set<AccessArea> aas = accessAreaStrategy.getAccessArea();
            // Same normalisation as in addAccessArea: a null IPv4 becomes 0 before keys are
            // compared, so both sides of the comparison read 0 for a missing address.
            for (Iterator<AccessArea> iter = aas.iterator(); iter.hasNext();) {
                AccessArea aa = iter.next();
                if (aa.getNasIP() == null) {
                    aa.setNasIP(0L);
                }
            }
            
            // 被策略引用的所有设备
            List<String> aaIps = new ArrayList<String>();
            prep = conn.prepareStatement("SELECT NAS_IP,NAS_IPV6 FROM TBL_ACCESS_DEVICE");
            rs = prep.executeQuery();
            while (rs.next()) {
                aaIps.add(rs.getLong("NAS_IP") + "_" + rs.getString("NAS_IPV6"));
            }
            rs.close();
            prep.close();
            
            List<AccessArea> aaList = new ArrayList<AccessArea>(aas);
            for (int i = aaList.size() - 1; i >= 0; --i) {
                AccessArea aa = aaList.get(i);
                if (!aaIps.contains(aa.getNasIP() + "_" + aa.getNasIPv6())) {
                    aaList.remove(aa);
                }
            }
            
            // 新策略中的设备在其它策略已存在
            aaIps.clear();
            // Unlike addAccessArea, only devices held by other strategies are excluded. Example:
            // when strategy 5 is modified, a device already in 5 survives and is written back,
            // while one held by strategy 7 is dropped.
            prep = conn.prepareStatement("SELECT * FROM TBL_ACCESS_AREA WHERE STRATEGY_ID != ?");
            prep.setLong(1, accessAreaStrategy.getId());
            rs = prep.executeQuery();
            while (rs.next()) {
                aaIps.add(rs.getLong("NAS_IP") + "_" + rs.getString("NAS_IPV6"));
            }
            rs.close();
            prep.close();
            
            for (int i = aaList.size() - 1; i >= 0; --i) {
                AccessArea aa = aaList.get(i);
                if (aaIps.contains(aa.getNasIP() + "_" + aa.getNasIPv6())) {
                    aaList.remove(aa);
                }
            }
            
            aas.clear();
            aas.addAll(aaList);
            accessAreaStrategy.setAccessArea(aas);
            
            // 修改接入策略表
            prep = conn.prepareStatement("UPDATE TBL_ACCESS_AREA_STRATEGY "
                    + "SET STRATEGY_NAME=?, STRATEGY_DESC=?,SERVICE_GROUP_ID=? WHERE ID=?");
            prep.setString(1, accessAreaStrategy.getStrategyName());
            prep.setString(2, accessAreaStrategy.getStrategyDesc());
            prep.setLong(3, accessAreaStrategy.getServiceGroupId());
            prep.setLong(4, accessAreaStrategy.getId());
            prep.executeUpdate();
            prep.close();

            // 删除接入区域表中的原策略设备
            prep = conn.prepareStatement("DELETE FROM TBL_ACCESS_AREA WHERE STRATEGY_ID = ?");
            prep.setLong(1, accessAreaStrategy.getId());
            prep.executeUpdate();
            prep.close();
            
            // 插入接入区域表
            DataInsertImpl dImpl = DataInsertImpl.getInstance(conn);
            dImpl.setTableName("TBL_ACCESS_AREA");
            dImpl.addColumn("ID", Long.class);
            dImpl.addColumn("STRATEGY_ID", Long.class);
            dImpl.addColumn("NAS_IP", Long.class);
            dImpl.addColumn("NAS_IPV6", String.class);
            boolean isNeedInsert = false;
            for (final AccessArea aa : accessAreaStrategy.getAccessArea()) {
                dImpl.setColumnValue("STRATEGY_ID", accessAreaStrategy.getId());
                dImpl.setColumnValue("NAS_IP", aa.getNasIP());
                dImpl.setColumnValue("NAS_IPV6", aa.getNasIPv6());
                
                dImpl.addBatch();
                isNeedInsert = true;
            }
            
            // With an empty filtered set, nothing is inserted and the strategy ends with no
            // devices.
            if (isNeedInsert) {
                dImpl.executeInsert();
            }
            dImpl.release();
            
            // 记录操作日志
            optLog.insertLog(username, ip, 43, 
                    OperationLogMgr.OperationResult.SUCCESS, acmStringManager.getString("accessArea.log.modify", 
                            new Object[]{accessAreaStrategy.getStrategyName()}), null);
            
            // The log entry uses the accessArea.log.modify text with the new strategy name and is
            // written before this commit.
            conn.commit();
        } catch (SQLException se) {
            try {
                conn.rollback();
            } catch (SQLException ex) {
                logger.debug(ex);
            }
            throw new GenericJDBCException(se.getMessage(), se);
        } catch (DataAccessException de) {
            try {
                conn.rollback();
            } catch (SQLException ex) {
                logger.debug(ex);
            }
            throw de;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (prep != null) {
                try {
                    prep.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteAccessArea(final AccessAreaStrategy accessAreaStrategy, final String logUserName, final String logUserIp) {
        // Removes a strategy and its device rows. It refuses when the id is unknown (60002) or
        // when TBL_ACM_SERVICE_STRATEGY still refers to it (60003), and both checks finish before
        // any delete.
        Connection conn = getConnection();
        PreparedStatement prep = null;
        ResultSet rs = null;
        try {
            // 首先，判断要删除的策略是否存在
            prep = conn.prepareStatement("SELECT ID FROM TBL_ACCESS_AREA_STRATEGY WHERE ID = ?");
            prep.setLong(1, accessAreaStrategy.getId());
            rs = prep.executeQuery();
            if (rs.next()) {
                rs.close();
                prep.close();
            } else {
                rs.close();
                prep.close();
                // 此时，返回异常
                throw new AcmException(60002);
            }

            // 然后，判断接入区域策略是否有引用
            prep = conn.prepareStatement("SELECT ACCESS_AREA_STRATEGY_ID FROM TBL_ACM_SERVICE_STRATEGY" 
                    + "  WHERE ACCESS_AREA_STRATEGY_ID = ?");
            // One referencing row is enough to refuse the delete, and the check reads no more than
            // that first row.
            prep.setLong(1, accessAreaStrategy.getId());
            rs = prep.executeQuery();
            if (rs.next()) {
                rs.close();
                prep.close();
                // 此时，返回已引用异常
                throw new AcmException(60003);
            } else {
                rs.close();
                prep.close();
            }

            // 删除接入区域表中的策略设备
            prep = conn.prepareStatement("DELETE FROM TBL_ACCESS_AREA WHERE STRATEGY_ID = ?");
            // Device rows are deleted first, then the strategy row, both within the same
            // transaction.
            prep.setLong(1, accessAreaStrategy.getId());
            prep.executeUpdate();
            prep.close();

            // 删除接入策略表里的策略
            prep = conn.prepareStatement("DELETE FROM TBL_ACCESS_AREA_STRATEGY WHERE ID = ?");
            prep.setLong(1, accessAreaStrategy.getId());
            prep.executeUpdate();
            prep.close();
            
            // The log text takes the strategy name from the argument, not from the database, so an
            // object carrying only the id yields a log entry without the name.
            optLog.insertLog(logUserName, logUserIp, 43, 
                    OperationLogMgr.OperationResult.SUCCESS, acmStringManager.getString("accessArea.log.delete", 
                            new Object[]{accessAreaStrategy.getStrategyName()}), null);
            conn.commit();
        } catch (SQLException se) {
            try {
                conn.rollback();
            } catch (SQLException ex) {
                logger.debug(ex);
            }
            throw new GenericJDBCException(se.getMessage(), se);
        } catch (DataAccessException de) {
            try {
                conn.rollback();
            } catch (SQLException ex) {
                logger.debug(ex);
            }
            throw de;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (prep != null) {
                try {
                    prep.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AccessAreaStrategy queryAccessAreaById(final long id) {
        // Loads one strategy with its devices in two queries. An unknown id throws
        // AcmException(60002) instead of returning null.
        Connection conn = getConnection();
        PreparedStatement prep = null;
        ResultSet rs = null;
        AccessAreaStrategy accessAreaStrategy;
        try {
            // 首先，判断要查询的策略是否存在
            prep = conn.prepareStatement(" SELECT STRATEGY_NAME, STRATEGY_DESC, SERVICE_GROUP_ID "
                    + "FROM TBL_ACCESS_AREA_STRATEGY WHERE ID =? ");
            prep.setLong(1, id);
            rs = prep.executeQuery();
            if (rs.next()) {
                accessAreaStrategy = new AccessAreaStrategy();
                accessAreaStrategy.setId(id);
                accessAreaStrategy.setStrategyName(rs.getString("STRATEGY_NAME"));
                accessAreaStrategy.setStrategyDesc(rs.getString("STRATEGY_DESC"));
                // getLong returns 0 for a NULL SERVICE_GROUP_ID.
                accessAreaStrategy.setServiceGroupId(rs.getLong("SERVICE_GROUP_ID"));
                rs.close();
                prep.close();
            } else {
                rs.close();
                prep.close();
                // 此时，返回异常
                throw new AcmException(60002);
            }

            prep = conn.prepareStatement("SELECT NAS_IP, NAS_IPV6, NAS_DESC "
                    + "FROM TBL_ACCESS_AREA WHERE STRATEGY_ID =? ");
            prep.setLong(1, id);
            rs = prep.executeQuery();
            while (rs.next()) {
                AccessArea aa = new AccessArea();
                // NAS_IP 为 0 表示没有 IPv4 地址
                aa.setNasIP(rs.getLong("NAS_IP") == 0 ? null : rs.getLong("NAS_IP"));
                aa.setNasIPv6(rs.getString("NAS_IPV6"));
                
                accessAreaStrategy.getAccessArea().add(aa);
            }

            rs.close();
            prep.close();
        } catch (SQLException se) {
            throw new GenericJDBCException(se.getMessage(), se);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (prep != null) {
                try {
                    prep.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
        }

        return accessAreaStrategy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<AccessAreaStrategy> queryAllAccessArea() {
        // Returns every strategy without its devices, or an empty list when there are none.
        Connection conn = getConnection();
        PreparedStatement prep = null;
        ResultSet rs = null;
        List<AccessAreaStrategy> accessAreaStrategyList = new ArrayList<AccessAreaStrategy>();
        try {
            prep = conn.prepareStatement("SELECT * FROM TBL_ACCESS_AREA_STRATEGY");
            rs = prep.executeQuery();
            while (rs.next()) {
                AccessAreaStrategy accessAreaStrategy = new AccessAreaStrategy();
                accessAreaStrategy.setId(rs.getLong("ID"));
                accessAreaStrategy.setStrategyName(rs.getString("STRATEGY_NAME"));
                accessAreaStrategy.setStrategyDesc(rs.getString("STRATEGY_DESC"));
                accessAreaStrategy.setServiceGroupId(rs.getLong("SERVICE_GROUP_ID"));
                accessAreaStrategyList.add(accessAreaStrategy);
            }
            rs.close();
            prep.close();
        } catch (SQLException se) {
            throw new GenericJDBCException(se.getMessage(), se);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (prep != null) {
                try {
                    prep.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
        }
        return accessAreaStrategyList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Deprecated
    public List<AccessAreaStrategy> queryAllAccessArea(final AccessAreaQueryCondition queryCondition) {
        // A null condition is treated as an empty one, which falls through to the last branch and
        // returns every strategy.
        AccessAreaQueryCondition condition = queryCondition;
        if (queryCondition == null) {
            condition = new AccessAreaQueryCondition();
        }
        
        Connection conn = getConnection();
        PreparedStatement prep = null;
        ResultSet rs = null;
        List<AccessAreaStrategy> accessAreaStrategyList = new ArrayList<AccessAreaStrategy>();
        try {
            String strategyName = condition.getStrategyName();
            String deviceName = condition.getDeviceIp();
            
            // 查询指定策略名称和设备IP地址的策略
            if (!StringUtils.isEmpty(strategyName) && !StringUtils.isEmpty(deviceName)) {
                StringBuilder whereSql = new StringBuilder();
                whereSql.append("SELECT * FROM TBL_ACCESS_AREA_STRATEGY AAS, TBL_ACCESS_AREA AA")
                    .append(" WHERE AAS.ID = AA.STRATEGY_ID AND STRATEGY_NAME LIKE ?").append(escapeDiagonal)
                    .append(" AND NAS_IP = ? ");
                
                prep = conn.prepareStatement(whereSql.toString());
                // The name is trimmed before conversion, so " web " and "web" give the same
                // pattern.
                prep.setString(1, CommonUtils.transformLikeCondition(strategyName.trim()));
                prep.setLong(2, IpMacUtils.convertIpV4ToLong(deviceName));
                
            // 查询指定策略名称的策略
            } else if (!StringUtils.isEmpty(strategyName)) {
                StringBuilder whereSql = new StringBuilder();
                whereSql.append("SELECT * FROM TBL_ACCESS_AREA_STRATEGY ")
                    .append("WHERE STRATEGY_NAME LIKE ? ").append(escapeDiagonal);
                
                prep = conn.prepareStatement(whereSql.toString());
                prep.setString(1, CommonUtils.transformLikeCondition(strategyName.trim()));
                
            // 查询指定设备IP地址的策略
            } else if (!StringUtils.isEmpty(deviceName)) {
                // The join yields one result row per matching device row, so a strategy appears
                // once for each of its rows that has that NAS_IP.
                StringBuilder whereSql = new StringBuilder();
                whereSql.append("SELECT * FROM TBL_ACCESS_AREA_STRATEGY AAS, TBL_ACCESS_AREA AA WHERE AAS.ID = AA.STRATEGY_ID");
                whereSql.append(" AND NAS_IP = ?");
                
                prep = conn.prepareStatement(whereSql.toString());
                prep.setLong(1, IpMacUtils.convertIpV4ToLong(deviceName));
            } else {
                prep = conn.prepareStatement("SELECT * FROM TBL_ACCESS_AREA_STRATEGY");
            }
            
            rs = prep.executeQuery();
            while (rs.next()) {
                AccessAreaStrategy accessAreaStrategy = new AccessAreaStrategy();
                accessAreaStrategy.setId(rs.getLong("ID"));
                accessAreaStrategy.setStrategyName(rs.getString("STRATEGY_NAME"));
                accessAreaStrategy.setStrategyDesc(rs.getString("STRATEGY_DESC"));
                accessAreaStrategy.setServiceGroupId(rs.getLong("SERVICE_GROUP_ID"));
                accessAreaStrategyList.add(accessAreaStrategy);
            }
            rs.close();
            prep.close();
        } catch (SQLException se) {
            throw new GenericJDBCException(se.getMessage(), se);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (prep != null) {
                try {
                    prep.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
        }
        return accessAreaStrategyList;
    }

    /**
     * 获取 操作日志接口.
     * 
     * @return 返回 操作日志接口
     */
    public OperationLogMgr getOptLog() {
        return optLog;
    }

    /**
     * 设置 操作日志接口.
     * 
     * @param optLog 操作日志接口
     */
    public void setOptLog(OperationLogMgr optLog) {
        this.optLog = optLog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<AccessAreaStrategy> queryAccessAreaByServGrpId(Long serviceGroupId) {
        // Always includes ungrouped strategies, by passing true for containOrphanServiceGroup.
        return this.queryAccessAreaBySrvGrpId(serviceGroupId, true);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    @Deprecated
    public List<AccessAreaStrategy> queryAccessAreaByServGrpId(final AccessAreaQueryCondition queryCondition, Long serviceGroupId) {
        // Same branches as queryAllAccessArea(AccessAreaQueryCondition), but each one also limits
        // results to strategies in serviceGroupId or in ServiceGroup.INIT_UNGROUP_ID. A null
        // serviceGroupId means only the ungrouped group.
        AccessAreaQueryCondition condition = queryCondition;
        if (queryCondition == null) {
            condition = new AccessAreaQueryCondition();
        }
        
        if (serviceGroupId == null) {
            serviceGroupId = ServiceGroup.INIT_UNGROUP_ID;
        }
        Connection conn = getConnection();
        PreparedStatement prep = null;
        ResultSet rs = null;
        List<AccessAreaStrategy> accessAreaStrategyList = new ArrayList<AccessAreaStrategy>();
       
        try {
            String strategyName = condition.getStrategyName();
            String deviceName = condition.getDeviceIp();
            
            String sql;
            // 策略名称作为绑定参数传入
            String likeName = null;
            // 查询指定策略名称和设备IP地址的策略
            if (!StringUtils.isEmpty(strategyName) && !StringUtils.isEmpty(deviceName)) {
                // likeName also acts as a flag: it is set only in branches whose SQL has a LIKE
                // placeholder, and it later decides whether parameter 1 is bound.
                likeName = CommonUtils.transformLikeCondition(strategyName.trim());
                // Only the name is a bind parameter. The converted IPv4 value and both group ids
                // are numbers written into the SQL text; example: group 3 yields "SERVICE_GROUP_ID
                // = 3 OR SERVICE_GROUP_ID = " followed by INIT_UNGROUP_ID.
                sql = "SELECT * FROM TBL_ACCESS_AREA_STRATEGY AAS, TBL_ACCESS_AREA AA "
                    + "WHERE AAS.ID = AA.STRATEGY_ID AND STRATEGY_NAME LIKE ? " + escapeDiagonal
                    + " AND NAS_IP = " + IpMacUtils.convertIpV4ToLong(deviceName) + " AND (SERVICE_GROUP_ID = "
                    + serviceGroupId + " OR SERVICE_GROUP_ID = " + ServiceGroup.INIT_UNGROUP_ID + ")";

            // 查询指定策略名称的策略
            } else if (!StringUtils.isEmpty(strategyName)) {
                likeName = CommonUtils.transformLikeCondition(strategyName.trim());
                sql = "SELECT * FROM TBL_ACCESS_AREA_STRATEGY WHERE STRATEGY_NAME LIKE ? " + escapeDiagonal
                    + " AND (SERVICE_GROUP_ID = " + serviceGroupId + " OR SERVICE_GROUP_ID = " + ServiceGroup.INIT_UNGROUP_ID + ")";
                
            // 查询指定设备IP地址的策略
            } else if (!StringUtils.isEmpty(deviceName)) {
                sql = "SELECT * FROM TBL_ACCESS_AREA_STRATEGY AAS, TBL_ACCESS_AREA AA "
                    + "WHERE AAS.ID = AA.STRATEGY_ID AND NAS_IP = "
                    + IpMacUtils.convertIpV4ToLong(deviceName) + " AND (SERVICE_GROUP_ID = " + serviceGroupId + " OR SERVICE_GROUP_ID = " + ServiceGroup.INIT_UNGROUP_ID + ")";
                
            } else {
                sql = "SELECT * FROM TBL_ACCESS_AREA_STRATEGY WHERE (SERVICE_GROUP_ID = "
                        + serviceGroupId + " OR SERVICE_GROUP_ID = " + ServiceGroup.INIT_UNGROUP_ID + ")";
            }

            prep = conn.prepareStatement(sql);
            // Only the two name branches contain a placeholder, so binding is skipped for the
            // others; setting parameter 1 without a placeholder would make the driver throw.
            if (likeName != null) {
                prep.setString(1, likeName);
            }
            rs = prep.executeQuery();
            while (rs.next()) {
                AccessAreaStrategy accessAreaStrategy = new AccessAreaStrategy();
                accessAreaStrategy.setId(rs.getLong("ID"));
                accessAreaStrategy.setStrategyName(rs.getString("STRATEGY_NAME"));
                accessAreaStrategy.setStrategyDesc(rs.getString("STRATEGY_DESC"));
                accessAreaStrategy.setServiceGroupId(rs.getLong("SERVICE_GROUP_ID"));
                accessAreaStrategyList.add(accessAreaStrategy);
            }

            rs.close();
            prep.close();
        } catch (SQLException se) {
            throw new GenericJDBCException(se.getMessage(), se);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (prep != null) {
                try {
                    prep.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
        }
        return accessAreaStrategyList;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ServiceGroup queryServiceGroupIdByAccessAreaId(Long accessAreaId) {
        // Returns the service group of the strategy with this id, or null when the strategy is
        // missing or its SERVICE_GROUP_ID matches no group. accessAreaId is unboxed by setLong and
        // must not be null.
        Connection conn = getConnection();
        PreparedStatement prep = null;
        ResultSet rs = null;

        try {
            StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append("SELECT SG.ID,SG.NAME,SG.DESCRIPTION FROM TBL_SERVICE_GROUP SG,TBL_ACCESS_AREA_STRATEGY AA WHERE SG.ID = AA.SERVICE_GROUP_ID AND AA.ID = ?");
            prep = conn.prepareStatement(sqlBuilder.toString());
            prep.setLong(1, accessAreaId);

            rs = prep.executeQuery();
            if (rs.next()) {
                ServiceGroup serviceGroup = new ServiceGroup();
                serviceGroup.setId(rs.getLong("ID"));
                serviceGroup.setName(rs.getString("NAME"));
                serviceGroup.setDescription(rs.getString("DESCRIPTION"));
                // Returning from inside try still runs the finally block, which closes the result
                // set, statement and connection.
                return serviceGroup;
            }
            rs.close();
            prep.close();
        } catch (SQLException se) {
            throw new GenericJDBCException(se.getMessage(), se);
        } finally {
            // Close failures in this method are ignored rather than logged.
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ex) {
                }
            }
            if (prep != null) {
                try {
                    prep.close();
                } catch (Exception ex) {
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception ex) {
                }
            }
        }
        return null;
    }

    public void setParameterMgr(ParameterMgr parameterMgr) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ListResult<AccessAreaStrategy> queryAccessAreaStrategyByCondition(QueryInfo queryInfo) {
        // A null QueryInfo returns an empty ListResult with total 0 without calling the DAO;
        // otherwise filtering and paging are entirely up to the DAO.
        ListResult<AccessAreaStrategy> ret;
        if (queryInfo == null) {
            ret = new ListResult<AccessAreaStrategy>(new ArrayList<AccessAreaStrategy>(), 0L);
            return ret;
        }
        return accessAreaStrategyDao.readListByCondition(queryInfo);
    }

    /**
     * 设置   accessAreaStrategyDao.
     * @param accessAreaStrategyDao   accessAreaStrategyDao 
     */
    public void setAccessAreaStrategyDao(AccessAreaStrategyDao accessAreaStrategyDao) {
        this.accessAreaStrategyDao = accessAreaStrategyDao;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean moveDeviceAccessArea(long serviceStrategyId, Long nasIp, String nasIpv6) {
        // Moves one device to serviceStrategyId. AccessAreaStrategy.INIT_UNSELECT_ID means
        // removing it from whatever strategy holds it. Otherwise the current strategy is looked
        // up; if it is the same, nothing changes; if it is different, the old row is removed, and
        // then the device is added.
        boolean result = true;
        try {
            if (AccessAreaStrategy.INIT_UNSELECT_ID == serviceStrategyId) {
                // 在指定策略中删除控制设备
                this.deleteAccessAreaDevice(nasIp, nasIpv6);
            } else {
                // The lookup, delete and add each open, commit and close their own connection. If
                // the add throws after the delete has committed, the device stays removed, and an
                // unknown target id makes the add write nothing.
                AccessAreaStrategy aaStrategy = this.queryAccessAreaByNasIp(nasIp, nasIpv6);
                
                if (aaStrategy != null) {
                    // Example: a device in strategy 4 moved to 4 returns true with no writes;
                    // moved to 9, its row is deleted and a new one is inserted under 9.
                    if (aaStrategy.getId() == serviceStrategyId) {
                        // 当前策略与旧策略数据一致
                        return result;
                    }
                    
                    // 在旧策略中删除控制设备
                    this.deleteAccessAreaDevice(nasIp, nasIpv6);
                }
                
                // 向指定策略中添加控制设备
                this.addAccessAreaDevice(serviceStrategyId, nasIp, nasIpv6);
            }
        } catch (Exception e) {
            // The exception is rethrown unchanged. This compiles as a precise rethrow because the
            // calls declare no checked exceptions, and since result never changes, every normal
            // return is true.
            throw e;
        }
        
        return result;
    }

    /**
     * containOrphanServiceGroup adds ServiceGroup.INIT_UNGROUP_ID to the filter, and a null id
     * becomes that group. Example: id 3 with the flag returns strategies in 3 plus ungrouped ones;
     * if the id already equals INIT_UNGROUP_ID, both placeholders hold the same value and only
     * ungrouped strategies return.
     */
    @Override
    public List<AccessAreaStrategy> queryAccessAreaBySrvGrpId(Long serviceGroupId,
            boolean containOrphanServiceGroup) {
        if (serviceGroupId == null) {
            serviceGroupId = ServiceGroup.INIT_UNGROUP_ID;
        }
        
        Connection conn = getConnection();
        PreparedStatement prep = null;
        ResultSet rs = null;
        List<AccessAreaStrategy> accessAreaStrategyList = new ArrayList<AccessAreaStrategy>();
        
        try {
            if (containOrphanServiceGroup) {
                prep = conn.prepareStatement("SELECT * FROM TBL_ACCESS_AREA_STRATEGY WHERE SERVICE_GROUP_ID = ? OR SERVICE_GROUP_ID = ?");
                prep.setLong(1, serviceGroupId);
                prep.setLong(2, ServiceGroup.INIT_UNGROUP_ID);
            } else {
                prep = conn.prepareStatement("SELECT * FROM TBL_ACCESS_AREA_STRATEGY WHERE SERVICE_GROUP_ID = ?");
                prep.setLong(1, serviceGroupId);
            }

            rs = prep.executeQuery();
            while (rs.next()) {
                AccessAreaStrategy accessAreaStrategy = new AccessAreaStrategy();
                accessAreaStrategy.setId(rs.getLong("ID"));
                accessAreaStrategy.setStrategyName(rs.getString("STRATEGY_NAME"));
                accessAreaStrategy.setStrategyDesc(rs.getString("STRATEGY_DESC"));
                accessAreaStrategy.setServiceGroupId(rs.getLong("SERVICE_GROUP_ID"));
                accessAreaStrategyList.add(accessAreaStrategy);
            }
            rs.close();
            prep.close();
        } catch (SQLException se) {
            throw new GenericJDBCException(se.getMessage(), se);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (prep != null) {
                try {
                    prep.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    logger.debug(ex);
                }
            }
        }
        return accessAreaStrategyList;
    }
}
