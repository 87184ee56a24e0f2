/*
 * Manages BYOD custom pages by pairing files on disk with rows written through DAOs. Creating or
 * copying a page first builds a folder for that page under the canvas root, named by the page's
 * path-name timestamp. It fills that folder with images and four base page files, and only then
 * inserts the page with its two sub-pages. Reads and plain updates go straight to the page,
 * sub-page and property DAOs. The template manager supplies the template a new page is built from,
 * and all collaborators are injected through setters before any call.
 */
package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.ZipCompress;
import com.h3c.imc.acm.custompage.dao.CustomByodPropertyDao;
import com.h3c.imc.acm.custompage.dao.CustomPageByodDao;
import com.h3c.imc.acm.custompage.dao.CustomPageByodSubDao;
import com.h3c.imc.acm.entity.CustomByodProperty;
import com.h3c.imc.acm.entity.CustomPageByod;
import com.h3c.imc.acm.entity.CustomPageByodSub;
import com.h3c.imc.acm.entity.CustomTemplateByod;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.bootstrap.ServerStartup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Transactional;

public class CustomPageByodMgrImpl implements CustomPageByodMgr {

    private Log log = LogFactory
            .getLog(CustomPageByodMgrImpl.class);

    private CustomPageByodDao pageByodDao;

    private CustomByodPropertyDao byodPropertyDao;

    private CustomPageByodSubDao pageByodSubDao;

    private CustomTemplateByodMgr templateByodMgr;

    // 页面画布存储的根目录
    private String canvasDir = ServerStartup.getImcHome()
            + File.separator + "web" + File.separator + "apps"
            + File.separator + "imc" + File.separator + "acm"
            + File.separator + "custompage" + File.separator + "canvas";

    // 模板页面存放的根目录
    private String custompageDir = ServerStartup
            .getImcHome()
            + File.separator
            + "web"
            + File.separator
            + "apps"
            + File.separator
            + "imc"
            + File.separator
            + "acm"
            + File.separator
            + "custompage"
            + File.separator;

    /**
     * These are the four base page file names. addPageByod copies them from the canvas root and
     * copyPageByod copies them from the parent page's folder, each into the new page's folder.
     */
    private String popPcByodPage = "popPcByod.xhtml";

    private String previewPcByodPage = "previewPcByod.xhtml";

    private String popByodPhonePage = "popByodPhone.xhtml";

    private String previewByodPhonePage = "previewByodPhone.xhtml";
     
    @Override
	public CustomPageByod queryById(Long id) {
		return pageByodDao.readById(id);
	}
    
    @Override
	public List<CustomPageByod> queryAll() {
		return pageByodDao.readAll();
	}
    
    @Override
	public List<CustomPageByod> queryAllPc(Long groupid) {
		// A null group falls back to the ungrouped group, so queryAllPc(null) reads the pc pages
		// of ServiceGroup.INIT_UNGROUP_ID.
		if( groupid == null ){
			groupid =  ServiceGroup.INIT_UNGROUP_ID;
		}
		return pageByodDao.readByTerminalType(groupid, "pc");
	}
    
    @Override
	public List<CustomPageByod> queryAllPhone(Long groupid) {
		if( groupid == null ){
			groupid =  ServiceGroup.INIT_UNGROUP_ID;
		}
		return pageByodDao.readByTerminalType(groupid, "phone");
	}
    
    @Override
	public CustomPageByod queryByCustomName(String customName) {
    	List<CustomPageByod> byods = pageByodDao.readByField(
    			"customName", customName);
    	// If several pages share the name, the first match is returned; null comes back when the
    	// DAO returns null or an empty list.
    	if (byods != null && byods.size() > 0){
    		return byods.get(0);
    	}else{
    		return null;
    	}
	}
    
