package cafe.adriel.androidaudioconverter.sample;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the two names that FileSaveDialog hands on as "file_name" and "file_name2".
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView names = new TextView(this);
        names.setText(getIntent().getStringExtra("file_name") + "\n" + getIntent().getStringExtra("file_name2"));
        setContentView(names);
    }
}
