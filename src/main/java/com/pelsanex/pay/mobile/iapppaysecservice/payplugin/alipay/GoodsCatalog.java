/*
 * Holds a raw list of goods items; GoodsItem is an inner class, so creating one needs a
 * GoodsCatalog instance.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay;

import java.util.ArrayList;

/**
 * The demo goods that AlixDemo lists.
 */
public final class GoodsCatalog {
    public ArrayList items = new ArrayList();

    public final class GoodsItem {
        public String name;
        public String description;
        public String price;
        public int stock;
    }
}
