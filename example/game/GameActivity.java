/*
 * Host activity for the example run. It initialises the SDK in onCreate and offers four entry
 * points that the run calls in order. Each callback goes through tell into told, which the run
 * polls to know when a step is done. Login and pay sign their input with the app key and check the
 * signature that comes back on success.
 */
package game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelsanex.mpay.ifmgr.SDKApi;
import com.pelsanex.mpay.tools.PayRequest;
import com.sydelix.baiduzhushou.BaiduZhushouPayActivity;
import com.sydelix.baiduzhushou.BaiduZhushouUtility;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/** The example host: a game that signs its player in, sells an item and takes the alliance path; it prints each callback. */
public class GameActivity extends Activity {
    /**
     * APP_KEY goes into every md5 signature below and into genSignedUrlParamString.
     */
    static final String APP_ID = "10001", APP_KEY = "appkey10001";
    /** What the callbacks told, in order. */
    final List<String> told = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKApi.init(this, SDKApi.PORTRAIT, APP_ID);
    }

    void login(String userId) {
        // The request sign is md5 of APP_ID + APP_KEY + userId. On code 34950 the returned sign
        // must equal md5 of that same text followed by name and uid.
        SDKApi.loginUI(this, APP_ID, userId, md5(APP_ID + APP_KEY + userId), (code, name, uid, sign) ->
                tell("loginUI: " + code + " " + name + " " + uid + " " + sign + (code == 34950
                        ? " (sign checks: " + sign.equals(md5(APP_ID + APP_KEY + userId + name + uid)) + ")" : "")));
    }

    void pay(int price) {
        PayRequest order = new PayRequest();
        order.addParam("appid", APP_ID);
        order.addParam("waresid", 2);
        // The current time in milliseconds keeps the order numbers of separate payments apart,
        // unless two are made in the same millisecond.
        order.addParam("exorderno", "game-" + System.currentTimeMillis());
        order.addParam("price", price);
        order.addParam("cpprivateinfo", "");
        order.addParam("notifyurl", "http://game.example/notify");
        // The sign and info are verified only on PAY_SUCCESS; any other code is printed as it
        // comes.
        SDKApi.startPay(this, order.genSignedUrlParamString(APP_KEY), (code, sign, info) ->
                tell("startPay: " + code + " " + sign + " " + info + (code == SDKApi.PAY_SUCCESS
                        ? " (sign checks: " + PayRequest.isLegalSign(sign, info, APP_KEY) + ")" : "")));
    }

    void allianceLogin() {
        BaiduZhushouUtility.getInstance().initial(this, "http://game.example/back",
                (success, params) -> tell("onLoginComplete: " + success + " " + params));
    }

    void alliancePay(int price) {
        // Starts the alliance pay activity directly and passes every field as a String extra,
        // price included, unlike pay, which adds price as an int.
        startActivity(new Intent(this, BaiduZhushouPayActivity.class).putExtra("notifyurl", "http://game.example/notify")
                .putExtra("waresid", "2").putExtra("exorderno", "game-" + System.currentTimeMillis())
                .putExtra("price", String.valueOf(price)).putExtra("cpprivateinfo", ""));
    }

    private void tell(String line) {
        told.add(line);
        System.out.println(line);
    }

    static String md5(String s) {
        try {
            // BigInteger(1, ...) keeps the digest positive, and %032x left-pads with zeros, so a
            // digest with leading zero bytes still gives 32 hex digits.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
        } catch (Exception e) {
            // Wraps the checked exceptions of getInstance and getBytes; MD5 and UTF-8 are required
            // on every Java platform.
            throw new IllegalStateException(e);
        }
    }
}
