/*
 * Builds a payment screen entirely in code and returns it as one tree of Android views. A white
 * vertical root stacks three parts in order: a fixed-height block (blue logo bar, account and
 * balance row, order detail card), a pay-action area, and a one-line tip row. Views get ids from
 * ResLoader.getId by name, from Id_List, from ResIdUtils.getId, or from literal numbers.
 * RelativeLayout rules use those ids to place siblings against each other. Several action views
 * start as GONE, so they take no space until something makes them visible.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableResources;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.AlwaysMarqueeTextView;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DensityUtils;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;

/**
 * 
* <p>Title:PayLayout.java</p> 
* <p>Description:支付界面，代码生成布局文件</p> 
 */
public final class PayLayout {
	/**
	 * Returns the root LinearLayout without attaching it to any window. The activity serves as the
	 * Context for every view and for every ResLoader lookup. The root's height is the 200dp block,
	 * plus the 80dp pay area, plus the wrap-content tip row.
	 */
	public static View createPayView(Activity activiey) {
		LinearLayout ly = new LinearLayout(activiey);
		ly.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));//最外部layout
		ly.setOrientation(LinearLayout.VERTICAL);
		ly.setBackgroundColor(Color.WHITE);
		
		//整体布局 框架
		int mainHeight=DensityUtils.dip2px(200, activiey);
		// The block has a fixed 200dp height, but its children add up to only 48 + 40 + 100 =
		// 188dp. That leaves a 12dp strip where the root's white background shows through. If the
		// children grew past 200dp, the lowest one would be cut off.
		LinearLayout all_ly=new LinearLayout(activiey);
		all_ly.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mainHeight));
		all_ly.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout top_ly=new RelativeLayout(activiey);
		top_ly.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		top_ly.setBackgroundColor(Color.parseColor("#1c8ede"));
		// top_ly is full width and wraps its height, which therefore comes from the logo: 38dp
		// plus 5dp top and 5dp bottom margin, 48dp.
		all_ly.addView(top_ly);
		
		ImageView iconiv = new ImageView(activiey);
		iconiv.setId(ResLoader.getInstance(activiey).getId("pay_logo"));
		// The logo is 132 by 38dp. The -1 passed to addRule is RelativeLayout.TRUE, which switches
		// on a verb rule such as ALIGN_PARENT_LEFT that takes no anchor id.
		RelativeLayout.LayoutParams logoparams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(132, activiey), DensityUtils.dip2px(38, activiey));
		logoparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
		logoparams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		iconiv.setLayoutParams(logoparams);
		iconiv.setClickable(true);
		iconiv.setImageDrawable(ResLoader.getInstance(activiey).getDrawable("ic_logo"));
		int marginlogo = DensityUtils.dip2px(5, activiey);
		int paddingleft = DensityUtils.dip2px(10, activiey);
		
		// These margins are set after setLayoutParams at the earlier step, yet they still apply.
		// The view keeps the same params object, and no layout pass has run yet. cp_tip's params
		// further down rely on the same behaviour.
		logoparams.leftMargin=marginlogo;
		logoparams.topMargin=marginlogo;
		logoparams.bottomMargin=marginlogo;
		
		top_ly.addView(iconiv);
		
		//主内容布局
		//-----------------------------------------------------------
		int contentMargin=DensityUtils.dip2px(5, activiey);
		int contentPadding=DensityUtils.dip2px(10, activiey);
		
		int ly2height = DensityUtils.dip2px(40, activiey);
		// This is a 40dp light-blue row. The account group sits at the left edge, and a chain of
		// balance views is built from the right edge inward.
		RelativeLayout middleRL = new RelativeLayout(activiey);
		RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ly2height);
		rlparams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		middleRL.setLayoutParams(rlparams);
		middleRL.setBackgroundColor(Color.parseColor("#c2e7fb"));
		rlparams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		
		RelativeLayout ly2=new RelativeLayout(activiey);
		// ly2 wraps both the person icon and the account text, so the pair moves as one unit. The
		// pair is held 10dp from the left edge and centred vertically.
		ly2.setId(ResLoader.getInstance(activiey).getId("account_ly"));
		RelativeLayout.LayoutParams ly2params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ly2params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
		ly2params.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		ly2params.leftMargin=contentPadding;
		ly2.setLayoutParams(ly2params);
		middleRL.addView(ly2);
		
		ImageView labeliv = new ImageView(activiey);
		labeliv.setId(Id_List.account_label);
		int labelHeight = DensityUtils.dip2px(30, activiey);
		RelativeLayout.LayoutParams labelparams = new RelativeLayout.LayoutParams(labelHeight,labelHeight);
		labelparams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		labeliv.setLayoutParams(labelparams);
		labeliv.setImageDrawable(ResIdUtils.getDrawable("ic_people"));
		ly2.addView(labeliv);
		
		TextView accounttv = new TextView(activiey);
		accounttv.setId(ResLoader.getInstance(activiey).getId("account"));
		RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		// This RIGHT_OF rule resolves only because labeliv, the view carrying
		// Id_List.account_label, is a sibling inside the same ly2.
		accountParams.addRule(RelativeLayout.RIGHT_OF,Id_List.account_label);
		accounttv.setLayoutParams(accountParams);
		// Together, single line, END ellipsize and a 150dp maximum width make long account text
		// end in an ellipsis. Without them the text would grow toward the balance views on the
		// right.
		accounttv.setSingleLine(true);
		accounttv.setEllipsize(TextUtils.TruncateAt.END);
		accounttv.setBackgroundDrawable(DrawableResources.ButtonBackgroundFactory.createClickableBackground());
		accounttv.setClickable(true);
		accounttv.setLinkTextColor(Color.parseColor("#0066cc"));
		accounttv.setTextColor(Color.parseColor("#0c5798"));
		accounttv.setTextSize(18);
		accounttv.setMaxWidth(DensityUtils.dip2px(150, activiey));
		ly2.addView(accounttv);
	
		int btnWidth = DensityUtils.dip2px(65, activiey);
		int btnHeight = DensityUtils.dip2px(28, activiey);
		TextView btn_charge = new TextView(activiey);
		// The literal id 18 does not come from ResLoader. This view is pinned to the right edge
		// with the same 10dp margin as the arrow below, so both occupy the same spot. It starts
		// GONE.
		btn_charge.setId(18);
		btn_charge.setText("充值");
		
		RelativeLayout.LayoutParams btnrlparams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnrlparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		btnrlparams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		btnrlparams.rightMargin=contentPadding;
		
		btn_charge.setLayoutParams(btnrlparams);
		btn_charge.setTextSize(18);
		btn_charge.setTextColor(Color.parseColor("#2560B9"));
		btn_charge.setVisibility(View.GONE);
		middleRL.addView(btn_charge);
		
		ImageView balancearrow = new ImageView(activiey);
		// The right-side chain runs right to left: the arrow is pinned to the right edge,
		// balancetv sits LEFT_OF the arrow, and cheapiv sits LEFT_OF balancetv. Each rule finds
		// its anchor by asking ResLoader for the same name again. The lookup must therefore return
		// the same id every time for the chain to hold.
		balancearrow.setId(ResLoader.getInstance(activiey).getId("chargeview"));
		balancearrow.setImageDrawable(DrawableResources.ButtonBackgroundFactory.createArrowDrawable());
		RelativeLayout.LayoutParams balancearrowparams = new RelativeLayout.LayoutParams(labelHeight, labelHeight);
		balancearrowparams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		balancearrowparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		balancearrowparams.rightMargin=contentPadding;
		balancearrow.setLayoutParams(balancearrowparams);
		middleRL.addView(balancearrow);
		
		TextView balancetv = new TextView(activiey);
		// This text is not set here. Its width wraps its content, so the icon to its left moves
		// further left as the text gets longer. A 10dp gap separates it from the arrow.
		balancetv.setId(ResLoader.getInstance(activiey).getId("balance_ly"));
		RelativeLayout.LayoutParams btparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		btparams.addRule(RelativeLayout.LEFT_OF,ResLoader.getInstance(activiey).getId("chargeview"));
		btparams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		btparams.rightMargin=contentPadding;
		balancetv.setLayoutParams(btparams);
		balancetv.setTextSize(16);
		balancetv.setTextColor(Color.parseColor("#ff9933"));
		middleRL.addView(balancetv);
		
		ImageView cheapiv = new ImageView(activiey);
		// This icon has the literal id 23. It is 30dp square and sits 5dp to the left of the
		// balance text.
		cheapiv.setId(23);
		RelativeLayout.LayoutParams cheapivparams = new RelativeLayout.LayoutParams(labelHeight, labelHeight);
		cheapivparams.addRule(RelativeLayout.LEFT_OF,ResLoader.getInstance(activiey).getId("balance_ly"));
		cheapivparams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		cheapivparams.rightMargin=contentMargin;
		cheapiv.setLayoutParams(cheapivparams);
		cheapiv.setImageDrawable(ResIdUtils.getDrawable("bai"));
		middleRL.addView(cheapiv);
		
		all_ly.addView(middleRL);
	
		//-----------------------------------------------------------
		
		//明细布局
		int detailHeight = DensityUtils.dip2px(100, activiey);
		// These are the sizes for the order detail card. The card and everything inside it are
		// placed with the margins defined here.
		int detailWidth= DensityUtils.dip2px(80, activiey);
		int detailMargin = DensityUtils.dip2px(15, activiey);
		int detailPadding = DensityUtils.dip2px(10, activiey);
		int detailTextPadding = DensityUtils.dip2px(5, activiey);
		int smallIconMargin = DensityUtils.dip2px(8, activiey);
		int mainIconMargin= DensityUtils.dip2px(20, activiey);
		
		//订单详情框layout
		RelativeLayout detailsRlayout = new RelativeLayout(activiey);
		// The grey band is 100dp tall. detailRl fills it inset by 15dp left and right and 8dp at
		// the top, leaving 100 − 8 = 92dp of height for the card contents.
		detailsRlayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, detailHeight));
		detailsRlayout.setBackgroundColor(Color.parseColor("#DDDDDD"));
		
		RelativeLayout detailRl = new RelativeLayout(activiey);
		RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		detailParams.leftMargin=detailMargin;
		detailParams.rightMargin=detailMargin;
		detailParams.topMargin=smallIconMargin;
		detailRl.setLayoutParams(detailParams);
		detailRl.setBackgroundDrawable(ResLoader.getInstance(activiey).getBackgroundDrawable("bg_order_info"));
		detailsRlayout.addView(detailRl);
		
		//订单详情 icon + cp_name
		ImageView app_icon = new ImageView(activiey);
		app_icon.setId(ResLoader.getInstance(activiey).getId("app_icon"));
		int smallIconWidth = DensityUtils.dip2px(57, activiey);
		
		int iconMargin= DensityUtils.dip2px(35, activiey);
		// The icon is 57dp square. Its vertical margins are 10dp on top and 15dp below, so 10 + 57
		// + 15 = 82dp, which fits in the card's 92dp. CENTER_CROP fills the square and crops any
		// image that is not square.
		RelativeLayout.LayoutParams app_iconparams = new RelativeLayout.LayoutParams(smallIconWidth, smallIconWidth);
		app_iconparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
		app_iconparams.leftMargin=iconMargin;
		app_iconparams.bottomMargin=detailMargin;
		app_iconparams.topMargin=detailPadding;
		app_icon.setLayoutParams(app_iconparams);
		app_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		app_icon.setImageDrawable(ResLoader.getInstance(activiey).getDrawable("pay_icon"));
		detailRl.addView(app_icon);

		TextView chargepoint_tv = new TextView(activiey);
		chargepoint_tv.setId(ResLoader.getInstance(activiey).getId("chargepoint_tv"));
		RelativeLayout.LayoutParams chargepoint_tvParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		chargepoint_tvParams.addRule(RelativeLayout.RIGHT_OF,ResLoader.getInstance(activiey).getId("app_icon"));
		// setMargins takes the order left, top, right, bottom. The title therefore sits 20dp right
		// of the icon and 10dp down. Its text is not set here.
		chargepoint_tvParams.setMargins(mainIconMargin, detailPadding, 0, 0);
		chargepoint_tv.setLayoutParams(chargepoint_tvParams);
		
				
		chargepoint_tv.setTextSize(23);
		chargepoint_tv.setTextColor(Color.parseColor("#333333"));
		
		detailRl.addView(chargepoint_tv);

		//充值总额（固定数字）
		
		LinearLayout fixedPoint_ly = new LinearLayout(activiey);
		// The fee row sits below the title and right of the icon, with a 10dp left margin. That is
		// half of the title's 20dp, so the two do not line up on the left. Left to right, the row
		// holds a label, price_tv (empty here), a unit label, and then the nested group below.
		fixedPoint_ly.setId(ResLoader.getInstance(activiey).getId("fee_ly"));
		RelativeLayout.LayoutParams fixedPoint_lyParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fixedPoint_lyParams.addRule(RelativeLayout.RIGHT_OF,ResLoader.getInstance(activiey).getId("app_icon"));
		fixedPoint_lyParams.addRule(RelativeLayout.BELOW,ResLoader.getInstance(activiey).getId("chargepoint_tv"));
		fixedPoint_lyParams.leftMargin=detailPadding;
		fixedPoint_ly.setLayoutParams(fixedPoint_lyParams);
		fixedPoint_ly.setOrientation(LinearLayout.HORIZONTAL);
		detailRl.addView(fixedPoint_ly);
		TextView labelpriceview = new TextView(activiey);
		labelpriceview.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		labelpriceview.setTextSize(16);
		labelpriceview.setTextColor(Color.parseColor("#666666"));
		labelpriceview.setText("应付金额：");
		fixedPoint_ly.addView(labelpriceview);
		TextView price_tv = new TextView(activiey);
		price_tv.setId(ResLoader.getInstance(activiey).getId("price_tv"));
		price_tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		price_tv.setTextSize(20);
		price_tv.setTextColor(Color.parseColor("#ff7800"));
		fixedPoint_ly.addView(price_tv);
		TextView labelpriceunitview = new TextView(activiey);
		labelpriceunitview.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		labelpriceunitview.setTextSize(16);
		labelpriceunitview.setTextColor(Color.parseColor("#666666"));
		labelpriceunitview.setText("元");
		fixedPoint_ly.addView(labelpriceunitview);
		
		
		LinearLayout aibeibi_Price_ly = new LinearLayout(activiey);
		// This group is nested in the horizontal fee row, so it gets LinearLayout params. It
		// starts visible and holds three texts: a string resource, price_aibeibi_tv (left empty
		// here), and the price_unit string.
		aibeibi_Price_ly.setId(ResLoader.getInstance(activiey).getId("aibeibi_price_ly"));
		aibeibi_Price_ly.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		aibeibi_Price_ly.setVisibility(LinearLayout.VISIBLE);
		aibeibi_Price_ly.setOrientation(LinearLayout.HORIZONTAL);
		fixedPoint_ly.addView(aibeibi_Price_ly);
		
		TextView labelpriceUnit = new TextView(activiey);
		labelpriceUnit.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		labelpriceUnit.setTextSize(16);
		labelpriceUnit.setTextColor(Color.parseColor("#666666"));
		// The empty Object array passes no format arguments to the string lookup.
		labelpriceUnit.setText(ResLoader.getInstance(activiey).getString("apay_price_tv_3", new Object[0]));
		aibeibi_Price_ly.addView(labelpriceUnit);
		
		TextView price_aibeibi_tv = new TextView(activiey);
		price_aibeibi_tv.setId(ResLoader.getInstance(activiey).getId("price_aibeibi_tv"));
		price_aibeibi_tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		price_aibeibi_tv.setTextSize(20);
		price_aibeibi_tv.setTextColor(Color.parseColor("#ff7800"));
		aibeibi_Price_ly.addView(price_aibeibi_tv);
		
		TextView price_unit = new TextView(activiey);
		price_unit.setId(ResLoader.getInstance(activiey).getId("price_unit"));
		price_unit.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		price_unit.setText(ResLoader.getInstance(activiey).getString("price_unit", new Object[0]));
		price_unit.setTextSize(20);
		price_unit.setTextColor(Color.parseColor("#666666"));
		aibeibi_Price_ly.addView(price_unit);
		
		// Add order sets the vertical stacking. all_ly is added to the root before paylayout and
		// the tip row, so it ends up on top.
		all_ly.addView(detailsRlayout);
		ly.addView(all_ly);
		//订单详情结束 
		
		//-----------------------------------------------------------

		int  paylayoutHeight = DensityUtils.dip2px(80, activiey);
		// The pay area is an 80dp RelativeLayout. The repay panel, the first-pay row, the pay
		// button, the more-pay button and its badge are all siblings inside it.
		int payIconwidth= DensityUtils.dip2px(30, activiey);
		int pay_icon_margin= DensityUtils.dip2px(35, activiey);
		int payMargin= DensityUtils.dip2px(20, activiey);
		
		RelativeLayout paylayout = new RelativeLayout(activiey);//总layout
		paylayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, paylayoutHeight));
		
		
		RelativeLayout.LayoutParams payWayTitleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,payIconwidth);
		payWayTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
		payWayTitleParams.setMargins(pay_icon_margin, 0, payMargin, 0);
	
		//再次支付 布局
		int payBtnHeight= DensityUtils.dip2px(60, activiey);
		// The repay panel is 60dp tall and pinned to the bottom of the 80dp area. It runs from
		// 20dp in from the left to 15dp short of the more-pay button. The LEFT_OF rule names
		// more_pay before that button is added. This still works because RelativeLayout resolves
		// sibling rules by id at measure time, not in the order views are added.
		int repaySpace= DensityUtils.dip2px(15, activiey);
		int repaylineSpace= DensityUtils.dip2px(5, activiey);
		RelativeLayout rePayly = new RelativeLayout(activiey);
		rePayly.setId(20);
		RelativeLayout.LayoutParams rePaylyParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,payBtnHeight);
		rePaylyParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
		rePaylyParams.addRule(RelativeLayout.LEFT_OF,ResLoader.getInstance(activiey).getId("more_pay"));
		rePaylyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);

		rePaylyParams.setMargins(payMargin, repaySpace, repaySpace, 0);
		rePayly.setLayoutParams(rePaylyParams);
		rePayly.setBackgroundColor(Color.parseColor("#1c8ede"));
		paylayout.addView(rePayly);
		rePayly.setVisibility(View.GONE);
		
		// A vertical column, centred in the panel and 15dp in from its left, puts repay_tv above
		// rePay_tv.
		LinearLayout rePayInnerly = new LinearLayout(activiey);
		RelativeLayout.LayoutParams rePayInnerlyParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rePayInnerlyParams.leftMargin=repaySpace;
		rePayInnerlyParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		rePayInnerly.setLayoutParams(rePayInnerlyParams);
		rePayInnerly.setOrientation(LinearLayout.VERTICAL);
		rePayly.addView(rePayInnerly);
		
		TextView repay_tv = new TextView(activiey);//重新支付-tv
		// The repay text takes the "pay_btn" id from ResLoader, so lookups by that name reach this
		// TextView.
		repay_tv.setId(ResLoader.getInstance(activiey).getId("pay_btn"));
		repay_tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		repay_tv.setTextColor(Color.WHITE);
		repay_tv.setTextSize(16);
		rePayInnerly.addView(repay_tv);
		
		TextView rePay_tv = new TextView(activiey);
		rePay_tv.setId(22);
		rePay_tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		rePay_tv.setTextColor(Color.parseColor("#EDED89"));
		rePay_tv.setTextSize(14);
		rePay_tv.setText("12345 元");
		rePayInnerly.addView(rePay_tv);
		
		int rePayRArrowwidth= DensityUtils.dip2px(45, activiey);
		int margin_arrow = DensityUtils.dip2px(10, activiey);
		
		ImageView repay_iv = new ImageView(activiey);//重新支付-iv
		repay_iv.setId(21);
		// The 45dp image sits 10dp from the panel's right edge. Its drawable is set as a
		// background, so it stretches to fill the 45dp square.
		RelativeLayout.LayoutParams repay_ivParams = new RelativeLayout.LayoutParams(rePayRArrowwidth, rePayRArrowwidth);
		repay_ivParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		repay_ivParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		repay_ivParams.rightMargin=margin_arrow;
		repay_iv.setLayoutParams(repay_ivParams);
		repay_iv.setBackgroundDrawable(ResLoader.getInstance(activiey).getDrawable("bai"));
		rePayly.addView(repay_iv);
		
		LinearLayout btn_ly = new LinearLayout(activiey);
		// The first-pay row is 62dp tall and starts GONE. It lines up between the left edge and
		// the more-pay button, with a top margin of 17dp.
		btn_ly.setId(ResLoader.getInstance(activiey).getId("first_pay_btn_ly"));
		RelativeLayout.LayoutParams btn_lyParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				DensityUtils.dip2px(62, activiey));
		btn_lyParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
		btn_lyParams.addRule(RelativeLayout.BELOW,ResLoader.getInstance(activiey).getId("fee_ly"));
		btn_lyParams.addRule(RelativeLayout.LEFT_OF,ResLoader.getInstance(activiey).getId("more_pay"));
		
		btn_lyParams.setMargins(payMargin, DensityUtils.dip2px(17, activiey), repaySpace, 0);
		btn_ly.setLayoutParams(btn_lyParams);
		btn_ly.setVisibility(View.GONE);
		btn_ly.setOrientation(LinearLayout.HORIZONTAL);
		paylayout.addView(btn_ly);
		
		
		/* 按钮布局  */
		View btn=ButtonFactory.createPayButton(activiey);
		
		// This button's id comes from ResIdUtils.getId, while its neighbours use ResLoader. It is
		// 390dp by 60dp, sits 10dp short of the more-pay button, and starts GONE.
		btn.setId(ResIdUtils.getId("apy_yjzf_btn"));
		RelativeLayout.LayoutParams btn1Params = new RelativeLayout.LayoutParams(DensityUtils.dip2px(390, activiey), payBtnHeight);
		btn1Params.addRule(RelativeLayout.BELOW,ResLoader.getInstance(activiey).getId("fee_ly"));
		btn1Params.addRule(RelativeLayout.LEFT_OF,ResLoader.getInstance(activiey).getId("more_pay"));
		btn1Params.setMargins(0 , DensityUtils.dip2px(17, activiey), DensityUtils.dip2px(10, activiey), 0);
		btn.setLayoutParams(btn1Params);
		btn.setVisibility(View.GONE);
		paylayout.addView(btn);
		
		//更多支付button + cheap 布局
		Button quickpay_btn = new Button(activiey);
		// The more-pay button is 50dp square, in the bottom-right corner, 20dp from the right.
		// Zero padding lets its two-line label fit inside the square. Its background is built from
		// two colours.
		quickpay_btn.setId(ResLoader.getInstance(activiey).getId("more_pay"));
		int quickpayWidth = DensityUtils.dip2px(50, activiey);
		int verticalSpace = DensityUtils.dip2px(4, activiey);
		RelativeLayout.LayoutParams quickpay_btnParams = new RelativeLayout.LayoutParams(quickpayWidth, quickpayWidth);
		quickpay_btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		quickpay_btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);		
		quickpay_btnParams.setMargins(0, 0, payMargin, 0);
		quickpay_btn.setLayoutParams(quickpay_btnParams);
		quickpay_btn.setPadding(0, 0, 0, 0);
		quickpay_btn.setTextColor(Color.WHITE);
		quickpay_btn.setTextSize(16);
		quickpay_btn.setText("更多\n支付");
		quickpay_btn.setBackgroundDrawable(DrawableResources.ButtonBackgroundFactory
				.createButtonBackground(Color.parseColor("#1c8ede"),
				Color.parseColor("#0294fb")));

		paylayout.addView(quickpay_btn);
		
		ImageView cheap_iv = new ImageView(activiey);
		// The badge is 25dp square. ALIGN_RIGHT plus ABOVE set it on top of the more-pay button's
		// right edge. The button takes the lower 50dp of the 80dp area, leaving 30dp above it,
		// enough for the badge. It starts GONE.
		cheap_iv.setId(ResLoader.getInstance(activiey).getId("cheap"));
		int cheap_ivwidth= DensityUtils.dip2px(25, activiey);
		RelativeLayout.LayoutParams cheap_ivParams = new RelativeLayout.LayoutParams(cheap_ivwidth, cheap_ivwidth);
		cheap_ivParams.addRule(RelativeLayout.ALIGN_RIGHT,ResLoader.getInstance(activiey).getId("more_pay"));
		cheap_ivParams.addRule(RelativeLayout.ABOVE,ResLoader.getInstance(activiey).getId("more_pay"));
		cheap_iv.setLayoutParams(cheap_ivParams);
		cheap_iv.setVisibility(ImageView.GONE);
		cheap_iv.setImageDrawable(ResLoader.getInstance(activiey).getDrawable("apay_cheap"));
		paylayout.addView(cheap_iv);
		
		// The pay area is added after the block, so it sits directly below it in the root.
		ly.addView(paylayout);
		
		//提示信息
		LinearLayout imageMessage =new LinearLayout(activiey);
		// This is a horizontal tip row with a 20dp icon, inset 25dp from the left, followed by the
		// scrolling tip text.
		imageMessage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		imageMessage.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView pay_tips = new ImageView(activiey);
		int pay_tipsWidth= DensityUtils.dip2px(20, activiey);
		int pay_tipsLeftPadding= DensityUtils.dip2px(25, activiey);
		LinearLayout.LayoutParams pay_tipsParams=new LinearLayout.LayoutParams(pay_tipsWidth, pay_tipsWidth);
		pay_tipsParams.leftMargin=pay_tipsLeftPadding;
		pay_tips.setLayoutParams(pay_tipsParams);
		pay_tips.setImageDrawable(ResLoader.getInstance(activiey).getDrawable("pay_tips"));
		imageMessage.addView(pay_tips);
		
		AlwaysMarqueeTextView cp_tip = new AlwaysMarqueeTextView(activiey);
		cp_tip.setId(ResLoader.getInstance(activiey).getId("cp_tip"));
		// MATCH_PARENT width lets the tip take whatever row width the icon and margins leave.
		// Single line plus MARQUEE ellipsize make long text scroll sideways instead of wrapping.
		// The text comes from the "pay_bbs" string.
		LinearLayout.LayoutParams cp_tips_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cp_tip.setLayoutParams(cp_tips_params);
		int cptextMargin= DensityUtils.dip2px(5, activiey);
		cp_tips_params.leftMargin=cptextMargin;
		cp_tip.setTextSize(14);
		cp_tip.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		cp_tip.setText(ResLoader.getInstance(activiey).getString("pay_bbs", new Object[0]));
		cp_tip.setSingleLine(true);
		cp_tip.setTextColor(Color.parseColor("#783e0f"));
		imageMessage.addView(cp_tip);
		
		ly.addView(imageMessage);
		// The returned root holds new view objects created by this call alone.
		return ly;
	}
}
