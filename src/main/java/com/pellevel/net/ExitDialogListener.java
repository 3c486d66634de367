package com.pellevel.net;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    private UpdateCheckTask holder;

    ExitDialogListener(UpdateCheckTask checkTask) {
        this.holder = checkTask;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.holder.owner.started) {
            ((UpdateBase) this.holder.owner).activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            this.holder.owner.onDownloaded();
        }

    }
}
