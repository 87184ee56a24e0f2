/*
 * Declares a service that returns a statistics begin and end time list.
 */
package com.h3c.imc.cams.report.func;

import java.util.Date;
import java.util.List;

public interface ReportMgr {
    
    List<Date> queryStatBeginEndTime();
}