    /**
     * 依次创建目录，目录包括canvas的根目录、图片目录, 复制模板文件到目录下
     */
    @Override
	@Transactional
	public void addPageByod(CustomPageByod pageByod) {
		// This stays null for custom pages, which also skips the template sub-page content further
		// down.
		CustomTemplateByod template = null;
		try {
			// 自定义页面不需要创建文件夹
			if (!"custom".equals(pageByod.getTemplateType())) {
				// 1.画布根目录
				template = templateByodMgr.queryById(pageByod.getTemplateId());
				// All files of this page live in a folder named by getPathNameTimeStamp under the
				// canvas root; an existing folder is reused as it is.
				File pageDir = new File(canvasDir, pageByod.getPathNameTimeStamp());
				// 目录已经存在或创建成功
				if (pageDir.exists() || pageDir.mkdirs()) {
				} else {
					// This is thrown outside the IOException handler, so this 69001 reaches the
					// caller unchanged and no row is inserted.
					throw new AcmException(69001);
				}
				
				// 2.图片目录
				// 获取模板图片目录
				File imageDir = new File(custompageDir, template.getImageUrl());
				// 目录内无文件不生成zip，只创建images目录；否则生成压缩文件并解压到画布目录
				if (null == imageDir.listFiles() || imageDir.listFiles().length <= 0) {
					// listFiles is also null when the template image path is not a readable
					// directory, so that case likewise gets just an empty images folder.
					File tempImgDir = new File(canvasDir, pageByod.getPathNameTimeStamp() + File.separator + "images");
					// 目录已经存在或创建成功
					if (tempImgDir.exists() || tempImgDir.mkdirs()) {
					} else {
						throw new AcmException(69001);
					}
				} else {
					// Zips the template image folder into memory, keeps the bytes on the page as
					// imageZip (the field copyPageByod unzips), and extracts them into the page
					// folder.
					byte[] imgbs = ZipCompress.file2ZipByte(imageDir.getPath(), true);
					if (null == imgbs) {
						throw new IOException("cannot zip " + imageDir);
					}
					pageByod.setImageZip(imgbs);
					ZipCompress.byte2unZip(imgbs, pageDir.getPath());
				}
				// 复制基本页面：PC弹窗、PC预览、手机弹窗、手机预览
				FuncUtil.copyFile(new File(canvasDir, popPcByodPage), 
						new File(canvasDir, pageByod.getPathNameTimeStamp() + File.separator + popPcByodPage));
				FuncUtil.copyFile(new File(canvasDir, previewPcByodPage),
						new File(canvasDir, pageByod.getPathNameTimeStamp() + File.separator + previewPcByodPage));
				FuncUtil.copyFile(new File(canvasDir, popByodPhonePage),
						new File(canvasDir, pageByod.getPathNameTimeStamp() + File.separator + popByodPhonePage));
				FuncUtil.copyFile(new File(canvasDir, previewByodPhonePage),
						new File(canvasDir, pageByod.getPathNameTimeStamp() + File.separator + previewByodPhonePage));
			}

			// 构建自定义ByodPage内的两个子页面
			List<CustomPageByodSub> pageSubs = new ArrayList<CustomPageByodSub>(); // 存储两个子页面，登录页面和结果页面

			// Both sub-pages point back to the page and are attached to it through setPageByods
			// before the single insert at the end.
			CustomPageByodSub subLogin = new CustomPageByodSub();
			subLogin.setPageByod(pageByod);
			subLogin.setLastModTime(new Date());
			
			CustomPageByodSub subResult = new CustomPageByodSub();
			subResult.setPageByod(pageByod);
			subResult.setLastModTime(new Date());
			
			// Takes the first two characters of the default locale string; for example zh_CN gives
			// zh, which selects guestRegister_zh.jsp and show_result_zh.jsp below.
			String userLang = Locale.getDefault().toString().substring(0, 2);

			// Only template-based pages get a page config and HTML read from the template files;
			// custom pages leave both unset.
			if (template != null && !"custom".equals(template.getTemplateType())) {

				// 1.登录页面，访客注册界面
				subLogin.setPageCfg(template.getLoginCfg());
				subLogin.setPageHtml(FuncUtil.getFileByte(new File(custompageDir,
						template.getHtmlUrl() + File.separator + "guestRegister_" + userLang + ".jsp")));
				// 2.结果页面
				subResult.setPageCfg(template.getResultCfg());
				subResult.setPageHtml(FuncUtil.getFileByte(new File(custompageDir,
						template.getHtmlUrl() + File.separator + "show_result_" + userLang + ".jsp")));
			}
			
			// 登录页面
			subLogin.setFileName(pageByod.getLoginFileName());
			// login and result are the two page types that the property manager uses to pick guest
			// or result template properties.
			subLogin.setPageType("login");
			// 结果页面
			subResult.setFileName(pageByod.getResultFileName());
			subResult.setPageType("result");
			
			pageSubs.add(subLogin);
			pageSubs.add(subResult);
			pageByod.setPageByods(pageSubs);

		} catch (IOException e) {
			if (log.isDebugEnabled()) {
				log.debug("CustomPageByodMgrImpl:insert", e);
			}
			// Any IOException from zipping, unzipping, copying or reading the JSPs is logged at
			// debug level and becomes error 60502, and the page is then not inserted.
			throw new AcmException(60502);
		}

		// This runs only after all file work has succeeded, so a failure leaves no row, but
		// folders and files already written stay on disk.
		pageByodDao.insert(pageByod);
	}
	
