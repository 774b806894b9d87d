package com.sydelix.advertise;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int ic_action_search=0x7f020006;
        public static final int ic_launcher=0x7f020007;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070110;
        public static final int menu_settings=0x7f070111;
        public static final int title_activity_main=0x7f070112;
    }
    public static final class style {
        public static final int AppTheme=0x7f060004;
    }
}
