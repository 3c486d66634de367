package com.pellevel.net;

import android.os.Looper;
import android.widget.Toast;

final class ErrorToastThread extends Thread {

    private CrashHandler crashHandler;

    ErrorToastThread(CrashHandler c) {
        super();
        this.crashHandler = c;
    }

    public final void run() {
        Looper.prepare();
        Toast.makeText(this.crashHandler.context, "很抱歉,程序出现异常.将在2秒后关闭。", 1).show();
        Looper.loop();
    }
}
