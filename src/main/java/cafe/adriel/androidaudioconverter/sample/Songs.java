package cafe.adriel.androidaudioconverter.sample;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.io.File;

/**
 * Lists the sound files in the Dubking folder that Category.folder() makes. The title is the
 * "Categories" label when one comes.
 */
public class Songs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String category = getIntent().getStringExtra("Categories");
        if (category != null) {
            setTitle(category);
        }
        String[] names = new File(Environment.getExternalStorageDirectory() + File.separator + "Dubking").list();
        ListView list = new ListView(this);
        list.setAdapter(new Custom(this, names == null ? new String[0] : names));
        setContentView(list);
    }
}
