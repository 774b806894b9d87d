/*
 * Keeps one lazily created shared instance holding an in-memory child-account list, and clears
 * cached .openid data from both that list and disk. clearOpenIdCache picks the disk location by
 * storage state: a .openid entry under a .baidu_ebpay folder at the external storage root when
 * that storage is available and mounted, otherwise the app's private .openid directory.
 */
package com.pelsanex.account;

import android.content.Context;
import android.os.Environment;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.NetworkOperator;

import java.io.File;
import java.util.ArrayList;

public final class AccountCache {
    private static AccountCache instance = null;
    private static String keySeqKey = "keyseq";
    private static String cacheFlagKey = "key_cache_flag";
    private static String childAccountListKey = "Child_Account_List";
    static int state = -1;
    private ArrayList childAccounts = new ArrayList();
    private boolean enabled = true;
    private String secretKey = "YOUR_SECRET_KEY";

    private AccountCache() {
    }

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized AccountCache getInstance() {
        if (instance == null) {
            instance = new AccountCache();
        }
        return instance;
    }

    public final void clearOpenIdCache(Context context) {
        this.childAccounts.clear();

        // When the availability check passes but the state is not "mounted", nothing on disk is
        // deleted; the private-directory branch runs only when external storage is reported
        // unavailable.
        if (NetworkOperator.isSdcardAvailable()) {
            if (Environment.getExternalStorageState().equals("mounted")) {
                File file = Environment.getExternalStorageDirectory();

                File openid = new File(file.getAbsolutePath() + File.separator + ".baidu_ebpay" + File.separator + ".openid");
                if (openid.exists()) {
                    openid.delete();
                }

            }
        } else {
            // getDir with mode 0 (private) creates the directory when absent, so exists() is
            // normally true here.
            File openid = context.getDir(".openid", 0);
            if (null != openid && openid.exists()) {
                openid.delete();
            }
        }

    }

}
