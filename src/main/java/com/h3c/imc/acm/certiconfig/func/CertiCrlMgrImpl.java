package com.h3c.imc.acm.certiconfig.func;

import com.h3c.imc.acm.certiconfig.dao.CertiCrlDao;
import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.entity.CertiRevocationItem;

import java.math.BigInteger;
import java.security.cert.X509CRLEntry;
import java.util.Calendar;
import java.util.Set;

/**
 * <pre>
 * crl列表管理类实现类
 * 
 * </pre>
 */
public class CertiCrlMgrImpl implements CertiCrlMgr {

    private CertiCrlDao certiCrlDao;

    /**
     * 获取数据库工具类。
     */
    private DBUtilDao dbUtilDao;

    /**
     * 更新证书吊销列表。
     * 
     * @param entitySet 吊销列表项集合
     * @param caId CA记录id值
     */
    public void addCrl(Set<X509CRLEntry> entitySet, Long caId) {
        // A null set leaves the stored rows untouched. An empty set deletes all rows for caId and
        // inserts none. If the delete fails, nothing is inserted and the stored rows stay as they
        // were.
        if (entitySet != null) {
            // 更新证书吊销列表前，先删除该caId相关的证书吊销列表
            if (!delCertiCrlList(caId)) {
                return;
            }
            
            for (X509CRLEntry entity : entitySet) {
                CertiRevocationItem item = new CertiRevocationItem();
                item.setCaId(caId);
                item.setCaSerialNum(getHexString(entity.getSerialNumber()));
                item.setRevocationTime(entity.getRevocationDate());
                item.setInsertTime(Calendar.getInstance().getTime());
                certiCrlDao.insert(item);
            }
        }
    }

    /**
     * 依据吊销列表项创建列表项对象。
     * <p>
     * 
     * @param caId CA记录id值
     * @param entity 吊销列表项
     * @return 列表项对象
     */
    private static CertiRevocationItem createRevocationItem(Long caId,
        X509CRLEntry entity) {
        CertiRevocationItem item = new CertiRevocationItem();
        item.setCaId(caId);
        // 由于CA证书列表中的序列号值，有可能超出长整型的范围，应进行转换。
        item.setCaSerialNum(getHexString(entity.getSerialNumber()));
        item.setRevocationTime(entity.getRevocationDate());
        item.setInsertTime(Calendar.getInstance().getTime());
        return item;
    }
    
    /**
     * 删除证书吊销列表中某个CA相关的所有记录。
     * 
     * @param caId CA记录id值
     * @return 操作结果
     */
    public boolean delCertiCrlList(Long caId) {
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM TBL_CERTI_CRL WHERE CA_ID= ");
        sql.append(caId);

        try {
            dbUtilDao.updateBySql(sql.toString());
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * 将BigInteger值转换成字符串，不带任何前缀，使用小写字母。
     * <p>
     * 
     * @param num BigInteger值
     * @return 转换值
     */
    public static String getHexString(BigInteger num) {
        StringBuffer buff = new StringBuffer("");
        // toByteArray gives minimal big-endian two's complement, so a positive value with its top
        // bit set gets a leading zero byte: 128 gives "0080". Each byte yields exactly two digits,
        // so 1 gives "01" and -1 gives "ff".
        byte[] buffByte = num.toByteArray();
        
        for(int i = 0; i < buffByte.length; i++) {
            byte b = buffByte[i];
            // The mask discards the byte's sign extension: (byte)0x80 >> 4 is -8, and & 0x0F turns
            // it into 8.
            buff.append(toHexDigit((b >> 4) & 0x0F));
            buff.append(toHexDigit(b & 0x0F));
        }
        
        // toHexDigit yields uppercase letters, so the result is lowercased here.
        return buff.toString().toLowerCase();
    }
    
    /**
     * 将0~F,映射到相应的字符串值。
     * <p>
     * 
     * @param value 0 to 15
     * @return hex string
     */
    private static String toHexDigit(int value) {
        String result = null;
        
        // getHexString only ever passes 0..15, so the null default is never reached from there.
        if (value < 10) {
            result = String.valueOf(value);
        } else {
            switch(value) {
                case 10: result = "A"; break;
                case 11: result = "B"; break;
                case 12: result = "C"; break;
                case 13: result = "D"; break;
                case 14: result = "E"; break;
                case 15: result = "F"; break;
                default: break;
            }
        }
        
        return result;
    }

    /**
     * @return the certiCrlDao
     */
    public CertiCrlDao getCertiCrlDao() {
        return certiCrlDao;
    }

    /**
     * @param certiCrlDao
     *            the certiCrlDao to set
     */
    public void setCertiCrlDao(CertiCrlDao certiCrlDao) {
        this.certiCrlDao = certiCrlDao;
    }

    /**
     * Get the dbUtilDao.
     * 
     * @return the dbUtilDao
     */
    public DBUtilDao getDbUtilDao() {
        return this.dbUtilDao;
    }

    /**
     * Set the dbUtilDao.
     * 
     * @param dbUtilDao2 the dbUtilDao to set
     */
    public void setDbUtilDao(DBUtilDao dbUtilDao2) {
        this.dbUtilDao = dbUtilDao2;
    }

}
