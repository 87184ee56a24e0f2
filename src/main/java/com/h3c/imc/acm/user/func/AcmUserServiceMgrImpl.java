/*
 * Manages a user's access services: ordering a service from a template, changing its framed IP,
 * cancelling one service or all of them, and working out refunds when a service is cancelled. An
 * order checks the template and the service name, inserts an AcmService row, and then creates a
 * UserProduct. When CAMS is installed, that product's current billing cycle comes from the
 * template's account-cycle settings; otherwise a free product with no cycle dates is created.
 * Cancelling a single service may refund through getReturnCash (prorated through
 * cycleFeeManualProcess) or getReturnFullCash, then settles. Cancelled rows are renamed with a
 * "#delete<n>#" suffix. The managers and DAOs are injected through setters and must be set before
 * any method is called.
 */
package com.h3c.imc.acm.user.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmServicePre;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.portalmacbound.func.PortalMacBoundMgr;
import com.h3c.imc.acm.user.dao.AcmUserDao;
import com.h3c.imc.acm.user.dao.AcmUserServiceDao;
import com.h3c.imc.acm.user.dao.AcmUserServicePreDao;
import com.h3c.imc.cams.bill.func.UserBillMgr;
import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.cams.entity.Strategy;
import com.h3c.imc.cams.entity.Template;
import com.h3c.imc.cams.entity.UserProduct;
import com.h3c.imc.cams.strategymng.func.StrategyConstants;
import com.h3c.imc.cams.strategymng.func.StrategyMngMgr;
import com.h3c.imc.cams.usercharge.dao.UserChargeDao;
import com.h3c.imc.cams.usercharge.func.UserChargeMgr;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.faces.entity.OperateResult;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用户服务MGR的实现类
 * 
 */
public class AcmUserServiceMgrImpl implements AcmUserServiceMgr {

    private ParameterMgr parameterMgr;
    /**
     * Resolves the "errorCode.<code>" message keys, with their arguments, into the text carried by
     * each AcmException thrown below.
     */
    private static StringManager stringManager =
                StringManager
                    .getManager("com.h3c.imc.acm");
    private AcmUserServiceDao acmUserServiceDao;
    private AcmUserDao acmUserDao;

    private AcmServiceMgr acmServiceMgr;
    private OnlineMgr onlineMgr;
    private StrategyMngMgr strategyMngMgr;
    private UserChargeMgr userChargeMgr;
	private UserChargeDao userChargeDao;
    private UserBillMgr userBillMgr;
    private DBUtilDao dbUtilDao;
	private AcmUserServicePreDao acmUserServicePreDao;
	private PortalMacBoundMgr portalMacBoundMgr;
    
    private OperateResult optResult = new OperateResult();
    private String operatorName;
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    private static String errorCodePrefix = "errorCode.";
    private static Log log = LogFactory
            .getLog(AcmUserServiceMgrImpl.class);

    @Override
    public ListResult readByQueryInfo(QueryInfo queryInfo) {
        return acmUserServiceDao
            .readByQueryInfo(queryInfo);
    }

