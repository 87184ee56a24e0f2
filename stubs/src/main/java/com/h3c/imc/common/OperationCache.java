/*
 * Stand-in for the host platform's result cache: the subclass does the operation; a result is kept for the same
 * arguments until its time-out passes, and a monitor thread drops the expired results.
 */
package com.h3c.imc.common;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 操作结果缓存
 */
public abstract class OperationCache
{
    protected final Log log = LogFactory.getLog(getClass());

    /** The kept results by their arguments. */
    private final Map<List<Object>, Entry> results = new ConcurrentHashMap<List<Object>, Entry>();

    /** The thread that drops expired results, once started. */
    private Thread monitor;

    /**
     * @return how long a result is kept, in milliseconds
     */
    protected abstract long getTimeoutMillis();

    /**
     * @return the result of the operation for these arguments
     */
    protected abstract Object doOperation(Object... objects);

    /**
     * @return the kept result for these arguments while it is younger than the time-out, else the operation's
     *         new result (then kept)
     */
    public Object doOperationWithCache(Object... objects)
    {
        List<Object> key = Arrays.asList(objects);
        long now = System.currentTimeMillis();
        Entry entry = results.get(key);
        if (entry != null && now - entry.time < getTimeoutMillis())
        {
            return entry.result;
        }
        Object result = doOperation(objects);
        results.put(key, new Entry(result, now));
        return result;
    }

    /**
     * Starts the daemon thread that drops the expired results, checking once per time-out.
     */
    public synchronized void startMonitor()
    {
        if (monitor != null)
        {
            return;
        }
        monitor = new Thread("OperationCache-monitor")
        {
            @Override
            public void run()
            {
                while (true)
                {
                    long timeout = Math.max(getTimeoutMillis(), 1000L);
                    try
                    {
                        Thread.sleep(timeout);
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                    long now = System.currentTimeMillis();
                    for (Iterator<Entry> it = results.values().iterator(); it.hasNext();)
                    {
                        if (now - it.next().time >= timeout)
                        {
                            it.remove();
                        }
                    }
                }
            }
        };
        monitor.setDaemon(true);
        monitor.start();
    }

    /** One kept result and when it was made. */
    private static final class Entry
    {
        private final Object result;

        private final long time;

        Entry(Object result, long time)
        {
            this.result = result;
            this.time = time;
        }
    }
}
