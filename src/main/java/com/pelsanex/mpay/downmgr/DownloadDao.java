/*
 * Keeps one row per download segment in table download_info, matched by url and thread_id, through
 * a DownloadDbHelper. SegmentDownloader inserts fresh rows on a first download, reads them back to
 * resume, and overwrites compelete_size after every chunk it writes. clearAll removes the database
 * file and the directory that holds it.
 */
package com.pelsanex.mpay.downmgr;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelsanex.mpay.secmgr.ConfigStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * SQLite persistence layer encapsulation：process all multithread information of file downloading
 */
public final class DownloadDao {

    /**
     * Opened lazily by each get…Database call; closeDb and clearAll close it, and the next call
     * reopens it.
     */
    private DownloadDbHelper helper;

    public DownloadDao(Context context) {
        helper = new DownloadDbHelper(context);
    }

    public final void closeDb() {
        helper.close();
    }
    
    /**
     * Stores an absolute byte count, not a delta, for every row matching both thread id and url.
     */
    public final void updateProgress(int threadId, int compeleteSize,
            String url) {
    	
        SQLiteDatabase db = helper.getWritableDatabase();

        db.execSQL(
                "update download_info set compelete_size=? where thread_id=? and url=?",
                new Object[]{compeleteSize, threadId, url});
    }

    public final void clearAll(Context context) {
        // Closed first so the database file is not held open while it is deleted.
        helper.close();
        DownloadDbHelper.deleteDb(context);
        // delete the cached file path
        String path = DownloadDbHelper.getDbPath();
        // Cuts DB_NAME off the full path to get its folder; for example ".../database/download.db"
        // becomes ".../database/" with the trailing separator kept.
        File dir = new File(path.substring(0, path.length() - DownloadDbHelper.DB_NAME.length()));
        if (dir.exists()) {
            ConfigStore.deleteRecursively(dir);
        }
    }

    public final void insertAll(List infos) {
        SQLiteDatabase db = helper.getWritableDatabase();

        // The raw list must hold only DownloadInfo objects; each row is its own insert with no
        // enclosing transaction.
        for (Iterator iter = infos.iterator(); iter.hasNext();) {
            DownloadInfo data = (DownloadInfo) iter.next();
            db.execSQL(
                    "insert into download_info(thread_id,start_pos, end_pos,compelete_size,file_size,url) values (?,?,?,?,?,?)",
                    new Object[]{data.getThreadId(), data.getStartPos(),
                            data.getEndPos(), data.getCompeleteSize(), data.getFileSize(),
                            data.getUrl()});
        }
    }

    public final boolean isNotDownloaded(String url) {
        SQLiteDatabase db = helper.getReadableDatabase();

        Cursor cursor = db.rawQuery(
                "select count(*)  from download_info where url=?",
                new String[]{url});

        // count(*) always yields exactly one row, so column 0 after moveToFirst is the count; true
        // means no segments are recorded for this url.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();

        return count == 0;
    }

    public final List queryByUrl(String url) {
        List infos = new ArrayList();
        SQLiteDatabase db = helper.getReadableDatabase();

        Cursor cursor = db
                .rawQuery(
                        "select thread_id, start_pos, end_pos,compelete_size,file_size,url from download_info where url=?",
                        new String[]{url});

        // Column order matches the DownloadInfo constructor arguments; an unknown url gives an
        // empty list.
        while (cursor.moveToNext()) {
			DownloadInfo info = new DownloadInfo(cursor.getInt(0),
                    cursor.getInt(1), cursor.getInt(2), cursor.getInt(3),
                    cursor.getInt(4), cursor.getString(5));
            infos.add(info);
        }

        cursor.close();

        return infos;
    }

}