    /**
     * Passes ifIgnoreStatus as false. A template that is not in normal status is therefore
     * rejected unless auto-apply services are enabled.
     */
    @Override
    public void addUserService(AcmUser user,AcmServiceTemplate serviceTmp){
    	addUserService(user, serviceTmp, false);
    }
    /**
     * 
     * <pre>
     * 第一步：校验，服务是否正常，重复订购校验
     * 第二步：订购
     * 1、处理ip地址
     * 2、费率模型的字段赋值
     * 第三步：资费的订购处理，计算当前周期的开始结束时间
     * </pre>
     *
     */
    @Override
	public void addUserService(AcmUser user, AcmServiceTemplate serviceTmp, boolean ifIgnoreStatus) {
		// If either argument is null, the method returns without doing anything or throwing.
		if ((user != null) && (serviceTmp != null)) {
			Long serviceTemplateId = serviceTmp.getServiceTemplateId();
			// Reloads the template by id. The stored copy supplies the status, the fee strategy
			// and the account-cycle settings. The caller's copy still supplies the suffix, the IP
			// setting and the template id.
			AcmServiceTemplate _serviceTmp = this.acmServiceMgr.queryAcmServiceTemplateById(serviceTemplateId);
			if (_serviceTmp == null)
				throw new AcmException(60102, this.stringManager
						.getString("errorCode.60102",
								new Object[] { serviceTmp
										.getServiceTemplateName() }));
			// The status check is skipped when the caller asks to ignore status or when auto-apply
			// is on. Otherwise a non-normal template fails with the same code (60102) as a missing
			// one.
			if (!_serviceTmp.getStatus().equals(AcmServiceTemplate.STATUS_NORMAL)
			        && !ifIgnoreStatus
			        && !FuncUtil.isAutoApplyService()) {
				throw new AcmException(60102, this.stringManager
						.getString("errorCode.60102",
								new Object[] { _serviceTmp.getServiceTemplateName() }));
			}
			
			// The service name is the lowercased user name, plus "@suffix" when the suffix is not
			// blank. For example, user "Alice" with suffix "vpn" gives "alice@vpn", and a blank
			// suffix gives "alice".
			String userName = user.getUserName();
			userName = userName.toLowerCase();
			String serviceSuffix = serviceTmp.getServiceSuffix();
			String serviceName = userName;
			if (StringUtils.isNotBlank(serviceSuffix)) {
				serviceName = userName + "@" + serviceSuffix;
			}
			// Any existing service of this user with the same name blocks the order. A match on
			// the same template id raises 62005; a match on a different template raises 62006 with
			// the suffix.
			List<AcmService> tempList = this.acmUserServiceDao
					.readByUser(user);
			Iterator serviceIterator = tempList.iterator();
			
			while (serviceIterator.hasNext()) {
				AcmService service = (AcmService) serviceIterator.next();
				String servName = service.getServiceName();
				if (servName.equals(serviceName)) {
					if (service.getServTemplateId().longValue() == serviceTmp
							.getServiceTemplateId().longValue()) {
						throw new AcmException(62005, this.stringManager
								.getString("errorCode.62005", new Object[] {
										user.getUserName(),
										serviceTmp.getServiceTemplateName() }));
					}
					throw new AcmException(62006, this.stringManager.getString(
							"errorCode.62006", new Object[] {
									user.getUserName(),
									serviceTmp.getServiceSuffix() }));
				}

			}
			// framedIp stays null unless the template deploys an IP. In that case the configured
			// address text is converted to its long form.
			Long framedIp = null;
			if (serviceTmp.getIfDeployIpAddress()) {
				String frameIpName = serviceTmp.getIfDeployIpAddressName();
				framedIp = CommonUtils.convertHostIpToLong(frameIpName);
			}
			Date now = null;
			Strategy fsStrategy = null;
			Integer cycleType = null;
			Integer daysInterval = null;
			// With CAMS installed, the template's fee strategy must exist, because it is
			// dereferenced without a null check. If both validity bounds are set and the current
			// time falls outside them, the order fails with 62601.
			if (CamsUtils.camsInstalled()) {
				Long fsStrategyId = _serviceTmp.getFeeStrategyId();
				// CAMS已经安装，如果订购生效或失效日期不在有效期内，则不允许订购
				fsStrategy = strategyMngMgr
						.queryStrategyById(fsStrategyId);
				cycleType = fsStrategy.getCycleType();
				daysInterval = fsStrategy.getCycleDaysInterval();
				Date startTime = fsStrategy.getStartTime();
				Date endTime = fsStrategy.getEndTime();
				// now is assigned only in this CAMS branch. The cycle calculation further down
				// runs only under the same condition, so it always sees a non-null value.
				now = new Date();
				if(endTime != null && startTime != null && (startTime.after(now) || endTime.before(now))) throw new AcmException(62601);
			}
			AcmService acmService = new AcmService();
			acmService.setAcmUser(user);
			acmService.setServiceName(serviceName);
			acmService.setServCreateTime(new Date());
			acmService.setStatus(AcmService.SERVICE_STATUS_NORMAL);
			acmService.setFramedIp(framedIp);
			acmService.setServTemplateId(serviceTmp.getServiceTemplateId());
			if (CamsUtils.camsInstalled()) {
				Long templateId = fsStrategy.getTemplateId();
				Template template = strategyMngMgr.queryTemplateById(templateId);
				if (template != null) {
					Integer subType = template.getSubType();
					// Billing template sub type 3 maps to fee model 1 and sub type 2 maps to fee
					// model 2. Any other sub type, or a missing template, leaves the fee model
					// unset.
					if (Integer.valueOf(3).equals(subType))
						acmService.setFeeModelType(1);
					else if (Integer.valueOf(2).equals(subType)) {
						acmService.setFeeModelType(2);
					}
				}
				// Cycle type 0 sets cycle process status 2 and any other non-null cycle type sets
				// 1. A null cycle type leaves the status unset.
				if (cycleType != null) {
					if (Integer.valueOf(0).equals(cycleType))
						acmService.setCycleProcessStatus(2);
					else {
						acmService.setCycleProcessStatus(1);
					}
				}
				acmService.setCycleFailTimes(Integer.valueOf(0));
				acmService.setFeeType(fsStrategy.getChargeMode());
			} else {
				// Without CAMS, the service is always fee model 1 and fee type 1.
				acmService.setCycleFailTimes(Integer.valueOf(0));
				acmService.setFeeModelType(1);
				acmService.setFeeType(1);
			}
			// The insert has to come before the UserProduct is built, because the service id
			// linked into the product is read back from acmService afterwards.
			this.acmUserServiceDao.insert(acmService);
			if(CamsUtils.camsInstalled()){
				//获得出账规则是否手动
				Integer acctCycleStartType =_serviceTmp.getAcctCycleStartType();
				//获得出账日
				Integer acctCycleStartDate =_serviceTmp.getAcctCycleStartDate();
				
				UserProduct userProduct=new UserProduct();
				Date curStart=null;
				Date curEnd=null;
				// Cycle boundaries are worked out from midnight of today's date.
				Calendar calendarStart = Calendar.getInstance();
				calendarStart.setTime(now);
				calendarStart.set(Calendar.HOUR_OF_DAY,0);
				calendarStart.set(Calendar.MINUTE, 0);
				calendarStart.set(Calendar.SECOND, 0);
				calendarStart.set(Calendar.MILLISECOND,0);
				// When both the account-cycle start type and start day are non-zero, cycles align
				// to that day of the month. cycleType is unboxed in the month arithmetic below, so
				// it must be non-null on this path.
				if (acctCycleStartType != null && acctCycleStartType != 0 && acctCycleStartDate !=null && acctCycleStartDate != 0 ) {
				    // First fee cycle type 2 marks the product unbilled and runs the cycle forward
				    // from the latest billing day. Example: today the 10th, billing day 15,
				    // cycleType 1 gives start = 15th of last month and end = 15th of this month.
				    // On the 20th, the same settings give the 15th of this month to the 15th of
				    // next month.
				    if(Integer.valueOf(2).equals(_serviceTmp.getFirstFeeCycleType())){
				    	userProduct.setIfBill(UserProduct.IDENTITY_UNBILLED);
				    	if(calendarStart.get(Calendar.DAY_OF_MONTH) < acctCycleStartDate){
				    		calendarStart.set(Calendar.DAY_OF_MONTH,acctCycleStartDate);
				    		calendarStart.add(Calendar.MONTH, -1);
				    		curStart=calendarStart.getTime();
				    		calendarStart.add(Calendar.MONTH, cycleType);
				    		curEnd=calendarStart.getTime();
				    	}else{
				    		calendarStart.set(Calendar.DAY_OF_MONTH,acctCycleStartDate);
				    		curStart=calendarStart.getTime();
				    		calendarStart.add(Calendar.MONTH, cycleType);
				    		curEnd=calendarStart.getTime();
				    	}
				    }else{
				    	// In all other first-cycle cases the cycle ends on the latest billing day
				    	// and starts cycleType months earlier. Example: today the 20th, day 15,
				    	// cycleType 1 gives end = 15th of this month and start = 15th of last
				    	// month.
				    	if(calendarStart.get(Calendar.DAY_OF_MONTH) < acctCycleStartDate){
				    		calendarStart.set(Calendar.DAY_OF_MONTH,acctCycleStartDate);
				    		calendarStart.add(Calendar.MONTH, -1);
				    		curEnd=calendarStart.getTime();
				    	}else{
				    		calendarStart.set(Calendar.DAY_OF_MONTH,acctCycleStartDate);
				    		curEnd=calendarStart.getTime();
				    	}
				    	calendarStart.add(Calendar.MONTH, -cycleType);
			    		curStart=calendarStart.getTime();
				    }
				
				//如果是手动
				}else if(acctCycleStartType != null && acctCycleStartType != 0 && acctCycleStartType == Integer.valueOf(6)){
					if(calendarStart.get(Calendar.DAY_OF_MONTH) > 27){
						calendarStart.set(Calendar.DAY_OF_MONTH,27);
					}
					curEnd=calendarStart.getTime();
					calendarStart.add(Calendar.MONTH, -1);
					curStart=calendarStart.getTime();
				}
				// The product links the user, the newly inserted service and the strategy's
				// product, and is valid from now.
				userProduct.setUserId(user.getUserId());
				userProduct.setServiceId(acmService.getServiceId());
				userProduct.setProductId(fsStrategy.getProductId());
				userProduct.setCreateTime(now);
				userProduct.setValidStartTime(now);
				userProduct.setCycleType(cycleType);
				userProduct.setCycleDaysInterval(daysInterval);
				userProduct.setCurCycleStartTime(curStart);
				userProduct.setCurCycleEndTime(curEnd);
				userChargeMgr.addUserProduct(userProduct);
			}else{
				// 未安装CAMS时订购免费产品
				Strategy freeStrategy = strategyMngMgr.queryStrategyById(StrategyConstants.FREE_USER_FLAG);
				cycleType = freeStrategy.getCycleType();
				daysInterval = freeStrategy.getCycleDaysInterval();
				Date nowFree = new Date();
				UserProduct userProduct=new UserProduct();
				userProduct.setUserId(user.getUserId());
				userProduct.setServiceId(acmService.getServiceId());
				userProduct.setProductId(StrategyConstants.FREE_USER_FLAG);
				userProduct.setCreateTime(nowFree);
				userProduct.setValidStartTime(nowFree);
				userProduct.setCycleType(cycleType);
				userProduct.setCycleDaysInterval(daysInterval);
				userProduct.setCurCycleStartTime(null);
				userProduct.setCurCycleEndTime(null);
				userChargeMgr.addUserProduct(userProduct);
			}
		}
	}

