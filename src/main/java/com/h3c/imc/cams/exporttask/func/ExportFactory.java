/*
 * Writes batches of report rows to TXT, CSV or XML files and can then upload the finished file to
 * an FTP server. Subclasses supply the rows, field names, column headers, extension values and
 * file names or paths. A factory is picked by entity class or by the export task's data type; the
 * task-based `getInstance` stores the task in a static field, which `doExport(Calendar, ...)`
 * later copies into the instance. That method pulls pages through `getData` until a short page
 * arrives and passes each page to `doExport(List, ...)`. `flagFirstExport` decides whether a write
 * creates the file with a header or appends to it, and `finished` gates the FTP upload.
 */
package com.h3c.imc.cams.exporttask.func;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmAccountPolicyExportEntity;
import com.h3c.imc.acm.entity.AcmDetail;
import com.h3c.imc.acm.entity.AcmSafeLogExportEntity;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AuthFail;
import com.h3c.imc.acm.entity.EadSafeLogExportEntity;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.bootstrap.ServerStartup;
import com.h3c.imc.cams.CamsException;
import com.h3c.imc.cams.entity.Bill;
import com.h3c.imc.cams.entity.ExportTask;
import com.h3c.imc.cams.entity.IncidentalPayment;
import com.h3c.imc.cams.entity.PaymentRecord;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * Abstract Factory 导出工厂，使用工厂模式
 */

public abstract class ExportFactory {
    // 导出文件的保存路径
    public static final String EXPORT_PATH = ServerStartup
            .getImcHome()
            .substring(0, ServerStartup.getImcHome().lastIndexOf(File.separator))
            + File.separator + "export" + File.separator;
    
    // 导出时中间产生文件的存放路径
    public static String TEMPORARY_PATH = null;
    static {
        // Creates a real temporary file only to learn the platform temp directory. Only the file's
        // parent directory is kept, with a trailing separator so file names can be concatenated
        // directly.
        try {
            File file = File.createTempFile("forGetTempPath", null);
            TEMPORARY_PATH = file.getParent() + File.separator;
        } catch (IOException e) {
            // If the temp directory cannot be found, falls back to a folder under the export root.
            // Like every path constant here, it ends with the separator.
            TEMPORARY_PATH = EXPORT_PATH + "temporary" + File.separator;
        }
    }
    // 系统自动导出保存路径
    public static final String EXPORT_TASK_PATH_CAMS = EXPORT_PATH + "cams" + File.separator;
    /**
     * Scheduled-export folders sit under `EXPORT_PATH`, one per module. For example, an IMC home
     * of A/B gives A/export/uam/.
     */
    public static final String EXPORT_TASK_PATH_UAM = EXPORT_PATH + "uam" + File.separator;
    public static final String EXPORT_TASK_PATH_EAD = EXPORT_PATH + "ead" + File.separator;
    
    // 手动导出保存路径
    public static final String DOWNLOAD_EXPORT_BILL_FILE_PATH = "bill" + File.separator;// 账单
    public static final String DOWNLOAD_EXPORT_ACCOUNT_FILE_PATH = "account" + File.separator;// 账号
    public static final String DOWNLOAD_EXPORT_DETAIL_FILE_PATH = "detail" + File.separator; // 业务明细
    public static final String DOWNLOAD_EXPORT_ONLINE_FILE_PATH = "online" + File.separator; // 在线记录
    public static final String DOWNLOAD_EXPORT_AUTHFAIL_FILE_PATH = "authfail" + File.separator; // 认证失败记录
    public static final String DOWNLOAD_EXPORT_PAY_FILE_PATH = "pay" + File.separator; // 缴费记录
    
    // 定义导出任务默认导出JavaBean 里的DOM格式中的元素名字
    private static final String DETAIL_DATA_TAG = "detailData";
    /**
     * An XML export has a `detailData` root whose `totalItems` attribute counts its `data`
     * children. Each `data` element holds one `item` per field, and the item's `name` attribute is
     * the column header.
     */
    private static final String TOTAL_ITEMS_ATTR = "totalItems";
    private static final String DATA_TAG = "data";
    private static final String ITEM_TAG = "item";
    private static final String NAME_ATTR = "name";
    // 当前导出任务
    private static ExportTask currentExportTask = null;
    // 导出时的文件保存路径
    private String taskFilePath;
    // 导出时文件名的日期格式
    private SimpleDateFormat fileNameDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    // 资源字符串管理
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.cams");
    
    // 定义处理文件的文件换行字符串
    private static final String LINE_SEPARATOR = "\r\n";
    // 第一次导出时标识，将所有数据导出到一个文件中，第一次导出时为true，其余为false，第一次导出时新建文件，写标题
    private boolean flagFirstExport = true;
    // 所有数据是否已经导出完毕,用于手动导出和导出的数据小于每页显示条数的情况
    private boolean finished = false;

    // 导出文件的格式
    protected static final String EXPORTTYPE_TXT = "TXT";
    /**
     * `doExport` matches these names against the file extension without regard to case.
     * `getFileNameBack` compares them with exact case.
     */
    protected static final String EXPORTTYPE_CSV = "CSV";
    protected static final String EXPORTTYPE_XML = "XML";
    protected static final String EXPORTTYPE_HTML = "HTML";

