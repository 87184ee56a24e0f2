/*
 * Tests the template generator in two ways. The direct tests write small XML templates into
 * conf/byodConf under the home folder and pass annotated beans to TemplateGenerator. The
 * end-to-end test saves a policy with SCEP, basic, passcode, Wi-Fi, mail and VPN items, then reads
 * back the three file columns of its row. The nested classes carry only @XmlEntity, which names a
 * template, its parent template and the id of the parent's element it fills. The stored files are
 * Base64 text of compressed UTF-8 and are unpacked by file before any assertion.
 */
package com.h3c.imc.byodFastDeploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.Base64;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.bootstrap.ServerStartup;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Action;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ActionType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Actions;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Binding;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlEntity;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlTarget;
import com.h3c.imc.byodFastDeploy.autotemplate.process.TemplateGenerator;
import com.h3c.imc.byodFastDeploy.byodpolicy.func.ByodPolicyMgr;
import com.h3c.imc.byodFastDeploy.conftemplate.func.ByodItemMgr;
import com.h3c.imc.byodFastDeploy.entity.ByodItem;
import com.h3c.imc.byodFastDeploy.entity.ByodItemBasicAndroid;
import com.h3c.imc.byodFastDeploy.entity.ByodItemBasicIOS;
import com.h3c.imc.byodFastDeploy.entity.ByodItemEmailIOS;
import com.h3c.imc.byodFastDeploy.entity.ByodItemPasswordAndroid;
import com.h3c.imc.byodFastDeploy.entity.ByodItemPasswordIOS;
import com.h3c.imc.byodFastDeploy.entity.ByodItemSCEPAll;
import com.h3c.imc.byodFastDeploy.entity.ByodItemVPNIOS;
import com.h3c.imc.byodFastDeploy.entity.ByodItemWifiAndroid;
import com.h3c.imc.byodFastDeploy.entity.ByodItemWifiIOS;
import com.h3c.imc.byodFastDeploy.entity.ByodPolicy;
import com.h3c.imc.byodFastDeploy.entity.ByodPolicyUserGroup;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Pattern;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A BYOD policy with Android and iOS items: saving it generates the devices' configuration files from the templates
 * in the home folder's conf/byodConf, stored in the policy's row where the clients' download reads them.
 */
public class ByodTemplateTest
{
    /**
     * Builds an item that is not yet saved. The flags pick iOS and Android, Windows is always off,
     * and the caller saves it with the add method for its type.
     */
    private static ByodItem item(String prefix, Integer type, boolean ios, boolean android)
    {
        ByodItem item = new ByodItem();
        item.setName(TestContext.unique(prefix));
        item.setType(type);
        item.setIfIOS(ios);
        item.setIfAndroid(android);
        item.setIfWindows(false);
        return item;
    }

    /**
     * Makes a new group with a unique name on each call, so every policy built here gets a group
     * no other policy holds.
     */
    private static Long group()
    {
        UserGroupBaseMgr groups = TestContext.bean("platUserGroupBaseMgr");
        UserGroup group = new UserGroup();
        group.setName(TestContext.unique("tg"));
        groups.addUserGroup(group, "admin", "127.0.0.1");
        return group.getId();
    }

    /**
     * Puts every given item into one policy with a single group link. The varargs let the last
     * test build a policy of six items and then one of three.
     */
    private static ByodPolicy policy(Long groupId, ByodItem... items)
    {
        ByodPolicy policy = new ByodPolicy();
        policy.setName(TestContext.unique("tp"));
        for (ByodItem item : items)
        {
            policy.getByodItems().add(item);
        }
        ByodPolicyUserGroup link = new ByodPolicyUserGroup();
        link.setUserGroupId(groupId);
        link.setUserGroupName("g" + groupId);
        link.setByodPolicy(policy);
        policy.getByodPolicyUserGroups().add(link);
        return policy;
    }

    /** The policy's stored files, unpacked as a client gets them. */
    private static String file(Map<String, Object> row, String column)
    {
        // Decodes the ASCII Base64, decompresses it, then reads the bytes as UTF-8. A null column
        // throws here, at getBytes.
        String stored = (String) row.get(column);
        return new String(FuncUtil.zipDecompress(Base64.decode(stored.getBytes(StandardCharsets.US_ASCII))),
            StandardCharsets.UTF_8);
    }

    private static Map<String, Object> files(Long policyId)
    {
        JdbcTemplate jdbc = new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
        // Reads one row by policy id. Spring's queryForMap throws unless exactly one row matches.
        return jdbc.queryForMap("SELECT IOS_XML, ANDROID_XML, SCEP_XML FROM TBL_BYOD_POLICY WHERE ID = ?", policyId);
    }

