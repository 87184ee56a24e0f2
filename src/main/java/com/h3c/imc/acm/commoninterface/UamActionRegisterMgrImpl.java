/*
 * Builds the descriptors of the response actions this component offers through the
 * ActionRegisterMgr contract. registAction creates five RFAction objects in a fixed order: deploy
 * message, add to blacklist, delete from blacklist, kick off online user and isolate user. Each
 * gets a bean id, a component id, a localized description and display name from the shared
 * stringManager, speed, priority and recovery settings, and a set of RFActionPara entries that
 * point back to their action. The private static builders assemble the same five descriptors one
 * at a time. The only shared state is the two static fields, which are set once at class load.
 */
package com.h3c.imc.acm.commoninterface;

import com.h3c.imc.common.StringManager;
import com.h3c.imc.rf.entity.RFAction;
import com.h3c.imc.rf.entity.RFActionPara;
import com.h3c.imc.rf.func.ActionRegisterMgr;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds no instance state, so each registAction call builds a fresh, independent list and
 * instances can be shared freely.
 */
public class UamActionRegisterMgrImpl implements ActionRegisterMgr
{
    /**
     * Written only from the catch block in registAction, where it records the exception that cut
     * the registration short.
     */
    private static Log log = LogFactory.getLog(UamActionRegisterMgrImpl.class);

    /**
     * Resolves every description and display-name key used below. The lookup runs on each
     * registAction or builder call, so the text reflects whatever the bundle returns at that
     * moment and not at class load.
     */
    private static StringManager stringManager = StringManager
            .getManager("com.h3c.imc.acm");

