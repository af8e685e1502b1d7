package com.example.yanasar_androidx;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README), not a test: launches the manifest's launcher activity in the
 * Robolectric host against the stand-in server, lets the main looper run, and prints each screen
 * it reaches. The privacy terms are agreed to as a user would on the first launch.
 */
public class AppStart extends AppCase {

    @Test
    public void start() {
        Activity screen = Host.launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        print(screen, consent == null ? null : consent.getWindow().getDecorView());
        if (consent != null) {
            consent.findViewById(R.id.tv_agree).performClick();
        }
        screen = Host.next();
        Host.pass(1000);
        print(screen, null);
        Host.pass(2000);
        while ((screen = Host.next()) != null) {
            Host.pass(1000);
            print(screen, null);
        }
    }

    private static void print(Activity screen, View dialog) {
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finishing)" : ""));
        System.out.println("   " + Host.texts(screen.getWindow().getDecorView()));
        if (dialog != null) {
            System.out.println("   dialog: " + Host.texts(dialog));
        }
    }
}
