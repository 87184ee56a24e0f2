package com.h3c.imc.acm.ldap.mng;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.SecureRandom;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * SSL socket factory that JNDI uses when this class is named in java.naming.ldap.factory.socket.
 * Server certificates are checked only against the text set through setCertiContent.
 */
public class LdapSSLSocketFactory extends SSLSocketFactory {
  
    private SSLSocketFactory delegate;
    
    /**
     * Held per thread: JNDI creates the factory in the thread that opens the context, so each
     * connection reads the certificate that its own thread set, whatever other threads set meanwhile.
     */
    private static ThreadLocal<String> certiContent = new ThreadLocal<String>();

    /**
     * @param content the certiContent to set
     */
    public static void setCertiContent(String content) {
        LdapSSLSocketFactory.certiContent.set(content);
    }

    //每次调用这个构造器都会用当前证书内容新建一个认证用TrustManager
    public LdapSSLSocketFactory() {  
          
        try {
            SSLContext ctx =  SSLContext.getInstance("TLS");  
            ctx.init(null,  
                    new TrustManager[] { new LdapX509TrustManager(certiContent.get()) },  
                     new SecureRandom());  
            
            // If initialisation fails, the exception is printed and rethrown as an
            // IllegalStateException that carries the original cause.
            delegate = ctx.getSocketFactory();  
        } catch (Exception e) {  
            e.printStackTrace();  
            throw new IllegalStateException("TLS context initialisation failed", e);
        }  
    }  

    /**
     * JNDI calls this static method to get the factory, so each connection gets a new instance
     * that reads this thread's certiContent at that moment.
     */
    public static SocketFactory getDefault() {  
        return new LdapSSLSocketFactory();  
    }  

    @Override
    public Socket createSocket(Socket s, String host, int port,  
            boolean autoClose) throws IOException {  
        return delegate.createSocket(s, host, port, autoClose);  
    }  

    @Override
    public Socket createSocket(InetAddress address, int port,  
            InetAddress localAddress, int localPort) throws IOException {  
        return delegate.createSocket(address, port, localAddress,  
                localPort);  
    }  

    @Override
    public Socket createSocket(InetAddress host, int port)  
            throws IOException {  
        return delegate.createSocket(host, port);  
    }  

    @Override
    public Socket createSocket(String host, int port,  
            InetAddress localHost, int localPort) throws IOException {  
        return delegate.createSocket(host, port, localHost, localPort);  
    }  

    @Override
    public Socket createSocket(String host, int port) throws IOException {  
        return delegate.createSocket(host, port);  
    }  

    @Override
    public String[] getDefaultCipherSuites() {  
        return delegate.getDefaultCipherSuites();  
    }  

    @Override
    public String[] getSupportedCipherSuites() {  
        return delegate.getSupportedCipherSuites();  
    }  

}