    /**
     * Adds the five actions in order (deploy message, add to blacklist, delete from blacklist,
     * kickoff, isolate) inside one try block. If any step throws, the later actions are skipped
     * but the earlier ones stay in the list. For example, a failure while building the third
     * action returns a list of two. The result is never null.
     */
    @Override
    public List<RFAction> registAction()
    {
        // Created before the try so that the return statement always has a list, even when the
        // first action fails and the list stays empty.
        List<RFAction> rfactionList = new ArrayList<RFAction>();

        try
        {

            /*
             * 互通平台在线用户添加消息
             */
            RFAction rfaction1Tmp = new RFAction();
            rfaction1Tmp.setBeanId("uam_deploymsg");
            rfaction1Tmp.setComponentId("iMC-UAM");
            // Only the deploy-message and isolate actions set add, modify and detail page paths.
            // The other three leave these properties at whatever RFAction defaults to.
            rfaction1Tmp
                    .setAddConfigUrl("acm/online/deployInfoForOthers.jsf");
            rfaction1Tmp
                    .setModifyConfigUrl("acm/online/deployInfoForOthersModify.jsf");
            rfaction1Tmp
                    .setDetailConfigUrl("acm/online/deployInfoForOthersDetail.jsf");
            rfaction1Tmp.setDes(stringManager
                    .getString("DeployMsgActionHandleMgrImpl.actionHandle.desc"));
            // This action and the isolate action use 5, while the blacklist and kickoff actions
            // use 10. The values are passed to the framework as they stand.
            rfaction1Tmp.setMaxSpeed(5);
            rfaction1Tmp.setName("sccDeployMsgAction");
            rfaction1Tmp.setPriority(0);
            // Sets a recover type but no recover action name, unlike the add-to-blacklist action,
            // which pairs recover type 0 with a named recover action.
            rfaction1Tmp.setRecoverType(1);
            rfaction1Tmp.setActionDisplayName(stringManager
                    .getString("DeployMsgActionHandleMgrImpl.actionHandle.name.desc"));
            // A HashSet keeps no insertion order, so code that reads the parameters back must look
            // them up by name rather than by position.
            Set<RFActionPara> parasSet1 = new HashSet<RFActionPara>();
            RFActionPara actionPara11 = new RFActionPara();
            // The two parameters of this action differ only in name and in configurable level: 0
            // here and 1 for uamDeployMsg. Every parameter in this class is typed as a String
            // class name.
            actionPara11.setConfigurable(0);
            actionPara11.setName("uamOnlineId");
            actionPara11.setType("java.lang.String");
            // Each parameter holds a reference to its owning action, and the action holds the set
            // via setParas. Both sides of the link are wired before the action is added to the
            // list.
            actionPara11.setAction(rfaction1Tmp);
            RFActionPara actionPara12 = new RFActionPara();
            actionPara12.setConfigurable(1);
            actionPara12.setName("uamDeployMsg");
            actionPara12.setType("java.lang.String");
            actionPara12.setAction(rfaction1Tmp);
            parasSet1.add(actionPara11);
            parasSet1.add(actionPara12);
            rfaction1Tmp.setParas(parasSet1);

            rfactionList.add(rfaction1Tmp);


            RFAction rfaction2Tmp = new RFAction();
            rfaction2Tmp.setBeanId("uam_addtoblacklist");
            rfaction2Tmp.setComponentId("iMC-UAM");
            rfaction2Tmp.setDes(stringManager
                    .getString("AddToBlacklistMgrImpl.actionHandle.desc"));
            rfaction2Tmp.setMaxSpeed(10);
            // This is the name the delete-from-blacklist action's recover setting refers to, so
            // the two are registered as a pair within one call.
            rfaction2Tmp.setName("sccAddToBlacklistAction");
            rfaction2Tmp.setPriority(0);
            // Must match, exactly, the name given to the third action
            // ("sccDeleteFromBlacklistAction"). Renaming either one without the other breaks the
            // link between adding and undoing a blacklist entry.
            rfaction2Tmp.setRecoverActionName("sccDeleteFromBlacklistAction");
            // Recover type 0 appears only on this action. The other actions that set a recover
            // type use 1, and the delete-from-blacklist action sets none.
            rfaction2Tmp.setRecoverType(0);
            rfaction2Tmp.setActionDisplayName(stringManager
                    .getString("AddToBlacklistMgrImpl.actionHandle.name.desc"));
            Set<RFActionPara> parasSet2 = new HashSet<RFActionPara>();
            RFActionPara actionPara21 = new RFActionPara();
            actionPara21.setConfigurable(0);
            actionPara21.setName("uamUserId");
            actionPara21.setType("java.lang.String");
            actionPara21.setAction(rfaction2Tmp);
            // Both parameters of this action have configurable 0. Besides the user id, the action
            // receives rfEventDesc, the only parameter here whose name is not prefixed with uam.
            RFActionPara actionPara22 = new RFActionPara();
            actionPara22.setConfigurable(0);
            actionPara22.setName("rfEventDesc");
            actionPara22.setType("java.lang.String");
            actionPara22.setAction(rfaction2Tmp);
            parasSet2.add(actionPara21);
            parasSet2.add(actionPara22);
            rfaction2Tmp.setParas(parasSet2);

            rfactionList.add(rfaction2Tmp);

            RFAction rfaction3Tmp = new RFAction();
            // This action carries no recover type or recover action name of its own. It appears
            // only as the recover target named by the add-to-blacklist action.
            rfaction3Tmp.setBeanId("uam_deletefromblacklist");
            rfaction3Tmp.setComponentId("iMC-UAM");
            rfaction3Tmp
                    .setDes(stringManager
                            .getString("DeleteFromBlacklistMgrImpl.actionHandle.desc"));
            rfaction3Tmp.setMaxSpeed(10);
            rfaction3Tmp.setName("sccDeleteFromBlacklistAction");
            rfaction3Tmp.setPriority(0);
            // The only action in this list that sets the render flag, here to false. The other
            // four leave it at the RFAction default.
            rfaction3Tmp.setRenderFlag(false);
            rfaction3Tmp
                    .setActionDisplayName(stringManager
                            .getString("DeleteFromBlacklistMgrImpl.actionHandle.name.desc"));
            Set<RFActionPara> parasSet3 = new HashSet<RFActionPara>();
            // Takes a single user id parameter, the same name and configurable level as the first
            // parameter of the add-to-blacklist action.
            RFActionPara actionPara31 = new RFActionPara();
            actionPara31.setConfigurable(0);
            actionPara31.setName("uamUserId");
            actionPara31.setType("java.lang.String");
            actionPara31.setAction(rfaction3Tmp);
            parasSet3.add(actionPara31);
            rfaction3Tmp.setParas(parasSet3);

            rfactionList.add(rfaction3Tmp);

            RFAction rfaction4Tmp = new RFAction();
            // Uses the same recovery settings as the deploy-message action (priority 0, recover
            // type 1) but has no configuration pages.
            rfaction4Tmp.setBeanId("uam_kickoffonlineuser");
            rfaction4Tmp.setComponentId("iMC-UAM");
            rfaction4Tmp
                    .setDes(stringManager
                            .getString("KickoffOnlineUserMgrImpl.actionHandle.desc"));
            rfaction4Tmp.setMaxSpeed(10);
            rfaction4Tmp.setName("sccKickoffOnlineUserAction");
            rfaction4Tmp.setPriority(0);
            rfaction4Tmp.setRecoverType(1);
            rfaction4Tmp
                    .setActionDisplayName(stringManager
                            .getString("KickoffOnlineUserMgrImpl.actionHandle.name.desc"));
            Set<RFActionPara> parasSet4 = new HashSet<RFActionPara>();
            RFActionPara actionPara41 = new RFActionPara();
            actionPara41.setConfigurable(0);
            // Identifies its target by online id, like the deploy-message and isolate actions,
            // rather than by the user id the blacklist actions use.
            actionPara41.setName("uamOnlineId");
            actionPara41.setType("java.lang.String");
            actionPara41.setAction(rfaction4Tmp);
            parasSet4.add(actionPara41);
            rfaction4Tmp.setParas(parasSet4);

            rfactionList.add(rfaction4Tmp);

            /**
             * 隔离处理动作
             */
            RFAction rfaction5Tmp = new RFAction();
            rfaction5Tmp.setBeanId("uam_isolateUser");
            rfaction5Tmp.setComponentId("iMC-UAM");
            // Add and modify both point to the same page, while the deploy-message action uses a
            // separate modify page. Only the detail page differs here.
            rfaction5Tmp.setAddConfigUrl("acm/online/isolateUserForOthers.jsf");            
            rfaction5Tmp.setModifyConfigUrl("acm/online/isolateUserForOthers.jsf");
            rfaction5Tmp
                    .setDetailConfigUrl("acm/online/isolateUserForOthersDetail.jsf");
            rfaction5Tmp
                    .setDes(stringManager
                            .getString("isoateUserActionHandleMgrImpl.actionHandle.desc"));
            rfaction5Tmp.setMaxSpeed(5);
            rfaction5Tmp.setName("sccIsolateUserAction");
            rfaction5Tmp.setPriority(0);
            rfaction5Tmp.setRecoverType(1);
            rfaction5Tmp
                    .setActionDisplayName(stringManager
                            .getString("isoateUserActionHandleMgrImpl.actionHandle.name.desc"));
            // Holds ten parameters with three configurable levels: uamOnlineId at 0, uamCommonVlan
            // and uamIsolationMode at 1, and the seven ACL and time parameters at 2.
            Set<RFActionPara> parasSet5 = new HashSet<RFActionPara>();
            RFActionPara actionPara51 = new RFActionPara();
            actionPara51.setConfigurable(0);
            actionPara51.setName("uamOnlineId");
            actionPara51.setType("java.lang.String");
            actionPara51.setAction(rfaction5Tmp);
            RFActionPara actionPara52 = new RFActionPara();
            // Configurable 2 is used only by this action's parameters. The deploy-message action
            // uses only levels 0 and 1.
            actionPara52.setConfigurable(2);
            actionPara52.setName("uamManualCommonACL");
            actionPara52.setType("java.lang.String");
            actionPara52.setAction(rfaction5Tmp);
            RFActionPara actionPara53 = new RFActionPara();
            actionPara53.setConfigurable(2);
            actionPara53.setName("uamAutoCommonACLNum");
            actionPara53.setType("java.lang.String");
            actionPara53.setAction(rfaction5Tmp);
            RFActionPara actionPara54 = new RFActionPara();
            actionPara54.setConfigurable(2);
            actionPara54.setName("uamAutoCommonACLRuleName");
            actionPara54.setType("java.lang.String");
            actionPara54.setAction(rfaction5Tmp);
            RFActionPara actionPara55 = new RFActionPara();
            actionPara55.setConfigurable(2);
            actionPara55.setName("uamAutoCommonACLRuleId");
            actionPara55.setType("java.lang.String");
            actionPara55.setAction(rfaction5Tmp);
            RFActionPara actionPara56 = new RFActionPara();
            actionPara56.setConfigurable(2);
            actionPara56.setName("uamHpProACL");
            actionPara56.setType("java.lang.String");
            actionPara56.setAction(rfaction5Tmp);
            RFActionPara actionPara57 = new RFActionPara();
            actionPara57.setConfigurable(2);
            actionPara57.setName("uamHpProACLName");
            actionPara57.setType("java.lang.String");
            actionPara57.setAction(rfaction5Tmp);
            RFActionPara actionPara58 = new RFActionPara();
            actionPara58.setConfigurable(1);
            actionPara58.setName("uamCommonVlan");
            actionPara58.setType("java.lang.String");
            actionPara58.setAction(rfaction5Tmp);
            RFActionPara actionPara59 = new RFActionPara();
            actionPara59.setConfigurable(2);
            // The parameter name is kept exactly as spelled, since consumers match parameters by
            // this string.
            actionPara59.setName("uamTimeInMillions");
            actionPara59.setType("java.lang.String");
            actionPara59.setAction(rfaction5Tmp);
            RFActionPara actionPara510 = new RFActionPara();
            actionPara510.setConfigurable(1);
            actionPara510.setName("uamIsolationMode");
            actionPara510.setType("java.lang.String");
            actionPara510.setAction(rfaction5Tmp);

            // All ten names are distinct strings, so the set ends up with ten entries whatever
            // equality RFActionPara defines for same-named entries.
            parasSet5.add(actionPara51);
            parasSet5.add(actionPara52);
            parasSet5.add(actionPara53);
            parasSet5.add(actionPara54);
            parasSet5.add(actionPara55);
            parasSet5.add(actionPara56);
            parasSet5.add(actionPara57);
            parasSet5.add(actionPara58);
            parasSet5.add(actionPara59);
            parasSet5.add(actionPara510);

            rfaction5Tmp.setParas(parasSet5);

            rfactionList.add(rfaction5Tmp);

        } catch (Exception e)
        {
            // The exception is logged and swallowed rather than rethrown. The caller cannot tell a
            // complete registration from a partial one except by the size or contents of the
            // returned list.
            log.error("when register uam action: unknown exception occurs.", e);
        }

        // Returns the list in insertion order. The framework receives the blacklist pair in the
        // order add then delete.
        return rfactionList;

    }

