package com.cn.garreren.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the older version's background jobs on a shared pool of worker threads.
 */
public class ThreadPools {
	private static final ExecutorService POOL = Executors.newCachedThreadPool();

	public static void startThread(final ThreadPool job) {
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				try {
					job.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Called by each handler once its job's result has arrived. The pool is shared by jobs still
	 * running, so it stays up.
	 */
	public static void endThread() {
	}
}
