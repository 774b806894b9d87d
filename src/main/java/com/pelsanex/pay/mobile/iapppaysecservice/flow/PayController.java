/*
 * Runs one in-app purchase from start to finish for the activity that hosts it. startPay reads the
 * order parameters, builds the root view and starts an automatic login; later steps price the
 * order, either from a local cache (checkLocalPricing) or over the network (remotePricing), and
 * pay it by balance, top-up or external channels. Results come back through onActivityResult,
 * onAlipayResult and the various callback objects, and they all end in finishPay. finishPay closes
 * the activity and hands a signed result to the caller's IPayResultCallback. Most state lives in
 * public fields that those callback objects read and write, so the order of calls matters:
 * startPay must run before any other method, because it sets activity, prefs and feePrefs.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.flow;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanex.channel.ChannelReader;
import com.pelsanex.account.LoginManager;
import com.pelsanex.mpay.ifmgr.IPayResultCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.StartTask;
import com.pelsanex.pay.mobile.iapppaysecservice.model.ItemHolder;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.PayMainView;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.result.UpompResult;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackgroundFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.TitleBarBuilder;
import com.pelsanex.pay.mobile.iapppaysecservice.service.PaymentRequestManager;
import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ChargeUi;
import com.pelsanex.pay.mobile.iapppaysecservice.charge2.OrderFlow;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.NoticeDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.TipDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DensityUtils;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DeviceIdUtil;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.KeyManager;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.NetworkOperator;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.PayConfig;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;
import com.pelsanex.pay.mobile.protocol.model.ChargeChannel;
import com.pelsanex.pay.mobile.protocol.model.FeeInfo;
import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.protocol.request.BalancePayRequest;
import com.pelsanex.pay.mobile.protocol.request.ChargeListRequest;
import com.pelsanex.pay.mobile.protocol.request.PayRequest;
import com.pelsanex.pay.mobile.protocol.request.PricingRequest;
import com.pelsanex.pay.mobile.protocol.response.ChargeListResponse;
import com.pelsanex.pay.mobile.protocol.response.PricingResponse;
import com.pelsanex.plat.MyApplication;
import com.pelsanex.stat.AppFlag;
import com.pelsanex.stat.StatRecorder;
import com.pelsanex.telemetry.TransInfo;
import com.pelsanex.telemetry.TransInfoReporter;
import com.iapppay.PayTracker;
import com.unionpay.upomp.bypay.util.UPOMP;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PayController
{
    /**
     * Handler passed in by the host through startPay; it is kept separate from pricingHandler,
     * which this class creates itself.
     */
    public Handler handler;
    /**
     * The raw order parameters given to startPay. Their string values are parsed into appId,
     * waresId, quantity, price and the other order fields.
     */
    public Map params;
    /**
     * Starts false and is not changed anywhere in this class.
     */
    public boolean isConfirmed;
    public boolean isPaying = false;
    /**
     * Result code that onActivityResult compares against for request codes 1001 and 1002 to detect
     * success.
     */
    public int successCode = 0;
    public int pendingCode = -1;
    /**
     * Result code that onActivityResult treats as a user cancel for request codes 1001 and 1002.
     */
    public int cancelCode = 99;
    /**
     * Key passed to DesProxy.encrypt for phone numbers, device ids and bind-card info. startPay
     * resets it before each purchase.
     */
    public String desKey = "";
    public String tempKey = "";
    /**
     * Order id that is put back into ChargeUi.orderId when an external payment (request code 699)
     * is cancelled or fails, so a retry can reuse it.
     */
    public String lastOrderId;
    /**
     * Channel id read by ChannelReader in startPay. A null read is replaced with an empty string,
     * so later code can test it with TextUtils.isEmpty.
     */
    public String acid = "";
    public String notifyUrl;
    public String cpPrivateInfo;
    /**
     * Candidate pay channels that buildChannelMap walks to pick the default channel.
     */
    public ArrayList<PayChannel> feeTypes = new ArrayList<PayChannel>();
    private String appUseSeq;
    /**
     * Digest computed in saveTransRecord and then handed to StatRecorder.
     */
    private String transSign;
    /**
     * Last code passed to finishPay. saveTransRecord reads it to report success (1001) or failure.
     */
    private int resultCode;
    /**
     * Number of times the cached local pricing has been used. It is read from the local cache and
     * sent with every PricingRequest.
     */
    public int pricingCount;
    /**
     * Despite the name, this holds the result of checkLocalPricing, so it is true when the local
     * cache settled the order; saveTransRecord reports it as localPricing = 1.
     */
    boolean isOnlinePricing;
    /**
     * Copied from startPay's isFirst argument; it is only logged here.
     */
    private boolean isFirstEntry;
    /**
     * When false, saveTransRecord ends the StartTask session.
     */
    public boolean canExit = true;
    public int type;
    public String userKey;
    /** The signed-in user's name */
    public String channelName;
    public String openId;
    public String accountKey;
    public String appId;
    public int waresId;
    public int quantity;
    public String exOrderNo;
    public int price;
    public String signValue;
    public Activity activity;
    /**
     * Fee type strings loaded by loadFeeTypes from the '#'-separated "reg_fee_type" preference.
     */
    private ArrayList regFeeTypes;
    /**
     * Full-screen, semi-transparent container set as the activity's content. initChargeView
     * replaces its children.
     */
    private RelativeLayout rootLayout;
    private PayMainView chargeView;
    public ConfigStore prefs;
    /**
     * Secure store in the "pay_tmpkeyfile" file; it is opened in startPay but not otherwise read
     * in this class.
     */
    private ConfigStore tmpKeyPrefs;
    /**
     * Store in the "pay_feefile" file. It holds the local pricing cache: the "local_cache_flag"
     * marker, the current user key, and one entry per userKey|appId|waresId.
     */
    ConfigStore feePrefs;
    /**
     * Caller's result listener. finishPay calls it once, after the activity is finished.
     */
    private IPayResultCallback payCallback;
    /**
     * Trans id that is put back into ChargeUi.orderId when a one-key payment (request code 1001)
     * is cancelled or fails.
     */
    public String lastTransId;
    /**
     * Pricing mode taken from the first field of the local cache entry. It selects how
     * checkLocalPricing validates the entry and which text createDialog shows.
     */
    int pricingType;
    int remainingCount;
    /**
     * Third field of the cache entry. createDialog reformats it as a date and time when it has
     * exactly 14 characters.
     */
    String pricingDate;
    /**
     * PayHandler bound to the looper of the thread that called startPay.
     */
    Handler pricingHandler;
    /**
     * Optional action that onActivityResult runs after a successful one-key top-up (request code
     * 1002) has updated the channel bind info.
     */
    public ActionCallback onQueryDone;
    /**
     * Screen step: -1 until initChargeView runs, then 0. handleBackKey asks for exit confirmation
     * directly at -1 and consults chargeView at 0.
     */
    private int stepState;
    /**
     * Sum of top-ups completed in this session. showConfirmDialog compares it with totalFee before
     * paying by balance.
     */
    public int chargedAmount;
    boolean firstPricing;
    /**
     * Pay channel type of this payment. On success saveTransRecord remembers it as
     * "last_pay_type".
     */
    public int payType;
    /**
     * Fee record of the current order. calcFee uses its price mode and unit price, and
     * payByBalance sends its fee id.
     */
    public FeeInfo payRecord;
    public BasePayView payView;
    /**
     * Result of remote pricing. It supplies the trans id and the channel list that filterChannels
     * and the bind-card update work on.
     */
    public PricingResponse balance;
    public ArrayList channelList;
    public PayChannel selectedChannel;
    /**
     * Amount to pay, in the same units as calcTotalFee. It is used by balance pay, confirmation
     * texts and stats.
     */
    public int totalFee;
    public boolean hasTip;
    public boolean hasConfirm;
    public String fastPayType;
    /**
     * Starts at 0 and is not changed anywhere in this class.
     */
    public int bonusRate;
    /**
     * Channel whose surcharge showConfirmDialog mentions, when its feeRate is above 100.
     */
    public PayChannel bonusChannel;
    /**
     * Amount added to chargedAmount after each successful card top-up result.
     */
    public int chargeUnitAmount;
    public String extraInfo;
    public String extraInfo2;
    /**
     * Optional action run after a successful top-up with request code 599.
     */
    public ActionCallback onChargeDone;
    /**
     * Salt written on both sides of the result data before it is digested in finishPay.
     */
    String saltPrefix;
    boolean isLoaded;
    /**
     * Cached charge list. queryCharge reuses it instead of requesting again, and saveTransRecord
     * clears it.
     */
    public ChargeListResponse chargeListResponse;
    /**
     * Session task created by startPricing; saveTransRecord may end it.
     */
    StartTask startTask;
    public boolean hasBalance;
    /** true when the top-up began from a balance pay: a charged top-up goes back to its confirm */
    public boolean returnToBalancePay;
    /** The channels shown in the tablet layout's first row */
    public ArrayList payTypeIds = new ArrayList();
    /** The tablet layout's panel width */
    public int panelWidth;
    /**
     * Dialog most recently built by createDialog.
     */
    private TipDialog dialog;

    /**
     * Sets defaults only; no Android object is touched until startPay. stepState -1 marks that no
     * charge view exists yet.
     */
    public PayController()
    {
        regFeeTypes = new ArrayList();
        stepState = -1;
        firstPricing = true;
        isConfirmed = false;
        balance = new PricingResponse();
        channelList = new ArrayList();
        hasTip = false;
        hasConfirm = false;
        bonusRate = 0;
        extraInfo = "";
        extraInfo2 = "";
        saltPrefix = "";
        isLoaded = false;
        payRecord = new FeeInfo((byte) 0);
    }

    /**
     * Bundles a view, its text and its owning callback into a new ItemHolder without any further
     * checks.
     */
    public static ItemHolder createItemHolder(View view, String text, CompletionCallback owner)
    {
        ItemHolder item = new ItemHolder();
        item.view = view;
        item.text = text;
        item.owner = owner;
        return item;
    }

    /**
     * 先尝试本地计费，未命中时联网批价
     */
    static void startPricing(PayController controller)
    {
        // A true return means the cached entry already settled the order, either by finishing or
        // by showing dialog 1001, so no network call follows.
        controller.isOnlinePricing = controller.checkLocalPricing();
        if (!controller.isOnlinePricing)
        {
            Logger.debug("remote pricing");
            if (NetworkOperator.isNetworkAvailable(controller.activity))
            {
                controller.startTask = new StartTask(controller);
                // A cached "client_version" that differs from the built-in version wipes the whole
                // prefs store, so older saved settings are not reused.
                String cachedVersion = controller.prefs.getString("client_version", "");
                Logger.debug("client_version =1.1.0 cache=" + cachedVersion);
                if (!"1.1.0".equals(cachedVersion))
                {
                    controller.prefs.clear();
                }
                Logger.debug("Read app info fail !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                ResLoader.init(controller.activity);
                String networking = ResLoader.getString("pay_networking", new Object[0]);
                // The SessionCallback receives the networking message to show while the session
                // starts.
                controller.startTask.init(new SessionCallback(controller, controller.activity, networking));
            }
            else
            {
                Activity activity2 = controller.activity;
                NoticeDialog noticeDialog = new NoticeDialog(activity2);
                ResLoader.init(controller.activity);
                // With no network the only button is confirm, and it runs StartFailTask.
                noticeDialog.setMessage(ResLoader.getString("pay_network_unconnent", new Object[0]))
                    .hideCancelButton().setOnConfirm(new StartFailTask(controller)).show();
            }
        }
    }

    /**
     * Turns off firstPricing. It always returns false, so it can be used as a condition that never
     * passes.
     */
    static boolean disableFirstPricing(PayController controller)
    {
        controller.firstPricing = false;
        return false;
    }

    /**
     * Scales a base amount by a percentage. Price mode 0 uses the order price, any other mode uses
     * payRecord's unit price. Integer division truncates: with price 600, quantity 2 and amount
     * 120 the result is 600*2*120/100 = 1440, while price 1, quantity 1 and amount 50 gives 0.
     * Callers raise such zeros to 1.
     */
    private int calcFee(int amount)
    {
        return payRecord.getPriceMode() == 0 ? price * quantity * amount / 100 : payRecord.getUnitPrice() * quantity * amount / 100;
    }

    final void payByBalance()
    {
        // Charges the order against the account balance. The request carries ChargeUi.orderId, the
        // trans id from remote pricing, payRecord's fee id and totalFee.
        BalancePayRequest request = new BalancePayRequest();
        request.setOrderId(ChargeUi.orderId);
        request.setTransId(balance.getTransId());
        request.setPricingId(payRecord.getFeeId());
        request.setAmount(totalFee);
        // The request is prepared only after every field is set.
        request.prepare();
        // OrderFlow sends the request, and AccountInfoListener handles the reply.
        new OrderFlow().startQuery(this, request, new AccountInfoListener(this));
    }

    /**
     * 联网计费前,先按本地缓存的计费策略计费
     * 
     * @return 是否已按本地策略完成计费
     */
    final boolean checkLocalPricing()
    {
        boolean isLocalPricing = false;
        // -1 means no key has been loaded. In that case the whole fee cache is dropped and the
        // keys are set up again, and the method returns false.
        int localCtrlSeq = KeyManager.getInstance().getKeySeq();// 本地缓存序列值
        String str = "";

        if (localCtrlSeq != -1)
        {
            str = feePrefs.getSecureString("local_cache_flag", "");
        }
        Logger.debug((new StringBuilder("keySeq值:  ")).append(localCtrlSeq).append(" 本地缓存标志位是否发生变化: ").append(!"local_cache_flag".equals(str)).toString());
        // The cache is trusted only if the stored "local_cache_flag" entry holds its own key as
        // value. checkLocalPolicy writes that marker when it resets the store for a new user.
        if (localCtrlSeq != -1 && "local_cache_flag".equals(str))
        {
            // Cache entry key, one per user, app and ware, e.g. "U|A|7". It holds five
            // '|'-separated fields: type|remaining|date|count|stamp.
            String localCacheKey = (new StringBuilder(String.valueOf(userKey))).append("|").append(appId).append("|").append(waresId).toString();
            // When the user changed, checkLocalPolicy clears the store and returns false, so a new
            // user never reads the previous user's entries.
            if (checkLocalPolicy())
            {
                String localPricingInfo = feePrefs.getSecureString(localCacheKey, "");
                if (!TextUtils.isEmpty(localPricingInfo))
                {
                    String localPricingArray[] = localPricingInfo.split("\\|");
                    Logger.log("PayActivity", "localPricing()", (new StringBuilder("fee cache size = ")).append(localPricingArray.length).toString());
                    if (localPricingArray != null && localPricingArray.length == 5)
                    {
                        pricingType = Integer.parseInt(localPricingArray[0]);
                        remainingCount = Integer.parseInt(localPricingArray[1]);
                        pricingDate = localPricingArray[2];
                        pricingCount = Integer.parseInt(localPricingArray[3]);
                        // The first 8 characters of the fifth field are compared with today's
                        // yyyyMMdd for the date-based types. The whole field is compared with the
                        // current hour for type 101.
                        String d = localPricingArray[4].substring(0, 8);
                        String d2 = localPricingArray[4];
                        Logger.debug((new StringBuilder("pricingDate = ")).append(d).append(", hour = ").append(d2).toString());

                        String maxLocalPricingCount = "5";
                        try
                        {
                            // Upper bound on how many times one cached entry may be used. It is
                            // stored as a string and defaults to 5.
                            maxLocalPricingCount = feePrefs.getString("MaxLocCheck", "5");
                        }
                        catch (Exception e)
                        {
                        }

                        // A case that breaks out of the switch accepts the entry and falls through
                        // to the rewrite below. Any other path returns false and leaves the order
                        // to remote pricing.
                        switch (pricingType)
                        {
                            // 按日期校验
                            case 1: // '\001'
                            case 3: // '\003'
                            case 4: // '\004'
                                SimpleDateFormat simpledateformat1 = new SimpleDateFormat("yyyyMMdd");
                                String today = simpledateformat1.format(new Date());
                                // For example, with the default maximum of 5 an entry with count 4
                                // whose stamp starts with today's date is accepted, while one with
                                // count 5 or a stamp from another day is rejected.
                                if (pricingCount < Integer.parseInt(maxLocalPricingCount)
                                    && today.equals(d))
                                {
                                    break;
                                }
                                return isLocalPricing;

                            // A bought-out item is settled without touching the entry, so its
                            // counters never change.
                            case 5: // 已买断该业务，不用支付
                                // The "tip" preference set to true skips the notice dialog and
                                // finishes the payment at once.
                                if (!prefs.getBoolean("tip"))
                                {
                                    activity.showDialog(1001);
                                }
                                else
                                {
                                    finishPay(1001);
                                }
                                return true;

                            // 包次数或免费试用次数
                            case 6:
                            case 100:
                                // Type 6 or 100 with remaining 3 and count 2 is accepted. Type 6
                                // with remaining 0 is rejected, and the whole fee store is cleared
                                // so the next pricing goes to the server.
                                if (remainingCount > 0 && pricingCount < Integer.parseInt(maxLocalPricingCount))
                                {
                                    break;
                                }
                                feePrefs.clear();
                                return isLocalPricing;

                            // 按小时校验的免费试用
                            case 101:
                                String hour = DeviceIdUtil.currentHour();
                                if (pricingCount < Integer.parseInt(maxLocalPricingCount)
                                    && hour.equals(d2))
                                {
                                    break;
                                }
                                return isLocalPricing;

                            default:
                                return isLocalPricing;
                        }
                        // Writes the entry back with one use consumed: "6|3|D|2|S" becomes
                        // "6|2|D|3|S".
                        String nextStr = (new StringBuilder(String.valueOf(pricingType))).append("|")
                            .append(remainingCount - 1).append("|").append(pricingDate).append("|")
                            .append(pricingCount + 1).append("|").append(d2).toString();
                        feePrefs.putSecureString(localCacheKey, nextStr);
                        // The same "tip" rule as for type 5: either dialog 1001 explains the free
                        // use, or the payment finishes with 1001 at once.
                        if (!prefs.getBoolean("tip"))
                        {
                            activity.showDialog(1001);
                        }
                        else
                        {
                            finishPay(1001);
                        }
                        isLocalPricing = true;
                    }
                    else
                    {
                        // An entry that does not split into exactly five fields is overwritten
                        // under the same key.
                        feePrefs.putSecureBoolean(localCacheKey, true);
                    }
                }
            }
        }
        else
        {
            // No key sequence is loaded, so nothing in the cache can be trusted. The store is
            // wiped and the KeyManager is rebuilt for the activity.
            feePrefs.clear();
            KeyManager.getInstance().clear();
            KeyManager.getInstance().init(activity);
            Logger.debug("初始化密钥并清空本地计费策略");
        }
        return isLocalPricing;
    }

    /**
     * Turns the result text of the external card component into 0 for success, 99 for a user
     * cancel or -1 for anything else.
     */
    private int parseUpompResult()
    {
        Logger.log("PayActivity", "HanXinCallBack()", "start dealwith HanXin CallBack");

        String upmpResult = null;
        UpompResult result = new UpompResult();
        String str = UPOMP.getPayResult();
        if (!DeviceIdUtil.isEmpty(str) && !DeviceIdUtil.isEmpty("<respCode>")
            && !DeviceIdUtil.isEmpty("</respCode>"))
        {
            // Takes the text between the first <respCode> and </respCode> tags. For
            // "...<respCode>0001</respCode>..." it yields "0001", which maps to 99.
            int start = str.indexOf("<respCode>") + "<respCode>".length();
            int end = str.indexOf("</respCode>");
            upmpResult = str.substring(start, end);
        }
        result.setRespCode(upmpResult);
        // Records the raw response code, which may be null, under stat event 1801 before it is
        // mapped.
        StatRecorder.getInstance(activity).record(1801, result.getRespCode());

        int resultCode = -1;
        // A null code, meaning no result text was found, ends up as -1, the same as an unknown
        // code.
        if (result.getRespCode() == null
            || !result.getRespCode().equals("0000"))
        {
            if (result.getRespCode() == null
                || !result.getRespCode().equals("0001"))
            {
                resultCode = -1;
            }
            else
            {
                resultCode = 99;
            }
        }
        else
        {
            resultCode = 0;
        }
        return resultCode;
    }

    /**
     * Converts an amount to balance units by dividing by the "yingyongdou_rate" preference
     * (default 10) and printing it with "yingyongdou_decimal" places (default 1). For example, 155
     * becomes "%1.1f" of 15.5, which is "15.5", before DeviceIdUtil.trimZeros processes it.
     */
    public final String formatBalance(int yingyongdouAmount)
    {
        double yingyongdouRate = Double.parseDouble(prefs.getString("yingyongdou_rate", "10"));
        String formatStr = "%1." + prefs.getString("yingyongdou_decimal", "1") + "f";
        String afterFormat = DeviceIdUtil.trimZeros(String.format(formatStr, yingyongdouAmount / yingyongdouRate));
        Logger.debug("balanceStr" + afterFormat);
        return afterFormat;
    }

    /**
     * Shows only the surcharge of the channel, as returned by getFeeAmount, with the "元" suffix.
     */
    public final String formatFeePrice(PayChannel channel)
    {
        return DeviceIdUtil.formatAmount(getFeeAmount(channel), "元");
    }

    /**
     * Starts a remote login; ActivationCallback handles the result.
     */
    public final void remoteLogin()
    {
        ActivationCallback logincallback = new ActivationCallback(this);
        LoginManager.getInstance().remoteLogin(activity, logincallback);
    }

    /**
     * Receives the results of the external card component and the one-key pay screens. The request
     * code tells which flow returned: 599 top-up, 699 payment, 1001 one-key payment, 1002 one-key
     * top-up.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Logger.log("PayActivity", "onActivityResult()", "");
        int res = -1;
        switch (requestCode)
        {
            case 599: // 充值
                // For 599 and 699 the outcome comes from parseUpompResult, and the activity's
                // resultCode is ignored.
                res = parseUpompResult();
                Logger.log("PayActivity", "onActivityResult()", (new StringBuilder(
                        "HanXin CallBack Result = ")).append(res).append("(0:SUCCESS 99:User cancel  other:fail)")
                        .toString());
                if (res == 0)
                {
                    Logger.log("PayActivity", "onActivityResult()", "charge success");
                    // A successful top-up only raises the local balance; onChargeDone then decides
                    // what happens next.
                    chargedAmount += chargeUnitAmount;
                    if (onChargeDone != null)
                        onChargeDone.run();
                }
                else if (res == 99)
                {
                    Logger.log("PayActivity", "onActivityResult()", "user cancel charge");
                }
                else
                {
                    Logger.log("PayActivity", "onActivityResult()", "charge fail");
                    Activity activity = this.activity;
                    ResLoader.init(this.activity);
                    Toast.makeText(
                        activity,
                        ResLoader.getString("pay_card_charge_fail",
                            new Object[0]), Toast.LENGTH_SHORT).show();
                }

                return;

            case 699: // 支付
                res = parseUpompResult();
                if (res == 0)
                {
                    Logger.log("PayActivity", "onActivityResult()", "pay success");
                    // onPaySuccess ends with finishPay, which finishes the activity.
                    onPaySuccess();
                }
                else if (res == 99)
                {
                    // Restoring the previous order id lets the user retry the same order after a
                    // cancel or failure.
                    ChargeUi.orderId = lastOrderId;
                    Logger.log("PayActivity", "onActivityResult()", "user cancel pay");
                    Toast.makeText(activity, "取消支付", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    ChargeUi.orderId = lastOrderId;
                    Logger.log("PayActivity", "onActivityResult()", "pay fail");
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                }
                return;

            case 1001: // 一键支付
                if (requestCode == 1001)
                {
                    // For one-key flows the activity result code is compared with successCode and
                    // cancelCode. Any other code counts as failure.
                    if (resultCode == successCode)
                    {
                        Logger.debug("一键支付成功！");
                        onPaySuccess();
                    }
                    else if (resultCode == cancelCode)
                    {
                        Logger.debug("一键支付订单取消");
                        ChargeUi.orderId = lastTransId;
                    }
                    else
                    {
                        Logger.debug("一键支付失败！");
                        Toast.makeText(activity, "绑定卡号信息失败", Toast.LENGTH_SHORT).show();
                        ChargeUi.orderId = lastTransId;
                    }
                }
                break;

            case 1002: // 一键充值
                if (requestCode == 1002)
                {
                    if (resultCode == successCode)
                    {
                        // The balance is raised and the charge view redrawn before the returned
                        // bind-card data is examined.
                        chargedAmount += chargeUnitAmount;
                        chargeView.refresh();

                        if (data != null)
                        {
                            // "BindCardInfo" holds '&'-separated key=value items. Items 1 to 4 are
                            // read as card key, phone number, certificate number and the last
                            // number, and item 0 is skipped.
                            String result = data.getStringExtra("BindCardInfo");
                            if (result != null)
                            {
                                // 回传数据为以“&”分隔的“key=value”项
                                String cardKey = "";
                                String phoneNum = "";
                                String certyficateNo = "";
                                String ebpayNo = "";
                                String[] splitArray = result.split("&");
                                String tmp = "";
                                // Fewer than five items leave all four values empty. The empty
                                // card key then skips the channel update below.
                                if (splitArray != null && splitArray.length > 4)
                                {
                                    tmp = splitArray[1];
                                    if (tmp != null)
                                    {
                                        String[] parts = tmp.split("=");
                                        cardKey = parts[1];
                                    }
                                    tmp = splitArray[2];
                                    if (tmp != null)
                                    {
                                        String[] parts = tmp.split("=");
                                        phoneNum = parts[1];
                                    }
                                    tmp = splitArray[3];
                                    if (tmp != null)
                                    {
                                        String[] parts = tmp.split("=");
                                        certyficateNo = parts[1];
                                    }
                                    tmp = splitArray[4];
                                    if (tmp != null)
                                    {
                                        String[] parts = tmp.split("=");
                                        ebpayNo = parts[1];
                                    }
                                }

                                // Reorders the values as "card,cert,no,phone,&". For example,
                                // "x=0&c=K&p=P&i=C&e=E" becomes "K,C,E,P,&".
                                String strResp = (new StringBuilder(String.valueOf(cardKey)))
                                    .append(",").append(certyficateNo).append(",").append(ebpayNo)
                                    .append(",").append(phoneNum).append(",&").toString();
                                if (!TextUtils.isEmpty(cardKey))
                                {
                                    // Only the first type 15 channel in the pricing result gets
                                    // the encrypted bind info, so the next payment on that channel
                                    // can use it.
                                    ArrayList channels2 = balance.getChannels();
                                    Iterator itr = channels2.iterator();
                                    while (itr.hasNext())
                                    {
                                        PayChannel op = (PayChannel) itr.next();
                                        if (op.getType() == 15)
                                        {
                                            op.bindInfo = DesProxy.encrypt(strResp, desKey);
                                            break;
                                        }
                                    }
                                    balance.setChannels(channels2);
                                    // 普通充值
                                    if (chargeListResponse != null)
                                    {
                                        ArrayList channels = chargeListResponse.channels;
                                        Iterator itrCharge = channels.iterator();
                                        while (itrCharge.hasNext())
                                        {
                                            ChargeChannel op = (ChargeChannel) itrCharge.next();
                                            if (op.getType() == 15)
                                            {
                                                op.bindInfo = DesProxy.encrypt(strResp, desKey);
                                                break;
                                            }
                                        }
                                        chargeListResponse.setChannels(channels);
                                    }
                                }
                            }
                        }

                        // Runs even when no bind-card data came back.
                        if (onQueryDone != null)
                        {
                            onQueryDone.run();
                        }
                        Toast.makeText(this.activity, "充值成功", Toast.LENGTH_SHORT).show();
                    }
                    else if (resultCode == cancelCode)
                    {
                    }
                }
                break;

        }
    }

    /**
     * Entry point for a purchase; it must run before any other method because it sets activity,
     * callback and the stores. The host activity's content is replaced by rootLayout here.
     */
    public final void startPay(Activity activity, boolean isFirst, Map map, Handler handler, IPayResultCallback callback)
    {
        this.activity = activity;
        payCallback = callback;
        this.handler = handler;
        isFirstEntry = isFirst;
        Logger.log("PayActivity", "startpay", (new StringBuilder("mIsFirstEntry:")).append(isFirstEntry)
            .toString());

        Looper loop = Looper.myLooper();
        // Binds PayHandler to the calling thread's looper, so initChargeView later runs on that
        // same thread.
        pricingHandler = new PayHandler(loop);

        // Clears any order id left from an earlier purchase, so the first payment attempt does not
        // reuse it.
        ChargeUi.orderId = "";
        canExit = true;
        params = map;

        prefs = new ConfigStore(this.activity);
        String imsi = NetworkOperator.getImsi(this.activity);

        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        prefs = new ConfigStore(this.activity);
        tmpKeyPrefs = new ConfigStore(this.activity, "pay_tmpkeyfile");
        feePrefs = new ConfigStore(this.activity, "pay_feefile");

        rootLayout = new RelativeLayout(this.activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);
        // #70000000 is a partly transparent black, which dims the screen behind the payment views.
        rootLayout.setBackgroundColor(Color.parseColor("#70000000"));
        this.activity.setContentView(rootLayout);
        // A large screen takes the tablet layouts
        PayConfig.useTabletLayout = PayConfig.useNewLayout = PayConfig.useLayoutStyles = (this.activity.getResources()
            .getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        Logger.log("PayActivity", "onCreate()", "");

        TransInfoReporter.clearTransFlag(this);
        StatRecorder.getInstance(this.activity);
        StatRecorder recorder = StatRecorder.getInstance(this.activity);
        StringBuilder operatorInfo = (new StringBuilder(String.valueOf(NetworkOperator.getImsi(this.activity))))
            .append("_");
        String phoneNumber = NetworkOperator.getPhoneNumber(this.activity);
        // Stat event 1101 is the IMSI followed by "_" and a carrier label for the phone number.
        // The label is "unknown" when the number matches no carrier check, and empty when there is
        // no number.
        recorder.record(1101,
            operatorInfo.append(
                !TextUtils.isEmpty(phoneNumber)
                    ? NetworkOperator.isChinaMobile(phoneNumber)
                    ? "mobile"
                    : NetworkOperator.isChinaUnicom(phoneNumber)
                        ? "unicom"
                        : NetworkOperator.isChinaTelecom(phoneNumber)
                            ? "telecom"
                            : "unknown"
                    : "").toString());

        isPaying = false;

        desKey = "";
        // Loads the key state that checkLocalPricing later reads through getKeySeq.
        KeyManager.getInstance().load(this.activity);

        if (map == null)
        {
            onPayFail();
            Logger.log("PayActivity", "onCreate()", "intent is null");
        }
        else
        {
            this.appId = (String) map.get("appid");
            // waresid, quantity and price are parsed with Integer.parseInt, so the map must hold
            // them as numeric strings.
            waresId = Integer.parseInt((String) map.get("waresid"));
            quantity = Integer.parseInt((String) map.get("quantity"));
            exOrderNo = (String) map.get("exorderno");
            price = Integer.parseInt((String) map.get("price"));
            this.signValue = (String) map.get("signvalue");
            cpPrivateInfo = (String) map.get("cpprivateinfo");

            ChannelReader.getInstance();
            acid = ChannelReader.readChannel(this.activity);
            notifyUrl = (String) map.get("notifyurl");

            if (acid == null)
                acid = "";
            // Optional fields given as empty or as the literal text "null" (in any letter case)
            // are stored as empty strings, so the requests leave them out or send them blank.
            if (TextUtils.isEmpty(notifyUrl) || notifyUrl.equalsIgnoreCase("null"))
                notifyUrl = "";
            if (TextUtils.isEmpty(cpPrivateInfo) || cpPrivateInfo.equalsIgnoreCase("null"))
                cpPrivateInfo = "";
            MyApplication.getInstance().setChannel(acid);

            // The app_use_seq part of the stored app flag goes into the trans record that
            // saveTransRecord reports.
            String appFlag = NetworkOperator.readFlag(this.activity, "app_flag");
            if (!TextUtils.isEmpty(appFlag))
            {
                AppFlag newAppFlag = new AppFlag();
                newAppFlag.parse(appFlag);
                appUseSeq = newAppFlag.appUseSeq;
                Logger.debug((new StringBuilder("key: appuseseq value: ")).append(appUseSeq).toString());
            }

            Logger.info((new StringBuilder("waresId:")).append(this.appId).toString());
            Logger.info((new StringBuilder("chargepoint:")).append(this.waresId).toString());
            Logger.info((new StringBuilder("quantity:")).append(quantity).toString());
            Logger.info((new StringBuilder("exorderno:")).append(exOrderNo).toString());
            Logger.info((new StringBuilder("price:")).append(price).toString());
            Logger.info((new StringBuilder("cpPrivateInfo:"))
                .append(cpPrivateInfo).toString());
            Logger.info((new StringBuilder("notifyUrl:")).append(notifyUrl).toString());
            Logger.info((new StringBuilder("acid:")).append(acid).toString());

            // Missing required fields end the purchase at once with result 1002. price is not
            // checked here.
            if (TextUtils.isEmpty(this.appId) || waresId == 0 || quantity <= 0 ||
                TextUtils.isEmpty(exOrderNo) || TextUtils.isEmpty(this.signValue))
            {
                Logger.debug("lose needness init params!");
                onPayFail();
                return;
            }
        }
        // Login comes last. AccountCallback receives the IMSI, and the wrapper links the login
        // result back to this controller.
        AccountCallback cb = new AccountCallback(this, imsi);
        LoginManager.getInstance().autoLogin(this.activity, new LoginCallbackWrapper(this, cb));
    }

    /**
     * Sends a payment request. RequestCallback shows the paying-confirm message while it waits.
     * With no network, a single-button notice is shown and PayFailTask runs when it is confirmed.
     */
    public final void sendPayRequest(PayRequest request)
    {
        if (NetworkOperator.isNetworkAvailable(this.activity))
        {
            PaymentRequestManager mgr = PaymentRequestManager.getInstance();
            Activity activity2 = this.activity;
            ResLoader.init(this.activity);
            String payingConfirm = ResLoader.getString("pay_paying_confirm", new Object[0]);
            mgr.sendRequest(this, request, new RequestCallback(this, activity2, payingConfirm));
        }
        else
        {
            Activity activity2 = this.activity;
            NoticeDialog askDialog = new NoticeDialog(activity2);
            ResLoader.init(this.activity);
            String netUnconnent = ResLoader.getString("pay_network_unconnent", new Object[0]);
            askDialog.setMessage(netUnconnent).hideCancelButton().setOnConfirm(new PayFailTask(this))
                .show();
        }
    }

    /**
     * 查询可充值的渠道
     * 
     * @param callback
     *            返回结果后，执行回调
     */
    public final void queryCharge(ActionCallback callback)
    {
        // 有值，直接回调run，不需要请求
        if (chargeListResponse != null)
        {
            if (callback != null)
            {
                callback.run();
            }
        }
        else
        {
            String callbackMsg = "正在获取充值列表, 请稍侯...";
            ChargeListRequest chargeRequest = new ChargeListRequest();
            // The phone number is encrypted with desKey before it is sent.
            chargeRequest.phone = DesProxy
                .encrypt(NetworkOperator.getPhoneNumber(activity), desKey);
            PaymentRequestManager mgr = PaymentRequestManager.getInstance();
            Activity activity2 = this.activity;
            // ChargeListCallback receives the caller's callback, so the caller continues once the
            // list has arrived.
            ChargeListCallback callback3 = new ChargeListCallback(this, activity2, callbackMsg,
                callback);
            mgr.sendRequest(this, chargeRequest, callback3);
        }
    }

    /**
     * @param callback
     *            用户确认后执行的回调
     * @param channel
     *            支付渠道
     */
    public final void checkChargeRate(ActionCallback callback, PayChannel channel)
    {
        // A null callback makes the whole method do nothing.
        if (callback != null)
        {
            // A feeRate above 100 means the channel adds a surcharge. The dialog shows the total,
            // the amount without the surcharge (totalFee minus ActionDispatcher.feeAmount) and the
            // surcharge, and runs the callback only after the user confirms through ConfirmTask.
            if (channel.feeRate > 100)
            {
                String rate1 = DeviceIdUtil.formatAmount(totalFee, "元");
                String rate2 = DeviceIdUtil.formatAmount(totalFee - ActionDispatcher.feeAmount, "元");
                String rate3 = DeviceIdUtil.formatAmount(ActionDispatcher.feeAmount, "元");

                String msg;
                // Channel types 5 and 4 fill the third message slot with a carrier wording; every
                // other type leaves it empty.
                if (channel.type == 5 || channel.type == 4)
                {
                    ResLoader.init(activity);
                    msg = ResLoader.getString("pay_charge_rate_msg", rate1, rate2, "运营商", rate3);
                }
                else
                {
                    ResLoader.init(activity);
                    msg = ResLoader.getString("pay_charge_rate_msg", rate1, rate2, "", rate3);
                }

                ConfirmDialog askDialog2 = new ConfirmDialog(activity);
                askDialog2.setMessage(msg).setOnConfirm(new ConfirmTask(this, callback))
                    .show();
                return;
            }
            // A type 15 channel with a rate below 100 asks the user to confirm the amount. A rate
            // of exactly 100, or a rate below 100 on any other type, runs the callback at once.
            if (channel.feeRate < 100 && channel.type == 15)
            {
                String msg = "您将支付" + DeviceIdUtil.formatAmount(totalFee, "元") + ",请确认.";
                ConfirmDialog askDialog2 = new ConfirmDialog(activity);
                askDialog2.setMessage(msg).setOnConfirm(new AmountConfirmTask(this, callback))
                    .show();
                return;
            }
            callback.run();
        }
    }

    /**
     * Both arguments non-empty means failure, and anything else means success. While
     * ChargeUi.isCharging is set the result belongs to a top-up, otherwise to the payment itself.
     */
    public final void onAlipayResult(String resultStatus,
        String reason)
    {
        if (ChargeUi.isCharging)
        {
            if (!TextUtils.isEmpty(resultStatus) && !TextUtils.isEmpty(reason))
            {
                Logger.log("UserChargeHelper", "loadAliChargeView()", "alipay charge fail");
            }
            else
            {
                Logger.log("UserChargeHelper", "loadAliChargeView()",
                    "alipay charge finish and start query chargeResult");
                // A finished top-up adds ChargeUi.chargeAmount to the local balance and redraws
                // the charge view when one exists.
                chargedAmount += ChargeUi.chargeAmount;
                if (chargeView != null)
                {
                    chargeView.refresh();
                }
            }
        }
        else if (!TextUtils.isEmpty(resultStatus) && !TextUtils.isEmpty(reason))
        {
            Logger.debug("alipay pay fail");
            // After a failed payment the status text is kept as ChargeUi.orderId.
            ChargeUi.orderId = resultStatus;
        }
        else
        {
            Logger.debug("alipay pay success");
            onPaySuccess();
        }
    }

    /**
     * Asks the server to price the order. anyway is passed on to PricingCallback, which handles
     * the reply.
     */
    public final void remotePricing(boolean anyway)
    {
        Logger.debug("批价开始");
        Logger.log("PayActivity", "remotePricing()", "pricing start");

        PricingRequest request = new PricingRequest();
        request.setAppId(appId);
        request.setWaresId(waresId);
        request.setQuantity(quantity);
        request.setPrice(price);
        request.setExOrderNo(exOrderNo);
        request.setSignValue(signValue);
        // Tells the server how many times the local cache has already been used.
        request.setPricingCount(pricingCount);
        request.setCpPrivateInfo(cpPrivateInfo);

        if (!TextUtils.isEmpty(notifyUrl))
            request.setNotifyUrl(notifyUrl);
        if (!TextUtils.isEmpty(acid))
            request.setAcid(acid);

        // The phone number is preferred as the identifier. The device id is used only when there
        // is no number, and both are encrypted with desKey.
        if (!TextUtils.isEmpty(NetworkOperator.getPhoneNumber((Context) activity)))
            request.setPhone(DesProxy.encrypt(NetworkOperator.getPhoneNumber((Context) activity), desKey));
        else if (!TextUtils.isEmpty(NetworkOperator.getDeviceId(activity)))
        {
            request.setPhone(DesProxy.encrypt(NetworkOperator.getDeviceId(activity), desKey));
        }

        PaymentRequestManager mgr = PaymentRequestManager.getInstance();
        Activity activity2 = this.activity;
        ResLoader.init(this.activity);
        String pricing = ResLoader.getString("pay_pricing", new Object[0]);
        PricingCallback callback5 = new PricingCallback(this, activity2, pricing,
            anyway);
        mgr.sendRequest(this, request, callback5);
    }

    /**
     * Returns true for every first press of the back key (repeat count 0), so the activity never
     * handles it itself, even when chargeView consumed the press. Repeats and other keys return
     * false.
     */
    public final boolean handleBackKey(int pKeyCode, KeyEvent pEvent)
    {
        boolean flag = false;
        if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getRepeatCount() == 0)
        {
            // Before the charge view exists (step -1), back always asks whether to exit. At step 0
            // it asks only when chargeView does not handle the press; confirming runs
            // ExitConfirmTask.
            if (stepState == -1 || stepState == 0 && !chargeView.onBackPressed())
            {
                ConfirmDialog askDialog2 = new ConfirmDialog(activity);
                ResLoader.init(activity);
                String msg = ResLoader.getString("pay_is_exit", new Object[0]);
                askDialog2.setMessage(msg).showCancelButton().setOnConfirm(new ExitConfirmTask(this))
                    .show();
            }
            flag = true;
        }
        return flag;
    }

    /**
     * 获得某个支付渠道的手续费
     * 
     * @param item
     * @return
     */
    public final int getFeeAmount(PayChannel item)
    {
        int feeAmount;
        if (item.getRate() == 100)
        {
            feeAmount = 0;
        }
        else
        {
            // A rate below 100 passes a negative amount, so a discount channel also ends up with a
            // surcharge of 1.
            feeAmount = calcFee(item.getRate() - 100);
            if (feeAmount <= 0)
            {
                feeAmount = 1;
            }
        }

        return feeAmount;
    }

    public final void onPaySuccess()
    {
        Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();

        // A system notification about the payment is posted unless "is_push_pay_result" is set to
        // something other than "true"; the default is to post it.
        if ("true".equalsIgnoreCase(prefs
            .getString("is_push_pay_result", "true")))
        {
            ResLoader.init(this.activity);
            String tip = ResLoader
                .getString("pay_push", DeviceIdUtil.formatAmount(totalFee, ""));
            Context act = this.activity;
            NotificationManager manager = (NotificationManager) act
                .getSystemService(Context.NOTIFICATION_SERVICE);
            int icon = act.getApplicationInfo().icon;
            // The empty Intent makes tapping the notification open nothing in particular.
            // FLAG_AUTO_CANCEL removes the notification after it is tapped.
            Intent intent = new Intent();
            PendingIntent contentIntent = PendingIntent.getActivity(act, 0,
                intent, PendingIntent.FLAG_IMMUTABLE);
            Notification notif = new Notification.Builder(act).setSmallIcon(icon).setTicker(tip)
                .setWhen(System.currentTimeMillis()).setContentTitle(act.getApplicationInfo().loadLabel(act.getPackageManager()))
                .setContentText(tip).setContentIntent(contentIntent).build();
            notif.flags = Notification.FLAG_AUTO_CANCEL | notif.flags;
            // A fresh id per payment keeps an earlier notification from being replaced.
            int notifyId = NetworkOperator.nextNotifyId();
            manager.notify(notifyId, notif);
        }

        finishPay(1001);
    }

    /**
     * Single exit point. 1001 means success and 1002 means failure. resultCode is kept for
     * saveTransRecord, and the caller receives the code with a signed summary of the order.
     */
    public final void finishPay(int resultCode)
    {
        ChargeUi.orderId = "";
        // Only a successful result is tracked and recorded as stat event 1104.
        if (resultCode == 1001)
        {
            long payTime = System.currentTimeMillis();
            int feeType = payRecord.feeType;
            String payTypeStr = "" + payType;
            Logger.debug("paysuccess price:" + totalFee + " orderID:" + exOrderNo + " payType:"
                + payTypeStr + " feeType" + feeType);
            PayTracker.trackPaySuccess(userKey, payTime,
                appId, waresId, quantity, totalFee, "", feeType, payTypeStr, exOrderNo);
            StatRecorder.getInstance(activity).record(1104, "99#0");
        }

        this.resultCode = resultCode;
        // The result data is "appId&waresId&exOrderNo", for example "A&7&X". The sign is the
        // digest of saltPrefix + data + saltPrefix.
        String resultDate = (new StringBuilder(String.valueOf(appId))).append("&").append(waresId)
            .append("&").append(exOrderNo).toString();
        String sign = DesProxy.digest((new StringBuilder(String.valueOf(saltPrefix))).append(resultDate)
            .append(saltPrefix).toString());
        // The activity is finished before the callback runs, so the callback must not rely on the
        // payment views.
        activity.finish();
        if (payCallback != null)
        {
            payCallback.onPayResult(resultCode, sign, resultDate);
        }
    }

    /**
     * 余额足够时展示支付确认框或直接扣款，否则提示充值
     * 
     * @param needConfirm
     *            是否需要用户输入“确认支付”按钮
     */
    public final void showConfirmDialog(boolean needConfirm)
    {
        // Pays from the balance that this session has topped up.
        String msg;
        // Goes to the top-up prompt when there has been no top-up or the total exceeds it:
        // chargedAmount 500 and totalFee 600 give the prompt, chargedAmount 600 and totalFee 600
        // go on to pay.
        if (chargedAmount <= 0 || totalFee > chargedAmount)
        {
            ResLoader.init(this.activity);
            msg = ResLoader.getString("pay_no_engouth_tip",
                ResIdUtils.getString("pay_v_name"));
            ConfirmDialog dialog = new ConfirmDialog(
                this.activity).setMessage(msg);
            ResLoader.init(this.activity);
            String ok = ResLoader.getString("pay_go", new Object[0]);
            // The prompt's only action runs OpenChargePageAction, which takes the user to the
            // top-up page.
            dialog.setConfirmButton(ok, new OpenChargePageAction(this)).show();
            return;
        }

        String amountStr = formatBalance(totalFee);
        String unit = getUnit();
        // The message also shows what 100 raw units are worth in balance units, e.g. "10币" with
        // the default rate and unit.
        String maxAmount = formatBalance(100) + getUnit();
        ResLoader.init(activity);
        msg = ResLoader.getString("pay_yingyongdou_paytip",
            ResIdUtils.getString("pay_v_name"), amountStr, unit, maxAmount);

        // When a bonus channel carries a surcharge, the message switches to a version that also
        // names that surcharge in balance units.
        if (bonusChannel != null && bonusChannel.feeRate > 100)
        {
            int bonusTotalYingyongdou = getFeeAmount(bonusChannel);
            String bonusCutYingyongdou = formatBalance(bonusTotalYingyongdou) + getUnit();
            ResLoader.init(activity);
            msg = ResLoader.getString("pay_yingyongdou_paytip4charge",
                ResIdUtils.getString("pay_v_name"), amountStr, unit,
                bonusCutYingyongdou, maxAmount);
        }
        // 显示Alertdialog提示信息
        boolean needReminder = "true".equalsIgnoreCase(prefs
            .getString("is_aipay_show_confirm_dlg", "false"));
        // The confirmation dialog appears only when the caller asks for one and
        // "is_aipay_show_confirm_dlg" is "true"; the default is "false", which pays at once.
        // Confirm and cancel both go to the tracking tasks.
        if (needConfirm && needReminder)
        {
            ConfirmDialog askDialog2 = new ConfirmDialog(this.activity);
            askDialog2.setMessage(msg).setOnConfirm(new TrackSuccessTask(this))
                .setOnCancel(new TrackFailTask(this)).show();
            return;
        }
        else
        {
            payByBalance();
        }
    }

    /**
     * Builds dialogs for Activity.showDialog. Only id 1001, the notice that an order was settled
     * locally, gets content. Every other id returns an empty TipDialog that cannot be cancelled.
     */
    public final Dialog createDialog(int id)
    {
        dialog = new TipDialog(activity);
        switch (id)
        {
            case 1001:
            {
                Activity act = this.activity;
                LinearLayout dialogLinearLayout = new LinearLayout(act);
                // The panel is 300dp wide. The same variable is later reused for the 150dp button
                // width.
                int paddingVal = DensityUtils.dip2px(300.0F, act);
                dialogLinearLayout.setOrientation(1);
                dialogLinearLayout.setBackgroundDrawable(DrawableFactory
                    .dialogBackground(act));
                dialogLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    paddingVal, LinearLayout.LayoutParams.WRAP_CONTENT));
                FrameLayout frameLayoutTitle = new FrameLayout(act);
                ResLoader.init(act);
                // The ids from ResLoader let the views be looked up again further down by
                // findViewById.
                frameLayoutTitle.setId(ResLoader.getId("titlebar"));
                frameLayoutTitle.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
                frameLayoutTitle.addView(TitleBarBuilder.createTitleBar(act));
                dialogLinearLayout.addView(frameLayoutTitle);
                TextView textviewTip = new TextView(act);
                ResLoader.init(act);
                textviewTip.setId(ResLoader.getId("tv_msg"));
                textviewTip.setTextColor(Color.parseColor("#ff7800"));
                textviewTip.setTextSize(16F);
                int paddingVal2 = DensityUtils.dip2px(20.0F, act);
                LinearLayout.LayoutParams textviewTipPrams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
                textviewTipPrams.setMargins(paddingVal2, paddingVal2,
                    paddingVal2, 0);
                dialogLinearLayout.addView(textviewTip, textviewTipPrams);
                CheckBox checkboxTip = new CheckBox(act);
                ResLoader.init(act);
                checkboxTip.setId(ResLoader.getId("rb_tip"));
                checkboxTip.setTextColor(Color.parseColor("#000000"));
                checkboxTip.setTextSize(16F);
                ResLoader.init(act);
                checkboxTip.setText(ResLoader.getString("pay_no_tip", new Object[0]));
                int checkboxTop = DensityUtils.dip2px(10.0F, act);
                LinearLayout.LayoutParams checkboxTipPrams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
                checkboxTipPrams.setMargins(paddingVal2, checkboxTop,
                    paddingVal2, 0);
                dialogLinearLayout.addView(checkboxTip, checkboxTipPrams);
                Button sure = new Button(act);
                ResLoader.init(act);
                sure.setId(ResLoader.getId("btn_sure"));
                sure.setBackgroundDrawable(ButtonBackgroundFactory
                    .create(act));
                sure.setTextColor(Color.parseColor("#cc6600"));
                sure.setTextSize(20F);
                ResLoader.init(act);
                sure.setText(ResLoader.getString("pay_btn_sure", new Object[0]));
                int paddingVal3 = DensityUtils.dip2px(7.0F, act);
                int paddingVal4 = DensityUtils.dip2px(15.0F, act);
                paddingVal = DensityUtils.dip2px(150.0F, act);
                paddingVal2 = DensityUtils.dip2px(40.0F, act);
                sure.setPadding(paddingVal3, paddingVal3, paddingVal3,
                    paddingVal3);
                // setGravity(1) centers the button text horizontally, and gravity 17 centers the
                // button in the panel.
                sure.setGravity(1);
                LinearLayout.LayoutParams sureParams = new LinearLayout.LayoutParams(
                    paddingVal, paddingVal2);
                sureParams.setMargins(paddingVal4, paddingVal4, paddingVal4,
                    paddingVal4);
                sureParams.gravity = 17;
                dialogLinearLayout.addView(sure, sureParams);
                // The title view belongs to the title bar from TitleBarBuilder and is found
                // through the "titlebar" and "t_title" ids.
                TextView dialogTitle = (TextView) dialogLinearLayout
                    .findViewById(
                        ResIdUtils.getId("titlebar")).findViewById(
                        ResIdUtils.getId("t_title"));
                dialogTitle.setText("百付宝提示");
                ResLoader.init(this.activity);
                TextView textviewTipContent = (TextView) dialogLinearLayout
                    .findViewById(ResLoader.getId("tv_msg"));
                StringBuilder str = new StringBuilder();
                String date = pricingDate;
                // A 14-character pricingDate such as "YYYYMMDDhhmmss" is shown as "YYYY-MM-DD
                // hh:mm:ss". Any other value, including null, is appended unchanged in both
                // halves.
                if (date != null && !"".equals(date)
                    && date.length() == 14)
                {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(date.substring(0, 4)).append("-")
                        .append(date.substring(4, 6)).append("-")
                        .append(date.substring(6, 8));
                    date = buffer.toString();
                }
                str.append(date).append("  ");
                date = pricingDate;
                if (date != null && !"".equals(date)
                    && date.length() == 14)
                {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(date.substring(8, 10)).append(":")
                        .append(date.substring(10, 12)).append(":")
                        .append(date.substring(12, 14));
                    date = buffer.toString();
                }
                str.append(date);
                String dateStr = str.toString();
                String tipStr = "";
                // Picks the explanation for the cached pricing type. Types 3 and 101 include the
                // end date, and types 6 and 100 the uses left.
                switch (pricingType)
                {
                    case 0: // '\0'
                    default:
                        break;

                    case 6: // '\006'
                        tipStr = "您已经订购了包次数业务，本次消费无需再支付。\n\n您还可以使用" + remainingCount + "次。";
                        break;

                    case 100:
                        String haofeishiyong = "您正在使用免费试用业务，本次消费无需支付。\n\n";
                        String wuxianyanqi = "您还可以免费试用" + remainingCount + "次。";
                        tipStr = (new StringBuilder(String.valueOf(haofeishiyong))).append(
                            wuxianyanqi).toString();
                        break;

                    case 5: // '\005'
                        tipStr = "您已经买断该业务，本次消费无需再支付！";
                        break;

                    case 8: // '\b'
                        tipStr = "您已经订购了包时长业务，本次消费无需再支付！";
                        break;

                    case 1: // '\001'
                    case 2: // '\002'
                    case 7: // '\007'
                        break;

                    case 3: // '\003'
                        tipStr = "您已经订购了包时长业务，本次消费无需再支付。\n\n您可以使用到" + dateStr;
                        break;

                    case 4: // '\004'
                        tipStr = "您已经订购了包帐期业务，本次消费无需再支付。";
                        break;
                    case 101:
                        String wufei = "您正在使用免费试用业务，本次消费无需支付。\n\n";
                        String dateTip = "您可以免费试用到" + dateStr;
                        tipStr = (new StringBuilder(String.valueOf(wufei))).append(dateTip)
                            .toString();
                        break;
                }
                // An empty tip, for types 0, 1, 2, 7 or any unlisted type, finishes the payment as
                // a success at once.
                if ("".equals(tipStr))
                {
                    finishPay(1001);
                }
                textviewTipContent.setText(tipStr);
                dialog.setContentLayout(dialogLinearLayout);
                ResLoader.init(activity);
                View btnSure = dialogLinearLayout.findViewById(ResLoader
                    .getId("btn_sure"));
                ResLoader.init(activity);
                CheckBox tipCheckBox = (CheckBox) dialogLinearLayout
                    .findViewById(ResLoader.getId("rb_tip"));
                // TipCheckListener receives the checkbox, so pressing the button can take the "no
                // tip" choice into account.
                btnSure.setOnClickListener(new TipCheckListener(this,
                    tipCheckBox));
                break;
            }
        }

        // Not cancelable, so the dialog can only be left through its button.
        if (dialog != null)
            dialog.setCancelable(false);
        return dialog;
    }

    /**
     * The channel's surcharge in balance units followed by the unit, e.g. a surcharge of 30
     * becomes "3" plus the unit with the defaults.
     */
    public final String formatPriceWithUnit(PayChannel channel)
    {
        return new StringBuilder(String.valueOf(formatBalance(getFeeAmount(channel))))
            .append(getUnit()).toString();
    }

    /**
     * Keeps the channels from the pricing result that can carry this order's total, as computed by
     * calcTotalFee, on this device. A channel must also pass PayChannel.isSupported.
     */
    public final ArrayList filterChannels()
    {
        ArrayList channels = new ArrayList();
        Iterator itr = balance.getChannels().iterator();
        while (itr.hasNext())
        {
            PayChannel item = (PayChannel) itr.next();
            int feeAmount = calcTotalFee(item);
            int yingyongdou = item.getRate();
            int regStatus = item.regStatus;
            // The registered path applies only when regStatus is 1 and the channel has no
            // surcharge (rate at most 100).
            boolean regFlag = false;
            if (regStatus == 1)
            {
                regFlag = true;
            }
            if (yingyongdou > 100)
            {
                regFlag = false;
            }
            boolean isValid = false;

            if (item.getType() == 5 || item.getType() == 4)
            {
                if (!NetworkOperator.hasSimCard(activity))
                {
                    continue;
                }
                boolean isValidEmt = PayConfigHelper
                    .getInstance(activity)
                    .hasHuajianChannel(activity, feeAmount);
                boolean isValidEm2 = PayConfigHelper
                    .getInstance(activity)
                    .hasHuajianChannelAtLeast(activity, feeAmount);
                // Equivalent to regFlag ? isValidEmt : isValidEm2. A registered channel needs a
                // matching price, an unregistered one a price at least as large.
                if ((isValidEmt || !regFlag)
                    && (regFlag || isValidEm2))
                {
                    isValid = true;
                }
            }
            else if (item.getType() == 13)
            {
                // Type 13 also needs a SIM card and NetworkOperator.isChannelAvailable, and then
                // uses the same registered/unregistered rule as types 4 and 5.
                if (!NetworkOperator.hasSimCard(activity)
                    || !NetworkOperator.isChannelAvailable())
                {
                    continue;
                }
                boolean isValidReg = PayConfigHelper.getInstance(activity)
                    .hasWiPayChannel(feeAmount);
                boolean isValidUnreg = PayConfigHelper.getInstance(activity)
                    .hasWiPayChannelAtLeast(feeAmount);
                if ((isValidReg || !regFlag)
                    && (regFlag || isValidUnreg))
                {
                    isValid = true;
                }
            }
            else if (item.getType() == 14)
            {
                // Type 14 needs a SIM card, a supported network, a total between 100 and the
                // configured maximum bill price, and a bill price at least as large as the total.
                if ((NetworkOperator.hasSimCard(activity)
                    && NetworkOperator.isChannelSupported() && feeAmount >= 100)
                    && feeAmount <= PayConfigHelper.getInstance(activity)
                        .getMaxBillPrice()
                    && PayConfigHelper.getInstance(activity)
                        .hasBillPriceAtLeast(feeAmount))
                {
                    isValid = true;
                }
            }
            else if (item.getType() == 2)
            {
                // Types 2, 11 and 8 accept totals from 100 up to their configured maximum; type 8
                // uses the fixed maximum of 100000.
                if (feeAmount >= 100
                    && feeAmount <= PayConfigHelper.getInstance(activity).getShenZhouFuMaxPrice())
                    isValid = true;
            }
            else if (item.getType() == 11)
            {
                if (feeAmount >= 100
                    && feeAmount <= PayConfigHelper.getInstance(activity).getGaoyangMaxDenomination())
                    isValid = true;
            }
            else if (item.getType() == 8)
            {
                if (feeAmount >= 100
                    && feeAmount <= 100000)
                    isValid = true;
            }
            else if (item.getType() == 15)
            {
                // Type 15 has only a lower bound, the configured fast-pay minimum.
                if (feeAmount >= PayConfigHelper
                    .getInstance(activity).getFastPayMinFee())
                {
                    isValid = true;
                }
            }
            else
            {
                // Any other type passes the amount checks.
                isValid = true;
            }

            if (isValid && PayChannel.isSupported(item.getType()))
            {
                channels.add(item);
            }
        }

        return channels;
    }

    /**
     * Full total (base plus surcharge) in balance units, without the unit.
     */
    public final String formatFeeStr(PayChannel channel)
    {
        return formatBalance(calcTotalFee(channel));
    }

    /**
     * Tells whether the fee store belongs to the current user. It stores the user key mapped to
     * itself; an empty key is stored as "nul". On a mismatch it clears the store, writes the cache
     * marker and the new user, and returns false. The next call for the same user therefore
     * returns true, but finds no entries yet.
     */
    public final boolean checkLocalPolicy()
    {
        Logger.debug("检查本地计费策略");
        String userKey = this.userKey;
        if (TextUtils.isEmpty(this.userKey))
            userKey = "nul";

        Logger.debug((new StringBuilder("本地计费策略用户key: ")).append(userKey).toString());

        String userValue = feePrefs.getSecureString(userKey, "");

        Logger.debug((new StringBuilder("本地计费策略用户value: ")).append(userValue).toString());

        if (!userKey.equals(userValue))
        {
            Logger.debug("用户已经换了, 清空");
            feePrefs.clear();
            feePrefs.putSecureString("local_cache_flag", "local_cache_flag");
            feePrefs.putSecureString(userKey, userKey);

            Logger.debug("复位标志位,复位用户");

            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * The base price plus any surcharge for a channel. With rate 105 and price 1000: fee1 = 1000,
     * fee2 = 50, total 1050. A surcharge that truncates to 0 still adds 1, and a base of 0 counts
     * as 1.
     */
    public final int calcTotalFee(PayChannel item)
    {
        int totalFee;

        if (item.getRate() > 100)
        {
            int fee1 = calcFee(100);
            int fee2 = calcFee(item.getRate() - 100);
            int mulFee = 1;
            if (fee1 <= 0)
            {
                fee1 = 1;
            }
            if (fee2 > 0)
            {
                mulFee = fee2;
            }
            totalFee = mulFee + fee1;
        }
        else
        {
            // A rate of 100 or lower scales the price directly: rate 80 on 1000 gives 800, and 0
            // is raised to 1.
            totalFee = calcFee(item.getRate());
            if (totalFee <= 0)
            {
                totalFee = 1;
            }
        }
        return totalFee;
    }

    public final String getUnit()
    {
        // Unit text shown after balance amounts. It comes from "yingyongdou_unit" and defaults to
        // "币".
        String unitStr = prefs.getString("yingyongdou_unit", "币");
        return unitStr;
    }

    /**
     * Replaces whatever rootLayout holds with the main pay view and moves to step 0. PayHandler
     * calls it for message 1.
     */
    public final void initChargeView()
    {
        rootLayout.removeAllViews();
        stepState = 0;
        chargeView = new PayMainView(this, rootLayout);
        chargeView.createView();
    }

    /**
     * Clears what an earlier attempt left: a top-up that was started is over once a channel is
     * chosen to pay with.
     */
    public final void resetPayState()
    {
        ChargeUi.isCharging = false;
    }

    /**
     * Same as onPaySuccess, including the notification and finishPay(1001).
     */
    public final void finishSuccess()
    {
        onPaySuccess();
    }

    /**
     * A submitted request is reported to the caller as success (1001) without waiting for a final
     * result.
     */
    public final void onSubmitted()
    {
        Toast.makeText(activity, "支付请求已提交", Toast.LENGTH_SHORT).show();
        finishPay(1001);
    }

    /**
     * Walks feeTypes and keys the channels by type. Iteration ends at the first channel whose
     * defaultFlag is 1, which becomes selectedChannel, so the map holds only the channels before
     * it.
     */
    public final Map buildChannelMap()
    {
        Map channelMap = new HashMap();
        for (PayChannel item : (ArrayList<PayChannel>) feeTypes)
        {
            if (item.defaultFlag == 1)
            {
                selectedChannel = item;
                break;
            }

            channelMap.put(item.type, item);
        }
        return channelMap;
    }

    /**
     * Ends the purchase with failure code 1002 after a short toast.
     */
    public final void onPayFail()
    {
        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        finishPay(1002);
    }

    /**
     * Builds and reports the trans record for the purchase that finishPay closed, then flushes the
     * stats. It also clears the cached charge list, so the next queryCharge requests a new one.
     */
    public final void saveTransRecord()
    {
        String s = null;
        chargeListResponse = null;

        if (startTask != null && !canExit)
        {
            startTask.endSession();
        }

        int result = resultCode;
        TransInfo info = new TransInfo();

        info.transFlag = NetworkOperator.readFlag(activity, "trans_flag");
        info.appUseSeq = appUseSeq;
        info.appId = appId;
        info.waresId = waresId;
        info.acid = acid;

        // The record is signed with the digest of waresId, appUseSeq and the stored trans flag
        // joined with no separator.
        info.sign = DesProxy.digest((new StringBuilder(String.valueOf(info.waresId))).append(info.appUseSeq).append(info.transFlag)
            .toString());
        transSign = info.sign;

        String flag;

        // Only result 1001 counts as success ("0"); every other code, including 1002, is "1".
        if (result == 1001)
            flag = "0";
        else
            flag = "1";

        info.result = flag;

        // When the local cache settled the order there was no server trans, so no trans details
        // are added.
        if (isOnlinePricing)
        {
            info.localPricing = 1;
        }
        else
        {
            info.localPricing = 0;

            if (balance != null)
            {
                s = balance.getTransId();
            }
            if (!TextUtils.isEmpty(s))
            {
                info.transId = s;
                info.hasTrans = 1;
                info.feeType = payRecord.feeType;
                info.fee = totalFee;
                info.payType = payType;
                if ("0".equals(info.result))
                {
                    Logger.debug((new StringBuilder("save last pay type: ")).append(
                        payType).toString());
                    // A successful payment remembers its channel as "last_pay_type", except type
                    // 7. Types 2, 11 and 8 also keep their fastPayType under their own key.
                    if (7 != payType)
                    {
                        prefs.putInt("last_pay_type", payType);
                    }
                    if (payType == 2)
                    {
                        prefs.putString("shenzhou_fast_pay_type", fastPayType);
                    }
                    else if (payType == 11)
                    {
                        prefs.putString("gaoyang_fast_pay_type", fastPayType);
                    }
                    else if (payType == 8)
                    {
                        prefs.putString("gamecard_fast_pay_type", fastPayType);
                    }
                }
            }
            else
            {
                info.hasTrans = 0;
            }
        }
        // The stat recorder receives the sign and app id before flush sends its data.
        TransInfoReporter.reportTransInfo(this, info);
        StatRecorder.getInstance(activity).setTransSign(transSign);
        StatRecorder.getInstance(activity).setAppId(appId);
        StatRecorder.getInstance(activity).flush();
    }

    /**
     * Rebuilds regFeeTypes from the '#'-separated preference: "4#5#13" gives "4", "5" and "13". An
     * empty or missing value leaves the list empty.
     */
    public final void loadFeeTypes()
    {
        regFeeTypes.clear();
        String feeStr = prefs.getString("reg_fee_type", "");
        if (feeStr != null && !"".equals(feeStr))
        {
            for (String type : feeStr.split("#"))
            {
                regFeeTypes.add(type);
            }
        }
    }

    /**
     * Runs on the looper given by startPay. Message 1 builds the charge view on that thread, and
     * all other messages are ignored.
     */
    final class PayHandler extends Handler
    {

        public PayHandler(Looper mainLooper)
        {
            super(mainLooper);
        }

        @Override
        public final void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1: // '\001'
                    initChargeView();
                    break;

                default:
                    break;
            }
        }

    }

}
