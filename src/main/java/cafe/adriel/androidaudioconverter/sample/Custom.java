/*
 * Array adapter that fills each row of the list layout with one string from mAudioPath, shown in
 * its name field. getView inflates a fresh row on every call instead of reusing the passed-in
 * view.
 */
package cafe.adriel.androidaudioconverter.sample;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class Custom extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] mAudioPath;
    private Integer[] imageid;

    public Custom(Activity context, String[] mAudioPath) {
        super(context, R.layout.list, mAudioPath);
        this.context = context;
        this.mAudioPath = mAudioPath;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.list, null, true);
        TextView nametext =(TextView)rowView.findViewById(R.id.textViewName);
        TextView desctext =(TextView) rowView.findViewById(R.id.textViewDesc);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView);

        // position indexes mAudioPath directly; the same array given to the superclass sets the
        // row count, so the index stays in range.
        nametext.setText(mAudioPath[position]);

        return rowView;
    }

}
