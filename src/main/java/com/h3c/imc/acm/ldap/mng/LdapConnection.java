/*
 * Builds JNDI directory contexts for one LDAP server from an LdapEnvironment and that server's
 * record, and closes them again. getDirContext assembles the connection properties and then adds
 * either SSL settings with the server's stored CA certificate or a connect timeout. It then picks
 * a paging-capable InitialLdapContext or a plain InitialDirContext by probing the server through
 * supportsPagedSearch. Naming failures are logged and turned into AcmException codes that carry
 * the server name, and rethrow lets checked exceptions leave methods that do not declare them.
 */
package com.h3c.imc.acm.ldap.mng;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.LdapCertCa;
import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.acm.ldap.func.LdapCertCaMgr;
import com.h3c.imc.acm.systemconfig.func.SystemConfigMgrImpl;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.common.StringManager;

import java.util.Properties;

import javax.naming.CommunicationException;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ldap的链接类
 */
public class LdapConnection {
    private Log log = LogFactory.getLog(LdapConnection.class);

    /**
     * Set only by the constructor; when it is null, getDirContext returns null instead of
     * connecting.
     */
    private LdapEnvironment environment = null;

    private static StringManager stringManager = StringManager
            .getManager("com.h3c.imc.acm");

    /**
     * Compared with each supportedControl value the server publishes; a match means paged search
     * is treated as supported.
     */
    private static final String pagedResultsOid = "1.2.840.113556.1.4.319";

    /**
     * 构造函数
     * 
     * @param environment
     *            LdapEnvironment ldap环境参数
     */
    public LdapConnection(LdapEnvironment environment) {
        this.environment = environment;
    }

    /**
     * 创建一个DirContext句柄
     * 
     * @return DirContext 句柄
     */
    public DirContext getDirContext(LdapServer server) {

        // Every NamingException from building the context, including one from the plain-context
        // fallback, ends in the catches below. They run from the specific subclasses to
        // NamingException itself, which would otherwise take them all.
        try {
            if (environment == null) {
                return null;
            }

            // Ldap环境参数
            Properties properties = new Properties();

            // 统一的初始化工厂
            properties.put("java.naming.factory.initial",
                    "com.sun.jndi.ldap.LdapCtxFactory");

            // LDAP 协议版本
            properties.put("java.naming.ldap.version", environment.getVersion());

            // URL
            properties.put("java.naming.provider.url", environment.getUrl());

            // 验证方式
            properties.put("java.naming.security.authentication", "simple");

            // 管理员Uid
            if (environment.getAdminUID() != null) {
                // Principal and credentials are added only when set, so a null UID or password
                // leaves that entry out of the environment.
                properties.put("java.naming.security.principal",
                        environment.getAdminUID());
            }

            // 管理员密码
            if (environment.getAdminPWD() != null) {
                properties.put("java.naming.security.credentials",
                        environment.getAdminPWD());
            }

            // SSL and the connect timeout exclude each other: an SSL server gets the socket
            // factory and certificate but no com.sun.jndi.ldap.connect.timeout entry.
            if (server.getIfSSL()) {
                // 协议
                properties.put("java.naming.security.protocol", "ssl");
                // socket factory，用来加载证书的库
                properties.put("java.naming.ldap.factory.socket",
                        "com.h3c.imc.acm.ldap.mng.LdapSSLSocketFactory");

                // 根据ip查询证书
                LdapCertCaMgr acmLdapCertCaMgr = (LdapCertCaMgr) ServerContext
                        .getRootAppContext().getBean("acmLdapCertCaMgr");
                // The CA certificate is looked up by the server's IP address. If no certificate is
                // stored for that IP, the call fails with 60456 before any connection is
                // attempted.
                LdapCertCa certCa = acmLdapCertCaMgr.readByCaIp(server
                        .getServerIp());

                if (certCa == null) {
                    // 报错
                    throw new AcmException(60456,
                            stringManager.getString("errorCode.60456",
                                    new Object[] { server.getServerName() }));
                } else {
                    synchronized (this) {

                        // The certificate content goes through a static setter on the socket
                        // factory class named in the properties, before the context that uses that
                        // factory is created.
                        LdapSSLSocketFactory.setCertiContent(certCa
                                .getCertiContent());
                    }
                }
            } else {
                // 设置链接超时时间
                properties.put("com.sun.jndi.ldap.connect.timeout",
                        environment.getTimeOut());
            }

            InitialDirContext context = null;

            // A page size of 0 skips the probe; any other value tries a paging-capable context
            // first. getAllGroup pages only when it receives an LdapContext, so this choice
            // decides whether group searches are paged.
            if (SystemConfigMgrImpl.getLdapSizePerPage() == 0) {
                context = new InitialDirContext(properties);
            } else {

                try {
                    context = new InitialLdapContext(properties, null);
                    if (supportsPagedSearch(context)) {
                        log.info("ldap server supports page search.");
                    } else {
                        log.info("ldap server does not support page search.");
                        // The probe context is closed before the plain one is opened, so only one
                        // connection is kept.
                        context.close();
                        context = new InitialDirContext(properties);
                    }
                } catch (Exception ex) {
                    // Any failure while opening or probing the LDAP context, including a
                    // NamingException rethrown from supportsPagedSearch, falls back to a plain
                    // context. Only a failure of that fallback reaches the outer catches.
                    log.info("ldap server does not support page search, try again.");
                    if (context != null) {
                        try {
                            context.close();
                        } catch (NamingException closeEx) {
                            log.debug("", closeEx);
                        }
                    }
                    context = new InitialDirContext(properties);
                }
            }

            return context;
        } catch (CommunicationException e) {
            log.error("", e);

            // 通信异常分为三个层次
            // 协议异常
            if (e.toString().indexOf("protocol") != -1) {
                throw new AcmException(60406,
                        stringManager.getString("errorCode.60406",
                                new Object[] { server.getServerName() }));
            }
            // 证书异常
            if (server.getIfSSL()) {
                throw new AcmException(60455,
                        stringManager.getString("errorCode.60455",
                                new Object[] { server.getServerName() }));
            } else {
                // 网络及服务器本身异常
                throw new AcmException(60407,
                        stringManager.getString("errorCode.60407",
                                new Object[] { server.getServerName() }));
            }
        } catch (InvalidNameException e) {
            log.error("", e);
            throw new AcmException(60414);
        } catch (InvalidSearchFilterException e) {
            log.error("", e);
            throw new AcmException(60415);
        } catch (NameNotFoundException e) {
            log.error("", e);
            throw new AcmException(60408,
                    stringManager.getString("errorCode.60408",
                            new Object[] { server.getServerName() }));
        } catch (NamingException e) {
            log.error("", e);
            throw new AcmException(60409,
                    stringManager.getString("errorCode.60409",
                            new Object[] { server.getServerName() }));
        }
    }

