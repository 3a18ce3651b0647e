/*
 * Walks the path from Category's first drawer row through Select_sound and the system picker into
 * Audio_editor, FileSaveDialog and MainActivity. The @Before leaves Select_sound waiting on its
 * pick request with the application's started-activity queue cleared, so each test reads only the
 * intents that follow the pick's result.
 */
package cafe.adriel.androidaudioconverter.sample;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PickEditSaveTest {
    private Application app;
    private Select_sound selectSound;
    private ShadowActivity.IntentForResult pick;

    /** From Category's drawer row "Select Audio" to the system's audio picker. */
    @Before
    public void openThePicker() {
        app = RuntimeEnvironment.getApplication();
        Category category = Robolectric.buildActivity(Category.class).setup().get();
        ListView drawer = (ListView) category.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getChildAt(0), 0, 0);
        selectSound = Robolectric.buildActivity(Select_sound.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Select_sound's onCreate already called startActivityForResult, so the request waits on
        // its shadow; receiveResult later finds the request code by this intent.
        pick = shadowOf(selectSound).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("audio/*", pick.intent.getType());
        // Clearing drops the Select_sound intent and anything else queued, so the next intent read
        // is the one Select_sound starts after the result.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void pickedSoundIsSavedUnderTheTypedNameAndMainActivityShowsTheNames() throws Exception {
        // The name has a hyphen, a space and parentheses so the second name MainActivity shows can
        // be checked against its stripped form MySong 1.wav.
        File picked = new File(app.getCacheDir(), "My-Song (1).wav");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(picked.toPath(), bytes);
        // Audio_editor then names the sound My-Song (1).wav, so its extension is .wav and the
        // dialog suggests My-Song (1).
        shadowOf(selectSound).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(selectSound.isFinishing());

        Audio_editor editor = Robolectric.buildActivity(Audio_editor.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        editor.findViewById(R.id.save).performClick();
        FileSaveDialog dialog = (FileSaveDialog) ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.filename);
        assertEquals("My-Song (1)", name.getText().toString());
        // Only the base name is typed; the copy gets .wav from the picked name, giving
        // Dubking/take two.wav.
        name.setText("take two");
        dialog.findViewById(R.id.save).performClick();
        // The dialog hands the typed name to Audio_editor's handler through a Message, so the main
        // looper must run before the copy exists.
        shadowOf(Looper.getMainLooper()).idle();

        File saved = new File(Environment.getExternalStorageDirectory(), "Dubking/take two.wav");
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        Intent main = shadowOf(app).getNextStartedActivity();
        // The test fixes only the shape of the first name: dubking_songs, four digits, then .mp3.
        assertTrue(main.getStringExtra("file_name").matches("dubking_songs\\d{4}\\.mp3"));
        assertEquals("MySong 1.wav", main.getStringExtra("file_name2"));
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // innerText gathers the text of the whole view tree, so this checks only that the second
        // name appears.
        assertTrue(shadowOf(mainActivity.getWindow().getDecorView()).innerText().contains("MySong 1.wav"));
    }

    @Test
    public void cancelledPickClosesSelectSound() {
        shadowOf(selectSound).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(selectSound.isFinishing());
        // Nothing is started after a cancel, as Select_sound opens Audio_editor only on RESULT_OK
        // with data.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
