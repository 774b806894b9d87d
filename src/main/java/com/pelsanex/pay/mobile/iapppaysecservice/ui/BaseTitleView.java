/*
 * Base for pay pages that own a root view and a title. Calling renderTitleBar clears the host's
 * content container and, for code-built layouts, builds the title bar. It then colours the bar by
 * pay type, sets the title text and wraps the root view in an ItemHolder through
 * PayController.createItemHolder. The holder's view is added to the container, and the subclass
 * hook onContentReady runs last with that view. The holder field stays null until renderTitleBar
 * has run once.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsanex.pay.mobile.iapppaysecservice.flow.CompletionCallback;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.model.ItemHolder;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.drawable.DrawableResources;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.layout.TitleBarBuilder;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.DensityUtils;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.PayConfig;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;

/**
 * 带标题栏的管理类
 */
public abstract class BaseTitleView
        implements CompletionCallback {
    /**
     * Assigned only by renderTitleBar; it is null before the first render.
     */
    public ItemHolder holder;
    /**
     * Called last in renderTitleBar with holder.view, after that view has been added to the host's
     * content container.
     */
    protected abstract void onContentReady(View paramView);
    public String title;
    public BasePayView host;
    public View root;
    public BaseTitleView(BasePayView host, String title, View root) {
        this.host = host;
        this.title = title;
        this.root = root;
    }

    /**
     * 设置标题栏并显示页面内容
     * @param payType 支付类型
     */
    public final void renderTitleBar(int payType) {
        // Removes the previous page so that only this page's view is shown in the container.
        this.host.contentContainer.removeAllViews();
        // rootView comes only from root, and it is dereferenced below without a check, so root
        // must be non-null.
        View rootView = null;
        if (root != null) {
            rootView = root;
        }
        // For layouts built in code rather than XML, the background and the title bar are created
        // here. The "common_titlebar" frame is set to 48dp high and its children are replaced by a
        // new bar with the id "titlebar", so the lookup below finds it.
        if (!PayConfig.useXmlLayout) {
            rootView.setBackgroundDrawable(DrawableResources.DrawableFactory.createBackground(this.host.controller.activity));
            FrameLayout frameLayout = (FrameLayout) rootView.findViewById(ResIdUtils.getId("common_titlebar"));
            if (frameLayout != null) {
                frameLayout.getLayoutParams().height = DensityUtils.dip2px(48.0F, this.host.controller.activity);
                frameLayout.removeAllViews();
                View view = TitleBarBuilder.createTitleBar(this.host.controller.activity);
                view.setId(ResIdUtils.getId("titlebar"));
                frameLayout.addView(view);
                ImageView logoImage = (ImageView) view.findViewById(ResIdUtils.getId("pay_logo"));
                logoImage.setImageDrawable(ResIdUtils.getDrawable("ic_logo"));
            }
        }
        // The page fills its parent with a 10dp margin on every side; FILL_PARENT is the older
        // name of MATCH_PARENT.
        RelativeLayout.LayoutParams paramsRoot = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        int margin = DensityUtils.dip2px(10.0F, this.host.controller.activity);
        paramsRoot.setMargins(margin, margin, margin, margin);
        rootView.setLayoutParams(paramsRoot);
        View titleBar = rootView.findViewById(ResIdUtils.getId("titlebar"));
        if (titleBar != null) {
            // The colour depends on payType. For example, 6 falls in the group 5, 6, 7, 11 and 2
            // and gets #f44743, while an unlisted type such as 3 falls through to #1c8ede.
            if (payType == 10 || payType == 12) {
                titleBar.setBackgroundColor(Color.parseColor("#1cc0de"));
            } else if (payType == 1) {
                titleBar.setBackgroundColor(Color.parseColor("#3e4caf"));
            } else if (payType == 9) {
                titleBar.setBackgroundColor(Color.parseColor("#ff6b26"));
            } else if (payType == 15) {
                titleBar.setBackgroundColor(Color.parseColor("#f4a51b"));
            } else if (payType == 8) {
                titleBar.setBackgroundColor(Color.parseColor("#9f63bc"));
            } else if (payType == 5 || payType == 6 || payType == 7 || payType == 11 || payType == 2) {
                titleBar.setBackgroundColor(Color.parseColor("#f44743"));
            } else if (payType == 4) {
                titleBar.setBackgroundColor(Color.parseColor("#4cbc1b"));
            } else {
                titleBar.setBackgroundColor(Color.parseColor("#1c8ede"));
            }
        }
        // In code-built layouts the bar's logo and inner bar are set when the bar exists.
        if (!PayConfig.useXmlLayout && titleBar != null) {
            ((ImageView)titleBar.findViewById(ResIdUtils.getId("pay_logo"))).setImageDrawable(ResIdUtils.getDrawable("ic_logo"));
            // The inner bar uses the same mapping, except that unlisted types get #1cc0de instead
            // of #1c8ede.
            LinearLayout titlebar1 = (LinearLayout)titleBar.findViewById(ResIdUtils.getId("titlebar1"));
            if (titlebar1 != null) {
                if (payType == 10 || payType == 12) {
                    titlebar1.setBackgroundColor(Color.parseColor("#1cc0de"));
                } else if (payType == 1) {
                    titlebar1.setBackgroundColor(Color.parseColor("#3e4caf"));
                } else if (payType == 9) {
                    titlebar1.setBackgroundColor(Color.parseColor("#ff6b26"));
                } else if (payType == 15) {
                    titlebar1.setBackgroundColor(Color.parseColor("#f4a51b"));
                } else if (payType == 8) {
                    titlebar1.setBackgroundColor(Color.parseColor("#9f63bc"));
                } else if (payType == 5 || payType == 6 || payType == 7 || payType == 11 || payType == 2) {
                    titlebar1.setBackgroundColor(Color.parseColor("#f44743"));
                } else if (payType == 4) {
                    titlebar1.setBackgroundColor(Color.parseColor("#4cbc1b"));
                } else {
                    titlebar1.setBackgroundColor(Color.parseColor("#1cc0de"));
                }
            }
        }

        // The title text is set only when a title bar exists, and in that case a "t_title"
        // TextView must be inside rootView.
        if (titleBar != null) {
            ((TextView) rootView.findViewById(ResIdUtils.getId("t_title"))).setText(title);
        }
        // The holder's view, not rootView itself, is what gets added to the container; this page
        // is passed as the owning callback.
        this.holder = PayController.createItemHolder(rootView, title, this);
        this.host.contentContainer.addView(this.holder.view);
        this.onContentReady(this.holder.view);
    }
}
