/*
 * Downloads a certificate revocation list from the URL in a job-data map, hands the response body
 * to CertiUtility.checkCrl, and reports the outcome through updateCrl on the CertiCaMgr stored
 * under "interface". Quartz can start it through execute, or an executor through run, which also
 * writes a success or failure operation-log entry. nowExecute turns HTTP statuses and exceptions
 * into numeric error codes. On a 407 reply, an HttpException or an IOException, it retries once
 * through the configured internet proxy if that proxy's type isn't DIRECT. The instance field
 * proxyRetried steers that retry, and the finally block resets it so each new run starts without a
 * proxy.
 */
package com.h3c.imc.acm.certiconfig.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.entity.InetProxyCfg;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.plat.sysparameter.func.ConfigParaMgr;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;

import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.SSLProtocolSocketFactory;
import org.apache.commons.lang.StringUtils;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;

/**
 * CRL更新Job
 * 
 */
public class CrlUpdateJob implements Runnable, Job {
    /** 自动更新 */
    public static final int TYPE_AUTO = 0;
    /** 即刻更新 */
    public static final int TYPE_JUST = 1;
    /** 手动更新 */
    public static final int TYPE_MANU = 2;

    // 代理重试
    private boolean proxyRetried = false;
    /**
     * Message bundle that run uses for the text of its operation-log entries.
     */
    private static StringManager resources = StringManager.getManager("com.h3c.imc.acm");

    /**
     * Map given to the constructor and read by run; execute ignores it and uses the Quartz job's
     * own data map instead.
     */
    private Map jobDataMap;
    public CrlUpdateJob(){
    }
    /**
     * CrlUpdateSchedule uses this constructor; run needs it, because run reads every parameter,
     * including "optLogInterface", from this map.
     */
    public CrlUpdateJob(Map jobDataMap){
        this.jobDataMap = jobDataMap;
    }
    
    /**
     * Quartz entry point: it only runs the download and writes no operation-log entry.
     */
    public void execute(JobExecutionContext context){
        JobDataMap jobDataMap = context.getJobDetail().getJobDataMap();
        nowExecute(jobDataMap);
    }

    /**
     * Expects "caId" as a Long, "interface" as a CertiCaMgr, "configParaMgr" and "url" in the map,
     * and passes the whole map on to CertiUtility.checkCrl. Each path calls updateCrl before
     * returning, except the proxy-retry path, where the nested call does the reporting and its
     * result is returned.
     */
    public CheckCertFileResult nowExecute(Map jobDataMap) {
        // 定时任务参数
        Long id = (Long) jobDataMap.get("caId");
        CertiCaMgr caMgr = (CertiCaMgr) jobDataMap.get("interface");
        ConfigParaMgr configParaMgr = (ConfigParaMgr) jobDataMap.get("configParaMgr");

        // 下载
        CheckCertFileResult result = new CheckCertFileResult();
        // 设置crl的uri
        String url = (String) jobDataMap.get("url");
        HttpClient httpClient = new HttpClient();
        HttpMethod httpMethod;
        // create method
        try {
            // The URL is parsed and the method built before any network access. A rejected
            // argument gives error 1002, and any other failure, such as a malformed URL, gives
            // 1000.
            URL uri = new URL(url);
            String host = uri.getHost();
            String protocol = uri.getProtocol();
            int port = uri.getPort();
            if (protocol.equals("https")) {

                // An https URL with no port part reports -1 as its port, so 443 is used; a URL
                // that names a port keeps it.
                port = uri.getPort() == -1 ? 443 : port;

                // Host, port and SSL protocol are fixed on the client's host configuration, which
                // is why the GET below is given only the path.
                Protocol myhttps = new Protocol("https", new SSLProtocolSocketFactory(), port);
                httpClient.getHostConfiguration().setHost(host, port, myhttps);

                httpMethod = new GetMethod(uri.getPath());
            }
            else {
                // Schemes other than https pass the full URL straight to GetMethod.
                httpMethod = new GetMethod(url);
            }
        }
        catch (IllegalArgumentException e) {
            result.setErrCode(1002);
            result.setSuccess(false);
            caMgr.updateCrl(result, id);
            return result;
        }
        catch (Exception e) {
            // 内部异常
            result.setErrCode(1000);
            result.setSuccess(false);
            caMgr.updateCrl(result, id);
            return result;
        }

        InputStream inputStream = null;
        try {
            // 设置代理服务器信息
            if (proxyRetried) {
                // Only the retry call goes through the proxy; the first attempt always connects
                // directly.
                setInetProxy(httpClient, configParaMgr);
            }
            // 设置下载的超时时间
            httpClient.setConnectionTimeout(1000 * 10);
            // With the 10,000 ms (10 second) connection timeout set above, a failure to connect
            // surfaces as an IOException below.
            httpClient.executeMethod(httpMethod);

            if (httpMethod.getStatusCode() == HttpStatus.SC_OK) {
                // The parsed result replaces the empty one created above; a null body instead
                // fails with error 60236.
                if ((inputStream = httpMethod.getResponseBodyAsStream()) != null) {
                    // 对CRL文件进行解析，解析成功更新相关信息
                    result = CertiUtility.checkCrl(inputStream, jobDataMap);
                    caMgr.updateCrl(result, id);
                    inputStream.close();
                }
                else {
                    // 下载crl信息为空
                    result.setErrCode(60236);
                    result.setSuccess(false);
                }
            }
            else {
                result.setSuccess(false);
                // Statuses other than 200 are grouped: 404 keeps its own code, 201–207 become 201,
                // 400–417 other than 404 and 407 become 401, 500–507 become 501, and anything else
                // becomes 1000. For example, a 403 is stored as 401.
                if (httpMethod.getStatusCode() == 404) {
                    result.setErrCode(404);
                }
                else if (httpMethod.getStatusCode() == HttpStatus.SC_PROXY_AUTHENTICATION_REQUIRED) {
                    // 尚未经代理重试时，若配置了代理则经代理重试一次
                    if (!proxyRetried) {
                        // A 407 triggers one retry if the configured proxy type isn't DIRECT. If
                        // the retry also gets 407, or no proxy is configured, the result fails and
                        // no error code is set here.
                        InetProxyCfg inetProxyCfg = configParaMgr.queryInternetProxyPara();
                        String type = inetProxyCfg.getProxyType().toString();
                        if (!Proxy.Type.DIRECT.toString().equalsIgnoreCase(type)) {
                            proxyRetried = true;
                            // The nested call sees proxyRetried as true, so it applies
                            // setInetProxy and can't recurse again.
                            result = nowExecute(jobDataMap);
                            return result;
                        }
                    }
                }
                else if (httpMethod.getStatusCode() >= 201 && httpMethod.getStatusCode() < 208) {
                    result.setErrCode(201);
                }
                else if (httpMethod.getStatusCode() >= 400 && httpMethod.getStatusCode() < 418) {
                    result.setErrCode(401);
                }
                else if (httpMethod.getStatusCode() >= 500 && httpMethod.getStatusCode() < 508) {
                    result.setErrCode(501);
                }
                else {
                    result.setErrCode(1000);
                }
            }

        }
        catch (HttpException he) {
            // Protocol errors and I/O failures get the same one-time proxy retry before falling
            // back to 60237 and 2000 respectively.
            if (!proxyRetried) {
                InetProxyCfg inetProxyCfg = configParaMgr.queryInternetProxyPara();
                String type = inetProxyCfg.getProxyType().toString();
                if (!Proxy.Type.DIRECT.toString().equalsIgnoreCase(type)) {
                    proxyRetried = true;
                    result = nowExecute(jobDataMap);
                    return result;
                }
            }
            // 下载url失败
            result.setErrCode(60237);
            result.setSuccess(false);
        }
        catch (IOException e) {
            if (!proxyRetried) {
                InetProxyCfg inetProxyCfg = configParaMgr.queryInternetProxyPara();
                String type = inetProxyCfg.getProxyType().toString();
                if (!Proxy.Type.DIRECT.toString().equalsIgnoreCase(type)) {
                    proxyRetried = true;
                    result = nowExecute(jobDataMap);
                    return result;
                }
            }
            result.setErrCode(2000);
            result.setSuccess(false);
        }
        catch (AcmException e) {
            // An AcmException raised inside the try is reported as 60237, with no proxy retry.
            result.setErrCode(60237);
            result.setSuccess(false);
        }
        finally {
            // The scheduler reuses one job object, so resetting the flag here makes its next run
            // start direct. This runs after any nested retry has already returned.
            proxyRetried = false;
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Releases this attempt's connection; on a retry, the outer attempt's method is
            // released only after the nested call finishes.
            httpMethod.releaseConnection();
        }
        caMgr.updateCrl(result, id);
        return result;
    }

