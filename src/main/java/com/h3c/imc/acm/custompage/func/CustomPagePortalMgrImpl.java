/*
 * Manages portal release pages: it reads them through the page DAO and writes them in
 * transactions, and it hides the pages with ids 2 and 5 whenever FuncUtil.inodeDCInstalled() is
 * false. Adding a template-based page builds a page folder under the canvas directory. The folder
 * is filled with the template's images, unzipped from a zip that is also kept on the entity, and
 * with copies of four shared PC and phone main and preview pages. Seven sub-page records are then
 * attached before the insert. Copying reuses the stored image zip and the parent page's PC pages.
 * Updates rebuild the sub-pages only for exported pages. The DAOs and the template manager are
 * assigned only through the setters, and the methods use them without null checks.
 */
package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.BaseDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.ZipCompress;
import com.h3c.imc.acm.custompage.dao.CustomPagePortalDao;
import com.h3c.imc.acm.entity.CustomPagePortal;
import com.h3c.imc.acm.entity.CustomPagePortalSub;
import com.h3c.imc.acm.entity.CustomTemplatePortal;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.parameter.dao.ParameterDao;
import com.h3c.imc.bootstrap.ServerStartup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * Title: 自定义释放门户页面
 * </p>
 */
public class CustomPagePortalMgrImpl implements CustomPagePortalMgr {

    private Log logger = LogFactory.getLog(CustomPagePortalMgrImpl.class);

    /**
     * Root directory for the pages. Each page gets its own folder here, named by its timestamped
     * path name, and the root also holds the four shared main and preview pages that are copied
     * into new pages.
     */
    private String canvasDir = ServerStartup.getImcHome() + File.separator + "web" + File.separator + "apps" +
            File.separator + "imc" + File.separator + "acm" + File.separator + "custompage" +
            File.separator + "canvas";
    
    /**
     * Base directory for template-relative paths: template image folders and template HTML folders
     * are resolved against it. The value already ends in a separator.
     */
    private String customPageDir = ServerStartup.getImcHome() + File.separator + "web" + 
                                   File.separator + "apps" + 
                                   File.separator + "imc" + 
                                   File.separator + "acm" +
                                   File.separator + "custompage" + 
                                   File.separator;

    // PC页面主页
    private String pcPortalPage = "popPcPortal.xhtml";

    // PC页面主页预览页
    private String previewPcPortalPage = "previewPcPortal.xhtml";

    // Phone页面主页
    private String popPortalPhonePage = "popPortalPhone.xhtml";
    
    // Phone页面预览页
    private String previewPhonePage = "previewPhone.xhtml";

    private CustomPagePortalDao pagePortalDao;

    private CustomTemplatePortalMgr templatePortalMgr;

    private ParameterDao parameterDao;

    /**
     * Used only by queryAllOfCustomName, to run its hand-built HQL query.
     */
    private BaseDao baseDao;
    
    // 查询单个页面信息
    @Override
    public CustomPagePortal queryById(Long id) {
        return pagePortalDao.readById(id);
    }

    // 查询所有页面信息
    @Override
    public List<CustomPagePortal> queryAll(Long groupId) {
        // A null group is read as the ungrouped group.
        if (groupId == null) {
            groupId = ServiceGroup.INIT_UNGROUP_ID;
        }
        List<CustomPagePortal> list = pagePortalDao.readAll(groupId);
        // 未安装iNode DC时过滤ID为2和5的页面
        if (!FuncUtil.inodeDCInstalled()) {
            // Matches are collected first and removed after the loop, because removing from a list
            // while a for-each loop walks it throws ConcurrentModificationException.
            List<CustomPagePortal> deletelist = new ArrayList<>();
            for (CustomPagePortal pagePortal : list) {
                if (2L == pagePortal.getId().longValue()) {
                    deletelist.add(pagePortal);
                }
                else if (5L == pagePortal.getId().longValue()) {
                    deletelist.add(pagePortal);
                }
            }
            list.removeAll(deletelist);
        }
        return list;
    }
    
