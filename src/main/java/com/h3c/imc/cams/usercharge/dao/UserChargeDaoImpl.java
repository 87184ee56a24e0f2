/*
 * Stores and queries user charging data through the Spring HibernateTemplate inherited from
 * CommonDaoSupport: payment and incidental payment records, bills, user products, user balances,
 * black list entries and a filtered, paged user list. Each method runs one save, get, merge or HQL
 * statement in its own callback and keeps no state between calls except the two user-list filter
 * fields. Bills move from unbilled or billed to unpaid and then to paid through the update
 * methods. Every balance read or write uses the same key of user, RESOURCE_CHINA and SERVICE_ALL.
 * The readLock methods take UPGRADE row locks, which hold only until the surrounding transaction
 * ends, so callers should lock, compute and update within one transaction.
 */
package com.h3c.imc.cams.usercharge.dao;

import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserQueryCondition;
import com.h3c.imc.acm.entity.BlackList;
import com.h3c.imc.cams.entity.Bill;
import com.h3c.imc.cams.entity.IncidentalPayment;
import com.h3c.imc.cams.entity.PaymentRecord;
import com.h3c.imc.cams.entity.SimpleBill;
import com.h3c.imc.cams.entity.SimpleService;
import com.h3c.imc.cams.entity.UserBalance;
import com.h3c.imc.cams.entity.UserProduct;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 用户资费管理数据访问对象
 */
public class UserChargeDaoImpl extends CommonDaoSupport implements UserChargeDao {
	
	private DBUtilDao dbUtilDao;
	
	/**
	 * Comma-separated STATUS values passed unchanged to the STATUS condition in readAcmUserList;
	 * every user list query applies it.
	 */
	private String statusFilter = "1,3,4";//用户状态过滤
	
	/**
	 * USER_TYPE value that readAcmUserList always adds as a condition, so other user types never
	 * appear in the list.
	 */
	private Integer userType = 1;//用户类型过滤
	
	/**
	 * 插入交易信息记录 
	 * @param payRecord 交易信息记录
	 */
	public void insertPaymentRecord(PaymentRecord payRecord){
		// save only schedules the insert and assigns the identifier; the row reaches the database
		// when the session flushes.
		getHibernateTemplate().save(payRecord);
	}
	
	/**
	 * 插入零星交易信息记录 
	 * @param payRecord 零星交易信息记录
	 */
	public void insertIncidentalPayment(IncidentalPayment payRecord){
		getHibernateTemplate().save(payRecord);
	}
	
