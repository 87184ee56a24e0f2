/*
 * Manages FAQ entries through an injected DAO and stores their attachments either on local disk or
 * in the database, depending on where the self-service component runs. queryIP resolves that
 * component's address into selfIp and returns local or remote mode. Add and modify call it first
 * and then read the port, so the later steps see those fields. In local mode attachments are
 * written to a per-id folder under the faq web directory. In remote mode their bytes go to the
 * database and an HTTP request to the self-service host follows, and if that request fails the
 * database change is rolled back.
 */
package com.h3c.imc.acm.faq.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmFaq;
import com.h3c.imc.acm.entity.AcmFaqAttach;
import com.h3c.imc.acm.faq.dao.AcmFaqDao;
import com.h3c.imc.bootstrap.ServerStartup;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.ServerAddressViewer;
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
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("unchecked")
public class AcmFaqMgrImpl implements AcmFaqMgr{

    /**
     * Query-parameter name that carries the FAQ id in the request built by send.
     */
    private static final String faqIdParam = "faqId";
    private static StringManager stringManager = StringManager
            .getManager("com.h3c.imc.acm");
    private AcmFaqDao faqDao;
    private static final int modeRemote=0;
    private static final int modeLocal=1;
    private static Log log = LogFactory.getLog(AcmFaqMgrImpl.class);
    private OperationLogMgr operationLogMgr;
    /**
     * Root folder for local attachment files, already ending in a separator; each FAQ's files go
     * in a subfolder named by its id.
     */
    private String faqDir = ServerStartup.getImcHome()+File.separator+"webapps"+ File.separator+"faq"+File.separator;
    private String selfIp;
    private String selfPort;
    /**
     * selfIp, selfPort and selfServerMode are overwritten at the start of each add or modify and read
     * later in that same call.
     */
    private int selfServerMode;
    
    
    @Override
    public void addAcmFaq(AcmFaq acmFaq,String oprName, String oprHost) {
    	// queryIP also sets selfIp, which the remote branch later passes to send, so it has to run
    	// before the insert.
    	selfServerMode=queryIP();
    	selfPort=querySelfPort().trim();
    	
        try{
        	// The code after this reads acmFaq.getId() as the new entry's id, both for the
        	// attachment folder name and for the send request.
        	faqDao.insert(acmFaq);
        }catch(Exception e){
        	// A failed insert is undone when an id was already assigned, and is always reported.
        	if(null != acmFaq.getId()) {
    			faqDao.removeById(acmFaq.getId());
        		// On this branch the error reports the entry as deleted or missing and nothing is
        		// logged; only the branch without an id logs the exception.
        		throw new AcmException(60242,
                     stringManager.getString("faq.opt.result.fail.faqDeletedOrNotExist", new Object[]{acmFaq.getSummary()}));
        	}
        	log.error("AcmFaqMgrImpl:addAcmFaq(AcmFaq acmFaq,String oprName, String oprHost)", e);
        	throw new AcmException(60243,
                    stringManager.getString("faq.opt.result.dbaccess.error"));
        }
        // A null or empty attachment set skips both storage branches.
        if(null!=acmFaq.getAttachSet()&&acmFaq.getAttachSet().size()>0){
        	if(selfServerMode==modeLocal){
        		// Local mode: each attachment's bytes go to a file under faqDir/<id>/, and then
        		// the content field on the entity is set to null.
        		for (AcmFaqAttach attach : acmFaq.getAttachSet()) {
        			saveAttachFile(attach, acmFaq.getId());
					attach.setContent(null);
                }
        	}
        	else if(selfServerMode==modeRemote){
        		// Remote mode: the bytes are written to the database one attachment at a time,
        		// then the self-service host is notified; a result of 0 deletes the just-inserted
        		// entry and fails the call.
        		this.updateAttachContent(acmFaq);
        		int sendRes=send(selfIp,selfPort,acmFaq.getId().toString(),oprName, oprHost);
        		if(sendRes==0){
        			faqDao.removeById(acmFaq.getId());
        		    throw new AcmException(60249,stringManager.getString("faq.opt.result.sendMessage.add.unsuccess"));
        		}
        	}
        }
    }
    
