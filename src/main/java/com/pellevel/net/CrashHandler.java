/*
 * Installs one process-wide handler for uncaught exceptions. The handler logs the throwable,
 * starts an ErrorToastThread, waits two seconds and then ends the process. Call init first, so the
 * single eagerly created instance holds a context and takes over from the current default handler.
 */
package com.pellevel.net;

import android.content.Context;

import com.pellevel.AppUtils;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler INSTANCE = new CrashHandler();
	Context context;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	private boolean handleException(Throwable ex) {
		if (ex != null) {
			AppUtils.logMessage("以下异常信息会导致程序崩溃:\n");
			AppUtils.logException(ex);
			new ErrorToastThread(this).start();
		}
		return true;
	}

	public final void init(Context ctx) {
		context = ctx;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		
		if (ex != null) {
			AppUtils.logMessage("以下异常信息会导致程序崩溃:\n");
			AppUtils.logException(ex);
			new ErrorToastThread(this).start();
		}
		try {
			// Gives the thread started above two seconds to run before the process is killed; an
			// interrupt only logs and ends the wait early.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			AppUtils.logException(e);
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
		
	}

}
