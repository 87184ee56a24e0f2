/*
 * Stores access-time strategies (TBL_ACCESS_STRATEGY) and their time rules (TBL_ACCESS_TIME,
 * linked through TBL_ACCESS_STRATEGY_ACCESS). It also keeps a precomputed table TBL_ACCESS_SPAN of
 * back-to-back intervals, each carrying one access flag. Add, modify and delete do all their
 * writes on one connection, then call refreshSpans, log the operation and commit; add and modify
 * then send a config datagram to the EAD server. refreshSpans walks each strategy forward from
 * today's midnight and calls calcAccessSpan once per interval. calcAccessSpan leaves its result in
 * the instance fields spanBeginDate, spanEndDate and accessFlag, so those calls must run one after
 * another on the same instance. Static Calendar helpers do the date arithmetic in the default time
 * zone and locale.
 */
package com.h3c.imc.acm.accesstime.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessdevice.func.ConfigDatagramImpl;
import com.h3c.imc.acm.common.DaoBaseSupport;
import com.h3c.imc.acm.common.DataInsertImpl;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AccessStrategy;
import com.h3c.imc.acm.entity.AccessTime;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.exception.GenericJDBCException;
import org.springframework.dao.DataAccessException;

public class AccessTimeMgrImpl extends DaoBaseSupport implements AccessTimeMgr{
	/**
	 * Used only after commit in add and modify, to read the EAD_SERVER_PORT parameter; it is
	 * injected through setParameterMgr.
	 */
	private ParameterMgr parameterMgr;
	/**
	 * Output of calcAccessSpan: the start of the interval around the given day during which
	 * accessFlag holds. It is changed in place with setTime rather than replaced.
	 */
	private java.util.Date spanBeginDate = new java.util.Date();
	/**
	 * Output of calcAccessSpan: the exclusive end of that interval. refreshSpans writes it as a
	 * span's EXPIRE_TIME and moves its cursor to it.
	 */
	private java.util.Date spanEndDate = new java.util.Date();
	/**
	 * Output of calcAccessSpan: the flag for the day. It is the strategy's DEFAULT_TYPE when
	 * appType is 1 and 0 otherwise, unless a covering rule supplies its PERMIT_ACCESS.
	 * refreshSpans shadows this name with a local variable and reads the field through
	 * this.accessFlag.
	 */
	private int accessFlag = 0;
	private OperationLogMgr operationLogMgr;
	/**
	 * Resolves the message keys used for operation-log text, such as accessTime.log.add.
	 */
	private static StringManager stringManager = 
		StringManager.getManager("com.h3c.imc.acm");	
	
    private static Log log2 = 
    	LogFactory.getLog(AccessTimeMgrImpl.class);
	
