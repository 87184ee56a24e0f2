package com.h3c.imc.acm.job;

import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.entity.AcmServiceStrategy;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.user.func.UserBasicMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * What the job tests share: the started program's database, access users added as the user pages add them, and
 * the operation log that the jobs write.
 */
public final class Jobs
{
    private Jobs()
    {
    }

    /** @return plain SQL on the started program's database */
    public static JdbcTemplate jdbc()
    {
        return new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
    }

    /** @return the job bean, as the scheduler takes it from the context */
    public static <T> T job(String name)
    {
        return TestContext.<T>bean(name);
    }

    /**
     * An access user added through acmUserMgr, with a platform user of its own.
     *
     * @param prefix the start of the account name
     * @param status the user's status (8, pre-created, takes no licence)
     */
    public static AcmUser user(String prefix, int status)
    {
        return user(prefix, status, null, null);
    }

    /**
     * @param invalidTime when the account expires, or null
     * @param userType the user type (4: guest, then a guest manager is added for it), or null
     */
    public static AcmUser user(String prefix, int status, Date invalidTime, Integer userType)
    {
        AcmUser user = new AcmUser();
        user.setUserName(TestContext.unique(prefix));
        user.setUserPassword("Secret1");
        user.setStatus(status);
        user.setInvalidTime(invalidTime);
        if (userType != null)
        {
            user.setUserType(userType);
        }
        if (userType != null && userType.intValue() == AcmUser.USERTYPE_GUEST)
        {
            AcmUser manager = new AcmUser();
            manager.setUserName(TestContext.unique("gm"));
            manager.setUserPassword("Secret1");
            manager.setStatus(AcmUser.USER_STATUS_PRE_ADD);
            manager.setIfManageGuest(AcmUser.MANAGE_TYPE_GUEST_MANAGER);
            user.setGuestManagerId(add(manager).getUserId());
        }
        return add(user);
    }

    /** Adds the access user with a platform user of its own, as the user pages add it. */
    public static AcmUser add(AcmUser user)
    {
        UserBasicMgr platMgr = TestContext.bean("platUserBaseMgr");
        User plat = new User();
        plat.setUserName(TestContext.unique("Person "));
        plat.setCertification(TestContext.unique("ID"));
        platMgr.addBasicUser(plat);
        user.setPlatUserId(plat.getId());
        AcmUserMgr userMgr = TestContext.bean("acmUserMgr");
        userMgr.addAcmUser(user, new HashSet<AcmServiceTemplate>(), "admin", "127.0.0.1");
        return user;
    }

    /** @return a service added as the service page adds it */
    public static AcmServiceTemplate service(String name)
    {
        AcmServiceTemplate t = new AcmServiceTemplate();
        t.setServiceTemplateName(name);
        t.setServiceSuffix("Corp");
        t.setStatus(AcmServiceTemplate.STATUS_NORMAL);
        AcmServiceStrategy s = new AcmServiceStrategy();
        s.setInOuterPolicyId(-1L);
        s.setPriority(0);
        s.setAcmServiceTemplate(t);
        Set<AcmServiceStrategy> set = new HashSet<AcmServiceStrategy>();
        set.add(s);
        t.setAcmServiceStrategys(set);
        TestContext.<AcmServiceMgr>bean("acmServiceMgr").addAcmServiceTemplate(t, "admin", "127.0.0.1");
        return t;
    }

    /** Sets a system parameter, as the system settings page does. */
    public static void parameter(String name, String value)
    {
        ParameterMgr mgr = TestContext.bean("acmParameterMgr");
        Parameter p = mgr.queryParameterByName(name);
        p.setValue(value);
        mgr.modifyParameter(p);
    }

    /** @return the number of operation log entries whose description is the text of the acm bundle's key */
    public static int logged(String bundle, String key)
    {
        String text = StringManager.getManager(bundle).getString(key);
        return jdbc().queryForInt("SELECT COUNT(*) FROM TBL_OPERATION_LOG WHERE DESCRIPTION = ?", text);
    }

    /** @return the status of the access user now */
    public static int status(AcmUser user)
    {
        return jdbc().queryForInt("SELECT STATUS FROM TBL_ACM_USER WHERE USER_ID = ?", user.getUserId());
    }

    /** @return the date the given number of days before now */
    public static Date daysAgo(int days)
    {
        return new Date(System.currentTimeMillis() - days * 86400000L);
    }

    /** @return the files in the folder that are not in before */
    public static List<File> newFiles(File dir, File[] before)
    {
        List<File> now = new ArrayList<File>(Arrays.asList(dir.listFiles() == null ? new File[0] : dir.listFiles()));
        if (before != null)
        {
            now.removeAll(Arrays.asList(before));
        }
        return now;
    }

    /** @return the error code of the AcmException that r throws */
    public static int code(Runnable r)
    {
        try
        {
            r.run();
        }
        catch (AcmException e)
        {
            return e.getErrorCode();
        }
        fail("no AcmException");
        return 0;
    }
}
