package com.h3c.imc.cams.chargecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.cams.CamsException;
import com.h3c.imc.cams.chargecard.func.ChargeCardMgr;
import com.h3c.imc.cams.entity.ChargeCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * Charge cards as the accounting pages make, find and recycle them, batch by batch.
 */
public class ChargeCardMgrTest
{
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

    private static ChargeCard card(String batch, String prefix, int no, long money)
    {
        ChargeCard card = new ChargeCard();
        card.setBatchNo(batch);
        card.setCardPrefix(prefix);
        card.setCardNo(prefix + no);
        card.setCardPassWd("pw" + no);
        card.setMoney(money);
        card.setValidFlag(0);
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
        mgr.batchCreateCards(cards);

        List<ChargeCard> read = mgr.queryChargeCardByStatus(2, batch);
        assertEquals(2, read.size());
        assertEquals(2500L, mgr.queryChargeCardById(cards.get(1).getCardId()).getMoney().longValue());
        assertTrue(mgr.queryBatchNumberList().contains(batch));
        assertEquals(prefix, mgr.queryCardPreFix(prefix));

        // no card to make, an unknown status, no card to recycle
        refused(62720, () -> mgr.batchCreateCards(new ArrayList<ChargeCard>()));
        refused(62721, () -> mgr.queryChargeCardByStatus(9, batch));
        refused(62721, () -> mgr.recycleCards(Collections.<ChargeCard>emptyList()));

        mgr.recycleCards(read);
        assertEquals(0, mgr.queryChargeCardByStatus(2, batch).size());
        assertNull(mgr.queryChargeCardById(cards.get(0).getCardId()));
    }
}