    @Override
    public void cancelUserService(AcmUser user,
    		AcmServiceTemplate serviceTmp, AcmService oldService, String userName, String oriUserName) {
        String userNameLower = user.getUserName();

        userNameLower = userNameLower.toLowerCase();

        String serviceSuffix = serviceTmp.getServiceSuffix();
        String serviceName = userNameLower;
        if (StringUtils
            .isNotBlank(serviceSuffix)) {
            serviceName = serviceName
                + "@"
                + serviceSuffix;
        }
        // The service row is found by user and template rather than by name. A missing row raises
        // 62003.
        AcmService acmService = acmUserServiceDao
            .readByUserAndServTmp(user,
                serviceTmp);
        if (acmService == null) {
            throw new AcmException(62003,
                stringManager
                    .getString(
                        "errorCode.62003",
                        new Object[] {
                            user.getUserName(),
                            serviceTmp
                                .getServiceTemplateName() }));
        }
        // 参数为0时，不允许取消在线用户正在使用的服务
        if("0".equals(parameterMgr.queryParameterByName("CANCEL_ONLINE_USER_SERVICE").getValue())){
	        // 查询该用户在线中，有没有包含该服务，如果有则要抛异常
	        List<Online> onlines = onlineMgr
	            .queryOnlineByUserId(user
	                .getUserId());
	        // Only an online session whose template id equals this template blocks cancellation,
	        // and only while the parameter's value is "0".
	        for (Online online : onlines) {
	            if (online.getServTempId()
	                .longValue() == serviceTmp
	                .getServiceTemplateId()
	                .longValue()) {
	                throw new AcmException(62605,
	                    stringManager
	                        .getString(
	                            "errorCode.62605",
	                            new Object[] {
	                                user.getUserName(),
	                                serviceTmp
	                                    .getServiceTemplateName() }));
	            }
	        }
        }

		// The pending pre-record is looked up by the service's current name. This has to happen
		// before the rename further down, or the lookup would miss it.
		AcmServicePre servicePre = this.acmUserServicePreDao.readByServiceName(acmService.getServiceName());
		if (servicePre != null)
		    acmUserServicePreDao.delete(servicePre);
		
		Long serviceId = null;
        Long userId=user.getUserId();
        // A refund is attempted only with CAMS installed and an oldService supplied. Any unbilled
        // cycle bill on that service blocks cancellation with 62666. A service whose first cycle
        // was free gets no refund.
        if (CamsUtils.camsInstalled() && oldService != null) {
            serviceId=oldService.getServiceId();
            //判断服务是否有未出账的周期账单
            if (acmUserServiceDao.readCycleUnBilledNumByServ(serviceId) > 0L) {
                throw new AcmException(62666,stringManager.getString("cams.bill.handlling.error"));
            }
            //判断用户、服务的首次出账是否免费
            boolean userFisrtCycleFeeFree=acmUserServiceDao.userFirstCycleFeeFree(serviceId,userId);
            boolean needPay=!userFisrtCycleFeeFree;
            if (needPay) {
                BigDecimal returnMoney = BigDecimal.ZERO;
                //按当前周期清结算金额退费
                if(Integer.valueOf(1).equals(user.getWithdrawalType())){
                    returnMoney = getReturnCash(user, oldService);
                }else if(Integer.valueOf(2).equals(user.getWithdrawalType())){
                    //按全额退费
                    returnMoney = getReturnFullCash(user, oldService);
                }
                // The refund is added to the user's running returnMoney. Cancelling several
                // services on the same user object therefore accumulates the total, with null
                // treated as zero.
                BigDecimal sumReturnMoney=user.getReturnMoney();
                if(sumReturnMoney==null){
                    sumReturnMoney=BigDecimal.ZERO;
                }
                sumReturnMoney=sumReturnMoney.add(returnMoney);
                user.setReturnMoney(sumReturnMoney);
                //清结算
                userChargeMgr.manualSettle(userId, serviceId);
                oldService.setWithdrawalFee(returnMoney);
                //退款金额大于0时生成退款
                if(returnMoney.compareTo(BigDecimal.ZERO)>0){
                    // A payment of type 4 is raised only for a strictly positive refund. It
                    // carries both operator names, and its two trailing flags are passed as false.
                    userChargeMgr.pay(userId, returnMoney, Integer.valueOf(4),userName,oriUserName,false, false);
                }
			}
        } else if (CamsUtils.camsInstalled()
            && oldService == null) {
			serviceId = acmService.getServiceId();
			userChargeMgr.manualSettle(userId, serviceId);
		}
        acmService.setStatus(AcmService.SERVICE_STATUS_CANCEL);
        // The cancel time comes from the database clock, not the JVM clock.
        acmService.setServCancleTime(dbUtilDao.getDbCurDate());

        // Collects every name already used for this service's cancelled rows, such as
        // "alice@vpn#delete0#" and "alice@vpn#delete1#". FuncUtil.lookupNumber yields each row's
        // index.
        String currentServName = acmService.getServiceName();
        String likeStr = currentServName.concat("#delete%");
        List<String> allLikeNameList = acmUserServiceDao
            .readByLikeCond(likeStr);

        int maxIndex = -1;
        int index = 0;
        for (String servName : allLikeNameList) {
            index = FuncUtil
                .lookupNumber(servName);
            if (maxIndex < index) {
                maxIndex = index;
            }
        }
        // The new index is the highest found plus one, so the two names above lead to
        // "alice@vpn#delete2#", and no earlier cancellations lead to "#delete0#". The original
        // name becomes free again for the duplicate check in addUserService.
        currentServName = currentServName
            + "#delete"
            + (maxIndex + 1) + "#";
        acmService.setServiceName(currentServName);

        acmService.setIfChageService(0);
        this.acmUserServiceDao.update(acmService);
        
        //删除相关联的MAC绑定信息
        this.portalMacBoundMgr.deleteMacBoundByServiceId(acmService.getServiceId());
    }

