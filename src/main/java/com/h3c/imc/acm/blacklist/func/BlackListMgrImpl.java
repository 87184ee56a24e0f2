/*
 * Implements the blacklist service on top of the DAOs: it checks the user and any existing
 * records, changes the blacklist table, then tells the EAD server about the user's online sessions
 * through sendMsg. It passes operation 64 after an add and 66 after each removal path. Queries
 * pass straight through to BlackListDao. queryBlackByType folds the DAO's grouped count rows into
 * totals per blacklist type. The collaborators are assigned only through setters and must be set
 * before the methods that use them run.
 */
package com.h3c.imc.acm.blacklist.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessdevice.func.ConfigDatagramImpl;
import com.h3c.imc.acm.blacklist.dao.BlackListDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.BlackList;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.online.dao.OnlineDao;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.user.dao.AcmUserDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.plat.entity.UserGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 黑名单的实现类.
 */
public class BlackListMgrImpl implements BlackListMgr {
	private BlackListDao blackListDao;
	/**
	 * Read only by addBlacklist, to check that the user exists and is not of status 2.
	 */
	private AcmUserDao acmUserDao;
	/**
	 * Supplies the EAD server port to sendMsg.
	 */
	private ParameterMgr parameterMgr;
	private OnlineDao onlineDao;

	/**
	 * @see com.h3c.imc.acm.blacklist.func.BlackListMgr#queryList(Map, int, int, String, boolean)
	 */
	@Override
	public ListResult<BlackList> queryList(Map<String, Object> searchValues, int firstResult, int maxResults,
			String orderBy, boolean asc) {
		return blackListDao.queryList(searchValues, firstResult, maxResults, orderBy, asc);
	}

	/**
	 * @see com.h3c.imc.acm.blacklist.func.BlackListMgr#deleteBlacklist(BlackList)
	 */
	@Override
	public void deleteBlacklist(BlackList blackList) {
		// Loads the stored record by id, throwing 61451 when none exists. The id is unboxed to
		// long, so it must not be null.
		BlackList db = queryBlackListById(blackList.getId());
		if (db == null) {
			throw new AcmException(61451);
		}
		// The freshly loaded record is deleted, while the notification uses the user id carried by
		// the argument.
		blackListDao.delete(db);
		sendMsg(blackList.getUserId(), 66);
	}

	/**
	 * @see com.h3c.imc.acm.blacklist.func.BlackListMgr#queryByUser(Long)
	 */
	@Override
	public BlackList queryByUser(Long userId) {
		return blackListDao.readByUser(userId);
	}

	/**
	 * @see com.h3c.imc.acm.blacklist.func.BlackListMgr#addBlacklist(Long, String, String)
	 */
	@Override
	public void addBlacklist(Long userId, String description, String optrName) {
		AcmUser user = acmUserDao.readById(userId);
		// A missing user, or one with status 2, is rejected with 61452. Otherwise any existing
		// record other than types 3 and 4 is rejected with 61454, so a user with only type 3 or 4
		// records can still be added.
		if (user == null || Integer.valueOf(2).equals(user.getStatus())) {
			throw new AcmException(61452);
		} else 
			if (blackListDao.readByIdType(userId) != null) {
			throw new AcmException(61454);
		}			
		// New records are always of type ADD_BY_OPERATOR and stamped with the current time.
		BlackList blackList = new BlackList();
		blackList.setDescription(description);
		blackList.setInsertTime(new Date());
		blackList.setType(BlackList.ADD_BY_OPERATOR);
		blackList.setUserId(userId);
		blackList.setOperatorName(optrName);
		blackListDao.insert(blackList);
		sendMsg(userId, 64);
	}

	/**
	 * @see com.h3c.imc.acm.blacklist.func.BlackListMgr#releaseBlacklist(Long)
	 */
	@Override
	public void releaseBlacklist(Long userId) {
		// readListByUser skips type 3 records, so those survive a release, unlike deleteByUser,
		// which removes every type. An empty result throws 61453 and sends nothing.
		List<BlackList> blacklist = blackListDao.readListByUser(userId);
		if (0 == blacklist.size()) {
			throw new AcmException(61453);
		}
		for (BlackList black : blacklist) {
			blackListDao.delete(black);
		}
		sendMsg(userId, 66);
	}

