/*
 * Manages pre-registration pages for the self-service portal: it creates them from system or
 * custom templates, copies them, builds their self-service URLs, rewrites the links that point at
 * them, and refills empty result pages. Page records go through CustomPagePreregDao. Page files
 * are written under the canvas directory inside the IMC home, one subdirectory per page named by
 * its path-name timestamp. For a system template, addPagePrereg first lays out that directory
 * (images plus four shared pop-up and preview pages), then builds the field properties with
 * buildProperties, then attaches a register and a result sub-page before a single insert. All
 * collaborators are injected through the setters and must be set before any method runs.
 */
package com.h3c.imc.acm.custompage.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.ZipCompress;
import com.h3c.imc.acm.custompage.dao.CustomPagePreregDao;
import com.h3c.imc.acm.entity.CustomPagePrereg;
import com.h3c.imc.acm.entity.CustomPagePreregSub;
import com.h3c.imc.acm.entity.CustomPreregProperty;
import com.h3c.imc.acm.entity.CustomPreregPropertyOpt;
import com.h3c.imc.acm.entity.CustomPreregPropertyTmp;
import com.h3c.imc.acm.entity.CustomSelfserviceLink;
import com.h3c.imc.acm.entity.CustomTemplatePrereg;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.parameter.dao.ParameterDao;
import com.h3c.imc.acm.systemconfig.func.SystemConfigMgr;
import com.h3c.imc.bootstrap.ServerStartup;
import com.h3c.imc.usr.entity.UserAppendDefine;
import com.h3c.imc.usr.entity.UserAppendOptions;
import com.h3c.imc.usr.userappenddefine.func.UserAppendDefineMgr;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Transactional;

public class CustomPagePreregMgrImpl implements CustomPagePreregMgr {
    private Log logger = LogFactory.getLog(CustomPagePreregMgrImpl.class);
    //canvas页面路径
    private String canvasDir = ServerStartup.getImcHome() + File.separator
            + "web" + File.separator + "apps" + File.separator + "imc"
            + File.separator + "acm" + File.separator + "custompage"
            + File.separator + "canvas";
    //自定义页面路径
    private String customPageDir = ServerStartup.getImcHome() + File.separator
            + "web" + File.separator + "apps" + File.separator + "imc"
            + File.separator + "acm" + File.separator + "custompage"
            + File.separator;
    /**
     * Shared pages kept directly in canvasDir; addPagePrereg and copyPagePrereg copy all four into
     * each page's own subdirectory under the same file names.
     */
    private String popPcPageName = "popPcPrereg.xhtml";
    private String previewPcPageName = "previewPcPrereg.xhtml";
    private String popPhonePageName = "popPhonePrereg.xhtml";
    private String previewPhonePageName = "previewPhone.xhtml";
    private CustomPagePreregDao pagePreregDao;
    private CustomTemplatePreregMgr templatePreregMgr;
    private UserAppendDefineMgr appendDefineMgr;
    private CustomSelfserviceMgr selfserviceMgr;
    private SystemConfigMgr systemConfigMgr;
    private ParameterDao parameterDao;

