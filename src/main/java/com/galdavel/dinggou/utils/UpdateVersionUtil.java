/*
 * The update flow: a constructor takes the apk URL, plus the version, notes and forced flag for
 * checkUpdateInfo. One of two dialogs asks the user, and its positive button runs startDownload.
 * startDownload queues the file, sets the static isUpdating and registers a one-shot receiver,
 * which clears the flag and opens the installer when that download completes.
 */
package com.galdavel.dinggou.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.galdavel.dinggou.base.MyApplication;

/**
 * Offers a new version and downloads its apk with the system DownloadManager, whose notification
 * shows the progress; the finished download is handed to the installer.
 */
public class UpdateVersionUtil {

    /**
     * Static, so any screen can see that a download is in progress; it is true from enqueue until
     * the matching completion broadcast.
     */
    public static boolean isUpdating = false;

    private Context mContext;
    private String mVersion;
    private String mUrl;
    private String mContent;
    private String mIsUpdate;

    /**
     * Enough for showDownloadDialog; the version, content and update flag stay null.
     */
    public UpdateVersionUtil(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    public UpdateVersionUtil(Context context, String version, String url, String content, String isUpdate) {
        this(context, url);
        mVersion = version;
        mContent = content;
        mIsUpdate = isUpdate;
    }

    /**
     * The positive-button action shared by both dialogs.
     */
    private final DialogInterface.OnClickListener mDownloadListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            startDownload();
        }
    };

    /**
     * Asks whether to update; an update flagged "1" is forced and can't be put off.
     */
    public void checkUpdateInfo() {
        // Not cancelable, so the back key and outside taps cannot close the dialog; with flag "1"
        // there is no negative button, and starting the download is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(getDialogContext())
                .setTitle("发现新版本" + mVersion)
                .setMessage(mContent)
                .setCancelable(false)
                .setPositiveButton("立即更新", mDownloadListener);
        if (!"1".equals(mIsUpdate)) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    public void showDownloadDialog() {
        new AlertDialog.Builder(getDialogContext())
                .setTitle("下载安装包")
                .setMessage(mUrl)
                .setPositiveButton("下载", mDownloadListener)
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * A dialog needs an activity's window; the application context is replaced by the activity
     * that was resumed last.
     */
    private Context getDialogContext() {
        // An Activity context is used as it is, and when no activity is resumed the original
        // context is used anyway.
        if (!(mContext instanceof Activity) && MyApplication.getApplication().getResumeContext() != null) {
            return MyApplication.getApplication().getResumeContext();
        }
        return mContext;
    }

    private void startDownload() {
        // The application context outlives the screen that showed the dialog, so the receiver and
        // the later install still have a context.
        final Context appContext = mContext.getApplicationContext();
        final DownloadManager manager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // The file is saved as update.apk in the app's external Downloads folder, and the
        // notification stays after completion.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUrl))
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        final long downloadId = manager.enqueue(request);
        isUpdating = true;
        ToastUtil.showToast(appContext, "正在下载,下载进度请查看通知栏");
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The completion broadcast comes for every download in the system, so other IDs
                // are ignored.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                isUpdating = false;
                // Unregistered on the first match, so the install starts only once.
                appContext.unregisterReceiver(this);
                // Null when the download did not succeed; then nothing is installed, but
                // isUpdating has already been cleared.
                Uri apk = manager.getUriForDownloadedFile(downloadId);
                if (apk != null) {
                    // NEW_TASK is needed to start an activity from a non-activity context, and the
                    // read grant lets the installer open the content URI.
                    Intent install = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(apk, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    appContext.startActivity(install);
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
