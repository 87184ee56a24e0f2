/*
 * Holds the editing state for one device attribute inside a deployment strategy and turns it into
 * persistable AttrContent rows. The caller first runs addAttribute to build the base content and
 * seed each of the three value lists (accept, reject, accounting response) with one empty
 * placeholder. For each stored row it then runs updataAttrContent, which appends that row's values
 * and drops a placeholder. Pages edit the lists through the ListDataModel wrappers and the
 * add/remove methods. getClearAttrContent then expands the lists back into one AttrContent per
 * table row.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.ComPageEntity;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;
import javax.persistence.Transient;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 部署策略属性内容的界面操作实体类
 * 
 */
public class AttrContentView extends ComPageEntity implements Serializable
{
	/**
	 * Multiplier from epoch seconds to the milliseconds that Calendar expects.
	 */
	private static final int UNIT_MILLISECOND = 1000;
	private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
	
	/**
	 * 时间属性时 格式化时间用
	 */
	private SimpleDateFormat dateTimeFormat;
	
	/**
	 * 关联属性的ID
	 */
	private Long attrId;
	
	/**
	 * 部属策略属性的内容
	 */
	private AttrContent attrContent;
	
	/**
	 * 接受属性值
	 */
	private List<AttrValue> acceptValues = new ArrayList<AttrValue>();
	
	/**
	 * Table model built in the constructor over acceptValues; the lists are only cleared and
	 * refilled, never reassigned, so the model stays bound to the live list.
	 */
	private DataModel acceptModel = null;
	
	/**
	 * 拒绝属性值
	 */
	private List<AttrValue> rejectValues = new ArrayList<AttrValue>();
	
	private DataModel rejectModel = null;
	/**
	 * 统计属性值
	 */
	private List<AttrValue> accountingResValues = new ArrayList<AttrValue>();
	
	private DataModel accountingResModel = null;

	private static final long serialVersionUID = -206928470173069173L;
	@Transient
	private boolean modifyEnabled = true;

	@Transient
	private boolean deleteEnabled = true;

	@Transient
	private boolean selectEnabled = true;

	@Transient
	private Map<String, Boolean> linkDisabled = new HashMap<String, Boolean>();

	public boolean linkDisabled(String methodName) {
		boolean result = false;
		return result;
	}
	
	/**
	 * attrId must not be null, because addAttribute and updataAttrContent call equals on it.
	 */
	public AttrContentView(Long attrId)
	{
		this.attrId = attrId;
		
		acceptModel = new ListDataModel(acceptValues);
		rejectModel = new ListDataModel(rejectValues);
		accountingResModel = new ListDataModel(accountingResValues);
	}
	
