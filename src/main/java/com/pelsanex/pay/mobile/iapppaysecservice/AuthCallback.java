/*
 * Handles the user auth reply for StartTask. A null reply or a nonzero code is a failure: it is
 * logged and tracked, a null reply becomes a new response with code -1, and an empty error message
 * is filled from a string resource. Codes 15 and 102 then clear PayStore, set the user_id flag in
 * tmpKeyStore to false and return. On success the balance and active flag go into sessionParams
 * and UserPrefs, which is saved. Every path that does not return early ends by passing the
 * response to the callback, if one is set.
 */
package com.pelsanex.pay.mobile.iapppaysecservice;

import android.text.TextUtils;

import com.pelsanex.pay.mobile.iapppaysecservice.callback.ResponseCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.PayStore;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.UserPrefs;
import com.pelsanex.pay.mobile.response.BaseResponse;
import com.pelsanex.pay.mobile.response.UserInfoResponse;
import com.pelsanex.telemetry.Tracker;

final class AuthCallback implements ResponseCallback
{
    /**
     * Session state on the StartTask, read and written by both branches.
     */
    final StartTask owner;
    final StartTask.ResultCallback callback;

    AuthCallback(StartTask startTask, StartTask.ResultCallback resultCallback)
    {
        this.owner = startTask;
        this.callback = resultCallback;
    }

    @Override
    public final void onResponse(BaseResponse baseResponse)
    {
        if ((baseResponse == null) || (baseResponse.getRetCode() != 0))
        {
            Logger.debug("\u9274\u6743\u5931\u8d25 ");
            // The tracked value is "2#" plus this text, e.g. code 7 gives "2#7", and a null reply
            // gives "2#error".
            String tip = "error";
            if (baseResponse != null)
                tip = "" + baseResponse.getRetCode();
            Tracker.getInstance(owner.sessionParams.activity).trackValue(1104, "2#" + tip);
            // No response fails the auth as an error code does.
            if (baseResponse == null)
            {
                baseResponse = new BaseResponse();
                baseResponse.setRetCode(-1);
            }
            // A message already sent by the server is kept; only an empty one is replaced.
            if (TextUtils.isEmpty(baseResponse.errorMessage))
            {
                ResLoader.init(owner.sessionParams.activity);
                baseResponse.errorMessage = ResLoader.getString("pay_network_unconnent", new Object[0]);
            }
            // These two codes return before the final step, so the callback never receives this
            // failure.
            if ((15 == baseResponse.getRetCode()) || (102 == baseResponse.getRetCode()))
            {
                PayStore.getInstance().clearCache();
                PayStore.getInstance().clearStored(this.owner.sessionParams.activity);
                this.owner.tmpKeyStore.putBoolean("user_id", false);
                return;
            }
        }
        else
        {
            Logger.trace("StartTask", "userAuth()", "userAuth SUCCESS");
            // The cast assumes a successful reply is a UserInfoResponse; any other type throws
            // ClassCastException.
            UserInfoResponse userInfo = (UserInfoResponse)baseResponse;
            // A negative balance leaves chargedAmount unchanged and stores 0, e.g. balance -1
            // stores 0, while balance 300 sets both to 300.
            int account = 0;
            if (userInfo.balance >= 0)
            {
                owner.sessionParams.chargedAmount = userInfo.balance;
                account = userInfo.balance;
            }
            UserPrefs.getInstance().init(owner.sessionParams.activity);
            UserPrefs.getInstance().setActive(userInfo.ifActive);
            UserPrefs.getInstance().setBalance(account);
            Logger.debug("\u7528\u6237\u9274\u6743\u6210\u529f \u662f\u5426\u6fc0\u6d3b " + (userInfo.ifActive == 1) + " \u7528\u6237\u540d " + userInfo.loginName + " \u91d1\u989d " + userInfo.balance);
            // Only an active flag of 1 keeps the session userKey and sets isPaying; any other
            // value stores an empty key and clears isPaying.
            if (userInfo.ifActive == 1)
            {
                String str = userInfo.loginName;
                UserPrefs.getInstance().setUserKey(owner.sessionParams.userKey);

                owner.sessionParams.isPaying = true;
            }
            else
            {
                UserPrefs.getInstance().setUserKey("");
                owner.sessionParams.isPaying = false;
            }
            // All UserPrefs changes above are persisted together here.
            UserPrefs.getInstance().save(owner.sessionParams.activity);
        }//if..else

        //notify auth result
        if ((callback != null) && (baseResponse != null))
            callback.onResult(baseResponse);
    }//onResponse
}//AuthCallback
