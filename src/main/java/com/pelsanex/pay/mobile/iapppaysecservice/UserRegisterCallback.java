/*
 * Handles the reply to the RegisterRequest from StartTask.userRegister. A failed reply reports
 * telemetry event 1104 with the prefix "3#" and shows its error message as a short toast. A
 * successful one resets SessionStore to the new user id and clears the paying flag and charged
 * amount. In both cases the reply, or a new one with result code -1 when none came, is then passed
 * to callback.
 */
package com.pelsanex.pay.mobile.iapppaysecservice;

import android.widget.Toast;

import com.pelsanex.pay.mobile.iapppaysecservice.callback.ResponseCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.SessionStore;
import com.pelsanex.pay.mobile.response.BaseResponse;
import com.pelsanex.pay.mobile.response.RegisterResponse;
import com.pelsanex.telemetry.EventReporter;

final class UserRegisterCallback implements ResponseCallback {
    final StartTask parent;
    final StartTask.ResultCallback callback;

    UserRegisterCallback(StartTask outerInstance, StartTask.ResultCallback r) {
        parent = outerInstance;
        callback = r;
    }

    @Override
    public final void onResponse(BaseResponse response) {
        if ((response == null) || (response.getResultCode() != 0)) {

            String err_code = "error";
            if (response != null) {
                err_code = "" + response.getResultCode();
            }
            EventReporter.getInstance(parent.sessionParams.activity).report(1104, "3#" + err_code);
            // No response fails the register as an error code does.
            if (response == null) {
                response = new BaseResponse();
                response.setResultCode(-1);
            }
            Toast.makeText(this.parent.sessionParams.activity, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Logger.log("StartTask", "userRegisterByIApppay()", "userRegister SUCCESS");
            RegisterResponse res = (RegisterResponse) response;

            // The store is cleared before the new values are set so that no field from an earlier
            // user remains, and save is called only after every field is set.
            SessionStore.getInstance().clear(this.parent.sessionParams.activity);
            // A newly registered user starts with user type 0 and account type 0.
            SessionStore.getInstance().setUserType(0);
            SessionStore.getInstance().setAccountType(0);
            SessionStore.getInstance().setUserId(res.getUserId());
            SessionStore.getInstance().save(this.parent.sessionParams.activity);

            this.parent.sessionParams.isPaying = false;
            this.parent.sessionParams.chargedAmount = 0;
        }
        // callback gets a response on both paths, so it must check the result code itself.
        if (this.callback != null) {
            this.callback.onResult(response);
        }
    }
}
