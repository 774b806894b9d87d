/*
 * Enqueues a download of the given URL with the platform download manager on a background thread,
 * then reports result code -1 to an optional callback.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.task;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.pelsanex.pay.mobile.iapppaysecservice.StartTask;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.response.BaseResponse;

/**
 * Loads the client update that the session (or init) reply names: the system download manager
 * fetches it and offers it for install when done. The session does not go on with the old client,
 * so the callback then gets a failed result.
 */
public final class UrlLoadTask extends AsyncTask<Void, Void, Long> {
    private final Activity activity;
    private final String url;
    private StartTask.ResultCallback callback;

    public UrlLoadTask(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public final void setCallback(StartTask.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final Long doInBackground(Void... params) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The package-archive MIME type lets the completed download be opened as an installable
        // package from the notification.
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the download id at once. The task never waits for the file, so
        // onPostExecute runs as soon as the request is queued.
        return manager.enqueue(request);
    }

    @Override
    protected final void onPostExecute(Long id) {
        Logger.debug("update download " + id + ": " + url);
        // The callback may be null. It is read on the UI thread after the background step, so
        // setCallback must be called before execute for it to be used.
        if (callback != null) {
            BaseResponse response = new BaseResponse();
            // The result code is always -1, whatever id the download received.
            response.setResultCode(-1);
            callback.onResult(response);
        }
    }
}