	/**
	 * 设置属性
	 * @param pAttr 私有属性
	 * @return 设置属性成功返回true，否则返回false
	 */
	protected boolean addAttribute(PrivateAttribute pAttr)
	{
		boolean result = false;
		
		// Only a PrivateAttribute whose id matches this view's attrId is accepted; anything else
		// leaves all state untouched and returns false.
		if(pAttr != null && attrId.equals(pAttr.getId()))
		{
			attrContent = new AttrContent();
			attrContent.setAttrId(pAttr.getId());
			attrContent.setDeviceTypeId(pAttr.getAccessDeviceType().getId());
			attrContent.setAttrName(pAttr.getName());
			attrContent.setAttrNumber(pAttr.getAttributeId());
			attrContent.setAttrType(pAttr.getType());
			attrContent.setBoundaryMax(pAttr.getBoundaryMax());
			attrContent.setDescription(pAttr.getDescription());
			
			// Each list is reset to one blank AttrValue so the page shows one empty input row.
			// updataAttrContent later removes it once a real value arrives.
			acceptValues.clear();
			acceptValues.add(new AttrValue());
			
			rejectValues.clear();
			rejectValues.add(new AttrValue());
			
			accountingResValues.clear();
			accountingResValues.add(new AttrValue());
			
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 更新属性内容
	 * @param attrContent 更新后的属性内容
	 * @return 更新成功返回true，参数不合法返回false
	 */
	protected boolean updataAttrContent(AttrContent attrContent)
	{
		boolean result = false;
		
		// Needs addAttribute to have succeeded first, since this.attrContent is read below and a
		// null there throws NullPointerException.
		if(attrContent != null && this.attrId.equals(attrContent.getAttrId()))
		{
			// The attribute's definition fields always come from the content built by
			// addAttribute, not from the stored row.
			attrContent.setAttrName(this.attrContent.getAttrName());
			attrContent.setAttrNumber(this.attrContent.getAttrNumber());
			attrContent.setAttrType(this.attrContent.getAttrType());
			attrContent.setBoundaryMax(this.attrContent.getBoundaryMax());
			attrContent.setDescription(this.attrContent.getDescription());
			
			// The flags are merged with OR: once any earlier row enabled a reply type it stays
			// enabled, and otherwise the incoming row's flag is used.
			attrContent.setIfAccessAccept(this.attrContent.isIfAccessAccept() ? true : attrContent.isIfAccessAccept());
			attrContent.setIfAccessReject(this.attrContent.isIfAccessReject() ? true : attrContent.isIfAccessReject());
			attrContent.setIfAccountingResponse(this.attrContent.isIfAccountingResponse() ? true : attrContent.isIfAccountingResponse());
			
			AttrValue acceptValue = new AttrValue(attrContent.getAccessAcceptValue());
			AttrValue rejectValue = new AttrValue(attrContent.getAccessRejectValue());
			AttrValue accountingResValue = new AttrValue(attrContent.getAccountingResponseValue());
			
			// Type 3 is handled as a time attribute: stored values are epoch seconds and are shown
			// as formatted date-time text.
			if(3 == attrContent.getAttrType().intValue())
			{
				acceptValue.setValue(formatEpochSeconds(acceptValue.getValue()));
				rejectValue.setValue(formatEpochSeconds(rejectValue.getValue()));
				accountingResValue.setValue(formatEpochSeconds(accountingResValue.getValue()));
			}
			
			// Only non-null values are appended, so a row that has no value for one reply type
			// adds nothing to that list.
			if(!acceptValue.isNull())
			{
				acceptValues.add(acceptValue);
			}
			
			if(!rejectValue.isNull())
			{
				rejectValues.add(rejectValue);
			}
			
			if(!accountingResValue.isNull())
			{
				accountingResValues.add(accountingResValue);
			}
			
			// Drops at most one blank entry per list, normally the placeholder from addAttribute,
			// and only while the list has more than one element.
			removeBlankValue(acceptValues);
			removeBlankValue(rejectValues);
			removeBlankValue(accountingResValues);
			
			// The merged incoming row becomes the current content, so the next call ORs its flags
			// against this one.
			this.attrContent = attrContent;
			
			result = true;
		}
		
		return result;
	}

	/**
	 * 根据接受、拒绝、统计属性值生成属性内容列表
	 * 时间属性的值补全时分秒，未勾选的类型不带属性值
	 * 
	 * @return 属性内容列表
	 */
	public List<AttrContent> getClearAttrContent()
	{
		List<AttrContent> contents = new ArrayList<AttrContent>();
		if (attrContent != null)
		{
			// For time attributes a value that holds only a date gets a zero time of day, so each
			// row carries a full date-time.
			if(3 == attrContent.getAttrType().intValue())
			{
				for(AttrValue attrValue : acceptValues)
				{
					// This overwrites the values in place, so the page lists change as well.
					attrValue.setValue(appendTimeOfDay(attrValue.getValue()));
				}
				
				for(AttrValue attrValue : rejectValues)
				{
					attrValue.setValue(appendTimeOfDay(attrValue.getValue()));
				}
				
				for(AttrValue attrValue : accountingResValues)
				{
					attrValue.setValue(appendTimeOfDay(attrValue.getValue()));
				}
			}
			
			// An unchecked reply type has its list reset to one blank entry. Its values are
			// discarded and it never widens the row count.
			if(!attrContent.isIfAccessAccept())
			{
				acceptValues.clear();
				acceptValues.add(new AttrValue());
			}
			if(!attrContent.isIfAccessReject())
			{
				rejectValues.clear();
				rejectValues.add(new AttrValue());
			}
			if(!attrContent.isIfAccountingResponse())
			{
				accountingResValues.clear();
				accountingResValues.add(new AttrValue());
			}
			
			// One row is produced per index up to the longest list. For example, with accept
			// holding 2 values, reject 1 and accounting unchecked, the count is 2. Row 0 gets
			// accept[0] and reject[0]; row 1 gets accept[1] and has reject turned off.
			int maxValueCount = this.maxValueCount();
			
			int acceptSize = acceptValues.size();
			int rejectSize = rejectValues.size();
			int accountingResSize = accountingResValues.size();
			
			for (int i = 0; i < maxValueCount; i++)
			{
				try
				{
					// Each row is a shallow bean copy with its id cleared, so it is stored as a
					// new record. If the copy fails, that index is skipped and fewer rows are
					// returned.
					AttrContent newAttrContent = (AttrContent) BeanUtils.cloneBean(attrContent);
					newAttrContent.setId(null);
					
					// A type is filled only when it is enabled and the list still has an entry at
					// this index; otherwise its flag is cleared and its value nulled.
					if(newAttrContent.isIfAccessAccept() && i < acceptSize)
					{
						newAttrContent.setAccessAcceptValue(acceptValues.get(i).getValue());
					}
					else
					{
						newAttrContent.setIfAccessAccept(false);
						newAttrContent.setAccessAcceptValue(null);
					}
					
					if(newAttrContent.isIfAccessReject() && i < rejectSize)
					{
						newAttrContent.setAccessRejectValue(rejectValues.get(i).getValue());
					}
					else
					{
						newAttrContent.setIfAccessReject(false);
						newAttrContent.setAccessRejectValue(null);
					}
					
					if(newAttrContent.isIfAccountingResponse() && i < accountingResSize)
					{
						newAttrContent.setAccountingResponseValue(accountingResValues.get(i).getValue());
					}
					else
					{
						newAttrContent.setIfAccountingResponse(false);
						newAttrContent.setAccountingResponseValue(null);
					}
					
					contents.add(newAttrContent);
				}
				catch (Exception e)
				{
					// 对象复制失败时跳过该行
				}
			}
		}
		
		return contents;
	}
	
	public void removeAcceptValue(AttrValue value)
	{
		// Removes the first element equal to value, and does nothing if no element matches.
		acceptValues.remove(value);
	}
	public void addAcceptValue(AttrValue value)
	{
		acceptValues.add(value);
	}
	public void removeRejectValue(AttrValue value)
	{
		rejectValues.remove(value);
	}
	public void addRejectValue(AttrValue value)
	{
		rejectValues.add(value);
	}
	public void removeAccountingResValue(AttrValue value)
	{
		accountingResValues.remove(value);
	}
	public void addAccountingResValue(AttrValue value)
	{
		accountingResValues.add(value);
	}
	
	public String getStrAttrName()
	{
		// Needs attrContent to be set; the message gets the attribute name and number as
		// arguments.
		return stringManager.getString("attrDeploy.strategy.tbl.contentAttrName", 
				new Object[]{attrContent.getAttrName(), Integer.valueOf(attrContent.getAttrNumber())});
	}
	
	public String getStrAttrType()
	{
		// The message key ends with the numeric attribute type, and the boundary maximum is passed
		// as the argument.
		return stringManager.getString("attrDeploy.strategy.tbl.contentAttrType." + attrContent.getAttrType(), 
				new Object[]{attrContent.getBoundaryMax()});
	}
	public boolean isNeedHelpInfo()
	{
		// Types 3 and 4 show help text, which getHelpInfo looks up with a key ending in the type.
		if(3 == attrContent.getAttrType().intValue() || 4 == attrContent.getAttrType().intValue())
		{
			return true;
		}
		
		return false;
	}
	public String getHelpInfo()
	{
		return stringManager.getString("attrDeploy.strategy.tbl.helpinfo."
				+ attrContent.getAttrType());
	}
	
	/**
	 * 获取 接受属性值 拒绝属性值 统计属性值中最大表格数据总行数
	 * @return 最大数据总行数
	 */
	private int maxValueCount()
	{
		int maxValueCount = 1;
		
		int[] valueCountArray = new int[] {acceptValues.size(), rejectValues.size(), accountingResValues.size()};
		// Sorting ascending leaves the largest of the three sizes at index 2. If all lists are
		// empty this gives 0, and getClearAttrContent then returns no rows.
		Arrays.sort(valueCountArray);
		
		maxValueCount = valueCountArray[2];
		
		return maxValueCount;
	}
	
	/**
	 * 给时间属性值追加零时刻的时间（时分秒均为零）
	 * 
	 * @param date
	 *            日期
	 * @return 包含时分秒的日期
	 */
	private static String appendTimeOfDay(String date)
	{
		// Blank input becomes null rather than a time-only string.
		if (StringUtils.isBlank(date))
		{
			return null;
		}
		
		// A value with no space is taken as a bare date and gets " 00:00:00" appended. A value
		// that already contains a space is returned unchanged.
		String[] vs = date.split(" ");
		if (vs.length == 1)
		{
			return date + " 00:00:00";
		}
		
		return date;
	}
	
	/**
	 * 格式化秒
	 */
	private String formatEpochSeconds(String value)
	{
		if (StringUtils.isBlank(value))
		{
			return null;
		}
		
		// Expects a decimal string of seconds; text that is not a number throws
		// NumberFormatException. For example, "90" becomes 90000 ms.
		Long tmp = Long.valueOf(value) * UNIT_MILLISECOND;
		Calendar calendar = Calendar.getInstance();
		
		calendar.setTimeInMillis(tmp);
		
		// Formats in the JVM's default time zone, because Calendar.getInstance uses it.
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateTimeFormat.format(calendar.getTime());
	}
	
	/**
	 * 用来移除属性值中从页面传回的脏数据
	 * 
	 * @param values
	 *            属性值数组
	 */
	private static void removeBlankValue(List<AttrValue> values)
	{
		// A single remaining entry is kept even when blank, so each table keeps at least one input
		// row.
		if (values.size() > 1)
		{
			for (AttrValue av : values)
			{
				if (StringUtils.isBlank(av.getValue()))
				{
					values.remove(av);
					// The break ends the for-each right after the removal, which is required
					// because continuing to iterate an ArrayList after remove throws
					// ConcurrentModificationException.
					break;
				}
			}
		}
	}
	
	public Long getAttrId()
	{
		return attrId;
	}

	public void setAttrId(Long attrId)
	{
		this.attrId = attrId;
	}

	public String getDescription()
	{
		return attrContent.getDescription();
	}
	
	public Integer getAttrType()
	{
		return attrContent.getAttrType();
	}
	
	public Long getBoundaryMax()
	{
		return attrContent.getBoundaryMax();
	}

	public AttrContent getAttrContent()
	{
		return attrContent;
	}

	/**
	 * Replaces the content without touching the value lists, so they can fall out of step with the
	 * new content.
	 */
	protected void setAttrContent(AttrContent attrContent)
	{
		this.attrContent = attrContent;
	}

	public DataModel getAcceptModel()
	{
		return acceptModel;
	}

	public void setAcceptModel(DataModel acceptModel)
	{
		this.acceptModel = acceptModel;
	}

	public List<AttrValue> getAcceptValues()
	{
		return acceptValues;
	}

	public DataModel getRejectModel()
	{
		return rejectModel;
	}

	public void setRejectModel(DataModel rejectModel)
	{
		this.rejectModel = rejectModel;
	}

	public DataModel getAccountingResModel()
	{
		return accountingResModel;
	}

	public void setAccountingResModel(DataModel accountingResModel)
	{
		this.accountingResModel = accountingResModel;
	}

	public List<AttrValue> getRejectValues() {
		return rejectValues;
	}

	public List<AttrValue> getAccountingResValues() {
		return accountingResValues;
	}

	public boolean isModifyEnabled() {
		return modifyEnabled;
	}

	public void setModifyEnabled(boolean modifyEnabled) {
		this.modifyEnabled = modifyEnabled;
	}

	public boolean isDeleteEnabled() {
		return deleteEnabled;
	}

	public void setDeleteEnabled(boolean deleteEnabled) {
		this.deleteEnabled = deleteEnabled;
	}

	public boolean isSelectEnabled() {
		return selectEnabled;
	}

	public void setSelectEnabled(boolean selectEnabled) {
		this.selectEnabled = selectEnabled;
	}

	public Map<String, Boolean> getLinkDisabled() {
		return linkDisabled;
	}

	public void setLinkDisabled(Map<String, Boolean> linkDisabled) {
		this.linkDisabled = linkDisabled;
	}
	
	
}
