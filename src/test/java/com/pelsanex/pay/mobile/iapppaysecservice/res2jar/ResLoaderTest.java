package com.pelsanex.pay.mobile.iapppaysecservice.res2jar;

import static org.junit.Assert.assertEquals;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResLoaderTest {

    @Test
    public void stringsAndIdsByName() {
        ResLoader.init(RuntimeEnvironment.getApplication());
        assertEquals("您已成功支付12.5元", ResLoader.getString("pay_push", "12.5"));
        assertEquals("no_such_string", ResLoader.getString("no_such_string"));
        assertEquals(ResLoader.getId("more_pay"), ResIdUtils.getId("more_pay"));
        assertEquals(Id_List.more_pay, ResIdUtils.idOf("more_pay"));
        assertEquals(32, ResIdUtils.getDrawable("pay_type_7new").getIntrinsicWidth());
    }
}
