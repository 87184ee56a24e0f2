/*
 * Manages user charging. It settles bills, records payments and incidental payments, switches a
 * user's fee type, and sends payment notices over UDP. Most write methods first lock the user
 * through readLockAcmUser and reject a missing user or one with status 2 before touching bills or
 * balances. changePayType and payOnDelete reuse the same path: manualSettle turns pending bills
 * into unpaid ones, then pay adds a payment record and clears what the balance covers. Payment and
 * incidental records get a flow id from generateFlowId, which builds a per-day sequence. The class
 * keeps no state beyond its injected DAOs and managers.
 */
package com.h3c.imc.cams.usercharge.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.Communicator;
import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserQueryCondition;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.parameter.dao.ParameterDao;
import com.h3c.imc.acm.user.dao.AcmUserDao;
import com.h3c.imc.acm.user.func.AcmUserServiceMgr;
import com.h3c.imc.cams.CamsException;
import com.h3c.imc.cams.entity.Bill;
import com.h3c.imc.cams.entity.IncidentalPayment;
import com.h3c.imc.cams.entity.PaymentRecord;
import com.h3c.imc.cams.entity.SimpleBill;
import com.h3c.imc.cams.entity.SimpleService;
import com.h3c.imc.cams.entity.UserBalance;
import com.h3c.imc.cams.entity.UserProduct;
import com.h3c.imc.cams.incidental.dao.IncidentalTypeDao;
import com.h3c.imc.cams.sysinfo.func.CurrencyInfo;
import com.h3c.imc.cams.sysinfo.func.SysParaMngMgr;
import com.h3c.imc.cams.usercharge.dao.UserChargeDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;

