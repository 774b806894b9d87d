/*
 * Tests the cashier from SDKApi.startPay through PayManagerActivity. Each test starts a PayGateway
 * and a SignInServer and initialises the SDK on a fresh host activity. startPay builds and signs
 * an order from the test's signKey and privateInfo, builds the cashier from the recorded intent,
 * and signs in when a user is named. It then waits for a result, a pay button or an alert. Results
 * are stored as "code sign info" strings, so an empty sign and info give "1002  " with two
 * trailing spaces.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsanex.account.auth.WebAuthDialog;
import com.pelsanex.mpay.core.PaySdkManager;
import com.pelsanex.mpay.ifmgr.PayManagerActivity;
import com.pelsanex.mpay.ifmgr.SDKApi;
import com.pelsanex.mpay.tools.PayRequest;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.UserPrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import com.pelsanex.Browser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.PayGateway;
import stubs.SignInServer;

/** The cashier (J3, J4, J6, J15) from SDKApi.startPay through PayManagerActivity, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {
    /**
     * ALICE and BOB are the gateway account ids that signing in as alice and bob uses; ALICE
     * shares its value with APP_ID.
     */
    static final String APP_ID = "10001", APP_KEY = "appkey10001", ALICE = "10001", BOB = "10002";
    private final List<String> results = new ArrayList<>();
    private PayGateway gateway;
    private Activity game;
    private ActivityController<PayManagerActivity> pay;
    /**
     * Tests change signKey or privateInfo before startPay to alter the order it signs.
     */
    private String signKey = APP_KEY;
    private String privateInfo = "";

    @Before
    public void setUp() throws Exception {
        gateway = new PayGateway().start();
        SignInServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        SDKApi.init(game, SDKApi.PORTRAIT, APP_ID);
    }

    @After
    public void tearDown() {
        gateway.stop();
        SignInServer.stop();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The browser's part in the sign-in dialog. */
    private void signIn(String user) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WebAuthDialog && ShadowDialog.getLatestDialog().isShowing());
        Browser.signIn(ShadowDialog.getLatestDialog(), user);
    }

    /** A signed order for SDKApi.startPay; signs in as user when asked; returns once the cashier shows or a result came. */
    private void startPay(int price, String user) throws Exception {
        // The result count before this start, so the wait below reacts only to a new result.
        int before = results.size();
        PayRequest order = new PayRequest();
        order.addParam("appid", APP_ID);
        order.addParam("waresid", price == 0 ? 1 : 2); // a free item and a priced one
        order.addParam("price", price);
        // The order number is E followed by the price, for example E0 or E100.
        order.addParam("exorderno", "E" + price);
        order.addParam("cpprivateinfo", privateInfo);
        SDKApi.startPay(game, order.genSignedUrlParamString(signKey),
                (code, sign, info) -> results.add(code + " " + sign + " " + info));
        // Replaces pay with the new cashier; earlier ones stay alive unless the test destroys
        // them.
        pay = Robolectric.buildActivity(PayManagerActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        if (user != null) {
            signIn(user);
        }
        // Any of three outcomes ends the wait: an immediate result, a pay button or an alert
        // message.
        waitFor(() -> results.size() > before || view("pay_btn") != null || message() != null);
    }

    /** The message of the alert on show (not a progress). */
    private static String message() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when there is no alert, when it is hidden or when it is a ProgressDialog,
        // so loading spinners never count as messages.
        return alert == null || !alert.isShowing() || alert instanceof ProgressDialog ? null
                : shadowOf(alert).getMessage().toString();
    }

    private View view(String name) {
        return pay.get().findViewById(ResIdUtils.getId(name));
    }


    /**
     * Collects every TextView's text depth first, so channel labels are checked regardless of
     * layout nesting.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private void back() {
        // The back key goes through onKeyDown, so the activity's own handling, such as the exit
        // confirm, runs.
        pay.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private void confirm() throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled after the click, so the result callback runs before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFreeItemReturns1001WithASignTheHostAccepts() throws Exception {
        startPay(0, "alice");
        // The result splits on spaces into code, sign and info.
        String[] result = results.get(0).split(" ");
        assertEquals("1001", result[0]);
        // The info joins 10001, 1 and the order number E0 with &.
        assertEquals("10001&1&E0", result[2]);
        assertTrue(PayRequest.isLegalSign(result[1], result[2], APP_KEY));
    }

    @Test
    public void privateInfoWithAmpersandAndEqualsReachesThePricingWhole() throws Exception {
        // The value contains & and =, and the gateway must still receive it unchanged.
        privateInfo = "level=3&gift=a b";
        startPay(100, "alice");
        assertEquals(privateInfo, gateway.lastRequest(3).getString("CpPrivateInfo"));
        assertNotNull(view("ltv_price"));
    }

    @Test
    public void withoutThePayProxyStartPayEndsIn1002() throws Exception {
        // Clearing payManager makes startPay end at once, before any cashier starts, with 1002 and
        // an empty sign and info.
        PaySdkManager.getInstance().payManager = null;
        SDKApi.startPay(game, "appid=" + APP_ID, (code, sign, info) -> results.add(code + " " + sign + " " + info));
        assertEquals(Arrays.asList("1002  "), results);
    }

    @Test
    public void anOrderSignedWithAnotherKeyEndsIn1002AndTakesNoMoney() throws Exception {
        gateway.setBalance(ALICE, 500);
        // Signing with a key other than APP_KEY must bring the signature alert. Once confirmed,
        // the pay ends in 1002 and the balance of 500 stays untouched.
        signKey = "waresKey";
        startPay(100, "alice");
        assertEquals("订单签名错误", message());
        confirm();
        assertEquals(Arrays.asList("1002  "), results);
        assertEquals(500, gateway.balance(ALICE));
    }

    @Test
    public void aLaterPurchaseOfTheEntitledItemIsAnsweredFromTheLocalRecord() throws Exception {
        startPay(0, "alice");
        pay.destroy();
        // The second start signs in no one and relies on the session; backing out through the
        // confirm gives the second result.
        startPay(100, null); // a session in between keeps the record
        back();
        confirm();
        pay.destroy();
        // This is the pricing request held before the third start. assertSame then shows that the
        // free item was answered without a new request of type 3.
        JSONObject pricing = gateway.lastRequest(3);
        startPay(0, null);
        assertEquals(3, results.size());
        assertTrue(results.get(2).startsWith("1001 "));
        assertSame(pricing, gateway.lastRequest(3));
    }

    @Test
    public void aPricedItemShowsTheCashierAndBackWithTheExitConfirmReturns1003() throws Exception {
        startPay(100, "alice");
        // 100 fen shows as 1 in the price label.
        assertEquals("1", ((TextView) view("ltv_price")).getText().toString());
        assertTrue(texts(view("lfirst_pay_btn_ly")).containsAll(Arrays.asList("通道1", "通道9", "通道12")));
        back();
        confirm();
        assertEquals(Arrays.asList("1003  "), results);
        pay.destroy();
        // After the cashier is destroyed, a request of type 17 must reach the gateway.
        waitFor(() -> gateway.lastRequest(17) != null);
    }

    @Test
    public void anOptionalUpdateThePlugInCannotTakeLetsTheSessionGoOn() throws Exception {
        // With an update URL in the gateway's replies, the cashier must still reach the price
        // view.
        gateway.updateUrl = "http://paygate.example:5988/client.apk";
        startPay(100, "alice");
        assertEquals("1", ((TextView) view("ltv_price")).getText().toString());
    }

    @Test
    public void theCashierPricesTheFeeItListsWhenAnUnlistedFeeComesFirst() throws Exception {
        // Fee type 10 comes first but the cashier does not list it. Fee B at 300 fen must be
        // chosen and shown as 3.
        gateway.fees = new JSONArray().put(new JSONObject().put("FeeType", 10).put("FeeValue", 100).put("FeeName", "A"))
                .put(new JSONObject().put("FeeType", 2).put("FeeValue", 300).put("FeeName", "B"));
        startPay(100, "alice");
        assertEquals("B", ((TextView) view("ltv_fee")).getText().toString());
        assertEquals("3", ((TextView) view("ltv_price")).getText().toString());
    }

    @Test
    public void balancePayReturns1001AndLowersTheBalance() throws Exception {
        gateway.setBalance(ALICE, 500);
        startPay(100, "alice");
        // Paying 100 fen from 500 must leave 400, both at the gateway and in the reloaded
        // UserPrefs.
        pay.get().findViewById(21).performClick(); // the pay bar offers the balance
        waitFor(() -> !results.isEmpty());
        assertTrue(results.get(0).startsWith("1001 "));
        assertEquals(400, gateway.balance(ALICE));
        UserPrefs.getInstance().load(pay.get());
        assertEquals(400, UserPrefs.getInstance().getBalance());
    }

    @Test
    public void withoutBalanceTheBalanceChannelOffersTheTopUp() throws Exception {
        startPay(100, "alice");
        // With no balance set, clicking the balance channel offers the pay_go button instead of
        // paying.
        view("lfirst_pay_btn_ly").findViewById(ResIdUtils.getId("pay_btn")).performClick(); // the first channel: 7
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ResLoader.getString("pay_go"), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(results.isEmpty());
    }

    @Test
    public void moreListsTheChannelsAndBackReturnsToTheCashier() throws Exception {
        gateway.setBalance(ALICE, 500);
        startPay(100, "alice");
        view("more_pay").performClick();
        // The more list includes channel 17 alongside the three shown on the cashier. Back must
        // remove the grid and restore the price view.
        assertTrue(texts(view("pay_type_grid")).containsAll(Arrays.asList("通道1", "通道9", "通道12", "通道17")));
        back();
        assertNotNull(view("ltv_price"));
        assertNull(view("pay_type_grid"));
        assertTrue(results.isEmpty());
    }

    @Test
    public void theAccountLinkSwitchesUserThenAuthsAndPricesAgain() throws Exception {
        gateway.setBalance(BOB, 300);
        startPay(100, "alice");
        JSONObject pricing = gateway.lastRequest(3);
        view("account").performClick();
        signIn("bob");
        // Waits for a new pricing request and for the account label to read bob, which shows that
        // the switch signed in again and priced again.
        waitFor(() -> gateway.lastRequest(3) != pricing && view("account") != null
                && ((TextView) view("account")).getText().toString().equals("bob"));
        // The 300 set for BOB shows as 30币.
        assertEquals("30币", ((TextView) view("balance")).getText().toString());
        assertTrue(results.isEmpty());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void aLargeScreenShowsTheTabletCashier() throws Exception {
        startPay(100, "alice");
        assertEquals("1", ((TextView) view("price_tv")).getText().toString());
        // Tablet buttons append 支付 to the channel name, as in 通道1支付.
        waitFor(() -> texts(view("first_pay_btn_ly")).contains("通道1支付"));
    }
}