	/**
	 * 用户是否在线 
	 * @param userId 用户Id
	 * @return true在线
	 */
	public Boolean isUserOnline(final Long userId){
		// Selects only the Online ids rather than whole entities, since the caller needs only to
		// know whether any row exists. userId must be non-null because setLong takes a primitive
		// long.
		List onlineList = (List) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query = session.createQuery("select online.id from Online online where online.userId = :userId");
				query.setLong("userId", userId);
				return query.list();
			}
		});
		// Any number of matching Online rows, including more than one, counts as online; zero rows
		// gives false.
		return (onlineList.size() > 0);
	}
	
	/**
	 * 读取用户列表
	 * @param queryCondition 查询条件
	 * @param pageCondition 分页条件
	 * @return {@link ListResult}
	 */
	public ListResult<AcmUser> readAcmUserList(AcmUserQueryCondition queryCondition, PageCondition pageCondition){
		// Builds a native-table query step by step, runs it through the template and releases the
		// builder afterwards; the builder is taken from getInstance rather than created with new.
		HibernetQueryImpl hibernetQuery = HibernetQueryImpl.getInstance();
		
		// The five columns are added in a fixed order, and the result map further down relies on
		// that order.
		hibernetQuery.addTable("TBL_ACM_USER", "au");
		hibernetQuery.addColumn("TBL_ACM_USER", "au.USER_ID");
		hibernetQuery.addColumn("TBL_ACM_USER", "au.USER_NAME");
		hibernetQuery.addColumn("TBL_ACM_USER", "au.FULL_NAME");
		hibernetQuery.addColumn("TBL_ACM_USER", "au.USER_GROUP_ID");
		hibernetQuery.addColumn("TBL_ACM_USER", "au.FEE_TYPE");
		
		// Substituting an empty condition lets the getters below run without null checks, so a
		// null condition lists all users that pass the two fixed filters.
		if (queryCondition == null){
			queryCondition = new AcmUserQueryCondition();
		}
		
		// The status and user type filters come from the fields and are added whatever the caller
		// passes.
		hibernetQuery.addCondition("TBL_ACM_USER", "STATUS", Integer.class, (byte) 12, this.statusFilter);
		hibernetQuery.addCondition("TBL_ACM_USER", "USER_TYPE", Integer.class, (byte) 0, this.userType);
		
		String usrName = queryCondition.getUserName();
		if (!StringUtils.isEmpty(usrName)){	
			// The user name is lowercased before it is passed, while the full name below keeps its
			// case; the two calls also pass different boolean flags.
			hibernetQuery.addCondition("TBL_ACM_USER", "USER_NAME", String.class, (byte) 1, usrName.toLowerCase(),false);			
		}
		
		String fullName = queryCondition.getFullName();
		if (!StringUtils.isEmpty(fullName)){	
			hibernetQuery.addCondition("TBL_ACM_USER", "FULL_NAME", String.class, (byte) 1, fullName, true);			
		}

		Long userGroupId = queryCondition.getUserGroupId();
		// A group id of -1 means no single group. In that case the extend filter, if present, is
		// applied to USER_GROUP_ID instead, and the two group conditions are never combined.
		if (userGroupId != null && userGroupId != -1){
			hibernetQuery.addCondition("TBL_ACM_USER", "USER_GROUP_ID", Long.class, (byte) 0, userGroupId);
		} else if (null != queryCondition.getExtendFilter()) {
			hibernetQuery.addCondition("TBL_ACM_USER", "USER_GROUP_ID", Long.class, (byte) 12, queryCondition.getExtendFilter());
		}
		
		Integer feeType = queryCondition.getFeeType();
		// Only non-negative fee types filter. For example, 0 adds the FEE_TYPE condition, while -1
		// or null leaves fee type unfiltered.
		if((feeType != null) && (-1 < feeType)) {
			hibernetQuery.addCondition("TBL_ACM_USER", "FEE_TYPE", Integer.class, (byte) 0, feeType, false);
		}
	
		// Without a page condition, all matching rows are returned from position 0 and no sort
		// column or order is set.
		if (pageCondition == null){
			hibernetQuery.setMaxItems(Integer.MAX_VALUE);
			hibernetQuery.setStartPos(0);
		} else {
			hibernetQuery.setMaxItems(pageCondition.getCount());
			hibernetQuery.setStartPos(pageCondition.getStartIndex());
			String field = pageCondition.getSortField();
			// Only userName, fullName and feeType map to a sort column after trimming; any other
			// value adds no sort column and is not an error.
			if (field != null){
				field = field.trim();
				if (field.equals("userName")){
					hibernetQuery.addSortColumn("au.USER_NAME");
				} else if (field.equals("fullName")){
					hibernetQuery.addSortColumn("au.FULL_NAME");
				} else if(field.equals("feeType")) {
					hibernetQuery.addSortColumn("au.FEE_TYPE");
				}
			}
			
			// The descending order flag is set whenever isAscend is false, even when no sort
			// column was added above.
			if (! pageCondition.isAscend()){
				hibernetQuery.setSortOrder((byte) 1);
			}
		}
		
		hibernetQuery.setEntityClass(AcmUser.class);
		hibernetQuery.setEntityAlias("au");
		
		// Keys are the positions of the five columns added above and values are the AcmUser setter
		// names paired with them. The LinkedHashMap keeps that order, so a column added or moved
		// above needs the matching entry changed here.
		Map<Integer, String> assMap = new LinkedHashMap<Integer, String>();
		assMap.put(0, "setUserId");
		assMap.put(1, "setUserName");
		assMap.put(2, "setFullName");
		assMap.put(3, "setUserGropuId");
		assMap.put(4, "setFeeType");
		
		hibernetQuery.setConvert(true);
		hibernetQuery.setResultMap(assMap);
		
		ListResult<AcmUser> persons = (ListResult<AcmUser>) getHibernateTemplate().execute(hibernetQuery);
		
		// release runs only after execute returns, so the builder must not be used again after
		// this line.
		hibernetQuery.release();
		
		return persons;
	}
	
	/**
	 * 读取账单时间 
	 * @return 账单时间
	 */
	public String readBillTime(){
		return (String) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				// Reads the value of the parameter named PUB_BILL_TIME. uniqueResult gives null
				// when no such parameter row exists and throws if there is more than one.
				Query query = session.createQuery("select param.value from Parameter param where param.parameterName = :billCreateTime");
				query.setString("billCreateTime", "PUB_BILL_TIME");
				return query.uniqueResult();
			}
		});
	}

	/**
	 * 读取最后一条交易信息记录
	 * @param userId 用户Id
	 * @param maxPaymentId 最大交易记录Id
	 * @return 交易信息记录	 
	 */
	public PaymentRecord readLastPaymentRecord(final Long userId, final Long maxPaymentId){
		return (PaymentRecord) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				// Matches on both the user and the exact payment id, so passing the result of
				// readMaxPaymentRecordId returns that user's latest record that is not undone.
				// Both ids must be non-null for setLong.
				Query query = session.createQuery("from PaymentRecord payment where payment.userId = :userId and payment.paymentId = :maxPaymentId");
				query.setLong("userId", userId);
				query.setLong("maxPaymentId", maxPaymentId);
				return query.uniqueResult();
			}
		});
	}
	
	/**
	 * 读取账单列表
	 * @param params 查询条件
	 * @return 账单列表
	 */
	@SuppressWarnings("unchecked")
	public List<SimpleBill> readSimpleBillList(final Map<String, Object> params){
		// The builder is created on each call and the callback appends the optional conditions to
		// it, so a call never sees conditions from another call.
		final StringBuilder sql = new StringBuilder("select new com.h3c.imc.cams.entity.SimpleBill(");
		sql.append("b.billId, b.userId, b.serviceId, st.serviceTemplateName, s.status, b.startTime, b.endTime, b.fixedAmount, b.usedAmount, b.usageUnit, b.cashUsed, ");
		sql.append("b.bonusCash, b.bonusCashUsed, b.billCreateTime, b.billTime, b.billStatus) ");
		sql.append("from Bill b, AcmService s, AcmServiceTemplate st ");
		// The always-true 1=1 lets every optional condition below start with "and", whichever of
		// them are present.
		sql.append("where 1=1 ");
		return getHibernateTemplate().executeFind(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				// Collects the bind values in the order their "?" markers are appended, so
				// positions 0, 1 and so on line up with the text.
				List<Object> serviceParam = new ArrayList<Object>();
				if (params != null){
					if (params.get("serviceId") != null){
						sql.append("and b.serviceId = ? ");
						// The value under serviceId must be a Long and actionType must be an
						// Integer, otherwise the cast throws ClassCastException.
						serviceParam.add((Long) params.get("serviceId"));
					}
					if (params.get("paymentId") != null){
						sql.append("and b.paymentId = ? ");
						serviceParam.add((Long) params.get("paymentId"));
					}
					Integer actionType = (Integer) params.get("actionType");
					if (actionType != null){
						// The action type chooses the status filter. Pay gives only unpaid bills,
						// manual settle gives unbilled or billed, charge query gives everything
						// but paid, and payment record query gives only paid. Any other value adds
						// no status filter.
						if(actionType.equals(SimpleBill.PAY_TYPE)) {
							sql.append("and b.billStatus = " + Bill.STATUS_UNPAID.toString() + " ");
						} else if(actionType.equals(SimpleBill.MANUAL_SETTLE_TYPE)){
							sql.append("and (b.billStatus = " + Bill.STATUS_UNBILLED.toString() + " ");
							sql.append("or b.billStatus = " + Bill.STATUS_BILLED.toString() + ") ");
						} else if(actionType.equals(SimpleBill.QUERY_CHARGE_TYPE)){
							sql.append("and b.billStatus <> "+Bill.STATUS_PAID+" ");
						} else if(actionType.equals(SimpleBill.QUERY_PAYMENTRECORD_TYPE)){
							sql.append("and b.billStatus = " + Bill.STATUS_PAID.toString() + " ");
						}
					}
				}
				// The join conditions are appended last, after all optional parts. For example,
				// params with serviceId 5 and the pay action type give "where 1=1 and b.serviceId
				// = ? and b.billStatus = <unpaid> and b.serviceId = s.serviceId and ..." with 5
				// bound at position 0.
				sql.append("and b.serviceId = s.serviceId and s.servTemplateId = st.serviceTemplateId");
				query = session.createQuery(sql.toString());
				if (serviceParam.size() > 0){
					for (int i = 0; i < serviceParam.size(); i++){
						query.setParameter(i, serviceParam.get(i));
					}
				}
				return query.list();
			}
		});
	}
	
	/**
	 * 读取未出帐和已经出帐的的服务列表
	 * @param userId 
	 * @return  未出帐和已经出帐的的服务列表
	 */
	public List<SimpleService> readUnBilledAndBilledServList(final Long userId){
		return (List<SimpleService>) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				// distinct is needed because a service with several unbilled or billed bills would
				// otherwise appear once per bill. Each service must also join a template and a
				// strategy to be listed, and results are sorted by template name.
				query = session.createQuery("select distinct new com.h3c.imc.cams.entity.SimpleService(s.serviceId, st.serviceTemplateName, s.feeType, st.serviceSuffix, st.description, sty.chargeType, sty.name) "
											+"from AcmService s, AcmServiceTemplate st, Strategy sty, Bill b "
											+"where s.acmUser.userId = :userId and b.serviceId = s.serviceId and (b.billStatus = :unbilled or b.billStatus = :billed) "
											+"and s.servTemplateId = st.serviceTemplateId and st.feeStrategyId = sty.id "
											+"order by st.serviceTemplateName");
				query.setLong("userId", userId);
				query.setInteger("unbilled", Bill.STATUS_UNBILLED);
				query.setInteger("billed", Bill.STATUS_BILLED);
				return query.list();
			}
		});
	}
	
	/**
	 * 读取未支付帐单列表
	 * @param userId 
	 * @return 未支付帐单列表
	 */
	public List<Bill> readUnPaidBillList(final Long userId){
		return (List<Bill>) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				// Ordered by creation time, so the oldest unpaid bill comes first.
				query = session.createQuery("from Bill bill where bill.userId = :userId and bill.billStatus = :status order by bill.billCreateTime");
				query.setLong("userId", userId);
				query.setInteger("status", Bill.STATUS_UNPAID);
				return query.list();
			}
		});
	}
	
	/**
	 * 读取用户余额 
	 * @param userId 
	 * @return  用户余额
	 */
	public BigDecimal readUserBalance(final Long userId){
		return (BigDecimal) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				// Returns null when the user has no balance row for this key. The same three-part
				// key is used by updateCreditLimit, readLockUserBalance and updateUserBalance.
				Query query = session.createQuery("select balance.curBalance from UserBalance balance where balance.id.userId = :userId and balance.id.resourceId = :resourceId and balance.id.serviceId = :serviceId");
				query.setLong("userId", userId);
				query.setLong("resourceId", UserBalance.RESOURCE_CHINA);
				query.setLong("serviceId", UserBalance.SERVICE_ALL);
				return query.uniqueResult();
			}
		});
	}
	
	/**
	 * 读取用户商品
	 * @param userId 
	 * @param serviceId 
	 * @return 用户商品
	 */
	public UserProduct readUserProduct(final Long userId, final Long serviceId){
		return (UserProduct) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				// uniqueResult throws if a user has more than one product for the same service,
				// and returns null when there is none.
				query = session.createQuery("from UserProduct product where product.userId = :userId and product.serviceId = :serviceId");
				query.setLong("userId", userId);
				query.setLong("serviceId", serviceId);
				return query.uniqueResult();
			}
		});
	}
	
	/**
	 * 读取用户商品列表
	 * @param userId 
	 * @return 用户商品列表
	 */
	@SuppressWarnings("unchecked")
	public List<UserProduct> readUserProductList(final Long userId){
		return (List<UserProduct>) getHibernateTemplate().executeFind(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				query = session.createQuery("from UserProduct product where product.userId = :userId");
				query.setLong("userId", userId);
				return query.list();
			}
		});
	}

	
	/**
	 * 读取用户业务Id列表
	 * @param userId 
	 * @return 用户业务Id列表
	 */
	@SuppressWarnings("unchecked")
	public List<Long> readUserServiceIds(final Long userId){
		return (List<Long>) getHibernateTemplate().executeFind(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				// Lists the ids of all the user's services whatever their status, unlike
				// readNormalUserProductList.
				query = session.createQuery("select service.serviceId from AcmService service where service.acmUser.userId = :userId");
				query.setLong("userId", userId);
				return query.list();
			}
		});
	}
	
	/**
	 * 更新已出帐帐单至未支付帐单
	 * @param userId
	 * @param serviceId
	 * @return 影响的未支付帐单数
	 */
	public Integer updateBilledToUnPaid(final Long userId, final Long serviceId){
		return (Integer) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				// Moves only bills that are currently billed to unpaid and marks them as manual
				// type; unbilled, unpaid and paid bills are left alone. The returned count can be
				// 0.
				query = session.createQuery("update Bill bill set bill.billStatus = :unpaid, "
											+"bill.billType = :billType "
											+"where bill.userId = :userId and bill.serviceId = :serviceId and bill.billStatus = :billed");
				query.setInteger("unpaid", Bill.STATUS_UNPAID);
				query.setInteger("billType", Bill.TYPE_MANUAL);
				query.setLong("userId", userId);
				query.setLong("serviceId", serviceId);
				query.setInteger("billed", Bill.STATUS_BILLED);
				return query.executeUpdate();
			}
		});
	}
	
	/**
	 * 更新信用额度
	 * @param userId
	 * @param creditLimit 新的信用额度
	 * @return 更新条数
	 */
	public Integer updateCreditLimit(final Long userId, final BigDecimal creditLimit){
		return (Integer) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				// A bulk HQL update goes straight to the database, so a UserBalance already loaded
				// in the session keeps its old creditLimit.
				query = session.createQuery("update UserBalance balance set creditLimit = :creditLimit "
											+"where balance.id.userId = :userId and balance.id.resourceId = :resourceId and balance.id.serviceId = :serviceId");
				query.setBigDecimal("creditLimit", creditLimit);
				query.setLong("userId", userId);
				query.setLong("resourceId", UserBalance.RESOURCE_CHINA);
				query.setLong("serviceId", UserBalance.SERVICE_ALL);
				return query.executeUpdate();
			}
		});
	}
	
	/**
	 * 更新用户商品至周期结束
	 * @param userId
	 * @return 更新条数
	 */
	public Integer updateCycleToFinished(final Long userId){
		return (Integer) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				// Marks every product of the user as cycle finished, across all services.
				query = session.createQuery("update UserProduct product set product.cycleFinished = :finished "
											+"where product.userId = :userId");
				query.setInteger("finished", UserProduct.CYCLE_FINISHED);
				query.setLong("userId", userId);
				return query.executeUpdate();
			}
		});
	}
	
	
	/**
	 * 更新支付类型
	 * @param userId
	 * @param payType 新的支付类型
	 * @return 更新条数
	 */
	public Integer updatePayType(final Long userId,final Integer payType){
		return (Integer) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				// Writes the same fee type column that readAcmUserList reads as FEE_TYPE.
				query = session.createQuery("update AcmUser user set user.feeType = :payType "
											+"where user.userId = :userId");
				query.setInteger("payType", payType);
				query.setLong("userId", userId);
				return query.executeUpdate();
			}
		});
	}	
	
	/**
	 * 更新用户商品为已计费
	 * @param userId
	 * @param serviceId
	 * @return 更新条数
	 */
	public Integer updateUserProductToBilled(final Long userId, final Long serviceId){
		return (Integer) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				// Per-service variant; the overload with only userId marks all of the user's
				// products as billed.
				query = session.createQuery("update UserProduct product set product.ifBill = :billed "
											+"where product.userId = :userId and product.serviceId = :serviceId");
				query.setInteger("billed", UserProduct.IDENTITY_BILLED);
				query.setLong("userId", userId);
				query.setLong("serviceId", serviceId);
				return query.executeUpdate();
			}
		});
	}

	/**
	 * 更新未出帐帐单为未支付帐单
	 * @param userId
	 * @param serviceId
	 * @param endTime 周期结束时间
	 * @return 影响的未支付帐单数
	 */
	public Integer updateUnBilledToUnPaid(final Long userId, final Long serviceId, final Date endTime){
		return (Integer) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				// Unlike updateBilledToUnPaid, this also sets the end time to the given value and
				// the bill time to now. setDate binds date-only values, so the time of day is not
				// kept in either field.
				query = session.createQuery("update Bill bill set bill.billStatus = :unpaid, "
											+"bill.endTime = :endTime, "
											+"bill.billTime = :billTime, "
											+"bill.billType = :billType "
											+"where bill.userId = :userId and bill.serviceId = :serviceId and bill.billStatus = :unbilled");
				query.setInteger("unpaid", Bill.STATUS_UNPAID);
				query.setDate("endTime", endTime);
				query.setDate("billTime", new Date());
				query.setInteger("billType", Bill.TYPE_MANUAL);
				query.setLong("userId", userId);
				query.setLong("serviceId", serviceId);
				query.setInteger("unbilled", Bill.STATUS_UNBILLED);
				return query.executeUpdate();
			}
		});
	}

	/**
	 * 更新未支付帐单为已支付
	 * @param userId
	 * @return 更新条数
	 */
	public Integer updateUnpaidToPaid(final Long userId){
		return (Integer) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				// Settles every unpaid bill of the user at once, whatever its service, and returns
				// how many changed.
				query = session.createQuery("update Bill bill set bill.billStatus = :paid where bill.userId = :userId and bill.billStatus = :unpaid");
				query.setInteger("paid", Bill.STATUS_PAID);
				query.setLong("userId", userId);
				query.setInteger("unpaid", Bill.STATUS_UNPAID);
				return query.executeUpdate();
			}
		});
	}
	
	/**
	 * 读取最大交易记录Id 
	 * @param userId 用户Id
	 * @return  最大交易记录Id
	 * N.B 只读出没有进回滚
	 */
	public Long readMaxPaymentRecordId(final Long userId){
		return (Long) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				// Considers only records whose undoStatus is 0. max gives null when the user has
				// no such record, and the caller must handle that before passing the value to
				// readLastPaymentRecord.
				Query query = session.createQuery("select max(payment.paymentId) from PaymentRecord payment where payment.userId = :userId and payment.undoStatus = :rollbackOff");
				query.setLong("userId", userId);
				query.setInteger("rollbackOff", 0);
				return query.uniqueResult();
			}
		});
	}
	
	/**
	 * 插入用户余额
	 * @param userBalance 用户余额
	 */
	public void insertUserBalance(UserBalance userBalance){
		getHibernateTemplate().save(userBalance);
	}

	/**
	 * 根据用户Id锁定用户
	 * @param userId
	 * @return 用户
	 */
	public AcmUser readLockAcmUser(final Long userId){
		// Loads the user with an UPGRADE lock, so other transactions that want the same row wait
		// until this transaction ends. The result is null if no user has this id.
		return getHibernateTemplate().get(AcmUser.class, userId, LockMode.UPGRADE);
	}

	/**
	 * 读取当日生成的最大流水号 
	 * @param sCurDate 当前系统时间
	 * @return  最大流水号
	 */
	public String readIntradayMaxFlowId(final String sCurDate){
		return (String) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				// Finds the greatest flowId that starts with sCurDate. For example, "abc" becomes
				// the pattern "abc%". max compares the values as strings, and the result is null
				// when none match.
				Query query = session.createQuery("select max(payment.flowId) from PaymentRecord payment where payment.flowId like :sCurDate");
				query.setString("sCurDate", sCurDate+"%");
				return query.uniqueResult();
			}
		});
	}
	
	
	/**
	 * 获取零星交易的最新流水号
	 * @param sCurDate
	 * @return 最大流水号
	 */
    public String readIntradayMaxFlowIdForIncidental(final String sCurDate){
		return (String) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				// Same prefix search as readIntradayMaxFlowId, but over IncidentalPayment, so the
				// two kinds of record keep separate flow number sequences.
				Query query = session.createQuery("select max(incidentalpayment.flowId) from IncidentalPayment incidentalpayment where incidentalpayment.flowId like :sCurDate");
				query.setString("sCurDate", sCurDate+"%");
				return query.uniqueResult();
			}
		});
	}
	
	/**
	 * 插入用户商品 
	 * @param userProduct 用户商品
	 */
	public void insertUserProduct(UserProduct userProduct){
    	getHibernateTemplate().save(userProduct);
    }
	
	/**
	 * 读取并锁定用户的帐单列表
	 * @param userId 
	 * @return 帐单列表
	 */
	@SuppressWarnings("unchecked")     
	public List<Bill> readLockBillList(final Long userId){
		return (List<Bill>) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				// Loads every bill of the user whatever its status, then locks each one with its
				// own lock call. An empty list takes no locks.
				query = session.createQuery("from Bill bill where bill.userId = :userId ");
				query.setLong("userId", userId);
				List<Bill> lockBills = query.list();
				for(Bill bill : lockBills){
					session.lock(bill, LockMode.UPGRADE);
				}
				return lockBills;
			}
		});
	}
	

	/**
	 * 根据用户Id锁定用户余额 
	 * @param userId 用户Id
	 * @return 用户余额
	 */
	public UserBalance readLockUserBalance(final Long userId){
		return (UserBalance) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				query = session.createQuery("from UserBalance balance where balance.id.userId = :userId and balance.id.resourceId = :resourceId and balance.id.serviceId = :serviceId");
				query.setLong("userId", userId);
				query.setLong("resourceId", UserBalance.RESOURCE_CHINA);
				query.setLong("serviceId", UserBalance.SERVICE_ALL);
				// The row is read first without a lock.
				UserBalance userBalance = (UserBalance) query.uniqueResult();
				if(userBalance != null){
					// refresh with UPGRADE reads the row again under the lock, so the returned
					// values are current from the moment the lock is taken rather than from the
					// unlocked read. When no row exists, null is returned and nothing is locked.
					session.refresh(userBalance, LockMode.UPGRADE);
				}
				return userBalance;
			}
		});
	}
	
	/**
	 * 更新用户余额 
	 * @param userId 用户Id
	 * @param curBalance  用户余额
	 * @return 更新条数
	 */
	public Integer updateUserBalance(final Long userId,final BigDecimal curBalance){
		return (Integer) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				// This bulk update bypasses the session, so a UserBalance returned by
				// readLockUserBalance in the same session does not show the new curBalance.
				Query query = session.createQuery("update UserBalance balance set balance.curBalance = :balance where balance.id.userId = :userId and balance.id.resourceId = :resourceId and balance.id.serviceId = :serviceId");
				query.setBigDecimal("balance", curBalance);
				query.setLong("userId", userId);
				query.setLong("resourceId", UserBalance.RESOURCE_CHINA);
				query.setLong("serviceId", UserBalance.SERVICE_ALL);
				return query.executeUpdate();
			}
		});
	}
	
	/**
	 * 将用户从黑名单里删除
	 * @param userId 用户Id
	 * @return 删除条数
	 */
	public Integer deleteUserFromBlackList(final Long userId){
		return (Integer) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				// Removes only entries of type ADD_BY_FEE; black list entries of other types for
				// the same user remain.
				Query query = session.createQuery("delete from BlackList black where black.userId = :userId and black.type = :type");
				query.setLong("userId", userId);
				query.setInteger("type", BlackList.ADD_BY_FEE);
				return query.executeUpdate();
			}
		});
	}

	/**
	 * 得到业务
	 * @param serviceId 业务Id
	 * @return {@link AcmService}
	 */
	public AcmService readAcmService(Long serviceId) {
		// get returns null for an unknown service id and takes no lock.
		return getHibernateTemplate().get(AcmService.class, serviceId);
	}

	/**
	 * 更新用户商品为已计费
	 * @param userId
	 * @return 更新条数
	 */
	public Integer updateUserProductToBilled(final Long userId){
		return (Integer) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				query = session.createQuery("update UserProduct product set product.ifBill = :billed "
											+"where product.userId = :userId");
				query.setInteger("billed", UserProduct.IDENTITY_BILLED);
				query.setLong("userId", userId);
				return query.executeUpdate();
			}
		});
	}

	/**
	 * 读取并锁定PaymentRecord记录
	 * @param flowId 流水号
	 * @return PaymentRecord记录
	 */
	public PaymentRecord readLockPaymentRecord(final String flowId){
		// A null flowId returns null at once, without running a query.
		if(flowId == null){
			return null;
		}
		return (PaymentRecord) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				query = session.createQuery("from PaymentRecord pay where pay.flowId = :flowId ");
				query.setString("flowId", flowId);
				List lockPayRecords = query.list();
				// Every record with the flowId is locked, but only the first is returned. The
				// query has no order by, so which record comes first is not fixed when several
				// share the flowId.
				if(lockPayRecords != null && lockPayRecords.size()>0){
					for (Iterator iter = lockPayRecords.iterator(); iter.hasNext();) {
						PaymentRecord payRecord = (PaymentRecord)iter.next();
						session.lock(payRecord, LockMode.UPGRADE);
					}
					return lockPayRecords.get(0);
				}
				else{
					return null;
				}
				
			}
		});
		
	}

	public DBUtilDao getDbUtilDao() {
		return dbUtilDao;
	}

	public void setDbUtilDao(DBUtilDao dbUtilDao) {
		this.dbUtilDao = dbUtilDao;
	}

	/**
	 * 读取并锁定IncidentalPayment记录
	 * @param flowId 流水号
	 * @return IncidentalPayment记录
	 */
	public IncidentalPayment readLockPaymentRecordForIncidental(
			final String flowId) {
		// Same early null return as readLockPaymentRecord.
		if(flowId == null){
			return null;
		}
		return (IncidentalPayment) getHibernateTemplate().execute(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				query = session.createQuery("from IncidentalPayment pay where pay.flowId = :flowId ");
				query.setString("flowId", flowId);
				List lockPayRecords = query.list();
				// Locks all IncidentalPayment rows with the flowId and returns the first in query
				// order, or null when none match.
				if(lockPayRecords != null && lockPayRecords.size()>0){
					for (Iterator iter = lockPayRecords.iterator(); iter.hasNext();) {
						IncidentalPayment payRecord = (IncidentalPayment)iter.next();
						session.lock(payRecord, LockMode.UPGRADE);
					}
					return lockPayRecords.get(0);
				}
				else{
					return null;
				}
			}
		});
		
	}
	
	/**
	 * 读取正常状态业务的用户商品列表
	 * @param userId
	 * @return 用户商品列表
	 */
	public List<UserProduct> readNormalUserProductList(final Long userId){
		StringBuilder hqlSql = new StringBuilder("select product from UserProduct product, AcmService acmService");
		// Keeps only products whose service has status 1, and the product and service are joined
		// by service id.
		hqlSql.append(" where product.serviceId=acmService.serviceId and acmService.status=1 and product.userId = :userId");
		final String sql = hqlSql.toString();
		return (List<UserProduct>) getHibernateTemplate().executeFind(new HibernateCallback(){
			public Object doInHibernate(Session session){
				Query query;
				query = session.createQuery(sql);
				query.setLong("userId", userId);
				return query.list();
			}
		});
	}


	public void updateUserProduct(UserProduct product) {
		// merge copies the state of the given object onto the persistent instance with the same
		// identity. The managed copy it returns is discarded, so the passed object itself stays
		// detached.
		getHibernateTemplate().merge(product);
	}

}