    @Override
    public BigDecimal getRtnCycleCash(AcmUser user) {
    	// Adds up prorated refunds over the user's services with status 1 whose fee strategy is
    	// set and is not the free strategy. Services whose first cycle was fee-free are skipped.
    	// Any exception from getReturnCash aborts the whole sum.
    	Set<AcmService> acmServiceSet = user.getAcmServices();
    	BigDecimal returnFee=BigDecimal.ZERO;
    	for(AcmService service : acmServiceSet){
    		if(Integer.valueOf(1).equals(service.getStatus())){
    			AcmServiceTemplate ast =service.getAcmServiceTemplate();
    			// The template is taken from the entity when it is attached, otherwise it is
    			// loaded by id. A service whose template cannot be found contributes nothing.
    			if(ast == null){
    				Long serviceTemplateId=service.getServTemplateId();
    				ast = this.acmServiceMgr.queryAcmServiceTemplateById(serviceTemplateId);
    			}
    			if(ast !=null){
    				Long feeStrategyId=ast.getFeeStrategyId();
    				if(!(feeStrategyId==null || StrategyConstants.FREE_USER_FLAG.equals(feeStrategyId))){
    					//判断用户首次周期是否包含付费周期，不包含返回true
    					Long serviceId=service.getServiceId();
    					Long userId = user.getUserId();
    		            boolean userFisrtCycleFeeFree=acmUserServiceDao.userFirstCycleFeeFree(serviceId,userId);
    		            if(!userFisrtCycleFeeFree){
    		            	BigDecimal cashReturn=getReturnCash(user, service);
    		            	returnFee=returnFee.add(cashReturn);
    		            }
    				}
    			}
    		}
    	}
        return returnFee;
    }
    
