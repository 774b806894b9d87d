/*
 * A long press shows the same version dialog as AboutLongClickListener: a fixed prefix, the
 * operator name and the balance's transaction id joined by underscores, with one button that
 * dismisses it.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.app.AlertDialog;
import android.view.View;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.NetworkOperator;

final class VersionInfoLongClickListener implements View.OnLongClickListener {
	final PayMainView owner;

	VersionInfoLongClickListener(PayMainView view) {
		owner = view;
	}	
	
	@Override
	public final boolean onLongClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.controller.activity).setTitle("版本信息").setMessage((new StringBuilder()).append("V1.1.0_").append(NetworkOperator.getOperatorName(owner.controller.activity)).append("_").append(owner.controller.balance.getTransId()).toString()).setNegativeButton("\u786E\u5B9A", null);
		builder.create().show();
		// Returning false lets the view's normal click handling still follow the long press.
		return false;
	}
}
