package com.sydelix.baiduzhushou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.util.Xml;
import android.widget.TextView;

import com.pelsanex.account.auth.WebAuthDialog;
import com.pelsanex.mpay.ifmgr.PayManagerActivity;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.PayDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;
import com.sydelix.alliance.utils.MobageResource;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import com.pelsanex.Browser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import stubs.PayGateway;
import stubs.SignInServer;

/** The alliance adapter (J19, J20) over the SDK, against the gateway and sign-in stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AllianceTest {
    /**
     * Each entry is the listener's flag and params joined with a space.
     */
    private final List<Object> results = new ArrayList<>();
    private PayGateway gateway;
    private Activity game;
    private BaiduZhushouPayActivity pay;

    @Before
    public void setUp() throws Exception {
        gateway = new PayGateway().start();
        SignInServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The game app is granted INTERNET so the SDK's network calls are allowed.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
        SignInServer.stop();
        // The instance field is static, so a test's XML would otherwise stay in place for later
        // tests.
        allianceXml(null);
    }

    /**
     * Unlike a silent wait, this asserts at the end, so a condition not met within about 5 s fails
     * right here.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }


    /** The browser's part in the sign-in dialog. */
    private void signIn(String user) throws Exception {
        // Waits until the latest dialog is a WebAuthDialog that is also showing before Browser
        // acts on it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WebAuthDialog && ShadowDialog.getLatestDialog().isShowing());
        Browser.signIn(ShadowDialog.getLatestDialog(), user);
    }

    /** The alliance login; signs in as user (and enters) when one is given. */
    private void initial(String user) throws Exception {
        // Params are copied into a TreeMap so they print with sorted keys, which keeps the
        // expected strings fixed, e.g. "true {from=..., redirectUrl=..., uin=..., username=...}";
        // null params print as "null".
        BaiduZhushouUtility.getInstance().initial(game, "http://game.example/back", (ok, params) -> results.add(ok + " " + (params == null ? null : new TreeMap<>(params))));
        if (user != null) {
            signIn(user);
            // After sign-in, the PayDialog that follows is answered by clicking its view 37.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
            ShadowDialog.getLatestDialog().findViewById(37).performClick();
        }
    }

    /** Points MobageResource at this alliance XML instead of the app's (null: the app's again). */
    private static void allianceXml(String xml) throws Exception {
        // Reflection reaches the private static "instance" field.
        Field instance = MobageResource.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A fresh pull parser over the given XML is built on every getAllianceParser call.
        instance.set(null, xml == null ? null : new MobageResource() {
            @Override
            public XmlResourceParser getAllianceParser() {
                XmlPullParser parser = Xml.newPullParser();
                try {
                    parser.setInput(new StringReader(xml));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                // The dynamic proxy looks up a method with the same name and parameter types on
                // XmlPullParser and invokes it on parser, so only methods XmlPullParser declares
                // can be called; any other method of XmlResourceParser makes getMethod throw.
                return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {XmlResourceParser.class},
                        (proxy, method, args) -> XmlPullParser.class.getMethod(method.getName(), method.getParameterTypes()).invoke(parser, args));
            }
        });
    }

    /** Starts the pay activity with the extras of an order of 100 fen; returns the cashier it opened. */
    private PayManagerActivity pay() {
        // An order of price "100" with an empty cpprivateinfo.
        Intent extras = new Intent(game, BaiduZhushouPayActivity.class).putExtra("notifyurl", "http://game.example/notify")
                .putExtra("waresid", "2").putExtra("exorderno", "E1").putExtra("price", "100").putExtra("cpprivateinfo", "");
        pay = Robolectric.buildActivity(BaiduZhushouPayActivity.class, extras).setup().get();
        // The cashier is built from the intent the pay activity started; the field pay keeps that
        // activity so tests can wait on pay::isFinishing.
        return Robolectric.buildActivity(PayManagerActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
    }

    @Test
    public void initialTellsTheListenerTheSignedInUser() throws Exception {
        initial("alice");
        waitFor(() -> !results.isEmpty());
        // The listener receives the gateway's uin for the signed-in user together with the
        // redirect URL given to initial.
        assertEquals("[true {from=weak, redirectUrl=http://game.example/back, uin=10001, username=alice}]", results.toString());
    }

    @Test
    public void anAppKeyTheGatewayDoesNotKnowFailsTheLoginAndTellsTheListener() throws Exception {
        // An appkey the gateway does not know, given to initial without a sign-in.
        allianceXml("<alliance><baiduzhushou appid=\"10001\" appkey=\"appkey10002\"/></alliance>");
        initial(null);
        waitFor(() -> "APP登录结果:登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[false null]", results.toString());
    }

    @Test
    public void thePayActivityTakesItsExtrasThroughTheCashierAndToastsTheCheckedSuccess() throws Exception {
        // Account "10001" at the gateway gets 500 before the pay.
        gateway.setBalance("10001", 500);
        initial("alice");
        PayManagerActivity cashier = pay();
        waitFor(() -> cashier.findViewById(ResIdUtils.getId("ltv_price")) != null);
        // The price of "100" is shown as "1".
        assertEquals("1", ((TextView) cashier.findViewById(ResIdUtils.getId("ltv_price"))).getText().toString());
        // Clicking view 21 pays; the pay activity must then finish with the success toast.
        cashier.findViewById(21).performClick();
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPayTheCashierFailsToastsTheFailureAndFinishes() throws Exception {
        initial(null);
        // The login's WebAuthDialog is left unanswered while the pay starts.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WebAuthDialog); // the alliance login's, left open
        Dialog allianceSignIn = ShadowDialog.getLatestDialog();
        pay();
        // Waits for a dialog other than the login's, so signIn below acts on the cashier's
        // sign-in.
        waitFor(() -> ShadowDialog.getLatestDialog() != allianceSignIn);
        signIn("mallory"); // the sign-in stand-in refuses her: the cashier ends in 1002
        waitFor(pay::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
