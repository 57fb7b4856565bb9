/*
 * Runs one task on a cached thread pool that is created on first use: either the Runnable given
 * through the constructor or setRunable, or else this object's own run(), which subclasses
 * override. When the task returns, runOver clears isRun and shuts the pool down.
 */
package com.dalrivo.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IThread {
	private Runnable runnable;
	private ExecutorService threadPool;
	public boolean isRun = false;

	public IThread() {
	}

	public IThread(Runnable runnable) {
		this.runnable = runnable;
	}

	public void setRunable(Runnable runnable) {
		this.runnable = runnable;
	}

	public void run() {

	}

	public void start() {
		// isRun is set before submitting, so it already reads true while the task is still queued.
		isRun = true;
		if (this.runnable == null) {
			runnable = new Runnable() {
				@Override
				public void run() {
					IThread.this.run();
					IThread.this.runOver();
				}
			};
			getDefaultThreadPool().submit(runnable);
		} else {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					IThread.this.runnable.run();
					IThread.this.runOver();
				}
			};
			getDefaultThreadPool().submit(runnable);
		}
	}
	/**
	 * Runs on the worker thread after the task. If the task throws, this is skipped and isRun
	 * stays true. The pool is never recreated, so a later start is rejected by the shut-down
	 * executor.
	 */
	private void runOver(){
		isRun = false;
		shutdownNow();
	}

	private synchronized ExecutorService getDefaultThreadPool() {
		if (threadPool == null) {
			threadPool = Executors.newCachedThreadPool();
		}
		return threadPool;
	}

	public synchronized void shutdownNow() {
		if (!isShutdown())
			getDefaultThreadPool().shutdownNow();
	}

	private boolean isShutdown() {

		return getDefaultThreadPool().isShutdown();
	}

	public void onResult(Object reslut) {

	}

}
