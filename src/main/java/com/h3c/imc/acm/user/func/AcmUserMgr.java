package com.h3c.imc.acm.user.func;

import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserQueryCondition;
import com.h3c.imc.acm.entity.LdapUser;
import com.h3c.imc.cams.entity.UserProduct;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.user.func.UserMgr;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * This ACM extension of UserMgr covers adding, modifying, cancelling and querying users together
 * with service templates, licenses, suspension and guest handling.
 */
public interface AcmUserMgr extends UserMgr
{
    String ACM_USER_LABEL = "acmUser";
    /**
     * TOP is a shared constant of this interface, with the value 10.
     */
    int TOP = 10;
    /**
     * These are user status codes: 1 normal, 2 cancelled, 3 confirm. 6 and 7 below are the
     * pre-register and pre-cancel states used by preUser2Normal, preCancel and preCancel2Normal.
     */
    int STATUS_NORMAL=1;
    int STATUS_CANCELLED=2;
    int STATUS_CONFIRM=3;
    
    //预注册和预注销状态
    int STATUS_PREADD = 6;
    int STATUS_PRECANCEL = 7;

    /**
     * 用户注销的原因，分为强制注销和正常注销两种code。
     */
    int FORCE_CANCELLED=1;
    /**
     * These cancel reason codes reuse the numbers 1 and 2 of the status codes but form a separate
     * set, so never compare them with a user's status.
     */
    int NORMAL_CANCELLED=2;


    /**
     * 添加ACM用户
     *
     * @param acmUser       ACM用户
     * @param selectedTemp  选择的服务模板
     * @param account       操作账户
     * @param host          操作主机
     */
    public void addAcmUser(AcmUser acmUser, Set<AcmServiceTemplate> selectedTemp,String account, String host);

	/**
	 * The overloads place the flags differently: here sendMsg is third and isForceAdd is last,
	 * while the five-argument form takes isForceAdd third. Argument count picks the overload, so
	 * check the flag positions when switching forms.
	 */
	public void addAcmUser(AcmUser acmUser, Set<AcmServiceTemplate> selectedTemp, boolean sendMsg,
			String operAccount, String ip, boolean isForceAdd);
	
	public void addAcmUser(AcmUser acmUser, Set<AcmServiceTemplate> selectedTemp,boolean isForceAdd, String operAccount,
			String ip);

    /**
     * 注销ACM用户。
     *
     * @param acmUser 用户
     * @param isForce 注销方式
     * @param account 注销者账号
     * @param host    注销者主机
     */
    void deleteAcmUser(AcmUser acmUser, int isForce,String account, String host);

    /**
     * 认证服务网关修改用户 返回ret
     *
     * @param acmUser
     * @param selectedTemp
     * @param operAccount
     * @param host
     */
    BigDecimal[] modifyAcmUserWS(AcmUser acmUser, Set<AcmServiceTemplate> selectedTemp, String operAccount, String host);
    
    /**
     * 修改ACM用户
     *
     * @param acmUser       用户
     * @param selectTemp    选择的服务模板
     * @param operAccount   操作账户
     * @param host          操作主机
     */
	public void modifyAcmUser(AcmUser acmUser, Set<AcmServiceTemplate> selectTemp, String operAccount, String host);
	
	/**
	 * The two adjacent booleans still compile when swapped, so keep isForceModify before
	 * notifyLDAP. The overload below takes notifyLDAP only.
	 */
	public void modifyAcmUser(AcmUser acmUser, Set<AcmServiceTemplate> selectedTemp,
			String operAccount, String host, boolean isForceModify, boolean notifyLDAP);
	
	public void modifyAcmUser(AcmUser acmUser, Set<AcmServiceTemplate> selectedTemp,
			String operAccount, String host, boolean notifyLDAP);
	
	@Transactional
	public void batchModifyService(AcmUser acmUser, Set<AcmServiceTemplate> selectedTemp,
			String operAccount, String host);

    /**
     * 更新ACM用户，仅用于修改非id字段，而又不方便从UserMgr中提取的的方法修改的情况。<br/>
     * 它与UserService的listener机制无关。
     *
     * @param acmUser 用户
     */
    public void modifyAcmUser(AcmUser acmUser);

