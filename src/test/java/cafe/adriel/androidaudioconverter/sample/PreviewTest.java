/*
 * Tests the two preview screens, which merge the recording rec.mp4 from the files directory with a
 * dub from the Dubking folder into files/clip.mp4 plus a clip.mp4.png thumbnail, then loop it in a
 * MediaPlayer on the surface. setUp copies the video resource, registers its metadata and a frame,
 * and makes AsyncTasks run inline, so each preview call returns with the merge done. preview
 * builds the activity, fires surfaceCreated before start and keeps the controller for the
 * lifecycle test. tearDown deletes the dubs and the merged file so one test's files do not reach
 * the next.
 */
package cafe.adriel.androidaudioconverter.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

/**
 * The merge jobs. The app reads its dubs from /sdcard/Dubking/ as the code names it, so these
 * tests write there. What a device gives (the surface, the player's knowledge of a file, a video
 * frame for the thumbnail) is handed in through Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private final File dubs = new File("/sdcard/Dubking");
    private Application app;
    private File recording;
    private ActivityController<? extends Activity> controller;
    /**
     * Passed as the h extra; its last path segment, dub2.m4a, is the dub Preview_activity_here
     * merges.
     */
    private static final String H = "http://host/x/dub2.m4a";
    /**
     * Tests that loop over this list check that both screens behave alike.
     */
    private static final List<Class<? extends Activity>> PREVIEWS = Arrays.asList(Preview_activity.class, Preview_activity_here.class);

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runnable::run executes each AsyncTask's work on the calling thread, so the merge
        // finishes inside preview; tapWhileMergingDoesNothing swaps in an executor that drops
        // tasks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        recording = new File(app.getFilesDir(), "rec.mp4");
        copy("video.mp4", recording);
        String path = recording.getAbsolutePath();
        // ShadowMediaMetadataRetriever answers only for registered paths: width and height 64,
        // duration 1000 ms, and a 64x64 frame at 500000 microseconds, the midpoint of that
        // duration.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(path, 500000L, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        // ShadowMediaPlayer needs MediaInfo for a data source before it can prepare it; a 1000 ms
        // length with 0 ms preparation delay lets the merged clip.mp4 play at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(app.getFilesDir(), "clip.mp4").getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // A dub left from one test would hide the missing-dub case in the next, so all three are
        // removed.
        new File(dubs, "clip.m4a").delete();
        new File(dubs, "dub2.m4a").delete();
        new File(app.getFilesDir(), "clip.mp4").delete();
    }

    private void copy(String resource, File to) throws Exception {
        // mkdirs creates Dubking on first use, since the dubs go there.
        to.getParentFile().mkdirs();
        // Resources come from the test classpath root, hence the leading slash; REPLACE_EXISTING
        // lets the same target be written again.
        try (InputStream in = getClass().getResourceAsStream("/" + resource)) {
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Starts a preview for rec.mp4 and p "clip"; the surface comes as on a device, then the merge ends. */
    private <T extends Activity> T preview(Class<T> type, String h) {
        Intent intent = new Intent(app, type).putExtra("path", "rec.mp4").putExtra("p", "clip").putExtra("h", h);
        // After the reset, getTextOfLatestToast reads only this preview's toast.
        ShadowToast.reset();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        this.controller = controller;
        // The surface callbacks fire after create and before start, the order a device gives, so
        // the activity has its surface before it resumes.
        surface(controller.get(), true);
        controller.start().resume().visible();
        // onPostExecute and other posted work run only when the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void surface(Activity activity, boolean created) {
        SurfaceView surface = (SurfaceView) activity.findViewById(R.id.surface_view);
        // The fake holder keeps the callbacks the activity added, so calling them stands in for
        // the system creating or destroying the surface.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            if (created) {
                callback.surfaceCreated(holder);
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
    }

    private void recordingAndDubs() throws Exception {
        copy("video.mp4", recording);
        copy("audio.m4a", new File(dubs, "clip.m4a"));
        copy("audio.m4a", new File(dubs, "dub2.m4a"));
    }

    /** On a device the player cannot open a merged file that was not written. */
    private void noMergedFile() {
        // The exception stays registered for the rest of the test, so every later preview that
        // opens clip.mp4 fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(new File(app.getFilesDir(), "clip.mp4").getAbsolutePath()),
                new IOException("no merged file"));
    }

    private void assertFailureShown(Activity activity) {
        assertEquals("Your Device Is Not Able To Execute", ShadowToast.getTextOfLatestToast());
        // Besides the fixed toast text, a failed preview leaves the finish button INVISIBLE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.finish).getVisibility());
    }

    private void assertMerged(Activity activity, int tracks) throws Exception {
        File merged = new File(app.getFilesDir(), "clip.mp4");
        // MovieCreator reads the merged file back: 2 tracks with a dub, 1 when no dub was found,
        // as the no-dub test shows.
        assertEquals(tracks, MovieCreator.build(merged.getAbsolutePath()).getTracks().size());
        assertTrue(new File(app.getFilesDir(), "clip.mp4.png").length() > 0);
        // A good merge removes the recording; failures keep it, as the failed-merge test checks.
        assertFalse(recording.exists());
        assertEquals(app.getString(R.string.hint_preview_vieo_not_perfect),
                ((TextView) activity.findViewById(R.id.hint_preview_video)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.view_progress).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finish).getVisibility());
        // mMediaPlayer is private, so reflection reads it; after a merge it must be playing and
        // looping.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mMediaPlayer");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
    }

    @Test
    public void previewMergesTheDubNamedByP() throws Exception {
        copy("audio.m4a", new File(dubs, "clip.m4a"));
        // p is clip, so Preview_activity reads Dubking/clip.m4a; h is null here.
        assertMerged(preview(Preview_activity.class, null), 2);
    }

    @Test
    public void previewHereMergesTheDubNamedByTheLastSegmentOfH() throws Exception {
        copy("audio.m4a", new File(dubs, "dub2.m4a"));
        // Only dub2.m4a exists, so two tracks show the dub was found through h's last segment, not
        // through p.
        assertMerged(preview(Preview_activity_here.class, "http://host/x/dub2.m4a"), 2);
    }

    @Test
    public void previewWithoutTheDubShowsTheToastAndStillWritesTheVideo() throws Exception {
        // With no clip.m4a the toast appears, yet the merge goes on with the recording alone,
        // hence one track.
        Preview_activity activity = preview(Preview_activity.class, null);
        assertEquals("Your Device Is Not Able To Execute", ShadowToast.getTextOfLatestToast());
        assertMerged(activity, 1);
    }

    @Test
    public void tapPausesAndResumes() {
        Preview_activity activity = preview(Preview_activity.class, null);
        MediaPlayer player = ReflectionHelpers.getField(activity, "mMediaPlayer");
        View surface = activity.findViewById(R.id.surface_view);
        // The first tap pauses and the second resumes the same player.
        surface.performClick();
        assertFalse(player.isPlaying());
        surface.performClick();
        assertTrue(player.isPlaying());
    }

    @Test
    public void finishOpensShareVideoWhichSharesTheMergedFile() throws Exception {
        copy("audio.m4a", new File(dubs, "clip.m4a"));
        preview(Preview_activity.class, null).findViewById(R.id.finish).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Finish passes p on, and the same intent carries the merged file that ShareVideo reads as
        // extra_video_file.
        assertEquals("clip", intent.getStringExtra("p"));
        File merged = new File(app.getFilesDir(), "clip.mp4");
        ShareVideo share = Robolectric.buildActivity(ShareVideo.class, intent).setup().get();
        assertEquals("clip.mp4", ((TextView) share.findViewById(R.id.video_name)).getText().toString());
        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        // EXTRA_STREAM must equal Uri.fromFile of files/clip.mp4, the form ShareVideo builds.
        assertEquals(Uri.fromFile(merged), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backOpensCategory() {
        Preview_activity activity = preview(Preview_activity.class, null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back finishes the preview and starts Category rather than only returning.
        assertEquals(Category.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedMergeShowsTheFailureAndKeepsTheRecording() throws Exception {
        // From here on every attempt to open clip.mp4 fails, so each preview below takes the
        // failure path.
        noMergedFile();
        for (Class<? extends Activity> type : PREVIEWS) {
            recordingAndDubs();
            // First case, on both screens: the recording is gone before the merge starts.
            recording.delete();
            assertFailureShown(preview(type, H));
        }
        // Second case: the recording is back but dub2.m4a, the dub Preview_activity_here needs, is
        // missing; the recording must survive.
        copy("video.mp4", recording);
        new File(dubs, "dub2.m4a").delete();
        assertFailureShown(preview(Preview_activity_here.class, H));
        assertTrue(recording.exists());
        // Third case: a directory at clip.mp4 makes writing the merged file fail, so both screens
        // fail and keep the recording; tearDown's delete removes this empty directory.
        new File(app.getFilesDir(), "clip.mp4").mkdir();
        for (Class<? extends Activity> type : PREVIEWS) {
            recordingAndDubs();
            assertFailureShown(preview(type, H));
            assertTrue(recording.exists());
        }
    }

    @Test
    public void previewWithoutAThumbnailStillPlays() throws Exception {
        // reset drops the registered metadata and frame, so no thumbnail can be made; the preview
        // must still show finish and play.
        ShadowMediaMetadataRetriever.reset();
        for (Class<? extends Activity> type : PREVIEWS) {
            recordingAndDubs();
            Activity activity = preview(type, H);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.finish).getVisibility());
            assertTrue(((MediaPlayer) ReflectionHelpers.getField(activity, "mMediaPlayer")).isPlaying());
        }
    }

    @Test
    public void tapWhileMergingDoesNothing() throws Exception {
        // This executor drops every task, so the merge never runs and the player stays in its
        // first state; ASSERT makes any call invalid in that state fail the test, so the tap must
        // leave the player alone.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        for (Class<? extends Activity> type : PREVIEWS) {
            Activity activity = preview(type, H);
            MediaPlayer player = ReflectionHelpers.getField(activity, "mMediaPlayer");
            shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            activity.findViewById(R.id.surface_view).performClick();
            assertFalse(player.isPlaying());
        }
    }

    @Test
    public void playerOutlivesTheSurfaceAndEndsWithTheScreen() throws Exception {
        for (Class<? extends Activity> type : PREVIEWS) {
            recordingAndDubs();
            Activity activity = preview(type, H);
            MediaPlayer player = ReflectionHelpers.getField(activity, "mMediaPlayer");
            // Pausing and stopping, then destroying and recreating the surface as on leaving and
            // returning, must not lose the player: the tap after resume plays it again.
            controller.pause().stop();
            surface(activity, false);
            surface(activity, true);
            controller.start().resume();
            activity.findViewById(R.id.surface_view).performClick();
            assertTrue(player.isPlaying());
            // Destroying the activity must release the player, which ShadowMediaPlayer reports as
            // State.END.
            controller.destroy();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }
}