    @Override
    public CustomPagePrereg queryById(Long id) {
        return pagePreregDao.readById(id);
    }
    
    
    @Override
    public List<CustomPagePrereg> queryAllPc(Long serviceGroupId) {
        // A null group id falls back to ServiceGroup.INIT_UNGROUP_ID, so the DAO is always queried
        // with a concrete group.
        if (serviceGroupId == null) {
            serviceGroupId = ServiceGroup.INIT_UNGROUP_ID;
        }
        List<CustomPagePrereg> customPagePregList = pagePreregDao
                .readByTerminalType(serviceGroupId, "pc");
        //拼接自助服务访问url
        CustomPagePreregSub customPagePreregSub = null;
        // A null or empty DAO result is returned as it is, with no URL work.
        if (customPagePregList != null && customPagePregList.size() > 0) {
            // 遍历list
            for (Iterator<CustomPagePrereg> iterator = customPagePregList.iterator(); iterator
                    .hasNext();) {
                CustomPagePrereg customPagePrereg = iterator.next();
                // 找出不同类型的页面视图
                List<CustomPagePreregSub> customPagePreregSubList = customPagePrereg
                        .getPagePreregs();
                //循环注册页面
                for (Iterator<CustomPagePreregSub> subIterator = customPagePreregSubList.iterator(); subIterator.hasNext();) {
                    CustomPagePreregSub customPagePreregSub2 = subIterator.next();
                    // The first sub-page whose type is register supplies the file name that ends
                    // the URL.
                    if ("register".equals(customPagePreregSub2.getPageType())) {
                        customPagePreregSub = customPagePreregSub2;
                        break;
                    }
                }
                Parameter param = parameterDao
                        .readByName("PUB_SELFSERVICE_PORT");
                String url = "http://"
                        + FuncUtil.retrieveSelfserviceIPValue() + ":"
                        + ((param != null) ? param.getValue() : ""); // 自助服务地址
                if (null != customPagePrereg.getPathName() 
                        && StringUtils.isNotBlank(customPagePrereg.getPathName())) {
                    String urlName = url + "/"
                            + "selfservice"
                            + "/"
                            + customPagePrereg.getPathName().replace("\\", "/") 
                            + "/" 
                            + customPagePreregSub.getFileName().replace("\\", "/");
                    customPagePrereg.setUrlPathName(urlName);
                } else {
                    String urlName = url + "/"
                            + "selfservice"
                            + "/"
                            + customPagePreregSub.getFileName().replace("\\", "/");
                    customPagePrereg.setUrlPathName(urlName);
                }
            }
        }
        // The same list is returned, with urlPathName set on each page in place.
        return customPagePregList;
    }

    @Override
    public List<CustomPagePrereg> queryAllPhone(Long serviceGroupId) {
        // Builds URLs the same way as queryAllPc, but over pages of terminal type phone, so a
        // change to one URL format usually needs the same change here.
        if (serviceGroupId == null) {
            serviceGroupId = ServiceGroup.INIT_UNGROUP_ID;
        }
        List<CustomPagePrereg> customPagePregList = pagePreregDao
                .readByTerminalType(serviceGroupId, "phone");
        //拼接自助服务访问url
        CustomPagePreregSub customPagePreregSub = null;
        if (customPagePregList != null && customPagePregList.size() > 0) {
            // 遍历list
            for (Iterator<CustomPagePrereg> iterator = customPagePregList.iterator(); iterator
                    .hasNext();) {
                CustomPagePrereg customPagePrereg = iterator.next();
                // 找出不同类型的页面视图
                List<CustomPagePreregSub> customPagePreregSubList = customPagePrereg
                        .getPagePreregs();
                //循环注册页面
                for (Iterator<CustomPagePreregSub> subIterator = customPagePreregSubList.iterator(); subIterator.hasNext();) {
                    CustomPagePreregSub customPagePreregSub2 = subIterator.next();
                    if ("register".equals(customPagePreregSub2.getPageType())) {
                        customPagePreregSub = customPagePreregSub2;
                        break;
                    }
                }
                Parameter param = parameterDao
                        .readByName("PUB_SELFSERVICE_PORT");
                String url = "http://"
                        + FuncUtil.retrieveSelfserviceIPValue() + ":"
                        + ((param != null) ? param.getValue() : ""); // 自助服务地址
                if (null != customPagePrereg.getPathName() 
                        && StringUtils.isNotBlank(customPagePrereg.getPathName())) {
                    String urlName = url + "/"
                            + "selfservice"
                            + "/"
                            + customPagePrereg.getPathName().replace("\\", "/") 
                            + "/" 
                            + customPagePreregSub.getFileName().replace("\\", "/");
                    customPagePrereg.setUrlPathName(urlName);
                } else {
                    String urlName = url + "/"
                            + "selfservice"
                            + "/"
                            + customPagePreregSub.getFileName().replace("\\", "/");
                    customPagePrereg.setUrlPathName(urlName);
                }
            }
        }
        return customPagePregList;
    }

