/*
 * Declares the LDAP export flow: list one entry's attributes for selection, write the selected
 * attributes of matching entries to a file, and send that file as a download.
 */
package com.h3c.imc.acm.ldap.func;

import javax.faces.model.DataModel;

public interface LdapExportMgr {

    /**
     * 搜索ldap属性
     */
    DataModel queryUserAttr(Long serverId, String filter,String baseDn);

    /**
     * 导出文件, 返回导出文件名
     */
    String exportFile(DataModel dataModel, String fileName, Long serverId, String ldapExportBaseDn,
                      boolean isWithLabel, String splitFormat, String identification);

    /**
     * 下载用户或组信息
     */
    public void download(String fileName);
}
