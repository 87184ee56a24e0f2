package com.h3c.imc.acm.user.dao;

import com.h3c.imc.acm.common.BaseDao;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserQueryCondition;
import com.h3c.imc.cams.entity.Bill;
import com.h3c.imc.cams.entity.UserProduct;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.QueryInfo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Data access for AcmUser records: single lookups, paged lists, counts and bulk updates. It
 * extends BaseDao, so implementations carry that contract as well.
 */
public interface AcmUserDao extends BaseDao
{
    // 用户状态：注销
    public final static int STATUS_CANCELLED = 2;

    void insert(AcmUser user);

    void delete(AcmUser user);

    void update(AcmUser user);

    /**
     * Takes only a user ID and a date, so the caller need not load an AcmUser first, unlike
     * update.
     */
    Integer updateInvalidTime(Long userId, Date invalidTime);

    AcmUser readById(Long id);

    List<AcmUser> readByPlatId(Long platId);

    /**
     * Returns one AcmUser for a user name, not a list; exists gives a boolean check on the same
     * name.
     */
    AcmUser readByUserName(String userName);

    /**
     * 读取用户业务部分和计费部分的信息，用于用户和用户组联动的属性项同步
     * 
     * @param userName
     * @return
     */
    AcmUser readAcmUserBasicInfoByUserName(String userName);

    List<AcmUser> readByUserGrpId(Long groupId);

    long getAccessUserCount();

    long getEadUserCount();

    /**
     * 根据查询条件查询用户列表。
     * 
     * @param condition - 查询条件
     * @param pageCondition - 分页查询条件
     * @return 查询结果。
     */
    ListResult readList(AcmUserQueryCondition condition, PageCondition pageCondition);

    /**
     * Two-argument form of readListByAdvance. The three-argument form below takes needStatusFilter
     * so the caller decides whether status filtering applies.
     */
    ListResult readListByAdvance(AcmUserQueryCondition condition, PageCondition pageCondition);

    ListResult readListByAdvance(AcmUserQueryCondition condition, PageCondition pageCondition,
            boolean needStatusFilter);

    /**
     * 根据查询条件查询导出用户列表。 导出用户时，只导出基本的用户信息，不导出额外属性, 暂时不导出密码
     * 
     * @param condition 查询条件
     * @param pageCondition 分页查询条件
     * @return 用户查询结果。
     */
    ListResult readExportList(AcmUserQueryCondition condition, PageCondition pageCondition);

    /**
     * 根据查询条件查询导出用户列表。 导出用户时，只导出基本的用户信息，不导出额外属性, 暂时不导出密码
     * @param condition
     * @param pageCondition
     * @param plats
     * @return
     */
    ListResult readExportList(AcmUserQueryCondition condition, PageCondition pageCondition,
            List<AcmUser> plats);
    /**
     * 根据属性查询平台内的用户信息
     * @param condition
     * @param pageCondition
     * @return
     */
    ListResult readPlatUserListByAdvance(AcmUserQueryCondition condition,
            PageCondition pageCondition);

    boolean exists(String userName);

    String userNameHistoryHandle(Long userId);

    String serviceNameHistoryHandle(Long serviceId);

    ListResult readByQueryInfo(QueryInfo queryInfo);

    List<AcmUser> readAll();

    List<AcmUser> readUserByStatus();

    /**
     * Takes a whole AcmUser and returns an int. changeUserStatus below takes only an ID and an
     * Integer instead.
     */
    int changeStatus(AcmUser acmUser);

    List<String> readListByLikeCond(String likeexp);

    long countUsers();

    long countEadLicense();

    long countCamsLicense();

    /**
     * 根据用户ID读取用户所定制的产品。
     * 
     * @param userId - 用户ID
     * @return 该用户相关的“用户-产品”关系。
     */
    List<UserProduct> readUserProduct(Long userId);

    /**
     * 根据用户ID和工作周期读取用户的账单。
     * 
     * @param userId - 用户ID
     * @param cycle - 工作周期 26 - 当前工作周期账单 25 - 上一个工作周期账单
     * @return 该用户相关的工作周期账单。
     */
    List<Bill> readBillByUserId(Long userId, int cycle);

    /**
     * 根据用户ID读取用户和产品的订购关系。
     * 
     * @param userId - 用户ID
     * @return 用户-产品订购关系列表。
     */
    List<UserProduct> readUserProductByUserId(Long userId);

    /**
     * 读取固定的账单费用。
     * 
     * @param userId - 用户ID
     * @return 该用户的固定账单费用。
     */
    BigDecimal readFixedAmountFromCycleBill(Long userId);

    Long readManagedGuestCount(Long userId);

    /**
     * Selects users by condition rather than by an ID list. param is a raw Map<?, ?>, so its keys
     * and values are not type-checked at compile time.
     */
    List<String> batchUpdateAcmUserBaseInfo(AcmUserQueryCondition condition, Map<?, ?> param,
            String operator);

