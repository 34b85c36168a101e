// Stand-in for LiteGo's SmartExecutor (library not served): runs tasks on a shared thread pool.
package com.litesuits.go;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SmartExecutor implements Executor {
    /**
     * Unlike LiteGo's executor, this pool has no cap on running tasks and no waiting queue.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "SmartExecutor");
            thread.setDaemon(true);
            return thread;
        }
    });

    @Override
    public void execute(Runnable command) {
        POOL.execute(command);
    }
}
