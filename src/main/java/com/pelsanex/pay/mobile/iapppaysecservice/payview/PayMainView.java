/*
 * Builds and runs the main payment page: order details, the price, the account and balance row,
 * and the choice of which pay channel to offer first. createView builds the page once. Tablets get
 * a PayLayout view wired by initBasicView; phones get an in-code view tree wired by
 * initDetailView. Both wiring paths read controller.balance to fill notices, fees and the account
 * row. Choosing a fee stores the entry in controller.payRecord and the filtered channels in
 * controller.feeTypes. After that, updatePayMethods offers a single pay button, the bound-card
 * panel or a grid of channel buttons from buildPayOptions. Prices, the chosen fee and channel, the
 * balance and the paying state are all read from and written to the shared PayController, and
 * PayHandler opens the charge-type page on top of the page stack.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelsanex.pay.mobile.data.model.BankCard;
import com.pelsanex.pay.mobile.protocol.model.FeeInfo;
import com.pelsanex.pay.mobile.data.model.Notice;
import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.charge.ChargeTypePage;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.buttons.DiscountButtonBuilder;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.buttons.HintButtonBuilder;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackgroundFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.PayLayout;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.TitleBarBuilder;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.AlwaysMarqueeTextView;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DensityUtils;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DeviceIdUtil;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.NetworkOperator;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.PayConfig;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;
import com.pelsanex.telemetry.StatsTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each view field is assigned either by initBasicView (tablet layout) or by initDetailView (phone
 * layout), depending on PayConfig.useTabletLayout. Fields that only one of the two assigns stay
 * null in the other layout, so code shared by both layouts must not touch them without a layout
 * check.
 */
public final class PayMainView extends BasePayView {
    /**
     * Account row of the phone layout. updatePayMethods sets its height to 45dp by default and to
     * 60dp when it picks the balance channel.
     */
    private View payAccountLayout;
    /**
     * Scrolling notice line. Each notice text is appended and followed by four spaces. When there
     * are no notices it keeps the text it already had.
     */
    private AlwaysMarqueeTextView cpTipView;
    private TextView accountView;
    private ImageView arrowIcon;
    /**
     * Shows the formatted chargedAmount with the unit. The tablet layout looks it up as balance_ly
     * and the phone layout as balance, and refreshAccount may set it INVISIBLE.
     */
    private TextView balanceView;
    private ImageView chargeIcon;
    private RelativeLayout payBtnLayout;
    private TextView payButton;
    private ImageView payTypeIcon;
    private TextView morePayButton;
    /**
     * Phone-only tip shown above the channel grid. updatePayMethods hides it at the start of every
     * call and shows it only when the grid is built.
     */
    private View firstPayTip;
    /**
     * Bound-card panel. Inside it, bankLayout, cardLayout and discountTag are found by the numeric
     * ids 136, 119 and 260.
     */
    private View yjzfBtnLayout;
    private LinearLayout bankLayout;
    private LinearLayout cardLayout;
    /**
     * Discount badge on the bound-card panel, written in the same tenths format that
     * setupPayButton uses, or hidden when the discount is outside 1 to 99.
     */
    private TextView discountTag;
    /**
     * Price text of the tablet layout. The phone layout uses priceView instead.
     */
    private TextView priceTextView;
    private TextView aibeibiPriceView;
    /**
     * Clickable fee selector of the phone layout. Its text1 child holds the chosen fee name.
     * bindDetailView hides it when one fee or no fee is listed.
     */
    RelativeLayout feeLayout;
    /**
     * Phone-layout price, filled by bindFeeItem and bindDetailView from totalFee or the entry's
     * feeValue.
     */
    private TextView priceView;
    private TextView aibeibiView;
    /**
     * Marks the offered channel when another channel is cheaper. updateCheapVisibility sets it
     * VISIBLE or GONE.
     */
    private ImageView cheapIcon;
    private TextView payNameView;
    private TextView contentView;
    private TextView cpNameView;
    private TextView cpPhoneView;
    /**
     * Plain fee text shown in place of feeLayout when exactly one fee or no fee is listed.
     */
    private TextView feeView;
    private View mainArrow;
    ImageView cpArrow;
    private TextView unitNameView;
    private TextView discountView;
    private TextView chargePointView;
    private View fastPayLayout;
    /**
     * Container for the channel grid. buildPayOptions appends rows to it, and updatePayMethods
     * empties it first.
     */
    LinearLayout firstPayBtnLayout;
    /**
     * Line showing the price in coins. It is revealed only when the chosen channel is the balance
     * channel (id 7).
     */
    private View aibeibiPriceLayout;
    private ImageView payLogo;
    boolean inited;
    boolean expanded;
    int containerWidth;
    int payIndex;
    int selectedIndex;
    /**
     * Cards parsed from the bound-card channel's decrypted data by updatePayMethods. It can be
     * null or empty, and updatePayMethods handles both by showing a fully masked number.
     */
    public List bankCards;
    /** The fees whose names bindDetailView lists, in the same order. */
    final List listedFees = new ArrayList();
    /**
     * Created again on every createView call, on the looper of the calling thread. See PayHandler
     * for the messages it acts on.
     */
    Handler handler;

    /**
     * The controller and container go to BasePayView. No views exist until createView runs, so
     * nothing here may touch the view fields.
     */
    public PayMainView(PayController paramPayController, ViewGroup paramViewGroup) {
        super(paramPayController, paramViewGroup);
        this.inited = false;
        this.payIndex = 0;
        this.selectedIndex = 0;
    }

    /**
     * Applies the fee listed at position paramInt: its name goes into the text1 view inside
     * paramView, it becomes controller.payRecord, the price labels are refreshed, and the pay
     * methods are rebuilt. paramInt must be a valid index into both paramArrayOfString and
     * listedFees.
     */
    final void bindFeeItem(int paramInt, String[] paramArrayOfString, View paramView) {
        ((TextView) paramView.findViewById(android.R.id.text1)).setText(paramArrayOfString[paramInt]);
        this.controller.payRecord = ((FeeInfo) this.listedFees.get(paramInt));
        Logger.log("fee = " + this.controller.payRecord.feeValue());
        // A type-0 entry is priced at totalFee, which bindDetailView sets to price × quantity
        // (price 300 and quantity 2 give 600). Any other type shows its own feeValue. Both the
        // currency and the coin text come from the same number.
        if (this.controller.payRecord.feeType() == 0) {
            this.priceView.setText(DeviceIdUtil.formatPrice(this.controller.totalFee, ""));
            this.aibeibiView.setText(this.controller.formatBalance(this.controller.totalFee));
        } else {
            this.priceView.setText(DeviceIdUtil.formatPrice(this.controller.payRecord.feeValue(), ""));
            this.aibeibiView.setText(this.controller.formatBalance(this.controller.payRecord.feeValue()));
        }
        // feeTypes must be refreshed before updatePayMethods runs, because buildPayOptions,
        // updateCheapVisibility and the channel choice all iterate over the list filtered for the
        // newly chosen fee.
        this.controller.feeTypes = this.controller.filterChannels();

        bindMoreClick();
        updatePayMethods();
        // Event 1203 is logged with the chosen entry's feeCode each time a fee is applied,
        // including the first one applied from bindDetailView.
        StatsTracker.getInstance(this.controller.activity).logEvent(1203, "" + this.controller.payRecord.feeCode);
    }

    /**
     * Wires the tablet page that PayLayout builds. It looks up the views, fills the notices and
     * the account row, and then prices the order from the first fee entry only. There is no fee
     * selector in this layout. It either shows the confirm button or builds the pay methods.
     */
    private void initBasicView(View paramView) {
        this.payLogo = ((ImageView) paramView.findViewById(ResIdUtils.getId("pay_logo")));
        this.payLogo.setOnLongClickListener(new AboutLongClickListener(this));
        this.payLogo.setImageDrawable(ResIdUtils.getDrawable("ic_logo"));

        LinearLayout linearLayout = (LinearLayout) paramView.findViewById(ResIdUtils.getId("titlebar"));
        if (linearLayout != null) {
            linearLayout.setBackgroundColor(Color.parseColor("#2B6FD5"));
        }
        this.accountView = ((TextView) paramView.findViewById(ResIdUtils.getId("account")));
        this.balanceView = ((TextView) paramView.findViewById(ResIdUtils.getId("balance_ly")));
        this.chargePointView = ((TextView) paramView.findViewById(ResIdUtils.getId("chargepoint_tv")));
        // ResLoader is bound to the activity before getId is called on it. The icon shown is the
        // host application's icon, taken from its ApplicationInfo.
        ResLoader.forActivity(this.controller.activity);
        ((ImageView) paramView.findViewById(ResLoader.getId("app_icon")))
                .setImageResource(this.controller.activity.getApplication().getApplicationContext().getApplicationInfo().icon);
        this.priceTextView = ((TextView) paramView.findViewById(ResIdUtils.getId("price_tv")));
        this.aibeibiPriceLayout = paramView.findViewById(ResIdUtils.getId("aibeibi_price_ly"));
        this.aibeibiPriceView = ((TextView) paramView.findViewById(ResIdUtils.getId("price_aibeibi_tv")));
        ((TextView) paramView.findViewById(ResIdUtils.getId("price_unit"))).setText(this.controller.getUnit());
        this.payButton = ((TextView) paramView.findViewById(ResIdUtils.getId("pay_btn")));
        // The pay-button panel and its icon, discount text and arrow are found by fixed numeric
        // ids rather than by resource names. These must match the ids that PayLayout gives those
        // views.
        this.payBtnLayout = ((RelativeLayout) paramView.findViewById(20));
        this.payTypeIcon = ((ImageView) this.payBtnLayout.findViewById(21));
        this.discountView = ((TextView) this.payBtnLayout.findViewById(22));
        // The discount line starts hidden. Here nothing in the tablet path makes it visible again
        // except the balance-channel branch of updatePayMethods.
        this.discountView.setVisibility(8);
        this.firstPayBtnLayout = ((LinearLayout) paramView.findViewById(ResIdUtils.getId("first_pay_btn_ly")));
        this.yjzfBtnLayout = paramView.findViewById(ResIdUtils.getId("apy_yjzf_btn"));
        this.bankLayout = ((LinearLayout) this.yjzfBtnLayout.findViewById(136));
        this.cardLayout = ((LinearLayout) this.yjzfBtnLayout.findViewById(119));
        this.discountTag = ((TextView) this.yjzfBtnLayout.findViewById(260));
        this.morePayButton = ((TextView) paramView.findViewById(ResIdUtils.getId("more_pay")));
        this.cheapIcon = ((ImageView) paramView.findViewById(ResIdUtils.getId("cheap")));
        this.cpTipView = ((AlwaysMarqueeTextView) paramView.findViewById(ResIdUtils.getId("cp_tip")));
        this.chargeIcon = ((ImageView) paramView.findViewById(ResIdUtils.getId("chargeview")));
        this.arrowIcon = ((ImageView) paramView.findViewById(23));

        // Notices are joined into one marquee string. For notices "A" and "B" the text becomes "A
        // B    ". An empty or null notice list leaves the tip unchanged.
        StringBuilder localStringBuilder1 = new StringBuilder();
        ArrayList localArrayList1 = this.controller.balance.getNotices();
        if ((localArrayList1 != null) && (localArrayList1.size() != 0)) {
            Iterator localIterator1 = localArrayList1.iterator();
            while (localIterator1.hasNext()) {
                Notice notice = (Notice) localIterator1.next();
                localStringBuilder1.append(notice.text);

                localStringBuilder1.append("    ");
            }
            this.cpTipView.setText(localStringBuilder1.toString());
        }
        ArrayList localArrayList2 = this.controller.balance.getChannels();
        // isConfirmed is reset and then set to true when any listed channel has channelType 7.
        // refreshAccount, called just after, reads it to show or hide the charge icon, arrow and
        // balance, so this loop must run first.
        this.controller.isConfirmed = false;
        for (int i = 0; i < localArrayList2.size(); i++) {
            if (((PayChannel) localArrayList2.get(i)).channelType() == 7) {
                this.controller.isConfirmed = true;
            }
        }
        refreshAccount();//刷新余额
        ArrayList feeNames = new ArrayList();
        if (this.controller.balance != null) {
            // loadDefaults runs before the account text and the fee list are read from the
            // balance, so both see its defaults.
            this.controller.balance.loadDefaults();
            this.chargePointView.setText(this.controller.balance.getAccountText());
            List localList = this.controller.balance.getFees();
            if ((localList != null) && (localList.size() > 0)) {
                // Only the first fee entry decides the price here. Type 0 sets totalFee to price ×
                // quantity (300 × 2 gives 600) and lists the unit price with the 元 suffix. Type 1
                // calls onPaySuccess and lists nothing. Types 2 to 9, 100 and 101 list their name.
                // Any other type lists nothing.
                this.controller.payRecord = ((FeeInfo) localList.get(0));
                FeeInfo firstFee = (FeeInfo) localList.get(0);
                switch (firstFee.feeType()) {
                    case 0:
                        this.controller.totalFee = (this.controller.price * this.controller.quantity);
                        feeNames.add(DeviceIdUtil.formatPrice(this.controller.price, "元"));

                        break;
                    case 1:
                        this.controller.onPaySuccess();
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 100:
                    case 101:
                        feeNames.add(firstFee.feeName());
                        break;
                    default:
                        break;
                }
            }
        }
        // An empty name list covers no fees, a type-1 first entry or an unlisted type. In each of
        // these cases the else branch below gives payRecord a fresh FeeInfo.
        if (feeNames.size() > 0) {
            this.controller.payRecord = ((FeeInfo) this.controller.balance.getFees().get(0));
            // Types 1, 100 and 101, and a type-0 entry whose total is 0 (price 0 and quantity 3,
            // for example), show a zero price and the confirm button instead of any pay channel.
            if ((this.controller.payRecord.feeType() == 1) || (this.controller.payRecord.feeType() == 100) || (this.controller.payRecord.feeType() == 101) || ((this.controller.payRecord.feeType() == 0) && (this.controller.totalFee == 0))) {
                this.priceTextView.setText("0  ");
                this.aibeibiPriceView.setText("0 ");
                this.cheapIcon.setVisibility(8);
                showSureButton();

            } else {
                if (this.controller.payRecord.feeType() == 0) {
                    this.priceTextView.setText(DeviceIdUtil.formatPrice(this.controller.totalFee, ""));
                    this.aibeibiPriceView.setText(this.controller.formatBalance(this.controller.totalFee));
                } else {
                    this.priceTextView.setText(DeviceIdUtil.formatPrice(this.controller.payRecord.feeValue(), ""));
                    this.aibeibiPriceView.setText(this.controller.formatBalance(this.controller.payRecord.feeValue()));
                }

                // The same sequence as in bindFeeItem: first filter channels into feeTypes, then
                // attach the more-pay listener, then rebuild the pay area from that list.
                this.controller.feeTypes = this.controller.filterChannels();

                bindMoreClick();
                updatePayMethods();
            }

        } else {
            this.controller.payRecord = new FeeInfo((byte) 0);
        }
        // The tablet charge icon uses TabletChargeClickListener. initDetailView gives the phone
        // icon ChargeClickListener instead.
        this.chargeIcon.setOnClickListener(new TabletChargeClickListener(this));
    }

