/*
 * Builds Select, then checks each of the four cards DataAdapter2 lays out for its title and
 * background colour, and that tapping the third card starts Songs with the string id "2".
 */
package cafe.adriel.androidaudioconverter.sample;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectTest {

    @Test
    public void cardsShowTheFourCategoriesAndOpenSongsWithTheirId() {
        Select select = Robolectric.buildActivity(Select.class).setup().get();
        // Select passes its RecyclerView to setContentView, so it is the only child of
        // android.R.id.content.
        RecyclerView cards = (RecyclerView) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0);
        String[] titles = {"Bollywood Dialogues", "General Sounds", "Shayari", "Songs"};
        // Colours go by position and are parsed with Color.parseColor to compare as ints against
        // the card's default background.
        String[] colours = {"#ffbc06", "#ff8f09", "#fe0000", "#a71f1f"};
        // getChildCount counts only laid-out children, so all four cards must fit on the
        // Robolectric screen.
        assertEquals(4, cards.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            View card = cards.getChildAt(i);
            assertEquals(titles[i], ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(Color.parseColor(colours[i]),
                    ((CardView) card).getCardBackgroundColor().getDefaultColor());
        }
        // The click is made on linear_card inside the third card, position 2.
        cards.getChildAt(2).findViewById(R.id.linear_card).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Songs.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id"));
    }
}
