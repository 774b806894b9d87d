/*
 * On a tap, builds a PayRequest from the controller's balance pay data and user key, fills in
 * defaults and device info, and sends it through the controller.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.text.TextUtils;
import android.view.View;

import com.pelsanex.pay.mobile.protocol.request.PayRequest;

final class SubmitClickListener implements View.OnClickListener {
	final PayMainView owner;
	
	SubmitClickListener(PayMainView view) {
		owner = view;
	}
	
	@Override
	public final void onClick(View view) {
        PayRequest request = new PayRequest();
        request.setOrder(owner.controller.balance.getPayData());
        request.setAccount(owner.controller.userKey);
        request.fillDefaults();
        request.fillDeviceInfo();
        // TextUtils.isEmpty is true for both null and an empty id; in either case the trace id is
        // left unset.
        if(!TextUtils.isEmpty(owner.controller.balance.getTransId())) {
            request.setTraceId(owner.controller.balance.getTransId());
        }
        owner.controller.sendPayRequest(request);
	}
}
