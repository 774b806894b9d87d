/*
 * Builds the page where the user picks a way to top up a balance. onContentReady keeps only the
 * server's charge options that are supported and, for SMS-style types, fit the device's SIM. It
 * turns them into PayChannel entries in chargeTypes, then lays them out two per row with one of
 * two grid builders, chosen by PayConfig.useNewLayout. Each button's ChargeTypeClickListener leads
 * to startCharge, which records the choice in the static selectedFeeRate and pushes the next page
 * for that type. chargeTypes must be filled before a grid builder runs, and the same useNewLayout
 * flag also picks the layout of some next pages.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanex.pay.mobile.model.bean.CardInfo;
import com.pelsanex.pay.mobile.model.bean.ChargeOption;
import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.BaseTitleView;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.buttons.GameCardButtonBuilder;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.buttons.HintButtonBuilder;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.buttons.PaymentButtonBuilder;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackgroundFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.ButtonFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.CardButtonFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.ChargeTypeButtonFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.ChargeTypeLayoutFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.PaymentPageFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.MessageDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DensityUtils;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DeviceIdUtil;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.NetworkOperator;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.PayConfig;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;
import com.pelsanex.telemetry.Tracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 充值方式选择页面
 */
public final class ChargeTypePage extends BaseTitleView {
	/**
	 * Written by startCharge from the clicked channel's amount before that amount is checked.
	 * Being static, it keeps the last chosen value across page instances and starts at 0.
	 */
	public static float selectedFeeRate=0.0f;
	public static int chargeMode=0;
	/**
	 * Raw list of PayChannel objects, appended in server order by onContentReady and read in that
	 * order by both grid builders. Nothing in this class clears it.
	 */
	ArrayList chargeTypes = new ArrayList();
	TextView warnView;
	TextView tipView;
	LinearLayout typeGrid;
	TextView optionView;
	public ChargeTypePage(BasePayView host)
	{
		// The layout built from the host activity becomes the page content; BaseTitleView then
		// calls back into onContentReady, where the grid and texts are filled.
		super(host, "充值百付币", ChargeTypeLayoutFactory.create(host.controller.activity));
	}
    /**
     * Subtracts percentOf from value, so its rounding rules carry over: minusPercent(50, 1.5f) is
     * 50 - 1 = 49, and a negative percent raises the value, as in minusPercent(200, -10f) = 220.
     */
    public static int minusPercent(int value, float percent) {
        return value - percentOf(value, percent);
    }

