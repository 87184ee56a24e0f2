/*
 * Manages charging strategies: it answers queries, and turns each added or modified strategy into
 * a product and its billing tables (rate plans, rates, quantity segments, balance impacts,
 * product-event rows, time spans, day ranges and time-of-day rows), written through
 * StrategyMngDao. The writes for add and modify run inside one TransactionTemplate callback, and
 * only after it returns are the servers notified and their replies checked. The builders share one
 * RateInfo object that carries the current plan, rate, segment, time span and day range ids and a
 * running span priority, so each save reads ids left by the save before it and the call order
 * matters. The strategy with id -1 is a default: it is cached on first use, put first in the
 * operator and service-group list queries, and refused by modify and delete.
 */
package com.h3c.imc.cams.strategymng.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.Communicator;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.servicegroup.func.ServiceGroupCallbackMgr;
import com.h3c.imc.acm.servicegroup.func.ServiceGroupMgr;
import com.h3c.imc.cams.CamsException;
import com.h3c.imc.cams.entity.DaysInSpan;
import com.h3c.imc.cams.entity.Product;
import com.h3c.imc.cams.entity.ProductEventMap;
import com.h3c.imc.cams.entity.ProductEventPk;
import com.h3c.imc.cams.entity.Rate;
import com.h3c.imc.cams.entity.RateBalImpacts;
import com.h3c.imc.cams.entity.RateBalImpactsPk;
import com.h3c.imc.cams.entity.RatePlan;
import com.h3c.imc.cams.entity.RateQuantitySegment;
import com.h3c.imc.cams.entity.RateQuantitySegmentPk;
import com.h3c.imc.cams.entity.Strategy;
import com.h3c.imc.cams.entity.Template;
import com.h3c.imc.cams.entity.TimeOfDay;
import com.h3c.imc.cams.entity.TimeSpan;
import com.h3c.imc.cams.strategymng.dao.StrategyMngDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.entity.Operator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Also serves as a service-group callback, registered in setServiceGroupMgr, so that deleting a
 * group moves its strategies to the ungrouped group; the add and modify callbacks do nothing and
 * return 0.
 */
public class StrategyMngMgrImpl implements ServiceGroupCallbackMgr, StrategyMngMgr
{
  private ServiceGroupMgr serviceGroupMgr;

  StrategyMngDao strategyMngDao;

  private ParameterMgr parameterMgr;

  Log log = LogFactory.getLog(StrategyMngMgrImpl.class);

  private static final String DEFAULT_START_DATE = "1980-1-1";

  private static final String DEFAULT_END_DATE = "2037-1-1";

  private static final int COMMUNICATOR_PORT = 9000;

  /**
   * Supplies the localized label that marks an unbounded last segment when segment strings are
   * parsed in buildRateSegments.
   */
  private static StringManager stringManager = StringManager.getManager("com.h3c.imc.cams");

  /**
   * Injected through setTransTempl; insertStrategy and runModifyTransaction run all their writes
   * inside it, so a runtime exception from any builder rolls back every row written for that
   * strategy.
   */
  private TransactionTemplate transactionTemplate;

  /**
   * Guarded by synchronized(this) in getDefaultStrategy; once it is true the default strategy is
   * not read from the DAO again.
   */
  private Boolean defaultStrategyLoaded = Boolean.FALSE;

  /**
   * Cached strategy with id -1; callers only ever receive new Strategy objects built from it,
   * never this instance.
   */
  private Strategy defaultStrategy = new Strategy();

  /**
   * Deletes a strategy that is not the default, exists and is not in use, together with its
   * product and billing rows; errors 62650 and 62651 carry the strategy name. The rate plan ids
   * are looked up by product id, so they must be gathered before the product is removed, and the
   * time spans and rates are removed last using that list.
   */
  @Override
  @Transactional
  public void deleteStrategy(Strategy strategy)
  {
    checkNotDefault(strategy);
    if (!isStrategyExist(strategy.getId())) {
      throw new CamsException(62650, new Object[] { strategy.getName() });
    }

    if (isStrategyInUse(strategy.getId())) {
      throw new CamsException(62651, new Object[] { strategy.getName() });
    }

    List<Long> ratePlanIds = new ArrayList<Long>();
    List<Long> selectorIds = new ArrayList<Long>();

    // Besides filling the id lists, this deletes the product's product-event rows, after their
    // plan ids have been read.
    collectProductReferences(strategy.getProductId(), ratePlanIds, selectorIds);

    strategyMngDao.delteProduct(strategy.getProductId());

    strategyMngDao.delete(strategy);

    deleteTimeSpansAndRates(ratePlanIds);
  }

  @Override
  public boolean isStrategyNameExist(String name)
  {
    // The name is trimmed first, so " Gold " is checked as "Gold"; a null name stays null.
    return strategyMngDao.isExists(Strategy.class, "name", StringUtils.trim(name));
  }

  @Override
  public boolean isDiscountNameExist(String name)
  {
    // Discount names are checked against TimeSpan names because addDiscountSpans stores each
    // discount's name as the name of its span.
    return strategyMngDao.isExists(TimeSpan.class, "name", StringUtils.trim(name));
  }

  @Override
  public List<Template> queryAllTemplates()
  {
    return strategyMngDao.readAllTemplates();
  }

  /**
   * Rejects the default strategy, rebuilds its billing rows in one transaction, then notifies the
   * servers. The notification runs after the transaction template has committed, so a failed
   * notification raises 62656 without undoing the change.
   */
  @Override
  public void modifyStrategy(Strategy strategy) {
    checkNotDefault(strategy);
    runModifyTransaction(strategy);
    notifyServers();
  }

  @Override
  public Strategy queryStrategyById(Long id)
  {
    Strategy strategy = strategyMngDao.readStrategyById(id);
    // The default strategy (id -1) is returned as read; any other strategy is expanded by
    // StrategyHelper.parseStrategy first, and a null result is passed through.
    if ((strategy != null) && (!Long.valueOf(-1L).equals(strategy.getId()))) {
      StrategyHelper.parseStrategy(strategy);
    }
    return strategy;
  }

  @Override
  @Transactional(readOnly = true)
  public ListResult<Strategy> queryStrategyList(QueryInfo queryInfo) {
    return strategyMngDao.readStrategyList(queryInfo);
  }

  @Override
  public boolean isStrategyExist(Long id)
  {
    return strategyMngDao.isExists(Strategy.class, "id", id);
  }

  @Override
  @Transactional(readOnly = true)
  public List<Strategy> queryStrategyListByOperator(Operator operator)
  {
    // A null operator gets an empty list, without the default strategy that the other paths put
    // first.
    if (operator == null) {
      return new ArrayList<Strategy>();
    }
    List strategies;
    // An operator whose role name is exactly ADMIN sees every strategy; any other operator sees
    // only the strategies of the service group found by its operator id.
    if (operator.getRole().getRoleName().equals("ADMIN")) {
      strategies = strategyMngDao.readAllStrategy();
    } else {
      ServiceGroup sg = serviceGroupMgr.queryServiceGroupByOperatorId(operator.getId());

      strategies = strategyMngDao.readStrategyListByGrpId(sg.getId());
    }

    // The default strategy always goes to index 0; the list from the DAO is changed in place, so
    // it must be mutable.
    strategies.add(0, getDefaultStrategy());
    return strategies;
  }

  @Override
  public Template queryTemplateById(Long id) {
    return strategyMngDao.readTemplateById(id);
  }

  @Override
  @Transactional(readOnly=true)
  public List<Strategy> queryStrategyListBySvcGrpId(Long svcGrpId)
  {
    List strategies;
    // A null or non-positive group id yields a list that holds only the default strategy.
    if (svcGrpId == null || svcGrpId.longValue() <= 0L) {
      strategies = new ArrayList<Strategy>();
    }
    else {
        // The ungrouped group sees only its own strategies; any other group sees its own plus the
        // ungrouped ones.
        if (ServiceGroup.INIT_UNGROUP_ID.equals(svcGrpId)) {
          strategies = strategyMngDao.readStrategyListByGrpId(svcGrpId);
        } else {
          List grpIds = new ArrayList();
          grpIds.add(svcGrpId);
          grpIds.add(ServiceGroup.INIT_UNGROUP_ID);
          strategies = strategyMngDao.readStrategyListByGrpIds(grpIds);
        }
    }

    strategies.add(0, getDefaultStrategy());
    return strategies;
  }

  @Override
  public void addStrategy(Strategy strategy)
  {
    // Errors in building raise 62699 or 62698 before any notification is sent; servers are told
    // only after the strategy has been saved.
    insertStrategy(strategy);
    notifyServers();
  }

  public void setServiceGroupMgr(ServiceGroupMgr serviceGroupMgr) {
    this.serviceGroupMgr = serviceGroupMgr;
    // Registering here makes injection of the service-group manager also subscribe this bean to
    // group add, delete and modify callbacks.
    serviceGroupMgr.registerCallbackMgr(this);
  }

  public void setStrategyMngDao(StrategyMngDao strategyMngDao) {
    this.strategyMngDao = strategyMngDao;
  }

  @Override
  public int serviceGroupAddProc(ServiceGroup serviceGroup, String operatorId)
  {
    return 0;
  }

  @Override
  public int serviceGroupDeleteProc(ServiceGroup serviceGroup, String operatorId)
  {
    // Strategies of the deleted group are moved to ServiceGroup.INIT_UNGROUP_ID rather than
    // deleted.
    this.strategyMngDao.updateStrategyGrp(serviceGroup.getId(), ServiceGroup.INIT_UNGROUP_ID);
    return 0;
  }

  @Override
  public int serviceGroupModifyProc(ServiceGroup serviceGroup, String operatorId)
  {
    return 0;
  }

  @Override
  @Transactional(readOnly = true)
  public Strategy queryStrategyByName(String name) {
    return this.strategyMngDao.readStrategyByName(name);
  }

  @Override
  @Transactional(readOnly=true)
  public ListResult<Strategy> queryStrategyList(StrategyCondition strategyCondition)
  {
    return this.strategyMngDao.readStrategyList(strategyCondition);
  }

