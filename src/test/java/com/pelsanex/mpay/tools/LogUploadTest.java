/*
 * Runs the debug-log path end to end. With debug logging on and the log host pointed at the local
 * LogSink, a log call writes an entry naming its caller. uploadDebugLog then hands the log to a
 * LogUploader thread. The test joins every such thread before checking that the sink got the entry
 * and that the local log file is gone. The finally block turns debug logging off and stops the
 * sink, so later tests start from the default state.
 */
package com.pelsanex.mpay.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelsanex.mpay.ifmgr.SDKApi;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.LogSink;

@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    @Test
    public void debugLogIsUploadedAndDeleted() throws Exception {
        LogSink.start();
        try {
            SDKApi.init(Robolectric.buildActivity(Activity.class).setup().get(), SDKApi.PORTRAIT, "10001");
            AppLogger.logHost = "127.0.0.1";
            AppLogger.debugEnabled = true;
            AppLogger.log();
            AppLogger.uploadDebugLog();
            // The upload runs on its own thread, so every live LogUploader is joined before the
            // sink is read. Polling before then could return null and fail on contains.
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t instanceof LogUploader) t.join();
            }
            // The received entry must name this test method followed by a colon.
            assertTrue(LogSink.received.poll().contains("LogUploadTest.debugLogIsUploadedAndDeleted:"));
            assertFalse(new File(AppLogger.context.getFilesDir(), "iapppay/indebuginfo.log").exists());
        } finally {
            AppLogger.debugEnabled = false;
            LogSink.stop();
        }
    }
}
