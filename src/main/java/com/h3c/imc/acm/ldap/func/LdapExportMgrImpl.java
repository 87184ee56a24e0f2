/*
 * Lists the attributes of an LDAP entry so a user can pick some. Then it searches the server for
 * matching entries and writes the picked attributes as delimited text into export/uam under the
 * parent of the home directory. A separate call streams such a file back as an HTTP attachment.
 * Server settings come from LdapServerMgr, and exportFile opens and closes its own directory
 * context on each call. exportFile and download both check the resolved file with isInsideDir, so
 * a name that leaves export/uam is refused with 60412. Failures surface as AcmException carrying
 * numeric codes.
 */
package com.h3c.imc.acm.ldap.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AttrValuePair;
import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.acm.ldap.mng.LdapConnection;
import com.h3c.imc.acm.ldap.mng.LdapEnvironment;
import com.h3c.imc.acm.ldap.mng.LdapOperationsMng;
import com.h3c.imc.bootstrap.ServerStartup;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.model.DataModel;
import javax.faces.model.ListDataModel;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LdapExportMgrImpl implements LdapExportMgr {

    private LdapServerMgr ldapServerMgr;

    private static Log log = LogFactory.getLog(LdapExportMgrImpl.class);

    /**
     * Each exportFile call overwrites this with the home directory, so a value given through
     * setPath does not last past an export.
     */
    private String path;
    
    public DataModel queryUserAttr(Long serverId, String filter,String baseDn) {
        DataModel dataModel = null;
        try {
            // A server id of -1 is refused with 60418 before any lookup; a null id throws
            // NullPointerException at equals.
            Long warn = Long.parseLong("-1");
            if (serverId.equals(warn)) {
                throw new AcmException(60418);
            }
            LdapServer server = ldapServerMgr.queryLdapServerById(serverId);
            if (null == server) {
                throw new AcmException(60400);
            }

            // Both DNs lose every space and are lowercased before the suffix test, e.g. OU=Sales,
            // DC=Example,DC=com becomes ou=sales,dc=example,dc=com, which ends with a server base
            // of dc=example,dc=com and passes; otherwise 60420.
            String deepResut = baseDn.replaceAll("\\x20", "").toLowerCase();
            String baseResult = server.getBaseDn().replaceAll("\\x20", "").toLowerCase();
            if (!deepResut.endsWith(baseResult)) {
                throw new AcmException(60420);
            }

            // The filter is stored on the server object returned by the manager, so it travels
            // with the server into getLdapAttributes.
            server.setFilter(filter);

            Hashtable<String, Object> attributes = ldapServerMgr.getLdapAttributes(server, baseDn);
            // A null table and an empty one are reported separately, as 60410 and 60417.
            if (null == attributes) {
                throw new AcmException(60410);
            }
            if (attributes.isEmpty()) {
                throw new AcmException(60417);
            }
            List<AttrValuePair> attrList = new ArrayList<AttrValuePair>();
            // Hashtable key enumeration has no defined order, so the rows of the model can come
            // out in any order.
            Enumeration<String> enu = attributes.keys();
            while (enu.hasMoreElements()) {
                String attrKey = enu.nextElement();
                Object attrValue = attributes.get(attrKey);
                // The password attribute is masked whatever its letter case, before any value
                // reaches the model.
                if ("userpassword".equalsIgnoreCase(attrKey)) {
                    attrValue = "*****";
                }
                AttrValuePair tValuePair = null;
                if (null != attrValue) {
                    // Class.forName("[B") is the byte[] class; binary values are decoded with the
                    // platform default charset, and the ClassNotFoundException this call declares
                    // becomes 60410.
                    if (attrValue.getClass().equals(Class.forName("[B"))) {
                        tValuePair =
                                        new AttrValuePair(attrKey, new String((byte[]) attrValue),
                                                          Boolean.valueOf(false));
                    } else {
                        // Every pair starts unselected; exportFile later reads the selection flags
                        // the user sets on these pairs.
                        tValuePair = new AttrValuePair(attrKey, attrValue, Boolean.valueOf(false));
                    }
                } else {
                    // A null value is shown as an empty string.
                    tValuePair = new AttrValuePair(attrKey, "", Boolean.valueOf(false));
                }

                attrList.add(tValuePair);
            }
            dataModel = new ListDataModel();

            dataModel.setWrappedData(attrList);
        } catch (ClassNotFoundException e) {
            throw new AcmException(60410);
        } catch (AcmException ae) {
            throw ae;
        }

        return dataModel;
    }

    /**
     * 导出文件, 返回导出文件名
     */
    public String exportFile(DataModel dataModel, String fileName, Long serverId,
                             String baseDn, boolean isWithLabel, String spiltFlag,
                             String filter) {

        BufferedWriter bw = null;
        path = ServerStartup.getImcHome();
        // The model is expected to wrap the List<AttrValuePair> built by queryUserAttr; the cast
        // is unchecked.
        List<AttrValuePair> attributes = (List<AttrValuePair>) dataModel.getWrappedData();

        List<String> selectAttrs = new ArrayList<String>();
        boolean selectFlag = false;
        // Selected names keep their list order and serve both as the attributes requested from the
        // search and as the column order; none selected gives 60434.
        for (Iterator<AttrValuePair> iterator = attributes.iterator(); iterator.hasNext();) {
            AttrValuePair attrValuePair = iterator.next();
            if (attrValuePair.getSelected()) {
                selectFlag = true;
                selectAttrs.add(attrValuePair.getAttr());

            }
        }
        if (!selectFlag) {
            throw new AcmException(60434);
        }

        String[] result = selectAttrs.toArray(new String[0]);

        List<Map<String, Object>> list = null;

        String ip = null;
        String version = null;
        String connTimeOut = null;
        String syncTimeOut = null;

        StringBuilder url = null;
        String dn = null;
        String password = null;
        LdapEnvironment env = null;
        LdapConnection conn = null;
        DirContext dirc = null;
        try {
            LdapServer server = ldapServerMgr.queryLdapServerById(serverId);
            if (null == server) {
                throw new AcmException(60400);
            }
            // A stand status of 0 selects the standby IP; any other value selects the primary
            // server IP.
            if (0 == server.getStandStatus().intValue()) {
                ip = server.getStandByIP();
            } else {
                ip = server.getServerIp();
            }

            version = server.getServerVersion().toString();

            // Wait times are seconds turned into millisecond strings: no connect wait gives 30000
            // and a wait of 5 gives 5000; no sync wait gives 0.
            if (null == server.getConnectWaitTime()) {
                connTimeOut = "30000";
            } else {
                connTimeOut = server.getConnectWaitTime().intValue() * 1000 + "";
            }
            if (null == server.getSyncWaitTime()) {
                syncTimeOut = 0 + "";
            } else {
                syncTimeOut = server.getSyncWaitTime().intValue() * 1000 + "";
            }

            url = new StringBuilder();
            url.append("ldap://");
            url.append(ip);
            url.append(":");
            url.append(server.getServerPort().toString());

            dn = server.getManagerDn();
            password = server.getManagerPasswd();

            env = new LdapEnvironment(url.toString(), dn, password, connTimeOut, version);
            conn = new LdapConnection(env);
            dirc = conn.getDirContext(server);
            
            // The last argument of exportFile is used as the search filter, with the sync timeout
            // parsed back to int milliseconds and the selected attribute names.
            list = LdapOperationsMng.search(dirc, baseDn, Integer.parseInt(syncTimeOut), filter, result,
                            false);
        } finally {
            // The context is closed even when the lookup or search throws; a NamingException while
            // closing becomes 60408 and replaces any exception already thrown.
            if (conn != null) {
                try {
                    conn.closeDirContext(dirc);
                } catch (NamingException e) {
                    throw new AcmException(60408);
                }
            }
        }

        File file = new File(path);
        File ar = file.getParentFile();
        // The file goes to export/uam under the parent of the home directory, the same directory
        // download reads from.
        String filePath = ar.getAbsolutePath() + File.separator + "export" + File.separator + "uam" + File.separator
                        + fileName;

        file = new File(filePath);

        File exportDir = new File(ar.getAbsolutePath() + File.separator + "export" + File.separator + "uam");
        // Canonical paths stop names such as ../a.txt from leaving the export directory; such a
        // name gives 60412.
        if (!isInsideDir(exportDir, file)) {
            log.debug("Open " + filePath + " Error!");
            throw new AcmException(60412);
        }

        // An existing file is never overwritten; the export fails with 60411 instead.
        if (file.exists()) {
            log.debug("Open " + filePath + " Error!");
            throw new AcmException(60411);
        }

        try {
            bw = new BufferedWriter(new FileWriter(file));
        } catch (IOException e1) {
            log.debug("Open " + filePath + " Error!");
            throw new AcmException(60412);
        }

        try {

            try {
                if (isWithLabel) {
                    StringBuffer sb = new StringBuffer();

                    // Names are joined with the separator and deleteCharAt drops one character,
                    // which is the trailing separator when it is a single character: cn and mail
                    // with a comma give cn,mail followed by CRLF.
                    for (int i = 0; i < result.length; i++) {
                        sb.append(result[i]).append(spiltFlag);
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    sb.append("\r\n");
                    bw.write(sb.toString(), 0, sb.length());
                }

                StringBuffer content = new StringBuffer();

                if (null == list) {
                    // A null search result gives 60410, by which time the file has been created
                    // and may hold the header.
                    throw new AcmException(60410);
                }
                for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                    Map<String, Object> map = (Map<String, Object>) iterator.next();

                    // Each entry becomes one line in selected-column order; a missing value is
                    // written as one space and byte[] is decoded with the default charset, e.g. cn
                    // alice with no mail gives alice, then a space, then CRLF.
                    for (int i = 0; i < result.length; i++) {
                        String attrName = result[i];
                        Object obj = map.get(attrName);

                        if (null != attrName) {
                            if (null != obj) {
                                if (obj instanceof byte[]) {
                                    content.append(new String((byte[]) obj));
                                } else {
                                    content.append(obj);
                                }
                            } else {
                                content.append(" ");
                            }
                        } else {
                            content.append(" ");
                        }
                        content.append(spiltFlag);
                    }
                    if (content.length() > 0) {
                        // The buffer holds all rows so far, but its last character is always the
                        // separator just appended, so only this row's trailing separator is
                        // removed.
                        content.deleteCharAt(content.length() - 1);
                    }
                    content.append("\r\n");

                }

                // The whole file is built in memory and written in one call; the buffer and the
                // result list are emptied afterwards.
                bw.write(content.toString(), 0, content.length());
                bw.flush();

                // 清理大字串
                content.delete(0, content.length());
                
                
                if (!list.isEmpty()) {
                    list.clear();
                }

            } catch (IOException e) {
                throw new AcmException(60411);
            }

        } finally {
            try {
                // A failing close becomes 60410 and, being in the finally, replaces a 60411 or
                // 60410 thrown above.
                bw.close();
            } catch (Exception e) {
                throw new AcmException(60410);
            }
        }

        // Returns the name passed in, not the full path, ready to be handed to download.
        return fileName;
    }

    /**
     * 下载用户或组信息
     */
    public void download(String fileName) {

        // Needs a current JSF request; the file bytes are written straight to its servlet
        // response.
        FacesContext facesContext = FacesContext.getCurrentInstance();

        HttpServletResponse response = (HttpServletResponse) facesContext.getExternalContext()
                        .getResponse();
        
        String imchome = ServerStartup.getImcHome();

        File file = new File(imchome);

        String locX = file.getParentFile().getAbsolutePath();

        File exportDir = new File(locX, "export" + File.separator + "uam");
        File f = new File(exportDir, fileName);

        // The same canonical-path check as in exportFile keeps the download inside export/uam.
        if (!isInsideDir(exportDir, f)) {
            log.debug("Open " + f.getAbsolutePath() + " Error!");
            throw new AcmException(60412);
        }

        // Headers are set before the file is opened; a missing file throws FileNotFoundException,
        // an IOException, so it also ends with 60412. The attachment name is only the last path
        // component.
        response.setContentType("application/doc");
        response.setHeader("Content-Disposition", "attachment; filename=\"" + f.getName() + "\"");

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(f));
            bos = new BufferedOutputStream(response.getOutputStream());

            byte[] buffer = new byte[1024];
            int length = 0;

            while ((length = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }

            bis.close();
            bos.close();
        } catch (IOException ex) {
            log.debug("Open " + f.getAbsolutePath() + " Error!");
            throw new AcmException(60412);
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    log.debug("Close " + f.getAbsolutePath() + " Error!");
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    log.debug("Close response stream Error!");
                }
            }
        }
        // Marks the JSF response complete so no page is rendered after the file bytes.
        FacesContext.getCurrentInstance().responseComplete();
    }

    /**
     * Canonical paths resolve dot segments and symbolic links. The added separator means the
     * directory itself and a sibling such as uam2 never match: with dir …/export/uam, a name of
     * ../../a resolves outside it and gives false. An IOException while resolving also gives
     * false.
     */
    private static boolean isInsideDir(File dir, File f) {
        try {
            return f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public LdapServerMgr getLdapServerMgr() {
        return ldapServerMgr;
    }

    public void setLdapServerMgr(LdapServerMgr ldapServerMgr) {
        this.ldapServerMgr = ldapServerMgr;
    }

}
