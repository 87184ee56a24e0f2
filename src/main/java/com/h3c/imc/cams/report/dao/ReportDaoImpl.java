/*
 * Finds the earliest and latest statStart among UsageStat rows and returns them as a two-element
 * list.
 */
package com.h3c.imc.cams.report.dao;

import com.h3c.imc.common.CommonDaoSupport;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportDaoImpl extends CommonDaoSupport implements
		ReportDao {
	@SuppressWarnings("unchecked")
	@Override
	public List<Date> readStatBeginEndTime() {
		List<Date> dateList;
		
		StringBuffer hql = new StringBuffer();
		hql.append("select min(us.statStart), max(us.statStart) ");
		hql.append("from UsageStat us ");
		
		List<Object[]> results = getHibernateTemplate().find(hql.toString());
		
		// Without any result row both entries fall back to the current time; an aggregate over an
		// empty table still returns one row, whose min and max are null.
		if (results == null || results.isEmpty()) {
			Date init = new Date();
			dateList = new ArrayList<Date>();
			
			dateList.add(init);
			dateList.add(init);
		}
		else {
			Object[] tmpRst = results.get(0);
			dateList = new ArrayList<Date>();
			
			dateList.add((Date) tmpRst[0]);
			dateList.add((Date) tmpRst[1]);
		}
		
		return dateList;
	}

}
