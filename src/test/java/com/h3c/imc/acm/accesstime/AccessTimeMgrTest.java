package com.h3c.imc.acm.accesstime;

import com.h3c.imc.acm.stub.PolicyServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accesstime.func.AccessTimeMgr;
import com.h3c.imc.acm.accesstime.func.AccessTimeMgrImpl;
import com.h3c.imc.acm.entity.AccessStrategy;
import com.h3c.imc.acm.entity.AccessTime;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/**
 * Access time strategies: a weekly period laid onto the reference week, and a strategy modified through
 * acmAccessTimeMgr, with the policy server told of each change.
 */
public class AccessTimeMgrTest
{
    /** A strategy that forbids access in one period of the type, from start to end. */
    private static AccessStrategy forbidding(String name, int type, Date start, Date end)
    {
        AccessStrategy strategy = new AccessStrategy();
        strategy.setStrategyName(name);
        AccessTime time = new AccessTime();
        time.setAccessType(type);
        time.setInspireTime(new Date(0));
        time.setExpireTime(new Date(4102444800000L));
        time.setStartTime(start);
        time.setEndTime(end);
        time.setPriority(1);
        time.setPermitAccess(AccessStrategy.FORBID_ACCESS);
        strategy.getAccessTime().add(time);
        return strategy;
    }

    /** The id of the strategy of that name, the last listed where several share it. */
    private static Long idOf(AccessTimeMgr mgr, String name)
    {
        Long id = null;
        for (AccessStrategy s : mgr.queryAllAccessTime())
        {
            id = name.equals(s.getStrategyName()) ? s.getStrategyId() : id;
        }
        return id;
    }

    @Test
    public void laysWeeklyPeriodsOntoTheReferenceWeekAndModifiesStrategies() throws Exception
    {
        PolicyServerStandIn policyServer = TestContext.bean("policyServerStandIn");
        final AccessTimeMgr mgr = TestContext.bean("acmAccessTimeMgr");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String name = TestContext.unique("weekend");
        // Friday 22:00 to Monday 06:00, given in a week of 2026
        mgr.addAccessTime(forbidding(name, AccessTime.WEEKLY_TIME, format.parse("2026-12-18 22:00:00"),
            format.parse("2026-12-14 06:00:00")), "admin", "127.0.0.1");
        AccessStrategy other = new AccessStrategy();
        other.setStrategyName(name + "b");
        // A second strategy with no periods holds the name that the first rename below tries to
        // take.
        mgr.addAccessTime(other, "admin", "127.0.0.1");

        Long id = idOf(mgr, name);
        AccessTime read = mgr.queryAccessTimeById(id).getAccessTime().iterator().next();
        // 2000-01-07 is a Friday and 2000-01-10 the Monday after, so the period is stored as
        // Friday 22:00 to Monday 06:00 of that week.
        assertEquals("2000-01-07 22:00:00", format.format(read.getStartTime()));
        assertEquals("2000-01-10 06:00:00", format.format(read.getEndTime()));
        assertEquals(Integer.valueOf(AccessStrategy.FORBID_ACCESS), read.getPermitAccess());

        // renaming to another strategy's name is refused; a rename with no periods keeps the strategy
        final AccessStrategy changed = new AccessStrategy();
        // changed carries only an id and a name, with no periods.
        changed.setStrategyId(id);
        changed.setStrategyName(name + "b");
        try
        {
            mgr.modifyAccessTime(changed, "admin", "127.0.0.1");
            fail("renamed to a taken name");
        }
        catch (AcmException e)
        {
            assertEquals(60052, e.getErrorCode());
        }
        // The count is taken after the refused rename, so the message at index sent is the first
        // one to arrive after it.
        int sent = policyServer.getReceived().size();
        changed.setStrategyName(name + "c");
        mgr.modifyAccessTime(changed, "admin", "127.0.0.1");
        AccessStrategy after = mgr.queryAccessTimeById(id);
        assertEquals(name + "c", after.getStrategyName());
        // The strategy stays, but its periods are replaced by changed's empty set.
        assertEquals(0, after.getAccessTime().size());
        // The first message after the rename must carry type 68.
        assertEquals(68, policyServer.getReceived().get(sent).getMsgType());
    }

    @Test
    public void appliesADailyPeriodThatRunsPastMidnightToTheHoursAfterMidnight() throws Exception
    {
        // Typed as the implementation, whose getConnection, calcAccessSpan and getAccessFlag the
        // test calls.
        AccessTimeMgrImpl mgr = TestContext.bean("acmAccessTimeMgr");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String name = TestContext.unique("night");
        // every day from 22:00 to 06:00 the next morning
        mgr.addAccessTime(forbidding(name, AccessTime.DAYLY_TIME, format.parse("2026-12-14 22:00:00"),
            format.parse("2026-12-15 06:00:00")), "admin", "127.0.0.1");
        Long id = idOf(mgr, name);

        // The connection is handed to calcAccessSpan and closed in finally even if the call
        // throws.
        Connection conn = mgr.getConnection();
        try
        {
            // 03:00 falls inside the 22:00 to 06:00 period that began the evening before, on a
            // later day than the dates the period was given with.
            mgr.calcAccessSpan(id, 1, format.parse("2026-12-16 03:00:00"), conn);
        }
        finally
        {
            conn.close();
        }
        // The outcome is read back through getAccessFlag after calcAccessSpan and must be the
        // forbid value.
        assertEquals(AccessStrategy.FORBID_ACCESS, mgr.getAccessFlag());
    }
}