    /**
     * Takes percent of value, truncated toward zero, with exactly 0 giving 0. Example: 50 at 1.5
     * percent is 50 * 1.5 / 100 = 0.75, which casts to 0 and is then raised to 1. Negative
     * percents are not clamped.
     */
    public static int percentOf(int value, float percent) {
        int result;
        if(percent == 0.0D) {
            result = 0;
        } else {
            // The product is computed in float before the cast, so very large values lose
            // precision. The int cast drops the fraction.
            result = (int)((float)value * percent / 100.0F);
            // a positive percentage never yields less than 1
            if(result <= 0 && percent > 0.0D) {
                result = 1;
            }
        }

        return result;
    }
	/**
	 * Grid builder for the new layout. It uses ChargeTypeButtonFactory cells and sets unused
	 * subtitle or hint views to GONE, so they take no space and cells can differ in height.
	 */
	private  void buildGridHidingUnused() {
		LinearLayout btnRow = null;
		int gap = DensityUtils.dipToPx(1.0F, host.controller.activity);
		int index = 0;

		// index counts the items placed; after the loop it equals the item count, which decides
		// whether a filler cell is needed.
		for (Iterator iterator = this.chargeTypes.iterator(); iterator.hasNext(); ++index) {
            final PayChannel item = (PayChannel) iterator.next();
            // Every even index opens a new horizontal row. With five items, rows start at indices
            // 0, 2 and 4, and the last row gets one button plus a filler.
            if (index % 2 == 0) {
				int margin = DensityUtils.dipToPx(1.0F, host.controller.activity);
				btnRow = new LinearLayout(host.controller.activity);
				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				// Top and bottom margins of 1 dip per row, so adjacent rows are 2 dip apart.
				params.setMargins(0, margin, 0, margin);
				btnRow.setLayoutParams(params);

				btnRow.setOrientation(LinearLayout.HORIZONTAL);
				this.typeGrid.addView(btnRow);
			}

			int amount = (int) (item.amount);
			String typeLabel = item.label();

			View view = ChargeTypeButtonFactory.create(host.controller.activity);
			ImageView imgView = (ImageView) view
					.findViewById(ResIdUtils.idOf("pay_btn_img"));
			TextView textView = (TextView) view
					.findViewById(ResIdUtils.idOf("pay_btn_text"));
			TextView discountView = (TextView) view
					.findViewById(ResIdUtils.idOf("pay_btn_discount"));

			View payButton = view.findViewById(ResIdUtils.idOf("pay_btn"));
			// These two views are found by fixed numeric ids rather than idOf names, so they must
			// match the ids the button layout assigns.
			TextView subtitleView = (TextView) view.findViewById(547);
			TextView hintView = (TextView) view.findViewById(548);

			// Types 10 and 12 share one style. Every other type is styled by the chain below, and
			// any type it does not list falls to the final branch, which hides both subtitle and
			// hint.
			if (item.getType() != 10 && item.getType() != 12) {
				if (item.getType() == 1) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#3e4caf"),
									Color.parseColor("#5f6dd2")));
					subtitleView.setVisibility(View.GONE);
					hintView.setText("只需密码");
					hintView.setTextColor(Color.parseColor("#9fa6d7"));
				} else if (item.getType() == 9) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#ff6b26"),
									Color.parseColor("#fd8556")));
					subtitleView.setVisibility(View.GONE);
					hintView.setText("只需密码");
					hintView.setTextColor(Color.parseColor("#ffb593"));
				} else if (item.getType() == 15) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#f4a51b"),
									Color.parseColor("#00d6fd")));
					subtitleView.setText("尚未绑卡");
					hintView.setText("无需网银");
					hintView.setTextColor(Color.parseColor("#fad28d"));
				} else if (item.getType() == 8) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#9f63bc"),
									Color.parseColor("#ba65e1")));
					subtitleView.setVisibility(View.GONE);
					hintView.setText("10余种卡");
					hintView.setTextColor(Color.parseColor("#cfb1de"));
				}else if (item.getType() == 5 ||
						item.getType() == 6
						|| item.getType() == 7
						|| item.getType() == 11
						|| item.getType() == 2) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#f44743"),
									Color.parseColor("#ff534f")));
					subtitleView.setVisibility(View.GONE);
					hintView.setText("3家运营商");
					hintView.setTextColor(Color.parseColor("#faa3a1"));
				} else if (item.getType() == 4) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#f44743"),
									Color.parseColor("#5ad723")));
					subtitleView.setVisibility(View.GONE);
					hintView.setText("电信联通");
					hintView.setTextColor(Color.parseColor("#a6de8d"));
				} else if (item.getType() == 16) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#034b7f"),
									Color.parseColor("#1773b4")));
					// Types 16 to 18 blank the subtitle text but leave the view visible, so it
					// still takes up its space, unlike the GONE branches.
					subtitleView.setText("");
					hintView.setText("无需网银");
					hintView.setTextColor(Color.parseColor("#8ee0ef"));
				} else if (item.getType() == 17) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#2681e0"),
									Color.parseColor("#4798ed")));
					subtitleView.setText("");
					hintView.setText("无需网银");
					hintView.setTextColor(Color.parseColor("#a6c4ef"));
				} else if (item.getType() == 18) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#018b6e"),
									Color.parseColor("#25a78c")));
					subtitleView.setText("");
					hintView.setText("无需网银");
					hintView.setTextColor(Color.parseColor("#25a78c"));
				}

				else {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#1cc0de"),
									Color.parseColor("#0294fb")));
                    subtitleView.setVisibility(View.GONE);
                    hintView.setVisibility(View.GONE);
				}
			} else {
				payButton.setBackgroundDrawable(ButtonBackgroundFactory.gradient(
						Color.parseColor("#1cc0de"),
						Color.parseColor("#00d6fd")));
				subtitleView.setVisibility(View.GONE);
				hintView.setText("无需网银");
				hintView.setTextColor(Color.parseColor("#8ee0ef"));
			}

			textView.setText(typeLabel);

			// The icon resource name is built from the type, for example type 9 looks up
			// "pay_type_9", so every shown type needs a matching drawable.
			imgView.setImageDrawable(ResIdUtils.drawableOf("pay_type_"
					+ item.getType()));

			if (amount > 0 && amount < 100) {
				float discount = item.amount;
			}
			// The discount view is hidden for every item, whatever the amount.
			discountView.setVisibility(View.GONE);
			
			// A type 15 channel that carries bind data gets a bound-card button in place of the
			// styled cell. That card view is the one sized and added to the row below, and it gets
			// its own click listener.
			if (item.type == 15 && (!TextUtils.isEmpty(item.bindInfo))) {
				view = ButtonFactory.create(host.controller.activity);
				view.setBackgroundDrawable(ButtonBackgroundFactory
						.gradient(Color.parseColor("#f4a51b"),
								Color.parseColor("#00d6fd")));
				LinearLayout cardLayout = (LinearLayout) view
						.findViewById(136);
				((LinearLayout) view.findViewById(119)).setVisibility(View.GONE);
				TextView bankView = (TextView) cardLayout
						.findViewById(34);
				TextView cardNumView = (TextView) cardLayout
						.findViewById(68);
				cardNumView.setTextColor(-1);
				cardNumView.setTextSize(11);
				TextView cardTypeView = (TextView) cardLayout
						.findViewById(102);
				cardTypeView.setTextColor(-1);
				cardTypeView.setTextSize(11);
				// The bind data is decrypted with the controller's desKey and parsed into cards.
				// Only the first card is shown.
				String decrypted = DesProxy.decrypt(
						item.bindInfo, host.controller.desKey);
				String cardId = "";
				List cards = PayChannel
						.parseCards(decrypted);
				if (cards != null && cards.size() > 0) {
					String cardTail = ((CardInfo) cards.get(0)).cardTail;
					cardId = ((CardInfo) cards.get(0)).cardId;
					String bankName = ((CardInfo) cards.get(0)).bankName;
					cardTypeView.setText(((CardInfo) cards.get(0)).cardType);
					bankView.setText(bankName);
					cardNumView.setText("**** **** **** " + cardTail);
				} else {
					// A null or empty card list shows a fully masked number and leaves cardId as
					// "".
					cardNumView.setText("**** **** **** ****");
				}
				// The shared controller.extraInfo gets the shown card's id. It is written while
				// the grid is being built, not on click, so the last type 15 entry built decides
				// it.
				host.controller.extraInfo = cardId;
				view.setOnClickListener(new ChargeTypeClickListener(this,
						item));
			}
			payButton.setOnClickListener(new ChargeTypeClickListener(this,
					item));
			// Zero width with weight 1 splits each row equally between two cells. Each cell puts
			// its gap on the inner side, so the two cells are 2 gap apart.
			LayoutParams params = new LayoutParams(0,
					LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			if (index % 2 == 0) {
				params.setMargins(0, 0, gap, 0);
			} else {
				params.setMargins(gap, 0, 0, 0);
			}
			view.setLayoutParams(params);
			btnRow.addView(view);
		}

		// An odd item count leaves the last row with one button. A weighted empty filler keeps
		// that button at half width instead of stretching across the row. For example, three items
		// end with index 3.
		if (index % 2 != 0) {
			View filler = new View(host.controller.activity);
			LayoutParams params = new LayoutParams(0,
					LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			params.setMargins(gap, 0, 0, 0);
			filler.setLayoutParams(params);
			btnRow.addView(filler);
		}

	}
	/**
	 * Grid builder for the old layout. It uses HintButtonBuilder cells and sets unused views to
	 * INVISIBLE, so every cell keeps the same space. It also resets extraInfo to "" for a type 15
	 * channel without bind data.
	 */
	private  void buildGridInvisibleUnused() {
		LinearLayout btnRow = null;
		int gap = DensityUtils.dipToPx(1.0F, host.controller.activity);
		int index = 0;

		for (Iterator iterator = this.chargeTypes.iterator(); iterator.hasNext(); ++index) {
            final PayChannel item = (PayChannel) iterator.next();
            if (index % 2 == 0) {
				int margin = DensityUtils.dipToPx(1.0F, host.controller.activity);
				btnRow = new LinearLayout(host.controller.activity);
				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				params.setMargins(0, margin, 0, margin);
				btnRow.setLayoutParams(params);

				btnRow.setOrientation(LinearLayout.HORIZONTAL);
				this.typeGrid.addView(btnRow);
			}

			int amount = (int) item.amount;
			String typeLabel = item.label();

			View view = HintButtonBuilder.createHintButton(host.controller.activity);
			ImageView imgView = (ImageView) view
					.findViewById(ResIdUtils.idOf("pay_btn_img"));
			TextView textView = (TextView) view
					.findViewById(ResIdUtils.idOf("pay_btn_text"));
			TextView discountView = (TextView) view
					.findViewById(ResIdUtils.idOf("pay_btn_discount"));

			View payButton = view.findViewById(ResIdUtils.idOf("pay_btn"));
			// This layout exposes subtitle and hint under different fixed ids than the new one, so
			// each builder is tied to its own button factory.
			TextView subtitleView = (TextView) view.findViewById(545);
			TextView hintView = (TextView) view.findViewById(546);

			if (item.getType() != 10
                    && item.getType() != 12) {
				if (item.getType() == 1) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#3e4caf"),
									Color.parseColor("#5f6dd2")));
					subtitleView.setVisibility(View.INVISIBLE);
					hintView.setText("只需密码");
					hintView.setTextColor(Color.parseColor("#9fa6d7"));
				} else if (item.getType() == 9) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#ff6b26"),
									Color.parseColor("#fd8556")));
					subtitleView.setVisibility(View.INVISIBLE);
					hintView.setText("只需密码");
					hintView.setTextColor(Color.parseColor("#ffb593"));
				} else if (item.getType() == 15) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#f4a51b"),
									Color.parseColor("#ffb940")));
					subtitleView.setText("尚未绑卡");
					hintView.setText("无需网银");
					hintView.setTextColor(Color.parseColor("#fad28d"));
				} else if (item.getType() == 8) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#9f63bc"),
									Color.parseColor("#ba65e1")));
					subtitleView.setVisibility(View.INVISIBLE);
					hintView.setText("10余种卡");
					hintView.setTextColor(Color.parseColor("#cfb1de"));
				}else if (item.getType() == 5 ||
						item.getType() == 6
						|| item.getType() == 7
						|| item.getType() == 11
						|| item.getType() == 2) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#f44743"),
									Color.parseColor("#ff534f")));
					subtitleView.setVisibility(View.INVISIBLE);
					hintView.setText("3家运营商");
					hintView.setTextColor(Color.parseColor("#faa3a1"));
				} else if (item.getType() == 4) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#f44743"),
									Color.parseColor("#5ad723")));
					subtitleView.setVisibility(View.INVISIBLE);
					hintView.setText("电信联通");
					hintView.setTextColor(Color.parseColor("#a6de8d"));
				} else if (item.getType() == 16) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#034b7f"),
									Color.parseColor("#1773b4")));
					subtitleView.setText("");
					hintView.setText("无需网银");
					hintView.setTextColor(Color.parseColor("#8ee0ef"));
				} else if (item.getType() == 17) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#2681e0"),
									Color.parseColor("#4798ed")));
					subtitleView.setText("");
					hintView.setText("无需网银");
					hintView.setTextColor(Color.parseColor("#a6c4ef"));
				} else if (item.getType() == 18) {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#018b6e"),
									Color.parseColor("#25a78c")));
					subtitleView.setText("");
					hintView.setText("无需网银");
					hintView.setTextColor(Color.parseColor("#25a78c"));
				}else {
					payButton.setBackgroundDrawable(ButtonBackgroundFactory
							.gradient(Color.parseColor("#1cc0de"),
									Color.parseColor("#0294fb")));
                    subtitleView.setVisibility(View.INVISIBLE);
                    hintView.setVisibility(View.INVISIBLE);
				}
			} else {
				payButton.setBackgroundDrawable(ButtonBackgroundFactory.gradient(
						Color.parseColor("#1cc0de"),
						Color.parseColor("#00d6fd")));
				subtitleView.setVisibility(View.INVISIBLE);
				hintView.setText("无需网银");
				hintView.setTextColor(Color.parseColor("#8ee0ef"));
			}

			textView.setText(typeLabel);

			imgView.setImageDrawable(ResIdUtils.drawableOf("pay_type_"
					+ item.getType()));

			if (amount > 0 && amount < 100) {
				float discount = item.amount;
			}
			discountView.setVisibility(View.GONE);

			// Same bound-card replacement as the new layout, but with CardButtonFactory views and
			// their own fixed ids.
			if (item.type == 15) {
				if (!TextUtils.isEmpty(item.bindInfo)) {
					view = CardButtonFactory.create(host.controller.activity);
					LinearLayout cardLayout = (LinearLayout) view
							.findViewById(2184);
					LinearLayout innerLayout = (LinearLayout) view
							.findViewById(1911);
					innerLayout.setVisibility(View.GONE);
					innerLayout = (LinearLayout) cardLayout
							.findViewById(257);
					TextView bankView = (TextView) view
							.findViewById(546);
					TextView cardNumView = (TextView) innerLayout
							.findViewById(1092);
					cardNumView.setTextColor(-1);
					cardNumView.setTextSize(11);
					TextView cardTypeView = (TextView) cardLayout
							.findViewById(1638);
					cardTypeView.setTextColor(-1);
					cardTypeView.setTextSize(11);
					String decrypted = DesProxy.decrypt(
							item.bindInfo, host.controller.desKey);
					String cardId = "";
					List cards = PayChannel
							.parseCards(decrypted);
					if (cards != null && cards.size() > 0) {
						String cardTail = ((CardInfo) cards.get(0)).cardTail;
						cardId = ((CardInfo) cards.get(0)).cardId;
						String bankName = ((CardInfo) cards.get(0)).bankName;
						cardTypeView.setText(((CardInfo) cards.get(0)).cardType);
						bankView.setText(bankName);
						cardNumView.setText("**** **** **** " + cardTail);
					} else {
						cardNumView.setText("**** **** **** ****");
					}
					host.controller.extraInfo = cardId;
					view.setOnClickListener(new ChargeTypeClickListener(this,
							item));
				} else {
					// Without bind data no card is preselected, so an earlier card id is dropped
					// from the controller.
					host.controller.extraInfo = "";
				}
			}
			payButton.setOnClickListener(new ChargeTypeClickListener(this,
					item));
			LayoutParams params = new LayoutParams(0,
					LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			if (index % 2 == 0) {
				params.setMargins(0, 0, gap, 0);
			} else {
				params.setMargins(gap, 0, 0, 0);
			}
			view.setLayoutParams(params);
			btnRow.addView(view);
		}

		if (index % 2 != 0) {
			View filler = new View(host.controller.activity);
			LayoutParams params = new LayoutParams(0,
					LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			params.setMargins(gap, 0, 0, 0);
			filler.setLayoutParams(params);
			btnRow.addView(filler);
		}

	}
	@Override
	protected final void onContentReady(View page) {
		// Records a page-view tracking event before any content is built.
		Tracker.getInstance(super.host.controller.activity).track(2301);
		typeGrid = (LinearLayout) page
				.findViewById(ResIdUtils.idOf("pay_type_grid"));

		typeGrid.setVisibility(View.VISIBLE);
		// A null response or a count of 0 adds no channels, so the grid stays empty, but the
		// warning, tip and option texts below are still set.
		if (host.controller.chargeListResponse != null && host.controller.chargeListResponse.count > 0) {
		    for (ChargeOption chargeOption : (ArrayList<ChargeOption>) host.controller.chargeListResponse.items) {
	                // Each option is handled in its own try, so one bad entry is logged and
	                // skipped while the rest still load. For example, an amount that
	                // Float.parseFloat rejects throws NumberFormatException.
	                try {
	                    int itemType = chargeOption.type;
	                    // Types that PayChannel.isSupported rejects are dropped without a log
	                    // line.
	                    if(PayChannel.isSupported(itemType)) {
	                        boolean offered;
	                        // SMS based types are only offered when a matching SIM is present
	                        if(itemType == 5 || itemType == 4 || itemType == 13 || itemType == 14) {
	                            if(itemType == 13) {
	                                if(!NetworkOperator.isOperatorOne()) {
	                                    offered = false;
	                                } else if(NetworkOperator.hasSim(host.controller.activity) && NetworkOperator.isOperatorMatch(NetworkOperator.getSimOperator(host.controller.activity))) {
	                                    offered = true;
	                                } else {
	                                    offered = false;
	                                }
	                            } else if(itemType == 14) {
	                                if(!NetworkOperator.isOperatorTwo()) {
	                                    offered = false;
	                                } else if(NetworkOperator.hasSim(host.controller.activity) && NetworkOperator.isOperatorMatch(NetworkOperator.getSimOperator(host.controller.activity))) {
	                                    offered = true;
	                                } else {
	                                    offered = false;
	                                }
	                            } else {
	                                if(itemType == 5) {
	                                    if(NetworkOperator.hasSim(host.controller.activity) && NetworkOperator.isUnicomCarrier(NetworkOperator.getSimOperator(host.controller.activity))) {
	                                        offered = true;
	                                    } else {
	                                        offered = false;
	                                    }
	                                } else if(NetworkOperator.hasSim(host.controller.activity) && NetworkOperator.isMobileCarrier(NetworkOperator.getSimOperator(host.controller.activity))) {
	                                    offered = true;
	                                } else {
	                                    offered = false;
	                                }
	                            }
	                        } else {
	                            // Any supported type outside those four is offered without a SIM
	                            // check.
	                            offered = true;
	                        }
	                        if(offered) {
	                            String itemName = chargeOption.name;
	                            PayChannel chargeType = new PayChannel();
	                            chargeType.type = itemType;
	                            // The option's amount string becomes the channel's amount. That
	                            // same value is later used as the fee rate, and a value of 100 or
	                            // more blocks the charge in startCharge.
	                            chargeType.amount = Float.parseFloat(chargeOption.amount);
	                            // The button label is the server name plus a fixed suffix, and
	                            // startCharge reuses it as the next page's title.
	                            chargeType.title = (itemName + "充值");
	                            chargeType.bindInfo = chargeOption.cardData;
	                            chargeTypes.add(chargeType);
	                            Logger.info("UserChargeHelper", "getChargeTypeList()", "support charge type = " + itemName);
	                        }
	                    }
	                } catch (Exception e) {
	                    Logger.error(e.toString());
	                }
		    }
		}
		// The same flag decides the grid style here and the layout of some next pages in
		// startCharge.
		if(PayConfig.useNewLayout) {
		    buildGridHidingUnused();
		} else {
		    buildGridInvisibleUnused();
		}

		warnView = (TextView) page.findViewById(ResIdUtils.idOf("pay_type_warn"));
		warnView.setText(ResIdUtils.textOf("pay_charge_warn"));

		tipView = (TextView) page.findViewById(ResIdUtils
				.idOf("pay_type_tip"));
		String prefix = DeviceIdUtil.withPrefix("温馨提示: ");
		// ResLoader is initialised with the activity before each getString, and both strings are
		// formatted with the pay_v_name string.
		ResLoader.init(host.controller.activity);
		String tips = prefix + ResLoader.getString("pay_charge_tips",
				ResIdUtils.stringOf("pay_v_name"));
		// The tip is parsed as HTML, so markup in the resource string is rendered rather than
		// shown as text.
		tipView.setText(Html.fromHtml(tips));

		optionView = (TextView) page.findViewById(ResIdUtils.idOf("pay_charge_option"));
		ResLoader.init(host.controller.activity);
		String option = ResLoader.getString("pay_charge_option", ResIdUtils.stringOf("pay_v_name"));
		// The option text is wrapped in an anchor with an empty href only so it looks like a link.
		// Clicks are handled by OptionLinkListener on the whole TextView.
		optionView.setText(Html.fromHtml("※ <a href=\"\">"+option+"</a>"));

		optionView.setOnClickListener(new OptionLinkListener(this));

	}
	/** 点击充值方式进入下级页面 */
	public final void startCharge(PayChannel item) {
		// Reached from the grid buttons through ChargeTypeClickListener, which is built with this
		// page and the clicked channel. A tracking event records the type as a string.
		int type = item.type;
		Tracker.getInstance(super.host.controller.activity).track(2302, "" + type);
		// 充值到账后收银台显示新的余额
		host.controller.onChargeDone = new ActionCallback() {
			@Override
			public void run() {
				host.refresh();
			}
		};
		String title = item.title;
		BaseTitleView nextPage;
		// The rate is stored before it is checked. An amount of 100 shows the error dialog and
		// opens nothing, yet selectedFeeRate stays 100.
		selectedFeeRate = item.amount;
		if(selectedFeeRate>=100){
			new MessageDialog(host.controller.activity).setMessage("充值异常.").show();
			nextPage=null;
		}else{
			// ChargeInputPage gets a mode number per type: 1 gives 1, 9 gives 2, 12 gives 3, 15
			// gives 4, and 17 and 18 pass their own type. Types 4, 5, 13 and 14 share
			// SmsChargePage, which receives the whole channel.
			switch (type) {
				case 1:// 支付宝
					Logger.info("UserChargeHelper", "ChargeButtonClickListener()", "Entry alipay charge");
					nextPage = new ChargeInputPage(host, title, 1, type);
					break;
				case 2:
					Logger.info("UserChargeHelper", "ChargeButtonClickListener()", "Entry shenzhoufu charge");
					if (PayConfig.useNewLayout){
						nextPage = new ShenzhoufuPage(host, title, PaymentPageFactory.create(host.controller.activity));
					}else{
						nextPage = new ShenzhoufuPage(host, title, PaymentButtonBuilder.create(host.controller.activity));
					}
					break;
				case 4:
				case 5:
					if(type == 4){
						Logger.info("UserChargeHelper", "ChargeButtonClickListener()", "Entry huajian unicom sms charge");
					}else if(type == 5){
						Logger.info("UserChargeHelper", "ChargeButtonClickListener()", "Entry huajian telecom sms charge");
					}
					nextPage = new SmsChargePage(host, title,item);
					break;
				case 9:// 财付通
					Logger.info("UserChargeHelper", "ChargeButtonClickListener()", "Entry TenPay charge");
					nextPage = new ChargeInputPage(host, title, 2, type);
					break;
				case 8:// 易宝 游戏点卡
					Logger.info("UserChargeHelper", "ChargeButtonClickListener()", "Entry yeepay GameCard charge");
					if (PayConfig.useNewLayout) {
						nextPage = new GameCardPage(host, title, PaymentPageFactory
								.create(host.controller.activity));
					} else {
						nextPage = new GameCardPage(host, title, GameCardButtonBuilder
								.create(host.controller.activity));
					}

					break;
				case 11:
					Logger.info("UserChargeHelper", "ChargeButtonClickListener()", "Entry shenzhoufu charge");
					if (PayConfig.useNewLayout){
						nextPage = new ShenzhoufuCardPage(host, title, PaymentPageFactory
								.create(host.controller.activity));
					}else{
						nextPage = new ShenzhoufuCardPage(host, title, PaymentButtonBuilder
								.create(host.controller.activity));
					}
					break;
				case 12:
					Logger.info("UserChargeHelper", "ChargeButtonClickListener()", "Entry Hanxin charge");
					nextPage = new ChargeInputPage(host, title, 3, type);
					break;
				case 13:
					Logger.info("UserChargeHelper", "ChargeButtonClickListener()", "Entry wiyun charge");
					nextPage = new SmsChargePage(host, title, item);
					break;
				case 14:
					Logger.info("UserChargeHelper", "ChargeButtonClickListener()", "Entry wiyun charge");
					nextPage = new SmsChargePage(host, title, item);
					break;
				case 15:
					Logger.info("UserChargeHelper", "ChargeButtonClickListener()", "Entry fastpay charge");
					nextPage = new ChargeInputPage(host, title, 4, type);
					break;

				// Types 17 and 18 need controller.isPaying. Without it a toast is shown,
				// remoteLogin is started and no page opens.
				case 17:
					if(!host.controller.isPaying){
						Toast.makeText(host.controller.activity, "为了您的账户安全,请先登录", Toast.LENGTH_SHORT).show();
						host.controller.remoteLogin();
						nextPage = null;
					}else{
						Logger.info("UserChargeHelper", "ChargeButtonClickListener()", "Entry fastpay charge");
						nextPage = new ChargeInputPage(host, title, 17, type);
					}

					break;
				case 18:
					if(!host.controller.isPaying){
						Toast.makeText(host.controller.activity, "为了您的账户安全,请先登录", Toast.LENGTH_SHORT).show();
						host.controller.remoteLogin();
						nextPage = null;
					}else {
						Logger.info("UserChargeHelper", "ChargeButtonClickListener()", "Entry fastpay charge");
						nextPage = new ChargeInputPage(host, title, 18, type);
					}
					break;
				// A type with no case here, such as 6, 7, 10 or 16, which the grid can style,
				// opens no page.
				default:
					nextPage = null;
			}

			// The current holder is pushed before switching, so the stack can return to this page.
			// The next page renders its title bar for the type before it becomes the host's
			// current page.
			if (nextPage != null) {
				host.pageStack.push(holder);
				nextPage.renderTitleBar(type);
				host.currentPage = nextPage.holder;
			}

		}



	}
	/**
	 * Re-renders only the title bar for the given pay type. The grid and texts stay as
	 * onContentReady left them.
	 */
	public final void show(int payType) {
		renderTitleBar(payType);
	}
	@Override
	public final void onComplete() {
		
	}

}