  @Override
  @Transactional(readOnly=true)
  public List<Strategy> queryStrategyListByIds(List<Long> ids)
  {
    // A null or empty id list returns an empty list without calling the DAO.
    if ((ids == null) || (ids.isEmpty()))
      return new ArrayList();
    return this.strategyMngDao.readStrategyListByIds(ids);
  }

  public void setParameterMgr(ParameterMgr parameterMgr)
  {
    this.parameterMgr = parameterMgr;
  }

  public void setTransTempl(TransactionTemplate tt) {
    // Must be set before addStrategy or modifyStrategy is used, since both run their writes
    // through this template.
    this.transactionTemplate = tt;
  }

  /**
   * Normalizes the strategy and builds its XML document, then in one transaction saves the
   * product, the billing tables and last the strategy itself. An XML failure becomes error 62699
   * before any write; any exception inside the transaction is logged and becomes 62698 after the
   * template has rolled back.
   */
  private void insertStrategy(final Strategy strategy)
  {
    // Normalization runs before trans2StrategyData so the XML reflects the forced dates, the
    // charge type chosen by template and the cleared fields.
    normalizeStrategy(strategy);
    final StrategyData strategyData = StrategyHelper.trans2StrategyData(strategy);
    try {
      strategyData.setXmlData(strategyData.getXmlData());
      strategy.setXmlDoc(strategyData.getXmlData());
    }
    catch (Exception e) {
      this.log.error("setXmlData error.", e);
      throw new CamsException(62699);
    }
    try {
      this.transactionTemplate.execute(new TransactionCallback<Object>()
      {
        public Object doInTransaction(TransactionStatus status) {
          Product product = StrategyMngMgrImpl.this.createProduct(strategy);
          // The product id must be on the strategy before buildRateTables, because every
          // product-event row is keyed by strategy.getProductId().
          strategy.setProductId(product.getId());
          StrategyMngMgrImpl.this.buildRateTables(strategy, strategyData);
          // The strategy is saved after buildRateTables, so it is stored with its quantities and
          // cash limit already converted to minimum units.
          StrategyMngMgrImpl.this.strategyMngDao.save(strategy);
          return null;
        }
      });
    }
    catch (Exception e) {
      this.log.error("Add strategy: (" + strategy.getName() + ") error.", e);
      throw new CamsException(62698);
    }
  }

  /**
   * Copies name, description, service type and the normalized start and end times into a new
   * product stamped with the current time; the id given on save is read back by the caller.
   */
  private Product createProduct(Strategy strategy)
  {
    Product product = new Product();
    product.setName(strategy.getName());
    product.setCreateTime(new Date());
    product.setDesc(strategy.getDesc());
    product.setServiceType(strategy.getServiceType());
    product.setStartTime(strategy.getStartTime());
    product.setEndTime(strategy.getEndTime());

    this.strategyMngDao.save(product);
    return product;
  }

  private static void normalizeStrategy(Strategy strategy)
  {
    strategy.setIfEffective(0);
    // Every strategy gets the same fixed validity window, whatever dates the caller supplied.
    strategy.setStartTime(StrategyHelper.parseDate(DEFAULT_START_DATE));
    strategy.setEndTime(StrategyHelper.parseDate(DEFAULT_END_DATE));
    // The fee string is multiplied by the currency conversion and rounded; with a conversion of
    // 100, "12.5" becomes 1250. A null string gives 0, and a non-numeric one throws
    // NumberFormatException.
    strategy.setCycleFixFee(strategy.getCycleFixFeeStr() == null ? 0L : Math.round(Double.valueOf(
      strategy.getCycleFixFeeStr())
      .doubleValue() * StrategyHelper.getCurrencyInfo().getConversion()
      .intValue()));

    // Templates 4, 2, 3 and 5 set charge types 3, 5, 2 and 4; template 5 also sets cycle type 0,
    // which later suppresses the cycle-fee event. Any other template keeps the charge type already
    // on the strategy.
    switch (strategy.getTemplateId().intValue())
    {
    case 4:
      strategy.setChargeType(Integer.valueOf(3));
      break;
    case 2:
      strategy.setChargeType(Integer.valueOf(5));
      break;
    case 3:
      strategy.setChargeType(Integer.valueOf(2));
      break;
    case 5:
      strategy.setChargeType(Integer.valueOf(4));
      strategy.setCycleType(Integer.valueOf(0));
      break;
    default:
      break;
    }

    // For charge type 5 the per-usage settings are fixed (max cash "0", zero quantities, rounding
    // mode and time-point type 2) and discounts are dropped, so buildRatePlanRates adds no
    // discount rates for it.
    if (Integer.valueOf(5).equals(strategy.getChargeType())) {
      strategy.setMaxCashStr("0");
      strategy.setMinQuantity(Integer.valueOf(0));
      strategy.setIncrQuantity(Integer.valueOf(0));
      strategy.setInvalidQuantity(Integer.valueOf(0));
      strategy.setRoundingMode(Integer.valueOf(2));
      strategy.setTimePointType(Integer.valueOf(2));
      if (strategy.getDiscounts() != null)
        strategy.getDiscounts().clear();
    }
  }

  /**
   * Scales the minimum, invalid and increment quantities by the charge unit's minimum-unit factor,
   * treating null as 0, and converts the max cash string to minor currency units.
   */
  private static void convertQuantitiesToMinUnits(Strategy strategy)
  {
    // Example: with a factor of 60, a minimum quantity of 5 becomes 300 and a null increment
    // becomes 0.
    int factor = StrategyHelper.toMinUnit(strategy.getChargeUnit());
    strategy.setMinQuantity(Integer.valueOf(strategy.getMinQuantity() == null ? 0 : strategy
      .getMinQuantity().intValue() * factor));
    strategy.setInvalidQuantity(Integer.valueOf(strategy.getInvalidQuantity() == null ? 0 : strategy
      .getInvalidQuantity().intValue() * factor));
    strategy.setIncrQuantity(Integer.valueOf(strategy.getIncrQuantity() == null ? 0 : strategy
      .getIncrQuantity().intValue() * factor));
    // A blank max cash string becomes -1, which saveProductEvent turns into a cash limit of
    // 999999; charge type 5 always has "0" here, giving a limit of 0.
    strategy.setMaxCash(StringUtils.isBlank(strategy.getMaxCashStr()) ? -1L : Math.round(Double.valueOf(
      strategy.getMaxCashStr())
      .doubleValue() * StrategyHelper.getCurrencyInfo().getConversion()
      .intValue()));
  }

  /**
   * Creates up to three product-event rows: event 1 for usage, event 200 for charge types 2 and 3
   * and for charge type 5 with a month amount, and event 100 for the cycle fee when the cycle type
   * is not 0. One RateInfo is reused across them; each new plan resets its priority to 0, so span
   * priorities restart per plan.
   */
  private void buildRateTables(Strategy strategy, StrategyData strategyData)
  {
    // Runs after the XML document has been built, so only the billing rows and the saved strategy
    // get the scaled quantities.
    convertQuantitiesToMinUnits(strategy);

    RateInfo rateInfo = new RateInfo();
    // Charge type 5 without a positive month amount gets no usage plan: event 1 maps to
    // StrategyConstants.FREE_USER_FLAG with selector 0.
    if ((Integer.valueOf(5).equals(strategy.getChargeType())) && 
      ((strategy.getMonthAmount() == null) || (strategy.getMonthAmount().intValue() <= 0))) {
      saveProductEvent(strategy, Long.valueOf(1L), StrategyConstants.FREE_USER_FLAG, Long.valueOf(0L));
    } else {
      RatePlan plan = createRatePlan();
      rateInfo.setRatePlanId(plan.getId());
      rateInfo.setPriority(Integer.valueOf(0));
      List selectorRateInfo = strategyData.getSelectorRateInfo();
      // Event 1 is linked to the new plan only when the strategy data has no selector rate info;
      // otherwise the plan's rates are still built but no event 1 row is written here.
      if ((selectorRateInfo == null) || (selectorRateInfo.isEmpty())) {
        saveProductEvent(strategy, Long.valueOf(1L), Long.valueOf(plan.getId()), Long.valueOf(0L));
      }

      buildRatePlanRates(strategy, rateInfo);
    }

    if (((Integer.valueOf(5).equals(strategy.getChargeType())) && (strategy.getMonthAmount() != null)) || 
      (Integer.valueOf(2).equals(strategy.getChargeType())) || (Integer.valueOf(3).equals(strategy.getChargeType()))) {
      // This plan holds a single unlimited rate, is mapped to event 200 and is covered by one
      // full-range span.
      RatePlan plan = createRatePlan();
      rateInfo.setRatePlanId(plan.getId());
      rateInfo.setPriority(Integer.valueOf(0));

      saveProductEvent(strategy, Long.valueOf(200L), Long.valueOf(plan.getId()), Long.valueOf(0L));

      buildUnlimitedRate(strategy, rateInfo);
      addFullRangeSpan(strategy, rateInfo);
    }

    // Cycle type 0, forced for template 5, means no cycle-fee event; otherwise a zero or null fee
    // maps event 100 to the free flag and a non-zero fee gets its own plan with one rate.
    if (!Integer.valueOf(0).equals(strategy.getCycleType())) {
      if ((strategy.getCycleFixFee() == null) || (strategy.getCycleFixFee().longValue() == 0L)) {
        saveProductEvent(strategy, Long.valueOf(100L), StrategyConstants.FREE_USER_FLAG, Long.valueOf(0L));
      } else {
        RatePlan plan = createRatePlan();
        rateInfo.setRatePlanId(plan.getId());
        rateInfo.setPriority(Integer.valueOf(0));

        saveProductEvent(strategy, Long.valueOf(100L), Long.valueOf(plan.getId()), Long.valueOf(0L));

        createCycleFeeRate(strategy, rateInfo);
        addFullRangeSpan(strategy, rateInfo);
      }
    }
  }

