/*
 * Charge page built on the phone card pay page; only host, title and root view are given, and the
 * two middle arguments are null.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.view.View;

import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.phone.PhoneCardPayPage;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;

/**
 * 手机充值卡 (类型 11) 充值页面
 */
final class ShenzhoufuCardPage extends PhoneCardPayPage {
    ShenzhoufuCardPage(BasePayView host, String title, View root) {
        super(host, title, null, null, root);
    }
}
