/*
 * Holds the app credentials and runs the login flow through a lazily created singleton. initial
 * stores the activity, redirect URL and listener. It then scans the alliance XML resource for a
 * baiduzhushou element to read appid and appkey, initialises SDKApi and opens its login UI. The
 * login request is signed with the MD5 of appid, appkey and a timestamp. The callback rebuilds
 * that hash with the username and uid added, and compares it with the returned sign before
 * reporting success with a parameter map.
 */
package com.sydelix.baiduzhushou;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.widget.Toast;

import com.pelsanex.mpay.ifmgr.ILoginCallback;
import com.pelsanex.mpay.ifmgr.SDKApi;
import com.sydelix.alliance.MobageAllianceLoginCompleteListener;
import com.sydelix.alliance.utils.MLog;
import com.sydelix.alliance.utils.MobageResource;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class BaiduZhushouUtility {
	private static final String TAG = "BaiduZhushouUtility";
	private static BaiduZhushouUtility baiduzhushouUtil = null;
	private String mAppID = null;
	private String mAppKey = null;
	private MobageAllianceLoginCompleteListener mListener = null;
	private String mRedirectUrl = null;
	private Activity act = null;

	private BaiduZhushouUtility() {
	}

	/**
	 * The instance is created on the first call and reused afterwards, so the credentials loaded
	 * by initial are shared with the pay activity.
	 */
	public static BaiduZhushouUtility getInstance() {
		if (baiduzhushouUtil == null)
			baiduzhushouUtil = new BaiduZhushouUtility();
		return baiduzhushouUtil;
	}

	public String getAppID() {
		return mAppID;
	}

	public String getAppKey() {
		return mAppKey;
	}

	/**
	 * A null activity or listener returns after only a log line, so no listener is called; every
	 * later failure reports onLoginComplete(false, null).
	 */
	public void initial(final Activity activity, String redirectUrl, MobageAllianceLoginCompleteListener listener) {
		if (activity == null) {
			MLog.e(TAG, "activity is null!");
			return;
		}
		if (listener == null) {
			MLog.e(TAG, "listener is null!");
			return;
		}
		mListener = listener;
		mRedirectUrl = redirectUrl;
		act = activity;

		MobageResource.getInstance().initialize(activity);
		XmlResourceParser xrp = MobageResource.getInstance().getAllianceParser();
		try {
			// The loop advances one event at a time and stops at the first baiduzhushou start tag.
			// If there is no such tag, the id and key are not set here and the check below
			// decides.
			while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
				if (xrp.getEventType() == XmlResourceParser.START_TAG) {
					if (xrp.getName().equals("baiduzhushou")) {
						mAppID = xrp.getAttributeValue(null, "appid");
						mAppKey = xrp.getAttributeValue(null, "appkey");
						break;
					}
				}
				xrp.next();
			}
		} catch (XmlPullParserException e) {
			MLog.i(TAG, e.getMessage());
			listener.onLoginComplete(false, null);
			return;
		} catch (IOException e) {
			MLog.i(TAG, e.getMessage());
			listener.onLoginComplete(false, null);
			return;
		}

		MLog.i(TAG, "@appid:" + mAppID);

		// A missing or empty id or key ends the method here with a failure callback, before any
		// SDK call is made.
		if (mAppID == null || mAppID.equals("") || mAppKey == null || mAppKey.equals("")) {
			listener.onLoginComplete(false, null);
			return;
		}

		SDKApi.init(act, 1, mAppID);

		Log.w(TAG, "doLogin!");
		// The timestamp is final so the callback can rebuild the same signing input; for example,
		// id "A", key "K" and time "123" are hashed as "AK123".
		final String time = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
		final String sign = MD5(Sign(mAppID, mAppKey, time));
		SDKApi.loginUI(act, mAppID, time, sign, new ILoginCallback() {
			@Override
			public void onCallBack(int retcode, String username, long uid, String sign) {
				// Only code 34950 can report success and 2183 reports failure with a toast; any
				// other code calls no listener at all.
				if (retcode == 34950) {

					String orderEnc = MD5(Sign_Login_Callback(mAppID, mAppKey, time, username, uid));
					// MD5 produces lowercase hex, and equalsIgnoreCase accepts the returned sign
					// in either case.
					if (orderEnc.equalsIgnoreCase(sign)) {
						Log.w(TAG, "APP登录结果:" + username + "登录成功,验证签名成功！");
					} else {
						Log.w(TAG, "APP登录结果:" + username + "登录成功,验证签名失败！");
						mListener.onLoginComplete(false, null);
						return;
					}
					// The map carries redirectUrl, uin as the decimal uid and from fixed to
					// "weak"; username is added only when it is non-empty.
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("redirectUrl", mRedirectUrl);
					params.put("uin", String.valueOf(uid));
					if (username != null && !username.equals(""))
						params.put("username", username);
					params.put("from", "weak");

					mListener.onLoginComplete(true, params);
				} else if (retcode == 2183) {
					Toast.makeText(act, "APP登录结果:登录失败", 0).show();
					mListener.onLoginComplete(false, null);
				}
			}
		});
	}

	public String Sign(String appid, String appKey, String CurrentTime) {
		StringBuilder sb = new StringBuilder();
		sb.append(appid).append(appKey).append(CurrentTime);
		String unSignValue = sb.toString();
		return unSignValue;
	}

	public String Sign_Login_Callback(String appid, String appKey, String CurrentTime, String username, long uid) {
		StringBuilder sb = new StringBuilder();
		// uid is appended in decimal, so username "u" with uid 42 adds "u42" after the timestamp;
		// a null username is appended as the text "null".
		sb.append(appid).append(appKey).append(CurrentTime).append(username).append(uid);
		String unSignValue = sb.toString();
		return unSignValue;
	}

	/**
	 * Returns an empty string instead of throwing if the MD5 algorithm cannot be obtained.
	 */
	public static String MD5(String str) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		// each char is truncated to its low byte before hashing
		char[] chars = str.toCharArray();
		byte[] buffer = new byte[chars.length];
		for (int i = 0; i < chars.length; i++)
			buffer[i] = (byte) chars[i];
		byte[] digest = md.digest(buffer);
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			// Masking with 0xFF maps each signed byte to 0..255, and values under 16 get a leading
			// zero. For example, 0x0A becomes "0a", so the 16-byte digest always yields 32
			// lowercase characters.
			int value = digest[i] & 0xFF;
			if (value < 16)
				hexString.append("0");
			hexString.append(Integer.toHexString(value));
		}
		return hexString.toString();
	}
}