  /**
   * Saves an empty plan stamped with the current time; callers copy its generated id into RateInfo
   * right after.
   */
  final RatePlan createRatePlan()
  {
    RatePlan plan = new RatePlan();
    plan.setCreateTime(new Date());

    this.strategyMngDao.save(plan);
    return plan;
  }

  /**
   * Builds one rate of segment type 1 over segment 0, covering 0 to 10^12, whose only impact on
   * resource 860 is the cycle fee as a fixed amount: a fee of 1250 gives fixAmount 1250,
   * scaledAmount 0 and minUnitAmount 1.
   */
  private void createCycleFeeRate(Strategy strategy, RateInfo rateInfo) {
    createRate(rateInfo, Integer.valueOf(1), Integer.valueOf(Integer.MAX_VALUE));
    rateInfo.setSegmentId(Integer.valueOf(0));
    addUnlimitedSegment(rateInfo);

    saveRateBalImpact(rateInfo, 860, -1, strategy.getCycleFixFee().longValue(), 0L, 1L);
  }

  /**
   * Saves one flag-1 segment from 0 to 10^12 under RateInfo's current rate and segment id.
   */
  private void addUnlimitedSegment(RateInfo rateInfo) {
    RateQuantitySegment seg = new RateQuantitySegment();
    seg.setMin(Long.valueOf(0L));
    seg.setMax(Long.valueOf(1000000000000L));
    seg.setQuantityFlag(Integer.valueOf(1));
    saveQuantitySegment(rateInfo, seg);
  }

  /**
   * Creates the event-200 rate: a segment type 1 rate with one segment from 0 to 10^12, whose
   * impacts depend on the values buildRateSegments left in RateInfo.
   */
  private void buildUnlimitedRate(Strategy strategy, RateInfo rateInfo)
  {
    createRate(rateInfo, Integer.valueOf(1), Integer.valueOf(Integer.MAX_VALUE));
    rateInfo.setSegmentId(Integer.valueOf(0));
    RateQuantitySegment seg = new RateQuantitySegment();
    seg.setMin(Long.valueOf(0L));
    seg.setMax(Long.valueOf(1000000000000L));
    seg.setQuantityFlag(Integer.valueOf(1));
    saveQuantitySegment(rateInfo, seg);

    // The segment type and resource read here are the ones buildRateSegments set for the usage
    // plan; createRate stores 1 and Integer.MAX_VALUE on the rate but does not change them in
    // RateInfo.
    if (3 == rateInfo.getSegmentType().intValue()) {
      saveRateBalImpact(rateInfo, rateInfo.getSegmentResource().intValue(), -1, 0L, 1L, 1L);
    }

    // Charge type 3 also gets an impact on resource 20001 of one scaled unit per unit.
    if (Integer.valueOf(3).equals(strategy.getChargeType()))
      saveRateBalImpact(rateInfo, 20001, -1, 0L, 1L, 1L);
  }

  /**
   * Unlike saveRate, this takes the segment type and resource as arguments rather than from
   * RateInfo, and only updates RateInfo's rate id.
   */
  private void createRate(RateInfo rateInfo, Integer segmentType, Integer segmentResource)
  {
    Rate rate = new Rate();
    rate.setRatePlanId(rateInfo.getRatePlanId());
    rate.setSegmentType(segmentType);
    rate.setSegmentResource(segmentResource);

    this.strategyMngDao.save(rate);
    rateInfo.setRateId(rate.getId());
  }

  /**
   * Writes one product-event row keyed by the product id and event type, copying the already
   * converted quantity, rounding and time-point settings from the strategy; that key allows one
   * row per event type for a product.
   */
  private void saveProductEvent(Strategy strategy, Long eventType, Long ratePlanId, Long selectorId) {
    ProductEventMap productEventMap = new ProductEventMap();
    productEventMap.setRateTimePointType(strategy.getTimePointType());
    productEventMap.setMinQuantity(strategy.getMinQuantity());
    productEventMap.setIncrQuantity(strategy.getIncrQuantity());
    productEventMap.setRoundMode(strategy.getRoundingMode());
    productEventMap.setInvalidQuantity(strategy.getInvalidQuantity());
    if (strategy.getMaxCash() < 0L)
      productEventMap.setCashLimit(Long.valueOf(999999L));
    else {
      productEventMap.setCashLimit(Long.valueOf(strategy.getMaxCash()));
    }
    productEventMap.setRatePlanId(ratePlanId);
    productEventMap.setSelectorId(selectorId);
    ProductEventPk productEventPk = new ProductEventPk();
    productEventPk.setProductId(strategy.getProductId());
    productEventPk.setEventType(eventType);
    productEventMap.setProductEventPk(productEventPk);

    this.strategyMngDao.save(productEventMap);
  }

  /**
   * Fills the usage plan. Spans get rising priorities in save order: for charge type 3 the
   * selector-rate span first, then the spans of each discount, then the base full-range span last.
   * Each discount gets its own rate built from the base values by applyDiscountRates.
   */
  private void buildRatePlanRates(Strategy strategy, RateInfo rateInfo) {
    buildRateSegments(strategy, rateInfo);

    if (Integer.valueOf(3).equals(strategy.getChargeType())) {
      addSelectorRates(rateInfo);
      addFullRangeSpan(strategy, rateInfo);
    }

    List<Strategy.Discount> discounts = strategy.getDiscounts();
    if ((discounts != null) && (!discounts.isEmpty())) {
      // Each discount's rate is built before its spans, so addDiscountSpans links the spans and
      // day ranges to the rate just saved.
      for (Strategy.Discount discount : discounts) {
        applyDiscountRates(strategy, discount, rateInfo);
        addDiscountSpans(rateInfo, discount);
      }
    }

    // The base rate is saved after all discounts, so the final full-range span, with the highest
    // priority number, points at it.
    buildRateImpacts(strategy, rateInfo);
    addFullRangeSpan(strategy, rateInfo);
  }

  /**
   * Type 1 discounts become one absolute span clipped to the discount's start and end. Types 2 to
   * 5 get a span over the effective period with rate id 0, followed by day ranges and time-of-day
   * rows that carry the discount rate for monthly, day-of-month, weekly or daily repetition; any
   * other type gets only the span.
   */
  private void addDiscountSpans(RateInfo rateInfo, Strategy.Discount discount)
  {
    Integer itemType = discount.getType();
    Calendar effectTime = discount.getEffectDateTime();
    Calendar invalidTime = discount.getInvalidDateTime();
    Calendar discountStartTime = discount.getStartDateTime();
    Calendar discountEndTime = discount.getEndDateTime();

    // the discount ends at midnight after its invalid date
    invalidTime.add(5, 1);

    // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND; with the day added above,
    // an invalid date of 10 March at 15:20 ends at 11 March 00:00:00.
    invalidTime.set(11, 0);
    invalidTime.set(12, 0);
    invalidTime.set(13, 0);

    // Example: effective 1 May, invalid 31 May (so ending 1 June 00:00) and a discount window of
    // 10 May to 20 May give a span from 10 May to 20 May.
    if (1 == itemType.intValue()) {
      if (effectTime.before(discountStartTime))
        effectTime = discountStartTime;
      if (invalidTime.after(discountEndTime))
        invalidTime = discountEndTime;
      saveTimeSpan(rateInfo, discount.getName(), effectTime.getTime(), invalidTime.getTime());
    }
    else {
      // The covering span is stored with rate id 0, so the rate applies only through the day
      // ranges saved next; the discount's rate id is restored for them.
      Long rateIdOld = rateInfo.getRateId();
      rateInfo.setRateId(Long.valueOf(0L));
      saveTimeSpan(rateInfo, discount.getName(), effectTime.getTime(), invalidTime.getTime());
      rateInfo.setRateId(rateIdOld);

      switch (itemType.intValue()) {
      case 2:
        addMonthlyTimeRanges(rateInfo, discountStartTime, discountEndTime);
        break;
      case 3:
        // Month 0 makes the day-of-month range repeat in every month.
        addDayOfMonthRanges(rateInfo, discountStartTime, discountEndTime, 0);
        break;
      case 4:
        addWeeklyTimeRanges(rateInfo, discountStartTime, discountEndTime);
        break;
      case 5:
        addDailyTimeRanges(rateInfo, discountStartTime, discountEndTime);
        break;
      default:
        break;
      }
    }
  }

  /**
   * Repeats on every day: days of month "FFFFFFFF", months "FFFF", days of week "0". A whole day
   * becomes one day range that carries the rate; a partial day becomes a day range without a rate
   * plus a time-of-day row with the rate.
   */
  private void addDailyTimeRanges(RateInfo rateInfo, Calendar discountStartTime, Calendar discountEndTime)
  {
    int hourS = discountStartTime.get(11);
    int minuteS = discountStartTime.get(12);
    int secondS = discountStartTime.get(13);

    int hourE = discountEndTime.get(11);
    int minuteE = discountEndTime.get(12);
    int secondE = discountEndTime.get(13);

    // An end exactly at midnight is read as 24:00 of the same day, so 22:00 to 00:00 becomes 79200
    // to 86400 seconds.
    if ((hourE == 0) && (minuteE == 0) && (secondE == 0)) {
      hourE = 24;
    }
    String moys = "FFFF";
    String doms = "FFFFFFFF";
    String dows = "0";
    // Offsets are seconds after midnight: 08:30:00 gives 8*3600 + 30*60 = 30600.
    int timeS = hourS * 3600 + minuteS * 60 + secondS;
    int timeE = hourE * 3600 + minuteE * 60 + secondE;
    if ((hourS == 0) && (minuteS == 0) && (secondS == 0) && (hourE == 24)) {
      saveDaysInSpan(rateInfo, doms, dows, moys);
    } else {
      // The day range is saved with rate id 0; the time-of-day row then reads the day range id
      // just stored in RateInfo and gets the real rate id.
      Long rateId = rateInfo.getRateId();
      rateInfo.setRateId(Long.valueOf(0L));
      saveDaysInSpan(rateInfo, doms, dows, moys);
      rateInfo.setRateId(rateId);
      saveTimeOfDay(rateInfo, timeS, timeE);
    }
  }

