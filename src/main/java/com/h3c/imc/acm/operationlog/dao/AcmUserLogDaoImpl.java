/*
 * Reads user operation logs through Hibernate. queryLogList builds one shared FROM/WHERE clause
 * from the search DTO, collecting positional parameters in the order their placeholders appear,
 * runs it first as a count and then, with ordering added, as a projected page. Each returned row
 * then gets a readable IP string and a localized type label. Which user table is joined depends on
 * the DTO's user type. readById delegates to the generic lookup in CommonDaoSupport.
 */
package com.h3c.imc.acm.operationlog.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.UamUserLog;
import com.h3c.imc.acm.operationlog.dto.AcmUserLogSearchDTO;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.StringManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class AcmUserLogDaoImpl extends CommonDaoSupport
  implements AcmUserLogDao
{
  /**
   * Row cap of 500 per page, equal to the literal applied to setMaxResults below.
   */
  private static final int MAX_QUERY_ROWS = 500;
  /**
   * Looks up the localized type labels set on each returned row.
   */
  private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

  public ListResult<UamUserLog> queryLogList(final Long[] groupIds, final AcmUserLogSearchDTO searchDTO, final int start, final int limit, final String sort, final boolean dir)
  {
    System.out.println();
    return (ListResult)getHibernateTemplate().execute(
      new HibernateCallback()
      {
        public final Object doInHibernate(Session session)
        {
          List params = new ArrayList();
          // The constructor projection builds UamUserLog rows directly, taking userName from the
          // joined user; both FROM branches alias that user as acmuser, so the projection fits
          // either.
          String hql = "SELECT new UamUserLog(opLog.id,opLog.type,opLog.userId,acmuser.userName,opLog.description,opLog.operateType,opLog.ipAddresss,opLog.ipv6Addresss,opLog.insertTime)";

          // With no search DTO the callback returns null, which queryLogList hands back to its
          // caller.
          if (searchDTO == null) {
	          return null;
          }

          StringBuilder hqlBuilder = null;
          // User types other than the four listed join DeviceUser, e.g. SPECIAL_USER_OPERATE,
          // which the label mapping below handles; the four listed join AcmUser and leave out
          // users whose status is 2.
          if ((!UamUserLog.NOT_SPECIAL_USER_OPERATE.equals(searchDTO.getUserType()))&&
                  (!UamUserLog.COMMON_USER_OPERATE.equals(searchDTO.getUserType()))&&
                  (!UamUserLog.GUEST_OPERATE.equals(searchDTO.getUserType()))&&
                  (!UamUserLog.GUEST_MANAGER_OPERATE.equals(searchDTO.getUserType()))){
            hqlBuilder = new StringBuilder(" FROM UamUserLog opLog , DeviceUser acmuser  where acmuser.userId = opLog.userId ");
          }else {
            hqlBuilder = new StringBuilder(" FROM UamUserLog opLog , AcmUser acmuser  where acmuser.userId = opLog.userId and acmuser.status <> 2 ");
          }
          //根据用户类型过滤查询结果
          if (UamUserLog.NOT_SPECIAL_USER_OPERATE.equals(searchDTO.getUserType())){
            // NOT_SPECIAL_USER_OPERATE widens to the three ordinary types; any other user type is
            // concatenated into the HQL as an exact type match.
            hqlBuilder.append(" and opLog.type in (" + UamUserLog.COMMON_USER_OPERATE + "," +
                    UamUserLog.GUEST_OPERATE + "," + UamUserLog.GUEST_MANAGER_OPERATE + " )");
          }else{
            hqlBuilder.append( " and opLog.type = " + searchDTO.getUserType());
          }

          // 根据操作类型过滤操作
          if (-1 != searchDTO.getOperateType()) {
	          // An operate type of -1 means no filter on the operation.
	          hqlBuilder.append(" and opLog.operateType = " + searchDTO.getOperateType());
          }

          if (StringUtils.isNotBlank(searchDTO.getUserIpFrom())) {
	          // Both IPv4 bounds become numbers so the range compares numerically, inclusive at
	          // each end; either bound may be given alone.
	          Long ipFrom = IpMacUtils.convertIpV4ToLong(searchDTO.getUserIpFrom());
	          hqlBuilder.append(" and opLog.ipAddresss >= " + ipFrom);
          }

          if (StringUtils.isNotBlank(searchDTO.getUserIpTo())) {
	          Long ipTo = IpMacUtils.convertIpV4ToLong(searchDTO.getUserIpTo());
	          hqlBuilder.append(" and opLog.ipAddresss <= " + ipTo);
          }

          if (StringUtils.isNotBlank(searchDTO.getUserIPv6())) {
	          // The match ignores case and finds substrings: both sides are upper-cased and the
	          // trimmed input is wrapped in % wildcards, e.g. input fe80 becomes %FE80%.
	          hqlBuilder.append(" and upper(opLog.ipv6Addresss) like ? ");
	          params.add("%" + searchDTO.getUserIPv6().trim().toUpperCase() + "%");
          }

          if (StringUtils.isNotBlank(searchDTO.getUserName()))
          {
            // The escape clause from FuncUtil follows the placeholder and applies to the value
            // prepared by CommonUtils.transformLikeCondition.
            hqlBuilder.append(" and acmuser.userName like ?  " + FuncUtil.getEscapeDiagonal());
            params.add(CommonUtils.transformLikeCondition(searchDTO.getUserName()));
          }

          if (StringUtils.isNotBlank(searchDTO.getDescription()))
          {
            hqlBuilder.append(" and opLog.description like ? " + FuncUtil.getEscapeDiagonal());
            params.add(CommonUtils.transformLikeCondition(searchDTO.getDescription()));
          }

          // The time window applies only when both ends are set, and both bounds are inclusive; a
          // lone start or end time is ignored.
          if ((searchDTO.getStartTime() != null) && 
            (searchDTO.getEndTime() != null))
          {
            hqlBuilder.append(" and opLog.insertTime >= ?");
            params.add(searchDTO.getStartTime());
	          hqlBuilder.append(" and opLog.insertTime <= ?");
            params.add(searchDTO.getEndTime());
          }
          // Group filtering applies only to the four types that join AcmUser.
          if(UamUserLog.NOT_SPECIAL_USER_OPERATE.equals(searchDTO.getUserType()) || UamUserLog.COMMON_USER_OPERATE.equals(searchDTO.getUserType()) ||
                  UamUserLog.GUEST_OPERATE.equals(searchDTO.getUserType()) || UamUserLog.GUEST_MANAGER_OPERATE.equals(searchDTO.getUserType()))
          {
            // A group id other than -1 selects that one group, while -1 falls back to all groupIds
            // passed in; getGroupId must be non-null here or longValue throws.
            if (searchDTO.getGroupId().longValue() != -1L) {
              hqlBuilder.append(" and acmuser.userGroupId = ? ");
              params.add(searchDTO.getGroupId());
            } else {
              String groupIdStr = FuncUtil.formatInClause(groupIds);
              hqlBuilder.append(" and acmuser.userGroupId in " + groupIdStr);
            }
          }
          // The count runs before any order by is appended, over the same filters, so totalCount
          // covers every match regardless of paging.
          Query query = session.createQuery("select count(*) " + hqlBuilder);
          if (params.size() > 0) {
	          for (int j = 0; j < params.size(); j++) {
	            // Parameters are bound by position in insertion order, so each filter must add its
	            // value where it appends its placeholder; the page query repeats the same binding.
	            query.setParameter(j, params.get(j));
	          }
          }
          long totalCount = ((Long)query.uniqueResult()).longValue();

          String orderBy = sort;
          // the sort field is appended to the HQL, so only plain property names are accepted
          if (!StringUtils.isBlank(orderBy) && orderBy.matches("\\w+"))
          {
            // Display-only fields map to their stored columns, userName maps to the joined user,
            // and anything else to an opLog property; e.g. sort userName with dir false yields
            // order by acmuser.userName desc,opLog.id desc.
            if (orderBy.equals("typeStr"))
              orderBy = "opLog.type";
            else if (orderBy.equals("userName"))
              orderBy = "acmuser." + orderBy;
            else if (orderBy.equals("operateTypeStr"))
              orderBy = "opLog.operateType";
            else {
	            orderBy = "opLog." + orderBy;
            }
            hqlBuilder.append(" order by " + orderBy);
            // dir true keeps ascending order with no tie-breaker; dir false sorts descending and
            // adds opLog.id desc as a second key.
            if (!dir)
              hqlBuilder.append(" desc," + "opLog.id desc ");
          }
          // The page query reuses the same clause, now carrying the order by, behind the
          // constructor projection.
          query = session.createQuery(hql + hqlBuilder.toString());

          if (params.size() > 0)
            for (int j = 0; j < params.size(); j++) {
	            query.setParameter(j, params.get(j));
	          }
          // A negative start leaves the offset unset.
          if (start >= 0) {
	          query.setFirstResult(start == 0 ? 0 : start);
	        }
          if (limit != -1) {
	          // A limit of -1 returns every row; any other limit is capped at 500, e.g. 1000
	          // becomes 500.
	          query.setMaxResults(Math.min(500, limit));
          }
          List resultList = query.list();
          // Each row gets ipStr converted from its numeric IPv4 address and typeStr from a
          // localized label chosen by its type.
          for (int i = 0; i < resultList.size(); i++)
          {
            UamUserLog uamLog = (UamUserLog)resultList.get(i);
            ((UamUserLog)resultList.get(i)).setIpStr(CommonUtils.convertLongToHostIp(uamLog.getIpAddresss()));
            if (UamUserLog.COMMON_USER_OPERATE.equals(uamLog.getType())) {
	            ((UamUserLog)resultList.get(i)).setTypeStr(stringManager.getString("user.opLog.operateType.normalOperate"));
          }
            else if (UamUserLog.SPECIAL_USER_OPERATE.equals(uamLog.getType())) {
	            ((UamUserLog)resultList.get(i)).setTypeStr(stringManager.getString("user.opLog.operateType.deviceOperate"));
	          }
            else if (UamUserLog.GUEST_OPERATE.equals(uamLog.getType())) {
	              ((UamUserLog)resultList.get(i)).setTypeStr(stringManager.getString("user.opLog.operateType.guestOperate"));
          } else{
            if (UamUserLog.GUEST_MANAGER_OPERATE.equals(uamLog.getType())) {
              ((UamUserLog)resultList.get(i)).setTypeStr(stringManager.getString("user.opLog.operateType.guestManagerOperate"));} else {
              return "";
            }
	               }
	        }
          // totalCount is the unpaged match count from the first query, so the result carries one
          // page plus the full total.
          return new ListResult(resultList, totalCount);
        }
      }
    );
  }

  public UamUserLog readById(Long id)
  {
    // Delegates to the CommonDaoSupport lookup by entity class and id.
    return (UamUserLog)super.readById(UamUserLog.class, id);
  }
}
