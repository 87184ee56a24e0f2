/*
 * Runs the accounting managers from the test context against the database. Charge cards are made,
 * found and recycled by batch. Strategies are checked through the rate plan, rate and time span
 * rows they leave in the tables. Payment records and bills are inserted with plain SQL and read
 * back through the managers. refused expects a CamsException with a given code.
 */
package com.h3c.imc.cams.chargecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.job.Jobs;
import com.h3c.imc.cams.CamsException;
import com.h3c.imc.cams.chargecard.func.ChargeCardMgr;
import com.h3c.imc.cams.entity.Bill;
import com.h3c.imc.cams.entity.ChargeCard;
import com.h3c.imc.cams.entity.PaymentRecord;
import com.h3c.imc.cams.entity.SimpleBill;
import com.h3c.imc.cams.entity.Strategy;
import com.h3c.imc.cams.paymentrecord.func.PaymentRecordMgr;
import com.h3c.imc.cams.strategymng.func.StrategyMngMgr;
import com.h3c.imc.cams.usercharge.func.UserChargeMgr;
import com.h3c.imc.common.ListResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Charge cards as the accounting pages make, find and recycle them, batch by batch; tariff strategies and their rate
 * tables; a user's payment records page by page; a service's bills.
 */
public class ChargeCardMgrTest
{
    /**
     * Passes only when the call throws CamsException with exactly this code. A normal return fails
     * the test, and any other exception leaves it.
     */
    private static void refused(int code, Runnable call)
    {
        try
        {
            call.run();
            fail("expected CamsException " + code);
        }
        catch (CamsException e)
        {
            assertEquals(code, e.getErrorCode());
        }
    }

    /**
     * The card number is the prefix plus the index, so prefix p7 with no 2 gives p72 and password
     * pw2. The card has no failures yet.
     */
    private static ChargeCard card(String batch, String prefix, int no, long money)
    {
        ChargeCard card = new ChargeCard();
        card.setBatchNo(batch);
        card.setCardPrefix(prefix);
        card.setCardNo(prefix + no);
        card.setCardPassWd("pw" + no);
        card.setMoney(money);
        card.setValidFlag(0);
        // The long literal keeps 86400000 × 30 = 2,592,000,000 ms from overflowing an int; that is
        // 30 days from now.
        card.setValidTime(new Date(System.currentTimeMillis() + 86400000L * 30));
        card.setCreateTime(new Date());
        card.setFailTimes(0);
        return card;
    }

    @Test
    public void createsFindsAndRecyclesCards()
    {
        final ChargeCardMgr mgr = TestContext.bean("camsChargeCardMgr");
        String batch = TestContext.unique("b");
        String prefix = TestContext.unique("p");
        List<ChargeCard> cards = new ArrayList<ChargeCard>();
        cards.add(card(batch, prefix, 1, 1000));
        cards.add(card(batch, prefix, 2, 2500));
        // Both cards go in as one batch, and their ids are read back from the same objects.
        mgr.batchCreateCards(cards);

        // Status 2 for this batch returns both new cards. Status 9, used below, is refused.
        List<ChargeCard> read = mgr.queryChargeCardByStatus(2, batch);
        assertEquals(2, read.size());
        assertEquals(2500L, mgr.queryChargeCardById(cards.get(1).getCardId()).getMoney().longValue());
        assertTrue(mgr.queryBatchNumberList().contains(batch));
        // The prefix just used is returned unchanged once cards with it exist.
        assertEquals(prefix, mgr.queryCardPreFix(prefix));

        // no card to make, an unknown status, no card to recycle
        refused(62720, () -> mgr.batchCreateCards(new ArrayList<ChargeCard>()));
        refused(62721, () -> mgr.queryChargeCardByStatus(9, batch));
        refused(62721, () -> mgr.recycleCards(Collections.<ChargeCard>emptyList()));

        // After recycling, the batch's status-2 query is empty and the first card can no longer be
        // found by id.
        mgr.recycleCards(read);
        assertEquals(0, mgr.queryChargeCardByStatus(2, batch).size());
        assertNull(mgr.queryChargeCardById(cards.get(0).getCardId()));
    }

    private static JdbcTemplate jdbc()
    {
        // Each call builds a new JdbcTemplate on the shared dataSource bean.
        return new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
    }