    /**
     * Shows the cheap icon when any other channel in feeTypes has a lower rate than the given one.
     * With a rate of 100 for the given channel and 95 for another, the icon shows. With equal
     * rates it stays GONE. The loop stops at the first lower rate it finds.
     */
    private void updateCheapVisibility(PayChannel callback) {
        boolean cheap = false;
        for (PayChannel rec : this.controller.feeTypes) {
            // A channel is never compared with itself. Any entry that shares its channelId is
            // skipped too, so a duplicate id cannot make it look cheaper.
            if (rec.channelId != callback.channelId) {
                if (rec.rate < callback.rate) {
                    cheap = true;
                    break;
                }
            }

        }
        if (cheap) {
            this.cheapIcon.setVisibility(0);
        } else {
            this.cheapIcon.setVisibility(8);
        }
    }

    // Accessor used by the listener classes of this package.
    static void openChargeTypePage(PayMainView view) {
        // returnToBalancePay is cleared before queryCharge is started with a
        // ShowChargeTypePageTask bound to this view.
        view.controller.returnToBalancePay = false;
        view.controller.queryCharge(new ShowChargeTypePageTask(view));
    }

    /**
     * Wires the phone page that createView builds in code. The ids used here must match those
     * createView assigns: names through ResIdUtils or Id_List, and fixed numbers for the pay panel
     * (21), its icon (23), its second text line (24), the balance arrow (25) and the card-panel
     * parts (136, 119, 260). It then fills notices, sets isConfirmed, refreshes the account row
     * and binds the fee details.
     */
    private void initDetailView(View paramView) {
        View localView1 = paramView.findViewById(ResIdUtils.getId("titlebar"));

        ImageView logoImg = (ImageView) localView1.findViewById(ResIdUtils.getId("pay_logo"));
        logoImg.setImageDrawable(ResIdUtils.getDrawable("ic_logo"));

        ((LinearLayout) localView1.findViewById(ResIdUtils.getId("titlebar1")))
                .setBackgroundColor(Color.parseColor("#2B6FD5"));


        logoImg.setOnLongClickListener(new VersionInfoLongClickListener(this));
        this.accountView = ((TextView) paramView.findViewById(ResIdUtils.getId("account")));
        this.balanceView = ((TextView) paramView.findViewById(ResIdUtils.getId("balance")));

        // Only this method assigns payAccountLayout, fastPayLayout and firstPayTip. That is why
        // updatePayMethods touches them only outside the tablet layout.
        this.payAccountLayout = paramView.findViewById(Id_List.pay_account_ly);

        this.payNameView = ((TextView) paramView.findViewById(ResIdUtils.getId("ltv_pay_name")));
        this.contentView = ((TextView) paramView.findViewById(ResIdUtils.getId("ltv_content")));
        this.cpNameView = ((TextView) paramView.findViewById(ResIdUtils.getId("ltv_cpname")));
        this.cpPhoneView = ((TextView) paramView.findViewById(ResIdUtils.getId("ltv_cpphone")));

        this.feeView = ((TextView) paramView.findViewById(ResIdUtils.getId("ltv_fee")));
        this.feeLayout = ((RelativeLayout) paramView.findViewById(ResIdUtils.getId("lsp_fee")));
        this.priceView = ((TextView) paramView.findViewById(ResIdUtils.getId("ltv_price")));
        this.aibeibiView = ((TextView) paramView.findViewById(ResIdUtils.getId("ltv_aibeibi")));
        this.unitNameView = ((TextView) paramView.findViewById(ResIdUtils.getId("ltv_unit_name")));

        this.mainArrow = paramView.findViewById(ResIdUtils.getId("lmain_arrow"));
        this.cpArrow = ((ImageView) paramView.findViewById(ResIdUtils.getId("lcp_arrow")));

        this.payButton = ((TextView) paramView.findViewById(ResIdUtils.getId("pay_btn")));
        this.payBtnLayout = ((RelativeLayout) paramView.findViewById(21));
        this.payTypeIcon = ((ImageView) this.payBtnLayout.findViewById(23));
        this.discountView = ((TextView) this.payBtnLayout.findViewById(24));
        this.discountView.setVisibility(8);
        this.fastPayLayout = paramView.findViewById(ResIdUtils.getId("fast_pay_ly"));
        this.firstPayBtnLayout = ((LinearLayout) paramView.findViewById(ResIdUtils.getId("lfirst_pay_btn_ly")));
        this.yjzfBtnLayout = paramView.findViewById(ResIdUtils.getId("apy_yjzf_btn_ly"));
        this.bankLayout = ((LinearLayout) this.yjzfBtnLayout.findViewById(136));
        this.cardLayout = ((LinearLayout) this.yjzfBtnLayout.findViewById(119));
        this.discountTag = ((TextView) this.yjzfBtnLayout.findViewById(260));
        this.morePayButton = ((TextView) paramView.findViewById(ResIdUtils.getId("more_pay")));
        this.aibeibiPriceLayout = paramView.findViewById(ResIdUtils.getId("lpay_aibeibi_ly"));
        this.cheapIcon = ((ImageView) paramView.findViewById(ResIdUtils.getId("cheap")));
        this.firstPayTip = paramView.findViewById(ResIdUtils.getId("first_pay_tip"));

        this.chargeIcon = ((ImageView) paramView.findViewById(ResIdUtils.getId("chargeviewL")));
        this.arrowIcon = ((ImageView) paramView.findViewById(25));
        // These three rows (app name, merchant name and service phone) are created GONE by
        // createView.
        View localView2 = paramView.findViewById(ResIdUtils.getId("lmain_content_ly"));
        View localView3 = paramView.findViewById(ResIdUtils.getId("lmain_cp_ly"));
        View localView4 = paramView.findViewById(ResIdUtils.getId("lmain_cpphone_ly"));

        // The whole order row and the small arrow each get a listener that holds the same three
        // rows, so both listeners work on one shared set of views.
        this.mainArrow.setOnClickListener(new ArrowToggleClickListener(this, localView2, localView3, localView4));
        this.cpArrow.setOnClickListener(new ExpandToggleClickListener(this, localView2, localView3, localView4));
        this.cpTipView = ((AlwaysMarqueeTextView) paramView.findViewById(ResIdUtils.getId("cp_tip")));

        StringBuilder localStringBuilder1 = new StringBuilder();
        ArrayList localArrayList1 = this.controller.balance.getNotices();
        if ((localArrayList1 != null) && (localArrayList1.size() != 0)) {
            Iterator localIterator1 = localArrayList1.iterator();
            while (localIterator1.hasNext()) {
                Notice notice = (Notice) localIterator1.next();
                localStringBuilder1.append(notice.text);

                localStringBuilder1.append("    ");
            }
            this.cpTipView.setText(localStringBuilder1.toString());
        }
        ArrayList localArrayList2 = this.controller.balance.getChannels();
        // As in initBasicView, isConfirmed must be settled before refreshAccount reads it a few
        // lines below.
        this.controller.isConfirmed = false;
        for (int i = 0; i < localArrayList2.size(); i++) {
            if (((PayChannel) localArrayList2.get(i)).channelType() == 7) {
                this.controller.isConfirmed = true;
            }
        }
        refreshAccount();
        // bindDetailView needs every view looked up above, in particular feeLayout, feeView,
        // priceView, aibeibiView and the pay-area views used by updatePayMethods.
        bindDetailView();
        this.chargeIcon.setOnClickListener(new ChargeClickListener(this));
    }

    /**
     * Tags the pay button with the channel id, sends clicks on its panel to
     * PayTypeItemClickListener, and appends a discount suffix to whatever label is already on the
     * button. Callers therefore set the plain label first. The text size is reset to 23 and drops
     * to 18 when a discount or surcharge applies. The method ends by updating the cheap icon for
     * this channel.
     */
    private void setupPayButton(PayChannel channelInfo) {
        this.payButton.setTag(channelInfo.channelId);
        this.payBtnLayout.setOnClickListener(new PayTypeItemClickListener(this, channelInfo));
        String str = this.payButton.getText().toString();
        int discount = channelInfo.discount();
        this.payButton.setTextSize(23.0F);
        // A discount of 1 to 99 is shown in tenths. 80 ends in 0, so integer division gives (8折).
        // 85 goes through 85 / 10.0 and gives (8.5折). Values of 0, 100 or below 0 leave the label
        // and the size of 23 unchanged.
        if ((discount > 0) && (discount < 100)) {
            this.payButton.setTextSize(18.0F);
            String discountText = "" + discount;
            if (discountText.endsWith("0")) {
                this.payButton.setText(str + String.format("(%d折)", discount / 10));
            } else {
                this.payButton.setText(str + String.format("(%2.1f折)", discount / 10.0D));
            }
        } else if (discount > 100) {
            if (channelInfo.channelId == 7) {
                this.controller.formatPriceWithUnit(channelInfo);
            } else {
                this.controller.formatFeePrice(channelInfo);
            }

            this.payButton.setText(str);
            this.payButton.setTextSize(18.0F);

        }
        // Runs for every channel offered as the single choice, so the cheap icon always refers to
        // the channel now on the button.
        updateCheapVisibility(channelInfo);
    }

    /**
     * Fills the order details from controller.balance and sets up the fee choice. With two or more
     * listed fees, the selector shows the first one and FeeClickListener handles later picks. With
     * exactly one, a plain text line replaces the selector. With none, the page says the item is
     * free for now and payRecord becomes a fresh FeeInfo.
     */
    private void bindDetailView() {
        ArrayList<String> fees = new ArrayList<String>();

        if (this.controller.balance != null) {
            this.payNameView.setText(this.controller.balance.payName);
            this.contentView.setText(this.controller.balance.contentText);
            this.cpNameView.setText(this.controller.balance.cpName);
            this.cpPhoneView.setText(this.controller.balance.cpPhone);
            this.unitNameView.setText(this.controller.getUnit());
            List bFees = this.controller.balance.getFees();
            if ((bFees != null) && (bFees.size() > 0)) {
                // payRecord starts as the raw first entry, even when that entry is not listed. The
                // one-entry branch below resets it from listedFees so that it matches the name
                // shown.
                this.controller.payRecord = ((FeeInfo) bFees.get(0));

                // Each listed entry's name goes into fees and the entry into listedFees at the same
                // position, which bindFeeItem and FeeClickListener later use. A type-1 entry or a
                // type outside the listed cases is not listed.
                this.listedFees.clear();
                for (FeeInfo fee : (List<FeeInfo>) bFees) {
                    switch (fee.feeType()) {
                        case 0:
                            // Every type-0 entry sets totalFee to price × quantity again. Several
                            // type-0 entries therefore leave the same total, and the listed name
                            // is the unit price with the 元 suffix.
                            this.controller.totalFee = (this.controller.price * this.controller.quantity);
                            fees.add(DeviceIdUtil.formatPrice(this.controller.price, "元"));
                            this.listedFees.add(fee);
                            break;
                        // A type-1 entry calls controller.onPaySuccess right here, once for each
                        // such entry in the list, and is not listed.
                        case 1:
                            this.controller.onPaySuccess();
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 100:
                        case 101:
                            fees.add(fee.feeName());
                            this.listedFees.add(fee);
                            break;
                        default:
                            break;
                    }

                }
            }
        }
        if (fees.size() > 0) {
            // Two or more names are copied into an array in list order. bindFeeItem applies entry
            // 0 through the text1 view inside feeLayout and rebuilds the pay channels.
            // FeeClickListener receives the same array for later picks.
            if (fees.size() > 1) {
                String[] arrayOfString = new String[fees.size()];
                for (int j = 0; j < fees.size(); j++) {
                    arrayOfString[j] = ((String) fees.get(j));
                }
                bindFeeItem(0, arrayOfString, this.feeLayout);
                this.feeLayout.setOnClickListener(new FeeClickListener(this, arrayOfString));
            } else {
                // With one name, the selector is hidden and feeView shows the name as plain text.
                // Event 1203 is logged as in bindFeeItem, using the entry just taken from
                // listedFees.
                this.feeLayout.setVisibility(8);
                this.feeView.setVisibility(0);
                this.feeView.setText((CharSequence) fees.get(0));
                this.controller.payRecord = ((FeeInfo) this.listedFees.get(0));
                StatsTracker.getInstance(this.controller.activity).logEvent(1203, "" + this.controller.payRecord.feeCode);


                // The same zero-price rule as initBasicView. A type-0 entry with price 0 gives
                // totalFee 0 and shows the confirm button in place of the channels.
                if ((this.controller.payRecord.feeType() == 1) || (this.controller.payRecord.feeType() == 100) || (this.controller.payRecord.feeType() == 101) || ((this.controller.payRecord.feeType() == 0) && (this.controller.totalFee == 0))) {
                    this.priceView.setText("0  ");
                    this.aibeibiView.setText("0 ");
                    showSureButton();

                } else {
                    if (this.controller.payRecord.feeType() == 0) {
                        this.priceView.setText(DeviceIdUtil.formatPrice(this.controller.totalFee, ""));
                        this.aibeibiView.setText(this.controller.formatBalance(this.controller.totalFee));
                    } else {
                        this.priceView.setText(DeviceIdUtil.formatPrice(this.controller.payRecord.feeValue(), ""));
                        this.aibeibiView.setText(this.controller.formatBalance(this.controller.payRecord.feeValue()));
                    }

                    this.controller.feeTypes = this.controller.filterChannels();

                    bindMoreClick();

                    updatePayMethods();
                }
            }
        } else {
            // No listed fee: the selector is hidden and feeView shows that the item is free for
            // now. No pay channel is built, and payRecord becomes a fresh FeeInfo.
            this.feeLayout.setVisibility(8);
            this.feeView.setVisibility(0);
            this.feeView.setText("本商品暂时免费");
            this.controller.payRecord = new FeeInfo((byte) 0);
        }
    }

