/*
 * Turns delimited WLAN-SSID text into a set of AcmUserWlanSsid bound to a user, turns such a set
 * back into CR LF text, and validates the SSID count and lengths. Splitting runs through the
 * static pendingSsids set. iteratorWlanSsid adds new non-blank strings in input order, and
 * divideWlanSsidForSet wraps each one for the customer and then clears the set. Both methods are
 * static synchronized, so they share the class lock while touching that set.
 */
package com.h3c.imc.acm.common;

import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserWlanSsid;

import java.util.LinkedHashSet;
import java.util.Set;

public class WlanSsidUtil {

	/**
	 * Regex text for split, matching a CR LF pair.
	 */
	public static final String STR_DIVIDE_ENTER = "\\r\\n";
	public static final String STR_DIVIDE_SOLIDUS = "|";
	/**
	 * split takes a regex, so the pipe is escaped. A bare "|" would match the empty string and
	 * split between every char.
	 */
	public static final String STR_DIVIDE_SOLIDUS_TRANS = "\\|";
	public static final int MAX_INPUT_WLAN_SSID = 1000;
	public static final int MAX_LENGTH = 120;// WLAN-SSID字符串最大长度
	/**
	 * Shared by all callers and guarded by the class lock of the synchronized methods.
	 */
	private static Set<String> pendingSsids = new LinkedHashSet<String>();

	/**
	 * 拆分收入的WLAN-SSID，转化为集合
	 * 
	 * @param str
	 * @param customer
	 * @param split
	 * @return
	 */
	public static Set<AcmUserWlanSsid> divideWlanSsid(String str,
			AcmUser customer, String split) {
		// split drops trailing empty strings, and a null str throws NullPointerException.
		String[] wlanSsids = str.split(split);
		return divideWlanSsidForSet(wlanSsids, customer);
	}

	/**
	 * 通过字符数组，得到字符串的集合
	 * 
	 * @param wlanSsids
	 * @param customer
	 * @return
	 */
	public static synchronized Set<AcmUserWlanSsid> divideWlanSsidForSet(
			String[] wlanSsids, AcmUser customer) {
		Set<AcmUserWlanSsid> ssidSet = new LinkedHashSet<AcmUserWlanSsid>();
		// Anything left in pendingSsids by a direct iteratorWlanSsid call is included here too.
		// Clearing at the end means the next call starts empty.
		iteratorWlanSsid(wlanSsids);
		for (String ssid : pendingSsids) {
			AcmUserWlanSsid acmUserWlanSsid = new AcmUserWlanSsid();
			acmUserWlanSsid.setAcmUser(customer);
			acmUserWlanSsid.setWlanSsid(ssid);
			ssidSet.add(acmUserWlanSsid);
		}
		pendingSsids.clear();
		return ssidSet;
	}

	/**
	 * 遍历拆分后的WLAN-SSID
	 * 
	 * @param wlanSsids
	 */
	public static synchronized void iteratorWlanSsid(String[] wlanSsids) {
		for (String ssid : wlanSsids) {

			// Blank entries are skipped but kept entries are not trimmed. Duplicates are removed
			// by exact text, so " a" and "a" are both kept.
			if (ssid != null && "".equals(ssid.trim())) {
				continue;
			}
			if (!pendingSsids.contains(ssid)) {
				pendingSsids.add(ssid);
			}

		}

	}

	/**
	 * 将AcmUserWlanSsid的集合转化为字符串,用于显示
	 * 
	 * @param wlanSsidSet
	 * @return
	 */
	public static String divideWlanSsidForArea(
			Set<AcmUserWlanSsid> wlanSsidSet) {
		StringBuffer buf = new StringBuffer();
		String enter = "\r\n";
		for (AcmUserWlanSsid ssid : wlanSsidSet) {
			// Every SSID is followed by CR LF, including the last.
			buf.append(ssid.getWlanSsid()).append(enter);
		}
		return buf.toString();
	}

	/**
	 * 检查wlanSsid有效性
	 * 
	 * @param wlanSsid
	 * @return
	 */
	public static boolean checkWlanSsid(String wlanSsid) {
		boolean ssidValid = true;
		String[] wlanSsids = wlanSsid.split(STR_DIVIDE_SOLIDUS_TRANS);
		// Up to 1000 parts are accepted; 1001 fails before any length is checked.
		if (wlanSsids.length <= MAX_INPUT_WLAN_SSID) {
			for (String ssid : wlanSsids) {
				if (!checkRange(ssid)) {
					ssidValid = false;
					break;
				}
			}
		} else {
			ssidValid = false;
		}
		return ssidValid;
	}

	// 每个ssid的长度不能超过120
	public static boolean checkRange(String wlanSsid) {
		// Length is counted in chars, with a limit of 120 inclusive. Empty parts pass.
		if (wlanSsid.length() == 0) {
			return true;
		} else if (wlanSsid.length() > 120) {
			return false;
		} else {
			return true;
		}
	}

}
