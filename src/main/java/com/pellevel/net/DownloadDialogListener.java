package com.pellevel.net;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class DownloadDialogListener implements
        DialogInterface.OnClickListener {
    final UpdateCheckTask holder;

    DownloadDialogListener(UpdateCheckTask task) {
        this.holder = task;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.holder.owner.progressDialog = ProgressDialog.show(((UpdateBase) this.holder.owner).activity, "提示", "正在下载请稍后...");
        (new ApkDownloadTask(this)).execute(new String[]{this.holder.owner.downloadUrl});
    }
}
