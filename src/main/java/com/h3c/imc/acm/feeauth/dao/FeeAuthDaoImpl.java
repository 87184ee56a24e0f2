/*
 * Converts the caller's filter map into the text bounds and service name that LogParser expects,
 * runs one parse, and flattens the resulting eventid-keyed lists into FeeAuth rows. A row's
 * eventid comes from the map key, so it may be one of the parser's FAKE_EVENT_ID_ keys. The time
 * bounds are widened to whole minutes before parsing.
 */
package com.h3c.imc.acm.feeauth.dao;

import com.h3c.imc.acm.entity.FeeAuth;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FeeAuthDaoImpl implements FeeAuthDao {

	@Override
	public List<FeeAuth> queryList(Map<String, Object> params, Integer page) {
		List<FeeAuth> list = new ArrayList<FeeAuth>();
		// The start and end bounds are handed to LogParser as text in this pattern, which is the
		// same pattern LogHandler later parses them back with.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String username = null;
		String startTime = null;
		String endTime = null;
		// A blank or missing username leaves the filter null, so the handler keeps entries from
		// every service.
		if (!StringUtils.isBlank((String)params.get("username"))){
			username = (String)params.get("username");
		}
		// The map must hold java.util.Date values under these keys; a value of any other type
		// fails the cast.
		Date objTime = (Date)params.get("startTime");
		if (objTime != null){
    		Calendar temCal = Calendar.getInstance();
    		temCal.setTime(objTime);
    		// Truncating to second 0 includes the whole start minute; for example, 10:30:12
    		// becomes 10:30:00.
    		temCal.set(Calendar.SECOND, 0);
    		startTime = formatter.format(temCal.getTime());
		}
		objTime = (Date)params.get("endTime");
		if (objTime != null){
    		Calendar temCal = Calendar.getInstance();
    		temCal.setTime(objTime);
    		// Setting second 59 includes the whole end minute; for example, 10:30:12 becomes
    		// 10:30:59.
    		temCal.set(Calendar.SECOND, 59);
    		endTime = formatter.format(temCal.getTime());
		}
		LogParser logParser = new LogParser();
		// Page 0 gives continuedIndex 1, which makes LogHandler keep matching entries from the
		// first one.
		logParser.setContinuedIndex(page+1);
		logParser.parse(startTime, endTime, username);
		Map<String, Object> map = logParser.getResultMap();
		Iterator<String> iter = map.keySet().iterator();
		while(iter.hasNext()){
			String eventId = iter.next();
			List<String[]> entryList = (List<String[]>)map.get(eventId);
			for(int i=0;i<entryList.size();i++){
				FeeAuth feeAuth = new FeeAuth();
				String[] entryArray = entryList.get(i);
				// Array slots follow LogParser.parse: 0 is time, 2 is service name, 3 is code, 4
				// is id and 6 is the entry text; slot 3 feeds the type field.
				feeAuth.setInsertTime(entryArray[0]);
				feeAuth.setServiceName(entryArray[2]);
				feeAuth.setType(entryArray[3]);
				feeAuth.setReqRespId(entryArray[4]);
				feeAuth.setEventId(eventId);
				feeAuth.setLogContent(entryArray[6]);
				list.add(feeAuth);
			}
		}
		// This empties the parser's own result map once the rows have been copied out.
		map.clear();
		return list;
	}
}
