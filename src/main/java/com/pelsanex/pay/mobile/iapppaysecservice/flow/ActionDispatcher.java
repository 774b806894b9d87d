/*
 * handleAction prepares the PayController for a new payment and then starts the flow for the
 * channel's type. It resets the pay state, stores the channel's fee in the static feeAmount,
 * records the channel, total fee and type on the controller, and tracks either the tip or the
 * type. Types 1, 9, 12 and 15, and types 17 and 18 once the user is logged in, go through
 * checkChargeRate with an action object. Types 2, 8 and 11 push the current page and open a pay
 * page built from a PayRequest. Types 4 and 5 run a task, and type 7 opens the confirm dialog. Any
 * other type gets only the shared setup.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import android.widget.Toast;

import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ChargeUi;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.card.GameCardPayPage;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.huajian.HuajianTask;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.phone.PhoneCardPayPage;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.sdk.ShenzhoufuPayPage;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.buttons.ButtonStyles;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.buttons.ButtonStylesDefault;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.LayoutStyles;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.PayConfig;
import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.protocol.request.PayRequest;
import com.pelsanex.telemetry.Tracker;

/**
 * Routes a pay view action to a handler chosen by the channel's type.
 */
public final class ActionDispatcher
{
    /**
     * This field is static, so it holds the fee that the channel of the most recent dispatch from any view adds.
     */
    public static int feeAmount = 0;

    /**
     * basePayView.controller must be set, because every step reads it.
     */
    public static void handleAction(BasePayView basePayView, PayChannel channel, String tip)
    {
        PayController controller = basePayView.controller;
        // Pay state is reset before the new channel, amount and type are written onto the
        // controller.
        controller.resetPayState();
        feeAmount = controller.getFeeAmount(channel);
        controller.selectedChannel = channel;

        // totalFee is computed before the switch, so every branch reads the same value.
        controller.totalFee = controller.calcTotalFee(channel);
        int actionType = channel.type;
        controller.payType = channel.type;
        // A non-null tip is tracked as event 1204. Otherwise the pay type is tracked as text under
        // event 1302, e.g. "11".
        if(tip != null)
        {
            Tracker.getInstance(controller.activity).trackValue(1204, tip);
        }
        else
        {
            Tracker.getInstance(controller.activity).trackValue(1302, "" + controller.payType );
        }

        // The channel title plus a fixed suffix. It is used as the title for the phone, SDK and
        // card pay handlers.
        String title = channel.title + "支付";
        // This is set before the switch for every type, including types the switch does not
        // handle.
        controller.payView = basePayView;
        switch(actionType)
        {
            case 1:
                controller.checkChargeRate(new AlipayAction(controller, basePayView), channel);
                break;
            case 12:
                controller.checkChargeRate(new PayAction(controller, basePayView), channel);
                break;
            case 4:
            case 5:
                // The task receives the content container, the channel, totalFee, the transaction
                // id, the type (passed twice) and the controller (passed twice). Its payView is
                // set before execute.
                HuajianTask huajianPayHandler = new HuajianStep(controller,
                        basePayView.contentContainer, channel, controller.totalFee,
                        actionType, controller.balance.getTransId(), actionType, controller);
                Logger.debug("base " + basePayView);
                huajianPayHandler.payView  = basePayView;
                huajianPayHandler.execute();
                break;

            case 9:
                controller.checkChargeRate(new TenPayAction(basePayView, controller), channel);
                break;

            case 11:
            {
                // Type 11 sets both amount and price to totalFee, and takes the trade id from
                // controller.balance.
                PayRequest payRequest = new PayRequest();
                payRequest.amount = controller.totalFee;
                payRequest.price = controller.totalFee;
                payRequest.tradeId = controller.balance.getTransId();
                payRequest.appKey = controller.appId;
                payRequest.payType = actionType;
                payRequest.channel = ChargeUi.channelId;
                // The current page is pushed onto pageStack before currentPage is replaced with
                // the new page's content view.
                basePayView.pageStack.push(basePayView.currentPage);

                PhoneCardPayPage phonePay;
                // useLayoutStyles chooses LayoutStyles. Otherwise types 11 and 2 use
                // ButtonStylesDefault, and type 8 uses ButtonStyles.
                if(PayConfig.useLayoutStyles)
                {
                    phonePay = new PhoneCardPayPage(basePayView, title, channel,payRequest, LayoutStyles.load(controller.activity));
                }
                else
                {
                    phonePay = new PhoneCardPayPage(basePayView, title, channel,payRequest, ButtonStylesDefault.load(controller.activity));
                }
                phonePay.start(actionType);
                basePayView.currentPage = phonePay.contentView;
                break;
            }
            case 2:
            {
                basePayView.pageStack.push(basePayView.currentPage);
                PayRequest payRequest = new PayRequest();
                payRequest.payType = actionType;
                payRequest.channel = ChargeUi.channelId;
                payRequest.amount = controller.totalFee;
                payRequest.price = controller.totalFee;
                payRequest.tradeId = controller.balance.getTransId();
                payRequest.appKey = controller.appId;
                ShenzhoufuPayPage handler;
                if(PayConfig.useLayoutStyles)
                {
                    handler = new ShenzhoufuPayPage(basePayView, title, channel,payRequest, LayoutStyles.load(controller.activity));
                }
                else
                {
                    handler = new ShenzhoufuPayPage(basePayView, title, channel,payRequest, ButtonStylesDefault.load(controller.activity));
                }
                handler.start(actionType);
                basePayView.currentPage = handler.contentView;
                break;
            }

            case 8:
            {
                // Unlike types 2 and 11, this request sets the type as the literal 8 and leaves
                // price unset.
                PayRequest payRequest = new PayRequest();
                payRequest.payType = 8;
                payRequest.channel = ChargeUi.channelId;
                payRequest.amount = controller.totalFee;
                payRequest.tradeId = controller.balance.getTransId();
                payRequest.appKey = controller.appId;
                basePayView.pageStack.push(basePayView.currentPage);
                GameCardPayPage cardPay;
                if(PayConfig.useLayoutStyles)
                {
                    cardPay = new GameCardPayPage(basePayView, title, channel, payRequest,  LayoutStyles.load(controller.activity));
                }
                else
                {
                    cardPay = new GameCardPayPage(basePayView, title, channel, payRequest, ButtonStyles.load(controller.activity));
                }
                cardPay.start(actionType);
                basePayView.currentPage = cardPay.contentView;
                break;
            }

            case 15:
                controller.checkChargeRate(new QuickPayAction(controller, basePayView), channel);
                break;

            case 17:
                // Types 17 and 18 need controller.isPaying. Without it, a toast is shown and
                // remoteLogin starts, and no pay action runs in this call.
                if(!controller.isPaying)
                {
                    Toast.makeText(controller.activity,"为了您的账户安全,请先登录", Toast.LENGTH_SHORT).show();
                    controller.remoteLogin();
                }
                else
                {
                    controller.checkChargeRate(new PrimaryPayAction(basePayView, controller), channel);
                }
                break;
            case 18:
                if(!controller.isPaying)
                {
                    //先登录
                    Toast.makeText(controller.activity,"为了您的账户安全,请先登录", Toast.LENGTH_SHORT).show();
                    controller.remoteLogin();
                }
                else
                {
                    controller.checkChargeRate(new SecondaryPayAction(basePayView, controller), channel);
                }
                break;
            // Type 7 sets payView again and then shows the swap view.
            case 7:
                controller.payView = basePayView;
                controller.showConfirmDialog(true);
                break;
        }
    }

}