    /**
     * Redraws the account link and the balance. While controller.isPaying is set, the link shows
     * channelName and opens AccountClickListener, and isConfirmed decides whether the charge icon,
     * arrow and balance are VISIBLE or INVISIBLE. INVISIBLE keeps their space in the row.
     * updateBalance runs at the end in both cases.
     */
    private void refreshAccount() {
        ResLoader.forActivity(this.controller.activity);
        String str1 = ResLoader.getString("pay_account_user", new Object[0]);
        ResLoader.forActivity(this.controller.activity);
        ResLoader.getString("pay_now_charge", str1);
        if (this.controller.isPaying) {
            String str2 = this.controller.channelName;
            // A name longer than 5 characters is cut to its first 4 plus an ellipsis, so a
            // 7-character name becomes 4 characters followed by "...". A name of exactly 5 is kept
            // whole. Both branches wrap the text in an anchor with an empty href before
            // Html.fromHtml.
            if ((!TextUtils.isEmpty(str2)) && (str2.length() > 5)) {
                str2 = str2.substring(0, 4) + "...";
                this.accountView.setText(Html.fromHtml("<a href=\"\">" + str2 + "</a>"));
            } else {
                this.accountView.setText(Html.fromHtml("<a href=\"\">" + str2 + "</a>"));
            }
            this.accountView.setClickable(true);
            if (this.controller.isConfirmed) {
                this.chargeIcon.setVisibility(0);
                this.arrowIcon.setVisibility(0);
                this.balanceView.setVisibility(0);
            } else {
                this.chargeIcon.setVisibility(4);
                this.arrowIcon.setVisibility(4);
                this.balanceView.setVisibility(4);
            }

            this.accountView.setOnClickListener(new AccountClickListener(this));
        } else {
            // When not paying, the pay_login_50 string gets the same truncation and anchor form
            // and clicks go to LoginClickListener. The charge icon, arrow and balance keep
            // whatever visibility they had.
            String str2 = ResIdUtils.getString("pay_login_50");
            if ((!TextUtils.isEmpty(str2)) && (str2.length() > 5)) {
                str2 = str2.substring(0, 4) + "...";
                this.accountView.setText(Html.fromHtml("<a href=\"\">" + str2 + "</a>"));
            } else {
                this.accountView.setText(Html.fromHtml("<a href=\"\">" + str2 + "</a>"));
            }
            this.accountView.setClickable(true);
            this.accountView.setOnClickListener(new LoginClickListener(this));
        }
        updateBalance();
    }

    /**
     * Turns the pay panel into a confirm button. The more-pay button becomes INVISIBLE, the label
     * becomes the pay_btn_sure string and clicks go to SubmitClickListener. setupPayButton is not
     * called, so no channel tag or discount suffix is applied.
     */
    private void showSureButton() {
        this.morePayButton.setVisibility(4);
        this.payButton.setText(ResIdUtils.getString("pay_btn_sure"));
        this.payBtnLayout.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * Runs before updatePayMethods in each shown fee path. It only attaches MorePayClickListener
     * to the more-pay button.
     */
    private void bindMoreClick() {
        this.morePayButton.setOnClickListener(new MorePayClickListener(this));
    }

    /**
     * Chooses what the pay area offers, checking in this order: a channel that buildChannelMap
     * pre-selects; the balance channel (key 7) when the balance covers its price; the bound-card
     * channel (key 15) when it has card data; the channel stored as last_pay_type when it passes
     * its check; and otherwise the grid of all channels. Each of the first three ends the method
     * once taken.
     */
    private void updatePayMethods() {
        // These resets run only in the phone layout, whose fields initBasicView never assigns.
        // They undo what an earlier grid or balance choice hid or resized, so repeated calls start
        // from the same state.
        if (!PayConfig.useTabletLayout) {
            this.fastPayLayout.setVisibility(0);

            this.morePayButton.setVisibility(0);
            this.firstPayTip.setVisibility(8);
            this.payAccountLayout.getLayoutParams().height = DensityUtils.dp2px(45.0F, this.controller.activity);
        }
        // The grid and the coin line are hidden first. Each branch below reveals only what it
        // needs.
        this.firstPayBtnLayout.setVisibility(8);
        this.aibeibiPriceLayout.setVisibility(8);
        // -1 is the default when no channel was stored and means no remembered channel. The later
        // checks set it back to -1 when a remembered channel fails.
        int lastPayType = this.controller.prefs.getInt("last_pay_type", -1);

        Logger.log("last pay type: " + lastPayType);
        // selectedChannel is cleared before buildChannelMap, so a non-null value in the check
        // right after was set during that call.
        this.controller.selectedChannel = null;
        Map localMap = this.controller.buildChannelMap();

        if (this.controller.selectedChannel != null) {
            this.payBtnLayout.setVisibility(0);
            // 支付 (pay) is appended to the channel label before setupPayButton adds any discount
            // suffix, giving the label, then 支付, then the bracketed tenths.
            this.payButton.setText(this.controller.selectedChannel.label + "支付");
            this.payBtnLayout.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#1c8ede"), Color.parseColor("#0294fb")));
            this.payBtnLayout.setBackgroundColor(Color.parseColor("#1c8ede"));
            setupPayButton(this.controller.selectedChannel);
            // The coin price line shows only when the pre-selected channel has channelId 7.
            if (this.controller.selectedChannel.channelId == 7) {
                this.aibeibiPriceLayout.setVisibility(0);
            }
        } else {
            int price;
            if (localMap.containsKey(7)) {
                PayChannel localPayResultCallback1 = (PayChannel) localMap.get(7);
                price = this.controller.calcTotalFee(localPayResultCallback1);
                Logger.log("balance " + this.controller.chargedAmount + " price " + price);
                // The balance channel is chosen only when chargedAmount is positive and at least
                // the price from calcTotalFee. For example, a balance of 500 against a price of
                // 600 falls through to the card and remembered-channel checks below.
                if ((this.controller.chargedAmount <= 0) || (this.controller.chargedAmount < price)) {
                } else {
                    // Unlike the other branches, the label has no 支付 suffix here. discountView,
                    // which is hidden elsewhere, shows the formatted balance followed by 币 (coin).
                    this.controller.selectedChannel = ((PayChannel) localMap.get(7));

                    this.payButton.setText(((PayChannel) localMap.get(Integer.valueOf(7))).label);
                    setupPayButton(this.controller.selectedChannel);
                    this.aibeibiPriceLayout.setVisibility(0);
                    this.discountView.setVisibility(0);
                    this.discountView.setText(this.controller.formatBalance(this.controller.chargedAmount) + "币");
                    this.payBtnLayout.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#1c8ede"), Color.parseColor("#0294fb")));

                    this.payBtnLayout.setVisibility(0);
                    if (!PayConfig.useTabletLayout)
                        this.payAccountLayout.getLayoutParams().height = DensityUtils.dp2px(60.0F, this.controller.activity);
                    return;
                }
            }

            if (localMap.containsKey(15)) {
                PayChannel cb = (PayChannel) localMap.get(15);
                // The card channel takes over the pay area only when bindInfo is non-empty. With
                // empty card data it falls through to the remembered-channel and grid logic like
                // any other channel.
                if (!TextUtils.isEmpty(cb.bindInfo)) {
                    // The card panel takes the place of the single pay button. The bank detail
                    // column shows, the plain title column (cardLayout) is hidden, and the coin
                    // line is hidden.
                    yjzfBtnLayout.setVisibility(View.VISIBLE);
                    bankLayout.setVisibility(View.VISIBLE);
                    morePayButton.setVisibility(View.VISIBLE);
                    cardLayout.setVisibility(View.GONE);

                    payBtnLayout.setVisibility(View.GONE);
                    aibeibiPriceLayout.setVisibility(View.GONE);

                    // Ids 34, 68 and 102 are the bank name, card number and phone text views that
                    // createView places inside the id-136 column.
                    TextView bankNameView = (TextView) bankLayout.findViewById(34);
                    TextView cardNoTv = (TextView) bankLayout.findViewById(68);
                    TextView phoneView = (TextView) bankLayout.findViewById(102);

                    // Same tenths format as setupPayButton, without brackets: 75 gives 7.5折 and 90
                    // gives 9折. A discount of 0, 100 or above hides the badge.
                    discountTag.setVisibility(View.VISIBLE);
                    int discount = cb.discount();
                    if (discount > 0 && discount < 100) {
                        String discountText = discount + "";
                        if (discountText.endsWith("0"))
                            discountTag.setText(String.format("%d折",
                                    discount / 10));
                        else
                            discountTag.setText(String.format("%2.1f折",
                                    discount / 10.0));
                    } else {
                        discountTag.setVisibility(View.GONE);
                    }
                    // The card channel becomes selectedChannel before its data is parsed, so it
                    // stays selected even when no card parses.
                    controller.selectedChannel = cb;
                    // The card data passes through DesProxy.decrypt with controller.desKey before it is
                    // parsed. Only the first parsed card is shown. Its extra field is stored in
                    // controller.extraInfo for later steps of the flow.
                    bankCards = PayChannel
                            .parseBankCards(DesProxy
                                    .decrypt(cb.bindInfo, controller.desKey));
                    // Without a parsed card, the number line shows four groups of stars and no
                    // extraInfo is stored.
                    if (bankCards != null && bankCards.size() > 0) {
                        BankCard cardRec = (BankCard) bankCards
                                .get(0);
                        String tail = cardRec.cardTail;
                        String extra = cardRec.extra;
                        String phone = cardRec.cardPhone;
                        String bankName = cardRec.bankName;


                        controller.extraInfo = extra;

                        bankNameView.setText(bankName);
                        phoneView.setText(phone);
                        // Only the stored tail follows twelve masked digits. A tail of 1234 gives
                        // **** **** **** 1234.
                        cardNoTv.setText("**** **** **** " + tail);
                    } else {
                        cardNoTv.setText("**** **** **** ****");
                    }

                    // Clicks on the whole card panel go to PayTypeItemClickListener for the card
                    // channel.
                    yjzfBtnLayout
                            .setOnClickListener(new PayTypeItemClickListener(
                                    this, cb));
                    // setupPayButton still runs even though the pay panel is hidden. The button
                    // therefore carries the card channel's tag, listener and discount suffix, and
                    // the cheap icon reflects this channel.
                    setupPayButton(controller.selectedChannel);

                    return;
                }

            }

            // Only one remembered type is checked, since the chain is else-if. Types 5 and 4 must
            // pass hasHuajianChannelAtLeast for the price. Types 1 and 9 need their app package
            // installed. A failed check sets lastPayType to -1, and the grid is shown instead.
            if ((localMap.containsKey(5)) && (lastPayType == 5)) {
                PayChannel channel = (PayChannel) localMap.get(lastPayType);
                price = this.controller.calcTotalFee(channel);
                if (!PayConfigHelper.getInstance((Context) this.controller.activity).hasHuajianChannelAtLeast(this.controller.activity, price)) {
                    lastPayType = -1;
                }
            } else if ((localMap.containsKey(Integer.valueOf(4))) && (lastPayType == 4)) {
                PayChannel channel = (PayChannel) localMap.get(lastPayType);
                price = this.controller.calcTotalFee(channel);
                if (!PayConfigHelper.getInstance((Context) this.controller.activity).hasHuajianChannelAtLeast(this.controller.activity, price)) {
                    lastPayType = -1;
                }
            } else if ((localMap.containsKey(1)) && (lastPayType == 1)) {
                if (!NetworkOperator.isInstalled(this.controller.activity, "com.alipay.android.app"))
                    lastPayType = -1;
            } else if ((localMap.containsKey(9)) && (lastPayType == 9) &&
                    (!NetworkOperator.isInstalled(this.controller.activity, "com.tenpay.android.service"))) {
                lastPayType = -1;
            }

            // The icon drawable name is pay_type_ followed by the channel id, so channel 5 uses
            // pay_type_5. The label gets 支付 before setupPayButton adds any discount suffix.
            if (lastPayType != -1 && localMap.containsKey(lastPayType)) {
                this.payBtnLayout.setVisibility(0);
                this.controller.selectedChannel = ((PayChannel) localMap.get(lastPayType));

                this.payButton.setText(((PayChannel) localMap.get(lastPayType)).label + "支付");
                this.payTypeIcon.setBackgroundDrawable(ResIdUtils.getDrawable("pay_type_" + this.controller.selectedChannel.channelId));
                setupPayButton(this.controller.selectedChannel);
            } else {
                // No single channel is chosen. The grid is shown, the single pay panel is hidden,
                // and selectedChannel is left null in both layouts.
                this.firstPayBtnLayout.setVisibility(0);
                this.payBtnLayout.setVisibility(8);
                // On tablets the grid is emptied and filling it is left to PayTypeLayoutListener.
                // That listener is registered on the view tree observer, so it runs on a later
                // layout pass.
                if (PayConfig.useTabletLayout) {
                    this.controller.selectedChannel = null;
                    this.firstPayBtnLayout.removeAllViews();
                    this.firstPayBtnLayout.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new PayTypeLayoutListener(this));

                } else {
                    // In the phone layout the tip shows, and the fast-pay area and more button are
                    // hidden, since buildPayOptions lists every channel in feeTypes.
                    if (!PayConfig.useTabletLayout) {
                        this.firstPayTip.setVisibility(View.VISIBLE);
                    }
                    this.fastPayLayout.setVisibility(View.GONE);
                    this.morePayButton.setVisibility(View.GONE);
                    this.controller.selectedChannel = null;
                    // Old rows are removed first. buildPayOptions only appends, so without this
                    // each call would add a second set of rows.
                    this.firstPayBtnLayout.removeAllViews();
                    buildPayOptions();
                }
            }
        }

    }