    /**
     * 校验用户正常，服务正常，没有异常账单，没有在线，
     * 按当前周期清结算金额计算退费
     *
     */
	public BigDecimal getReturnCash(AcmUser user, AcmService service) {
		Long userId = user.getUserId();
		// Reloads the user through the DAO's locking read. A missing user raises 61000 and a user
		// with status 2 raises 61001.
		AcmUser _user = this.userChargeDao.readLockAcmUser(userId);

		if (_user == null) {
			throw new AcmException(61000, this.stringManager
					.getString("errorCode.61000",
							new Object[] { user.getUserName() }));
		}
		
		if(Integer.valueOf(2).equals(_user.getStatus())){
			throw new AcmException(61001,
					this.stringManager.getString("errorCode.61001",
							new Object[]{user.getUserName()}));
		}

		Long serviceId = service.getServiceId();
		// The service is reloaded through the DAO's locking read, but only as an existence check.
		// The caller's service object is the one used and updated below.
		AcmService _acmService = this.acmUserServiceDao.readLockAcmServcie(serviceId);

		if (_acmService == null) {
			String serviceName = service.getServiceName();
			throw new AcmException(62603, this.stringManager.getString(
					"errorCode.62603", new Object[] { serviceName }));
		}
		
		//判断服务是否有异常账单
		if(userBillMgr.isAbnormalByServiceId(serviceId)){
			throw new AcmException(62604, 
					this.stringManager.getString("errorCode.62604"));
		}
		
		Integer cancelType = user.getCancelType();
		boolean isOnLine = onlineMgr.isOnlineByUserId(userId);
		//在线用户不可以退款
		if(isOnLine){
			throw new AcmException(62605, 
					this.stringManager.getString("errorCode.62605",
							new Object[]{user.getUserName()}));
		}
		
		// A missing template, fee strategy or user product each raises 62603 with the service
		// name.
		Long servTemplateId = service.getServTemplateId();
		AcmServiceTemplate ast = this.acmServiceMgr.queryAcmServiceTemplateById(servTemplateId);
		if(ast == null){
			String serviceName = service.getServiceName();
			throw new AcmException(62603, this.stringManager.getString(
					"errorCode.62603", new Object[] { serviceName }));
		}
		
		Long feeStrategyId = ast.getFeeStrategyId();
		Strategy strategy = strategyMngMgr.queryStrategyById(feeStrategyId);
		
		if(strategy == null){
			String serviceName = service.getServiceName();
			throw new AcmException(62603, this.stringManager.getString(
					"errorCode.62603", new Object[] { serviceName }));
		}
		
		// 获得策略的周期类型，周期类型为0时不退费
		Integer cycleType= strategy.getCycleType();
		
		UserProduct userProduct=userChargeDao.readUserProduct(userId,serviceId);
		if(userProduct == null){
			String serviceName = service.getServiceName();
			throw new AcmException(62603, this.stringManager.getString(
					"errorCode.62603", new Object[] { serviceName }));
		}
		// Cycle type 0 refunds nothing. So does a product with no current-cycle start or end, such
		// as a free product.
		if (Integer.valueOf(0).equals(cycleType)||(userProduct.getCurCycleStartTime()==null
				||userProduct.getCurCycleEndTime()==null)) {
			return BigDecimal.ZERO;
		}
		//查询计费日表，把周期开始结束日期查询出
		Date curCycleStartTime=userProduct.getCurCycleStartTime();

		// The cycle end is moved to hour 0 of its day. The start keeps its stored time.
		Calendar cancleTime = Calendar.getInstance();
		cancleTime.setTime(userProduct.getCurCycleEndTime());
	    cancleTime.set(Calendar.HOUR_OF_DAY,0);
	    cancleTime.set(Calendar.MINUTE, 0);
	    cancleTime.set(Calendar.SECOND, 0);
	    Date curCycleEndTime=cancleTime.getTime();
		
	    // The cycle dates are written onto the caller's service object as a side effect.
	    service.setCurCycleStartTime(curCycleStartTime);
		service.setCurCycleEndTime(curCycleEndTime);
		// 服务创建晚于周期开始时，从服务创建时间开始计算
		if (service.getServCreateTime().after(
				userProduct.getCurCycleStartTime()) && ast.getFirstFeeCycleType().equals(1)) {
			Calendar servCreateTime = Calendar.getInstance();
			servCreateTime.setTime(service.getServCreateTime());
			servCreateTime.set(Calendar.HOUR_OF_DAY, 1);
			servCreateTime.set(Calendar.MINUTE, 0);
			servCreateTime.set(Calendar.SECOND, 0);

			curCycleStartTime= servCreateTime.getTime();
		}
		// 计算清结算退款金额
		BigDecimal rtnManualSettle = cycleFeeManualProcess(user, service,
				curCycleStartTime, curCycleEndTime);
		return rtnManualSettle;
	}
    
