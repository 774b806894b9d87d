/*
 * Charge page built on the ShenzhoufuPayPage; only host, title and root view are given, and the
 * two middle arguments are null.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.view.View;

import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.sdk.ShenzhoufuPayPage;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;

/**
 * 神州付充值卡 (类型 2) 充值页面
 */
final class ShenzhoufuPage extends ShenzhoufuPayPage {
    ShenzhoufuPage(BasePayView host, String title, View root) {
        super(host, title, null, null, root);
    }
}