    /**
     * Fills firstPayBtnLayout with a two-column grid of one button per channel in feeTypes, in
     * list order. Each button has width 0 and weight 1, so the two buttons in a row share it
     * equally. Balance channels (type 7) get a DiscountButtonBuilder button showing the coin price
     * and the account balance. Others get a HintButtonBuilder button coloured and captioned by
     * channel type.
     */
    private void buildPayOptions() {
        int i = 0;

        int j = DensityUtils.dp2px(1.0F, this.controller.activity);
        LinearLayout localLinearLayout = null;
        for (PayChannel localPayResultCallback : this.controller.feeTypes) {
            View localView = null;
            // Every even index starts a new horizontal row with 1dp above and below. Index 0 opens
            // row one and index 2 opens row two, so localLinearLayout always holds the current row
            // when a button is added.
            if (i % 2 == 0) {
                int k = DensityUtils.dp2px(1.0F, this.controller.activity);
                localLinearLayout = new LinearLayout(this.controller.activity);
                LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                localLayoutParams2.setMargins(0, k, 0, k);
                localLinearLayout.setLayoutParams(localLayoutParams2);
                localLinearLayout.setOrientation(0);
                this.firstPayBtnLayout.addView(localLinearLayout);
            }


            // The discount is read once for the badge. A value from 1 to 99 shows tenths, and
            // above 100 it is a surcharge.
            int discount = localPayResultCallback.discount();
            String label = localPayResultCallback.labelText();
            if (localPayResultCallback.channelType() == 7) {
                localView = DiscountButtonBuilder.createDiscountButton(this.controller.activity);
                View localView2 = localView.findViewById(ResIdUtils.getId("pay_btn"));
                localView2.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#1c8ede"), Color.parseColor("#0294fb")));

                ImageView btnImg = (ImageView) localView.findViewById(ResIdUtils.getId("pay_btn_img"));
                TextView discountTV = (TextView) localView.findViewById(ResIdUtils.getId("pay_btn_discount"));
                TextView userTV = (TextView) localView.findViewById(ResIdUtils.getId("account"));
                // The balance button's image name is pay_type_, then the channel type, then new,
                // which gives pay_type_7new.
                StringBuilder str = new StringBuilder("pay_type_");
                str.append(localPayResultCallback.channelType()).append("new");
                btnImg.setImageDrawable(ResIdUtils.getDrawable(str.toString()));

                if (discount > 0 && discount < 100) {
                    String discountText = "" + discount;
                    if (discountText.endsWith("0"))
                        discountTV.setText(String.format("%d折", discount / 10));
                    else
                        discountTV.setText(String.format("%2.1f折", discount / 10.0));
                } else {
                    if (discount > 100) {
                        this.controller.formatPriceWithUnit(localPayResultCallback);
                    }
                    discountTV.setVisibility(View.GONE);
                }

                // Coin price: a type-0 fee uses price × discount / 100, and any other uses
                // feeValue × quantity × discount / 100, with integer division. Price 600 and
                // discount 90 give 540, while price 5 and discount 90 give 4. A result of 0 or
                // less becomes 1.
                int payChargePrice = 0;
                if (this.controller.payRecord.feeType() == 0) {
                    payChargePrice = this.controller.price * localPayResultCallback.discount() / 100;
                } else if (localPayResultCallback != null) {
                    int chargePrice = this.controller.payRecord.feeValue() * this.controller.quantity;
                    payChargePrice = chargePrice * localPayResultCallback.discount() / 100;
                }
                if (payChargePrice <= 0)
                    payChargePrice = 1;

                TextView aibeibiTV = (TextView) localView
                        .findViewById(ResIdUtils.getId("pay_btn_text"));
                ResLoader.forActivity(this.controller.activity);
                // Both lines are built as HTML: a ResLoader label, the amount in an orange font
                // tag, then the unit. The first line shows the coin price and the second shows
                // chargedAmount.
                aibeibiTV.setText(Html.fromHtml(ResLoader.getString("pay_type_aibeiLabel", new Object[0]) + "<Font color=\"#ff9933\">" + this.controller.formatBalance(payChargePrice) + "</Font>" + this.controller.getUnit()));
                ResLoader.forActivity(this.controller.activity);
                userTV.setText(Html.fromHtml(ResLoader.getString("pay_type_account", new Object[0]) + "<Font color=\"#ff9933\">" + this.controller.formatBalance(this.controller.chargedAmount) + "</Font>" + this.controller.getUnit()));
                // The click listener goes on the inner pay_btn view, which also carries the blue
                // background, not on the outer button view.
                localView2.setOnClickListener(new BalanceButtonClickListener(this, localPayResultCallback));
            } else {
                // not 7
                localView = HintButtonBuilder.createHintButton(this.controller.activity);
                ImageView btnImg = (ImageView) localView.findViewById(ResIdUtils.getId("pay_btn_img"));
                TextView btnTV = (TextView) localView.findViewById(ResIdUtils.getId("pay_btn_text"));
                TextView discountTV = (TextView) localView.findViewById(ResIdUtils.getId("pay_btn_discount"));
                TextView phontNoTip1 = (TextView) localView
                        .findViewById(545);
                TextView phontNoTip2 = (TextView) localView
                        .findViewById(546);
                View localView2 = localView.findViewById(ResIdUtils.getId("pay_btn"));
                // Each channel type chooses a background colour pair and the texts of the two hint
                // lines, ids 545 and 546. Types 10 and 12 share one style, and so do 2, 5, 6, 7
                // and 11. Any type not listed gets the default colours with both hints INVISIBLE.
                if ((localPayResultCallback.channelType() == 10) || (localPayResultCallback.channelType() == 12)) {
                    localView2.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#1cc0de"), Color.parseColor("#00d6fd")));
                    phontNoTip1.setVisibility(View.INVISIBLE);
                    phontNoTip2.setText("无需网银");
                    phontNoTip2.setTextColor(Color.parseColor("#8ee0ef"));
                } else if (localPayResultCallback.channelType() == 1) {
                    localView2.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#3e4caf"), Color.parseColor("#5f6dd2")));
                    phontNoTip1.setVisibility(View.INVISIBLE);
                    phontNoTip2.setText("只需密码");
                    phontNoTip2.setTextColor(Color.parseColor("#9fa6d7"));
                } else if (localPayResultCallback.channelType() == 9) {
                    localView2.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#ff6b26"), Color.parseColor("#fd8556")));
                    phontNoTip1.setVisibility(View.INVISIBLE);
                    phontNoTip2.setText("只需密码");
                    phontNoTip2.setTextColor(Color.parseColor("#ffb593"));
                } else if (localPayResultCallback.channelType() == 15) {
                    localView2.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#f4a51b"), Color.parseColor("#ffb940")));
                    // Type 15 is the only style that writes text into the first hint line. Types
                    // 16 to 18 set it to an empty string but leave it visible.
                    phontNoTip1.setText("尚未绑卡");
                    phontNoTip2.setText("无需网银");
                    phontNoTip2.setTextColor(Color.parseColor("#fad28d"));
                } else if (localPayResultCallback.channelType() == 8) {
                    localView2.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#9f63bc"), Color.parseColor("#ba65e1")));
                    phontNoTip1.setVisibility(View.INVISIBLE);
                    phontNoTip2.setText("10余种卡");
                    phontNoTip2.setTextColor(Color.parseColor("#cfb1de"));
                } else if ((localPayResultCallback.channelType() == 5) || (localPayResultCallback.channelType() == 6) || (localPayResultCallback.channelType() == 7) || (localPayResultCallback.channelType() == 11) || (localPayResultCallback.channelType() == 2)) {
                    localView2.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#f44743"), Color.parseColor("#ff534f")));
                    phontNoTip1.setVisibility(View.INVISIBLE);
                    phontNoTip2.setText("3家运营商");
                    phontNoTip2.setTextColor(Color.parseColor("#faa3a1"));
                } else if (localPayResultCallback.channelType() == 4) {
                    localView2.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#f44743"), Color.parseColor("#5ad723")));
                    phontNoTip1.setVisibility(View.INVISIBLE);
                    phontNoTip2.setText("电信联通");
                    phontNoTip2.setTextColor(Color.parseColor("#a6de8d"));
                } else if (localPayResultCallback.channelType() == 16) {
                    localView2.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#034b7f"), Color.parseColor("#1773b4")));
                    phontNoTip1.setText("");
                    phontNoTip2.setText("无需网银");
                    phontNoTip2.setTextColor(Color.parseColor("#8ee0ef"));
                } else if (localPayResultCallback.channelType() == 17) {
                    localView2.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#2681e0"), Color.parseColor("#4798ed")));
                    phontNoTip1.setText("");
                    phontNoTip2.setText("无需网银");
                    phontNoTip2.setTextColor(Color.parseColor("#a6c4ef"));
                } else if (localPayResultCallback.channelType() == 18) {
                    localView2.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#018b6e"), Color.parseColor("#25a78c")));
                    phontNoTip1.setText("");
                    phontNoTip2.setText("无需网银");
                    phontNoTip2.setTextColor(Color.parseColor("#25a78c"));
                } else {
                    localView2.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#1cc0de"), Color.parseColor("#0294fb")));
                    phontNoTip1.setVisibility(View.INVISIBLE);
                    phontNoTip2.setVisibility(View.INVISIBLE);
                }
                // The caption comes from labelText, and the image name is pay_type_ followed by
                // the channel type, for example pay_type_8.
                btnTV.setText(label);

                btnImg.setImageDrawable(ResIdUtils.getDrawable("pay_type_" + localPayResultCallback.channelType()));

                if (discount > 0 && discount < 100) {
                    String discountText = "" + discount;
                    if (discountText.endsWith("0"))
                        discountTV.setText(String.format("%d折", discount / 10));
                    else
                        discountTV.setText(String.format("%2.1f折",
                                discount / 10.0));
                } else if (discount > 100) {
                    // A discount above 100 is read as a percentage added on top: 108 gives markup = 8,
                    // so a type-0 price of 500 gives 500 × 8 / 100 = 40, again with a minimum of
                    // 1.
                    int markup = localPayResultCallback.discount() - 100;
                    int payChargePrice = 0;
                    if (this.controller.payRecord.feeType() == 0) {
                        payChargePrice = this.controller.price * markup / 100;
                    } else if (localPayResultCallback != null) {
                        int chargePrice = this.controller.payRecord.feeValue() * this.controller.quantity;
                        payChargePrice = chargePrice * markup / 100;
                    }
                    Logger.log("a payChargePrice = " + payChargePrice);
                    if (payChargePrice <= 0) {
                        payChargePrice = 1;
                    }
                    discountTV.setVisibility(View.GONE);
                    DeviceIdUtil.formatPrice(payChargePrice, "元");
                } else {
                    discountTV.setVisibility(View.GONE);

                }
                localView2.setOnClickListener(new PayTypeButtonClickListener(this, localPayResultCallback));


            }
            // Left-column buttons get a 1dp right margin and right-column buttons a 1dp left
            // margin, which makes a 2dp gap. Type-7 buttons also get 1dp on top, and in the right
            // column their left margin is 2dp.
            LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(0, -2);
            localLayoutParams3.weight = 1.0F;
            if (i % 2 == 0) {
                if (localPayResultCallback.channelType() == 7) {
                    localLayoutParams3.setMargins(0, j, j, 0);
                } else {
                    localLayoutParams3.setMargins(0, 0, j, 0);
                }
            } else if (localPayResultCallback.channelType() == 7) {
                localLayoutParams3.setMargins(DensityUtils.dp2px(2.0F, this.controller.activity), j, 0, 0);
            } else {
                localLayoutParams3.setMargins(j, 0, 0, 0);
            }
            localView.setLayoutParams(localLayoutParams3);
            localLinearLayout.addView(localView);
            i++;
        }
        // An odd count leaves the last row with one button. An empty view with weight 1 fills the
        // second column so that button keeps half the width. Five channels give rows of 2, 2, and
        // 1 plus the filler.
        if (i % 2 != 0) {
            View localView1 = new View(this.controller.activity);
            LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(0, -2);
            localLayoutParams1.weight = 1.0F;
            localLayoutParams1.setMargins(j, 0, 0, 0);
            localView1.setLayoutParams(localLayoutParams1);
            localLinearLayout.addView(localView1);
        }
    }

