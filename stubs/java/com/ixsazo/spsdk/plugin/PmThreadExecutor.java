package com.ixsazo.spsdk.plugin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the msy pay SDK's worker thread (vendor code that can't be had): runs the SDK's
 * background tasks one at a time.
 */
public class PmThreadExecutor {
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

	public static void addAsyncTask(Runnable task) {
		EXECUTOR.execute(task);
	}
}
