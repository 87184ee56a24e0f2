/*
 * Drives acmUserImporterAction.importOnce with hand-built rows, each a map from category name to a
 * map of field name to ImportFieldValue: one category for the platform user and one for the access
 * account. fields and row build those maps, and refusal runs one row and returns the
 * ImportException message. The single test walks rows in order: two new accounts refused at the
 * licence, a taken name, a badly formed expiry, a row imported through a wrapped manager that
 * pre-opens the account, and a row with no access category. The wrapped manager is put back in a
 * finally block, so later steps and the shared bean see the real one.
 */
package com.h3c.imc.acm.dataie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.plat.dataie.ImportException;
import com.h3c.imc.plat.dataie.ImportFieldValue;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.user.func.UserBasicMgr;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.faces.model.ListDataModel;

import org.junit.Test;

/**
 * Access user import: rows that the host's data import hands to acmUserImporterAction. Each new access user
 * takes a licence, which the licence server refuses; a taken account name and a bad expiry date are refused first.
 */
public class AcmUserImporterActionTest
{
    /**
     * Takes alternating names and values, so an odd count throws ArrayIndexOutOfBoundsException on
     * the missing value. The third argument is String.valueOf of the value, which turns a null
     * value, such as a null expiry, into the text "null".
     */
    private static Map<String, ImportFieldValue> fields(String... namesAndValues)
    {
        Map<String, ImportFieldValue> map = new HashMap<String, ImportFieldValue>();
        for (int i = 0; i < namesAndValues.length; i += 2)
        {
            map.put(namesAndValues[i], new ImportFieldValue(namesAndValues[i], namesAndValues[i + 1],
                String.valueOf(namesAndValues[i + 1])));
        }
        return map;
    }

    /** One imported row: a platform user and its access account. */
    private static Map<String, Map<String, ImportFieldValue>> row(Long platUserId, String account, String expiry)
    {
        // The platform category carries the platform user's id as text, so each row names the
        // person added before the import.
        Map<String, ImportFieldValue> plat = fields("PLAT_USER_NAME", "Imported", "PLAT_USER_ID",
            String.valueOf(platUserId), "PLAT_USER_GROUP", "1");
        // PLAT_TXT_FILE_DATA holds an empty map as its value rather than a string.
        plat.put("PLAT_TXT_FILE_DATA", new ImportFieldValue("PLAT_TXT_FILE_DATA", new HashMap<String, String>(), ""));
        Map<String, ImportFieldValue> acm = fields(AcmImportConstant.FIELD_ACM_USER_ACCOUNT, account,
            AcmImportConstant.FIELD_ACM_USER_INVALIDTIME, expiry, AcmImportConstant.FIELD_ACM_USER_PASSWORD, "pw",
            AcmImportConstant.FIELD_ACM_USER_MAXIDLE, "", AcmImportConstant.FIELD_ACM_USER_ONLINENUM, "2",
            AcmImportConstant.FIELD_ACM_USER_PROMPTINFO, "", AcmImportConstant.FIELD_ACM_DEVICE_IP, "",
            AcmImportConstant.FIELD_ACM_DEVICE_PORT, "", AcmImportConstant.FIELD_ACM_DEVICE_VLAN, "",
            AcmImportConstant.FIELD_ACM_TERMINAL_IP, "10.1.1.1", AcmImportConstant.FIELD_ACM_TERMINAL_MAC,
            "00-1a-2b-3c-4d-5e");
        // The three password flags hold Boolean.FALSE with the text "false", unlike the other
        // access fields, whose values are strings.
        for (String flag : new String[] {AcmImportConstant.FIELD_ACM_USER_PERMIT_CHANGEPSW,
            AcmImportConstant.FIELD_ACM_USER_PASSWORD_POLICY, AcmImportConstant.FIELD_ACM_USER_CHANGEPSW_NEXT})
        {
            acm.put(flag, new ImportFieldValue(flag, Boolean.FALSE, "false"));
        }
        // The service list is an empty ListDataModel, so no service template comes with the
        // account.
        acm.put(AcmImportConstant.FIELD_ACM_USER_SERVICELIST, new ImportFieldValue(
            AcmImportConstant.FIELD_ACM_USER_SERVICELIST, new ListDataModel(new ArrayList<AcmServiceTemplate>()), ""));
        Map<String, Map<String, ImportFieldValue>> row = new HashMap<String, Map<String, ImportFieldValue>>();
        row.put("PLAT_USER_CATEGORY", plat);
        row.put(AcmImportConstant.CATEGORY_ACM, acm);
        return row;
    }

