/*
 * Adapter for the navigation drawer that inflates one list_single row per title, showing the title
 * and the icon at the same index of two parallel arrays.
 */
package cafe.adriel.androidaudioconverter.sample;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class Customlist extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] leftSliderData;
    private final Integer[] imageId;
    private int current=-1;

    public Customlist(Activity context, String[] leftSliderData, Integer[] imageId) {
        super(context, R.layout.list_single, leftSliderData);
        this.context = context;
        this.leftSliderData = leftSliderData;
        this.imageId = imageId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.list_single, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txt);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.img);
        txtTitle.setText(leftSliderData[position]);

        // imageId needs at least as many entries as leftSliderData, since the row count comes from
        // the titles; a shorter icon array would throw here.
        imageView.setImageResource(imageId[position]);
        return rowView;
    }
}
