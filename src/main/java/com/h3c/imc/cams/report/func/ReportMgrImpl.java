/*
 * Gets a two-entry time list from the report DAO. When both entries are null, it puts the current
 * time in both before returning the list.
 */
package com.h3c.imc.cams.report.func;

import com.h3c.imc.cams.report.dao.ReportDao;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReportMgrImpl implements ReportMgr {
    
    /**
     * Must be set through setReportDao before queryStatBeginEndTime runs.
     */
    private ReportDao reportDao;
    
    private Log log = LogFactory.getLog(ReportMgrImpl.class);
    
    @SuppressWarnings("unchecked")
    @Override
    public List<Date> queryStatBeginEndTime() {
        
        List<Date> result = reportDao.readStatBeginEndTime();
        if (result == null) {
            log.warn("There is no records of consume.");
        }
        else {
            
            // A non-null list is expected to hold at least two entries, read at index 0 and 1.
            Date curTime = result.get(0);
            Date lastTime = result.get(1);
            
            // The list is rebuilt only when both entries are null, so begin equals end. A list
            // with just one null entry is returned unchanged.
            if (curTime == null && lastTime == null) {
                
                Date current = new Date();
                result.clear();
                result.add(current);
                result.add(current);
                
            }
        }
        
        return result;
    }

    public void setReportDao(ReportDao reportDao) {
        this.reportDao = reportDao;
    }
    
}