    /**
     * Returns the message of the ImportException that importOnce throws; a row that imports
     * without one fails the test, so the return null after fail is not reached.
     */
    private static String refusal(AcmUserImporterAction action, Map<String, Map<String, ImportFieldValue>> row)
    {
        try
        {
            action.importOnce(row);
        }
        catch (ImportException e)
        {
            return e.getMessage();
        }
        fail("row not refused");
        return null;
    }

    @Test
    public void importsRowsUpToTheLicenceRefusal()
    {
        AcmUserImporterAction action = TestContext.bean("acmUserImporterAction");
        action.setOperatorName("admin");
        action.setOperatorIp("127.0.0.1");
        AcmUserMgr userMgr = TestContext.bean("acmUserMgr");
        UserBasicMgr platMgr = TestContext.bean("platUserBaseMgr");
        User person = new User();
        person.setUserName(TestContext.unique("Imported "));
        person.setCertification(TestContext.unique("ID"));
        platMgr.addBasicUser(person);

        // two new accounts: each reaches the licence, which is refused, and no account is left
        String licenceRefused = AcmErrorCodes.getErrorMsg(61543);
        // Each account is refused with the licence message and then found absent, so a refused row
        // leaves no partial account behind.
        for (String account : new String[] {TestContext.unique("imp"), TestContext.unique("imp")})
        {
            assertEquals(licenceRefused, refusal(action, row(person.getId(), account, "2030-01-01")));
            assertNull(userMgr.queryAcmUserByName(account));
        }

        // an account name already taken, and an expiry date in another form
        AcmUser taken = new AcmUser();
        taken.setUserName(TestContext.unique("imp"));
        taken.setUserPassword("pw");
        taken.setPlatUserId(person.getId());
        taken.setStatus(AcmUser.USER_STATUS_PRE_ADD);
        userMgr.addAcmUser(taken, new HashSet<AcmServiceTemplate>(), "admin", "127.0.0.1");
        // This row also has a null expiry, yet the refusal that comes back is the one for the
        // name.
        assertEquals("acmUser.already.exsit", refusal(action, row(person.getId(), taken.getUserName(), null)));
        // Slashes instead of dashes in the expiry give the expireDate.valid message.
        assertEquals("expireDate.valid", refusal(action, row(person.getId(), TestContext.unique("imp"), "2030/01/01")));

        // a row with the device's IP and VLAN: the account keeps both (taken as a pre-opened account, which takes
        // no licence)
        String bound = TestContext.unique("imp");
        Map<String, Map<String, ImportFieldValue>> withDevice = row(person.getId(), bound, "2030-01-01");
        withDevice.get(AcmImportConstant.CATEGORY_ACM).putAll(fields(AcmImportConstant.FIELD_ACM_DEVICE_IP,
            "10.2.3.4", AcmImportConstant.FIELD_ACM_DEVICE_VLAN, "12"));
        final AcmUserMgr realMgr = userMgr;
        // The proxy forwards every AcmUserMgr call to the real manager and changes only
        // addAcmUser, setting the account's status to USER_STATUS_PRE_ADD before the real call
        // runs.
        action.setAcmUserMgr((AcmUserMgr) Proxy.newProxyInstance(AcmUserMgr.class.getClassLoader(),
            new Class<?>[] {AcmUserMgr.class}, new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
                {
                    if (method.getName().equals("addAcmUser"))
                    {
                        ((AcmUser) args[0]).setStatus(AcmUser.USER_STATUS_PRE_ADD);
                    }
                    try
                    {
                        return method.invoke(realMgr, args);
                    }
                    catch (InvocationTargetException e)
                    {
                        // Rethrows the cause, so importOnce sees the manager's own exception
                        // rather than the reflection wrapper.
                        throw e.getCause();
                    }
                }
            }));
        try
        {
            action.importOnce(withDevice);
        }
        finally
        {
            // Restores the real manager even when the import throws, since the action is a bean
            // from the shared context.
            action.setAcmUserMgr(realMgr);
        }
        AcmUser stored = userMgr.queryAcmUserByName(bound);
        assertEquals(1, stored.getNasIpSet().size());
        assertEquals(0x0A020304L, stored.getNasIpSet().iterator().next().getNasIp().longValue());
        assertEquals(1, stored.getMultiVlanID().size());
        assertEquals(12L, stored.getMultiVlanID().iterator().next().getVlanID().longValue());

        // a row without access fields is left to the other components
        Map<String, Map<String, ImportFieldValue>> platOnly = row(person.getId(), TestContext.unique("imp"), null);
        platOnly.remove(AcmImportConstant.CATEGORY_ACM);
        // With CATEGORY_ACM removed, importOnce must return without throwing.
        action.importOnce(platOnly);
    }
}
