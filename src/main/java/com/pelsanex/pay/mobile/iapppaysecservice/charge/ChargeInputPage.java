/*
 * Builds and drives a charge-amount page. The static createRoot builds the whole view tree in
 * code, and onContentReady then finds the pieces again by id, fills a denomination grid from
 * stored preferences and wires the listeners. The grid click listener, the focus and text
 * listeners on the custom amount field and the posted first-cell runnable all write into this
 * page's package-private fields (selectedIndex, amountFen, inputFocused) and call showAmountHint,
 * which keeps convertedAmount in step. validateAmount turns typed text into amountFen, and
 * startCharge then builds an AlipayOrder from amountFen and starts a ChargeOrderTask.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsanex.pay.mobile.iapppaysecservice.adapter.DenoGridAdapter;
import com.pelsanex.pay.mobile.iapppaysecservice.charge2.ChargeUi;
import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrder;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.ButtonBackgroundFactory;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableResources;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.DenoIconViews;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.TitleBarBuilder;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DensityUtils;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DeviceIdUtil;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.PayConfig;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.BaseTitleView;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.plat.MyApplication;

import java.util.ArrayList;

/**
 * 充值金额输入页面
 */
public final class ChargeInputPage extends BaseTitleView {
    /**
     * Custom amount field. It is assigned in onContentReady only when denominations exist and
     * channelType is not 3; otherwise it stays null.
     */
    EditText amountInput;

    @Override
    public final void onComplete() {
    }

    /**
     * Amount returned by ChargeTypePage.minusPercent, computed in showAmountHint for nonzero
     * amounts only. A zero amount leaves the previous value in place, and startCharge copies this
     * field into ChargeUi.chargeAmount.
     */
    int convertedAmount = 0;
    /**
     * Label inside the order info box that showAmountHint writes to. It is found in
     * onContentReady, so showAmountHint needs onContentReady to have run first.
     */
    private TextView tipText;
    /**
     * Its text and click listener are set in onContentReady, and the listener is a
     * PayClickListener bound to this page.
     */
    private Button payButton;

    /**
     * 充值金额（分）
     */
    int amountFen = 0;
    /**
     * 面值索引，-1表示正在手动输入金额
     */
    int selectedIndex = 0;
    /**
     * 面值标签集
     */
    private ArrayList denoLabels = new ArrayList();
    /**
     * 面值数组集
     */
    ArrayList denoValues = new ArrayList();
    /**
     * InputFocusListener sets this to true when the custom field gains focus, and
     * DenoItemClickListener sets it back to false on a grid tap.
     */
    boolean inputFocused = false;
    /**
     * Channel passed by the caller. The value 3 switches to a separate denomination preference,
     * hides the custom input frame and skips all custom-amount wiring.
     */
    int channelType;
    /**
     * Grid of denomination cells. The listeners address its cells by child index through
     * getChildAt.
     */
    MyGridView denoGrid;
    /**
     * Created only when the denomination list is non-empty.
     */
    private DenoGridAdapter denoAdapter;
    /**
     * Frame that holds the custom input; it is hidden for channel 3.
     */
    private View denoView;

    /**
     * Chooses the highlight colour of the selected grid cell through setItemColorByType.
     */
    int itemType;

    /**
     * Paints a grid cell's button background according to itemType. Several types share one
     * colour, and any type not listed falls through to the final default colour.
     */
    public static void setItemColorByType(int itemType, View denoBtn) {
        if (itemType == 5 || itemType == 6 || itemType == 7 || itemType == 11 || itemType == 2) {
            denoBtn.setBackgroundColor(Color.parseColor("#f44743"));
        } else if (itemType == 9) {
            denoBtn.setBackgroundColor(Color.parseColor("#ff6b26"));
        } else if (itemType == 1) {
            denoBtn.setBackgroundColor(Color.parseColor("#3e4caf"));
        } else if (itemType == 15) {
            denoBtn.setBackgroundColor(Color.parseColor("#f4a51b"));
        } else if (itemType == 8) {
            denoBtn.setBackgroundColor(Color.parseColor("#9f63bc"));
        } else if (itemType == 4) {
            denoBtn.setBackgroundColor(Color.parseColor("#4cbc1b"));
        } else if (itemType == 16) {
            denoBtn.setBackgroundColor(Color.parseColor("#034b7f"));
        } else if (itemType == 12 || itemType == 10) {
            denoBtn.setBackgroundColor(Color.parseColor("#1cc0de"));
        } else {
            denoBtn.setBackgroundColor(Color.parseColor("#fec10a"));
        }
    }


