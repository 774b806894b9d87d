package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.ConfigStore;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.AlipayApp;

@RunWith(RobolectricTestRunner.class)
public class AlixDemoTest {
    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void goodsArePaidWithTheSdkAlipaySettingsAndWithoutThemTheAlertShows() throws Exception {
        AlipayApp alipay = AlipayApp.install();
        alipay.pay = true;
        AlixDemo demo = Robolectric.buildActivity(AlixDemo.class).setup().get();
        // The demo's goods list is expected to hold 20 rows.
        assertEquals(20, demo.listView.getAdapter().getCount());
        demo.listView.performItemClick(demo.listView.getChildAt(0), 0, 0);
        assertTrue(alert().contains("partner"));
        assertNull(alipay.lastOrder);

        // the settings a cashier session leaves (the gateway's config)
        Properties config = new Properties();
        // The path is relative to the working directory the tests run in, and the file is read as
        // UTF-8.
        config.load(new InputStreamReader(new FileInputStream("stubs/gateway/config.properties"), "UTF-8"));
        ConfigStore store = new ConfigStore(demo);
        for (String key : new String[] {"ali_partner", "ali_seller", "ali_rsa_private"}) {
            store.putString(key, config.getProperty(key));
        }
        demo.listView.performItemClick(demo.listView.getChildAt(1), 1, 1);
        // Waits up to 300 rounds of 10 ms; until the new answer arrives, the latest alert is still
        // the earlier partner alert, so alert() has a dialog to read and never meets a null.
        for (int i = 0; i < 300 && !alert().startsWith("resultStatus"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(alipay.lastOrder.startsWith("partner=\"" + config.getProperty("ali_partner") + "\"&seller=\""));
        assertTrue(alert().startsWith("resultStatus={9000}"));
    }
}
