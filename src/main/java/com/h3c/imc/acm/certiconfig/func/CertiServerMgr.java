package com.h3c.imc.acm.certiconfig.func;

import com.h3c.imc.acm.entity.CertiServer;
import com.h3c.imc.common.ListResult;

import java.util.List;

/**
 * <pre>
 * 服务器证书管理类
 * 
 * </pre>
 */
public interface CertiServerMgr {
    /**
     * 新增服务器证书。
     * 
     * @param server CertiServer对象
     */
    public void addCertiServer(CertiServer server);

    /**
     * 删除服务器证书。
     * 
     * @param server CertiServer对象
     * @return 是否删除成功
     */
    public boolean delCertiServer(CertiServer server);
    
    /**
     * 获取服务器证书。
     * 
     * @param id 服务器证书id
     * @return CertiServer对象
     */
    public CertiServer getCertiServer(Long id);
    
    /**
     * 获取服务器证书列表。
     * 
     * @return 证书列表
     */
    public ListResult<CertiServer> queryServerCertiCaList();
    
    /**
     * 根据CA id获取服务器证书列表。
     * 
     * @param caId CA id
     * @return 证书列表
     */
    public List<CertiServer> queryByCaId(Long caId);
    
    /**
     * 检查服务器证书文件和密钥是否匹配，如果匹配则解析服务器信息入库。
     * 
     * @param certiServer CertiServer对象
     * @param type CertiManage中文件类型如T_CERTI_SERVER， T_CERTI_S_PRIKEY等
     * @param password 密码
     * @param certId 当前服务器证书id
     * @return 校验结果
     */
    public CheckCertFileResult parseCertServer(CertiServer certiServer
        , int type, String password, int certId);
    
    /**
     * 检查私钥文件，如果匹配则解析服务器信息入库。
     * 
     * @param certiServer CertiServer对象
     * @param type CertiManage中文件类型如T_CERTI_SERVER， T_CERTI_S_PRIKEY等
     * @param password 密码
     * @param certId 当前服务器证书id
     * @return 校验结果
     */
    public CheckCertFileResult parseCertPrivate(CertiServer certiServer
        , int type, String password, int certId);
    
    /**
     * 检查服务器证书文件和密钥是否匹配。
     * 
     * @param serialNumber 序列号
     * @param certiIssuser 使用单位
     * @param certiSubject 主体
     * @param certiServerType certiServerType
     * @return 操作结果
     */
    public Boolean checkServerCert(Long serialNumber, String certiIssuser, String certiSubject, Long certiServerType);
    
    /**
     * 检查服务器证书文件和服务器密钥文件是否匹配，如果匹配则解析服务器信息入库。
     * 
     * @param certiServer CertiServer对象
     * @param type CertiManage中文件类型如T_CERTI_SERVER， T_CERTI_S_PRIKEY等
     * @param password 密码
     * @param certId 当前服务器证书id
     * @return 校验结果
     */
    public CheckCertFileResult parseCertServerAndPrivate(CertiServer certiServer, 
        int type, String password, int certId);

}
