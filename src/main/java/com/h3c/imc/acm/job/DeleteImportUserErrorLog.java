/*
 * Keeps at most the 20 newest import-error log files in the export/uam directory beside the folder
 * returned by ServerStartup.getImcHome(), and deletes the rest. Matching files are sorted by name
 * in descending order. Because the number in each name is a fixed 14 digits, larger numbers sort
 * first, and entries past the twentieth are deleted from the end of the list.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.bootstrap.ServerStartup;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 导入用户错误日志删除
 * 
 */
public class DeleteImportUserErrorLog
{
    private static Log LOG = LogFactory.getLog(DeleteImportUserErrorLog.class);
    
    /**
     * 按正则表达式过滤文件名
     */
    public class DirFilter implements FilenameFilter
    {
        // 获取文件的Pattern
        private Pattern pattern;

        /**
         * Compiles the regex once per filter. accept uses matches(), so the whole file name must
         * fit the pattern.
         */
        public DirFilter(String regex)
        {
            pattern = Pattern.compile(regex);
        }
        // 获取过滤后的文件
        public boolean accept(File dir, String name)
        {
            // Strip path information:
            String f = new File(name).getName();
            return pattern.matcher(f).matches();
        }
    }
    /**
     * 删除错误日志
     * 后台自动删除导入用户错误日志，保留最新20个日志文件
     */
    public void execute()
    {
        LOG.info("delete file task execute start.");
        // The base is the parent of the home directory, so the logs live in a sibling export/uam
        // folder rather than inside home.
        String filePath = new File(ServerStartup.getImcHome()).getParentFile().getAbsolutePath();
        StringBuilder logPath = new StringBuilder(filePath);
        logPath.append(File.separator).append("export").append(File.separator).append("uam");
        //需要删除文件名称
        String fileName = "importErrorLog[0-9]{14}\\.txt";
        //错误日志目录
        File errorLogDir = new File(logPath.toString());
        // listFiles returns null when the directory is absent or cannot be read, which the null
        // check below treats as no files.
        File[] files = errorLogDir.listFiles(new DirFilter(fileName));
        List<File> fileList = new ArrayList<File>();
        // 目录不存在时没有可删除的文件
        if (files != null)
        {
            for(File file : files)
            {
                fileList.add(file);
            }
        }
        // Sorts by descending case-insensitive name. Example: a name ending in ...0102.txt sorts
        // before one ending in ...0101.txt, so the oldest files end up last.
        Collections.sort(fileList, new Comparator<Object>()
        {
            @Override
            public final int compare(Object o1, Object o2)
            {
                File file1 = (File)o1;
                File file2 = (File)o2;
                String name1 = file1.getName();
                String name2 = file2.getName();
                if (!StringUtils.isEmpty(name1) && !StringUtils.isEmpty(name2)) {
                    int result = name1.compareToIgnoreCase(name2);
                    return result * (-1);
                }
                return 0;
            }
        });
        int logSaveSize = 20;
        // Example: 23 matching files leave 3 to delete from the end. The result of delete() is
        // ignored and the entry is removed either way, so the loop always ends.
        while(fileList.size() > logSaveSize)
        {
            File deleteFile = fileList.get(fileList.size() - 1);
            deleteFile.delete();
            fileList.remove(fileList.size() - 1);
        }
        LOG.info("delete file task execute end.");
    }
}
