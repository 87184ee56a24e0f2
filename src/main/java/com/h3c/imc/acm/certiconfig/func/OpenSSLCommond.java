/*
 * Holds the options for one OpenSSL command line and renders them as a single string through
 * toString. One lazily created instance is shared, so values set by one caller stay until someone
 * sets them again. Callers set the options, the OS name and the path prefix (fileSeparator), then
 * read toString.
 */
package com.h3c.imc.acm.certiconfig.func;

/**
 * OpenSSL命令类
 * 
 */
public class OpenSSLCommond {
    private String command;// 指定命令
    private String inform;// 输入文件编码格式
    private String outform;// 输出文件编码格式
    private String passin;// 读取证书密钥需要的密码
    private String passout;// 输出证书密钥使用的密码
    private String in;// 输入文件路径
    private String out;// 输出文件路径
    /**
     * Only whether this is non-null matters: any value adds -topk8.
     */
    private String topk8;
    private static OpenSSLCommond instance = null;

    /**
     * Starts as an x509 command with every other option, the OS name and the prefix null.
     */
    private OpenSSLCommond() {
        command = "x509";
        inform = null;
        outform = null;
        passin = null;
        passout = null;
        in = null;
        out = null;
        topk8 = null;
        osName = null;
        fileSeparator = null;
    }

    public static OpenSSLCommond getCommandInstance() {
        if (instance == null) {
            instance = new OpenSSLCommond();
        }
        return instance;
    }

    public String getCommand() {
        return command;
    }

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getInform() {
        return inform;
    }

    public void setInform(String inform) {
        this.inform = inform;
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }

    public String getOutform() {
        return outform;
    }

    public void setOutform(String outform) {
        this.outform = outform;
    }

    public String getPassin() {
        return passin;
    }

    public void setPassin(String passin) {
        this.passin = passin;
        // Also overwrites passout, so call setPassout afterwards to use a different output
        // password.
        this.passout = passin;
    }

    public String getPassout() {
        return passout;
    }

    public void setPassout(String passout) {
        this.passout = passout;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getTotk8() {
        return topk8;
    }

    public void setTotk8(String topk8) {
        this.topk8 = topk8;
    }

    public String toString() {
        String str = "";
        // For the four Unix-like OS names, "openssl " follows the prefix and paths stay bare. Any
        // other name, null included, puts a double quote after openssl and wraps paths in quotes.
        // Example for Linux with x509 and in a.pem: prefix + "openssl x509  -in a.pem ".
        if ("Solaris".equalsIgnoreCase(osName) || "Linux".equalsIgnoreCase(osName)
                || "HP-UX".equalsIgnoreCase(osName) || "SunOS".equalsIgnoreCase(osName)) {
            str = fileSeparator + "openssl " + command + " ";
        }
        else {
            str = fileSeparator + "openssl\" " + command + " ";
        }

        if (topk8 != null) {
            str += " -topk8 ";
        }

        // Password options are added for any command other than x509, whatever their values; for
        // x509 both are left out.
        if (!"x509".equalsIgnoreCase(command)) {
            str += " -passin pass:" + passin + " ";
        }

        if (!"x509".equalsIgnoreCase(command)) {
            str += " -passout pass:" + passout + " ";
        }

        if (inform != null) {
            str += " -inform " + inform + " ";
        }
        if (outform != null) {
            str += " -outform " + outform + " ";
        }

        if (in != null) {
            if ("Solaris".equalsIgnoreCase(osName) || "Linux".equalsIgnoreCase(osName)
                    || "HP-UX".equalsIgnoreCase(osName) || "SunOS".equalsIgnoreCase(osName)) {
                str += " -in " + in + " ";
            }
            else {
                str += " -in \"" + in + "\" ";
            }
        }
        
        if (out != null) {
            if ("Solaris".equalsIgnoreCase(osName) || "Linux".equalsIgnoreCase(osName)
                    || "HP-UX".equalsIgnoreCase(osName) || "SunOS".equalsIgnoreCase(osName)) {
                str += " -out " + out + " ";
            }
            else {
                str += " -out \"" + out + "\" ";
            }
        }
        return str;
    }

    private String osName;
    private String fileSeparator;

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setFileSeparator(String fileSeparator) {
        this.fileSeparator = fileSeparator;
    }

}