	/**
	 * @see com.h3c.imc.acm.blacklist.func.BlackListMgr#addBlacklists(List, String, String)
	 */
	@Override
	public int addBlacklists(List<Long> userIdList, String description, String optrName) {
		// Counts each user that was added; an AcmException with code 60117 is also counted. Every
		// other AcmException is swallowed, so one failing id does not stop the rest. Example: ids
		// [a, b] where b already has a record (61454) return 1.
		int count = 0;
		for (Long userId : userIdList) {
			try {
				this.addBlacklist(userId, description, optrName);
				count++;
			} catch (AcmException e) {
				if (e.getErrorCode() == 60117) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * @see com.h3c.imc.acm.blacklist.func.BlackListMgr#isBlacklist(Long)
	 */
	@Override
	public boolean isBlacklist(Long userId) {
		return blackListDao.exists(userId);
	}

	/**
	 * @see com.h3c.imc.acm.blacklist.func.BlackListMgr#queryBlackListById(long)
	 */
	@Override
	public BlackList queryBlackListById(long id) {
		// Turns a missing record into AcmException 61451 instead of returning null.
		BlackList db = blackListDao.readById(id);
		if (db == null) {
			throw new AcmException(61451);
		}
		return db;
	}

	/**
	 * @see com.h3c.imc.acm.blacklist.func.BlackListMgr#deleteByUser(Long)
	 */
	@Override
	public void deleteByUser(Long userId) {
		// Removes records of every type for the user, then notifies with 66 even if there were
		// none.
		blackListDao.deleteByUser(userId);
		sendMsg(userId, 66);
	}

    /**
     * @see com.h3c.imc.acm.blacklist.func.BlackListMgr#queryBlackByType(List)
     */
	@Override
	public Map<Integer, Long> queryBlackByType(List<UserGroup> groups) {
		// Each of the five known types always gets a key, defaulting to 0, and rows with any other
		// type are dropped. Example: with groups holding only id 5, rows (5, t, 3) and (7, t, 2),
		// where t is ADD_BY_OPERATOR, give 3 for that type.
		Map<Integer, Long> map = new HashMap<Integer, Long>();

		Long countOperator = 0L;
		Long countUnfriendly = 0L;
		Long countFee = 0L;
		Long countRecFail = 0L;
		Long countInvalidClient = 0L;

		// null means no group restriction and uses the ungrouped counts. An empty list is
		// different: no row's group can match it, so every total is 0.
		if (groups == null) {
			Integer type = null;
			Long count = null;
			// 查询每种黑名单类型的计数
			List list = blackListDao.readByType();
			for (int i = 0; i < list.size(); i++) {
				Object[] o = (Object[]) list.get(i);
				// Values pass through toString before parsing, so any numeric type the query
				// returns for the type and for count(*) is accepted.
				type = Integer.parseInt(o[0].toString());
				count = Long.parseLong(o[1].toString());
				if (BlackList.ADD_BY_OPERATOR.equals(type)) {
					countOperator += count;
				} else if (BlackList.UNFRIENDLY_LOGIN.equals(type)) {
					countUnfriendly += count;
				} else if (BlackList.ADD_BY_FEE.equals(type)) {
					countFee += count;
				} else if (BlackList.ADD_BY_RECHARGE_FAIL.equals(type)) {
					countRecFail += count;
				} else if (BlackList.INVALID_CLIENT.equals(type)) {
					countInvalidClient += count;
				}
			}
		} else {
			Long groupId = null;
			Integer type = null;
			Long count = null;
			// 查询每个用户组下的每种黑名单类型的计数
			List list = blackListDao.readByGroupAndType();
			// Collects the ids of the permitted groups; rows from any group outside this list are
			// skipped.
			List<Long> groupIdList = new ArrayList<Long>();
			for (int i = 0; i < groups.size(); i++) {
				groupIdList.add(groups.get(i).getId());
			}
			for (int i = 0; i < list.size(); i++) {
				Object[] o = (Object[]) list.get(i);
				groupId = Long.parseLong(o[0].toString());
				type = Integer.parseInt(o[1].toString());
				count = Long.parseLong(o[2].toString());
				if (groupIdList.contains(groupId)) {
					if (BlackList.ADD_BY_OPERATOR.equals(type)) {
						countOperator += count;
					} else if (BlackList.UNFRIENDLY_LOGIN.equals(type)) {
						countUnfriendly += count;
					} else if (BlackList.ADD_BY_FEE.equals(type)) {
						countFee += count;
					} else if (BlackList.ADD_BY_RECHARGE_FAIL.equals(type)) {
						countRecFail += count;
					} else if (BlackList.INVALID_CLIENT.equals(type)) {
						countInvalidClient += count;
					}
				}
			}
		}

		map.put(BlackList.ADD_BY_OPERATOR, countOperator);
		map.put(BlackList.UNFRIENDLY_LOGIN, countUnfriendly);
		map.put(BlackList.ADD_BY_FEE, countFee);
		map.put(BlackList.ADD_BY_RECHARGE_FAIL, countRecFail);
		map.put(BlackList.INVALID_CLIENT, countInvalidClient);

		return map;
	}

	/**
	 * 依据用户ID查询其协议类型为0的在线信息，将配置消息发送到EAD服务器.
	 * 
	 * @param userId
	 * @param operationType
	 */
	public void sendMsg(Long userId, int operationType) {
		// Only online sessions with protocol type 0 contribute their event sequence ids. If none
		// qualify, no datagram is built and nothing is sent.
		List<String> resourceEventSeqIds = new LinkedList<String>();
		List<Online> onlineList = onlineDao.readByUserId(userId);
		for (Online online : onlineList) {
			if (online.getProtocolType().intValue() == 0) {
				resourceEventSeqIds.add(online.getEventSeqId());
			}
		}
		if (resourceEventSeqIds.size() > 0) {
			String host = FuncUtil.retrieveEADServerIPValue();
			// The port comes from the EAD_SERVER_PORT parameter and must parse as an int, or
			// parseInt throws NumberFormatException. The host comes from FuncUtil.
			Parameter port = parameterMgr.queryParameterByName("EAD_SERVER_PORT");
			ConfigDatagramImpl config = new ConfigDatagramImpl(host, Integer.parseInt(port.getValue()));
			// renewConfig receives the whole list of sequence ids in one call, rather than one
			// call per session.
			config.renewConfig(operationType, resourceEventSeqIds);
		}
	}

	public void setBlackListDao(BlackListDao blackListDao) {
		this.blackListDao = blackListDao;
	}

	public AcmUserDao getAcmUserDao() {
		return acmUserDao;
	}

	public void setAcmUserDao(AcmUserDao acmUserDao) {
		this.acmUserDao = acmUserDao;
	}

	public void setParameterMgr(ParameterMgr parameterMgr) {
		this.parameterMgr = parameterMgr;
	}

	public void setOnlineDao(OnlineDao onlineDao) {
		this.onlineDao = onlineDao;
	}
}