    /**
     * Redraws the account row and reloads the notice line. The pay methods are rebuilt unless the
     * first fee's feeCode is 1, 100 or 101.
     */
    @Override
    public final void refresh() {
        refreshAccount();

        List localList = this.controller.balance.getFees();
        boolean chargeFee = false;
        // An empty fee list leaves chargeFee false, so updatePayMethods still runs.
        if (!localList.isEmpty()) {
            FeeInfo fee = (FeeInfo) localList.get(0);
            if ((fee.feeCode == 100) || (fee.feeCode == 101) || (fee.feeCode == 1)) {
                chargeFee = true;
            }
        }
        if (!chargeFee) {
            updatePayMethods();
        }

        // Same joining as in the wiring methods: each notice text followed by four spaces. With no
        // notices, the tip keeps its previous text.
        StringBuilder localStringBuilder1 = new StringBuilder();
        ArrayList localArrayList = this.controller.balance.getNotices();
        if ((localArrayList != null) && (localArrayList.size() != 0)) {
            Iterator localIterator = localArrayList.iterator();
            while (localIterator.hasNext()) {
                Notice notice = (Notice) localIterator.next();
                localStringBuilder1.append(notice.text);

                localStringBuilder1.append("    ");
            }
            if (this.cpTipView != null)
                this.cpTipView.setText(localStringBuilder1.toString());
        }
    }

    /**
     * Builds this page once and refreshes it (through its owner) on later calls. The handler is
     * bound to the calling thread's looper, so this must run on a thread that has one, in practice
     * the UI thread.
     */
    @Override
    public final void createView() {
        Looper localLooper = Looper.myLooper();
        this.handler = new PayHandler(localLooper);
        if (this.currentPage == null) {
            // On tablets the page comes from PayLayout and is wired by initBasicView. On phones it
            // is built below in code and wired by initDetailView.
            if (PayConfig.useTabletLayout) {
                View localView1 = PayLayout.createPayView(this.controller.activity);

                // panelWidth is stored on the controller as 480dp. The panel fills the height
                // minus 15dp top and bottom margins and is centred in its parent (rule 13,
                // CENTER_IN_PARENT).
                this.controller.panelWidth = DensityUtils.dp2px(480.0F, this.controller.activity);
                RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(this.controller.panelWidth, -1);
                int j = DensityUtils.dp2px(15.0F, this.controller.activity);
                localLayoutParams1.setMargins(0, j, 0, j);
                localLayoutParams1.addRule(13, -1);
                localView1.setLayoutParams(localLayoutParams1);

                // The holder wraps the view with empty text and this view as owner. initBasicView
                // then works on the holder's view.
                this.currentPage = PayController.createItemHolder(localView1, "", this);

                initBasicView(this.currentPage.view);
            } else {
                // The phone page is one vertical panel holding a title bar and a scroll view. The
                // scroll view's single column holds, in order: the account row, the order box
                // (details, fee and price), a divider, the fast-pay area, the grid tip, the grid,
                // the notice line and a spacer.
                Activity localObject = this.controller.activity;
                View localView2 = new LinearLayout((Context) localObject);
                localView2.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                localView2.setBackgroundDrawable(DrawableFactory.createPanelBackground((Context) localObject));

                ((LinearLayout) localView2).setOrientation(1);

                LinearLayout localLinearLayout1 = new LinearLayout((Context) localObject);
                ((LinearLayout) localView2).addView(localLinearLayout1);
                // The titlebar id is what initDetailView searches for the logo, and what the end
                // of createView uses to set the title text.
                localLinearLayout1.setId(Id_List.titlebar);
                LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, -2);

                localLinearLayout1.setOrientation(1);
                localLinearLayout1.setLayoutParams(localLayoutParams2);
                localLinearLayout1.addView(TitleBarBuilder.createTitleBar(localObject));

                ScrollView localScrollView = new ScrollView((Context) localObject);
                localScrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                ((LinearLayout) localView2).addView(localScrollView);
                LinearLayout localLinearLayout2 = new LinearLayout((Context) localObject);
                localLinearLayout2.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
                localLinearLayout2.setOrientation(1);
                localScrollView.addView(localLinearLayout2);
                // The account row is 45dp high, the same height that updatePayMethods restores.
                // Its id pay_account_ly is what initDetailView looks up.
                RelativeLayout localRelativeLayout1 = new RelativeLayout((Context) localObject);
                localRelativeLayout1.setId(Id_List.pay_account_ly);
                int k = DensityUtils.dp2px(45.0F, (Context) localObject);
                localRelativeLayout1.setLayoutParams(new LinearLayout.LayoutParams(-1, k));
                localRelativeLayout1.setBackgroundColor(Color.parseColor("#c2e7fb"));
                localLinearLayout2.addView(localRelativeLayout1);
                // The account column is aligned to the parent's left (rule 9), centred vertically
                // (rule 15) and placed 15dp from the left.
                LinearLayout localLinearLayout3 = new LinearLayout((Context) localObject);

                RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(-2, -2);

                localLayoutParams3.addRule(9, -1);
                localLayoutParams3.addRule(15, -1);
                localLayoutParams3.leftMargin = DensityUtils.dp2px(15.0F, (Context) localObject);

                localLinearLayout3.setId(Id_List.account_ly);
                localLinearLayout3.setLayoutParams(localLayoutParams3);
                localLinearLayout3.setOrientation(0);
                localRelativeLayout1.addView(localLinearLayout3);
                LinearLayout localLinearLayout4 = new LinearLayout((Context) localObject);
                LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-2, -2);
                localLayoutParams4.gravity = 16;
                localLinearLayout4.setLayoutParams(localLayoutParams4);
                localLinearLayout4.setOrientation(0);
                localLinearLayout3.addView(localLinearLayout4);
                ImageView localImageView1 = new ImageView((Context) localObject);
                localImageView1.setId(Id_List.account_label);
                int m = DensityUtils.dp2px(30.0F, (Context) localObject);
                LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(m, m);
                localLayoutParams5.gravity = 16;
                int n = DensityUtils.dp2px(3.0F, (Context) localObject);

                localImageView1.setLayoutParams(localLayoutParams5);

                localImageView1.setImageDrawable(ResIdUtils.getDrawable("ic_people"));
                localLinearLayout4.addView(localImageView1);
                // The account link that refreshAccount fills: 18sp, one line, ellipsized at the
                // end, at most 140dp wide, with a link-style background.
                TextView localTextView1 = new TextView((Context) localObject);
                localTextView1.setId(Id_List.account);
                LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-2, -2);
                localLayoutParams6.gravity = 16;
                localTextView1.setLayoutParams(localLayoutParams6);
                localTextView1.setTextSize(18.0F);
                localTextView1.setTextColor(Color.parseColor("#0066cc"));
                localTextView1.setLinkTextColor(Color.parseColor("#0066cc"));
                localTextView1.setSingleLine(true);
                localTextView1.setEllipsize(TextUtils.TruncateAt.END);
                localTextView1.setMaxWidth(DensityUtils.dp2px(140.0F, (Context) localObject));
                localTextView1.setClickable(true);
                localTextView1.setBackgroundDrawable(ButtonBackgroundFactory.createLinkBackground());
                localLinearLayout4.addView(localTextView1);
                DensityUtils.dp2px(65.0F, (Context) localObject);
                DensityUtils.dp2px(28.0F, (Context) localObject);
                int i4 = DensityUtils.dp2px(10.0F, (Context) localObject);
                // A 充值 (recharge) label with numeric id 17, at the right of the row. It is created
                // GONE.
                TextView localTextView2 = new TextView((Context) localObject);
                localTextView2.setId(17);
                localTextView2.setText("充值");
                RelativeLayout.LayoutParams localLayoutParams7 = new RelativeLayout.LayoutParams(-2, -2);
                localLayoutParams7.addRule(11, -1);
                localLayoutParams7.addRule(15, -1);
                localLayoutParams7.setMargins(n, 0, i4, 0);
                localTextView2.setLayoutParams(localLayoutParams7);
                localTextView2.setTextSize(18.0F);
                localTextView2.setTextColor(Color.parseColor("#2560B9"));
                localTextView2.setVisibility(8);
                localRelativeLayout1.addView(localTextView2);
                // The charge icon sits at the right edge (rule 11), 10dp in, 30dp square.
                // initDetailView looks it up as chargeViewL, stores it as chargeIcon, and
                // refreshAccount toggles its visibility.
                ImageView localImageView2 = new ImageView((Context) localObject);
                ResLoader.forActivity(localObject);
                localImageView2.setId(ResLoader.getId("chargeviewL"));
                localImageView2.setImageDrawable(ButtonBackgroundFactory.createIcon());
                RelativeLayout.LayoutParams localLayoutParams8 = new RelativeLayout.LayoutParams(m, m);
                localLayoutParams8.addRule(11, -1);
                localLayoutParams8.addRule(15, -1);
                localLayoutParams8.rightMargin = i4;
                localImageView2.setLayoutParams(localLayoutParams8);
                localRelativeLayout1.addView(localImageView2);
                // Balance text placed left of the charge icon (rule 0, LEFT_OF). updateBalance
                // writes the orange formatted amount into it.
                TextView localTextView3 = new TextView((Context) localObject);
                ResLoader.forActivity(localObject);
                localTextView3.setId(ResLoader.getId("balance"));
                RelativeLayout.LayoutParams localLayoutParams9 = new RelativeLayout.LayoutParams(-2, -2);
                ResLoader.forActivity(localObject);
                localLayoutParams9.addRule(0, ResLoader.getId("chargeviewL"));
                localLayoutParams9.addRule(15, -1);
                localLayoutParams9.rightMargin = i4;
                localTextView3.setLayoutParams(localLayoutParams9);
                localTextView3.setTextSize(18.0F);
                localTextView3.setTextColor(Color.parseColor("#ff9933"));
                localRelativeLayout1.addView(localTextView3);
                // The arrow with id 25 sits left of the balance text. initDetailView stores it as
                // arrowIcon.
                ImageView localImageView3 = new ImageView((Context) localObject);
                localImageView3.setId(25);
                RelativeLayout.LayoutParams localLayoutParams10 = new RelativeLayout.LayoutParams(m, m);
                ResLoader.forActivity(localObject);
                localLayoutParams10.addRule(0, ResLoader.getId("balance"));
                localLayoutParams10.addRule(15, -1);
                localLayoutParams10.rightMargin = n;
                localImageView3.setLayoutParams(localLayoutParams10);
                localImageView3.setImageDrawable(ResIdUtils.getDrawable("bai"));
                localRelativeLayout1.addView(localImageView3);
                // The balance_ly container, also left of the charge icon, holding a recharge link
                // that starts GONE.
                LinearLayout localLinearLayout5 = new LinearLayout((Context) localObject);
                localLinearLayout5.setId(Id_List.balance_ly);
                RelativeLayout.LayoutParams localLayoutParams11 = new RelativeLayout.LayoutParams(-2, -2);
                ResLoader.forActivity(localObject);
                localLayoutParams11.addRule(0, ResLoader.getId("chargeviewL"));
                localLayoutParams11.addRule(15, -1);

