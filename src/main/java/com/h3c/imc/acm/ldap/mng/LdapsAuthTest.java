/*
 * Checks from the command line that an LDAPS bind and search work with the custom socket factory:
 * main calls connect with fixed server, bind and base values and prints Successful or Fail.
 * connect opens a TLS context whose sockets come from LdapSSLSocketFactory, prints the attributes
 * of the first entry found below the base DN, closes the result and the context, and returns true
 * only when no NamingException occurred.
 */
package com.h3c.imc.acm.ldap.mng;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class LdapsAuthTest {
  
    public static void main(String[] args) {  
        LdapsAuthTest lst = new LdapsAuthTest();  
        if(lst.connect("203.0.113.10", "636", "CN=Administrator,CN=Users,DC=directory,DC=example", "<password>",
                "OU=ssltest,DC=directory,DC=example")) {
            System.out.println("Successful");  
        } else {  
            System.out.println("Fail");  
        }  
    }  
  
    public boolean connect(String ip, String port, String bindDN, String password, String baseDN) {  
        boolean flag = false;  
        Properties env = new Properties();  
        String ldapUrl = "ldap://" + ip + ":" + port;  
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");  
        env.put(Context.SECURITY_AUTHENTICATION, "simple");  
        env.put(Context.SECURITY_PRINCIPAL, bindDN);  
        env.put(Context.SECURITY_CREDENTIALS, password);  
        env.put(Context.PROVIDER_URL, ldapUrl);  
        env.put(Context.SECURITY_PROTOCOL, "ssl");  

        // JNDI loads this class by name and calls its static getDefault for each connection, so
        // the certificate text must be set on the calling thread before the context is created.
        env.put("java.naming.ldap.factory.socket", "com.h3c.imc.acm.ldap.mng.LdapSSLSocketFactory");  
        try {  
            DirContext dirCtx;
            // The certificate is set and the context created in one block because the factory
            // reads the value this thread set while the context opens its connection.
            synchronized(this) {
                LdapSSLSocketFactory.setCertiContent("input cert content....");
                dirCtx = new InitialDirContext(env);
            }
              
            try {
            SearchControls ctrl = new SearchControls();  
            ctrl.setSearchScope(2);  
            NamingEnumeration<SearchResult> result = dirCtx.search(baseDN, "(&(objectclass=*)(cn=*))", ctrl);  
            try {
            if(result != null && result.hasMore()) {  
                SearchResult resultSearch = result.next();  
                Attributes attrs = resultSearch.getAttributes();  
                for(NamingEnumeration<? extends Attribute> attr = attrs.getAll(); attr.hasMore(); ) {  
                    Attribute attribute = (Attribute) attr.next();  
                    String name = attribute.getID();  
                    String value = (String) attribute.get(0);  
                    System.out.println(name+"\t"+value);  
                }  
            }  
            } finally {
                if(result != null) {
                    result.close();
                }
            }
            } finally {
            dirCtx.close();  
            }
            // Reached only after the search and both closes succeed; any NamingException leaves
            // flag false.
            flag = true;           
        } catch (NamingException e) {  
            e.printStackTrace();
        }  
        return flag;  
    }  
    
}