    /**
     * queryByCustomName
     * 
     * @param customName
     *            customName
     */
    @Override
    public CustomPagePrereg queryByCustomName(String customName) {
        List<CustomPagePrereg> pagePregList = pagePreregDao.readByField(
                "customName", customName);
        // When several pages share a custom name only the first one read is returned; a null or
        // empty result gives null.
        if (null != pagePregList && pagePregList.size() > 0) {
            return pagePregList.get(0);
        }
        return null;
    }

    /**
     * addPagePrereg
     * 
     * @param prereg
     *            prereg
     */
    @Override
    @Transactional
    public void addPagePrereg(CustomPagePrereg prereg) {
        try {
            /*
             * 模板类型为 custom 时是用户自定义模板，其余为系统模板
             */
            CustomTemplatePrereg template = null;
            // Only a non-custom template type gets the file layout and the property build. For a
            // custom type, template stays null, which steers the later branch to the custom-file
            // handling.
            if (!"custom".equals(prereg.getTemplateType())) {

                // 系统模板
                template = templatePreregMgr
                        .queryById(prereg.getTemplateId());
                /**
                 * 将模板图片目录打包保存并解压到canvas下的页面目录，再拷贝弹出及预览页面
                 */
                //组织canvas路径
                File pageDir = new File(canvasDir, prereg
                        .getPathNameTimeStamp());
                if (!pageDir.exists()) {
                    boolean rst = pageDir.mkdirs();
                    // 创建目录失败抛出异常
                    if (!rst) {
                        throw new AcmException(69001);
                    }
                }
                //自定义页面路径
                File templateDir = new File(customPageDir, template.getPregerImgUrl());
                byte[] pageImage;
                //图片目录不为空
                if (null != templateDir.listFiles() && templateDir.listFiles().length > 0) {
                    // The zipped bytes are stored on the page as pageImg, the same field
                    // copyPagePrereg unzips, and are also unpacked here into this page's
                    // directory.
                    pageImage = ZipCompress.file2ZipByte(
                            templateDir.getPath(), true);
                    if (null == pageImage) {
                        throw new IOException("cannot zip " + templateDir);
                    }
                    prereg.setPageImg(pageImage);
                    ZipCompress.byte2unZip(pageImage, pageDir.getPath());
                } else {
                    //处理图片为空
                    File imagesDir = new File(canvasDir, prereg
                            .getPathNameTimeStamp()
                            + File.separator + "images");
                    if (!imagesDir.exists()) {
                        boolean rst = imagesDir.mkdirs();
                        // 创建目录失败抛出异常
                        if (!rst) {
                            throw new AcmException(69001);
                        }
                    }
                }
                // The four shared pages are copied from canvasDir into the page directory, which
                // already exists at this point.
                FuncUtil.copyFile(new File(canvasDir, popPcPageName), new File(
                        canvasDir, prereg.getPathNameTimeStamp()
                                + File.separator + popPcPageName));
                FuncUtil.copyFile(new File(canvasDir, previewPcPageName),
                        new File(canvasDir, prereg.getPathNameTimeStamp()
                                + File.separator + previewPcPageName));
                FuncUtil.copyFile(new File(canvasDir, popPhonePageName), new File(
                        canvasDir, prereg.getPathNameTimeStamp()
                                + File.separator + popPhonePageName));
                FuncUtil.copyFile(new File(canvasDir, previewPhonePageName),
                        new File(canvasDir, prereg.getPathNameTimeStamp()
                                + File.separator + previewPhonePageName));
                // Properties are built only for system templates, after the files are in place;
                // pages from custom templates get no generated properties here.
                buildProperties(prereg);
            }

            // Four sub-pages are prepared, but only one register/result pair is added, chosen by
            // page type. A page type other than guest or user adds none, and the page is then
            // inserted with an empty sub-page list.
            List<CustomPagePreregSub> pagePreregs = new ArrayList<CustomPagePreregSub>();
            CustomPagePreregSub preregSub = new CustomPagePreregSub();
            preregSub.setPagePrereg(prereg);
            preregSub.setLastModTime(new Date());
            preregSub.setPageType("register");
            CustomPagePreregSub resultSub = new CustomPagePreregSub();
            resultSub.setPagePrereg(prereg);
            resultSub.setLastModTime(new Date());
            resultSub.setPageType("result");
            CustomPagePreregSub userPreregSub = new CustomPagePreregSub();
            userPreregSub.setPagePrereg(prereg);
            userPreregSub.setLastModTime(new Date());
            userPreregSub.setPageType("register");
            CustomPagePreregSub userResultSub = new CustomPagePreregSub();
            userResultSub.setPagePrereg(prereg);
            userResultSub.setLastModTime(new Date());
            userResultSub.setPageType("result");
            // The first two characters of the default locale pick the template file, e.g. zh_CN
            // gives guestPreregister_zh.jsp. A locale string shorter than two characters makes
            // substring throw, which ends as error 60502.
            String preLanguge = Locale.getDefault().toString().substring(0, 2);
            // 系统模板
            if (template != null
                    && !"custom".equals(template.getTemplateType())) {

                if (prereg.getPageType().equals("guest")) {
                    // The guest register sub-page takes the template's guest config, while the
                    // result sub-page gets HTML only and no config.
                    preregSub.setFileName("guestPreregister.xhtml");
                    preregSub.setPageHtml(FuncUtil.getFileByte(new File(
                            customPageDir, template.getPregerHtmlUrl()
                                    + File.separator + "guestPreregister_"
                                    + preLanguge + ".jsp")));
                    preregSub.setPageCfg(template.getGuestPregerCfg());
                    resultSub.setFileName("guestPreregisterResult.xhtml");
                    resultSub.setPageHtml(FuncUtil.getFileByte(new File(
                            customPageDir, template.getPregerHtmlUrl()
                                    + File.separator
                                    + "guestPreregisterResult_" + preLanguge
                                    + ".jsp")));
                    pagePreregs.add(preregSub);
                    pagePreregs.add(resultSub);
                } else if (prereg.getPageType().equals(
                        "user")) {
                    // User pages follow the same layout with the non-guest file names and the
                    // template's user config.
                    userPreregSub.setFileName("preregister.xhtml");
                    userPreregSub.setPageHtml(FuncUtil.getFileByte(new File(
                            customPageDir, template.getPregerHtmlUrl()
                                    + File.separator + "preregister_"
                                    + preLanguge + ".jsp")));
                    userPreregSub.setPageCfg(template.getUserPregerCfg());
                    userResultSub.setFileName("preregisterResult.xhtml");
                    userResultSub.setPageHtml(FuncUtil.getFileByte(new File(
                            customPageDir, template.getPregerHtmlUrl()
                                    + File.separator + "preregisterResult_"
                                    + preLanguge + ".jsp")));

                    pagePreregs.add(userPreregSub);
                    pagePreregs.add(userResultSub);
                }
                // 以下是自定义模板的处理
            } else if ("custom".equals(templatePreregMgr.queryById(
                    prereg.getTemplateId()).getTemplateType())) {
                // 用户自定义
                if (prereg.getPageType().equals("guest")) {
                    preregSub.setFileName(prereg.getRegisterFileName());
                    resultSub.setFileName(prereg.getResultFileName());

                    pagePreregs.add(preregSub);
                    pagePreregs.add(resultSub);

                } else if (prereg.getPageType().equals(
                        "user")) {
                    userPreregSub.setFileName(prereg.getRegisterFileName());
                    userResultSub.setFileName(prereg.getResultFileName());

                    pagePreregs.add(userPreregSub);
                    pagePreregs.add(userResultSub);
                }
            }

            // The sub-pages are attached before the single insert, so the DAO receives the page
            // with its sub-pages already set.
            prereg.setPagePreregs(pagePreregs);
            pagePreregDao.insert(prereg);

        } catch (AcmException ex) {
            // AcmException is caught ahead of the generic clause, so its own code, such as 69001
            // from a failed mkdirs, reaches the caller unchanged instead of becoming 60502.
            throw ex;
        } catch (IOException ex) {
            // An IOException, including the failed zip of the template images, is logged and
            // reported as 69001.
            logger.error("CustomPagePreregMgrImpl:insert", ex);
            throw new AcmException(69001);
        } catch (Exception ex) {
            // Anything else is logged and reported as 60502, for example a null template or a
            // non-numeric field bound in buildProperties.
            logger.error("CustomPagePreregMgrImpl:insert", ex);
            throw new AcmException(60502);
        }
    };

