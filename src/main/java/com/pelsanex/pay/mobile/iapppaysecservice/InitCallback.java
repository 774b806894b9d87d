/*
 * Handles the init reply for StartTask and decides whether a session begins. A null or failed
 * reply dismisses any progress dialog, tracks the code and shows a single-button error dialog
 * whose confirm runs ExitTask. A reply with an update URL shows an update dialog and stops there.
 * Any other reply wipes the cached pay data and three preference files, stores a new key id, the
 * client key pair and the server key and token in PayStore, saves it, and calls beginSession.
 */
package com.pelsanex.pay.mobile.iapppaysecservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelsanex.pay.mobile.iapppaysecservice.callback.ResponseCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.PayStore;
import com.pelsanex.pay.mobile.response.BaseResponse;
import com.pelsanex.pay.mobile.protocol.response.InitResponse;
import com.pelsanex.telemetry.Tracker;

final class InitCallback implements ResponseCallback
{
    final StartTask owner;
    final StartTask.ResultCallback callback;
    /**
     * Supplies the public and private keys that are stored after a successful init.
     */
    final DesProxy.KeyCallback keyPair;
    /**
     * The constructor always sets this to true, and it is passed to beginSession.
     */
    final boolean forceInit;

    InitCallback(StartTask startTask, StartTask.ResultCallback resultCallback, DesProxy.KeyCallback keyCallback)
    {
        this.owner = startTask;
        this.callback = resultCallback;
        this.keyPair = keyCallback;
        this.forceInit = true;
    }

    @Override
    public final void onResponse(BaseResponse baseResponse)
    {
        String updateUrl;
        if ((null == baseResponse) || (0 != baseResponse.getRetCode()))
        {
            Logger.debug("init \u8fd4\u56de\u7ed3\u679c\u5931\u8d25 \u9000\u51fa");
            // Only a ProgressCallback has a dialog to dismiss; the instanceof test is also false
            // for null.
            if ((callback != null) && (callback instanceof StartTask.ProgressCallback))
            {
                ((StartTask.ProgressCallback)callback).dismissDialog();
            }
            // Unlike AuthCallback, a null reply becomes an empty BaseResponse without setting a
            // code. This gives the message below an object to hold it.
            String tip = "error";
            if (baseResponse != null)
                tip = "" + baseResponse.getRetCode();
            else
                baseResponse = new BaseResponse();
            if (TextUtils.isEmpty(baseResponse.errorMessage))
            {
                ResLoader.init(owner.sessionParams.activity);
                baseResponse.errorMessage = ResLoader.getString("pay_network_unconnent", new Object[0]);
            }
            // Tracked as "0#" plus the code, or "0#error" for a null reply.
            Tracker.getInstance(owner.sessionParams.activity).trackValue(1104, "0#" + tip);
            // The callback is not told of this failure; onPayFail runs only through ExitTask when
            // the user confirms the dialog.
            new MessageDialog(owner.sessionParams.activity).setMessage(baseResponse.errorMessage).singleButton().setConfirmAction(new ExitTask(this)).show();
            return;
        }
        Logger.trace("StartTask", "init()", "init SUCCESS");
        // The cast assumes a successful reply is an InitResponse.
        InitResponse initResponse = (InitResponse)baseResponse;
        updateUrl = initResponse.updateUrl;
        if (!TextUtils.isEmpty(updateUrl))
        {
            // As a service, the forced update is offered and downloaded for the callback. Otherwise the
            // user confirms a dialog, and InitRetryTask then hands this response to the callback.
            if (owner.isService)
            {
                StartTask startTask = owner;
                ResLoader.init(owner.sessionParams.activity);
                ResLoader.getString("pay_important_update", new Object[0]);
                new MessageDialog(owner.sessionParams.activity).setMessage(ResLoader.getString("pay_client_update")).setCancelable()
                        .setPositiveButton(new UpdateDownloadAction(startTask, updateUrl, callback)).show();
                return;
            }
            else
            {
                MessageDialog dialog = new MessageDialog(owner.sessionParams.activity);
                ResLoader.init(owner.sessionParams.activity);
                dialog.setMessage(ResLoader.getString("pay_is_overdue", new Object[0])).singleButton().setConfirmAction(new InitRetryTask(this, baseResponse)).show();
                return;
            }
        }
        else
        {
            Logger.debug("init resp \u6e05\u7a7a\u7f13\u5b58\u5e76\u521d\u59cb\u5316");
            // The marker is written after the clear. Writing it first would have the clear erase
            // it.
            owner.feeStore.clear();
            owner.feeStore.putSecureString("local_cache_flag", "local_cache_flag");
            Context context = owner.sessionParams.activity;
            PayStore.getInstance().clearCache();
            PayStore.getInstance().clearStored(context);
            // Each of the three preference files is cleared completely, and commit writes it
            // synchronously before the next file is cleared.
            SharedPreferences.Editor prefsEditor = context.getSharedPreferences("pay_default",0).edit();
            prefsEditor.clear();
            prefsEditor.commit();
            SharedPreferences.Editor tmpKeyEditor = context.getSharedPreferences("pay_tmpkeyfile",0).edit();
            tmpKeyEditor.clear();
            tmpKeyEditor.commit();
            SharedPreferences.Editor helpEditor = context.getSharedPreferences("HelpInfo",0).edit();
            helpEditor.clear();
            helpEditor.commit();

            // Each successful init without an update URL stores a newly generated key id.
            int keyId = DesProxy.generateKeyId();
            PayStore.getInstance().setKeyId(keyId);
            PayStore.getInstance().setPublicKey(keyPair.getPublicKey());
            PayStore.getInstance().setPrivateKey(keyPair.getPrivateKey());
            PayStore.getInstance().setServerKey(initResponse.serverKey);
            PayStore.getInstance().setServerToken(initResponse.serverToken);
            PayStore.getInstance().save(context);
            // beginSession is called only after PayStore has been saved with the new keys and
            // token.
            owner.beginSession(callback, forceInit);
        }
         
    }
}//InitCallback