    /**
     * createRoot runs as the super argument, before this object's fields are set, which is why it
     * is static and takes only the view.
     */
    public ChargeInputPage(BasePayView view, String title, int type, int itemType) {
        super(view, title, createRoot(view));
        channelType = type;
        this.itemType = itemType;
    }


    /**
     * Builds the whole view tree in code. The names pay_charge_tip, warn, grid, deno and
     * pay_charge_btn are looked up again in onContentReady, so renaming one on either side breaks
     * that lookup.
     */
    private static RelativeLayout createRoot(BasePayView h) {
        Activity context = h.controller.activity;
        RelativeLayout root = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        root.setLayoutParams(params);
        root.setBackgroundColor(Color.parseColor("#e1e1e1"));

        FrameLayout titleContainer = new FrameLayout(context);
        titleContainer.setId(Id_List.common_titlebar);
        titleContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleContainer);

        FrameLayout layTitle = new FrameLayout(context);
        // Every ResLoader lookup in this file is preceded by ResLoader.init with the activity;
        // keep that pairing when adding lookups.
        ResLoader.init(context);
        layTitle.setId(ResLoader.getId("titlebar"));
        layTitle.setLayoutParams(new FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.FILL_PARENT,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT));
        // The title bar content goes inside an inner frame, and the outer frame carries
        // Id_List.common_titlebar.
        layTitle.addView(TitleBarBuilder.createTitleBar(context));
        layTitle.setBackgroundColor(Color.parseColor("#1c8ede"));
        titleContainer.addView(layTitle);

        ScrollView layScroll = new ScrollView(context);
        RelativeLayout.LayoutParams scParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ResLoader.init(context);
        // The ABOVE and BELOW rules name ids that are assigned elsewhere in this tree.
        // RelativeLayout resolves them at layout time, so the pay button can be added after this
        // view.
        scParams.addRule(RelativeLayout.ABOVE, ResLoader.getId("pay_charge_btn"));
        ResLoader.init(context);
        scParams.addRule(RelativeLayout.BELOW, ResLoader.getId("common_titlebar"));
        if (!PayConfig.compactLayout) {
            // -1 is RelativeLayout.TRUE. In the non-compact layout the scroll view is also pinned
            // to the parent top and pushed down by 45dp.
            scParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            scParams.setMargins(0, DensityUtils.dip2px(45, context), 0, 0);
        }
        layScroll.setLayoutParams(scParams);
        layScroll.setScrollbarFadingEnabled(false);
        root.addView(layScroll);

        LinearLayout sLayout = new LinearLayout(context);
        sLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        sLayout.setOrientation(LinearLayout.VERTICAL);
        layScroll.addView(sLayout);

        LinearLayout view = new LinearLayout(context);
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setOrientation(LinearLayout.VERTICAL);
        // The 10dp and 5dp values are reused below as the padding and margins of several children,
        // so changing them shifts the whole content column.
        int padding = DensityUtils.dip2px(10, context);
        int paddingy = DensityUtils.dip2px(5, context);
        view.setPadding(padding, paddingy, padding, 0);
        view.setLayoutParams(viewParams);
        sLayout.addView(view);

        RelativeLayout layContent = new RelativeLayout(context);
        layContent.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addView(layContent);

        final int order_base_info_height_pad = DensityUtils.dip2px(3, context);
        // Fixed 80dp height for the order info box that holds the tip text.
        final int order_info_height = DensityUtils.dip2px(80, context);

        LinearLayout orderBaseInfo = new LinearLayout(context);
        // The warn text's BELOW rule refers to this literal id 3, so change both together.
        orderBaseInfo.setId(3);
        RelativeLayout.LayoutParams systemNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                order_info_height);
        // FILL_PARENT equals -1, the same value as RelativeLayout.TRUE, so this rule just turns on
        // left alignment.
        systemNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, ViewGroup.LayoutParams.FILL_PARENT);
        systemNameParams.setMargins(paddingy, padding, paddingy, 0);
        orderBaseInfo.setLayoutParams(systemNameParams);
        orderBaseInfo.setBackgroundDrawable(ResLoader.init(context).getDrawable("bg_order_info"));
        layContent.addView(orderBaseInfo);

        TextView infoText = new TextView(context);
        LinearLayout.LayoutParams headTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
        infoText.setTextSize(15);
        headTextParams.gravity = Gravity.CENTER_VERTICAL;
        int margin = DensityUtils.dip2px(15, context);
        headTextParams.setMargins(margin, margin, 0, 0);
        infoText.setLayoutParams(headTextParams);
        // onContentReady uses this id to find tipText, the label that showAmountHint fills.
        infoText.setId(Id_List.pay_charge_tip);
        infoText.setTextColor(Color.parseColor("#333333"));
        orderBaseInfo.addView(infoText);

        TextView warn = new TextView(context);
        ResLoader.init(context);
        warn.setId(ResLoader.getId("warn"));
        RelativeLayout.LayoutParams warnParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        warnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, ViewGroup.LayoutParams.FILL_PARENT);
        warnParams.addRule(RelativeLayout.BELOW, 3);
        warnParams.setMargins(padding, paddingy, 0, 0);
        warn.setLayoutParams(warnParams);
        warn.setTextSize(15);
        warn.setTextColor(Color.parseColor("#575757"));
        layContent.addView(warn);

        MyGridView gView1 = new MyGridView(context);
        ResLoader.init(context);
        gView1.setId(ResLoader.getId("grid"));
        int grid_column_width_pad = DensityUtils.dip2px(85, context);
        int grid_column_spaceH_pad = DensityUtils.dip2px(2, context);
        gView1.setColumnWidth(grid_column_width_pad);

        gView1.setHorizontalSpacing(grid_column_spaceH_pad);
        gView1.setVerticalSpacing(paddingy);
        // AUTO_FIT lets the grid fit as many 85dp columns as the width allows.
        gView1.setNumColumns(GridView.AUTO_FIT);
        Drawable gray = DrawableResources.gridSelector();
        gView1.setSelector(gray);


        LinearLayout.LayoutParams gParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gParams.setMargins(padding, padding, 0, 0);
        gView1.setLayoutParams(gParams);
        view.addView(gView1);

        FrameLayout layDeno = new FrameLayout(context);
        ResLoader.init(context);
        layDeno.setId(ResLoader.getId("deno"));
        int edgePad = DensityUtils.dip2px(13, context);
        layDeno.setPadding(paddingy, 0, 0, 0);
        Drawable corner = DrawableResources.roundedBackground();
        layDeno.setBackgroundDrawable(corner);
        LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dParams.setMargins(padding, paddingy, 0, 0);
        // onContentReady searches this view, inside the deno frame, for the custom amount EditText
        // (id et) and its label (id tv).
        View denoIconInputView = DenoIconViews.createInputView(context);
        layDeno.addView(denoIconInputView);
        view.addView(layDeno, dParams);

        Button pay_btn = new Button(context);
        ResLoader.init(context);
        pay_btn.setId(ResLoader.getId("pay_charge_btn"));
        pay_btn.setTextSize(20);
        pay_btn.setText("支付");
        pay_btn.setTextColor(0xffffffff);
        int btn_padding = DensityUtils.dip2px(7, context);
        pay_btn.setPadding(btn_padding, btn_padding, btn_padding, btn_padding);

        Drawable greenButtonDrawable = ButtonBackgroundFactory.greenButton(context);
        pay_btn.setBackgroundDrawable(greenButtonDrawable);
        int payBtnHeight = DensityUtils.dip2px(40, context);
        RelativeLayout.LayoutParams pay_btn_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, payBtnHeight);
        pay_btn_params.setMargins(padding, btn_padding, padding, padding);
        // Anchors the button to the bottom; the scroll view is constrained to end above it.
        pay_btn_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                ViewGroup.LayoutParams.FILL_PARENT);
        root.addView(pay_btn, pay_btn_params);

        return root;
    }


    /**
     * Runs once the content view exists. It reads the denomination list, fills the grid, posts the
     * first-cell highlight and wires the custom field and the pay button, then starts the amount
     * at the first denomination.
     */
    @Override
    protected final void onContentReady(View content) {

        tipText = (TextView) content.findViewById(Id_List.pay_charge_tip);
        TextView warn = (TextView) content.findViewById(ResIdUtils.getId("warn"));
        ResLoader.init(host.controller.activity);
        warn.setText(ResLoader.getString("pay_charge_input_tip", new Object[0]));

        denoView = content.findViewById(ResIdUtils.getId("deno"));
        TextView denoText = (TextView) this.denoView.findViewById(ResIdUtils.getId("tv"));

        denoGrid = (MyGridView) content.findViewById(ResIdUtils.getId("grid"));
        // Denominations are stored as a colon-separated list of whole yuan. For example,
        // "10:50:100" yields the labels 10元, 50元 and 100元 and the values 10, 50 and 100.
        String denos = host.controller.prefs.getString("charge_input_deno_array", "");
        // 不同的充值渠道额度收集
        if (channelType == 3) {
            this.denoView.setVisibility(View.GONE); // 如果是银联的话将其他面额隐藏
            // The channel-3 key replaces the default list entirely rather than adding to it.
            denos = host.controller.prefs.getString("charge_yinlian_deno_array", "");
        }
        if (!TextUtils.isEmpty(denos)) {
            String[] items = denos.split(":");
            for (String deno : items) {
                this.denoLabels.add(deno + "元");
                try {
                    this.denoValues.add(Integer.parseInt(deno));
                } catch (Exception e) {
                    // An entry that fails to parse is logged and left out of denoValues only; its
                    // label has already been added.
                    Logger.debug("input charge deno " + e.toString());
                }
            }
            // The adapter is built from the labels alone, and the numeric values stay on this
            // page.
            denoAdapter = new DenoGridAdapter(host.controller.activity, this.denoLabels);
            denoGrid.setAdapter(denoAdapter);

            // Posted rather than run at once, so the grid can lay out its children before the
            // runnable reads child 0. Child 0 matches the initial selectedIndex of 0.
            new Handler().post(new SelectFirstDenoRunnable(this));

            denoGrid.setOnItemClickListener(new DenoItemClickListener(this));
            if (channelType != 3) { // 根据不同的充值渠道设置充值值
                View denoLay = content.findViewById(ResIdUtils
                        .getId("deno"));
                // amountInput is assigned only on this path, so it stays null for channel 3 or for
                // an empty list.
                this.amountInput = (EditText) denoLay.findViewById(ResIdUtils
                        .getId("et"));
                // Focusing the field moves the selection away from the grid through
                // InputFocusListener.
                this.amountInput.setOnFocusChangeListener(new InputFocusListener(this));
                EditText editText = this.amountInput;
                // Caps the input at five characters, for example 999.9 or 1000.
                InputFilter[] filters = {new InputFilter.LengthFilter(5)};
                editText.setFilters(filters);
                editText.setSingleLine(true);
                KeyListener keyListener = new AmountKeyListener(
                        this);
                editText.setKeyListener(keyListener);
            }
        }

        denoText.setText(ResIdUtils.getText("pay_other_deno"));
        this.payButton = (Button) content
                .findViewById(ResIdUtils.getId("pay_charge_btn"));
        ResLoader.init(host.controller.activity);
        // The button text comes from a formatted resource string that takes pay_v_name as its
        // argument.
        this.payButton.setText(ResLoader.getString("pay_charge_btn_text", ResIdUtils.getString("pay_v_name")));
        // Without configured denominations the amount starts at 0.
        int convertamount = this.denoValues.isEmpty() ? 0 : ((int) this.denoValues.get(0)) * 100;
        showAmountHint(convertamount);
        this.amountFen = convertamount;

        // The watcher is attached after the initial hint, so nothing during setup triggers it. The
        // null check covers the case of an empty list.
        if (channelType != 3 && this.amountInput != null)
            this.amountInput.addTextChangedListener(new AmountTextWatcher(
                    this));
        // Attached on every path; with no denominations, amountFen stays 0.
        this.payButton.setOnClickListener(new PayClickListener(this));
    }

    /**
     * 检查金额输入是否合法,0.01-1000
     *
     * @param editAmount 金额输入框
     * @return 合法时返回true
     */
    final boolean validateAmount(EditText editAmount) {
        String amountStr = editAmount.getText().toString();
        String hint;
        try {
            // Empty input returns at once with its own toast and leaves the field unchanged.
            if (TextUtils.isEmpty(amountStr)) {
                Toast.makeText(this.host.controller.activity, "输入的金额不能为空,请重新输入!",
                        Toast.LENGTH_SHORT).show();
                return false;
            }
            // Text that is not a number throws here and ends in the catch with the format message.
            float amount = Float.parseFloat(amountStr);
            if (TextUtils.isEmpty(amountStr)) {
                ResLoader.init(this.host.controller.activity);
                hint = ResLoader.getString("pay_input_amount_null_error",
                        new Object[0]);
            } else if ((int) (amount * 100) <= 0) {
                // Reached when the amount truncates to less than one fen. For example, 0.004 times
                // 100 is 0.4, which casts to 0; negative amounts also land here.
                ResLoader.init(this.host.controller.activity);
                hint = ResLoader.getString("pay_input_amount_small_error",
                        new Object[0]);
            } else if (amount > 1000) {
                // Anything above 1000 yuan, such as 1000.5, is rejected, while exactly 1000
                // passes.
                ResLoader.init(this.host.controller.activity);
                hint = ResLoader.getString("pay_input_amount_big_error",
                        new Object[0]);
            } else {
                // Rounds rather than truncates, so float error cannot drop a fen; for example,
                // 12.34 gives 1234.
                amountFen = Math.round(Float.parseFloat(amountStr) * 100);
                return true;
            }
        } catch (Exception e) {
            ResLoader.init(this.host.controller.activity);
            hint = ResLoader.getString("pay_input_amount_format_error",
                    new Object[0]);
        }
        // Every rejected path except the empty one clears the field. When editAmount is the
        // watched field, clearing it also fires AmountTextWatcher and resets the hint to zero.
        editAmount.setText("");
        Toast.makeText(this.host.controller.activity, hint, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * 更新金额提示文本
     *
     * @param amount 金额（分）
     */
    final void showAmountHint(int amount) {
        int reward;
        String label;

        // A zero amount shows a literal 0 and skips minusPercent, so convertedAmount keeps
        // whatever it held before.
        if (amount == 0) {
            ResLoader.init(this.host.controller.activity);
            label = ResLoader.getString("pay_back_aibeibi_text",
                    new Object[0])
                    + "<Font color=\"#ff6600\">" + amount + "</Font>"
                    + host.controller.getUnit();
            reward = 0;
        } else {
            // Both figures come from ChargeTypePage using its static selectedFeeRate, so the hint
            // follows whatever rate that class last held.
            this.convertedAmount = ChargeTypePage.minusPercent(amount,
                    ChargeTypePage.selectedFeeRate);
            reward = ChargeTypePage.percentOf(amount,

                    ChargeTypePage.selectedFeeRate);
            String rewardStr = host.controller.formatBalance(convertedAmount);
            ResLoader.init(this.host.controller.activity);
            label = ResLoader.getString("pay_back_aibeibi_text",
                    new Object[0])
                    + "<Font color=\"#ff6600\">"
                    + rewardStr
                    + "</Font>"
                    + host.controller.getUnit();

        }
        // The fee clause is appended only when both the amount and the rate are positive. A 0 fen
        // amount or a 0 rate shows just the first part.
        if ((amount > 0) && (ChargeTypePage.selectedFeeRate > 0)) {
            ResLoader.init(this.host.controller.activity);
            String feeHtml = "<Font color=\"#ff6600\">"
                    + DeviceIdUtil.formatMoney(reward, "") + "</Font>";
            label += ','
                    + ResLoader.getString("fee_rate_4_charge", feeHtml);
        }
        // The label is HTML so that the highlighted numbers can carry a Font color tag.
        this.tipText.setText(Html.fromHtml(label));
    }

    /*
     * 执行充值，创建支付宝订单
     */
    public final void startCharge(int chargeType) {

        // 创建订单，调用支付宝支付方式
        AlipayOrder order = new AlipayOrder();
        order.subject = this.host.controller.balance.getProductName();
        order.body = this.host.controller.balance.getProductDesc();
        // Uses amountFen as last set by validateAmount, a grid tap or onContentReady, and sends it
        // in fen as a decimal string; for example, 10 yuan is sent as "1000".
        order.totalAmount = String.valueOf(amountFen);
        // The record id is appended directly to the pay data, with no separator.
        order.extraData = this.host.controller.balance.getPayData()
                + this.host.controller.payRecord.getRecordId();
        Logger.debug("ext " + order.extraData);
        // These statics are set before task.start(), so they are already in place when the task
        // begins.
        ChargeUi.isCharging = true;
        ChargeUi.chargeAmount = convertedAmount; // 用于获取实际时代币金额

        // The task receives the page itself, plus amountFen and the pay data passed separately
        // from the order object.
        ChargeOrderTask task
                = new ChargeOrderTask(this,
                this.host.controller, MyApplication.getInstance().mAccessToken,
                chargeType, order, amountFen, this.host.controller.balance.getPayData());
        task.start();
    }
}
