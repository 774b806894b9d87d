package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.pelsanex.pay.mobile.iapppaysecservice.payplugin.alipay.Rsa;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Properties;

import org.robolectric.RuntimeEnvironment;

/**
 * Stands in for the Alipay secure-pay plugin app (com.alipay.android.app) and its pay service: it takes the
 * order string the SDK hands over and answers "resultStatus={..};memo={..};result={..}". It answers unpaid
 * (6001, cancelled) unless a test sets pay; then an order whose merchant sign verifies is paid (9000, the order
 * with success="true", signed with the Alipay key), any other 4000. Keys: stubs/alipay/keys.properties.
 */
public final class AlipayApp extends Binder {
    static final String PACKAGE = "com.alipay.android.app";

    private final Properties keys = new Properties();
    /** Test hook: pay the orders. */
    public volatile boolean pay;
    /** Test hook: the paid result is altered after it was signed. */
    public volatile boolean forgeSign;
    public volatile String lastOrder;

    /** Installs the app in the running (Robolectric) device with its pay service bound to this stand-in. */
    public static AlipayApp install() throws Exception {
        AlipayApp app = new AlipayApp();
        try (InputStream in = new FileInputStream("stubs/alipay/keys.properties")) {
            app.keys.load(in);
        }
        install(PACKAGE, "com.alipay.android.app.IAlixPay", app);
        return app;
    }

    static void install(String packageName, String serviceAction, IBinder service) {
        Application application = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(application.getPackageManager()).installPackage(info);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(serviceAction).setPackage(packageName), new ComponentName(packageName, serviceAction), service);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        lastOrder = data.readString();
        reply.writeString(answer(lastOrder));
        return true;
    }

    private String answer(String order) {
        if (!pay) {
            return "resultStatus={6001};memo={操作已经取消。};result={}";
        }
        try {
            int at = order.indexOf("&sign=\"");
            String content = order.substring(0, at);
            String sign = URLDecoder.decode(order.substring(at + 7, order.indexOf('"', at + 7)), "UTF-8");
            if (Rsa.verify(content, sign, keys.getProperty("merchant_public"))) {
                String result = content + "&success=\"true\"";
                String resultSign = Rsa.sign(result, keys.getProperty("alipay_private"));
                if (forgeSign) {
                    result = result.replace("total_fee=\"", "total_fee=\"1");
                }
                return "resultStatus={9000};memo={};result={" + result + "&sign_type=\"RSA\"&sign=\"" + resultSign
                        + "\"}";
            }
        } catch (Exception e) {
            // an order without a sign
        }
        return "resultStatus={4000};memo={订单信息错误};result={}";
    }
}
