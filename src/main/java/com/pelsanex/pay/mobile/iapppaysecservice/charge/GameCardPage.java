/*
 * Charge page built on the game card pay page; only host, title and root view are given, and the
 * two middle arguments are null.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.view.View;

import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.card.GameCardPayPage;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;

/**
 * 游戏点卡 (类型 8) 充值页面
 */
final class GameCardPage extends GameCardPayPage {
    GameCardPage(BasePayView host, String title, View root) {
        super(host, title, null, null, root);
    }
}
