/*
 * Parses, normalises, checks and formats lists of NAS IP addresses for a user. Text input is split
 * with a caller-supplied regex, and each piece is trimmed and upper-cased, with full IPv6
 * addresses first passed through FuncUtil. The pieces become AcmUserNasIp entities holding IPv4 as
 * a long, or AcmUserNasIpv6 entities holding the text, and the Area methods turn such sets back
 * into CRLF-separated text. checkIPv6 depends on replaceIPv6DoubleColon, which depends on
 * countTimesContains, and the checkNasIp methods check pipe-separated input against
 * MAX_INPUT_NAS_IP.
 */
package com.h3c.imc.acm.common;

import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserNasIp;
import com.h3c.imc.acm.entity.AcmUserNasIpv6;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.IpMacUtils;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 多IP工具类
 */
public class MultiIpUtil {
	
	/** 字符串分隔符 回车 **/
	public static final String STR_DIVIDE_ENTER = "\\r\\n";

	/** 字符串分隔符 | **/
	public static final String STR_DIVIDE_SOLIDUS = "|";

	/** 字符串分隔符：截取字符串 -| -> \| **/
	public static final String STR_DIVIDE_SOLIDUS_TRANS = "\\|";

	/** NasIP输入最大个数 **/
	public static final int MAX_INPUT_NAS_IP = 1000;
	
	public static final int IPV4 = 0;
	
	public static final int IPV6 = 1;

	/**
	 * 将原始字符串格式化为指定的格式，并输出格式化后的ip
	 * 
	 * @param sourceIps
	 * @param format
	 * @return
	 */
	public static String[] convertIps(String sourceIps, String format) {
		// A HashSet merges pieces that become identical after conversion, so the array has no
		// repeats but its order is not the input order.
		Set<String> ips = new HashSet<String>();
		if(sourceIps!=null){
			// format is a regular expression for String.split, so a literal pipe must be given as
			// STR_DIVIDE_SOLIDUS_TRANS; split also drops trailing empty pieces.
			for (String ip : sourceIps.split(format)) {
				if (ip == null || !ip.trim().equals("")) {
					ips.add(convertIp(ip));
				}
			}
		}
		if(ips.size()>0){
			return ips.toArray(new String[ips.size()]);
		}
		// Null, not an empty array, means no usable piece was found, including when sourceIps is
		// null.
		return null;
	}
	
	public static String convertIp(String ip){
		// Only text that forms a full eight-group IPv6 address after :: expansion goes through
		// FuncUtil; IPv4 and anything else is just trimmed and upper-cased.
		if (checkIPv6(ip.trim().toUpperCase())){
			ip = FuncUtil.convertIPv6Addr(ip);
		}
		return ip.toUpperCase().trim();
	}
	
	/**
	 * 检查IPV6的格式是否合法
	 * 
	 * @param ip
	 * @return
	 */
	public static boolean checkIPv6(String ip) {
		if (StringUtils.isBlank(ip)) {
			return false;
		}
		// Expanding :: to eight groups first lets the single regex below cover compressed forms;
		// null means the :: usage was invalid.
		ip = replaceIPv6DoubleColon(ip);
		if (ip == null) {
			return false;
		}
		String ipv6Part = "([0-9a-fA-F]{1,4})";
		// Seven groups of one to four hex digits, each followed by a colon, then an eighth group,
		// so dotted IPv4 tails do not match.
		String regex = new StringBuilder("^").append("(").append(ipv6Part).append(":)")
				.append("{7}").append(ipv6Part).append("$").toString();
		Pattern pattern = Pattern.compile(regex);
		boolean result = pattern.matcher(ip).matches();
		return result;
	}
	
