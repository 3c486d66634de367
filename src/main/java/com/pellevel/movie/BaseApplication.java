/*
 * Application subclass that sets up the CrashHandler with the application context when the
 * application is created.
 */
package com.pellevel.movie;

import android.app.Application;

import com.pellevel.net.CrashHandler;

public class BaseApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		CrashHandler.getInstance().init(getApplicationContext());
	}
}