    /**
     * 定义了factory自己的日志对象
     */
    protected Log log;

    // 导出任务
    protected ExportTask exportTask;

    // 查询的截至时间
    protected Calendar taskEndTime;
    
    // 从查询开始到现在所导出的数据索引
    protected int getDataIndex = 0;
    
    // 每次从数据库中读取的数据量
    protected int getDataCount = -1;

    /**
     * Used as the text of XML items whose value is null in both lookups, so every item element
     * still gets a text child.
     */
    protected final String SPACE = "";

    /**
     * 构造ExportFactory实例 <br/>
     * 在实例化过程中，完成log实例的初始化
     */
    public ExportFactory() {
        // Built from the runtime class, so log entries carry the concrete subclass name.
        log = LogFactory.getLog(getClass());
    }

    // static method ,create ExportFactory
    public static ExportFactory getInstance(Class entityClass) {
        // Matches the exact class with ==, so subclasses of these entities, and a null argument,
        // fall through to `DefaultExport`; it never returns null. It does not touch
        // `currentExportTask`, so a later `doExport(Calendar, ...)` uses whatever task the other
        // `getInstance` last stored.
        ExportFactory export = null;
        if (entityClass == Bill.class)
        {
            export = new BillExport();
        }
        else if (entityClass == AcmDetail.class)
        {
            export = new DetailExport();
        }
        else if (entityClass == PaymentRecord.class)
        {
            export = new PayExport();
        }
        else if (entityClass == AcmUser.class)
        {
            export = new AccountExport();
        }
        else if (entityClass == Online.class)
        {
            export = new OnlineExport();
        }
        else if (entityClass == AuthFail.class)
        {
            export = new AuthfailExport();
        }
        else if (entityClass == AcmAccountPolicyExportEntity.class)
        {
        	export = new AccountPolicyExport();
        }
        else if (entityClass == AcmSafeLogExportEntity.class)
        {
        	export = new SafeLogExport();
        }
        else if (entityClass == EadSafeLogExportEntity.class)
        {
        	// `EadSafeLogExport` is the only subclass given the entity class in its constructor.
        	export = new EadSafeLogExport(EadSafeLogExportEntity.class);
        }
        else if (entityClass == IncidentalPayment.class)
        {
            export = new IncidentalPayExport();
        }
        else
        {
            export = new DefaultExport();
        }
        return export;
    }

    /**
     * A null task or a null data type returns null and leaves the stored task unchanged. Otherwise
     * the task goes into the shared static field. A second call before the first factory's
     * `doExport` therefore replaces the task that factory will pick up.
     */
    public static synchronized ExportFactory getInstance(ExportTask exportTask) {
        ExportFactory export = null;
        if (exportTask == null || null == exportTask.getExportDateType())
        {
            return null;
        }
        currentExportTask = exportTask;
        // The data type is unboxed here, which is only reached after the null check above. Types 3
        // and 4 both build `AccountExport`, and any value outside 1 to 5 builds `DefaultExport`.
        switch (exportTask.getExportDateType())
        {
            case 1:
                export = new BillExport();
                break;
            case 2:
                export = new DetailExport();
                break;
            case 3:
                export = new AccountExport();
                break;
            case 4:
                export = new AccountExport();
                break;
            case 5:
                export = new PayExport();
                break;
            default:
                export = new DefaultExport();
                break;
        }
        return export;
    }

    /**
     * A null end time exports nothing. Only the argument's time zone is used: the stored
     * `taskEndTime` is the current moment in that zone.
     */
    public void doExport(Calendar taskEndTime, OperationLogMgr operationLogMgr) {
        if (taskEndTime == null)
        {
            return;
        }
        // Takes the task stored by `getInstance(ExportTask)`. This can be null when the factory
        // came from the class-based `getInstance`.
        exportTask = currentExportTask;
        this.taskEndTime = Calendar.getInstance(taskEndTime.getTimeZone());
        // The subclass supplies the output directory before the first page. `doExport(List, ...)`
        // may later replace it with a directory taken from the file name.
        taskFilePath = getTaskFilePath();

        List list = null;
        // 每列分割符号
        String separator = " ";
        // Separator codes map as: "1" to a space, "2" to a tab, "3" to a comma, "4" to a
        // semicolon. Any other code, a null code or a missing task keeps the space.
        if (exportTask != null)
        {
            if ("1".equals(exportTask.getSeparator()))
            {
                separator = " ";
            }
            else if ("2".equals(exportTask.getSeparator()))
            {
                separator = "\t";
            }
            else if ("3".equals(exportTask.getSeparator()))
            {
                separator = ",";
            }
            else if ("4".equals(exportTask.getSeparator()))
            {
                separator = ";";
            }
        }
        // Pages are fetched until one is null or shorter than `getDataCount`. With a page size of
        // 100 and 250 rows, the pages are 100, 100 and 50, and only the third sets `finished`.
        // With exactly 200 rows, a third, empty page sets `finished` and triggers the upload
        // branch. If `getDataCount` stays at -1, the loop runs once and `finished` is set only
        // when the page is null.
        do
        {
            list = getData();
            // The offset is advanced before the write, so the next `getData` call sees the start
            // of the following page: 100, then 200, then 300 in the example above.
            getDataIndex = getDataIndex + getDataCount;
            if (list == null || list.size() < getDataCount)
            {
                finished = true;
            }
            // Field names and the file name are asked for again on every page. Each page goes to
            // the same file because the write mode depends on `flagFirstExport`.
            doExport(list, getFieldName(), getFileName(), separator, operationLogMgr);
            // From the second page on, writes append to the file and skip the header.
            flagFirstExport = false;
            // 取到的数据不足一批时结束导出
        } while (list != null && list.size() == getDataCount);

        // 清空取到的数据
        if (list != null)
        {
            // Empties the last page list returned by `getData`.
            list.clear();
        }
    }

