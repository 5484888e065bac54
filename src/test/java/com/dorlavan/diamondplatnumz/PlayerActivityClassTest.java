/*
 * Robolectric tests that drive the player screen as a user would: they launch it through the
 * manifest's launcher intent, tap rows, click buttons and boxes, and advance the main looper's
 * clock. They then check the static player in PlayerServiceClass, the button image, the title, the
 * notification, toasts and saved preferences. setUp clears the static state and fakes the decoder
 * so every track lasts five seconds and each data source is named by its asset's offset, which
 * lets assertPlaying tell files apart. The tests rely on row n playing a(n+1).mp3 titled Track
 * n+1.
 */
package com.dorlavan.diamondplatnumz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityClassTest {

    /**
     * Length of every faked track in milliseconds; idling this long runs a playing track to its
     * end, which triggers the end-of-track handling.
     */
    private static final int DURATION = 5000;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> controller;
    /**
     * Last descriptor passed to the data source transform, kept so a test can check it was closed
     * once the player took the file.
     */
    private FileDescriptor opened;

    @Before
    public void setUp() {
        // The player and these flags are static and outlive a test.
        PlayerServiceClass.mplayer = null;
        AppConstantClass.areAdsRemoved = false;
        // The device's decoder: every file is a 5 s track, and a source is named by its offset
        // in the package, which tells the files apart.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        // Returning the offset means a3.mp3 and a5.mp3, which sit at different offsets in the
        // package, give different data sources that assertPlaying can compare.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            opened = fd;
            return String.valueOf(offset);
        });
    }

    /** Starts the screen that the manifest's launcher entry names, as Android would. */
    private PlayerActivityClass launch() throws Exception {
        // Resolving the launcher intent instead of naming the class also checks that the manifest
        // launches PlayerActivityClass; the cast below fails otherwise.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the screen through create, start and resume to visible; the controller is
        // kept so tests can close and relaunch it.
        controller = Robolectric.buildActivity(screen, intent).setup();
        return (PlayerActivityClass) controller.get();
    }

    private static void idle(long millis) {
        // The main looper is paused, so nothing posted or delayed runs until this advances its
        // clock; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tap(Activity activity, int row) {
        ListView list = activity.findViewById(R.id.listViewMain);
        // The row is passed as both position and id, and the view as null, which is enough to fire
        // the list's item click listener.
        list.performItemClick(null, row, row);
        idle(0);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    private void assertPlaying(String file) throws IOException {
        assertTrue(PlayerServiceClass.mplayer.isPlaying());
        try (AssetFileDescriptor asset = app.getAssets().openFd("mp3/" + file)) {
            DataSource expected = DataSource.toDataSource(String.valueOf(asset.getStartOffset()));
            // The expected source is built the same way the transform in setUp names an opened
            // file, from the asset's start offset.
            assertEquals(expected, shadowOf(PlayerServiceClass.mplayer).getDataSource());
        }
    }

    private static int image(Activity activity) {
        ImageButton button = activity.findViewById(R.id.imageButtonStartPause);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private Notification notification() {
        NotificationManager manager =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when nothing is posted under not_id, which is how the pause tests see the
        // notification removed.
        return shadowOf(manager).getNotification(AppConstantClass.not_id);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void launchShowsTheTitlesAndTheLastTrack() throws Exception {
        PlayerActivityClass activity = launch();
        ListView list = activity.findViewById(R.id.listViewMain);
        assertEquals(44, list.getCount());
        for (int i = 0; i < 44; i++) {
            assertEquals("Track " + (i + 1), list.getItemAtPosition(i));
        }
        assertEquals("Track 1", activity.getActionBar().getTitle());
        assertNull(ShadowToast.getLatestToast());

        // Row 9 saves Track 10 as the last title, which the relaunch below reads back.
        tap(activity, 9);
        controller.pause().stop().destroy();
        activity = launch();
        assertEquals("Track 10", activity.getActionBar().getTitle());
        assertEquals("Last listened: Track 10", ShadowToast.getTextOfLatestToast());
        idle(0);
        // The code scrolls one row past the title's row, which brings that row into view.
        list = activity.findViewById(R.id.listViewMain);
        // Track 10 is row 9, so one row past it is 10.
        assertEquals(10, shadowOf(list).getSmoothScrolledPosition());
    }

    @Test
    public void tappingARowPlaysItsFile() throws Exception {
        PlayerActivityClass activity = launch();
        tap(activity, 2);
        assertPlaying("a3.mp3");
        assertEquals(R.drawable.ic_pausebutton, image(activity));
        assertEquals("Track 3", activity.getActionBar().getTitle());
        assertEquals("00:05", ((TextView) activity.findViewById(R.id.chronometer2_finish)).getText().toString());
        Notification notification = notification();
        assertEquals("Track 3", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Music Player", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(PlayerActivityClass.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The title is saved with the package name as key, and the file name under
        // lastListenedMediaName.
        assertEquals("Track 3", AppConstantClass.getPrefText(app.getPackageName(), app));
        assertEquals("a3.mp3", AppConstantClass.getPrefText("lastListenedMediaName", app));

        idle(2000);
        tap(activity, 4);
        assertPlaying("a5.mp3");
        // Leaving a3.mp3 after 2000 ms of playback saves its position under its file name; the
        // delta allows 100 ms either way.
        assertEquals(2000, PreferenceManager.getDefaultSharedPreferences(app).getInt("a3.mp3", -1), 100);
    }

    @Test
    public void tappingThePlayingRowPausesIt() throws Exception {
        PlayerActivityClass activity = launch();
        tap(activity, 2);
        // A second tap on the row already playing pauses it instead of restarting it.
        tap(activity, 2);
        assertFalse(PlayerServiceClass.mplayer.isPlaying());
    }

    @Test
    public void aFileThatCannotBeOpenedShowsPlayAndAToast() throws Exception {
        PlayerActivityClass activity = launch();
        // Row 5's file name becomes one not in assets, so opening it fails.
        AppConstantClass.mediaisim.set(5, "missing.mp3");
        tap(activity, 5);
        assertEquals(R.drawable.ic_play_arrowbutton, image(activity));
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playPauseButtonPausesAndResumes() throws Exception {
        PlayerActivityClass activity = launch();
        tap(activity, 0);
        click(activity, R.id.imageButtonStartPause);
        assertFalse(PlayerServiceClass.mplayer.isPlaying());
        assertEquals(R.drawable.ic_play_arrowbutton, image(activity));
        assertNull(notification());

        click(activity, R.id.imageButtonStartPause);
        assertPlaying("a1.mp3");
        assertEquals(R.drawable.ic_pausebutton, image(activity));
        assertNotNull(notification());
    }

    @Test
    public void playPauseButtonWithNoPlayerPlaysTheCurrentTrack() throws Exception {
        PlayerActivityClass activity = launch();
        // setUp cleared the player, so the button starts the current track, which is Track 1 right
        // after a fresh launch.
        click(activity, R.id.imageButtonStartPause);
        assertPlaying("a1.mp3");
        assertEquals("Track 1", activity.getActionBar().getTitle());
    }

    @Test
    public void nextAndPreviousPlayTheNeighbours() throws Exception {
        PlayerActivityClass activity = launch();
        tap(activity, 1);
        click(activity, R.id.imageButtonNext);
        assertPlaying("a3.mp3");
        // The player has its own hold on the file, so the opened asset is closed.
        assertFalse(opened.valid());
        assertEquals("Track 3", activity.getActionBar().getTitle());
        click(activity, R.id.imageButtonPrevious);
        click(activity, R.id.imageButtonPrevious);
        assertPlaying("a1.mp3");
    }

    @Test
    public void nextAndPreviousWrapAround() throws Exception {
        PlayerActivityClass activity = launch();
        tap(activity, 0);
        // Previous from row 0 wraps to row 43, and next from there wraps back to row 0.
        click(activity, R.id.imageButtonPrevious);
        assertPlaying("a44.mp3");
        click(activity, R.id.imageButtonNext);
        assertPlaying("a1.mp3");
    }

    @Test
    public void theEndOfATrackFollowsTheBoxes() throws Exception {
        PlayerActivityClass activity = launch();
        // With replay checked, a track's end restarts the same file, so a4.mp3 plays again.
        click(activity, R.id.checkBoxReplay);
        tap(activity, 3);
        idle(DURATION);
        assertPlaying("a4.mp3");

        // Checking autoplay next clears replay, so the end of row 3 moves on to row 4, and later
        // the end of row 43 wraps to row 0.
        click(activity, R.id.checkBoxAutoplayNext);
        idle(DURATION);
        assertPlaying("a5.mp3");
        tap(activity, 43);
        idle(DURATION);
        assertPlaying("a1.mp3");

        // Clearing autoplay next leaves neither box checked; the test does not fix which track
        // follows, only that the title matches the file now playing.
        click(activity, R.id.checkBoxAutoplayNext);
        idle(DURATION);
        assertPlaying(AppConstantClass.play_url);
        int row = AppConstantClass.mediaisim.indexOf(AppConstantClass.play_url);
        assertEquals("Track " + (row + 1), activity.getActionBar().getTitle());
    }

    @Test
    public void theBoxesExcludeEachOtherAndAreKept() throws Exception {
        PlayerActivityClass activity = launch();
        CheckBox replay = activity.findViewById(R.id.checkBoxReplay);
        CheckBox next = activity.findViewById(R.id.checkBoxAutoplayNext);
        replay.performClick();
        // Checking autoplay next clears replay and saves both states; checking replay then clears
        // autoplay next in turn.
        next.performClick();
        assertFalse(replay.isChecked());
        assertFalse(AppConstantClass.getPref(AppConstantClass.TEKRAR_CHECKBOX, app));
        assertTrue(AppConstantClass.getPref(AppConstantClass.PLAYNEXT_CHECKBOX, app));
        replay.performClick();
        assertFalse(next.isChecked());

        controller.pause().stop().destroy();
        activity = launch();
        // The relaunch restores the boxes from the saved keys.
        assertTrue(((CheckBox) activity.findViewById(R.id.checkBoxReplay)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.checkBoxAutoplayNext)).isChecked());
    }

    @Test
    public void bothBoxesSavedAsCheckedLeaveAutoplayNext() throws Exception {
        AppConstantClass.putPref(AppConstantClass.TEKRAR_CHECKBOX, true, app);
        AppConstantClass.putPref(AppConstantClass.PLAYNEXT_CHECKBOX, true, app);
        // When both keys are saved as checked, launch keeps autoplay next, clears replay and saves
        // that.
        PlayerActivityClass activity = launch();
        assertFalse(((CheckBox) activity.findViewById(R.id.checkBoxReplay)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.checkBoxAutoplayNext)).isChecked());
        assertFalse(AppConstantClass.getPref(AppConstantClass.TEKRAR_CHECKBOX, app));
    }

    @Test
    public void theTimeBarMovesAndSeeks() throws Exception {
        PlayerActivityClass activity = launch();
        tap(activity, 0);
        // The extra 100 ms gives the bar time to show a position near 2000 ms; the check allows
        // 100 ms either way.
        idle(2100);
        SeekBar bar = activity.findViewById(R.id.seekBar1_music);
        assertEquals(2000, bar.getProgress(), 100);
        assertEquals("00:02", ((TextView) activity.findViewById(R.id.chronometer1_start)).getText().toString());

        // A tap at 80% of the width maps to about 4000 of 5000 ms; checking only above 3000 leaves
        // room for padding. Afterwards the player must sit at the bar's new progress.
        float x = bar.getWidth() * 0.8f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
        idle(0);
        assertTrue(bar.getProgress() > 3000);
        assertEquals(bar.getProgress(), PlayerServiceClass.mplayer.getCurrentPosition());

        // Back closes the screen and the track plays on, but the closed screen's bar stays still.
        int shown = bar.getProgress();
        controller.pause().stop().destroy();
        // Moving the player back to 0 and idling would move a live bar, so an unchanged progress
        // shows that the closed screen stopped updating while playback went on.
        PlayerServiceClass.mplayer.seekTo(0);
        idle(2000);
        assertTrue(PlayerServiceClass.mplayer.isPlaying());
        assertEquals(shown, bar.getProgress());
    }

    @Test
    public void theFifthRowTapShowsTheInterstitial() throws Exception {
        PlayerActivityClass activity = launch();
        // Launch loads both the banner and the first interstitial.
        assertTrue((Boolean) field(activity.findViewById(R.id.adViewPlayerActivity), "loaded"));
        InterstitialAd first = (InterstitialAd) field(activity, "admobInterstitialAd");
        assertTrue(first.isLoaded());
        // Four row taps, next, previous and a track's end leave the first interstitial unshown.
        for (int row = 0; row < 4; row++) {
            tap(activity, row);
        }
        click(activity, R.id.imageButtonNext);
        click(activity, R.id.imageButtonPrevious);
        idle(DURATION);
        assertTrue(first.isLoaded());

        // The fifth row tap shows it, which leaves it not loaded, replaces it with a newly loaded
        // one and resets adsCount to 0.
        tap(activity, 4);
        assertFalse(first.isLoaded());
        InterstitialAd fresh = (InterstitialAd) field(activity, "admobInterstitialAd");
        assertNotSame(first, fresh);
        assertTrue(fresh.isLoaded());
        assertEquals(0, field(activity, "adsCount"));
    }

    @Test
    public void removedAdsShowNoInterstitial() throws Exception {
        // With ads removed, five row taps neither show the interstitial nor replace it.
        AppConstantClass.areAdsRemoved = true;
        PlayerActivityClass activity = launch();
        InterstitialAd first = (InterstitialAd) field(activity, "admobInterstitialAd");
        for (int row = 0; row < 5; row++) {
            tap(activity, row);
        }
        assertTrue(first.isLoaded());
        assertSame(first, field(activity, "admobInterstitialAd"));
    }

    @Test
    public void audioFocusAndReturningToTheScreen() throws Exception {
        PlayerActivityClass activity = launch();
        ShadowAudioManager audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        // The screen itself requests audio focus for the music stream at launch, and it abandons
        // focus when destroyed.
        assertSame(activity, audio.getLastAudioFocusRequest().listener);
        assertEquals(AudioManager.STREAM_MUSIC, audio.getLastAudioFocusRequest().streamType);

        tap(activity, 0);
        // Coming back while the track plays shows the pause image; pausing the player behind the
        // screen shows play and no notification on the next resume.
        controller.pause().stop().restart().resume();
        assertEquals(R.drawable.ic_pausebutton, image(activity));
        PlayerServiceClass.mplayer.pause();
        controller.pause().resume();
        assertEquals(R.drawable.ic_play_arrowbutton, image(activity));
        assertNull(notification());

        controller.pause().stop().destroy();
        assertSame(activity, audio.getLastAbandonedAudioFocusListener());
    }

    @Test
    public void timeStringDropsWholeHours() {
        // 3725000 ms is 1 h 2 min 5 s; the hour is dropped, leaving 02:05.
        assertEquals("02:05", PlayerServiceClass.getTimeString(3725000));
    }
}
