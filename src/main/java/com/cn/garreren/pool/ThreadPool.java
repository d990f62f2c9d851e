package com.cn.garreren.pool;

/**
 * A job for ThreadPools: start() runs on a worker thread.
 */
public abstract class ThreadPool {
	public abstract void start();
}
