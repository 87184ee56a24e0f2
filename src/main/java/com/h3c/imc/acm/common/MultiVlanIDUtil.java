package com.h3c.imc.acm.common;

import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.UserMultiVlan;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 多VlanID工具类
 */
public class MultiVlanIDUtil {

	/** 字符串分隔符 回车 **/
	public static final String STR_DIVIDE_ENTER = "\\r\\n";

	/** 字符串分隔符 | **/
	public static final String STR_DIVIDE_SOLIDUS = "|";

	/** 字符串分隔符：截取字符串 -| -> \| **/
	public static final String STR_DIVIDE_SOLIDUS_TRANS = "\\|";

	/** VLANID输入最大个数 **/
	public static final int MAX_INPUT_VLAN_ID = 500;
	
	/** VLANID结束范围 **/
	public static final int MAX_VLAN_ID = 4094;
	
	/** VLANID开始范围 **/
	public static final int MIN_VLAN_ID = 1;

	/** VlanID集合缓存 **/
	private static Set<Long> vlanIdCash = new LinkedHashSet<Long>();

	/**
	 * divide is a regular expression; use STR_DIVIDE_SOLIDUS_TRANS for "|"-separated text.
	 */
	public static Set<UserMultiVlan> divideMultiVlanForStr(String vlanStr, AcmUser user, String divide) {
		return divideMultiVlanForSet(vlanStr.split(divide),user);
	}
	
	/**
	 * 分配多VLANID对象
	 * 
	 * @param vlanIdArray
	 *            输入的vlanID
	 * @param user
	 *            所属用户
	 * 
	 * @return 返回已分配的VLANID对象
	 */
	public static synchronized Set<UserMultiVlan> divideMultiVlanForSet(String[] vlanIdArray, AcmUser user) {
		Set<UserMultiVlan> setVlan = new LinkedHashSet<UserMultiVlan>();
		// Results collect in the shared static vlanIdCash, and the set is cleared when this call
		// ends, even on error. Calls are serialised on the class so their VLAN IDs do not mix.
		try {
			iteratorVlanID(vlanIdArray);
			for (Long vlanId : vlanIdCash) {
				UserMultiVlan vlan = new UserMultiVlan();
				vlan.setAcmUser(user);
				vlan.setVlanID(vlanId);
				setVlan.add(vlan);
			}
		} finally {
			vlanIdCash.clear();
		}
		return setVlan;
	}

	/**
	 * 遍历字符串数组获取Long类型的唯一VLANID，存入VlanID集合缓存
	 * 
	 * @param array
	 *            转入的VLANID数组
	 */
	public static synchronized void iteratorVlanID(String[] array) {
		for (String value : array) {
			if (value == null || !value.trim().equals("")) {
				// Each non-blank entry must be numeric, or NumberFormatException is thrown. No 1
				// to 4094 range check happens here.
				Long vlanId = Long.valueOf(value.trim());
				if (!vlanIdCash.contains(vlanId)) {
					vlanIdCash.add(vlanId);
				}
			}
		}
	}

	/**
	 * 分割VlanID对象区分层字符串
	 * 
	 * @param setVlan
	 *            设置的区域vlanID对象
	 * @return 返回用于显示到区域的字符串
	 */
	public static String divideMultiVlanForArea(Set<UserMultiVlan> setVlan) {
		StringBuffer areaVlan = new StringBuffer();
		for (UserMultiVlan vlan : setVlan) {
			areaVlan.append(String.valueOf(vlan.getVlanID())).append("\r\n");
		}
		return areaVlan.toString();
	}
	
	public static String divideMultiVlanForOutput(Set<UserMultiVlan> setVlan) {
		StringBuffer vlan = new StringBuffer();
		int size = setVlan.size();
		int i=0;
		for (UserMultiVlan vlans : setVlan) {
			vlan.append(String.valueOf(vlans.getVlanID()));
			// The separator goes between items only, so {10, 20, 30} becomes "10|20|30" with no
			// trailing "|".
			if ((size > 1)&&(size-i!=1))
				vlan.append(STR_DIVIDE_SOLIDUS);
			i++;
		}
		return vlan.toString();
	}
	
	/**
	  * 检查VLAN范围
	  * @param vlan VLAN范围
	  * @return 是否检查通过
	  */
	  public static boolean checkVlan(String vlan)
	  {
	    boolean result = true;

	    // Up to 500 entries are allowed. Each must be empty or a whole number from 1 to 4094
	    // inclusive.
	    String[] strEles = vlan.split(MultiVlanIDUtil.STR_DIVIDE_SOLIDUS_TRANS);
	    if (strEles.length <= MultiVlanIDUtil.MAX_INPUT_VLAN_ID)
	    {
	      for (String currentEle : strEles)
	      {
	        if (!checkRange(currentEle, MultiVlanIDUtil.MIN_VLAN_ID, MultiVlanIDUtil.MAX_VLAN_ID))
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
	  
	  /**
	    * 检查数值范围
	    * @param range 待检查的值
	    * @param rangeStart 范围下限
	    * @param rangeEnd 范围上限
	    * @return 是否检查通过
	    */
	  public static boolean checkRange(String range, long rangeStart, long rangeEnd)
	  {
	    // The empty check runs before trim, so an all-space entry is not empty. It then fails
	    // parsing and is rejected.
	    if (range.length() == 0) {
	      return true;
	    }
	    long value;
	    try
	    {
	      value = Long.parseLong(range.trim());
	    }
	    catch (NumberFormatException ex)
	    {
	      return false;
	    }
	    if ((value < rangeStart) || (value > rangeEnd))
	    {
	      return false;
	    }
	    return true;
	  }
}
