/*
 * Supplies the plumbing shared by the SDK's screens, which subclasses extend through hooks rather
 * than lifecycle code. onCreate reads the config and installs a bare FrameLayout as content.
 * handleMessage routes to handleEvent. onActivityResult either unpacks the music picker's reply or
 * forwards any other result to the host callback held by RuntimeHolder. Subclasses override
 * handleEvent, onMusicSelected and shouldFinishEarly.
 */
package com.uc.aloha.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.garbeto.media.shortvideo.info.VideoProbe;
import com.uc.aloha.ALHCameraConfig;
import com.uc.aloha.IALHCallback;
import com.uc.aloha.R;
import com.uc.aloha.core.RuntimeHolder;
import com.uc.aloha.framework.base.EventHandler;
import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.aloha.framework.material.MusicMaterialBean;

import java.io.File;

/**
 * Base of the SDK's screens: the entry config (the "config" extra; a screen without one, or
 * started before the SDK was initialised, finishes at once), a content frame, messages handed to
 * handleEvent, and the music picker's answer handed to onMusicSelected.
 */
public class AlohaBaseActivity extends Activity implements MessageListener, EventHandler {
    public static final int REQUEST_SELECT_MUSIC = 1001;

    protected ALHCameraConfig config;
    protected FrameLayout contentFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing intent or extra leaves config null, which shouldFinishEarly treats as a reason
        // to close.
        config = intent == null ? null : (ALHCameraConfig) intent.getParcelableExtra("config");
        contentFrame = new FrameLayout(this);
        setContentView(contentFrame);
        // finish only schedules the close; onCreate still returns normally, so subclass code after
        // super.onCreate runs and must cope with a null config.
        if (shouldFinishEarly()) {
            finish();
        }
    }

    protected boolean shouldFinishEarly() {
        return config == null || AlohaRuntime.getAppContext() == null;
    }

    @Override
    public boolean handleMessage(int type, Params args, Params result) {
        return handleEvent(type, args, result);
    }

    @Override
    public boolean handleEvent(int id, Params args, Params result) {
        return false;
    }

    @Override
    public boolean handleIgnoredEvent(int id, Params args, Params result) {
        return false;
    }

    /** Opens the music picker; its choice comes back to onMusicSelected. */
    public void openMusicSelect(int from, long maxDuration) {
        Intent intent = new Intent(this, ALHSelectMusicActivity.class);
        // The picker needs the config extra to pass its own shouldFinishEarly; "from" is read back
        // from its reply, with 0 when missing.
        intent.putExtra("config", config);
        intent.putExtra("from", from);
        intent.putExtra("duration", maxDuration);
        startActivityForResult(intent, REQUEST_SELECT_MUSIC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_MUSIC) {
            // A cancelled pick, or a reply without data, changes nothing; a reply with no
            // music_info arrives as null, the removal case of onMusicSelected.
            if (resultCode == RESULT_OK && data != null) {
                onMusicSelected((MusicMaterialBean) data.getParcelableExtra("music_info"), data.getIntExtra("from", 0));
            }
            // Picker results stop here and never reach the host callback.
            return;
        }
        IALHCallback callback = RuntimeHolder.InstanceHolder.getInstance().callback;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The music picked for this screen (null when the music was removed). */
    protected void onMusicSelected(MusicMaterialBean musicMaterialBean, int type) {
    }

    /** 0 when the path is a readable video file, else 1. */
    public int validateVideoFile(String path) {
        // The checks run in order and stop at the first failure, so VideoProbe opens only paths
        // that are regular files; a duration of zero or less counts as unreadable.
        return path != null && new File(path).isFile() && new VideoProbe(path).duration > 0 ? 0 : 1;
    }

    /** Checks the video a screen shows; one that cannot be read is told and the screen closes. */
    protected void loadVideo(String path) {
        if (validateVideoFile(path) != 0) {
            Toast.makeText(this, getString(R.string.select_video_fail1), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
