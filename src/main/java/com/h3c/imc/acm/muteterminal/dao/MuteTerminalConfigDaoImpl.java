/*
 * Stores and looks up mute-terminal configurations, their MAC address ranges and the AcmUser
 * records linked to them, on top of Hibernate. Plain writes and the id and paged reads delegate to
 * inherited CommonDaoSupport helpers. Filtered reads, counts and the bulk status change build HQL
 * text and run it through the inherited HibernateTemplate, either with findByNamedParam or inside
 * an anonymous HibernateCallback that is handed the Session. The name, prefix, count and
 * MAC-overlap queries only consider configurations whose status equals
 * MuteTerminalConfig.CONFIG_STATUS_NORMAL, so configurations in any other status are invisible to
 * them. The class keeps no fields of its own, and no method depends on another being called first.
 */
package com.h3c.imc.acm.muteterminal.dao;

import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.MuteTerminalConfig;
import com.h3c.imc.acm.entity.MuteTerminalMacInfo;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * @title MuteTerminalConfigDaoImpl.java
 * @description <BR>
 *                       概要描述</BR>
 */
public class MuteTerminalConfigDaoImpl extends CommonDaoSupport implements MuteTerminalConfigDao{

    /**
     * 删除哑终端配置
     * 
     * @param muteTerminalConfig
     * @see com.h3c.imc.acm.muteterminal.dao.MuteTerminalConfigDao#deleteMuteTerminalConfig(com.h3c.imc.acm.entity.MuteTerminalConfig)
     */
    @Override
    public void deleteMuteTerminalConfig(MuteTerminalConfig muteTerminalConfig) {
        // Delegates straight to the inherited delete helper; nothing in this method looks at the
        // config's MAC ranges or linked users first.
        delete(muteTerminalConfig);
    }

    /**
     * 插入哑终端配置
     * 
     * @param muteTerminalConfig
     * @see com.h3c.imc.acm.muteterminal.dao.MuteTerminalConfigDao#insertMuteTerminalConfig(com.h3c.imc.acm.entity.MuteTerminalConfig)
     */
    @Override
    public void insertMuteTerminalConfig(MuteTerminalConfig muteTerminalConfig) {
        insert(muteTerminalConfig);
    }

    /**
     * 根据哑终端配置ID查询该哑终端配置下所有的MAC信息
     * 
     * @param muteConfigId
     * @return
     * @see com.h3c.imc.acm.muteterminal.dao.MuteTerminalConfigDao#readMacInfosByMuteConfigId(java.lang.Long)
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<MuteTerminalMacInfo> readMacInfosByMuteConfigId(Long muteConfigId) {
        // The where clause follows the macInfo.muteTerminalConfig association to the owning
        // config's id, so the parameter is a config id. A config with no ranges yields an empty
        // list.
        StringBuffer sb = new StringBuffer();
        sb.append(" from MuteTerminalMacInfo macInfo ");
        sb.append(" where macInfo.muteTerminalConfig.id = :muteConfigId");
        // The cast is unchecked because findByNamedParam returns a raw List.
        List<MuteTerminalMacInfo> macInfoList = (List<MuteTerminalMacInfo>) getHibernateTemplate()
                .findByNamedParam(sb.toString(), "muteConfigId", muteConfigId);
        return macInfoList;
    }

    /**
     * 根据id查询哑终端配置
     * 
     * @param id
     * @return
     * @see com.h3c.imc.acm.muteterminal.dao.MuteTerminalConfigDao#readMuteTerminalConfigById(java.lang.Long)
     */
    @Override
    public MuteTerminalConfig readMuteTerminalConfigById(Long id) {
        MuteTerminalConfig muteTerminalConfig = (MuteTerminalConfig) readById(
                MuteTerminalConfig.class, id);
        return muteTerminalConfig;
    }

    /**
     * 根据name查询哑终端配置
     * 
     * @param name
     * @return
     * @see com.h3c.imc.acm.muteterminal.dao.MuteTerminalConfigDao#readMuteTerminalConfigByName(java.lang.String)
     */
    @SuppressWarnings("unchecked")
    @Override
    public MuteTerminalConfig readMuteTerminalConfigByName(String name) {
        // findByNamedParam pairs tempKeys[i] with tempValues[i], so both arrays must keep the same
        // length and order as the :status and :muteConfigName placeholders below.
        String[] tempKeys = new String[] {"status", "muteConfigName"};
        Object[] tempValues = new Object[] {MuteTerminalConfig.CONFIG_STATUS_NORMAL, name};
        StringBuffer sb = new StringBuffer();
        sb.append("from MuteTerminalConfig muteConfig ");
        sb.append(" where muteConfig.status = :status ");
        sb.append(" and muteConfig.name = :muteConfigName ");
        List<MuteTerminalConfig> configList = (List<MuteTerminalConfig>) getHibernateTemplate()
                .findByNamedParam(sb.toString(), tempKeys, tempValues);
        // No match gives null rather than an exception. If several normal-status configs share the
        // name, the first row wins, and because the query has no order by, which row that is is
        // not fixed.
        if (configList.size() == 0) {
            return null;
        }
        MuteTerminalConfig muteTerminalConfig = configList.get(0);
        return muteTerminalConfig;
    }

