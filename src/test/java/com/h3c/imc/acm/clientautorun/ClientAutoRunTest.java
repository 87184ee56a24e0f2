/*
 * Reads the shipped pop-up settings row with id 1 through the ClientAutoRunMgr bean. It changes
 * the row to a URL shown after authentication, reads it back, and checks that a null id is refused
 * with an AcmException.
 */
package com.h3c.imc.acm.clientautorun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.clientautorun.func.ClientAutoRunMgr;
import com.h3c.imc.acm.entity.PopUp;

import org.junit.Test;

/**
 * Client auto-run: the pop-up window that clients open, one settings row that the module ships.
 */
public class ClientAutoRunTest
{
    @Test
    public void popUpSettingsAreReadAndChanged()
    {
        ClientAutoRunMgr mgr = TestContext.bean("acmClientAutoRunMgr");
        PopUp popUp = mgr.queryClientAutoRunById(1L);
        // A unique URL makes the read-back prove this write and not an earlier run's.
        String url = "http://127.0.0.1/" + TestContext.unique("welcome");
        popUp.setIfUsePopUp(1);
        popUp.setPopUpType(PopUp.POPUP_TYPE_URL);
        popUp.setPopUpRunType(PopUp.POPUP_RUN_TYPE_AFTERAUTH);
        popUp.setPopUpUrl(url);
        // The change is made with an operator name and address.
        mgr.modifyClientAutoRun(popUp, "admin", "127.0.0.1");
        PopUp read = mgr.queryClientAutoRunById(1L);
        assertEquals(url, read.getPopUpUrl());
        assertEquals(Integer.valueOf(PopUp.POPUP_RUN_TYPE_AFTERAUTH), read.getPopUpRunType());
        try
        {
            mgr.queryClientAutoRunById(null);
            fail("no id");
        }
        catch (AcmException e)
        {
            assertEquals(60201, e.getErrorCode());
        }
    }
}
