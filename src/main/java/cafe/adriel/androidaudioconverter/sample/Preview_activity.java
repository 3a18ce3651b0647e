/*
 * Merges a recorded video with a dub audio track and previews the result. onCreate reads the video
 * path and dub name from the intent, wires the views and starts RenderingDubTask. In the
 * background the task parses the recording with mp4parser, adds the first track of the dub audio
 * file, writes the merged MP4 and a PNG thumbnail to the app's files directory, then deletes the
 * source recording. onPostExecute loads the merged file into the MediaPlayer made in
 * surfaceCreated, starts looped playback and reveals Finish, which opens ShareVideo. The player,
 * the saved playback position and the dub name are fields shared by these callbacks.
 */
package cafe.adriel.androidaudioconverter.sample;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Preview_activity extends AppCompatActivity {

    private static final String TAG = "VideoCaptureActivity";

    public static final String EXTRA_VIDEO_PATH = "extra_video_path";


    private MediaPlayer mMediaPlayer;
    private SurfaceView mSurfaceView;
    private View mProgressBlock;

    private TextView mHint;

    private String mVideoFilePath;
    private String mUrl;
    private String mFinalVideoName;

    private View mFinish;
    /**
     * Playback position in milliseconds, saved on every pause (surface tap or onPause) and passed
     * to seekTo by the next tap before start.
     */
    private int mCurrentPositionPlay;
    String durationtime;
    String dubUrl;
    private RenderingDubTask mRenderingDubTask;

    /**
     * Dub name from the "p" extra; it names both the audio file read (name + ".m4a") and the
     * merged output (name + ".mp4"), and is forwarded to ShareVideo.
     */
    String dubName;


    /**
     * Sends the merged file as a File extra, plus the dub url and name under the same "h" and "p"
     * keys this activity received. Finish is only made visible after the merged file was prepared,
     * so the file exists when this runs.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Preview_activity.this, ShareVideo.class);
            intent.putExtra("extra_video_file", new File(getFilesDir(), mFinalVideoName));
            intent.putExtra("h", dubUrl);
            intent.putExtra("p", dubName);


            startActivity(intent);
        }
    };







    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dubName=getIntent().getStringExtra("p");

        dubUrl=getIntent().getStringExtra("h");
        Log.d("????????????????","dubName"+dubName);

        Log.d(">>>>>>>>>>>>>>>>>>>","dubUrl"+dubUrl);


        // For Lollipop
        changeStatusBarColor();

        mProgressBlock = findViewById(R.id.view_progress);
        mHint = (TextView) findViewById(R.id.hint_preview_video);
        mFinish = findViewById(R.id.finish);
        mFinish.setOnClickListener(mClickListener);

        mVideoFilePath = getIntent().getStringExtra("path");
        Log.d("2222222222222","2222"+mVideoFilePath);
        // A missing "p" extra leaves dubName null, and string concatenation then gives "null.mp4".
        // The task, onPostExecute and the Finish listener all use this one name, so they agree on
        // the output file.
        mFinalVideoName = dubName + ".mp4";

        // Create preview SurfaceView
        mSurfaceView = (SurfaceView) findViewById(R.id.surface_view);
        // A tap toggles playback. The position is stored on pause and restored with seekTo before
        // start, so playback resumes where it stopped. The tap acts on the player created in
        // surfaceCreated; until onPostExecute has loaded it and shown Finish, a tap does nothing.
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFinish.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    mCurrentPositionPlay = mMediaPlayer.getCurrentPosition();
                } else {
                    mMediaPlayer.seekTo(mCurrentPositionPlay);
                    mMediaPlayer.start();
                }
            }
        });
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player is created only once the surface exists, so setDisplay has a holder.
                // onPostExecute later loads the merged file into this same player.
                // When the surface comes back (after the share screen), the loaded player is kept.
                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                }
                mMediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });

        // The task starts before the surface exists; onPostExecute needs surfaceCreated to have
        // made mMediaPlayer by the time the merge finishes.
        mRenderingDubTask = new RenderingDubTask();
        mRenderingDubTask.execute();
    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#892122"));
        }
    }

    public String getFileName() {

        // The extra is read again on each call and overwrites dubName, so the audio name follows
        // the current intent: "clip" gives "clip.m4a", read from /sdcard/Dubking/.
        dubName=getIntent().getStringExtra("p");

        return dubName+".m4a";

    }

    /**
     * Builds a label such as "Android SDK: 21 (5.0)" from the running build's API level and
     * release string.
     */
    public String getAndroidVersion() {
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        return "Android SDK: " + sdkVersion + " (" + release +")";
    }
    /**
     * Deletes the source recording at files dir + mVideoFilePath; the task calls it only after the
     * merged file and thumbnail step succeeded. SDK_INT is compared with the value just read from
     * it, so the deletion branch runs on every call, and the result of File.delete is only logged.
     */
    private void delete() {
        int sdkVersion = Build.VERSION.SDK_INT;

        if (Build.VERSION.SDK_INT == sdkVersion) {

            File recording = new File(new File(getFilesDir(), mVideoFilePath).getAbsolutePath());
            boolean deletedRecording = recording.delete();
            Log.d("yesssssssssssss", "yesssssssss");

            Log.d("yesssssssssssss2222", "yesssssssss"+deletedRecording);
        } else {
            Log.d("yesssssssss", "noooooooo");
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow takes the same path as the back key, so the task is cancelled
            // and Category is opened.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers onPause arriving before surfaceCreated has made the player; the
        // stored position lets the next tap resume here.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentPositionPlay = mMediaPlayer.getCurrentPosition();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPostExecute must not load the released player.
        mRenderingDubTask.cancel(false);
        // Null when the surface was never created.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. cancel(false) lets a running doInBackground go on but
        // makes AsyncTask skip onPostExecute, then Category is started.
        super.onBackPressed();
        if (mRenderingDubTask != null) {
            mRenderingDubTask.cancel(false);
        }
        startActivity(new Intent(this, Category.class));
    }

    /**
     * Every path of doInBackground returns null, so onPostExecute cannot tell success from failure
     * and simply tries to load the output file. mVideoFilePath and mFinalVideoName are set in
     * onCreate before execute.
     */
    private class RenderingDubTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Re-reads the "p" extra, the same value onCreate stored.
            dubName=getIntent().getStringExtra("p");



            // Prepare video file
            Movie originVideo;
            try {
                Log.d("Video","is"+mVideoFilePath);
                // A recording that cannot be parsed ends the task before anything is written or
                // deleted.
                originVideo = MovieCreator.build(
                        new File(getFilesDir(), mVideoFilePath).getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // Prepare audio file
            Movie dubMusic = null;
            try {
                dubMusic = MovieCreator.build(new File("/sdcard/Dubking/", getFileName()).getAbsolutePath());
                Log.d("audio","is"+new File(getFilesDir(),getFileName()).getAbsolutePath());
                Log.d("track","is"+dubName);

                // Use only the first track of this audio file.
                originVideo.addTrack(dubMusic.getTracks().get(0));

            } catch (IOException e) {
                // On an audio read failure the toast is posted and the task continues, so the
                // merge below writes the video tracks without the dub audio.
                e.printStackTrace();
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Your Device Is Not Able To Execute", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            Log.d("merge","video"+originVideo);


            // Merge audio file into video file
            Container mp4file = new DefaultMp4Builder().build(originVideo);

            // Export the final video file
            try {
                // The merged file is written before delete() removes the source recording it was
                // built from; if writing fails, the task returns and the source stays.
                FileOutputStream fos = new FileOutputStream(new File(getFilesDir(), mFinalVideoName));
                mp4file.writeContainer(fos.getChannel());
                fos.close();

                File file = new File(getFilesDir(), mVideoFilePath);
                file.setReadable(true, true);
                // The thumbnail is taken from the source recording, which still exists here, and
                // saved as the output name plus ".png", e.g. "clip.mp4.png". When thumb is null an
                // empty PNG file is still created.
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);

                try {
                    FileOutputStream fOS = new FileOutputStream(getFilesDir() + "/" +
                            mFinalVideoName + ".png");
                    if (thumb != null) {
                        thumb.compress(Bitmap.CompressFormat.PNG, 100, fOS);
                    }
                    fOS.close();
                } catch (FileNotFoundException e) {
                    // A failure to open the thumbnail file is only logged, so delete() still runs;
                    // an IOException from close reaches the outer catch and skips it.
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            delete();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread; the progress block is hidden whether or not the merge
            // produced a file.
            mProgressBlock.setVisibility(View.INVISIBLE);
            mHint.setText(R.string.hint_preview_vieo_not_perfect);
            try {
                // Loads the player made in surfaceCreated. Finish, and with it the tap toggle, is
                // shown only if setDataSource, prepare and start all succeed.
                mMediaPlayer.setDataSource(new File(getFilesDir(), mFinalVideoName).getAbsolutePath());
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                mFinish.setVisibility(View.VISIBLE);

                // Set after start; the clip then repeats until paused.
                mMediaPlayer.setLooping(true);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Your Device Is Not Able To Execute", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