import java.math.BigDecimal;
import java.net.SocketException;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.HibernateException;
import org.springframework.dao.DataAccessException;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class UserChargeMgrImpl implements UserChargeMgr{
	/**
	 * The collaborators are injected through the setters at the end of the class;
	 * acmUserServiceMgr has a setter but no getter.
	 */
	private UserChargeDao userChargeDao;
	private AcmUserDao acmUserDao;
	private DBUtilDao dbUtilDao;
	private ParameterDao parameterDao;
	private SysParaMngMgr sysParaMngMgr;
	private IncidentalTypeDao incidentalTypeDao;
	private AcmUserServiceMgr acmUserServiceMgr;
	
	
	/**
	 * Shared lookup for localized error text, used to build the messages passed to CamsException.
	 */
	private static StringManager stringManager = StringManager.getManager("com.h3c.imc.cams");
	
	/**
	 * Checks run in a fixed order, each ending in its own CamsException: the user exists, is not
	 * status 2, is not already on feeType, has no online service, has no cycle bills left
	 * unbilled, and has a readable balance that is not negative. Only after all of them pass are
	 * all services settled and a zero payment with mode 3 made, so unpaid bills are cleared from
	 * the balance. The fee type is set after that payment, so the payment runs under the old fee
	 * type.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = { CamsException.class, SQLException.class, HibernateException.class, DataAccessException.class })
	public void changePayType(Long userId, Integer feeType, String operatorName,String operatorIp) {
		//判断用户是否存在
		AcmUser acmUser = userChargeDao.readLockAcmUser(userId);
		if(acmUser == null){
			throw new CamsException(61000);
		}
		
		//判断用户是否处于黑名单
		if(Integer.valueOf(2).equals(acmUser.getStatus())){
			throw new CamsException(61001);
		}
		//判断原来的和现在的是否为同一类型
		if(feeType.equals(acmUser.getFeeType())){
			throw new CamsException(62758);
		}
		//判断用户是否在线（如果有一个服务在线，那么就认为用户在线）
		Boolean isUserOnline = userChargeDao.isUserOnline(userId);
		if(isUserOnline){
			throw new CamsException(62759);
		}
		//判断是否有未结算的账单
		Long unbilledNum = acmUserServiceMgr.queryCycleUnBilledNumByUser(acmUser.getUserId());
		if(unbilledNum > 0) {
			throw new CamsException(62666);
		}
		//判断余额是否为负数
		BigDecimal curBalance = queryUserBalance(userId);
		if(curBalance == null){
			throw new CamsException(62753);
		}
		// compareTo returns -1 only when the balance is below zero, so a balance of exactly 0 is
		// allowed.
		if(curBalance.compareTo(new BigDecimal(0)) == -1){
			throw new CamsException(62760);
		}
		//对该用户进行手动出帐。
		manualSettle(userId, null);
		//支付 0 元钱
		pay(userId, new BigDecimal(0), Integer.valueOf(3), operatorName, operatorIp,false,false);
		//进行PayType转换
		acmUser.setFeeType(feeType);
		//更新授信额度
		if(Integer.valueOf(2).equals(feeType)){
			userChargeDao.updateCreditLimit(userId,new BigDecimal(0));
		}else {
			userChargeDao.updateCreditLimit(userId,UserBalance.CREDITLIMIT_MAX);
		}
	}


	/**
	 * Settles one service, or every service when serviceId is null, and marks the bills with
	 * Bill.TYPE_AUTO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = { CamsException.class, SQLException.class, HibernateException.class, DataAccessException.class })
	public int manualSettle(Long userId, Long serviceId) {
		return manualSettle(userId, serviceId, Bill.TYPE_AUTO);
	}

	/**
	 * Returns how many bills changed status. Unbilled bills of the chosen services become unpaid
	 * and get a new end time and bill time. Bills already billed become unpaid and keep their bill
	 * time. The product's usage data is then marked billed through updateUserProductToBilled.
	 * Users with status 2 or 4 are refused; status 4 gets a message that names the user.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = { CamsException.class, SQLException.class, HibernateException.class, DataAccessException.class })
	public int manualSettle(Long userId, Long serviceId, Integer billType) {
		int count = 0;

		//判断用户是否存在
		AcmUser acmUser = userChargeDao.readLockAcmUser(userId);
		if(acmUser == null){
			throw new CamsException(61000);
		}
		//判断当前用户状态是否黑名单
		if(Integer.valueOf(2).equals(acmUser.getStatus())){
			throw new CamsException(61001);
		}
		//用户状态为4时不允许手动出帐
		if(Integer.valueOf(4).equals(acmUser.getStatus())){
			String userName = acmUser.getUserName();
			throw new CamsException(62606, stringManager.getString("errorCode.62606", new Object[]{userName}));
		}
		//读取所有的未出帐的账单列表
		List<Bill> billList = userChargeDao.readLockBillList(userId);		//出账时间字符串
		// The stored bill time is read as a day of the month, so it must parse as an integer.
		String billTime = userChargeDao.readBillTime();
		if(billTime == null){
			throw new CamsException(62756,stringManager.getString("userCharge.UserChargeMngBean.manualSettle.fail.billTimeNotExist"));
		}
		int billDay =  Integer.parseInt(billTime);

		//当前手动计费的时间
		Date curTime = new Date();
		//时间对象，定位到本月出帐日零点
		Calendar dateTime = Calendar.getInstance();
		dateTime.setTimeInMillis(curTime.getTime());   
		dateTime.set(Calendar.HOUR_OF_DAY, 0);
		dateTime.set(Calendar.MINUTE, 0);
		dateTime.set(Calendar.SECOND, 0);
		dateTime.set(Calendar.MILLISECOND, 0);
		// Moves the calendar to midnight on the bill day of the current month. billTimeDay starts
		// as a copy of that instant.
		dateTime.set(Calendar.DAY_OF_MONTH, billDay);
		//分别新建一个日历对象，记录出帐日
		Calendar billTimeDay = Calendar.getInstance();
		billTimeDay.setTimeInMillis(dateTime.getTimeInMillis());
		// billTimeDay ends up as the next bill day. For example, with bill day 10, a run on the
		// 5th keeps the 10th of this month, and a run on the 25th moves it to the 10th of next
		// month. A bill day at midnight today counts as not yet passed.
		if(dateTime.getTimeInMillis() >= curTime.getTime()){
			dateTime.add(Calendar.MONTH, -1);
		}else{
			billTimeDay.add(Calendar.MONTH, 1);//本月出帐日已过，下一个出帐日在下个月
		}
		//开始结算的逻辑：
		//第一步、判断是否选择结算一个产品
			//A、是，直接取该服务的绑定的所有账单现在就要结算的，状态改为未缴费
			//B、不是，则对现在该用户在计费的服务，强制结算。状态转为未缴费。（要清空统计信息表）
		//第二步、判断所有服务的出帐日,准备计费周期截止时间
		if(serviceId == null) {	//强制结算用户所有的业务
			// Every product of the user is settled. For each product, the whole locked bill list
			// is scanned for bills of that product's service.
			List<UserProduct> userProducts = userChargeDao.readUserProductList(userId);
			for(Iterator<UserProduct> iterator = userProducts.iterator(); iterator.hasNext();) {
				//当前的产品
				UserProduct userProduct = iterator.next();
				//当前产品的计费策略类型
				Integer cycleType = userProduct.getCycleType();
				//取当前服务ID
				Long usedServiceId = userProduct.getServiceId();
				//该服务计费周期截至时间
				Date cycleEndTime;
				// A product with cycle type 0 ends its cycle on the next bill day. Any other cycle
				// type keeps the product's own current cycle end time.
				if(cycleType.intValue() == 0) { //计费策略类型为0时，服务的计费周期截至时间为下一个出帐日
					cycleEndTime = new Date(billTimeDay.getTimeInMillis());
				}else {
					cycleEndTime = userProduct.getCurCycleEndTime();
				}
				//遍历用户的所有账单
				for(Bill bill : billList) {
					// Only unbilled and billed bills are touched; bills in any other status are
					// left as they are.
					if(Bill.STATUS_UNBILLED.equals(bill.getBillStatus()) && bill.getServiceId().equals(usedServiceId)) {
						//将状态改为未缴费
						bill.setBillStatus(Bill.STATUS_UNPAID);
						//将账单的周期截至时间改为计费周期截至时间
						bill.setEndTime(cycleEndTime);
						//当前时间为计费时间
						bill.setBillTime(curTime);
						bill.setBillType(billType);
						count++;
					}else if (Bill.STATUS_BILLED.equals(bill.getBillStatus()) && bill.getServiceId().equals(usedServiceId)) {
						bill.setBillStatus(Bill.STATUS_UNPAID);
						//计费时间不用设置，在出具账单时已经设置
						bill.setBillType(billType);
						count++;
					}
				}
				//清空该用户在该服务下的所有统计信息表
				userChargeDao.updateUserProductToBilled(userId, usedServiceId);
			}
		}else {	//强制结算用户的单个业务
			//当前的产品
			UserProduct userProduct = userChargeDao.readUserProduct(userId, serviceId);
			// A service the user has no product for is refused with 62757.
			if(userProduct == null) {
				throw new CamsException(62757);
			}
			//当前产品的计费策略类型
			Integer cycleType = userProduct.getCycleType();
			//该服务计费周期截至时间
			Date cycleEndTime = userProduct.getCurCycleEndTime();
			// Integer.valueOf(0).equals is used here, so a null cycle type falls through and keeps
			// the product's own end time.
			if(Integer.valueOf(0).equals(cycleType)) { //计费策略类型为0时，服务的计费周期截至时间为下一个出帐日
				cycleEndTime = new Date(billTimeDay.getTimeInMillis());
			}
			//遍历用户的所有账单
			for(Bill bill : billList) {
				if(Bill.STATUS_UNBILLED.equals(bill.getBillStatus()) && bill.getServiceId().equals(serviceId)) {
					//将状态改为未缴费
					bill.setBillStatus(Bill.STATUS_UNPAID);
					//将账单的周期截至时间改为计费周期截至时间
					bill.setEndTime(cycleEndTime);
					//当前时间为计费时间
					bill.setBillTime(curTime);
					bill.setBillType(billType);
					//记录结算的账单条数
					count++;
				}else if (Bill.STATUS_BILLED.equals(bill.getBillStatus()) && bill.getServiceId().equals(serviceId)) {
					bill.setBillStatus(Bill.STATUS_UNPAID);
					//计费时间不用设置，在出具账单时已经设置
					bill.setBillType(billType);
					count++;
				}
			}
			//清空该用户在该服务下的所有统计信息表
			userChargeDao.updateUserProductToBilled(userId, serviceId);
		}
		//第三步判断用户的计费策略类型，为2时将未缴费的账单改为已缴费。
		if(Integer.valueOf(2).equals(acmUser.getFeeType())) {
			userChargeDao.updateUnpaidToPaid(userId);
		}
		return count;
	}

	/**
	 * Shorter form of pay with no card id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = { CamsException.class, SQLException.class, HibernateException.class, DataAccessException.class })
	public PaymentRecord pay(Long userId, BigDecimal payAmount,Integer paymentMode, String operatorName,String operatorIp,Boolean countConversion,Boolean ifCallback) {
		return pay(userId, payAmount, paymentMode, null, operatorName, operatorIp, countConversion, ifCallback);
	}
	
	/**
	 * Shorter form of pay with no description.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = { CamsException.class, SQLException.class, HibernateException.class, DataAccessException.class })
	public PaymentRecord pay(Long userId, BigDecimal payAmount,Integer paymentMode,String cardId, String operatorName,String operatorIp,Boolean countConversion,Boolean ifCallback) {
		return pay(userId, payAmount, paymentMode, cardId, operatorName, operatorIp, countConversion, ifCallback, null);
		}
	
	/**
	 * Shorter form of pay with no counteracted payment record.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = { CamsException.class, SQLException.class, HibernateException.class, DataAccessException.class })
	public PaymentRecord pay(Long userId, BigDecimal payAmount,Integer paymentMode,String cardId,String operatorName,String operatorIp,Boolean countConversion,Boolean ifCallback,String description) {
		return pay(userId, payAmount, paymentMode, cardId, operatorName, operatorIp, countConversion, ifCallback, description,null);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.h3c.imc.cams.usercharge.func.UserChargeMgr#pay(java.lang.Long, java.math.BigDecimal, java.lang.Integer, java.lang.String, java.lang.String, java.lang.String, java.lang.Boolean, java.lang.Boolean, java.lang.String, com.h3c.imc.cams.entity.PaymentRecord)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = { CamsException.class, SQLException.class, HibernateException.class, DataAccessException.class })
	public PaymentRecord pay(Long userId, BigDecimal payAmount,Integer paymentMode,String cardId,String operatorName,String operatorIp,Boolean countConversion,Boolean ifCallback,String description,PaymentRecord paymentRecord) {
		//新余额
		BigDecimal balance = new BigDecimal(0);
		//上一次的余额
		BigDecimal lastBalance = new BigDecimal(0);
		//结算后余额
		BigDecimal settlementBalance = new BigDecimal(0);
		//充值流水额度
		BigDecimal changeIn = new BigDecimal(0);
		//出帐流水额度
		BigDecimal changeOut = new BigDecimal(0);
		BigDecimal amount = new BigDecimal(0);
		//判断用户是否存在
		AcmUser acmUser = userChargeDao.readLockAcmUser(userId);
		if(acmUser == null){
			throw new CamsException(61000);
		}
		//判断用户是否是黑名单
		if(Integer.valueOf(2).equals(acmUser.getStatus())){
			throw new CamsException(61001);
		}
		//判断用户是否在线（如果有一个服务在线，那么就认为用户在线）
		Boolean isUserOnline = userChargeDao.isUserOnline(userId);
		//判断后台操作尝试在线用户交费行为
		if(payAmount.compareTo(new BigDecimal(0)) < 0 && isUserOnline){
			throw new CamsException(62752);
		} 
		//取最后一个缴费记录的信息
		PaymentRecord lastPayRecord = queryLastPaymentRecord(userId);
		//获得当前的账户余额对象
		BigDecimal curBalance = queryUserBalance(userId);
		if(curBalance == null){
			throw new CamsException(62753);
		}
		//总余额
		BigDecimal totalAmount = curBalance.setScale(0, BigDecimal.ROUND_HALF_UP).add(payAmount);
		//添加流水记录
		PaymentRecord pr = new PaymentRecord();
		pr.setUserId(userId);
		pr.setPaymentDate(new Date());
		pr.setPayAmount(payAmount);
		pr.setChangeIn(changeIn);
		pr.setChangeOut(changeOut);
		pr.setBalance(balance.setScale(0, BigDecimal.ROUND_HALF_UP));
		pr.setUndoStatus(0);
		pr.setOperatorName(operatorName);
		pr.setLastBalance(totalAmount);
		pr.setPaymentMode(paymentMode);
		pr.setIfRollback(ifCallback?1:0);
		pr.setOperatorIp(FuncUtil.convertStringToIP(operatorIp));
		pr.setTotalAmount(totalAmount);

		//添加卡号
		if(cardId != null){
			pr.setCardId(cardId);
		}
		
		if(!StringUtils.isBlank(description))
			pr.setDescription(description.trim());

		//设置计费策略
		pr.setFeeType(acmUser.getFeeType());
		
		//用户姓名
		pr.setUserName(acmUser.getUserName());
		
		//所属单位
		pr.setFullName(acmUser.getFullName());
		
		if(paymentRecord != null) {
			pr.setCounteract(paymentRecord.getPaymentId());
		}
		
		// The record is added here, before any bill is settled, because bills paid below take
		// pr.getPaymentId().
		addPaymentRecord(pr);

		//进行不同计费策略的判断处理。
		CurrencyInfo currencyInfo = sysParaMngMgr.queryCurrencyInfo();

		// Fee type 3 works from the payment history rather than the stored balance. The new
		// balance is the last record's balance plus payAmount minus the last record's changeOut.
		// Unpaid bills are then paid in list order while the balance covers them. For example,
		// with a last balance of 100, a last changeOut of 0 and a payment of 50, the balance is
		// 150; bills of 80 and 90 leave the first paid (balance 70) and the second unpaid.
		if(Integer.valueOf(3).equals(acmUser.getFeeType())){
			//对帐单进行结算。
			//获取所有的账单
			List<Bill> billList = userChargeDao.readLockBillList(userId);
			//上一条流水记录的相应信息
			changeIn = lastPayRecord!=null?lastPayRecord.getChangeOut():new BigDecimal(0);//本次支出相应为上次的出帐
			lastBalance = lastPayRecord!=null?lastPayRecord.getBalance():new BigDecimal(0);
			balance = payAmount.add(lastBalance).subtract(changeIn).setScale(0, BigDecimal.ROUND_HALF_UP);  //上次余额 + 本次缴费 - 本次支出 == 本次余额
			for(Bill bill : billList){
				//处理可结算状态的账单
				if(Bill.STATUS_UNPAID.equals(bill.getBillStatus())){
					BigDecimal usedAmount = amount = bill.getCashUsed().add(bill.getFixedAmount()).setScale(0, BigDecimal.ROUND_HALF_UP) ;
					if(countConversion){
						// With countConversion set, the threshold is the bill amount minus the
						// conversion value, but the full amount is still subtracted, so the
						// balance can go below zero.
						usedAmount = (amount.add(new BigDecimal(currencyInfo.getConversion().intValue()).negate())).setScale(0, BigDecimal.ROUND_HALF_UP) ;
					}
					if(balance.compareTo(usedAmount) >= 0){
						balance = balance.subtract(amount).setScale(0, BigDecimal.ROUND_HALF_UP) ;
						bill.setBillStatus(Bill.STATUS_PAID);
						bill.setPaymentId(pr.getPaymentId());
					}else{
						// A deduction that cannot cover an unpaid bill fails the whole payment
						// instead of leaving the bill unpaid.
						if(payAmount.compareTo(BigDecimal.ZERO) < 0){
							throw new CamsException(62754);
						}
					}	
				}
			}
			if(balance.compareTo(new BigDecimal(0)) >= 0){
				settlementBalance = balance;
			}else{
				//如果出账过后，余额为负，说明该用户欠费。
				if(payAmount.compareTo(BigDecimal.ZERO) < 0){
					throw new CamsException(62754);
				}
				// A negative remaining balance is recorded as changeOut, and settlementBalance
				// stays 0.
				changeOut = balance.negate().setScale(0, BigDecimal.ROUND_HALF_UP);
			}
		}else{
			//其他计费策略的处理情况。
			UserBalance userBalance = userChargeDao.readLockUserBalance(userId);
			if(userBalance == null){
				throw new CamsException(62753);
			}
			lastBalance = userBalance.getCurBalance().setScale(0, BigDecimal.ROUND_HALF_UP);
			//余额不能小于0
			if(lastBalance.add(payAmount).compareTo(new BigDecimal(0)) < 0){
				throw new CamsException(62754);
			}
			settlementBalance = lastBalance.add(payAmount).setScale(0, BigDecimal.ROUND_HALF_UP);
		}

		// The settled balance is divided by the currency conversion value before it is checked
		// against UserBalance.USERBALANCE_MAX.
		BigDecimal largerValue = settlementBalance.divide(new BigDecimal(currencyInfo.getConversion().intValue()));
		if(largerValue.compareTo(UserBalance.USERBALANCE_MAX) > 0){
			throw new CamsException(62755);
		}
		
		// These values overwrite the placeholder amounts the record had when it was added above.
		pr.setChangeIn(changeIn);
		pr.setChangeOut(changeOut);
		pr.setLastBalance(lastBalance);
		pr.setBalance(settlementBalance);
		pr.setIfRollback(ifCallback?1:0);
		
		//刷新统计信息表
		userChargeDao.updateCycleToFinished(userId);
		//更新余额
		userChargeDao.updateUserBalance(userId,curBalance.add(payAmount).setScale(0, BigDecimal.ROUND_HALF_UP));
		//将用户移出欠费黑名单
		userChargeDao.deleteUserFromBlackList(userId);
		
		return pr;
	}
	
	/**
	 * Shorter form of payIncidental with no counteracted payment.
	 */
	@Override
	public IncidentalPayment payIncidental(Long userId, BigDecimal payAmount,Integer incidentalTypeId, Long paymentMode, String operatorName,String operatorIp, String description) {
		return payIncidental(userId, payAmount, incidentalTypeId, paymentMode, operatorName, operatorIp, description, null);
	}
	/*
	 * (non-Javadoc)
	 * @see com.h3c.imc.cams.usercharge.func.UserChargeMgr#payIncidental(java.lang.Long, java.math.BigDecimal, java.lang.Integer, java.lang.Long, java.lang.String, java.lang.String, java.lang.String, java.lang.Long)
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = { CamsException.class, SQLException.class, HibernateException.class, DataAccessException.class })
	public IncidentalPayment payIncidental(Long userId, BigDecimal payAmount,Integer incidentalTypeId, Long paymentMode, String operatorName,String operatorIp, String description, Long counteract) {
		AcmUser acmUser = userChargeDao.readLockAcmUser(userId);
		if(acmUser == null){
			throw new CamsException(61000);
		}
		//判断当前用户状态是否黑名单
		if(Integer.valueOf(2).equals(acmUser.getStatus())){
			throw new CamsException(61001);
		}
		
		IncidentalPayment iPayment = new IncidentalPayment();
		iPayment.setUserId(userId);
		iPayment.setOperatorIp(FuncUtil.convertStringToIP(operatorIp));
		iPayment.setOperatorName(operatorName);
		iPayment.setPayAmount(payAmount);
		iPayment.setPaymentDate(new Date());
		iPayment.setPaymentMode(paymentMode);
		iPayment.setFlowId(this.generateFlowId(false));
		iPayment.setDescription(description);
		iPayment.setPaymentType(incidentalTypeId);
		iPayment.setFullName(acmUser.getFullName());
		iPayment.setUserName(acmUser.getUserName());
		iPayment.setCounteract(counteract);
		userChargeDao.insertIncidentalPayment(iPayment);
		
		return iPayment;
	}
	
	/**
	 * Builds a flow id as the date in yyyyMMdd form followed by a six-digit counter that is one
	 * above the day's highest id. With isPaymentRecord set it reads payment records; otherwise it
	 * reads incidental payments. The loop reads the day's maximum, locks that row and reads the
	 * maximum again. It only stops once both reads agree or the second finds none, so another
	 * caller that inserts a higher id in between forces a retry.
	 */
	private String generateFlowId(boolean isPaymentRecord) {
		Date d = new Date();
		//当前日期的字符格式
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		String dateStr = format.format(d);
		//保证生成6位数
		String addValue = "000000";
		//最大流水值加1
		Integer maxFlowAddOne = 1;
		//记录最大流水值
		String maxValue = null;
		//返回结果
		String result = "";
		boolean isLock = false;
		
		if(isPaymentRecord){
			while(!isLock){
				maxValue = userChargeDao.readIntradayMaxFlowId(dateStr);
				userChargeDao.readLockPaymentRecord(maxValue);
				String currentMaxValue = userChargeDao.readIntradayMaxFlowId(dateStr);
				if((currentMaxValue != null && currentMaxValue.equalsIgnoreCase(maxValue))
						|| currentMaxValue==null) {
					isLock = true;
				}
			}	
		}else{
			while(!isLock){
				maxValue = userChargeDao.readIntradayMaxFlowIdForIncidental(dateStr);
				userChargeDao.readLockPaymentRecordForIncidental(maxValue);
				String currentMaxValue = userChargeDao.readIntradayMaxFlowIdForIncidental(dateStr);
				if((currentMaxValue != null && currentMaxValue.equalsIgnoreCase(maxValue)) 
						|| currentMaxValue==null) {
					isLock = true;
				}
			}
		}
		// The counter is the part after the eight date characters. For example, a maximum ending
		// in 000041 gives 42. With no id yet for the day, the counter starts at 1.
		if(StringUtils.isNotBlank(maxValue)){
			maxFlowAddOne = Integer.valueOf(maxValue.substring(8)) + 1;
		}
		// Left-pads the counter to six digits by keeping the last six characters: 42 becomes
		// 000042. A counter of 1000000 keeps only 000000.
		addValue += maxFlowAddOne;
		addValue = addValue.substring(addValue.length() - 6);
		result = dateStr + addValue;
		return result;
	}

	@Override
	public ListResult<AcmUser> queryAcmUserList(
			AcmUserQueryCondition queryCondition, PageCondition pageCondition) {
		return this.userChargeDao.readAcmUserList(
				queryCondition, pageCondition);
	}

	/**
	 * Looks up the user's highest payment record id, then reads that record. Returns null when the
	 * user has no payment records.
	 */
	@Override
	public PaymentRecord queryLastPaymentRecord(Long userId) {
		Long lastId = userChargeDao.readMaxPaymentRecordId(userId);
		if(lastId != null){
			return userChargeDao.readLastPaymentRecord(userId, lastId);
		}
		return null;
	}

	@Override
	public List<SimpleService> queryManualSettleServList(Long userId) {
		return userChargeDao.readUnBilledAndBilledServList(userId);
	}


	/**
	 * Reads the simple bills of each service and totals them. Each bill adds its fixed amount plus
	 * cash used, with null counted as zero. Every bill goes into the overall total, and unbilled,
	 * billed and unpaid bills also go into their own status total. For example, an unbilled bill
	 * of 10 fixed and 5 used adds 15 to both the overall and the unbilled total. The totals are
	 * kept as strings, and the map keeps its keys in insertion order.
	 */
	@Override
	public Map<String, Object> querySimpleBillList(List<Long> serviceIdList, Integer cashType, Long payId) {
		String totalAmount = "0";
		String unBilledChargeAmount ="0";
		String billedChargeAmount = "0";
		String unpaidChargeAmount = "0";
		List<SimpleBill> resultList = new ArrayList<SimpleBill>();
		
		Map<String,Object> paraMap = new LinkedHashMap<String,Object>();
		// One parameter map is reused for every service; only serviceId is replaced on each pass.
		// paymentId is added only when payId is given.
		paraMap.put("serviceId", null);
		paraMap.put("actionType",cashType);
		if(payId!=null)
			paraMap.put("paymentId",payId);
		for(Long serviceId : serviceIdList){
			paraMap.put("serviceId",serviceId);
			List<SimpleBill> oneServiceSimpleBillList = userChargeDao.readSimpleBillList(paraMap);
			for(Iterator iter = oneServiceSimpleBillList.iterator(); iter.hasNext();){
				SimpleBill curBill = (SimpleBill)iter.next();
				BigDecimal billFixedAmount = curBill.getFixedAmount()!=null?curBill.getFixedAmount():new BigDecimal(0);
				BigDecimal billCashUsed = curBill.getCashUsed()!=null? curBill.getCashUsed(): new BigDecimal(0);
				totalAmount = new BigDecimal(totalAmount).add(billFixedAmount).add(billCashUsed).toString();
				if(Bill.STATUS_UNBILLED.equals(curBill.getBillStatus())){
					unBilledChargeAmount = new BigDecimal(unBilledChargeAmount).add(billFixedAmount).add(billCashUsed).toString();
				}else if(Bill.STATUS_BILLED.equals(curBill.getBillStatus())){
					billedChargeAmount = new BigDecimal(billedChargeAmount).add(billFixedAmount).add(billCashUsed).toString();
				}else if(Bill.STATUS_UNPAID.equals(curBill.getBillStatus())){
					unpaidChargeAmount = new BigDecimal(unpaidChargeAmount).add(billFixedAmount).add(billCashUsed).toString();
				}
			}
			resultList.addAll(oneServiceSimpleBillList);
		}
		Map<String,Object> resultMap = new LinkedHashMap<String, Object>();
		resultMap.put("simpleBillList", resultList);
		resultMap.put("totalCharge", totalAmount);
		resultMap.put("unBilledTotalCharge", unBilledChargeAmount);
		resultMap.put("billedTotalCharge", billedChargeAmount);
		resultMap.put("unPaidTotalCharge", unpaidChargeAmount);
		return resultMap;
	}
	
	
	
	/**
	 * (non-Javadoc)
	 * @see com.h3c.imc.cams.usercharge.func.UserChargeMgr#queryUserBalance(java.lang.Long)
	 */
	@Override
	public BigDecimal queryUserBalance(Long userId) {
		return userChargeDao.readUserBalance(userId);
	}
	

	/**
	 * (non-Javadoc)
	 * @see com.h3c.imc.cams.usercharge.func.UserChargeMgr#queryUserServiceIds(java.lang.Long)
	 */
	@Override
	public List<Long> queryUserServiceIds(Long userId) {

		return userChargeDao.readUserServiceIds(userId);
	}

	public UserChargeDao getUserChargeDao() {
		return userChargeDao;
	}

	public void setUserChargeDao(UserChargeDao userChargeDao) {
		this.userChargeDao = userChargeDao;
	}

	
	/**
	 * (non-Javadoc)
	 * @see com.h3c.imc.cams.usercharge.func.UserChargeMgr#addUserBalance(com.h3c.imc.cams.entity.UserBalance)
	 */
	@Override
	public void addUserBalance(UserBalance userBalance) {
		this.userChargeDao.insertUserBalance(userBalance);
	}
	/**
	 * (non-Javadoc)
	 * @see com.h3c.imc.cams.usercharge.func.UserChargeMgr#addPaymentRecord(com.h3c.imc.cams.entity.PaymentRecord)
	 */
	@Override
	public void addPaymentRecord(PaymentRecord paymentRecord) {
		paymentRecord.setFlowId(this.generateFlowId(true));
		this.userChargeDao.insertPaymentRecord(paymentRecord);
	}
	/**
	 * (non-Javadoc)
	 * @see com.h3c.imc.cams.usercharge.func.UserChargeMgr#payNotify(java.lang.Long, java.lang.String)
	 */
	@Override
	public void payNotify(Long userId, String payAmount) {
		byte[] realContent = new byte[16];
		Long userIdLong = userId;
		Long amount    = new BigDecimal(payAmount).longValue();
        realContent[0] = (byte)((userIdLong & 0xff00000000000000L) >>> 56);
        realContent[1] = (byte)((userIdLong & 0x00ff000000000000L) >>> 48);
        realContent[2] = (byte)((userIdLong & 0x0000ff0000000000L) >>> 40);
        realContent[3] = (byte)((userIdLong & 0x000000ff00000000L) >>> 32);
        realContent[4] = (byte)((userIdLong & 0x00000000ff000000L) >>> 24);
        realContent[5] = (byte)((userIdLong & 0x0000000000ff0000L) >>> 16);
        realContent[6] = (byte)((userIdLong & 0x000000000000ff00L) >>> 8);
        realContent[7] = (byte)(userIdLong & 0x00000000000000ffL);
        realContent[8] = (byte)((amount & 0xff00000000000000L) >>> 56);
        realContent[9] = (byte)((amount & 0x00ff000000000000L) >>> 48);
        realContent[10] = (byte)((amount & 0x0000ff0000000000L) >>> 40);
        realContent[11] = (byte)((amount & 0x000000ff00000000L) >>> 32);
        realContent[12] = (byte)((amount & 0x00000000ff000000L) >>> 24);
        realContent[13] = (byte)((amount & 0x0000000000ff0000L) >>> 16);
        realContent[14] = (byte)((amount & 0x000000000000ff00L) >>> 8);
        realContent[15] = (byte)(amount & 0x00000000000000ffL);
        String[] IP = FuncUtil.retrieveUamServerIPValue();
		if(IP == null ){
			throw new AcmException(60202);
		}
		
		Parameter param = this.parameterDao.readByName("CAMS_SERVER_PORT");
		if(param == null ){
			throw new AcmException(60201);
		}
		int camsPort = 0;
		try {
			camsPort = Integer.parseInt(param.getValue());
		} catch (Exception e1) {
			throw new AcmException(60202);
		}
		if(camsPort == 0){
			throw new AcmException(60202);
		}
		try {
			// A single Communicator sends the same packet to each address in turn, and each reply
			// is kept in ds.
			Communicator udpCom = new Communicator(68, 9000);
			byte[][] ds = new byte[IP.length][];
			for (int i = 0; i < ds.length; i++) {
				ds[i] = udpCom.sendMessagePacket(IP[i], camsPort,null,(byte)6, (byte)1, 0,(short)0, "operator", realContent, false);
			}
		} catch (SocketException e) {
			throw new AcmException(60215);
		} catch (SecurityException e) {
			throw new AcmException(60215);
		} catch (IllegalArgumentException e) {
			throw new AcmException(60215);
		} catch (NoSuchAlgorithmException e) {
			throw new AcmException(60215);
		}
		
	}
	/*
	 * (non-Javadoc)
	 * @see com.h3c.imc.cams.usercharge.func.UserChargeMgr#addUserProduct(com.h3c.imc.cams.entity.UserProduct)
	 */
	@Override
	public void addUserProduct(UserProduct userProduct) {
		this.userChargeDao.insertUserProduct(userProduct);
	}
	/*
	 * (non-Javadoc)
	 * @see com.h3c.imc.cams.usercharge.func.UserChargeMgr#queryAcmService(java.lang.Long)
	 */
	@Override
	public AcmService queryAcmService(Long serviceId) {
		return this.userChargeDao.readAcmService(serviceId);
	}
	
	
	/**
	 * Closes out a user's account. The rounded balance plus payAmount must lie within one unit of
	 * zero, or the call fails with 62609. For example, a balance of 250 allows a payAmount of -250
	 * but not -200, which would leave 50. All services are then settled, and a nonzero payAmount
	 * is paid with mode 5.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = {AcmException.class, CamsException.class, SQLException.class, HibernateException.class, DataAccessException.class })
	public void payOnDelete(Long userId, Integer cashType, 
			BigDecimal payAmount, String operatorName, String operatorIp) {
		//获得当前的账户余额对象
		BigDecimal curBalance = userChargeDao.readUserBalance(userId);
		if(curBalance == null){
			throw new AcmException(62608);
		}
		//总余额
		BigDecimal totalAmount = curBalance.setScale(0, BigDecimal.ROUND_HALF_UP).add(payAmount).setScale(0, BigDecimal.ROUND_HALF_UP);
		if(totalAmount.abs().compareTo(BigDecimal.ONE) > 0){
			throw new AcmException(62609);
		}
		//结算帐单
		this.manualSettle(userId, null);
		if(payAmount.compareTo(BigDecimal.ZERO) != 0) {
			this.pay(userId, payAmount, Integer.valueOf(5), operatorName, operatorIp, false, false);
		}
		return;
	}


	public AcmUserDao getAcmUserDao() {
		return acmUserDao;
	}


	public void setAcmUserDao(AcmUserDao acmUserDao) {
		this.acmUserDao = acmUserDao;
	}

	public DBUtilDao getDbUtilDao() {
		return dbUtilDao;
	}

	public void setDbUtilDao(DBUtilDao dbUtilDao) {
		this.dbUtilDao = dbUtilDao;
	}

	public ParameterDao getParameterDao() {
		return parameterDao;
	}

	public void setParameterDao(ParameterDao parameterDao) {
		this.parameterDao = parameterDao;
	}

	public SysParaMngMgr getSysParaMngMgr() {
		return sysParaMngMgr;
	}

	public void setSysParaMngMgr(SysParaMngMgr sysParaMngMgr) {
		this.sysParaMngMgr = sysParaMngMgr;
	}
	
	public void setIncidentalTypeDao(IncidentalTypeDao incidentalTypeDao) {
		this.incidentalTypeDao = incidentalTypeDao;
	}
	public IncidentalTypeDao getIncidentalTypeDao() {
		return incidentalTypeDao;
	}

	public void setAcmUserServiceMgr(AcmUserServiceMgr acmUserServiceMgr) {
		this.acmUserServiceMgr = acmUserServiceMgr;
	}
		
}
