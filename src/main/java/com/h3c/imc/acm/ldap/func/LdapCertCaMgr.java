/*
 * Declares the LDAP server CA certificate operations: list all records, look one up by server IP
 * or id, add, delete, and parse an uploaded certificate into an LdapCertCa.
 */
package com.h3c.imc.acm.ldap.func;

import com.h3c.imc.acm.entity.LdapCertCa;

import java.util.List;

public interface LdapCertCaMgr {

    List<LdapCertCa> queryAllCa();

    public LdapCertCa readByCaIp(String serverIp);

    public LdapCertCa readByCaId(Long id);

    /**
     * 把证书写入数据库
     */
    public void addCertiCa(LdapCertCa certiCa);

    /**
     * 删除一个已经添加的LDAP服务器证书
     */
    public boolean delCertiCa(LdapCertCa cert);

    /**
     * 分析证书内容，并存到LdapCertCa中
     * 使用此函数后需要把InputStream关闭
     */
    public int parseCertRoot(LdapCertCa certiCa);
}
