package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

/**
 * Stands in for the bind-card (quick pay) activity that the SDK opens for a result (request code 1001 pay,
 * 1002 top-up): it answers the last such start of the host activity with 99 (cancelled) unless a test sets
 * pay; then with 0 and the extra "BindCardInfo" of the newly bound card.
 */
public final class BindCardActivity {
    /** Test hook: pay the orders. */
    public static boolean pay;
    /** Test hook: the bound card handed back on a paid answer. */
    public static String bindCardInfo;

    static {
        reset();
    }

    /** Unpaid, with a full bound card. */
    public static void reset() {
        pay = false;
        bindCardInfo = "bind&cardKey=K1001&phone=13800000000&certNo=110101199001011234&ebpayNo=E1001";
    }

    /** Answers the bind-card activity the host started last; returns the intent it was started with. */
    public static Intent answer(Activity host) {
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(request, pay ? 0 : 99, pay ? new Intent().putExtra("BindCardInfo", bindCardInfo) : null);
        return request;
    }
}
