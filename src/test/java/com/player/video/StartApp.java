/*
 * Runs the app under Robolectric and prints the visible texts of each screen it reaches. It starts
 * a StoreServer, saves its address in AdPrefs, then launches the launcher activity. If STORE_DOWN
 * is set, the server is stopped first so the splash shows a dialog; a new server is then started,
 * Retry is clicked, and the next screen and saved ad settings are printed. idleUntil and
 * nextScreen are shared with the other test classes.
 */
package com.player.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.videoplayerx.axvideoplayer.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import storeserver.StoreServer;

/** The README's start command, with Robolectric as the Android host: it prints each screen's texts. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static void main(String[] args) {
        // Running through JUnitCore lets RobolectricTestRunner set up the Android environment that
        // the test needs.
        JUnitCore.main(StartApp.class.getName());
    }

    /** Runs the main looper and its clock until done, for 20 seconds at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 50 ms give 20 seconds. Each round advances the looper clock and also
        // sleeps in real time, so work on other threads can post back before the condition is
        // checked again.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    static String nextScreen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the
        // following one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void start() throws Exception {
        StoreServer server = new StoreServer(0);
        Application app = RuntimeEnvironment.getApplication();
        // The address must be saved before the splash starts, because the splash reads it.
        new AdPrefs(app).setStoreServer(server.address());
        if (System.getenv("STORE_DOWN") != null) {
            server.stop();
        }
        Activity splash = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Waits for whichever comes first: the splash starting another screen, or a dialog
        // appearing.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            System.out.println("Dialog:");
            show(dialog.getWindow().getDecorView());
            server = new StoreServer(0);
            // The new server's address is saved before Retry, so the retry reaches it.
            new AdPrefs(app).setStoreServer(server.address());
            System.out.println("Store server up again; Retry");
            dialog.findViewById(R.id.btn_retry).performClick();
            idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        }
        show(shadowOf(splash).getNextStartedActivity());
        // Mode 0 is MODE_PRIVATE, and getAll prints every saved key and value.
        System.out.println("Settings: " + app.getSharedPreferences("ad_prefs", 0).getAll());
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws ClassNotFoundException {
        // The screen's class is taken from the intent's component name.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start and resume, so the views exist before they are printed.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("Screen: " + screen.getSimpleName());
        show(activity.getWindow().getDecorView());
        return activity;
    }

    private static void show(View view) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        // The instanceof check is part of the loop condition, so views that are not groups get no
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            show(((ViewGroup) view).getChildAt(i));
        }
    }
}