    /**
     * Builds a new add-to-blacklist descriptor with the same fields and parameters as the second
     * action in registAction. Each call returns a separate instance with its own parameter set,
     * and nothing is caught here, so a failing resource lookup propagates to the caller.
     */
    private static RFAction buildAddToBlacklistAction()
    {
        RFAction rfaction = new RFAction();
        rfaction.setBeanId("uam_addtoblacklist");
        rfaction.setComponentId("iMC-UAM");
        rfaction.setDes(stringManager
                .getString("AddToBlacklistMgrImpl.actionHandle.desc"));
        rfaction.setMaxSpeed(10);
        rfaction.setName("sccAddToBlacklistAction");
        rfaction.setPriority(0);
        // Keeps the recover link to the delete action by name. This string has to stay equal to
        // the name set in buildDeleteFromBlacklistAction.
        rfaction.setRecoverActionName("sccDeleteFromBlacklistAction");
        rfaction.setRecoverType(0);
        rfaction.setActionDisplayName(stringManager
                .getString("AddToBlacklistMgrImpl.actionHandle.name.desc"));
        Set<RFActionPara> parasSet = new HashSet<RFActionPara>();
        RFActionPara actionPara1 = new RFActionPara();
        actionPara1.setConfigurable(0);
        actionPara1.setName("uamUserId");
        actionPara1.setType("java.lang.String");
        actionPara1.setAction(rfaction);
        RFActionPara actionPara2 = new RFActionPara();
        actionPara2.setConfigurable(0);
        actionPara2.setName("rfEventDesc");
        actionPara2.setType("java.lang.String");
        actionPara2.setAction(rfaction);
        parasSet.add(actionPara1);
        parasSet.add(actionPara2);
        rfaction.setParas(parasSet);

        return rfaction;
    }