    /*
     * 根据周期开始时间，结束时间清退用户费用。
     */
	public BigDecimal cycleFeeManualProcess(AcmUser user, AcmService service,
			Date curCycleStartTime, Date curCycleEndTime) {
		BigDecimal rtnMoney = BigDecimal.ZERO;
		// 总天数
		long totalDays = Math.round((curCycleEndTime.getTime() - curCycleStartTime
						.getTime()) / (24 * 60 * 60 * 1000D));
		if (totalDays == 0)
			return BigDecimal.ZERO;
		long remainDays = 0L;
		Integer userStatus = user.getStatus();
		Date pauseStartDate = user.getPauseStartDate();
		// For a user with status 4, the remaining days are the total, minus the days from cycle
		// start to the pause start, minus one. With total 30 and a pause 10 days in, that is 19.
		// pauseStartDate must be set for such a user.
		if (Integer.valueOf(4).equals(userStatus)) {
			remainDays = Math
					.round(totalDays
							- (pauseStartDate.getTime() - curCycleStartTime
									.getTime())
							/ (24 * 60 * 60 * 1000D) - 1D);
		} else if (Integer.valueOf(1).equals(userStatus)) {
			remainDays = Math.round((curCycleEndTime.getTime() - dbUtilDao
					.getDbCurDate().getTime())
					/ (24 * 60 * 60 * 1000D) - 0.5D);
		}

		if (remainDays < 0)
			remainDays = 0;
		Long serviceId = service.getServiceId();
		BigDecimal fixedAmount = acmUserServiceDao
				.readFixedAmountFromCycleBill(serviceId);

		// The fixed amount comes from the service's cycle bill, then from its bill, and defaults
		// to zero.
		if (fixedAmount == null) {
			fixedAmount = acmUserServiceDao
					.readFixedAmountFromBill(serviceId);
		}
		if (fixedAmount == null) {
			fixedAmount = BigDecimal.ZERO;
		}
		// refund = round(remainDays × integer part of fixedAmount / totalDays). For example, 12
		// days of a 30-day cycle at 30.80 gives round(12 × 30 / 30) = 12. The result is always a
		// whole number.
		rtnMoney = BigDecimal.valueOf(Math.round((double) remainDays
				* fixedAmount.longValue() / totalDays));

		if (rtnMoney.compareTo(BigDecimal.ZERO) < 0)
			rtnMoney = BigDecimal.ZERO;
		return rtnMoney;
	}
    
