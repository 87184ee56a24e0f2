/*
 * Implements the terminal service over a DAO. add and modify write only after two uniqueness rules
 * pass: no other entry may hold the name, and no other entry may hold the same pair of OS and
 * browser version names once any case of All is folded to All. Failures are thrown as
 * PortalException codes, and modify and delete first confirm that the entry exists.
 */
package com.h3c.imc.portal.smartterminal.func;

import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.portal.PortalException;
import com.h3c.imc.portal.entity.PortalSmartTerminal;
import com.h3c.imc.portal.smartterminal.dao.PortalSmartTerminalDao;

import java.util.List;

public class PortalSmartTerminalMgrImpl implements PortalSmartTerminalMgr{
	/**
	 * Set only through setPortalSmartTerminalDao; every method dereferences it, so it must be
	 * injected before any call.
	 */
	private PortalSmartTerminalDao terminalDao;
	
	public List<PortalSmartTerminal> queryAllSmartTerminal(){
		QueryInfo qi= new QueryInfo(PortalSmartTerminal.class);
		return (List<PortalSmartTerminal>) terminalDao.readByQueryInfo(qi).getData();
	}
	
	public void add(PortalSmartTerminal t){
		// The name is checked as given here, while modify trims it before its lookup.
		if(this.isExistByName(t.getName())){ 
			throw new PortalException(70402);
		}
		// Any case of "all" is stored as the single form "All", and the pair is checked in that form.
		if("All".equalsIgnoreCase(t.getOsVersionName())){
			t.setOsVersionName("All");
		}
		if("All".equalsIgnoreCase(t.getBrowserVersionName())){
			t.setBrowserVersionName("All");
		}
		if(terminalDao.isExist(new String[]{"osVersionName","browserVersionName"}, 
		new Object[]{t.getOsVersionName(),t.getBrowserVersionName()})){
			throw new PortalException(70403);
		}
		
		terminalDao.insert(t);
	}
	
	public void modify(PortalSmartTerminal ter){
		// ter.getId() is unboxed in the pair check below, so it must not be null.
		if(null==this.terminalDao.readById(ter.getId())){
			throw new PortalException(70401);
		}
		PortalSmartTerminal contrast;
		  // A match that is the entry itself is allowed; any other entry with the trimmed name is
		  // a conflict. The name must not be null, since trim is called on it.
		  if ((contrast = this.terminalDao.readByName(ter.getName().trim())) != null
				    && !contrast.getId().equals(ter.getId())) {
				      throw new PortalException(70402);
		  }
		  
		  // Folding happens before the pair lookup, so the lookup uses the stored form.
		  if("All".equalsIgnoreCase(ter.getOsVersionName())){
				ter.setOsVersionName("All");
		  }
		  if("All".equalsIgnoreCase(ter.getBrowserVersionName())){
				ter.setBrowserVersionName("All");
			}
		// The first entry holding this pair conflicts only if its id differs: entry 5 saved again
		// with its own pair passes, while entry 6 taking entry 5's pair throws 70403.
		contrast = terminalDao.readByFields(
				new String[]{"osVersionName","browserVersionName"}, 
				new Object[]{ter.getOsVersionName(),ter.getBrowserVersionName()});
		  if(contrast!=null && contrast.getId().longValue()!=ter.getId().longValue()){
			  throw new PortalException(70403);
		  }
		  
		  this.terminalDao.update(ter);
	}
	
	public void delete(Long id){
		PortalSmartTerminal ter=this.terminalDao.readById(id);
		if(null==ter){
			throw new PortalException(70401);
		}
		terminalDao.delete(ter);
	}
	
	public PortalSmartTerminal queryById(long id){
		PortalSmartTerminal ter=this.terminalDao.readById(id);
		return ter;
	}
	
	/**
	 * Of the condition, only the sort field and its direction are applied here; without a sort
	 * field no sort is added.
	 */
	public ListResult<PortalSmartTerminal> queryByPageCondition(PageCondition condition){
		QueryInfo qi= new QueryInfo(PortalSmartTerminal.class);
		qi.addGt("id", Long.valueOf(0L));
		if(null!=condition.getSortField()){
			qi.addSortField(condition.getSortField(), condition.isAscend());
		}
		ListResult<?> data = terminalDao.readByQueryInfo(qi);
		return (ListResult<PortalSmartTerminal>)data;
	}
	
	public boolean isExistByName(String name){
		return terminalDao.isExist(
				new String[] { "name" }, 
				new Object[] { name });
	}
	
	public List<String> queryOsVersions(){
		return terminalDao.readByField("osVersionName");
	}
	
	public List<String> queryBrowserVersions(){
		return terminalDao.readByField("browserVersionName");
	}
	
	/**
	 * get portalSmartTerminalDao
	 * @return the portalSmartTerminalDao
	 */
	public PortalSmartTerminalDao getPortalSmartTerminalDao() {
		return terminalDao;
	}
	
	/**
	 * set portalSmartTerminalDao
	 * @param portalSmartTerminalDao
	 */
	public void setPortalSmartTerminalDao(PortalSmartTerminalDao portalSmartTerminalDao) {
		this.terminalDao = portalSmartTerminalDao;
	}

}