	@Override
	@Transactional
	public void copyPageByod(CustomPageByod pageByod) {
		try {
			// isExport为true时不解压图片
			if (!pageByod.isExport()) {
				// An export copy skips both creating the folder and unzipping imageZip, but it
				// still copies the four base pages below.
				File pageDir = new File(canvasDir, pageByod.getPathNameTimeStamp());
				// 目录已经存在或创建成功
				if (pageDir.exists() || pageDir.mkdirs()) {
				} else {
					throw new AcmException(69001);
				}
				
				//图片压缩包解压到目录
				ZipCompress.byte2unZip(pageByod.getImageZip(), pageDir.getPath());

			}

			// 复制基本页面：PC弹窗、PC预览、手机弹窗、手机预览
			FuncUtil.copyFile(new File(canvasDir, pageByod.getParentPathNameTimeStamp() + File.separator + popPcByodPage),
					new File(canvasDir, pageByod.getPathNameTimeStamp() + File.separator + popPcByodPage));
			FuncUtil.copyFile(
					new File(canvasDir, pageByod.getParentPathNameTimeStamp() + File.separator + previewPcByodPage),
					new File(canvasDir, pageByod.getPathNameTimeStamp() + File.separator + previewPcByodPage));
			FuncUtil.copyFile(
					new File(canvasDir, pageByod.getParentPathNameTimeStamp() + File.separator + popByodPhonePage),
					new File(canvasDir, pageByod.getPathNameTimeStamp() + File.separator + popByodPhonePage));
			FuncUtil.copyFile(
					new File(canvasDir, pageByod.getParentPathNameTimeStamp() + File.separator + previewByodPhonePage),
					new File(canvasDir, pageByod.getPathNameTimeStamp() + File.separator + previewByodPhonePage));

			// The row is inserted only after the files are in place, so any failure before this
			// point skips it.
			pageByodDao.insert(pageByod);

		} catch (IOException e) {
			// IOException maps to 69001. The 69001 from mkdirs above is rethrown as it is, and
			// every other exception as 60502.
			log.error("CustomPagePreregMgrImpl:copy", e);
			throw new AcmException(69001);
		} catch (AcmException e) {
			throw e;
		} catch (Exception e) {
			log.error("CustomPagePreregMgrImpl:copy", e);
			throw new AcmException(60502);
		}
	}
    
    @Override
	public void insert(CustomPageByod pageByod) {
		pageByodDao.insert(pageByod);
	}

    @Override
	@Transactional
    public void update(CustomPageByod pageByod) {
    	
    	// For an export, the stored sub-pages are deleted and replaced by two fresh ones: index 0
    	// is login and index 1 is result. Their file names come from the page, and they carry no
    	// config or HTML.
    	if(pageByod.isExport()){
    		pageByodDao.deletePageSub(pageByod);
    		
    		List<CustomPageByodSub> list = new ArrayList<CustomPageByodSub>();
            for (int i = 0; i < 2; i++) {
            	CustomPageByodSub pageSub = new CustomPageByodSub();
            	pageSub.setPageByod(pageByod);
            	pageSub.setLastModTime(new Date());
                
                if (i == 0) {
                    pageSub.setFileName(pageByod.getLoginFileName());
                    pageSub.setPageType("login");
                } else {
                    pageSub.setFileName(pageByod.getResultFileName());
                    pageSub.setPageType("result");
                }

                list.add(pageSub);
            }
            pageByod.setPageByods(list);
    	}

        pageByodDao.update(pageByod);
    }

    @Override
    public void delete(CustomPageByod pageByod) {
        pageByodDao.delete(pageByod);
    }

	@Override
	public List<CustomByodProperty> queryAllProperty(CustomPageByodSub pageByodSub) {
		return pageByodDao.readAllProperty(pageByodSub);
	}
	
	@Override
	public CustomPageByodSub queryCustomPageByodSubByID(Long id){
		return pageByodSubDao.queryById(id);
	}

    @Override
    public void updateCustomPageByodSub(CustomPageByodSub pageByodSub) {
    	pageByodSubDao.update(pageByodSub);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateBYOD(CustomPageByodSub pageByodSub,List<CustomByodProperty> list) {
    	// rollbackFor = Exception.class undoes both the sub-page update and the property update on
    	// checked exceptions as well as runtime ones.
    	pageByodSubDao.update(pageByodSub);
    	byodPropertyDao.updateSomeProp(list);
    }

    @Override
	@Transactional
	public void delete_Byod_Prop(CustomPageByod entity) {
		// Deletes the page row, then the properties of each sub-page by its id. getPageByods must
		// not be null; an empty list removes only the page.
		pageByodDao.delete(entity);
		List<CustomPageByodSub> bysods = entity.getPageByods();
		for(CustomPageByodSub by : bysods){
			byodPropertyDao.delete(by.getId());
		}
	}
	
    public CustomPageByodDao getPageByodDao() {
        return pageByodDao;
    }

    public void setPageByodDao(CustomPageByodDao pageByodDao) {
        this.pageByodDao = pageByodDao;
    }

	public CustomTemplateByodMgr getTemplateByodMgr() {
		return templateByodMgr;
	}

	public void setTemplateByodMgr(CustomTemplateByodMgr templateByodMgr) {
		this.templateByodMgr = templateByodMgr;
	}
	
	public CustomPageByodSubDao getCustomPageByodSubDao() {
        return pageByodSubDao;
    }

    public void setCustomPageByodSubDao(CustomPageByodSubDao pageByodSubDao) {
        this.pageByodSubDao = pageByodSubDao;
    }
    
	public CustomByodPropertyDao getCustomByodPropertyDao() {
        return byodPropertyDao;
    }

    public void setCustomByodPropertyDao(CustomByodPropertyDao byodPropertyDao) {
        this.byodPropertyDao = byodPropertyDao;
    }

	@Override
	public List<CustomByodProperty> readByodPropertyByDefaultValue(
			String propertyname) {
		// Matches properties whose defaultValue field equals the argument.
		return pageByodDao.readPropertyByField("defaultValue", propertyname);
	}
    
}