    /**
     * 设置代理服务器
     * 
     * @param httpClient HTTP客户端
     * @param configParaMgr 系统参数管理
     */
    public void setInetProxy(HttpClient httpClient, ConfigParaMgr configParaMgr) {
        //查询互联网代理参数
        InetProxyCfg inetProxyCfg = configParaMgr.queryInternetProxyPara();
        // The proxy settings are read again on each call, so the retry uses the current system
        // parameters.
        String host = inetProxyCfg.getProxyHost();
        String port = inetProxyCfg.getProxyPort();
        String comPort = inetProxyCfg.getAuthUserName();
        String password = inetProxyCfg.getAuthPassword();
        String type = inetProxyCfg.getProxyType().toString();
        
        // DIRECT changes nothing. Otherwise the port string must parse as an integer, and
        // preemptive authentication sends credentials without waiting for a 407 challenge.
        if (!Proxy.Type.DIRECT.toString().equalsIgnoreCase(type)) {
            HostConfiguration hostConf = httpClient.getHostConfiguration();
            hostConf.setProxy(host, Integer.valueOf(port));
            httpClient.getParams().setAuthenticationPreemptive(true);

            // Credentials are set only when a user name (held in comPort) is present. A blank
            // password is sent as the empty string, and AuthScope.ANY applies the credentials to
            // any proxy host and realm.
            if (!StringUtils.isBlank(comPort)) {
                //密码为空时设为空字符串
                if(StringUtils.isBlank(password)){
                    password = "";
                }
                httpClient.getState().setProxyCredentials(AuthScope.ANY, new UsernamePasswordCredentials(comPort, password));
            }
        }
    }

    public void run() {
        // Executor entry point: runs the download, then logs under the "$SYSTEM" account with the
        // fixed address and operation code shown. On failure, CertiUtility.getResultInfo turns the
        // numeric error code into text, which is passed as the log call's last argument.
        CheckCertFileResult crlResult = nowExecute(jobDataMap);
        //取出记录操作日志的接口
        OperationLogMgr optLogMgr = (OperationLogMgr) jobDataMap.get("optLogInterface");
        if(crlResult.isSuccess()){
            optLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43,
                    OperationLogMgr.OperationResult.SUCCESS, resources.getString("acm.log.update.time.crl.success"), null);
        }
        else{
            String errCode = CertiUtility.getResultInfo(crlResult.getErrCode());
            optLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43,
                    OperationLogMgr.OperationResult.FAILURE, resources.getString("acm.log.update.time.crl.failure"), errCode);
        }
    }
}