    /**
     * Has no parent or embeddingId. In the tests its template holds the list with id middleSlot.
     */
    @XmlEntity(template = "testTop.xml")
    static class Top
    {
    }

    /**
     * Goes into middleSlot of testTop.xml and is in turn the parent of Leaf.
     */
    @XmlEntity(template = "testMiddle.xml", parent = "testTop.xml", embeddingId = "middleSlot")
    static class Middle
    {
    }

    /**
     * Sits two levels down: it is placed into middle's leafSlot, and middle must itself reach top
     * for the leaf text to appear in the output.
     */
    @XmlEntity(template = "testLeaf.xml", parent = "testMiddle.xml", embeddingId = "leafSlot")
    static class Leaf
    {
    }

    /**
     * Uses the same slot as Middle, and the tests never generate the two together.
     */
    @XmlEntity(template = "testDoctype.xml", parent = "testTop.xml", embeddingId = "middleSlot")
    static class WithDoctype
    {
    }

    /** A pin left unset removes its own key and value, named through an embedded binding "@this". */
    @XmlEntity(template = "testSelf.xml")
    public static class SelfRemoved
    {
        /**
         * There is one action with one binding and no other target, so keeping Other in the output
         * shows that the removal stays on this getter's own nodes.
         */
        @Actions(actions = {@Action(actionType = ActionType.REMOVE,
            xmlTarget = @XmlTarget(bindings = {@Binding(bindingName = "@this")}))})
        public String getPin()
        {
            return null;
        }
    }

