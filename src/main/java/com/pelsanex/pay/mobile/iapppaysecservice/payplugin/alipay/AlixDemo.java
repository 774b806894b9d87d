/*
 * Shows a scrollable list of fixed sample goods and, when one is tapped, builds a quoted key=value
 * order string for that item. It signs that string with the configured RSA private key and hands
 * it to PayExecutor together with a MsgHandler bound to this activity. onCreate fills goodsList
 * once, and onItemClick indexes that same list by the tapped position, so the adapter and the
 * order builder must keep sharing one list in one order. A progress dialog appears only after pay
 * reports a start, and dismissProgressDialog or onDestroy clears it. The back key finishes the
 * activity, whether pressed directly or forwarded by CancelListener.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.pelsanex.pay.mobile.iapppaysecservice.res2jar.ResLoader;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class AlixDemo extends Activity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    /**
     * Raw list of GoodsCatalog.GoodsItem objects, cast back on each read; the same instance backs
     * the adapter, so a click position is always a valid index into it.
     */
    ArrayList goodsList;

    ListView listView = null;
    GoodsAdapter adapter = null;
    /**
     * At most one progress dialog is tracked at a time; it is null whenever no payment is in
     * progress or after it has been dismissed.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Created with the activity and passed to PayExecutor.pay as the target that receives payment
     * result messages.
     */
    private Handler handler = new MsgHandler(this);

    static String LOG_TAG = "AppDemo4";

    /**
     * Dismisses and forgets the current progress dialog. A second call finds null and does
     * nothing, and any exception from dismiss is only printed, so the caller always carries on.
     */
    final void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.v(LOG_TAG, "onCreate");

        // The result of this check is ignored here; onItemClick runs the check again and builds an
        // order only when it returns true.
        PluginChecker checker = new PluginChecker(this);
        checker.check();

        GoodsCatalog catalog = new GoodsCatalog();

        // Items are inner-class instances, so each one needs the enclosing catalog. All twenty
        // entries use stock 30 and a price literal ending in ':0.01'; onItemClick strips the part
        // before that number to get the fee.
        GoodsCatalog.GoodsItem item = catalog.new GoodsItem();
        item.name = "123456";
        item.description = "2010\u65b0\u6b3eNIKE \u8010\u514b902\u7b2c\u4e09\u4ee3\u677f\u978b \u8010\u514b\u7537\u5973\u978b 386201 \u767d\u7ea2";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "\u9b45\u529b\u9999\u6c34";
        item.description = "\u65b0\u5e74\u7279\u60e0 adidas \u963f\u8fea\u8fbe\u65af\u8d70\u73e0 \u9999\u4f53\u6b62\u6c57\u8d70\u73e0 \u591a\u79cd\u9999\u578b\u53ef\u9009";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "\u73cd\u73e0\u9879\u94fe";
        item.description = "\u30102\u5143\u5305\u90ae\u3011\u97e9\u7248 \u97e9\u56fd \u6d41\u884c\u9970\u54c1\u592a\u9633\u82b1\u5c0f\u5de7\u96cf\u83ca \u73cd\u73e0\u9879\u94fe2M15";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "\u4e09\u661f \u539f\u88c5\u79fb\u52a8\u786c\u76d8";
        item.description = "\u4e09\u661f \u539f\u88c5\u79fb\u52a8\u786c\u76d8 S2 320G \u5e26\u52a0\u5bc6 \u4e09\u661fS2 \u97e9\u56fd\u539f\u88c5 \u5168\u56fd\u8054\u4fdd";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "\u53d1\u7b8d\u53d1\u5e26";
        item.description = "\u3010\u8089\u6765\u6765\u3011\u8d85\u70ed\u5356 \u767e\u53d8\u5c0f\u9886\u5dfe \u5154\u8033\u6735\u5e03\u827a\u53d1\u7b8d\u53d1\u5e26";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "\u53f0\u7248N97I";
        item.description = "\u53f0\u7248N97I \u6709\u8ff7\u4f60\u7248 \u53cc\u5361\u53cc\u5f85\u624b\u673a \u6302QQ JAVA \u7092\u80a1 \u6765\u7535\u5f52\u5c5e\u5730 \u540c\u6b3e\u6bd4\u4ef7 ";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "\u82f9\u679c\u624b\u673a";
        item.description = "\u5c71\u5be8\u56fd\u4ea7\u7ea2\u82f9\u679c\u624b\u673a Hiphone I9 JAVA QQ\u540e\u53f0 \u98de\u4fe1 \u7092\u80a1 UC";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "\u8774\u8776\u7ed3";
        item.description = "\u3010\u9970\u54c1\u5b9e\u7269\u62cd\u6444\u3011\u6ee130\u5305\u90ae \u4e09\u5c42\u7ef8\u7f0e\u7c89\u8272 \u8774\u8776\u7ed3\u516c\u4e3b\u53d1\u7b8d\u591a\u8272\u5165";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "\u97e9\u7248\u96ea\u7eba";
        item.description = "\u9970\u54c1\u6279\u53d1\u4ef7 \u97e9\u7248\u96ea\u7eba\u7eb1\u5706\u70b9\u5e03\u82b1\u6735 \u5c71\u8336\u73ab\u7470\u82b1 \u53d1\u5708\u80f8\u9488\u4e24\u7528 6002";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "\u4e94\u7687\u7eb8\u7bb1";
        item.description = "\u52a0\u56fa\u7eb8\u7bb1 \u4f1a\u5458\u5305\u5feb\u9012\u62cd\u597d\u53bb\u8fd0\u8d39\u51b2\u7eb8\u7bb1\u9996\u4e2a\u4e94\u7687";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "MF\u5531\u7247";
        item.description = "\u3010\u6b63\u7248\u3011MF\u5531\u7247 HIFI\u6bd2\u836f4 \u6bd2\u836f\u6d85\u78d0\u518d\u9020 \u6d77\u6d1b \u56e0\u65b04\u53f7HD\u5929\u789f1CD";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "\u5b66\u4e60\u673a";
        item.description = "\u516d\u4eba\u884c\u8001\u53cb\u8bb0friends\u516810\u5b63\u82f1\u8bed\u5b66\u4e60\u673a\u7248 MP3\u7248\u5b50\u7cbe\u8bfb\u7b14\u8bb0";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "\u8054\u534e\u5361";
        item.description = "\u8054\u534eOK\u5361\uff0c\u7279\u4ef7\u4f9b\u5e94\u8054\u534e\u5361\uff0c\u8054\u534eOK\u5361\uff0c\u79ef\u70b9\u5361982\u6298 \u5361\u5bc6\u6216\u4ee3\u5145";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "\u7cbd\u5b50\u6279\u53d1";
        item.description = "\u5609\u5174\u7cbd\u5b50\u6279\u53d1\u56e2\u8d2d\u771f\u771f\u8001\u8001\u4e4b\u5927\u8089\u7cbd";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "\u8bdd\u8d39\u5145\u503c";
        item.description = "\u3010\u56db\u94bb\u4fe1\u8a89\u3011\u5317\u4eac\u79fb\u52a830\u5143 \u7535\u8111\u5168\u81ea\u52a8\u5145\u503c 1\u523010\u5206\u949f\u5185\u5230\u8d26";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "\u77ed\u8896T\u6064";
        item.description = "\u7231\u9a6c\u4ed5\u7537\u88c5\u77ed\u8896T\u60642010\u65b0\u6b3e\u65f6\u5c1a\u590f\u88c5\u97e9\u7248\u7537\u58ebT\u6064\u6b63\u54c1\u539f\u5355\u5706\u9886\u4fee\u8eab";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "\u7530\u56ed\u6c99\u53d1";
        item.description = "\u73af\u4fdd \u97e9\u5f0f\u7530\u56ed\u6c99\u53d1/\u5e03\u827a\u6c99\u53d1/\u73b0\u4ee3\u6c99\u53d1/\u7279\u4ef7\u7530\u56ed\u6c99\u53d1<\u53ef\u5b9a\u505a>";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "\u590f\u5b63\u767b\u5c71\u978b";
        item.description = "8071\u7537\u5973\u58eb\u4e13\u67dc\u6b63\u54c1\u590f\u5b63\u6237\u5916\u9632\u6ed1\u978b\u6237\u5916\u978b\u767b\u5c71\u978b\u5f92\u6b65\u978b\u9632\u6c34\u900f\u6c14\u7070";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "\u7cbe\u54c1\u5a03\u5a03";
        item.description = "\u5b9c\u5bb6\u5b9c\u7cbe\u54c1\u5a03\u5a03\uff0c\u8d85\u67d4\u77ed\u6bdb\u7ed2\u6d77\u8c5a\u62b1\u6795 75\u5398\u7c73 \u5168\u56fd\u5305\u90ae";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        item = catalog.new GoodsItem();
        item.name = "HTC G5 \u8c37\u6b4cG5";
        item.description = "HTC G5 \u8c37\u6b4cG5 Google G5 \u5148\u9a8c\u8d27\u540e\u4ed8\u6b3e \u652f\u7968\u5237\u5361 \u6613\u4eba\u5728\u7ebf";
        item.price = "\u4e00\u53e3\u4ef7:0.01";
        item.stock = 30;
        catalog.items.add(item);

        // catalog.items is used directly as goodsList, so positions reported by the ListView map
        // one-to-one to catalog entries in insertion order.
        goodsList = catalog.items;

        listView = new ListView(this);
        setContentView(listView);
        adapter = new GoodsAdapter(goodsList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(LOG_TAG, "onDestroy");
        try {
            // progressDialog is null if no payment started or it was already dismissed; the catch
            // absorbs that case along with any failure from dismiss.
            progressDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        PluginChecker checker = new PluginChecker(this);
        if (checker.check()) {

            // Partner and seller must both be non-empty. Otherwise an alert is shown and no order
            // is built or signed.
            boolean isMobile_spExist = false;

            PayConfigHelper.AliPayConfig config = PayConfigHelper.getInstance(this).getAliPayConfig();
            if (0 < config.partner.length()
                    && 0 < config.seller.length()) {
                isMobile_spExist = true;
            }

            if (!isMobile_spExist) {
                DialogUtil
                        .showAlert(this, "\u63d0\u793a",
                                "\u7f3a\u5c11partner\u6216\u8005seller\uff0c\u8bf7\u5728src/com/alipay/android/appDemo4/PartnerConfig.java\u4e2d\u589e\u52a0\u3002",
                                ResIdUtils.getDrawableId("pay_title_icon"));
                return;
            }

            try {
                // Each field is written as key="value" and joined with '&'. This exact text, up to
                // and including notify_url, is what gets signed, so changing field order or
                // quoting changes the signature.
                String strOrderInfo = "partner=\"" + config.partner + "\"";
                strOrderInfo += "&";
                strOrderInfo += "seller=\"" + config.seller + "\"";
                strOrderInfo += "&";
                // The trade number is the ten-digit MMddHHmmss timestamp followed by a random int,
                // which may be negative, then cut to 15 characters. For example, '0315142530'
                // followed by '-123456789' gives '0315142530-1234'.
                String out_trade_no =
                        new SimpleDateFormat("MMddHHmmss")
                                .format(new Date())
                                + new Random().nextInt();
                out_trade_no = out_trade_no.substring(0, 15);
                strOrderInfo += "out_trade_no=\"" + out_trade_no + "\"";
                strOrderInfo += "&";
                strOrderInfo += "subject=\""
                        + ((GoodsCatalog.GoodsItem) goodsList.get(position)).name
                        + "\"";
                strOrderInfo += "&";
                strOrderInfo += "body=\""
                        + ((GoodsCatalog.GoodsItem) goodsList.get(position)).description
                        + "\"";
                strOrderInfo += "&";
                // The item's price literal has its prefix removed, so a price ending in ':0.01'
                // yields total_fee="0.01".
                strOrderInfo += "total_fee=\""
                        + ((GoodsCatalog.GoodsItem) goodsList.get(position)).price
                                .replace("\u4e00\u53e3\u4ef7:", "") + "\"";
                strOrderInfo += "&";
                strOrderInfo += "notify_url=\""
                        + "http://notify.example/index.jsp"
                        + "\"";

                // Signs every field built so far. sign and sign_type are appended afterwards, so
                // they are not part of the signed text.
                String sign = Rsa.sign(strOrderInfo, config.rsaPrivateKey);

                // The signature is percent-encoded with the platform default encoding before it is
                // quoted into the order string.
                sign = URLEncoder.encode(sign);
                strOrderInfo += "&sign=\"" + sign + "\"&";

                strOrderInfo += "sign_type=\"RSA\"";

                PayExecutor payManger = new PayExecutor();
                // The progress dialog is shown only when pay reports that it started. Any earlier
                // dialog is dismissed first, so only one is ever tracked.
                if (payManger.pay(strOrderInfo, handler, this)) {
                    dismissProgressDialog();
                    progressDialog = DialogUtil.showProgress(this, "\u6b63\u5728\u652f\u4ed8");
                }

            } catch (Exception ex) {
                // Any exception while building, signing or launching the order ends here.
                // ResLoader is initialised with this context before the failure message string is
                // looked up.
                ResLoader.init(this);
                Toast.makeText(
                        this,
                        ResLoader.getString("pay_remote_call_failed",
                                new Object[0]),
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Cancel listener that simulates a back key press on the given activity; for AlixDemo, that
     * finishes the activity through onKeyDown. It passes a null KeyEvent, which this class's
     * onKeyDown never reads.
     */
    static final class CancelListener implements DialogInterface.OnCancelListener {
        Activity activity;

        CancelListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onCancel(DialogInterface dialog) {
            this.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view,
            int position, long id) {
        // Returning false leaves long presses unconsumed, so the list applies its default
        // handling.
        return false;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent e) {
        // Back finishes the activity and reports the key as handled. Every other key returns false
        // without delegating to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return false;
    }

}
