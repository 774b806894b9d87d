/*
 * Reports whether the package named by ALIPAY_PACKAGE is installed. When it is not, check shows a
 * dialog whose install button opens the market details page for that package. The dialog does not
 * block, so check answers at once; a false result comes before the user has chosen either button.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.NetworkOperator;

/**
 * Checks that the Alipay secure-pay plugin app is installed; when it is not, offers to install it.
 */
public final class PluginChecker {
    static final String ALIPAY_PACKAGE = "com.alipay.android.app";

    private final Activity activity;

    public PluginChecker(Activity activity) {
        this.activity = activity;
    }

    public final boolean check() {
        if (NetworkOperator.isInstalled(activity, ALIPAY_PACKAGE)) {
            return true;
        }
        // The dialog is shown without waiting for the user. Cancel only closes it.
        new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage("尚未安装支付宝安全支付服务,是否安装?")
                .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + ALIPAY_PACKAGE)));
                    }
                })
                .setNegativeButton("取消", null).show();
        // False is returned as soon as the dialog is shown, so the caller is not told about a
        // later install.
        return false;
    }
}