    /** Writes a template where the generator reads them: the home folder's conf/byodConf. */
    private static void template(String name, String text) throws IOException
    {
        // The base folder is ServerStartup.getImcHome(). mkdirs creates the path on a fresh home
        // and leaves an existing folder alone.
        File dir = new File(ServerStartup.getImcHome(), "conf" + File.separator + "byodConf");
        dir.mkdirs();
        // Files.write replaces any earlier file with this name, so each test sets its own contents
        // for shared names such as testTop.xml.
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String generate(Object... beans)
    {
        // The beans are passed as a HashSet, so the generator gets them in no fixed order. A new
        // generator is made for each call.
        return new TemplateGenerator().generate(new HashSet<Object>(Arrays.asList(beans)));
    }

    @Test
    public void embedsATemplateIntoOneThatIsItselfEmbedded() throws IOException
    {
        // Expected nesting: the leaf goes into middle's leafSlot and middle into top's middleSlot,
        // so the leaf text ends up two levels deep.
        template("testTop.xml", "<top><list id=\"middleSlot\"/></top>");
        template("testMiddle.xml", "<middle><list id=\"leafSlot\"/></middle>");
        template("testLeaf.xml", "<leaf>deepest</leaf>");
        // the beans come in the order of a hash set, which differs from one call to the next
        for (int i = 0; i < 10; i++)
        {
            // New bean objects on each pass get new identity hash codes, so across ten runs the
            // embedding has to work whichever of the three comes first.
            String xml = generate(new Top(), new Middle(), new Leaf());
            assertTrue(xml, xml.contains("<leaf>deepest</leaf>"));
        }
    }

    @Test
    public void embedsATemplateThatHasADoctype() throws IOException
    {
        template("testTop.xml", "<top><list id=\"middleSlot\"/></top>");
        // The embedded file starts with an XML declaration and a DOCTYPE. Only its leaf element is
        // checked in the result.
        template("testDoctype.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE leaf>\n<leaf>typed</leaf>");
        String xml = generate(new Top(), new WithDoctype());
        assertTrue(xml, xml.contains("<leaf>typed</leaf>"));
    }

    @Test
    public void anEmbeddedThisBindingTakesTheMethodsOwnNodes() throws IOException
    {
        // The dict holds two key and value pairs, and only the first one belongs to the getter.
        template("testSelf.xml", "<dict><key>Pin</key><string>1234</string><key>Other</key><string>kept</string></dict>");
        String xml = generate(new SelfRemoved());
        assertFalse(xml, xml.contains("Pin") || xml.contains("1234"));
        assertTrue(xml, xml.contains("<key>Other</key>") && xml.contains("<string>kept</string>"));
    }

    @Test
    public void generatesAndroidAndIosFilesFromTheTemplates()
    {
        final ByodItemMgr items = TestContext.bean("byodItemMgr");
        final ByodPolicyMgr policies = TestContext.bean("byodPolicyMgr");

        // The SCEP item is on both platforms. Its URL and key size must reappear in SCEP_XML.
        ByodItem scep = item("scep", ByodItem.TYPE_SCEP, true, true);
        ByodItemSCEPAll scepAll = new ByodItemSCEPAll();
        scepAll.setUrl("http://localhost/certsrv/scep");
        scepAll.setKeySize(2048);
        // Each item is saved through the add method for its type before the policy refers to it.
        items.addByodItemSCEP(scep, scepAll);

        ByodItem basic = item("basic", ByodItem.TYPE_BASIC, true, true);
        ByodItemBasicIOS basicIos = new ByodItemBasicIOS();
        basicIos.setBasicEnable(true);
        basicIos.setName("Campus profile");
        basicIos.setDescription("for staff phones");
        basicIos.setConstent("Terms of campus use");
        // With this removal security choice, the test expects the removal password and
        // PayloadRemovalDisallowed set to true in the iOS file.
        basicIos.setSecurity(ByodItemBasicIOS.REMOVAL_PASSWORD_IDENTIFY);
        basicIos.setRemovalPassword("rm-secret");
        ByodItemBasicAndroid basicAndroid = new ByodItemBasicAndroid();
        basicAndroid.setBasicEnable(true);
        basicAndroid.setConstent("Android terms of use");
        items.addByodItemBasic(basic, basicIos, basicAndroid);

        // The platforms get different passcode rules. iOS has length 7 and 9 failed attempts.
        // Android has length 8, a 30-day pin age and an alphanumeric requirement.
        ByodItem pwd = item("pwd", ByodItem.TYPE_PASSWORD, true, true);
        ByodItemPasswordIOS pwdIos = new ByodItemPasswordIOS();
        pwdIos.setForcePin(true);
        pwdIos.setMinLength(7);
        pwdIos.setMaxFailedAttempts(9);
        ByodItemPasswordAndroid pwdAndroid = new ByodItemPasswordAndroid();
        pwdAndroid.setForcePin(true);
        pwdAndroid.setMinLength(8);
        pwdAndroid.setMaxPinAgeinDays(30);
        pwdAndroid.setRequireAlphaNumeric(true);
        items.addByodItemPassword(pwd, pwdIos, pwdAndroid);

        ByodItem wifi = item("wifi", ByodItem.TYPE_WIFI, true, true);
        ByodItemWifiAndroid wifiAndroid = new ByodItemWifiAndroid();
        wifiAndroid.setIsEnableAndroid(true);
        wifiAndroid.setSsidStr("CampusNet-A");
        wifiAndroid.setHiddenNetwork(true);
        // Both Wi-Fi items use personal WPA, so the files are checked for a plain password and no
        // EAP section.
        wifiAndroid.setEncryptionType(ByodItemWifiAndroid.ENCRYPTION_TYPE_PERSON_WEPWAP2);
        wifiAndroid.setPassword("wpa-android-key");
        ByodItemWifiIOS wifiIos = new ByodItemWifiIOS();
        wifiIos.setIsEnableIOS(true);
        wifiIos.setSsidStr("CampusNet-I");
        wifiIos.setAutoJoin(true);
        wifiIos.setHiddenNetwork(false);
        wifiIos.setEncryptionType(ByodItemWifiIOS.ENCRYPTION_TYPE_PERSON_WEPWAP2);
        wifiIos.setPassword("wpa-ios-key");
        wifiIos.setProxyType(ByodItemWifiIOS.PROXY_TYPE_NO);
        items.addWiFIByodItem(wifi, wifiAndroid, wifiIos);

        // Mail and VPN are enabled for iOS alone, and the test looks for them only in the iOS
        // file.
        ByodItem mail = item("mail", ByodItem.TYPE_EMAIL, true, false);
        ByodItemEmailIOS email = new ByodItemEmailIOS();
        email.setEmailAccountDesc("Staff mail");
        email.setEmailAccountType(ByodItemEmailIOS.ACCOUNT_TYPE_IMAP);
        email.setEmailAddress("staff@example.org");
        email.setInServerHostname("imap.example.org");
        email.setInServerPort(993);
        email.setInServerAuthType(ByodItemEmailIOS.AUTH_TYPE_PASSWORD);
        email.setOutServerHostname("smtp.example.org");
        email.setOutServerPort(587);
        email.setOutServerAuthType(ByodItemEmailIOS.AUTH_TYPE_PASSWORD);
        email.setOutUseSSL(true);
        email.setSameAsInPwd(true);
        email.setPreventAppSheet(false);
        items.addByodItemEmail(mail, email);

        ByodItem vpn = item("vpn", ByodItem.TYPE_VPN, true, false);
        ByodItemVPNIOS vpnIos = new ByodItemVPNIOS();
        vpnIos.setUserDefinedName("Campus VPN");
        vpnIos.setCommRemoteAddress("vpn.example.org");
        vpnIos.setAuthName("vpnuser");
        vpnIos.setAuthPassword("vpn-pass");
        vpnIos.setSharedSecret("psk");
        vpnIos.setEncryptionLevel(ByodItemVPNIOS.ENCRYPTION_LEVEL_AUTO);
        items.addByodItemVPN(vpn, vpnIos);

        // One policy holds all six items plus a new group. Saving it writes the three file
        // columns.
        ByodPolicy policy = policy(group(), scep, basic, pwd, wifi, mail, vpn);
        policies.addByodPolicy(policy, new ArrayList<AcmUser>());

        // The columns are read straight from TBL_BYOD_POLICY rather than through the manager.
        Map<String, Object> row = files(policy.getId());
        String ios = file(row, "IOS_XML");
        // the basic payload, with the removal password that "identify" asks for and the consent text
        assertTrue(ios, ios.contains("Campus profile") && ios.contains("for staff phones"));
        assertTrue(ios, ios.contains("Terms of campus use") && ios.contains("rm-secret"));
        // The \s* accepts any spaces or line breaks the generator puts between the key and
        // <true/>.
        assertTrue(ios, Pattern.compile("<key>PayloadRemovalDisallowed</key>\\s*<true/>").matcher(ios).find());
        // the embedded Wi-Fi (personal WPA: no EAP part), passcode, mail and VPN payloads
        assertTrue(ios, ios.contains("CampusNet-I") && ios.contains("<string>WPA</string>") && ios.contains("wpa-ios-key"));
        // There must be no EAP or proxy part, which matches personal WPA and the no-proxy type set
        // above.
        assertFalse(ios, ios.contains("EAPClientConfiguration") || ios.contains("ProxyServer"));
        // 7 and 9 are the iOS minimum length and failed-attempt limit. Fields that were not set on
        // iOS must not appear.
        assertTrue(ios, ios.contains("<integer>7</integer>") && ios.contains("<integer>9</integer>"));
        assertFalse(ios, ios.contains("maxGracePeriod") || ios.contains("requireAlphanumeric"));
        assertTrue(ios, ios.contains("imap.example.org") && ios.contains("<integer>993</integer>"));
        // The L2TP string comes from the generator, since the test sets no VPN type.
        assertTrue(ios, ios.contains("Campus VPN") && ios.contains("vpn.example.org") && ios.contains("<string>L2TP</string>"));
        // The shared secret is stored Base64-encoded, so the test encodes the same ASCII bytes
        // with the same Base64 class to compare.
        assertTrue(ios, ios.contains(new String(Base64.encode("psk".getBytes(StandardCharsets.US_ASCII)),
            StandardCharsets.US_ASCII)));

        String android = file(row, "ANDROID_XML");
        // Android booleans are written as 1: a hidden network set to true gives
        // <hiddenNetwork>1</hiddenNetwork>.
        assertTrue(android, android.contains("<ssid>CampusNet-A</ssid>") && android.contains("<hiddenNetwork>1</hiddenNetwork>"));
        assertTrue(android, android.contains("<password>wpa-android-key</password>") && !android.contains("acceptEapType"));
        // The 30-day pin age is written in minutes: 30 × 24 × 60 = 43200.
        assertTrue(android, android.contains("<minLength>8</minLength>") && android.contains("43200"));
        // pinHistory was never set, so it must be absent.
        assertTrue(android, android.contains("<requireAlphanumeric>1</requireAlphanumeric>") && !android.contains("pinHistory"));
        assertTrue(android, android.contains("Android terms of use"));

        String scepFile = file(row, "SCEP_XML");
        assertTrue(scepFile, scepFile.contains("http://localhost/certsrv/scep") && scepFile.contains("<integer>2048</integer>"));
        // CN and BYODSCEP come from the generator, not from any value the test set.
        assertTrue(scepFile, scepFile.contains("<string>CN</string>") && scepFile.contains("<string>BYODSCEP</string>"));

        // saved again from the stored items, the policy gives the same content
        policies.modifyByodPolicy(policies.queryById(policy.getId()), new ArrayList<AcmUser>());
        // The row is read again after the modify, so the check covers what the modify stored.
        String again = file(files(policy.getId()), "IOS_XML");
        assertTrue(again, again.contains("Terms of campus use") && again.contains("CampusNet-I"));

        // an iOS profile whose Wi-Fi has no certificate (SCEP) item is refused
        try
        {
            // The same basic, passcode and Wi-Fi items, but no SCEP item. The group and name are
            // new, so neither of those checks can cause the refusal.
            policies.addByodPolicy(policy(group(), basic, pwd, wifi), new ArrayList<AcmUser>());
            fail("expected AcmException 67515");
        }
        catch (AcmException e)
        {
            assertEquals(67515, e.getErrorCode());
        }
    }
}
