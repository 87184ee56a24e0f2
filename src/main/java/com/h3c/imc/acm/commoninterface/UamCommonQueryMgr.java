package com.h3c.imc.acm.commoninterface;

import com.h3c.imc.acm.entity.AcmCommonUserInfo;
import com.h3c.imc.acm.entity.AcmDetailAndOnline;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.TerminalOs;
import com.h3c.imc.acm.entity.TerminalType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This is the query contract for UAM authentication logs and online users, single-user details,
 * and terminal and OS type lists. Device ids are typed as Number[], so callers may pass Long,
 * Integer or mixed boxed values. The list queries declare ArrayList rather than List as their
 * return type, so changing it would break callers that rely on the concrete type. Each overload
 * adds parameters to the shorter form: orderBy, then page sortField and sortOrder.
 */
public interface UamCommonQueryMgr
{

    /**
     * 查询安全审计模块用户认证日志和在线用户，组装为AcmDetailAndOnline
     * 
     * @param userName
     *            用户名，精确查询
     * @param startTime
     *            在线用户、日志开始时间
     * @param endTime
     *            在线用户、日志结束时间
     * 
     * @param deviceIds
     *            接入设备id列表
     * 
     * @return 认证日志和在线用户信息
     */
    public AcmDetailAndOnline queryAcmDetailAndOnline(String userName,
            Date startTime, Date endTime, Number[] deviceIds);
    
    /**
     * 查询安全审计模块用户认证日志和在线用户，组装为AcmDetailAndOnline
     * 
     * @param userName
     *            用户名，精确查询
     * @param startTime
     *            在线用户、日志开始时间
     * @param endTime
     *            在线用户、日志结束时间
     * 
     * @param deviceIds
     *            接入设备id列表
     * 
     * @param orderBy
     *            结果排序
     * 
     * @return 认证日志和在线用户信息
     */
    public AcmDetailAndOnline queryAcmDetailAndOnline(String userName,
            Date startTime, Date endTime, Number[] deviceIds, String orderBy);

    /**
     * 查询安全审计模块用户认证日志和在线用户，组装为AcmCommonUserInfo列表
     * 
     * @param userName 用户名，精确查询
     * 
     * @param startTime
     *            在线用户、日志开始时间
     * @param endTime
     *            在线用户、日志结束时间
     * 
     * @param deviceIds
     *            接入设备id列表
     * 
     * @param orderBy
     *            结果排序
     *
     * @return ArrayList<AcmCommonUserInfo>
     */
    public ArrayList<AcmCommonUserInfo> queryAcmCommonUserInfoList(
            String userName, Date startTime, Date endTime, Number[] deviceIds,
            String orderBy);
    
    /**
     * 查询安全审计模块用户认证日志和在线用户，组装为AcmCommonUserInfo列表
     * 
     * @param userName 用户名，精确查询
     * 
     * @param startTime
     *            在线用户、日志开始时间
     * @param endTime
     *            在线用户、日志结束时间
     * 
     * @param deviceIds
     *            接入设备id列表
     * 
     * @param orderBy
     *            结果排序
     *    
     * @param sortField   页面排序域
     * @param sortOrder   页面排序顺序
     * 
     * @return ArrayList<AcmCommonUserInfo>
     */
    public ArrayList<AcmCommonUserInfo> queryAcmCommonUserInfoList(
            String userName, Date startTime, Date endTime, Number[] deviceIds,
            String orderBy, String sortField, String sortOrder);
    
    /**
     * 根据用户名、接入设备id查询在线用户页面的URL
     * 
     * @param userName
     *            用户名
     * @param deviceIds
     *            接入设备id列表                                    
     * @return 在线用户页面URL
     */
    public String queryAcmOnlineUserUrl(String userName, Number[] deviceIds);

    /**
     * 查询用户详细信息
     * 
     * @param userId
     *            用户id
     * @return 查询成功返回用户，否则返回null
     */
    public AcmUser queryAcmUserById(Long userId);

    /**
     * 查询终端类型列表
     * 
     * @return 终端类型列表
     */
    public List<TerminalType> queryAllTerminalType();

    /**
     * 查询操作系统类型列表
     * 
     * @return 操作系统类型列表
     */
    public List<TerminalOs> queryAllOsType();
}
