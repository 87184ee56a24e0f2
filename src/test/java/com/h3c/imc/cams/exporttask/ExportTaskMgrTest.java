package com.h3c.imc.cams.exporttask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.h3c.imc.TestContext;
import com.h3c.imc.cams.entity.ExportTask;
import com.h3c.imc.cams.entity.PaymentRecord;
import com.h3c.imc.cams.exporttask.func.ExportTaskConfigMgr;
import com.h3c.imc.cams.exporttask.func.ExportTaskMgr;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * Exports: records that a page exports written to a file, and the file name prefixes of the export settings (the
 * export jobs are run in com.h3c.imc.cams.job).
 */
public class ExportTaskMgrTest
{
    private static PaymentRecord payment(String operator, String description)
    {
        PaymentRecord record = new PaymentRecord();
        record.setOperatorName(operator);
        record.setDescription(description);
        record.setPaymentDate(new Date());
        record.setPayAmount(new BigDecimal(300));
        record.setFeeType(2);
        return record;
    }

    @Test
    public void exportsRecordsToAFile() throws Exception
    {
        ExportTaskMgr exportMgr = TestContext.bean("camsExportTaskMgr");
        ExportTaskConfigMgr configMgr = TestContext.bean("camsExportTaskConfigMgr");

        // a page's export of two payment records to a CSV file of its choosing
        File dir = Files.createTempDirectory("export").toFile();
        String file = dir.getPath() + File.separator + "pay.csv";
        List<PaymentRecord> records = Arrays.asList(payment("op1", "first"), payment("op2", "sec\"ond"));
        exportMgr.doExport(records, Arrays.asList("operatorName", "description"), file, ",");
        List<String> lines = Files.readAllLines(new File(file).toPath(), Charset.forName("UTF-8"));
        assertEquals(3, lines.size());
        assertEquals("\"op1\",\"first\"", lines.get(1));
        assertEquals("\"op2\",\"sec\"\"ond\"", lines.get(2));
        // nothing to export writes nothing
        exportMgr.doExport(new ArrayList<PaymentRecord>(), null, dir.getPath() + File.separator + "none.csv", ",");
        assertFalse(new File(dir, "none.csv").exists());

        // a file name prefix that another task holds is reported, a task's own one is not
        ExportTask bill = configMgr.queryExportTaskById(2);
        assertEquals(bill.getFileNamePre(), configMgr.queryFileNameByName(bill.getFileNamePre(), 4));
        assertNull(configMgr.queryFileNameByName(bill.getFileNamePre(), 2));
    }

    @Test
    public void derivesMissingBalancesOfPaymentRecords() throws Exception
    {
        ExportTaskMgr exportMgr = TestContext.bean("camsExportTaskMgr");
        File file = new File(Files.createTempDirectory("export").toFile(), "pay.csv");
        // a fee type 0 record without its previous balance, a fee type 3 record without its total (conversion 100)
        PaymentRecord free = payment("op1", "free");
        free.setFeeType(0);
        free.setTotalAmount(new BigDecimal(5000));
        PaymentRecord next = payment("op2", "next");
        next.setFeeType(3);
        next.setLastBalance(new BigDecimal(100));
        next.setBalance(new BigDecimal(700));
        exportMgr.doExport(Arrays.asList(free, next), Arrays.asList("lastBalance", "totalAmount"), file.getPath(), ",");
        List<String> lines = Files.readAllLines(file.toPath(), Charset.forName("UTF-8"));
        assertEquals("\"47.00\",\"50.00\"", lines.get(1));
        assertEquals("\"1.00\",\"7.00\"", lines.get(2));
    }
}
