package com.h3c.imc.acm.ldapconfig.func;

import com.h3c.imc.acm.entity.LdapUser;
import com.h3c.imc.acm.entity.LdapUserQueryCondition;
import com.h3c.imc.acm.entity.NoLdapUserQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

public interface LdapUserMgr {
    /**
     * <p>
     * 接口：addLdapUser
     * <p>
     * <p>
     */

    public void addLdapUser(LdapUser ldapUser, String ldapIps);

    /**
     * <p>
     * 接口：deleteLdapUser
     * <p>
     * <p>
     */

    public void deleteLdapUser(Long ldapId, String ip);

    /**
     * <p>
     * 接口：modifyLdapUser
     * <p>
     * <p>
     */
    public void modifyLdapUser(LdapUser ldapUser);

    /**
     * <p>
     * 接口：queryList
     * <p>
     * <p>
     */
    public ListResult queryList(LdapUserQueryCondition cond,
                                PageCondition page);

    /**
     * Returns a raw List, so callers cast each element. queryList and queryNoLdapUserList likewise
     * return a raw ListResult.
     */
    public List queryAll();

    /**
     * <p>
     * 接口：queryNoLdapUserList
     * <p>
     * <p>
     */
    public ListResult queryNoLdapUserList(NoLdapUserQueryCondition cond,
                                          PageCondition page);

    /**
     * <p>
     * 接口：deleteInvalidLdapUser
     * <p>
     * <p>
     */
    public void deleteInvalidLdapUser();

    /**
     * <p>
     * 接口：ifValidLdapTempUser
     * <p>
     * <p>
     */
    public int ifValidLdapTempUser(String loginName, String passWord);


    /**
     * <p>
     * 接口：changeLdapTempUser
     * <p>
     * <p>
     */
    public int changeLdapTempUser(String loginName, String passWord);


    /**
     * <p>
     * 接口：loginAsLdapAcmUser
     * <p>
     * <p>
     */
    public int loginAsLdapAcmUser(String loginName, String passWord);


    /**
     * 按照id获得信息
     *
     * @param id
     * @return
     */
    public LdapUser queryLdapUserById(Long id);

    /**
     * 接口：ifLdapUser
     * <p>
     * <p>
     */
    public Long ifLdapUser(String loginName);
}
