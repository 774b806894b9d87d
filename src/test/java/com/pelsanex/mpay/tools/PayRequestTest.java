/*
 * Tests how PayRequest signs an order and checks a result sign. genSignedUrlParamString must
 * return the parameters sorted by name, with quantity=1 filled in and an md5 signvalue appended,
 * or null for a bad order number or an empty key. isLegalSign must accept only the upper-case md5
 * of key + info + key.
 */
package com.pelsanex.mpay.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelsanex.mpay.secmgr.DesProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayRequestTest {

    /**
     * Every field is fixed except exorderno, so each test varies only the order number.
     */
    private static PayRequest order(String exorderno) {
        PayRequest request = new PayRequest();
        request.addParam("waresid", 1);
        request.addParam("price", 100);
        request.addParam("exorderno", exorderno);
        request.addParam("appid", "10001");
        request.addParam("notifyurl", "http://host.example/notify");
        return request;
    }

    @Test
    public void signedStringIsSortedAndSigned() {
        String signed = order("order-1").genSignedUrlParamString("waresKey");
        // The signed text joins, in this order, waresid 1, an empty string, exorderno, price 100,
        // quantity 1, appid 10001 and the key. For example, "1" + "" + "order-1" + "100" + "1" +
        // "10001" + "waresKey" is hashed with md5.
        String sign = DesProxy.md5("1" + "" + "order-1" + "100" + "1" + "10001" + "waresKey");
        // Keys come out alphabetically, quantity=1 appears though it was never added, and
        // signvalue always comes last.
        assertEquals("appid=10001&exorderno=order-1&notifyurl=http://host.example/notify"
                + "&price=100&quantity=1&waresid=1&signvalue=" + sign, signed);
    }

    @Test
    public void badOrderNumbersAreRefused() {
        assertNull(order(null).genSignedUrlParamString("waresKey"));
        assertNull(order("").genSignedUrlParamString("waresKey"));
        // This order number is 51 characters long and must be refused.
        assertNull(order("123456789012345678901234567890123456789012345678901")
                .genSignedUrlParamString("waresKey"));
        // An order number containing '=' would collide with the key=value format, and it is
        // refused.
        assertNull(order("a=b").genSignedUrlParamString("waresKey"));
        assertNull(order("order-1").genSignedUrlParamString(""));
    }

    @Test
    public void resultSignIsCheckedAgainstTheAppKey() {
        String info = "10001&1&order-1";
        // The expected sign is the upper-cased md5 of appKey + info + appKey. A changed info, a
        // different key or an empty sign must each be rejected.
        String sign = DesProxy.md5("appKey" + info + "appKey").toUpperCase();
        assertTrue(PayRequest.isLegalSign(sign, info, "appKey"));
        assertFalse(PayRequest.isLegalSign(sign, "10001&2&order-1", "appKey"));
        assertFalse(PayRequest.isLegalSign(sign, info, "otherKey"));
        assertFalse(PayRequest.isLegalSign("", info, "appKey"));
    }
}
