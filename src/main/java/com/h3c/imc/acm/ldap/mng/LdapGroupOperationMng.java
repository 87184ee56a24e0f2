/*
 * Searches a connected DirContext for entries with objectclass=group and a sAMAccountName, and
 * derives group relationships from the returned results. getAllGroup and getGroup search the
 * subtree under the DC= part of a base DN and translate naming failures into AcmException codes.
 * getAllGroup pages through the results when the context is an LdapContext. getParents and
 * getMembers work only on SearchResult lists such as those searches return, matching distinguished
 * names case-insensitively against the member, distinguishedName and memberOf attributes.
 */
package com.h3c.imc.acm.ldap.mng;

import com.h3c.imc.acm.AcmException;

import java.util.LinkedList;
import java.util.List;

import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.PartialResultException;
import javax.naming.SizeLimitExceededException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.PagedResultsControl;
import javax.naming.ldap.PagedResultsResponseControl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * LdapGroupOperationMng class交换查询到的ＬＤＡＰ用户组对象集合
 */
public class LdapGroupOperationMng {

    /**
     * Number of entries requested per page in each paged-results control.
     */
    private static final int PAGE_SIZE = 999;
    private static final Log log = LogFactory
            .getLog(LdapGroupOperationMng.class);

    /**
     * getAllGroup 获取所有用户组对象
     * 
     * @param ctx
     *            DYNAMIC 里面包含一个已经连接上的上下文
     * @param groupDN
     *            String 基础DN
     * @param limitSize
     *            int 搜索库大小
     * @return List 用户组对象集合
     * @throws AcmException
     */
    public static List<SearchResult> getAllGroup(DirContext ctx,
            String groupDN, int limitSize) {
        List<SearchResult> resultSearch = new LinkedList<SearchResult>();
        NamingEnumeration<?> searchdir = null;

        LdapContext ldapContext = null;
        byte[] cookie = null;
        try {
            // Only an LdapContext carries request controls. For a plain DirContext, such as
            // getDirContext returns when paging is off or unsupported, cookie stays null and the
            // loop runs once.
            if (ctx instanceof LdapContext) {
                ldapContext = (LdapContext) ctx;
                ldapContext.setRequestControls(new Control[] { new PagedResultsControl(
                        PAGE_SIZE, true) });
            }

            do {
                // limitSize is the count limit for each page's search, where 0 means no limit;
                // exceeding it ends in AcmException(60435).
                SearchControls controls = new SearchControls(
                // 默认搜索子树
                        SearchControls.SUBTREE_SCOPE,
                        // 默认超时期限(0无限制)
                        0L,
                        // 最大返回数
                        limitSize, null, false, false);

                // The base is cut to start at the first DC= found ignoring case, e.g.
                // OU=Sales,DC=corp,DC=local becomes DC=corp,DC=local, so the whole domain is
                // searched. Later passes leave it as is. With no DC=, indexOf gives -1, substring
                // throws, and the catch-all maps that to 60410.
                groupDN = groupDN.substring(groupDN.toUpperCase().indexOf(
                        "DC=".toUpperCase()));

                String searchString = "(&(objectclass=group)(sAMAccountName=*))";
                searchdir = ctx.search(groupDN, searchString, controls);

                while (searchdir.hasMoreElements()) {
                    resultSearch.add((SearchResult) searchdir.nextElement());
                }

                // The response cookie marks where the next page starts and is sent back in a fresh
                // request control. A null cookie from the last page ends the do-while.
                if (ldapContext != null) {
                    Control[] controls1 = ldapContext.getResponseControls();
                    if (controls1 != null) {
                        for (int i = 0; i < controls1.length; i++) {
                            if (controls1[i] instanceof PagedResultsResponseControl) {
                                PagedResultsResponseControl prrc = (PagedResultsResponseControl) controls1[i];
                                prrc.getResultSize();
                                cookie = prrc.getCookie();
                            } else {
                                log.warn("fetch control type is wrong, type is " + controls1[i]);
                            }
                        }
                    }
                    ldapContext
                            .setRequestControls(new Control[] { new PagedResultsControl(
                                    PAGE_SIZE, cookie, true) });
                }

                if (searchdir != null) {
                    searchdir.close();
                }

            } while (cookie != null);

            return resultSearch;
        }

        catch (InvalidSearchFilterException e) {
            // 异常
            throw new AcmException(60415);
        } catch (InvalidNameException e) {
            // 抛出InvalidNameException异常
            throw new AcmException(60414);
        } catch (NameNotFoundException e) {
            // 抛出InvalidNameException异常
            throw new AcmException(60408);
        } catch (SizeLimitExceededException e) {
            // 超出搜索范围限制,返回实际需要返回的条目数
            throw new AcmException(60435);
        } catch (PartialResultException e) {
            // 不完整的结果异常,要确认basedn输入正确
            throw new AcmException(60408);
        } catch (NamingException n) {
            // The general NamingException and any other exception both map to 60410. The
            // subclasses caught above must stay ahead of it to keep their own codes.
            AcmException te = new AcmException(60410);
            throw te;

        } catch (Exception n2) {
            AcmException te = new AcmException(60410);
            throw te;

        }
    }