    /**
     * Reads only the supportedControl attribute of the root entry (empty name, object scope) and
     * returns true at the first value equal to pagedResultsOid, or false if none matches. Each
     * value is cast to String. Any failure is rethrown unchanged, so getDirContext's inner catch
     * sees it and falls back to a plain context.
     */
    private boolean supportsPagedSearch(DirContext context) {
        try {
            SearchControls sc = new SearchControls();
            sc.setReturningAttributes(new String[] { "supportedControl" });
            sc.setSearchScope(SearchControls.OBJECT_SCOPE);
            NamingEnumeration<SearchResult> answer = context.search("",
                    "(objectClass=*)", sc);
            while (answer.hasMore()) {
                SearchResult searchResult = answer.next();
                Attributes attrs = searchResult.getAttributes();

                NamingEnumeration<? extends Attribute> items = attrs.getAll();
                while (items.hasMore()) {
                    Attribute attri = (Attribute) items.next();
                    NamingEnumeration<?> values = attri.getAll();
                    while (values.hasMore()) {
                        String value = (String) values.next();
                        if (log.isDebugEnabled()) {
                            log.debug(value);
                        }
                        if (value.equals(pagedResultsOid)) {
                            return true;
                        }
                    }
                }
            }

            return false;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * 关闭DirContext句柄
     * 
     * @param context
     *            DirContext
     */
    public void closeDirContext(DirContext context) throws NamingException {
        // A null context is ignored. A NamingException from close propagates unchanged.
        try {
            if (context != null) {
                context.close();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * 不声明地重新抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the inferred type parameter is unchecked, so the original throwable, checked
        // or not, is thrown as is. The RuntimeException return type only lets callers write "throw
        // rethrow(t)".
        throw (T) thrown;
    }

}