    public void modifyAcmUser(AcmUser acmUser,boolean isFreeze);

    /**
     * @param invalidTime 新的失效时间。
     */
    public void modifyInvalidTime(Long userId, Date invalidTime);

    /**
     * This is the gateway form of cancelAcmUser and returns a BigDecimal array, like
     * modifyAcmUserWS.
     */
    BigDecimal[] cancelAcmUserWS(AcmUser acmUser, String operAccount, String host);
    /**
     * 注销ACM用户
     *
     * @param acmUser       用户
     * @param operAccount   操作账户
     * @param host          操作主机
     */
	public void cancelAcmUser(AcmUser acmUser, String operAccount, String host);

	public void cancelAcmUser(AcmUser acmUser, String operAccount, String host,
			boolean notifyLDAP);

    /**
     * 查询一个ACM用户
     *
     * @param userId 用户ID
     * @return 一个ACM用户
     */
    public AcmUser queryAcmUserById(Long userId);

    /**
     * 根据用户名来查询一个ACM用户。
     *
     * @param name
     * @return
     */
    public AcmUser queryAcmUserByName(String name);

    /**
     * 根据用户名来查询一个ACM用户的基本信息。
     *
     * @param name
     * @return
     */
    public AcmUser queryAcmUserBasicInfoByName(String name);

    /**
     * 按名称查询一个ACM用户，包含基本信息和分组信息
     *
     * @param name 用户名称
     * @return 一个ACM用户，包含基本信息和分组信息
     */
    public AcmUser querBasicInfoByName(String name);

    /**
     * 按用户ID查询一个ACM用户，包含基本信息和分组信息
     *
     * @param userid 用户id
     * @return 一个ACM用户，包含基本信息和分组信息
     */
    public AcmUser querBasicInfoById(Long userid);

    /**
     * 按平台用户ID查询ACM用户集合
     *
     * @param userId 平台用户id
     * @return ACM用户集合。
     */
    public List<AcmUser> queryAcmUserByPlatId(Long userId);

    /**
     * @param conditionDto 查询条件
     * @param pageCond     分页条件
     * @return 分页结果
     * @Description 列表页查询，只查询用户基本信息
     */
    public ListResult queryList(AcmUserQueryCondition conditionDto, PageCondition pageCond);

    /**
     * UserMgr中已经有类似的方法。
     *
     * @param conditionDto 查询条件
     * @param pageCond     分页条件
     * @return AcmUser的分页列表
     * @see com.h3c.imc.usr.user.func.UserMgr
     */
    public ListResult advanceQueryList(AcmUserQueryCondition conditionDto, PageCondition pageCond);
    
    /**
     * SUPPORTS with readOnly runs inside a caller's transaction if one exists and without one
     * otherwise. It suits queries only.
     */
    @Transactional(propagation=Propagation.SUPPORTS,readOnly = true)
	public ListResult advanceQueryList(AcmUserQueryCondition conditionDto, PageCondition pageCond, boolean customerGroup);
    /**
     * 导出用户列表
     * @param conditionDto 查询条件
     * @param pageCond     分页条件
     * @return List
     */
    public List<AcmUser> queryExportList(AcmUserQueryCondition conditionDto,
			PageCondition pageCond);
    
	
	/**
	 * 用户导出方法，合并另一部分查询出来的数据
	 * @param conditionDto
	 * @param pageCond
	 * @param listFromEP 另一部分查询出来的数据
	 * @return 将两部分数据组合后的结果集
	 */
	public List<AcmUser> queryExportList(AcmUserQueryCondition conditionDto,
			PageCondition pageCond, List<AcmUser> listFromEP);

    /**
     * 用于策略管理中用户选择，查询出针对该策略，可供用户选择用户。
     */
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public ListResult advanceQueryPlatUserList(AcmUserQueryCondition conditionDto, PageCondition pageCond);

    /**
     * 判断用户是否存在。
     */
    public boolean exists(String userAccount);

    /**
     * 判断AcmUser 是否还存在LDAPconfig表中
     *
     * @param acmUser
     * @return boolean
     */
    public boolean ifLdapUserBind(AcmUser acmUser);