  //查询PC类型的portal模板
    @Override
    public List<CustomPagePortal> queryAllPc(Long groupId) {
        if (groupId == null) {
            groupId = ServiceGroup.INIT_UNGROUP_ID;
        }
        // Applies the same group default and id 2/5 hiding as queryAll, limited to the rows the
        // DAO returns for terminal type "pc".
        List<CustomPagePortal> list = pagePortalDao.readByTerminalType(groupId, "pc");
        if (!FuncUtil.inodeDCInstalled()) {
            List<CustomPagePortal> deletelist = new ArrayList<>();
            for (CustomPagePortal pagePortal : list) {
                if (2L == pagePortal.getId().longValue()) {
                    deletelist.add(pagePortal);
                }
                else if (5L == pagePortal.getId().longValue()) {
                    deletelist.add(pagePortal);
                }
            }
            list.removeAll(deletelist);
        }
        return list;
    }
    
    //查询手机类型的portal模板
    @Override
    public List<CustomPagePortal> queryAllPhone(Long groupId) {
        if (groupId == null) {
            groupId = ServiceGroup.INIT_UNGROUP_ID;
        }
        // Applies the same group default and id 2/5 hiding as queryAll, limited to the rows the
        // DAO returns for terminal type "phone".
        List<CustomPagePortal> list = pagePortalDao.readByTerminalType(groupId, "phone");
        if (!FuncUtil.inodeDCInstalled()) {
            List<CustomPagePortal> deletelist = new ArrayList<>();
            for (CustomPagePortal pagePortal : list) {
                if (2L == pagePortal.getId().longValue()) {
                    deletelist.add(pagePortal);
                }
                else if (5L == pagePortal.getId().longValue()) {
                    deletelist.add(pagePortal);
                }
            }
            list.removeAll(deletelist);
        }
        return list;
    }

