/*
 * Drives top-ups and card payment inside a cashier opened by SignedInCashier, with a PayGateway
 * and a SignInServer running for each test. Helpers lay out the cashier window and find views by
 * resource name. They navigate from the charge icon to the charge-type grid, then to a channel's
 * page and its pay button. waitFor advances the main looper's clock so status polls and gateway
 * replies arrive. Outcomes are read from controller.chargedAmount, the stored UserPrefs balance,
 * the gateway's recorded requests and the results list filled by the pay callback, which top-ups
 * must leave empty.
 */
package com.pelsanex.pay.mobile.iapppaysecservice.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pelsanex.mpay.ifmgr.PayManagerActivity;
import com.pelsanex.mpay.ifmgr.SDKApi;
import com.pelsanex.pay.mobile.core.callback.PayChannel;
import com.pelsanex.pay.mobile.iapppaysecservice.SignedInCashier;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.ActionDispatcher;
import com.pelsanex.pay.mobile.iapppaysecservice.flow.PayController;
import com.pelsanex.pay.mobile.iapppaysecservice.payview.BasePayView;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.ResIdUtils;
import com.pelsanex.pay.mobile.iapppaysecservice.utils.UserPrefs;
import com.pelsanex.pay.mobile.model.bean.ChargeOption;
import com.pelsanex.plat.MyApplication;
import com.unionpay.upomp.bypay.util.UPOMP;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import stubs.BindCardActivity;
import stubs.PayGateway;
import stubs.SignInServer;
import stubs.SmsOperator;

