package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Stands in for the carrier's answer to the billing SMS the SDK sent (Robolectric records the send): the
 * message's sent-status comes back refused (generic failure) unless a test sets pay; then accepted (RESULT_OK).
 */
public final class SmsOperator {
    /** Test hook: accept (bill) the messages. */
    public static boolean pay;

    /** Answers the last message sent; returns it. */
    public static ShadowSmsManager.TextSmsParams answer() throws Exception {
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        sms.getSentIntent().send(RuntimeEnvironment.getApplication(),
                pay ? Activity.RESULT_OK : SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
        return sms;
    }
}
