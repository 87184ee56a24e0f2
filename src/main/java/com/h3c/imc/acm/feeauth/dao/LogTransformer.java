/*
 * Turns a plain-text log into an XML tree with a userlog root and one logitem element per selected
 * entry; each entry starts on a line beginning with "% " and its fields are joined by " ; ". The
 * class acts as its own SAX XMLReader. transformToDomcument and transformToXmlFile pass it to an
 * identity Transformer, which installs a ContentHandler and then calls parse(InputSource), where
 * all reading, filtering and paging happen. The service filter, time window and paging window come
 * from fields set through the constructor or setters before the transform, and they stay in effect
 * across calls until changed.
 */
package com.h3c.imc.acm.feeauth.dao;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.io.DocumentResult;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

public class LogTransformer implements XMLReader
{
    private static final String NEWLINE = "\n";
    private static final String EMPTY = "";
    private static final String ROOT_TAG = "userlog";
    /**
     * Also used as a regular expression by split and Pattern.compile; it holds no regex
     * metacharacters, so it matches literally, spaces included, and "a;b" without spaces stays one
     * field.
     */
    private static final String FIELD_SEPARATOR = " ; ";
    private static final String LOG_LINE_PREFIX = "% ";
    private static final String DEFAULT_TOKEN = "\\x28null\\x29";
    private static final String SYSTEM_SERVICE_NAME = "$SYS$";
    private static final String JOB_SERVICE_NAME = "$JOB$";
    /**
     * Together with EXCEED_LOG_ITEMS_TO_BE_READ, startIndex and lineOffset this sets how many
     * accepted entries parse reads before stopping, but the cap applies only when a service name
     * is set.
     */
    public static final int MAX_LOG_ITEMS_TO_BE_READ = 600;
    public static final int EXCEED_LOG_ITEMS_TO_BE_READ = 10;

    public static final String CODE_AUTHENTICATE_REQUEST = "1";
    public static final String CODE_AUTHENTICATE_SUCCESS = "2";
    public static final String CODE_AUTHENTICATE_FAILED = "3";
    public static final String CODE_ACCOUNTING_REQUEST = "4";
    public static final String CODE_ACCOUNTING_SUCCESS = "5";
    public static final String CODE_ACCOUNTING_FAILED = "4F";
    public static final String CODE_ACCESS_CHALLENGE = "11";
    /**
     * Of the codes declared here, only CODE_EXCEPT is consulted by this class, and entries
     * carrying it are always skipped.
     */
    public static final String CODE_EXCEPT = "99";

    private ContentHandler contentHandler = null;
    /**
     * Null means no service filter and also no cap on how many entries are read.
     */
    private String serviceName = null;
    /**
     * Bounds use the yyyy-MM-dd HH:mm:ss form; blank or unparseable text leaves that side of the
     * window open.
     */
    private String startTimeStr;
    private String endTimeStr;
    /**
     * 1-based position, among entries that pass the filters, of the first entry written as a
     * logitem; earlier accepted entries are counted but not emitted. The start and end element
     * pairing in parse relies on this being at least 1.
     */
    private Integer startIndex = 1;
    /**
     * Only subtracted from the stop limit in parse; it does not shift the nextLineNum values.
     */
    private Integer lineOffset = 0;

    private static Log LOG = LogFactory.getLog(LogTransformer.class);

    /**
     * 构造函数
     */
    public LogTransformer()
    {
        super();
    }

    /**
     * 构造函数
     * @param serviceName 类型：String   含义：服务名称
     * @param startTimeStr 类型：String   含义：开始时间
     * @param endTimeStr 类型：String   含义：结束时间
     * @param startIndex 类型：Integer   含义：开始日志条目序号
     * @param lineOffset 类型：Integer   含义：偏移
     */
    public LogTransformer(String serviceName, String startTimeStr,
            String endTimeStr, Integer startIndex, Integer lineOffset)
    {
        super();
        this.serviceName = serviceName;
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
        this.startIndex = startIndex;
        this.lineOffset = lineOffset;
    }

