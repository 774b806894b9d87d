/*
 * On the first global layout after it is registered, fills PayMainView's first pay-type row with
 * up to three tappable tiles. The tiles come from controller.feeTypes in list order, and channels
 * with pay type 7 are skipped. Tile width comes from the measured row width and height from the
 * row height. Each channel sets its tile's gradient, captions, icon and discount badge. The method
 * also rebuilds controller.payTypeIds with the payAccount of each shown channel, and gives every
 * tile a TabletPayTypeClickListener for its channel.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payview;

import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackgroundFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DensityUtils;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;

final class PayTypeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PayMainView owner;
	
	PayTypeLayoutListener(PayMainView view) {
		owner = view;
	}	
	
	@Override
    public final void onGlobalLayout() {
        // The listener removes itself first to stay one-shot. Adding tiles triggers another layout
        // pass, which would otherwise build and add them again.
        owner.firstPayBtnLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Read here because the row has a real size only after layout; before that getHeight
        // returns 0.
        int height = owner.firstPayBtnLayout.getHeight();
        // A width the owner already stores is kept, and only a zero width is replaced by the
        // measured one.
        if (owner.containerWidth == 0) {
        	owner.containerWidth = owner.firstPayBtnLayout.getWidth();
        }

        int itemMargin = DensityUtils.dipToPx(10F, owner.controller.activity);
        // Three tiles share the width minus two gaps, using integer division. For a 1000px row and
        // a 30px gap, (1000 - 60) / 3 = 313px each.
        int itemWidth = (owner.containerWidth-(itemMargin * 2)) / 3;
        //首栏的paytype
        owner.controller.payTypeIds.clear();
        // shownCount counts only tiles actually added, so skipped pay type 7 entries do not use up
        // one of the three slots.
        int shownCount = 0;
        for (int i = 0; i < owner.controller.feeTypes.size(); i++) {
        	PayChannel paytypeSchema = (PayChannel) owner.controller.feeTypes.get(i);
        	if (paytypeSchema.getPayType() == 7) {
        		continue;
        	}
        	
            RelativeLayout btn = new RelativeLayout(owner.controller.activity);
            btn.setClickable(true);

            // 设置支付方式list item 的layoutparam
            LinearLayout.LayoutParams frame = new LinearLayout.LayoutParams(itemWidth, height);

            // 设置支付方式list item 间的右margin
            if (shownCount < 2) {
                // The first two tiles get a right gap and the third gets none, so three tiles plus
                // two gaps fill the width divided above.
                frame.setMargins(0, 0, itemMargin, 0);
            }
            btn.setLayoutParams(frame);

            // pay type container
            RelativeLayout content = new RelativeLayout(owner.controller.activity);
            btn.addView(content);

            Logger.debug("" + itemWidth + " " + height);

            // icon
            ImageView icon = new ImageView(owner.controller.activity);
            int padding = DensityUtils.dipToPx(5F, owner.controller.activity);
            DensityUtils.dipToPx(14F, owner.controller.activity);
            RelativeLayout.LayoutParams leftFrame = new RelativeLayout.LayoutParams(DensityUtils.dipToPx(48F, owner.controller.activity),
                    DensityUtils.dipToPx(34F, owner.controller.activity));
            leftFrame.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            leftFrame.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            leftFrame.rightMargin = DensityUtils.dipToPx(3F, owner.controller.activity);
            leftFrame.bottomMargin = DensityUtils.dipToPx(5F, owner.controller.activity);
            icon.setLayoutParams(leftFrame);
            content.addView(icon);

            // brand
            TextView brand = new TextView(owner.controller.activity);
            // The ids 551, 549 and 550 let the RelativeLayout BELOW rules stack brand, tips and
            // comment in that order.
            brand.setId(551);
            brand.setTextColor(-1);
            brand.setTextSize(12F);
            RelativeLayout.LayoutParams topFrame = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            topFrame.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            topFrame.leftMargin = DensityUtils.dipToPx(5F, owner.controller.activity);
            topFrame.topMargin = DensityUtils.dipToPx(5F, owner.controller.activity);
            brand.setLayoutParams(topFrame);
            content.addView(brand);
            // This later size call replaces the earlier one, so the brand text renders at 14sp.
            brand.setTextSize(14F);
            // The caption is the channel name followed by a fixed suffix.
            brand.setText((new StringBuilder()).append(paytypeSchema.getName()).append("支付").toString());

            TextView tips = new TextView(owner.controller.activity);
            tips.setId(549);
            RelativeLayout.LayoutParams midFrame = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            midFrame.addRule(RelativeLayout.BELOW, 551);
            tips.setLayoutParams(midFrame);
            tips.setTextColor(-1);
            tips.setTextSize(14F);
            content.addView(tips);

            TextView comment = new TextView(owner.controller.activity);
            comment.setId(550);
            RelativeLayout.LayoutParams bottomFrame = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bottomFrame.addRule(RelativeLayout.BELOW, 549);
            // padding still holds 5dip here; the variable is later reassigned to 2dip for the
            // badge spacing.
            bottomFrame.leftMargin = padding;
            comment.setLayoutParams(bottomFrame);
            comment.setTextColor(-1);
            comment.setTextSize(12F);
            content.addView(comment);

            // Each branch picks the gradient and captions by pay type. Most hide tips with
            // INVISIBLE, which keeps its space, so comment stays at the same height below the
            // brand. Types 15, 16, 17 and 18 set tips text instead of hiding it.
            if (paytypeSchema.getPayType() == 10 || paytypeSchema.getPayType() == 12) {
                btn.setBackgroundDrawable(ButtonBackgroundFactory.createGradient(Color.parseColor("#1cc0de"), Color.parseColor("#00d6fd")));
                tips.setVisibility(View.INVISIBLE);
                comment.setText("无需网银");
                comment.setTextColor(Color.parseColor("#8ee0ef"));
            } else if (paytypeSchema.getPayType() == 1) {
                btn.setBackgroundDrawable(ButtonBackgroundFactory.createGradient(Color.parseColor("#3e4caf"), Color.parseColor("#5f6dd2")));
                tips.setVisibility(View.INVISIBLE);
                comment.setText("只需密码");
                comment.setTextColor(Color.parseColor("#9fa6d7"));
            } else if (paytypeSchema.getPayType() == 9) {
                btn.setBackgroundDrawable(ButtonBackgroundFactory.createGradient(Color.parseColor("#ff6b26"), Color.parseColor("#fd8556")));
                tips.setVisibility(View.INVISIBLE);
                comment.setText("只需密码");
                comment.setTextColor(Color.parseColor("#ffb593"));
            } else if (paytypeSchema.getPayType() == 15) {
            	btn.setBackgroundDrawable(ButtonBackgroundFactory.createGradient(Color.parseColor("#f4a51b"),
                        Color.parseColor("#ffb940")));
                tips.setText("尚未绑卡");
                comment.setText("无需网银");
                comment.setTextColor(Color.parseColor("#fad28d"));
            } else if (paytypeSchema.getPayType() == 8) {
                btn.setBackgroundDrawable(ButtonBackgroundFactory.createGradient(Color.parseColor("#9f63bc"), Color.parseColor("#ba65e1")));
                tips.setVisibility(View.INVISIBLE);
                comment.setText("10余种卡");
                comment.setTextColor(Color.parseColor("#cfb1de"));
            } else if (paytypeSchema.getPayType() == 5 || paytypeSchema.getPayType() == 6 || paytypeSchema.getPayType() == 7 || paytypeSchema.getPayType() == 11 || paytypeSchema.getPayType() == 2) {
               btn.setBackgroundDrawable(ButtonBackgroundFactory.createGradient(Color.parseColor("#f44743"), Color.parseColor("#ff534f")));
               tips.setVisibility(View.INVISIBLE);
               comment.setText("3家运营商");
               comment.setTextColor(Color.parseColor("#faa3a1"));
            } else if (paytypeSchema.getPayType() == 4) {
               btn.setBackgroundDrawable(ButtonBackgroundFactory.createGradient(Color.parseColor("#f44743"), Color.parseColor("#5ad723")));
               tips.setVisibility(View.INVISIBLE);
               comment.setText("电信联通");
               comment.setTextColor(Color.parseColor("#a6de8d"));
            } else if (paytypeSchema.getPayType() == 16) {
            	btn.setBackgroundDrawable(ButtonBackgroundFactory.createGradient(Color.parseColor("#034b7f"), Color.parseColor("#1773b4")));
                tips.setText("");
                comment.setText("无需网银");
                comment.setTextColor(Color.parseColor("#8ee0ef"));
            } else if (paytypeSchema.getPayType() == 17) {
            	btn.setBackgroundDrawable(ButtonBackgroundFactory.createGradient(Color.parseColor("#2681e0"),
                        Color.parseColor("#4798ed")));
                tips.setText("");
                comment.setText("无需网银");
                comment.setTextColor(Color.parseColor("#a6c4ef"));
            } else if (paytypeSchema.getPayType() == 18) {
            	btn.setBackgroundDrawable(ButtonBackgroundFactory.createGradient(Color.parseColor("#018b6e"),
                        Color.parseColor("#25a78c")));
                tips.setText("");
                comment.setText("无需网银");
                comment.setTextColor(Color.parseColor("#25a78c"));
            } else {
               // Any pay type not listed gets a default gradient and shows neither tips nor
               // comment, leaving only the brand and icon.
               btn.setBackgroundDrawable(ButtonBackgroundFactory.createGradient(Color.parseColor("#1cc0de"), Color.parseColor("#0294fb")));
               tips.setVisibility(View.INVISIBLE);
               comment.setVisibility(View.INVISIBLE);
            }

            // Entries are added in the same order as the tiles, so index n of payTypeIds matches
            // the n-th tile in the row.
            owner.controller.payTypeIds.add("" + paytypeSchema.payAccount);
            // payAccount 7 uses a drawable name with an extra suffix. Any other value maps
            // straight to pay_type_ plus the number, so 3 gives pay_type_3.
            if (paytypeSchema.payAccount != 7) {
                Logger.debug("paytypeSchema.PayAccount = 111111111111" + paytypeSchema.payAccount);
                icon.setImageDrawable(ResIdUtils.getDrawable("pay_type_" + paytypeSchema.payAccount));
            } else {
                icon.setImageDrawable(ResIdUtils.getDrawable(("pay_type_"+paytypeSchema.payAccount+"new")));
            }


            // discount badge, top right
            TextView discountTipsTxt = new TextView(owner.controller.activity);
            // The badge is added to btn rather than content and aligned top right, so it overlays
            // the tile's top right corner.
            btn.addView(discountTipsTxt);
            RelativeLayout.LayoutParams discountFrame = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            discountFrame.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            discountFrame.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            discountTipsTxt.setLayoutParams(discountFrame);
            int badgeMargin = DensityUtils.dipToPx(7F, owner.controller.activity);
            padding = DensityUtils.dipToPx(2F, owner.controller.activity);
            // The margins are 7dip left, 2dip top and right, and 0 bottom; the same 2dip pads the
            // badge text horizontally.
            discountFrame.setMargins(badgeMargin, padding, padding, 0);
            discountTipsTxt.setPadding(padding, 0, padding, 0);
            discountTipsTxt.setTextSize(12F);
            discountTipsTxt.setBackgroundDrawable(DrawableFactory.createBadgeBackground(owner.controller.activity));
            discountTipsTxt.setTextColor(Color.parseColor("#ffffff"));

            // Only discounts from 1 to 99 show a badge. Values of 0 or less, or 100 or more, hide
            // it with GONE.
            if (paytypeSchema.discount > 0 && paytypeSchema.discount <100) {
                discountTipsTxt.setVisibility(View.VISIBLE);
                int discount = paytypeSchema.discount;
                // The shown figure is the value divided by ten. A multiple of ten prints as a
                // whole number, so 80 gives 8 through integer division, while 85 gives 8.5 through
                // %2.1f.
                if(((String)(discount + "")).endsWith("0"))
                {
                    discountTipsTxt.setText(String.format("%d折", discount/10));
                } else {
                    discountTipsTxt.setText(String.format("%2.1f折", discount/10.0));
                }
            } else {
                discountTipsTxt.setVisibility(View.GONE);
            }


            // Each tile's listener receives its own channel, and this layout listener is passed
            // along too.
            btn.setOnClickListener(new TabletPayTypeClickListener(this, paytypeSchema));

            // Appending in loop order keeps the tile order equal to feeTypes order, minus the
            // skipped entries.
            owner.firstPayBtnLayout.addView(btn);

            

            //支付方式只显示三种
            if(shownCount == 2)
            {
            	// Breaking after the third tile caps the row at three. shownCount is checked
            	// before it is incremented, so the values 0, 1 and 2 each produce a tile.
            	break;
            }
            shownCount ++;
        }
    }
}
