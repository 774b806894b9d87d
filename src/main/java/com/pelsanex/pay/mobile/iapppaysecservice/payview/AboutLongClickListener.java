/*
 * A long press shows a dialog whose message joins a fixed prefix, the network operator name and
 * the balance's transaction id with underscores.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.app.AlertDialog;
import android.view.View;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.NetworkOperator;

final class AboutLongClickListener implements View.OnLongClickListener {
	final PayMainView owner;
	
	AboutLongClickListener(PayMainView view) {
		owner = view;
	}
	
	@Override
	public final boolean onLongClick(View view) {
		new AlertDialog.Builder(owner.controller.activity).setTitle("版本信息").setMessage((new StringBuilder().append("V1.1.0_").append(NetworkOperator.getOperatorName(owner.controller.activity)).append("_").append(owner.controller.balance.getTransId()).toString())).setNegativeButton("确定", null).create().show();
		// Returning false leaves the long press unconsumed, so the view's click handling can still
		// run when the press ends.
		return false;
	}	
}
