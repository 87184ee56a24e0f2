/*
 * Stand-in for the SMS gateway SDK's client (outside code that no registry serves). It does the client's work on
 * this machine: registEx registers a serial number in a registry file, and sendSMS delivers each message, for a
 * registered serial number and its key, to an outbox file that a run can read. Both files are under the home folder
 * (ServerStartup.getImcHome()/sms). Both answer as the SDK does: 0 for done, a negative error code otherwise.
 */
package cn.emay.sdk.client.api.Client;

import com.h3c.imc.bootstrap.ServerStartup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * 短信网关客户端
 */
public class Client
{
    /** Done. */
    public static final int SUCCESS = 0;

    /** The serial number is not registered, or not with this key. */
    public static final int ERROR_NOT_REGISTERED = -1;

    /** A blank serial number, key, mobile number or message. */
    public static final int ERROR_ARGUMENT = -2;

    /** Folder under the home folder that holds the registry and the outbox. */
    public static final String SMS_FOLDER = "sms";

    /** Registry of serial numbers: serial number = key. */
    public static final String REGISTRY_FILE = "registered.properties";

    /** Outbox: one line per message and mobile number: time, serial number, mobile number, message. */
    public static final String OUTBOX_FILE = "outbox.txt";

    private static final Object LOCK = new Object();

    private final String softwareSerialNo;

    private final String key;

    /**
     * @param softwareSerialNo the serial number (or, for a registration, the key: see registEx)
     * @param key the key of the serial number (or, for a registration, the serial number)
     */
    public Client(String softwareSerialNo, String key)
    {
        this.softwareSerialNo = softwareSerialNo;
        this.key = key;
    }

    /**
     * Registers the serial number given: the client's other value becomes its key. Registering again replaces the
     * key.
     *
     * @return 0 when registered, ERROR_ARGUMENT for a blank serial number or key
     * @throws RemoteException when the registry cannot be written
     */
    public int registEx(String serialNo) throws RemoteException
    {
        String regKey = serialNo != null && serialNo.equals(softwareSerialNo) ? key : softwareSerialNo;
        if (isBlank(serialNo) || isBlank(regKey))
        {
            return ERROR_ARGUMENT;
        }
        synchronized (LOCK)
        {
            try
            {
                Properties registry = readRegistry();
                registry.setProperty(serialNo, regKey);
                OutputStream out = new FileOutputStream(file(REGISTRY_FILE));
                try
                {
                    registry.store(out, "registered serial numbers");
                }
                finally
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                throw new RemoteException("cannot write the registry", e);
            }
        }
        return SUCCESS;
    }

    /**
     * Delivers the message to each mobile number, in the outbox.
     *
     * @param mobiles mobile numbers
     * @param smsContent the message
     * @param addSerial extension number, may be null
     * @param smsPriority priority, 1 to 5
     * @return 0 when delivered, ERROR_NOT_REGISTERED when this client's serial number is not registered with its
     *         key, ERROR_ARGUMENT for no mobile number, a blank one or a blank message
     * @throws RemoteException when the outbox cannot be written
     */
    public int sendSMS(String[] mobiles, String smsContent, String addSerial, int smsPriority)
            throws RemoteException
    {
        if (mobiles == null || mobiles.length == 0 || isBlank(smsContent))
        {
            return ERROR_ARGUMENT;
        }
        for (String mobile : mobiles)
        {
            if (isBlank(mobile))
            {
                return ERROR_ARGUMENT;
            }
        }
        synchronized (LOCK)
        {
            try
            {
                String registered = isBlank(softwareSerialNo) ? null
                        : readRegistry().getProperty(softwareSerialNo);
                if (registered == null || !registered.equals(key))
                {
                    return ERROR_NOT_REGISTERED;
                }
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                String text = smsContent.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n");
                Writer out = new OutputStreamWriter(new FileOutputStream(file(OUTBOX_FILE), true), "UTF-8");
                try
                {
                    for (String mobile : mobiles)
                    {
                        out.write(time + "\t" + softwareSerialNo + "\t" + mobile.trim() + "\t" + text + "\n");
                    }
                }
                finally
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                throw new RemoteException("cannot write the outbox", e);
            }
        }
        return SUCCESS;
    }

    private static Properties readRegistry() throws IOException
    {
        Properties registry = new Properties();
        File f = file(REGISTRY_FILE);
        if (f.isFile())
        {
            InputStream in = new FileInputStream(f);
            try
            {
                registry.load(in);
            }
            finally
            {
                in.close();
            }
        }
        return registry;
    }

    private static File file(String name) throws IOException
    {
        File folder = new File(ServerStartup.getImcHome(), SMS_FOLDER);
        if (!folder.isDirectory() && !folder.mkdirs())
        {
            throw new IOException("cannot create " + folder);
        }
        return new File(folder, name);
    }

    private static boolean isBlank(String s)
    {
        return s == null || s.trim().length() == 0;
    }
}
