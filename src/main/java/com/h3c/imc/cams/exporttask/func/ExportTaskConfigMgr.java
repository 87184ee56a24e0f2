/*
 * Declares the service contract that reads and updates stored export task settings, including the
 * last export time that scheduled runs move forward, and looks up file names for a task.
 */
package com.h3c.imc.cams.exporttask.func;

import com.h3c.imc.cams.entity.ExportTask;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.Date;

/**
 * 数据导出配置管理类
 * 
 */
public interface ExportTaskConfigMgr {
	/**
	 * 修改导出任务
	 * @param task
	 */
	public void modifyExportTask(ExportTask task);
	/**
	 * 查询所有导出任务
	 * @param queryInfo
	 * @return
	 */
	public ListResult<ExportTask> queryAllExportTask(QueryInfo queryInfo);
	/**
	 * 根据id查询导出任务
	 * @param id
	 * @return
	 */
	public ExportTask queryExportTaskById(long id);
	
	public String queryFileNameByName(String name,long taskId);
	
	public void modifyLastExportTime(Long exportId,Date lastExportTime);
}