    /**
     * 将日志文件转换为Document对象
     * @param fileName 类型：String   含义：日志文件名
     * @return 类型：Document   含义：处理结果文件
     */
    public Document transformToDomcument(String fileName)
    {
        if (fileName == null)
        {
            return null;
        }

        // The name is resolved under LogParser.LOG_PATH, unlike transformToXmlFile, which takes a
        // full path.
        File file = new File(LogParser.LOG_PATH + File.separator + fileName);

        if (file.exists() && file.canRead())
        {
            try
            {
                TransformerFactory transFactory = TransformerFactory.newInstance();
                // newTransformer with no stylesheet gives an identity transform, so the SAX events
                // that parse emits become the dom4j document unchanged.
                Transformer transformer = transFactory.newTransformer();
                // These readers are not closed here; parse closes its BufferedReader wrapper in a
                // finally block, which closes this chain once the transformer has called parse.
                FileReader fileReader = new FileReader(file);
                BufferedReader bufferingReader = new BufferedReader(fileReader);
                InputSource inputSource = new InputSource(bufferingReader);
                SAXSource saxSource = new SAXSource(this, inputSource);
                DocumentResult domResult = new DocumentResult();
                // Any I/O, configuration or transform error is logged below and the method falls
                // through to return null, the same result as for a missing file.
                transformer.transform(saxSource, domResult);
                return domResult.getDocument();
            }
            catch (IOException e)
            {
                LOG.error(null, e);
            }
            catch (TransformerConfigurationException e)
            {
                LOG.error(null, e);
            }
            catch (TransformerException e)
            {
                LOG.error(null, e);
            }
        }

        return null;
    }

    /**
     * 将日志文件转换为XML文件
     * @param sourcePath 类型：String   含义：输入文件路径
     * @param targetPath 类型：String   含义：输出文件路径
     */
    public void transformToXmlFile(String sourcePath, String targetPath)
    {
        if (sourcePath == null)
        {
            return;
        }

        File file = new File(sourcePath);

        // A missing or unreadable source writes nothing and creates no target file.
        if (file.exists() && file.canRead())
        {
            FileReader fileReader = null;
            BufferedOutputStream outputStream = null;
            try
            {
                // obtain a transformer factory
                TransformerFactory tf = TransformerFactory.newInstance();

                // create a transformer
                Transformer transformer = tf.newTransformer();

                // declare reader for buffering input
                fileReader = new FileReader(file);
                BufferedReader bufferingReader = new BufferedReader(fileReader);
                InputSource inputSource = new InputSource(bufferingReader);

                SAXSource saxSource = new SAXSource(this, inputSource);

                // The target is created or overwritten only after the transformer is built and the
                // source is open.
                outputStream = new BufferedOutputStream(new FileOutputStream(
                        new File(targetPath)));
                StreamResult streamResult = new StreamResult(outputStream);

                transformer.transform(saxSource, streamResult);
            }
            catch (IOException e)
            {
                LOG.error(null, e);
            }
            catch (TransformerConfigurationException e)
            {
                LOG.error(null, e);
            }
            catch (TransformerException e)
            {
                LOG.error(null, e);
            }
            finally
            {
                // Each stream is closed in its own try, so a failure while closing the output
                // still lets the reader be closed.
                try
                {
                    if (outputStream != null)
                    {
                        outputStream.close();
                    }
                }
                catch (IOException e)
                {
                    LOG.error(null, e);
                }
                try
                {
                    if (fileReader != null)
                    {
                        fileReader.close();
                    }
                }
                catch (IOException e)
                {
                    LOG.error(null, e);
                }
            }

        }
    }

    /**
     * 重置
     */
    public void reset()
    {
        // Time bounds, startIndex and lineOffset are kept, so a reused instance still applies
        // them.
        contentHandler = null;
        serviceName = null;
    }

