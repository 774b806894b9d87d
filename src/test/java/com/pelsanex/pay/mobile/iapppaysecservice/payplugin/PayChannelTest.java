package com.pelsanex.pay.mobile.iapppaysecservice.payplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.pelsanex.mpay.ifmgr.PayManagerActivity;
import com.pelsanex.mpay.ifmgr.SDKApi;
import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.SignedInCashier;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionDispatcher;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.quickpay.QuickPayTask;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.webpay.Md5Util;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.webpay.PayWebDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.pelsanex.plat.MyApplication;
import com.unionpay.upomp.bypay.util.UPOMP;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.pelsanex.Browser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import stubs.AlipayApp;
import stubs.BindCardActivity;
import stubs.PayGateway;
import stubs.SignInServer;
import stubs.SmsOperator;
import stubs.TenPayApp;

/** The pay channels, each from ActionDispatcher in a cashier opened by SDKApi.startPay (price 100 fen). */
@RunWith(RobolectricTestRunner.class)
public class PayChannelTest {
    /**
     * Codes the cashier reports back, appended through SignedInCashier.open; an empty list is what
     * assertUnpaid takes as unpaid.
     */
    private final List<Integer> results = new ArrayList<>();
    private PayGateway gateway;
    private PayManagerActivity cashier;
    private PayController controller;

    @Before
    public void setUp() throws Exception {
        // These stub fields are static and outlive a test, so each is put back before the cashier
        // opens; "0001" is the code the UPOMP stub starts with, which undoes a test that set
        // "9999" or "0000".
        UPOMP.setRespCode("0001");
        BindCardActivity.reset();
        SmsOperator.pay = false;
        // The gateway and sign-in server are started before the cashier is opened.
        gateway = new PayGateway().start();
        SignInServer.start();
        // The cashier gets the results list to fill and idleUntil to wait with.
        cashier = SignedInCashier.open(results, this::idleUntil);
        // The helpers below read this controller's balance (the channel list) and payRecord (the
        // current order id).
        controller = MyApplication.getInstance().getPayController();
    }

    @After
    public void tearDown() {
        // Both servers are stopped so the next test's setUp can start them afresh.
        gateway.stop();
        SignInServer.stop();
    }

    /**
     * Up to 1000 rounds of running queued main-thread work and sleeping 10 ms, so about 10 s at
     * most; on timeout it returns quietly and the caller's next assert is what fails.
     */
    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Lets the answers that are under way (plugin threads, gateway replies) arrive. */
    private void settle() throws InterruptedException {
        // A fixed 30 rounds (about 300 ms), used where nothing is expected to happen, so an unpaid
        // assert runs only after late answers had time to arrive.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private BasePayView payView() {
        return SignedInCashier.payView(controller);
    }

    private PayChannel channel(int type) {
        // Linear search over the controller's channels, each cast to PayChannel; the first with a
        // matching type wins, and a missing type fails the test with its number instead of a null
        // pointer later.
        for (Object item : controller.balance.getChannels()) {
            if (((PayChannel) item).type == type) {
                return (PayChannel) item;
            }
        }
        throw new AssertionError("no channel " + type);
    }

