package com.h3c.imc.cams.exporttask.dao;

import com.h3c.imc.cams.entity.ExportTask;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.Date;

/**
 * 导出任务配置dao接口
 * 
 */
public interface ExportTaskConfigDao 
{
	/**
	 * 查询所有的导出任务配置列表
	 * 
	 * @param queryInfo
	 * @return
	 *            导出任务配置的列表
	 */
	ListResult<ExportTask> readAllExportTask(QueryInfo queryInfo);

	/**
	 * 通过导出任务id获取导出任务配置
	 * 
	 * @param exportId
	 * @return
	 *            导出任务配置实例
	 */
	ExportTask readExportTaskById(long exportId);
	
	/**
	 * 通过输入的文件名查找导出任务中是否存在该文件名
	 * 
	 * @param fileNamePre
	 * @param exportId
	 * @return
	 *            文件名
	 */
	String readFileNameByName(String fileNamePre, long exportId);

	/**
	 * 更新导出任务配置
	 * 
	 * @param exportTask
	 */
	void updateExportTask(ExportTask exportTask);
	
	/**
	 * 修改导出任务上次导出时间
	 * @param exportId
	 * @param lastExportTime
	 * @return
	 */
	public Integer updateLastExportTime(Long exportId, Date lastExportTime);

}
