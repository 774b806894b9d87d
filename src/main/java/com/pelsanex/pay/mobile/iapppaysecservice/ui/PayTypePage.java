/*
 * Builds the pay-type chooser page: onContentReady keeps the controller's fee types that
 * PayChannel.isSupported accepts, in their given order, then lays them out as a grid with two
 * equal-width cells per row inside payTypeGrid. PayConfig.useNewLayout picks the path: true builds
 * the grid inline in onContentReady, false delegates to buildGrid. Both paths give every channel
 * one of three button kinds: pay type 7 shows a label with the fee and the charged balance, pay
 * type 15 with non-empty bindInfo shows the first decrypted bound card, and every other type gets
 * an icon, a label and a per-type gradient. Each button gets a click listener built from this page
 * and its channel. The card path also writes that card's token into the shared
 * host.controller.extraInfo.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsanex.pay.mobile.model.bean.CardInfo;
import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackgroundFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.buttons.DiscountButtonBuilder;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.buttons.HintButtonBuilder;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.CardLayoutFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.CompactCardLayoutFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.PlainLayoutFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.ChargeTypeLayoutFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DensityUtils;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.PayConfig;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of pay channel buttons shown under a title, two per row; payTypes must be filled before
 * either grid builder runs.
 */
public final class PayTypePage extends BaseTitleView
{
    /**
     * Container taken from the inflated content by the "pay_type_grid" id; both builders append
     * one horizontal row per pair of channels to it.
     */
    LinearLayout payTypeGrid;
    /**
     * Warning line under the grid, set from the "pay_type_warn1" text resource in onContentReady.
     */
    TextView warnView;
    /**
     * Tip line, cleared to empty text in onContentReady.
     */
    TextView tipView;
    /**
     * Supported channels in the order the controller lists them; only onContentReady adds to it,
     * and it appends without clearing, so every entry becomes one grid cell.
     */
    ArrayList<PayChannel> payTypes;

    /**
     * Passes the "pay_pay_type" string as the title and a content view from
     * ChargeTypeLayoutFactory to BaseTitleView, then starts with an empty channel list.
     */
    public PayTypePage(BasePayView host)
    {
    	super(host, ResIdUtils.getString("pay_pay_type"), ChargeTypeLayoutFactory.create(host.controller.activity));
        payTypes = new ArrayList<PayChannel>();
    }
    