    /**
     * Writes the bytes to faqDir/<faqId>/<filePath> and creates the folder if needed. A failed
     * mkdirs, a path outside the folder or an IOException is only logged, so the caller continues
     * as if the file had been written.
     */
    private void saveAttachFile(AcmFaqAttach attach,Long faqId) {

		byte[] content=attach.getContent();
    	FileOutputStream fileOutputStream = null;
    	try{
    		File dir = new File(faqDir+File.separator+faqId);
    		if (!dir.exists()) {
    			if(!dir.mkdirs()) {
    				log.error("Create directory "+ faqDir+File.separator+faqId +" error.");
    				return;
    			}
    		}
        	// The file path comes from the attachment, so it is checked to resolve inside the FAQ
        	// folder before any file is opened.
        	File file=new File(faqDir+File.separator+faqId+File.separator+attach.getFilePath());
    		if (!isInsideDir(dir, file)) {
    			log.error("Attachment path "+ attach.getFilePath() +" is outside directory "+ faqDir+File.separator+faqId +".");
    			return;
    		}
    		fileOutputStream=new FileOutputStream(file);
			// A null content throws NullPointerException here, which the IOException handler does
			// not catch.
			int attachLength = content.length;
			// Writes in 1024-byte slices. For 2500 bytes, two full slices cover bytes 0 to 2047,
			// and the 452-byte remainder starts at 2500 - 452 = 2048.
			if(attachLength<1024)
				fileOutputStream.write(content);
			else {
				for (int i = 0; i < attachLength / 1024; i++) {
					fileOutputStream.write(content, i * 1024, 1024);
				}
				if (attachLength % 1024 != 0)
					fileOutputStream.write(content, attachLength- attachLength % 1024, attachLength % 1024);
			}
		} catch (IOException ioe) {
			log.error("AcmFaqMgrImpl:saveFile(AcmFaqAttach attach, Long faqId)",
					ioe);
		} finally {
			if (fileOutputStream != null)
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					log.error(
							"AcmFaqMgrImpl:saveFile(AcmFaqAttach attach, Long faqId)",
							e);
				}
		}
	}

    /**
     * Canonical paths resolve "..", so an escaping path fails the prefix test. The trailing
     * separator stops a sibling such as faq/12x from matching faq/12. A path that cannot be
     * resolved counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
    	try {
    		String base = dir.getCanonicalPath() + File.separator;
    		return file.getCanonicalPath().startsWith(base);
    	} catch (IOException e) {
    		log.error("AcmFaqMgrImpl:isInsideDir(File dir, File file)", e);
    		return false;
    	}
    }
    
   
    @Override
    public void modifyAcmFaq(AcmFaq acmFaq,String oprName, String oprHost) {
    	// Same setup as add: queryIP fills selfIp and the mode, and both are used later in this
    	// call.
    	selfServerMode=queryIP();
    	selfPort=querySelfPort().trim();
    	// Two separate reads: oldFaq is changed and saved, while acmFaqBack keeps the prior state
    	// for a rollback if the remote send fails.
    	AcmFaq oldFaq=faqDao.readById(acmFaq.getId());
    	AcmFaq acmFaqBack = faqDao.readById(acmFaq.getId());
    	// In remote mode the backup copy receives each attachment's stored bytes via queryAttachs,
    	// so a rollback can write them back through updateAttachContent.
    	if(selfServerMode==modeRemote && acmFaqBack != null){
        	List<Long> attachids = new ArrayList<Long>();
        	for(AcmFaqAttach attach: acmFaqBack.getAttachSet()){
        		attachids.add(attach.getId());
        	}
        	if(attachids.size()!=0){
        		List<Object[]> tempList=queryAttachs(attachids);
        		for (Object[] data : tempList) {
        			for (AcmFaqAttach attach : acmFaqBack.getAttachSet()) {
        				// Each row is [id, Blob] and is matched to an attachment by id; a Blob
        				// read failure is logged and leaves that attachment without content.
        				if(FuncUtil.getLongValue(data[0]).equals(attach.getId())){
        					Blob content = (Blob) data[1];
        					try{
        						// Blob positions start at 1, so this reads the whole Blob; its
        						// long length is narrowed to int.
        						attach.setContent(content.getBytes(1, Long.valueOf(content.length()).intValue()));
        					} catch (SQLException e) {
        						log.error("AcmFaqOperateBean:preModify()",e);
        		            }
        				}
        			}
        		}
        	}
    	}
        // A missing entry or one in the deleted state is rejected before anything is written,
        // though the attachment loading above has already run.
        if (oldFaq == null || oldFaq.getState().equals(AcmFaq.STATE_DELETED)) {
            throw new AcmException(60242,
                    stringManager.getString("faq.opt.result.fail.faqDeletedOrNotExist", new Object[]{acmFaq.getSummary()}));
        } else {
        	
        	//记录新文件中所不包含的原faq文件附件
    		List<AcmFaqAttach> deleteAttach = new ArrayList<AcmFaqAttach>();
    		Set<AcmFaqAttach> originalSet = oldFaq.getAttachSet();
    		Set<AcmFaqAttach> newSet = acmFaq.getAttachSet();
    		for(AcmFaqAttach attach:originalSet){
    			// Membership relies on AcmFaqAttach's equals and hashCode, which decide what
    			// counts as the same attachment.
    			if(!newSet.contains(attach)){
    				deleteAttach.add(attach);
    			}
    		}
        	
        	// The index is captured before setIndex overwrites it, because update takes the
        	// changed entity together with the previous index.
        	Long oldFaqIndex=oldFaq.getIndex();
        	// The loaded entity's attachments are replaced wholesale by the incoming ones with
        	// their ids nulled, and the edited fields are copied onto oldFaq, which is what gets
        	// saved.
        	oldFaq.getAttachSet().clear();
        	for(AcmFaqAttach attach:acmFaq.getAttachSet()){
				attach.setId(null);
				oldFaq.getAttachSet().add(attach);
			}
        	oldFaq.setAnswer(acmFaq.getAnswer());
        	oldFaq.setQuestion(acmFaq.getQuestion());
        	oldFaq.setSummary(acmFaq.getSummary());
        	oldFaq.setIndex(acmFaq.getIndex());
            try {
                faqDao.update(oldFaq,oldFaqIndex);
            } catch (Exception e) {
                throw new AcmException(60243,
                        stringManager.getString("faq.opt.result.dbaccess.error"));
            }
            if(selfServerMode==modeLocal){
            	for (AcmFaqAttach attach : acmFaq.getAttachSet()) {
            		// Only attachments that arrived with bytes are written; those without content
            		// leave their existing file in place.
            		if (null != attach.getContent()) {
            			saveAttachFile(attach, acmFaq.getId());
            			attach.setContent(null);
            		}
            	}
            	//删除不存在的附件
            	for(AcmFaqAttach deleted:deleteAttach){
            		// faqDir already ends in a separator, so this names the same folder
            		// saveAttachFile writes to, and the isInsideDir check keeps the deletion
            		// inside it.
            		File file=new File(faqDir+acmFaq.getId()+File.separator+deleted.getFilePath());
            		if (isInsideDir(new File(faqDir+acmFaq.getId()), file)) {
            			file.delete();
            		}
            	}
            }else if(selfServerMode==modeRemote){
            	// Remote mode stores the new attachment bytes in the database, then notifies the
            	// self-service host.
            	this.updateAttachContent(oldFaq);
            	int sendRes=send(selfIp,selfPort,acmFaq.getId().toString(),oprName, oprHost);
        		// On send failure the entry is re-read and given back the fields, index and
        		// attachments (with their loaded bytes) from acmFaqBack; the call still ends with
        		// the send error.
        		if(sendRes==0){
        		    AcmFaq faq=faqDao.readById(acmFaq.getId());
        		    // The index now stored, which is the new one, serves as the previous index for
        		    // this restoring update.
        		    oldFaqIndex=faq.getIndex();
        			faq.setAnswer(acmFaqBack.getAnswer());
        			faq.setIndex(acmFaqBack.getIndex());
        			faq.setQuestion(acmFaqBack.getQuestion());
        			faq.setSummary(acmFaqBack.getSummary());
        			Set<AcmFaqAttach> oriattchs=faq.getAttachSet();
        			oriattchs.clear();
        			for(AcmFaqAttach attach:acmFaqBack.getAttachSet()){
        				attach.setId(null);
        				oriattchs.add(attach);
            		}
        			try {
        			    faqDao.update(faq,oldFaqIndex);
        			    this.updateAttachContent(faq);
        			} catch (Exception e) {
        			    throw new AcmException(60243,
        			            stringManager.getString("faq.opt.result.dbaccess.error"));
        			}
        			throw new AcmException(60249,stringManager.getString("faq.opt.result.sendMessage.modify.unsuccess"));
        		}
            }
        }
    }
    
    @Override
    public void deleteAcmFaqById(Long id) {
        faqDao.deleteById(id);
    }
    
    @Override
    public AcmFaq queryAcmFaqById(Long id) {
        return faqDao.readById(id);
    }

    @Override
    public ListResult<AcmFaq> queryAllByKeyword(String keyword,final int start, final int limit) {
        return faqDao.readAllByKeyword(keyword, start, limit);
    }

    public AcmFaqDao getAcmFaqDao() {
        return faqDao;
    }

    /**
     * Injection point for the DAO; every operation delegates to it, so it has to be set first.
     */
    public void setAcmFaqDao(AcmFaqDao acmFaqDao) {
        this.faqDao = acmFaqDao;
    }

    @Override
    public boolean isSummaryExist(AcmFaq acmFaq) {
        boolean flag=false;
        String summary=acmFaq.getSummary();
        // The DAO builds the list from the whole entity; a match requires an exactly equal,
        // case-sensitive summary string.
        List getSummaryList=faqDao.summaryList(acmFaq);
        Iterator it1=getSummaryList.iterator();
        while(it1.hasNext()){
            String existSummary = (String)it1.next();
            if(existSummary.equals(summary)){
                flag=true;
                break;
            }
        }
        return flag;
    }

	@Override
	public InputStream loadStream(long attachId) {
		try{
		if( null == faqDao.readAttachContent(attachId))
			return null;
		else
			return faqDao.readAttachContent(attachId).getBinaryStream();
		}catch (SQLException e) {
			e.printStackTrace();
			throw new AcmException(60243 ,stringManager.getString("faq.opt.result.dbException"));
		}
	}

    @Override
    public String querySelfPort(){
		return faqDao.querySelfPort();
	}
    /**
     * Opens a blocking socket to selfIp:selfPort and writes a bare HTTP/1.0 POST with faqId as a
     * query parameter. It returns 1 only if the first read contains "success", which is also
     * written to the operation log. Any other outcome, such as a non-numeric port, a connect
     * failure or no reply, returns 0, and the channel is always closed.
     */
    public int send(String selfIp,String selfPort,String faqId,String oprName, String oprHost) {
    	SocketChannel socketChannel = null;
		Charset charset = Charset.forName("UTF-8");
		try {
			InetSocketAddress streamServerAddress = new InetSocketAddress(
					selfIp, Integer.parseInt(selfPort));
			socketChannel = SocketChannel.open(streamServerAddress);
			// The request line uses an absolute URI followed directly by the blank line that ends
			// the headers; no Host header and no body are sent.
			String sendContent = new StringBuilder().append("POST http://")
					.append(selfIp).append(":").append(selfPort)
					.append("/selfservice/elif.etarepo").append("?")
					.append(faqIdParam).append("=").append(faqId)
					.append(" HTTP/1.0\r\n\r\n").toString();
			socketChannel.write(charset.encode(sendContent));

			// 读取从服务端传来的数据
			// Set cacheBufferSize at 1K
			int cacheBufferSize   = 1024;
			ByteBuffer byteBuffer = ByteBuffer.allocate(cacheBufferSize);

			// Only the first read, at most 1024 bytes, is examined, so the marker has to arrive
			// within it.
			if (socketChannel.read(byteBuffer) != -1) {
    			// switch this buffer from a write buffer into a read buffer
    			byteBuffer.flip();
    			String content = charset.decode(byteBuffer).toString();
                // Any occurrence of "success" in those bytes counts, headers included.
                if(content.indexOf("success") != -1) {
    			    // Requires operationLogMgr to be injected; a null logger would throw here and
    			    // the catch would turn that into a result of 0.
    			    operationLogMgr.insertLog(oprName, oprHost, 
    			    	43, 
    			    	OperationLogMgr.OperationResult.SUCCESS, 
    			    	stringManager.getString("faq.opt.result.sendMessage.success"), null);
    			    return 1;
                }else {
                	log.error(stringManager.getString("faq.opt.result.sendMessage.unsuccess"));
                	return 0;
                }
			} else {
				log.error(stringManager.getString("faq.opt.result.sendMessage.nonresponse"));
				return 0; 
			}

		} catch (Exception e) {
			e.printStackTrace();
			log.error("AcmFaqOperateBean:send(String selfIp , String selfPort , List<AcmFaqAttach> attachList , String type )",e);
			return 0;
		} finally {
			if (socketChannel != null) {
				try {
					socketChannel.close();
				} catch (IOException e) {
					e.printStackTrace();
					log.error("AcmFaqOperateBean:send(String selfIp , String selfPort , List<AcmFaqAttach> attachList , String type )",e);
				}
			}
		}
	}
    /**
     * @return int
     *          判断ip
     */
    @Override
    public int queryIP() {
        // Uses the first configured address for the self-service component and falls back to
        // loopback when none is configured. The trimmed address stays in selfIp for send and
        // querySelfIp.
        ServerAddressViewer sav = CommonUtils.getServerAddressViewer();
        ServerAddressViewer.ServerAddressConfig[] sc = sav.getConfigsByComponentId("iMC-UAM-SSV");
        if (0 == sc.length) {
            selfIp = "127.0.0.1";
        } else {
        	selfIp = sc[0].getAddress().trim();
        }
        if ("127.0.0.1".equals(selfIp) || FuncUtil.isLocalAddr(selfIp)) {
            return modeLocal;
        }
        return modeRemote;
    } 
    public OperationLogMgr getOperationLogMgr() {
		return operationLogMgr;
	}
	public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
		this.operationLogMgr = operationLogMgr;
	}
	@Override
	public String querySelfIp(){
		// Called only to refresh selfIp; the mode it returns is discarded.
		queryIP();
		return selfIp;
	}
	@Override
	public void updateAttachContent(AcmFaq faq) {
		// A null entry or attachment set does nothing; otherwise each attachment is handed to the
		// DAO one at a time.
		if(faq == null || faq.getAttachSet()==null){
			return;
		}
		for(AcmFaqAttach attach:faq.getAttachSet()){
			faqDao.updateAttachContent(attach);
		}
	}
	@Override
	public List<Object[]> queryAttachs(Collection<Long> attachIds) {
		return faqDao.readAttachs(attachIds);
	}
}
