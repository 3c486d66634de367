/*
 * Downloads an update package in the background and hands it to the system installer on the UI
 * thread. doInBackground runs startRequest, which fetches the owner's downloadUrl through
 * RequestSigner and buffers the whole body into an in-memory stream, or yields null on
 * IOException. onPostExecute passes that result to installApk, which writes it to external
 * storage, dismisses the owner's progress dialog, opens the installer view, finishes the activity
 * and ends the process. All owner state is reached through dialogListener.checkTask.owner.
 */
package com.pellevel.net;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.pellevel.AppConfig;
import com.pellevel.AppUtils;
import com.pellevel.RequestSigner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class ApkDownloadTask extends AsyncTask<Object, Object, Object> {

    /**
     * Only route to the activity, URL and dialog, so it must be non-null with checkTask and owner
     * set before execute.
     */
    private DownloadDialogListener dialogListener;

    ApkDownloadTask(DownloadDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * 使用 GET 同步方法下载，在后台线程读完并关闭下载流
     *
     * @return 正常下载则返回读出内容的流，否则返回 null
     */
    private InputStream startRequest() {
        try {
            // Buffering into a ByteArrayInputStream means onPostExecute, on the UI thread, reads
            // only memory and never the network.
            return new ByteArrayInputStream(AppUtils.readBytes(
                    RequestSigner.requestStream(dialogListener.checkTask.owner.activity, dialogListener.checkTask.owner.downloadUrl, "GET")));
        } catch (IOException ex) {
            AppUtils.logException(ex);
        }

        return null;
    }

    /**
     * 将下载的 APK 保存到 SD 卡并打开安装界面
     *
     * @param input 下载得到的流
     */
    private void installApk(InputStream input) {
        // A null input here is the IOException path of startRequest, so both an unmounted card and
        // a failed download reach the toast.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && input != null) {

            // The name depends only on AppConfig.bankCode, so each download overwrites the
            // previous file at the card root.
            String filePath = Environment.getExternalStorageDirectory() + "/" + AppConfig.bankCode + ".apk";
            AppUtils.writeStream(filePath, input);

            if (dialogListener.checkTask.owner.progressDialog != null) {
                dialogListener.checkTask.owner.progressDialog.dismiss();
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            try {
                // The package-archive MIME type on a file URI is what routes the intent to the
                // installer.
                intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialogListener.checkTask.owner.activity.startActivity(intent);
            dialogListener.checkTask.owner.activity.finish();
            // Killing the process right after finish ends the app at once; nothing scheduled after
            // this line runs.
            android.os.Process.killProcess(android.os.Process.myPid());

        } else {
            Toast.makeText(dialogListener.checkTask.owner.activity, "下载失败,请检查SD卡状态或网络连接！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return startRequest();
    }

    @Override
    protected final void onPostExecute(Object input) {
        installApk((InputStream) input);
    }

}