                localLinearLayout5.setLayoutParams(localLayoutParams11);
                localLinearLayout5.setOrientation(0);
                localLinearLayout5.setVisibility(0);
                localRelativeLayout1.addView(localLinearLayout5);
                TextView localTextView4 = new TextView((Context) localObject);
                localTextView4.setId(Id_List.charge_text);
                localTextView4.setVisibility(8);
                LinearLayout.LayoutParams localLayoutParams12 = new LinearLayout.LayoutParams(-2, -2);
                localLayoutParams12.leftMargin = DensityUtils.dp2px(10.0F, (Context) localObject);
                localTextView4.setLayoutParams(localLayoutParams12);
                localTextView4.setTextSize(16.0F);
                localTextView4.setSingleLine(true);
                localTextView4.setBackgroundDrawable(ButtonBackgroundFactory.createLinkBackground());
                localTextView4.setText("充值");
                localTextView4.setClickable(true);
                localTextView4.setTextColor(Color.parseColor("#0066cc"));
                localTextView4.setLinkTextColor(Color.parseColor("#0066cc"));
                localLinearLayout5.addView(localTextView4);
                // The service phone block sits below the pay_logo id (rule 3) at the right, and
                // starts GONE.
                LinearLayout localLinearLayout6 = new LinearLayout((Context) localObject);
                localLinearLayout6.setId(Id_List.cp_ly);
                RelativeLayout.LayoutParams localLayoutParams13 = new RelativeLayout.LayoutParams(-2, -2);
                localLayoutParams13.addRule(3, Id_List.pay_logo);
                localLayoutParams13.addRule(11, -1);
                localLayoutParams13.rightMargin = DensityUtils.dp2px(10.0F, (Context) localObject);
                localLinearLayout6.setLayoutParams(localLayoutParams13);
                localLinearLayout6.setOrientation(0);
                localLinearLayout6.setVisibility(8);
                localRelativeLayout1.addView(localLinearLayout6);
                TextView localTextView5 = new TextView((Context) localObject);
                localTextView5.setId(Id_List.cp_phone_label);
                localTextView5.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                localTextView5.setTextSize(14.0F);
                localTextView5.setText("客服: ");
                localTextView5.setTextColor(Color.parseColor("#575757"));
                localLinearLayout6.addView(localTextView5);
                TextView localTextView6 = new TextView((Context) localObject);
                localTextView6.setId(Id_List.cp_phone);
                localTextView6.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                localTextView6.setTextSize(14.0F);
                localTextView6.setBackgroundDrawable(ButtonBackgroundFactory.createLinkBackground());
                localTextView6.setTextColor(Color.parseColor("#575757"));
                localTextView6.setLinkTextColor(Color.parseColor("#666666"));
                localLinearLayout6.addView(localTextView6);
                // A grey wrapper around the order box. The order box uses the bg_order_info
                // stretch drawable, 10dp side margins and 13dp left and top padding.
                LinearLayout localLinearLayout7 = new LinearLayout((Context) localObject);
                localLinearLayout7.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                localLinearLayout7.setOrientation(1);
                localLinearLayout7.setBackgroundColor(Color.parseColor("#DDDDDD"));
                localLinearLayout2.addView(localLinearLayout7);
                LinearLayout localLinearLayout8 = new LinearLayout((Context) localObject);
                localLinearLayout8.setId(Id_List.lmain_box);
                LinearLayout.LayoutParams localLayoutParams14 = new LinearLayout.LayoutParams(-1, -2);
                localLayoutParams14.setMargins(i4, 0, i4, 0);
                localLinearLayout8.setLayoutParams(localLayoutParams14);
                localLinearLayout8.setOrientation(1);
                int i5 = DensityUtils.dp2px(13.0F, (Context) localObject);
                localLinearLayout8.setBackgroundDrawable(ResLoader.forActivity(localObject).getStretchDrawable("bg_order_info"));
                localLinearLayout8.setPadding(i5, i5, i4, 0);
                localLinearLayout7.addView(localLinearLayout8);
                // The clickable order row that initDetailView stores as mainArrow. It holds the
                // product row and the three hidden detail rows.
                LinearLayout localLinearLayout9 = new LinearLayout((Context) localObject);
                localLinearLayout9.setId(Id_List.lmain_arrow);
                localLinearLayout9.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                localLinearLayout9.setClickable(true);
                localLinearLayout9.setOrientation(1);
                localLinearLayout8.addView(localLinearLayout9);
                // The product name row: the label at the left, the value right of the label (rule
                // 1) and left of the small arrow (rule 0).
                RelativeLayout localRelativeLayout2 = new RelativeLayout((Context) localObject);
                localRelativeLayout2.setId(Id_List.lmain_chargepoint_ly);
                LinearLayout.LayoutParams localLayoutParams15 = new LinearLayout.LayoutParams(-1, -2);
                localLayoutParams15.setMargins(n, n, 0, n);
                localRelativeLayout2.setLayoutParams(localLayoutParams15);
                localLinearLayout9.addView(localRelativeLayout2);
                TextView localTextView7 = new TextView((Context) localObject);
                localTextView7.setId(Id_List.ltv_pay_name_text);
                RelativeLayout.LayoutParams localLayoutParams16 = new RelativeLayout.LayoutParams(-2, -2);
                localLayoutParams16.addRule(9, -1);
                localTextView7.setLayoutParams(localLayoutParams16);
                localTextView7.setTextSize(16.0F);
                localTextView7.setTextColor(Color.parseColor("#a9a9a9"));
                localTextView7.setText("商品名称: ");
                localRelativeLayout2.addView(localTextView7);
                TextView localTextView8 = new TextView((Context) localObject);
                localTextView8.setId(Id_List.ltv_pay_name);
                RelativeLayout.LayoutParams localLayoutParams17 = new RelativeLayout.LayoutParams(-2, -2);
                localLayoutParams17.addRule(0, Id_List.lcp_arrow);
                localLayoutParams17.addRule(1, Id_List.ltv_pay_name_text);
                localTextView8.setLayoutParams(localLayoutParams17);
                localTextView8.setTextSize(18.0F);
                localTextView8.setTextColor(Color.parseColor("#000000"));
                localRelativeLayout2.addView(localTextView8);
                // The small arrow (lcp_arrow) at the right edge with a down-arrow background.
                // initDetailView stores it as cpArrow.
                ImageView localImageView4 = new ImageView((Context) localObject);
                localImageView4.setId(Id_List.lcp_arrow);
                int i6 = DensityUtils.dp2px(15.0F, (Context) localObject);
                DensityUtils.dp2px(15.0F, (Context) localObject);
                DensityUtils.dp2px(13.0F, (Context) localObject);
                RelativeLayout.LayoutParams localLayoutParams18 = new RelativeLayout.LayoutParams(-2, -2);
                localImageView4.setLayoutParams(localLayoutParams18);
                localImageView4.setClickable(true);
                localImageView4.setBackgroundDrawable(ResLoader.forActivity(localObject).getDrawable("lpay_arrow_down"));
                localLayoutParams18.addRule(11, -1);
                localLayoutParams18.rightMargin = n;
                localRelativeLayout2.addView(localImageView4);
                // The three detail rows start GONE. Their value columns are 170dp wide, placed
                // right of each label.
                RelativeLayout localRelativeLayout3 = new RelativeLayout((Context) localObject);
                localRelativeLayout3.setId(Id_List.lmain_content_ly);
                LinearLayout.LayoutParams localLayoutParams19 = new LinearLayout.LayoutParams(-1, -2);
                localLayoutParams19.setMargins(n, n, 0, n);
                localRelativeLayout3.setLayoutParams(localLayoutParams19);
                localRelativeLayout3.setVisibility(8);
                localLinearLayout9.addView(localRelativeLayout3);
                TextView localTextView9 = new TextView((Context) localObject);
                localTextView9.setId(Id_List.ltv_content_text);
                RelativeLayout.LayoutParams localLayoutParams20 = new RelativeLayout.LayoutParams(-2, -2);
                localLayoutParams20.addRule(9, -1);
                localTextView9.setLayoutParams(localLayoutParams20);
                localTextView9.setTextSize(16.0F);
                localTextView9.setTextColor(Color.parseColor("#a9a9a9"));
                localTextView9.setText("应用名称: ");
                localRelativeLayout3.addView(localTextView9);
                TextView localTextView10 = new TextView((Context) localObject);
                localTextView10.setId(Id_List.ltv_content);
                int i9 = DensityUtils.dp2px(170.0F, (Context) localObject);
                RelativeLayout.LayoutParams localLayoutParams21 = new RelativeLayout.LayoutParams(i9, -2);
                localLayoutParams21.addRule(1, Id_List.ltv_content_text);
                localTextView10.setLayoutParams(localLayoutParams21);
                localTextView10.setTextSize(17.0F);
                localTextView10.setTextColor(Color.parseColor("#575757"));
                localRelativeLayout3.addView(localTextView10);
                RelativeLayout localRelativeLayout4 = new RelativeLayout((Context) localObject);
                localRelativeLayout4.setId(Id_List.lmain_cp_ly);
                LinearLayout.LayoutParams localLayoutParams22 = new LinearLayout.LayoutParams(-1, -2);
                localLayoutParams22.setMargins(n, n, 0, n);
                localRelativeLayout4.setLayoutParams(localLayoutParams22);
                localRelativeLayout4.setVisibility(8);
                localLinearLayout9.addView(localRelativeLayout4);
                TextView localTextView11 = new TextView((Context) localObject);
                localTextView11.setId(Id_List.ltv_cpname_text);
                RelativeLayout.LayoutParams localLayoutParams23 = new RelativeLayout.LayoutParams(-2, -2);
                localLayoutParams23.addRule(9, -1);
                localTextView11.setLayoutParams(localLayoutParams23);
                localTextView11.setTextSize(16.0F);
                localTextView11.setTextColor(Color.parseColor("#a9a9a9"));
                localTextView11.setText("商户名称: ");
                localRelativeLayout4.addView(localTextView11);
                TextView localTextView12 = new TextView((Context) localObject);
                localTextView12.setId(Id_List.ltv_cpname);
                RelativeLayout.LayoutParams localLayoutParams24 = new RelativeLayout.LayoutParams(i9, -2);
                localLayoutParams24.addRule(1, Id_List.ltv_cpname_text);
                localTextView12.setLayoutParams(localLayoutParams24);
                localTextView12.setTextSize(17.0F);
                localTextView12.setTextColor(Color.parseColor("#575757"));
                localRelativeLayout4.addView(localTextView12);
                RelativeLayout localRelativeLayout5 = new RelativeLayout((Context) localObject);
                localRelativeLayout5.setId(Id_List.lmain_cpphone_ly);
                LinearLayout.LayoutParams localLayoutParams25 = new LinearLayout.LayoutParams(-1, -2);
                localLayoutParams25.setMargins(n, n, 0, n);
                localRelativeLayout5.setLayoutParams(localLayoutParams25);
                localRelativeLayout5.setVisibility(8);
                localLinearLayout9.addView(localRelativeLayout5);
                TextView localTextView13 = new TextView((Context) localObject);
                localTextView13.setId(Id_List.ltv_cpphone_text);
                RelativeLayout.LayoutParams localLayoutParams26 = new RelativeLayout.LayoutParams(-2, -2);
                localLayoutParams26.addRule(9, -1);
                localTextView13.setLayoutParams(localLayoutParams26);
                localTextView13.setTextSize(16.0F);
                localTextView13.setTextColor(Color.parseColor("#a9a9a9"));
                localTextView13.setText("客服电话: ");
                localRelativeLayout5.addView(localTextView13);
                TextView localTextView14 = new TextView((Context) localObject);
                localTextView14.setId(Id_List.ltv_cpphone);
                RelativeLayout.LayoutParams localLayoutParams27 = new RelativeLayout.LayoutParams(i9, -2);
                localLayoutParams27.addRule(1, Id_List.ltv_cpphone_text);
                localTextView14.setLayoutParams(localLayoutParams27);
                localTextView14.setTextSize(17.0F);
                localTextView14.setTextColor(Color.parseColor("#575757"));
                localRelativeLayout5.addView(localTextView14);
                // The fee row: a label, the lsp_fee selector, and the ltv_fee text that
                // bindDetailView shows in place of the selector.
                RelativeLayout localRelativeLayout6 = new RelativeLayout((Context) localObject);
                localRelativeLayout6.setId(Id_List.lmain_fee_ly);
                LinearLayout.LayoutParams localLayoutParams28 = new LinearLayout.LayoutParams(-1, -2);
                localLayoutParams28.setMargins(n, n, n, n);
                localRelativeLayout6.setLayoutParams(localLayoutParams28);
                localLinearLayout8.addView(localRelativeLayout6);
                TextView localTextView15 = new TextView((Context) localObject);
                localTextView15.setId(Id_List.lpay_fee_text);
                RelativeLayout.LayoutParams localLayoutParams29 = new RelativeLayout.LayoutParams(-2, -2);
                localLayoutParams29.addRule(9, -1);
                localLayoutParams29.addRule(10, -1);
                localLayoutParams29.addRule(15, -1);
                localTextView15.setLayoutParams(localLayoutParams29);
                localTextView15.setTextSize(16.0F);
                localTextView15.setTextColor(Color.parseColor("#a9a9a9"));
                localTextView15.setText("资        费: ");
                localRelativeLayout6.addView(localTextView15);
                // lsp_fee is the selector that initDetailView stores as feeLayout. Its text1 child
                // is what bindFeeItem writes, and its icon1 arrow sits at the right with text1
                // kept left of it (rule 0).
                RelativeLayout localRelativeLayout7 = new RelativeLayout((Context) localObject);
                localRelativeLayout6.addView(localRelativeLayout7);
                localRelativeLayout7.setClickable(true);
                ResLoader.forActivity(localObject);
                localRelativeLayout7.setId(ResLoader.getId("lsp_fee"));
                RelativeLayout.LayoutParams localLayoutParams30 = new RelativeLayout.LayoutParams(-1, -2);
                localLayoutParams30.addRule(10, -1);
                localLayoutParams30.addRule(15, -1);
                localLayoutParams30.addRule(1, Id_List.lpay_fee_text);

                localRelativeLayout7.setLayoutParams(localLayoutParams30);
                localRelativeLayout7.setBackgroundResource(android.R.color.transparent);

                TextView localTextView16 = new TextView((Context) localObject);
                RelativeLayout.LayoutParams localLayoutParams31 = new RelativeLayout.LayoutParams(-1, -2);
                localLayoutParams31.addRule(9, -1);
                localLayoutParams31.addRule(0, android.R.id.icon1);
                localLayoutParams31.addRule(15, -1);

                localLayoutParams31.setMargins(0, 0, n, 0);
                localTextView16.setLayoutParams(localLayoutParams31);
                localTextView16.setId(android.R.id.text1);
                localTextView16.setGravity(3);
                localTextView16.setSingleLine(true);
                localTextView16.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                localTextView16.setTextColor(Color.parseColor("#0c5798"));
                localTextView16.setTextSize(17.0F);
                localRelativeLayout7.addView(localTextView16);

