/*
 * Runs tasks on one shared pool of three daemon threads named "p2p", which do not keep the
 * process's JVM alive. Tasks beyond three wait in an unbounded FIFO queue, where contains can see
 * them and cancel can take them out before they start.
 */
package com.ixtato.cbox.player.core;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The engine's long-running tasks, on daemon threads.
 */
public class ThreadManager {
    private static final ThreadPool LONG_POOL = new ThreadPool(3);

    public static ThreadPool getLongPool() {
        return LONG_POOL;
    }

    public static class ThreadPool {
        private final ThreadPoolExecutor mExecutor;

        ThreadPool(int size) {
            // Core and maximum size are equal and the queue is unbounded, so the pool never grows
            // past size threads and the 60-second keep-alive never applies.
            mExecutor = new ThreadPoolExecutor(size, size, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable runnable) {
                            Thread thread = new Thread(runnable, "p2p");
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
        }

        public void execute(Runnable task) {
            // A null task is ignored rather than making the executor throw NullPointerException.
            if (task != null) {
                mExecutor.execute(task);
            }
        }

        /**
         * Whether the task still waits in the queue.
         */
        public boolean contains(Runnable task) {
            return mExecutor.getQueue().contains(task);
        }

        public void cancel(Runnable task) {
            // Removal only affects a task still in the queue; one already running carries on.
            mExecutor.remove(task);
        }
    }
}