    /**
     * 解析源文件
     * @param source 类型：InputSource   含义：给定输入文件
     */
    public void parse(InputSource source) throws IOException, SAXException
    {
        AttributesImpl nullAtt = new AttributesImpl();

        // Checked before anything is read, so no input is consumed when no handler has been set.
        if (this.contentHandler == null)
        {
            throw new SAXException("No content handler.");
        }

        // True while the most recent header line was accepted. Continuation lines are written only
        // then, and the stop check requires it, so reading ends only at a header that follows a
        // kept entry.
        boolean inLogItem = false;
        BufferedReader reader = null;

        try
        {
            Reader characterStream = source.getCharacterStream();

            reader = new BufferedReader(characterStream);

            this.contentHandler.startDocument();

            this.contentHandler.startElement(EMPTY, ROOT_TAG, ROOT_TAG, nullAtt);

            int lineNumber = 0;
            int logCount = 0;
            String temp;
            String nextLine;
            String[] logItemDetails;
            // parse(String, ParsePosition) returns null on bad input instead of throwing, so an
            // unparseable bound just stays null. The shared ParsePosition must be reset to 0 after
            // each call because a successful parse advances it.
            SimpleDateFormat timeFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            ParsePosition pp = new ParsePosition(0);
            Date startTime = null;
            if (!StringUtils.isBlank(startTimeStr))
            {
                startTime = timeFormat.parse(startTimeStr, pp);
            }
            pp.setIndex(0);
            Date endTime = null;
            if (!StringUtils.isBlank(endTimeStr))
            {
                endTime = timeFormat.parse(endTimeStr, pp);
            }
            pp.setIndex(0);
            // Maps the trimmed field 6 (emitted as id) to the accepted entries with that value, in
            // reading order; the first entry in each list supplies the service name for later
            // entries whose own name is blank.
            Map groupByCueID = new HashMap();
            List groupByFirstIdList = new ArrayList();

            while (null != (temp = reader.readLine()))
            {
                lineNumber++;

                if (temp.startsWith(LOG_LINE_PREFIX))
                {
                    // 已读取足够的日志条目，停止读取
                    if (inLogItem
                            && serviceName != null
                            && logCount >= MAX_LOG_ITEMS_TO_BE_READ
                                    + startIndex.intValue()
                                    + EXCEED_LOG_ITEMS_TO_BE_READ
                                    - lineOffset.intValue() - 1)
                    {
                        // Example: with startIndex 1 and lineOffset 0 the limit is 600 + 1 + 10 -
                        // 0 - 1 = 610, so once 610 entries have been accepted the next header line
                        // ends the read; the continuation lines of the last entry have already
                        // been written.
                        break;
                    }

                    // Drops only the leading "%"; the space left behind and any other padding are
                    // removed by trim on each field.
                    temp = temp.substring(1);

                    logItemDetails = temp.split(FIELD_SEPARATOR);

                    // 字段不足时拼接后续行
                    while (logItemDetails.length < 8
                            && null != (nextLine = reader.readLine()))
                    {
                        lineNumber++;

                        // A new header line replaces the incomplete entry, which is then
                        // discarded, while any other line is appended with no separator, as for a
                        // wrapped field. Both cases still advance lineNumber.
                        if (nextLine.startsWith(LOG_LINE_PREFIX))
                        {
                            temp = nextLine;
                        }
                        else
                        {
                            temp += nextLine;
                        }

                        logItemDetails = temp.split(FIELD_SEPARATOR);
                    }

                    // Only reached at end of input with an incomplete entry; the next readLine
                    // returns null and the outer loop ends.
                    if (logItemDetails.length < 8)
                    {
                        continue;
                    }

                    // Fields used: 0 time, 3 service type, 4 service name, 5 code, 6 id, 7 event
                    // id; anything after the eighth separator is message text.
                    Date itemTime = timeFormat.parse(
                            logItemDetails[0].trim(), pp);
                    pp.setIndex(0);
                    String itemServiceName = logItemDetails[4].trim();
                    String itemCode = logItemDetails[5].trim();

                    // An entry is dropped when its service is $SYS$ or $JOB$, when its code is
                    // CODE_EXCEPT, when it falls outside the time window (an unparseable time
                    // counts as outside whenever a bound is set), or when a service filter is set
                    // and its non-blank service differs. With serviceName "abc", "abc" and "abc@x"
                    // pass but "abcd" does not, and a blank service always passes this test.
                    if (itemServiceName.equals(SYSTEM_SERVICE_NAME)
                            || itemServiceName.equals(JOB_SERVICE_NAME)
                            || itemCode.equals(CODE_EXCEPT)
                            || (serviceName != null
                                    && !StringUtils.isBlank(itemServiceName.trim())
                                    && !itemServiceName.equals(serviceName)
                                    && !itemServiceName.startsWith(serviceName
                                            + "@"))
                            || (endTime != null && (itemTime == null || endTime.before(itemTime)))
                            || (startTime != null && (itemTime == null || startTime.after(itemTime))))
                    {
                        // Clearing the flag makes the continuation lines of the dropped entry be
                        // skipped.
                        inLogItem = false;
                    }
                    else
                    {
                        // A blank service name is taken, untrimmed, from the first accepted entry
                        // with the same id; when there is no such earlier entry, this entry is
                        // dropped and not counted.
                        if (StringUtils.isBlank(itemServiceName.trim()))
                        {
                            if (groupByCueID.containsKey(logItemDetails[6].trim()))
                            {
                                String[] firstItemDetails = (String[]) ((List) groupByCueID.get(logItemDetails[6].trim())).get(0);
                                itemServiceName = firstItemDetails[4];
                            }
                            else
                            {
                                inLogItem = false;
                                continue;
                            }
                        }
                        List logItems;
                        if (!groupByCueID.containsKey(logItemDetails[6].trim()))
                        {
                            logItems = new ArrayList();
                            logItems.add(logItemDetails);
                        }
                        else
                        {
                            logItems = (List) groupByCueID.get(logItemDetails[6].trim());
                            logItems.add(logItemDetails);
                        }

                        groupByCueID.put(logItemDetails[6].trim(), logItems);
                        // Counts every accepted entry, including those before startIndex that are
                        // not emitted.
                        logCount++;
                        inLogItem = true;
                        // Example: with startIndex 3 the first two accepted entries are only
                        // counted, and a logitem is opened from the third on. Each new logitem
                        // first closes the previous one, and the last one is closed after the
                        // loop.
                        if (logCount >= startIndex)
                        {
                            if (logCount > startIndex)
                            {
                                this.contentHandler.endElement(EMPTY, "logitem",
                                                           "logitem");
                            }

                            // Splits the same text that produced logItemDetails, so the field
                            // indices match.
                            String[] itemDetails = temp.split(FIELD_SEPARATOR);

                            String field;

                            AttributesImpl item = new AttributesImpl();
                            item.addAttribute(EMPTY, "time", "time", EMPTY,
                                              itemDetails[0].trim());
                            item.addAttribute(EMPTY, "servicetype",
                                              "servicetype", EMPTY,
                                              itemDetails[3].trim());
                            // Uses the possibly borrowed name rather than field 4 as read.
                            item.addAttribute(EMPTY, "servicename",
                                              "servicename", EMPTY,
                                              itemServiceName);
                            item.addAttribute(EMPTY, "code", "code", EMPTY,
                                              itemDetails[5].trim());
                            field = itemDetails[5].trim();
                            item.addAttribute(EMPTY, "id", "id", EMPTY,
                                              itemDetails[6].trim());
                            item.addAttribute(EMPTY, "eventid", "eventid",
                                              EMPTY, itemDetails[7].trim());
                            // The 1-based number of the line after this entry's header and any
                            // joined lines, counted from the start of the stream.
                            item.addAttribute(EMPTY, "nextLineNum",
                                              "nextLineNum", EMPTY,
                                              String.valueOf(lineNumber + 1));
                            this.contentHandler.startElement(EMPTY, "logitem",
                                                             "logitem", item);

                            // Past eight fields, the message starts after the eighth separator and
                            // is copied verbatim, inner separators included: for "t ; a ; b ; c ;
                            // s ; 2 ; 7 ; e ; msg ; more" the text is "msg ; more". More than 8
                            // split pieces guarantees at least eight matches, so m.end() is valid.
                            if (itemDetails.length > 8)
                            {
                                Pattern p = Pattern.compile(FIELD_SEPARATOR);
                                Matcher m = p.matcher(temp);
                                int fieldCount = 0;

                                while (fieldCount < 8 && m.find())
                                {
                                    fieldCount++;
                                }

                                field = temp.substring(m.end());
                                this.contentHandler.characters(
                                        field.toCharArray(), 0, field.length());
                            }

                        }
                    }
                }
                else if (inLogItem)
                {
                    // Continuation lines become text of the current logitem, each prefixed with a
                    // newline so the message keeps its line breaks.
                    temp = NEWLINE + temp;
                    this.contentHandler.characters(temp.toCharArray(), 0,
                                              temp.length());
                }
            }

            // Closes the last open logitem, which is open exactly when at least startIndex entries
            // were accepted.
            if (logCount >= startIndex)
            {
                this.contentHandler.endElement(EMPTY, "logitem", "logitem");
            }

            this.contentHandler.endElement(EMPTY, ROOT_TAG, ROOT_TAG);
            this.contentHandler.endDocument();
        }
        catch (IOException e)
        {
            // Errors are logged and rethrown so the transformer sees the failure; the finally
            // block still closes the reader.
            LOG.error(null, e);
            throw e;
        }
        catch (SAXException e)
        {
            LOG.error(null, e);
            throw e;
        }
        finally
        {
            if (reader != null)
            {
                // Closing the wrapper also closes the source's character stream, and the two
                // transform methods above rely on this to release their readers.
                reader.close();
            }
        }
    }

