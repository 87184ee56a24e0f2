/*
 * Exercises device types and devices through the acmAccessDeviceTypeMgr, acmAccessDeviceMgr and
 * acmAccessDeviceDeployMgr beans of the started program. It covers add, read, modify and delete;
 * search by address range, comment and sync result; moving types in their priority order; equality
 * of types and private attributes in hash sets; and encryption of stored keys. Each scenario takes
 * device addresses from System.nanoTime under a base of its own and type names from
 * TestContext.unique, so rows from other scenarios or runs do not disturb the counts. Refusals are
 * checked through code.
 */
package com.h3c.imc.acm.accessdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceDeployMgr;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceMgr;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceTypeMgr;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AccessDevice;
import com.h3c.imc.acm.entity.AccessDeviceSyncStatus;
import com.h3c.imc.acm.entity.AccessDeviceQueryCondition;
import com.h3c.imc.acm.entity.AccessDeviceType;
import com.h3c.imc.acm.entity.PrivateAttribute;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Access devices: device types and the devices of a type added, read, modified and deleted through
 * acmAccessDeviceTypeMgr and acmAccessDeviceMgr.
 */
public class AccessDeviceMgrTest
{
    /**
     * Builds an unsaved type whose full and short names are both name, so two types built from the
     * same name clash on the short name.
     */
    static AccessDeviceType deviceType(String name)
    {
        AccessDeviceType type = new AccessDeviceType();
        type.setManufacturerName(name);
        type.setManufacturerForShort(name);
        type.setVendorId(2011);
        return type;
    }

    /**
     * Builds an unsaved device with both share keys set to the literal "secret", ports 1812 and
     * 1813, and the given type, which may be null.
     */
    static AccessDevice device(long nasIp, AccessDeviceType type)
    {
        AccessDevice device = new AccessDevice();
        device.setNasIp(nasIp);
        device.setAuthShareKey("secret");
        device.setAcctShareKey("secret");
        device.setAuthPort(1812L);
        device.setAcctPort(1813L);
        device.setServiceType(AccessDevice.defaultServiceType);
        device.setProtocolType(1);
        device.setAccessDeviceType(type);
        return device;
    }

    /**
     * Returns the code of the AcmException thrown by r, and fails the test if r throws none.
     */
    static int code(Runnable r)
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

    @Test
    public void addsReadsModifiesAndDeletesDevicesOfAType()
    {
        final AccessDeviceTypeMgr typeMgr = TestContext.bean("acmAccessDeviceTypeMgr");
        final AccessDeviceMgr mgr = TestContext.bean("acmAccessDeviceMgr");
        AccessDeviceDeployMgr deployMgr = TestContext.bean("acmAccessDeviceDeployMgr");
        final String typeName = TestContext.unique("vendor");
        final AccessDeviceType type = deviceType(typeName);
        // addDeviceType writes the new id and priority into the object passed in, which the next
        // assertion reads.
        typeMgr.addDeviceType(type, null);
        AccessDeviceType type2 = deviceType(TestContext.unique("vendor"));
        typeMgr.addDeviceType(type2, null);
        // A newly added type takes the priority number after the last one, so type2 sits one above
        // type.
        assertEquals(type.getPriority() + 1, typeMgr.queryAccessDeviceTypeById(type2.getId()).getPriority());

        // The offset is even, from 0 to 131070, plus 256. For example, a masked value of 3 gives
        // 0x7F000000 + 262, so d1 and d2 use + 262 and + 263.
        long ip = 0x7F000000L + (System.nanoTime() & 0xFFFF) * 2 + 256;
        AccessDevice d1 = device(ip, type);
        final AccessDevice d2 = device(ip + 1, type);
        mgr.addAccessDevice(d1);
        mgr.addAccessDevice(d2);

        AccessDevice read = mgr.readById(d1.getId());
        assertEquals(Long.valueOf(ip), read.getNasIp());
        assertEquals(typeName, read.getAccessDeviceType().getManufacturerName());
        assertTrue(mgr.isExistAccessDevice(Long.valueOf(ip + 1)));
        assertEquals(d2.getId(), mgr.queryAccessDeviceByDeviceIp(Long.valueOf(ip + 1)).get(0).getId());
        // Adding a device also creates its sync status, which starts as "init", and three deploy
        // status rows, which the delete later removes.
        assertEquals("init", deployMgr.querySyncStatusByDeviceId(d1.getId()).getSyncResult());
        assertEquals(3, deployMgr.queryDeployStatusByDeviceId(d1.getId()).size());
        read.setComment("first floor");
        mgr.modifyAccessDevice(read);
        assertEquals("first floor", mgr.readById(d1.getId()).getComment());

        // a second type of the same short name is refused, and so is deleting a type that devices use
        assertEquals(60302, code(new Runnable()
        {
            public void run()
            {
                // deviceType(typeName) repeats the short name of type, so the add is refused with
                // 60302.
                typeMgr.addDeviceType(deviceType(typeName), null);
            }
        }));
        assertEquals(60308, code(new Runnable()
        {
            public void run()
            {
                // d1 and d2 still use type at this point, so deleting the type is refused with
                // 60308.
                typeMgr.deleteDeviceType(type);
            }
        }));
        // a device that is being synchronized is not deleted
        AccessDeviceSyncStatus sync = deployMgr.querySyncStatusByDeviceId(d2.getId());
        // Marking d2 as synchronizing is what blocks its delete below, and d2 is left stored
        // afterwards.
        sync.setSyncResult("synchronizing");
        deployMgr.addOrModifySyncStatus(sync);
        assertEquals(65702, code(new Runnable()
        {
            public void run()
            {
                mgr.deleteAccessDevice(d2);
            }
        }));

        // d1's sync result is still "init", so its delete goes through and takes its deploy rows
        // with it.
        mgr.deleteAccessDevice(mgr.readById(d1.getId()));
        assertNull(mgr.readById(d1.getId()));
        assertFalse(mgr.isExistAccessDevice(Long.valueOf(ip)));
        assertEquals(0, deployMgr.queryDeployStatusByDeviceId(d1.getId()).size());
        // type2 has no devices, so unlike type it can be deleted.
        typeMgr.deleteDeviceType(type2);
        assertNull(typeMgr.queryAccessDeviceTypeById(type2.getId()));
    }