    /**
     * <p>
     * 获得导出数据后，执行导出到具体文件的操作
     * </p>
     * 
     * @param list 导出的数据
     * @param fieldNames 导出数据的列名
     * @param fileName 导出的文件名
     * @param separator 导出文本文件的分隔符
     * @param operationLogMgr 操作日志管理，写入和定时导出到服务器的操作
     */
    public void doExport(List list, List<String> fieldNames, String fileName, String separator,
            OperationLogMgr operationLogMgr) {

        // Pages of `AcmUser` rows are converted first by `transition`, with flags telling it which
        // optional columns are requested. The cast means such rows must reach an `AccountExport`
        // instance.
        if (list != null && 0 < list.size())
        {
            if (list.get(0).getClass() == AcmUser.class)
            {
                boolean isServiceEnable = fieldNames.contains("acmServices");
                boolean isNetworkAddress = fieldNames.contains("ipV4") || fieldNames.contains("mac")
                        || fieldNames.contains("ipV6");
                boolean isMultiVlanID = fieldNames.contains("multiVlanID");
                boolean isWlanSsid = fieldNames.contains("wlanSsid");
                boolean isNasIp = fieldNames.contains("nasIp");
                boolean isNasIpv6 = fieldNames.contains("nasIpv6");
                ((AccountExport) this).transition(list, isServiceEnable, isNetworkAddress, isMultiVlanID,
                        isWlanSsid, isNasIp, isNasIpv6);
            }
        }
        else
        {
            // A null or empty page writes nothing. The file is uploaded only when earlier pages
            // already wrote it and this empty page ended the loop, which happens when the row
            // count is an exact multiple of the page size. The directory part of the name is
            // stripped so that only the base name is sent.
            if (finished && !flagFirstExport)
            {
                // 导出数据的上传到ftp操作
                uploadToFTP(fileName.substring(fileName.lastIndexOf(File.separator) + 1), operationLogMgr);
            }
            return;
        }

        // A null or empty field list falls back to the subclass's own field names, and a blank
        // file name falls back to its file name.
        if (fieldNames == null || 0 >= fieldNames.size())
        {
            fieldNames = getFieldName();
        }

        if (StringUtils.isBlank(fileName))
        {
            fileName = getFileName();
        }

        // A directory in the file name overrides the task path. For example, dir/sub/x.csv (with
        // the platform separator) gives a task path of dir/sub/ and a base name of x.csv.
        if (fileName.contains(File.separator))
        {
            taskFilePath = fileName.substring(0, fileName.lastIndexOf(File.separator) + 1);
        }
        // If there is still no directory, it falls back to the subclass's manual-export path.
        if (StringUtils.isBlank(taskFilePath))
        {
            taskFilePath = getFilePath();
        }

        // The type is the text after the last dot, so report.csv gives "csv", which matches CSV. A
        // name with no dot yields the whole name, which matches no format and is written as TXT.
        String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
        String baseName = fileName.substring(fileName.lastIndexOf(File.separator) + 1);

        // 1.写到txt文件
        if (EXPORTTYPE_TXT.equalsIgnoreCase(fileType))
        {
            writeDelimitedFile(list, fieldNames, baseName, separator, operationLogMgr);
        }
        else if (EXPORTTYPE_CSV.equalsIgnoreCase(fileType))
        {
            // For CSV, the separator is quote-comma-quote, and the writer adds the outer quotes.
            // Values a and b"c therefore become "a","b""c".
            writeDelimitedFile(list, fieldNames, baseName, "\",\"", operationLogMgr);
        }
        // 3.写到xml文件
        else if (EXPORTTYPE_XML.equalsIgnoreCase(fileType))
        {
            // 不是第一次导出，写到同一个文件
            if (!flagFirstExport)
            {
                // The first XML page creates the file. Later pages reparse it and add to it,
                // because XML cannot simply be appended as text.
                appendXmlFile(list, fieldNames, baseName);
            }
            else
            {
                // `uploadToFTP` is called after every XML page, but it only proceeds once
                // `finished` is set, so it sends the file at most once, after the last page.
                writeXmlFile(list, fieldNames, baseName);
            }
            // 导出数据的上传到ftp操作
            uploadToFTP(baseName, operationLogMgr);
        }
        // 4.写到HTML文件
        else if (EXPORTTYPE_HTML.equalsIgnoreCase(fileType))
        {
            // HTML格式暂不导出
        }
        else
        {
            // 默认导出txt文件
            writeDelimitedFile(list, fieldNames, baseName, separator, operationLogMgr);
        }
    }

