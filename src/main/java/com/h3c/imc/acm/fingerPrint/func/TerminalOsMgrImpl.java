/*
 * Maintains the operating-system tree through TerminalOsDao: each entry stores its parent's name
 * and a layer one deeper than its parent. Adds, deletes and modifies are logged through
 * OperationLogMgr. Deleting and renaming both go through checkNotReferenced, which refuses any
 * entry still named by DHCP or user-agent fingerprints, terminal group members or child entries.
 * Most queries pass straight to the DAO; queryAllOsByName also appends each match's parent and
 * drops repeats by id.
 */
package com.h3c.imc.acm.fingerPrint.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AcmTerminalOsGroupSub;
import com.h3c.imc.acm.entity.FingerPrintDhcp;
import com.h3c.imc.acm.entity.FingerPrintUserAgent;
import com.h3c.imc.acm.entity.TerminalOs;
import com.h3c.imc.acm.entity.TerminalOsQueryCondition;
import com.h3c.imc.acm.fingerPrint.dao.TerminalOsDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TerminalOsMgrImpl implements TerminalOsMgr{
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
    
    private OperationLogMgr optLog;
    
    private TerminalOsDao terminalOsDao;

	@Override
	public void addOsType(TerminalOs osType,TerminalOs children,String logUser,String userIp) {
		// Only a non-blank name is trimmed, so the duplicate check and the insert both see the
		// trimmed form.
		if(StringUtils.isNotBlank(children.getName())){
			children.setName(children.getName().trim());
		}
		// A null parent becomes an empty placeholder at layer 0, so the child gets layer 1 and a
		// null parent name.
		if(osType == null){
			osType = new TerminalOs();
			osType.setLayer(0);
		}
		// A parent is checked to exist only when it carries an id, and that check looks up its
		// name; the placeholder has no id, so it skips the check.
		if(null != osType.getId()){		
			boolean isExists = terminalOsDao.isExists(TerminalOs.class,"name",osType.getName());
			if(!isExists){
				throw new AcmException(50638,stringManager.getString(osType.getName()));
			}
		}
		// Only the child's name is passed, not its parent, so the duplicate check does not depend
		// on where in the tree the child is placed.
		boolean exist = terminalOsDao.readByName(children.getName());
		if(exist){
			throw new AcmException(50612,stringManager.getString(children.getName()));
		}
        children.setParentName(osType.getName());
		// A parent at layer 2 gives a child at layer 3; a parent with a null layer counts as 0, so
		// its child gets layer 1.
		Integer layer = osType.getLayer()==null?0:osType.getLayer().intValue();
		children.setLayer(layer+1);
		terminalOsDao.insert(children);
		optLog.insertLog(logUser, userIp, 43, OperationLogMgr.OperationResult.SUCCESS, 
	    		stringManager.getString("terminalOsType.add.success.log", new Object[]{children.getName()}), null);
	}

	@Override
	public void deleteOsType(Long rootOsTypeId,String logUser,String userIp) {
		// The row must exist; the reference checks then use its stored name, because fingerprints,
		// groups and children refer to an entry by name.
		TerminalOs rootOsType = terminalOsDao.readById(rootOsTypeId);
		if(rootOsType == null){
			throw new AcmException(50613);
		}
		checkNotReferenced(rootOsType.getName());
        terminalOsDao.delete(rootOsType);
        optLog.insertLog(logUser, userIp, 43, OperationLogMgr.OperationResult.SUCCESS, 
	    		stringManager.getString("terminalOsType.del.success.log", new Object[]{rootOsType.getName()}), null);
	}

	/**
	 * Refuses an OS entry that fingerprints, terminal groups or child entries still name: it
	 * can be neither deleted nor renamed.
	 */
	private void checkNotReferenced(String osName) {
		//被指纹库的指纹dhcp 和userAgent使用的不允许删除
        boolean isExists1 = terminalOsDao.isExists(FingerPrintDhcp.class, "terminalOs", osName);
        if(isExists1){
        	throw new AcmException(50623);
        }
        boolean isExists2 = terminalOsDao.isExists(FingerPrintUserAgent.class, "terminalOs", osName);
        if(isExists2){
        	throw new AcmException(50624);
        }
        //被指纹终端组使用的不允许删除
        boolean isExists3 = terminalOsDao.isExists(AcmTerminalOsGroupSub.class, "os", osName);
        if(isExists3){
        	throw new AcmException(50621);
        }
        //有子节点的不允许删除
        List<TerminalOs> list = terminalOsDao.readChildrenByParentName(osName);
        if(list!=null&&list.size()>0){
        	throw new AcmException(50639);
        }
	}

	@Override
	public TerminalOs queryOsTypeById(long id) {
		// Unlike readObjByName, this lookup throws when nothing is found instead of returning the
		// DAO result.
		TerminalOs terminalOs = terminalOsDao.readById(id);
		if(terminalOs == null){
			throw new AcmException(50613);
		}
		return terminalOs;
	}

	@Override
	public List<TerminalOs> queryAllOsType() {
		// The only difference from queryAllOs is the flag passed to readAll, true here and false
		// there.
		return terminalOsDao.readAll(true);
	}

	@Override
	public List<TerminalOs> queryAllOs() {
		return terminalOsDao.readAll(false);
	}

	@Override
	public String queryTerminalOsNameById(Long id) {
		String name = terminalOsDao.readNameById(id);
		// A blank name is treated the same as a missing entry.
		if(StringUtils.isBlank(name)){
			throw new AcmException(50613);
		}
		return name;
	}
	
	@Override
	public void modifyOsType(TerminalOs osType, String logUser, String userIp) {
		TerminalOs oldOsType = terminalOsDao.readById(osType.getId());
		if(oldOsType ==null){
			throw new AcmException(50613);
		}
		// Only a rename triggers the duplicate and reference checks, and references are checked
		// under the old name because stored references still carry it; an unchanged name goes
		// straight to update.
		if(!StringUtils.equals(oldOsType.getName(), osType.getName())){
			if(terminalOsDao.readByName(osType.getName())){
				throw new AcmException(50612,stringManager.getString(osType.getName()));
			}
			checkNotReferenced(oldOsType.getName());
		}
		// The incoming object is written as passed; its parentName and layer are not recomputed
		// here.
		terminalOsDao.update(osType);
		optLog.insertLog(logUser, userIp, 43, OperationLogMgr.OperationResult.SUCCESS, 
	    		stringManager.getString("terminalOsType.modify.success.log", new Object[]{osType.getName()}), null);
	}

	@Override
	public boolean isExists(String propertyName, Object value) {
		// Always queries TerminalOs, with whatever property name the caller gives, for example
		// isExists("name", "Linux").
		return terminalOsDao.isExists(TerminalOs.class,propertyName,value);
	}
    
   /**
    * 查询所有或者根据名称查询
    */
	@Override
	public List<TerminalOs> queryAllOsByName(String name) {
		// Collects the direct parent of each match, appends those parents, then keeps the first
		// object for each id; for example, matches A (id 5, parent B) and C (id 6, parent B) give
		// A, C, B.
		List<TerminalOs> parentOs = new ArrayList<TerminalOs>();
		List<TerminalOs> osList = new ArrayList<TerminalOs>();
		List<TerminalOs> terminalsOsList = terminalOsDao.queryOsByName(name);
		for(TerminalOs os : terminalsOsList){
			// Only one level up is added, so a grandparent of a match is not included.
			if(null != os.getParentName()){				
				TerminalOs getOsByParentName = terminalOsDao.readObjByName(os.getParentName());
				if(getOsByParentName != null){
					parentOs.add(getOsByParentName);
				}
			}
		} 
		terminalsOsList.addAll(parentOs);
		List<Long> tag = new ArrayList<Long>();
		for(TerminalOs os : terminalsOsList){
			if(!tag.contains(os.getId())){
				tag.add(os.getId());
				osList.add(os);
			}
		}
		return osList;
	}
	
	   /**
	    * The setter name differs from the field name, so injection must go through setOsTypeDao.
	    */
	   public void setOsTypeDao(TerminalOsDao terminalOsDao) {
			this.terminalOsDao = terminalOsDao;
	   }
		 
	   public void setOptLog(OperationLogMgr optLog) {
		        this.optLog = optLog;
	   }

	@Override
	public TerminalOs readObjByName(String name) {
		return terminalOsDao.readObjByName(name);
	}
	
	@Override
	public List<TerminalOs> queryOsByConditionName(String rootTypeName){
		return terminalOsDao.queryOsByConditionName(rootTypeName);
	}
	
	@Override
	public ListResult<TerminalOs> queryList(TerminalOsQueryCondition queryCondition,
			PageCondition pageCondition) {
		return terminalOsDao.readList(queryCondition, pageCondition);
	}
	@Override
	public Map<String, Long> countNumOfChildNodes() {
		return terminalOsDao.countNumOfChildNodes();
	}

	@Override
	public List numOfChildNodesList(String parentName) {
		return terminalOsDao.countNumOfChildNodesList(parentName);
	}
	
}
