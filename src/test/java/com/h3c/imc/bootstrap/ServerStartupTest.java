/*
 * Starts the server context and checks what it provides. One test takes a manager from the context
 * and writes, reads and removes a trouble append definition. The other checks the registered
 * components, one licence description and expiry, and that each registered action resolves to an
 * ActionHandleMgr bean. Both tests call ServerStartup.start.
 */
package com.h3c.imc.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.acm.entity.AcmTroubleAppendDefine;
import com.h3c.imc.acm.licence.func.UamComponentRegisterInfo;
import com.h3c.imc.acm.trouble.func.AcmTroubleAppendDefineMgr;
import com.h3c.imc.common.DynamicRegister;
import com.h3c.imc.rf.entity.RFAction;
import com.h3c.imc.rf.func.ActionHandleMgr;

import org.junit.Test;
import org.springframework.context.ApplicationContext;

/**
 * The start: the module's bean files load against MariaDB, and a manager taken from the context writes a row and
 * reads it back.
 */
public class ServerStartupTest
{
    @Test
    public void startsAndWritesThroughAManager()
    {
        ApplicationContext context = ServerStartup.start();
        // The returned context is the same object that ServerContext holds as its root.
        assertSame(context, ServerContext.getRootAppContext());

        AcmTroubleAppendDefineMgr mgr = (AcmTroubleAppendDefineMgr) context.getBean("acmTroubleAppendDefineMgr");
        AcmTroubleAppendDefine define = new AcmTroubleAppendDefine();
        // Mixed case with spaces around it; the read-back shows the name trimmed and lower-cased,
        // and since it also equals define's own field, add changes the given object in place.
        define.setFieldName("  Start" + System.nanoTime() + " ");
        mgr.add(define);
        try
        {
            AcmTroubleAppendDefine read = mgr.queryById(define.getId());
            assertEquals(define.getFieldName(), read.getFieldName());
            assertEquals(define.getFieldName().trim().toLowerCase(), read.getFieldName());
        }
        finally
        {
            // Removed in the finally block so the row is gone even when an assertion fails.
            mgr.remove(define);
        }
    }

    @Test
    public void registersComponentsAndActionHandlers()
    {
        ServerStartup.start();
        assertTrue(ServerStartup.getComponents().keySet().containsAll(java.util.Arrays.asList(
                "iMC-UAM", "iMC-UAM-SUB", "iMC-UAM-WEB", "iMC-UAM-BYOD", "iMC-CAMS")));
        // The description for a count of 100 is the key with the number appended.
        assertEquals("cams.comp.user.number.management100",
                ServerStartup.getComponents().get("iMC-CAMS").getLicenseDescription(100));
        // the licence server knows no licence, so the licence of iMC-UAM has no expiry to show
        assertNull(((UamComponentRegisterInfo) ServerStartup.getComponents().get("iMC-UAM")).getExpireDate());

        // Five actions are registered, and each bean id resolves through DynamicRegister to an
        // ActionHandleMgr; the action's name serves as the assertion message.
        assertEquals(5, ServerStartup.getActions().size());
        for (RFAction action : ServerStartup.getActions().values())
        {
            assertTrue(action.getName(), DynamicRegister.getObject(action.getBeanId()) instanceof ActionHandleMgr);
        }
    }
}