    /**
     * Builds the page's property list in two runs: the template properties for the page type
     * first, then every user append field for pre-registration, with fieldIndex continuing across
     * both. Example: 3 template rows get indexes 0 to 2, prokill becomes 3, and 2 append fields
     * get indexes 3 and 4. The finished list replaces the page's properties.
     */
    private void buildProperties(CustomPagePrereg prereg) {
        List<CustomPreregPropertyTmp> list = pagePreregDao
                .readAllPropertyTmp(prereg.getPageType());
        List<CustomPreregProperty> listProperty = new ArrayList<CustomPreregProperty>();
        CustomPreregProperty p = null;

        CustomPreregPropertyTmp tmp = null;
        // 自定义字段的序号接在模板属性之后
        int prokill = 0;
        for (int i = 0; i < list.size(); i++) {
            tmp = list.get(i);
            p = new CustomPreregProperty();
            p.setPagePrereg(prereg);
            p.setColumnName(tmp.getColumnName());
            p.setName(tmp.getName());
            p.setType(tmp.getType());
            // The alias starts as the name. The template's initIfnull value sets both the init and
            // the UI null flags.
            p.setAlias(tmp.getName());
            p.setFieldIndex(i);
            p.setDataType(tmp.getDateType());
            p.setInitIfNull(tmp.getInitIfnull());
            p.setUiIfNull(tmp.getInitIfnull());
            // Template properties are visible, with default type none and an empty tip.
            p.setDefaultType("none");
            p.setMaxValue(tmp.getMaxValue());
            p.setMinValue(tmp.getMinValue());
            p.setStringMaxLen(tmp.getStringMaxLen());
            p.setTipMessage("");
            p.setIfVisible(true);
            listProperty.add(p);

            // prokill stays 0 when there are no template rows, so the append fields then start at
            // index 0.
            prokill = i + 1;
        }
        List<UserAppendDefine> defines = appendDefineMgr
                .queryAllUserAppendsForPreRegister();

        // 取出自定义字段

        for (int i = prokill; i < defines.size() + prokill; i++) {
            // i - prokill maps the shifted index back to a position in defines.
            UserAppendDefine define = defines.get(i - prokill);
            p = new CustomPreregProperty();
            p.setPagePrereg(prereg);
            p.setColumnName(define.getColumnId());
            p.setName(define.getFieldName());
            p.setType("append");
            p.setAlias(define.getFieldName());
            p.setFieldIndex(i);
            p.setDataType(define.getFieldType());
            // A required field gets both null flags false and default type fixed; an optional one
            // allows null and keeps default type none.
            p.setInitIfNull(!define.getRequired());
            p.setUiIfNull(!define.getRequired());
            p
                    .setDefaultType(define.getRequired() ? "fixed"
                            : "none");
            p.setDefaultValue(define.getDefaultValue());
            // A blank bound becomes null. A non-blank, non-numeric bound makes the BigDecimal
            // constructor throw NumberFormatException.
            p.setMaxValue(StringUtils.isNotBlank(define.getFieldMax()) ? 
                    new BigDecimal(define.getFieldMax()) : null);
            p.setMinValue(StringUtils.isNotBlank(define.getFieldMin()) ? 
                    new BigDecimal(define.getFieldMin()) : null);
            p.setStringMaxLen(define.getFieldLen());
            p.setTipMessage("");
            // Append fields start hidden, unlike the template fields.
            p
                    .setIfVisible(false);
            // 处理自定义属性选项
            if (define.getFieldType().equals(
                    CustomPreregProperty.DATATYPE_OPTION)) {
                Set<UserAppendOptions> set = define.getOptions();
                List<CustomPreregPropertyOpt> optList = new ArrayList<CustomPreregPropertyOpt>();
                for (UserAppendOptions opt : set) {
                    CustomPreregPropertyOpt popt = new CustomPreregPropertyOpt();
                    popt.setOptValue(opt.getOptionsValue());
                    popt.setProperty(p);
                    optList.add(popt);
                }
                p.setOptions(optList);
            }
            listProperty.add(p);

        }
        prereg.setPropertys(listProperty);
    }

