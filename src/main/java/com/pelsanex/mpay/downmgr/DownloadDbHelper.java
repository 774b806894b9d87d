/*
 * Opens the SQLite database that stores download segments at an absolute path. The path is built
 * under PathConfig.rootPath in a per-channel ".baidu_proxy" folder instead of the app's default
 * database directory. Schema version 1 creates only download_info, and onUpgrade does nothing.
 */
package com.pelsanex.mpay.downmgr;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelsanex.mpay.core.PaySdkManager;
import com.pelsanex.mpay.tools.PathConfig;

import java.io.File;

public final class DownloadDbHelper extends SQLiteOpenHelper {

    final static String DB_NAME = "download.db";

    private final static int VERSION = 1;

    public DownloadDbHelper(Context context) {
        super(context, getDbPath(), null, VERSION);
    }

    public final static String getDbPath() {
        // rootPath is appended with no separator between it and ".baidu_proxy", so it has to end
        // with one; the result is rootPath + ".baidu_proxy/<channelName>/database/download.db".
        StringBuffer buffer = new StringBuffer(PathConfig
                .rootPath);
        buffer.append(".baidu_proxy");
        buffer.append(File.separator);
        buffer.append(PaySdkManager.getInstance().channelName);
        buffer.append(File.separator);
        buffer.append("database");

        File file = new File(buffer.toString());
        // Runs on every call, so asking for the path also creates the folders.
        if (!file.exists()) {
            file.mkdirs();
        }
        buffer.append(File.separator);
        buffer.append(DB_NAME);
        return buffer.toString();
    }

    public static boolean deleteDb(Context context) {

        // Returns whether the database was deleted; DownloadDao calls this only after closing its
        // helper.
        return context.deleteDatabase(getDbPath());
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // compelete_size counts bytes written from start_pos; url is declared char, which SQLite
        // gives text affinity.
        db.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, thread_id integer, start_pos integer, end_pos integer, compelete_size integer,file_size integer,url char)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion,
                                int newVersion) {
    }
}
