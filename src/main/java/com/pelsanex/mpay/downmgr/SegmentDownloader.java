/*
 * Downloads one file into filePath with an HTTP Range request per segment and resumes from
 * progress stored through DownloadDao. prepareTasks must run before download, because download
 * walks the tasks list that prepareTasks fills. threadCount is fixed at 1, so there is a single
 * segment covering the whole file, fetched on the calling thread. DownloadManager.finishDownload
 * judges progress after every chunk, and -2 means keep reading.
 */
package com.pelsanex.mpay.downmgr;

import android.content.Context;

import com.pelsanex.mpay.core.PaySdkManager;
import com.pelsanex.mpay.tools.AppLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Segment Downloader, manager multi-thread download
 */
public final class SegmentDownloader {

    private String url;//download url

    /**
     * Always 1 here, which makes the range split in prepareTasks give one segment from 0 to
     * fileSize - 1.
     */
    private int threadCount;//threads amount

    private DownloadDao dao;//db operator

    /**
     * Null until prepareTasks runs; tasks.iterator() sits outside the try in download, so a
     * NullPointerException would reach the caller.
     */
    private List tasks;

    private String filePath;


    public SegmentDownloader(String url, String filePath, Context context) {
        this.url = url;
        this.filePath = filePath;
        this.threadCount = 1;
        dao = new DownloadDao(context);
    }

    /**
     * Returns the result of the last segment handled: -1 when there are no tasks, 6 for
     * FileNotFoundException (which HttpURLConnection throws for a 404 response), 7 for
     * ConnectException, otherwise what finishDownload returned.
     */
    public final int download() {
        int rsp = -1;

        for (Iterator iter = tasks.iterator(); iter.hasNext();) {
            InputStream inStream = null;
            RandomAccessFile threadFile = null;
            HttpURLConnection conn = null;
            try {

                DownloadInfo info = (DownloadInfo) iter.next();

                AppLogger.log();
                // The stored url here is the combined "gprs&wifi" string, so selectUrl receives
                // both addresses.
                URL url = new URL(DownloadManager.selectUrl(info.getUrl()));
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(20 * 1000);
                conn.setReadTimeout(10 * 1000);
                conn.setRequestMethod("GET");

                // Asks only for the bytes still missing; for example startPos 0, compeleteSize
                // 4096 and endPos 9999 send "bytes=4096-9999".
                conn.setRequestProperty(
                        "Range",
                        "bytes=" + (info.getStartPos() + info.getCompeleteSize())
                        + "-" + info.getEndPos());

                // "rwd" makes every write reach storage before it returns, so the file is never
                // behind the count saved just after it.
                threadFile = new RandomAccessFile(this.filePath, "rwd");
                // Matches the Range offset, so received bytes land at the right place in the
                // preallocated file.
                threadFile.seek(info.getStartPos() + info.getCompeleteSize());//move to download point location
                inStream = conn.getInputStream();

                byte[] downloadBuffer = new byte[1024 * 4];
                int taskResult;
                do {
                    // A read may return fewer bytes than the buffer holds, so only hasReadLen
                    // bytes are written and counted.
                    int hasReadLen = inStream.read(downloadBuffer);
                    if (hasReadLen == -1) {
                        // end of stream: keep the previous result
                        taskResult = rsp;
                        break;
                    }
                    threadFile.write(downloadBuffer, 0, hasReadLen);

                    int completeSize = info.getCompeleteSize() + hasReadLen;
                    //new download position , location refreshing
                    info.setCompeleteSize(completeSize);
                    // Saved after the bytes are on disk, so a resume never skips data; at worst
                    // one chunk is fetched again.
                    dao.updateProgress(info.getThreadId(), completeSize,
                            info.getUrl());

                    AppLogger.log();
                    // Gets the absolute completed count and the total size; any value other than
                    // -2 ends this segment.
                    taskResult = DownloadManager.getInstance().finishDownload(
                            info.getUrl(),
                            completeSize,
                            info.getFileSize());
                } while (taskResult == -2);
                rsp = taskResult;
            } catch (Exception e) {
                AppLogger.log();

                if(e instanceof FileNotFoundException){
                    rsp = 6;
                }else if(e instanceof ConnectException){
                    rsp = 7;
                }else{
                    rsp = -1;
                }
            } finally {
                try {
                    if (inStream != null) {
                        inStream.close();
                    }
                    if (threadFile != null) {
                        threadFile.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // The helper is closed after each segment and reopens on the next database
                    // call.
                    dao.closeDb();
                } catch (Exception e) {
                    AppLogger.log();

                    if(e instanceof FileNotFoundException){
                        rsp = 6;
                    }else if(e instanceof ConnectException){
                        rsp = 7;
                    }else{
                        rsp = -1;
                    }
                }
            }
        }
        return rsp;
    }

    /**
     * if in the download process, regard as keep continue download；in normal download process，initializing the download
     * location info into database for record the multi-thread download status info
     *
     * @param fileSize the byte counts of the size file needs to download
     */
    public final void prepareTasks(int fileSize) {//initializing the download location info into database
        // Matched by url only, so a later call for the same url resumes the stored rows even if
        // fileSize has changed.
        boolean firstDown = dao.isNotDownloaded(url);

        if (firstDown) {//record no exist, first download, then initialize the recorded info the database
            try {
                File file = new File(this.filePath);

                if (!file.exists()) {
                    file.createNewFile();
                }

                RandomAccessFile threadfile = new RandomAccessFile(file, "rwd");
                // Preallocates the full size so seeking to any segment's start works before
                // earlier bytes arrive.
                threadfile.setLength(fileSize);
                threadfile.close();
            } catch (Exception e) {
                // Only logged; segments are still created and recorded, and download will then
                // fail to open the file.
                AppLogger.log();
            }

            // Integer division gives the leftover bytes to the last segment; for example fileSize
            // 10 and 3 threads give 0-2, 3-5 and 6-9.
            int range = fileSize / threadCount;

            tasks = new ArrayList();

            //launch threads to download multi-blocks, each thread responsible for one block downloading task
            for (int i = 0; i < threadCount - 1; i++) {

                DownloadInfo info = new DownloadInfo(i, i * range,
                        (i + 1) * range - 1, 0, fileSize, this.url);
                tasks.add(info);
            }
            DownloadInfo info = new DownloadInfo(threadCount - 1, (threadCount - 1)
                    * range, fileSize - 1, 0, fileSize, this.url);
            tasks.add(info);

            //record into database
            dao.insertAll(tasks);
        } else {
            //search the database to get task list
            tasks = dao.queryByUrl(this.url);

        }
    }

    public final void deleteDownloadData() {

        // clean the download data
        dao.clearAll(PaySdkManager.getInstance().context);
    }

}