    /**
     * copyPagePrereg
     * 
     * @param prereg
     *            prereg
     */
    @Override
    @Transactional
    public void copyPagePrereg(CustomPagePrereg prereg) {
        try {
            // Export copies skip all file work and are only inserted. Otherwise the stored
            // page-image zip is unpacked into a new directory named by this page's timestamp, and
            // the four shared pages are copied beside it, as in addPagePrereg.
            if (!prereg.isExport()) {
                File pageDir = new File(canvasDir, prereg
                        .getPathNameTimeStamp());
                if (!pageDir.exists()) {
                    boolean rst = pageDir.mkdirs();
                    // 创建目录失败抛出异常
                    if (!rst) {
                        throw new AcmException(69001);
                    }
                }
                // pageImg must hold the zip bytes. There is no fallback here that creates an empty
                // images folder.
                ZipCompress.byte2unZip(prereg.getPageImg(), pageDir.getPath());
                FuncUtil.copyFile(new File(canvasDir, popPcPageName), new File(
                        canvasDir, prereg.getPathNameTimeStamp()
                                + File.separator + popPcPageName));
                FuncUtil.copyFile(new File(canvasDir, previewPcPageName),
                        new File(canvasDir, prereg.getPathNameTimeStamp()
                                + File.separator + previewPcPageName));
                FuncUtil.copyFile(new File(canvasDir, popPhonePageName), new File(
                        canvasDir, prereg.getPathNameTimeStamp()
                                + File.separator + popPhonePageName));
                FuncUtil.copyFile(new File(canvasDir, previewPhonePageName),
                        new File(canvasDir, prereg.getPathNameTimeStamp()
                                + File.separator + previewPhonePageName));
            }
            pagePreregDao.insert(prereg);
        } catch (IOException ex) {
            logger.error("CustomPagePreregMgrImpl:copy", ex);
            // An IOException maps to 69001 and any other exception to 60502, the same codes
            // addPagePrereg uses.
            throw new AcmException(69001);
        } catch (Exception ex) {
            logger.error("CustomPagePreregMgrImpl:copy", ex);
            throw new AcmException(60502);
        }
    }