	/**
	 *  将IPv6地址中的双冒号展开为完整的8段形式，格式不合法时返回null
	 * @param ip
	 * @return
	 */
	public static String replaceIPv6DoubleColon(String ip) {
		if (StringUtils.isBlank(ip)) {
			return null;
		}
		ip = ip.trim();
		// Handled apart because stripping the leading :: below would leave an empty string and
		// build 0:0:0:0:0:0:0: instead.
		if (ip.equals("::")) {
			return "0:0:0:0:0:0:0:0";
		}
		// 双冒号出现的次数
		int doubleColonCount = countTimesContains(ip, "::");
		if (doubleColonCount > 1) {
			return null;
		}
		String conStr = ":";
		if (doubleColonCount == 1) {
			if (ip.startsWith("::")) {
				ip = ip.substring(2);
				// With the leading :: removed, the rest holds colonCount+1 groups, so 7-colonCount
				// zero groups are prefixed; ::1 leaves 1, colonCount 0, giving seven 0: then 1.
				int colonCount = countTimesContains(ip, conStr);
				if (colonCount > 6) {
					return null;
				}
				int tmp = 7 - colonCount;
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < tmp; i++) {
					sb.append("0:");
				}
				return sb.append(ip).toString();
			} else if (ip.endsWith("::")) {
				// Mirror of the leading case: 1:2:: keeps 1:2, colonCount 1, and appends six :0 to
				// reach eight groups.
				ip = ip.substring(0, ip.length() - 2);
				int colonCount = countTimesContains(ip, conStr);
				if (colonCount > 6) {
					return null;
				}
				int tmp = 7 - colonCount;
				StringBuilder sb = new StringBuilder(ip);
				for (int i = 0; i < tmp; i++) {
					sb.append(":0");
				}
				return sb.toString();
			} else {
				// The two sides hold colonCount+2 groups, so tmp-1 zero groups fill the gap; 1::2
				// gives colonCount 0, tmp 7, six :0 then :2, that is 1:0:0:0:0:0:0:2.
				int index = ip.indexOf("::");
				String like1 = ip.substring(0, index);
				String like2 = ip.substring(index + 2);
				int colonCount = countTimesContains(like1, conStr);
				colonCount += countTimesContains(like2, conStr);
				// Six or more colons across both sides already make eight groups, leaving no room
				// for the gap.
				if (colonCount > 5) {
					return null;
				}
				int tmp = 7 - colonCount;
				StringBuilder sb = new StringBuilder(like1);
				for (int i = 0; i < (tmp - 1); i++) {
					sb.append(":0");
				}
				return sb.append(":").append(like2).toString();
			}
		}
		return ip;
	}

	/**
	 * 统计str在parentStr中出现的次数
	 * 
	 * @param parentStr
	 * @param str
	 * @return
	 */
	public static int countTimesContains(String parentStr, String str) {
		if (StringUtils.isBlank(parentStr) || StringUtils.isBlank(str)) {
			return 0;
		}
		// Starting at minus the needle length makes the first search begin at 0; each later search
		// resumes past the previous match, so :: occurs twice in ::::.
		int index = -str.length();
		int count = 0;
		do {
			index = parentStr.indexOf(str, index + str.length());
			if (index >= 0) {
				count++;
			}
		} while ((index >= 0) && ((index + str.length()) <= parentStr.length()));
		return count;
	}
	
	/**
	 * 分配NasIPV4对象
	 * 
	 * @param nasIpStr
	 *            输入的NasIP
	 * @param user
	 *            所属用户
	 * 
	 * @return 返回已分配的NasIP对象
	 */
	public static Set<AcmUserNasIp> divideIpv4ForSet(String nasIpStr, AcmUser user, String divide) {
		Set<AcmUserNasIp> setIp = new LinkedHashSet<AcmUserNasIp>();
		String[] ipStrs = convertIps(nasIpStr, divide);
		if (ipStrs == null) {
			return setIp;
		}
		for (String ipStr : ipStrs) {
			// Pieces that IpMacUtils.isLegalIpV4 rejects, IPv6 text included, are dropped without
			// notice.
			if (IpMacUtils.isLegalIpV4(ipStr)) {
				AcmUserNasIp ip = new AcmUserNasIp();
				ip.setAcmUser(user);
				ip.setNasIp(CommonUtils.convertHostIpToLong(ipStr));
				setIp.add(ip);
			}
		}
		return setIp;
	}
	
	/**
	 * 分配NasIPV4对象
	 * 
	 * @param nasIpArray
	 *            输入的NasIP数组
	 * @param user
	 *            所属用户
	 * 
	 * @return 返回已分配的NasIP对象
	 */
	public static Set<AcmUserNasIp> divideNasIpForSet(String[] nasIpArray, AcmUser user) {
		Set<AcmUserNasIp> setIp = new LinkedHashSet<AcmUserNasIp>();
		// Each element must be a decimal long, since Long.valueOf throws NumberFormatException on
		// anything else.
		Set<Long> nasIps = iteratorNasIp(nasIpArray);
		for (Long nasIpint : nasIps) {
			AcmUserNasIp ip = new AcmUserNasIp();
			ip.setAcmUser(user);
			ip.setNasIp(nasIpint);
			setIp.add(ip);
		}
		return setIp;
	}
	
	/**
	 * 遍历字符串数组获取Long类型的唯一nasip
	 * 
	 * @param array
	 *            转入的nasIp数组
	 * 
	 * @return 返回遍历后的类型缓存
	 */
	public static Set<Long> iteratorNasIp(String[] array) {
		Set<Long> vlanIdCash = new LinkedHashSet<Long>();
		for (String value : array) {
			// Blank elements are skipped; the LinkedHashSet keeps first-seen order and ignores
			// repeats.
			if (value == null || !value.trim().equals("")) {
				Long vlanId = Long.valueOf(value.trim());
				if (!vlanIdCash.contains(vlanId)) {
					vlanIdCash.add(vlanId);
				}
			}

		}
		return vlanIdCash;
	}
	
	/**
	 * 分配NasIPV6对象
	 * 
	 * @param nasIpv6Str
	 *            输入的NasIP
	 * @param user
	 *            所属用户
	 * 
	 * @return 返回已分配的NasIP对象
	 */
	public static Set<AcmUserNasIpv6> divideIpv6ForSet(String nasIpv6Str, AcmUser user, String divide) {
		Set<AcmUserNasIpv6> setIp = new LinkedHashSet<AcmUserNasIpv6>();
		String[] ipStrs = convertIps(nasIpv6Str, divide);
		if (ipStrs == null) {
			return setIp;
		}
		for (String ipStr : ipStrs) {
			// Unlike the IPv4 path there is no format check, so every converted piece becomes an
			// entity.
			AcmUserNasIpv6 ip = new AcmUserNasIpv6();
			ip.setAcmUser(user);
			ip.setNasIp(ipStr);
			setIp.add(ip);
		}
		return setIp;
	}

	/**
	 * 分割nasIP对象区分层字符串
	 * 
	 * @param setIp
	 *            设置的区域nasIP对象
	 * @return 返回用于显示到区域的字符串
	 */
	public static String divideIpv4ForArea(Set<AcmUserNasIp> setIp) {
		StringBuffer areaIp = new StringBuffer();
		for (AcmUserNasIp ip : setIp) {
			// Entries without an address are skipped; each kept one ends with CRLF, so an empty
			// set gives an empty string.
			if (ip.getNasIp()!=null && !ip.getNasIp().toString().trim().equals(""))
			{
				areaIp.append(CommonUtils.convertLongToHostIp(ip.getNasIp().longValue()));
				areaIp.append("\r\n");
			}
			
		}
		return areaIp.toString();
	}
	
	/**
	 * 分割nasIP对象区分层字符串
	 * 
	 * @param setIp
	 *            设置的区域nasIP对象
	 * @return 返回用于显示到区域的字符串
	 */
	public static String divideIpv6ForArea(Set<AcmUserNasIpv6> setIp) {
		StringBuffer areaIp = new StringBuffer();
		for (AcmUserNasIpv6 ip : setIp) {
			if (ip.getNasIpv6()!=null && !ip.getNasIpv6().toString().trim().equals(""))
			{
				areaIp.append(ip.getNasIpv6()).append("\r\n");
			}
			
		}
		return areaIp.toString();
	}
	
	public static boolean checkNasIp(String nasips){
		boolean result = true;
		// More than 1000 pieces fails at once; otherwise the first piece that fails checkIpv4Range
		// fails the whole list.
		String[] strEles = nasips.split(MultiIpUtil.STR_DIVIDE_SOLIDUS_TRANS);
		if (strEles.length <= MultiIpUtil.MAX_INPUT_NAS_IP)
		{
			for (String currentEle : strEles)
			{
			  if (!checkIpv4Range(currentEle))
			  {
			    return false;
			  }
			}
		}
		else
		{
			result=false;
		}
		return result;
	}
	
	public static boolean checkIpv4Range(String range)
	  {
	    // Empty pieces, as from a||b, count as valid.
	    if (range.length() == 0) {
	      return true;
	    }
	 
	    if (!FuncUtil.isLegalIpV4(range))
	    {
	       return false;
	    }
	    // Addresses FuncUtil accepts are still refused if all zeros or all ones.
	    if (("0.0.0.0".equals(range)) || ("255.255.255.255".equals(range)))
	    {
	      return false;
	    }
 
	    return true;
 }
	 
	 public static boolean checkNasIpv6(String nasipv6s)
	 {
	    boolean result = true;

	    String[] strEles = nasipv6s.split(MultiIpUtil.STR_DIVIDE_SOLIDUS_TRANS);
	    if (strEles.length <= MultiIpUtil.MAX_INPUT_NAS_IP)
	    {
	      for (String currentEle : strEles)
	      {
	        if (!checkIpv6Range(currentEle))
	        {
	          return false;
	        }
	      }
	    }
	    else
	    {
	      result = false;
	    }
	    return result;
	 }
	 
	 public static boolean checkIpv6Range(String range)
	  {
	    if (range.length() == 0) {
	      return true;
	    }
	 
	    if (!FuncUtil.checkIPv6(range))
	    {
	       return false;
	    }
	    // 以冒号开头时只允许以双冒号开头
	    if (range.indexOf(":") == 0) {
	    	if (range.indexOf("::") != 0){
	    		return false;
	    	}
	    }
	 
	    return true;
	 }

}
