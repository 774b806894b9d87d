package com.pelsanex.pay.mobile.iapppaysecservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.pelsanex.pay.mobile.iapppaysecservice.callback.ResponseListener;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.pelsanex.pay.mobile.protocol.request.InitRequest;
import com.pelsanex.pay.mobile.protocol.response.InitResponse;
import com.pelsanex.pay.mobile.response.BaseResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.PayGateway;

@RunWith(RobolectricTestRunner.class)
public class GatewayTest {
    private final PayGateway gateway = new PayGateway();
    /**
     * A one-element array so the anonymous listener can store the reply in a final reference.
     */
    private final BaseResponse[] reply = new BaseResponse[1];
    private PayController controller;

    @Before
    public void setUp() throws Exception {
        gateway.start();
        controller = new PayController();
        controller.activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private int init() throws Exception {
        // Cleared first so the wait below cannot see the previous call's reply.
        reply[0] = null;
        // A new key pair is made for every call, and both its public and private key go into the
        // request.
        DesProxy.KeyPair keys = DesProxy.getKeyPair();
        InitRequest req = new InitRequest("device-1", 1, 1, 64, keys.getPublicKey(), keys.getPrivateKey(), "AndroidPlug_1.1.0");
        PaymentRequestManager.getInstance().submitRequest(controller, req, new ResponseListener() {
            public void onResponse(BaseResponse response) {
                reply[0] = response;
            }
        });
        // Waits up to 500 rounds of 10 ms; if no reply arrives, reply[0] is still null and
        // getRetCode throws, failing the test.
        for (int i = 0; i < 500 && reply[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return reply[0].getRetCode();
    }

    @Test
    public void signedRequestGetsAVerifiedReplyAndATamperedReplyIs996() throws Exception {
        assertEquals(0, init());
        assertFalse(((InitResponse) reply[0]).serverKey.isEmpty());
        // Only replies after this point are tampered with, so the same init call now must give
        // 996.
        gateway.tamper = true;
        assertEquals(996, init());
    }

    @Test
    public void noNetworkGivesMinus2() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) controller.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the request is expected to end in -2.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-2, init());
    }
}
