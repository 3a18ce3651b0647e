/*
 * Reads the File passed under extra_video_file, shows its name, and on Share builds an ACTION_SEND
 * intent of type video/mp4 with the file's Uri as EXTRA_STREAM, wrapped in a chooser.
 */
package cafe.adriel.androidaudioconverter.sample;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.io.File;

/**
 * Shows the merged video's name; Share sends the file through a chooser.
 */
public class ShareVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video);
        // Callers must put a File under this key, since getName is called on it at once.
        final File video = (File) getIntent().getSerializableExtra("extra_video_file");
        ((TextView) findViewById(R.id.video_name)).setText(video.getName());
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/mp4");
                // Uri.fromFile gives a file Uri of the path; PreviewTest compares EXTRA_STREAM
                // against exactly this form.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(video));
                startActivity(Intent.createChooser(shareIntent, "Share File"));
            }
        });
    }
}
