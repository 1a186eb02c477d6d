/*
 * Stand-in for the device runtime's com.amazon.ebook.util.thread.ThreadPool: runs tasks later on
 * the daemon threads of a java.util.concurrent cached thread pool; each task runs on a thread
 * named after it.
 */
package com.amazon.ebook.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ThreadPool {

    private static final ThreadPool INSTANCE = new ThreadPool();

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }
    });

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(final Runnable task, final String name) {
        executor.execute(new Runnable() {
            public void run() {
                Thread.currentThread().setName(name);
                task.run();
            }
        });
    }
}
