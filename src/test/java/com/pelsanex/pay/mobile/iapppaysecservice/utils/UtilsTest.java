package com.pelsanex.pay.mobile.iapppaysecservice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void desRoundTripNeedsTheSameKey() {
        String cipher = DesProxy.encrypt("13800138000", "k3y5ession");
        assertNotEquals("13800138000", cipher);
        assertEquals("13800138000", DesProxy.decrypt(cipher, "k3y5ession"));
        assertNotEquals("13800138000", DesProxy.decrypt(cipher, "otherkey"));
    }

    @Test
    public void secureValuesAreOnlyReadableAsSecure() {
        ConfigStore store = new ConfigStore(RuntimeEnvironment.getApplication(), "pay_feefile");
        store.putSecureString("u|app|1", "6|3|20261216|0|2026121600");
        assertNotEquals("6|3|20261216|0|2026121600", store.getString("u|app|1", ""));
        assertEquals("6|3|20261216|0|2026121600", store.getSecureString("u|app|1", ""));

        store.putString("local_cache_flag", "local_cache_flag");
        assertEquals("", store.getSecureString("local_cache_flag", ""));
    }

    @Test
    public void operatorChecksTakeNumbersAndNetworkCodes() {
        assertTrue(NetworkOperator.isChinaMobile("13800138000"));
        assertTrue(NetworkOperator.isChinaUnicom("+86 130 1234 5678"));
        assertTrue(NetworkOperator.isChinaTelecom("18912345678"));
        assertTrue(NetworkOperator.isMobileCarrier("46002"));
        assertTrue(NetworkOperator.isUnicomCarrier("46001"));
        assertTrue(NetworkOperator.isTelecom("46011"));
        assertFalse(NetworkOperator.isChinaMobile("46001"));
        assertFalse(NetworkOperator.isOperatorMatch("31026"));
        assertFalse(NetworkOperator.isChinaUnicom("1301234"));
    }
}