    @Test
    public void queriesDevicesByAddressRangeCommentAndSyncResult()
    {
        AccessDeviceMgr mgr = TestContext.bean("acmAccessDeviceMgr");
        AccessDeviceDeployMgr deployMgr = TestContext.bean("acmAccessDeviceDeployMgr");
        // Offsets are multiples of 4 up to 65532, so ip to ip + 2 stay inside 0x7F030000 to
        // 0x7F03FFFE without overlapping another run's block.
        long ip = 0x7F030000L + (System.nanoTime() & 0x3FFF) * 4;
        String comment = TestContext.unique("Rack");
        AccessDevice[] devices = new AccessDevice[3];
        for (int i = 0; i < 3; i++)
        {
            devices[i] = device(ip + i, null);
            devices[i].setComment(comment);
            mgr.addAccessDevice(devices[i]);
        }
        AccessDeviceSyncStatus sync = deployMgr.querySyncStatusByDeviceId(devices[2].getId());
        sync.setSyncResult("needless");
        deployMgr.addOrModifySyncStatus(sync);

        AccessDeviceQueryCondition condition = new AccessDeviceQueryCondition();
        // The range covers ip + 1 to ip + 3, so devices[1] and devices[2] fall in it and
        // devices[0] does not.
        condition.setIpFrom(CommonUtils.convertLongToHostIp(ip + 1));
        condition.setIpTo(CommonUtils.convertLongToHostIp(ip + 3));
        // The stored comment starts with "Rack" and the search uses it lower-cased, so the count
        // of 2 shows the comment match ignores case.
        condition.setComment(comment.toLowerCase());
        // With the arguments 0 and 1, the data holds one row while getRowCount still reports both
        // matches, and the row returned is devices[1].
        ListResult<AccessDevice> list = mgr.queryAccessDeviceByCondition(condition, 0, 1, null, true, null,
            new HashMap<Long, String>());
        assertEquals(2L, list.getRowCount());
        assertEquals(1, list.getData().size());
        assertEquals(devices[1].getId(), list.getData().get(0).getId());

        // Adding the sync result narrows the two range matches to devices[2], the only one set to
        // "needless".
        condition.setSynchronousResult("needless");
        list = mgr.queryAccessDeviceByCondition(condition, 0, 10, null, true, null, new HashMap<Long, String>());
        assertEquals(1L, list.getRowCount());
        assertEquals(devices[2].getId(), list.getData().get(0).getId());
    }

