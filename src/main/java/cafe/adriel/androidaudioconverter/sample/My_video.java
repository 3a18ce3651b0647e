/*
 * Builds its whole screen as one ListView of file names filtered by suffix, through the Custom
 * adapter; a name like clip.mp4.png fails endsWith(".mp4") and is left out.
 */
package cafe.adriel.androidaudioconverter.sample;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Lists the merged videos, the .mp4 files that Preview_activity writes to getFilesDir().
 */
public class My_video extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = getFilesDir().list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".mp4");
            }
        });
        ListView list = new ListView(this);
        // File.list returns null when the directory cannot be read, so the empty array keeps the
        // adapter from ever getting null.
        list.setAdapter(new Custom(this, names == null ? new String[0] : names));
        setContentView(list);
    }
}
