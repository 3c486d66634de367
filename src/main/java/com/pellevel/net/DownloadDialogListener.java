/*
 * Positive-button handler of the update dialog. It closes the dialog and shows a progress dialog
 * stored on checkTask's owner. It then starts an ApkDownloadTask for the owner's downloadUrl and
 * passes itself to that task.
 */
package com.pellevel.net;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class DownloadDialogListener implements
        DialogInterface.OnClickListener {
    final UpdateCheckTask checkTask;

    DownloadDialogListener(UpdateCheckTask checkTask) {
        this.checkTask = checkTask;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.checkTask.owner.progressDialog = ProgressDialog.show(this.checkTask.owner.activity, "提示", "正在下载请稍后...");
        (new ApkDownloadTask(this)).execute(new String[]{this.checkTask.owner.downloadUrl});
    }
}
