/*
 * Runs scheduled exports and ad hoc list exports through ExportFactory instances. startExport
 * loads the tasks of the requested data types and keeps the enabled ones whose cycle matches the
 * given cycle. For each, it calls the task's exporter repeatedly while advanceLastExportTime moves
 * the stored last export time forward one cycle at a time toward a cutoff. That cutoff is held in
 * the calendar field, which startExport sets before the loop and advanceLastExportTime reads.
 */
package com.h3c.imc.cams.exporttask.func;

import com.h3c.imc.cams.CamsException;
import com.h3c.imc.cams.entity.ExportTask;
import com.h3c.imc.cams.exporttask.dao.ExportTaskConfigDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 数据导出管理实现类
 * 
 */
public class ExportTaskMgrImpl implements ExportTaskMgr {
	private static StringManager stringManager = StringManager.getManager("com.h3c.imc.cams");
	//数据库访问实例
	private ExportTaskConfigDao exportTaskConfigDao;
	
	private Calendar calendar;
	/**
	 * 导出数据
	 */
	@Override
	public void startExport(List<Integer> exportType, int exportCycle,OperationLogMgr operationLogMgr) {
		int exportSucCount = 0;
		int exportFailCount = 0;
		
		ExportTask exportTask = null;
		//查询所有的任务数据
		QueryInfo queryInfo = new QueryInfo(ExportTask.class);
		queryInfo.addIn("exportDateType", exportType);
        ListResult exportTasks = exportTaskConfigDao.readAllExportTask(queryInfo);
        List<ExportTask> tasks = new ArrayList<ExportTask>();
        if(exportTasks != null){
        	tasks = exportTasks.getData();
        }
        
		calendar = Calendar.getInstance();
		//非按小时导出的文件,将时间定义成凌晨.
		if (5 != exportCycle) {
			calendar.set(Calendar.HOUR_OF_DAY, 0);
		}
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
        //对每个任务启动导出
        for (Iterator<ExportTask> iterator = tasks.iterator(); iterator.hasNext();) {
        	try{
        		//获取任务数据
				exportTask = iterator.next();
				if (exportTask == null) {
					continue;
				}
				//如果任务没有启动,则不进行导出
				if (0 == exportTask.getAllowExport()) {
					continue;
				}
				// 任务对应的数据导出周期为空时，跳过
				if (null == exportTask.getExportCycle()) {
					continue;
				}
				if (exportCycle != exportTask.getExportCycle().intValue()) {
					continue;
				}
				//执行导出
				do {
					// A task with no matching exporter ends its loop without being counted.
					ExportFactory instance = ExportFactory.getInstance(exportTask);
					//根据任务获取导出实例;
					if(instance == null)
						break;
					//离线导出
					instance.doExport(calendar,operationLogMgr);                  
					exportSucCount++;
				} while (advanceLastExportTime(exportTask));
			}catch(CamsException e){
				exportFailCount++;				
			}
        }
        // Reports the summary by always throwing, even when every task succeeded, so callers read
        // the counts from the exception message.
        throw new CamsException(62808,stringManager.getString("export.end.count",new Object[]{exportSucCount,exportFailCount}));
	}
	
	/**
	 * 执行导出
	 */
	@Override
	public void doExport(List dataSource, List<String> fieldSeq, String filePath, String fileName) {
		// Nothing is written for a null or empty list; the exporter is chosen from the class of
		// the first element.
		if (dataSource == null || 0 >= dataSource.size()) {
			return;
		}
		ExportFactory instance = ExportFactory.getInstance(dataSource.get(0).getClass());
		try {
			instance.doExport(dataSource, fieldSeq, filePath, fileName,null);
		}catch (CamsException e) {
			throw e;
		}
	}
	
	/**
	 *  @param flagFirstExport 是否第一次导出
	 */
	@Override
	public void doExport(List dataSource, List<String> fieldSeq, String filePath, String fileName, boolean flagFirstExport){
		if (dataSource == null || 0 >= dataSource.size()) {
			return;
		}
		ExportFactory instance = ExportFactory.getInstance(dataSource.get(0).getClass());
		//设置是否是第一次导出标志位字段
		instance.setFlagFirstExport(flagFirstExport);
		try {
			//执行导出功能
			instance.doExport(dataSource, fieldSeq, filePath, fileName,null);
		}catch (CamsException e) {
			throw e;
		}
	}
	

	/**
	 * 修改导出任务的最后导出时间  返回true-任务没执行完，继续执行；false-任务已经执行完
	 */
	private boolean advanceLastExportTime(ExportTask task) {
		if (task == null) {
			return false;
		}
		
		// On a first run, or after the time was cleared, the cutoff is stored and the loop stops
		// after this single export.
		if(null == task.getLastExportTime()){//第一次导出 或者手动切换按天按月导出方式时
		    task.setLastExportTime(calendar.getTime());
		    exportTaskConfigDao.updateLastExportTime(task.getExportId(),calendar.getTime());
	        return false;
		}
		else{
		    Calendar temCal = Calendar.getInstance();
		    temCal.setTime(task.getLastExportTime());
		    if(temCal.compareTo(calendar) >= 0){//不是第一次导出,但是任务最后的导出时间已经大于等于当前时间了
		        return false;
		    }
		    
			if (2 == task.getExportCycle().intValue()) {
				temCal.add(Calendar.DAY_OF_MONTH, 1);
			} else if (4 == task.getExportCycle().intValue()) {
				temCal.add(Calendar.MONTH, 1);
			} else if (5 == task.getExportCycle().intValue()) {
				temCal.add(Calendar.HOUR_OF_DAY, 1);
			}
			
			// For an hourly task with cutoff 10:00 and last time 07:00, the steps to 08:00 and
			// 09:00 return true and export again; 10:00 is not before the cutoff, so the time is
			// set to 10:00 and the loop ends.
			if(temCal.compareTo(calendar) < 0){
			    task.setLastExportTime(temCal.getTime());
		        exportTaskConfigDao.updateLastExportTime(task.getExportId(),temCal.getTime());
				return true;		
		    }else{//和整点时间戳对齐
		        task.setLastExportTime(calendar.getTime());
		        exportTaskConfigDao.updateLastExportTime(task.getExportId(),calendar.getTime());
		        return false;
		    }
		}
	}
	
	public ExportTaskConfigDao getExportTaskConfigDao() {
		return exportTaskConfigDao;
	}
	public void setExportTaskConfigDao(ExportTaskConfigDao exportTaskConfigDao) {
		this.exportTaskConfigDao = exportTaskConfigDao;
	}
}