    /** A strategy of the universal template charged per minute, with a monthly fee when fee is not null. */
    private static Strategy strategy(String name, String rate, String fee)
    {
        Strategy strategy = new Strategy();
        strategy.setName(name);
        strategy.setDesc("per minute");
        strategy.setServiceGrpId(1L);
        strategy.setTemplateId(Long.valueOf(Strategy.TEMPLATE_UNIVERSAL));
        strategy.setChargeType(Strategy.CHARGE_TYPE_NORMAL);
        strategy.setChargeMode(Strategy.CHARGE_MODE_DURATION);
        // A null fee leaves the strategy with no cycle, and any fee turns on the monthly cycle.
        // The fee string is set either way.
        strategy.setCycleType(fee == null ? Strategy.CYCLE_TYPE_NONE : Strategy.CYCLE_TYPE_MONTHLY);
        strategy.setCycleFixFeeStr(fee);
        strategy.setChargeUnit(Strategy.CHARGE_UNIT_MINUTE);
        strategy.setSegmentUnit(Strategy.SEG_UNIT_MINUTE);
        strategy.setUnitAmount(1);
        strategy.setRateStr(rate);
        strategy.setMinQuantity(1);
        strategy.setInvalidQuantity(0);
        strategy.setIncrQuantity(1);
        strategy.setRoundingMode(Strategy.ROUND_TYPE_UP);
        strategy.setTimePointType(Strategy.TIME_POINT_TYPE_START_TIME);
        return strategy;
    }

    /** The rate plans of a strategy's product. */
    private static List<Long> plans(Strategy strategy)
    {
        // Only rows with a plan id above 0 are taken.
        return jdbc().queryForList("SELECT RATE_PLAN_ID FROM TBL_PRODUCT_EVENT_MAP WHERE PRODUCT_ID = ?"
            + " AND RATE_PLAN_ID > 0", Long.class, strategy.getProductId());
    }

    /** The rates and time spans of the plans. */
    private static int rateRows(List<Long> plans)
    {
        // Adds up the rate rows and time span rows of every plan. One plan with one rate and one
        // span gives 2.
        int rows = 0;
        for (Long plan : plans)
        {
            rows += jdbc().queryForObject("SELECT COUNT(*) FROM TBL_RATE WHERE RATE_PLAN_ID = ?", Integer.class, plan);
            rows += jdbc().queryForObject("SELECT COUNT(*) FROM TBL_TIME_SPAN WHERE RATE_PLAN_ID = ?", Integer.class,
                plan);
        }
        return rows;
    }

    @Test
    public void addsModifiesAndDeletesStrategiesWithTheirRateTables()
    {
        final StrategyMngMgr mgr = TestContext.bean("camsStrategyMngMgr");
        String name = TestContext.unique("minute");
        Strategy a = strategy(name, "0.05", null);
        Strategy b = strategy(TestContext.unique("monthly"), "0.02", "30");
        mgr.addStrategy(a);
        mgr.addStrategy(b);

        // one plan with its rate and span for the minutes; b has a second one for its monthly fee
        List<Long> plansA = plans(a);
        List<Long> plansB = plans(b);
        // a has one plan with 2 rows. b has two plans with 4 rows, one rate and one span each.
        assertEquals(1, plansA.size());
        assertEquals(2, plansB.size());
        assertEquals(2, rateRows(plansA));
        assertEquals(4, rateRows(plansB));
        assertEquals("0.05", mgr.queryStrategyById(a.getId()).getRateStr());
        // the page refuses a name that is taken
        assertTrue(mgr.isStrategyNameExist(" " + name));

        // a modified strategy gets new rate tables for its new terms, and the old ones go
        Strategy read = mgr.queryStrategyById(a.getId());
        // A monthly fee of 12 gives a the same shape as b. Its old plan drops to 0 rows and its
        // new plans hold 4.
        read.setCycleFixFeeStr("12");
        read.setCycleType(Strategy.CYCLE_TYPE_MONTHLY);
        mgr.modifyStrategy(read);
        assertEquals(0, rateRows(plansA));
        assertEquals(4, rateRows(plans(a)));
        assertEquals("12", mgr.queryStrategyById(a.getId()).getCycleFixFeeStr());

        // The plans after the modify are kept before deletion, so their rows can still be counted
        // once the strategy is gone.
        List<Long> modified = plans(a);
        mgr.deleteStrategy(read);
        mgr.deleteStrategy(b);
        assertFalse(mgr.isStrategyExist(a.getId()));
        assertEquals(0, rateRows(modified) + rateRows(plansB));
        // b is already deleted, so a second delete is refused.
        refused(62650, () -> mgr.deleteStrategy(b));
    }

