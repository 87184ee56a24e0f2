package com.h3c.imc.cams.exporttask.func;

import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.List;

/**
 * 计费数据导出管理类
 * 
 */
public interface ExportTaskMgr {
	/**
	 * 启动数据导出
	 * @param exportType  导出类型
	 * @param exportCycle  导出指定cycle  按指定周期进行导出设置
	 */
	public void startExport(List<Integer> exportType, int exportCycle,OperationLogMgr operationLogMgr);
	
	/**
	 * 导出数据
	 * @param dataList   查询的数据
	 * @param fieldSeq   需要导出的字段值  
	 * @param filePath   导出的文件路径
	 * @param fileName   导出的文件名
	 */
	public void doExport(List dataList, List<String> fieldSeq, String filePath, String fileName);
	/**
	 * Same as the four-argument doExport, but first sets flagFirstExport on the exporter chosen
	 * for the data's class.
	 */
	public void doExport(List dataList, List<String> fieldSeq, String filePath, String fileName,boolean flagFirstExport);
}
