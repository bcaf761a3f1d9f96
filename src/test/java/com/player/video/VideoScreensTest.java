/*
 * Robolectric tests for the folder list, video list, player and MainActivity buttons. A content
 * provider registered under the MediaStore authority serves four fixed video paths in three
 * folders, so folder and video lists can be checked exactly. The tests follow storage permission
 * handling, the path from folder to video to player, and the start, rate, share and back actions.
 */
package com.player.video;

import static com.player.video.StartApp.idleUntil;
import static com.player.video.StartApp.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.videoplayerx.axvideoplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import tcking.github.com.giraffeplayer2.VideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    /**
     * The grant results arrays in the tests follow this order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * There are three parent folders: Movies (trip, concert), Camera (birthday) and Old (first).
     * Old sits under Movies but counts as its own folder.
     */
    private static final List<File> videos = Arrays.asList(new File("/sdcard/Movies/trip.mp4"), new File("/sdcard/Camera/birthday.mp4"),
            new File("/sdcard/Movies/concert.mp4"), new File("/sdcard/Movies/Old/first.mp4"));

    /** Android's MediaStore, which Robolectric does not serve: the videos above. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The columns follow the requested projection, and each row gets one value per column.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File video : videos) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : projection) {
                    // BUCKET_DISPLAY_NAME gets the parent folder's name, and every other column,
                    // DATA included, gets the path. For example, birthday.mp4 gives Camera and
                    // /sdcard/Camera/birthday.mp4. sortOrder is ignored, so rows keep the list
                    // order.
                    row.add(column.equals(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME) ? video.getParentFile().getName() : video.getPath());
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Registering before each test routes content resolver queries for MediaStore to this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Waits until the list has bound a holder for that position, then returns it.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void asksForStorageWithoutItEvenAfterARefusalAndListsEachFolderOnceGranted() {
        for (String permission : STORAGE) {
            // The rationale flags mimic an earlier refusal, and the screen must still make the
            // request.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        ShowFolder showFolder = Robolectric.buildActivity(ShowFolder.class).setup().get();
        // Starting without permission sends request code 100 and lists nothing.
        assertEquals(100, shadowOf(showFolder).getLastRequestedPermission().requestCode);
        assertTrue(showFolder.folderNames.isEmpty());

        showFolder.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(showFolder.folderNames.isEmpty());
        // A denial keeps the list empty and shows the storage message.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to read or write to your storage."));

        showFolder.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Sorting is needed because the order is not fixed. Movies appears once even though it
        // holds two videos.
        assertEquals(Arrays.asList("Camera", "Movies", "Old"), showFolder.folderNames.stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void folderThenVideoLeadsToThePlayerWithThatFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ShowFolder showFolder = Robolectric.buildActivity(ShowFolder.class).setup().get();
        // The index is looked up by name because the folder order is not fixed.
        int movies = showFolder.folderNames.indexOf("Movies");
        row(showFolder.findViewById(R.id.recycler_view), movies).itemView.performClick();
        Intent folder = shadowOf(showFolder).getNextStartedActivity();
        // Only direct children of /sdcard/Movies are listed, in provider order: trip, then
        // concert. first.mp4 in Old is left out.
        assertEquals(Arrays.asList(videos.get(0), videos.get(2)), folder.getSerializableExtra("fileList"));

        All_video_show videoList = Robolectric.buildActivity(All_video_show.class, folder).setup().get();
        assertEquals("Movies", ((TextView) videoList.findViewById(R.id.txt_name)).getText().toString());
        // Row 1 of Movies is concert.mp4.
        row(videoList.findViewById(R.id.recycler_view), 1).itemView.performClick();
        Intent video = shadowOf(videoList).getNextStartedActivity();
        assertEquals(1, video.getIntExtra("Po", -1));

        Activity_galleryview player = Robolectric.buildActivity(Activity_galleryview.class, video).setup().get();
        VideoView videoView = player.findViewById(R.id.video_view);
        assertEquals(videos.get(2).getPath(), shadowOf(videoView.getPlayer()).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(videoView.getPlayer()).getCurrentVideoState());
        // The player's second child shows the file name.
        assertEquals("concert.mp4", ((TextView) videoView.getChildAt(1)).getText().toString());
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startOpensTheFoldersThroughEitherNetworksInterstitial() {
        // Both status values must lead to ShowFolder after the start tap, even though no
        // interstitial is shown.
        for (int adsStatus : new int[]{0, 1}) {
            new AdPrefs(RuntimeEnvironment.getApplication()).setAdsStatus(adsStatus);
            MainActivity main = start();
            main.findViewById(R.id.iv_start).performClick();
            assertEquals(ShowFolder.class.getName(), nextScreen(main));
        }
    }

    @Test
    public void rateOpensTheStorePageOrSaysNoAppTakesIt() {
        MainActivity main = start();
        main.findViewById(R.id.iv_rate).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.videoplayerx.axvideoplayer"), rate.getData());

        // With activity checking on, starting an intent that no activity resolves fails, which
        // leads to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.iv_rate).performClick();
        // The expected text includes its leading space.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheAppsLink() {
        MainActivity main = start();
        main.findViewById(R.id.iv_Share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.videoplayerx.axvideoplayer"));
    }

    @Test
    public void backOpensMoreApps() {
        MainActivity main = start();
        // Back starts Back_Press_More and finishes the main screen.
        main.onBackPressed();
        assertEquals(Back_Press_More.class.getName(), nextScreen(main));
        assertTrue(main.isFinishing());
    }
}
