/*
 * Builds a prepaid-card page with a grid of denominations from the subclass, card number and
 * password inputs, and a pay button. select runs on grid taps and on a posted first-item
 * selection, and sets cardAmount. submit builds a CardPayRequest and places the order.
 * CardOrderListener then hands the order id to onOrdered, which starts a charge query, and
 * CardChargedCallback calls onCharged when the query reports the charge. With a null request the
 * page tops up the chosen amount; otherwise it pays that order and sends the card amount with it.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.card;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.adapter.DenoGridAdapter;
import com.pelsanex.pay.mobile.iapppaysecservice.charge.ChargeInputPage;
import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ChargeTask;
import com.pelsanex.pay.mobile.iapppaysecservice.charge2.OrderFlow;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.model.ItemHolder;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableResources;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.BaseTitleView;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DeviceIdUtil;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;
import com.pelsanex.pay.mobile.protocol.request.CardPayRequest;
import com.pelsanex.pay.mobile.protocol.request.PayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值卡页面 (DenoPageBuilder 的布局): 选面额, 输入卡号与密码, 提交卡支付后查询到账.
 * request 为空时是充值, 否则支付该订单.
 */
public abstract class CardPage extends BaseTitleView {
    /** start 之后的页面 */
    public ItemHolder contentView;
    final PayChannel callback;
    final PayRequest request;
    /**
     * Pay type sent with the order and the query, and used to colour the selected item. Each
     * subclass fixes it.
     */
    final int cardType;
    /** 面额 (分) */
    final ArrayList denominations = new ArrayList();
    /**
     * Index of the highlighted grid child. It starts at 0, so the first select call resets item 0
     * before highlighting its own item.
     */
    int selectedIndex = 0;
    /**
     * Value of the chosen card in fen. submit sends it as the card amount and, when topping up, as
     * the amount too.
     */
    int cardAmount;
    GridView denoGrid;
    EditText cardNumInput;
    EditText cardPwdInput;

    protected CardPage(BasePayView host, String title, PayChannel callback, PayRequest request, View root,
            int cardType) {
        super(host, title, root);
        this.callback = callback;
        this.request = request;
        this.cardType = cardType;
    }

    /** 本卡种可选的面额 (分) */
    protected abstract List loadDenominations(PayController controller);

    /**
     * contentView is set from holder only after the title bar for payType is rendered.
     */
    public final void start(int payType) {
        renderTitleBar(payType);
        contentView = holder;
    }

    @Override
    public void onComplete() {
    }

    @Override
    protected final void onContentReady(View page) {
        Activity activity = host.controller.activity;
        List values = loadDenominations(host.controller);
        ArrayList labels = new ArrayList();
        // A null list leaves both lists empty, so the grid shows nothing.
        if (values != null) {
            for (Object value : values) {
                try {
                    // String.valueOf plus trim accepts both Integer and text entries; " 1000 "
                    // becomes 1000 fen. A bad entry throws before either add, so labels and
                    // denominations stay index-aligned, and a grid position always maps to its
                    // amount.
                    denominations.add(Integer.parseInt(String.valueOf(value).trim()));
                    labels.add(DeviceIdUtil.formatAmount((Integer) denominations.get(denominations.size() - 1), "元"));
                } catch (NumberFormatException e) {
                    // 跳过无法解析的面额
                }
            }
        }
        // Default amount: the first denomination, else the order amount, else 0 when topping up
        // without denominations. For example, [1000, 3000] gives 1000.
        cardAmount = denominations.isEmpty() ? (request != null ? request.amount : 0) : (Integer) denominations.get(0);

        TextView tip = (TextView) page.findViewById(ResIdUtils.getId("pay_tip"));
        if (request != null) {
            tip.setText("应付金额：" + DeviceIdUtil.formatAmount(request.amount, "元"));
        } else {
            tip.setText(title);
        }
        denoGrid = (GridView) page.findViewById(ResIdUtils.getId("deno_grid"));
        denoGrid.setAdapter(new DenoGridAdapter(activity, labels));
        denoGrid.setOnItemClickListener(new DenoSelectListener(this));
        if (!denominations.isEmpty()) {
            // The post defers selection until the grid may have laid out its children. select
            // reads child views, which do not exist before layout.
            new Handler().post(new SelectFirstCardRunnable(this));
        }

        View numRow = page.findViewById(ResIdUtils.getId("card_num"));
        ((TextView) numRow.findViewById(ResIdUtils.getId("tv"))).setText("卡号:");
        cardNumInput = (EditText) numRow.findViewById(ResIdUtils.getId("et"));
        cardNumInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        View pwdRow = page.findViewById(ResIdUtils.getId("card_pwd"));
        ((TextView) pwdRow.findViewById(ResIdUtils.getId("tv"))).setText("密码:");
        cardPwdInput = (EditText) pwdRow.findViewById(ResIdUtils.getId("et"));
        // The number class with the password variation hides the digits as they are typed.
        cardPwdInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        ((TextView) page.findViewById(ResIdUtils.getId("warn"))).setText("请确认所选面额与卡面额一致, 否则可能充值失败");
        page.findViewById(ResIdUtils.getId("pay_btn")).setOnClickListener(new CardSubmitListener(this));
    }