	/**
	 * 新增访问时间策略
	 * 
	 * @param strategy
	 * @param userName
	 * @param hostIp
	 * @throws AcmException
	 */
	public void addAccessTime(AccessStrategy strategy, String userName, String hostIp){
		// Every insert below shares this connection, so the strategy, its rules, its link rows and
		// the recomputed spans all become visible together at conn.commit() or are undone together
		// by rollback.
		Connection conn = getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
/*
		判断是否重名
*/
		try{
			// The name must be unique: any existing row with the same STRATEGY_NAME ends the call
			// with AcmException(60052) before anything is written.
			pstmt = conn.prepareStatement("SELECT STRATEGY_NAME FROM TBL_ACCESS_STRATEGY WHERE STRATEGY_NAME = ?");
			pstmt.setString(1, strategy.getStrategyName());
			rs = pstmt.executeQuery();
			if(rs.next()){			
				rs.close();pstmt.close();		
				throw new AcmException(60052);
			}
			else{		
				rs.close();pstmt.close();
			}
/*
		 	保存访问时间策略
*/
			DataInsertImpl mainInst = DataInsertImpl.getInstance(conn);
			// STRATEGY_ID is declared but never given a value. Its value comes back through
			// setRetrieveGeneratedKey and getGeneratedKey, and the link rows need it.
			mainInst.setTableName("TBL_ACCESS_STRATEGY");
			mainInst.addColumn("STRATEGY_ID", Long.class);
			mainInst.addColumn("STRATEGY_NAME", String.class);
			mainInst.addColumn("SERVICE_GROUP_ID", Long.class);
			mainInst.addColumn("APP_TYPE", Integer.class);
			mainInst.addColumn("DEFAULT_TYPE", Integer.class);

			mainInst.setColumnValue("STRATEGY_NAME", strategy.getStrategyName());
			// A null service group is stored as ServiceGroup.INIT_UNGROUP_ID, which the by-group
			// queries always include.
			mainInst.setColumnValue("SERVICE_GROUP_ID", strategy.getServiceGroupId()==null?ServiceGroup.INIT_UNGROUP_ID:strategy.getServiceGroupId());
			mainInst.setColumnValue("APP_TYPE", strategy.getAppType());
			mainInst.setColumnValue("DEFAULT_TYPE", strategy.getDefaultType());
			mainInst.setRetrieveGeneratedKey(true);
			
			mainInst.executeInsert(); 
			
			long strategyId = mainInst.getGeneratedKey();
			
			// A generated key of 0 counts as a failed insert. The transaction is rolled back and
			// the call throws AcmException(60055).
			if(0 == strategyId){
				conn.rollback();
				pstmt.close();
				throw new AcmException(60055);
			}
			
/*
		 	保存访问规则
*/
			int tmpId = 1;
			// Each rule is named "<strategyId>_<n>" with n counting from 1 in iterator order. For
			// example, strategy 15 with three rules gives 15_1, 15_2 and 15_3.
			for(Iterator it = strategy.getAccessTime().iterator(); it.hasNext();){
				String accessName = String.valueOf(strategyId) + "_" + String.valueOf(tmpId++);
				AccessTime accessTime = (AccessTime)it.next();
				// Weekly rules (type 4) keep their time-of-week but are moved onto the week of one
				// fixed reference date. The Date objects returned by the getters are changed in
				// place, so the caller's AccessTime sees the new values.
				if(accessTime.getAccessType().intValue() == 4 ) {
					SimpleDateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date dDate = null;
					try {
						dDate = fmtDate.parse("2000-01-02 00:00:00");
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Date bDate1 = accessTime.getStartTime();
					Date eDate1 = accessTime.getEndTime();

					// The date minus trunc("DY") of itself is the offset from the start of its
					// week. Adding trunc("DY") of the reference date puts the same offset into the
					// reference week, so a Tuesday 09:30 start stays Tuesday 09:30.
					bDate1.setTime(bDate1.getTime() - trunc("DY",bDate1).getTime() + trunc("DY",dDate).getTime());
					eDate1.setTime(eDate1.getTime() - trunc("DY",eDate1).getTime() + trunc("DY",dDate).getTime());
					
					if(bDate1.getTime() >= eDate1.getTime() ){
						// If the end is not after the start once both are in the reference week,
						// the rule wraps past the week boundary and the end moves one week later.
						// 7*24*3600*1000 = 604,800,000 still fits in an int.
						eDate1.setTime(eDate1.getTime() + 7*24*3600*1000);
					}
					accessTime.setStartTime(bDate1);
					accessTime.setEndTime(eDate1);
								
				}			
			
				// ACCESS_ID is filled in by the database and read back through getGeneratedKey, so
				// the link row can point at it.
				DataInsertImpl innerInst = DataInsertImpl.getInstance(conn);
				innerInst.setTableName("TBL_ACCESS_TIME");
				innerInst.addColumn("ACCESS_ID", Long.class);
				innerInst.addColumn("ACCESS_NAME", String.class);
				innerInst.addColumn("INSPIRE_TIME", Date.class);
				innerInst.addColumn("EXPIRE_TIME", Date.class);
				innerInst.addColumn("START_TIME", Date.class);
				innerInst.addColumn("END_TIME", Date.class);
				innerInst.addColumn("ACCESS_TYPE", Integer.class);
				innerInst.addColumn("PRIORITY", Integer.class);
				innerInst.addColumn("PERMIT_ACCESS", Integer.class);
	
				innerInst.setColumnValue("ACCESS_NAME", accessName);
				innerInst.setColumnValue("INSPIRE_TIME",accessTime.getInspireTime());
				innerInst.setColumnValue("EXPIRE_TIME",accessTime.getExpireTime());
				innerInst.setColumnValue("START_TIME", accessTime.getStartTime());
				innerInst.setColumnValue("END_TIME", accessTime.getEndTime());
				innerInst.setColumnValue("ACCESS_TYPE", accessTime.getAccessType());
				innerInst.setColumnValue("PRIORITY", accessTime.getPriority());
				innerInst.setColumnValue("PERMIT_ACCESS", accessTime.getPermitAccess());
			
				innerInst.setRetrieveGeneratedKey(true);
				
				innerInst.executeInsert(); 
				
				long accessId = innerInst.getGeneratedKey();
				
/*
			保存关联关系
*/	
				DataInsertImpl relationInst = DataInsertImpl.getInstance(conn);
				// Joins the strategy to the new rule. ACCESS_TYPE here is always 0 and is separate
				// from the rule's own ACCESS_TYPE column.
				relationInst.setTableName("TBL_ACCESS_STRATEGY_ACCESS");
				
				relationInst.addColumn("STRATEGY_ID", Long.class);
				relationInst.addColumn("ACCESS_TYPE", Long.class);
				relationInst.addColumn("ACCESS_ID", Long.class);
	
				relationInst.setColumnValue("STRATEGY_ID", strategyId);
				relationInst.setColumnValue("ACCESS_TYPE", 0L);
				relationInst.setColumnValue("ACCESS_ID", accessId);
	
				
				relationInst.executeInsert(); 
				relationInst.release();			
			
			}
			
			// Spans are recomputed inside the same transaction, so they see the rows just
			// inserted. Any SQLException here rolls back the whole add.
			refreshSpans(conn);
			operationLogMgr.insertLog(userName, hostIp, 43, OperationLogMgr.OperationResult.SUCCESS, 
					stringManager.getString("accessTime.log.add", new Object[]{strategy.getStrategyName()}), null);
			
			conn.commit();
			
			// 发个报文更新配置
	        String serverIP = FuncUtil.retrieveEADServerIPValue();
			// This runs after commit, so a failure to read the port or send the datagram does not
			// undo the saved strategy. The port parameter's value must parse as an int.
			Parameter udpport = parameterMgr.queryParameterByName("EAD_SERVER_PORT");
			ConfigDatagramImpl confGram = new ConfigDatagramImpl(serverIP, Integer.parseInt(udpport.getValue()));
			confGram.renewConfig(68, String.valueOf(strategyId));	

		}
		catch (SQLException ex) {
			// A failed rollback is only logged at debug level. The original SQL error is then
			// rethrown as a GenericJDBCException.
			try{
				conn.rollback();
			}
			catch(SQLException ex1){
				log2.debug(ex1);
			}
        throw new GenericJDBCException(ex.getMessage(), ex);
		}
		catch (DataAccessException ex) {
			// DataAccessException is rethrown unchanged after the rollback attempt.
			try{
				conn.rollback();
			}
			catch(SQLException ex1){
				log2.debug(ex1);
			}
            throw ex;
		}
		finally {
			// rs and pstmt may already be closed on the normal path. Closing them again here is
			// wrapped so that any error is only logged.
			if (rs != null) {
				try {
					rs.close();
				}
				catch (Exception ex2) {
					log2.debug(ex2);
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				}
				catch (Exception ex2) {
					log2.debug(ex2);
				}
			}
			if (conn != null) {
				try {
					conn.close();
				}
				catch (Exception ex1) {
					log2.debug(ex1);
				}
			}
		}		
	}
		
	/**
	 * 删除访问时间策略
	 * 
	 * @param strategy
	 * @param userName
	 * @param hostIp
	 * @throws AcmException
	 */
	public void deleteAccessTime(AccessStrategy strategy, String userName, String hostIp){
		// Deletes in a fixed order: check the strategy exists, refuse if any rule or service
		// strategy still refers to it, delete rule rows, then link rows, then spans, then the
		// strategy. refreshSpans and commit come last.
		Connection conn = getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
/*
		判断是否存在
*/
		try{
			pstmt = conn.prepareStatement("SELECT STRATEGY_ID FROM TBL_ACCESS_STRATEGY WHERE STRATEGY_ID=?");
			// A missing strategy id ends the call with AcmException(60053).
			pstmt.setLong(1, strategy.getStrategyId());
				
			rs = pstmt.executeQuery();
			if(!rs.next()){
				rs.close();pstmt.close();
				throw new AcmException(60053);
			}
			else{		
				rs.close(); pstmt.close();
			}
			
/*
		判断是否有授权规则与之对应
*/
			pstmt = conn.prepareStatement("SELECT COUNT(*) FROM TBL_ACCESS_RULE WHERE ACCESS_STRATEGY_ID=?");
			// COUNT(*) always returns exactly one row, so rs.next() is called without checking its
			// result. A non-zero count blocks the delete with AcmException(60063).
			pstmt.setLong(1, strategy.getStrategyId());
			rs = pstmt.executeQuery();
			rs.next();
			int cnt = rs.getInt(1);
			if (cnt != 0){
				rs.close();
				pstmt.close();		
				throw new AcmException(60063);
			}else{
				rs.close();
				pstmt.close();
			}
		//判断是否有服务策略与之对应
			pstmt = conn.prepareStatement("SELECT COUNT(*) FROM TBL_ACM_SERVICE_STRATEGY WHERE ACCESS_STRATEGY_ID = ? ");
			// The same check against service strategies: a non-zero count throws
			// AcmException(60064).
			pstmt.setLong(1,strategy.getStrategyId());
			rs = pstmt.executeQuery();
			rs.next();
			int count = rs.getInt(1);
			if(count != 0){
				rs.close();
				pstmt.close();
				throw new AcmException(60064);
			}else{
				rs.close();
				pstmt.close();
			}
			
/*
		删除访问规则
*/
			pstmt = conn.prepareStatement("DELETE From TBL_ACCESS_TIME WHERE ACCESS_ID IN " + 
											"(SELECT ACCESS_ID FROM TBL_ACCESS_STRATEGY_ACCESS WHERE STRATEGY_ID = ?)");
			// TBL_ACCESS_TIME rows must go first, because they are found through the link rows
			// that the next statement removes.
			pstmt.setLong(1, strategy.getStrategyId());
			pstmt.executeUpdate();
			pstmt.close();
			
			pstmt = conn.prepareStatement("DELETE From TBL_ACCESS_STRATEGY_ACCESS WHERE STRATEGY_ID =?");
			pstmt.setLong(1, strategy.getStrategyId());
			pstmt.executeUpdate();
			pstmt.close();

/*
		 	删除访问时间策略
*/
			pstmt = conn.prepareStatement("DELETE From TBL_ACCESS_SPAN WHERE STRATEGY_ID = ?");
			// This strategy's spans are removed explicitly, because refreshSpans only visits
			// strategies that still exist in TBL_ACCESS_STRATEGY.
			pstmt.setLong(1, strategy.getStrategyId());
			pstmt.executeUpdate();
			pstmt.close();
				
			pstmt = conn.prepareStatement("DELETE From TBL_ACCESS_STRATEGY WHERE STRATEGY_ID = ?");
			pstmt.setLong(1, strategy.getStrategyId());
			pstmt.executeUpdate();
			pstmt.close();
			
			// After the delete the strategy is no longer in TBL_ACCESS_STRATEGY, so the refresh
			// rebuilds spans for the remaining strategies only.
			refreshSpans(conn);
	        operationLogMgr.insertLog(userName, hostIp, 43, OperationLogMgr.OperationResult.SUCCESS, 
	        		stringManager.getString("accessTime.log.delete", new Object[] {(strategy.getStrategyName())}), null);
			conn.commit();
			
		}
		catch (SQLException ex) {
			try{
				conn.rollback();
			}
			catch(SQLException ex1){
				log2.debug(ex1);
			}
        throw new GenericJDBCException(ex.getMessage(), ex);
		}
		catch (DataAccessException ex) {
			try{
				conn.rollback();
			}
			catch(SQLException ex1){
				log2.debug(ex1);
			}
            throw ex;
		}
		finally {
			if (rs != null) {
				try {
					rs.close();
				}
				catch (Exception ex2) {
					log2.debug(ex2);
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				}
				catch (Exception ex2) {
					log2.debug(ex2);
				}
			}
			if (conn != null) {
				try {
					conn.close();
				}
				catch (Exception ex1) {
					log2.debug(ex1);
				}
			}
		}		
	}

	/**
	 * 修改访问时间策略
	 * 
	 * @param strategy
	 * @param userName
	 * @param hostIp
	 * @throws AcmException
	 */
	public void modifyAccessTime(AccessStrategy strategy, String userName, String hostIp){
		// Replaces a strategy's rules wholesale. Old rules and links are deleted, the name is
		// updated, and the new list is inserted as in addAccessTime. The UPDATE below sets only
		// STRATEGY_NAME, so service group, app type and default type keep their stored values.
		Connection conn = getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
/*
		判断是否存在
*/
		try{
			pstmt = conn.prepareStatement("SELECT STRATEGY_ID FROM TBL_ACCESS_STRATEGY WHERE STRATEGY_ID=?");
			// A missing id ends the call with AcmException(60053).
			pstmt.setLong(1, strategy.getStrategyId());
				
			rs = pstmt.executeQuery();
			if(!rs.next()){
				rs.close(); pstmt.close();
				throw new AcmException(60053);
			}
			else{		
				rs.close(); pstmt.close();
			}
/*
		判断是否重名
*/
			pstmt = conn.prepareStatement("SELECT STRATEGY_ID FROM TBL_ACCESS_STRATEGY WHERE STRATEGY_NAME=?");
			pstmt.setString(1, strategy.getStrategyName());
				
			rs = pstmt.executeQuery();
			if(rs.next()){
				// The name may already belong to this same strategy. Only a different owner of the
				// name triggers AcmException(60052).
				Long tmpId = rs.getLong("STRATEGY_ID");
				rs.close(); pstmt.close();

				if(tmpId.longValue() != strategy.getStrategyId().longValue()){
					throw new AcmException(60052);
				}
			}
			else{		
				rs.close(); pstmt.close();
			}
		
/*
		删除原访问规则
*/
			pstmt = conn.prepareStatement("DELETE From TBL_ACCESS_TIME WHERE ACCESS_ID IN " + 
										"(SELECT ACCESS_ID FROM TBL_ACCESS_STRATEGY_ACCESS WHERE STRATEGY_ID = ?) ");
			// Rule rows go before link rows, because the subquery finds them through the links.
			pstmt.setLong(1, strategy.getStrategyId());
			pstmt.executeUpdate();
			pstmt.close();
			
			pstmt = conn.prepareStatement("DELETE From TBL_ACCESS_STRATEGY_ACCESS WHERE STRATEGY_ID = ?");
			pstmt.setLong(1, strategy.getStrategyId());
			pstmt.executeUpdate();
			pstmt.close();
		
/*
		 	更新访问时间策略
*/
			pstmt = conn.prepareStatement("UPDATE TBL_ACCESS_STRATEGY SET STRATEGY_NAME = ? WHERE STRATEGY_ID = ?");
			// Only STRATEGY_NAME changes; the id stays the same, so link rows can reuse it.
			pstmt.setString(1,strategy.getStrategyName());
			pstmt.setLong(2, strategy.getStrategyId());
			
			pstmt.executeUpdate(); 

			pstmt.close();
			
/*
 		保存访问规则
*/

			int tmpId = 1;
			// Numbering restarts at 1, so the new rule names reuse "<strategyId>_1",
			// "<strategyId>_2" and so on. This works because the old rows were deleted above.
			for(Iterator it = strategy.getAccessTime().iterator(); it.hasNext();){
				String accessName = String.valueOf(strategy.getStrategyId()) + "_" + String.valueOf(tmpId++);
				AccessTime accessTime = (AccessTime)it.next();
				// Applies the same weekly normalization as addAccessTime, moving start and end
				// onto the reference week. The end wraps forward a week when it is not after the
				// start.
				if(accessTime.getAccessType().intValue() == 4 ) {
					SimpleDateFormat fmtDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date dDate = null;
					try {
						dDate = fmtDate.parse("2000-01-02 00:00:00");
					} catch (ParseException e) {
						e.printStackTrace();
					}
					Date bDate1 = accessTime.getStartTime();
					Date eDate1 = accessTime.getEndTime();

					bDate1.setTime(bDate1.getTime() - trunc("DY",bDate1).getTime() + trunc("DY",dDate).getTime());
					eDate1.setTime(eDate1.getTime() - trunc("DY",eDate1).getTime() + trunc("DY",dDate).getTime());
					
					if(bDate1.getTime() >= eDate1.getTime() ){
						eDate1.setTime(eDate1.getTime() + 7*24*3600*1000);
					}
					accessTime.setStartTime(bDate1);
					accessTime.setEndTime(eDate1);
								
				}
				// The new rule row gets a fresh generated ACCESS_ID; earlier ids are not reused.
				DataInsertImpl innerInst = DataInsertImpl.getInstance(conn);
				innerInst.setTableName("TBL_ACCESS_TIME");
				innerInst.addColumn("ACCESS_ID", Long.class);
				innerInst.addColumn("ACCESS_NAME", String.class);
				innerInst.addColumn("INSPIRE_TIME", Date.class);
				innerInst.addColumn("EXPIRE_TIME", Date.class);
				innerInst.addColumn("START_TIME", Date.class);
				innerInst.addColumn("END_TIME", Date.class);
				innerInst.addColumn("ACCESS_TYPE", Integer.class);
				innerInst.addColumn("PERMIT_ACCESS", Integer.class);
				innerInst.addColumn("PRIORITY", Integer.class);
		
				innerInst.setColumnValue("ACCESS_NAME", accessName);
				innerInst.setColumnValue("INSPIRE_TIME",accessTime.getInspireTime());
				innerInst.setColumnValue("EXPIRE_TIME",accessTime.getExpireTime());
				innerInst.setColumnValue("START_TIME", accessTime.getStartTime());
				innerInst.setColumnValue("END_TIME", accessTime.getEndTime());
				innerInst.setColumnValue("ACCESS_TYPE", accessTime.getAccessType());
				innerInst.setColumnValue("PERMIT_ACCESS", accessTime.getPermitAccess());
				innerInst.setColumnValue("PRIORITY", accessTime.getPriority());
				
				innerInst.setRetrieveGeneratedKey(true);
				
				innerInst.executeInsert(); 
				
				long accessId = innerInst.getGeneratedKey();
				
	/*
				保存关联关系
	*/	
					DataInsertImpl relationInst = DataInsertImpl.getInstance(conn);
					relationInst.setTableName("TBL_ACCESS_STRATEGY_ACCESS");
					
					relationInst.addColumn("STRATEGY_ID", Long.class);
					relationInst.addColumn("ACCESS_TYPE", Long.class);
					relationInst.addColumn("ACCESS_ID", Long.class);
		
					// Links each reinserted rule back to the unchanged strategy id.
					relationInst.setColumnValue("STRATEGY_ID", strategy.getStrategyId().longValue());
					relationInst.setColumnValue("ACCESS_TYPE", 0L);
					relationInst.setColumnValue("ACCESS_ID", accessId);
		
					
					relationInst.executeInsert();					
					relationInst.release();
				}

			// Spans are rebuilt inside the transaction, before commit, so they reflect the
			// replacement rules.
			refreshSpans(conn);
			operationLogMgr.insertLog(userName, hostIp, 43, OperationLogMgr.OperationResult.SUCCESS, 
					stringManager.getString("accessTime.log.modify", new Object[]{strategy.getStrategyName()}), null);		
			conn.commit();
			
			// 发个报文更新配置
	        String serverIP = FuncUtil.retrieveEADServerIPValue();
			// The config datagram is sent only after commit, using the EAD server IP and the
			// EAD_SERVER_PORT parameter.
			Parameter udpport = parameterMgr.queryParameterByName("EAD_SERVER_PORT");
			ConfigDatagramImpl confGram = new ConfigDatagramImpl(serverIP, Integer.parseInt(udpport.getValue()));
			confGram.renewConfig(68, String.valueOf(strategy.getStrategyId()));	

		}
		catch (SQLException ex) {
			try{
				conn.rollback();
			}
			catch(SQLException ex1){
				log2.debug(ex1);
			}
            throw new GenericJDBCException(ex.getMessage(), ex);
		}
		catch (DataAccessException ex) {
			try{
				conn.rollback();
			}
			catch(SQLException ex1){
				log2.debug(ex1);
			}
            throw ex;
		}
		finally {
			if (rs != null) {
				try {
					rs.close();
				}
				catch (Exception ex2) {
					log2.debug(ex2);
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				}
				catch (Exception ex2) {
					log2.debug(ex2);
				}
			}
			if (conn != null) {
				try {
					conn.close();
				}
				catch (Exception ex1) {
					log2.debug(ex1);
				}
			}
		}		
	}
		

	/**
	 * 根据Id访问时间策略查询
	 * 
	 * @param strategyId
	 * @return
	 */
	public AccessStrategy queryAccessTimeById(Long strategyId){
		// Loads one strategy and its rules ordered by ACCESS_ID. A missing id throws
		// AcmException(60053) rather than returning null. This path only reads, so there is no
		// rollback.
		Connection conn = getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		AccessStrategy strategy = null;
		
/*
		查询访问策略
*/	
		try{
			pstmt = conn.prepareStatement("SELECT STRATEGY_NAME,SERVICE_GROUP_ID, APP_TYPE, DEFAULT_TYPE FROM TBL_ACCESS_STRATEGY WHERE STRATEGY_ID = ?");
			pstmt.setLong(1, strategyId);
			
			rs = pstmt.executeQuery();
			if(rs.next()){
				strategy = new AccessStrategy();
				strategy.setStrategyId(strategyId);
				strategy.setStrategyName(rs.getString("STRATEGY_NAME"));
				// ResultSet.getLong returns 0 when SERVICE_GROUP_ID is SQL NULL.
				strategy.setServiceGroupId(rs.getLong("SERVICE_GROUP_ID"));
				strategy.setAppType(rs.getInt("APP_TYPE"));
				strategy.setDefaultType(rs.getInt("DEFAULT_TYPE"));
				rs.close(); pstmt.close();
			}
			else{
				rs.close(); pstmt.close();
				throw new AcmException(60053);
			}
			
/*
			查询访问规则
*/
			pstmt = conn.prepareStatement("SELECT B.ACCESS_ID,ACCESS_NAME,B.ACCESS_TYPE,INSPIRE_TIME,EXPIRE_TIME,START_TIME,END_TIME, PRIORITY, PERMIT_ACCESS FROM TBL_ACCESS_STRATEGY_ACCESS A,TBL_ACCESS_TIME B WHERE A.ACCESS_ID = B.ACCESS_ID AND A.STRATEGY_ID = ? ORDER BY B.ACCESS_ID");
			// Rules reach the strategy only through link rows. A rule row without a link is never
			// returned.
			pstmt.setLong(1,strategyId);
			rs = pstmt.executeQuery();
			
			boolean first = true;
			while(rs.next()){
				AccessTime accessTime = new AccessTime();
				accessTime.setAccessId(rs.getLong("ACCESS_ID"));
				accessTime.setAccessName(rs.getString("ACCESS_NAME"));
				accessTime.setAccessType(rs.getInt("ACCESS_TYPE"));
				accessTime.setInspireTime(rs.getTimestamp("INSPIRE_TIME"));
				accessTime.setExpireTime(rs.getTimestamp("EXPIRE_TIME"));
				accessTime.setStartTime(rs.getTimestamp("START_TIME"));
				accessTime.setEndTime(rs.getTimestamp("END_TIME"));
				accessTime.setPriority(rs.getInt("PRIORITY"));
				accessTime.setPermitAccess(rs.getInt("PERMIT_ACCESS"));
				
				strategy.getAccessTime().add(accessTime);
				// The strategy-level inspire and expire times come from the lowest-ACCESS_ID rule.
				// With no rules they stay unset.
				if(first){
					strategy.setInspireTime(rs.getTimestamp("INSPIRE_TIME"));
					strategy.setExpireTime(rs.getTimestamp("EXPIRE_TIME"));
					first = false;
				}
				
			}

			rs.close();
			pstmt.close();
		}
		catch (SQLException ex) {
        throw new GenericJDBCException(ex.getMessage(), ex);
		}
		finally {
			if (rs != null) {
				try {
					rs.close();
				}
				catch (Exception ex2) {
					// ignore it
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				}
				catch (Exception ex2) {
					// ignore it
				}
			}
			if (conn != null) {
				try {
					conn.close();
				}
				catch (Exception ex1) {
					// ignore it
				}
			}
		}

		
		return strategy;
	}


	/*
	 * 查询访问时间策略所有的
	 */
	public List<AccessStrategy> queryAllAccessTime() {
		// Returns every strategy with its rules. It runs one rule query per strategy row while the
		// outer result set is still open on the same connection.
		Connection conn = getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<AccessStrategy> list = new ArrayList<AccessStrategy>();
		AccessStrategy strategy;
		
		try {
			//查询访问策略
			pstmt = conn.prepareStatement("SELECT * FROM TBL_ACCESS_STRATEGY");
			rs = pstmt.executeQuery();
			while(rs.next()) {
				strategy = new AccessStrategy();
				strategy.setStrategyId(rs.getLong("STRATEGY_ID"));
				strategy.setStrategyName(rs.getString("STRATEGY_NAME"));
				strategy.setServiceGroupId(rs.getLong("SERVICE_GROUP_ID"));
				strategy.setAppType(rs.getInt("APP_TYPE"));
				strategy.setDefaultType(rs.getInt("DEFAULT_TYPE"));
				
				//查询访问规则
				PreparedStatement timePstmt = conn.prepareStatement("SELECT B.ACCESS_ID,ACCESS_NAME,B.ACCESS_TYPE,INSPIRE_TIME," +
						"EXPIRE_TIME,START_TIME,END_TIME,A.ACCESS_TYPE,PRIORITY, PERMIT_ACCESS FROM " +
						"TBL_ACCESS_STRATEGY_ACCESS A,TBL_ACCESS_TIME B WHERE A.ACCESS_ID = B.ACCESS_ID " +
						"AND A.STRATEGY_ID = ? ORDER BY B.ACCESS_ID");
				timePstmt.setLong(1,rs.getLong("STRATEGY_ID"));
				ResultSet timeRs = timePstmt.executeQuery();
			
				boolean first = true;
				while(timeRs.next()) {
					AccessTime accessTime = new AccessTime();
					accessTime.setAccessId(timeRs.getLong("ACCESS_ID"));
					accessTime.setAccessName(timeRs.getString("ACCESS_NAME"));
					// The select list has both B.ACCESS_TYPE and A.ACCESS_TYPE. JDBC getInt by
					// label returns the first matching column, so this reads the rule's type from
					// TBL_ACCESS_TIME.
					accessTime.setAccessType(timeRs.getInt("ACCESS_TYPE"));
					accessTime.setInspireTime(timeRs.getTimestamp("INSPIRE_TIME"));
					accessTime.setExpireTime(timeRs.getTimestamp("EXPIRE_TIME"));
					accessTime.setStartTime(timeRs.getTimestamp("START_TIME"));
					accessTime.setEndTime(timeRs.getTimestamp("END_TIME"));
					accessTime.setPriority(timeRs.getInt("PRIORITY"));
					accessTime.setPermitAccess(timeRs.getInt("PERMIT_ACCESS"));
					
					strategy.getAccessTime().add(accessTime);
					if(first) {
						strategy.setInspireTime(timeRs.getTimestamp("INSPIRE_TIME"));
						strategy.setExpireTime(timeRs.getTimestamp("EXPIRE_TIME"));
						first = false;
					}
				}
				// A strategy with no linked rules is still added, with an empty rule list.
				list.add(strategy);
				timeRs.close();
				timePstmt.close();
			}
			
			rs.close();
			pstmt.close();
			
		} catch (SQLException e) {
			throw new GenericJDBCException(e.getMessage(), e);
		}
		finally {
			if (rs != null) {
				try {
					rs.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
			if (conn != null) {
				try {
					conn.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
		}
		
		return list;
	}
	
	/**
	 * 刷新接入时间跨度
	 *
	 */
	private void refreshSpans(Connection conn)throws SQLException{
		// Rebuilds TBL_ACCESS_SPAN for every strategy over a window of N days that starts at
		// today's midnight; N is the PUB_ACCESS_STRATEGY_ACTIVE_DAY parameter. The caller owns the
		// connection and its transaction; this method only closes its own statements.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Date dDate = new Date();
		Date bDate = new Date();
		Date eDate = new Date();
		Date bDate1 = new Date();
		Date eDate1 = new Date();
		Date dDate1 = new Date();
		try{
/*
			获取接入时间分段周期
*/
			pstmt = conn.prepareStatement(" SELECT VALUE FROM TBL_PARAMETER WHERE PARAMETER_NAME = ?");
			pstmt.setString(1,"PUB_ACCESS_STRATEGY_ACTIVE_DAY");
			rs = pstmt.executeQuery();
			int periodDay=0;
			// A missing PUB_ACCESS_STRATEGY_ACTIVE_DAY parameter aborts the refresh with
			// AcmException(60201).
			if(rs.next()){
				periodDay = rs.getInt(1);
				rs.close(); pstmt.close();
			}else{
				rs.close();pstmt.close();
				throw new AcmException(60201);
			}
			// Spans that expired at least N days before now are purged. For example, with N = 7,
			// any span whose EXPIRE_TIME is seven or more days in the past is deleted. dbDate is
			// reused below as a mutable timestamp for the window start.
			Date expireDate = new Date(addDay(dDate,-1*periodDay).getTime());
			java.sql.Timestamp dbDate = new java.sql.Timestamp(expireDate.getTime());

/*
			清除过期的
*/
			pstmt = conn.prepareStatement("DELETE From TBL_ACCESS_SPAN WHERE EXPIRE_TIME <= ?");
			pstmt.setTimestamp(1, dbDate);

			pstmt.executeUpdate();
			pstmt.close();
			
			// trunc leaves the millisecond field untouched, so dividing and multiplying by 1000
			// drops it. With N = 3 and now Wednesday 15:20:07.450, the window runs from Wednesday
			// 00:00:00.000 to Saturday 00:00:00.000.
			bDate.setTime((trunc("",dDate).getTime()/1000)*1000);
			eDate.setTime((addDay(bDate,periodDay).getTime()/1000)*1000);	
			
			// Ids and app types are gathered first and the cursor is closed before the
			// per-strategy deletes and inserts. The LinkedHashMap keeps the query's row order.
			Map<Long, Integer> strategyMap = new LinkedHashMap<Long, Integer>();
			pstmt = conn.prepareStatement("SELECT STRATEGY_ID, APP_TYPE FROM TBL_ACCESS_STRATEGY");
			rs = pstmt.executeQuery();
			while(rs.next()){
				strategyMap.put(rs.getLong(1), rs.getInt(2));
			}
			rs.close();pstmt.close();
						
			for(Iterator<Map.Entry<Long, Integer>> it = strategyMap.entrySet().iterator(); it.hasNext();){
				// dDate1 is the walking cursor; it restarts at the window start for each strategy.
				dDate1.setTime(bDate.getTime());
				Map.Entry<Long, Integer> entry = it.next();
				Long strategyId = entry.getKey();
				Integer appType = entry.getValue();
/*
			访问时间策略 更新到数据库中	
*/

				pstmt = conn.prepareStatement("DELETE From TBL_ACCESS_SPAN WHERE STRATEGY_ID = ?  AND INSPIRE_TIME >= ?");
				// Spans that start inside the window are discarded and regenerated below.
				pstmt.setLong(1,strategyId);
				dbDate.setTime(bDate.getTime());
				pstmt.setTimestamp(2, dbDate);
				
				pstmt.executeUpdate(); 
				pstmt.close();

				// A span that began before the window start and runs past it is cut to end exactly
				// at the start. Every span left for this strategy then ends at or before the
				// window start.
				pstmt = conn.prepareStatement("UPDATE TBL_ACCESS_SPAN SET EXPIRE_TIME = ? " +
												" WHERE STRATEGY_ID = ? AND INSPIRE_TIME < ? " +
												" AND EXPIRE_TIME > ?");
				pstmt.setTimestamp(1,dbDate);
				pstmt.setLong(2,strategyId);
				pstmt.setTimestamp(3,dbDate);
				pstmt.setTimestamp(4,dbDate);
				pstmt.executeUpdate(); 
				pstmt.close();

				// Local flag of the most recent span for this strategy, separate from the field.
				// It starts at 2 and is replaced by the flag of a span ending exactly at the
				// window start, if one exists.
				int accessFlag = 2;
				
				// Finds the span just cut (or ending naturally) at the window start. If the first
				// computed interval has the same flag, that row is extended instead of a new one
				// being inserted. Its bounds are kept to second precision in bDate1 and eDate1.
				pstmt = conn.prepareStatement("SELECT INSPIRE_TIME,EXPIRE_TIME,ACCESS_FLAG " + 
												" FROM TBL_ACCESS_SPAN " + 
												" WHERE STRATEGY_ID = ? AND EXPIRE_TIME =?");
				pstmt.setLong(1,strategyId);
				pstmt.setTimestamp(2,dbDate);
				rs = pstmt.executeQuery();
				if(rs.next()){
					bDate1.setTime( (rs.getTimestamp(1).getTime()/1000)*1000);
					eDate1.setTime((rs.getTimestamp(2).getTime()/1000)*1000);
					accessFlag = rs.getInt(3);
				}
				rs.close();
				pstmt.close();

				// Each pass gets from calcAccessSpan an interval containing the cursor with a
				// single flag. The cursor then jumps to spanEndDate, which calcAccessSpan sets
				// after the cursor and never more than one day past it. The last span can reach
				// beyond the window end.
				while(dDate1.before(eDate)){
/*
 				计算跨度
*/
					calcAccessSpan(strategyId, appType, dDate1, conn);

/*
					如果当前标志等于新生成的，则更新上一段的结束时间
*/
					if(accessFlag == this.accessFlag){
						
						pstmt = conn.prepareStatement("UPDATE TBL_ACCESS_SPAN " +
								" SET EXPIRE_TIME = ? " + 
								" WHERE STRATEGY_ID = ? " + 
								" AND INSPIRE_TIME = ? " + 
								" AND EXPIRE_TIME = ? ");
						pstmt.setTimestamp(1, new Timestamp(spanEndDate.getTime()));
						pstmt.setLong(2, strategyId);
						pstmt.setTimestamp(3, new Timestamp(bDate1.getTime()));
						pstmt.setTimestamp(4, new Timestamp(eDate1.getTime()));
						pstmt.executeUpdate();					
						pstmt.close();
						eDate1.setTime(spanEndDate.getTime());
						
					}
					else{
/*
						否则生成新的
*/
						pstmt = conn.prepareStatement(" INSERT INTO TBL_ACCESS_SPAN " + 
								" (STRATEGY_ID,INSPIRE_TIME,EXPIRE_TIME,ACCESS_FLAG) " +
								" VALUES(?,?,?,?)");
						// If the flag differs, a new span row starts at the cursor. bDate1, eDate1
						// and the local flag then describe this row for the next comparison.
						pstmt.setLong(1,strategyId);
						pstmt.setTimestamp(2, new Timestamp(dDate1.getTime()));
						pstmt.setTimestamp(3, new Timestamp(spanEndDate.getTime()));
						pstmt.setInt(4, this.accessFlag);
						pstmt.executeUpdate();					
						pstmt.close();
						bDate1.setTime(dDate1.getTime());
						eDate1.setTime(spanEndDate.getTime());
						accessFlag = this.accessFlag;
					}

					// Moving the cursor to the interval's end makes consecutive spans touch with
					// no gap and no overlap.
					dDate1.setTime(spanEndDate.getTime());
				}
			}
		}
		finally{
			if (rs != null) {
				try {
					rs.close();
				}
				catch (Exception ex1) {
					// ignore it
				} 
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				}
				catch (Exception ex1) {
					// ignore it
				} 
			}
		}
	}

    /**
     *	计算访问时间 
     * 
     * @param strategyId
     * @param appType
     * @param day
     * @param conn
     * 
     * @throws SQLException
     */
    public void calcAccessSpan(Long strategyId, Integer appType, java.util.Date day, Connection conn) throws SQLException {
        // Works out, for one strategy and instant day, the access flag and the largest interval
        // around day over which that flag cannot change. The results go into spanBeginDate,
        // spanEndDate and accessFlag, not a return value. It starts from [day, day + 1 day) and
        // the default flag, then scans rules by PRIORITY ascending. The first rule occurrence
        // covering day supplies the flag, so lower PRIORITY values win. Rules that do not cover
        // day only shrink the interval.
        java.util.Date bDate = new java.util.Date();
        java.util.Date eDate = new java.util.Date();
        java.util.Date bDate1 = new java.util.Date();
        java.util.Date eDate1 = new java.util.Date();
        java.util.Date dDate = new java.util.Date();
        java.util.Date dDate1 = new java.util.Date();

		// The interval starts as one full day from day; later steps only raise the start and lower
		// the end.
		spanBeginDate.setTime(day.getTime());
		spanEndDate.setTime(addDay(day,1).getTime());
		accessFlag = 0;

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
			// Only appType 1 reads a strategy-level DEFAULT_TYPE as the fallback flag; any other
			// app type falls back to 0.
			if (appType.intValue() == 1) {
				pstmt = conn
						.prepareStatement("SELECT DEFAULT_TYPE FROM TBL_ACCESS_STRATEGY WHERE STRATEGY_ID = ? ");
				pstmt.setLong(1, strategyId);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					accessFlag = rs.getInt("DEFAULT_TYPE");
				}
				rs.close();
				pstmt.close();
			} else {
				accessFlag = 0;
			}
	
/*
			构造查询SQL
*/		
			pstmt = conn.prepareStatement("SELECT A.START_TIME, A.END_TIME, A.INSPIRE_TIME, A.EXPIRE_TIME, A.ACCESS_TYPE, A.PERMIT_ACCESS FROM TBL_ACCESS_TIME A, TBL_ACCESS_STRATEGY_ACCESS B WHERE A.ACCESS_ID=B.ACCESS_ID AND STRATEGY_ID = ? ORDER BY A.PRIORITY ASC");
	
			pstmt.setLong(1, strategyId);
			rs = pstmt.executeQuery();
/*
			判断规则处于哪个区间内
*/	
			while(rs.next()){
				// Timestamps are cut to whole seconds, so they compare cleanly with the
				// second-truncated dates refreshSpans passes in.
				bDate.setTime((rs.getTimestamp("START_TIME").getTime()/1000)*1000);
				eDate.setTime((rs.getTimestamp("END_TIME").getTime()/1000)*1000);	
				dDate.setTime((rs.getTimestamp("INSPIRE_TIME").getTime()/1000)*1000);
				dDate1.setTime((rs.getTimestamp("EXPIRE_TIME").getTime()/1000)*1000);
				
				int tmpType = rs.getInt("ACCESS_TYPE");
				// bDate1 and eDate1 keep the stored rule bounds, while bDate and eDate become the
				// occurrence moved near day. ACCESS_TYPE values other than 2 to 5 skip all
				// branches and use the stored bounds as one absolute interval.
				bDate1.setTime(bDate.getTime());
				eDate1.setTime(eDate.getTime());
		
				if(tmpType == 2){/* 计算年 */
					// The yearly occurrence is the stored one shifted by the calendar-year
					// difference between the rule start and day.
					long months = dateDiff("YY",bDate1,day);
/*
					计算确定一天的区间
*/
					bDate.setTime(addYear(bDate1, (int)months).getTime());
					// If shifting lowered the day of month, Calendar clamped a missing day. For
					// example, a start on 29 February moved into a year without it lands on 28
					// February, so it moves to 00:00 of the next day.
					if(datepart("DD",bDate) < datepart("DD",bDate1)){
						bDate.setTime(trunc("DD",addDay(bDate,1)).getTime());
					}				
	
					eDate.setTime(addYear(eDate1, (int)months).getTime());
		
					// An occurrence whose start is not before its end is skipped entirely; it
					// neither matches nor shrinks the interval.
					if(!bDate.before(eDate)){
						continue;
					}
		
/* 
					缩短产生规则跨度时间
*/				
					if(spanEndDate.after(trunc("YY",addYear(day,1)))){
						spanEndDate.setTime(trunc("YY", addMonth(day,1)).getTime());
					}
		
		
				}
				else if(tmpType == 3){/* 计算月*/
					// dateDiff "MM" counts month-field steps and ignores the day. A rule starting
					// in March checked against a day in May of the same year gives 2.
					long months = dateDiff("MM",bDate1,day);
/*
					计算确定一天的区间
*/
					bDate.setTime(addMonth(bDate1, (int)months).getTime());
					// Calendar clamps addMonth, so a start on the 31st moved into a 30-day month
					// lands on the 30th. A drop in day of month moves the start to the following
					// midnight.
					if(datepart("DD",bDate) < datepart("DD",bDate1)){
						bDate.setTime(trunc("DD",addDay(bDate,1)).getTime());
					}
					
					eDate.setTime(addMonth(eDate1, (int)months).getTime());
					// The same correction applies to the end; trunc("") truncates to the day just
					// as "DD" does.
					if(datepart("DD",eDate) < datepart("DD",eDate1)){
						eDate.setTime(trunc("",addDay(eDate,1)).getTime());
					}
		
					if(!bDate.before(eDate)){				
						continue;
					}
/* 
					缩短产生规则跨度时间
*/		
					if(spanEndDate.after(trunc("MM",addMonth(day,1)))){
						spanEndDate.setTime(trunc("MM", addMonth(day,1)).getTime());
					}		
				}
				else if(tmpType == 4){/* 计算星期 */
/*
 					映射到当前星期
*/				
	  				bDate.setTime(bDate.getTime() - trunc("DY",bDate).getTime() + trunc("DY",day).getTime());
	  	            eDate.setTime(eDate.getTime() - trunc("DY",eDate).getTime() + trunc("DY",day).getTime());
	  	            
	  	            if(!bDate.before(eDate)){
	  					// The expression reduces to eDate plus seven days. A wrapping weekly rule
	  					// therefore ends in the following week.
	  					eDate.setTime(eDate.getTime() - trunc("DY",eDate).getTime()+ 3600*1000*24*7 + trunc("DY",eDate).getTime());
	  	            }
	  	            // The previous week's occurrence may still cover day.
	  	            if(day.before(bDate) && eDate.getTime() - 3600L*1000*24*7 > day.getTime()){
	  	            	bDate.setTime(bDate.getTime() - 3600L*1000*24*7);
	  	            	eDate.setTime(eDate.getTime() - 3600L*1000*24*7);
	  	            }
	  	            
	  	            Date tmpDate = new Date();
	  	            // The expression reduces to day plus seven days. trunc("DY") of it is the
	  	            // start of next week, where the interval is capped.
	  	            tmpDate.setTime(day.getTime() - trunc("DY",day).getTime()+ 3600*1000*24*7 + trunc("DY",day).getTime());
	  	            
/* 
					缩短产生规则跨度时间
*/		
					if(spanEndDate.after(trunc("DY",tmpDate))){
						spanEndDate.setTime(trunc("DY",tmpDate).getTime());
					}		

				}
				else if(tmpType == 5){/* 计算天 */
					// Keeps each bound's time of day and puts it on day's date. The stored date
					// part is ignored.
					bDate.setTime(bDate.getTime() - trunc("DD",bDate).getTime() + trunc("DD",day).getTime());
					eDate.setTime(eDate.getTime() - trunc("DD",eDate).getTime() + trunc("DD",day).getTime());
					if(!bDate.before(eDate)){
						eDate.setTime(addDay(eDate,1).getTime());
					}
					// The previous day's occurrence may still cover day.
					if(day.before(bDate) && addDay(eDate,-1).after(day)){
						bDate.setTime(addDay(bDate,-1).getTime());
						eDate.setTime(addDay(eDate,-1).getTime());
					}
/* 
					缩短产生规则跨度时间
*/		
					if(spanEndDate.after(trunc("DD",addDay(day,1)))){
						spanEndDate.setTime(trunc("DD",addDay(day,1)).getTime());
					}
				}
		
/*
			appType为1时，限制在inspireTime和ExpireTime之间
*/		
				if(appType.intValue() == 1){
					// Clipping to the rule's inspire and expire window can leave bDate at or after
					// eDate. The occurrence then neither matches day nor limits the start.
					if(bDate.before(dDate)){
						bDate.setTime(dDate.getTime());
					}
					if(eDate.after(dDate1)){
						eDate.setTime(dDate1.getTime());
					}
				}
				
/*
				当前值在区间内 返回访问标志
*/			
				if(!bDate.after(day) && day.before(eDate)){
/*
					设置新的接入跨度时间
*/                    

					if(bDate.after(spanBeginDate)){
						spanBeginDate.setTime(bDate.getTime());
					}
		
					if(eDate.before(spanEndDate)){
						spanEndDate.setTime(eDate.getTime());
					}
					accessFlag = rs.getInt("PERMIT_ACCESS");
					break;
				}
		
		
/*
					否则设置跨度时间
*/		
				if(day.before(bDate)){
					if(spanEndDate.after(bDate)){
						spanEndDate.setTime(bDate.getTime());
					}
				}
				else if(!eDate.after(day) && spanBeginDate.before(eDate)){
					spanBeginDate.setTime(eDate.getTime());
				}
		
			}
        } finally {
			if (rs != null) {
				try {
					rs.close();
				}
				catch (Exception ex1) {
					// ignore it
				} 
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				}
				catch (Exception ex1) {
					// ignore it
				} 
			}
        }
    }

	
	/**
	 * 两日期之差
	 * 
	 * @param Interval YY表示年 MM：表示月 DD：表示天 MI表示分钟 HH表示小时 SS表示秒 WK:表示星期 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static long dateDiff(String Interval,Date date1, Date date2) {
		// For MI, SS, HH, DD and WK the millisecond difference is divided down and rounded half
		// away from zero: adding ±0.5, then the cast truncates toward zero. For DD, 36 hours gives
		// 1.5 + 0.5 = 2, minus 36 hours gives -2, and 10 hours gives 0.
		double tmpDd = date2.getTime() - date1.getTime();
		double ddSign = 1;
		if(tmpDd < 0 ){
			ddSign = -1;
		}

		if(Interval.equals("MI")){
			return (long)(tmpDd/1000/60 + ddSign * 0.5);
		}
		if(Interval.equals("SS")){
			return (long)(tmpDd/1000  + ddSign * 0.5);
		}
	
		if(Interval.equals("HH")){
			return (long)(tmpDd/1000/60/60 + ddSign * 0.5);
		}
		if(Interval.equals("DD")){
			return (long)(tmpDd/1000/60/60/24 + ddSign * 0.5);
		}	
		if(Interval.equals("WK")){
			return (long)(tmpDd/1000/60/60/24/7 + ddSign * 0.5);
		}	
		
		// MM and YY compare calendar fields only, so the last day of January to the first of
		// February counts as 1 month. Any other interval string returns 0.
		if (Interval.equals("MM")) {
			Calendar c1 = Calendar.getInstance();
			Calendar c2 = Calendar.getInstance();
			c1.setTime(date1);
			c2.setTime(date2);
			long result = c2.get(Calendar.YEAR)*12 - c1.get(Calendar.YEAR)*12 + (c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH));  
			return result;
		}
		
		if (Interval.equals("YY")) {
			Calendar c1 = Calendar.getInstance();
			Calendar c2 = Calendar.getInstance();
			c1.setTime(date1);
			c2.setTime(date2);
			return (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR));
		}
		
		return 0;
	}
	


	/**
	 * 截取日期实现trunc功能
	 * 
	 * @param Interval ""/"DD"截取到天，"MM"截取到月，"YY"截取到年，"DY" 截取到星期，其他原样返回
	 * @param date
	 * @return
	 */
	public static Date trunc( String Interval, Date date) {
		// Calendar.set with year, month, day, hour, minute and second does not reset MILLISECOND.
		// The results therefore keep the input's milliseconds, which is why callers divide and
		// multiply by 1000.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		if("".equals(Interval) || "DD".equals(Interval)){
			cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH),0,0,0);
			return cal.getTime();
		}
		
		if("YY".equals(Interval)){
			cal.set(cal.get(Calendar.YEAR),0,1,0,0,0);
			return cal.getTime();
		}
		
		if("MM".equals(Interval)){
			cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),1,0,0,0);
			return cal.getTime();
		}
		
		if("DY".equals(Interval)){
			// Moves to the Sunday of the same Calendar week, then to its midnight. Whether that
			// Sunday comes before or after the date depends on the default locale's first day of
			// week.
			cal.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
			cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH),0,0,0);
			return cal.getTime();
		}
		// Any other interval returns the argument object itself, so changing the result changes
		// the input.
		return date;
	}

	/**
	 * The count is applied to the YEAR field. Calendar clamps the day, so 29 February plus one
	 * year becomes 28 February.
	 */
	public static Date addYear(Date date, int months){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.YEAR,months);
		return cal.getTime();
	}	
	
	/**
	 * Adds calendar months and clamps the day, so 31 January plus one month gives the last day of
	 * February.
	 */
	public static Date addMonth(Date date, int months){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MONTH,months);
		return cal.getTime();
	}
	
	/**
	 * Adds calendar days. Across a daylight-saving change the result is not exactly 24 hours per
	 * day.
	 */
	public static Date addDay(Date date, int days){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE,days);
		return cal.getTime();
	}
	
	/**
	 * 获取日期的各个部分 
	 * 
	 * @param Interval
	 * @param date
	 * @return
	 */
	public static int datepart( String Interval, Date date) {
		// MM is zero-based (January is 0), HH uses the 12-hour clock, and any unrecognized
		// interval returns the seconds field.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		if("DD".equals(Interval)){
			return cal.get(Calendar.DAY_OF_MONTH);
		}
		
		if("YY".equals(Interval)){
			return cal.get(Calendar.YEAR);
		}
		
		if("MM".equals(Interval)){
			return cal.get(Calendar.MONTH);
		}
		
		if("DY".equals(Interval)){
			return cal.get(Calendar.DAY_OF_WEEK);
		}

		if("HH".equals(Interval)){
			return cal.get(Calendar.HOUR);
		}	

		if("HH24".equals(Interval)){
			return cal.get(Calendar.HOUR_OF_DAY);
		}	

		if("MI".equals(Interval)){
			return cal.get(Calendar.MINUTE);
		}

		if("SS".equals(Interval)){
			return cal.get(Calendar.SECOND);
		}

		return cal.get(Calendar.SECOND);
	}

	public int getAccessFlag() {
		return accessFlag;
	}

	public void setAccessFlag(int accessFlag) {
		this.accessFlag = accessFlag;
	}

	public java.util.Date getSpanBeginDate() {
		// Returns a copy made with CommonUtils.cloneDate, so the caller gets its own Date object
		// rather than the field itself.
		return CommonUtils.cloneDate(spanBeginDate);
	}

	public void setSpanBeginDate(java.util.Date spanBeginDate) {
		// Replaces the field with a cloneDate copy of the argument. The next calcAccessSpan call
		// overwrites it in place.
		this.spanBeginDate = CommonUtils.cloneDate(spanBeginDate);
	}

	public java.util.Date getSpanEndDate() {
		return CommonUtils.cloneDate(spanEndDate);
	}

	public void setSpanEndDate(java.util.Date spanEndDate) {
		this.spanEndDate = CommonUtils.cloneDate(spanEndDate);
	}

	public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
		this.operationLogMgr = operationLogMgr;
	}

	/**
	 * @param serviceGroupId
	 * @return
	 */
	public List<AccessStrategy> queryAccessTimeByServGrpId(Long serviceGroupId) {
		
		// A null group means the ungrouped id. Ungrouped strategies are always included in the
		// result, and only id, name and group are set on each strategy.
		if(serviceGroupId == null) {
			serviceGroupId = ServiceGroup.INIT_UNGROUP_ID;
		}
		
		Connection conn = getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<AccessStrategy> list = new ArrayList<AccessStrategy>();
		AccessStrategy strategy;
		
		try {
			//查询访问策略
			pstmt = conn.prepareStatement("SELECT * FROM TBL_ACCESS_STRATEGY WHERE SERVICE_GROUP_ID = ? OR SERVICE_GROUP_ID = ?");
			// The same id is bound twice when the caller asks for the ungrouped set; the OR still
			// returns each row once.
			pstmt.setLong(1, serviceGroupId);
			pstmt.setLong(2, ServiceGroup.INIT_UNGROUP_ID);
			rs = pstmt.executeQuery();
			while(rs.next()) {
				strategy = new AccessStrategy();
				strategy.setStrategyId(rs.getLong("STRATEGY_ID"));
				strategy.setStrategyName(rs.getString("STRATEGY_NAME"));
				strategy.setServiceGroupId(rs.getLong("SERVICE_GROUP_ID"));
				
				//查询访问规则
				PreparedStatement timePstmt = conn.prepareStatement("SELECT B.ACCESS_ID,ACCESS_NAME,B.ACCESS_TYPE,INSPIRE_TIME," +
						"EXPIRE_TIME,START_TIME,END_TIME, PERMIT_ACCESS, PRIORITY  FROM " +
						"TBL_ACCESS_STRATEGY_ACCESS A,TBL_ACCESS_TIME B WHERE A.ACCESS_ID = B.ACCESS_ID " +
						"AND A.STRATEGY_ID = ? ORDER BY B.ACCESS_ID");
				// The rule query is run per strategy while the outer result set is still open on
				// the same connection.
				timePstmt.setLong(1,rs.getLong("STRATEGY_ID"));
				ResultSet timeRs = timePstmt.executeQuery();
			
				boolean first = true;
				while(timeRs.next()) {
					AccessTime accessTime = new AccessTime();
					accessTime.setAccessId(timeRs.getLong("ACCESS_ID"));
					accessTime.setAccessName(timeRs.getString("ACCESS_NAME"));
					accessTime.setAccessType(timeRs.getInt("ACCESS_TYPE"));
					accessTime.setInspireTime(timeRs.getTimestamp("INSPIRE_TIME"));
					accessTime.setExpireTime(timeRs.getTimestamp("EXPIRE_TIME"));
					accessTime.setStartTime(timeRs.getTimestamp("START_TIME"));
					accessTime.setEndTime(timeRs.getTimestamp("END_TIME"));
					accessTime.setPriority(timeRs.getInt("PRIORITY"));
					accessTime.setPermitAccess(timeRs.getInt("PERMIT_ACCESS"));
					
					strategy.getAccessTime().add(accessTime);
					if(first) {
						strategy.setInspireTime(timeRs.getTimestamp("INSPIRE_TIME"));
						strategy.setExpireTime(timeRs.getTimestamp("EXPIRE_TIME"));
						first = false;
					}
				}
				list.add(strategy);
				timeRs.close();
				timePstmt.close();
			}
			
			rs.close();
			pstmt.close();
			
		} catch (SQLException e) {
			throw new GenericJDBCException(e.getMessage(), e);
		}
		finally {
			if (rs != null) {
				try {
					rs.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
			if (conn != null) {
				try {
					conn.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
		}
		
		return list;
	}

	/**
	 * @param strategyId
	 * @return
	 */
	public ServiceGroup queryServiceGroupIdByAccessTimeId(Long strategyId) {
		// Returns the service group joined to the strategy, or null when the strategy is missing
		// or its group row does not exist.
		Connection conn = getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			pstmt = conn.prepareStatement("SELECT SG.ID,SG.NAME,SG.DESCRIPTION FROM TBL_SERVICE_GROUP SG,TBL_ACCESS_STRATEGY AT " +
					"WHERE SG.ID = AT.SERVICE_GROUP_ID AND AT.STRATEGY_ID = ?");
			
			pstmt.setLong(1, strategyId);
			rs = pstmt.executeQuery();
			if(rs.next()){
				ServiceGroup serviceGroup = new ServiceGroup();
				serviceGroup.setId(rs.getLong("ID"));
				serviceGroup.setName(rs.getString("NAME"));
				serviceGroup.setDescription(rs.getString("DESCRIPTION"));
				
				// Returning from inside try still runs the finally block, which closes rs, pstmt
				// and conn.
				return serviceGroup;
			}
			rs.close();
			pstmt.close();
		}
		catch (SQLException e) {
			throw new GenericJDBCException(e.getMessage(), e);
		}
		finally {
			if (rs != null) {
				try {
					rs.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
			if (conn != null) {
				try {
					conn.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
		}
		return null;
	}

	/**
	 * @param parameterMgr The parameterMgr to set.
	 */
	public void setParameterMgr(ParameterMgr parameterMgr) {
		this.parameterMgr = parameterMgr;
	}
	
	/**
	 * True if any row matches both the id and the app type. Both arguments are unboxed, so neither
	 * may be null.
	 */
	public boolean isExists(Long strategyId, Integer appType) {
		Connection conn = getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		boolean isExsit = false;
		
		try{
/*
			查询访问策略
*/	
			pstmt = conn.prepareStatement("SELECT * FROM TBL_ACCESS_STRATEGY WHERE STRATEGY_ID = ? AND APP_TYPE = ?");
			pstmt.setLong(1, strategyId);
			pstmt.setInt(2, appType);
			rs = pstmt.executeQuery();
			while(rs.next()){
				isExsit = true;
			}	
		}
		catch (SQLException ex) {
        throw new GenericJDBCException(ex.getMessage(), ex);
		}
		finally {
			if (rs != null) {
				try {
					rs.close();
				}
				catch (Exception ex2) {
					// ignore it
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				}
				catch (Exception ex2) {
					// ignore it
				}
			}
			if (conn != null) {
				try {
					conn.close();
				}
				catch (Exception ex1) {
					// ignore it
				}
			}
		}
		return isExsit; 
	}

	/**
	 * 根据服务组Id和应用类型获取对应的访问策略列表，包含未分组的策略
	 * 
	 * @param serviceGroupId
	 * @param appType
	 * @return
	 */
	public List<AccessStrategy> queryAccessTimeByServGrpIdAndAppType(Long serviceGroupId, Integer appType) {
		// Like queryAccessTimeByServGrpId but also filtered by APP_TYPE. A null group falls back
		// to the ungrouped id, and ungrouped strategies are always included.
		if(serviceGroupId == null) {
			serviceGroupId = ServiceGroup.INIT_UNGROUP_ID;
		}
		
		Connection conn = getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<AccessStrategy> list = new ArrayList<AccessStrategy>();
		AccessStrategy strategy;
		
		try {
			//查询访问策略
			pstmt = conn.prepareStatement("SELECT * FROM TBL_ACCESS_STRATEGY WHERE APP_TYPE = ? AND "
					+ "(SERVICE_GROUP_ID = ? OR SERVICE_GROUP_ID = ?)");
			// appType is unboxed here, so a null app type throws NullPointerException before the
			// query runs.
			pstmt.setInt(1, appType);
			pstmt.setLong(2, serviceGroupId);
			pstmt.setLong(3, ServiceGroup.INIT_UNGROUP_ID);
			rs = pstmt.executeQuery();
			while(rs.next()) {
				strategy = new AccessStrategy();
				strategy.setStrategyId(rs.getLong("STRATEGY_ID"));
				strategy.setStrategyName(rs.getString("STRATEGY_NAME"));
				strategy.setServiceGroupId(rs.getLong("SERVICE_GROUP_ID"));
				
				//查询访问规则
				PreparedStatement timePstmt = conn.prepareStatement("SELECT B.ACCESS_ID,ACCESS_NAME,B.ACCESS_TYPE,INSPIRE_TIME," +
						"EXPIRE_TIME,START_TIME,END_TIME, PERMIT_ACCESS, PRIORITY  FROM " +
						"TBL_ACCESS_STRATEGY_ACCESS A,TBL_ACCESS_TIME B WHERE A.ACCESS_ID = B.ACCESS_ID " +
						"AND A.STRATEGY_ID = ? ORDER BY B.ACCESS_ID");
				timePstmt.setLong(1,rs.getLong("STRATEGY_ID"));
				ResultSet timeRs = timePstmt.executeQuery();
			
				boolean first = true;
				while(timeRs.next()) {
					AccessTime accessTime = new AccessTime();
					accessTime.setAccessId(timeRs.getLong("ACCESS_ID"));
					accessTime.setAccessName(timeRs.getString("ACCESS_NAME"));
					accessTime.setAccessType(timeRs.getInt("ACCESS_TYPE"));
					accessTime.setInspireTime(timeRs.getTimestamp("INSPIRE_TIME"));
					accessTime.setExpireTime(timeRs.getTimestamp("EXPIRE_TIME"));
					accessTime.setStartTime(timeRs.getTimestamp("START_TIME"));
					accessTime.setEndTime(timeRs.getTimestamp("END_TIME"));
					accessTime.setPriority(timeRs.getInt("PRIORITY"));
					accessTime.setPermitAccess(timeRs.getInt("PERMIT_ACCESS"));
					
					strategy.getAccessTime().add(accessTime);
					if(first) {
						strategy.setInspireTime(timeRs.getTimestamp("INSPIRE_TIME"));
						strategy.setExpireTime(timeRs.getTimestamp("EXPIRE_TIME"));
						first = false;
					}
				}
				list.add(strategy);
				timeRs.close();
				timePstmt.close();
			}
			
			rs.close();
			pstmt.close();
			
		} catch (SQLException e) {
			throw new GenericJDBCException(e.getMessage(), e);
		}
		finally {
			if (rs != null) {
				try {
					rs.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
			if (conn != null) {
				try {
					conn.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
		}
		
		return list;
	}

	/**
	 * 根据服务组Id、应用类型获取对应的访问策略Map，包含未分组的策略
	 * 
	 * @param serviceGroupId
	 * @param appType
	 * @return
	 */
	public Map<Long, String> queryAccessStrategyMapByServGrpId(
			Long serviceGroupId, Integer appType) {
		// Builds an id-to-name map in the order the database returns rows; there is no ORDER BY.
		// Ungrouped strategies of the same app type are always included.
		if(serviceGroupId == null) {
			serviceGroupId = ServiceGroup.INIT_UNGROUP_ID;
		}
		
		Map<Long, String> accessStrategyMap = new LinkedHashMap<Long, String>();
		
		Connection conn = getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			pstmt = conn.prepareStatement("SELECT TB.STRATEGY_ID, TB.STRATEGY_NAME " + 
			 								"FROM TBL_ACCESS_STRATEGY TB " + 
			 								"WHERE APP_TYPE = ? AND (SERVICE_GROUP_ID = ? OR SERVICE_GROUP_ID = ?)");
			// The Integer app type is unboxed and widened to long, so it must not be null.
			pstmt.setLong(1, appType);
			pstmt.setLong(2, serviceGroupId);
			pstmt.setLong(3, ServiceGroup.INIT_UNGROUP_ID);
			rs = pstmt.executeQuery();
			while(rs.next()){
				Long tmpId = rs.getLong(1);
				String tmpName = rs.getString(2);
				accessStrategyMap.put(tmpId,tmpName);
			}
		}
		catch (SQLException e) {
			throw new GenericJDBCException(e.getMessage(), e);
		}
		finally {
			if (rs != null) {
				try {
					rs.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
			if (conn != null) {
				try {
					conn.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
		}
		return accessStrategyMap;
	}
	
	/**
	 * 根据应用类型获取对应的访问策略Map
	 * 
	 * @param appType
	 * @return
	 */
	public Map<Long, String> queryAccessStrategyMap(Integer appType) {		
		// Id-to-name map of every strategy with the given app type, in database row order and
		// regardless of service group.
		Map<Long, String> accessStrategyMap = new LinkedHashMap<Long, String>();
		
		Connection conn = getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			pstmt = conn.prepareStatement("SELECT TB.STRATEGY_ID, TB.STRATEGY_NAME " + 
			 								"FROM TBL_ACCESS_STRATEGY TB " + 
			 								"WHERE APP_TYPE = ?");
			pstmt.setLong(1, appType);
			rs = pstmt.executeQuery();
			while(rs.next()){
				Long tmpId = rs.getLong(1);
				String tmpName = rs.getString(2);
				accessStrategyMap.put(tmpId,tmpName);
			}
		}
		catch (SQLException e) {
			throw new GenericJDBCException(e.getMessage(), e);
		}
		finally {
			if (rs != null) {
				try {
					rs.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
			if (pstmt != null) {
				try {
					pstmt.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
			if (conn != null) {
				try {
					conn.close();
				}
				catch (Exception e) {
					// ignore it
				}
			}
		}
		return accessStrategyMap;
	}
}
