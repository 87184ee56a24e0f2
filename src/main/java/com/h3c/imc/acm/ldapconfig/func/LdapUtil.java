package com.h3c.imc.acm.ldapconfig.func;

import com.h3c.imc.acm.entity.LdapCertCa;
import com.h3c.imc.acm.entity.UserPool;
import com.h3c.imc.acm.ldap.mng.LdapSSLSocketFactory;
import com.h3c.imc.common.StringManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NamingSecurityException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LdapUtil {

	private static Log log = LogFactory.getLog(LdapUtil.class);

	/**
	 * Result codes shared by the authenticate and checkPwdAvailability methods; callers compare
	 * them against these constants and can pass any of them to getErrorInfo.
	 */
	public static final int CODE_SUCCESS = 0;
	public static final int CODE_FAILURE = 0x01;
	public static final int CODE_LDAP_PROTOCOL_ERROR = 2;
	public static final int CODE_BASE_DN_ERROR = 4;
	public static final int CODE_USER_NO_PASSWORD_ATTR = 5;
	public static final int CODE_LDAP_MANAGER_ERROR = 6;
	public static final int CODE_NO_USER_IN_LDAP = 8;
	public static final int CODE_BATCH_SYNC_ERROR = 9;
	public static final int CODE_LDAP_OPERATION_ERROR = 10;
	public static final int CODE_LDAP_ENDUSER_ERROR = 11;
	public static final int CODE_LDAP_CANNOT_CONNECT = 12;
	public static final int CODE_NO_USER_IN_CAMS = 20;
	public static final int CODE_OPERATE_DATABASE_ERROR = 22;
	public static final int CODE_NO_SUCH_SERVER_ERROR = 23;
	public static final int RTN_PASSWORD_OVERDUE = 24;
	/**
	 * Upper bound on connection attempts per call; only CODE_LDAP_CANNOT_CONNECT leads to another
	 * attempt, so at most 3 binds are tried.
	 */
	public final static int RECONNECT_TIMES = 3;

	public static final int RTN_INCORRECT_PASSWORD_ERROR = 30;

	/**
	 * Filled once in the static block below and only read afterwards; codes without an entry fall
	 * back to the generic server error text in getErrorInfo.
	 */
	private static final Map<Integer, String> errorMessageMap = new HashMap<Integer, String>();

	private static final StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

	static {
		// Only the no-user, wrong-password and overdue-password codes get distinct texts; every
		// other mapped code reuses the generic server error string.
		errorMessageMap.put(CODE_NO_USER_IN_LDAP, stringManager.getString("IdentityValidator.Ldap.not.user"));
		errorMessageMap.put(RTN_INCORRECT_PASSWORD_ERROR, stringManager.getString("IdentityValidator.Wrong.Password.Error"));
		errorMessageMap.put(CODE_BATCH_SYNC_ERROR, stringManager.getString("IdentityValidator.Ldap.Server.Error"));
		errorMessageMap.put(CODE_LDAP_ENDUSER_ERROR, stringManager.getString("IdentityValidator.Ldap.Server.Error"));
		errorMessageMap.put(CODE_NO_USER_IN_CAMS, stringManager.getString("IdentityValidator.Ldap.Server.Error"));
		errorMessageMap.put(CODE_OPERATE_DATABASE_ERROR, stringManager.getString("IdentityValidator.Ldap.Server.Error"));
		errorMessageMap.put(CODE_NO_SUCH_SERVER_ERROR, stringManager.getString("IdentityValidator.Ldap.Server.Error"));
		errorMessageMap.put(CODE_LDAP_MANAGER_ERROR, stringManager.getString("IdentityValidator.Ldap.Server.Error"));
		errorMessageMap.put(CODE_USER_NO_PASSWORD_ATTR, stringManager.getString("IdentityValidator.Ldap.Server.Error"));
		errorMessageMap.put(CODE_BASE_DN_ERROR, stringManager.getString("IdentityValidator.Ldap.Server.Error"));
		errorMessageMap.put(RTN_PASSWORD_OVERDUE, stringManager.getString("IdentityValidator.Password.Overdue.Error"));
	}

	/**
	 * Looks the code up in errorMessageMap. Unmapped codes such as CODE_LDAP_PROTOCOL_ERROR (2) or
	 * CODE_LDAP_CANNOT_CONNECT (12) get the same server error text as the mapped generic ones.
	 */
	public static String getErrorInfo(int errorCode) {

		String msg = errorMessageMap.get(errorCode);
		if (msg != null) {
			return msg;
		} else {
			return stringManager.getString("IdentityValidator.Ldap.Server.Error");
		}
	}

	/**
	 * 转义LDAP过滤器中的特殊字符
	 */
	private static String escapeFilterValue(String value) {
		// A null value is passed through unchanged, so the caller's filter then contains the
		// literal text "null".
		if (value == null) {
			return value;
		}
		StringBuilder escaped = new StringBuilder(value.length());
		for (int index = 0; index < value.length(); index++) {
			char ch = value.charAt(index);
			// Replaces the filter metacharacters with a backslash and their two-digit hex code, so
			// user input cannot add wildcards or nested clauses. For example "a*(b)" becomes
			// "a\2a\28b\29".
			switch (ch) {
			case '\\':
				escaped.append("\\5c");
				break;
			case '*':
				escaped.append("\\2a");
				break;
			case '(':
				escaped.append("\\28");
				break;
			case ')':
				escaped.append("\\29");
				break;
			case '\0':
				escaped.append("\\00");
				break;
			default:
				escaped.append(ch);
			}
		}
		return escaped.toString();
	}

	/**
	 * 验证LDAP用户身份合法性
	 * 
	 * @param userName
	 *            用户登录名
	 * @param host
	 *            IP地址
	 * @param version
	 *            LDAP版本号
	 * @param port
	 *            端口号
	 * @param baseDn
	 *            BaseDN
	 * @param managerDn
	 *            查询LDAP数据库管理员的身份标识符
	 * @param managerPassword
	 *            查询LDAP数据库管理员的身份认证密码
	 * @param ldapAttr
	 *            用户标识属性名
	 * @param password
	 *            用户认证密码
	 * @param pool
	 *            用户池，查到用户时写入用户DN
	 * @param ca
	 *            LDAP CA证书，为空时不使用SSL
	 * @return 身份验证结果
	 */
	public static int authenticate(String userName, String host, String version, long port, String baseDn,
			String managerDn, String managerPassword, String ldapAttr, String password, UserPool  pool,LdapCertCa ca) {

		// LDAP client connect
		DirContext managerContext = null;
		// Holds the bind made as the found user; it is only kept so it can be closed at the end of
		// the attempt.
		DirContext userContext = null;

		StringBuilder sb = new StringBuilder();

		int errorCode = -1;
		// try to connect to the server three times
		Hashtable env = new Hashtable(8, 1.0f);
		// The same table serves both binds. The manager principal and credentials set below are
		// later overwritten with the user's values inside the loop.
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.SECURITY_AUTHENTICATION, "simple"); // simple mode
		env.put("java.naming.ldap.version", String.valueOf(version));
		// LDAP server
		sb.append("ldap://").append(host).append(":").append(String.valueOf(port));
		env.put(Context.PROVIDER_URL, sb.toString());
		// set LDAP manager's DN and password
		env.put(Context.SECURITY_PRINCIPAL, managerDn);
		env.put(Context.SECURITY_CREDENTIALS, managerPassword);
		
		// Records which bind is in progress, so the NamingSecurityException and
		// InvalidNameException handlers can report a manager fault (6) or an end-user fault (11).
		int baseContextStage = 1;
		int loginContextStage = 2;
		int stage = baseContextStage;
		if(ca!=null){
			env.put("java.naming.security.protocol","ssl");
			env.put("java.naming.ldap.factory.socket", "com.h3c.imc.acm.ldap.mng.LdapSSLSocketFactory");
			// JNDI creates the named socket factory by class name, so the certificate content has
			// to be handed over before the first InitialDirContext is built.
			LdapSSLSocketFactory.setCertiContent(ca.getCertiContent());
		}else{
			// Only plain connections get the 2000 ms connect timeout; SSL connections rely on the
			// socket factory.
			env.put( "com.sun.jndi.ldap.connect.timeout", "2000");
		}
		
		for (int i = 0; i < RECONNECT_TIMES; i++) {
			try {
				// create the initial directory context
				managerContext = new InitialDirContext(env);

				// Subtree search limited to one result and 1000 ms, returning only the identifying
				// attribute. An ambiguous name therefore resolves to the first match.
				SearchControls sc = new SearchControls(SearchControls.SUBTREE_SCOPE, 1L, 1000, new String[] { ldapAttr },
						false, false);

				// The filter has the form attr=value, with the user name escaped. For example
				// ldapAttr "uid" and name "bob" give "uid=bob".
				NamingEnumeration results = managerContext.search(baseDn, ldapAttr + "=" + escapeFilterValue(userName), sc);

				boolean found = results.hasMoreElements();
				if (found) {
					SearchResult si = (SearchResult) results.next();
					String seperator = ",";
					// The result name is relative to baseDn, so the full DN is rebuilt by joining
					// the two. For example "cn=bob" and "ou=users,dc=ex" give
					// "cn=bob,ou=users,dc=ex", and a base DN containing ';' is joined with ';'
					// instead.
					if (baseDn.contains(";")) {
						seperator = ";";
					}
					String userDN = si.getName() + seperator + baseDn;
					if (password == null || password.length() == 0) {
						// an empty password would be an unauthenticated bind
						errorCode = RTN_INCORRECT_PASSWORD_ERROR;
					} else {
						// Switches the shared environment to the user's DN and password. Building
						// a second context with it performs the actual password check, and a wrong
						// password surfaces as AuthenticationException.
						env.put(Context.SECURITY_CREDENTIALS, password);
						env.put(Context.SECURITY_PRINCIPAL, userDN);
						stage = loginContextStage;
						userContext = new InitialDirContext(env);
						if (pool != null) {
							// The DN is stored only after the user bind has succeeded, so the pool
							// never receives a DN whose password failed.
							pool.setUserDn(userDN);
						}
						errorCode = CODE_SUCCESS;
					}
				} else {
					errorCode = CODE_NO_USER_IN_LDAP;
				}
				// Reached only when no exception occurred; on failure the enumeration is left to
				// the context close below.
				results.close();
			} catch (CommunicationException e) {
				log.error(e);
				String exceptionStr = e.toString();
				// A communication failure whose text mentions "protocol" is reported as a protocol
				// error and ends the loop. Any other communication failure counts as unreachable
				// and is retried.
				if (exceptionStr.indexOf("protocol") != -1) {
					errorCode = CODE_LDAP_PROTOCOL_ERROR;
				} else {
					errorCode = CODE_LDAP_CANNOT_CONNECT;
				}
			} catch (AuthenticationException ae) {
				log.error(ae);
				
				// Applies to a failed bind at either stage. The stack trace text is split on
				// commas and the first token starting with "data" is examined. If its remainder is
				// "773", the result becomes CODE_SUCCESS; any other value keeps the
				// incorrect-password code.
				errorCode = RTN_INCORRECT_PASSWORD_ERROR;
				
				StringWriter sw = new StringWriter(1024);
                PrintWriter pw = new PrintWriter(sw);
                ae.printStackTrace(pw);
                pw.close();
                String message = sw.toString();
                String[] split = message.split(","); 
                for (int index = 0; index < split.length; index++) {
                	String tmpStr = split[index].trim();
                	if (tmpStr.startsWith("data")) {
                		if ("773".equals(tmpStr.substring(4).trim())) {
                			errorCode = CODE_SUCCESS;
                		}
						break;
					}
				} 
			} catch (NamingSecurityException ae) {
				log.error(ae);
				// AuthenticationException is caught earlier, so only the other security failures
				// reach here and are classified by which bind was running.
				if (stage == baseContextStage) {
					errorCode = CODE_LDAP_MANAGER_ERROR;
				} else {
					errorCode = CODE_LDAP_ENDUSER_ERROR;
				}
			} catch (InvalidNameException ine) {
				log.error(ine);
				if (stage == baseContextStage) {
					errorCode = CODE_LDAP_MANAGER_ERROR;
				} else {
					errorCode = CODE_LDAP_ENDUSER_ERROR;
				}
			} catch (NameNotFoundException ne) {
				// user's DN Error
				log.error(ne);
				// A base DN that does not exist on the server is reported separately from
				// connection and credential failures.
				errorCode = CODE_BASE_DN_ERROR;
			} catch (NamingException ne) {
				log.error(ne);
				errorCode = CODE_LDAP_OPERATION_ERROR;
			}

			// Both contexts are closed after every attempt, successful or not, and reset to null
			// so a retry does not close them twice.
			if (managerContext != null) {
				try {
					// Close the context
					managerContext.close();
					managerContext = null;
				} catch (Exception ne) {
					log.error(ne);
				}
			}
			if (userContext != null) {
				try {
					// Close the context
					userContext.close();
					userContext = null;
				} catch (Exception ne) {
					log.error(ne);
				}
			}
			// Any result other than an unreachable server is final. Only after three
			// CODE_LDAP_CANNOT_CONNECT results in a row does the method return that code.
			if (errorCode != CODE_LDAP_CANNOT_CONNECT) {
				break;
			}
		}
		return errorCode;
	}
	
	
	/**
	 * 验证LDAP用户身份合法性
	 * 
	 * @param userName
	 *            用于绑定的用户身份标识符
	 * @param host
	 *            IP地址
	 * @param version
	 *            LDAP版本号
	 * @param port
	 *            端口号
	 * @param password
	 *            用户认证密码
	 * @param ca
	 *            LDAP CA证书，为空时不使用SSL
	 * @return CODE_SUCCESS、CODE_LDAP_PROTOCOL_ERROR、CODE_LDAP_OPERATION_ERROR、
	 *         CODE_LDAP_ENDUSER_ERROR、CODE_LDAP_CANNOT_CONNECT、RTN_INCORRECT_PASSWORD_ERROR
	 */
    public static int authenticate(String userName, String host, String version, long port, 
    		String password,LdapCertCa ca) 
    {
        
        // an empty password would be an unauthenticated bind
        if (password == null || password.length() == 0) {
            // Returns before any connection is made, so an empty password never reaches the
            // server.
            return RTN_INCORRECT_PASSWORD_ERROR;
        }
        
        //LDAP client connect
        DirContext managerContext = null;
        StringBuilder sb = new StringBuilder();
        
        int errorCode = -1;
        //try to connect to the server three times
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.SECURITY_AUTHENTICATION, "simple"); //simple mode
        env.put("java.naming.ldap.version", String.valueOf(version));
        //LDAP server
        sb.append("ldap://").append(host).append(":").append(port);
        env.put(Context.PROVIDER_URL, sb.toString());
        //set the user's DN and password
        env.put(Context.SECURITY_PRINCIPAL, userName);
        env.put(Context.SECURITY_CREDENTIALS, password);
        
        if(ca!=null){
        	env.put("java.naming.security.protocol","ssl");
        	env.put("java.naming.ldap.factory.socket", "com.h3c.imc.acm.ldap.mng.LdapSSLSocketFactory");
        	LdapSSLSocketFactory.setCertiContent(ca.getCertiContent());
		}else{
			env.put( "com.sun.jndi.ldap.connect.timeout", "2000");
		}
        
        // No search is made here: a successful bind with the given name and password is the whole
        // check.
        for(int i = 0; i < RECONNECT_TIMES; i++)
        {
            try
            {
                //create the initial directory context
                managerContext = new InitialDirContext(env);
                
                if(managerContext != null)
                {
                    errorCode = CODE_SUCCESS;
                }
            }
            catch(CommunicationException e)
            {
                log.error(e);
                String exceptionStr = e.toString();
                if (exceptionStr.indexOf("protocol")!=-1) {
                    errorCode = CODE_LDAP_PROTOCOL_ERROR; 
                }else{
                    errorCode = CODE_LDAP_CANNOT_CONNECT;
                }
            }
            catch(AuthenticationException e)
            {
                log.error(e);
                //error detail "data 52e" means incorrect credentials, "data 773" is treated as success
                errorCode = RTN_INCORRECT_PASSWORD_ERROR; 
                
                StringWriter sw = new StringWriter(1024);
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                pw.close();
                String message = sw.toString();
                String[] split = message.split(","); 
                for (int index = 0; index < split.length; index++) {
                	String tmpStr = split[index].trim();
                	if (tmpStr.startsWith("data")) {
                		String error = tmpStr.substring(4).trim();
                		if ("52e".equals(error)) {
							return RTN_INCORRECT_PASSWORD_ERROR;
						}
                		if ("773".equals(error)) {
                			return CODE_SUCCESS;
                		}
						break;
					}
				} 
                return RTN_INCORRECT_PASSWORD_ERROR;
            }
            catch(NamingSecurityException e){
                log.error(e);
                // Without a separate manager stage, every security or naming-format failure is
                // attributed to the end user.
                errorCode = CODE_LDAP_ENDUSER_ERROR; 
            }
            catch(InvalidNameException e){
                log.error(e);
                errorCode = CODE_LDAP_ENDUSER_ERROR;
            }
            catch (NamingException e)
            {
                log.error(e);
                errorCode = CODE_LDAP_OPERATION_ERROR; 
            }
            
            if (managerContext != null)
            {
                try
                {
                    //Close the context
                    managerContext.close();
                    managerContext = null;
                }
                catch (Exception ne)
                {
                    log.error(ne);
                }
            }
            if( errorCode != CODE_LDAP_CANNOT_CONNECT){
                break;
            }
        }
        return errorCode;
    }
    
    
    public static int checkPwdAvailability(String userName, String host, String version, long port, String baseDn,
            String managerDn, String managerPassword,String searchFilter, LdapCertCa ca) 
    {
        // Starts as success, so a found user whose attributes do not match the overdue pattern
        // returns CODE_SUCCESS.
        int errorCode = CODE_SUCCESS;
        // LDAP client connect
        DirContext managerContext = null;

        StringBuilder sb = new StringBuilder();

        // try to connect to the server three times
        Hashtable env = new Hashtable(8, 1.0f);
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.SECURITY_AUTHENTICATION, "simple"); //simple mode
        env.put("java.naming.ldap.version", String.valueOf(version));
        //LDAP server
        sb.append("ldap://").append(host).append(":").append(String.valueOf(port));
        env.put(Context.PROVIDER_URL, sb.toString());
        // set LDAP manager's DN and password
        env.put(Context.SECURITY_PRINCIPAL, managerDn);
        env.put(Context.SECURITY_CREDENTIALS, managerPassword);
        
     	if(ca!=null){
        	env.put("java.naming.security.protocol","ssl");
        	env.put("java.naming.ldap.factory.socket", "com.h3c.imc.acm.ldap.mng.LdapSSLSocketFactory");
        	LdapSSLSocketFactory.setCertiContent(ca.getCertiContent());
		}else{
			env.put( "com.sun.jndi.ldap.connect.timeout", "2000");
		}

        for (int i = 0; i < RECONNECT_TIMES; i++)
        {
            try
            {
                // create the initial directory context
                managerContext = new InitialDirContext(env);

                // Besides the lookup attribute, the search fetches pwdLastSet and
                // userAccountControl, the two values compared below.
                SearchControls sc = new SearchControls(SearchControls.SUBTREE_SCOPE, 1L, 1000, new String[] { searchFilter,"pwdLastSet","userAccountControl" },
                        false, false);

                // Here searchFilter is an attribute name, not a full filter. The value is escaped
                // exactly as in authenticate.
                NamingEnumeration results = managerContext.search(baseDn, searchFilter + "=" + escapeFilterValue(userName), sc);

                boolean found = results.hasMoreElements();
                if (found)
                {
                    SearchResult si = (SearchResult) results.next();
                    
					Attributes attrs = si.getAttributes();
					
					if (attrs != null) {
						
						Attribute pls = attrs.get("pwdLastSet");
						// If either attribute is absent, get returns null and the resulting
						// NullPointerException reaches the final catch, giving
						// CODE_USER_NO_PASSWORD_ATTR.
						String pwdLastSetStr = pls.get().toString();
						Attribute uac = attrs.get("userAccountControl");
						String userAccountControlStr = uac.get().toString();
						 
						// Both exact string values must match. For example pwdLastSet "0" with
						// userAccountControl "512" returns RTN_PASSWORD_OVERDUE, while "0" with
						// "514" stays CODE_SUCCESS.
						if("0".equals(pwdLastSetStr)&&"512".equals(userAccountControlStr)){
							
							errorCode = RTN_PASSWORD_OVERDUE;
							
						}
					}
					
                }
                else
                {
                    errorCode = CODE_NO_USER_IN_LDAP;
                }
                results.close();
            }
            catch (CommunicationException e)
            {
                log.error(e);
                String exceptionStr = e.toString();
                if(exceptionStr.indexOf("protocol")!=-1){
                    errorCode = CODE_LDAP_PROTOCOL_ERROR; 
                }else{
                    errorCode = CODE_LDAP_CANNOT_CONNECT;
                }
            }
            catch (javax.naming.AuthenticationException ae)
            {
                log.error(ae);
                errorCode = RTN_INCORRECT_PASSWORD_ERROR; 
                // Returns at once without retrying. No context was created, so nothing is left
                // open.
                return errorCode;
            }
            catch (NamingSecurityException ae)
            {
                log.error(ae);
                // 用户DN或密码错误
                errorCode = CODE_LDAP_MANAGER_ERROR;
            }
            catch (InvalidNameException ine)
            {
                log.error(ine);
                // 用户DN或访问权限不足
                errorCode = CODE_LDAP_MANAGER_ERROR;
            }
            catch (NameNotFoundException ne)
            {
                // user's DN Error
                log.error(ne);
                errorCode = CODE_BASE_DN_ERROR;
            }
            catch (NamingException ne)
            {
                log.error(ne);
                errorCode = CODE_LDAP_OPERATION_ERROR;
            }catch(Exception e){
            	log.error(e);
            	errorCode = CODE_USER_NO_PASSWORD_ATTR;
            }
            

            if (managerContext != null)
            {
                try
                {
                    // Close the context
                    managerContext.close();
                    managerContext = null;
                }
                catch (Exception ne)
                {
                    log.error(ne);
                }
            }
            // The same retry rule as authenticate: only an unreachable server leads to another
            // attempt.
            if (errorCode != CODE_LDAP_CANNOT_CONNECT)
            {
                break;
            }
        }

        return errorCode;
    }

}
