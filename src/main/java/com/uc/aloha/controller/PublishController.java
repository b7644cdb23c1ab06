/*
 * Builds the publish page's views in the constructor and keeps the playback and export state that
 * its buttons change. playRunnable drives the player. startPlay posts it to background queue 2
 * after a delay, and pauseMediaPlayer withdraws it. It starts or resumes playback only while
 * isPaused and isExporting are both false. Music changes, drafts and publishing all copy page
 * state into the shared ALHVideoInfo before it is used.
 */
package com.uc.aloha.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garbeto.media.shortvideo.player.MagicPlayerView;
import com.uc.aloha.ALHCameraConfig;
import com.uc.aloha.IALHCallback;
import com.uc.aloha.activity.AlohaBaseActivity;
import com.uc.aloha.core.RuntimeHolder;
import com.uc.aloha.feature.publish.PublishLauncher;
import com.uc.aloha.feature.publish.PublishParams;
import com.uc.aloha.framework.base.Params;
import com.uc.aloha.framework.base.MessageListener;
import com.uc.aloha.framework.base.TouchEventSource;
import com.uc.aloha.framework.base.runtime.AlohaRuntime;
import com.uc.aloha.framework.bean.ALHDraftInfo;
import com.uc.aloha.framework.bean.ALHVideoInfo;
import com.uc.aloha.framework.data.LocationItem;
import com.uc.aloha.framework.material.MusicMaterialBean;
import com.uc.aloha.manager.DraftManager;
import com.uc.aloha.view.location.LocationSearchView;
import com.uc.util.base.thread.BackgroundExecutor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The publish page: the video playing (with the chosen music), its title, its place, and buttons
 * to choose music, save it as a draft or publish it. A page opened from a draft ("from" 3,
 * "draft_info") publishes that draft.
 */