    // 查询单个页面信息
    @Override
    public CustomPagePortal queryByCustomName(String name) {
        List<CustomPagePortal> list = pagePortalDao.readByField("customName", name);
        // If several pages share the name, the first one the DAO returns is used. An empty or null
        // result gives null.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    // 增加一个页面
    @Override
    @Transactional
    public void addPagePortal(CustomPagePortal pagePortal) {
        File pathNameFile = null;
        CustomTemplatePortal template = null;
        try {
            // Pages of type "custom" skip all file work and get sub-pages that carry only file
            // names and types. Any other type loads its template by id and prepares the page
            // folder from it.
            if (!"custom".equals(pagePortal.getTemplateType())) {
                template = templatePortalMgr.queryById(pagePortal.getTemplateId());
                // 基于模板建立目录
                pathNameFile = new File(canvasDir, pagePortal.getPathNameTimeStamp());
                if (!pathNameFile.exists() && !pathNameFile.mkdirs()) {
                    throw new AcmException(69001);
                }
                // 拷贝模板图片，将目录进行ZIP压缩
                File copyTemplateFileDir = new File(customPageDir, template.getImageUrl());
                // A template image folder that is empty, or that listFiles cannot read (null),
                // only produces an empty images subfolder, and the entity's image zip stays unset.
                // Otherwise the folder is zipped, the bytes are kept on the entity for later
                // copies, and the zip is unpacked into the page folder.
                if (null == copyTemplateFileDir.listFiles() || copyTemplateFileDir.listFiles().length <= 0) {
                    // 创建images目录
                    File imageDir =
                            new File(canvasDir, pagePortal.getPathNameTimeStamp() + File.separator + "images");
                    if (!imageDir.exists() && !imageDir.mkdirs()) {
                        throw new AcmException(69001);
                    }
                } else {
                    byte[] zipBytes = ZipCompress.file2ZipByte(copyTemplateFileDir.getPath(), true);
                    if (null == zipBytes) {
                        // Raised as an IOException so that the catch below turns it into error
                        // 60502.
                        throw new IOException("cannot zip " + copyTemplateFileDir);
                    }
                    // 模板目录拷贝到页面目录
                    pagePortal.setImageZip(zipBytes);
                    ZipCompress.byte2unZip(zipBytes, pathNameFile.getPath());
                }
                // 拷贝PC和手机的主页及预览页
                FuncUtil.copyFile(
                        new File(canvasDir, pcPortalPage),
                        new File(canvasDir, pagePortal.getPathNameTimeStamp() + File.separator + pcPortalPage));
                FuncUtil.copyFile(
                        new File(canvasDir, previewPcPortalPage),
                        new File(canvasDir, pagePortal.getPathNameTimeStamp() + File.separator
                                + previewPcPortalPage));
                FuncUtil.copyFile(new File(canvasDir, popPortalPhonePage),
                        new File(canvasDir, pagePortal.getPathNameTimeStamp() + File.separator + popPortalPhonePage));
                FuncUtil.copyFile(new File(canvasDir, previewPhonePage),
                        new File(canvasDir, pagePortal.getPathNameTimeStamp() + File.separator + previewPhonePage));
            }

            // Builds one sub-page for each index 0 to 6, in the fixed order login, success, heart,
            // fail, changePwd, errorMessge, logoff. update and updateCustomPage build the same
            // seven types in the same order.
            List<CustomPagePortalSub> pageSubs = new ArrayList<CustomPagePortalSub>();
            for (int i = 0; i < 7; i++) {
                CustomPagePortalSub pageSub = new CustomPagePortalSub();
                pageSub.setPagePortal(pagePortal);
                pageSub.setLastModTime(new Date());

                // The first two characters of the default locale choose the language variant of
                // each template file. For example, locale zh_CN gives "zh", so the login page is
                // read from login_custom_zh.jsp. A locale string shorter than two characters
                // throws StringIndexOutOfBoundsException.
                String suffix = Locale.getDefault().toString().substring(0, 2);
                if (i == 0) {
                    // Only the login page goes through loadPageHtml, which trims its sections by
                    // page type. The other six pages take their template file whole.
                    if (template != null && !"custom".equals(template.getTemplateType())) {
                        pageSub.setPageCfg(template.getLoginCfg());
                        pageSub.setPageHtml(loadPageHtml(new File(customPageDir, template.getHtmlUrl() + File.separator + "login_custom_" + suffix + ".jsp"),pagePortal.getPageType()));
                    }
                    pageSub.setFileName(pagePortal.getLoginFileName());
                    pageSub.setPageType("login");
                } else if (i == 1) {
                    if (template != null && !"custom".equals(template.getTemplateType())) {
                        pageSub.setPageCfg(template.getSuccessCfg());
                        pageSub.setPageHtml(FuncUtil.getFileByte(new File(customPageDir, template.getHtmlUrl()
                                + File.separator + "loginSucc_" + suffix + ".jsp")));
                    }
                    pageSub.setFileName(pagePortal.getSuccessFileName());
                    pageSub.setPageType("success");
                } else if (i == 2) {
                    if (template != null && !"custom".equals(template.getTemplateType())) {
                        pageSub.setPageCfg(template.getHeartCfg());
                        pageSub.setPageHtml(FuncUtil.getFileByte(new File(customPageDir, template.getHtmlUrl()
                                + File.separator + "online_showTimer_" + suffix + ".jsp")));
                    }
                    pageSub.setFileName(pagePortal.getHeartFileName());
                    pageSub.setPageType("heart");
                } else if (i == 3) {
                    if (template != null && !"custom".equals(template.getTemplateType())) {
                        pageSub.setPageCfg(template.getFailCfg());
                        pageSub.setPageHtml(FuncUtil.getFileByte(new File(customPageDir, template.getHtmlUrl()
                                + File.separator + "heartBeatFailed_" + suffix + ".jsp")));
                    }
                    pageSub.setFileName(pagePortal.getFailFileName());
                    pageSub.setPageType("fail");
                } else if (i == 4) {
                    if (template != null && !"custom".equals(template.getTemplateType())) {
                        pageSub.setPageCfg(template.getChangePwdCfg());
                        pageSub.setPageHtml(FuncUtil.getFileByte(new File(customPageDir, template.getHtmlUrl()
                                + File.separator + "modifyPwd_" + suffix + ".jsp")));
                    }
                    pageSub.setFileName(pagePortal.getChangePwdFileName());
                    pageSub.setPageType("changePwd");
                } else if (i == 5) {
                    if (template != null && !"custom".equals(template.getTemplateType())) {
                        pageSub.setPageCfg(template.getErrorMessageCfg());
                        pageSub.setPageHtml(FuncUtil.getFileByte(new File(customPageDir, template.getHtmlUrl()
                                + File.separator + "errorPage_" + suffix + ".jsp")));
                    }
                    pageSub.setFileName(pagePortal.getErrorFileName());
                    pageSub.setPageType("errorMessge");
                } else if (i == 6) {
                    if (template != null && !"custom".equals(template.getTemplateType())) {
                        pageSub.setPageCfg(template.getLogOffCfg());
                        pageSub.setPageHtml(FuncUtil.getFileByte(new File(customPageDir, template.getHtmlUrl()
                                + File.separator + "logout_" + suffix + ".jsp")));
                    }
                    pageSub.setFileName(pagePortal.getLogoffFileName());
                    pageSub.setPageType("logoff");
                }
                pageSubs.add(pageSub);
            }
            pagePortal.setPagePortals(pageSubs);
        } catch (IOException e) {
            if (logger.isDebugEnabled()) logger.debug("CustomPagePortalMgrImpl:insert", e);
            throw new AcmException(60502);
        }

        // The insert runs only after the sub-page list is attached to the page.
        pagePortalDao.insert(pagePortal);
    }

    // 按标记注释切分登录页，保留公共部分和与页面类型对应的内容段
    private static String loadPageHtml(File htmlFile,Integer type) {
        // Lines gather in a buffer that is snapshotted and reset at each marker. Each marker line
        // is appended first, so it stays with the part it ends. Example layout:
        // head…normalContentBegin | N…normalContentEnd=guestContentBegin | G…guestContentEnd |
        // Q…QRContentEnd | tail. A guest page yields head+G+tail, a normal page head+N+tail, and a
        // QR page head+Q+tail.
        StringBuilder allLines = null;
        StringBuilder lines = new StringBuilder();
        BufferedReader reader = null;
        StringBuilder normalLines = null;
        StringBuilder noAutoLines = null;
        StringBuilder QRLines = null;
        try {
            if (htmlFile.exists()) {
                FileInputStream fis = new FileInputStream(htmlFile);
                // The file is decoded as UTF-8, and every line is rejoined with '\n' whatever its
                // original line ending was.
                InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
                reader = new BufferedReader(isr);
                String line = new String();
                while ((line = reader.readLine()) != null) {
                    lines.append(line).append('\n');
                    if("<!--normalContentBegin-->".equals(line.trim())) {
                        allLines = new StringBuilder(lines);
                        lines = new StringBuilder();
                    }else if("<!--normalContentEnd=guestContentBegin-->".equals(line.trim())){
                        normalLines = new StringBuilder(lines);
                        lines = new StringBuilder();
                    }else if("<!--guestContentEnd-->".equals(line.trim())){
                        noAutoLines = new StringBuilder(lines);
                        lines = new StringBuilder();
                    }else if("<!--QRContentEnd-->".equals(line.trim())){
                        QRLines = new StringBuilder(lines);
                        lines = new StringBuilder();
                    }
                }
                // A type that matches none of the three constants leaves only the head, with no
                // section and no tail. The type is compared with equals, so a null type throws,
                // and the catch below handles it.
                if(type.equals(CustomPagePortal.PAGE_TYPE_GUEST)){
                    allLines.append(noAutoLines).append(lines);
                }else if(type.equals(CustomPagePortal.PAGE_TYPE_NORMAL)){
                    allLines.append(normalLines).append(lines);
                }else if(type.equals(CustomPagePortal.PAGE_TYPE_QR)){
                    allLines.append(QRLines).append(lines);
                }
            }
        } catch (Exception e) {
            return FuncUtil.getFileByte(htmlFile);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignore close failure
                }
            }
        }
        // Reached with allLines null when the file does not exist, or when it has no head marker
        // and the type matched nothing. The work is then handed to FuncUtil.getFileByte.
        if (allLines == null) {
            return FuncUtil.getFileByte(htmlFile);
        }
        return allLines.toString();
    }

    // 复制页面
    @Override
    @Transactional
    public void copyPagePortal(CustomPagePortal pagePortal) {
        // Exported pages skip the folder and image steps. Other pages unpack the stored image zip
        // into their own folder, so the caller must have set the image zip and both path names.
        try {
            if (!pagePortal.isExport()) {
                File pathNameFile;
                pathNameFile = new File(canvasDir, pagePortal.getPathNameTimeStamp());
                if (!pathNameFile.exists() && !pathNameFile.mkdirs()) {
                    throw new AcmException(69001);
                }
                ZipCompress.byte2unZip(pagePortal.getImageZip(), pathNameFile.getPath());
            }

            // 拷贝PC和手机的主页及预览页
            FuncUtil.copyFile(
                    new File(canvasDir, pagePortal.getParentPathNameTimeStamp() + File.separator + pcPortalPage),
                    new File(canvasDir, pagePortal.getPathNameTimeStamp() + File.separator + pcPortalPage));
            FuncUtil.copyFile(
                    new File(canvasDir, pagePortal.getParentPathNameTimeStamp() + File.separator + previewPcPortalPage),
                    new File(canvasDir, pagePortal.getPathNameTimeStamp() + File.separator + previewPcPortalPage));
            FuncUtil.copyFile(new File(canvasDir, popPortalPhonePage),
                    new File(canvasDir, pagePortal.getPathNameTimeStamp() + File.separator + popPortalPhonePage));
            FuncUtil.copyFile(new File(canvasDir, previewPhonePage),
                    new File(canvasDir, pagePortal.getPathNameTimeStamp() + File.separator + previewPhonePage));
            pagePortalDao.insert(pagePortal);
        } catch (IOException e) {
            logger.error("CustomPagePreregMgrImpl:copy", e);
            throw new AcmException(69001);
        } catch (AcmException e) {
            throw e;
        }catch (Exception e) {
            logger.error("CustomPagePreregMgrImpl:copy", e);
            throw new AcmException(60502);
        }
    }
    
    @Override
    public void insert(CustomPagePortal pagePortal) {
        // A plain insert: no folders, files or sub-pages are built.
        pagePortalDao.insert(pagePortal);
    }

    // 修改页面基本信息
    @Override
    @Transactional
    public void update(CustomPagePortal cpp) {
        // For exported pages, the old sub-pages are deleted and seven new ones are built with file
        // names only, in the same order and types as addPagePortal. Other pages keep their
        // existing sub-pages.
        if (cpp.isExport()) {
            pagePortalDao.deletePageSub(cpp);
            List<CustomPagePortalSub> pageSubs = new ArrayList<CustomPagePortalSub>();
            for (int i = 0; i < 7; i++) {
                CustomPagePortalSub pageSub = new CustomPagePortalSub();
                pageSub.setPagePortal(cpp);
                pageSub.setLastModTime(new Date());
                if (i == 0) {
                    pageSub.setFileName(cpp.getLoginFileName());
                    pageSub.setPageType("login");
                } else if (i == 1) {
                    pageSub.setFileName(cpp.getSuccessFileName());
                    pageSub.setPageType("success");
                } else if (i == 2) {
                    pageSub.setFileName(cpp.getHeartFileName());
                    pageSub.setPageType("heart");
                } else if (i == 3) {
                    pageSub.setFileName(cpp.getFailFileName());
                    pageSub.setPageType("fail");
                } else if (i == 4) {
                    pageSub.setFileName(cpp.getChangePwdFileName());
                    pageSub.setPageType("changePwd");
                } else if (i == 5) {
                    pageSub.setFileName(cpp.getErrorFileName());
                    pageSub.setPageType("errorMessge");
                } else if (i == 6) {
                    pageSub.setFileName(cpp.getLogoffFileName());
                    pageSub.setPageType("logoff");
                }

                pageSubs.add(pageSub);
            }
            cpp.setPagePortals(pageSubs);
        }
        // The login path passed to updatePortal joins the page's path name and login file name
        // with forward slashes. For example, path "a\b" and login "login.jsp" give
        // "a/b/login.jsp". A blank path name gives just the login file name.
        String parentPathName = cpp.getPathName();
        if(parentPathName!=null && StringUtils.isNotBlank(parentPathName)){
            parentPathName = parentPathName.replace("\\", "/");
        }
            
        String pathName = "";
        String fileName = "";
        if(parentPathName!=null && StringUtils.isNotBlank(parentPathName)){
            fileName = pathName + parentPathName + "/" + cpp.getLoginFileName().replace("\\", "/");
        }else{
            fileName = pathName + cpp.getLoginFileName().replace("\\", "/");
        }
        this.pagePortalDao.updatePortal(cpp.getId(), fileName);

        this.pagePortalDao.update(cpp);
    }

    // 修改页面信息，不重新加载
    @Override
    @Transactional
    public void updateCustomPage(CustomPagePortal cpp) {
        // Rebuilds the sub-pages for exported pages exactly as update does, but it saves the page
        // without first calling updatePortal with a login path.
        if (cpp.isExport()) {
            pagePortalDao.deletePageSub(cpp);
            List<CustomPagePortalSub> pageSubs = new ArrayList<CustomPagePortalSub>();
            for (int i = 0; i < 7; i++) {
                CustomPagePortalSub pageSub = new CustomPagePortalSub();
                pageSub.setPagePortal(cpp);
                pageSub.setLastModTime(new Date());
                if (i == 0) {
                    pageSub.setFileName(cpp.getLoginFileName());
                    pageSub.setPageType("login");
                } else if (i == 1) {
                    pageSub.setFileName(cpp.getSuccessFileName());
                    pageSub.setPageType("success");
                } else if (i == 2) {
                    pageSub.setFileName(cpp.getHeartFileName());
                    pageSub.setPageType("heart");
                } else if (i == 3) {
                    pageSub.setFileName(cpp.getFailFileName());
                    pageSub.setPageType("fail");
                } else if (i == 4) {
                    pageSub.setFileName(cpp.getChangePwdFileName());
                    pageSub.setPageType("changePwd");
                } else if (i == 5) {
                    pageSub.setFileName(cpp.getErrorFileName());
                    pageSub.setPageType("errorMessge");
                } else if (i == 6) {
                    pageSub.setFileName(cpp.getLogoffFileName());
                    pageSub.setPageType("logoff");
                }

                pageSubs.add(pageSub);
            }
            cpp.setPagePortals(pageSubs);
        }
        this.pagePortalDao.update(cpp);
    }

    // 返回 Map<页面ID, 自定义页面名>
    @Override
    public Map<Long, String> queryAllOfCustomName() {
        // With no group and no type, no where clause is added, so the query reads every page's id
        // and name, minus the id 2/5 hiding.
        return this.queryAllOfCustomName(null, null);
    }
    
    @Override
    public Map<Long, String> queryAllOfCustomName(Long serviceGroupId, String type) {
        // Positional parameters are added in the order their conditions are appended: the terminal
        // type first, then the group. A null group or the all-groups id adds no group condition.
        // For example, type "pc" and group 7 give "…b.terminalType=? and a.serviceGroupId=?" with
        // parameters ["pc", 7].
        StringBuilder sb = new StringBuilder();
        sb.append("select a.id,a.customName from CustomPagePortal a");
        List<Object> list = new ArrayList<Object>();
        if(type != null ){
            // Giving a type joins the template table, so pages are matched on their template's
            // terminal type.
            sb.append(",CustomTemplatePortal b where a.templateId=b.id and b.terminalType=?");
            list.add(type);
            if(null != serviceGroupId && ServiceGroup.INIT_ALLGROUP_ID.longValue() != serviceGroupId.longValue() ){
                sb.append(" and a.serviceGroupId=?");
                list.add(serviceGroupId);
            }
        }else{
            if(null != serviceGroupId && ServiceGroup.INIT_ALLGROUP_ID.longValue() != serviceGroupId.longValue() ){
                sb.append(" where a.serviceGroupId=?");
                list.add(serviceGroupId);
            }            
        }
        
        List<Object> resultList = baseDao.readByHql(sb.toString(), list.toArray(new Object[0]));
        // The TreeMap keeps ids in ascending order. Each row is read as an [id, customName] pair
        // in the order of the select list.
        Map<Long, String> map = new TreeMap<Long, String>();
        boolean filtered = !FuncUtil.inodeDCInstalled();
        for (Object record : resultList) {
            Object[] objs = (Object[]) record;
            // Applies the same id 2/5 hiding as the list queries while the map is being built.
            if (filtered && (((Long) objs[0]).longValue() == 2L ||
                ((Long) objs[0]).longValue() == 5L)) {
                continue;
            }
            map.put((Long) objs[0], (String) objs[1]);
        }
        return map;
    }

    // 删除页面
    @Override
    public void delete(CustomPagePortal cpp) {
        pagePortalDao.delete(cpp);
    }

    public CustomPagePortalDao getPagePortalDao() {
        return pagePortalDao;
    }

    /**
     * The setters are the only place where the collaborators are assigned.
     */
    public void setPagePortalDao(CustomPagePortalDao pagePortalDao) {
        this.pagePortalDao = pagePortalDao;
    }

    public CustomTemplatePortalMgr getTemplatePortalMgr() {
        return templatePortalMgr;
    }

    public void setTemplatePortalMgr(CustomTemplatePortalMgr templatePortalMgr) {
        this.templatePortalMgr = templatePortalMgr;
    }

    public ParameterDao getParameterDao() {
        return parameterDao;
    }

    public void setParameterDao(ParameterDao parameterDao) {
        this.parameterDao = parameterDao;
    }

    public BaseDao getBaseDao() {
        return baseDao;
    }

    public void setBaseDao(BaseDao baseDao) {
        this.baseDao = baseDao;
    }

}
