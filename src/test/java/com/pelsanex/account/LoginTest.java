/*
 * Robolectric tests of the SDK login paths against local stub servers: PayGateway for the app
 * check and SignInServer for the sign-in page. Each test starts both stubs and a fresh activity
 * with INTERNET granted. Helpers wait on the main looper for dialogs or results, act as the
 * browser on the sign-in dialog and build the expected host result line. Both callbacks add
 * space-joined strings to results, so the assertions compare whole lines.
 */
package com.pelsanex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.pelsanex.account.auth.WebAuthDialog;
import com.pelsanex.auth.OpenApiUtils;
import com.pelsanex.channel.ChannelConfig;
import com.pelsanex.mpay.core.PaySdkManager;
import com.pelsanex.mpay.ifmgr.IAccountCallback;
import com.pelsanex.mpay.ifmgr.ILoginCallback;
import com.pelsanex.mpay.ifmgr.SDKApi;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.PayDialog;
import com.pelsanex.plat.MyApplication;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.pelsanex.Browser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.PayGateway;
import stubs.SignInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    // an app the pay-gateway stand-in knows (its app check answers APP_KEY for APP_ID)
    static final String APP_ID = "10001", APP_KEY = "appkey10001", USER_ID = "player1";
    private final List<String> results = new ArrayList<>();
    /**
     * Host line is code, name, uid and sign joined by single spaces; an empty name and sign leave
     * a doubled and a trailing space, as in "2183  0 ".
     */
    private final ILoginCallback host = (code, name, uid, sign) -> results.add(code + " " + name + " " + uid + " " + sign);
    /**
     * Account lines carry no sign, e.g. "34950 bob 10002".
     */
    private final IAccountCallback account = (code, name, uid) -> results.add(code + " " + name + " " + uid);
    private Activity activity;
    /**
     * Keeps SDKApi.init to one call per test even when loginUI runs twice.
     */
    private boolean sdkReady;

    private PayGateway gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new PayGateway().start();
        SignInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    @After
    public void tearDown() {
        gateway.stop();
        SignInServer.stop();
    }

    private static String md5(String s) throws Exception {
        // Lower-case hex MD5 of the UTF-8 bytes; %032x pads to 32 digits so leading zero bytes are
        // kept.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of idling the main looper and sleeping 10 ms, about 10 seconds; it
        // returns quietly on timeout, so the next assertion is what fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private long shown(Class<?> type) {
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).count();
    }

    private WebView signInPage() throws InterruptedException {
        // Waits until the newest dialog is the sign-in WebAuthDialog before looking for its
        // WebView.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof WebAuthDialog);
        return Browser.webView(ShadowDialog.getLatestDialog());
    }

    /** The browser's part: the stand-in answers the page the sign-in dialog loaded; the dialog gets the redirect. */
    private void signIn(String user) throws Exception {
        signInPage();
        Browser.signIn(ShadowDialog.getLatestDialog(), user);
    }

    private Dialog loginUI(String user, String checkSign) throws Exception {
        if (!sdkReady) {
            SDKApi.init(activity, SDKApi.PORTRAIT, APP_ID);
            sdkReady = true;
        }
        SDKApi.loginUI(activity, APP_ID, USER_ID, checkSign, host);
        if (user != null) {
            signIn(user);
        }
        // Returns once the welcome PayDialog shows or a callback has already answered, as when the
        // app check fails.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDialog || !results.isEmpty());
        return ShadowDialog.getLatestDialog();
    }

    private String signed(String name, long uid) throws Exception {
        // Expected host line for a signed-in user: for alice with uid 10001 it is "34950 alice
        // 10001 " followed by the MD5 of "10001appkey10001player1alice10001".
        return "34950 " + name + " " + uid + " " + md5(APP_ID + APP_KEY + USER_ID + name + uid);
    }

    private void acid(String channel) {
        // Replaces the package's application metadata with a single acid entry, which the channel
        // assertions then read back.
        Bundle meta = new Bundle();
        meta.putString("acid", channel);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = meta;
    }

    @Test
    public void initKeepsTheAppChannelAndOrientationSoLoginGoesOnToTheAppCheck() throws Exception {
        acid("A7");
        SDKApi.init(activity, SDKApi.LANDSCAPE, APP_ID);
        assertEquals(APP_ID, MyApplication.getInstance().mAppID);
        assertEquals(SDKApi.LANDSCAPE, PaySdkManager.getInstance().screenOrientation);
        assertEquals("A7", ChannelConfig.getInstance().getChannelId(activity));
        SDKApi.loginUI(activity, APP_ID, USER_ID, md5(APP_ID + APP_KEY + USER_ID), host);
        // Waits for the gateway stub to log a request under 20, then checks that it names APP_ID.
        idleUntil(() -> gateway.lastRequest(20) != null);
        assertEquals(APP_ID, gateway.lastRequest(20).getString("AppID"));
        signInPage(); // the check's answer is handled before the test ends

        acid("B8");
        // A second init with new metadata and an empty app id still leaves the channel id at A7.
        SDKApi.init(activity, SDKApi.PORTRAIT, "");
        assertEquals("A7", ChannelConfig.getInstance().getChannelId(activity));
    }

    @Test
    public void loginUIReturnsTheUserOnEnterWithASignTheHostCanCheck() throws Exception {
        // The sign uses the app key the gateway stub answers for APP_ID, so the check passes and
        // view 37 of the welcome dialog yields one signed line for alice.
        loginUI("alice", md5(APP_ID + APP_KEY + USER_ID)).findViewById(37).performClick();
        assertEquals(Arrays.asList(signed("alice", 10001)), results);
    }

    @Test
    public void aWrongCheckSignEndsIn2183WithoutADialog() throws Exception {
        // With the wrong key the check fails before any sign-in page, so the host gets 2183 with
        // an empty name, uid 0 and an empty sign.
        loginUI(null, md5(APP_ID + "wrong" + USER_ID));
        assertEquals(Arrays.asList("2183  0 "), results);
        assertEquals(0, shown(WebAuthDialog.class) + shown(PayDialog.class));
    }

    @Test
    public void aSecondLoginUsesTheStoredAppKeyAndTheCachedToken() throws Exception {
        String checkSign = md5(APP_ID + APP_KEY + USER_ID);
        // The first login signs alice in and stores the app key and token that the second call
        // uses.
        loginUI("alice", checkSign).findViewById(37).performClick();
        int dialogs = ShadowDialog.getShownDialogs().size();
        loginUI(null, checkSign).findViewById(37).performClick();
        assertEquals(Arrays.asList(signed("alice", 10001), signed("alice", 10001)), results);
        // only the welcome-back dialog: no app check progress, no sign-in dialog
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void switchUserReturnsTheOtherUser() throws Exception {
        // View 25 of the welcome dialog leads to a new sign-in, and only bob's line reaches the
        // host.
        loginUI("alice", md5(APP_ID + APP_KEY + USER_ID)).findViewById(25).performClick();
        signIn("bob");
        idleUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList(signed("bob", 10002)), results);
    }

    @Test
    public void aNetworkErrorOnTheUserCallEndsIn2183() throws Exception {
        LoginManager.getInstance().appLogin(activity, USER_ID, account);
        WebView page = signInPage();
        // The redirect is taken while the sign-in stub runs; the stub is then stopped before the
        // dialog follows it, so the user call after the redirect gets a network error.
        String redirect = SignInServer.browse(shadowOf(page).getLastLoadedUrl(), "alice");
        SignInServer.stop();
        page.getWebViewClient().shouldOverrideUrlLoading(page, redirect);
        idleUntil(() -> !results.isEmpty());
        SignInServer.start();
        // A network failure reports uid -1 where a refused sign-in reports 0.
        assertEquals(Arrays.asList("2183  -1"), results);
    }

    @Test
    public void aRefusedSignInEndsIn2183() throws Exception {
        LoginManager.getInstance().appLogin(activity, USER_ID, account);
        // The sign-in stub refuses mallory, so the account callback gets 2183 with an empty name
        // and uid 0.
        signIn("mallory");
        assertEquals(Arrays.asList("2183  0"), results);
    }

    @Test
    public void aCachedTokenThatDoesNotDecryptIsDeleted() throws Exception {
        File token = activity.getFileStreamPath("token");
        // Token content the SDK cannot decrypt: appLogin must delete the file and fall back to the
        // sign-in dialog.
        Files.write(token.toPath(), "00AA".getBytes());
        LoginManager.getInstance().appLogin(activity, USER_ID, account);
        assertFalse(token.exists());
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebAuthDialog);
    }

    @Test
    public void autoLoginSignsInOnceThenAnswersFromTheCachedTokenKeptPrivateWithAnSdCard() throws Exception {
        // Mounted external storage shows that the token still goes to the private file and not to
        // the external directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginManager.getInstance().autoLogin(activity, account);
        signIn("bob");
        idleUntil(() -> !results.isEmpty());
        // The second autoLogin answers from the stored token, so only one sign-in dialog is ever
        // shown.
        LoginManager.getInstance().autoLogin(activity, account);
        assertEquals(Arrays.asList("34950 bob 10002", "34950 bob 10002"), results);
        assertEquals(1, shown(WebAuthDialog.class));
        assertTrue(activity.getFileStreamPath("token").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".baidu_openapi/token").exists());
    }

    @Test
    public void aCachedTokenThatNeverExpiresIsUsedWithoutTheSignInDialog() throws Exception {
        // A token with expire_secends 0, which the test name treats as never expiring, is stored
        // encrypted in the internal token file so that appLogin goes straight to the welcome
        // PayDialog.
        JSONObject token = new JSONObject().put("token", "T1").put("expire_secends", 0).put("create_time", 1000L)
                .put("uname", "bob").put("uid", 10002);
        OpenApiUtils.saveToInternal(OpenApiUtils.encryptAes("TOKEN_KEY_PLACEHOLDER", token.toString()), "token", activity);
        LoginManager.getInstance().appLogin(activity, USER_ID, account);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
    }
}