    /**
     * 为用户申请一个服务。主要用于应用接口调用。
     *
     * @param userId
     * @param templateId
     */
    public void applyService(Long userId, Long templateId);

    /**
     * 为用户取消一个服务。主要用于应用接口调用。
     *
     * @param userId
     * @param templateId
     */
    public void canceledService(Long userId, Long templateId);

    /**
     * 获得所有用户
     */
    public List<AcmUser> queryAllUser();

    /**
     * 按状态获得用户
     */
    public List<AcmUser> queryUserByStatus();

    /**
     * 通过用户ID获得用户
     */
    public AcmUser queryAcmUserByAcmUserId(Long userId);

    /**
     * 判断这个用户是否有欠费
     */
    public boolean ifOwe(Long accountId);

    /**
     * 判断这个用户是否为LDAP用户。
     *
     * @param accountId
     */
    public boolean ifLdapUser(Long accountId);

    /**
     * 获得所有LDAP用户
     */
    public List<LdapUser> queryAllLdapUser();

    /**
     * 改变用户状态
     *
     * @param acmUser
     */
    public int changeStatus(AcmUser acmUser);

    /**
     * 方法描述：根据类型发送不同的消息。
     *
     * @param type 消息类型
     * @param name 用户的userName或者groupName
     */
    public void sendMessage(int type, String name);

    /**
     * 方法描述：统计uam license的总个数。
     *
     * @return uam license的总个数
     */
    public long countUamLicense();

    /**
     * 方法描述：统计uam的账号总数。
     *
     * @return uam的账号总数
     */
    public long countUamUser();

    /**
     * 方法描述：统计eadlicense的总个数。
     *
     * @return eadlicense的总个数
     */
    public long countEadLicense();

    public long countCamsLicense();

    /**
     * 方法描述：给用户充值。
     *
     * @param userId
     * @param money
     */
    public void redeemUser(Long userId, Integer money);

    /**
     * 方法描述：获得数据库当前时间。
     */
    public Date getDBCurrDate();

    /**
     * 方法描述：查询用户的计费周期区间
     */
    public String[] getUserFeeCycleInterval(Long userId);

    /**
     * 方法描述：查询用户的订购产品
     *
     * @return
     */
    public List<UserProduct> queryUserProductByUserId(Long userId);


    /**
     * 方法描述：暂停用户
     */
    public void suspendUser(Long userId, Date startDate, Integer type, Integer day);

    /**
     * 方法描述：取消暂停用户
     */
    public void cancelSuspendUser(Long userId);

    /**
     * 方法描述：取消暂停用户
     */
    public void cancelSuspendUser(Long userId, boolean ifAddSubs);

    /**
     * 查询用户是否显示暂停按钮
     */
    public int querySuspendButton(AcmUser acmUser);

    public BigDecimal queryFixedAmountFromCycleBill(Long accountId);

    public int applyEadLicenseByAnonymousUser(Long userId);

    /**
     * 方法描述：批量更新用户信息。
     *
     * @param conditionDto   查询条件
     * @param fieldValueList 字段名和字段值
     * @return 更新字段失败的用户名
     */
    public List<String> batchUpdateAcmUser(AcmUserQueryCondition conditionDto, Map<String, ?> fieldValueList, String operAccount);

    /**
     * 方法描述：获取当前用户组的前N个用户
     *
     * @param platId       用户组id
     * @param top          前多少个
     * @return 当前用户组的前N个用户
     */
    public List<AcmUser> queryTopNAcmUserByPlatId(Long platId, int top);

    /**
     * 方法描述：按用户名和证件号码查询用户
     */
    public User queryPlatUserByNameAndCertification(String userName, String certification);

    /**
     * 方法描述：按用户ID查询用户
     */
    public User queryPlatUserById(Long id);

    /**
     * 方法描述：按用户ID、用户名和证件号码查询用户
     */
    public User queryPlatUserByIdNameAndCertification(Long id, String userName, String certification);
	
	/**
	 * 功能说明：更新用户基本信息
	 */
	public int updateAcmUserBasicInfo(AcmUser acmUser,Map<String,Integer> updateProperties);

	
	