/** Top-up (J5) and card pay (J13) in a cashier opened by SDKApi.startPay, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {
    /**
     * The alert message the top-up tests wait for while the gateway still holds an order as
     * unpaid.
     */
    private static final String NO_STATUS = "暂未查到充值结果,是否继续查询?";
    private final List<Integer> results = new ArrayList<>();
    private PayGateway gateway;
    private PayManagerActivity cashier;
    private PayController controller;

    @Before
    public void setUp() throws Exception {
        gateway = new PayGateway().start();
        SignInServer.start();
        cashier = SignedInCashier.open(results, this::waitFor);
        controller = MyApplication.getInstance().getPayController();
    }

    @After
    public void tearDown() {
        gateway.stop();
        SignInServer.stop();
    }

    /** Runs the main looper (its clock too, for the status polls) while the gateway answers. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of 100 ms looper time plus 10 ms of real sleep, about 50 s of
        // simulated clock. Delayed status polls fire within that time, while the real sleep lets
        // the gateway thread answer.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(done.getAsBoolean());
    }

    private BasePayView payView() {
        return SignedInCashier.payView(controller);
    }

    private View find(String name) {
        // The decor view is measured and laid out at 480x800 before each lookup. This makes views
        // added since the last pass, such as GridView children, exist and have positions.
        View root = cashier.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root.findViewById(ResIdUtils.getId(name));
    }


    /** The card page (DenoPageBuilder's root) around its denomination grid. */
    private View cardPage() {
        // Three levels up from the grid is the page root. This walk depends on the nesting of the
        // card page's layout.
        return (View) find("deno_grid").getParent().getParent().getParent();
    }

    private void input(String row, String text) {
        ((EditText) find(row).findViewById(ResIdUtils.getId("et"))).setText(text);
    }

    private String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns an empty string rather than null when there is no alert or no message, so equals
        // checks inside waitFor never throw.
        return dialog == null || shadowOf(dialog).getMessage() == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    private int storedBalance() {
        // Reloads the preferences from storage first, so the balance is what the charge flow
        // saved.
        UserPrefs.getInstance().load(cashier);
        return UserPrefs.getInstance().getBalance();
    }

    /** The cashier's charge icon: loads the charge list and shows the charge-type page. */
    private void openChargeList() throws InterruptedException {
        // The charge icon has a different id in the landscape layout, and whichever exists is
        // used.
        View icon = find("chargeview") != null ? find("chargeview") : find("chargeviewL");
        icon.performClick();
        waitFor(() -> find("pay_type_grid") != null);
    }

    /** The button of a charge type, found by the label it shows (the list's name + "充值"). */
    private View chargeButton(int type) {
        String label = null;
        // The label comes from the last option with a matching type. If none matches, label stays
        // null, no text equals it, and the search ends in the AssertionError.
        for (Object item : controller.chargeListResponse.items) {
            if (((ChargeOption) item).type == type) {
                label = ((ChargeOption) item).name + "充值";
            }
        }
        ViewGroup grid = (ViewGroup) find("pay_type_grid");
        for (int row = 0; row < grid.getChildCount(); row++) {
            ViewGroup buttons = (ViewGroup) grid.getChildAt(row);
            for (int i = 0; i < buttons.getChildCount(); i++) {
                TextView text = (TextView) buttons.getChildAt(i).findViewById(ResIdUtils.getId("pay_btn_text"));
                if (text != null && text.getText().toString().equals(label)) {
                    return buttons.getChildAt(i).findViewById(ResIdUtils.getId("pay_btn"));
                }
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Opens the phone-card top-up page, picks the second denomination and submits a card. */
    private int topUpByPhoneCard() throws InterruptedException {
        openChargeList();
        // Opening the list must have sent the gateway a request of type 4.
        assertNotNull(gateway.lastRequest(4));
        chargeButton(11).performClick();
        waitFor(() -> find("card_num") != null);
        GridView denos = (GridView) find("deno_grid");
        // Clicks position 1, the second denomination, whose value is read back from config at the
        // end.
        denos.performItemClick(denos.getChildAt(1), 1, 1);
        input("card_num", "1300000001");
        input("card_pwd", "654321");
        cardPage().findViewById(ResIdUtils.getId("pay_btn")).performClick();
        waitFor(() -> gateway.lastRequest(12) != null);
        // The chosen amount is the second colon-separated field of gaoyang_denomination; a value
        // a:b:c yields b.
        return Integer.parseInt(config("gaoyang_denomination").split(":")[1]);
    }

    private String config(String key) {
        return new ConfigStore(cashier).getString(key, "");
    }

    /** From the charge icon to the amount page of a channel. */
    private void openAmountPage(int type) throws InterruptedException {
        openChargeList();
        chargeButton(type).performClick();
        waitFor(() -> find("pay_charge_btn") != null);
    }

    /** The amount page's pay button: the top-up is ordered, then handed to the channel's activity. */
    private void charge() throws InterruptedException {
        // Drains intents started for a result earlier, so the wait below sees only the one this
        // click starts.
        while (shadowOf(cashier).getNextStartedActivityForResult() != null) {
            // what was started before
        }
        find("pay_charge_btn").performClick();
        waitFor(() -> shadowOf(cashier).peekNextStartedActivityForResult() != null);
    }

    private void answerUpomp() {
        // Answers the newest intent started for a result with RESULT_OK and no data. The UPOMP
        // response code set beforehand decides whether the top-up counts as paid.
        shadowOf(cashier).receiveResult(shadowOf(cashier).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    }

    @Test
    public void topUpOrdersTheChosenAmountPollsWhilePendingAndRaisesTheBalanceOncePaid() throws Exception {
        // The chained assignment sets chargedAmount to 300 and keeps 300 as the baseline.
        int before = controller.chargedAmount = 300;
        int stored = storedBalance();
        TextView shown = (TextView) find("balance");
        int amount = topUpByPhoneCard();
        assertEquals(amount, gateway.lastRequest(12).getInt("Amount"));
        // The order is not yet paid, so polling ends in the no-status alert and the amount stays
        // unchanged.
        waitFor(() -> NO_STATUS.equals(alert()));
        assertEquals(before, controller.chargedAmount);

        gateway.markPaid(gateway.lastOrderId());
        // Confirming the alert queries again. With the order now paid, the amount rises by exactly
        // the chosen denomination.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> controller.chargedAmount != before);
        assertEquals(before + amount, controller.chargedAmount);
        assertEquals(stored + amount, storedBalance());
        // The on-screen balance must read formatBalance of the new total followed by the unit.
        assertEquals(controller.formatBalance(before + amount) + controller.getUnit(), shown.getText().toString());
    }

    @Test
    public void networkErrorsRetryThenOfferQueryNowWhichRaisesTheBalanceOnceBack() throws Exception {
        int before = controller.chargedAmount;
        ConnectivityManager network = (ConnectivityManager) cashier.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        int amount = topUpByPhoneCard();
        // With no active network the polls fail, and the same no-status alert is expected rather
        // than an exit.
        shadowOf(network).setActiveNetworkInfo(null);
        waitFor(() -> NO_STATUS.equals(alert()));
        assertEquals(before, controller.chargedAmount);

        // The saved network info is restored before confirming, so the next query can succeed.
        shadowOf(network).setActiveNetworkInfo(online);
        gateway.markPaid(gateway.lastOrderId());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> controller.chargedAmount == before + amount);
    }

    @Test
    public void aTypedAmountIsCheckedAndOrderedAnEmptyOneIsRefused() throws Exception {
        openChargeList();
        chargeButton(1).performClick();
        waitFor(() -> find("pay_charge_btn") != null);
        EditText amount = (EditText) find("deno").findViewById(ResIdUtils.getId("et"));
        // The focus callback is fired by hand before pay, as tapping the field would.
        amount.getOnFocusChangeListener().onFocusChange(amount, true);
        find("pay_charge_btn").performClick();
        assertEquals("输入的金额不能为空,请重新输入!", ShadowToast.getTextOfLatestToast());
        // An empty amount must stop at the toast, with no request of type 9 sent.
        assertNull(gateway.lastRequest(9));

        amount.setText("2.35"); // 234.99998 as a float
        find("pay_charge_btn").performClick();
        waitFor(() -> gateway.lastRequest(9) != null);
        // Typing 2.35 must produce 235 in the request, so the conversion must round rather than
        // truncate.
        assertEquals(235, gateway.lastRequest(9).getInt("Amount"));
    }

    @Test
    public void theAmountPageOpensWithoutConfiguredDenominations() throws Exception {
        // An empty denomination list must leave the grid without an adapter rather than stop the
        // page from opening.
        controller.prefs.putString("charge_input_deno_array", "");
        openAmountPage(1);
        // The grid exists but has no adapter set.
        assertNull(((GridView) find("grid")).getAdapter());
    }

    @Test
    public void upompAndQuickPayTopUpsRaiseTheBalanceWhenPaidAndLeaveItWhenNot() throws Exception {
        // Response code 0001 is expected to leave the amount unchanged. After switching to 0000,
        // the first yinlian denomination is added.
        UPOMP.setRespCode("0001");
        BindCardActivity.reset();
        int before = controller.chargedAmount;
        // Takes the first colon-separated entry times 100; for example, 10 gives 1000 added on
        // success.
        int upomp = Integer.parseInt(config("charge_yinlian_deno_array").split(":")[0]) * 100;
        openAmountPage(12);
        charge();
        answerUpomp();
        assertEquals(before, controller.chargedAmount);
        UPOMP.setRespCode("0000");
        charge();
        answerUpomp();
        assertEquals(before + upomp, controller.chargedAmount);

        // Two back presses leave the amount page and the charge list, returning to the cashier
        // before the next channel is opened.
        payView().onBackPressed();
        payView().onBackPressed();
        // The quick-pay amount comes from the first entry of charge_input_deno_array, also times
        // 100.
        int quick = Integer.parseInt(config("charge_input_deno_array").split(":")[0]) * 100;
        openAmountPage(15);
        charge();
        // BindCardActivity first answers with pay unset, which must not change the amount. After
        // pay is set true, the second answer adds the quick amount.
        BindCardActivity.answer(cashier);
        assertEquals(before + upomp, controller.chargedAmount);
        BindCardActivity.pay = true;
        charge();
        BindCardActivity.answer(cashier);
        assertEquals(before + upomp + quick, controller.chargedAmount);
        // Top-ups never report a pay result to the host's callback.
        assertTrue(results.isEmpty());
    }

    @Test
    public void anSmsTopUpGoesToTheSimOperatorsNumberAndRaisesTheBalanceOnceTheGatewayHasItPaid() throws Exception {
        TelephonyManager phone = cashier.getSystemService(TelephonyManager.class);
        // A ready SIM with this operator code selects which SMS entry the page uses.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setSimOperator("46001"); // China Unicom
        // SmsOperator is set to report payment when it answers.
        SmsOperator.pay = true;
        int before = controller.chargedAmount;
        openChargeList();
        chargeButton(5).performClick();
        waitFor(() -> find("deno_grid") != null);
        cardPage().findViewById(ResIdUtils.getId("pay_btn")).performClick();
        waitFor(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        ShadowSmsManager.TextSmsParams sms = SmsOperator.answer();
        // huajian_unicom_pay holds #-separated entries of colon fields. In the first entry, field
        // 1 is the destination number, field 2 the amount added and field 3 the text placed before
        // the order id.
        String[] entry = config("huajian_unicom_pay").split("#")[0].split(":");
        assertEquals(entry[1], sms.getDestinationAddress());
        assertEquals(entry[3] + gateway.lastOrderId(), sms.getText());

        // A request of type 10 follows the SMS. The amount moves only after the gateway marks the
        // order paid.
        waitFor(() -> gateway.lastRequest(10) != null);
        assertEquals(before, controller.chargedAmount);
        gateway.markPaid(gateway.lastOrderId());
        waitFor(() -> controller.chargedAmount == before + Integer.parseInt(entry[2]));
        assertTrue(results.isEmpty());
        // An SMS top-up leaves the cashier open.
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void aChargeTypeOpensItsOwnPageAndStacksTheListOnlyThen() throws Exception {
        // A ChargeTypePage is built directly on the current pay view, so startCharge is tested
        // without going through the icon.
        ChargeTypePage list = new ChargeTypePage(payView());
        list.show(0);
        int depth = payView().pageStack.size();
        PayChannel sms = new PayChannel();
        sms.type = 14;
        sms.amount = 0;
        // Type 14 with amount 0 must open an SmsChargePage and push exactly one page onto
        // pageStack.
        list.startCharge(sms);
        assertTrue(payView().currentPage.owner instanceof SmsChargePage);
        assertEquals(depth + 1, payView().pageStack.size());

        PayChannel refused = new PayChannel();
        refused.type = 1;
        refused.amount = 100;
        // Type 1 with amount 100 is refused with an alert and must not push another page.
        list.startCharge(refused);
        assertEquals("充值异常.", alert());
        assertEquals(depth + 1, payView().pageStack.size());
    }

    @Test
    public void phoneCardPayReachesTheGatewayAndEndsIn1001OncePaid() throws Exception {
        PayChannel phoneCard = null;
        // Picks the balance's channel of type 11; if several match, the last one wins.
        for (Object item : controller.balance.getChannels()) {
            if (((PayChannel) item).type == 11) {
                phoneCard = (PayChannel) item;
            }
        }
        // The channel is dispatched as a payment for the order, not as a top-up.
        ActionDispatcher.handleAction(payView(), phoneCard, null);
        waitFor(() -> find("card_num") != null);
        input("card_num", "1300000002");
        input("card_pwd", "112233");
        cardPage().findViewById(ResIdUtils.getId("pay_btn")).performClick();
        waitFor(() -> gateway.lastRequest(12) != null);
        JSONObject card = gateway.lastRequest(12);
        assertEquals("1300000002", card.getString("CardNo"));
        assertEquals("112233", card.getString("CardPwd"));
        assertTrue(results.isEmpty());

        gateway.markPaid(gateway.lastOrderId());
        waitFor(() -> !results.isEmpty());
        // A paid phone-card order ends the pay with 1001. Neither the local charged amount nor the
        // gateway balance for 10001 changes.
        assertEquals(1001, (int) results.get(0));
        assertEquals(0, controller.chargedAmount);
        assertEquals(0, gateway.balance("10001"));
    }

}