    /**
     * 根据userNamePrefix查询哑终端配置
     * 
     * @param userNamePrefix
     * @return
     * @see com.h3c.imc.acm.muteterminal.dao.MuteTerminalConfigDao#readMuteTerminalConfigByUserNamePrefix(java.lang.String)
     */
    @SuppressWarnings("unchecked")
    @Override
    public MuteTerminalConfig readMuteTerminalConfigByUserNamePrefix(String userNamePrefix) {
        // Same pattern as the name lookup, keyed on userNamePrefix instead. A prefix still held by
        // a config in some other status is not found here.
        String[] tempKeys = new String[] {"status", "userNamePrefix"};
        Object[] tempValues = new Object[] {MuteTerminalConfig.CONFIG_STATUS_NORMAL, userNamePrefix};
        StringBuffer sb = new StringBuffer();
        sb.append(" from MuteTerminalConfig muteConfig ");
        sb.append(" where muteConfig.status = :status ");
        sb.append(" and muteConfig.userNamePrefix = :userNamePrefix");
        List<MuteTerminalConfig> configList = (List<MuteTerminalConfig>) getHibernateTemplate()
                .findByNamedParam(sb.toString(), tempKeys, tempValues);
        if (configList.size() == 0) {
            return null;
        }
        MuteTerminalConfig muteTerminalConfig = configList.get(0);

        return muteTerminalConfig;
    }

    /**
     * 查询哑终端配置列表
     * 
     * @param queryInfo
     * @return
     * @see com.h3c.imc.acm.muteterminal.dao.MuteTerminalConfigDao#readMuteTerminalConfigList(com.h3c.imc.common.QueryInfo)
     */
    @Override
    public ListResult<MuteTerminalConfig> readMuteTerminalConfigList(QueryInfo queryInfo) {
        // Filtering, paging and sorting come entirely from QueryInfo. Unlike the single-row
        // lookups, no status filter is added here.
        return this.queryList(queryInfo);
    }

