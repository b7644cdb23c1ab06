/*
 * Connects the media scan to the album view and turns the user's choices into messages for the
 * listener. Scan results reach the view only through the callback from loadCallback, and only once
 * the public view field is set; results that arrive earlier are dropped.
 */
package com.uc.aloha.presenter;

import android.app.Activity;

import com.uc.aloha.ALHCameraConfig;
import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.media.MediaScanner;
import com.uc.aloha.params.ParamKeys;
import com.uc.aloha.view.AlbumPreviewView;

/**
 * The album screen's logic: the device's videos go to the view; a picked video (86, with whether
 * it is cut here and its music) or back (14) goes to the screen.
 */
public class AlbumPreviewPresenter {
    public final Activity mActivity;
    public final ALHCameraConfig config;
    private final MessageListener listener;
    public AlbumPreviewView view;

    public AlbumPreviewPresenter(Activity activity, ALHCameraConfig config, MessageListener listener) {
        this.mActivity = activity;
        this.config = config;
        this.listener = listener;
    }

    /**
     * The callback reads view when results arrive, not when it is created, so a view assigned
     * later still receives them.
     */
    public MediaScanner.Callback loadCallback() {
        return videos -> {
            if (view != null) {
                view.setVideos(videos);
            }
        };
    }

    public void onVideoPicked(String path, boolean clip, String musicPath) {
        Params m = Params.obtain();
        m.put(ParamKeys.KEY_PATH, path);
        m.put(ParamKeys.KEY_CLIP, clip);
        // Music is added only when given, so receivers find KEY_MUSIC absent rather than null.
        if (musicPath != null) {
            m.put(ParamKeys.KEY_MUSIC, musicPath);
        }
        listener.handleMessage(86, m, null);
        m.recycle();
    }

    public void onBack() {
        listener.handleMessage(14, null, null);
    }
}
