package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlixDemoTest {
    @Test
    public void startsListsItsGoodsAndOffersThePluginWhenItIsMissing() {
        AlixDemo demo = Robolectric.buildActivity(AlixDemo.class).setup().get();
        assertEquals(20, demo.listView.getAdapter().getCount());
        assertTrue(demo.listView.getChildCount() > 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
