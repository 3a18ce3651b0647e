package cafe.adriel.androidaudioconverter.sample;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the picked sound's file name. Save asks for a new name in FileSaveDialog, and the handler
 * copies the sound into the Dubking folder under that name with the sound's own extension.
 */
public class Audio_editor extends AppCompatActivity {
    private String mFileName;
    private String mExtension;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // obj is the dialog's Editable, so toString gives the typed name.
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Dubking",
                    msg.obj.toString() + mExtension);
            try {
                InputStream in = getContentResolver().openInputStream(getIntent().getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_editor);
        // A content Uri names its file in DISPLAY_NAME; a file Uri in its last segment.
        Uri uri = getIntent().getData();
        mFileName = uri.getLastPathSegment();
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mFileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
            cursor.close();
        }
        int dot = mFileName.lastIndexOf('.');
        mExtension = dot < 0 ? "" : mFileName.substring(dot);
        ((TextView) findViewById(R.id.sound_name)).setText(mFileName);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileSaveDialog dialog = new FileSaveDialog(Audio_editor.this, getResources(),
                        mFileName.substring(0, mFileName.length() - mExtension.length()),
                        Message.obtain(mHandler));
                // FileSaveDialog takes the extension from the end of this text.
                dialog.textView.setText(mFileName);
                dialog.show();
            }
        });
    }
}
