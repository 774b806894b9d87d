/*
 * Downloads an update zip for one of two slots (type 0 uses "h_" keys, type 1 uses "v_" keys) and
 * records it in ConfigStore. startDownload picks an address by network type, checks it, takes a
 * version from the file name, creates a ".tmp" file and hands the transfer to a SegmentDownloader
 * cached per URL. finishDownload must follow on the same instance, because it reads tempPath and
 * info set by startDownload. It then checks length and MD5, replaces the temporary keys with
 * "downloaded" keys and renames the ".tmp" file to the final zip name.
 */
package com.pelsanex.mpay.downmgr;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.pelsanex.mpay.core.PaySdkManager;
import com.pelsanex.mpay.secmgr.ConfigStore;
import com.pelsanex.mpay.secmgr.DesProxy;
import com.pelsanex.mpay.secmgr.PatchCleaner;
import com.pelsanex.mpay.tools.AppLogger;
import com.pelsanex.mpay.tools.PathConfig;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class DownloadManager {
    /**
     * Lazily created by getInstance, so every caller shares the same tasks map, info and tempPath.
     */
    private static DownloadManager instance;
    /**
     * Maps the original url argument (the whole "&"-joined string, not the selected address) to
     * its SegmentDownloader, so repeated startDownload calls for the same URL reuse one
     * downloader.
     */
    private Map tasks = new HashMap();
    public SegmentDownloader currentTask;
    /**
     * Details of the current download, shared between startDownload and finishDownload and
     * overwritten by each startDownload.
     */
    private UpdateZipInfo info = new UpdateZipInfo();
    /**
     * Path of the ".tmp" file being written; finishDownload hashes and then renames it.
     */
    private String tempPath;
    public DownloadListener listener = null;

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }

        return instance;
    }

    // "非wifi地址&wifi地址"：wifi 下使用第二个地址，其他网络使用第一个
    public static String selectUrl(String url) {
        String selectUrl = "";
        // Any part count other than two gives "", e.g. "a&b&c" has three parts, and "x&" splits to
        // one part because trailing empty strings are dropped.
        String[] cdnUrl = url.split("&");
        if (cdnUrl.length != 2) {
            selectUrl = "";
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) PaySdkManager.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null NetworkInfo (no active network) counts as non-wifi, so the first address is
            // used.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            boolean isWifi;
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isWifi = true;
            } else {
                isWifi = false;
            }

            if (isWifi) {
                AppLogger.reportError();
                selectUrl = cdnUrl[1];
            } else {
                AppLogger.reportError();
                selectUrl = cdnUrl[0];
            }
        }

        return selectUrl;
    }

    /**
     * rootPath is joined to path with no separator, so it must already end in one, e.g. "/r/" +
     * "d", app "a", file "p_3.zip" gives "/r/d/a/p_3.zip.tmp" and info.zipPath "/r/d/a/p_3.zip".
     * mkdirs results are not checked; null is returned only when createNewFile throws.
     */
    private String buildTempPath(String rootPath, String path, String appName, String filename) {
        String baseDir = rootPath + path;
        File file = new File(baseDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        String appDir = baseDir + File.separator + appName;
        File appDirFile = new File(appDir);
        if (!appDirFile.exists()) {
            appDirFile.mkdirs();
        }

        String zipPath = appDir + File.separator + filename;
        this.info.zipPath = zipPath;
        String tempPath = zipPath + ".tmp";
        File tempFile = new File(tempPath);
        // An existing temp file is kept as it is, not truncated, so an earlier partial download
        // stays on disk.
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                AppLogger.reportError();
                tempPath = null;
            }
        }

        return tempPath;
    }

    /**
     * Returns -1 when the address, file name or temp file check fails, otherwise the result of the
     * downloader's download(); listener is reset on every call.
     */
    public final int startDownload(Context context, String url, int fileSize, String md5, int type) {
        AppLogger.reportError();
        int status = -1;
        this.listener = null;
        this.info.appName = PaySdkManager.getInstance().channelName;
        this.info.type = type;
        String selectedUrl = selectUrl(url);
        if (TextUtils.isEmpty(selectedUrl)) {
            AppLogger.reportError();
        } else {
            AppLogger.reportError();
            AppLogger.reportError();
            boolean isRightUrl = !TextUtils.isEmpty(selectedUrl) && selectedUrl.startsWith("https://") && selectedUrl.endsWith(".zip");
            if (!isRightUrl) {
                AppLogger.reportError();
            } else {
                AppLogger.reportError();
                String filename = getFileName(selectedUrl);
                this.info.zipFileName = filename;
                // Drops the four characters of ".zip" and requires an underscore; the text after
                // the first underscore becomes the version, e.g. "pkg_205.zip" gives "205" and
                // "a_b_c.zip" gives "b".
                String findName = filename.substring(0, filename.length() - 4);
                boolean isRightName = findName.contains("_");
                if (isRightName) {
                    String[] names = findName.split("_");
                    this.info.version = names[1];
                }

                if (!isRightName) {
                    AppLogger.reportError();
                } else {
                    AppLogger.reportError();
                    this.tempPath = this.buildTempPath(PathConfig.rootPath, ".baidu_proxy", this.info.appName, filename);
                    if (this.tempPath == null) {
                        return status;
                    }
                    // A cached downloader keeps the temp path and context it was first created
                    // with, even if later calls differ.
                    this.currentTask = (SegmentDownloader) this.tasks.get(url);
                    if (this.currentTask == null) {
                        this.currentTask = new SegmentDownloader(url, tempPath, context);
                        this.tasks.put(url, currentTask);
                    }

                    // Expected MD5 goes to info for finishDownload and, with the version, to
                    // temporary ConfigStore keys; an unknown type writes no keys but the download
                    // still starts.
                    this.info.md5 = md5;
                    //更新相关的数据
                    PaySdkManager.getInstance().initSdcardKeyIndex(this.info.type);
                    ConfigStore store = new ConfigStore(this.info.type);
                    if (this.info.type == 0) {
                        //更新h_ 下的需要的数据到configstore 文件中
                        //更新版本号
                        store.putValue("h_tmp_version", this.info.version);
                        //更新文件的MD5
                        store.putValue("h_tmp_md5", this.info.md5);
                    } else if (this.info.type == 1) {
                        //更新v_ 下的需要的数据到configstore 文件中
                        //更新版本号
                        store.putValue("v_tmp_version", this.info.version);
                        //更新文件的MD5
                        store.putValue("v_tmp_md5", this.info.md5);
                    } else {
                        AppLogger.reportError();
                    }

                    // The expected size is passed to the downloader before download() is called.
                    this.currentTask.prepareTasks(fileSize);
                    status = currentTask.download();
                }
            }
        }

        return status;
    }

    /**
     * Removes the temporary version and MD5 keys that startDownload writes for this slot; any
     * other type only logs.
     */
    public static void clearTempPrefs(int type) {
        ConfigStore store = new ConfigStore();
        if (type == 0) {
            //清除h_ 下的临时数据
            //版本号
            store.clearJsonKey("h_tmp_version");
            //文件的MD5
            store.clearJsonKey("h_tmp_md5");
        } else if (type == 1) {
            //清除v_ 下的临时数据
            //版本号
            store.clearJsonKey("v_tmp_version");
            //文件的MD5
            store.clearJsonKey("v_tmp_md5");
        } else {
            AppLogger.reportError();
        }

    }

    private static String getFileName(String url) {
        URL parsedUrl = null;
        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
            AppLogger.reportError();
            return null;
        }
        String filepath = parsedUrl.getFile();
        String[] parts = filepath.split("/");
        return parts[parts.length - 1];
    }

    /**
     * Returns -2 when downloadedLength differs from fileSize, 1010 on MD5 mismatch, -1 when the
     * rename fails and 0 on success.
     */
    public final int finishDownload(String url, int downloadedLength, int fileSize) {
        int status = -1;
        if (downloadedLength == fileSize) {
            SegmentDownloader downloader = (SegmentDownloader) this.tasks.get(url);
            // The downloader's stored data is deleted before the hash is checked, whatever the
            // outcome.
            downloader.deleteDownloadData();
            AppLogger.reportError();
            AppLogger.reportError();
            String newfileMD5 = "";
            File file = new File(tempPath);
            newfileMD5 = DesProxy.fileMd5(file);
            // A null or empty hash becomes "", which never equals a non-empty expected MD5; the
            // comparison ignores case, so "AB12" matches "ab12".
            if (TextUtils.isEmpty(newfileMD5)) {
                newfileMD5 = "";
            }

            status = newfileMD5.compareToIgnoreCase(info.md5);
            if (status != 0) {
                AppLogger.reportError();
                PatchCleaner.cleanupDownload(info.type);
                status = 1010;
            } else {
                //清空临时版本号和MD5
                clearTempPrefs(info.type);

                // Old downloaded keys and the slot's sdcard encryption index are cleared and the
                // index set up again before the new values are saved below.
                ConfigStore store = new ConfigStore();
                if (this.info.type == 0) {
                    //h_downloaded_version
                    store.clearJsonKey("h_downloaded_version");
                    //h_downloaded_md5
                    store.clearJsonKey("h_downloaded_md5");

                    store.clearJsonKey("h_zip_path");

                    store.clearJsonKey("h_zip_filename");

                    //清空sdcard 加密索引并重新初始化
                    store.clearJsonKey( "h_sdcard_encindex");
                    PaySdkManager.getInstance().initSdcardKeyIndex(0);
                } else if (this.info.type == 1) {
                    //v_downloaded_version
                    store.clearJsonKey("v_downloaded_version");
                    //v_downloaded_md5
                    store.clearJsonKey("v_downloaded_md5");

                    store.clearJsonKey("v_zip_path");

                    store.clearJsonKey("v_zip_filename");
                    //清空sdcard 加密索引并重新初始化
                    store.clearJsonKey( "v_sdcard_encindex");
                    PaySdkManager.getInstance().initSdcardKeyIndex(1);
                } else {
                    AppLogger.reportError();
                }

                //保存下载完成的文件信息
                ConfigStore saveStore = new ConfigStore(this.info.type);
                if (this.info.type == 0) {
                    saveStore.putValue("h_downloaded_version", this.info.version);
                    saveStore.putValue("h_downloaded_md5", this.info.md5);
                    saveStore.putValue("h_zip_path", this.info.zipPath);
                    saveStore.putValue("h_zip_filename", this.info.zipFileName);
                } else if (this.info.type == 1) {
                    saveStore.putValue("v_downloaded_version", this.info.version);
                    saveStore.putValue("v_downloaded_md5", this.info.md5);
                    saveStore.putValue("v_zip_path", this.info.zipPath);
                    saveStore.putValue("v_zip_filename", this.info.zipFileName);
                } else {
                    AppLogger.reportError();
                }

                AppLogger.reportError();
                AppLogger.reportError();
                AppLogger.reportError();
                // Dropping the last four characters removes ".tmp", giving the same path as
                // info.zipPath; the keys above already name that path, and a failed rename runs
                // cleanupDownload for the slot.
                File tempFile = new File(this.tempPath);
                boolean renameStatus = tempFile.renameTo(new File(tempPath.substring(0, tempPath.length() - 4)));
                if (renameStatus) {
                    AppLogger.reportError();
                    status = 0;
                } else {
                    AppLogger.reportError();
                    PatchCleaner.cleanupDownload(info.type);
                    status = -1;
                }
            }
        } else {
            AppLogger.reportError();
            status = -2;
        }

        return status;
    }
}
