/*
 * Passes export task reads and writes straight through to the injected DAO, and rewrites saved
 * column lists when that DAO is injected. Setting the DAO immediately runs a pass over tasks whose
 * exportDateType is 3 or 4. That pass replaces a "vlan" entry in each task's specialOutput with
 * "multiVlanID" and saves each changed task, so the DAO must already be able to query and update
 * when the setter is called.
 */
package com.h3c.imc.cams.exporttask.func;

import com.h3c.imc.cams.entity.ExportTask;
import com.h3c.imc.cams.exporttask.dao.ExportTaskConfigDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 数据导出配置管理实现类
 * 
 */
public class ExportTaskConfigMgrImpl implements ExportTaskConfigMgr {
	
	private Log log =  LogFactory.getLog(getClass());
	
	/**
	 * Assigned only through the setter; every method reads it, so calling any of them before
	 * injection fails with a NullPointerException.
	 */
	private ExportTaskConfigDao exportTaskConfigDao;
	
	@Override	
    public void modifyExportTask(ExportTask task){
        this.exportTaskConfigDao.updateExportTask(task);       
    }

	@Override
	public ListResult<ExportTask> queryAllExportTask(QueryInfo queryInfo) {
		
		return this.exportTaskConfigDao.readAllExportTask(queryInfo);
	}

	@Override
	public ExportTask queryExportTaskById(long id) {
		return this.exportTaskConfigDao.readExportTaskById(id);
	}

	@Override
	public String queryFileNameByName(String name,long taskId) {		
		return this.exportTaskConfigDao.readFileNameByName(name,taskId);
	}

	public ExportTaskConfigDao getExportTaskConfigDao() {
		return exportTaskConfigDao;
	}

	public void setExportTaskConfigDao(ExportTaskConfigDao exportTaskConfigDao) {
		this.exportTaskConfigDao = exportTaskConfigDao;
		// Runs after the assignment because the column rewrite queries and updates through this
		// DAO.
		dealwithExportColunm();
	}

	@Override
	public void modifyLastExportTime(Long exportId,Date lastExportTime) {
		this.exportTaskConfigDao.updateLastExportTime(exportId,lastExportTime);
		
	}
	/**
	 * dealwith ExportTask's(account) vlan field;
	 */
	public void dealwithExportColunm(){
		log.info("dealwith ExportTask's(account) vlan column.");
		QueryInfo queryInfo =  new QueryInfo(ExportTask.class);
		List<Integer> exportDateType = new ArrayList<Integer>();
		exportDateType.add(3);
		exportDateType.add(4);
        queryInfo.addIn("exportDateType", exportDateType);
        ListResult<ExportTask> taskLst = this.queryAllExportTask(queryInfo);
        ExportTask task = null;
        for (Iterator iterator = taskLst.getData().iterator(); iterator.hasNext();) {
			task = (ExportTask) iterator.next();
			// get all task's special_output;
			if(StringUtils.isNotEmpty(task.getSpecialOutput())){
				// Entries are matched exactly after splitting on commas, so "userName,vlan,ip"
				// becomes "userName,multiVlanID,ip", while an entry " vlan" with a leading space
				// is left alone.
				String column[] = task.getSpecialOutput().split(",");
				for (int i = 0; i < column.length; i++) {
					if("vlan".equals(column[i])){
						column[i] ="multiVlanID" ;
						String str = StringUtils.join(column,",") ;
						task.setSpecialOutput(str);
						modifyExportTask(task);
						// Only the first matching entry is replaced, and the task is saved once.
						break;
					}
				}
			}
		}
        log.info("dealwith ExportTask's(account) vlan column end.");
	}
	
}
