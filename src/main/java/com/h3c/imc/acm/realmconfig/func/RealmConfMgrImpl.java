/*
 * Validates RealmConf roaming entries and stores them through RealmConfDao. Add and modify first
 * force RSA entries to a fixed domain and the AUTH packet type. Both then reject duplicates by
 * roam type, domain and packet type, and then by domain, server addresses and packet type. Next
 * they reject an entry that shares the IPv4 address, IPv6 string and packet type of a stored entry
 * but has a different share key. Add also limits the number of distinct server tuples. Injecting
 * the DAO at once rewrites the share key of every stored entry.
 */
package com.h3c.imc.acm.realmconfig.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.RealmConf;
import com.h3c.imc.acm.realmconfig.dao.RealmConfDao;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RealmConfMgrImpl implements RealmConfMgr {

    private RealmConfDao realmConfDao;

	/**
	 * This limit applies to distinct server IP, packet type and IPv6 combinations, not to entries.
	 * Once 128 combinations exist, every further add fails, even one that reuses an existing
	 * combination.
	 */
	private static final int maxRoamCount = 128;
	
	private static Log logger = LogFactory.getLog(RealmConfMgrImpl.class);

    public void addRealmConf(RealmConf realmConf) {
    	//如果是RSA认证，域名为{rsa@}; 配置上行接口为 AUTH
    	if(realmConf.getRoamType().equalsIgnoreCase("RSA")){
			// The domain is fixed, so a second RSA entry with the same roam type matches the first
			// isExist check and gets its own error, 65206.
			realmConf.setDomainName("{rsa@}".toLowerCase());
			realmConf.setPacketType(RealmConf.AUTH);
		}
        String[] fields = new String[]{"roamType","domainName","packetType"};
        Object[] values = new Object[]{
                realmConf.getRoamType(),
                realmConf.getDomainName(),
                realmConf.getPacketType()
        };
        // excludeSelf is false, so any stored match counts. A null value, such as a missing IPv6
        // address, is matched as IS NULL.
        if(realmConfDao.isExist(RealmConf.class, fields, values, false, null)){
        	//如果是RSA认证，如果域名有重复，提示RSA已经配置信息不可重复配置相同
        	if(realmConf.getRoamType().equalsIgnoreCase("RSA"))
        		throw new AcmException(65206);
        	else 
        		throw new AcmException(65201);
        }
        String[] fields1 = new String[]{"domainName","serverIP","packetType","serverIPv6"};
        Object[] values1 = new Object[]{
                realmConf.getDomainName(),
                realmConf.getServerIP(),
                realmConf.getPacketType(),
                realmConf.getServerIPv6()
        };
        if(realmConfDao.isExist(RealmConf.class, fields1, values1, false, null))
        	throw new AcmException(65202);
        // Every stored entry is loaded and compared. For example, entries for server 100 with
        // AUTH, IPv6 null and keys "a" and "b" fail with 65205. getServerIP and getPacketType are
        // unboxed here, so the new entry needs both set.
        List<RealmConf> rcs = realmConfDao.readAll();
        for(Iterator it = rcs.iterator();it.hasNext();){
        	RealmConf rcTemp = (RealmConf)it.next();
        	if(rcTemp.getServerIP().longValue() == realmConf.getServerIP().longValue() && StringUtils.equals(rcTemp.getServerIPv6(), realmConf.getServerIPv6())
        			&& rcTemp.getPacketType().intValue() == realmConf.getPacketType().intValue()
        			&& !rcTemp.getShareKey().equals(realmConf.getShareKey()))
        		throw new AcmException(65205);
        }

        // The count is taken before the insert, so the new entry is not included in it.
        List result = realmConfDao.checkCount();
        if(result.size()>=maxRoamCount)//超过数量限制
        	throw new AcmException(65203);
		
		// Runs the key through the entity's own setter before saving, the same round trip that
		// changeShareKeyToBase64 applies to stored rows.
		realmConf.setShareKey(realmConf.getShareKey());
        realmConfDao.insert(realmConf);

    }

    public void deleteRealmConf(RealmConf realmConf) {
    	//先从数据库查找
		RealmConf rcTemp = realmConfDao.readById(realmConf.getId());	
		// The existence check uses only the id. The caller's object, not the loaded copy, is what
		// gets deleted.
		if (rcTemp == null) {
			throw new AcmException(65204);
		}
         
        realmConfDao.delete(realmConf);
    }

    /**
     * Runs the same checks as add, with three differences: the entry's own id is excluded, there
     * is no RSA-specific error code, and there is no count limit. The entry is then merged.
     */
    public void modifyRealmConf(RealmConf realmConf) {
    	RealmConf rcTemp = realmConfDao.readById(realmConf.getId());	
    	if(rcTemp == null)
    		throw new AcmException(65204);
    	
    	//如果是RSA认证，域名为{rsa@}; 配置上行接口为 AUTH
    	if(realmConf.getRoamType().equalsIgnoreCase("RSA")){
			realmConf.setDomainName("{rsa@}".toLowerCase());
			realmConf.setPacketType(RealmConf.AUTH);
		}
    	
        String[] fields = new String[]{"roamType", "domainName","packetType"};

        Object[] values = new Object[]{
                realmConf.getRoamType(),
                realmConf.getDomainName(),
                realmConf.getPacketType()
        };

        // Passing the id with excludeSelf true lets an unchanged entry be saved without matching
        // itself.
        if(realmConfDao.isExist(RealmConf.class, fields, values, true, realmConf.getId()))
        	throw new AcmException(65201);
            
        String[] fields1 = new String[]{"domainName","serverIP","packetType","serverIPv6"};
        Object[] values1 = new Object[]{
                realmConf.getDomainName(),
                realmConf.getServerIP(),
                realmConf.getPacketType(),
                realmConf.getServerIPv6()
        };
        if(realmConfDao.isExist(RealmConf.class, fields1, values1, true, realmConf.getId()))
        	throw new AcmException(65202);
        List<RealmConf> rcs = realmConfDao.readAll();
        for(Iterator it = rcs.iterator();it.hasNext();){
        	RealmConf rcTemp2 = (RealmConf)it.next();
        	// The id comparison keeps an entry from conflicting with its own stored key when only
        	// the key is being changed.
        	if(rcTemp2.getServerIP().longValue() == realmConf.getServerIP().longValue() && StringUtils.equals(rcTemp2.getServerIPv6(), realmConf.getServerIPv6())
        			&& rcTemp2.getPacketType().intValue() == realmConf.getPacketType().intValue()
        			&& !rcTemp2.getShareKey().equals(realmConf.getShareKey())&&rcTemp2.getId().longValue()!=realmConf.getId().longValue())
        		throw new AcmException(65205);
        }
        
        realmConf.setShareKey(realmConf.getShareKey());
        realmConfDao.update(realmConf);
    }
    
    public List<RealmConf> queryAllRealmConf(){
        return realmConfDao.readAll();
    }
    
    public RealmConf queryById(Long id){
        return realmConfDao.readById(id);
    }
    
	public RealmConfDao getRealmConfDao() {
		return realmConfDao;
	}


	/**
	 * The rewrite runs inside the setter, so the DAO must already handle reads and merges when it
	 * is injected. Each call to this setter repeats the rewrite over all entries.
	 */
	public void setRealmConfDao(RealmConfDao realmConfDao) {
		this.realmConfDao = realmConfDao;
		//注入DAO后重新保存所有漫游配置的共享密钥
		changeShareKeyToBase64();
	}
	
	/**
	 * Reloads every entry and merges each back after its key passes through the setter. If one
	 * entry fails, the error is logged with its server value and the loop goes on with the
	 * remaining entries.
	 */
	public void changeShareKeyToBase64() {
		logger.info("encrypt roam's key to base64 start.");
		List<RealmConf> rcs = this.queryAllRealmConf();
		for(RealmConf rc : rcs){
			try {
				rc.setShareKey(rc.getShareKey());
		        realmConfDao.update(rc);
			} catch(Exception e){
				logger.error("", e);
				logger.info(new StringBuilder("Fail to encrypt password.").append(" ERROR:")
							.append(":").append(rc.getSserverIP()).toString());
			}
		}
		logger.info("encrypt roam's key to base64 end.");
	}
	
}