    /**
     * Builds the delete-from-blacklist descriptor with the same values as the third action in
     * registAction: render flag false, no recover settings, and a single uamUserId parameter at
     * configurable 0.
     */
    private static RFAction buildDeleteFromBlacklistAction()
    {
        RFAction rfaction = new RFAction();
        rfaction.setBeanId("uam_deletefromblacklist");
        rfaction.setComponentId("iMC-UAM");
        rfaction.setDes(stringManager
                .getString("DeleteFromBlacklistMgrImpl.actionHandle.desc"));
        rfaction.setMaxSpeed(10);
        rfaction.setName("sccDeleteFromBlacklistAction");
        rfaction.setPriority(0);
        rfaction.setRenderFlag(false);
        rfaction.setActionDisplayName(stringManager
                .getString("DeleteFromBlacklistMgrImpl.actionHandle.name.desc"));
        Set<RFActionPara> parasSet = new HashSet<RFActionPara>();
        RFActionPara actionPara = new RFActionPara();
        actionPara.setConfigurable(0);
        actionPara.setName("uamUserId");
        actionPara.setType("java.lang.String");
        actionPara.setAction(rfaction);
        parasSet.add(actionPara);

        rfaction.setParas(parasSet);
        return rfaction;
    }

    /**
     * Builds the kickoff descriptor with the same values as the fourth action in registAction. Its
     * only parameter is uamOnlineId, which is linked back to the returned action before the set is
     * attached.
     */
    private static RFAction buildKickoffOnlineUserAction()
    {
        RFAction rfaction = new RFAction();
        rfaction.setBeanId("uam_kickoffonlineuser");
        rfaction.setComponentId("iMC-UAM");
        rfaction.setDes(stringManager
                .getString("KickoffOnlineUserMgrImpl.actionHandle.desc"));
        rfaction.setMaxSpeed(10);
        rfaction.setName("sccKickoffOnlineUserAction");
        rfaction.setPriority(0);
        rfaction.setRecoverType(1);
        rfaction.setActionDisplayName(stringManager
                .getString("KickoffOnlineUserMgrImpl.actionHandle.name.desc"));
        Set<RFActionPara> parasSet = new HashSet<RFActionPara>();
        RFActionPara actionPara = new RFActionPara();
        actionPara.setConfigurable(0);
        actionPara.setName("uamOnlineId");
        actionPara.setType("java.lang.String");
        actionPara.setAction(rfaction);
        parasSet.add(actionPara);
        rfaction.setParas(parasSet);

        return rfaction;
    }
    
