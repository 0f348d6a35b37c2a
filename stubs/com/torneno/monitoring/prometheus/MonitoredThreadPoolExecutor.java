// Stand-in for the host's monitored thread pool: a plain ThreadPoolExecutor, without the monitoring.
package com.torneno.monitoring.prometheus;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Its threads are named after the pool. They are daemon threads, so an idle pool never keeps the
 * JVM running.
 */
public class MonitoredThreadPoolExecutor extends ThreadPoolExecutor {

    public MonitoredThreadPoolExecutor(final int corePoolSize, final int maximumPoolSize, final long keepAliveTime,
                                       final TimeUnit unit, final BlockingQueue<Runnable> workQueue, final String poolName) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                new ThreadFactoryBuilder().setNameFormat(poolName + "-%d").setDaemon(true).build());
    }
}
