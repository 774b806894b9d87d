/*
 * Runs the example game end to end inside one test. It starts PayGateway and SignInServer, gives
 * the chosen user a balance, then calls the game's login, pay, alliance login and alliance pay in
 * that order. Between steps, play pumps the main looper until the game's told list or the tracked
 * activities show the step is done. run and play share two lists: the activities started so far,
 * and every view or dialog already answered, so nothing is clicked twice across steps. Both
 * servers are stopped in finally, even when a step throws.
 */
package game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pelsanex.account.auth.WebAuthDialog;
import com.pelsanex.pay.mobile.iapppaysecservice.ui.PayDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.pelsanex.Browser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.PayGateway;
import stubs.SignInServer;

/**
 * Runs the example game under Robolectric against the stand-ins of stubs/ (see the README, "Run the example"):
 * -Dexample.price (fen) and -Dexample.user (a user of stubs/signin/users.txt). It plays Android (starts the
 * activities the SDK starts, idles the main looper), the browser in the sign-in dialog and the player, who
 * enters and pays from the balance that it gives the user on the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    /**
     * Every activity seen so far, in start order, with the game at index 0; the last wait in run
     * reads index 2.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Views and dialogs already clicked or signed in, so each one is answered only once in the
     * whole test.
     */
    private final List<Object> answered = new ArrayList<>();
    private String user;

    @Test
    public void run() throws Exception {
        int price = Integer.parseInt(System.getProperty("example.price", "100"));
        user = System.getProperty("example.user", "alice");
        PayGateway gateway = new PayGateway().start();
        SignInServer.start();
        try {
            // Each line ends with a space and a user name. For every matching line, the first
            // space-separated field gets twice the price, e.g. price 100 gives 200, which covers
            // two payments of that price.
            for (String line : Files.readAllLines(Paths.get("stubs/signin/users.txt"))) {
                if (line.endsWith(" " + user)) {
                    gateway.setBalance(line.split(" ")[0], 2 * price);
                }
            }
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            // INTERNET is granted after setup and before login, the first call that goes out to
            // the servers.
            shadowOf(game.getApplication()).grantPermissions(Manifest.permission.INTERNET);
            activities.add(game);
            game.login("player1");
            play(() -> !game.told.isEmpty());
            game.pay(price);
            play(() -> game.told.size() > 1);
            // The count is taken before allianceLogin, so the next wait also ends when that step
            // only shows a toast instead of calling back.
            int toasts = ShadowToast.shownToastCount();
            game.allianceLogin();
            play(() -> game.told.size() > 2 || ShadowToast.shownToastCount() > toasts);
            game.alliancePay(price);
            // The alliance pay activity is built inside play like any other started activity; the
            // run ends once the third tracked activity is finishing, or when play gives up.
            play(() -> activities.size() > 2 && activities.get(2).isFinishing());
        } finally {
            gateway.stop();
            SignInServer.stop();
        }
    }

    /** Plays Android, the browser and the player until done (or 20 s); prints the last toast shown meanwhile. */
    @SuppressWarnings("unchecked")
    private void play(BooleanSupplier done) throws Exception {
        // Counted before the loop, so only a toast shown during this step is printed.
        int toasts = ShadowToast.shownToastCount();
        // At most 2000 rounds of 10 ms, about 20 s. After that play returns without failing, even
        // if done never became true.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // A copy is iterated because activities built in this loop are appended to the same
            // list, and they are polled on later rounds.
            for (Activity activity : new ArrayList<>(activities)) {
                Intent started = shadowOf(activity).getNextStartedActivity();
                if (started != null) {
                    // Robolectric only records a started Intent. This builds the named class with
                    // that Intent and runs setup, so its onCreate really runs.
                    activities.add(Robolectric.buildActivity((Class<Activity>) Class.forName(started.getComponent().getClassName()), started).setup().get());
                }
                View balancePay = activity.findViewById(21);
                // The view with id 21 is clicked the first time it appears in any tracked
                // activity.
                if (balancePay != null && !answered.contains(balancePay)) {
                    answered.add(balancePay);
                    balancePay.performClick();
                }
            }
            // Only the most recently shown dialog is checked each round; an older dialog that is
            // still showing is not answered.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && !answered.contains(dialog)) {
                if (dialog instanceof WebAuthDialog) {
                    answered.add(dialog);
                    Browser.signIn(dialog, user);
                } else if (dialog instanceof PayDialog && dialog.findViewById(37) != null) {
                    answered.add(dialog);
                    dialog.findViewById(37).performClick();
                }
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