    /**
     * 导出数据到文本文件，并上传FTP
     */
    private void writeDelimitedFile(List list, List<String> fieldNames, String baseName, String separator,
            OperationLogMgr operationLogMgr) {
        // A null separator falls back to a single space.
        if (separator == null)
        {
            separator = " ";
        }
        BufferedWriter bw = null;
        try
        {
            // Creates missing parent folders. Failure to create them stops the export with a
            // `CamsException`.
            File fileParent = new File(taskFilePath);
            if (!fileParent.exists())
            {
                boolean b = fileParent.mkdirs();
                if (!b)
                {
                    throw new CamsException(62806,
                            stringManager.getString("export.create.folder.error", new Object[] {taskFilePath}));
                }
            }
            // The first page truncates the file (append is false). Later pages append, so all
            // pages of a run land in one file.
            bw = new BufferedWriter(new FileWriter(new File(taskFilePath + baseName), !flagFirstExport));
            StringBuffer strBuffer = new StringBuffer();
            try
            {
                // 第一次，写标题列，第一次 flagFirstExport 为 true
                if (flagFirstExport)
                {
                    // CSV is detected again from the base name's extension. In CSV mode the header
                    // and every row are wrapped in an outer pair of quotes.
                    if (EXPORTTYPE_CSV.equalsIgnoreCase(baseName.substring(baseName.lastIndexOf(".") + 1)))
                    {
                        strBuffer.append("\"");
                    }
                    Iterator<String> colNameIterator = fieldNames.iterator();
                    while (colNameIterator.hasNext())
                    {
                        String fieldName = colNameIterator.next();
                        // Header text comes from the subclass's `getColumnName`, which must not
                        // return null here.
                        String colName = getColumnName(fieldName).toString();
                        strBuffer.append(colName + separator);
                    }
                    // 去除最后一个多余的列分隔符
                    int start = strBuffer.length() - separator.length();
                    // Removes the separator added after the last column, so "A,B," becomes "A,B".
                    // The separator's own length is used because CSV's separator is three
                    // characters long.
                    strBuffer.delete(start, strBuffer.length());
                    if (EXPORTTYPE_CSV.equalsIgnoreCase(baseName.substring(baseName.lastIndexOf(".") + 1)))
                    {
                        strBuffer.append("\"");
                    }
                    bw.write(strBuffer + LINE_SEPARATOR);
                }
                // 写每行记录的数据
                Iterator iterator = list.iterator();
                while (iterator.hasNext())
                {
                    Object obj = iterator.next();
                    // One buffer is reused for every row and is emptied first, which also drops
                    // the header text.
                    strBuffer.delete(0, strBuffer.length());
                    if (EXPORTTYPE_CSV.equalsIgnoreCase(baseName.substring(baseName.lastIndexOf(".") + 1)))
                    {
                        strBuffer.append("\"");
                    }
                    Iterator<String> fieldIterator = fieldNames.iterator();
                    while (fieldIterator.hasNext())
                    {
                        String fieldName = fieldIterator.next();
                        // 如果是扩展字段返回的是null，则直接按扩展字段去取值
                        Object colValue = getColumnValue(obj, fieldName);
                        if (null == colValue)
                        {
                            colValue = getExtendValue(obj, fieldName);
                        }
                        // Embedded quotes are doubled in every text format, not only in CSV.
                        if (colValue != null)
                        {
                            // 文件中出现"的导出要处理
                            strBuffer.append(colValue.toString().replaceAll("\"", "\"\"") + separator);
                        }
                        else
                        {
                            // A null value still adds a separator, so the number of columns stays
                            // the same in every row.
                            strBuffer.append(separator);
                        }
                    }
                    // 去除最后一个多余的列分隔符
                    strBuffer.delete(strBuffer.length() - separator.length(), strBuffer.length());
                    if (EXPORTTYPE_CSV.equalsIgnoreCase(baseName.substring(baseName.lastIndexOf(".") + 1)))
                    {
                        strBuffer.append("\"");
                    }
                    bw.write(strBuffer + LINE_SEPARATOR);// 追加换行
                }
            }
            catch (Exception e)
            {
                // Errors while writing rows are only logged. The partly written file is still
                // closed and passed to the upload.
                log.error(e, e);
            }
            finally
            {
                // Closes the file and clears the reference so the outer `finally` does not close
                // it a second time.
                bw.close();
                bw = null;
            }

            // 导出数据的上传到ftp操作
            uploadToFTP(baseName, operationLogMgr);

        }
        catch (IOException e)
        {
            // I/O errors while opening or closing the file become a `CamsException`, and the
            // upload is then skipped.
            throw new CamsException(62803, stringManager.getString("export.io.error"));
        }
        finally
        {
            if (bw != null)
            {
                try
                {
                    bw.close();
                }
                catch (IOException e)
                {
                    log.error(e, e);
                }
            }
        }
    }

