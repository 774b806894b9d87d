/*
 * Resets one download type by deleting the download database file, the channel directory's files
 * ending in "_<type>.zip.tmp" (type 3 gives "_3.zip.tmp") and that type's temporary preferences.
 */
package com.pelsanex.mpay.secmgr;

import com.pelsanex.mpay.downmgr.DownloadDbHelper;
import com.pelsanex.mpay.downmgr.DownloadManager;

import java.io.File;

public final class PatchCleaner {

    // ---清理指定下载任务的下载环境---
    public static void cleanupDownload(final int type) {
        final String dbPath = DownloadDbHelper.getDbPath();
        File file = new File(dbPath);
        if (file.exists()) {
            file.delete();
        }
        ConfigStore.deleteCachedFiles("_" + type + ".zip.tmp");
        DownloadManager.clearTempPrefs(type);
    }
}
