/*
 * Robolectric tests for the splash's store download, its two error dialogs and the Back_Press_More
 * screen. setUp starts a new StoreServer for each test and saves its address in AdPrefs, and
 * tearDown stops it. Expected values such as the served ad ids and the three listed apps come from
 * what StoreServer serves.
 */
package com.player.video;

import static com.player.video.StartApp.idleUntil;
import static com.player.video.StartApp.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.videoplayerx.axvideoplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {
    private StoreServer server;
    private AdPrefs adPrefs;

    @Before
    public void setUp() throws Exception {
        server = new StoreServer(0);
        adPrefs = new AdPrefs(RuntimeEnvironment.getApplication());
        adPrefs.setStoreServer(server.address());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits for the latest dialog to be showing, checks its title and its fixed message, and
     * returns it so a button can be clicked.
     */
    private Dialog dialogTitled(String title) throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Check your connection and \n try again.", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        return dialog;
    }

    @Test
    public void splashRetriesOnceTheServerIsUpSavesTheServedAdSettingsAndOpensTheMainScreen() throws Exception {
        // Setting status 1 first lets the later check for 0 show that the download replaced it.
        adPrefs.setAdsStatus(1);
        // Nothing answers on loopback port 1, so the connection fails and the no-connection dialog
        // appears.
        adPrefs.setStoreServer("http://127.0.0.1:1");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Dialog dialog = dialogTitled("No Intenet Connection !");

        // The address is switched back before Retry, so the retry succeeds.
        adPrefs.setStoreServer(server.address());
        dialog.findViewById(R.id.btn_retry).performClick();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
        assertEquals(0, adPrefs.getAdsStatus());
        String[] keys = {AdPrefs.ADMOB_APP_ID, AdPrefs.ADMOB_BANNER, AdPrefs.ADMOB_INTERSTITIAL, AdPrefs.ADMOB_NATIVE,
                AdPrefs.FB_BANNER, AdPrefs.FB_INTERSTITIAL, AdPrefs.FB_NATIVE, AdPrefs.MORE_APP_ID};
        // Each served value matches the key at the same index; "12" is the more-apps id.
        String[] served = {"g-app-641", "g-banner-641", "g-interstitial-641", "g-native-641",
                "fb-banner-641", "fb-interstitial-641", "fb-native-641", "12"};
        for (int i = 0; i < keys.length; i++) {
            // The key is used as the assertion message, so a failure names the setting that
            // differed.
            assertEquals(keys[i], served[i], adPrefs.getValue(keys[i]));
        }
    }

    @Test
    public void splashShowsTheServerErrorOnNotFoundOrRefusedAuthAndNotNowCloses() throws Exception {
        // A second local server answers every path with 401.
        HttpServer denying = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        denying.createContext("/", exchange -> {
            exchange.sendResponseHeaders(401, 0);
            exchange.close();
        });
        denying.start();
        // Two cases: a path the store does not serve, and a refused authorisation. Both must give
        // the "Server Error !" dialog, unlike a failed connection.
        for (String store : new String[]{server.address() + "/nowhere", "http://127.0.0.1:" + denying.getAddress().getPort()}) {
            adPrefs.setStoreServer(store);
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            // Not now closes the splash in both cases.
            dialogTitled("Server Error !").findViewById(R.id.btn_notnow).performClick();
            assertTrue(splash.isFinishing());
        }
        denying.stop(0);
    }

    @Test
    public void moreAppsShowsTheAppsKeptForTheSavedAppIdAndOpensOne() throws Exception {
        // Only the more-apps id is set, to 12, the id for which the server keeps three apps.
        adPrefs.saveAdIds("", "", "", "", "", "", "", "12");
        Back_Press_More more = Robolectric.buildActivity(Back_Press_More.class).setup().get();
        RecyclerView grid = more.findViewById(R.id.recycle_ad);
        // Rows are laid out only after the list has been downloaded, so the test waits for all
        // three.
        idleUntil(() -> grid.getChildCount() == 3);
        String[] names = {"Music Player", "Photo Editor", "Notes"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.txt_app_name)).getText().toString());
        }
        ImageView icon = grid.getChildAt(0).findViewById(R.id.img_icon);
        // Volley downloads the icon off the main thread, so the test waits until the drawable has
        // been set.
        idleUntil(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());

        grid.getChildAt(1).performClick();
        // The application's record of started activities holds the intent from the adapter's
        // click.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.photo"), open.getData());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void moreAppsHomeOpensTheMainScreenAndExitCloses() {
        Back_Press_More more = Robolectric.buildActivity(Back_Press_More.class).setup().get();
        more.findViewById(R.id.txt_home).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(more));
        assertTrue(more.isFinishing());

        // A new instance is built because Home has already finished the first one.
        more = Robolectric.buildActivity(Back_Press_More.class).setup().get();
        more.findViewById(R.id.txt_exit).performClick();
        assertTrue(more.isFinishing());
    }
}
