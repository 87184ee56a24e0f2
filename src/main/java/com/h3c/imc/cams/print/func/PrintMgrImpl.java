/*
 * Print management service over PrintDao, which is injected through the camsPrintDao bean
 * property. Most methods delegate directly; addPrintConfig rejects a duplicate beanId,
 * queryPrintFieldById reduces a query to one field or null, and isUsablePrintConfig turns the
 * selected-field count into a flag.
 */
package com.h3c.imc.cams.print.func;

import com.h3c.imc.cams.entity.PrintConfig;
import com.h3c.imc.cams.entity.PrintField;
import com.h3c.imc.cams.print.dao.PrintDao;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 打印管理接口实现
 * 
 */
public class PrintMgrImpl implements PrintMgr {
	
	/**
	 * 打印的Dao
	 */
	private PrintDao printDao;
	
	@Transactional
	public void addPrintConfig(PrintConfig printConfig) {
		try {
			// Reads first so an existing beanId aborts before any insert; the checked Exception is
			// rethrown unwrapped by sneakyThrow, so callers get it although the signature declares
			// none, and Spring's default rollback rule ignores checked exceptions.
			PrintConfig config = printDao.readByBeanId(printConfig.getBeanId());
			
			if (null != config) {
				throw new Exception("The PrintConfig has been exist.");
			}
			
			printDao.insert(printConfig);
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	public PrintConfig queryPrintConfigByBeanId(String beanId) {
		return printDao.readByBeanId(beanId);
	}
	
	public void modifyPrintConfig(PrintConfig printConfig) {
		printDao.update(printConfig);
	}
	
	public void addPrintField(PrintField printField) {
		printDao.insertField(printField);
	}
	
	public void deletePrintField(PrintField printField) {
		printDao.deleteField(printField);
	}
	
	public List<PrintField> queryPrintFieldsByBeanId(String beanId) {
		return printDao.readFieldsByBeanId(beanId);
	}
	
	public void modifyPrintField(PrintField printField) {
		printDao.updateField(printField);
	}

	public PrintDao getCamsPrintDao() {
		return printDao;
	}

	public void setCamsPrintDao(PrintDao printDao) {
		this.printDao = printDao;
	}
	
	public boolean isExistsPrintConfig(String beanId) {
		return printDao.isExistsByBeanId(PrintConfig.class, beanId);
	}

	@Override
	public PrintField queryPrintFieldById(Long id) {
		QueryInfo queryInfo = new QueryInfo(PrintField.class);
		queryInfo.addEq("id", id);
		
		List<PrintField> fields = (List<PrintField>) printDao.queryByQueryInfo(queryInfo);
		
		// No match returns null; otherwise the first element is used.
		if (fields.isEmpty()) {
			return null;
		}
		
		return fields.get(0);
	}

	@Override
	public List<?> queryByQueryInfo(QueryInfo queryInfo) {
		return printDao.queryByQueryInfo(queryInfo);
	}
	
	public boolean isUsablePrintConfig(String beanId) {
		Long count = printDao.readSelectedFieldCount(beanId);
		
		// A null count is treated as unusable; for example 0 gives false and 3 gives true.
		if (count != null && 0 < count) {
			return true;
		}
		
		return false;
	}

	@Override
	public void modifyContent(String beanId, String content) {
		printDao.updateContent(beanId, content);
	}

	@Override
	public String queryContent(String beanId) {
		return printDao.readContent(beanId);
	}

	/**
	 * 不经包装地重新抛出异常(包括受检异常)
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to the erased type parameter lets any Throwable escape without a
		// throws clause; the method never returns, and its RuntimeException return type only lets
		// callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