    /**
     * Grid builder for the older layout: walks payTypes and opens a new horizontal row on every
     * even index, so 5 channels give rows of 2, 2 and 1. Each channel becomes one of three button
     * kinds, gets weight 1 with width 0 so the row splits evenly, and is added to the current row.
     * A half-filled last row gets an invisible spacer. Needs payTypeGrid already found, so it only
     * runs from onContentReady after the lookup.
     */
    private void buildGrid() {
        Activity context = host.controller.activity;
        LinearLayout layout = null;
        // One-density-pixel gap used for the cell margins, so two neighbouring cells end up 2 px
        // apart in total.
        int padding = DensityUtils.toPx(1, context);
        int count = 0;
        for (PayChannel payType : payTypes) {
            // two buttons per row
            if (count % 2 == 0) {
                int padding1 = DensityUtils.toPx(1, context);
                layout = new LinearLayout(context);
                // Full-width row with a 1 dp margin above and below, which spaces the rows
                // vertically.
                LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(0, padding1, 0, padding1);
                layout.setLayoutParams(params);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                payTypeGrid.addView(layout);
            }
            View button;
            int discount = payType.getDiscount();
            String label = payType.getLabel();
            
            // Pay type 7 gets a discount-style button whose price line reads label, then fee, then
            // unit, and whose second line shows the charged balance from
            // host.controller.chargedAmount.
            if(payType.getPayType() == 7){
            	button = DiscountButtonBuilder.createDiscountButton(context);
        		View btnView = button.findViewById(ResIdUtils.getId("pay_btn"));
        		// Only the inner "pay_btn" view gets the two-colour background and, further down,
        		// the click listener; the outer button view only positions it.
        		btnView.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#1c8ede") , Color.parseColor("#0294fb")));
        		 ImageView imageView = (ImageView) button.findViewById(ResIdUtils.getId("pay_btn_img"));
        		 TextView discountView = (TextView) button.findViewById(ResIdUtils.getId("pay_btn_discount"));
        		 TextView textView = (TextView) button.findViewById(ResIdUtils.getId("account"));
        		 // Icon resource name is built from the type number, so type 7 loads
        		 // "pay_type_7new"; a missing resource shows as whatever getDrawable returns for
        		 // an unknown name.
        		 imageView.setImageDrawable(ResIdUtils.getDrawable("pay_type_" + payType.getPayType()+"new"));
        		 TextView priceView = (TextView) button.findViewById(ResIdUtils.getId("pay_btn_text"));
        		 ResLoader.getInstance(context);
        		 // Html.fromHtml renders the Font tag, so only the fee text is recoloured while
        		 // the label and unit keep the view's white text.
        		 priceView.setText(Html.fromHtml(ResLoader.getString("pay_type_aibeiLabel", new Object[0]) + "<Font color=\"#EDED89\">" + host.controller.formatFeeStr(payType) + "</Font>" + host.controller.getUnit()));
 	            // Discount is an integer out of 100 shown as a tenths badge: a multiple of ten
 	            // uses integer division, so 80 gives "8折", while any other value goes through a
 	            // double, so 85 gives "8.5折". Values of 0, 100 or above 100 hide the badge.
 	            if (discount > 0 && discount < 100) {
 	                String dis;
 	                if (("" + discount).endsWith("0")) {
 	                   dis = String.format("%d折", discount / 10);
 	                } else {
 	                   dis = String.format("%2.1f折", discount / 10.0);
 	               }
 	               discountView.setText(dis);
 	            } else if(discount > 100) {
 	               discountView.setVisibility(View.GONE);
 	               host.controller.formatPriceWithUnit(payType);
 	            } else {
 	              discountView.setVisibility(View.GONE);
 	           }
 	          ResLoader.getInstance(context);
 	          // Same HTML pattern as the price line, with the formatted charged balance in place
 	          // of the fee.
 	          textView.setText(Html.fromHtml(ResLoader.getString("pay_type_account", new Object[0]) + "<Font color=\"#EDED89\">" + host.controller.formatBalance(host.controller.chargedAmount) + "</Font>" + host.controller.getUnit()));
			  btnView
              .setOnClickListener(new ItemClickListener(this, payType));
            }
            else if(payType.getPayType() == 15 && !TextUtils.isEmpty(payType.bindInfo)) {
				Logger.info("一键支付");
				// Children are found by fixed numeric ids that must match the ones
				// CardLayoutFactory assigns; a mismatch makes findViewById return null and the
				// next call throws a NullPointerException.
				button = CardLayoutFactory.createCardLayout(context);
				button.setBackgroundDrawable(ButtonBackgroundFactory
	       					.create(Color.parseColor("#f4a51b") , Color.parseColor("#00d6fd")));
				LinearLayout cardLayout = (LinearLayout) button.findViewById(2184);
	            LinearLayout arrowLayout = (LinearLayout) button.findViewById(1911);
	            // Arrow column hidden, so the card block and discount badge take the whole button.
	            arrowLayout.setVisibility(View.GONE);
	            LinearLayout numberlayout = (LinearLayout) cardLayout.findViewById(257);
	            
                TextView bankView = (TextView) button.findViewById(546);
                TextView cardNumberView = (TextView) numberlayout.findViewById(1092);
                cardNumberView.setTextColor(Color.WHITE);
                cardNumberView.setTextSize(12);
                TextView cardTitleView = (TextView) cardLayout.findViewById(1638);
                cardTitleView.setTextColor(Color.WHITE);
                cardTitleView.setTextSize(12);
                // The badge is first forced visible so the discount branches below alone decide
                // whether it shows.
                TextView discountView = (TextView) button.findViewById(ResIdUtils.getId("pay_btn_discount"));
                discountView.setVisibility(View.VISIBLE);
                if (discount > 0 && discount < 100) {
                    String dis;
                    if (("" + discount).endsWith("0")) {
                        dis = String.format("%d折", discount / 10);
                    } else {
                        dis = String.format("%2.1f折", discount / 10.0);
                    }
                    discountView.setText(dis);
                } else if(discount > 100) {
                    discountView.setVisibility(View.GONE);
                    host.controller.formatPriceWithUnit(payType);
                } else {
                    discountView.setVisibility(View.GONE);
                }
                // the bound card list is stored encrypted
                List<CardInfo> cards = PayChannel.parseCards(DesProxy.decrypt(payType.bindInfo, host.controller.desKey));
                String token = "";
                // A null or empty card list leaves bank and title text untouched, masks all
                // sixteen digits and keeps the token empty.
                if(cards != null && cards.size() > 0) {
                    String lastFourNum = cards.get(0).lastFour;
                    token = cards.get(0).token;
                    String bankname = cards.get(0).bankName;
                    cardTitleView.setText(cards.get(0).cardTitle);
                    bankView.setText(bankname);
                    // Only the last four digits are shown, after three fixed masked groups.
                    cardNumberView.setText("**** **** **** " + lastFourNum);
                } else {
                	cardNumberView.setText("**** **** **** ****");
                }
                // Shared controller state: each bound-card channel overwrites extraInfo, so with
                // several such channels the last one built wins, and an empty card list stores an
                // empty string.
                host.controller.extraInfo = token;
                // Here the whole card view is the click target, unlike the other kinds, which
                // attach the listener to their inner "pay_btn" view.
                button.setOnClickListener(new CardClickListener(this, payType));
	            }
	            else {
	                // Generic button for every other type: a flat default colour is set first,
	                // then the type chain swaps in a gradient and sets the two small text lines.
	                button =  HintButtonBuilder.createHintButton(context);
	                ImageView imageView = (ImageView) button.findViewById(ResIdUtils.getId("pay_btn_img"));
	                TextView textView = (TextView) button.findViewById(ResIdUtils.getId("pay_btn_text"));
	                TextView discountView = (TextView) button.findViewById(ResIdUtils.getId("pay_btn_discount"));
	                View clickable = button.findViewById(ResIdUtils.getId("pay_btn"));
	                clickable.setBackgroundColor(Color.parseColor("#1c8ede"));
	                // Numeric ids 545 and 546 must match the children that HintButtonBuilder
	                // creates, for the same null-lookup reason as the card path.
	                TextView textView2 = (TextView) button.findViewById(545);
	                TextView descView = (TextView) button.findViewById(546);
	                // Types 10 and 12 share one gradient and description, and the secondary line
	                // is hidden.
	                if(payType.getPayType() == 10 || payType.getPayType() == 12){
	                	clickable.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#1cc0de") , Color.parseColor("#00d6fd")));
	                	textView2.setVisibility(View.GONE);
	                	descView.setText("无需网银");
	                	descView.setTextColor(Color.parseColor("#8ee0ef"));
	                }
	                else if(payType.getPayType() == 1){
	                    clickable.setBackgroundDrawable(ButtonBackgroundFactory
	       					.create(Color.parseColor("#3e4caf") , Color.parseColor("#5f6dd2")));
	                	textView2.setVisibility(View.GONE);
	                	descView.setText("只需密码");
	                	descView.setTextColor(Color.parseColor("#9fa6d7"));
	                }
	                else if(payType.getPayType() == 9){
	                    clickable.setBackgroundDrawable(ButtonBackgroundFactory
	       					.create(Color.parseColor("#ff6b26") , Color.parseColor("#fd8556")));
	                	textView2.setVisibility(View.GONE);
	                	descView.setText("只需密码");
	                	descView.setTextColor(Color.parseColor("#ffb593"));
	                }
	                else if(payType.getPayType() == 15) {
	                	clickable.setBackgroundDrawable(ButtonBackgroundFactory
	        					.create(Color.parseColor("#f4a51b") , Color.parseColor("#ffb940")));
	                	textView2.setText("尚未绑卡");
	                	descView.setText("无需网银");
	                	descView.setTextColor(Color.parseColor("#fad28d"));
	                }
	                else if(payType.getPayType() == 8){
	                    clickable.setBackgroundDrawable(ButtonBackgroundFactory
	       					.create(Color.parseColor("#9f63bc") , Color.parseColor("#ba65e1")));
	                	textView2.setVisibility(View.GONE);
	                	descView.setText("10余种卡");
	                	descView.setTextColor(Color.parseColor("#cfb1de"));
	                }
	                else if(payType.getPayType() == 5 || payType.getPayType() == 6 || payType.getPayType() == 7 || payType.getPayType() == 11 || payType.getPayType() == 2){
	                	clickable.setBackgroundDrawable(ButtonBackgroundFactory
	           					.create(Color.parseColor("#f44743") , Color.parseColor("#ff534f")));
	                	textView2.setVisibility(View.GONE);
	                	descView.setText("3家运营商");
	                	descView.setTextColor(Color.parseColor("#faa3a1"));
	                }
	                else if(payType.getPayType() == 4) {
	                	clickable.setBackgroundDrawable(ButtonBackgroundFactory
	           					.create(Color.parseColor("#f44743") , Color.parseColor("#5ad723")));
	                	textView2.setVisibility(View.GONE);
	                	descView.setText("电信联通");
	                	descView.setTextColor(Color.parseColor("#a6de8d"));
	                }
	                else if(payType.getPayType() == 16){
	                	clickable.setBackgroundDrawable(ButtonBackgroundFactory
		           					.create(Color.parseColor("#034b7f") , Color.parseColor("#1773b4")));
	                	textView2.setText("");
	                	descView.setText("无需网银");
	                	descView.setTextColor(Color.parseColor("#8ee0ef"));
	                }
	                else if(payType.getPayType() == 17){
	                	clickable.setBackgroundDrawable(ButtonBackgroundFactory
		           					.create(Color.parseColor("#2681e0") , Color.parseColor("#4798ed")));
	                	textView2.setText("");
	                	descView.setText("无需网银");
	                	descView.setTextColor(Color.parseColor("#a6c4ef"));
	                }
	                else if(payType.getPayType() == 18){
	                	clickable.setBackgroundDrawable(ButtonBackgroundFactory
		           					.create(Color.parseColor("#018b6e") , Color.parseColor("#25a78c")));
	                	textView2.setText("");
	                	descView.setText("无需网银");
	                	descView.setTextColor(Color.parseColor("#25a78c"));
	                }
	                else {
	                	clickable.setBackgroundDrawable(ButtonBackgroundFactory
		           					.create(Color.parseColor("#1cc0de") , Color.parseColor("#0294fb")));
		                	textView2.setVisibility(View.GONE);
		                	descView.setVisibility(View.GONE);
	                }
	                // Label and icon come straight from the channel, and the icon name is
	                // "pay_type_" plus the type number, for example "pay_type_8".
	                textView.setText(label);
	                imageView.setImageDrawable(ResIdUtils.getDrawable("pay_type_" + payType.getPayType()));
                    // Same tenths formatting as above; in this branch the badge is hidden for
                    // every value outside 1..99, and formatPriceWithUnit is also called when the
                    // value is above 100.
                    if (discount > 0 && discount < 100) {
                        String dis;
                        if (("" + discount).endsWith("0")) {
                            dis = String.format("%d折", discount / 10);
                        } else {
                            dis = String.format("%2.1f折", discount / 10.0);
                        }
                        discountView.setText(dis);
                    } else {
                        if(discount > 100) {
                            host.controller.formatPriceWithUnit(payType);
                        }
                        discountView.setVisibility(View.GONE);
                    }
	                clickable.setOnClickListener(new PayTypeClickListener(this, payType));
            }

            // Width 0 with weight 1 makes the two cells of a row share its width equally, whatever
            // their content needs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            // Even index means left cell (gap on the right), odd means right cell (gap on the
            // left); type 7 and bound-card buttons also get a 1 dp top margin, and on the right
            // they get a 2 dp left gap.
            if (count % 2 == 0) {
            	if(payType.getPayType() == 7 ||  (payType.getPayType() == 15 && !TextUtils.isEmpty(payType.bindInfo))){
            		params.setMargins(0, padding, padding, 0);
            	}
            	else {
            		params.setMargins(0, 0, padding, 0);
            	}
            } else {
            	if(payType.getPayType() == 7 ||  (payType.getPayType() == 15 && !TextUtils.isEmpty(payType.bindInfo))) {
            		params.setMargins(DensityUtils.toPx(2, host.controller.activity), padding, 0, 0);
            	}
            	else {
            		params.setMargins(padding, 0, 0, 0);
            	}
            }
            button.setLayoutParams(params);
            layout.addView(button);
            // count both places the next button and, after the loop, tells whether the last row is
            // half full.
            count++;
        }
        // fill the last row when it holds a single button
        if (count % 2 != 0) {
            Activity context1 = host.controller.activity;
            View button = new View(context1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.setMargins(padding, 0, 0, 0);
            button.setLayoutParams(params);
            layout.addView(button);
        }
    }
    
    /**
     * Finds the grid, filters the controller's fee types into payTypes, sets the warning and tip
     * lines, then builds the grid by one of two paths; a null or empty feeTypes list leaves
     * payTypes empty, so no rows are added.
     */
    @Override
    protected final void onContentReady(final View view)
    {
    	payTypeGrid = (LinearLayout) view.findViewById(ResIdUtils.getId("pay_type_grid"));
        if(host.controller.feeTypes != null && !host.controller.feeTypes.isEmpty()) {
            // The unchecked cast assumes every element of feeTypes is a PayChannel; a different
            // element type would throw ClassCastException during the loop.
            for(PayChannel payType : (ArrayList<PayChannel>) host.controller.feeTypes) {
                // Unsupported types are dropped here, so neither grid builder has to handle them.
                if(PayChannel.isSupported(payType.getPayType())) {
                    payTypes.add(payType);
                }
            }
        }
        warnView = (TextView) view.findViewById(ResIdUtils.getId("pay_type_warn"));
        warnView.setText(ResIdUtils.getText("pay_type_warn1"));
        tipView = (TextView) view.findViewById(ResIdUtils.getId("pay_type_tip"));
        tipView.setText("");
        // New-layout path: the same two-per-row loop as buildGrid, but type 7 is built by hand,
        // bound cards use CompactCardLayoutFactory, other types use PlainLayoutFactory, the
        // listeners are the new-layout ones, and no cell gets the extra top margin.
        if(PayConfig.useNewLayout) {
            LinearLayout layout = null;
            int padding = DensityUtils.toPx(1, host.controller.activity);
            int count = 0;
            for (PayChannel payType : payTypes) {
                if (count % 2 == 0) {
                    int padding1 = DensityUtils.toPx(1, host.controller.activity);
                    layout = new LinearLayout(host.controller.activity);
                    LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, padding1, 0, padding1);
                    layout.setLayoutParams(params);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    payTypeGrid.addView(layout);
                }
                View button;
                int discount = payType.getDiscount();
                String label = payType.getLabel();
                // Type 7 view built in code: an outer LinearLayout holding a 56 dp RelativeLayout
                // with the "pay_btn" id, an icon on the right, a text block on the left and a
                // hidden arrow; the resource ids set here are looked up again after it is built.
                if(payType.getPayType() == 7){
                    // the button is built in code for this pay type
                    Activity context = host.controller.activity;
                    LinearLayout linearLayout = new LinearLayout(context);
                    ViewGroup.LayoutParams linearLayoutParams = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                    linearLayout.setLayoutParams(linearLayoutParams);

                    RelativeLayout relativeLayout = new RelativeLayout(context);
                    ResLoader.getInstance(context);
                    // ResLoader.getInstance is called before each static ResLoader.getId or
                    // getString in this block, so the lookups run after the loader is set up for
                    // this activity.
                    relativeLayout.setId(ResLoader.getId("pay_btn"));
                    int relativeLayoutHeight = DensityUtils.toPx(56, context);
                    int margins1 = DensityUtils.toPx(1, context);
                    LayoutParams relativeLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, relativeLayoutHeight);
                    relativeLayout.setClickable(true);
                    // Margins are applied to the params object before it is attached, giving a 1
                    // dp inset on all sides of the clickable area.
                    relativeLayoutParams.setMargins(margins1, margins1, margins1, margins1);
                    relativeLayout.setBackgroundDrawable(ButtonBackgroundFactory.createDefault(context));
                    relativeLayout.setLayoutParams(relativeLayoutParams);
                    linearLayout.addView(relativeLayout);

                    ImageView imageView = new ImageView(context);
                    ResLoader.getInstance(context);
                    imageView.setId(ResLoader.getId("pay_btn_img"));
                    int imageViewWidth = DensityUtils.toPx(75, context);
                    int imageViewHeight = DensityUtils.toPx(38, context);
                    int margins2 = DensityUtils.toPx(7, context);
                    int margins3 = DensityUtils.toPx(5, context);
                    RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(DensityUtils.toPx(48, context), DensityUtils.toPx(34, context));
                    // -1 is RelativeLayout.TRUE, the value that turns on a verb-only rule such as
                    // ALIGN_PARENT_RIGHT.
                    imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    imageViewParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    imageView.setLayoutParams(imageViewParams);
                    // The margins are set after setLayoutParams, which still works because the
                    // view holds this same params object and reads it at layout time.
                    imageViewParams.setMargins(margins2, 0, margins2, 0);
                    relativeLayout.addView(imageView);

                    RelativeLayout relativeLayout1 = new RelativeLayout(context);
                    relativeLayout.addView(relativeLayout1);
                    RelativeLayout.LayoutParams relativeLayout1Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    relativeLayout1.setLayoutParams(relativeLayout1Params);
                    ResLoader.getInstance(context);
                    relativeLayout1.setId(ResLoader.getId("pay_text_ly"));
                    // The text block is anchored to the left and centred vertically, opposite the
                    // right-aligned icon.
                    relativeLayout1Params.leftMargin = margins3;
                    relativeLayout1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                    relativeLayout1Params.addRule(RelativeLayout.CENTER_VERTICAL, -1);

                    TextView textView = new TextView(context);
                    // The fixed id 24 is the anchor the price and account lines sit below;
                    // RelativeLayout rules only resolve siblings, so these views must stay
                    // children of relativeLayout1.
                    textView.setId(24);
                    RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    textViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
                    textViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                    textViewParams.setMargins(margins3, 0, margins3, 0);
                    textView.setLayoutParams(textViewParams);
                    textView.setTextSize(16);
                    textView.setTextColor(Color.WHITE);
                    textView.setText("百付币");
                    relativeLayout1.addView(textView);

                    TextView textView1 = new TextView(context);
                    ResLoader.getInstance(context);
                    textView1.setId(ResLoader.getId("pay_btn_text"));
                    RelativeLayout.LayoutParams textView1Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    textView1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                    ResLoader.getInstance(context);
                    // The price line stays left of the discount badge; the badge is added later,
                    // which is fine because RelativeLayout resolves rules by id during layout, not
                    // when they are added.
                    textView1Params.addRule(RelativeLayout.LEFT_OF, ResLoader.getId("pay_btn_discount"));
                    textView1Params.addRule(RelativeLayout.BELOW, 24);
                    textView1Params.setMargins(margins2, margins3, 0, 0);
                    textView1.setLayoutParams(textView1Params);
                    textView1.setTextSize(13);
                    textView1.setTextColor(Color.WHITE);
                    relativeLayout1.addView(textView1);

                    TextView textView2 = new TextView(context);
                    ResLoader.getInstance(context);
                    textView2.setId(ResLoader.getId("pay_btn_discount"));
                    RelativeLayout.LayoutParams textView2Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // 2 dp horizontal padding around the badge text, with the same value as its
                    // right margin.
                    int paddings = DensityUtils.toPx(2, context);
                    textView2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    int margins4 = DensityUtils.toPx(15, context);
                    textView2Params.setMargins(margins2, 0, paddings, 0);
                    textView2.setPadding(paddings, 0, paddings, 0);
                    textView2.setLayoutParams(textView2Params);
                    textView2.setTextSize(13);
                    textView2.setBackgroundDrawable(DrawableFactory.create(context));
                    textView2.setTextColor(Color.WHITE);
                    relativeLayout1.addView(textView2);

                    TextView textView3 = new TextView(context);
                    ResLoader.getInstance(context);
                    textView3.setId(ResLoader.getId("account"));
                    // The account line fills the rest of the width to the right of the price line
                    // and ends with an ellipsis when the text is too long.
                    RelativeLayout.LayoutParams textView3Params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                    textView3.setSingleLine(true);
                    textView3Params.setMargins(margins3, margins3, 0, 0);
                    textView3.setEllipsize(TruncateAt.END);
                    ResLoader.getInstance(context);
                    textView3Params.addRule(RelativeLayout.RIGHT_OF, ResLoader.getId("pay_btn_text"));
                    textView3Params.addRule(RelativeLayout.BELOW, 24);
                    textView3.setLayoutParams(textView3Params);
                    textView3.setTextSize(13);
                    textView3.setTextColor(Color.WHITE);
                    relativeLayout1.addView(textView3);
                    
                    ImageView imageView1 = new ImageView(context);
                    ResLoader.getInstance(context);
                    imageView1.setId(ResLoader.getId("pay_btn_arrow"));
                    int imageViewWidth1 = DensityUtils.toPx(12, context);
                    RelativeLayout.LayoutParams imageView1Params = new RelativeLayout.LayoutParams(imageViewWidth1, imageViewWidth1);
                    imageView1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    imageView1Params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    imageView1.setLayoutParams(imageView1Params);
                    imageView1.setScaleType(ScaleType.FIT_START);
                    imageView1.setImageDrawable(ResLoader.getInstance(context).getDrawable("pay_right_arrow"));
                    imageView1Params.setMargins(0, 0, margins4, 0);
                    // The arrow is created and sized but stays GONE, so it takes up no space.
                    imageView1.setVisibility(View.GONE);
                    relativeLayout.addView(imageView1);
                    
                	// Views are looked up again by the ids just assigned, so these lookups find
                	// the hand-built children; changing an id above without changing it here gives
                	// null.
                	View btnView = linearLayout.findViewById(ResIdUtils.getId("pay_btn"));
                    btnView.setBackgroundDrawable(ButtonBackgroundFactory.create(Color.parseColor("#1c8ede") , Color.parseColor("#0294fb")));
                		 ImageView imageView0 = (ImageView) linearLayout.findViewById(ResIdUtils.getId("pay_btn_img"));
                		 TextView priceView = (TextView) linearLayout.findViewById(ResIdUtils.getId("pay_btn_text"));
                		 ResLoader.getInstance(host.controller.activity);
                        	priceView.setText(Html.fromHtml(ResLoader.getString("pay_type_aibeiLabel", new Object[0]) + "<Font color=\"#EDED89\">" + host.controller.formatFeeStr(payType) + "</Font>" + host.controller.getUnit()));
                		 TextView discountView = (TextView) linearLayout.findViewById(ResIdUtils.getId("pay_btn_discount"));
                		 TextView textView0 = (TextView) linearLayout.findViewById(ResIdUtils.getId("account"));
                		 imageView0.setImageDrawable(ResIdUtils.getDrawable("pay_type_" + payType.getPayType()+"new"));
     	        // In this path every discount outside 1..99 just hides the badge;
     	        // formatPriceWithUnit is not called for values above 100.
     	        if (discount > 0 && discount < 100) {
     	                String dis;
     	                if (("" + discount).endsWith("0")) {
     	                   dis = String.format("%d折", discount / 10);
     	                } else {
     	                   dis = String.format("%2.1f折", discount / 10.0);
     	               }
     	               discountView.setText(dis);
     	            } else {
     	           	  discountView.setVisibility(View.GONE);
     	           }
     	          ResLoader.getInstance(host.controller.activity);
     	          textView0.setText(Html.fromHtml(ResLoader.getString("pay_type_account", new Object[0]) + "<Font color=\"#EDED89\">" + host.controller.formatBalance(host.controller.chargedAmount) + "</Font>" + host.controller.getUnit()));
                    // The listener goes on the inner "pay_btn" view, and the outer LinearLayout
                    // becomes the grid cell.
                    btnView.setOnClickListener(new RetryClickListener(this, payType));
                    button = linearLayout;
                }
                else if(payType.getPayType() == 15 && !TextUtils.isEmpty(payType.bindInfo)) {
                    Logger.info("一键支付");
                    // Compact card layout: the numeric ids below differ from the older card
                    // layout's and must match the ones CompactCardLayoutFactory assigns.
                    button = CompactCardLayoutFactory.createCompactCardLayout(host.controller.activity);
                    // A flat colour replaces the older path's gradient, and the text sizes are one
                    // step smaller.
                    button.setBackgroundColor(Color.parseColor("#f4a51b"));
                    LinearLayout cardLayout = (LinearLayout) button.findViewById(136);
                    LinearLayout arrowLayout = (LinearLayout) button.findViewById(119);
                    arrowLayout.setVisibility(View.GONE);
                    TextView bankView = (TextView) cardLayout.findViewById(34);
                    TextView cardNumberView = (TextView) cardLayout.findViewById(68);
                    cardNumberView.setTextColor(Color.WHITE);
                    cardNumberView.setTextSize(11);
                    TextView cardTitleView = (TextView) cardLayout.findViewById(102);
                    cardTitleView.setTextColor(Color.WHITE);
                    cardTitleView.setTextSize(11);
                    TextView discountView = (TextView) button.findViewById(260);
                    discountView.setVisibility(View.VISIBLE);
                    if (discount > 0 && discount < 100) {
                        String dis;
                        if (("" + discount).endsWith("0")) {
                            dis = String.format("%d折", discount / 10);
                        } else {
                            dis = String.format("%2.1f折", discount / 10.0);
                        }
                        discountView.setText(dis);
                    } else if(discount > 100) {
                        discountView.setVisibility(View.GONE);
                        host.controller.formatPriceWithUnit(payType);
                    } else {
                        discountView.setVisibility(View.GONE);
                    }
                    // Same decrypt-and-parse of bindInfo as buildGrid: the first card fills the
                    // view and its token, or an empty string, overwrites
                    // host.controller.extraInfo.
                    List<CardInfo> cards = PayChannel.parseCards(DesProxy.decrypt(payType.bindInfo, host.controller.desKey));
                    String token = "";
                    if(cards != null && cards.size() > 0) {
                        String lastFourNum = cards.get(0).lastFour;
                        token = cards.get(0).token;
                        String bankname = cards.get(0).bankName;
                        cardTitleView.setText(cards.get(0).cardTitle);
                        bankView.setText(bankname);
                        cardNumberView.setText("**** **** **** " + lastFourNum);
                    } else {
                    	cardNumberView.setText("**** **** **** ****");
                    }
                    host.controller.extraInfo = token;
                    // The whole compact card is the click target.
                    button.setOnClickListener(new NewLayoutCardClickListener(this, payType));
                }
                else {
                    button =  PlainLayoutFactory.createPlainLayout(host.controller.activity);
                    ImageView imageView = (ImageView) button.findViewById(ResIdUtils.getId("pay_btn_img"));
                    TextView textView = (TextView) button.findViewById(ResIdUtils.getId("pay_btn_text"));
                    TextView discountView = (TextView) button.findViewById(ResIdUtils.getId("pay_btn_discount"));
                    View clickable = button.findViewById(ResIdUtils.getId("pay_btn"));
                    clickable.setBackgroundColor(Color.parseColor("#1c8ede"));
                    // Ids 547 and 548 must match the secondary and description lines that
                    // PlainLayoutFactory creates.
                    TextView textView2 = (TextView) button.findViewById(547);
                    TextView descView = (TextView) button.findViewById(548);
                    if(payType.getPayType() == 10 || payType.getPayType() == 12){
                        clickable.setBackgroundDrawable(ButtonBackgroundFactory
           					.create(Color.parseColor("#1cc0de") , Color.parseColor("#00d6fd")));
                    	textView2.setVisibility(View.GONE);
                    	descView.setText("无需网银");
                    	descView.setTextColor(Color.parseColor("#8ee0ef"));
                    }
                    else if(payType.getPayType() == 1){
                        clickable.setBackgroundDrawable(ButtonBackgroundFactory
           					.create(Color.parseColor("#3e4caf") , Color.parseColor("#5f6dd2")));
                    	textView2.setVisibility(View.GONE);
                    	descView.setText("只需密码");
                    	descView.setTextColor(Color.parseColor("#9fa6d7"));
                    }
                    else if(payType.getPayType() == 9){
                        clickable.setBackgroundDrawable(ButtonBackgroundFactory
           					.create(Color.parseColor("#ff6b26") , Color.parseColor("#fd8556")));
                    	textView2.setVisibility(View.GONE);
                    	descView.setText("只需密码");
                    	descView.setTextColor(Color.parseColor("#ffb593"));
                    }
                    else if(payType.getPayType() == 15) {
                    	clickable.setBackgroundDrawable(ButtonBackgroundFactory
            					.create(Color.parseColor("#f4a51b") , Color.parseColor("#00d6fd")));
                    	textView2.setText("尚未绑卡");
                    	descView.setText("无需网银");
                    	descView.setTextColor(Color.parseColor("#fad28d"));
                    }
                    else if(payType.getPayType() == 8){
                        clickable.setBackgroundDrawable(ButtonBackgroundFactory
           					.create(Color.parseColor("#9f63bc") , Color.parseColor("#ba65e1")));
                    	textView2.setVisibility(View.GONE);
                    	descView.setText("10余种卡");
                    	descView.setTextColor(Color.parseColor("#cfb1de"));
                    }
                    else if(payType.getPayType() == 5 || payType.getPayType() == 6 
                    		|| payType.getPayType() == 7 || payType.getPayType() == 11 || payType.getPayType() == 2){
                    	clickable.setBackgroundDrawable(ButtonBackgroundFactory
           					.create(Color.parseColor("#f44743") , Color.parseColor("#ff534f")));
                    	textView2.setVisibility(View.GONE);
                    	descView.setText("3家运营商");
                    	descView.setTextColor(Color.parseColor("#faa3a1"));
                    }
                    else if(payType.getPayType() == 4) {
                    	clickable.setBackgroundDrawable(ButtonBackgroundFactory
           					.create(Color.parseColor("#f44743") , Color.parseColor("#5ad723")));
                    	textView2.setVisibility(View.GONE);
                    	descView.setText("电信联通");
                    	descView.setTextColor(Color.parseColor("#a6de8d"));
                    }
                    else if(payType.getPayType() == 16){
                    	clickable.setBackgroundDrawable(ButtonBackgroundFactory
		           					.create(Color.parseColor("#034b7f") , Color.parseColor("#1773b4")));
                    	textView2.setText("");
		            	descView.setText("无需网银");
		            	descView.setTextColor(Color.parseColor("#8ee0ef"));
                    }
                    else if(payType.getPayType() == 17){
                    	clickable.setBackgroundDrawable(ButtonBackgroundFactory
		           					.create(Color.parseColor("#2681e0") , Color.parseColor("#4798ed")));
                    	textView2.setText("");
		            	descView.setText("无需网银");
		            	descView.setTextColor(Color.parseColor("#a6c4ef"));
                    }
                    else if(payType.getPayType() == 18){
                    	clickable.setBackgroundDrawable(ButtonBackgroundFactory
		           					.create(Color.parseColor("#018b6e") , Color.parseColor("#25a78c")));
                    	textView2.setText("");
		            	descView.setText("无需网银");
		            	descView.setTextColor(Color.parseColor("#25a78c"));
                    }
                    else {
                    	clickable.setBackgroundDrawable(ButtonBackgroundFactory
		           					.create(Color.parseColor("#1cc0de") , Color.parseColor("#0294fb")));
                    	textView2.setVisibility(View.GONE);
                    	descView.setVisibility(View.GONE);
                    }
                    textView.setText(label);
                    imageView.setImageDrawable(ResIdUtils.getDrawable("pay_type_" + payType.getPayType()));
                    if (discount > 0 && discount < 100) {
                        String dis;
                        if (("" + discount).endsWith("0")) {
                            // discount / 10 is already integer division, so the casts leave the
                            // values unchanged: 70 gives "7折", 75 gives "7.5折".
                            dis = String.format("%d折", (int) (discount / 10));
                        } else {
                            dis = String.format("%2.1f折", (double) (discount / 10.0));
                        }
                        discountView.setText(dis);
                    } else if(discount > 100) {
                        discountView.setVisibility(View.GONE);
                        host.controller.formatPriceWithUnit(payType);
                    } else {
                        discountView.setVisibility(View.GONE);
                    }
                    clickable.setOnClickListener(new NewLayoutPayTypeClickListener(this, payType));
                }

                // Cell sizing as in buildGrid, but every kind gets only a 1 dp side gap, with no
                // top margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                if (count % 2 == 0) {
                    params.setMargins(0, 0, padding, 0);
                } else {
                    params.setMargins(padding, 0, 0, 0);
                }
                button.setLayoutParams(params);
                layout.addView(button);
                count++;
            }
            // Same half-row filler as buildGrid, so a lone last button keeps half the row width.
            if (count % 2 != 0) {
                Activity context1 = host.controller.activity;
                View button = new View(context1);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                params.setMargins(padding, 0, 0, 0);
                button.setLayoutParams(params);
                layout.addView(button);
            }
        }
        else {
            // Older layout: the grid is built from the payTypes list just filled above.
            buildGrid();
        }
    }

    @Override
    public final void onComplete() {
    }
}