    /**
     * ignore
     * @param systemId 类型：String   含义：系统Id
     */
    public void parse(String systemId)
    {
    }

    /**
     * ignore
     * @param name 类型：String   含义：名称
     * @return 类型：boolean   含义：处理结果
     */
    public boolean getFeature(String name)
    {
        // No features are supported: every name reads as false, and setFeature discards the value.
        return false;
    }

    /**
     * ignore
     * @param name 类型：String   含义：名称
     * @param value 类型：boolean   含义：取值
     */
    public void setFeature(String name, boolean value)
    {
    }

    /**
     * ignore
     * @param name 类型：String   含义：名称
     * @return 类型：Object   含义：处理结果
     */
    public Object getProperty(String name)
    {
        return null;
    }

    /**
     * ignore
     * @param name 类型：String  含义：名称
     * @param value 类型：Object   含义：取值
     */
    public void setProperty(String name, Object value)
    {
    }

    /**
     * ignore
     * @param resolver 类型：EntityResolver   含义：实体对象解析器
     */
    public void setEntityResolver(EntityResolver resolver)
    {
    }

    /**
     * ignore
     * @return 类型：EntityResolver   含义：可处理实体对象
     */
    public EntityResolver getEntityResolver()
    {
        return null;
    }

    /**
     * ignore
     * @param handler 类型：DTDHandler   含义：DTD解析器
     */
    public void setDTDHandler(DTDHandler handler)
    {
    }

