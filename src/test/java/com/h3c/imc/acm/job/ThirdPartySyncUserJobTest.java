package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.entity.ThirdPartyConfig;
import com.h3c.imc.acm.thirdPartconfig.func.ThirdPartMgr;
import com.h3c.imc.common.MsgComm;
import com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon.AsnQueryUserReq;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * Each minute, when the third-party source in force backs up its users and its hour has come, the sync is
 * checked with the source, started by a broadcast and ended when the source says it is complete; a run while an
 * earlier sync is still going is refused and logged.
 */
public class ThirdPartySyncUserJobTest
{
    /** @return the requests with this id that reached the bus after the first skip messages */
    static List<AsnQueryUserReq> sent(int msgID, int skip)
    {
        List<AsnQueryUserReq> found = new ArrayList<AsnQueryUserReq>();
        List<MsgComm.SentMsg> all = MsgComm.getMsgComm().getSentMessages();
        for (MsgComm.SentMsg m : all.subList(skip, all.size()))
        {
            if (m.getMsgID() == msgID)
            {
                found.add((AsnQueryUserReq) m.getMsg());
            }
        }
        return found;
    }

    @Test
    public void startsTheScheduledSyncAndEndsItWhenTheSourceIsDone() throws Exception
    {
        ThirdPartMgr mgr = TestContext.bean("acmThirdPartMgr");
        // one setting in the system: the one there is, or a new one
        ThirdPartyConfig config = mgr.queryConfig() == null ? new ThirdPartyConfig() : mgr.queryConfig();
        // the scheduler runs the job at each minute's start: keep clear of it
        while (Calendar.getInstance().get(Calendar.SECOND) > 40)
        {
            Thread.sleep(500);
        }
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 10);
        String xml = "<dbConfig><dbType>1</dbType><dbIp>127.0.0.1</dbIp><dbPort>3306</dbPort><dbName>people</dbName>"
                + "<ifBackup>true</ifBackup><days>1</days><hours>" + soon.get(Calendar.HOUR_OF_DAY)
                + "</hours></dbConfig>";
        config.setEnabled(true);
        config.setStatus(1);
        config.setConfigType(ThirdPartyConfig.CONFIG_TYPE_DB);
        config.setAuthNType(ThirdPartyConfig.AUTHN_THIRD_PARTY);
        config.setUserGroupId(1L);
        config.setIfBackup(true);
        // an earlier sync started a minute ago and is still going
        config.setIfSyncing(true);
        config.setSyncTime(new Date(System.currentTimeMillis() - 60000));
        config.setConfigXml(xml);
        mgr.addConfig(config);
        ThirdPartySyncUserJob job = Jobs.job("acmThirdPartySyncUserJob");
        int before = MsgComm.getMsgComm().getSentMessages().size();
        int refused = Jobs.logged("com.h3c.imc.acm", "ldap.timer.sync.fail");
        int started = Jobs.logged("com.h3c.imc.acm", "thirdparty.timer.start");
        int stopped = Jobs.logged("com.h3c.imc.acm", "thirdparty.timer.stop");
        boolean ended;
        try
        {
            job.execute();
            assertEquals(refused + 1, Jobs.logged("com.h3c.imc.acm", "ldap.timer.sync.fail"));
            assertEquals(0, sent(MsgComm.MSG_THIRDPARTY_SYNC, before).size());

            config.setIfSyncing(false);
            config.setConfigXml(xml);
            mgr.addConfig(config);
            job.execute();
            // the source's "complete" ends it, and the setting is saved as no longer syncing
            ended = false;
            for (int i = 0; i < 100 && !ended; i++)
            {
                Thread.sleep(20);
                ended = job.isComplete() && !mgr.queryConfigById(config.getId()).getIfSyncing();
            }
        }
        finally
        {
            config = mgr.queryConfig();
            config.setEnabled(false);
            config.setIfSyncing(false);
            mgr.addConfig(config);
        }
        // the source was checked, then the sync started as a scheduled one (type 1) with the run's key
        List<AsnQueryUserReq> checks = sent(MsgComm.MSG_THIRDPARTY_CHECK, before);
        List<AsnQueryUserReq> starts = sent(MsgComm.MSG_THIRDPARTY_SYNC, before);
        assertEquals(1, checks.size());
        assertEquals(1, starts.size());
        assertEquals(config.getId().longValue(), starts.get(0).configId.longValue());
        assertEquals(1, starts.get(0).type.intValue());
        assertTrue(starts.get(0).identify.length > 0);
        assertTrue(ended);
        assertEquals(0, job.getCount());
        assertEquals(started + 1, Jobs.logged("com.h3c.imc.acm", "thirdparty.timer.start"));
        assertEquals(stopped + 1, Jobs.logged("com.h3c.imc.acm", "thirdparty.timer.stop"));
    }
}
