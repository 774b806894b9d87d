package com.pelsanex.pay.mobile.iapppaysecservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {
    private final StringBuilder pressed = new StringBuilder();

    @Test
    public void buttonsRunTheirActions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = new ConfirmDialog(activity).setMessage("pay?")
                .setOnConfirm(new DialogAction() {
                    public void onClick() {
                        pressed.append("ok");
                    }
                }).setOnCancel(new UiAction() {
                    public void run() {
                        pressed.append("cancel");
                    }
                }).show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", pressed.toString());
        assertFalse(dialog.isShowing());

        dialog = new NoticeDialog(activity).setMessage("retry?").hideCancelButton()
                .setOnConfirm(new ClickListener() {
                    public void onConfirm() {
                        pressed.append("|confirm");
                    }
                }).show();
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel|confirm", pressed.toString());
    }
}
