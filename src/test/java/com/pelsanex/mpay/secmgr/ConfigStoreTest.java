/*
 * Checks that ConfigStore keeps values encrypted. A value put through an instance comes back as
 * plain text through getValue, while the raw entry in the FileConfig group is non-empty and
 * differs from what was put. A key that was never stored yields the supplied default.
 */
package com.pelsanex.mpay.secmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.text.TextUtils;

import com.pelsanex.mpay.core.PaySdkManager;
import com.pelsanex.mpay.ifmgr.SDKApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    @Test
    public void encryptedValueIsStoredUnderTheKeyIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKApi.init(activity, SDKApi.PORTRAIT, "10001");
        // The key index is prepared after SDKApi.init and before the ConfigStore exists, so the
        // store is created against an initialised index.
        PaySdkManager.initSdcardKeyIndex(SDKApi.PORTRAIT);

        ConfigStore store = new ConfigStore(SDKApi.PORTRAIT);
        store.putValue("v_downloaded_version", "1.2.3");

        String stored = ConfigStore.getJsonValue("FileConfig", "v_downloaded_version", "");
        assertFalse(TextUtils.isEmpty(stored));
        // Being non-empty yet unequal to the input shows that the raw entry is not the plain text.
        assertNotEquals("1.2.3", stored);
        assertEquals("1.2.3", store.getValue("v_downloaded_version", ""));
        assertEquals("none", store.getValue("v_zip_path", "none"));
    }
}
