/*
 * Robolectric tests of the update download. An UpdateServer stub serves the zip from stubs/update
 * and records every Range header in ranges. checkUpdate starts DownLoadService with a check-update
 * intent and joins every running UpdateThread, so results are final before the asserts. newProcess
 * clears DownloadManager's singleton, so the next call starts as a fresh process would, with only
 * what ConfigStore or the disk recorded.
 */
package com.pelsanex.mpay.downmgr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.pelsanex.mpay.core.PaySdkManager;
import com.pelsanex.mpay.ifmgr.SDKApi;
import com.pelsanex.mpay.secmgr.ConfigStore;
import com.pelsanex.mpay.tools.PathConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    static final File ZIP = new File("stubs/update/10001_1.1.0_1.zip");
    static final String URL = "https://api.payment.example:8084/" + ZIP.getName();
    /**
     * Last byte index of the zip, the end of every expected range; a 1000-byte zip would give
     * "bytes=0-999".
     */
    final int end = (int) ZIP.length() - 1;

    @Before
    public void setUp() throws Exception {
        UpdateServer.start(ZIP.getParentFile());
        // ranges is static and would otherwise carry requests over from an earlier test.
        UpdateServer.ranges.clear();
        SDKApi.init(Robolectric.buildActivity(Activity.class).setup().get(), SDKApi.PORTRAIT, "10001");
        newProcess();
    }

    @After
    public void tearDown() {
        UpdateServer.stop();
    }

    // the download manager of a new process
    private static void newProcess() throws Exception {
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static DownLoadService checkUpdate(String version) throws InterruptedException {
        Intent intent = new Intent("action_check_update").putExtra("app_platformid", "1")
                .putExtra("app_newest_ver", version).putExtra("app_type", 1)
                .putExtra("phone_resolution", "480*800").putExtra("wares_id", "10001");
        DownLoadService service = Robolectric.buildService(DownLoadService.class, intent).create().startCommand(0, 1).get();
        // Joins only UpdateThread instances already alive when the loop runs.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof UpdateThread) t.join();
        }
        return service;
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndRecorded() throws Exception {
        // An older zip of the same app in the download directory, which the new download must
        // replace.
        File old = new File(PathConfig.rootPath + ".baidu_proxy/examplepay/10001_1.0.0_1.zip");
        old.getParentFile().mkdirs();
        old.createNewFile();
        checkUpdate("1.0.0");
        ConfigStore store = new ConfigStore(1);
        assertEquals("1.1.0", store.getValue("v_downloaded_version", ""));
        File zip = new File(store.getValue("v_zip_path", ""));
        assertArrayEquals(Files.readAllBytes(ZIP.toPath()), Files.readAllBytes(zip.toPath()));
        assertEquals(old.getParentFile(), zip.getParentFile());
        assertFalse(old.exists());
    }

    @Test
    public void cutDownloadResumesFromTheRecordedPosition() throws Exception {
        // The stub cuts the first transfer after 50 bytes, so the run after newProcess must ask
        // from byte 50 to the end.
        UpdateServer.cut = 50;
        checkUpdate("1.0.0");
        newProcess();
        checkUpdate("1.0.0");
        assertEquals(Arrays.asList("bytes=0-" + end, "bytes=50-" + end), UpdateServer.ranges);
        assertEquals("1.1.0", new ConfigStore(1).getValue("v_downloaded_version", ""));
    }

    @Test
    public void recordedCurrentVersionDownloadsNothing() throws Exception {
        PaySdkManager.initSdcardKeyIndex(1);
        new ConfigStore(1).putValue("v_downloaded_version", "1.1.0");
        // The store already records 1.1.0, so the service takes that as its version and no range
        // request reaches the stub.
        assertEquals("1.1.0", checkUpdate("1.0.0").version);
        assertTrue(UpdateServer.ranges.isEmpty());
    }

    @Test
    public void zipWithAnotherMd5IsRefusedAndRemoved() throws Exception {
        // The MD5 given does not match the zip, so the download is refused with 1010 and no .zip
        // file is left anywhere under the root path.
        int status = DownloadManager.getInstance().startDownload(PaySdkManager.getInstance().context,
                URL + "&" + URL, end + 1, "0123456789abcdef0123456789abcdef", 1);
        assertEquals(1010, status);
        assertFalse(Files.walk(Paths.get(PathConfig.rootPath)).anyMatch(p -> p.toString().contains(".zip")));
    }

    @Test
    public void fileThatCannotBeOpenedIsNotFound() {
        // The missing directory is never created, so the .tmp file cannot be opened and download
        // returns 6.
        SegmentDownloader downloader = new SegmentDownloader(URL + "&" + URL,
                PathConfig.rootPath + "missing/a.zip.tmp", PaySdkManager.getInstance().context);
        downloader.prepareTasks(end + 1);
        assertEquals(6, downloader.download());
    }
}
