package cafe.adriel.androidaudioconverter.sample;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks the system for one audio file and opens Audio_editor with the picked Uri. Closes either way.
 */
public class Select_sound extends AppCompatActivity {
    private static final int PICK_AUDIO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("audio/*");
        startActivityForResult(pick, PICK_AUDIO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, another request code or a null data intent starts nothing, but finish still
        // runs in every case, so this screen never stays open after the pick.
        if (requestCode == PICK_AUDIO && resultCode == RESULT_OK && data != null) {
            Intent i = new Intent(Select_sound.this, Audio_editor.class);
            i.setData(data.getData());
            startActivity(i);
        }
        finish();
    }
}