    /**
	 * 按全额退费
	 *
	 */
	public BigDecimal getReturnFullCash(AcmUser user, AcmService service) {
		Long userId = user.getUserId();
		// 校验用户是否存在
		AcmUser _user = this.acmUserDao.readById(userId);
		
		if (_user == null) {
			throw new AcmException(61000, this.stringManager
					.getString("errorCode.61000",
							new Object[] { user.getUserName() }));
		}
		
		if(Integer.valueOf(2).equals(_user.getStatus())){
			throw new AcmException(61001,
					this.stringManager.getString("errorCode.61001",
							new Object[]{user.getUserName()}));
		}

		Long serviceId = service.getServiceId();
		AcmService _acmService = this.acmUserServiceDao.readLockAcmServcie(serviceId);
		
		// 校验服务是否存在
		if (_acmService == null) {
			String serviceName = service.getServiceName();
			throw new AcmException(62603, this.stringManager.getString(
					"errorCode.62603", new Object[] { serviceName }));
		}
		
		if(userBillMgr.isAbnormalByServiceId(serviceId)){
			throw new AcmException(62604, 
					this.stringManager.getString("errorCode.62604"));
		}
		
		boolean isOnLine = onlineMgr.isOnlineByUserId(userId);
		if(isOnLine){
			throw new AcmException(62605, 
					this.stringManager.getString("errorCode.62605",
							new Object[]{user.getUserName()}));
		}
		
		UserProduct userProduct=userChargeDao.readUserProduct(userId,serviceId);
		if(userProduct == null){
			String serviceName = service.getServiceName();
			throw new AcmException(62603, this.stringManager.getString(
					"errorCode.62603", new Object[] { serviceName }));
		}
		
		Date curCycleStartTime=userProduct.getCurCycleStartTime();
		Date curCycleEndTime=userProduct.getCurCycleEndTime();
		
		// Copies the product's cycle dates onto the caller's service unchanged. Both dates may be
		// null.
		service.setCurCycleStartTime(curCycleStartTime);
		service.setCurCycleEndTime(curCycleEndTime);
		
		BigDecimal fixedAmount = acmUserServiceDao
				.readFixedAmountFromCycleBill(serviceId);
		if (fixedAmount == null) {
			fixedAmount = acmUserServiceDao
					.readFixedAmountFromBill(serviceId);
		}
		if (fixedAmount == null) {
			fixedAmount = BigDecimal.ZERO;
		}
		return fixedAmount;
	}

    @Override
    public void modifyUserService(AcmUser user,
        AcmServiceTemplate serviceTmp) {
        // 校验服务模板
        if (this.acmServiceMgr
            .queryAcmServiceTemplateById(serviceTmp
                .getServiceTemplateId()) == null) {

            throw new AcmException(60102,
                stringManager.getString(
                    "errorCode.60102",
                    new Object[] { serviceTmp
                        .getServiceTemplateName() }));
        }

        String userName = user.getUserName();
        userName = userName.toLowerCase();

        String serviceName = serviceTmp
            .getServiceSuffix();

        String userServiceName = userName;
        if (StringUtils.isNotBlank(serviceName)) {
            userServiceName = userServiceName
                + "@"
                + serviceName;
        }

        AcmService service = this.acmUserServiceDao
            .readByName(userServiceName);

        if (service == null) {
            throw new AcmException(62003,
                stringManager
                    .getString(
                        "errorCode.62003",
                        new Object[] {
                            user.getUserName(),
                            serviceTmp
                                .getServiceTemplateName() }));
        }

        // The framed IP is replaced only when the template names an address. Otherwise the service
        // keeps whatever IP it already had.
        if (StringUtils.isNotBlank(serviceTmp
            .getIfDeployIpAddressName())) {

            // 处理分配IP地址
            String frameIpName = serviceTmp
                .getIfDeployIpAddressName();
            Long framedIp = CommonUtils
                .convertHostIpToLong(frameIpName);

            service.setFramedIp(framedIp);
        }

        // 当改变用户服务模板后，用户服务表中记录设置为“不是修改业务”
        service.setIfChageService(0);

        // Only the framed IP and the change flag are altered before the update. The service name
        // and status are left as they were.
        acmUserServiceDao.update(service);

    }

    @Override
    public void modifyUserService(AcmService service) {
        // Persists the given entity as it stands, with no validation.
        this.acmUserServiceDao.update(service);
    }

