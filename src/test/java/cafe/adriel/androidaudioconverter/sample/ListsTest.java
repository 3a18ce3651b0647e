/*
 * Checks the two list screens against the file system: Songs with no Dubking folder shows an empty
 * list, and My_video keeps only names ending in .mp4.
 */
package cafe.adriel.androidaudioconverter.sample;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Test
    public void songsWithoutTheDubkingFolderListsNothing() {
        // Nothing here creates the Dubking folder, so File.list returns null and Songs falls back
        // to an empty array.
        Songs songs = Robolectric.buildActivity(Songs.class).setup().get();
        assertEquals(0, CategoryTest.listOf(songs).getCount());
    }

    @Test
    public void myVideosListsTheMergedVideosOnly() throws Exception {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        new File(files, "clip.mp4").createNewFile();
        // clip.mp4.png ends in .png, so the .mp4 filter drops it and only clip.mp4 remains.
        new File(files, "clip.mp4.png").createNewFile();
        My_video myVideo = Robolectric.buildActivity(My_video.class).setup().get();
        ListView list = CategoryTest.listOf(myVideo);
        assertEquals(1, list.getCount());
        assertEquals("clip.mp4", list.getItemAtPosition(0));
    }
}
