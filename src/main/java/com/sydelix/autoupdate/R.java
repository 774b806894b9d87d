package com.sydelix.autoupdate;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int icon=0x7f020008;
        public static final int progress_horizontal=0x7f02000f;
        public static final int progress_indeterminate_horizontal=0x7f020010;
        public static final int progressbar_indeterminate1=0x7f020011;
        public static final int progressbar_indeterminate2=0x7f020012;
        public static final int progressbar_indeterminate3=0x7f020013;
    }
    public static final class id {
        public static final int button1=0x7f08000e;
        public static final int image=0x7f08000f;
        public static final int progress_horizontal=0x7f080010;
        public static final int text=0x7f080011;
    }
    public static final class layout {
        public static final int custom_notification_layout=0x7f030002;
        public static final int main=0x7f030005;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int hello=0x7f070108;
        public static final int downloaded=0x7f070109;
        public static final int notification_downloaded=0x7f07010a;
        public static final int background_download=0x7f07010b;
        public static final int progress_dialog_title_downloading=0x7f07010c;
        public static final int progress_dialog_title_connecting=0x7f07010d;
        public static final int progress_dialog_message_prefix_downloading=0x7f07010e;
        public static final int progress_dialog_message_prefix_connecting=0x7f07010f;
    }
    public static final class style {
        public static final int Theme=0x7f060000;
        public static final int Theme_NoBackground=0x7f060007;
        public static final int Theme_CoreSplash=0x7f060008;
        public static final int CustomProgressBarHorizontal=0x7f060009;
    }
}
