/*
 * Runs directory searches through JNDI, turns the matching entries into plain Java values and maps
 * each naming failure to an AcmException code. Every search method first passes its filter through
 * replaceFilterInvalidUser, which rewrites a relative accountExpires term such as now+30 into an
 * absolute comparison. getAttributes reads at most one entry, search collects all matches page by
 * page when the context is an LdapContext, and searchName, searchDName and searchPassword each
 * read one value from the first match. Byte-array values become strings in the platform default
 * charset.
 */
package com.h3c.imc.acm.ldap.mng;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.systemconfig.func.SystemConfigMgrImpl;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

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

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LdapOperationsMng {

    /**
     * Passed in the count-limit slot of SearchControls, where 0 means no limit on the number of
     * entries; the time-limit slot takes the caller's levelFlag instead.
     */
    public static final int MAX_TIME_LIMIT = 0;
    
    public static final String USER_DN = "UserDN";
    
    private static final Log log = LogFactory.getLog(LdapOperationsMng.class);
    
    private static final String ACCOUNT_EXPIRES_ATTR = "accountExpires";
    
    /**
     * A blank filter, or one without accountExpires, is returned unchanged. Otherwise the first
     * term like accountExpires>=now, <=now, now+N or now-N is replaced by a comparison with local
     * midnight of today plus N days, counted in 100-nanosecond units from 1601-01-01 UTC:
     * (accountExpires>=now+30) becomes (|(accountExpires>=T)(accountExpires=0)). A zero or
     * out-of-range N throws AcmException(60415); any other shape is logged and the filter is
     * returned as is.
     */
    public static String replaceFilterInvalidUser(String filter) {
        
        if (StringUtils.isBlank(filter) || !filter.contains(ACCOUNT_EXPIRES_ATTR)) {
            return filter;
        }
        
        int days = 0;
        String value = "(.)*";
        // The patterns must match the whole filter, so the outer (.)* let the term sit anywhere in
        // it; spaces are allowed around the operator, now, the sign and the digits, and a closing
        // parenthesis must follow.
        String beforeNowExpr = "(.)*accountExpires(\\x20)*(>|<)=(\\x20)*now(\\x20)*";
        String noAddRegex = beforeNowExpr + "(\\))" + value;
        String addRegex = beforeNowExpr + "(\\+)(\\x20)*(\\d)+(\\x20)*(\\))" + value;
        String subRegex = beforeNowExpr + "(\\-)(\\x20)*(\\d)+(\\x20)*(\\))" + value;
        // Text from the first accountExpires onward; for (&(cn=a)(accountExpires>=now+30)) it is
        // accountExpires>=now+30), and both the offset and the replaced text end at its first
        // closing parenthesis.
        String expression = filter.substring(filter.indexOf(ACCOUNT_EXPIRES_ATTR));
        
        if (filter.matches(noAddRegex)) {
            // 不加减过期天数的场景
            days = 0;
        } else if (filter.matches(addRegex)) {
            // 加过期天数的场景
            String dayString = expression.substring(expression.indexOf("+") + 1, expression.indexOf(")"));
            // now+0 and now-0 are rejected although plain now means the same day. A digit run
            // beyond int range makes Integer.valueOf throw NumberFormatException, which is not
            // caught here.
            days = Integer.valueOf(dayString.trim()).intValue();
            if (days == 0) {
                log.error("accountExpires expression add value is 0.");
                throw new AcmException(60415);
                
            }
        } else if (filter.matches(subRegex)) {
            // 减过期天数的场景
            String dayString = expression.substring(expression.indexOf("-") + 1, expression.indexOf(")"));
            // Negated so that now-7 moves the date seven days back.
            days = 0 - Integer.valueOf(dayString.trim()).intValue();
            if (days == 0) {
                log.error("accountExpires expression sub value is 0.");
                throw new AcmException(60415);
                
            }
        } else {
            log.error("accountExpires expression is wrong.");
            return filter;
        }

        // Only this text, e.g. accountExpires>=now+30, is replaced, so the filter's own
        // parentheses around it remain and enclose the new |( or &( expression.
        String expressionOld = expression.substring(0, expression.indexOf(")"));
        
        if (days < -3650 || days > 3650) {
            log.error("accountExpires expression add or sub value is over 3650.");
            throw new AcmException(60415);
        }
        // Local midnight of the shifted day, so every call on the same day with the same offset
        // yields the same value.
        Calendar nowTime = Calendar.getInstance();
        nowTime.add(Calendar.DATE, days);
        nowTime.set(Calendar.HOUR_OF_DAY, 0);
        nowTime.set(Calendar.MINUTE, 0);
        nowTime.set(Calendar.SECOND, 0);
        nowTime.set(Calendar.MILLISECOND, 0);
        // This string is parsed in UTC.
        String timeStr = "1601-01-01 00:00:00";
        DateFormat baseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
        baseFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date baseTime = baseFormat.parse(timeStr);
            // Milliseconds from 1601-01-01 UTC to that midnight, multiplied by 10000 to get
            // 100-nanosecond units; one day after the base would be 86,400,000 ms and
            // 864,000,000,000 units.
            long period = nowTime.getTime().getTime() - baseTime.getTime();
            long microPeriod = period * 10000;
            
            String accountExpirationReq = "";
            String filExp = "";
            
            if (expressionOld.contains(">=")) {
                accountExpirationReq = "accountExpires>=";
            } else {
                accountExpirationReq = "accountExpires<=";
            }
            
            // With >= entries whose accountExpires is 0 are also accepted, with <= they are
            // excluded, so 0 is treated as later than any cutoff.
            if (expressionOld.contains(">=")) {
                filExp = new StringBuilder("|(")
                .append(accountExpirationReq).append(microPeriod)
                .append(")(accountExpires=0)").toString();
            } else {
                filExp = new StringBuilder("&(")
                .append(accountExpirationReq).append(microPeriod)
                .append(")(!(accountExpires=0))").toString();
            }
            
            if (log.isDebugEnabled()) {
                log.debug(new StringBuilder("baseTime is ").append(baseTime.getTime()).toString());
                log.debug(new StringBuilder("nowTime is ").append(nowTime.getTime().getTime()).toString());
                log.debug(new StringBuilder("old filter is ").append(filter).toString());
                log.debug(new StringBuilder("new filter is ").append(filter.replace(expressionOld, filExp)).toString());
            }
            
            filter = filter.replace(expressionOld, filExp);
            
            return filter;
        } catch (ParseException e) {
            // The base date is a fixed literal; if parsing still fails, the filter is returned
            // unchanged.
            log.error("", e);
        }
        
        return filter;
    }
    
    /**
     * 对于属性包含有个byte类型值， 转换成string，该不适用属性值是对象已序列化的string
     * 
     * @param dirContext
     *            ldap服务器
     * @param OU        范围
     * @param filter
     *            查询filter
     * @return a mapping from attribute ID to attribute values.
     */
    public static Hashtable<String, Object> getAttributes(
            DirContext dirContext, String OU, int levelFlag, String filter) {
        filter = replaceFilterInvalidUser(filter);
        Hashtable<String, Object> result = new Hashtable<String, Object>();
        try {
            // Scope 2 is SUBTREE_SCOPE and the count limit of 1 asks for a single entry; levelFlag
            // fills the time-limit slot and null requests all attributes.
            NamingEnumeration<?> ne = dirContext.search(OU, filter,new SearchControls(2, 1L, levelFlag, null, false, false));
            if(ne != null && ne.hasMoreElements() && ne.hasMoreElements()){
                SearchResult searchResult = (SearchResult) ne.nextElement();
                //获得该用户的属性
                Attributes attributes = searchResult.getAttributes();

                NamingEnumeration<?> enumeration = attributes.getAll();
                while (enumeration.hasMoreElements()) {
                    Attribute attribute = (Attribute) enumeration.next();
                    String attributeID = attribute.getID();

                    // Only the first value of each attribute is kept, and null first values are
                    // skipped because Hashtable rejects null values.
                    Object attributeValue = attribute.get();
                    if (attributeValue != null) {
                        if (attributeValue instanceof byte[]) {
                            result.put(attributeID,
                                    new String((byte[]) attributeValue));
                        } else{
                            result.put(attributeID, attributeValue);
                        }
                    }
                }
            }
            if(null != ne){
                ne.close();
            }
        } catch (InvalidSearchFilterException e) {
            // These NamingException subclasses are caught before NamingException itself so each
            // gets its own code; anything outside NamingException becomes 60415.
            log.error("", e);
            throw new AcmException(60415);
        } catch (InvalidNameException e) {
            log.error("", e);
            throw new AcmException(60414);
        } catch (NameNotFoundException e) {
            log.error("",e);
            throw new AcmException(60408);
        } catch (PartialResultException e) {
            log.error("",e);
            throw new AcmException(60408);
        } catch (NamingException e) {
            log.error("", e);
            throw new AcmException(60409);
        } catch (IllegalStateException e) {
            log.error("", e);
            throw new AcmException(60415);
        }catch(Exception e){
            log.error("",e);
            throw new AcmException(60415);
        }

        return result;
    }
    
    /**
     * Returns one map per matching entry, holding the entry name under USER_DN and the first value
     * of each attribute. On an LdapContext it asks for pages of getLdapSizePerPage() entries and
     * repeats the same search with each returned cookie until none comes back; any other context
     * gets one pass. isScope true searches only the OU's direct children, false the whole subtree.
     */
    public static List<Map<String, Object>> search(DirContext dirContext,
            String OU, int levelFlag, String filter, String[] attributes, boolean isScope) {
        List<Map<String, Object>> ResultList = new ArrayList<Map<String, Object>>();
        
        filter = replaceFilterInvalidUser(filter);
        LdapContext ldapContext = null;
        byte[] cookie = null;

        try {
            if(dirContext instanceof LdapContext){
                ldapContext = (LdapContext)dirContext;
                // Marked critical, so a server that cannot page must fail the search instead of
                // ignoring the control.
                ldapContext.setRequestControls(new Control[]{new PagedResultsControl(SystemConfigMgrImpl.getLdapSizePerPage(), true)  });
            }
            do{
                Map<String, Object> map = null;
                int scope = SearchControls.SUBTREE_SCOPE;
                if(isScope){
                    scope = SearchControls.ONELEVEL_SCOPE;
                }
                NamingEnumeration<?> searchenum = dirContext.search(OU, filter,
                        new SearchControls(scope, LdapOperationsMng.MAX_TIME_LIMIT, levelFlag, attributes, false, false));
                while(searchenum != null && searchenum.hasMoreElements()){
                    SearchResult searchResult = (SearchResult) searchenum.next();
                    //获得该用户的属性
                    Attributes attribute = searchResult.getAttributes();
                    if(attribute != null){
                        map = new HashMap<String, Object>();
                        // The steps below strip outer quotes from a name starting with "CN and
                        // turn each escaped quote into a plain one: "CN=a\"b,OU=x" becomes
                        // CN=a"b,OU=x.
                        String dn = searchResult.getName();
                        if(StringUtils.isNotBlank(dn)){
                            if(dn.toUpperCase().startsWith("\"CN") && dn.toUpperCase().endsWith("\"") ){
                                dn = dn.substring(dn.indexOf("\"") + 1, dn.lastIndexOf("\""));
                            }
                            //去掉用户DN中转义的双引号
                            if(dn.contains("\\\"")){
                                dn = dn.replace("\\\"", "\"");
                            }
                        }
                        if(StringUtils.isNotBlank(dn) && dn.trim().startsWith("ldap://")){
                            continue;
                        }
                        map.put(USER_DN, dn);
                        // Unlike getAttributes, a null first value is stored, since HashMap
                        // accepts it.
                        for(NamingEnumeration<?> enumeration = attribute.getAll(); enumeration.hasMoreElements();){
                            Attribute attr = (Attribute) enumeration.next();
                            String attrID = attr.getID();
                            Object attrValue = attr.get();
                            if(attrValue instanceof byte[]){
                                attrValue = new String((byte[])attrValue);
                            }
                            map.put(attrID, attrValue);
                        }
                    }
                    ResultList.add(map);
                }
                // The cookie from this page's response goes into the next request; the loop ends
                // when it is null, which the response control returns once the server has no more
                // entries. A plain DirContext leaves cookie null, so the loop runs once.
                if(ldapContext != null){
                    Control[] controls = ldapContext.getResponseControls();
                    if(controls != null){
                        for (int i = 0; i < controls.length; i++) {
                            if(controls[i] instanceof PagedResultsResponseControl){
                                PagedResultsResponseControl prrc = (PagedResultsResponseControl) controls[i];
                                prrc.getResultSize();
                                cookie = prrc.getCookie();
                            }else{
                                log.warn("fetch control type is wrong, type is " + controls[i]);
                            }
                        }
                    }
                    ldapContext.setRequestControls(new Control[]{new PagedResultsControl(SystemConfigMgrImpl.getLdapSizePerPage(), cookie, true) });
                }
            	try {
                    // Reads the private errEx field of the enumeration's superclass; a
                    // SizeLimitExceededException stored there is rethrown so the caller gets code
                    // 60435 instead of only the entries read so far. If the runtime's class has no
                    // such field, the error is only logged and paging continues.
                    Field field = searchenum.getClass().getSuperclass().getDeclaredField("errEx");
                    field.setAccessible(true);
                    Object obj = field.get(searchenum);
                    if (obj instanceof SizeLimitExceededException) {
                        throw (SizeLimitExceededException) obj;
                    }
                } catch (IllegalArgumentException e) {
                    log.error("", e);
            	} catch (IllegalAccessException e) {
                    log.error("", e);
            	} catch (SecurityException e) {
                    log.error("", e);
            	} catch (NoSuchFieldException e) {
                    log.error("", e);
                }
                if(null != searchenum){
                    searchenum.close();
                }
            }while(cookie != null);
            return ResultList;
        }catch (InvalidSearchFilterException e) {
            log.error("", e);
            throw new AcmException(60415);
        } catch (InvalidNameException e) {
            log.error("", e);
            throw new AcmException(60414);
        } catch (NameNotFoundException e) {
            log.error("", e);
            throw new AcmException(60408);
        } catch (javax.naming.SizeLimitExceededException e) {
            // Also receives the exception rethrown from the reflected errEx field.
            log.error("", e);
            throw new AcmException(60435);
        } catch (PartialResultException e) {
            log.error("",e);
            throw new AcmException(60408);
        } catch (Exception e) {
            // Here a general NamingException lands in this clause and gets 60410, where the other
            // search methods give 60409.
            log.error("", e);
            throw new AcmException(60410);
        }
    }
    
    /**
     * Returns the name of the first match in the subtree below OU, relative to OU and without the
     * quote handling of search, or an empty string when nothing matches.
     */
    public static String searchName(DirContext dirContext, String OU, int levelFlag, String filter, String[] attributes) {
        String name = "";
        filter = replaceFilterInvalidUser(filter);
        try {
            NamingEnumeration<SearchResult> ne = dirContext.search(OU, filter,
                    new SearchControls(SearchControls.SUBTREE_SCOPE, LdapOperationsMng.MAX_TIME_LIMIT, levelFlag, attributes, false, false));
            if(ne != null && ne.hasMoreElements()){
                SearchResult searchResult = ne.next();
                name = searchResult.getName();
            }
            if(null != ne){
                ne.close();
            }
            return name;
        }catch (InvalidSearchFilterException e) {
            log.error("", e);
            throw new AcmException(60415);
        } catch (InvalidNameException e) {
            log.error("", e);
            throw new AcmException(60414);
        } catch (NameNotFoundException e) {
            log.error("", e);
            throw new AcmException(60408);
        } catch (PartialResultException e) {
            log.error("",e);
            throw new AcmException(60408);
        } catch (NamingException e) {
            log.error("", e);
            throw new AcmException(60409);
        }
    }
    
    /**
     * Returns the first distinguishedName value of the first match, searching one level below OU
     * when isScope is true and the whole subtree otherwise, or an empty string when nothing
     * matches.
     */
    public static String searchDName(DirContext dirContext, String OU, int levelFlag, String filter, boolean isScope) {
        int scope ;
        String dn = "";
        filter = replaceFilterInvalidUser(filter);
        try {
            scope = SearchControls.SUBTREE_SCOPE;
            if(isScope){
                scope = SearchControls.ONELEVEL_SCOPE;
            }
            NamingEnumeration<?> ne = dirContext.search(OU, filter,
                    new SearchControls(scope, LdapOperationsMng.MAX_TIME_LIMIT, levelFlag, null, false, false));
            if(ne != null && ne.hasMoreElements()){
                SearchResult searchResult = (SearchResult) ne.next();
                //获得该用户的属性
                dn = (String) searchResult.getAttributes().get("distinguishedName").get(0);
            }
            if(null != ne){
                ne.close();
            }
            return dn;
        }catch (InvalidSearchFilterException e) {
            log.error("", e);
            throw new AcmException(60415);
        } catch (InvalidNameException e) {
            log.error("", e);
            throw new AcmException(60414);
        } catch (NameNotFoundException e) {
            log.error("", e);
            throw new AcmException(60408);
        } catch (PartialResultException e) {
            log.error("",e);
            throw new AcmException(60408);
        } catch (NamingException e) {
            log.error("", e);
            throw new AcmException(60409);
        }
    }
    
    /**
     * Returns the first value of the passwordName attribute of the first match, or an empty string
     * when nothing matches or the entry lacks that attribute.
     */
    public static String searchPassword(DirContext dirContext, String OU, int levelFlag, String filter, String passwordName){
         String password = "";
         filter = replaceFilterInvalidUser(filter);
         try {
             String[] attributes = new String[1];
             attributes[0] = passwordName;
             // Only the password attribute is requested; 2 is SUBTREE_SCOPE.
             NamingEnumeration<?> ne = dirContext.search(OU, filter, new SearchControls(2, LdapOperationsMng.MAX_TIME_LIMIT, levelFlag, attributes, false, false));
             if((ne != null) && (ne.hasMoreElements())) {
                SearchResult searchResult = (SearchResult)ne.next();	                
                Attributes attribute = searchResult.getAttributes();
                Attribute passwordAttr = attribute.get(passwordName);
                if(passwordAttr != null) {
                    Object passwordObj = passwordAttr.get(0);
                    //当获取的属性是一个密文时，LDAP会以二进制的方式响应，需要把它假解析成可读字符
                    if (passwordObj != null){
                        // Bytes are decoded in the platform default charset; other non-string
                        // types go through String.valueOf.
                        if (passwordObj instanceof byte[]) {
                            password = new String((byte[]) passwordObj);
                        } else if (passwordObj instanceof String){
                                password = (String)passwordObj;
                        } else {
                            password = String.valueOf(passwordObj);
                        }
                    }
                }
             }
             if(null != ne){
                 ne.close();
             }
         	 return password;
         }catch (InvalidSearchFilterException e) {
             log.error("", e);
             throw new AcmException(60415);
         } catch (InvalidNameException e) {
             log.error("", e);
             throw new AcmException(60414);
         } catch (NameNotFoundException e) {
             log.error("", e);
             throw new AcmException(60408);
         } catch (PartialResultException e) {
             log.error("",e);
             throw new AcmException(60408);
         } catch (NamingException e) {
             log.error("", e);
             throw new AcmException(60409);
         }
    }
    
}
