/*
 * Manages parameter rows through an injected ParameterDao and runs a few raw SQL checks and
 * updates through an injected DBUtilDao. Lookups by id or by name throw AcmException 60201 when
 * nothing matches, whereas queryParameterValByName returns null instead. Setting the ParameterDao
 * also does one-off work: it copies the SMS proxy parameters into Axis HTTP proxy properties and
 * rewrites MSCHAPV2_DC_IP from a numeric form to IPv4 text. The operation log manager is only
 * stored and returned.
 */
package com.h3c.imc.acm.parameter.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.parameter.dao.ParameterDao;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.List;

import org.apache.axis.AxisProperties;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 参数管理实现类
 * </p>
 * 
 */
public class ParameterMgrImpl implements ParameterMgr
{
    /**
     * 参数管理接口
     */
    private ParameterDao parameterDao;
    
    private OperationLogMgr operationLogMgr;

    /**
     * 日志输出
     */
    private Log log = LogFactory.getLog(ParameterMgrImpl.class);

	/**
	 * Used only by the two canModify checks and canModifyWsmConfig, so it must be set before any
	 * of them runs.
	 */
	private DBUtilDao dbUtilDao;    
    /**
     * {@inheritDoc}
     */
    @Transactional
    public void modifyParameter(Parameter parameter) 
    {
        // A null argument is silently ignored rather than rejected, so nothing reaches the DAO.
        if (parameter == null)
        {
            return;
        }

        parameterDao.update(parameter);
    }
    
    /**
     * {@inheritDoc}
     */
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public Parameter queryParameterById(Long id)
    {
        Parameter parameter = parameterDao.readById(id);
        if (parameter == null)
        {
            throw new AcmException(60201);
        }
        
        return parameter;
    }
    
    /**
     * {@inheritDoc}
     */
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public Parameter queryParameterByName(String parameterName)
    {
        Parameter parameter = parameterDao.readByName(parameterName);
        if (parameter == null)
        {
            throw new AcmException(60201);
        }
        
        return parameter;
    }
    
    /**
     * {@inheritDoc}
     */
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public String queryParameterValByName(String parameterName)
    {
        // Unlike queryParameterByName, a missing row yields null instead of an exception. A null
        // result can therefore mean either no row or a row whose value is null.
        Parameter parameter=parameterDao.readByName(parameterName);
        if(parameter == null)
        {
            return null;
        }
        else
        {
            return parameter.getValue();
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public Parameter queryParameterByName(SessionFactory factory, String parameterName)
    {
        // This overload carries no @Transactional. The DAO opens and closes its own session on the
        // given factory, so the read is independent of any surrounding transaction.
        Parameter parameter = parameterDao.readByName(factory,parameterName);
        if (parameter == null)
        {
            throw new AcmException(60201);
        }
        return parameter;
    }
    
    public ParameterDao getParameterDao()
    {
        return parameterDao;
    }
    
    public void setParameterDao(ParameterDao parameterDao)
    {
        // The field is assigned before the try block, so the DAO stays injected even if all the
        // proxy and IP work below fails.
        this.parameterDao = parameterDao;

        // The outer catch of Throwable logs and swallows everything. A missing parameter, which
        // makes readByName return null and getValue throw, or a non-numeric value only produces a
        // log entry.
        try
        {
            Parameter smsParam = parameterDao.readByName("SMS_PROXY_ENABLE");
            // The value must parse as an integer. Only 1 turns the proxy on; any other number
            // skips the proxy block and goes straight to the IP conversion.
            boolean smsProxyFlag = Integer.valueOf(smsParam.getValue()) == 1 ? true : false;    
            if (smsProxyFlag)
            {
                smsParam = parameterDao.readByName("SMS_PROXY_ADDRESS");
                AxisProperties.setProperty("http.proxyHost",smsParam.getValue());

                smsParam = parameterDao.readByName("SMS_PROXY_PORT");
                AxisProperties.setProperty("http.proxyPort",smsParam.getValue());

                smsParam = parameterDao.readByName("SMS_PROXY_NAME");

                // The proxy user and password are set only when non-blank. The password's stored
                // value is passed through FuncUtil.decryptData before it is handed to Axis.
                if (StringUtils.isNotBlank(smsParam.getValue()))
                {
                    AxisProperties.setProperty("http.proxyUser",smsParam.getValue());
                }

                smsParam = parameterDao.readByName("SMS_PROXY_PASSWORD");

                if (StringUtils.isNotBlank(smsParam.getValue()))
                {
                    AxisProperties.setProperty("http.proxyPassword",FuncUtil.decryptData(smsParam.getValue()));
                }
            }
            
            //MSCHAPV2_DC_IP若为long型，将其转换为点分十进制ip格式
            Parameter dcIpParam = parameterDao.readByName("MSCHAPV2_DC_IP");
            if (StringUtils.isNotBlank(dcIpParam.getValue()))
            {
                try
                {
                    Long longIp = Long.valueOf(dcIpParam.getValue());
                    String strIp = IpMacUtils.convertLongToIpV4(longIp);
                    log.info("transfer ip is " + strIp);
                    dcIpParam.setValue(strIp);
                    parameterDao.update(dcIpParam);
                }
                catch (Exception e)
                {
                    // The return only ends the setter early. Nothing follows the outer try, so its
                    // effect is just to skip the error log.
                    return;
                }
            }
        }
        catch (Throwable e)
        {
            log.error("set sms proxy server info error." , e);
        }
    }

    @Override
    public boolean canModifyDeployPolicy() 
    {
        // Any row with TYPE 'sub' blocks the change. A null list or an empty list both count as
        // allowed.
        String sql = "SELECT * FROM TBL_EAD_GRADE_NODE WHERE TYPE = 'sub'";
        
        List subdomainList = dbUtilDao.queryBySql(sql);
        if (subdomainList != null && subdomainList.size() > 0)
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean canModifyReportParam()
    {
        // Mirrors canModifyDeployPolicy but looks for TYPE 'sup' rows. Finding any makes the
        // report parameters read-only.
        String sql = "SELECT * FROM TBL_EAD_GRADE_NODE WHERE TYPE = 'sup'";
        
        List supdomainList = dbUtilDao.queryBySql(sql);
        if (supdomainList != null && supdomainList.size() > 0)
        {
            return false;
        }
        
        return true;
    }

	public void canModifyWsmConfig()
	{
		// The statement has no WHERE clause, so it sets WSM_CONFIG_ENABLE to 0 for every row of
		// TBL_ACM_USER.
		dbUtilDao.updateBySql("UPDATE TBL_ACM_USER SET WSM_CONFIG_ENABLE = 0");
	}

    public void setOperationLogMgr(OperationLogMgr operationLogMgr)
    {
        this.operationLogMgr = operationLogMgr;
    }

	public OperationLogMgr getOperationLogMgr()
    {
        return operationLogMgr;
    }

	public DBUtilDao getDbUtilDao() {
		return dbUtilDao;
	}

	public void setDbUtilDao(DBUtilDao dbUtilDao) {
		this.dbUtilDao = dbUtilDao;
	}

}