    @Override
    public void cancelUserService(AcmUser user) {
		List<AcmService> services = queryByUser(user);
		// For user "Bob" the pattern is "bob%#delete%". The used names are read once, before the
		// loop, and are not refreshed as services are renamed.
		String username = user.getUserName().toLowerCase() + "%#delete%";
		List<String> servNameList = acmUserServiceDao.readByLikeCond(username);
		for (AcmService service : services) {
			service.setStatus(AcmService.SERVICE_STATUS_CANCEL);
			String currentServName = service.getServiceName();
			int maxIndex = -1;
			int index = 0;
			for (String servName : servNameList) {
				// Matching is by substring. A service named "alice" therefore also counts indexes
				// from "alice@vpn#delete3#" and becomes "alice#delete4#".
				if (servName.indexOf(currentServName) != -1) {
					index = FuncUtil.lookupNumber(servName);
					if (maxIndex < index) {
						maxIndex = index;
					}
				}
			}
			currentServName = currentServName + "#delete" + (maxIndex + 1) + "#";
			service.setServiceName(currentServName);
			service.setServCancleTime(new Date());
			service.setIfChageService(Integer.valueOf(0));
			acmUserServiceDao.update(service);

			// For cancel type 1, the user's unpaid bills are cancelled. The call sits inside the
			// loop, so it runs once per service.
			if (Integer.valueOf(1).equals(user.getCancelType())) {
				this.userBillMgr.cancelNonPaidBill(user.getUserId());
			}
		}
		// After the loop, all of the user's pre-records are removed by user id.
		this.acmUserServicePreDao.delete(user.getUserId());
	}

    @Override
    public void cancelUserService(AcmUser user, boolean firstIncreaseCycleFee) {
        // The flag is ignored, so this behaves exactly like the single-argument overload.
        cancelUserService(user);
    }

    @Override
    public AcmService readById(Long id) {
        return this.acmUserServiceDao.readById(id);
    }

    @Override
    public List<AcmService> queryByUser(AcmUser user) {
        return acmUserServiceDao.readByUser(user);
    }

    public void setAcmServiceMgr(AcmServiceMgr acmServiceMgr) {
        this.acmServiceMgr = acmServiceMgr;
    }

    public void setAcmUserDao(AcmUserDao acmUserDao) {
        this.acmUserDao = acmUserDao;
    }

    public void setAcmUserServiceDao(
        AcmUserServiceDao acmUserServiceDao) {
        this.acmUserServiceDao = acmUserServiceDao;
    }

    public void setOnlineMgr(OnlineMgr onlineMgr) {
        this.onlineMgr = onlineMgr;
    }
    
    @Override
    public String queryServiceTmpName(Long serviceTemplateId){
        return this.acmUserServiceDao.readServiceTmpName(serviceTemplateId);
    }

    public ParameterMgr getParameterMgr() {
        return parameterMgr;
    }

    public void setParameterMgr(ParameterMgr parameterMgr) {
        this.parameterMgr = parameterMgr;
    }

    public OperateResult getOptResult() {
        return optResult;
    }

    public void setOptResult(OperateResult optResult) {
        this.optResult = optResult;
    }

    @Override
    public void setOperatorName(String operatorName) {
    }

    public StrategyMngMgr getStrategyMngMgr() {
        return strategyMngMgr;
    }

    public void setStrategyMngMgr(StrategyMngMgr strategyMngMgr) {
        this.strategyMngMgr = strategyMngMgr;
    }

    public UserChargeMgr getUserChargeMgr() {
        return userChargeMgr;
    }

    public void setUserChargeMgr(UserChargeMgr userChargeMgr) {
        this.userChargeMgr = userChargeMgr;
    }

    public DBUtilDao getDbUtilDao() {
        return dbUtilDao;
    }

    public void setDbUtilDao(DBUtilDao dbUtilDao) {
        this.dbUtilDao = dbUtilDao;
    }

    public UserBillMgr getUserBillMgr() {
        return userBillMgr;
    }

    public void setUserBillMgr(UserBillMgr userBillMgr) {
        this.userBillMgr = userBillMgr;
    }

    public UserChargeDao getUserChargeDao() {
        return userChargeDao;
    }

    public void setUserChargeDao(UserChargeDao userChargeDao) {
        this.userChargeDao = userChargeDao;
    }

    @Override
    public Long queryCycleUnBilledNumByServ(Long serviceId) {
        // Counts the service's cycle bills that are not yet billed. cancelUserService blocks a
        // refunding cancel when this count is above zero.
        return acmUserServiceDao.readCycleUnBilledNumByServ(serviceId);
    }

    @Override
    public Long queryCycleUnBilledNumByUser(Long userId) {
        return acmUserServiceDao.readCycleUnBilledNumByUser(userId);
    }

    @Override
    public List<AcmService> queryAllAcmService() {
        return acmUserServiceDao.readAll();
    }

	public void setAcmUserServicePreDao(AcmUserServicePreDao acmUserServicePreDao) {
		this.acmUserServicePreDao = acmUserServicePreDao;
	}
	
	/**
	 * The injection property name here differs from the field it sets. Configuration must use this
	 * setter's name to supply the MAC binding manager that cancelUserService uses.
	 */
	public void setFastMacBoundMgr(PortalMacBoundMgr portalMacBoundMgr){
		this.portalMacBoundMgr = portalMacBoundMgr;
	}
}
