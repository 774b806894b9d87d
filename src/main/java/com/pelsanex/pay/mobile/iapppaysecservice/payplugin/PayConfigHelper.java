/*
 * Reads payment-channel settings from a ConfigStore built over the given Context and turns them
 * into numbers, string lists and small holder objects. Most values are delimited text, with
 * entries split on '#' and fields inside an entry split on ':'; the gaoyang_denomination value is
 * split on ':' only. The list parsers getBillPrices, getWiPayChannels and getHuajianChannels feed
 * the has... and max... queries, which parse one numeric field per entry and compare it with a
 * requested amount. Apart from the store there is no shared state, and each getInstance call
 * builds a new helper over a new store.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin;

import android.app.Activity;
import android.content.Context;

import com.pelsanex.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.FailureInfo;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.Logger;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.NetworkOperator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PayConfigHelper {
    /**
     * Written by every getInstance call; nothing else in the class reads it.
     */
    private static PayConfigHelper instance;
    /**
     * Every lookup passes "" as the default, and each parser treats a null result and "" the same
     * way, as an absent value.
     */
    private ConfigStore store;

    /**
     * getInstance never uses this constructor, so the store is always set on instances it returns.
     */
    private PayConfigHelper() {
    }

    private PayConfigHelper(Context paramContext) {
        this.store = new ConfigStore(paramContext);
    }

    // Always replaces the cached instance with a fresh one.
    public static synchronized PayConfigHelper getInstance(Context paramContext) {
        instance = null;
        instance = new PayConfigHelper(paramContext);
        return instance;
    }

    // Largest number in a '#'-separated config value; entries that are not numbers are skipped.
    private int getMaxConfigValue(String paramString) {
        // k starts at 0, so an absent key, entries that are all non-numeric, or only negative
        // numbers all give 0; for example "10#abc#50" gives 50.
        int k = 0;
        String str = this.store.getString(paramString, "");
        if ((str == null) || ("".equals(str)))
            return k;
        String[] arrayOfString = str.split("#");
        int j = arrayOfString.length;
        int i = 0;
        for (; ; ) {
            if (i >= j)
                break;
            try {
                int m = Integer.parseInt(arrayOfString[i]);
                if (m > k)
                    k = m;
            } catch (Exception localException) {
            }
            i++;
        }
        return k;
    }

    /**
     * The second argument picks the key: 4 selects huajian_unicom_pay and 5 selects
     * huajian_telecom_pay, and any other value leaves str1 null, so the method returns null.
     * Otherwise it returns the first '#' entry whose third ':' field equals the first argument;
     * for example "a:u:30:x#b:v:50:y" with 50 yields a channel named b. It returns null if nothing
     * matches.
     */
    public final HuajianChannel findHuajianChannel(int paramInt1, int paramInt2) {
        HuajianChannel localHuajianChannel = null;
        String str1 = null;
        if (4 == paramInt2) {
            str1 = this.store.getString("huajian_unicom_pay", "");
        } else if (5 == paramInt2) {
            str1 = this.store.getString("huajian_telecom_pay", "");
        }
        if ((str1 == null) || ("".equals(str1)))
            return localHuajianChannel;
        String[] arrayOfString1 = str1.split("#");
        int j = arrayOfString1.length;
        int i = 0;
        for (; ; ) {
            if (i >= j)
                break;
            // Each entry needs at least four ':' fields. With fewer, the index reads below throw
            // ArrayIndexOutOfBoundsException, and this method does not catch it.
            String[] arrayOfString2 = arrayOfString1[i].split(":");
            String str2 = arrayOfString2[0];
            String str3 = arrayOfString2[1];
            String str4 = arrayOfString2[2];
            String str5 = arrayOfString2[3];
            // The match is on text, so a stored "050" does not match 50.
            if ((str4 != null) && (str4.equals("" + paramInt1))) {
                localHuajianChannel = new HuajianChannel();
                localHuajianChannel.name = str2;
                localHuajianChannel.url = str3;
                localHuajianChannel.code = str4;
                localHuajianChannel.extra = str5;
                break;
            }
            i++;
        }
        return localHuajianChannel;
    }

    /**
     * Pairs the stored message with the stored address in a FailureInfo, using "" as the default
     * for either key.
     */
    public final FailureInfo getUnicomFailureInfo(Activity paramActivity) {
        String str1 = this.store.getString("huajian_unicom_fail_msg", "");
        String str2 = this.store.getString("huajian_unicom_fail_addr", "");
        return new FailureInfo(paramActivity, str1, str2);
    }

    /**
     * Reads the same key twice: once for the debug line and once for the return value.
     */
    public final String getAliPayCallBack() {
        Logger.debug("PayConfigHelper", "getAliPayCallBack()",

            new StringBuilder().append("AliPay callback = ").append(this.store.getString("ali_alipay_callback", "")).toString());
        return this.store.getString("ali_alipay_callback", "");
    }

    /**
     * Splits the value stored under paramString on '#' into raw strings without parsing them.
     * Unlike getHuajianChannels, it returns null rather than an empty list when the key has no
     * value.
     */
    public final ArrayList getShenZhouFuPayList(String paramString) {
        String str = this.store.getString(paramString, "");

        Logger.debug("PayConfigHelper", "getShenZhouFuPayList()",

            new StringBuilder().append("shenzhoufu support card type = ").append(paramString).append(" spport price ").append(str).toString());

        ArrayList list = null;
        if ((str == null) || ("".equals(str)))
            return list;
        list = new ArrayList();
        String[] arrayOfString = str.split("#");
        int j = arrayOfString.length;
        int i = 0;
        for (; ; ) {
            if (i >= j)
                break;
            list.add(arrayOfString[i]);
            i++;
        }
        return list;

    }

    /**
     * Returns true as soon as one WiPay channel has a limit of at least paramInt; for example
     * limits 10 and 30 with paramInt 20 return true at 30. A null list from getWiPayChannels gives
     * false. A non-numeric limit throws before any match, because the loop breaks on the first
     * match; the exception is logged and the result stays false.
     */
    public final boolean hasWiPayChannelAtLeast(int paramInt) {
        boolean bool1 = false;
        try {
            List localList = getWiPayChannels();
            if ((localList != null) && (localList.size() > 0)) {
                Iterator localIterator = localList.iterator();
                for (; ; ) {
                    if (!localIterator.hasNext())
                        break;
                    // bool2 is true when the limit is below paramInt, so its negation is the
                    // at-least test.
                    boolean bool2 = Integer.parseInt(((WiPayChannel) localIterator.next()).limit) < paramInt;
                    if (!bool2) {
                        bool1 = true;
                        break;
                    }
                }
            }
        } catch (Exception localException) {
            Logger.log(localException.toString());
        }
        return bool1;
    }

    /**
     * Follows the same pattern over the code field of the channels for the current operator.
     * Exceptions from getHuajianChannels, such as an entry that is too short, are caught here as
     * well and give false.
     */
    public final boolean hasHuajianChannelAtLeast(Context paramContext, int paramInt) {
        boolean bool1 = false;
        try {
            List localList = getHuajianChannels(paramContext);
            if ((localList != null) && (localList.size() > 0)) {
                Iterator localIterator = localList.iterator();
                for (; ; ) {
                    if (!localIterator.hasNext())
                        break;
                    boolean bool2 = Integer.parseInt(((HuajianChannel) localIterator.next()).code) < paramInt;
                    if (!bool2) {
                        bool1 = true;
                        break;
                    }
                }
            }
        } catch (Exception localException) {
            Logger.log(localException.toString());
        }
        return bool1;
    }

    /**
     * Works like getUnicomFailureInfo, but reads the telecom message and address keys.
     */
    public final FailureInfo getTelecomFailureInfo(Activity paramActivity) {
        String str1 = this.store.getString("huajian_telecom_fail_msg", "");
        String str2 = this.store.getString("huajian_telecom_fail_addr", "");
        return new FailureInfo(paramActivity, str1, str2);
    }

    /**
     * Only the Logger.mask form of the value goes to the debug line; the caller gets the raw
     * value.
     */
    public final String getTenPayBargainorId() {
        String str = this.store.getString("bargainor_id", "");
        Logger.debug("PayConfigHelper", "getTenPayBargainorId()",

            new StringBuilder().append("TENPAY_BARGAINOR_ID = ").append(Logger.mask(str)).toString());
        return str;
    }

    /**
     * Picks the key from the operator that NetworkOperator reports for this device. An operator
     * that is neither unicom nor telecom yields an empty list, whereas getBillPrices and
     * getWiPayChannels return null when they have no data. Every entry becomes a channel, read as
     * name:url:code:extra, and an entry with fewer than four fields throws.
     */
    public final List getHuajianChannels(Context paramContext) {
        String value = null;
        ArrayList localArrayList = new ArrayList();
        if (NetworkOperator.isUnicom(NetworkOperator.getOperator(paramContext))) {
            value = this.store.getString("huajian_unicom_pay", "");
        } else if (NetworkOperator.isTelecom(NetworkOperator.getOperator(paramContext))) {
            value = this.store.getString("huajian_telecom_pay", "");
        }
        if ((value == null) || ("".equals(value)))
            return localArrayList;
        String[] arrayOfString1 = value.split("#");
        int j = arrayOfString1.length;
        int i = 0;
        for (; ; ) {
            if (i >= j)
                break;
            String[] arrayOfString2 = arrayOfString1[i].split(":");
            String str1 = arrayOfString2[0];
            String str2 = arrayOfString2[1];
            String str3 = arrayOfString2[2];
            String str4 = arrayOfString2[3];
            HuajianChannel localHuajianChannel = new HuajianChannel();
            localHuajianChannel.name = str1;
            localHuajianChannel.url = str2;
            localHuajianChannel.code = str3;
            localHuajianChannel.extra = str4;
            localArrayList.add(localHuajianChannel);
            i++;
        }
        return localArrayList;
    }

    /**
     * Checks for an exact match of the limit, unlike hasWiPayChannelAtLeast. A missing list or a
     * parse failure gives false, and a parse failure is also logged.
     */
    public final boolean hasWiPayChannel(int paramInt) {
        boolean found = false;
        try {
            List localList = getWiPayChannels();
            if ((localList != null) && (localList.size() > 0)) {
                Iterator localIterator = localList.iterator();
                for (; ; ) {
                    if (!localIterator.hasNext())
                        break;
                    if (Integer.parseInt(((WiPayChannel) localIterator.next()).limit) == paramInt) {
                        found = true;
                        break;
                    }
                }
            }
        } catch (Exception localException) {
            Logger.log(localException.toString());
        }
        return found;
    }

    /**
     * Checks for an exact match on the code field of the current operator's channels. Any
     * exception gives false and is logged.
     */
    public final boolean hasHuajianChannel(Context paramContext, int paramInt) {
        boolean found = false;
        try {
            List localList = getHuajianChannels(paramContext);
            if ((localList != null) && (localList.size() > 0)) {
                Iterator localIterator = localList.iterator();
                for (; ; ) {
                    if (!localIterator.hasNext())
                        break;
                    if (Integer.parseInt(((HuajianChannel) localIterator.next()).code) == paramInt) {
                        found = true;
                        break;
                    }
                }
            }
        } catch (Exception localException) {
            Logger.log(localException.toString());
        }
        return found;
    }

    /**
     * Splits on ':' rather than '#'. Entries that are not integers are skipped, and the result
     * starts at 0; for example "1000:5000:x" gives 5000.
     */
    public final int getGaoyangMaxDenomination() {
        int i = 0;
        String str = this.store.getString("gaoyang_denomination", "");
        if ((str == null) || ("".equals(str)))
            return i;
        String[] arrayOfString = str.split(":");
        int k = arrayOfString.length;
        for (int j = 0; j < k; j++) {
            if (arrayOfString[j] == null)
                continue;
            try {
                int m = Integer.parseInt(arrayOfString[j]);
                if (i < m)
                    i = m;
            } catch (Exception localException) {
            }
        }
        return i;
    }

    /**
     * Returns true when some bill price is at least paramInt. A null list, meaning the key is
     * absent, gives false, as does a non-numeric price met before any match.
     */
    public final boolean hasBillPriceAtLeast(int paramInt) {
        boolean bool1 = false;
        try {
            List localList = getBillPrices();
            if ((localList != null) && (localList.size() > 0)) {
                Iterator localIterator = localList.iterator();
                for (; ; ) {
                    if (!localIterator.hasNext())
                        break;
                    boolean bool2 = Integer.parseInt(((BillPrice) localIterator.next()).price) < paramInt;
                    if (!bool2) {
                        bool1 = true;
                        break;
                    }
                }
            }
        } catch (Exception localException) {
            Logger.log(localException.toString());
        }
        return bool1;
    }

    /**
     * Returns the largest value across three keys, each read through getMaxConfigValue, so an
     * absent key adds 0. For example, 30, 50 and an absent key give 50.
     */
    public final int getShenZhouFuMaxPrice() {
        int i = getMaxConfigValue("shenzhoufu_pay_szx");
        int j = getMaxConfigValue("shenzhoufu_pay_unicom");
        if (j > i)
            i = j;
        int k = getMaxConfigValue("shenzhoufu_pay_telecom");
        if (k > i)
            i = k;
        return i;
    }

    /**
     * Falls back to 20 when parsing fails. Integer.parseInt throws NumberFormatException for both
     * null and "", so an absent key also gives 20 and logs an error on every call.
     */
    public final int getFastPayMinFee() {
        String str = this.store.getString("fastpay_min_fee", "");
        int i = 20;
        try {
            int j = Integer.parseInt(str);
            i = j;
            return i;
        } catch (Exception localException) {
            Logger.log(new StringBuilder().append("Get FastPay Min Fee ERROR").append(localException.toString()).toString());
        }
        return i;
    }

    /**
     * Parses '#' entries of the form feeId:price and keeps the price as text. It returns null, not
     * an empty list, when the key is absent, which is why callers check for null. An entry without
     * a ':' throws.
     */
    public final List getBillPrices() {
        ArrayList localArrayList = new ArrayList();
        String str1 = this.store.getString("key_bill_price_feeid", "");
        if ((str1 == null) || ("".equals(str1))) {
            localArrayList = null;
            return localArrayList;
        }
        String[] arrayOfString1 = str1.split("#");
        int j = arrayOfString1.length;
        int i = 0;
        for (; ; ) {
            if (i >= j)
                break;
            String[] arrayOfString2 = arrayOfString1[i].split(":");
            String str2 = arrayOfString2[0];
            String str3 = arrayOfString2[1];
            BillPrice localBillPrice = new BillPrice();
            localBillPrice.feeId = str2;
            localBillPrice.price = str3;
            localArrayList.add(localBillPrice);
            i++;
        }
        return localArrayList;
    }

    /**
     * Unlike the has... methods, this parses prices outside any try block, so a non-numeric price
     * passes NumberFormatException to the caller. For example, prices 6 and 30 give 30, and a
     * missing key gives 0.
     */
    public final int getMaxBillPrice() {
        int i = 0;
        List localList = getBillPrices();
        if ((localList == null) || (localList.isEmpty()))
            return i;
        Iterator localIterator = localList.iterator();
        for (; ; ) {
            if (!localIterator.hasNext())
                break;
            int k = Integer.parseInt(((BillPrice) localIterator.next()).price);
            if (k > i)
                i = k;
        }
        return i;
    }

    /**
     * Parses '#' entries of the form channelName:limit and returns null when the key is absent. An
     * entry without a ':' throws.
     */
    public final List getWiPayChannels() {
        ArrayList localArrayList = new ArrayList();
        String str1 = this.store.getString("wipay_channel_list", "");
        if ((str1 == null) || ("".equals(str1))) {
            localArrayList = null;
            return localArrayList;
        }
        String[] arrayOfString1 = str1.split("#");
        int j = arrayOfString1.length;
        int i = 0;
        for (; ; ) {
            if (i >= j)
                break;
            String[] arrayOfString2 = arrayOfString1[i].split(":");
            String str2 = arrayOfString2[0];
            String str3 = arrayOfString2[1];
            WiPayChannel localWiPayChannel = new WiPayChannel();
            localWiPayChannel.channelName = str2;
            localWiPayChannel.limit = str3;
            localArrayList.add(localWiPayChannel);
            i++;
        }
        return localArrayList;
    }

    /**
     * Turns each ':' entry into its integer value divided by 100, using integer division, followed
     * by 元; for example "1050" becomes "10元" and the remainder is dropped. A single non-integer
     * entry discards the whole list and returns null, and an absent key also gives null.
     */
    public final ArrayList getGaoyangDenominationLabels() {
        Object localObject = null;
        ArrayList localArrayList = new ArrayList();
        String str = this.store.getString("gaoyang_denomination", "");
        if ((str == null) || ("".equals(str)))
            return (ArrayList) localObject;
        String[] arrayOfString = str.split(":");
        int k = arrayOfString.length;
        for (int j = 0; j < k; j++) {
            if (arrayOfString[j] == null)
                continue;
            try {
                localArrayList.add(new StringBuilder().append(Integer.parseInt(arrayOfString[j]) / 100).append("元").toString());
            } catch (Exception localException) {
                return (ArrayList) localObject;
            }
        }
        localObject = localArrayList;
        return (ArrayList) localObject;
    }

    /**
     * Returns the raw ':' entries in order, or null when the key is absent. When every entry
     * parses, this list matches getGaoyangDenominationLabels position by position.
     */
    public final ArrayList getGaoyangDenominations() {
        Object localObject = null;
        ArrayList localArrayList = new ArrayList();
        String str = this.store.getString("gaoyang_denomination", "");
        if ((str == null) || ("".equals(str)))
            return (ArrayList) localObject;
        String[] arrayOfString = str.split(":");
        int k = arrayOfString.length;
        for (int j = 0; j < k; j++) {
            if (arrayOfString[j] == null)
                continue;
            try {
                localArrayList.add(arrayOfString[j]);
            } catch (Exception localException) {
                return (ArrayList) localObject;
            }
        }
        localObject = localArrayList;
        return (ArrayList) localObject;
    }

    /**
     * Fills the holder from four keys, each defaulting to "". Each value passes through
     * Logger.mask before it is logged, and the holder keeps the raw values.
     */
    public final AliPayConfig getAliPayConfig() {
        AliPayConfig localAliPayConfig = new AliPayConfig();
        localAliPayConfig.partner = this.store.getString("ali_partner", "");
        localAliPayConfig.seller = this.store.getString("ali_seller", "");
        localAliPayConfig.rsaPrivateKey = this.store.getString("ali_rsa_private", "");
        localAliPayConfig.alipayPublicKey = this.store.getString("ali_alipay_public", "");
        Logger.debug("PayConfigHelper", "getAliPay()",
                "AliPay aliPartner = " + Logger.mask(localAliPayConfig.partner));
        Logger.debug("PayConfigHelper", "getAliPay()",
                "AliPay aliSeller = " + Logger.mask(localAliPayConfig.seller));
        Logger.debug("PayConfigHelper", "getAliPay()",
                "AliPay aliRSAPrivate = " + Logger.mask(localAliPayConfig.rsaPrivateKey));
        Logger.debug("PayConfigHelper", "getAliPay()",
                "AliPay aliAliPayPublic = " + Logger.mask(localAliPayConfig.alipayPublicKey));
        return localAliPayConfig;
    }

    /**
     * Reads the partner id, pay key and return URL, without logging them. PayHandler uses these
     * values for signing, and PayWebDialog uses returnUrl to detect completion.
     */
    public final TenPayConfig getTenPayConfig() {
        TenPayConfig localTenPay = new TenPayConfig();
        localTenPay.partnerId = this.store.getString("partentId", "");
        localTenPay.payKey = this.store.getString("ebPayKey", "");
        localTenPay.returnUrl = this.store.getString("returnUrl", "");
        return localTenPay;
    }

    /**
     * The holder classes are inner classes, not static ones, so each instance keeps a reference to
     * the helper that created it.
     */
    public final class TenPayConfig {
        public String payKey;
        public String partnerId;
        public String returnUrl;
    }

    public final class AliPayConfig {
        public String partner;
        public String rsaPrivateKey;
        public String alipayPublicKey;
        public String seller;
    }

    /**
     * Both fields stay as text; callers such as hasBillPriceAtLeast and getMaxBillPrice parse
     * price as an int.
     */
    public final class BillPrice {
        public String feeId;
        public String price;
        public BillPrice() {
        }
    }

    /**
     * code is the field that findHuajianChannel compares as text and that the hasHuajian...
     * methods parse as an int.
     */
    public final class HuajianChannel {
        public String code;
        public String extra;
        public String name;
        public String url;
        public HuajianChannel() {
        }
    }

    /**
     * limit is parsed as an int by hasWiPayChannel and hasWiPayChannelAtLeast.
     */
    public final class WiPayChannel {
        public String channelName;
        public String limit;
        public WiPayChannel() {
        }
    }
}