    /**
     * 方法描述：查询用户的订购套餐。
     */
    public List<UserProduct> queryUserProduct(Long userId);

    /**
     * 方法描述：查询前10个用户。
     */
    public List<AcmUser> queryTop10AcmUserList(User user);

    /**
     * 方法描述：根据用户ID查询出用户基本信息。
     */
    public AcmUser queryAcmUserBasicInfoById(Long userId);
    
    /**
     * 功能说明：把用户的状态从预注册修改为已生效
     */
    public void preUser2Normal(AcmUser acmuser);
    
    /**
     * 功能说明：把用户的状态修改为预注销
     */
    public void preCancel(AcmUser acmUser);
    
    /**
     * 功能说明：把用户的状态从预注销恢复为正常
     */
    public void preCancel2Normal(AcmUser acmUser);
    
    public Map<Long,Long> queryUserIpMap(Long userId);
    /**
     * 功能说明：转移用户所在用户组
     */
    public void transUserGroup(User user,UserGroup userGroup,String operator, String ip);

	public List<Object[]> readDevIm();

	public void deleteOnlineUserByService(List<AcmUser> accounts, Long serviceId) ;
	
	public int defaultGuestManager(AcmUser acmUser);
	
    /**
     * @param conditionDto 查询条件
     * @param district
     * @param usertype
     * @param onlineGroupId
     * @param pageCondition 分页条件
     * @return ListResult
     */
    public ListResult queryExpoundUser(
    		AcmUserQueryCondition conditionDto,
			Integer district,
			Integer usertype,
			Long onlineGroupId,
			PageCondition pageCondition);

    /**
     * 方法描述：检验手机号码是否被其他用户绑定
     * @param cellphone,userId
     * @return boolean
     */    
	public boolean cellphoneHasBind(String cellphone, Long userId);
	

	/**
	 * 方法描述：修改用户密码更新时间
	 * @param passwordUpdateTime
	 */    
	   public void modifyAcmUserNoPasswordTime(Date passwordUpdateTime);
	   
	   
	   public List<AcmUser> queryUserList(Date startTime,Date endTime);
	   
       /**
      * 查询出列表的内容。
      */
	 public ListResult advanceQueryListForNotify(AcmUserQueryCondition condition, PageCondition pageCondition); 
	 
	 /**
	  * users is a raw List, so the compiler does not check its element type. Callers and the
	  * implementation must agree on it.
	  */
	 public void updateIfWsmEnable(List users,Integer ifWsmEnable);
	
	 /**
      * 高级查询，将byod用户添加到查询结果列表中
	 * @param condition
	 * @param page
	 * @param maPrepolicyIds
	 * @return
	 */
	public ListResult advanceQueryListForByodPolicy(AcmUserQueryCondition condition, PageCondition page, String maPrepolicyIds);

	/**
     * 查询出列表的内容。
     */
  public ListResult advanceQueryListForMac(AcmUserQueryCondition condition, PageCondition pageCondition);
	
	/**
	 * 方法描述：获得缺省访客管理员id
	 * @return Long.
	 */
    public Long confirmDefaultGuestManagerId();

	public boolean ifSuperGuestManager(Long id);
	
    /**
     * 方法说明：用户登录；该登录方法不对用户状态做控制。
     * @param userAccount
     * @return 用户信息。
     */
    public AcmUser login(String userAccount);	
    
    /**
     * 方法说明：用户登录。
     * @param userAccount
     * @param userPassword
     * @return 用户对象。
     */
	public AcmUser login(String userAccount, String userPassword);
	
	/**
	 * 方法说明：检查是否发送访客扫码通知消息。
	 * @param user，用户对象
	 * @return  0：不发消息，1，发消息
	 * */
	public int ifSendPreRegAppNotify(Object user);
	

	/**
	 * @功能说明：修改用户基本信息的用户名
	 * @param userId 用户id
	 * @param basicUserName 用户名
	 */
	public void modifyBasicUserName(final Long userId, final String basicUserName);
	
	/**
	 * @param conditionDto
	 * @param pageCond
	 * @return
	 */
	public ListResult advanceQueryListExact(AcmUserQueryCondition conditionDto, PageCondition pageCond);
    
}