    /**
     * <p>
     * 导出数据的上传FTP功能
     * </p>
     * 
     * @param filePath 导出的当前文件名
     * @param operationLogMgr 操作日志管理
     */
    public void uploadToFTP(String filePath, OperationLogMgr operationLogMgr) {
        // Does nothing unless the run is finished, a task exists, the task's FTP flag is 1, and
        // the server, user and password are all set. It streams the local file `taskFilePath +
        // filePath` to the server through the JDK's ftp URL handler. No exception leaves this
        // method: failures are logged, and, when an operation log manager and both messages exist,
        // they are recorded as a failed operation. Success is not recorded.
        InputStream is = null;
        OutputStream os = null;
        URLConnection connection = null;
        try
        {
            if (finished && exportTask != null && 1 == exportTask.getIfFtpConfigue())
            {
                if (exportTask.getFtpServerIp() != null && exportTask.getFtpUserName() != null
                        && exportTask.getFtpUserPassword() != null)
                {
                    boolean isSuccese = true;
                    // The operation-log code is 43 for data types 2 to 4, and 82 for types 1 and 5
                    // and for all other types.
                    int logCode = 82;
                    // The module name comes from a resource key built from the task's data type.
                    String moduleName = stringManager.getString("export.task.name." + exportTask.getExportDateType());
                    String resString = stringManager.getString("export.ftp.common.failure");
                    if (exportTask.getExportDateType() == 1
                            || exportTask.getExportDateType() == 5)
                    {
                        logCode = 82;
                    }
                    else if (exportTask.getExportDateType() == 2
                            || exportTask.getExportDateType() == 3
                            || exportTask.getExportDateType() == 4)
                    {
                        logCode = 43;
                    }
                    // FTP用户密码解密
                    String pwd = FuncUtil.decryptData(exportTask.getFtpUserPassword());
                    
                    // The stored FTP password is decrypted just above, right before it is placed
                    // in the URL.
                    String url = null;
                    // FTP用户名和密码都有可能有特殊字符：文件分隔符等
                    try {
                        // `URLEncoder` uses form encoding, which turns a space into "+". Replacing
                        // "+" with %20 makes the user info valid in a URL, so a user name of "a b"
                        // becomes a%20b. Any other reserved characters are percent-encoded by the
                        // same call. The server address is stored as a long and converted to
                        // dotted text.
                        url = "ftp://"
                                + StringUtils.replace(
                                                      (URLEncoder.encode(exportTask.getFtpUserName().trim(), "UTF-8")), "+", "%20")
                                + ":"
                                + StringUtils.replace(
                                                      (URLEncoder.encode(pwd, "UTF-8")), "+", "%20")
                                + "@"
                                + FuncUtil.convertLongValueToStringIP(exportTask.getFtpServerIp())
                                + "/"
                                + filePath;
                        URL filepath = new URL(url);
                        // Opening the output stream is what contacts the server. The connect
                        // timeout is 15 seconds and the read timeout is 30 minutes.
                        connection = filepath.openConnection();
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(1800000);
                        os = connection.getOutputStream();
                    } 
                    catch (ConnectException e) {
                        // `ConnectException` and `MalformedURLException` must be caught before
                        // `IOException`, their parent type, for the code to compile. All four
                        // handlers do the same thing: clear the success flag, log the error, and
                        // write the operation log.
                        isSuccese = false;
                        log.error(e, e);
                        if (operationLogMgr != null && moduleName != null && resString != null)
                        {
                            operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", logCode,
                                    OperationLogMgr.OperationResult.FAILURE, moduleName, resString);
                        }
                    }
                    catch (MalformedURLException e) {
                        isSuccese = false;
                        log.error(e, e);
                        if (operationLogMgr != null && moduleName != null && resString != null)
                        {
                            operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", logCode,
                                    OperationLogMgr.OperationResult.FAILURE, moduleName, resString);
                        }
                    } 
                    catch (IOException e) {
                        isSuccese = false;
                        log.error(e, e);
                        if (operationLogMgr != null && moduleName != null && resString != null)
                        {
                            operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", logCode,
                                    OperationLogMgr.OperationResult.FAILURE, moduleName, resString);
                        }
                    }
                    catch (Exception e) {
                        isSuccese = false;
                        log.error(e, e);
                        if (operationLogMgr != null && moduleName != null && resString != null)
                        {
                            operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", logCode,
                                    OperationLogMgr.OperationResult.FAILURE, moduleName, resString);
                        }
                    }

