/*
 * The single instance is created when the class loads. Its cached pool starts a new thread when no
 * idle one is free and reuses idle threads, so tasks run concurrently in no fixed order.
 */
package cn.com.garvozo.gui.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work (language switch, network device update).
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager instance = new ThreadPoolManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public void executeTask(Runnable task) {
        executor.execute(task);
    }
}
