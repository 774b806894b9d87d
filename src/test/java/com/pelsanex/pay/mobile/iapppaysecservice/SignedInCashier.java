/*
 * Shared setup that drives a full pay start for the charge tests. It builds a host activity with
 * internet permission, initialises the SDK, signs a 100-fen order with appkey10001 and calls
 * startPay. It then builds PayManagerActivity from the intent the host recorded. Through the
 * caller's Wait it lets the sign-in dialog appear, answers it, and waits until the PayController's
 * private chargeView is set, which payView reads by reflection.
 */
package com.pelsanex.pay.mobile.iapppaysecservice;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.pelsanex.Browser;
import com.pelsanex.account.auth.WebAuthDialog;
import com.pelsanex.mpay.ifmgr.PayManagerActivity;
import com.pelsanex.mpay.ifmgr.SDKApi;
import com.pelsanex.mpay.tools.PayRequest;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.plat.MyApplication;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The cashier that ChargeTest and PayChannelTest work in: a game's signed 100-fen order through SDKApi.startPay, alice signed in. */
public final class SignedInCashier {
    /** The test's own way of running the main looper until done holds. */
    public interface Wait {
        void until(BooleanSupplier done) throws InterruptedException;
    }

    /** Opens the cashier and returns it once its pay view shows; results gets each pay result's code. */
    public static PayManagerActivity open(List<Integer> results, Wait wait) throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        SDKApi.init(game, SDKApi.PORTRAIT, "10001");
        PayRequest order = new PayRequest();
        order.addParam("appid", "10001");
        order.addParam("waresid", 1);
        order.addParam("price", 100);
        order.addParam("exorderno", "order-1");
        // The callback records only the result code into the caller's list.
        SDKApi.startPay(game, order.genSignedUrlParamString("appkey10001"), (code, sign, info) -> results.add(code));
        // Under Robolectric the activity start is only recorded on the host, so the cashier is
        // built from that next started intent. Reading it consumes it, so it happens once here.
        PayManagerActivity cashier = Robolectric.buildActivity(PayManagerActivity.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
        // The sign-in dialog appears asynchronously, so the looper runs until a WebAuthDialog is
        // the latest dialog before Browser answers it.
        wait.until(() -> ShadowDialog.getLatestDialog() instanceof WebAuthDialog);
        Browser.signIn(ShadowDialog.getLatestDialog(), "alice");
        PayController controller = MyApplication.getInstance().getPayController();
        // The pay view is set only after sign-in completes, so the method returns once chargeView
        // is non-null.
        wait.until(() -> payView(controller) != null);
        return cashier;
    }

    /** The view the controller shows (its chargeView). */
    public static BasePayView payView(PayController controller) {
        try {
            // chargeView is not public, so it is read by reflection. If the field is renamed, this
            // fails as an AssertionError here.
            Field view = PayController.class.getDeclaredField("chargeView");
            view.setAccessible(true);
            return (BasePayView) view.get(controller);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
