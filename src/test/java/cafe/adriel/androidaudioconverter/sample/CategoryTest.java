/*
 * Robolectric tests for Category: each tile starts Songs with its index as the int extra id and
 * its label as the title, the drawer rows start the picker, the video list, a mail intent, a view
 * intent and an invite chooser, home toggles the drawer and back goes to Select. Each test gets a
 * fresh Category from setUp, and the intents it starts are read back in order through the
 * application's shadow.
 */
package cafe.adriel.androidaudioconverter.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    private Application app;
    private Category category;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        category = Robolectric.buildActivity(Category.class).setup().get();
    }

    /** The ListView that Songs and My_video show as their whole content. */
    static ListView listOf(Activity activity) {
        // Songs and My_video pass a bare ListView to setContentView, so it is the only child of
        // android.R.id.content.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Clicks the drawer row at position and returns the next intent the app started, or null if
     * none; getChildAt finds the row only because setup() has laid the drawer out.
     */
    private Intent clickRow(int position) {
        ListView drawer = (ListView) category.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getChildAt(position), position, position);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tilesOpenSongsWithTheirLabelListingTheDubkingSounds() throws Exception {
        // createNewFile throws when the parent folder is missing, so this relies on Category's
        // setup having made the Dubking folder; each Songs below must list exactly this one file.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Dubking/dub.m4a").createNewFile());
        int[] tiles = {R.id.bollywood, R.id.general, R.id.shayari, R.id.songs};
        // Songs takes its title from the Categories extra, so these are the labels the tiles must
        // send, in the order of the tiles array.
        String[] labels = {"Action", "Comedy", "Sayari", "Songs"};
        for (int i = 0; i < tiles.length; i++) {
            category.findViewById(tiles[i]).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(Songs.class.getName(), intent.getComponent().getClassName());
            // Tiles send the index as an int, while Select's cards send id as a String; Songs
            // itself reads only Categories.
            assertEquals(i, intent.getIntExtra("id", -1));
            Songs songs = Robolectric.buildActivity(Songs.class, intent).setup().get();
            assertEquals(labels[i], songs.getTitle());
            ListView list = listOf(songs);
            assertEquals(1, list.getCount());
            // A null convertView makes getView build a fresh row, whose textViewName holds the
            // file name.
            TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textViewName);
            assertEquals("dub.m4a", name.getText().toString());
        }
    }

    @Test
    public void drawerRowsOpenTheirJobs() {
        assertEquals(Select_sound.class.getName(), clickRow(0).getComponent().getClassName());
        assertEquals(My_video.class.getName(), clickRow(1).getComponent().getClassName());
        Intent feedback = clickRow(2);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        // The scheme-specific part of the SENDTO data Uri is the bare recipient address.
        assertEquals("feedback@example.com", feedback.getData().getSchemeSpecificPart());
        Intent rate = clickRow(3);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // link and detail are read from the activity, so the test follows whatever values Category
        // holds.
        assertEquals(category.link, rate.getData().toString());
        Intent invite = clickRow(4);
        assertEquals(Intent.ACTION_CHOOSER, invite.getAction());
        Intent send = invite.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(category.detail + "\n" + category.link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackWithoutAMailAppShowsAToast() {
        // With checkActivities on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, which is the no-mail-app path that shows the toast.
        shadowOf(app).checkActivities(true);
        clickRow(2);
        assertEquals(app.getString(R.string.not_install_email_client), ShadowToast.getTextOfLatestToast());
    }

    /** The drawer slides in computeScroll, which a device calls on each frame that it draws. */
    private void pressHome(DrawerLayout drawer) {
        // onOptionsItemSelected must return true for home, meaning Category handled it.
        assertTrue(category.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // idleFor runs the work the drawer posts for its animation; computeScroll then moves it as
        // a frame would, and idle runs what that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeButtonOpensAndClosesTheDrawer() {
        DrawerLayout drawer = (DrawerLayout) category.findViewById(R.id.drawerLayout);
        pressHome(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // A second press on the open drawer must close it, so home toggles rather than only opens.
        pressHome(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backOpensSelect() {
        category.onBackPressed();
        assertEquals(Select.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Back both starts Select and finishes Category, so Category does not stay under Select.
        assertTrue(category.isFinishing());
    }
}
