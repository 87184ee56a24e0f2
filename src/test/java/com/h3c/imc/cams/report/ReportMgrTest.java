package com.h3c.imc.cams.report;

import static org.junit.Assert.assertEquals;

import com.h3c.imc.TestContext;
import com.h3c.imc.cams.report.func.ReportMgr;

import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * The accounting reports' time span: the first and last start of the usage statistics.
 */
public class ReportMgrTest
{
    @Test
    public void readsTheSpanOfTheUsageStatistics()
    {
        ReportMgr mgr = TestContext.bean("camsReportMgr");
        List<Date> span = mgr.queryStatBeginEndTime();
        assertEquals(2, span.size());
    }
}
