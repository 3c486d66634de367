/*
 * Dismisses the dialog. If the owner's forceUpgrade is set, it finishes the owner's activity and
 * kills the process; otherwise the version check goes on through onVersionChecked.
 */
package com.pellevel.net;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    private UpdateCheckTask checkTask;

    ExitDialogListener(UpdateCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.checkTask.owner.forceUpgrade) {
            this.checkTask.owner.activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            this.checkTask.owner.onVersionChecked();
        }

    }
}
