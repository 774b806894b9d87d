package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.webpay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayWebDialogTest {
    @Test
    public void withoutAConfiguredReturnUrlARedirectIsNoPayment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        PayWebDialog dialog = new PayWebDialog(activity, "https://www.pelsanex.com/api/0/pay/0/wapdirect/0?order_no=1",
                "token", results::add);
        dialog.show();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(page, "https://www.pelsanex.com/next"));
        assertTrue(results.isEmpty());
    }
}
