/*
 * Checks the clean-up of import error logs. The folder is filled with 23 dated logs and two
 * look-alike names, the job bean runs once, and the sorted names starting with importErrorLog are
 * compared against what should remain.
 */
package com.h3c.imc.acm.job;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.bootstrap.ServerStartup;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/**
 * The daily clean-up of the user import's error logs, which keeps the newest 20.
 */
public class DeleteImportUserErrorLogTest
{
    @Test
    public void keepsTheNewestTwentyLogs() throws Exception
    {
        // The folder is under the parent of the IMC home, not under the home itself; mkdirs
        // creates it on a fresh install.
        File dir = new File(new File(ServerStartup.getImcHome()).getParentFile(), "export/uam");
        dir.mkdirs();
        // Older logs are deleted first so the job ranks only the 23 made here.
        for (File f : dir.listFiles())
        {
            if (f.getName().startsWith("importErrorLog"))
            {
                f.delete();
            }
        }
        for (int i = 0; i < 23; i++)
        {
            // Suffixes 10 to 32 give names of equal length that sort by time; with 20 kept, 10, 11
            // and 12 go.
            new File(dir, "importErrorLog201901010000" + (10 + i) + ".txt").createNewFile();
        }
        // names that are not the import's logs stay
        File other = new File(dir, "importErrorLog2019.txt");
        other.createNewFile();
        File other2 = new File(dir, "importErrorLog20190101000000.txt.bak");
        other2.createNewFile();

        Jobs.<DeleteImportUserErrorLog>job("acmDeleteImportUserErrorLog").execute();

        String[] left = dir.list();
        Arrays.sort(left);
        // Twenty kept logs plus the two other names make 22.
        String[] expected = new String[22];
        expected[0] = "importErrorLog2019.txt";
        for (int i = 0; i < 20; i++)
        {
            expected[i + 1] = "importErrorLog201901010000" + (13 + i) + ".txt";
        }
        expected[21] = "importErrorLog20190101000000.txt.bak";
        String[] mine = new String[22];
        int n = 0;
        for (String name : left)
        {
            if (name.startsWith("importErrorLog"))
            {
                mine[n++] = name;
            }
        }
        Arrays.sort(expected);
        assertArrayEquals(expected, mine);
        assertTrue(other.exists());
    }
}