public class PublishController {
    private final Activity activity;
    private final ALHCameraConfig config;
    private final ALHVideoInfo videoInfo;
    private final ALHDraftInfo draftInfo;
    public final PublishView publishView;
    public final MagicPlayerView playerView;
    /**
     * Holds the page's PageComponents; the constructor adds only the location search.
     */
    public final List<PageComponent> components = new ArrayList<>();
    public boolean isPrepared;
    /**
     * True from the start of publish until its result arrives or the start fails; while it is
     * true, publish returns early and playRunnable does nothing.
     */
    public boolean isExporting;
    public boolean isPaused;
    public boolean needRestart;
    public final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPaused && !isExporting) {
                // A player not yet created is built from the video file; an existing one is
                // resumed and mState is set to 3 directly.
                if (playerView.player == null) {
                    playerView.setDataSource(videoInfo.getPath());
                } else {
                    playerView.player.resume();
                    playerView.mState = 3;
                }
            }
        }
    };
    private final EditText titleEdit;
    private final LocationComponent location;

    public PublishController(Activity activity, Intent intent, ALHCameraConfig config, ALHVideoInfo videoInfo,
                             MessageListener listener) {
        this.activity = activity;
        this.config = config;
        this.videoInfo = videoInfo;
        // A draft is taken only when "from" is 3; a missing extra defaults to 4, so a fresh video
        // never carries draft_info.
        this.draftInfo = intent.getIntExtra("from", 4) == 3 ? (ALHDraftInfo) intent.getParcelableExtra("draft_info") : null;
        publishView = new PublishView(activity);
        playerView = new MagicPlayerView(activity);
        // The trim range is applied only when valid: start 1000 and end 5000 sets both, while
        // start 0 with end 0, or start -1, leaves the player's range untouched.
        if (videoInfo.getRangeEndMs() > videoInfo.getRangeStartMs() && videoInfo.getRangeStartMs() >= 0) {
            playerView.startTime = videoInfo.getRangeStartMs();
            playerView.endTime = videoInfo.getRangeEndMs();
        }
        publishView.addView(playerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        titleEdit = new EditText(activity);
        // A title already on the video wins over the config's default publish text.
        titleEdit.setText(videoInfo.getTitle() != null ? videoInfo.getTitle() : config.getDefaultPublishContent());
        publishView.addView(titleEdit);
        location = new LocationComponent();
        components.add(location);
        LinearLayout buttons = new LinearLayout(activity);
        // Opens the picker with from 2 and the config's maximum music duration, but only under an
        // AlohaBaseActivity; under any other activity the tap does nothing.
        buttons.addView(button("\u266a", () -> {
            if (activity instanceof AlohaBaseActivity) {
                ((AlohaBaseActivity) activity).openMusicSelect(2, config.getMaxMusicDuration());
            }
        }));
        buttons.addView(button("@", location::show));
        buttons.addView(button("\u2193", this::saveDraft));
        buttons.addView(button("\u2191", this::publish));
        publishView.addView(buttons);
        // Music passed in with the intent is applied as if picked, with from 1.
        MusicMaterialBean music = intent.getParcelableExtra("music_info");
        if (music != null) {
            onMusicSelected(music, 1);
        }
        // A local_music path applied after it replaces that music's playback path, but musicId and
        // musicName stay as onMusicSelected set them.
        String localMusic = intent.getStringExtra("local_music");
        if (!TextUtils.isEmpty(localMusic)) {
            playerView.musicPath = localMusic;
        }
        isPrepared = true;
    }

    private Button button(String text, Runnable action) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        return button;
    }

    /** The music played with the video: a downloaded piece plays from its file, others from their URL. */
    public void onMusicSelected(MusicMaterialBean music, int from) {
        // null means the music was removed: the player loses its track and the video's music id
        // and name are cleared.
        if (music == null) {
            playerView.musicPath = null;
            videoInfo.setMusicId(null);
            videoInfo.setMusicName(null);
        } else {
            playerView.musicPath = music.isLocal() && !TextUtils.isEmpty(music.getLocalPath())
                    ? music.getLocalPath() : music.getDownloadUrl();
            videoInfo.setMusicId(music.getId());
            videoInfo.setMusicName(music.getTitle());
        }
        needRestart = true;
    }

    public void startPlay(long delayMs) {
        // The pending post is withdrawn before the new one, so repeated calls restart the delay
        // rather than stack plays.
        BackgroundExecutor.removeRunnable(playRunnable);
        BackgroundExecutor.postDelayed(2, playRunnable, delayMs);
    }

    public void pauseMediaPlayer() {
        BackgroundExecutor.removeRunnable(playRunnable);
        playerView.pause();
    }

    private void saveDraft() {
        // The title box is copied into the video info first, so the draft built from it carries
        // the edited title.
        videoInfo.setTitle(titleEdit.getText().toString());
        ALHDraftInfo draft = new ALHDraftInfo(videoInfo);
        draft.setDuration(videoInfo.getDuration());
        // A positive id means the draft was stored; with 0 or less the page stays open and the
        // host is not told.
        long id = DraftManager.Holder.getInstance().saveDraft(draft, videoInfo.getPath(), DraftManager.TYPE_SAVED,
                AlohaRuntime.getUserId(), null);
        IALHCallback callback = RuntimeHolder.InstanceHolder.getInstance().callback;
        if (id > 0 && callback != null) {
            callback.onSaveDraft(false);
        }
        if (id > 0) {
            activity.finish();
        }
    }

    private void publish() {
        IALHCallback callback = RuntimeHolder.InstanceHolder.getInstance().callback;
        // A second tap during an export, or a host that asks to intercept uploads, stops here with
        // no change to the page.
        if (isExporting || (callback != null && callback.isNeedInterceptBeforeUpload())) {
            return;
        }
        videoInfo.setTitle(titleEdit.getText().toString());
        PublishParams params = new PublishParams();
        params.title = videoInfo.getTitle();
        params.publishEnable = true;
        params.fromDraft = draftInfo != null;
        params.directPublish = config.isPublishDirect();
        // Set before the player is paused, so a playRunnable that runs meanwhile does nothing.
        isExporting = true;
        pauseMediaPlayer();
        boolean started = new PublishLauncher().startPublish(videoInfo, params,
                draftInfo != null ? draftInfo.getDraftId() : 0, success -> {
                    // On failure the page stays open and the flag is cleared, so publish can be
                    // tried again.
                    isExporting = false;
                    if (success) {
                        activity.finish();
                    }
                });
        if (!started) {
            isExporting = false;
        } else if (params.directPublish) {
            activity.finish();
        }
    }

    /** The page's content: a column of the player, the title and the buttons. */
    public static class PublishView extends LinearLayout {
        private boolean paused;

        PublishView(Activity activity) {
            super(activity);
            setOrientation(VERTICAL);
        }

        public void pause() {
            paused = true;
        }

        public void resume() {
            paused = false;
        }

        public boolean isPaused() {
            return paused;
        }
    }

    /** The place search shown over the page; the chosen place goes with the video. */
    private final class LocationComponent implements PageComponent, MessageListener, TouchEventSource {
        private LocationSearchView searchView;

        void show() {
            // The search view is built once and reused; later calls only reattach it.
            if (searchView == null) {
                searchView = new LocationSearchView(activity, this);
                searchView.setCommandProcessor(this);
                // A chosen place is stored on the video as a JSON string before the search closes;
                // a place that cannot be encoded stores null.
                searchView.setOnSelectItemtListener((item, callback) -> {
                    videoInfo.setPoiInfo(toJson(item));
                    hide();
                });
            }
            // Checked so that repeated taps on the @ button never add the view twice, which would
            // throw.
            if (searchView.getParent() == null) {
                ((FrameLayout) activity.findViewById(android.R.id.content)).addView(searchView);
            }
        }

        void hide() {
            if (searchView != null && searchView.getParent() != null) {
                ((FrameLayout) searchView.getParent()).removeView(searchView);
            }
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onStop() {
            hide();
        }

        /** 43: the search was cancelled. */
        @Override
        public boolean sendCommand(int id, Params args, Params result) {
            if (id == 43) {
                hide();
                return true;
            }
            return false;
        }

        @Override
        public boolean handleMessage(int type, Params args, Params result) {
            return false;
        }

        private String toJson(LocationItem item) {
            if (item == null) {
                return null;
            }
            try {
                JSONObject json = new JSONObject();
                // JSONObject.put with a null value removes the key, so missing text fields are
                // left out of the JSON.
                json.put("title", item.title);
                json.put("address", item.address);
                json.put("province", item.province);
                json.put("city", item.city);
                json.put("district", item.district);
                json.put("longitude", item.longitude);
                json.put("latitude", item.latitude);
                return json.toString();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
