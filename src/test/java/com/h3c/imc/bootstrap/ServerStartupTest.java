package com.h3c.imc.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.h3c.imc.acm.entity.AcmTroubleAppendDefine;
import com.h3c.imc.acm.trouble.func.AcmTroubleAppendDefineMgr;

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
        assertSame(context, ServerContext.getRootAppContext());

        AcmTroubleAppendDefineMgr mgr = (AcmTroubleAppendDefineMgr) context.getBean("acmTroubleAppendDefineMgr");
        AcmTroubleAppendDefine define = new AcmTroubleAppendDefine();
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
            mgr.remove(define);
        }
    }
}