                ImageView localImageView5 = new ImageView((Context) localObject);
                localImageView5.setDuplicateParentStateEnabled(true);
                localRelativeLayout7.addView(localImageView5);
                localImageView5.setId(android.R.id.icon1);
                int i10 = DensityUtils.dp2px(17.0F, (Context) localObject);
                RelativeLayout.LayoutParams localLayoutParams32 = new RelativeLayout.LayoutParams(i10, i10);
                localImageView5.setLayoutParams(localLayoutParams32);
                localLayoutParams32.setMargins(0, 0, n, 0);
                localLayoutParams32.addRule(11, -1);
                localLayoutParams32.addRule(15, -1);
                localImageView5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                localImageView5.setBackgroundDrawable(ButtonBackgroundFactory.createArrowBackground((Context) localObject));
                // ltv_fee starts GONE. bindDetailView shows it when one fee or no fee is listed.
                TextView localTextView17 = new TextView((Context) localObject);
                localTextView17.setId(Id_List.ltv_fee);
                RelativeLayout.LayoutParams localLayoutParams33 = new RelativeLayout.LayoutParams(-2, -2);
                localLayoutParams33.addRule(1, Id_List.lpay_fee_text);
                localLayoutParams33.addRule(10, -1);
                localLayoutParams33.addRule(15, -1);
                localTextView17.setLayoutParams(localLayoutParams33);
                localTextView17.setTextSize(17.0F);
                localTextView17.setVisibility(8);
                localTextView17.setTextColor(Color.parseColor("#0c5798"));
                localRelativeLayout6.addView(localTextView17);
                // Two 1px lines, grey then white, separate the fee row from the price line.
                View localView3 = new View((Context) localObject);
                LinearLayout.LayoutParams localLayoutParams34 = new LinearLayout.LayoutParams(-1, 1);
                localLayoutParams34.setMargins(n, 0, n, 0);
                localView3.setLayoutParams(localLayoutParams34);
                localView3.setBackgroundColor(Color.parseColor("#c2c2c2"));
                localLinearLayout8.addView(localView3);
                View localView4 = new View((Context) localObject);
                LinearLayout.LayoutParams localLayoutParams35 = new LinearLayout.LayoutParams(-1, 1);
                localLayoutParams35.setMargins(n, 0, n, 0);
                localView4.setLayoutParams(localLayoutParams35);
                localView4.setBackgroundColor(Color.parseColor("#ffffff"));
                localLinearLayout8.addView(localView4);
                int i11 = DensityUtils.dp2px(20.0F, (Context) localObject);
                // The price line: the 应付金额 (amount due) label, ltv_price in 24sp orange, the 元
                // unit, then the hidden coin part made of 或 (or), the coin amount and its unit.
                LinearLayout localLinearLayout10 = new LinearLayout((Context) localObject);
                localLinearLayout10.setId(Id_List.lmoney_ly);
                LinearLayout.LayoutParams localLayoutParams36 = new LinearLayout.LayoutParams(-1, -2);
                localLayoutParams36.setMargins(n, 0, n, i11);
                localLinearLayout10.setLayoutParams(localLayoutParams36);


                localLinearLayout10.setOrientation(0);
                localLinearLayout8.addView(localLinearLayout10);
                TextView localTextView18 = new TextView((Context) localObject);
                localTextView18.setId(Id_List.tv_pname);
                localTextView18.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                localTextView18.setTextSize(16.0F);
                localTextView18.setTextColor(Color.parseColor("#a9a9a9"));
                localTextView18.setText("应付金额: ");
                localLinearLayout10.addView(localTextView18);
                TextView localTextView19 = new TextView((Context) localObject);
                localTextView19.setId(Id_List.ltv_price);
                localTextView19.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                localTextView19.setTextSize(24.0F);
                localTextView19.setTextColor(Color.parseColor("#ff7800"));
                localLinearLayout10.addView(localTextView19);
                TextView localTextView20 = new TextView((Context) localObject);
                localTextView20.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                localTextView20.setTextSize(17.0F);
                localTextView20.setText("元");
                localTextView20.setSingleLine(true);
                localTextView20.setTextColor(Color.parseColor("#ff7800"));
                localLinearLayout10.addView(localTextView20);
                // lpay_aibeibi_ly starts GONE. updatePayMethods reveals it only when the balance
                // channel is the chosen one.
                LinearLayout localLinearLayout11 = new LinearLayout((Context) localObject);
                localLinearLayout11.setId(Id_List.lpay_aibeibi_ly);
                localLinearLayout11.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

