/*
 * Starts a payment as soon as the activity is created. onCreate first copies the order fields from
 * the launching intent's extras into fields. doPayment then adds the app id, signs the parameters
 * with the app key and passes the resulting string to SDKApi.startPay. Both the id and the key
 * come from the BaiduZhushouUtility singleton, so its initial method must already have loaded
 * them. The result callback shows a toast and closes the activity on every outcome.
 */
package com.sydelix.baiduzhushou;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.pelsanex.mpay.ifmgr.IPayResultCallback;
import com.pelsanex.mpay.ifmgr.SDKApi;
import com.pelsanex.mpay.tools.PayRequest;

public class BaiduZhushouPayActivity extends Activity {
	private final static String TAG = "BaiduZhushouPayActivity";
	private Activity act = this;
	private String notifyurl = null;
	private String waresid = null;
	private String exorderno = null;
	private String price = null;
	private String cpprivateinfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPayInfo();
		doPayment();
	}

	private void initPayInfo() {
		// The launching intent must carry extras, and each field stays null when its key is
		// absent.
		Bundle data = getIntent().getExtras();
		notifyurl = data.getString("notifyurl");
		waresid = data.getString("waresid");
		exorderno = data.getString("exorderno");
		price = data.getString("price");
		notifyurl = data.getString("notifyurl");
		cpprivateinfo = data.getString("cpprivateinfo");

		Log.i(TAG, "notifyurl :" + notifyurl);
		Log.i(TAG, "waresid :" + waresid);
		Log.i(TAG, "exorderno :" + exorderno);
		Log.i(TAG, "price :" + price);
		Log.i(TAG, "notifyurl :" + notifyurl);
		Log.i(TAG, "cpprivateinfo :" + cpprivateinfo);
	}

	private void doPayment() {
		PayRequest request = new PayRequest();
		request.addParam("notifyurl", notifyurl);
		request.addParam("appid", BaiduZhushouUtility.getInstance().getAppID());
		request.addParam("waresid", waresid);
		request.addParam("exorderno", exorderno);
		request.addParam("price", price);
		request.addParam("cpprivateinfo", cpprivateinfo);
		// The app key that signs this request is also the key that later checks the returned
		// signature, so both steps use the same singleton value.
		String paramUrl = request.genSignedUrlParamString(BaiduZhushouUtility.getInstance().getAppKey());
		// 支付回调接口
		SDKApi.startPay(act, paramUrl, new IPayResultCallback() {
			@Override
			public void onPayResult(int resultCode, String signValue, String resultInfo) {
				// Only result code 1001 takes the success path, and only there is the signature
				// checked; the toast then says whether the check passed. Code 1003 shows a cancel
				// message, and every other code is treated as a failure.
				if (1001 == resultCode) {
					// 验证签名
					Log.e("xx", "signValue = " + signValue);
					if (signValue == null) {
						Log.e("xx", "signValue is null ");
						Toast.makeText(act, "没有签名值", 0).show();
					}
					boolean isLegalSign = PayRequest.isLegalSign(signValue, resultInfo, BaiduZhushouUtility.getInstance().getAppKey());
					if (isLegalSign) {
						Log.e("payexample", "islegalsign: true");
						Toast.makeText(act, "支付成功", 0).show();
					} else {
						Toast.makeText(act, "支付成功，但是验证签名失败", 0).show();
					}
					// Every branch calls finish, so the activity closes once any result arrives.
					finish();
				} else if (1003 == resultCode) {
					Toast.makeText(act, "取消支付", 0).show();
					Log.e("fang", "return cancel");
					finish();
				} else {
					Toast.makeText(act, "支付失败", 0).show();
					Log.e("fang", "return Error");
					finish();
				}
			}
		});
	}
}