    /**
     * insert
     * 
     * @param prereg
     *            prereg
     */
    @Override
    public void insert(CustomPagePrereg prereg) {
        pagePreregDao.insert(prereg);
    }

    /**
     * update
     * 
     * @param prereg
     *            prereg
     */
    @Override
    public void update(CustomPagePrereg prereg) {
        // Before the page is saved, every self-service link that refers to this page id is
        // rewritten to the page's relative register URL, so the links follow a changed path name
        // or file name. This empty sub-page stands in until a register sub-page is found.
        CustomPagePreregSub customPagePreregSub = new CustomPagePreregSub();
        // 同步更新引用该页面的自助服务链接地址
        List<CustomSelfserviceLink> selfserviceLinks = selfserviceMgr
                .queryByCustomId(prereg.getId());
        if (selfserviceLinks != null && selfserviceLinks.size() > 0) {
            List<CustomPagePreregSub> customPagePreregSubList = prereg
                    .getPagePreregs();
            for (Iterator<CustomPagePreregSub> subIterator = customPagePreregSubList.iterator(); subIterator.hasNext();) {
                CustomPagePreregSub customPagePreregSub2 = subIterator.next();
                // The first register sub-page in the list wins.
                if ("register".equals(customPagePreregSub2.getPageType())) {
                    customPagePreregSub = customPagePreregSub2;
                    break;
                }
            }
            String content = null;
          //上下文路径有值
            if (null != prereg.getPathName() 
                    && StringUtils.isNotBlank(prereg.getPathName())) {
                content = "/"
                        + prereg.getPathName().replace("\\", "/") 
                        + "/" 
                        + customPagePreregSub.getFileName().replace("\\", "/");
            } else { //没有上下文路径
                content = "/"
                        + customPagePreregSub.getFileName().replace("\\", "/");
            }
            
            // Only the exact path name preregister gets the query suffix, e.g.
            // /preregister/reg.xhtml?init=true.
            if (null != prereg.getPathName() 
                    && StringUtils.isNotBlank(prereg.getPathName())
                    && "preregister"
                            .equals(prereg.getPathName())) {
                content = content + "?init=true";
            }
            // All matching links receive the same content, and each is saved through
            // selfserviceMgr.update before the page itself is updated.
            for (Iterator<CustomSelfserviceLink> iterator2 = selfserviceLinks
                    .iterator(); iterator2.hasNext();) {
                CustomSelfserviceLink selfserviceLink = iterator2
                        .next();
                selfserviceLink.setLinkContent(content);
                selfserviceMgr.update(selfserviceLink);
            }
        }

        // The page is updated even when no link refers to it.
        pagePreregDao.update(prereg);
    }