    /**
     * Rows come back as untyped Object arrays, so callers must cast each column by position.
     */
    List<Object[]> readAcmUserNameAndCreateTime();

    /**
     * 批量将一些用户从源用户组移动到目的用户组下
     * 
     * @param userIds 用户ID列表
     * @param userGrpId 目的用户组ID
     */
    void batchUpdateAcmUserGroupInfo(List<Long> userIds, Long userGrpId);

    /**
     * 根据平台Id 获取该平台下所有的用户Id
     * @param platId
     * @return
     */
    List<Long> readUserIdListByPlatId(Long platId);

    /**
     * 根据平台Id 获取该平台下的Top N用户
     * @param platId
     * @return
     */
    List<AcmUser> readTopNAcmUserByPlatId(Long platId, int topNum);

    /**
     * 根据用户Id 获取用户基本信息
     * @param userId
     * @return
     */
    AcmUser readBasicInfoByUserId(Long userId);

    /**
     * 根据平台Id 批量更新平台下的用户的fullName
     * @param platId
     * @param fullName
     */
    void batchUpdateAcmUserFullNameByPlatId(Long platId, String fullName);

    /**
     * 更新ACMUSER的基本信息
     * @param user 封装了新的基本信息的AcmUser对象
     * @param updateProperties 更新的字段数组
     * @return
     */
    int updateAcmUserBasicInfo(AcmUser user, final Map<String, Integer> updateProperties);

    /**
     * 可配置模式下根据用户组ID将其下所有用户ID查询出来。
     * 
     * @param userGroupId 用户组ID
     * @return
     */
    List<Long> queryAcmUserByUserGroupId(Long userGroupId);

    List<Long> queryAllCanChangeServUserId();

    /**
     * pushId and integer are passed as they stand; no AcmUser object is needed, unlike
     * changeStatus.
     */
    void changeUserStatus(Long pushId, Integer integer);

    /**
     * Takes a single userGroup ID and returns a map with Long keys and Long values.
     */
    Map<Long, Long> readUserIpMap(Long userGroup);

    /**
     * Each row is an untyped Object array with no declared column types; callers cast by position.
     */
    List<Object[]> queryDevSnImsi();

    long readGuestCount();

    /**
     * 查询策略用户详细信息
     * 
     * @param condition
     * @param pageCondition
     * @return
     */
    ListResult queryExpoundUser(AcmUserQueryCondition condition, Integer startTime,
            Integer endTime, Long userId, PageCondition start);

    /**
     * Needs both a cellphone and a userId, and returns at most one AcmUser.
     */
    AcmUser readByCellphoneAndId(String cellphone,Long userId);

    List<AcmUser> readUserList(Date startTime, Date endTime);

    /**
     * 根据用户状态读取用户列表。
     * 
     * @param condition 查询条件
     * @param pageCondition 分页查询条件
     * @return 根据查询条件返回的用户列表
     */
    ListResult readListByAdvanceForNotify(AcmUserQueryCondition condition,
            PageCondition pageCondition);

    /**
     * 更新ifWsmEnable字段。
     * 
     * @param userIds 用户id列表
     * @param ifWsmEnable 开关状态
     */
    void updateIfWsmEnable(List userIds, Integer ifWsmEnable);

    /**
     * 通过UserId查询用户
     * 
     * @param userId
     * @return
     */
    AcmUser readByIdForNotify(Long userId);

    /**
     * 安全策略页面中增加用户和单个用户组时查询的用户
     * 
     * @param acmUserQueryCondition
     * @param pageCondition
     * @param userIds
     * @return
     */
    ListResult readListByAdvanceForByodPolicy(AcmUserQueryCondition acmUserQueryCondition,
            PageCondition pageCondition, String userIds);

    /**
     * BYOD 编辑mac页面树根据状态读取用户列表。
     * 
     * @param condition 查询条件
     * @param pageCondition 分页查询条件
     * @return 根据查询条件返回的用户列表
     */
    ListResult readListByAdvanceForMac(AcmUserQueryCondition condition, PageCondition pageCondition);

    /**
     * 通过大、中、小用户组获取下面小组的所有用户
     * 
     * @param userGrpId
     * @return
     */
    List<Long> readUserIdByUserGrpId(Long userGrpId);

    /**
     * 判断是否启用匿名认证，从而决定是否生成匿名用户。
     * 
     * @return 用户存在就表示启用了匿名认证，不存在表示没启用匿名认证。
     */
    AcmUser isHaveByodnonymous();

    /**
     * 修改用户主信息基础表用户名字段
     * @param userId
     */
    void modifyBasicUserName(Long userId,String userName);
    
    /**
     * 按照条件以及每个条件的含义精确搜索。
     * 
     * @param condition 查询条件
     * @param pageCondition 分页查询条件
     * @return 根据查询条件返回的用户列表
     */
    ListResult readListByAdvanceExact(AcmUserQueryCondition condition, PageCondition pageCondition);
}
