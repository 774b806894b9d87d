/*
 * Reacts to account-center activation notices by re-authenticating a newly activated user before
 * pricing goes on. On state 34950, and only when the user id differs from controller.userKey, it
 * resets the controller's per-user fields and sends an AuthRequest of type 1 through
 * PaymentRequestManager. ReauthCallback receives the reply, updates the stored user state and
 * calls remotePricing. Other states, and repeated notices for the same user, are ignored.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import com.pelsanex.mpay.ifmgr.IAccountCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.service.PaymentRequestManager;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.protocol.request.AuthRequest;

final class ActivationCallback implements IAccountCallback {
   final PayController controller;

    ActivationCallback(PayController controller) {
        this.controller = controller;
    }

    /**
     * 接收帐号中心激活状态变化通知
     */
    @Override
    public final void onCallBack(int activeState, String channelName, long userId) {
    	if (34950 == activeState) {
            /* 激活成功再去重新做用户鉴权 */
            if (!controller.userKey.equals(userId + "")) { // 不同用户登录才激活
            	controller.channelName = channelName;
            	controller.userKey = userId + "";
                controller.extraInfo = "";
                // checkLocalPolicy runs after userKey is replaced, so it sees the new user; the
                // cached charge list belonged to the previous user and is dropped next.
                controller.checkLocalPolicy();
                controller.chargeListResponse = null;
                Logger.info("激活状态,重新做用户鉴权");
                AuthRequest request = new AuthRequest();
                request.setAuthType(1);
                request.setAccountName("" + userId);
                request.setChannelName(channelName);
                // ResLoader is initialised with the activity before getString reads the loading
                // text shown while the request runs.
                ResLoader.init(controller.activity);
                String loadingMsg = ResLoader.getString("pay_active_activing");
                PaymentRequestManager.getInstance().sendRequest(controller, request,
                        new ReauthCallback(controller, controller.activity, loadingMsg));
            }
        }
    }
}