    /**
     * Builds the deploy-message descriptor with the same three page paths, speed 5, recover type 1
     * and the two parameters used by the first action in registAction.
     */
    private static RFAction buildDeployMsgAction(){
    	
        RFAction rfaction = new RFAction();
        rfaction.setBeanId("uam_deploymsg");
        rfaction.setComponentId("iMC-UAM");
        rfaction
                .setAddConfigUrl("acm/online/deployInfoForOthers.jsf");
        rfaction
                .setModifyConfigUrl("acm/online/deployInfoForOthersModify.jsf");
        rfaction
                .setDetailConfigUrl("acm/online/deployInfoForOthersDetail.jsf");
        rfaction.setDes(stringManager
                .getString("DeployMsgActionHandleMgrImpl.actionHandle.desc"));
        rfaction.setMaxSpeed(5);
        rfaction.setName("sccDeployMsgAction");
        rfaction.setPriority(0);
        rfaction.setRecoverType(1);
        rfaction.setActionDisplayName(stringManager
                .getString("DeployMsgActionHandleMgrImpl.actionHandle.name.desc"));
        Set<RFActionPara> parasSet = new HashSet<RFActionPara>();
        RFActionPara actionPara1 = new RFActionPara();
        actionPara1.setConfigurable(0);
        actionPara1.setName("uamOnlineId");
        actionPara1.setType("java.lang.String");
        actionPara1.setAction(rfaction);
        RFActionPara actionPara2 = new RFActionPara();
        actionPara2.setConfigurable(1);
        actionPara2.setName("uamDeployMsg");
        actionPara2.setType("java.lang.String");
        actionPara2.setAction(rfaction);
        parasSet.add(actionPara1);
        parasSet.add(actionPara2);
        rfaction.setParas(parasSet);

        return rfaction;
    }
    
