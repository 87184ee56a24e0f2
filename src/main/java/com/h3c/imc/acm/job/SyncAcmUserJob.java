/*
 * Runs when scheduled to bring ACM users in line through SyncAcmUserMgr, but only when the
 * manager's isExcute check allows it. It opens an error-log file under the export directory next
 * to the IMC home, passes that writer to the add and delete steps, then runs updateUsers without
 * it. Any exception ends the run with a log entry, and the writer is always closed in finally.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.syncacmuser.func.SyncAcmUserMgr;
import com.h3c.imc.bootstrap.ServerStartup;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *<p>
 *Description: <code>SyncAcmUserJob</code>类是同步acmuser的定时器任务类。
 *</p>
 */
public class SyncAcmUserJob
{

    /**
     * 日志类
     */
    private static Log log = LogFactory.getLog(SyncAcmUserJob.class);

    /**
     *同步acmuser的逻辑处理类
     */
    private SyncAcmUserMgr syncAcmUserMgr;

    /**
     * 同步acmuser执行方法，供定时器使用
     */
    public void execute()
    {
        log.info("SyncAcmUserJob start  ...");
        Writer fw = null;
        try
        {
            // When isExcute returns false, no file is created or truncated and no sync step runs.
            if (syncAcmUserMgr.isExcute())
            {
                String filePath = ServerStartup.getImcHome();
                File file = new File(filePath);
                String parentFilePath = file.getParentFile().getAbsolutePath();
                // The file sits beside the IMC home, not inside it. For a home of /opt/imc/server
                // the path is /opt/imc/export/uam/synacmUserErrorLog.txt. A home with no parent
                // makes getParentFile return null, and the resulting exception is caught and
                // logged below.
                String absFileName = parentFilePath
                        + File.separator
                        + "export"
                        + File.separator
                        + "uam"
                        + File.separator
                        + "synacmUserErrorLog.txt";
                file = new File(absFileName);
                // FileWriter replaces any earlier content, so the file only holds errors from the
                // current run. The uam directory must already exist, or this line throws and no
                // step runs.
                fw = new FileWriter(file);
                // Adds go first, then deletes, then the user update. An exception in any step
                // skips the steps after it.
                syncAcmUserMgr.addAcmUsers(fw);
                syncAcmUserMgr.deleteAcmUsers(fw);
                syncAcmUserMgr.updateUsers();
            }
        }
        catch (Exception e)
        {
            log.error("SynAcmUserJob::execute", e);
        }
        finally
        {
            // Close failures are ignored, so a close error does not hide the result logged by the
            // try block.
            if (null != fw)
            {
                try
                {
                    fw.close();
                }
                catch (Exception ex)
                {

                }
            }

        }

        log.info("SyncAcmUserJob end ...");
    }

    /**
     * @param syncAcmUserMgr
     *            The syncAcmUserMgr to set.
     */
    public void setSyncAcmUserMgr(SyncAcmUserMgr syncAcmUserMgr)
    {
        this.syncAcmUserMgr = syncAcmUserMgr;
    }
}
