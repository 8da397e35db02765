/*
 * Holds one single-threaded executor for the whole process. Every job passed to executeTask or
 * executeTasks therefore runs alone and in submission order. getInstance creates it lazily and is
 * synchronized, so concurrent first calls still share one instance.
 */
package com.zalvador.pos.peripherals.eposprinter;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide single instance that runs print jobs one at a time, in the order they are queued,
 * so that two jobs never talk to a printer at the same time (Printer is a shared single instance
 * too).
 */
public class ThreadPoolManager {
    private static ThreadPoolManager threadPoolManager;
    private final ExecutorService service;

    private ThreadPoolManager() {
        // The single worker thread is what gives the one-at-a-time ordering. A job that throws
        // does not stop the jobs queued after it.
        service = Executors.newSingleThreadExecutor();
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (threadPoolManager == null) {
            threadPoolManager = new ThreadPoolManager();
        }
        return threadPoolManager;
    }

    public void executeTask(Runnable runnable) {
        if (runnable != null) {
            service.execute(runnable);
        }
    }

    /**
     * The jobs of one batch are queued in list order and run one after another.
     */
    public void executeTasks(List<Runnable> runnableList) {
        if (runnableList == null) return;
        for (Runnable runnable : runnableList) {
            executeTask(runnable);
        }
    }
}
