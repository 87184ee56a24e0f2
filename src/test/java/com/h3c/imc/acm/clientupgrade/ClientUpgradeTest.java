/*
 * Adds upgrade tasks through ClientUpgradeMgr, then sends message 21523 through MsgComm, as the
 * access server would, to see which tasks the reply offers a user. task builds a forced default
 * task for version 7.3 with a 1024-byte file, ask builds and sends the request, and offered maps
 * each offered file name to its download link. The first test deletes its tasks in finally and
 * then checks that a deleted task is no longer offered.
 */
package com.h3c.imc.acm.clientupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.clientupgrade.func.ClientUpgradeMgr;
import com.h3c.imc.acm.dif.asnmsg.difcommon.AsnClientUpgradeInfo;
import com.h3c.imc.acm.dif.asnmsg.difcommon.AsnGetClientUpgradeReq;
import com.h3c.imc.acm.dif.asnmsg.difcommon.AsnGetClientUpgradeResp;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.ClientUpgrade;
import com.h3c.imc.acm.job.Jobs;
import com.h3c.imc.common.MsgComm;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Client upgrade: upgrade tasks added on the pages, and the access server's processes asking for the tasks
 * of a client (message 21523), answered by the update manager that the start registers.
 */
public class ClientUpgradeTest
{
    private static ClientUpgrade task(String name, Integer fileType, Integer subType)
    {
        // Callers vary only the name and the client file type and subtype; the version and file
        // length set here show up in the offered link.
        ClientUpgrade task = new ClientUpgrade();
        task.setTaskName(name);
        task.setVersion("7.3");
        task.setUpdateType(ClientUpgrade.UPDATE_TYPE_FORCE);
        task.setEditionUpdateType(0);
        task.setUserType(ClientUpgrade.USER_TYPE_NONE);
        task.setFileName(name + ".zip");
        task.setFileLength(1024);
        task.setDownloadSpeed(0L);
        task.setInsertTime(new Date());
        task.setClientFileType(fileType);
        task.setClientFileSubType(subType);
        task.setTaskDefault(ClientUpgrade.TASK_DEFAULT_YES);
        return task;
    }

    private static AsnGetClientUpgradeResp ask(String userName, boolean mobile, boolean anonymous)
    {
        // deviceType is 1 for a mobile request and 0 for a PC one, and the anonymous flag goes
        // into vpnFlag. The user name is sent as bytes in the platform charset. The cast throws if
        // the reply is of another type.
        AsnGetClientUpgradeReq req = new AsnGetClientUpgradeReq();
        req.userName = userName.getBytes();
        req.deviceType = BigInteger.valueOf(mobile ? 1 : 0);
        req.clientFileSubType = BigInteger.ZERO;
        req.vpnFlag = anonymous;
        return (AsnGetClientUpgradeResp) MsgComm.getMsgComm().deliverRequest(21523, 1, req);
    }

    /** The offered tasks of a reply, by file name to download link. */
    private static Map<String, String> offered(AsnGetClientUpgradeResp resp)
    {
        // A later entry with the same file name replaces an earlier one.
        Map<String, String> links = new HashMap<String, String>();
        for (Object each : resp.clientUpgradeList)
        {
            AsnClientUpgradeInfo info = (AsnClientUpgradeInfo) each;
            links.put(new String(info.fileName), new String(info.downloadUrl));
        }
        return links;
    }

    private static void expectCode(int code, ClientUpgradeMgr mgr, ClientUpgrade task)
    {
        // Adds the task with no user list; the test fails unless the add throws with exactly the
        // given code.
        try
        {
            mgr.addClintUpgrade(task, null, "admin", "127.0.0.1");
            fail("expected error " + code);
        }
        catch (AcmException e)
        {
            assertEquals(code, e.getErrorCode());
        }
    }

    @Test
    public void defaultTasksAreOfferedToClients()
    {
        ClientUpgradeMgr mgr = TestContext.bean("acmClientUpgradeMgr");
        String pc = TestContext.unique("PcClient");
        String mobile = TestContext.unique("MobileClient");
        ClientUpgrade pcTask = task(pc, ClientUpgrade.CLIENT_FILE_TYPE_1, null);
        ClientUpgrade mobileTask = task(mobile, ClientUpgrade.CLIENT_FILE_TYPE_2, ClientUpgrade.CLIENT_FILE_SUB_TYPE_0);
        mgr.addClintUpgrade(pcTask, null, "admin", "127.0.0.1");
        mgr.addClintUpgrade(mobileTask, null, "admin", "127.0.0.1");
        try
        {
            // Same name as pcTask, so the add is refused with its own code.
            expectCode(61604, mgr, task(pc, ClientUpgrade.CLIENT_FILE_TYPE_1, null));
            // A second default task for the same mobile client kind is refused.
            expectCode(61605, mgr, task(TestContext.unique("MobileClient"), ClientUpgrade.CLIENT_FILE_TYPE_2,
                    ClientUpgrade.CLIENT_FILE_SUB_TYPE_0));

            // The realm after "@" is dropped from the user name in the reply.
            AsnGetClientUpgradeResp resp = ask("guest@lab", false, true);
            assertEquals(65001, resp.errorCode.value);
            assertEquals("guest", new String(resp.userName));
            // V and L carry the task's version and file length. The URL names the user without
            // realm and the task's file.
            assertEquals("T=1;V=7.3;U=http://127.0.0.1:8080/selfservice/1xdl?userName=guest&fileName=" + pc
                    + ".zip;L=1024", offered(resp).get(pc + ".zip"));
            // A PC request is not offered the mobile task.
            assertFalse(offered(resp).containsKey(mobile + ".zip"));
            // A mobile request gets a link built from the task id and file name instead of the PC
            // field form.
            assertEquals("http://127.0.0.1:8080/selfservice/clientUpgrade/" + mobileTask.getId() + "/" + mobile
                    + ".zip", offered(ask("guest", true, true)).get(mobile + ".zip"));
            // A user with no account who is not let in anonymously gets no task.
            AsnGetClientUpgradeResp none = ask("nobody", false, false);
            assertEquals(65002, none.errorCode.value);
            assertTrue(none.clientUpgradeList.isEmpty());
        }
        finally
        {
            mgr.deleteClintUpgrade(pcTask, "admin", "127.0.0.1");
            mgr.deleteClintUpgrade(mobileTask, "admin", "127.0.0.1");
        }
        // Once the task is deleted, the same anonymous PC request no longer offers it.
        assertFalse(offered(ask("guest", false, true)).containsKey(pc + ".zip"));
    }

    @Test
    public void aPcTaskForOneUserIsOfferedToThatUser()
    {
        ClientUpgradeMgr mgr = TestContext.bean("acmClientUpgradeMgr");
        // Jobs.user creates a user in pre-add status to bind the task to.
        AcmUser user = Jobs.user("cu", AcmUser.USER_STATUS_PRE_ADD);
        String pc = TestContext.unique("PcUserClient");
        ClientUpgrade task = task(pc, ClientUpgrade.CLIENT_FILE_TYPE_1, null);
        task.setUserType(ClientUpgrade.USER_TYPE_ACMUSER);
        task.setTaskDefault(ClientUpgrade.TASK_DEFAULT_NO);
        mgr.addClintUpgrade(task, Collections.singletonList(user), "admin", "127.0.0.1");
        // The task is not a default one but is tied to this user, so the user is offered it even
        // with the anonymous flag off.
        assertTrue(offered(ask(user.getUserName(), false, false)).containsKey(pc + ".zip"));
    }
}