    /**
     * getParents 获取所有父ou
     * 
     * @param ous
     *            ous
     * @param dn
     *            ou
     * @return List 子节点列表
     */
    public static List<String> getParents(List<SearchResult> ous, String dn) {
        // Collects the distinguishedName of every result whose member attribute holds dn, ignoring
        // case. E.g. if group A lists dn as a member and group B does not, the list holds only A's
        // DN.
        List<String> dnList = new LinkedList<String>();
        // Null is returned for null input, on any exception, and when nothing matches, so this
        // method never returns an empty list.
        if (ous == null) {
            return null;
        }

        try {
            for (SearchResult userobj : ous) {
                if (userobj == null) {
                    continue;
                }

                Attributes userattrs = userobj
                        .getAttributes();
                Attribute group = userattrs
                        .get("member");// 列出每个OU下的各成员

                if (group == null) {
                    continue;
                }
                boolean flag = false;

                // Stops at the first matching member. A value that raises a RuntimeException, such
                // as a failed String cast, is skipped without ending the scan.
                for (int i = 0; i < group.size(); i++) {
                    try {
                        String dnstring = (String) group.get(i);

                        if (dnstring.equalsIgnoreCase(dn)) { // currentou的parentou
                            flag = true;
                            break;
                        }
                    } catch (RuntimeException e) {
                        continue;
                    }
                }

                if (flag != false) {
                    // A matching entry without distinguishedName raises an exception here, and the
                    // whole method then returns null.
                    dnList
                            .add((String) userattrs.get("distinguishedName")
                                    .get(0));
                }
            }
        } catch (NamingException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (dnList.isEmpty()) {
            return null;
        }

        return dnList;
    }

    /**
     * getMembers 获取所有成员
     * 
     * @param ous
     *            ous
     * @param dn
     *            ou
     * @return List 子节点列表
     */

    public static List<String> getMembers(List<SearchResult> ous, String dn) {
        // Gathers the memberOf values of each result whose distinguishedName equals dn ignoring
        // case, appending them in order if several results match. Unlike getParents, it returns an
        // empty list when nothing matches. Null means null input, a result without a
        // distinguishedName value, or an exception.
        List<String> dnList = new LinkedList<String>();
        if (ous == null) {
            return null;
        }

        try {
            for (SearchResult result : ous) {
                // The first null entry ends the scan, so later results are not examined.
                if (result == null) { // 这个ou内为空
                    break;
                }
                Attributes attributes = result
                        .getAttributes();

                Attribute group = attributes.get("distinguishedName");
                if (group == null) {
                    return null;
                }

                String curDn = (String) group.get(0);
                if (curDn == null) {
                    return null;
                }

                if (!curDn.equalsIgnoreCase(dn)) {
                    continue;
                }
                Attribute parentou = attributes.get("memberOf");
                for (int i = 0; i < parentou.size(); i++) {
                    dnList.add((String) parentou.get(i));
                }
            }

            return dnList;
        } catch (NamingException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * getGroup 获取某个用户组对象
     * 
     * @param ctx
     *            DYNAMIC 里面包含一个已经连接上的上下文
     * @param groupDN
     *            String 基础DN
     * @param limitSize
     *            int 搜索库大小
     * @param groupName
     *            String 用户组名
     * @return List 用户组对象集合
     */
    public static List<SearchResult> getGroup(DirContext ctx,
            String groupDN, int limitSize, String groupName) {
        // A null groupName returns null before any search is made.
        if (groupName == null) {
            return null;
        }

        NamingEnumeration<?> searchdir = null;
        List<SearchResult> resultSearch = new LinkedList<SearchResult>();
        try {
            // One unpaged search, with a 20-second time limit and limitSize as the count limit.
            SearchControls controls = new SearchControls(
                    // 默认搜索子树
                    SearchControls.SUBTREE_SCOPE,
                    // 超时期限(毫秒)
                    20000L,
                    // 最大返回数
                    limitSize, null, false, false);
            // Same DC= trimming as getAllGroup, and the same 60410 result when no DC= is present.
            groupDN = groupDN.substring(groupDN.toUpperCase().indexOf(
                    "DC=".toUpperCase()));

            // 用户组名作为过滤参数传入，由JNDI转义
            String searchString = "(&(objectclass=group)(sAMAccountName={0}))";

            searchdir = ctx.search(groupDN, searchString,
                    new Object[] { groupName }, controls);

            while (searchdir.hasMoreElements()) {
                resultSearch.add((SearchResult) searchdir
                        .nextElement());
            }
            // Closed only on success. A failure goes to the catches below, which map exceptions by
            // type as getAllGroup does.
            searchdir.close();

            return resultSearch;

        }

        catch (InvalidSearchFilterException e) {
            // 异常
            throw new AcmException(60415);
        } catch (InvalidNameException e) {
            // 抛出InvalidNameException异常
            throw new AcmException(60414);
        } catch (NameNotFoundException e) {
            // 抛出InvalidNameException异常
            throw new AcmException(60408);
        } catch (SizeLimitExceededException e) {
            // 超出搜索范围限制,返回实际需要返回的条目数
            throw new AcmException(60435);
        } catch (PartialResultException e) {
            // 不完整的结果异常,要确认basedn输入正确
            throw new AcmException(60408);
        } catch (NamingException n) {
            AcmException te = new AcmException(60410);
            throw te;
        } catch (Exception n2) {
            AcmException te = new AcmException(60410);
            throw te;
        }

    }

}