  // day-of-week bitmap: bit 7 is the first day of the week
  private void addWeeklyTimeRanges(RateInfo rateInfo, Calendar discountStartTime, Calendar discountEndTime)
  {
    // Field 7 is DAY_OF_WEEK, 1 for Sunday to 7 for Saturday, so Sunday is bit 7 of the mask and
    // Saturday bit 1.
    int dowS = discountStartTime.get(7);
    int hourS = discountStartTime.get(11);
    int minuteS = discountStartTime.get(12);
    int secondS = discountStartTime.get(13);

    int dowE = discountEndTime.get(7);
    int hourE = discountEndTime.get(11);
    int minuteE = discountEndTime.get(12);
    int secondE = discountEndTime.get(13);

    // An end at midnight moves to 24:00 of the previous day: Wednesday 00:00 becomes the end of
    // Tuesday.
    if ((hourE == 0) && (minuteE == 0) && (secondE == 0)) {
      dowE = StrategyHelper.dateAdd(discountEndTime, 5, -1).get(7);
      hourE = 24;
    }

    String moys = "FFFF";
    String doms = "0";
    if ((hourS == 0) && (minuteS == 0) && (secondS == 0) && (hourE == 24))
    {
      if (dowS <= dowE) {
        // Whole days only: the mask keeps bits for dowS to dowE. Monday (2) to Wednesday (4):
        // 255>>>1 is 0x7F, 255<<4 is 0xFF0, and their AND 0x70 sets bits 6, 5 and 4. A start day
        // after the end day saves nothing.
        String dows = Integer.toHexString(255 >>> dowS - 1 & 255 << 8 - dowE);
        saveDaysInSpan(rateInfo, doms, dows, moys);
      }

    }
    else if (dowS == dowE) {
      // Partial times on a single day: one day range without a rate for that day, and a
      // time-of-day row from the start offset to the end offset.
      int timeS = hourS * 3600 + minuteS * 60 + secondS;
      int timeE = hourE * 3600 + minuteE * 60 + secondE;
      String dows = Integer.toHexString(128 >> dowS - 1);
      Long rateId = rateInfo.getRateId();
      rateInfo.setRateId(Long.valueOf(0L));
      saveDaysInSpan(rateInfo, doms, dows, moys);
      rateInfo.setRateId(rateId);
      saveTimeOfDay(rateInfo, timeS, timeE);
    }
    else if (dowS == dowE - 1) {
      // Start at midnight, end within the day: the first day is whole and carries the rate, and
      // the second day gets a time-of-day row from 0 to the end offset.
      if ((hourS == 0) && (minuteS == 0) && (secondS == 0) && (hourE != 24))
      {
        String dows = Integer.toHexString(128 >>> dowS - 1);
        saveDaysInSpan(rateInfo, doms, dows, moys);
        dows = Integer.toHexString(128 >>> dowE - 1);
        Long rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, dows, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, 0, hourE * 3600 + minuteE * 60 + secondE);
      } else if (((hourS != 0) || (minuteS != 0) || (secondS != 0)) && (hourE == 24)) {
        // Start within the day, end at 24:00: the first day's time-of-day row runs from the start
        // offset with an end offset of 0, and the second day is whole and carries the rate.
        String dows = Integer.toHexString(128 >>> dowS - 1);
        Long rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, dows, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, hourS * 3600 + minuteS * 60 + secondS, 0);
        dows = Integer.toHexString(128 >>> dowE - 1);
        saveDaysInSpan(rateInfo, doms, dows, moys);
      } else if (((hourS != 0) || (minuteS != 0) || (secondS != 0)) && (hourE != 24)) {
        // Both ends partial: each day gets its own day range without a rate and its own
        // time-of-day row.
        String dows = Integer.toHexString(128 >>> dowS - 1);
        Long rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, dows, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, hourS * 3600 + minuteS * 60 + secondS, 0);
        dows = Integer.toHexString(128 >>> dowE - 1);
        rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, dows, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, 0, hourE * 3600 + minuteE * 60 + secondE);
      }
    }
    else if (dowS <= dowE - 2) {
      // Three or more days: the days in the middle share one whole-day mask, and a partial first
      // or last day gets its own range.
      if ((hourS == 0) && (minuteS == 0) && (secondS == 0) && (hourE != 24))
      {
        // Monday (2) to Thursday (5) at 12:00: 0x7F & 0xFF0 gives 0x70, Monday to Wednesday whole,
        // and Thursday follows alone with a time-of-day row.
        String dows = Integer.toHexString(255 >>> dowS - 1 & 255 << 8 - dowE + 1);
        saveDaysInSpan(rateInfo, doms, dows, moys);

        dows = Integer.toHexString(128 >>> dowE - 1);
        Long rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, dows, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, 0, hourE * 3600 + minuteE * 60 + secondE);
      } else if (((hourS != 0) || (minuteS != 0) || (secondS != 0)) && (hourE == 24)) {
        String dows = Integer.toHexString(128 >>> dowS - 1);
        Long rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, dows, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, hourS * 3600 + minuteS * 60 + secondS, 0);
        // Days after the start through the end day: Monday (2) to Thursday (5) gives 0x3F & 0x7F8
        // = 0x38, Tuesday to Thursday.
        dows = Integer.toHexString(255 >>> dowS & 255 << 8 - dowE);
        saveDaysInSpan(rateInfo, doms, dows, moys);
      } else if (((hourS != 0) || (minuteS != 0) || (secondS != 0)) && (hourE != 24)) {
        String dows = Integer.toHexString(128 >>> dowS - 1);
        Long rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, dows, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, hourS * 3600 + minuteS * 60 + secondS, 0);
        // Only the days strictly between: Monday (2) to Thursday (5) gives 0x3F & 0xFF0 = 0x30,
        // Tuesday and Wednesday.
        dows = Integer.toHexString(255 >>> dowS & 255 << 8 - dowE + 1);
        saveDaysInSpan(rateInfo, doms, dows, moys);
        dows = Integer.toHexString(128 >>> dowE - 1);
        rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, dows, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, 0, hourE * 3600 + minuteE * 60 + secondE);
      }
    }
  }

  // month bitmap: bit 15 is January; day-of-month bitmap: bit 31 is day 1
  private void addMonthlyTimeRanges(RateInfo rateInfo, Calendar discountStartTime, Calendar discountEndTime)
  {
    // Field 2 is the zero-based MONTH, hence the +1, and field 5 is DAY_OF_MONTH; month m maps to
    // 32768>>>(m-1), so March is 0x2000.
    int monthS = discountStartTime.get(2) + 1;
    int dayS = discountStartTime.get(5);
    int hourS = discountStartTime.get(11);
    int minuteS = discountStartTime.get(12);
    int secondS = discountStartTime.get(13);

    int monthE = discountEndTime.get(2) + 1;
    int dayE = discountEndTime.get(5);
    int hourE = discountEndTime.get(11);
    int minuteE = discountEndTime.get(12);
    int secondE = discountEndTime.get(13);

    // An end at midnight becomes 24:00 of the previous day, which can move it into the previous
    // month: 1 April 00:00 becomes 31 March.
    if ((hourE == 0) && (minuteE == 0) && (secondE == 0)) {
      Calendar lastDay = StrategyHelper.dateAdd(discountEndTime, 5, -1);
      monthE = lastDay.get(2) + 1;
      dayE = lastDay.get(5);
      hourE = 24;
    }

    if (monthS == monthE) {
      // A range inside one month is handled as a day-of-month range limited to that month.
      addDayOfMonthRanges(rateInfo, discountStartTime, discountEndTime, monthS);
    }
    else
    {
      String daysOfWeek = "0";
      if ((hourS == 0) && (minuteS == 0) && (secondS == 0) && (hourE == 24))
      {
        // Whole days across months: the start month keeps dayS onward and the end month days 1 to
        // dayE. From 20 March to 10 May, -1>>>19 is 0x1FFF (day 20 onward) under 0x2000, and
        // -1<<22 is 0xFFC00000 (days 1 to 10) under 0x800; April is added by the block at the end.
        String moys = Integer.toHexString(32768 >>> monthS - 1);
        String doms = Integer.toHexString(-1 >>> dayS - 1);
        saveDaysInSpan(rateInfo, doms, daysOfWeek, moys);
        moys = Integer.toHexString(32768 >>> monthE - 1);
        doms = Integer.toHexString(-1 << 32 - dayE);
        saveDaysInSpan(rateInfo, doms, daysOfWeek, moys);
      }
      else if ((hourS == 0) && (minuteS == 0) && (secondS == 0) && (hourE != 24))
      {
        // Start at midnight, end within the day: the start month from dayS on is whole, the end
        // month's earlier days are whole, and the end day gets a time-of-day row from 0.
        String moys = Integer.toHexString(32768 >>> monthS - 1);
        String doms = Integer.toHexString(-1 >>> dayS - 1);
        saveDaysInSpan(rateInfo, doms, daysOfWeek, moys);

        moys = Integer.toHexString(32768 >>> monthE - 1);
        // For dayE 1 the shift count would be 32, which Java reduces to 0, turning the mask into
        // all days; the guard skips it since there are no earlier days.
        if (dayE > 1) {
          doms = Integer.toHexString(-1 << 32 - dayE + 1);
          saveDaysInSpan(rateInfo, doms, daysOfWeek, moys);
        }

        moys = Integer.toHexString(32768 >>> monthE - 1);
        doms = Integer.toHexString(-2147483648 >>> dayE - 1);
        Long rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, daysOfWeek, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, 0, hourE * 3600 + minuteE * 60 + secondE);
      } else if (((hourS == 0) && (minuteS == 0) && (secondS == 0)) || (hourE != 24)) {
        if (((hourS != 0) || (minuteS != 0) || (secondS != 0)) && (hourE != 24))
        {
          String moys = Integer.toHexString(32768 >>> monthS - 1);
          // -2147483648>>>(d-1) sets the single bit for day d; day 1 is 0x80000000.
          String doms = Integer.toHexString(-2147483648 >>> dayS - 1);
          Long rateId = rateInfo.getRateId();
          rateInfo.setRateId(Long.valueOf(0L));
          saveDaysInSpan(rateInfo, doms, daysOfWeek, moys);
          rateInfo.setRateId(rateId);
          saveTimeOfDay(rateInfo, hourS * 3600 + minuteS * 60 + secondS, 0);

          moys = Integer.toHexString(32768 >>> monthS - 1);
          // For day 31 the mask -1>>>31 would be 1, only bit 0, which lies past the last day, so
          // nothing is saved.
          if (dayS < 31) {
            doms = Integer.toHexString(-1 >>> dayS);
            saveDaysInSpan(rateInfo, doms, daysOfWeek, moys);
          }

          moys = Integer.toHexString(32768 >>> monthE - 1);
          if (dayE > 1) {
            doms = Integer.toHexString(-1 << 32 - dayE + 1);
            saveDaysInSpan(rateInfo, doms, daysOfWeek, moys);
          }

          moys = Integer.toHexString(32768 >>> monthE - 1);
          doms = Integer.toHexString(-2147483648 >>> dayE - 1);
          rateId = rateInfo.getRateId();
          rateInfo.setRateId(Long.valueOf(0L));
          saveDaysInSpan(rateInfo, doms, daysOfWeek, moys);
          rateInfo.setRateId(rateId);
          saveTimeOfDay(rateInfo, 0, hourE * 3600 + minuteE * 60 + secondE);
        }
      }
      else
      {
        // Start within the day, end at 24:00: a partial first day, the rest of the start month
        // whole, and the end month whole from day 1 to dayE.
        String moys = Integer.toHexString(32768 >>> monthS - 1);
        String doms = Integer.toHexString(-2147483648 >>> dayS - 1);
        Long rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, daysOfWeek, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, hourS * 3600 + minuteS * 60 + secondS, 0);

        moys = Integer.toHexString(32768 >>> monthS - 1);
        if (dayS < 31) {
          doms = Integer.toHexString(-1 >>> dayS);
          saveDaysInSpan(rateInfo, doms, daysOfWeek, moys);
        }

        moys = Integer.toHexString(32768 >>> monthE - 1);
        doms = Integer.toHexString(-1 << 32 - dayE);
        saveDaysInSpan(rateInfo, doms, daysOfWeek, moys);

      }

      // whole months between the first and the last month
      if (monthS < monthE - 1) {
    	  
    	  // Months strictly between the first and last get all days, after whichever branch
    	  // handled those two. March (3) to June (6): 65535>>>3 is 0x1FFF, 65535<<11 masked to 16
    	  // bits is 0xF800, leaving 0x1800 for April and May.
    	  String moys = Integer.toHexString(65535 >>> monthS & 65535 << 16 - (monthE - 1)
    			  & 65535);
    	  saveDaysInSpan(rateInfo, "FFFFFFFF", daysOfWeek,moys);
          
      }
    }
  }

  // day-of-month bitmap: bit 31 is day 1; a month of 0 means every month
  private void addDayOfMonthRanges(RateInfo rateInfo, Calendar discountStartTime, Calendar discountEndTime, int month)
  {
    // Uses the same case split as the weekly ranges, on day numbers 1 to 31; the month mask is all
    // months, or the single month given.
    int dayS = discountStartTime.get(5);
    int hourS = discountStartTime.get(11);
    int minuteS = discountStartTime.get(12);
    int secondS = discountStartTime.get(13);

    int dayE = discountEndTime.get(5);
    int hourE = discountEndTime.get(11);
    int minuteE = discountEndTime.get(12);
    int secondE = discountEndTime.get(13);

    // An end at midnight moves to 24:00 of the previous day, so 6 June 00:00 becomes the end of
    // the 5th.
    if ((hourE == 0) && (minuteE == 0) && (secondE == 0)) {
      dayE = StrategyHelper.dateAdd(discountEndTime, 5, -1).get(5);
      hourE = 24;
    }

    String moys = "FFFF";
    if (month != 0)
      moys = Integer.toHexString(32768 >> month - 1);
    String dows = "0";
    if ((hourS == 0) && (minuteS == 0) && (secondS == 0) && (hourE == 24))
    {
      if (dayS <= dayE) {
        // Days 3 to 5: -1>>>2 is 0x3FFFFFFF, -1<<27 is 0xF8000000, and their AND is 0x38000000. A
        // start day after the end day saves nothing.
        String doms = Integer.toHexString(-1 >>> dayS - 1 & -1 << 32 - dayE);
        saveDaysInSpan(rateInfo, doms, dows, moys);
      }

    }
    else if (dayS == dayE) {
      int timeS = hourS * 3600 + minuteS * 60 + secondS;
      int timeE = hourE * 3600 + minuteE * 60 + secondE;
      // 1<<(32-d) is the single bit for day d; day 1 shifts by 31 to 0x80000000.
      String doms = Integer.toHexString(1 << 32 - dayS);
      Long rateId = rateInfo.getRateId();
      rateInfo.setRateId(Long.valueOf(0L));
      saveDaysInSpan(rateInfo, doms, dows, moys);
      rateInfo.setRateId(rateId);
      saveTimeOfDay(rateInfo, timeS, timeE);
    }
    else if (dayS == dayE - 1) {
      if ((hourS == 0) && (minuteS == 0) && (secondS == 0) && (hourE != 24))
      {
        String doms = Integer.toHexString(1 << 32 - dayS);
        saveDaysInSpan(rateInfo, doms, dows, moys);
        doms = Integer.toHexString(1 << 32 - dayE);
        Long rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, dows, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, 0, hourE * 3600 + minuteE * 60 + secondE);
      } else if (((hourS != 0) || (minuteS != 0) || (secondS != 0)) && (hourE == 24)) {
        String doms = Integer.toHexString(1 << 32 - dayS);
        Long rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, dows, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, hourS * 3600 + minuteS * 60 + secondS, 0);
        doms = Integer.toHexString(1 << 32 - dayE);
        saveDaysInSpan(rateInfo, doms, dows, moys);
      } else if (((hourS != 0) || (minuteS != 0) || (secondS != 0)) && (hourE != 24)) {
        String doms = Integer.toHexString(1 << 32 - dayS);
        Long rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, dows, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, hourS * 3600 + minuteS * 60 + secondS, 0);
        doms = Integer.toHexString(1 << 32 - dayE);
        rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, dows, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, 0, hourE * 3600 + minuteE * 60 + secondE);
      }
    }
    else if (dayS <= dayE - 2) {
      if ((hourS == 0) && (minuteS == 0) && (secondS == 0) && (hourE != 24))
      {
        // Days dayS to dayE-1 are whole: for 3 to 6, 0x3FFFFFFF & 0xF8000000 gives 0x38000000,
        // days 3 to 5, and day 6 follows with a time-of-day row.
        String doms = Integer.toHexString(-1 >>> dayS - 1 & -1 << 32 - dayE + 1);
        saveDaysInSpan(rateInfo, doms, dows, moys);

        doms = Integer.toHexString(1 << 32 - dayE);
        Long rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, dows, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, 0, hourE * 3600 + minuteE * 60 + secondE);
      } else if (((hourS != 0) || (minuteS != 0) || (secondS != 0)) && (hourE == 24)) {
        String doms = Integer.toHexString(1 << 32 - dayS);
        Long rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, dows, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, hourS * 3600 + minuteS * 60 + secondS, 0);
        // Days after the start through the end: for 3 to 6, 0x1FFFFFFF & 0xFC000000 gives
        // 0x1C000000, days 4 to 6.
        doms = Integer.toHexString(-1 >>> dayS & -1 << 32 - dayE);
        saveDaysInSpan(rateInfo, doms, dows, moys);
      } else if (((hourS != 0) || (minuteS != 0) || (secondS != 0)) && (hourE != 24)) {
        String doms = Integer.toHexString(1 << 32 - dayS);
        Long rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, dows, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, hourS * 3600 + minuteS * 60 + secondS, 0);
        // ~(-1<<(32-dayS)) keeps the days after the start; for 3 to 6 it is 0x1FFFFFFF, and with
        // 0xF8000000 gives 0x18000000, days 4 and 5.
        doms = Integer.toHexString(~(-1 << 32 - dayS) & -1 << 32 - dayE + 1);
        saveDaysInSpan(rateInfo, doms, dows, moys);
        doms = Integer.toHexString(1 << 32 - dayE);
        rateId = rateInfo.getRateId();
        rateInfo.setRateId(Long.valueOf(0L));
        saveDaysInSpan(rateInfo, doms, dows, moys);
        rateInfo.setRateId(rateId);
        saveTimeOfDay(rateInfo, 0, hourE * 3600 + minuteE * 60 + secondE);
      }
    }
  }

  /**
   * Links the day range to the current plan, rate and time span, and records its generated id in
   * RateInfo so a following saveTimeOfDay attaches to it. Callers set the rate id to 0 first when
   * the range only marks the days a time-of-day row applies to.
   */
  private void saveDaysInSpan(RateInfo rateInfo, String doms, String dows, String moys)
  {
    DaysInSpan daysInSpan = new DaysInSpan();
    daysInSpan.setRatePlanId(rateInfo.getRatePlanId());
    daysInSpan.setRateId(rateInfo.getRateId());
    daysInSpan.setDayRangeName(" ");
    daysInSpan.setSpandId(rateInfo.getTimeSpanId());
    daysInSpan.setDaysOfMonth(doms);
    daysInSpan.setDaysOfWeek(dows);
    daysInSpan.setMonthOfYear(moys);
    this.strategyMngDao.save(daysInSpan);
    rateInfo.setDayRangeId(daysInSpan.getDayRangeId());
  }

  /**
   * Must follow the saveDaysInSpan it belongs to, since it reads the day range and span ids from
   * RateInfo; offsets are seconds after midnight.
   */
  private void saveTimeOfDay(RateInfo rateInfo, int startOffset, int endOffset) {
    TimeOfDay timeOfDay = new TimeOfDay();
    timeOfDay.setDayRangeId(rateInfo.getDayRangeId());
    timeOfDay.setSpanId(rateInfo.getTimeSpanId());
    timeOfDay.setRatePlanId(rateInfo.getRatePlanId());
    timeOfDay.setRateId(rateInfo.getRateId());
    timeOfDay.setStartOffset(Long.valueOf(startOffset));
    timeOfDay.setEndOffset(Long.valueOf(endOffset));
    timeOfDay.setTodName("");
    this.strategyMngDao.save(timeOfDay);
  }

  /**
   * Each span takes RateInfo's priority and then raises it, so the spans of one plan get 0, 1, 2
   * in save order; the new span id is kept for the day ranges that follow.
   */
  private void saveTimeSpan(RateInfo rateInfo, String name, Date absStartTime, Date absEndTime) {
    TimeSpan timeSpan = new TimeSpan();
    timeSpan.setRatePlanId(rateInfo.getRatePlanId());
    timeSpan.setName(name);
    timeSpan.setPriority(rateInfo.getPriority());
    rateInfo.setPriority(Integer.valueOf(rateInfo.getPriority().intValue() + 1));
    timeSpan.setType(Integer.valueOf(0));
    timeSpan.setRateId(rateInfo.getRateId());
    timeSpan.setAbsStartTime(absStartTime);
    timeSpan.setAbsEndTime(absEndTime);
    timeSpan.setRelativeStartOffset(Long.valueOf(0L));
    timeSpan.setRelativeEndOffset(Long.valueOf(0L));
    this.strategyMngDao.save(timeSpan);
    rateInfo.setTimeSpanId(timeSpan.getId());
  }

  /**
   * Puts discounted copies of the selector rates and quantity segments in RateInfo for a while,
   * saves a new rate from them through buildRateImpacts, then restores the originals so later
   * discounts and the base rate start from undiscounted values.
   */
  private void applyDiscountRates(Strategy strategy, Strategy.Discount discount, RateInfo rateInfo)
  {
    List<long[]> selectorRates = rateInfo.getSelectorRates();
    List<long[]> rates = new ArrayList<long[]>();
    RateQuantitySegment[] quantitySegs = rateInfo.getQuantitySegs();
    RateQuantitySegment[] quantitySegsCopy = new RateQuantitySegment[quantitySegs.length];
    for (long[] selectorRate : selectorRates) {
      long[] data = new long[selectorRate.length];
      data[0] = selectorRate[0];
      // Only rows whose selector is -1 are scaled; the rate columns of other rows stay 0 in the
      // copy. A rate of 5 with discount 80 becomes 400.
      if (-1L == data[0]) {
        for (int i = 1; i < selectorRate.length; i++) {
          data[i] = (selectorRate[i] * discount.getDiscount().intValue());
        }
      }
      rates.add(data);
    }
    rateInfo.setSelectorRates(rates);

    for (int i = 0; i < quantitySegs.length; i++) {
      quantitySegsCopy[i] = new RateQuantitySegment();
      quantitySegsCopy[i].setMin(quantitySegs[i].getMin());
      quantitySegsCopy[i].setMax(quantitySegs[i].getMax());
      quantitySegsCopy[i].setQuantityFlag(quantitySegs[i].getQuantityFlag());
      // Unit amounts are multiplied by 100 while rates are multiplied by the discount, so the
      // price per unit becomes discount/100 of the original: 5 per 60 becomes 400 per 6000.
      quantitySegsCopy[i].setUnitAmount(Long.valueOf(quantitySegs[i].getUnitAmount().longValue() * 100L));
    }
    rateInfo.setQuantitySegs(quantitySegsCopy);

    // The new rate's id stays in RateInfo after the restore below, which addDiscountSpans then
    // uses.
    buildRateImpacts(strategy, rateInfo);

    rateInfo.setSelectorRates(selectorRates);
    rateInfo.setQuantitySegs(quantitySegs);
  }

  /**
   * The span runs from the strategy's start time, fixed at 1980-1-1 by normalizeStrategy, to
   * 2038-1-1 00:00:00 and points at the current rate.
   */
  final void addFullRangeSpan(Strategy strategy, RateInfo rateInfo) {
    saveTimeSpan(rateInfo, "", strategy.getStartTime(), 
      StrategyHelper.parseDateTime("2038-1-1 0:0:0"));
  }

  /**
   * Used for charge type 3 only: saves a rate with the usage segment type and resource, its single
   * segment 0, and for each selector row an impact on resource 20001 with that row's rate as the
   * scaled amount.
   */
  private void addSelectorRates(RateInfo rateInfo) {
    saveRate(rateInfo);

    RateQuantitySegment seg = rateInfo.getQuantitySegs()[0];
    rateInfo.setSegmentId(Integer.valueOf(0));
    saveQuantitySegment(rateInfo, seg);
    for (long[] row : rateInfo.getSelectorRates()) {
      saveRateBalImpact(rateInfo, 20001, (int)row[0], 0L, (int)row[1], seg.getUnitAmount().longValue());
    }
  }

  /**
   * The key is rate id, segment id, resource and impact type, so RateInfo's rate and segment ids
   * must be set before each call.
   */
  final void saveRateBalImpact(RateInfo rateInfo, int resourceId, int impactType, long fixedAmount, long scaledAmount, long unitAmount)
  {
    RateBalImpacts rateBalImpacts = new RateBalImpacts();
    rateBalImpacts.setFixAmount(Long.valueOf(fixedAmount));
    rateBalImpacts.setScaledAmount(Long.valueOf(scaledAmount));
    rateBalImpacts.setMinUnitAmount(Long.valueOf(unitAmount));

    RateBalImpactsPk pk = new RateBalImpactsPk();
    pk.setRateId(rateInfo.getRateId());
    pk.setSegmentId(Long.valueOf(rateInfo.getSegmentId().intValue()));
    pk.setResourceId(resourceId);
    pk.setImpactType(impactType);
    rateBalImpacts.setRateBalImpactsPk(pk);
    this.strategyMngDao.save(rateBalImpacts);
  }

  /**
   * Keys the segment by the current rate id and segment id; the segment passed in gets that key
   * set on it before it is saved.
   */
  private void saveQuantitySegment(RateInfo rateInfo, RateQuantitySegment quantitySeg) {
    RateQuantitySegmentPk pk = new RateQuantitySegmentPk();
    pk.setRateId(rateInfo.getRateId());
    pk.setSegmentId(rateInfo.getSegmentId());
    quantitySeg.setRateQuantitySegmentPk(pk);
    this.strategyMngDao.save(quantitySeg);
  }

  /**
   * Reads the strategy's pricing into RateInfo without saving anything: segment type and resource,
   * quantity segments, one selector row [-1, rate per segment...], and for charge type 3 the bonus
   * map. An unknown charge type, segment unit or bonus type throws IllegalArgumentException, which
   * rolls back the surrounding transaction.
   */
  final void buildRateSegments(Strategy strategy, RateInfo rateInfo)
  {
    Integer segmentUnit = null;

    if (Integer.valueOf(5).equals(strategy.getChargeType()))
      segmentUnit = strategy.getLimitUnit();
    else {
      segmentUnit = strategy.getSegmentUnit();
    }

    int segmentType = -1;
    int segmentResource = -1;
    // Charge types 1 and 4 use segment type 1 with resource Integer.MAX_VALUE; types 2, 3 and 5
    // use segment type 3 with a resource chosen by the segment unit.
    switch (strategy.getChargeType().intValue())
    {
    case 1:
    case 4:
      segmentType = 1;
      segmentResource = Integer.MAX_VALUE;
      break;
    case 2:
    case 3:
    case 5:
      segmentType = 3;
      switch (segmentUnit.intValue())
      {
      case 2:
      case 3:
      case 4:
      case 7:
        segmentResource = 34001;
        break;
      case 860:
        segmentResource = 30001;
        break;
      case 1:
      case 5:
      case 6:
        segmentResource = 32001;
        break;
      default:
        this.log.error("unsupported segment unit: " + segmentUnit);
        throw new IllegalArgumentException("Illegal segment unit: " + segmentUnit);
      }

      break;
    default:
      this.log.error("unsupported charge type: " + strategy.getChargeType());
      throw new IllegalArgumentException("Illegal charge type: " + strategy.getChargeType());
    }

    rateInfo.setSegmentType(Integer.valueOf(segmentType));
    rateInfo.setSegmentResource(Integer.valueOf(segmentResource));

    RateQuantitySegment[] quantitySegs = null;
    long[] selectorRate = null;
    if ((Integer.valueOf(1).equals(strategy.getChargeType())) || (
      Integer.valueOf(2).equals(strategy.getChargeType())))
    {
      // segments are given as "min:rate:unitAmount;..." entries
      int ratio = StrategyHelper.toMinUnit(segmentUnit);
      // Entry i gives segment i's lower bound, rate and unit amount; the next entry's first field
      // is its upper bound, so n entries give n-1 segments and the last entry is read only for
      // that bound.
      String[] segmentsStr = strategy.getSegment().split(";");
      // For entries "0:0.5:1", "60:0.3:1" and one whose first field is the infinite label, the
      // segments are [0, 60*ratio] and [60*ratio, 10^12], and the selector row is [-1, r0, r1].
      quantitySegs = new RateQuantitySegment[segmentsStr.length - 1];
      selectorRate = new long[segmentsStr.length];
      selectorRate[0] = -1L;
      for (int i = 0; i < segmentsStr.length - 1; i++) {
        quantitySegs[i] = new RateQuantitySegment();
        String[] from = segmentsStr[i].split(":");
        String[] to = segmentsStr[(i + 1)].split(":");
        quantitySegs[i].setMin(Long.valueOf(Long.valueOf(from[0]).longValue() * ratio));
        if (to[0].equals(stringManager.getString("feeStrategy.lbl.infinite"))) {
          quantitySegs[i].setMax(Long.valueOf(1000000000000L));
        } else {
          try {
            quantitySegs[i].setMax(Long.valueOf(Long.valueOf(to[0]).longValue() * ratio));
          } catch (Exception e) {
            this.log.warn("invalid seg: " + to[0]);
            quantitySegs[i].setMax(Long.valueOf(1000000000000L));
          }
        }

        quantitySegs[i].setQuantityFlag(Integer.valueOf(1));
        quantitySegs[i].setUnitAmount(Long.valueOf(Long.parseLong(from[2].trim()) * StrategyHelper.toMinUnit(strategy.getChargeUnit())));

        // Rates are scaled by toMinUnit(860) and rounded; with a factor of 100, "0.5" becomes 50.
        selectorRate[(i + 1)] = Math.round(Double.parseDouble(from[1].trim()) * StrategyHelper.toMinUnit(860));
      }
    } else if ((Integer.valueOf(4).equals(strategy.getChargeType())) || (
      Integer.valueOf(3).equals(strategy.getChargeType()))) {
      // Charge types 3 and 4 have one unbounded segment and a single rate taken from getRateStr().
      quantitySegs = new RateQuantitySegment[1];
      quantitySegs[0] = new RateQuantitySegment();
      quantitySegs[0].setMin(Long.valueOf(0L));
      quantitySegs[0].setMax(Long.valueOf(1000000000000L));
      quantitySegs[0].setQuantityFlag(Integer.valueOf(1));
      quantitySegs[0].setUnitAmount(Long.valueOf((long) strategy.getUnitAmount().intValue() * 
        StrategyHelper.toMinUnit(strategy.getChargeUnit())));

      selectorRate = new long[2];
      selectorRate[0] = -1L;
      selectorRate[1] = Math.round(Double.valueOf(
        strategy.getRateStr().trim()).doubleValue() * 
        StrategyHelper.toMinUnit(860));
    } else if ((Integer.valueOf(5).equals(strategy.getChargeType())) && (
      strategy.getMonthAmount() != null)) {
      // Charge type 5 caps its single segment at the month amount in minimum units and uses rate 0
      // with unit amount 1.
      quantitySegs = new RateQuantitySegment[1];
      quantitySegs[0] = new RateQuantitySegment();
      quantitySegs[0].setMin(Long.valueOf(0L));
      quantitySegs[0].setMax(Long.valueOf((long) strategy.getMonthAmount().intValue() * 
        StrategyHelper.toMinUnit(segmentUnit)));
      quantitySegs[0].setQuantityFlag(Integer.valueOf(1));
      quantitySegs[0].setUnitAmount(Long.valueOf(1L));

      selectorRate = new long[2];
      selectorRate[0] = -1L;
      selectorRate[1] = 0L;
    }

    // The row is appended, so RateInfo's selector list must already exist; when no branch above
    // matched, quantitySegs is set to null.
    if (selectorRate != null)
      rateInfo.getSelectorRates().add(selectorRate);
    rateInfo.setQuantitySegs(quantitySegs);

    if (Integer.valueOf(3).equals(strategy.getChargeType())) {
      Integer bonusType = strategy.getBonusType();
      Map bonus = new LinkedHashMap();
      rateInfo.setBonus(bonus);
      // Bonus type 0 takes "point:amount;..." pairs, each point scaled by the segment unit and
      // each amount by toMinUnit(860). The LinkedHashMap keeps input order, which buildRateImpacts
      // uses as segment order.
      if (Integer.valueOf(0).equals(bonusType)) {
        String[] bonusStr = strategy.getAccuBonus().split(";");
        for (int i = 0; i < bonusStr.length; i++)
          bonus.put(Long.valueOf(Long.valueOf(bonusStr[i].split(":")[0]).longValue() * 
            StrategyHelper.toMinUnit(segmentUnit)), 
            Long.valueOf(Math.round(Double.valueOf(
            bonusStr[i].split(":")[1])
            .doubleValue() * 
            StrategyHelper.toMinUnit(860))));
      }
      else if (Integer.valueOf(1).equals(bonusType)) {
        // Bonus type 1 holds one point and one amount.
        bonus.put(Long.valueOf((long) strategy.getBonusPoint().intValue() * 
          StrategyHelper.toMinUnit(segmentUnit)), 
          Long.valueOf(Math.round(Double.valueOf(
          strategy.getBonusAmountStr()).doubleValue() * 
          StrategyHelper.toMinUnit(860))));
      }
      else {
        throw new IllegalArgumentException("invalid bonus type: " + bonusType);
      }
    }
  }

  /**
   * Saves a new rate with RateInfo's segment type and resource and writes its segments and impacts
   * from the values buildRateSegments prepared; each selector row must hold a rate row[i+1] for
   * every segment i.
   */
  final void buildRateImpacts(Strategy strategy, RateInfo rateInfo) {
    saveRate(rateInfo);

    if ((Integer.valueOf(4).equals(strategy.getChargeType())) || (
      Integer.valueOf(1).equals(strategy.getChargeType())))
    {
      // Types 1 and 4: segment i charges row[i+1] on resource 860 per its unit amount.
      for (int i = 0; i < rateInfo.getQuantitySegs().length; i++) {
        RateQuantitySegment quantitySeg = rateInfo.getQuantitySegs()[i];
        rateInfo.setSegmentId(Integer.valueOf(i));
        saveQuantitySegment(rateInfo, quantitySeg);
        for (long[] row : rateInfo.getSelectorRates()) {
          saveRateBalImpact(rateInfo, 860, (int)row[0], 0L, row[(i + 1)], quantitySeg.getUnitAmount().longValue());
        }
      }

    }
    else if (Integer.valueOf(2).equals(strategy.getChargeType())) {
      // Type 2 adds a second impact per row on the segment resource: the negated rate for resource
      // 30001, otherwise -1 per 1 unit.
      for (int i = 0; i < rateInfo.getQuantitySegs().length; i++) {
        RateQuantitySegment quantitySeg = rateInfo.getQuantitySegs()[i];
        rateInfo.setSegmentId(Integer.valueOf(i));
        saveQuantitySegment(rateInfo, quantitySeg);
        for (long[] row : rateInfo.getSelectorRates()) {
          saveRateBalImpact(rateInfo, 860, (int)row[0], 0L, row[(i + 1)], quantitySeg.getUnitAmount().longValue());

          if (30001 == rateInfo.getSegmentResource().intValue()) {
            saveRateBalImpact(rateInfo, rateInfo.getSegmentResource().intValue(), (int)row[0], 0L, 
              -row[(i + 1)], quantitySeg.getUnitAmount().longValue());
          }
          else
            saveRateBalImpact(rateInfo, rateInfo.getSegmentResource().intValue(), (int)row[0], 0L, -1L, 1L);
        }
      }
    }
    else if (Integer.valueOf(5).equals(strategy.getChargeType())) {
      // Type 5 writes only segment 0 and uses only the first selector row, with no impact on
      // resource 860.
      rateInfo.setSegmentId(Integer.valueOf(0));
      RateQuantitySegment quantitySeg = rateInfo.getQuantitySegs()[0];
      saveQuantitySegment(rateInfo, quantitySeg);
      long[] row = rateInfo.getSelectorRates().get(0);
      if (30001 != rateInfo.getSegmentResource().intValue())
        saveRateBalImpact(rateInfo, rateInfo.getSegmentResource().intValue(), (int)row[0], 0L, -1L, 1L);
      else
        saveRateBalImpact(rateInfo, rateInfo.getSegmentResource().intValue(), (int)row[0], 0L, 
          -row[1], quantitySeg.getUnitAmount().longValue());
    }
    else if (Integer.valueOf(3).equals(strategy.getChargeType())) {
      // Type 3 builds its own segments from the bonus map; the unit amount comes from the single
      // prepared segment.
      RateQuantitySegment seg = rateInfo.getQuantitySegs()[0];
      Integer bonusType = strategy.getBonusType();
      if (Integer.valueOf(0).equals(bonusType)) {
        // each bonus point gets a charged segment followed by a zero-width bonus segment
        int i = 0;
        // Example with bonus {100: 5, 200: 8}: segments 0 [0,100], 1 [100,100], 2 [100,200], 3
        // [200,200] and 4 [200,10^12]; the zero-width ones carry the bonus as a negative fixed
        // amount on resource 20001.
        rateInfo.setSegmentId(Integer.valueOf(i));
        long start = 0L;
        for (Map.Entry entry : rateInfo.getBonus().entrySet())
        {
          RateQuantitySegment seg1 = new RateQuantitySegment();
          seg1.setMin(Long.valueOf(start));
          seg1.setMax((Long)entry.getKey());
          seg1.setQuantityFlag(Integer.valueOf(1));
          saveQuantitySegment(rateInfo, seg1);
          for (long[] row : rateInfo.getSelectorRates()) {
            saveRateBalImpact(rateInfo, 860, (int)row[0], 0L, row[1], seg.getUnitAmount().longValue());

            if (30001 == rateInfo.getSegmentResource().intValue()) {
              saveRateBalImpact(rateInfo, rateInfo.getSegmentResource().intValue(), (int)row[0], 0L, -row[1], 
                seg.getUnitAmount().longValue());
            }
            else
              saveRateBalImpact(rateInfo, rateInfo.getSegmentResource().intValue(), (int)row[0], 0L, -1L, 1L);
          }
          // The next charged segment starts where this bonus point ends.
          start = ((Long)entry.getKey()).longValue();
          seg1 = new RateQuantitySegment();
          rateInfo.setSegmentId(Integer.valueOf(++i));
          seg1.setMin(Long.valueOf(start));
          seg1.setMax(Long.valueOf(start));
          seg1.setQuantityFlag(Integer.valueOf(0));
          saveQuantitySegment(rateInfo, seg1);
          for (long[] row : rateInfo.getSelectorRates()) {
            saveRateBalImpact(rateInfo, 20001, (int)row[0], -((Long)entry.getValue()).longValue(), 0L, 1L);
            saveRateBalImpact(rateInfo, rateInfo.getSegmentResource().intValue(), (int)row[0], 0L, -1L, 1L);
          }
          rateInfo.setSegmentId(Integer.valueOf(++i));
        }
        // The tail segment runs from the last bonus point, or from 0 when the map is empty, and is
        // charged like the others.
        RateQuantitySegment seg1 = new RateQuantitySegment();
        seg1.setMin(Long.valueOf(start));
        seg1.setMax(Long.valueOf(1000000000000L));
        seg1.setQuantityFlag(Integer.valueOf(1));
        saveQuantitySegment(rateInfo, seg1);
        for (long[] row : rateInfo.getSelectorRates()) {
          saveRateBalImpact(rateInfo, 860, (int)row[0], 0L, row[1], seg.getUnitAmount().longValue());

          if (30001 == rateInfo.getSegmentResource().intValue()) {
            saveRateBalImpact(rateInfo, rateInfo.getSegmentResource().intValue(), (int)row[0], 0L, -row[1], 
              seg.getUnitAmount().longValue());
          }
          else
            saveRateBalImpact(rateInfo, rateInfo.getSegmentResource().intValue(), (int)row[0], 0L, -1L, 1L);
        }
      }
      else if (Integer.valueOf(1).equals(bonusType)) {
        // Single bonus: segment 0 from 0 to the point, then a zero-width segment 1 at the point.
        rateInfo.setSegmentId(Integer.valueOf(0));
        Iterator i = rateInfo.getBonus().entrySet().iterator();
        if (i.hasNext()) {
          Map.Entry entry = (Map.Entry)i.next();
          RateQuantitySegment seg1 = new RateQuantitySegment();
          seg1.setMin(Long.valueOf(0L));
          seg1.setMax((Long)entry.getKey());
          seg1.setQuantityFlag(Integer.valueOf(1));
          saveQuantitySegment(rateInfo, seg1);
          for (long[] row : rateInfo.getSelectorRates()) {
            saveRateBalImpact(rateInfo, 860, (int)row[0], 0L, row[1], seg.getUnitAmount().longValue());

            if (30001 == rateInfo.getSegmentResource().intValue()) {
              saveRateBalImpact(rateInfo, rateInfo.getSegmentResource().intValue(), (int)row[0], 0L, -row[1], 
                seg.getUnitAmount().longValue());
            }
            else
              saveRateBalImpact(rateInfo, rateInfo.getSegmentResource().intValue(), (int)row[0], 0L, -1L, 1L);
          }
          rateInfo.setSegmentId(Integer.valueOf(1));
          RateQuantitySegment seg2 = new RateQuantitySegment();
          seg2.setMin((Long)entry.getKey());
          seg2.setMax((Long)entry.getKey());
          seg2.setQuantityFlag(Integer.valueOf(0));
          saveQuantitySegment(rateInfo, seg2);
          for (long[] row : rateInfo.getSelectorRates()) {
            saveRateBalImpact(rateInfo, 20001, (int)row[0], -((Long)entry.getValue()).longValue(), 0L, 1L);
            // Here the segment-resource impact uses the bonus point as its fixed amount, where
            // bonus type 0 uses a scaled amount of -1.
            saveRateBalImpact(rateInfo, rateInfo.getSegmentResource().intValue(), (int)row[0], ((Long)entry.getKey()).longValue(), 0L, 1L);
          }
        }

      }

    }
  }

  /**
   * Uses the segment type and resource that buildRateSegments stored in RateInfo and stores the
   * new rate id there for the segments and impacts that follow.
   */
  private void saveRate(RateInfo rateInfo) {
    Rate rate = new Rate();
    rate.setRatePlanId(rateInfo.getRatePlanId());
    rate.setSegmentType(rateInfo.getSegmentType());
    rate.setSegmentResource(rateInfo.getSegmentResource());
    this.strategyMngDao.save(rate);
    rateInfo.setRateId(rate.getId());
  }

  /**
   * Rebuilds the billing rows in one transaction: removes the product's event rows and the spans
   * and rates of its old plans, updates the strategy and product, then builds fresh tables as for
   * a new strategy. If any step throws, all of it rolls back.
   */
  private void runModifyTransaction(final Strategy strategy)
  {
    try {
      this.transactionTemplate.execute(new TransactionCallback<Object>()
      {
        public Object doInTransaction(TransactionStatus status) {
          normalizeStrategy(strategy);
          StrategyData strategyData = StrategyHelper.trans2StrategyData(strategy);
          try {
            // A TransformerException while producing the XML becomes error 62699.
            strategy.setXmlDoc(strategyData.getXmlData());
          }
          catch (javax.xml.transform.TransformerException e) {
            StrategyMngMgrImpl.this.log.error("transformer error.", e);
            throw new CamsException(62699);
          }
          List<Long> ratePlanIds = new ArrayList<Long>();
          List<Long> selectorIds = new ArrayList<Long>();
          // Plan ids are read before the event rows are deleted, and spans and rates are deleted
          // by them before the new plans are built.
          StrategyMngMgrImpl.this.collectProductReferences(strategy.getProductId(), ratePlanIds, selectorIds);
          StrategyMngMgrImpl.this.deleteTimeSpansAndRates(ratePlanIds);
          StrategyMngMgrImpl.this.updateStrategyAndProduct(strategy);
          // The product id is unchanged, so the new event rows attach to the same product.
          StrategyMngMgrImpl.this.buildRateTables(strategy, strategyData);
          return null;
        }
      });
    }
    catch (CamsException e) {
      // A CamsException from the callback is logged with its message and rethrown as is; any other
      // exception becomes 62698.
      this.log.error("Modify strategy: (" + strategy.getName() + ") error: " + e.getErrorMsg());
      throw e;
    }
    catch (Exception e) {
      this.log.error("Modify strategy: (" + strategy.getName() + ") error.", e);
      throw new CamsException(62698);
    }
  }

  private void deleteTimeSpansAndRates(List<Long> ratePlanIds)
  {
    // Nothing is deleted when the product had no rate plans.
    if (!ratePlanIds.isEmpty()) {
      this.strategyMngDao.deleteTimeSpan(ratePlanIds);
      this.strategyMngDao.deleteRateInfo(ratePlanIds);
    }
  }

  /**
   * Reads the product's rate plan and selector ids and then deletes its product-event rows, so the
   * ids are read while those rows still exist; delete and modify both rely on this order.
   */
  private void collectProductReferences(Long productId, List<Long> ratePlanIds, List<Long> selectorIds)
  {
    ratePlanIds.addAll(this.strategyMngDao.readRatePlanIdsByProductId(productId));
    selectorIds.addAll(this.strategyMngDao.readSelectorIdsByProductId(productId));
    this.strategyMngDao.deleteProductEventByProductId(productId);
  }

  /**
   * Writes the strategy, then overwrites the product with the same id using the strategy's name,
   * description, service type, creation time and validity window.
   */
  private void updateStrategyAndProduct(Strategy strategy)
  {
    this.strategyMngDao.update(strategy);

    Product product = new Product();
    product.setId(strategy.getProductId());
    product.setName(strategy.getName());
    product.setDesc(strategy.getDesc());
    product.setServiceType(strategy.getServiceType());
    product.setCreateTime(strategy.getCreateTime());
    product.setStartTime(strategy.getStartTime());
    product.setEndTime(strategy.getEndTime());
    this.strategyMngDao.update(product);
  }

  private boolean isStrategyInUse(Long id)
  {
    return this.strategyMngDao.isStrategyUsed(id);
  }

  private static void checkNotDefault(Strategy strategy)
  {
    // Id -1 marks the default strategy, which cannot be modified or deleted (error 62657).
    if (Long.valueOf(-1L).equals(strategy.getId()))
      throw new CamsException(62657);
  }

  /**
   * Reads the default strategy once per instance under this object's lock, and returns a new
   * Strategy built from the cached one so list callers do not share it.
   */
  private Strategy getDefaultStrategy()
  {
    synchronized (this) {
      if (!Boolean.TRUE.equals(this.defaultStrategyLoaded)) {
        this.defaultStrategy = this.strategyMngDao.readStrategyById(Long.valueOf(-1L));
        this.defaultStrategyLoaded = Boolean.TRUE;
      }
    }
    return new Strategy(this.defaultStrategy);
  }

  /**
   * Sends one message to each server from FuncUtil.retrieveUamServerIPValue on the port in the
   * CAMS_SERVER_PORT parameter, then checks every reply. A failed lookup or send, a null reply, a
   * reply under 52 bytes, or bytes 22 and 23 other than 4 and 2 each raise error 62656.
   */
  private void notifyServers()
  {
    byte[][] results;
    try {
      // The parameter's value must parse as an integer; a parse failure is caught by the generic
      // handler and also becomes 62656.
      Parameter portParam = this.parameterMgr.queryParameterByName("CAMS_SERVER_PORT");
      Communicator communicator = new Communicator(64, 9000);
      String[] servers = FuncUtil.retrieveUamServerIPValue();
      results = new byte[servers.length][];
      for (int i = 0; i < results.length; i++) {
        this.log.info("Ip: " + servers[i] + "; Port: " + portParam.getValue() + ".");
        // Replies are kept by server index, and every message is sent before any reply is checked.
        results[i] = communicator.sendMessagePacket(servers[i], 
          Integer.parseInt(portParam.getValue()), null, (byte)4, (byte)1, 0, (short)0, 
          "operator", null, true);
      }
    }
    catch (AcmException e) {
      this.log.error("Query Ip & Port of server error.", e);
      throw new CamsException(62656);
    }
    catch (Exception e) {
      this.log.error("Notification error. ", e);
      throw new CamsException(62656);
    }

    for (int i = 0; i < results.length; i++) {
      if (results[i] != null) {
        // The reply is logged as comma-separated signed byte values before it is checked.
        StringBuilder messageReceived = new StringBuilder();
        for (byte b : results[i]) {
          messageReceived.append(b).append(",");
        }
        this.log.info("Receive message: " + messageReceived.toString());
        if (results[i].length < 52) {
          this.log.error("The length of received message is less than 52.");
          throw new CamsException(62656);
        }
        if ((results[i][22] != 4) || (results[i][23] != 2)) {
          this.log.error("Receive error message.");
          throw new CamsException(62656);
        }
      } else {
        this.log.error("Receive message: null");
        throw new CamsException(62656);
      }
    }
  }
}
