/*
 * Drives acmDeviceUserMgr on device administrators built by user: add two, find them by name
 * prefix, read one, refuse a duplicate, modify, delete and refuse a second delete. A second test
 * writes a device-user log row straight to the database and reads it back through
 * acmDeviceUserlogMgr.
 */
package com.h3c.imc.acm.deviceuser.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.DeviceUser;
import com.h3c.imc.acm.entity.DeviceUserIp;
import com.h3c.imc.acm.entity.DeviceUserMultiRole;
import com.h3c.imc.acm.entity.DeviceUserQueryCondition;
import com.h3c.imc.common.ListResult;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Device administrators through the acmDeviceUserMgr bean, as the host's pages manage them.
 */
public class DeviceUserMgrTest
{
    private static DeviceUser user(String name, String role)
    {
        DeviceUser u = new DeviceUser();
        u.setUserName(name);
        u.setUserPassWord("pw-" + role);
        u.setLoginService(1);
        u.setExecPriority(3);
        DeviceUserIp ip = new DeviceUserIp();
        ip.setType(DeviceUserIp.DEVICE_IP);
        ip.setDeviceIpBegin(0x7f000001L);
        ip.setDeviceIpEnd(0x7f0000ffL);
        ip.setDeviceUser(u);
        u.getDeviceUserIp().add(ip);
        DeviceUserMultiRole r = new DeviceUserMultiRole();
        r.setRole(role);
        r.setDeviceUser(u);
        u.getMultiRole().add(r);
        return u;
    }

    @Test
    public void addQueryModifyDeleteAndRefuseDuplicate()
    {
        DeviceUserMgr mgr = TestContext.bean("acmDeviceUserMgr");
        String prefix = TestContext.unique("dvu");
        // Given with a leading space and in upper case, this name is read back as prefix plus "a",
        // so adding trims and lowers it.
        mgr.addDeviceUser(user(" " + prefix.toUpperCase() + "A", "network-admin"));
        mgr.addDeviceUser(user(prefix + "b", "level-15"));

        DeviceUserQueryCondition cond = new DeviceUserQueryCondition();
        cond.setUserName(prefix);
        // Sorting on userName puts the "a" user first and the "b" user second, which get(0) and
        // get(1) rely on.
        cond.setSortColumn("devUser.userName");
        ListResult<DeviceUser> found = mgr.queryDeviceUser(cond);
        assertEquals(2, found.getData().size());
        DeviceUser a = found.getData().get(0);
        assertEquals(prefix + "a", a.getUserName());

        DeviceUser read = mgr.queryDeviceUserByUserId(a.getUserId());
        assertEquals("pw-network-admin", read.getUserPassWord());
        // Roles come back as one string, each role followed by "\r\n".
        assertEquals("network-admin\r\n", read.getRoles());
        assertEquals(1, read.getDeviceUserIp().size());

        try
        {
            // prefix plus "B" differs from the stored prefix plus "b" only by case.
            mgr.addDeviceUser(user(prefix + "B", "x"));
            fail("a name that differs only by case is a duplicate");
        }
        catch (AcmException e)
        {
            assertEquals(61373, e.getErrorCode());
        }

        read.setFtpDirectory("/flash");
        read.setUserPassWord("newpw");
        mgr.modifyDeviceUser(read);
        DeviceUser modified = mgr.queryDeviceUserByUserId(a.getUserId());
        assertEquals("/flash", modified.getFtpDirectory());
        assertEquals("newpw", modified.getUserPassWord());

        // Deleting a leaves b in place.
        mgr.deleteDeviceUser(modified);
        assertFalse(mgr.userExistById(a.getUserId()));
        assertTrue(mgr.userExistById(found.getData().get(1).getUserId()));
        try
        {
            mgr.deleteDeviceUser(modified);
            fail("a deleted user is gone");
        }
        catch (AcmException e)
        {
            assertEquals(61372, e.getErrorCode());
        }
    }

    @Test
    public void readsALogWhoseErrorCodeIsNotListed()
    {
        // a log row as the access server writes it, with an error code that the error-code table lacks
        long id = System.nanoTime() & 0xFFFFFFFL;
        // The row is written directly with JdbcTemplate, so the error code 999999 is never checked
        // against the error-code table on the way in.
        new JdbcTemplate(TestContext.<DataSource>bean("dataSource")).update(
            "INSERT INTO TBL_DEVICE_USER_LOG (ID, USER_NAME, LOGIN_SERVICE, OCCURE_TIME, ERROR_CODE, STATUS)"
                + " VALUES (?,?,1,NOW(),?,1)", id, TestContext.unique("dvl"), 999999);
        DeviceUserlogMgr mgr = TestContext.bean("acmDeviceUserlogMgr");
        // An error code missing from the table yields a null description rather than an exception.
        assertNull(mgr.queryDeviceUserLogById(id).getDescription());
    }
}
