/*
 * Sends an app-check request to a fixed HTTPS endpoint through the ServiceClient singleton and
 * hands one AppCheckResponse to a ProgressRequestTask. The caller's sign value is used in both
 * directions: it wraps the JSON body for the Body-Sign header, and it is passed to the result's
 * verifySign. No failure reaches the caller as an exception. Each one becomes a return code on the
 * same response object, which is delivered on the UI thread, or synchronously when there is no
 * network.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.service;

import android.app.Activity;
import android.os.AsyncTask;

import com.pelsanex.pay.mobile.iapppaysecservice.net.HttpClient;
import com.pelsanex.pay.mobile.iapppaysecservice.net.HttpResult;
import com.pelsanex.pay.mobile.iapppaysecservice.task.ProgressRequestTask;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.NetworkOperator;
import com.pelsanex.pay.mobile.protocol.request.AppCheckRequest;
import com.pelsanex.pay.mobile.protocol.response.AppCheckResponse;
import com.pelsanex.pay.mobile.response.BaseResponse;

import java.util.Hashtable;

/**
 * 应用校验服务: 请求与应答都以校验签名作 Body-Sign 的密钥
 */
public final class ServiceClient {
    static final String URL = "https://service.example:5988/";
    private static final ServiceClient INSTANCE = new ServiceClient();

    public static ServiceClient getInstance() {
        return INSTANCE;
    }

    public void requestAppCheck(final Activity activity, final AppCheckRequest request, final String sign,
            final ProgressRequestTask task) {
        // onPreExecute runs on the calling thread before any check, so the task gets it even when
        // the request ends at once for lack of network.
        task.onPreExecute();
        final BaseResponse response = new AppCheckResponse();
        // With no connection the response gets -2 and onResponse is called before this method
        // returns, and no background work starts.
        if (!NetworkOperator.isAvailable(activity)) {
            response.setRetCode(-2);
            task.onResponse(response);
            return;
        }
        new AsyncTask<Void, Void, BaseResponse>() {
            @Override
            protected BaseResponse doInBackground(Void... params) {
                try {
                    String json = request.encode();
                    Hashtable headers = new Hashtable();
                    // The header value is the uppercase MD5 hex of sign + json + sign, taken over
                    // the exact string that is posted.
                    headers.put("Body-Sign", DesProxy.process(sign + json + sign));
                    HttpResult result = new HttpClient(activity).post(URL, json, headers);
                    if (result == null) {
                        response.setRetCode(-99);
                    } else {
                        response.parseBody(result.getBody());
                        // A non-zero code parsed from the body is kept as it is. Only a body that
                        // claims 0 is checked with verifySign, and a mismatch turns it into 996.
                        if (response.getRetCode() == 0 && !result.verifySign(sign)) {
                            response.setRetCode(996);
                        }
                    }
                } catch (Exception e) {
                    Logger.log("ServiceClient", "requestAppCheck()", e.toString());
                    // Any exception from encoding, hashing, posting or parsing is logged and turns
                    // into -1.
                    response.setRetCode(-1);
                }
                return response;
            }

            @Override
            protected void onPostExecute(BaseResponse result) {
                // onPostExecute runs on the UI thread, so the task gets its response there.
                task.onResponse(result);
            }
        }.execute();
    }
}
