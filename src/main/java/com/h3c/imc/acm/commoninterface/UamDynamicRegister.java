/*
 * Registers a fixed set of action handler objects under string keys when initObjects runs,
 * creating each one by reflection from its class name and handing it the blacklist, user or online
 * manager it needs. The managers live in fields filled by setters, and initObjects copies their
 * current values into the handlers, so the setters must run first. All registrations share one try
 * block, so a failure stops the remaining ones while those already registered stay.
 */
package com.h3c.imc.acm.commoninterface;

import com.h3c.imc.acm.blacklist.func.BlackListMgr;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.common.DynamicRegister;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UamDynamicRegister extends DynamicRegister {
    private BlackListMgr blackListMgr;
    private AcmUserMgr acmUserMgr;
    private OnlineMgr onlineMgr;
    private static Log log = LogFactory.getLog(UamDynamicRegister.class);

    protected void initObjects() {
        try {
            Object actionRegisterMgr = null;
            // The first handler is registered without any manager properties.
            registerObject("uamActionRegister",
                    Class.forName("com.h3c.imc.acm.commoninterface.UamActionRegisterMgrImpl").newInstance());

            actionRegisterMgr = Class
                    .forName("com.h3c.imc.acm.commoninterface.AddToBlacklistMgrImpl")
                    .newInstance();
            // BeanUtils.setProperty sets each manager by property name through the handler's bean
            // setter; a setter that throws comes back as InvocationTargetException.
            BeanUtils.setProperty(actionRegisterMgr, "acmUserMgr", acmUserMgr);
            BeanUtils.setProperty(actionRegisterMgr, "blackListMgr", blackListMgr);
            registerObject("uam_addtoblacklist", actionRegisterMgr);

            actionRegisterMgr = Class
                    .forName("com.h3c.imc.acm.commoninterface.DeleteFromBlacklistMgrImpl")
                    .newInstance();
            BeanUtils.setProperty(actionRegisterMgr, "acmUserMgr", acmUserMgr);
            BeanUtils.setProperty(actionRegisterMgr, "blackListMgr", blackListMgr);
            registerObject("uam_deletefromblacklist", actionRegisterMgr);

            // The last three handlers receive only the online manager.
            actionRegisterMgr = Class
                    .forName("com.h3c.imc.acm.commoninterface.DeployMsgActionHandleMgrImpl")
                    .newInstance();
            BeanUtils.setProperty(actionRegisterMgr, "onlineMgr", onlineMgr);
            registerObject("uam_deploymsg", actionRegisterMgr);

            actionRegisterMgr = Class
                    .forName("com.h3c.imc.acm.commoninterface.KickoffOnlineUserMgrImpl")
                    .newInstance();
            BeanUtils.setProperty(actionRegisterMgr, "onlineMgr", onlineMgr);
            registerObject("uam_kickoffonlineuser", actionRegisterMgr);

            actionRegisterMgr = Class
                    .forName("com.h3c.imc.acm.commoninterface.UamIsolateUserMgrImpl")
                    .newInstance();
            BeanUtils.setProperty(actionRegisterMgr, "onlineMgr", onlineMgr);
            registerObject("uam_isolateUser", actionRegisterMgr);
        } catch (InstantiationException e) {
            log.error(e, e);
        } catch (IllegalAccessException e) {
            log.error(e, e);
        } catch (ClassNotFoundException e) {
            log.error(e, e);
        } catch (InvocationTargetException e) {
            log.error(e, e);
        } catch (Exception e) {
            log.error(e, e);
        }
    }

    public AcmUserMgr getAcmUserMgr() {
        return acmUserMgr;
    }

    public void setAcmUserMgr(AcmUserMgr acmUserMgr) {
        this.acmUserMgr = acmUserMgr;
    }

    public BlackListMgr getBlackListMgr() {
        return blackListMgr;
    }

    public void setBlackListMgr(BlackListMgr blackListMgr) {
        this.blackListMgr = blackListMgr;
    }

    public OnlineMgr getOnlineMgr() {
        return onlineMgr;
    }

    public void setOnlineMgr(OnlineMgr onlineMgr) {
        this.onlineMgr = onlineMgr;
    }
}
