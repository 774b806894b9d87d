/*
 * Finishes the login by signing the account result. On success code 34950 it decrypts the key that
 * RemoteAppCheckTask cached and MD5-hashes the string that PayProxy.Sign_Login_Callback builds. It
 * then returns that hash to the app's ILoginCallback. Every other path falls through to a single
 * failure report.
 */
package com.pelsanex.plat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelsanex.mpay.ifmgr.IAccountCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;

final class LoginCheckCallback implements IAccountCallback
{

	final AppCheckCallback outer;

	LoginCheckCallback(AppCheckCallback outer) {
		this.outer = outer;
	}
	
	@Override
	public final void onCallBack(int retCode, String userId, long gsnId)
	{
		if (retCode == 34950) // 登录成功
		{
			SharedPreferences psr = outer.activity.getSharedPreferences(
					"baidu_pay_app_file", Context.MODE_PRIVATE);
			String encryK = psr.getString("baidu_pay_app_k", "");
			// An empty cached key or an empty decryption result drops to the failure branch. In
			// that case a successful account login still reports 2183.
			if (!TextUtils.isEmpty(encryK)) {
				// DES 解密
				String strKey = DesProxy.decrypt(encryK,
						"REPLACE_WITH_DES_KEY");
				if (!TextUtils.isEmpty(strKey)) {
					String unSignValue = outer.proxy.Sign_Login_Callback(outer.appId, strKey,
							outer.userName, userId, gsnId);
					
					
					String psign = PayProxy.MD5(unSignValue);

					Logger.info("登录成功,计算签名值，返回应用");
					outer.loginCallback.onCallBack(34950, userId, gsnId,
							psign);

					return;
				}

			}
		}
		Logger.info("登录失败，返回应用");
		Toast.makeText(outer.activity, "登录失败", Toast.LENGTH_SHORT).show();
			outer.loginCallback.onCallBack(2183, "", 0, "");
	}

}
