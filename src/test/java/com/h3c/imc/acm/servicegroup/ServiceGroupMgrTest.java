/*
 * Checks the service group manager against real tables. The first test puts a service in a new
 * group, renames the group and deletes it. It then expects the service's group to be the ungrouped
 * id and a modify of a null or deleted group to fail with 61700. The second test seeds a safety
 * level and a directory-share policy of the group through JDBC and deletes the group. It checks
 * that the policy's sub row took the level's mode, and it removes the seeded rows in a finally
 * block.
 */
package com.h3c.imc.acm.servicegroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.acmservice.AcmServiceMgrTest;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.servicegroup.func.ServiceGroupMgr;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Service groups: a group is renamed, and when it is deleted its services fall back to the ungrouped group;
 * a missing group is refused.
 */
public class ServiceGroupMgrTest
{
    @Test
    public void deletingAGroupMovesItsServicesToUngrouped()
    {
        final ServiceGroupMgr mgr = TestContext.bean("acmServiceGroupMgr");
        AcmServiceMgr serviceMgr = TestContext.bean("acmServiceMgr");
        ServiceGroup group = new ServiceGroup();
        group.setName(TestContext.unique("grp"));
        mgr.addServiceGroup(group);
        String serviceName = TestContext.unique("gsvc");
        // Reuses the service builder of the service manager test and points the service at the new
        // group before it is added.
        AcmServiceTemplate service = AcmServiceMgrTest.service(serviceName);
        service.setServiceGroupId(group.getId());
        serviceMgr.addAcmServiceTemplate(service, "admin", "127.0.0.1");
        assertEquals(group.getId(), serviceMgr.queryServiceByName(serviceName).getServiceGroupId());

        // The group is read again so the rename is applied to the stored entity.
        group = mgr.queryServiceGroupById(group.getId());
        group.setName(group.getName() + "x");
        mgr.modifyServiceGroup(group);
        assertEquals(group.getName(), mgr.queryServiceGroupNameById(group.getId()));

        // Deleting the group keeps its service and reassigns it to ServiceGroup.INIT_UNGROUP_ID,
        // which the lookup by name below shows.
        mgr.delelteServiceGroup(group);
        assertNull(mgr.queryServiceGroupById(group.getId()));
        assertEquals(ServiceGroup.INIT_UNGROUP_ID, serviceMgr.queryServiceByName(serviceName).getServiceGroupId());

        // Both a null group and the group just deleted must be refused with the same code, 61700.
        for (final ServiceGroup missing : new ServiceGroup[] {null, group})
        {
            try
            {
                mgr.modifyServiceGroup(missing);
                fail("modified a missing group");
            }
            catch (AcmException e)
            {
                assertEquals(61700, e.getErrorCode());
            }
        }
    }

    @Test
    public void deletingAGroupGivesItsDirSharePoliciesTheLevelsUniformMode()
    {
        ServiceGroupMgr mgr = TestContext.bean("acmServiceGroupMgr");
        JdbcTemplate jdbc = new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
        ServiceGroup group = new ServiceGroup();
        group.setName(TestContext.unique("grp"));
        mgr.addServiceGroup(group);
        // Seeds a level with UNIFORM_DIRSHARE_MODE 1 and DIRSHARE_MODE 2. Its SERVICE_GROUP_ID is
        // fixed at 1, not the new group's id.
        jdbc.update("INSERT INTO TBL_SAFE_LEVEL (SERVICE_GROUP_ID, IF_SOFTWARE_MODE, SOFTWARE_MODE, IF_REG_MODE,"
                + " REG_MODE, UNIFORM_DIRSHARE_MODE, DIRSHARE_MODE) VALUES (1, 0, 0, 0, 0, 1, 2)");
        // The new level's id is taken as the largest LEVEL_ID, which holds only if no other insert
        // runs in between. The policy id below is taken the same way.
        long level = jdbc.queryForLong("SELECT MAX(LEVEL_ID) FROM TBL_SAFE_LEVEL");
        jdbc.update("INSERT INTO TBL_SAFE_DIR_SHARE_POLICY (NAME, SVC_GRP_ID, DEFAULT_ALERT_LEVEL) VALUES (?, ?, 0)",
                group.getName(), group.getId());
        long policy = jdbc.queryForLong("SELECT MAX(ID) FROM TBL_SAFE_DIR_SHARE_POLICY");
        try
        {
            mgr.delelteServiceGroup(group);
            // After the delete, the sub row of TYPE 9 for this policy must carry STRATEGY_MODEL 2,
            // the level's DIRSHARE_MODE.
            assertEquals(2, jdbc.queryForInt("SELECT STRATEGY_MODEL FROM TBL_SAFE_LEVEL_SUB WHERE LEVEL_ID = ?"
                    + " AND TYPE = 9 AND ITEM = ?", level, policy));
        }
        finally
        {
            // Cleanup runs even when the assertion fails. Sub rows go first, then the level, then
            // the policy.
            jdbc.update("DELETE FROM TBL_SAFE_LEVEL_SUB WHERE LEVEL_ID = ?", level);
            jdbc.update("DELETE FROM TBL_SAFE_LEVEL WHERE LEVEL_ID = ?", level);
            jdbc.update("DELETE FROM TBL_SAFE_DIR_SHARE_POLICY WHERE ID = ?", policy);
        }
    }
}
