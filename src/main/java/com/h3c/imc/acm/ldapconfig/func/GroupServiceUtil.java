/*
 * Chooses which service templates apply to an LDAP group or user. getService walks a group's
 * ancestors one level at a time, using parent links looked up in the given search results. It
 * returns the service-bearing group with the lowest priority number at the nearest level that has
 * any. It returns null when the level limit, a one-minute time limit or an exception ends the
 * walk. getUserService picks the user's mapped group DN with the lowest configured priority and
 * loads that DN's service templates, falling back to a default template id; it needs both managers
 * injected through the setters first.
 */
package com.h3c.imc.acm.ldapconfig.func;

import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.LdapADConfig;
import com.h3c.imc.acm.ldap.mng.LdapGroupOperationMng;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.directory.SearchResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GroupServiceUtil {

    private static Log log = LogFactory.getLog(GroupServiceUtil.class);
    /**
     * Supplies per-LDAP group priorities and bound service ids to getUserService; it stays null
     * until setLdapADConfigMgr is called.
     */
    private LdapADConfigMgr ldapADConfigMgr;
    // 用于在队列中组间的分隔
    private static final String separator = "###";
    /**
     * Loads service templates by id in getUserService, including the default one; it stays null
     * until setAcmServiceMgr is called.
     */
    private AcmServiceMgr acmServiceMgr;

    /**
     * 描述：<br>
     * 宽度优先遍历获得service，针对多个服务优先级不同的情况，滤除重复的父组名
     */
    public String getService(String group, List<SearchResult> searchResults,
                             Map<String, Integer> serviceMap, int maxSearchLevel) {
        String serviceId = null;
        log.debug("#########group " + group + " begin to find the service.########");
        // 用于广度优先遍历
        LinkedList<String> searchQueue = new LinkedList<String>();
        // 记录每层找到的key，使得每层中找到最小的编号
        List<String> serviceQueue = new LinkedList<String>();
        // 记录遍历过的key值，避免重复遍历
        LinkedList<String> finishedSet = new LinkedList<String>();

        // Counts level markers consumed so far, so level 1 is the starting group itself and level
        // 2 its direct parents.
        int nowSearLevel = 0;// 当前查找的级别
        Date nowDate;
        Long passTime = 0l;
        // The elapsed time since this moment is checked on every loop pass against a one-minute
        // limit.
        Date startDate = new Date();
        // The marker after the starting group closes level 1; each later marker closes the level
        // whose groups were queued before it.
        searchQueue.add(group);
        searchQueue.add(separator);// 两个不同级别的队列之间用分隔符来区分
        finishedSet.add(group);
        // Putting the marker into finishedSet keeps a parent whose name equals the marker from
        // ever being queued as a group.
        finishedSet.add(separator);
        try {
            while (!searchQueue.isEmpty()) {
                nowDate = new Date();
                passTime = nowDate.getTime() - startDate.getTime();
                // 如果查找一个组的服务查找的时间超过了一分钟，则中断这个组的查找
                if (passTime > 1000l * 1 * 60) {
                    log
                            .debug("A Ldap group to find the group that use more than one minute,break the find process to find the next group's service");
                    // Breaking here falls through to the final return null, so a timed-out search
                    // gets the same result as finding no service.
                    break;
                }
                String temp = searchQueue.poll();// poll()同时把元素移除
                if (!temp.equals(separator)) {
                    // A null parent list is skipped, so the group simply adds nothing to the next
                    // level.
                    List<String> parents = LdapGroupOperationMng.getParents(searchResults,
                            temp);
                    // 将父组件加入队列之中
                    if (null != parents) {
                        for (String parent : parents) {
                            // finishedSet stops a group reached by two paths, or through a cycle,
                            // from being queued twice; it is a list, so each check is a linear
                            // scan.
                            if (!finishedSet.contains(parent)) {
                                finishedSet.add(parent);
                                searchQueue.add(parent);
                                log.debug("The direct parents of " + temp + " is: " + parent
                                        + " and be add to the search queue.");
                            }
                        }
                    }
                    // 是否有服务的权限
                    if (serviceMap.containsKey(temp)) {
                        log.debug("Service:" + temp + " of group " + temp
                                + " is add to the serviceQueue.");
                        // Only groups present in serviceMap count; the walk returns as soon as a
                        // closed level holds any of them, so the list never mixes groups from two
                        // levels.
                        serviceQueue.add(temp);
                    }
                } else {
                    // Example: with maxSearchLevel 2 the starting group and its direct parents are
                    // tested, and the third marker returns null; with maxSearchLevel 0 even the
                    // starting group's own service is ignored.
                    nowSearLevel++;
                    // 如果超过最大级别则不添加服务
                    if (nowSearLevel > maxSearchLevel) {
                        log.debug("group " + group
                                + " find the service but the search level exceed the max level "
                                + maxSearchLevel + ".use the default service.");
                        return null;
                    }
                    if (serviceQueue.isEmpty()) {// 为空，则当前深度下未找到service，继续查找下一级
                        log.debug("level:" + nowSearLevel + " not find the service. ");
                        // The next level's groups were already queued behind this point, so
                        // re-adding the marker closes that level. Once no parents remain, only the
                        // marker cycles, and the level limit ends the loop.
                        searchQueue.add(separator);
                    } else {
                        // 查找service中的最小编号
                        Iterator<String> i = serviceQueue.iterator();
                        // A priority of 0 means none picked yet, so the first entry always becomes
                        // the candidate. Example: A with 5 then B with 2 gives B; equal numbers
                        // keep the earlier group in queue order.
                        Integer priority = 0;
                        String nowServiceKey = null;
                        while (i.hasNext()) {
                            String temp1 = i.next();
                            // The key is known to exist, but a null value in the map would fail on
                            // unboxing and be caught below, giving null.
                            int tempPriority = serviceMap.get(temp1);
                            // 获得最小的priority
                            if (priority == 0) {
                                priority = tempPriority;
                                nowServiceKey = temp1;
                            } else {
                                if (tempPriority < priority) {
                                    priority = tempPriority;
                                    nowServiceKey = temp1;
                                }
                            }
                        }
                        if (null != nowServiceKey) {
                            serviceId = nowServiceKey;
                            log.debug("group " + group + " get the service " + serviceId);
                            return serviceId;
                        } else {
                            log
                                    .debug("Get the service id,but Id is null. So search the next levle to find service.");
                            searchQueue.add(separator);
                            continue;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            log
                    .debug("Some expception happened in the src.com.h3c.imc.acm.ldapconfig.func.GroupServiceUtil.getService,use the default service.");
            ex.printStackTrace();
            // Any failure during the walk returns null, the same result the caller gets when no
            // service is found.
            return null;
        }
        log.debug("Should not go to the end of the src.com.h3c.imc.acm.ldapconfig.func.GroupServiceUtil.getService,there should be an error.");
        // Reached after the one-minute break; the queue itself never empties, because the marker
        // is re-queued at each level.
        return null;
    }

    /**
     * 描述：<br>
     * 根据搜索到的组进行服务的获取
     */
    public Set<AcmServiceTemplate> getUserService(List<String> groups, Long ldapID, Long serviceId, Map<String, String> groupMapper)
    {
        // 存放从组中获取的服务
        Set<AcmServiceTemplate> resultServiceSet = new HashSet<AcmServiceTemplate>();

        // 如果在ldap中没找到用户存在的组，则赋默认的服务
        if (groups == null) {
            // Only a null list takes this shortcut; an empty list runs the priority search, finds
            // nothing and ends at the same default.
            AcmServiceTemplate service = acmServiceMgr.queryAcmServiceTemplateById(serviceId);
            service.setOperatorType(AcmServiceTemplate.SERV_OPER_ADD);
            resultServiceSet.add(service);
            return resultServiceSet;
        }

        // Builds a DN-to-priority map for this LDAP id; if two rows share a DN, the later one
        // overwrites the earlier.
        List<LdapADConfig> ldapADconfigs = ldapADConfigMgr.queryLdapADConfigById(ldapID);
        // 该ldap对应的所有组的优先级
        Map<String, Integer> ldapGroupPrio = new HashMap<String, Integer>();
        if (ldapADconfigs != null) {
            for (LdapADConfig ldapADConfig : ldapADconfigs) {
                ldapGroupPrio.put(ldapADConfig.getGroupDN(),
                        ldapADConfig.getPriority());
            }
        }

        // 0 means no DN chosen yet, as in getService.
        int minLevel = 0; //优先级
        String afterDN = null; //最终的dn
        for(String group : groups)
        {
            // Each found group is translated to a configured DN; a group with no mapping or no
            // priority row is skipped.
            String key = groupMapper.get(group);
            Integer currLevel = ldapGroupPrio.get(key);
            //该组未找到或者该组没有配置服务则不进行处理
            if(currLevel != null) {
                // Example: groups mapped to DNs with priorities 3 and 1 select the DN with 1; on a
                // tie the first in the list stays.
                if(minLevel ==0 || currLevel < minLevel){ //取优先级最高的
                    minLevel = currLevel;
                    afterDN = key;
                }
            }
        }

        if (afterDN != null) {
            //使用最优先的服务
            List<Long> serviceIDlist = ldapADConfigMgr.queryServiceId(ldapID, afterDN);
            if(serviceIDlist != null && serviceIDlist.size() > 0){
                // The array is sized to the list, so toArray fills and returns this same array.
                Long[] ids = new Long[serviceIDlist.size()];
                List<AcmServiceTemplate> serviceList = acmServiceMgr.queryAcmServTmpByIdList(serviceIDlist.toArray(ids));
                for(AcmServiceTemplate service : serviceList)
                {
                    // Each returned template is marked as an add operation before being put into
                    // the result.
                    service.setOperatorType(AcmServiceTemplate.SERV_OPER_ADD);
                }
                resultServiceSet.addAll(serviceList);
                return resultServiceSet;
            }

        }
        //没有服务使用默认的服务
        AcmServiceTemplate service = acmServiceMgr.queryAcmServiceTemplateById(serviceId);
        // Reached when no group mapped to a configured DN, or when that DN had no service ids.
        service.setOperatorType(AcmServiceTemplate.SERV_OPER_ADD);
        resultServiceSet.add(service);
        return resultServiceSet;
    }

    public AcmServiceMgr getAcmServiceMgr() {
        return acmServiceMgr;
    }

    public void setAcmServiceMgr(AcmServiceMgr acmServiceMgr) {
        this.acmServiceMgr = acmServiceMgr;
    }

    public LdapADConfigMgr getLdapADConfigMgr() {
        return ldapADConfigMgr;
    }

    public void setLdapADConfigMgr(LdapADConfigMgr ldapADConfigMgr) {
        this.ldapADConfigMgr = ldapADConfigMgr;
    }
}
