/*
 * Builds the account-welcome dialog entirely in code: a fixed-width column with a header (greeting
 * plus switch-user button), a scrolling notice area, a hidden account list and add-sub-account
 * row, and a full-width enter button. The constructor creates every view, installs the tree into a
 * PayDialog, then looks up the id-tagged views to fill its fields and sets the notice and greeting
 * from its arguments. show and dismiss act only when the dialog's showing state calls for it.
 */
package com.pelsanex.account;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelsanex.mpay.ifmgr.IAccountCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.AlwaysMarqueeTextView;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.PayDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DensityUtils;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.PayConfig;

public final class AccountDialogView {
    /**
     * View id given to the notice icon, then reused to look the icon up after setContentView.
     */
    private int noticeIconId = 35;
    private Activity activity;
    public ListView accountList;
    private int spareViewId = 36;
    /**
     * Public and written by callers after construction; nothing in this class reads it.
     */
    public String userIdText = "";
    private PayDialog dialog;
    private IAccountCallback callback;
    private TextView noticeText;
    private ImageView noticeIcon;
    private AlwaysMarqueeTextView welcomeText;
    public LinearLayout switchLayout;
    public Button switchButton;
    public Button enterButton;

    public AccountDialogView(Activity activity, String notice, String userName, IAccountCallback callback) {

        this.activity = activity;
        this.dialog = new PayDialog(activity);
        this.callback = callback;

        PayDialog dialog = this.dialog;

        // Each dpToPx result is used below as a pixel size in layout params, and several names do
        // not match their use: MAX_HEIGHT sets the column's minimum width and the notice area's
        // height, WIDTH_TINY the header height, MAX_HEIGHT_BIG the greeting width and list height,
        // and MARGIN_LEFT_BIG mostly top and bottom margins.
        int MARGIN_LEFT_SMALL = DensityUtils.dpToPx(1.0F, activity);
        int MARGIN_TOP = DensityUtils.dpToPx(2.0F, activity);
        int MARGIN_LEFT = DensityUtils.dpToPx(5.0F, activity);
        int HEIGHT = DensityUtils.dpToPx(100.0F, activity);
        int MAX_HEIGHT = DensityUtils.dpToPx(100.0F, activity);
        int MAX_HEIGHT_BIG = DensityUtils.dpToPx(200.0F, activity);
        int WIDTH_TINY = DensityUtils.dpToPx(45.0F, activity);
        int WIDTH_BIG = DensityUtils.dpToPx(300.0F, activity);
        int MARGIN_LEFT_BIG = DensityUtils.dpToPx(10.0F, activity);
        int MARGIN_TOP_BIG = DensityUtils.dpToPx(15.0F, activity);
        int HEIGHT_BIG = DensityUtils.dpToPx(20.0F, activity);
        int WIDTH = DensityUtils.dpToPx(280.0F, activity);
        int WIDTH_BIG_BIG = DensityUtils.dpToPx(320.0F, activity);


        FrameLayout mainLayout = new FrameLayout(activity);
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT throughout, so this frame fills the dialog while
        // the column below wraps its height.
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        LinearLayout contentLayout = new LinearLayout(activity);
        // Width is WIDTH (from 280) normally, or WIDTH_BIG_BIG (from 320) when
        // PayConfig.largeScreen is true.
        contentLayout.setLayoutParams(!PayConfig.largeScreen ? new FrameLayout.LayoutParams(WIDTH, -2) : new FrameLayout.LayoutParams(WIDTH_BIG_BIG, -2));
        // Orientation 1 is vertical, so children stack in the order added: header, divider, notice
        // scroll area, account list, add row, divider, enter button.
        contentLayout.setOrientation(1);
        contentLayout.setBackgroundColor(-1);
        contentLayout.setMinimumWidth(MAX_HEIGHT);
        contentLayout.setBackgroundColor(Color.parseColor("#f7f6ef"));
        mainLayout.addView(contentLayout);


        RelativeLayout welcomeLayout = new RelativeLayout(activity);
        // Header spans the column width, with its height taken from WIDTH_TINY (from 45).
        welcomeLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, WIDTH_TINY));
        welcomeLayout.setBackgroundColor(Color.parseColor("#c2e7fb"));
        contentLayout.addView(welcomeLayout);

        AlwaysMarqueeTextView tempWelcomeText = new AlwaysMarqueeTextView(activity);
        // Ids 24, 25, 32 to 35 and 37 must stay distinct within the dialog, because the
        // constructor fetches views back by these ids after setContentView.
        tempWelcomeText.setId(24);

        // Fixed width bounds the greeting so a long name scrolls within it instead of running
        // under the switch button.
        RelativeLayout.LayoutParams tempWelcomeTextLayout = new RelativeLayout.LayoutParams(MAX_HEIGHT_BIG, -2);
        tempWelcomeTextLayout.leftMargin = MARGIN_LEFT;
        // Rule 9 is ALIGN_PARENT_LEFT and 15 CENTER_VERTICAL; the -1 argument is
        // RelativeLayout.TRUE.
        tempWelcomeTextLayout.addRule(9, -1);
        tempWelcomeTextLayout.addRule(15, -1);
        tempWelcomeText.setLayoutParams(tempWelcomeTextLayout);
        tempWelcomeText.setText("您好，****欢迎回来");
        // -16777216 is opaque black (0xFF000000).
        tempWelcomeText.setTextColor(-16777216);
        // Single line plus MARQUEE ellipsizing makes overlong text scroll rather than wrap.
        tempWelcomeText.setSingleLine(true);
        tempWelcomeText.setTextSize(15.0F);

        tempWelcomeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // Kept non-focusable so it does not take focus away from the buttons.
        tempWelcomeText.setFocusable(false);

        welcomeLayout.addView(tempWelcomeText);

        Button switchUserButton = new Button(activity);
        switchUserButton.setId(25);

        RelativeLayout.LayoutParams switchUserButtonParams = new RelativeLayout.LayoutParams(-2, -2);
        switchUserButtonParams.topMargin = MARGIN_LEFT_BIG;
        switchUserButtonParams.rightMargin = MARGIN_LEFT;

        // Rule 11 is ALIGN_PARENT_RIGHT, pinning the button to the header's right edge, opposite
        // the greeting.
        switchUserButtonParams.addRule(11, -1);
        switchUserButtonParams.addRule(15, -1);
        switchUserButton.setLayoutParams(switchUserButtonParams);
        switchUserButton.setText("切换用户");
        switchUserButton.setTextColor(-1);
        // Visibility 0 is VISIBLE; the text color -1 above is white.
        switchUserButton.setVisibility(0);

        switchUserButton.setBackgroundColor(Color.parseColor("#1c8ede"));
        welcomeLayout.addView(switchUserButton);


        View line1 = new View(activity);
        // One-unit-high divider (MARGIN_LEFT_SMALL) between the header and the notice area.
        line1.setLayoutParams(new LinearLayout.LayoutParams(-1, MARGIN_LEFT_SMALL));
        line1.setBackgroundColor(Color.parseColor("#82b1ce"));
        contentLayout.addView(line1);

        ScrollView scrollView = new ScrollView(activity);
        // The scroll view has a fixed height, so a notice taller than that scrolls instead of
        // growing the dialog; a ScrollView takes one child, which is noticeLayout, added further
        // down.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, MAX_HEIGHT));
        contentLayout.addView(scrollView);

        ListView accountList = new ListView(activity);
        accountList.setId(34);

        LinearLayout.LayoutParams accountListLayout = new LinearLayout.LayoutParams(-1, MAX_HEIGHT_BIG);
        accountListLayout.leftMargin = MARGIN_LEFT;
        accountListLayout.rightMargin = MARGIN_LEFT;
        accountListLayout.bottomMargin = MARGIN_LEFT;
        accountListLayout.topMargin = MARGIN_LEFT_BIG;
        accountList.setLayoutParams(accountListLayout);

        // A transparent cache color hint (0) keeps a solid color from showing behind rows while
        // the list scrolls.
        accountList.setCacheColorHint(0);
        accountList.setDividerHeight(2);
        accountList.setVerticalScrollBarEnabled(true);
        accountList.setFadingEdgeLength(0);
        // -65536 is opaque red, used as the row selector.
        accountList.setSelector(new ColorDrawable(-65536));
        // 8 is GONE, so the list takes no space until a caller makes the public accountList
        // visible.
        accountList.setVisibility(8);
        contentLayout.addView(accountList);

        LinearLayout switchLayout = new LinearLayout(activity);
        switchLayout.setId(33);

        LinearLayout.LayoutParams switchLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        switchLayoutParams.leftMargin = MARGIN_LEFT;
        switchLayoutParams.rightMargin = MARGIN_LEFT;
        switchLayout.setLayoutParams(switchLayoutParams);
        // Gravity 17 is CENTER and orientation 0 is horizontal, so the icon and label sit side by
        // side in the middle of the row.
        switchLayout.setGravity(17);
        switchLayout.setOrientation(0);

        switchLayout.setBackgroundColor(Color.parseColor("#c2e7fb"));

        // Also GONE at first; exposed through the public switchLayout field so callers can show
        // it.
        switchLayout.setVisibility(8);
        contentLayout.addView(switchLayout);

        ImageView addIcon = new ImageView(activity);

        LinearLayout.LayoutParams addIconLayout = new LinearLayout.LayoutParams(-2, -2);
        addIconLayout.topMargin = MARGIN_LEFT_BIG;
        addIconLayout.bottomMargin = MARGIN_LEFT_BIG;
        addIcon.setLayoutParams(addIconLayout);

        addIcon.setBackgroundDrawable(ResLoader.getInstance(activity).getDrawable("icon_add"));
        switchLayout.addView(addIcon);
        TextView addText = new TextView(activity);

        LinearLayout.LayoutParams addTextParams = new LinearLayout.LayoutParams(-2, -2);
        addTextParams.topMargin = MARGIN_LEFT_BIG;
        addTextParams.bottomMargin = MARGIN_LEFT_BIG;

        addText.setLayoutParams(addTextParams);
        addText.setText("添加子账号");
        addText.setTextColor(-16777216);
        switchLayout.addView(addText);


        LinearLayout noticeLayout = new LinearLayout(activity);
        noticeLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        noticeLayout.setOrientation(0);
        noticeLayout.setBackgroundColor(Color.parseColor("#f7f6ef"));
        // Sole child of the scroll view, holding the notice icon and text in one row.
        scrollView.addView(noticeLayout);

        ImageView noticeIcon = new ImageView(activity);
        noticeIcon.setId(this.noticeIconId);

        // Square icon whose side comes from HEIGHT_BIG (from 20).
        LinearLayout.LayoutParams noticeIconParams = new LinearLayout.LayoutParams(HEIGHT_BIG, HEIGHT_BIG);
        noticeIconParams.leftMargin = DensityUtils.dpToPx(5.0F, activity);
        noticeIconParams.topMargin = MARGIN_LEFT_BIG;

        noticeIcon.setLayoutParams(noticeIconParams);
        // pay_tips is set as the image here, and the notice check at the end of the constructor
        // adds a background drawable that depends on whether a notice exists.
        noticeIcon.setImageDrawable(ResLoader.getInstance(activity).getDrawable("pay_tips"));
        noticeLayout.addView(noticeIcon);

        TextView noticeText = new TextView(activity);
        noticeText.setId(32);

        LinearLayout.LayoutParams noticeTextParams = new LinearLayout.LayoutParams(-2, -2);
        noticeTextParams.topMargin = MARGIN_LEFT_BIG;
        noticeTextParams.leftMargin = MARGIN_LEFT;
        noticeTextParams.rightMargin = MARGIN_LEFT_BIG;

        noticeText.setLayoutParams(noticeTextParams);
        // Placeholder text; one of the two notice branches at the end of the constructor always
        // overwrites it.
        noticeText.setText("最新公告：12222234342351351325");

        noticeText.setTextColor(Color.parseColor("#824d1a"));
        noticeText.setTextSize(15.0F);

        noticeLayout.addView(noticeText);

        View mView = new View(activity);

        LinearLayout.LayoutParams mViewParams = new LinearLayout.LayoutParams(-1, MARGIN_LEFT_SMALL);

        mView.setLayoutParams(mViewParams);
        mView.setBackgroundColor(Color.parseColor("#82b1ce"));

        contentLayout.addView(mView);


        Button enterButton = new Button(activity);
        enterButton.setId(37);

        LinearLayout.LayoutParams enterButtonParams = new LinearLayout.LayoutParams(-1, -2);
        enterButtonParams.leftMargin = MARGIN_LEFT;
        enterButtonParams.rightMargin = MARGIN_LEFT;
        enterButtonParams.topMargin = MARGIN_LEFT;
        enterButtonParams.bottomMargin = MARGIN_LEFT;

        enterButton.setLayoutParams(enterButtonParams);
        enterButton.setText("进入应用");
        enterButton.setTextColor(-1);
        enterButton.setBackgroundColor(Color.parseColor("#1c8ede"));
        contentLayout.addView(enterButton);

        // The lookups below search the tree installed here, so they must come after this call.
        dialog.setContentView(mainLayout);
        // Marked non-cancelable, so closing the dialog depends on code calling dismiss().
        this.dialog.setCancelable(false);
        // Each lookup returns an object created above, so these fields refer to the same views as
        // the locals.
        this.noticeText = ((TextView) this.dialog.findViewById(32));
        this.noticeIcon = ((ImageView) this.dialog.findViewById(this.noticeIconId));
        this.welcomeText = ((AlwaysMarqueeTextView) this.dialog.findViewById(24));
        this.accountList = ((ListView) this.dialog.findViewById(34));
        this.switchLayout = ((LinearLayout) this.dialog.findViewById(33));
        this.switchButton = ((Button) this.dialog.findViewById(25));
        this.enterButton = ((Button) this.dialog.findViewById(37));
        // A non-empty notice shows the heading, a newline and the text in brown, with the pay_tips
        // background; a null or empty one shows only the heading in gray (-7829368, 0xFF888888)
        // with pay_tips_no. TextUtils.isEmpty treats null as empty, so the two branches cover
        // every input.
        if ((!TextUtils.isEmpty(notice))) {
            this.noticeText.setText("最新公告：\n" + notice);
            this.noticeText.setTextColor(Color.parseColor("#824d1a"));
            this.noticeIcon.setBackgroundDrawable(ResLoader.getInstance(this.activity).getDrawable("pay_tips"));
        } else if ((TextUtils.isEmpty(notice))) {
            this.noticeText.setText("最新公告：");
            this.noticeText.setTextColor(-7829368);
            this.noticeIcon.setBackgroundDrawable(ResLoader.getInstance(this.activity).getDrawable("pay_tips_no"));
        }

        if (!TextUtils.isEmpty(userName)) {
            // The name goes inside an orange font tag that Html.fromHtml parses, e.g. "abc"
            // renders as 您好，abc欢迎回来！ with abc in orange; a null or empty name falls back to plain
            // 您好.
            this.welcomeText.setText(Html.fromHtml("您好，<font color=\"#ff9933\">" + userName + "</font>欢迎回来！"));
        } else {
            this.welcomeText.setText("您好");
        }
    }

    public final void show() {
        // Calling show while the dialog is already visible does nothing, so repeated calls are
        // harmless.
        if ((this.dialog != null) && (!this.dialog.isShowing())) {
            this.dialog.show();
        }
    }

    public final void dismiss() {
        // Likewise does nothing when the dialog is absent or already hidden.
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.dialog.dismiss();
        }
    }
}
