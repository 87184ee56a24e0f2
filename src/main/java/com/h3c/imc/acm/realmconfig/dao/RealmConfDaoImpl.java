/*
 * Hibernate-backed storage for RealmConf roaming entries. Inserts use save and updates use merge.
 * Reads by id return a detached object. isExist builds a QueryInfo from parallel field and value
 * arrays to look for duplicates. checkCount runs native SQL on tbl_uam_roam to list the distinct
 * server tuples that the service layer counts.
 */
package com.h3c.imc.acm.realmconfig.dao;

import com.h3c.imc.acm.entity.RealmConf;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class RealmConfDaoImpl extends CommonDaoSupport implements RealmConfDao {

    public void delete(RealmConf realmConf) {
        super.delete(realmConf);
    }

    public void insert(RealmConf realmConf) {
        getHibernateTemplate().save(realmConf);
    }

    public List<RealmConf> readAll() {
    	List<RealmConf> rcs = getHibernateTemplate().find("from RealmConf");

        return rcs;
    }
    
    public RealmConf readById(Long id){
    	RealmConf rc = getHibernateTemplate().get(RealmConf.class, id);
        if(rc != null){
        	//解决从DB查出来在对象更改存会更新DB中的数据
        	getHibernateTemplate().flush();
        	// After the flush, evicting rc detaches it, so a caller's edits to it reach the
        	// database only through update, which merges them.
        	getHibernateTemplate().evict(rc);
        }
		return rc;
    }

    public void update(RealmConf realmConf) {
        getHibernateTemplate().merge(realmConf);
    }
    
    public boolean isExist(Class clazz, String[] fields, Object[] values,
    		boolean excludeSelf, Long id) {
    	QueryInfo qi = new QueryInfo(clazz);
    	qi.addQueryField(fields);
    	// Index i of values is paired with fields[i]. A null value adds an IS NULL condition
    	// instead of an equality. A values array longer than fields would index past the end of
    	// fields.
    	for(int i=0;i<values.length;i++){
    		if(values[i]==null){
    			qi.addNull(fields[i]);
    		}else{
    			qi.addEq(fields[i], values[i]);
    		}
    	}
        // This skips the row being edited, so when entry 5 keeps its own name it does not count as
        // its own duplicate.
        if(excludeSelf&&id!=null){
            qi.addNe("id", id);
        }
        List results = queryByQueryInfo(qi);
        // Any single match, with no other condition, means a duplicate exists.
        return (results.size()>0)?true:false;
    }
    
    public List checkCount(){
    	List roamTimes = (List)this.getHibernateTemplate().execute(new HibernateCallback(){
    		public final Object doInHibernate(Session session){
    		    SQLQuery query = session.createSQLQuery("select distinct server_ip,packet_type,server_ipv6 from tbl_uam_roam");
    		    final List list = query.list();
    		    return list;
    		    }
    	});
    	
    	return roamTimes;
    }
}
