/*
 * Shows four category tiles, each opening Songs with an index and a category name, plus a
 * navigation drawer whose rows open other screens or send email, store and share intents. It also
 * loads a banner ad and creates a Dubking folder on external storage. onCreate fills the drawer
 * list through initView and then builds the drawer toggle in initDrawer; onPostCreate and
 * onConfigurationChanged keep that toggle in step with the drawer. Pressing back opens Select and
 * finishes this activity.
 */
package cafe.adriel.androidaudioconverter.sample;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class Category extends AppCompatActivity {
    /**
     * These four strings travel as the "Categories" extra, each paired with one tile's index from
     * 0 to 3.
     */
    String Action = "Action";
    String Comedy = "Comedy";
    String Sayari = "Sayari";
    String Songs = "Songs";
    Customlist adapter;
    LinearLayout bollywood, general, sayari, songs;
    /**
     * Holds the index of the tile tapped last; each tile listener sets it just before building its
     * intent.
     */
    int position;
    /**
     * Used twice: Rate Us opens it with ACTION_VIEW, and Invite Friends appends it after detail in
     * the shared text.
     */
    String link = "https://play.google.com/store/apps/details?id=com.example.dubking";
    String detail = "Download This Amazing App Dubking And Share Fun With Your Favourite Dialogues VideoDub";
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ListView leftDrawerList;
    private ArrayAdapter<String> navigationDrawerAdapter;
    private Toolbar toolbar;
    TextView centre;
    /**
     * leftSliderData and imageId are parallel arrays: Customlist reads both at the same index, and
     * list() maps clicks by these same indexes, so order and length must match across all three.
     */
    private String[] leftSliderData = {"Select Audio", "My Videos", "Feedback", "Rate Us", "Invite Friends"};

    Integer[] imageId = {
            R.drawable.ic_create_video,
            R.drawable.ic_my_video,
            R.drawable.ic_feedback,
            R.drawable.rates,
            R.drawable.ic_invite_friends,

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Shows the home icon, which the drawer toggle then uses to open and close the drawer.
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor();
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // initView must run before initDrawer, since the toggle is built on drawerLayout, which
        // initView assigns.
        initView();
        initDrawer();
        // Runs on every launch; an existing folder is left as it is.
        folder();


        bollywood = (LinearLayout) findViewById(R.id.bollywood);
        general = (LinearLayout) findViewById(R.id.general);
        sayari = (LinearLayout) findViewById(R.id.shayari);
        songs = (LinearLayout) findViewById(R.id.songs);


        // Tile to category mapping: bollywood sends 0 with "Action", general 1 with "Comedy",
        // sayari 2 with "Sayari", songs 3 with "Songs".
        bollywood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 0;
                Intent i = new Intent(Category.this, Songs.class);
                i.putExtra("id", position);
                i.putExtra("Categories", Action);
                startActivity(i);
            }
        });

        general.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 1;
                Intent i = new Intent(Category.this, Songs.class);
                i.putExtra("id", position);
                i.putExtra("Categories", Comedy);
                startActivity(i);
            }
        });

        sayari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 2;
                Intent i = new Intent(Category.this, Songs.class);
                i.putExtra("id", position);
                i.putExtra("Categories", Sayari);
                startActivity(i);
            }
        });

        songs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 3;
                Intent i = new Intent(Category.this, Songs.class);
                i.putExtra("id", position);
                i.putExtra("Categories", Songs);
                startActivity(i);
            }
        });

    }

    public void folder() {
        // Path is the external storage root plus "/Dubking"; mkdir creates only this last level.
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Dubking");
        if (!folder.exists()) {
            folder.mkdir();
        }
    }

    private void changeStatusBarColor() {
        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep their
        // default bar; the flag is needed for the window to paint the bar at all.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#892122"));
        }
    }

    private void initView() {
        leftDrawerList = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // Each drawer row gets the title and icon at the same index; list() then attaches the
        // click handling.
        adapter = new Customlist(Category.this, leftSliderData, imageId);
        Log.d("devuser", "SampleUser" + adapter);
        leftDrawerList.setAdapter(adapter);
        list();
    }


    private void initDrawer() {

        // The toggle ties the drawer's open or closed state to the home icon; both callbacks only
        // defer to the base behaviour.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

        };
        drawerLayout.setDrawerListener(drawerToggle);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after onCreate's state restore so the icon matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle recompute its icon after rotation or other configuration changes.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {

        // The settings item is consumed with no action; otherwise the toggle gets the home tap
        // first, and anything else goes to the default handling.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        } else if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }


        return super.onOptionsItemSelected(item);
    }



    public void list() {
        leftDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position parameter shadows the activity's field, so the branches test the
                // tapped drawer row (0 Select Audio to 4 Invite Friends). Each branch closes the
                // drawer after launching its intent.
                if (position == 0) {
                    startActivity(new Intent(Category.this, Select_sound.class));
                    drawerLayout.closeDrawers();
                } else if (position == 1) {
                    Intent i = new Intent(Category.this, My_video.class);
                    startActivity(i);
                    drawerLayout.closeDrawers();
                } else if (position == 2) {
                    // SENDTO with a mailto URI limits the choice to email apps; if none is
                    // installed, the ActivityNotFoundException is caught and a toast shown
                    // instead.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", getString(R.string.email_feedback), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "feedback");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "message");
                    try {
                        startActivity(emailIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Category.this, R.string.not_install_email_client, Toast.LENGTH_SHORT).show();
                    }
                    drawerLayout.closeDrawers();
                }
                 else if (position == 3) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(link));
                    startActivity(i);
                    drawerLayout.closeDrawers();
                }

                else if (position == 4) {
                    // The chooser lets the user pick any app that accepts text; the body is
                    // detail, a newline, then link.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, detail + "\n" + link);
                    startActivity(Intent.createChooser(shareIntent, "Share File"));
                    drawerLayout.closeDrawers();
                }
            }

        });

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, Select is started and this activity finished, so back
        // always leads to Select.
        super.onBackPressed();

        Intent i=new Intent(Category.this,Select.class);
        startActivity(i);
        finish();
    }
}
