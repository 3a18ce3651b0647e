/*
 * Dialog that asks for a file name, prefilled with the original name. Save hands the edited text
 * to the caller through the Message, then opens MainActivity with two names: a random
 * "dubking_songs" name ending in .mp3, and the original name cleaned of symbols plus the last
 * three characters of textView as its extension. Cancel only dismisses.
 */
package cafe.adriel.androidaudioconverter.sample;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

public class FileSaveDialog extends Dialog {
    public static final int FILE_KIND_ALARM = 1;
    public static final int FILE_KIND_MUSIC = 0;
    public static final int FILE_KIND_NOTIFICATION = 2;
    public static final int FILE_KIND_RINGTONE = 3;
    private EditText mFilename;

    Audio_editor audioEditor = new Audio_editor();
    String textValue;
    String name = "dubking_songs";
    private String mOriginalName;
    private int mPreviousSelection;
    private Message mResponse;
    public TextView textView;


    public FileSaveDialog(Context context, Resources resources, String originalName, Message response) {
        super(context);
        setContentView(R.layout.file_save);
        setTitle("Save Your Ringtone");
        mFilename = (EditText) findViewById(R.id.filename);
        textView = (TextView) findViewById(R.id.your_textview_name);

        mOriginalName = originalName;
        mFilename.setText(mOriginalName);
        findViewById(R.id.save).setOnClickListener(this.saveListener);
        findViewById(R.id.cancel).setOnClickListener(this.cancelListener);
        mResponse = response;
    }

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // obj carries the Editable itself rather than a String; the target reads it when the
            // message is handled.
            mResponse.obj = mFilename.getText();


            mResponse.sendToTarget();

            int rand = generateRandom();
            textValue = String.valueOf(textView.getText());
            // textView's text must have at least three characters, or substring throws; its last
            // three serve as the extension, e.g. "tune.wav" gives "wav".
            Log.d("substring", "is..//" + textValue.substring(textValue.length() - 3));
            // Keeps only letters, digits, whitespace and '+', so "my song.mp3" becomes "my
            // songmp3" before the extension is appended.
            mOriginalName = mOriginalName.replaceAll("[^a-zA-Z0-9\\s+]", "");
            Log.d("mOriginalName", "is.."+mOriginalName);
            Log.d("directory", "is.." + name + rand);
            Intent go = new Intent(getContext(), MainActivity.class);
            go.putExtra("file_name", name + rand + ".mp3");
            go.putExtra("file_name2", mOriginalName + "." + textValue.substring(textValue.length() - 3));
            getContext().startActivity(go);

            dismiss();
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    public int generateRandom() {
        Random random = new Random();
        // nextInt(8999) gives 0 to 8998, so the result runs from 1000 to 9998, always four digits;
        // 4321 yields "dubking_songs4321.mp3".
        return random.nextInt(8999) + 1000;
    }
}
