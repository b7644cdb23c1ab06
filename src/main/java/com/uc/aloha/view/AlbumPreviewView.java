/*
 * Builds the album screen in code: a bar with back and next buttons, a SurfaceView preview and a
 * list of video names, the last two sharing the leftover height. setVideos fills the list, and a
 * tap calls preview, which replaces the MediaPlayer and starts a loop that records the play
 * position every 200 ms. Next forwards the last previewed path to the presenter, and pausePlayback
 * and resumePlayback act on the current player from outside.
 */
package com.uc.aloha.view;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.uc.aloha.media.MediaScanner;
import com.uc.aloha.presenter.AlbumPreviewPresenter;
import com.uc.util.base.thread.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * The album screen: a preview of the chosen video over the list of the device's videos, a back
 * and a next button. A tap previews a video; next hands it on.
 */
public class AlbumPreviewView extends LinearLayout {
    private final AlbumPreviewPresenter presenter;
    private final SurfaceView surfaceView;
    private final ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter's labels, so a tapped row's position indexes the
     * matching item.
     */
    private final List<MediaScanner.VideoItem> videos = new ArrayList<>();
    private String selectedPath;
    public MediaPlayer player;
    public int pausedPosition;
    public boolean mPaused;
    public int progress;
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once the player is gone or not playing; preview and
            // resumePlayback start it again.
            if (player != null && player.isPlaying()) {
                progress = player.getCurrentPosition();
                BackgroundExecutor.postDelayed(2, this, 200);
            }
        }
    };

    public AlbumPreviewView(Activity activity, final AlbumPreviewPresenter presenter) {
        super(activity);
        this.presenter = presenter;
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(activity);
        Button back = new Button(activity);
        back.setText("<");
        back.setOnClickListener(v -> presenter.onBack());
        Button next = new Button(activity);
        next.setText(">");
        next.setOnClickListener(v -> {
            // Next does nothing until a video has been previewed; the path is set even when its
            // playback failed.
            if (selectedPath != null) {
                presenter.onVideoPicked(selectedPath, false, null);
            }
        });
        bar.addView(back);
        bar.addView(next);
        addView(bar);
        surfaceView = new SurfaceView(activity);
        // Weight 1 with zero height splits the leftover space equally between preview and list.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        ListView list = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> preview(videos.get(position).path));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setVideos(List<MediaScanner.VideoItem> items) {
        videos.clear();
        videos.addAll(items);
        adapter.clear();
        for (MediaScanner.VideoItem item : items) {
            // Label is the file name plus whole seconds, e.g. "/sdcard/a.mp4" with duration 12500
            // gives "a.mp4  12s".
            adapter.add(item.path.substring(item.path.lastIndexOf('/') + 1) + "  " + item.duration / 1000 + "s");
        }
    }

    /** Plays the video in the preview, from the start. */
    public void preview(String path) {
        selectedPath = path;
        // Only one player lives at a time: the previous one is released before the new one is
        // built.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            SurfaceHolder holder = surfaceView.getHolder();
            player.setDisplay(holder);
            player.setDataSource(path);
            player.setLooping(true);
            // prepare() blocks until the file is ready, so start() can follow directly.
            player.prepare();
            player.start();
            mPaused = false;
            BackgroundExecutor.post(2, progressRunnable);
        } catch (Exception e) {
            // Any failure releases the half-set player and nulls it, so the other methods skip
            // playback.
            player.release();
            player = null;
        }
    }

    public void pausePlayback() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /** Goes on from where onPause stopped the preview. */
    public void resumePlayback() {
        // Needs both a player and mPaused; the position loop is restarted because it stopped along
        // with playback.
        if (player != null && mPaused) {
            player.seekTo(pausedPosition);
            player.start();
            mPaused = false;
            BackgroundExecutor.post(2, progressRunnable);
        }
    }
}
