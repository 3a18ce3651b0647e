/*
 * RecyclerView adapter for category cards: titles sets the item count and each card's text, and an
 * exact title match picks the card colour and image. Tapping a card opens Songs with the ids entry
 * at the same position, so titles and ids must be parallel lists of equal length.
 */
package cafe.adriel.androidaudioconverter.sample;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class DataAdapter2 extends RecyclerView.Adapter<DataAdapter2.ViewHolder> {
    /**
     * Applied to every title in onBindViewHolder; it stays null unless assigned from outside,
     * which leaves the default typeface.
     */
    Typeface font;
    private ArrayList<String> titles, ids;

    public DataAdapter2(ArrayList<String> titles, ArrayList<String> ids) {
        this.titles = titles;
        this.ids = ids;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card, viewGroup, false);
        // The view has not been measured yet, so the logged height is 0 here.
        Log.d("view", "height" + view.getHeight());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {


        viewHolder.tv_name.setText(titles.get(i));
        viewHolder.tv_name.setTypeface(font);
        // Only these four exact titles change colour and image; any other title keeps whatever the
        // layout or an earlier binding of this recycled holder left.
        if (titles.get(i).equals("Bollywood Dialogues")) {
            viewHolder.cardView.setCardBackgroundColor(Color.parseColor("#ffbc06"));
            viewHolder.img.setImageResource(R.drawable.bollywood);
        } else if (titles.get(i).equals("General Sounds")) {
            viewHolder.cardView.setCardBackgroundColor(Color.parseColor("#ff8f09"));
            viewHolder.img.setImageResource(R.drawable.genral);
        } else if (titles.get(i).equals("Shayari")) {
            viewHolder.cardView.setCardBackgroundColor(Color.parseColor("#fe0000"));
            viewHolder.img.setImageResource(R.drawable.sayari);
        } else if (titles.get(i).equals("Songs")) {
            viewHolder.cardView.setCardBackgroundColor(Color.parseColor("#a71f1f"));
            viewHolder.img.setImageResource(R.drawable.song);
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_version, tv_api_level;
        Songs sv = new Songs();
        boolean isimage;
        ImageView img;
        LinearLayout card;
        CardView cardView;
        LinearLayout lv;

        public ViewHolder(final View view) {
            super(view);
            view.getContext();
            img = (ImageView) view.findViewById(R.id.img);
            lv = (LinearLayout) view.findViewById(R.id.linear);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            card = (LinearLayout) view.findViewById(R.id.linear_card);
            cardView = (CardView) view.findViewById(R.id.card1);

            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = view.getContext();
                    // getAdapterPosition is read at click time, so it reflects the card's current
                    // place even after the list changes; the id sent is a String from ids.
                    int position = getAdapterPosition();
                    Intent intent = new Intent(context, Songs.class);
                    intent.putExtra("id",ids.get(position));
                Log.d("hey","here is"+position);
                    context.startActivity(intent);
                }
            });


        }
    }

}