    @Test
    public void monthlyStrategyDropsItsInvalidQuantity()
    {
        StrategyMngMgr mgr = TestContext.bean("camsStrategyMngMgr");
        Strategy monthly = strategy(TestContext.unique("month"), "0.02", null);
        // The strategy switches to the monthly template with a minute limit unit. The 3 sent as
        // invalid quantity must be stored as 0.
        monthly.setTemplateId(Long.valueOf(Strategy.TEMPLATE_MONTHLY));
        monthly.setLimitUnit(Strategy.SEG_UNIT_MINUTE);
        monthly.setInvalidQuantity(3);
        mgr.addStrategy(monthly);
        // the month's product event counts every quantity, whatever the page sent
        assertEquals(Collections.singletonList(0), jdbc().queryForList(
            "SELECT INVALID_QUANTITY FROM TBL_PRODUCT_EVENT_MAP WHERE PRODUCT_ID = ?", Integer.class,
            monthly.getProductId()));
        mgr.deleteStrategy(monthly);
    }

    @Test
    public void pagesAUsersPaymentRecords()
    {
        PaymentRecordMgr mgr = TestContext.bean("camsPaymentRecordMgr");
        // nanoTime % 1000000000 lies between -999999999 and 999999999, so the id lands between 1
        // and 1999999999.
        long userId = System.nanoTime() % 1000000000L + 1000000000L;
        for (int i = 1; i <= 3; i++)
        {
            // Inserts amounts 100, 200 and 300, one row each.
            jdbc().update("INSERT INTO TBL_PAYMENT_RECORD (USER_ID, PAYMENT_DATE, PAY_AMOUNT) VALUES (?, now(), ?)",
                userId, i * 100);
        }
        // Offset 0 and size 2: the row count covers all 3 rows, while the data holds 2 and starts
        // with the 300 row inserted last. Offset 2 leaves 1 row.
        ListResult<PaymentRecord> first = mgr.queryPaymentRecordByUserId(userId, 0, 2);
        assertEquals(3, first.getRowCount());
        assertEquals(2, first.getData().size());
        assertEquals(300, first.getData().get(0).getPayAmount().intValue());
        assertEquals(1, mgr.queryPaymentRecordByUserId(userId, 2, 2).getData().size());
    }

    @Test
    public void showsABillsTimeUsageInHoursMinutesAndSeconds()
    {
        UserChargeMgr mgr = TestContext.bean("camsUserChargeMgr");
        AcmServiceTemplate template = Jobs.service(TestContext.unique("bill"));
        // The service id is drawn the same way as the user id above.
        long serviceId = System.nanoTime() % 1000000000L + 1000000000L;
        // The service row links the bill to the template made by Jobs.service.
        jdbc().update("INSERT INTO TBL_ACM_SERVICE (SERVICE_ID, SERVICE_TEMPLATE_ID, STATUS) VALUES (?, ?, 0)",
            serviceId, template.getServiceTemplateId());
        // 3725 seconds used, kept in the decimal column as 3725.00
        jdbc().update("INSERT INTO TBL_BILL (SERVICE_ID, USED_AMOUNT, USAGE_UNIT, FIXED_AMOUNT, CASH_USED, BILL_STATUS)"
            + " VALUES (?, 3725, 1, 0, 0, ?)", serviceId, Bill.STATUS_UNBILLED);
        // The result is a map. The bill list sits under SIMPLEBILLLIST and is cast unchecked.
        List<SimpleBill> bills = (List<SimpleBill>) mgr.querySimpleBillList(Collections.singletonList(serviceId),
            SimpleBill.QUERY_CHARGE_TYPE, null).get(SimpleBill.SIMPLEBILLLIST);
        assertEquals(1, bills.size());
        // 3725 s is 1 h (3600 s) plus 2 min (120 s) plus 5 s. Each number is followed by its
        // unit's label key.
        assertEquals("1common.lbl.hours2common.lbl.minutes5common.lbl.seconds", bills.get(0).getUsedAmountStr());
    }
}
