/*
 * AsyncTask base whose final executeTask always runs on the shared thread pool, not on the serial
 * executor that execute() uses.
 */
package com.belvodex.hmp_tools.util;

import android.os.AsyncTask;

/**
 * AsyncTask：executeTask 在线程池中执行，各任务可同时进行
 */
public abstract class CustomAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	@SafeVarargs
	public final AsyncTask<Params, Progress, Result> executeTask(Params... params) {
		return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
