package com.h3c.imc.acm.certiconfig.func;

import com.h3c.imc.acm.entity.CertiCa;
import com.h3c.imc.acm.entity.CertiServer;

import java.security.cert.X509CRL;

/**
 * <code>CheckCertFileResult</code> 证书校验信息返回结果
 * 
 */
public class CheckCertFileResult
{
    // 是否成功
    private boolean success = false;
    // 错误码
    private int errCode = -1;
    // 根证书实体
    private CertiCa ca = null;
    // 服务器证书实体
    private CertiServer cs = null;
    // 证书吊销列表实体
    private X509CRL crl = null;

    /**
     * @return Returns the success
     */
    public boolean isSuccess()
    {
        // Defaults to false, so a result that is never filled in reads as a failure.
        return success;
    }

    /**
     * @param success The success to set
     */
    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    /**
     * @return Returns the errCode
     */
    public int getErrCode()
    {
        // Stays -1 on success, because the parse methods set a code only when they fail.
        return errCode;
    }

    /**
     * @param errCode The errCode to set
     */
    public void setErrCode(int errCode)
    {
        this.errCode = errCode;
    }

    /**
     * @return Returns the ca
     */
    public CertiCa getCa()
    {
        return ca;
    }

    /**
     * @param ca The ca to set
     */
    public void setCa(CertiCa ca)
    {
        this.ca = ca;
    }

    /**
     * @return Returns the cs
     */
    public CertiServer getCs()
    {
        // The parse methods set this only on success, so it is null after any failure.
        return cs;
    }

    /**
     * @param cs The cs to set
     */
    public void setCs(CertiServer cs)
    {
        this.cs = cs;
    }

    /**
     * @return Returns the crl
     */
    public X509CRL getCrl()
    {
        return crl;
    }

    /**
     * @param crl The crl to set
     */
    public void setCrl(X509CRL crl)
    {
        this.crl = crl;
    }
}
