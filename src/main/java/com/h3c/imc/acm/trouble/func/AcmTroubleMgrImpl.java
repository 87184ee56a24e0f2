/*
 * Settles troubles and handles their attachments, delegating storage to the injected DAO.
 * dealTrouble checks the stored record, marks it settled and saves it. Then, by mode, it either
 * writes each attachment under a per-trouble folder below attachDir, or stores the attachment
 * contents and notifies the local self-service server over a raw socket. When that notification
 * fails, the trouble's settlement fields are reset, saved again and an exception is raised. Other
 * methods pass through to the DAO, and loadStream wraps database errors as AcmException.
 */
package com.h3c.imc.acm.trouble.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AcmTrouble;
import com.h3c.imc.acm.entity.AcmTroubleAttach;
import com.h3c.imc.acm.entity.AcmTroubleQueryCondition;
import com.h3c.imc.acm.trouble.dao.AcmTroubleDao;
import com.h3c.imc.bootstrap.ServerStartup;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AcmTroubleMgrImpl implements AcmTroubleMgr {

	/**
	 * Values compared against dealTrouble's saveMode argument.
	 */
	private static final int SEND_MODE = 0;
	private static final int SAVE_FILE_MODE = 1;
	private static final int UNSPECIFIED_MODE = 0;
	private static final int DEFAULT_SAVE_MODE = 1;

	
	private static Log logger = LogFactory.getLog(AcmTroubleMgrImpl.class);

	private OperationLogMgr operationLogMgr;

	private static StringManager stringManager = StringManager
			.getManager("com.h3c.imc.acm");

	/**
	 * Attachments land in attachDir followed by the trouble id and the attachment's file path.
	 */
	private String attachDir = ServerStartup.getImcHome() + File.separator
			+ "web" + File.separator + "apps" + File.separator + "trouble" + File.separator;

	private AcmTroubleDao acmTroubleDao;

	public ListResult<AcmTrouble> queryTroubleByCondition(
			AcmTroubleQueryCondition query, PageCondition page) {
		return acmTroubleDao.readTroubleByCondition(query, page);
	}

	public AcmTrouble queryTroubleById(Long id) {
		return acmTroubleDao.readTroubleById(id);
	}

	public void dealTrouble(AcmTrouble trouble, String operatorName,
			String operatorIp, String selfIp, String selfPort, int saveMode) {
		AcmTrouble temp = acmTroubleDao.readTroubleById(trouble.getId());
		// A missing or deleted record gives 60262 and an already settled one 60265; both checks
		// use the stored copy, not the passed one.
		if (temp == null || temp.getDelete().equals(AcmTrouble.STATE_DELETE)) {
			throw new AcmException(
					60262,
					stringManager
							.getString("trouble.opt.result.trouble.notexist",
									new Object[] { trouble.getFlowId() }));

		} else if(temp.getState().equals(AcmTrouble.STATE_SETTLED)){
			throw new AcmException(
					60265,
					stringManager
							.getString("trouble.opt.result.deal.unsuccess.hasdealed",
									new Object[] { trouble.getFlowId() }));
		}
		
		// The settled state is written before any attachment work; only the send path below undoes
		// it.
		trouble.setState(AcmTrouble.STATE_SETTLED);
		acmTroubleDao.update(trouble);

		Set<AcmTroubleAttach> set = trouble.getAttachSet();
		if (set != null && set.size() > 0) {
			// A saveMode other than 0 or 1 leaves attachments untouched.
			if (saveMode == SAVE_FILE_MODE) {
				Long troubleId = trouble.getId();
				for (AcmTroubleAttach attach : set) {
					saveFile(attach, troubleId);
					// Content is dropped from the in-memory object once written to disk.
					attach.setContent(null);
				}
			} else if (saveMode == SEND_MODE) {
				updateAttachContent(trouble);
				int resultCode = send(selfIp, selfPort, trouble.getId().toString(), operatorName,
						operatorIp);
				// send returns 0 for every failure, so the reset restores the unsettled state,
				// clears result, operator, time, typical flag and attachments, saves, then throws
				// 60263.
				if (resultCode == 0) {
					trouble.setResult(null);
					trouble.setState(AcmTrouble.STATE_UNSETTLED);
					trouble.setTypical(AcmTrouble.FALSE_TO_TYPE);
					trouble.setDealTime(null);
					trouble.setOperator(null);
					trouble.getAttachSet().clear();
					acmTroubleDao.update(trouble);
					throw new AcmException(60263,stringManager.getString("trouble.opt.result.sendMessage.deal.unsuccess"));
				}
			}
		}
		

	}
	
	public void update(AcmTrouble trouble){
		acmTroubleDao.update(trouble);
	}

	public void updateAttachContent(AcmTrouble trouble) {
		if (trouble != null && trouble.getAttachSet() != null) {
			Set<AcmTroubleAttach> set = trouble.getAttachSet();
			for (AcmTroubleAttach attach : set) {
				acmTroubleDao.updateAttachContent(attach);
			}
		}
	}

	private void saveFile(AcmTroubleAttach attach, Long troubleId) {
		FileOutputStream output = null;
		byte[] content = attach.getContent();
		try {
			File f = new File(attachDir + File.separator + troubleId);
			if (!f.exists()) {
				// If the directory cannot be created, the caller gets exception 60261.
				if (!f.mkdirs()) {
					logger.debug("Create directory " + attachDir
							+ File.separator + troubleId + " error.");
					throw new AcmException(60261, stringManager.getString("errorCode.60261"));
				}
			}

			File outputFile = new File(attachDir + File.separator + troubleId
					+ File.separator + attach.getFilePath());
			// Canonical paths resolve . and .. segments; a target outside the trouble's folder is
			// only logged and nothing is written.
			String basePath = f.getCanonicalPath() + File.separator;
			if (!outputFile.getCanonicalPath().startsWith(basePath)) {
				logger.error("Attachment path " + attach.getFilePath()
						+ " is outside directory " + basePath);
				return;
			}
			output = new FileOutputStream(outputFile);
			int len = content.length;
			// Content of 1024 bytes or more is written in 1024-byte blocks (j << 10 is j times
			// 1024): for 2500 bytes, blocks is 2 and rest 452, so writes cover 0 to 1023, 1024 to
			// 2047, then 452 bytes from 2048.
			if (len < 1024) {
				output.write(content);
			} else {
				final int size = 1024;
				final int blocks = len / size;
				final int rest = len % size;
				int off;
				for (int j = 0; j < blocks; j++) {
					off = j << 10;
					output.write(content, off, size);
				}
				if (rest != 0) {
					output.write(content, len - rest, rest);
				}
			}
		} catch (IOException e) {
			logger.error(
					"AcmTroubleMgrImpl:saveFile(AcmTroubleAttach attach, Long troubleId)",
					e);
			// I/O errors surface as 60261, the same code as a failed mkdirs.
			throw new AcmException(60261, stringManager.getString("errorCode.60261"), e);
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					logger.error(
							"AcmTroubleMgrImpl:saveFile(AcmTroubleAttach attach, Long troubleId)",
							e);
				}
			}
		}
	}

	/**
	 * Returns 1 only when the response contains "success"; any exception, closed stream or other
	 * reply yields 0.
	 */
	public int send(String selfIp, String selfPort, String troubleId,
			String operatorName, String operatorIp) {
		SocketChannel sc = null;
		Charset charset = Charset.forName("UTF-8");
		try {
			InetSocketAddress address = new InetSocketAddress(selfIp,
					Integer.parseInt(selfPort));
			sc = SocketChannel.open(address);
			// Sends a bare HTTP/1.0 POST line with the trouble id as a query parameter and no
			// headers or body.
			sc.write(charset.encode(new StringBuffer("POST http://")
					.append(selfIp).append(":").append(selfPort).append(
							"/selfservice/elif.etarepotrouble?troubleId").append("=")
					.append(troubleId).append(" HTTP/1.0\r\n\r\n").toString()));

			// Only a single read of at most 1024 bytes is examined, so the word must arrive in
			// that first chunk.
			ByteBuffer bb = ByteBuffer.allocate(1024);
			if (sc.read(bb) == -1) {
				logger.error(stringManager
						.getString("trouble.opt.result.sendMessage.nonresponse"));
			} else {
				bb.flip();
				String msg = charset.decode(bb).toString();
				if (msg.indexOf("success") != -1) {
					// Success is recorded in the operation log with code 43 before returning.
					operationLogMgr
							.insertLog(
									operatorName,
									operatorIp,
									43,
									OperationLogMgr.OperationResult.SUCCESS,
									stringManager
											.getString("trouble.opt.result.sendMessage.success"),
									null);
					return 1;
				} else {
					logger.error(stringManager
							.getString("trouble.opt.result.sendMessage.unsuccess"));
				}
			}

		} catch (Exception ie) {
			logger.error(
					"AcmTroubleMgrImpl:send(String selfIp , String selfPort , String troubleId,String operatorName, String operatorIp",
					ie);
			logger.error("selfIp = " + selfIp + "    ");
			logger.error("selfPort = " + selfPort + "    ");

		} finally {
			try {
				if (sc != null)
					sc.close();
			} catch (IOException e) {
				logger.error(
						"AcmTroubleMgrImpl:send(String selfIp , String selfPort , String troubleId,String operatorName, String operatorIp",
						e);
				logger.error("selfIp = " + selfIp + "    ");
				logger.error("selfPort = " + selfPort + "    ");
			}
		}
		return 0;

	}

	public void deleteTrouble(AcmTrouble trouble) {
		acmTroubleDao.delete(trouble);
	}

	public InputStream loadStream(long attachId) {
		try {
			// Fetches content twice: once to test for null, which makes the method return null,
			// and again for the stream.
			if (null == acmTroubleDao.readAttachContent(attachId))
				return null;

			return acmTroubleDao.readAttachContent(attachId).getBinaryStream();
		} catch (SQLException e) {
			logger.error("AcmTroubleMgrImpl:loadStream(long attachId)", e);

			// SQL failures reach the caller as 60264.
			throw new AcmException(60264, stringManager
					.getString("trouble.opt.result.attach.dbException"));
		}
	}

	public List<Object[]> queryAttachs(Collection<Long> ids) {
		return acmTroubleDao.readAttachs(ids);
	}
	
	public List<Long> queryAllUserId(){
		return acmTroubleDao.readAllUserId();
	}

	public AcmTroubleDao getAcmTroubleDao() {
		return acmTroubleDao;
	}

	public void setAcmTroubleDao(AcmTroubleDao acmTroubleDao) {
		this.acmTroubleDao = acmTroubleDao;
	}

	public OperationLogMgr getOperationLogMgr() {
		return operationLogMgr;
	}

	public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
		this.operationLogMgr = operationLogMgr;
	}
}