    private void pay(int type) throws Exception {
        // The third argument is passed as null; the single idle afterwards runs only work already
        // posted, so plugin threads and gateway replies still need settle or idleUntil.
        ActionDispatcher.handleAction(payView(), channel(type), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String config(String key) {
        // A missing key gives "", so an expected string built from it then holds an empty value
        // rather than failing here.
        return new ConfigStore(cashier).getString(key, "");
    }


    private void assertUnpaid() {
        // Unpaid means both that no code was reported and that the cashier activity was not asked
        // to finish.
        assertTrue(results.isEmpty());
        assertFalse(cashier.isFinishing());
    }

    private void assertPaid() throws InterruptedException {
        // Only the first reported code is checked; if none arrives within idleUntil's limit,
        // get(0) throws and the test fails.
        idleUntil(() -> !results.isEmpty());
        assertEquals(1001, (int) results.get(0));
    }

    @Test
    public void alipayPaysOnAPaidAnswerWithAGoodSignOnly() throws Exception {
        AlipayApp alipay = AlipayApp.install();
        pay(1);
        settle();
        assertTrue(alipay.lastOrder.startsWith("partner=\"" + config("ali_partner") + "\"&seller=\""));
        assertTrue(alipay.lastOrder.contains("&notify_url=\"" + config("ali_alipay_callback") + "\"&sign=\""));
        assertUnpaid();

        alipay.pay = true;
        alipay.forgeSign = true;
        pay(1);
        settle();
        assertEquals("支付结果验签失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertUnpaid();

        // Same paid answer with an intact sign, which must be accepted.
        alipay.forgeSign = false;
        pay(1);
        assertPaid();
    }

    @Test
    public void webPayOpensTheSignedPageAndPaysOnTheReturnUrlOnly() throws Exception {
        // Channel 17 goes to the gateway first (a request is recorded under 9) and then shows a
        // PayWebDialog.
        pay(17);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayWebDialog);
        assertNotNull(gateway.lastRequest(9));
        Dialog page = ShadowDialog.getLatestDialog();
        String url = shadowOf(Browser.webView(page)).getLastLoadedUrl();
        // The signed part lies between '?' and "&sign=", the sign between "&sign=" (6 characters)
        // and "&goods_channel="; for "...?a=1&order_no=X&b=2&sign=S&goods_channel=..." that is
        // "a=1&order_no=X&b=2" and "S", and order_no must be followed by another field.
        String signed = url.substring(url.indexOf('?') + 1, url.indexOf("&sign="));
        String sign = url.substring(url.indexOf("&sign=") + 6, url.indexOf("&goods_channel="));
        assertTrue(signed.contains("&order_no=" + gateway.lastOrderId() + "&"));
        // The expected sign is the MD5 hex of the GBK-decoded signed part with "&key=" and the
        // configured ebPayKey appended.
        assertEquals(Md5Util.md5Hex(URLDecoder.decode(signed, "GBK") + "&key=" + config("ebPayKey")), sign);
        // Leaving the page with the back key must not pay.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertUnpaid();

        pay(17);
        // Waits for a new PayWebDialog, not the one already closed, so the return URL below goes
        // to the second order's page.
        idleUntil(() -> ShadowDialog.getLatestDialog() != page && ShadowDialog.getLatestDialog() instanceof PayWebDialog);
        // The order is marked paid at the gateway before the page is sent to the configured return
        // URL with that order number.
        gateway.markPaid(gateway.lastOrderId());
        WebView web = Browser.webView(ShadowDialog.getLatestDialog());
        web.getWebViewClient().shouldOverrideUrlLoading(web, config("returnUrl") + "?order_no=" + gateway.lastOrderId());
        assertPaid();
        // The web page pays the order itself: nothing is charged and account "10001" at the
        // gateway stays at 0.
        assertEquals(0, controller.chargedAmount);
        assertEquals(0, gateway.balance("10001"));
    }

    @Test
    public void tenPayPaysWhenTheAppAnswersPaid() throws Exception {
        TenPayApp tenpay = TenPayApp.install();
        pay(9);
        idleUntil(() -> tenpay.lastPayInfo != null);
        settle();
        assertTrue(tenpay.lastPayInfo.startsWith("bargainor_id=" + config("bargainor_id") + "&"));
        assertUnpaid();

        tenpay.pay = true;
        pay(9);
        assertPaid();
    }

    @Test
    public void quickPayPaysWhenTheBindCardActivityAnswersPaid() throws Exception {
        // The bind-card activity started for this pay must carry the current pay record's id as
        // its orderId extra; the first answer is the unpaid one.
        pay(15);
        Intent started = BindCardActivity.answer(cashier);
        assertEquals(controller.payRecord.getRecordId(), started.getStringExtra("orderId"));
        settle();
        assertUnpaid();

        // The static flag makes the next answer a paid one with the default bound card.
        BindCardActivity.pay = true;
        pay(15);
        BindCardActivity.answer(cashier);
        assertPaid();
    }

    @Test
    public void aShortBindCardInfoIsRefusedWithoutACrash() throws Exception {
        // This card info keeps only cardKey, without the phone, certNo and ebpayNo fields of the
        // default that reset restores; the task is submitted directly with the arguments shown,
        // and channel 15's bindInfo must stay "" without an exception reaching the test.
        BindCardActivity.pay = true;
        BindCardActivity.bindCardInfo = "bind&cardKey=K1";
        new QuickPayTask(controller, "top-up", controller.balance.getPayData(), null, 100, 1).submitOrder();
        BindCardActivity.answer(cashier);
        assertEquals("", channel(15).bindInfo);
    }

    @Test
    public void upompPaysOn0000CancelsOn0001AndFailsOnAnythingElse() throws Exception {
        // The started UPOMP page is answered with RESULT_OK; the stub then reports the code left
        // by setUp, which must give the cancel toast, and the order XML must name the current
        // record id.
        pay(12);
        shadowOf(cashier).receiveResult(shadowOf(cashier).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(UPOMP.lastOrder().contains("<merchantOrderId>" + controller.payRecord.getRecordId() + "<"));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

        // A code other than "0000" and "0001" must give the failure toast and no result.
        UPOMP.setRespCode("9999");
        pay(12);
        shadowOf(cashier).receiveResult(shadowOf(cashier).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertUnpaid();

        // Only "0000" is taken as paid.
        UPOMP.setRespCode("0000");
        pay(12);
        shadowOf(cashier).receiveResult(shadowOf(cashier).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertPaid();
    }

    @Test
    public void carrierSmsGoesToTheConfiguredNumberAndPaysWhenTheOperatorAccepts() throws Exception {
        String[] entry = null;
        // The setting is '#'-separated entries of ':'-separated fields; the entry whose third
        // field is "100" (the price) is kept, the last one if several match, so for "x:N:100:T"
        // the SMS must go to N and its text start with T; if none matches, entry stays null and
        // the asserts below throw.
        for (String item : config("huajian_unicom_pay").split("#")) {
            if (item.split(":")[2].equals("100")) {
                entry = item.split(":");
            }
        }
        pay(4);
        // SmsOperator.answer hands back the SMS the cashier sent.
        ShadowSmsManager.TextSmsParams sms = SmsOperator.answer();
        settle();
        assertEquals(entry[1], sms.getDestinationAddress());
        assertTrue(sms.getText().startsWith(entry[3]));
        assertUnpaid();

        // From here the operator accepts, so the second SMS pays.
        SmsOperator.pay = true;
        pay(4);
        SmsOperator.answer();
        assertPaid();
    }
}
