/*
 * Manages ACM custom views on top of the inherited view support, the view DAO and the device-group
 * manager. Permission maps are turned into device id lists by devGroupMgr and passed to the
 * queries; an empty map gives an empty result, and null means no restriction. calcViewState walks
 * the symbol list from a root through collectRunStatus and keeps the highest device run status in
 * a shared list field, so its calls are serialized. The tree builders wrap view symbols in
 * TreeNode objects, and attachChildNodes adds nested levels recursively.
 */
package com.h3c.imc.acm.top.func;

import com.h3c.imc.acm.top.dao.AcmTopoViewDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.faces.entity.TreeNode;
import com.h3c.imc.plat.devgroup.func.DevGroupMgr;
import com.h3c.imc.res.CommonViewMgrSupport;
import com.h3c.imc.res.entity.Device;
import com.h3c.imc.res.entity.Symbol;
import com.h3c.imc.res.entity.SymbolInfo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 资源视图管理者
 * 
 */
public class AcmTopoViewMgrImpl extends CommonViewMgrSupport implements
        AcmTopoViewMgr
{
	/*
	 * DAO操作对象
	 */
	private AcmTopoViewDao viewDao;

	/*
	 * devGroupMgr操作对象
	 */
	private DevGroupMgr devGroupMgr;

	/**
	 * 搜索用的运行状态ID
	 */
	private List<Integer> searchRunStateIndexs = new ArrayList<Integer>();

	@Override
	@SuppressWarnings("unchecked")
	public List<SymbolInfo> queryAllSymbolInfo(BigInteger parentId,
			Map<Integer, Set<Number>> accessibleDevGroups)
	{
		if (accessibleDevGroups != null && accessibleDevGroups.isEmpty())
		{
			return new ArrayList<SymbolInfo>();
		}

		List<BigInteger> devIdList = null;
		if (accessibleDevGroups != null && !accessibleDevGroups.isEmpty())
		{
			// 全部权限：null
			devIdList = (List<BigInteger>) devGroupMgr
					.queryAllDevice(accessibleDevGroups);
			// Appending 0 keeps the IN list non-empty even when the groups hold no devices, and
			// also lets symbols whose physical id is 0 pass the filter.
			devIdList.add(BigInteger.valueOf(0));
		}
		return this.viewDao.readAllSymbolInfo(devIdList);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<BigInteger> queryDeviceIdList(BigInteger parentId,
			Map<Integer, Set<Number>> accessibleDevGroups)
	{
		if (accessibleDevGroups != null && accessibleDevGroups.isEmpty())
		{
			return new ArrayList<BigInteger>();
		}

		List<BigInteger> devIdList = null;
		if (accessibleDevGroups != null && !accessibleDevGroups.isEmpty())
		{
			// 全部权限：null
			devIdList = (List<BigInteger>) devGroupMgr
					.queryAllDevice(accessibleDevGroups);
		}
		return this.viewDao.readDeviceIdList(parentId, devIdList);
	}

	@Override
	public synchronized int calcViewState(SymbolInfo rootSymbolInfo, List<SymbolInfo> infos)
	{
		// The list is a field shared between calls, so it is cleared first and the method is
		// synchronized; otherwise statuses from another view would mix in.
		this.searchRunStateIndexs.clear();
		this.collectRunStatus(rootSymbolInfo, infos);
		if (this.searchRunStateIndexs.size() == 0)
		{
			// 没有设备或者没有任何一个有运行状态的
			return -1;
		}

		// 降序
		Collections.sort(this.searchRunStateIndexs, new Comparator<Integer>()
		{

			@Override
			public int compare(Integer o1, Integer o2)
			{
				return o2.compareTo(o1);
			}
		});

		// After the descending sort the first entry is the largest status. For statuses 1, 3 and 2
		// the list becomes 3, 2, 1, and 3 is returned.
		return this.searchRunStateIndexs.get(0);
	}

	/**
	 * 生成视图树
	 * 
	 * @return 树
	 */
	public TreeNode createViewTree()
	{
		// The root node carries no name or symbol. Each view symbol becomes a child with 2 as the
		// first argument, so this tree has only these two levels.
		TreeNode parent = new TreeNode(1, null, null);
		// 查询所有视图及子网的符号
		QueryInfo info = new QueryInfo(Symbol.class);
		info.addEq("symbolType", AcmTopoViewDao.ACM_SYMBOL_TYPE);
		info.addSortField("name", true);

		ListResult<Symbol> listResult = super.queryCustomView(info);
		List<Symbol> list = listResult.getData();

		for (Symbol symbol : list)
		{
			TreeNode child = new TreeNode(2, symbol.getName(), symbol);
			parent.addChild(child);
		}
		return parent;
	}

	@Override
	public List<Symbol> queryAllCustomView(Integer level, PageCondition condition)
	{
		QueryInfo info = new QueryInfo(Symbol.class);
		info.addEq("symbolType", AcmTopoViewDao.ACM_SYMBOL_TYPE);
		// Only symbols with level 2 are returned. The condition must not be null, because its sort
		// field and direction are read.
		info.addEq("level", 2);
		info.addSortField(condition.getSortField(), condition.isAscend());

		ListResult<Symbol> listResult = super.queryCustomView(info);
		return listResult.getData();
	}

	@Override
	public List<SymbolInfo> queryAllSubSymbolInfo(BigInteger parentId)
	{
		// Matches only the direct children of parentId, not deeper descendants, and wraps each one
		// in a new SymbolInfo.
		QueryInfo info = new QueryInfo(Symbol.class);
		// 父节点id为当前节点的符号
		info.addEq("parentSymbolId", parentId);
		ListResult<Symbol> listResult = super.queryCustomView(info);
		List<Symbol> list = listResult.getData();
		List<SymbolInfo> childrenList = new ArrayList<SymbolInfo>();
		for (Symbol symbol : list)
		{
			childrenList.add(new SymbolInfo(symbol));
		}
		return childrenList;
	}

	/**
	 * 递归统计运行状态
	 * 
	 * @param rootSymbolInfo
	 * @param infos
	 */
	private void collectRunStatus(SymbolInfo rootSymbolInfo,
			List<SymbolInfo> infos)
	{
		// Each call scans the whole list for children of the current node and recurses into
		// non-device nodes, so each device below the root adds one status. The parent links must
		// form a tree, because a cycle would recurse without end.
		for (SymbolInfo symbolInfo : infos)
		{
			if (symbolInfo.getParentID().equals(rootSymbolInfo.getSymbolID()))
			{
				if (symbolInfo.getSymbolType() == 3)
				{
					// 设备
					this.searchRunStateIndexs.add(symbolInfo.getRunStatus());
				}
				else
				{
					// 普通节点
					this.collectRunStatus(symbolInfo, infos);
				}
			}

		}
	}

	/**
	 * 生成视图/子网的树
	 * 
	 * @param node
	 *            树的结点
	 * @param symbols
	 *            所有的定制子网列表
	 */
	private void attachChildNodes(TreeNode node, List<Symbol> symbols)
	{
		// The node's value must be a Symbol. Each symbol whose parent id equals that symbol's id
		// becomes a child and is expanded in turn, building the full subtree depth first.
		Symbol nodeSymbol = (Symbol) node.getValue();

		// 查询下一级的子网
		for (Symbol symbol : symbols)
		{
			if (symbol.getParentSymbolId().equals(nodeSymbol.getId()))
			{
				TreeNode child = new TreeNode(2, symbol.getName(), symbol);
				node.addChild(child);
				this.attachChildNodes(child, symbols);
			}
		}
	}

	/**
	 * This setter and setViewDao both write viewDao, so either property name can inject the DAO.
	 */
	public void setAcmTopoViewDao(AcmTopoViewDao viewDao)
	{
		this.viewDao = viewDao;
	}

	public void setDevGroupMgr(DevGroupMgr devGroupMgr)
	{
		this.devGroupMgr = devGroupMgr;
	}

	/**
	 * @return the viewDao
	 */
	public AcmTopoViewDao getViewDao()
	{
		return viewDao;
	}

	/**
	 * @param viewDao
	 *            the viewDao to set
	 */
	public void setViewDao(AcmTopoViewDao viewDao)
	{
		this.viewDao = viewDao;
	}

	/**
	 * @return the devGroupMgr
	 */
	public DevGroupMgr getDevGroupMgr()
	{
		return devGroupMgr;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Device> queryAccessDeviceList(Map<Integer, Set<Number>> accessibleDevGroups,
			List<String> runStatuses)
	{
		// Same rule as queryAllSymbolInfo: an empty map yields no devices, and null means no filter.
		if (accessibleDevGroups != null && accessibleDevGroups.isEmpty())
		{
			return new ArrayList<Device>();
		}

		QueryInfo info = new QueryInfo(Device.class);
		if (accessibleDevGroups != null)
		{
			// 全部权限：null
			info.addIn("id", devGroupMgr.queryAllDevice(accessibleDevGroups));
		}
		// Each status string is parsed as an integer, so a non-numeric value throws
		// NumberFormatException before any query runs.
		List<Integer> runStates = new ArrayList<Integer>();
		for (String runStatus : runStatuses)
		{
			runStates.add(Integer.valueOf(runStatus));
		}
		info.addIn("runState", runStates);
		return super.queryByQueryInfo(info);
	}

}