    /**
     * 根据哑终端配置ID查询预接入用户的数量
     * 
     * @param muteConfigId
     * @return
     * @see com.h3c.imc.acm.muteterminal.dao.MuteTerminalConfigDao#readPreUserCountByMuteConfigId(java.lang.Long)
     */
    public Long readPreUserCountByMuteConfigId(final Long muteConfigId) {
        // The parameter is final so the anonymous callback can read it. count() always returns
        // exactly one row, which is 0 when no user matches, so the longValue call never meets a
        // null. A null muteConfigId, however, fails when it is auto-unboxed for setLong.
        Object count = getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                StringBuffer sb = new StringBuffer();
                sb.append("select count(acmUser.userId) from AcmUser acmUser ");
                sb.append("where acmUser.status = :status ");
                sb.append("and acmUser.muteTerminalConfigId = :muteConfigId ");
                // 状态5: 预接入用户
                long activeConnected = ((Long) (session.createQuery(sb.toString()))
                        .setInteger("status", 5)
                        .setLong("muteConfigId", muteConfigId).uniqueResult()).longValue();
                return Long.valueOf(activeConnected);
            }
        });

        // execute hands back the callback's result as Object, hence the cast back to Long.
        return (Long) count;
    }

    /**
     * 根据哑终端配置的ID和状态查询预接入状态的用户
     * 
     * @param muteConfigId
     * @param status
     * @return
     * @see com.h3c.imc.acm.muteterminal.dao.MuteTerminalConfigDao#readPreUserListByMuteConfigId(java.lang.Long,
     *      java.lang.Integer)
     */
    @SuppressWarnings("unchecked")
    public List<AcmUser> readPreUserListByMuteConfigId(final Long muteConfigId,
            final Integer status) {

        // The caller picks the status, so despite the name this returns a config's users in any
        // status. For example, passing 5 gives the same users that readPreUserCountByMuteConfigId
        // counts. Both arguments are unboxed, so neither may be null.
        Object list = getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                StringBuffer sb = new StringBuffer();
                sb.append("from AcmUser acmUser ");
                sb.append("where acmUser.status = :status ");
                sb.append("and acmUser.muteTerminalConfigId = :muteTerminalConfigId ");
                return session.createQuery(sb.toString())
                        .setInteger("status", status.intValue())
                        .setLong("muteTerminalConfigId", muteConfigId.longValue()).list();
            }
        });
        return (List<AcmUser>) list;
    }

    /**
     * 更新哑终端配置
     * 
     * @param muteTerminalConfig
     * @see com.h3c.imc.acm.muteterminal.dao.MuteTerminalConfigDao#updateMuteTerminalConfig(com.h3c.imc.acm.entity.MuteTerminalConfig)
     */
    public void updateMuteTerminalConfig(MuteTerminalConfig muteTerminalConfig) {
        // merge copies this object's state onto the session's persistent instance, loading it by
        // id first if needed. The argument itself stays detached, so later changes to it are not
        // saved unless another call is made.
        getHibernateTemplate().merge(muteTerminalConfig);
    }

    /**
     * 查询哑终端设备组的数量
     * 
     * @return
     * @see com.h3c.imc.acm.muteterminal.dao.MuteTerminalConfigDao#readMuteConfigCount()
     */
    @Override
    public Long readMuteConfigCount() {
        // Only normal-status configs are counted. For example, three configs of which one has
        // another status gives 2.
        Object count = getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                StringBuffer sb = new StringBuffer();
                sb.append("select count(muteConfig.id) from MuteTerminalConfig muteConfig ");
                sb.append("where muteConfig.status = :status ");
                long configCount = ((Long) (session.createQuery(sb.toString()))
                        .setInteger("status", MuteTerminalConfig.CONFIG_STATUS_NORMAL)
                        .uniqueResult()).longValue();
                return Long.valueOf(configCount);
            }
        });
        return (Long) count;
    }

    /**
     * 在单个哑终端组进行增加MAC地址时
     * 查询当前新增MAC地址和目前的所有OST的MAC地址的范围是否有重叠，防止MAC被重复配置
     * 
     * @param macInfo
     * @return mp
     * @see com.h3c.imc.acm.muteterminal.dao.MuteTerminalConfigDao#readRepeatMACAddressNumber(com.h3c.imc.acm.entity.MuteTerminalMacInfo)
     */
    @Override
    public Long readRepeatMACAddressNumber(final MuteTerminalMacInfo macInfo) {
        // This is an inclusive interval test: a stored range [S,E] overlaps the new range [s,e]
        // when S <= e and E >= s. For example, a stored range 00-00-00-00-00-10..00-00-00-00-00-20
        // against a new range 00-00-00-00-00-15..00-00-00-00-00-30 passes both tests (10 <= 30 and
        // 20 >= 15), so it counts. Ranges that only touch at one address also count.
        Object count = getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                StringBuffer sb = new StringBuffer();
                // The join to MuteTerminalConfig exists only to apply the status filter, and
                // distinct keeps each MAC range counted once.
                sb.append("select count(distinct macInfo.id)  ");
                sb.append("from MuteTerminalMacInfo macInfo , ");
                sb.append("MuteTerminalConfig muteTerminalConfig ");
                sb.append("where muteTerminalConfig.id = macInfo.muteTerminalConfig.id ");
                sb.append("and muteTerminalConfig.status = :status ");
                // Addresses are bound as strings, so the comparison is textual. It only orders
                // correctly when every stored and new address uses the same fixed width,
                // separators and letter case.
                sb.append("and macInfo.startMacAddress <= :tempEndAddress ");
                sb.append("and macInfo.endMacAddress >= :tempStartAddress");
                Long mp = (Long) session
                        .createQuery(sb.toString())
                        .setInteger("status", MuteTerminalConfig.CONFIG_STATUS_NORMAL)
                        .setString("tempEndAddress", macInfo.getEndMacAddress())
                        .setString("tempStartAddress", macInfo.getStartMacAddress()).uniqueResult();
                return mp;
            }
        });

        // A result above zero means the new range collides with at least one existing range.
        return (Long) count;
    }

    /**
     * 在单个哑终端组进行修改MAC地址时
     * 查询当前修改的MAC地址和除了当前哑终端组的MAC地址的范围是否有重叠，防止MAC被重复配置
     * 
     * @param macInfo
     * @param muteTerminalId
     * @return
     * @see com.h3c.imc.acm.muteterminal.dao.MuteTerminalConfigDao#readRepeatMACAddressNumberByMuteTerminalId(com.h3c.imc.acm.entity.MuteTerminalMacInfo,
     *      java.lang.Long)
     */
    @Override
    public Long readRepeatMACAddressNumberByMuteTerminalId(final MuteTerminalMacInfo macInfo,
            final Long muteTerminalId) {
        // Uses the same overlap test as readRepeatMACAddressNumber, but drops ranges owned by
        // muteTerminalId. This way, editing a config does not collide with its own current ranges,
        // while overlaps with other normal-status configs still count.
        Object count = getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                StringBuffer sb = new StringBuffer();
                sb.append("select count(distinct macInfo.id) from ");
                sb.append("MuteTerminalMacInfo macInfo , ");
                sb.append("MuteTerminalConfig muteTerminalConfig ");
                sb.append("where muteTerminalConfig.id = macInfo.muteTerminalConfig.id ");
                sb.append("and muteTerminalConfig.status = :status ");
                sb.append("and macInfo.muteTerminalConfig.id != :muteTerminalId ");
                sb.append("and macInfo.startMacAddress <= :tempEndAddress ");
                sb.append("and macInfo.endMacAddress >= :tempStartAddress");
                Long mp = (Long) session
                        .createQuery(sb.toString())
                        .setInteger("status", MuteTerminalConfig.CONFIG_STATUS_NORMAL)
                        .setLong("muteTerminalId", muteTerminalId)
                        .setString("tempEndAddress", macInfo.getEndMacAddress())
                        .setString("tempStartAddress", macInfo.getStartMacAddress()).uniqueResult();
                return mp;
            }
        });

        return (Long) count;
    }

    /**
     * 根据哑终端组ID,作废这个组下的所有预接入用户
     * 
     * @param muteConfigId
     * @return mp
     * @see com.h3c.imc.acm.muteterminal.dao.MuteTerminalConfigDao#updatePreUserByMuteTerminalId(java.lang.Long)
     */
    @Override
    public Integer updatePreUserByMuteTerminalId(final Long muteConfigId) {
        // A bulk HQL update changes rows directly in the database without loading entities.
        // AcmUser objects already held in the session therefore keep their old status until they
        // are reloaded.
        Object count = getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                StringBuffer sb = new StringBuffer();
                sb.append(" update AcmUser set status = :status ");
                sb.append("where status = :preStatus and muteTerminalConfigId = :muteConfigId");
                // 状态5(预接入)的用户改为状态6(作废)
                Integer mp = session.createQuery(sb.toString())
                        .setInteger("status", AcmUser.MUTE_TERMINAL_USER_STATUS_CANCEL)
                        .setInteger("preStatus", 5)
                        .setLong("muteConfigId", muteConfigId).executeUpdate();
                // executeUpdate returns the number of rows changed, which is 0 when the config has
                // no pre-access users.
                return mp;
            }
        });

        return (Integer) count;
    }

    /**
     * 查询所有已经被作废的预用户
     * 
     * @return
     * @see com.h3c.imc.acm.muteterminal.dao.MuteTerminalConfigDao#readCancelPreUser()
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<AcmUser> readCancelPreUser() {
        // Returns users in the cancelled status without limiting them to any one configuration id.
        Object list = getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                StringBuffer sb = new StringBuffer();
                sb.append(" from AcmUser acmUser ");
                sb.append(" where status = :status ");
                sb.append(" and muteTerminalConfigId != null");
                // 状态6: 已作废
                return (List<AcmUser>) session.createQuery(sb.toString())
                        .setInteger("status", AcmUser.MUTE_TERMINAL_USER_STATUS_CANCEL).list();
            }
        });
        return (List<AcmUser>) list;
    }

    /**
     * 根据哑终端设备组的ID,更新哑终端设备组（直接使用update方法,不进行查询操作）
     * 
     * @param muteTerminalConfig
     * @see com.h3c.imc.acm.muteterminal.dao.MuteTerminalConfigDao#updateMuteTerminalConfigByUpdate(com.h3c.imc.acm.entity.MuteTerminalConfig)
     */
    @Override
    public void updateMuteTerminalConfigByUpdate(MuteTerminalConfig muteTerminalConfig) {
        // update reattaches this very instance and writes it without a prior select, unlike merge
        // in updateMuteTerminalConfig. Hibernate throws if the session already holds a different
        // instance with the same id.
        getHibernateTemplate().update(muteTerminalConfig);
    }

}
