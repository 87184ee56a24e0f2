/*
 * Supplies the time span covered by usage statistics.
 */
package com.h3c.imc.cams.report.dao;

import java.util.Date;
import java.util.List;

public interface ReportDao {
	/**
	 * 查询可以查询到报表的起始时间和终止时间
	 * 
	 * @return Date[0]最早时间，Date[1]最晚时间
	 */
	List<Date> readStatBeginEndTime();

}