                    if (isSuccese)
                    {
                        is = new FileInputStream(new File(taskFilePath + filePath));
                        // The file is copied in 2048-byte chunks, until `read` returns -1.
                        byte[] arr = new byte[2048];
                        int len = 0;
                        try
                        {
                            while ((len = is.read(arr)) != -1)
                            {
                                os.write(arr, 0, len);
                            }
                        }
                        catch (Exception e)
                        {
                            // An error during the copy is logged and recorded as a failure. The
                            // streams are still closed in the outer `finally`.
                            log.error(e, e);
                            if (operationLogMgr != null && moduleName != null && resString != null)
                            {
                                operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", logCode,
                                        OperationLogMgr.OperationResult.FAILURE, moduleName, resString);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Catches everything else, including a missing local file, and only logs it.
            log.error(e, e);
        } finally {
            try {
                // Both streams are closed whenever they were opened. An error while closing is
                // only logged.
                if(os != null) os.close();
                if(is != null) is.close();
            } catch (IOException e) {
                log.error(e, e);
            } catch (Exception e) {
                log.error(e, e);
            }
        }
    }
    /**
     * 导出数据到xml文件
     * 
     * @param list
     * @param fieldNames
     * @param fileName
     */
    private void writeXmlFile(List list, List<String> fieldNames, String fileName) {
        // Builds the whole page as a DOM tree in memory, then overwrites the file as UTF-8. It is
        // used only for the first page of a run.
        BufferedOutputStream bw = null;
        Document doc = null;
        DocumentBuilder docBuilder = null;
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        try
        {
            docBuilder = docBuilderFactory.newDocumentBuilder();
        }
        catch (ParserConfigurationException e)
        {
            // A parser that cannot be configured stops the export before any file is touched.
            throw new CamsException(62804,
                    stringManager.getString("export.sys.configure.error"));
        }

        doc = docBuilder.newDocument();
        Element detailDataElement = doc.createElement(DETAIL_DATA_TAG);
        // `totalItems` starts as this page's row count. `appendXmlFile` adds to it on later pages.
        detailDataElement.setAttribute(TOTAL_ITEMS_ATTR, String.valueOf(list.size()));
        doc.appendChild(detailDataElement);
        for (Object obj : list)
        {
            Element dataElement = doc.createElement(DATA_TAG);
            detailDataElement.appendChild(dataElement);
            Iterator<String> iterator = fieldNames.iterator();
            while (iterator.hasNext())
            {
                Element itemElement = doc.createElement(ITEM_TAG);
                String fieldName = iterator.next();
                // The header name goes into the attribute. The value uses the same
                // field-then-extension lookup as the text writer, but quotes are not doubled,
                // because XML escapes the text itself.
                itemElement.setAttribute(NAME_ATTR, getColumnName(fieldName).toString());
                Object colValue = getColumnValue(obj, fieldName);
                if (null == colValue)
                {
                    colValue = getExtendValue(obj, fieldName);
                }
                Text itemValueNode = null;
                if (colValue != null)
                {
                    itemValueNode = doc.createTextNode(colValue.toString());
                }
                else
                {
                    itemValueNode = doc.createTextNode(SPACE);
                }
                itemElement.appendChild(itemValueNode);
                dataElement.appendChild(itemElement);
            }
        }
        try
        {
            // The missing-folder handling matches the text writer.
            File fileParent = new File(taskFilePath);
            if (!fileParent.exists())
            {
                boolean b = fileParent.mkdirs();
                if (!b)
                {
                    throw new CamsException(62806, stringManager.getString(
                            "export.create.folder.error", new Object[] {taskFilePath}));
                }
            }
            File file = new File(taskFilePath + fileName);
            // Opened with append false, so any existing file with this name is replaced.
            bw = new BufferedOutputStream(new FileOutputStream(file, false));
            transformToStream(doc, bw, "UTF-8");
            // Closed explicitly so that close errors reach the `IOException` handler. The
            // reference is cleared so the `finally` block skips it; that block ignores close
            // errors.
            bw.close();
            bw = null;
        }
        catch (IOException e)
        {
            throw new CamsException(62803, stringManager.getString("export.io.error"));
        }
        catch (TransformerConfigurationException e)
        {
            throw new CamsException(62804,
                    stringManager.getString("export.sys.configure.error"));
        }
        catch (TransformerException e)
        {
            throw new CamsException(62805,
                    stringManager.getString("export.xml.transform.error"));
        }
        finally
        {
            if (bw != null)
            {
                try
                {
                    bw.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    /**
     * Reparses the file written by earlier pages, adds this page's rows to the same root, updates
     * `totalItems`, and rewrites the whole file. Each call therefore reads and writes everything
     * exported so far.
     */
    private void appendXmlFile(List list, List<String> fieldNames, String fileName) {
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = null;
        try
        {
            // 禁止DOCTYPE声明，防止外部实体注入
            docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            docBuilder = docBuilderFactory.newDocumentBuilder();
        }
        catch (ParserConfigurationException e)
        {
            throw new CamsException(62804,
                    stringManager.getString("export.sys.configure.error"));
        }

        BufferedOutputStream bw = null;
        try
        {
            File fileParent = new File(taskFilePath);
            if (!fileParent.exists())
            {
                boolean b = fileParent.mkdirs();
                if (!b)
                {
                    throw new CamsException(62806, stringManager.getString(
                            "export.create.folder.error", new Object[] {taskFilePath}));
                }
            }
            File file = new File(taskFilePath + fileName);
            // The file must already exist from an earlier page. A missing or unparsable file
            // becomes a `CamsException` through the `IOException` or `SAXException` handler.
            Document doc = docBuilder.parse(file);
            Element detailDataElement = doc.getDocumentElement();
            // Adds this page's row count to the stored total, so 200 plus 50 is written back as
            // "250". Files created by `writeXmlFile` always carry this attribute, so it parses as
            // a number.
            detailDataElement.setAttribute(TOTAL_ITEMS_ATTR, String.valueOf(Long.valueOf((detailDataElement
                    .getAttribute(TOTAL_ITEMS_ATTR)))
                    + Long.valueOf(list.size())));
            // The rows are built exactly as in `writeXmlFile`, but they are appended after the
            // existing `data` elements.
            for (Object obj : list)
            {
                Element dataElement = doc.createElement(DATA_TAG);
                detailDataElement.appendChild(dataElement);
                Iterator<String> iterator = fieldNames.iterator();
                while (iterator.hasNext())
                {
                    Element itemElement = doc.createElement(ITEM_TAG);
                    String fieldName = iterator.next();
                    itemElement.setAttribute(NAME_ATTR, getColumnName(fieldName).toString());
                    // 当fieldName为扩展字段时,getColumnValue 的结果为null
                    Object colValue = getColumnValue(obj, fieldName);
                    if (null == colValue)
                    {
                        colValue = getExtendValue(obj, fieldName);
                    }
                    Text itemValueNode = null;
                    if (colValue != null)
                    {
                        itemValueNode = doc.createTextNode(colValue.toString());
                    }
                    else
                    {
                        itemValueNode = doc.createTextNode(SPACE);
                    }
                    itemElement.appendChild(itemValueNode);
                    dataElement.appendChild(itemElement);
                }
            }
            // The updated tree replaces the old file completely.
            bw = new BufferedOutputStream(new FileOutputStream(file, false));
            transformToStream(doc, bw, "UTF-8");
            bw.close();
            bw = null;
        }
        catch (IOException e)
        {
            throw new CamsException(62803, stringManager.getString("export.io.error"));
        }
        catch (TransformerConfigurationException e)
        {
            throw new CamsException(62804,
                    stringManager.getString("export.sys.configure.error"));
        }
        catch (TransformerException e)
        {
            throw new CamsException(62805,
                    stringManager.getString("export.xml.transform.error"));
        }
        catch (SAXException e)
        {
            throw new CamsException(62805,
                    stringManager.getString("export.xml.transform.error"));
        }
        finally
        {
            if (bw != null)
            {
                try
                {
                    bw.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    // xml文件生成
    private static void transformToStream(Document doc, OutputStream out, String encoding)
            throws TransformerException {
        // A default transformer copies the DOM to the stream unchanged, with only the output
        // encoding set and no indentation.
        DOMSource source = new DOMSource(doc);
        StreamResult result = new StreamResult(out);
        TransformerFactory factory = TransformerFactory.newInstance();
        Transformer tran = factory.newTransformer();
        tran.setOutputProperty("encoding", encoding);
        tran.transform(source, result);
    }

    private static void doNothing() {}

    /**
     * Delegates to `getInstance(Class)`, so it gives the same class-to-factory mapping and the
     * same `DefaultExport` fallback.
     */
    private static ExportFactory createFactoryFor(Class collectionClass) {
        return getInstance(collectionClass);
    }

    /**
     * Returns the next page of rows for the loop in `doExport(Calendar, ...)`. The loop stops when
     * this returns null or fewer than `getDataCount` rows, and `getDataIndex` holds the offset
     * already consumed.
     */
    protected abstract List getData();

    /**
     * Each name serves as a reflection field name, as input to `getColumnName` and
     * `getExtendValue`, and, for account rows, as a flag for `transition`.
     */
    public abstract List<String> getFieldName();

    /**
     * The name may include a directory, which then becomes the output folder. Its extension
     * selects the format.
     */
    public abstract String getFileName();

    /**
     * Used only when neither the task path nor the file name provides a directory.
     */
    public abstract String getFilePath();

    /**
     * Asked for once at the start of each scheduled export, as the folder that every page is
     * written to.
     */
    protected abstract String getTaskFilePath();

    /**
     * 根据导出时间和文件类型（TXT CSV XML HTML等）生成文件名
     */
    protected String getFileNameBack(String fileType) {
        // Builds a file name of the form yyyyMMddHHmmss plus the type. The time is now if
        // `taskEndTime` is unset, otherwise the query end time, so an end of 23:59:59 gives a name
        // ending in 235959.XML. The type comparison is case-sensitive, so "csv" or an unknown type
        // yields TXT.
        String fileNameDate;
        if (taskEndTime == null)
        {
            fileNameDate = fileNameDateFormat.format(Calendar.getInstance().getTime());
        }
        else
        {
            fileNameDate = fileNameDateFormat.format(this.getQueryEndTime().getTime());
        }
        String fileNameBack = EXPORTTYPE_TXT;
        if (!StringUtils.equals(EXPORTTYPE_TXT, fileType))
        {
            if (StringUtils.equals(EXPORTTYPE_XML, fileType))
            {
                fileNameBack = EXPORTTYPE_XML;
            }
            else if (StringUtils.equals(EXPORTTYPE_CSV, fileType))
            {
                fileNameBack = EXPORTTYPE_CSV;
            }
            else if (StringUtils.equals(EXPORTTYPE_HTML, fileType))
            {
                fileNameBack = EXPORTTYPE_HTML;
            }
            else
            {
                fileNameBack = EXPORTTYPE_TXT;
            }
        }
        return fileNameDate + "." + fileNameBack;
    }

    /**
     * Reads a field declared on the runtime class itself, not an inherited one, and passes
     * reflection errors on to the caller.
     */
    protected Object getValue(Object obj, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Class objClass = obj.getClass();
        Field field = objClass.getDeclaredField(fieldName);
        field.setAccessible(true);
        Object val = field.get(obj);
        return val;
    }

    /**
     * `getDeclaredField` throws rather than returning null, so an unknown name (an extension
     * field) and a null object both end up in the catch. They are logged there and give null,
     * which tells the callers to try `getExtendValue` next.
     */
    protected Object getColumnValue(Object obj, String fieldName) {
        Object valValue = null;
        try
        {
            Class objClass = obj.getClass();
            Field field = objClass.getDeclaredField(fieldName);
            if (field != null)
            {
                field.setAccessible(true);
                valValue = field.get(obj);
                
            }
        }
        catch (Exception e)
        {
            log.error(new StringBuffer("ExportFactory: getColumnValue(),fieldName:").append(fieldName).toString(), e);
            return valValue;
        }
        return valValue;
    }

    /**
     * The result is turned into text with `toString`, both for headers and for XML `name`
     * attributes, so it must not be null.
     */
    protected abstract Object getColumnName(String fieldName);

    /**
     * Called only when the reflection lookup gives null. Returning null leaves an empty column or
     * an empty XML item.
     */
    protected abstract Object getExtendValue(Object obj, String fieldName);

    /**
     * 获取查询的结束时间
     */
    protected Calendar getQueryEndTime() {
        // 导出截至时间，默认为前一天的最后时刻，按小时导出时为前一小时的最后时刻
        Calendar queryCalendar = Calendar.getInstance(taskEndTime.getTimeZone());
        // Requires `taskEndTime` and `exportTask` to be set, as `doExport(Calendar, ...)` does.
        // Cycle 5 ends at the last millisecond of the previous hour, so a run at 14:20 gives
        // 13:59:59.999. Every other cycle ends at 23:59:59.999 of the previous day.
        if (5 == exportTask.getExportCycle())
        {
            queryCalendar.add(Calendar.HOUR_OF_DAY, -1);
            queryCalendar.set(Calendar.MINUTE, 59);
            queryCalendar.set(Calendar.SECOND, 59);
            queryCalendar.set(Calendar.MILLISECOND, 999);
        }
        else
        {
            queryCalendar.add(Calendar.DATE, -1);
            queryCalendar.set(Calendar.HOUR_OF_DAY, 23);
            queryCalendar.set(Calendar.MINUTE, 59);
            queryCalendar.set(Calendar.SECOND, 59);
            queryCalendar.set(Calendar.MILLISECOND, 999);
        }
        // Once a task has exported before, the next window is derived from its last export time.
        // For cycle 2, the start is one day later and the end is 23:59:59.999 on the day of the
        // last export. For cycle 4, the start is one month later and the end is one month later
        // minus a day, so a last export on the 1st of a month ends on that month's last day. For
        // cycle 5, the start is one hour later and the end is the last millisecond of the last
        // export's hour. For any other cycle, both equal the last export time.
        if (exportTask != null && null != exportTask.getLastExportTime())
        {
            // 下一次导出的起始时间
            Calendar nextStartTime = Calendar.getInstance();
            nextStartTime.setTime(exportTask.getLastExportTime());
            // 下一次导出的结束时间
            Calendar nextEndTime = Calendar.getInstance();
            nextEndTime.setTime(exportTask.getLastExportTime());
            if (2 == exportTask.getExportCycle())
            {
                nextStartTime.add(Calendar.DATE, 1);
                nextEndTime.set(Calendar.HOUR_OF_DAY, 23);
                nextEndTime.set(Calendar.MINUTE, 59);
                nextEndTime.set(Calendar.SECOND, 59);
                nextEndTime.set(Calendar.MILLISECOND, 999);
            }
            else if (4 == exportTask.getExportCycle())
            {
                nextStartTime.add(Calendar.MONTH, 1);
                nextEndTime.add(Calendar.MONTH, 1);
                nextEndTime.add(Calendar.DATE, -1);
                nextEndTime.set(Calendar.HOUR_OF_DAY, 23);
                nextEndTime.set(Calendar.MINUTE, 59);
                nextEndTime.set(Calendar.SECOND, 59);
                nextEndTime.set(Calendar.MILLISECOND, 999);
            }
            else if (5 == exportTask.getExportCycle())
            {
                nextStartTime.add(Calendar.HOUR_OF_DAY, 1);
                nextEndTime.set(Calendar.MINUTE, 59);
                nextEndTime.set(Calendar.SECOND, 59);
                nextEndTime.set(Calendar.MILLISECOND, 999);
            }

            // 如果起始时间比当前导出的结束时间小
            if (nextStartTime.compareTo(taskEndTime) < 0)
            {
                queryCalendar = nextEndTime;
            }
        }
        return queryCalendar;
    }

    /**
     * @return the taskEndTime
     */
    public Calendar getTaskEndTime() {
        return taskEndTime;
    }

    /**
     * @param taskEndTime the taskEndTime to set
     */
    public void setTaskEndTime(Calendar taskEndTime) {
        // A non-null value makes `getFileNameBack` name files from `getQueryEndTime`, which then
        // also needs `exportTask` to be set.
        this.taskEndTime = taskEndTime;
    }

    /**
     * @return the flagFirstExport
     */
    public boolean isFlagFirstExport() {
        return flagFirstExport;
    }

    /**
     * @param flagFirstExport the flagFirstExport to set
     */
    public void setFlagFirstExport(boolean flagFirstExport) {
        // Setting this back to true makes the next write truncate the file, write the header
        // again, and start a new XML document.
        this.flagFirstExport = flagFirstExport;
    }
}