    /**
     * Builds the isolate-user descriptor with the same values as the fifth action in registAction.
     * Any change to the parameter names or configurable levels has to be made here and in
     * registAction alike, because nothing ties the two copies together.
     */
    private static RFAction buildIsolateUserAction(){
        RFAction rfaction = new RFAction();
        rfaction.setBeanId("uam_isolateUser");
        rfaction.setComponentId("iMC-UAM");
        rfaction.setAddConfigUrl("acm/online/isolateUserForOthers.jsf");            
        rfaction.setModifyConfigUrl("acm/online/isolateUserForOthers.jsf");
        rfaction
                .setDetailConfigUrl("acm/online/isolateUserForOthersDetail.jsf");
        rfaction
                .setDes(stringManager
                        .getString("isoateUserActionHandleMgrImpl.actionHandle.desc"));
        rfaction.setMaxSpeed(5);
        rfaction.setName("sccIsolateUserAction");
        rfaction.setPriority(0);
        rfaction.setRecoverType(1);
        rfaction
                .setActionDisplayName(stringManager
                        .getString("isoateUserActionHandleMgrImpl.actionHandle.name.desc"));
        Set<RFActionPara> parasSet = new HashSet<RFActionPara>();
        RFActionPara actionPara1 = new RFActionPara();
        actionPara1.setConfigurable(0);
        actionPara1.setName("uamOnlineId");
        actionPara1.setType("java.lang.String");
        actionPara1.setAction(rfaction);
        RFActionPara actionPara2 = new RFActionPara();
        actionPara2.setConfigurable(2);
        actionPara2.setName("uamManualCommonACL");
        actionPara2.setType("java.lang.String");
        actionPara2.setAction(rfaction);
        RFActionPara actionPara3 = new RFActionPara();
        actionPara3.setConfigurable(2);
        actionPara3.setName("uamAutoCommonACLNum");
        actionPara3.setType("java.lang.String");
        actionPara3.setAction(rfaction);
        RFActionPara actionPara4 = new RFActionPara();
        actionPara4.setConfigurable(2);
        actionPara4.setName("uamAutoCommonACLRuleName");
        actionPara4.setType("java.lang.String");
        actionPara4.setAction(rfaction);
        RFActionPara actionPara5 = new RFActionPara();
        actionPara5.setConfigurable(2);
        actionPara5.setName("uamAutoCommonACLRuleId");
        actionPara5.setType("java.lang.String");
        actionPara5.setAction(rfaction);
        RFActionPara actionPara6 = new RFActionPara();
        actionPara6.setConfigurable(2);
        actionPara6.setName("uamHpProACL");
        actionPara6.setType("java.lang.String");
        actionPara6.setAction(rfaction);
        RFActionPara actionPara7 = new RFActionPara();
        actionPara7.setConfigurable(2);
        actionPara7.setName("uamHpProACLName");
        actionPara7.setType("java.lang.String");
        actionPara7.setAction(rfaction);
        RFActionPara actionPara8 = new RFActionPara();
        actionPara8.setConfigurable(1);
        actionPara8.setName("uamCommonVlan");
        actionPara8.setType("java.lang.String");
        actionPara8.setAction(rfaction);
        RFActionPara actionPara9 = new RFActionPara();
        actionPara9.setConfigurable(2);
        actionPara9.setName("uamTimeInMillions");
        actionPara9.setType("java.lang.String");
        actionPara9.setAction(rfaction);
        RFActionPara actionPara10 = new RFActionPara();
        actionPara10.setConfigurable(1);
        actionPara10.setName("uamIsolationMode");
        actionPara10.setType("java.lang.String");
        actionPara10.setAction(rfaction);

        // The ten parameters are added after all of them are built and linked, and setParas then
        // attaches the finished set to the action.
        parasSet.add(actionPara1);
        parasSet.add(actionPara2);
        parasSet.add(actionPara3);
        parasSet.add(actionPara4);
        parasSet.add(actionPara5);
        parasSet.add(actionPara6);
        parasSet.add(actionPara7);
        parasSet.add(actionPara8);
        parasSet.add(actionPara9);
        parasSet.add(actionPara10);

        rfaction.setParas(parasSet);

        return rfaction;

    }

}