    @Test
    public void movesDeviceTypesUpAndDownTheList()
    {
        final AccessDeviceTypeMgr typeMgr = TestContext.bean("acmAccessDeviceTypeMgr");
        AccessDeviceType first = deviceType(TestContext.unique("vendor"));
        typeMgr.addDeviceType(first, null);
        AccessDeviceType second = deviceType(TestContext.unique("vendor"));
        typeMgr.addDeviceType(second, null);
        // top is the priority first received on its add, and second was given top + 1.
        int top = first.getPriority();

        // Moving second up swaps it with first, as the two assertions check.
        typeMgr.upDeviceTypeLevel(typeMgr.queryAccessDeviceTypeById(second.getId()));
        assertEquals(top, typeMgr.queryAccessDeviceTypeById(second.getId()).getPriority());
        assertEquals(top + 1, typeMgr.queryAccessDeviceTypeById(first.getId()).getPriority());
        // Moving it back down returns second to top + 1 and leaves first stored at top again.
        typeMgr.downDeviceTypeLevel(typeMgr.queryAccessDeviceTypeById(second.getId()));
        assertEquals(top + 1, typeMgr.queryAccessDeviceTypeById(second.getId()).getPriority());

        // a move from a list read before the last move is refused
        final AccessDeviceType stale = typeMgr.queryAccessDeviceTypeById(first.getId());
        // stale carries top + 1 although first is now stored at top, so the manager sees a list
        // that no longer matches the store and refuses with 60304.
        stale.setPriority(top + 1);
        assertEquals(60304, code(new Runnable()
        {
            public void run()
            {
                typeMgr.upDeviceTypeLevel(stale);
            }
        }));

        // deleting a type closes the gap that it leaves
        typeMgr.deleteDeviceType(typeMgr.queryAccessDeviceTypeById(first.getId()));
        // With first gone, second moves from top + 1 down to top.
        assertEquals(top, typeMgr.queryAccessDeviceTypeById(second.getId()).getPriority());
    }

    @Test
    public void equalDeviceTypesAndAttributesAreOneInAHashSet()
    {
        AccessDeviceTypeMgr typeMgr = TestContext.bean("acmAccessDeviceTypeMgr");
        AccessDeviceType type = deviceType(TestContext.unique("vendor"));
        typeMgr.addDeviceType(type, null);
        // the same type read twice, one copy with another short name and sub-type: equal by id
        AccessDeviceType read = typeMgr.queryAccessDeviceTypeById(type.getId());
        AccessDeviceType edited = typeMgr.queryAccessDeviceTypeById(type.getId());
        // edited differs from read in short name and sub-type yet must equal it and hash alike, so
        // equality goes by id.
        edited.setManufacturerForShort(edited.getManufacturerForShort() + "x");
        edited.setType("Special");
        assertEquals(read, edited);
        assertEquals(1, new HashSet<AccessDeviceType>(Arrays.asList(read, edited)).size());

        // attributes of the same id but other names, and new ones whose names differ in case
        assertEquals(1, new HashSet<PrivateAttribute>(Arrays.asList(new PrivateAttribute(7L, 1, "vlan", 1),
            new PrivateAttribute(7L, 1, "acl", 2))).size());
        // With null ids, two attributes of the same type whose names differ only in case must be
        // equal and collapse to one entry in a HashSet.
        PrivateAttribute upper = new PrivateAttribute(null, 1, "Vlan", 1);
        upper.setAccessDeviceType(read);
        PrivateAttribute lower = new PrivateAttribute(null, 1, "vlan", 1);
        lower.setAccessDeviceType(read);
        assertEquals(upper, lower);
        assertEquals(1, new HashSet<PrivateAttribute>(Arrays.asList(upper, lower)).size());
        // Deletes the type so the rows added here do not linger.
        typeMgr.deleteDeviceType(read);
    }

    @Test
    public void readingTheKeysOfAStoredDeviceLeavesThemEncrypted()
    {
        AccessDeviceMgr mgr = TestContext.bean("acmAccessDeviceMgr");
        // This device has no type, and the base 0x7F050000 keeps its address apart from the other
        // scenarios.
        final AccessDevice device = device(0x7F050000L + (System.nanoTime() & 0x3FFF), null);
        device.setSoapPassword("soap");
        mgr.addAccessDevice(device);
        // get runs inside a transaction from transactionTemplate so that it returns the entity as
        // Hibernate loads it from the program's session factory.
        final HibernateTemplate hibernate = new HibernateTemplate(TestContext.<SessionFactory>bean("sessionFactory"));
        TestContext.<TransactionTemplate>bean("transactionTemplate").execute(new TransactionCallbackWithoutResult()
        {
            protected void doInTransactionWithoutResult(TransactionStatus status)
            {
                // The loaded entity shows the plain "secret" and "soap", so the values are turned
                // back into plain text on load.
                AccessDevice managed = hibernate.get(AccessDevice.class, device.getId());
                assertEquals("secret", managed.getAuthShareKey());
                assertEquals("soap", managed.getSoapPassword());
            }
        });
        // Reads the raw columns through JDBC, bypassing Hibernate. Because this runs after the
        // transaction above, it checks that loading the entity did not write plain values back.
        Map<String, Object> row = new JdbcTemplate(TestContext.<DataSource>bean("dataSource")).queryForMap(
            "select AUTH_SHARE_KEY, SOAP_PASSWORD from TBL_ACCESS_DEVICE where ID = ?", device.getId());
        // The columns hold text that FuncUtil.decryptData turns back into the plain values, which
        // shows they are stored encrypted.
        assertEquals("secret", FuncUtil.decryptData((String) row.get("AUTH_SHARE_KEY")));
        assertEquals("soap", FuncUtil.decryptData((String) row.get("SOAP_PASSWORD")));
    }
}
