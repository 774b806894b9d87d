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
        PayRequest qc = new PayRequest();
        qc.setOrder(owner.controller.balance.getPayData());
        qc.setAccount(owner.controller.userKey);
        // Defaults and device info are filled after the order and account are set.
        qc.fillDefaults();
        qc.fillDeviceInfo();
        // traceId is set only when non-empty; otherwise the request keeps whatever the fill calls
        // left.
        if(!TextUtils.isEmpty(owner.controller.balance.getTransId())) {
            qc.setTraceId(owner.controller.balance.getTransId());
        }
        owner.controller.sendPayRequest(qc);
	}
}