    /** 选中一个面额: 还原上一个, 高亮这一个 */
    final void select(int position) {
        View old = denoGrid.getChildAt(selectedIndex);
        // A position with no child view is skipped, so only an existing previous highlight is
        // restored.
        if (old != null) {
            old.findViewById(ResIdUtils.getId("btn")).setBackgroundDrawable(DrawableResources.unselectedBackground());
            ((TextView) old.findViewById(ResIdUtils.getId("text"))).setTextColor(Color.parseColor("#535353"));
        }
        View item = denoGrid.getChildAt(position);
        ChargeInputPage.setItemColorByType(cardType, item.findViewById(ResIdUtils.getId("btn")));
        ((TextView) item.findViewById(ResIdUtils.getId("text"))).setTextColor(Color.WHITE);
        selectedIndex = position;
        // The last tapped item decides the amount that submit sends.
        cardAmount = (Integer) denominations.get(position);
    }

    /** 检查卡号与密码后提交卡支付 */
    final void submit() {
        // Both inputs are trimmed, so input made only of spaces counts as empty and shows the
        // prompt.
        String cardNo = cardNumInput.getText().toString().trim();
        String cardPwd = cardPwdInput.getText().toString().trim();
        Activity activity = host.controller.activity;
        if (TextUtils.isEmpty(cardNo)) {
            Toast.makeText(activity, "请输入卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(cardPwd)) {
            Toast.makeText(activity, "请输入卡密码", Toast.LENGTH_SHORT).show();
            return;
        }
        CardPayRequest cardRequest = new CardPayRequest();
        cardRequest.setPayType(cardType);
        cardRequest.setCardNo(cardNo);
        cardRequest.setCardPwd(cardPwd);
        cardRequest.setCardAmount(cardAmount);
        // Paying sends the order's trade id and amount alongside the card amount, and the two can
        // differ: an order of 2500 paid with a 3000 card sends amount 2500 and card amount 3000.
        // Topping up sends the card amount as the amount as well.
        if (request != null) {
            cardRequest.setTradeId(request.tradeId);
            cardRequest.setAmount(request.amount);
        } else {
            cardRequest.setAmount(cardAmount);
        }
        new OrderFlow().startPaying(host.controller, cardRequest, new CardOrderListener(this));
    }

    /** 卡已提交: 查询订单到账 */
    final void onOrdered(String orderId) {
        // The query uses this page's card type and the order id just returned. CardChargedCallback
        // runs when it reports the charge.
        new ChargeTask(host.controller).startQuery(cardType, orderId, null, new CardChargedCallback(this));
    }

    /** 已到账: 支付时完成支付, 充值时通知充值完成 */
    final void onCharged() {
        PayController controller = host.controller;
        // A non-null request means this page pays an order, so the charge completes the pay.
        // Otherwise the optional onChargeDone hook runs, and when none is set nothing happens.
        if (request != null) {
            controller.onPaySuccess();
        } else if (controller.onChargeDone != null) {
            controller.onChargeDone.run();
        }
    }
}
