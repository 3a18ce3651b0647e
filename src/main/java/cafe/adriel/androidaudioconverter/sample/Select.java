/*
 * Builds a RecyclerView in code with a vertical LinearLayoutManager and hands DataAdapter2 two
 * parallel lists, titles and string ids, so position i pairs title i with id i.
 */
package cafe.adriel.androidaudioconverter.sample;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the four category cards through DataAdapter2; ids follow the order of Category's tiles.
 */
public class Select extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The ids are strings: SelectTest expects the third card to send the extra "id" as "2", so
        // both lists must keep the same length and order.
        recyclerView.setAdapter(new DataAdapter2(
                new ArrayList<>(Arrays.asList("Bollywood Dialogues", "General Sounds", "Shayari", "Songs")),
                new ArrayList<>(Arrays.asList("0", "1", "2", "3"))));
        setContentView(recyclerView);
    }
}