    /**
     * updatePreregProp
     * 
     * @param property
     *            property
     */
    @Override
    public void updatePreregProp(CustomPreregProperty property) {
        pagePreregDao.updatePreregProp(property);
    }

    /**
     * updatePreregProps
     * 
     * @param props
     *            props
     */
    @Override
    public void updatePreregProps(List<CustomPreregProperty> props) {
        pagePreregDao.updatePreregProps(props);
    }

    /**
     * delete
     * 
     * @param t
     *            t
     */
    @Override
    public void delete(CustomPagePrereg pagePrereg) {
        pagePreregDao.delete(pagePrereg);
    }

    /**
     * queryAllProperty
     * 
     * @param prereg
     *            prereg
     * @return List
     */
    @Override
    public List<CustomPreregProperty> queryAllProperty(CustomPagePrereg prereg) {
        return pagePreregDao.readAllProperty(prereg);
    }

    /**
     * readPreregPropertyByDefaultValue
     * 
     * @param field
     *            default value
     * @return List
     */
    @Override
    public List<CustomPreregProperty> 
        readPreregPropertyByDefaultValue(String field) {
        // The argument is passed as the value to match on the defaultValue field, not as a field
        // name.
        return pagePreregDao.readPropertyByField("defaultValue", field);

    }

    /**
     * The getter and setter pairs below expose the injected collaborators; nothing in this class
     * assigns them itself.
     */
    public CustomPagePreregDao getPagePreregDao() {
        return pagePreregDao;
    }

    public void setPagePreregDao(CustomPagePreregDao pagePreregDao) {
        this.pagePreregDao = pagePreregDao;
    }

    public CustomTemplatePreregMgr getTemplatePreregMgr() {
        return templatePreregMgr;
    }

    public void setTemplatePreregMgr(
            CustomTemplatePreregMgr templatePreregMgr) {
        this.templatePreregMgr = templatePreregMgr;
    }

    public UserAppendDefineMgr getAppendDefineMgr() {
        return appendDefineMgr;
    }