                localLinearLayout11.setVisibility(8);
                localLinearLayout11.setOrientation(0);
                localLinearLayout10.addView(localLinearLayout11);
                TextView localTextView21 = new TextView((Context) localObject);
                localTextView21.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                localTextView21.setTextSize(17.0F);
                localTextView21.setText("或");
                localTextView21.setSingleLine(true);
                localTextView21.setTextColor(Color.parseColor("#575757"));
                localLinearLayout11.addView(localTextView21);
                TextView localTextView22 = new TextView((Context) localObject);
                localTextView22.setId(Id_List.ltv_aibeibi);
                localTextView22.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                localTextView22.setTextSize(24.0F);
                localTextView22.setTextColor(Color.parseColor("#ff7800"));
                localLinearLayout11.addView(localTextView22);
                TextView localTextView23 = new TextView((Context) localObject);
                localTextView23.setId(Id_List.ltv_unit_name);
                localTextView23.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                localTextView23.setTextSize(17.0F);
                localTextView23.setSingleLine(true);
                localTextView23.setTextColor(Color.parseColor("#ff7800"));
                localLinearLayout11.addView(localTextView23);
                ImageView localImageView6 = new ImageView((Context) localObject);
                LinearLayout.LayoutParams localLayoutParams37 = new LinearLayout.LayoutParams(-1, -2);
                localImageView6.setLayoutParams(localLayoutParams37);
                localImageView6.setImageDrawable(ResLoader.forActivity(localObject).getDrawable("apay_hub_divid"));
                localImageView6.setScaleType(ImageView.ScaleType.CENTER_CROP);
                localLayoutParams37.rightMargin = 4;
                localLayoutParams37.leftMargin = 4;
                localLinearLayout2.addView(localImageView6);
                // The fast-pay area is 80dp high with a 3dp bottom margin. It holds the pay panel,
                // the card panel, the more button and the cheap icon.
                RelativeLayout localRelativeLayout8 = new RelativeLayout((Context) localObject);
                localRelativeLayout8.setId(Id_List.fast_pay_ly);
                LinearLayout.LayoutParams localLayoutParams38 = new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(80.0F, (Context) localObject));
                localLayoutParams38.bottomMargin = n;
                localRelativeLayout8.setLayoutParams(localLayoutParams38);
                localLinearLayout2.addView(localRelativeLayout8);
                int i16 = DensityUtils.dp2px(60.0F, (Context) localObject);
                // Pay panel with id 21: 60dp high, left-aligned, left of more_pay, aligned to the
                // bottom, with 20dp left and 15dp right margins. initDetailView stores it as
                // payBtnLayout.
                RelativeLayout localRelativeLayout9 = new RelativeLayout((Context) localObject);
                localRelativeLayout9.setId(21);
                RelativeLayout.LayoutParams localLayoutParams39 = new RelativeLayout.LayoutParams(-1, i16);
                localLayoutParams39.addRule(9, -1);
                ResLoader.forActivity(localObject);
                localLayoutParams39.addRule(0, ResLoader.getId("more_pay"));
                localLayoutParams39.addRule(12, -1);
                localLayoutParams39.leftMargin = i11;
                localLayoutParams39.rightMargin = i6;
                localRelativeLayout9.setLayoutParams(localLayoutParams39);
                localRelativeLayout9.setBackgroundColor(Color.parseColor("#1c8ede"));
                localRelativeLayout8.addView(localRelativeLayout9);

                LinearLayout localLinearLayout12 = new LinearLayout((Context) localObject);
                RelativeLayout.LayoutParams localLayoutParams41 = new RelativeLayout.LayoutParams(-2, -2);
                localLayoutParams41.leftMargin = i6;
                localLayoutParams41.addRule(15, -1);
                localLinearLayout12.setLayoutParams(localLayoutParams41);
                localLinearLayout12.setOrientation(1);
                localRelativeLayout9.addView(localLinearLayout12);
                TextView localTextView24 = new TextView((Context) localObject);
                ResLoader.forActivity(localObject);
                localTextView24.setId(ResLoader.getId("pay_btn"));
                localTextView24.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                localTextView24.setTextColor(-1);
                localTextView24.setTextSize(16.0F);

                localLinearLayout12.addView(localTextView24);
                // The id-24 line starts GONE with a placeholder. It is discountView, which
                // updatePayMethods shows with the balance amount.
                TextView localTextView25 = new TextView((Context) localObject);
                localTextView25.setId(24);
                localTextView25.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                localTextView25.setTextColor(Color.parseColor("#EDED89"));
                localTextView25.setTextSize(14.0F);
                localTextView25.setText("12345 元");
                localTextView25.setVisibility(8);
                localLinearLayout12.addView(localTextView25);
                // The id-23 icon is 45dp square at the panel's right. It is payTypeIcon, which
                // gets the pay_type_ drawable for a remembered channel.
                ImageView localImageView7 = new ImageView((Context) localObject);
                localImageView7.setId(23);
                RelativeLayout.LayoutParams localLayoutParams43 = new RelativeLayout.LayoutParams(k, k);
                localLayoutParams43.addRule(11, -1);
                localLayoutParams43.addRule(15, -1);
                localLayoutParams43.rightMargin = i6;
                localImageView7.setLayoutParams(localLayoutParams43);
                localImageView7.setBackgroundDrawable(ResLoader.forActivity(localObject).getDrawable("bai"));
                localRelativeLayout9.addView(localImageView7);
                // The card panel for the bound-card channel, on an orange background. Its final
                // layout is set further down, and it starts GONE until updatePayMethods finds card
                // data.
                RelativeLayout localRelativeLayout10 = new RelativeLayout((Context) localObject);
                RelativeLayout.LayoutParams localLayoutParams44 = new RelativeLayout.LayoutParams(-1, -2);
                int i17 = DensityUtils.dp2px(5.0F, (Context) localObject);
                int i18 = DensityUtils.dp2px(2.0F, (Context) localObject);
                localLayoutParams44.setMargins(i17, i18, i17, i18);
                localRelativeLayout10.setLayoutParams(localLayoutParams44);
                localRelativeLayout10.setBackgroundColor(Color.parseColor("#f4a51b"));
                // The id-17 image at the panel's right shows the pay_type_15 drawable.
                ImageView localImageView8 = new ImageView((Context) localObject);
                localImageView8.setId(17);
                RelativeLayout.LayoutParams localLayoutParams45 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(70.0F, (Context) localObject), DensityUtils.dp2px(55.0F, (Context) localObject));
                localLayoutParams45.addRule(11, -1);
                localLayoutParams45.rightMargin = DensityUtils.dp2px(15.0F, (Context) localObject);
                localImageView8.setLayoutParams(localLayoutParams45);
                localImageView8.setImageDrawable(ResLoader.forActivity(localObject).getDrawable("pay_type_15"));
                localRelativeLayout10.addView(localImageView8);
                // The id-260 badge at the top right is discountTag, filled by updatePayMethods.
                TextView localTextView26 = new TextView((Context) localObject);
                localTextView26.setId(260);
                RelativeLayout.LayoutParams localLayoutParams46 = new RelativeLayout.LayoutParams(-2, DensityUtils.dp2px(16.0F, (Context) localObject));
                localLayoutParams46.addRule(11, -1);
                localLayoutParams46.addRule(10, -1);
                localLayoutParams46.topMargin = DensityUtils.dp2px(2.0F, (Context) localObject);
                localLayoutParams46.rightMargin = DensityUtils.dp2px(5.0F, (Context) localObject);
                localTextView26.setLayoutParams(localLayoutParams46);
                localTextView26.setTextSize(12.0F);
                localTextView26.setBackgroundDrawable(DrawableFactory.createTagBackground((Context) localObject));
                localTextView26.setTextColor(Color.parseColor("#ffffff"));
                localTextView26.setPadding(i18, 0, i18, 0);
                localTextView26.setVisibility(0);
                localRelativeLayout10.addView(localTextView26);
                // The id-136 column is bankLayout. It holds the bank name (34), the card number
                // (68) with a hidden tag (258) and a hidden arrow (256), and the phone line (102).
                // updatePayMethods overwrites these texts from the parsed card.
                LinearLayout localLinearLayout13 = new LinearLayout((Context) localObject);

                RelativeLayout.LayoutParams localLayoutParams47 = new RelativeLayout.LayoutParams(-2, -2);
                localLayoutParams47.addRule(15, -1);

                localLinearLayout13.setLayoutParams(localLayoutParams47);
                localLinearLayout13.setOrientation(1);
                localLinearLayout13.setId(136);
                localRelativeLayout10.addView(localLinearLayout13);
                LinearLayout localLinearLayout14 = new LinearLayout((Context) localObject);
                localLinearLayout14.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                localLinearLayout14.setOrientation(0);
                localLinearLayout14.setId(259);
                TextView localTextView27 = new TextView((Context) localObject);
                localTextView27.setId(34);
                LinearLayout.LayoutParams localLayoutParams48 = new LinearLayout.LayoutParams(-2, -2);
                localLayoutParams48.setMargins(DensityUtils.dp2px(10.0F, (Context) localObject), DensityUtils.dp2px(1.0F, (Context) localObject), 0, 0);
                localTextView27.setLayoutParams(localLayoutParams48);
                localTextView27.setText("招商银行:");
                localTextView27.setTextColor(-1);
                localTextView27.setTextSize(12.0F);
                localLinearLayout14.addView(localTextView27);

                localLinearLayout13.addView(localLinearLayout14);
                LinearLayout localLinearLayout15 = new LinearLayout((Context) localObject);

                localLinearLayout15.setId(257);
                localLinearLayout15.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                localLinearLayout15.setOrientation(0);
                TextView localTextView28 = new TextView((Context) localObject);
                localTextView28.setId(68);
                LinearLayout.LayoutParams localLayoutParams49 = new LinearLayout.LayoutParams(-2, -2);
                localLayoutParams49.setMargins(DensityUtils.dp2px(5.0F, (Context) localObject), 0, 0, 0);
                localTextView28.setLayoutParams(localLayoutParams49);
                localTextView28.setText("**** **** **** 8888");
                localTextView28.setTextColor(-1);
                localTextView28.setTextSize(11.0F);
                localLinearLayout15.addView(localTextView28);
                TextView localTextView29 = new TextView((Context) localObject);
                localTextView29.setId(258);
                LinearLayout.LayoutParams localLayoutParams50 = new LinearLayout.LayoutParams(-2, DensityUtils.dp2px(16.0F, (Context) localObject));
                localLayoutParams50.setMargins(i18, 0, i18, i18);
                localTextView29.setLayoutParams(localLayoutParams50);
                localTextView29.setTextSize(12.0F);
                localTextView29.setBackgroundDrawable(DrawableFactory.createTagBackground((Context) localObject));
                localTextView29.setTextColor(-1);
                localTextView29.setPadding(i18, 0, i18, 0);
                localTextView29.setVisibility(4);
                localLinearLayout15.addView(localTextView29);
                ImageView localImageView9 = new ImageView((Context) localObject);
                localImageView9.setId(256);
                int i19 = DensityUtils.dp2px(12.0F, (Context) localObject);
                int i20 = DensityUtils.dp2px(33.0F, (Context) localObject);
                LinearLayout.LayoutParams localLayoutParams51 = new LinearLayout.LayoutParams(i19, i19);
                localLayoutParams51.setMargins(i20, 0, 0, 0);
                localImageView9.setScaleType(ImageView.ScaleType.FIT_START);
                localImageView9.setImageDrawable(ResLoader.forActivity(localObject).getDrawable("pay_right_arrow"));
                localImageView9.setLayoutParams(localLayoutParams51);
                localImageView9.setVisibility(8);
                localLinearLayout15.addView(localImageView9);

                localLinearLayout13.addView(localLinearLayout15);
                LinearLayout localLinearLayout16 = new LinearLayout((Context) localObject);
                LinearLayout.LayoutParams localLayoutParams52 = new LinearLayout.LayoutParams(-2, -2);
                localLayoutParams52.setMargins(DensityUtils.dp2px(5.0F, (Context) localObject), 0, 0, 0);
                localLinearLayout16.setLayoutParams(localLayoutParams52);
                localLinearLayout16.setOrientation(0);
                TextView localTextView30 = new TextView((Context) localObject);
                localTextView30.setId(51);
                localTextView30.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                localTextView30.setText("TL:");
                localTextView30.setTextColor(-1);
                localTextView30.setTextSize(11.0F);
                localLinearLayout16.addView(localTextView30);
                TextView localTextView31 = new TextView((Context) localObject);
                localTextView31.setId(102);
                localTextView31.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                localTextView31.setText("12345678901");
                localTextView31.setTextColor(-1);
                localTextView31.setTextSize(11.0F);
                localLinearLayout16.addView(localTextView31);

                localLinearLayout13.addView(localLinearLayout16);
                // The id-119 title row, 银行卡支付 (bank card payment). It is cardLayout, which
                // updatePayMethods hides when showing card details.
                LinearLayout localLinearLayout17 = new LinearLayout((Context) localObject);
                localLinearLayout17.setId(119);
                localLinearLayout17.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                TextView localTextView32 = new TextView((Context) localObject);
                localTextView32.setId(153);
                LinearLayout.LayoutParams localLayoutParams53 = new LinearLayout.LayoutParams(-2, -2);
                localLayoutParams53.setMargins(DensityUtils.dp2px(5.0F, (Context) localObject), DensityUtils.dp2px(18.0F, (Context) localObject), 0, 0);
                localTextView32.setLayoutParams(localLayoutParams53);
                localTextView32.setText("银行卡支付");
                localTextView32.setTextColor(-1);
                localTextView32.setTextSize(18.0F);
                localLinearLayout17.addView(localTextView32);

                localRelativeLayout10.addView(localLinearLayout17);
                localRelativeLayout10.setId(ResIdUtils.getId("apy_yjzf_btn_ly"));
                // The card panel is 280×60dp, left-aligned and left of more_pay, aligned to the
                // bottom, with 13dp side margins.
                RelativeLayout.LayoutParams localLayoutParams40 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(280.0F, (Context) localObject), DensityUtils.dp2px(60.0F, (Context) localObject));
                localLayoutParams40.addRule(9, -1);
                localLayoutParams40.addRule(3, Id_List.fee_ly);
                localLayoutParams40.addRule(0, Id_List.more_pay);

                localLayoutParams40.addRule(12);
                localLayoutParams40.leftMargin = DensityUtils.dp2px(13.0F, (Context) localObject);
                localLayoutParams40.rightMargin = DensityUtils.dp2px(13.0F, (Context) localObject);
                localRelativeLayout10.setLayoutParams(localLayoutParams40);
                localRelativeLayout10.setVisibility(View.GONE);
                localRelativeLayout8.addView(localRelativeLayout10);

                // The more button is 50dp square at the bottom right with a 20dp right margin. It
                // shows 更多 and 支付 (more, pay) on two lines.
                Button localButton = new Button((Context) localObject);
                localButton.setId(Id_List.more_pay);
                localButton.setTextSize(14.0F);
                localButton.setTextColor(-1);
                localButton.setText("更多\n支付");
                int i15 = DensityUtils.dp2px(1.0F, (Context) localObject);
                localButton.setPadding(0, 0, 0, i15);
                localButton.setGravity(17);
                int i15s = DensityUtils.dp2px(50.0F, (Context) localObject);
                RelativeLayout.LayoutParams localLayoutParams59 = new RelativeLayout.LayoutParams(i15s, i15s);
                localLayoutParams59.setMargins(0, 0, i11, 0);
                localButton.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#1c8ede"), Color.parseColor("#0294fb")));

                localLayoutParams59.addRule(11, -1);

                localLayoutParams59.addRule(12, -1);
                localLayoutParams59.addRule(0, Id_List.more_pay);
                localLayoutParams59.addRule(3, Id_List.fee_ly);
                localRelativeLayout8.addView(localButton, localLayoutParams59);
                // The cheap icon is 25dp, placed above more_pay (rule 2) with their right edges
                // aligned (rule 7). It stays GONE until updateCheapVisibility shows it.
                ImageView localImageView10 = new ImageView((Context) localObject);
                localImageView10.setId(Id_List.cheap);
                localImageView10.setVisibility(8);
                int i12 = DensityUtils.dp2px(25.0F, (Context) localObject);
                RelativeLayout.LayoutParams localLayoutParams60 = new RelativeLayout.LayoutParams(i12, i12);
                localImageView10.setImageDrawable(ResLoader.forActivity(localObject).getDrawable("apay_cheap"));

                localLayoutParams60.addRule(2, Id_List.more_pay);
                localLayoutParams60.addRule(7, Id_List.more_pay);
                localRelativeLayout8.addView(localImageView10, localLayoutParams60);
                TextView localTextView32_ = new TextView((Context) localObject);
                localTextView32_.setId(Id_List.first_pay_tip);
                localTextView32_.setVisibility(8);
                LinearLayout.LayoutParams localLayoutParams54 = new LinearLayout.LayoutParams(-2, -2);

                localLayoutParams54.leftMargin = i6;
                localLayoutParams54.topMargin = i4;
                localTextView32_.setLayoutParams(localLayoutParams54);
                localTextView32_.setTextSize(15.0F);
                localTextView32_.setSingleLine(true);
                localTextView32_.setTextColor(Color.parseColor("#666666"));
                localTextView32_.setText("我可以用");
                localLinearLayout2.addView(localTextView32_);
                // Vertical grid container with 15dp side margins, starting GONE. buildPayOptions
                // appends two-button rows to it.
                LinearLayout localLinearLayout18 = new LinearLayout((Context) localObject);
                localLinearLayout18.setId(Id_List.lfirst_pay_btn_ly);
                LinearLayout.LayoutParams localLayoutParams55 = new LinearLayout.LayoutParams(-1, -2);
                localLinearLayout18.setLayoutParams(localLayoutParams55);
                localLayoutParams55.leftMargin = i6;
                localLayoutParams55.rightMargin = i6;

                localLinearLayout18.setVisibility(8);
                localLinearLayout18.setOrientation(1);
                localLinearLayout2.addView(localLinearLayout18);
                // The notice row: a tips icon and the marquee cp_tip, whose default 没有最新公告 (no
                // latest notice) stays when there are no notices.
                LinearLayout localLinearLayout19 = new LinearLayout((Context) localObject);
                localLinearLayout19.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                localLinearLayout19.setOrientation(0);
                localLinearLayout2.addView(localLinearLayout19);
                ImageView localImageView11 = new ImageView((Context) localObject);
                LinearLayout.LayoutParams localLayoutParams56 = new LinearLayout.LayoutParams(i11, i11);
                localLayoutParams56.leftMargin = i12;
                localImageView11.setImageDrawable(ResLoader.forActivity(localObject).getDrawable("pay_tips"));
                localLinearLayout19.addView(localImageView11, localLayoutParams56);
                AlwaysMarqueeTextView localAlwaysMarqueeTextView = new AlwaysMarqueeTextView((Context) localObject);
                localAlwaysMarqueeTextView.setId(Id_List.cp_tip);
                LinearLayout.LayoutParams localLayoutParams57 = new LinearLayout.LayoutParams(-1, -2);
                localLayoutParams57.leftMargin = n;
                localAlwaysMarqueeTextView.setTextSize(14.0F);
                localAlwaysMarqueeTextView.setTextColor(Color.parseColor("#783e0f"));
                localAlwaysMarqueeTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                localAlwaysMarqueeTextView.setSingleLine(true);
                localAlwaysMarqueeTextView.setText("没有最新公告");
                localLinearLayout19.addView(localAlwaysMarqueeTextView);
                // A 10dp spacer closes the column.
                View localView5 = new View((Context) localObject);
                localView5.setLayoutParams(new LinearLayout.LayoutParams(0, i4));
                localLinearLayout2.addView(localView5);
                // The outer panel fills its parent minus 10dp on every side and is centred (rule
                // 13).
                RelativeLayout.LayoutParams localLayoutParams58 = new RelativeLayout.LayoutParams(-1, -1);
                int i21 = DensityUtils.dp2px(10.0F, this.controller.activity);
                localLayoutParams58.setMargins(i21, i21, i21, i21);
                localLayoutParams58.addRule(13, -1);
                localView2.setLayoutParams(localLayoutParams58);

                // The holder must exist before the title lookup and initDetailView, because both
                // read from currentPage.
                this.currentPage = PayController.createItemHolder(localView2, "", this);

                ((TextView) localView2.findViewById(Id_List.titlebar).findViewById(Id_List.t_title)).setText(this.currentPage.text);
                initDetailView(this.currentPage.view);

            }

        } else {
            this.currentPage.owner.onComplete();
        }
        // On the first build and on later calls alike, the container is emptied and the current
        // page's view is added, so only that page is shown.
        this.contentContainer.removeAllViews();
        this.contentContainer.addView(this.currentPage.view);
    }

    /**
     * Writes chargedAmount, formatted by the controller, inside an orange font tag and followed by
     * the unit. refreshAccount calls it at the end of every redraw.
     */
    public final void updateBalance() {
        String str = this.controller.formatBalance(this.controller.chargedAmount);
        this.balanceView.setText(Html.fromHtml("<Font color=\"#ff9933\">" + str + "</Font>" + this.controller.getUnit()));
    }

    /**
     * Logs a back event chosen by the current page's position. Each code is the position plus 2,
     * so 2301 (set by PayHandler for the charge-type page) logs 2303. Other positions log nothing,
     * and BasePayView decides the return value.
     */
    @Override
    public final boolean onBackPressed() {
        if (this.currentPage.position == 1301) {
            StatsTracker.getInstance(this.controller.activity).logEvent(1303);
        } else if (this.currentPage.position == 2301) {
            StatsTracker.getInstance(this.controller.activity).logEvent(2303);
        } else if (this.currentPage.position == 1601) {
            StatsTracker.getInstance(this.controller.activity).logEvent(1603);
        } else if (this.currentPage.position == 1701) {
            StatsTracker.getInstance(this.controller.activity).logEvent(1703);
        }
        return super.onBackPressed();
    }

    /**
     * Runs on the looper passed in createView. Message 1 opens the charge-type page, and any other
     * message is ignored.
     */
    final class PayHandler extends Handler {
        public PayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            switch (paramMessage.what) {
                case 1:
                    ChargeTypePage localChargeTypePage = new ChargeTypePage(PayMainView.this);
                    // The current page is pushed before currentPage is replaced, so pageStack
                    // keeps the page being left. The new holder gets position 2301, which
                    // onBackPressed maps to event 2303.
                    PayMainView.this.pageStack.push(PayMainView.this.currentPage);
                    localChargeTypePage.show(0);
                    PayMainView.this.currentPage = localChargeTypePage.holder;
                    PayMainView.this.currentPage.position = 2301;
                    break;
                default:
                    break;
            }

        }
    }
}
