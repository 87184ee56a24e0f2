package com.h3c.imc.acm.faq.dao;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 更新index值的hibernate操作
 */
final class AcmFaqDaoImpl$3 implements HibernateCallback {
    private AcmFaqDaoImpl owner;
    
    AcmFaqDaoImpl$3(AcmFaqDaoImpl tmp) {
        owner = tmp;
    }
    
    /**
     * Adds offset to every index strictly between rangeStart and rangeEnd. The values are read
     * from owner at run time.
     */
    @Override
    public final Object doInHibernate(Session session) {
        return session
                .createQuery(
                        "update AcmFaq set index = index + :offset where index > :firstPosition and index < :lastPosition")
                .setInteger("offset", owner.offset).setLong("firstPosition", owner.rangeStart)
                .setLong("lastPosition", owner.rangeEnd).executeUpdate();
    }
}