    public void setAppendDefineMgr(UserAppendDefineMgr appendDefineMgr) {
        this.appendDefineMgr = appendDefineMgr;
    }

    public ParameterDao getParameterDao() {
        return parameterDao;
    }

    public void setParameterDao(ParameterDao parameterDao) {
        this.parameterDao = parameterDao;
    }

    public CustomSelfserviceMgr getSelfserviceMgr() {
        return selfserviceMgr;
    }

    public void setSelfserviceMgr(CustomSelfserviceMgr selfserviceMgr) {
        this.selfserviceMgr = selfserviceMgr;
    }

    /**
     * queryCustomPagePreregSubByID
     * 
     * @param id
     *            id
     * @return CustomPagePreregSub
     */
    @Override
    public CustomPagePreregSub queryCustomPagePreregSubByID(Long id) {
        return pagePreregDao.readCustomPagePreregSubByID(id);
    }

    /**
     * publishResultPage
     */
    @Override
    public void  publishResultPage() {
        //检测已发布页面的结果页面发布内容是否为空
        List<CustomPagePrereg> allPages = pagePreregDao.readAll();
        // Only the first system-template page with an id above 0 is checked. If its result page
        // exists and has no HTML, the result pages of all such pages are filled again. Pages with
        // id 0 or below and pages built from custom templates are always skipped.
        boolean needPublish = false;
        for (CustomPagePrereg page:allPages) {
            if (page.getId() <= 0) {
                continue;
            }
            CustomTemplatePrereg pageTmp = templatePreregMgr.queryById(page.getTemplateId());
            if (pageTmp != null && "custom".equals(pageTmp.getTemplateType())) {
                continue;
            }
            //只查看第一个 id 大于 0 的页面的结果页面
            CustomPagePreregSub resultPage = page.getSubByPageType("result");
            if (resultPage != null && resultPage.getPageHtml() == null) {
                needPublish = true;
            }
            break;
        }
        // The refill runs only when the checked page needed it. Every page with an id above 0 and
        // a non-custom template then gets its result HTML replaced, even if that page already had
        // content.
        if (needPublish) {
            //重新发布结果页面
            for (CustomPagePrereg page:allPages) {
                if (page.getId() <= 0) {
                    continue;
                }
                CustomPagePreregSub resultPage = page.getSubByPageType("result");
                CustomTemplatePrereg tmp = templatePreregMgr.queryById(page.getTemplateId());
                if (tmp != null && "custom".equals(tmp.getTemplateType())) {
                    continue;
                }
                // The language prefix is taken as in addPagePrereg, e.g. en_US gives
                // preregisterResult_en.jsp. Guest pages use the guestPreregisterResult_ file and
                // every other page type uses the preregisterResult_ file.
                String preLanguge = Locale.getDefault().toString().substring(0, 2);
                if (page.getPageType().equals("guest")) {
                    resultPage.setPageHtml(FuncUtil.getFileByte(new File(
                            customPageDir, tmp.getPregerHtmlUrl()
                                    + File.separator + "guestPreregisterResult_"
                                    + preLanguge + ".jsp")));
                } else {
                    resultPage.setPageHtml(FuncUtil.getFileByte(new File(
                            customPageDir, tmp.getPregerHtmlUrl()
                                    + File.separator + "preregisterResult_"
                                    + preLanguge + ".jsp")));

                }

                // Each page is saved by its own update call inside the loop.
                pagePreregDao.update(page);
            }
            
            // Runs once after the loop, and only when a refill took place.
            systemConfigMgr.onSSVCustomValidate("validate", StringUtils.EMPTY, StringUtils.EMPTY);
        }
        
        
    }

    public SystemConfigMgr getSystemConfigMgr() {
        return systemConfigMgr;
    }

    public void setSystemConfigMgr(SystemConfigMgr systemConfigMgr) {
        this.systemConfigMgr = systemConfigMgr;
    }
}
