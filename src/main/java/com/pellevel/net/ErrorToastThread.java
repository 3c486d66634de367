/*
 * Shows a long toast, built from crashHandler's context, on its own thread. Looper.prepare is
 * needed before a Toast can be made off the main thread, and Looper.loop then keeps this thread
 * handling messages so the toast can appear.
 */
package com.pellevel.net;

import android.os.Looper;
import android.widget.Toast;

final class ErrorToastThread extends Thread {

    private CrashHandler crashHandler;

    ErrorToastThread(CrashHandler crashHandler) {
        super();
        this.crashHandler = crashHandler;
    }

    public final void run() {
        Looper.prepare();
        Toast.makeText(this.crashHandler.context, "很抱歉,程序出现异常.将在2秒后关闭。", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
