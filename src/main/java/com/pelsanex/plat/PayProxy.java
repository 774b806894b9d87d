/*
 * Implements the payment manager entry points and relays payment results. init must run first,
 * because loginUI and startpay return silently while bInit is false. loginUI checks the app
 * signature locally against a key cached in shared preferences and falls back to a remote check,
 * then continues through AppCheckCallback and LoginCheckCallback. startpay builds a new
 * PayController, parses the query-style parameters and passes this proxy as the result callback.
 * onPayResult then forwards the outcome once to the caller's callback.
 */
package com.pelsanex.plat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.pelsanex.channel.ChannelConfig;
import com.pelsanex.mpay.ifmgr.ILoginCallback;
import com.pelsanex.mpay.ifmgr.IPayManager;
import com.pelsanex.mpay.ifmgr.IPayResultCallback;
import com.pelsanex.pay.mobile.protocol.request.AppCheckRequest;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayResult;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.service.ServiceClient;
import com.pelsanex.pay.mobile.iapppaysecservice.status.PayStatus;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.PayConfig;
import com.pelsanex.telemetry.SdkBootstrap;
import com.pelsanex.telemetry.StatReporter;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class PayProxy implements IPayManager, IPayResultCallback {

	/**
	 * Controller for the latest startpay. It is null until then, and every lifecycle hook does
	 * nothing while it is null.
	 */
	private PayController payActivity = null;
	/**
	 * Caller's callback for the current payment. It is cleared after each result, so each result
	 * is delivered at most once.
	 */
	private IPayResultCallback payResultCallback = null;
	/**
	 * Set only by an init call whose arguments pass validation; loginUI and startpay test it.
	 */
	private boolean bInit = false;

	// MD5编码，输出32位小写十六进制字符串
	public static String MD5(String string) {
		byte[] hash;

		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			// Returns an empty string instead of throwing when no MD5 provider exists.
			return "";
		}
		// Each char is narrowed to its low 8 bits rather than encoded with a charset. For ASCII
		// input the bytes match a UTF-8 encoding.
		char[] charArry = string.toCharArray();

		byte[] byteArry = new byte[charArry.length];

		for (int i = 0; i < charArry.length; i++) {
			byteArry[i] = (byte) charArry[i];
		}

		hash = md5.digest(byteArry);

		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < hash.length; ++i) {
			// Pads bytes below 0x10 with a leading zero so every byte gives two hex digits. For
			// example, 0x0a becomes "0a", and the 16-byte digest yields 32 characters.
			if ((0xFF & hash[i]) < 0x10) {
				hex.append("0" + Integer.toHexString((0xFF & hash[i])));
			} else {
				hex.append(Integer.toHexString(0xFF & hash[i]));
			}
		}
		return hex.toString();
	}

	// 签名计算公式
	public String Sign(String appid, String appkey, String UserID) {
		// Concatenates the three values with no separator. The result is the plain string to hash,
		// and login_check passes it to MD5.
		StringBuilder builder = new StringBuilder();
		builder.append(appid).append(appkey).append(UserID);
		String unSign = builder.toString();
		Log.e("tag", "unSignValue length:" + unSign.length());
		return unSign;
	}
	
	//登陆回调后拼接待签名串
    public String Sign_Login_Callback(String appid, String appkey, String strUserid, String strgsn, long roleid)
    {
        // Uses the same plain concatenation with two extra fields, and the long is appended in
        // decimal (42 adds "42"). LoginCheckCallback passes the login's user id and gsnId as the
        // last two values.
        StringBuilder builder = new StringBuilder();
        builder.append(appid).append(appkey).append(strUserid).append(strgsn).append(roleid);

        String unSign = builder.toString();
        Log.e("tag", "unSignValue length:" + unSign.length());
        return unSign;
    }
	
	@Override
	public void init(Activity mActivity, String appID, int sdkType) {
		// The context, app id and type are stored before validation. They stay set even when a
		// call with invalid arguments returns without setting bInit.
		MyApplication.getInstance().mAppcontext = mActivity
				.getApplicationContext();
		MyApplication.getInstance().mAppID = appID;
		MyApplication.getInstance().mSdkType = sdkType;
		if (TextUtils.isEmpty(appID)) {
			Logger.debug("appID不能为空");
			return;
		}
		// Only values above 1 are rejected. A negative value passes and, because only 0 sets
		// testMode, selects the non-test branch.
		if (sdkType > 1) {
			Logger.debug("sdkType只能为0或者1");
			return;
		}
		bInit = true;
		SdkBootstrap bootstrap = new SdkBootstrap();
		bootstrap.start(mActivity, "");

		// ChannelConfig is initialized before the channel id is read from it, and that id is then
		// given to the stats init.
		ChannelConfig.getInstance().init(mActivity, appID);
		String channelStr = ChannelConfig.getInstance().getChannelId(mActivity);

		com.iapppay.PayStatInit.init(mActivity, appID, channelStr);

		if (sdkType == 0) {
			PayConfig.testMode = true;

		} else {
			PayConfig.testMode = false;
		}
	}

	@Override
	public void loginUI(Activity mActivity, String appkey, String UserID,
			String checkSign, ILoginCallback callback) {
		// Without init the callback is never called; the method simply returns.
		if (!bInit) {
			Logger.debug("init函数没有调用，请检查");
			return;
		}
		// The appkey argument becomes the app id both for the check and for the later login
		// signature.
		login_check(mActivity, appkey, UserID, checkSign, new AppCheckCallback(
				this, mActivity, appkey, UserID, checkSign, callback));
	}
	
	/**
	 * Calls onCheckFinish(0) synchronously when MD5(appID + cached key + UserID) matches sign.
	 * Otherwise it issues a remote request, and RemoteAppCheckTask reports that result and, on
	 * success, stores a new key.
	 */
	public void login_check(Activity mActivity, String appID, String UserID,
            String sign, ICheckAppCallback callback)
	{
		// 客户端先进行本地校验
		SharedPreferences psr = mActivity
				.getSharedPreferences("baidu_pay_app_file",
						Context.MODE_PRIVATE);
		String encryK = psr.getString("baidu_pay_app_k", "");
		if (!TextUtils.isEmpty(encryK))
		{
			// DES 解密
			String strKey = DesProxy.decrypt(encryK,
					"REPLACE_WITH_DES_KEY");
			if (!TextUtils.isEmpty(strKey))
			{
				String unSignValue = Sign(appID, strKey, UserID);
				String psign = MD5(unSignValue);
				// The comparison ignores case, so an uppercase hex signature also passes.
				if (psign.equalsIgnoreCase(sign))
				{
					Logger.debug("app 本地校验通过");
					callback.onCheckFinish(0);
					return;
				}

			}
		}

		// 本地校验不通过进行远程校验
		Logger.debug("app 本地校验不通过");
		AppCheckRequest request = new AppCheckRequest();
		request.setAppId(appID);
		request.setUserName(UserID);
		request.setCheckSign(sign);

		// The activity is passed twice: once to host the progress display and once for writing the
		// key to preferences.
		RemoteAppCheckTask checkTask = new RemoteAppCheckTask(this,
				mActivity, "正在验证身份信息，请稍后...", mActivity, callback);
		ServiceClient client = ServiceClient.getInstance();
		client.requestAppCheck(mActivity, request, sign, checkTask);
	}

	@Override
	public void onPayResult(int resultCode, String signvalue, String resultInfo) {

		// 1001 PAY_SUCCESS
		// 1002 PAY_FAIL
		// 1003 PAY_CANCEL
		Logger.trace("PayProxyActivity", "onActivityResult()", "");
		// Only success forwards signvalue and resultInfo; every other code, including fail and
		// cancel, gets empty strings. Both branches clear the callback, so later results reach no
		// one.
		if (resultCode == PayResult.PAY_SUCCESS) {
			Logger.trace("PayProxy", "onActivityResult()", "signValue = "
					+ signvalue);

			Logger.trace("PayProxy", "onActivityResult()", "resultInfo = "
					+ resultInfo);

			Logger.trace("PayProxy", "onActivityResult()", "Result = "
					+ resultCode);
			if (payResultCallback != null)
				payResultCallback.onPayResult(resultCode, signvalue, resultInfo);
			payResultCallback = null;
			return;
		} else {

			Logger.trace("PayProxy", "onActivityResult()", "Result = "
					+ resultCode);
			if (payResultCallback != null)
				payResultCallback.onPayResult(resultCode, "", "");
			payResultCallback = null;
			return;

		}

	}

	@Override
	public void startpay(Activity mActivity, boolean isFirstEntry,
			String szParams, Handler mHandler, IPayResultCallback cb) {

		// The callback is stored before the init check, so a call made before init keeps it but
		// never reports to it.
		payResultCallback = cb;

		if (!bInit) {
			Logger.debug("init函数没有调用，请检查");
			return;
		}

		// A fresh controller per payment replaces the previous one, both here and in
		// MyApplication.
		payActivity = new PayController();
		payActivity.activity = mActivity;
		MyApplication.getInstance().init(payActivity);

		Logger.trace("PayProxy", "startpay()", "Service URL = https://service.example:5988/");

		// Reached only when the caller passes a null callback. The activity is finished and
		// nothing is reported.
		if (payResultCallback == null) {
			Logger.trace("PayProxy", "onCreate()", "Frequent operation");
			mActivity.finish();
			if (payResultCallback != null)
				payResultCallback.onPayResult(-1, "", "");

			payResultCallback = null;
			return;

		}
		Map<String, String> params = new HashMap<String, String>();
		// Splits on '&' and then on the first '=' only, so "k=a=b" gives key k and value "a=b".
		// Pairs without '=' are dropped, and a repeated key keeps its last value.
		if (szParams != null && !"".equals(szParams.trim())) {
			String[] arr = szParams.split("&");
			for (String pairs : arr) {
				if(pairs == "" || pairs == null)
					continue;
				String[] keyValue = pairs.split("=", 2);
				// Decoding order matters. A value "%26" arrives as "%2526": replacing %26 first
				// leaves it unchanged, then %25 gives "%26", whereas the reverse order would give
				// "&".
				if (keyValue.length == 2) {
					// PayRequest escapes '%' and '&' in a value as %25 and %26
					params.put(keyValue[0], keyValue[1].replace("%26", "&").replace("%25", "%"));
				}
			}
		}
		// Passes this proxy as the result callback, so the outcome comes back through onPayResult.
		payActivity.startPay(mActivity, isFirstEntry, params,
				mHandler, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false when no payment has started, which leaves the key to the caller.
		if (payActivity != null) {
			return payActivity.handleBackKey(keyCode, event);
		}
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (payActivity != null) {
			Logger.trace("PayActivity", "onSaveInstanceState()", "");
		}
	}

	@Override
	public Dialog onCreateDialog(int id) {
		if (payActivity != null) {
			return payActivity.createDialog(id);
		}
		return null;
	}

	@Override
	public void onStart() {
		if (payActivity != null) {
			Logger.trace("PayActivity", "onStart()", "");
		}
	}

	@Override
	public void onResume() {
		if (payActivity != null) {
			Logger.trace("PayActivity", "onResume()", "");
		}
	}

	@Override
	public void onRestart() {
		if (payActivity != null) {
			Logger.trace("PayActivity", "onRestart()", "");
		}
	}

	@Override
	public void onPause() {
		if (payActivity != null) {
			Logger.trace("PayActivity", "onPause()", "");
		}
	}

	@Override
	public void onStop() {
		if (payActivity != null) {
			Logger.trace("PPayActivity", "onStop()", "");
		}
	}

	@Override
	public void onDestroy() {
		// Saves the controller's transaction record when the host is destroyed; the other
		// lifecycle hooks above only log.
		if (payActivity != null) {
			payActivity.saveTransRecord();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (payActivity != null) {
			Logger.trace("PayActivity", "onConfigurationChanged()", "");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (payActivity != null) {
			payActivity.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onHandler(Message msg) {
		// Handles only messages with what equal to 2, and only after a payment has created a
		// controller; all other messages are ignored.
		if (payActivity != null && msg.what == 2) {
			try {
				// 支付宝返回结果
				String strRet = (String) msg.obj;
				Logger.trace("AliPayHandler", "handleMessage()", "strRet2: " + strRet);
				try {
					// 结果串需包含 memo 与 result 字段，否则抛出异常
					int memoIndex = strRet.indexOf("memo=");
					strRet.substring("memo=".length() + memoIndex, strRet.indexOf(";result="));

					AlipayResult result = new AlipayResult(strRet, payActivity.activity);
					// The checkSign value picks the outcome. 1 shows a sign-failure alert and then
					// fails; 2 with resultStatus "9000" passes nulls to the controller; every
					// other case fails with "9999".
					int retVal = result.checkSign();
					StatReporter.getInstance(payActivity.activity).report(1901, result.resultStatus);
					Logger.info("resultChecker.resultStatus " + result.resultStatus);
					Logger.trace("AliPayHandler", "handleMessage()", "retVal: " + retVal);
					if (retVal == 1) {
						// 验签失败
						Activity activity = payActivity.activity;
						String tip = ResLoader.getInstance(activity).getString("pay_check_sign_failed",
								new Object[0]);
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setIcon(android.R.drawable.ic_dialog_alert);
						builder.setTitle("提示");
						builder.setMessage(tip);
						builder.setPositiveButton(ResLoader.getInstance(activity).getString("pay_Ensure",
								new Object[0]), null);
						builder.show();
						payActivity.onAlipayResult(PayStatus.FAILED, "9999");
					} else if (retVal == 0) {
						payActivity.onAlipayResult(PayStatus.FAILED, "9999");
					} else if (retVal == 2 && "9000".equals(result.resultStatus)) {
						Logger.trace("AliPayHandler", "handleMessage()",
								"alipay pay finish and start query PayResult");
						payActivity.onAlipayResult((String) null, (String) null);
					} else {
						payActivity.onAlipayResult(PayStatus.FAILED, "9999");
					}
				} catch (Exception e) {
					Logger.trace("AliPayHandler", "handleMessage()", e.toString());
					payActivity.onAlipayResult(PayStatus.FAILED, "9999");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