    /**
     * ignore
     * @return 类型：DTDHandler   含义：DTD
     */
    public DTDHandler getDTDHandler()
    {
        return null;
    }

    /**
     * 设置内容处理对象
     * @param handler 类型：ContentHandler  含义：文件内容处理对象
     */
    public void setContentHandler(ContentHandler handler)
    {
        // parse writes all events to the handler set here; the transformer sets it before calling
        // parse, and reset clears it.
        this.contentHandler = handler;
    }

    /**
     * 获取内容处理对象
     * @return 类型：ContentHandler  含义：文件内容处理对象
     */
    public ContentHandler getContentHandler()
    {
        return this.contentHandler;
    }

    /**
     * ignore
     * @param handler 类型：ErrorHandler  含义：错误处理对象
     */
    public void setErrorHandler(ErrorHandler handler)
    {
    }

    /**
     * ignore
     * @return 类型：ErrorHandler  含义：错误处理对象
     */
    public ErrorHandler getErrorHandler()
    {
        return null;
    }

    /**
     * 设置服务名称
     * @param serviceName 类型：String   含义：服务名称
     */
    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    /**
     * 设置开始扫描时间
     * @param startTime 类型：String   含义：开始扫描时间
     */
    public void setStartTimeStr(String startTime)
    {
        this.startTimeStr = startTime;
    }

    /**
     * 设置结束扫描时间
     * @param endTime 类型：String   含义：结束扫描时间
     */
    public void setEndTimeStr(String endTime)
    {
        this.endTimeStr = endTime;
    }

    /**
     * 获取开始日志条目序号
     * @return 类型：int   含义：开始日志条目序号
     */
    public int getStartIndex()
    {
        return startIndex;
    }

    /**
     * 设置开始日志条目序号
     * @param startIndex 类型：int   含义：开始日志条目序号
     */
    public void setStartIndex(int startIndex)
    {
        this.startIndex = startIndex;
    }
}
