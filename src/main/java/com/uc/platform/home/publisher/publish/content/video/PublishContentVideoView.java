/*
 * Previews a video to be published. setVideoData builds an unattached container and a
 * FeedPlayerBase that resolves the path, with this view as the player's listener. When the player
 * reports onPrepared, the container is sized to the video's aspect ratio and added, followed by a
 * bottom mask, a play icon and, when a title exists, a one-line title bar. Taps toggle play and
 * pause once the player is prepared, onPlayStateChanged shows or hides the play icon, and the
 * player is released on detach.
 */
package com.uc.platform.home.publisher.publish.content.video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.home.R;
import com.uc.platform.home.player.FeedPlayerBase;
import com.uc.platform.home.publisher.publish.content.PublishContentListener;
import com.uc.platform.home.publisher.publish.content.PublishContentView;

/**
 * Render for video.
 *
 */
public class PublishContentVideoView extends ConstraintLayout implements FeedPlayerBase.PlayerListener {

    private FrameLayout videoContainer;
    private PublishVideoData videoData;
    private FeedPlayerBase player;
    private ImageView playIcon;
    private PublishContentListener contentCallback;

    public PublishContentVideoView(@NonNull Context context) {
        this(context, null);
    }

    public PublishContentVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PublishContentVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Nothing is inflated here; every child view is created in code once the video is
        // prepared.
        super(context, attrs, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The isReleased check keeps a player from being released twice if the view is detached
        // again.
        if (null != player && !player.isReleased()) {
            player.release();
        }
    }

    public void setVideoData(@NonNull PublishVideoData data) {
        videoData = data;
        if (null != videoData) {
            String path = videoData.getVideoPath();
            new StringBuilder("initVideoView: videoPath is ").append(path);
            // An empty path creates no player, so taps do nothing and no player exists to call
            // onPrepared.
            if (!TextUtils.isEmpty(path)) {
                videoContainer = new FrameLayout(getContext());
                // The generated id lets the mask, play icon and title constrain themselves to this
                // container in onPrepared.
                videoContainer.setId(View.generateViewId());
                videoContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // The context must be an Activity, or this cast throws; the container is handed to
                // the player but is not yet added to this view.
                player = new FeedPlayerBase((Activity) getContext(), videoContainer,
                    path, null, null, null);
                player.listener = this;
                player.startResolve();
            }
        }
        // Registered even without a player; onVideoClicked ignores taps until a player exists and
        // is prepared.
        setOnClickListener(this::onVideoClicked);
    }

    public void setContentListener(@NonNull PublishContentListener listener) {
        contentCallback = listener;
    }

    private void onTitleClicked(View view) {
        if (null != contentCallback && null != videoData) {
            String videoLink = videoData.getVideoLink();
        }
    }

    private void onVideoClicked(View view) {
        if (null != player && player.isPrepared()) {
            if (player.isPlaying()) {
                player.pause();
                return;
            }
            player.play();
        }
    }

    @Override
    public void onPrepared(int width, int height) {
        // An attached container means the layout was already built, so a later prepared callback
        // does not add the children twice.
        if (null != videoContainer && videoContainer.isAttachedToWindow()) {
            return;
        }
        new StringBuilder("correctVideoViewLayoutParams: videoWidth is ").append(width);
        new StringBuilder("correctVideoViewLayoutParams: videoHeight is ").append(height);
        int maxHeight = getResources().getDimensionPixelOffset(R.dimen.d297);
        // The parent must be a PublishContentView, or this cast throws; its current width becomes
        // the width for wide videos.
        int rootWidth = ((PublishContentView) getParent()).getWidth();
        int videoHeight;
        int videoWidth;
        // Wide or square video fills the parent width: a 1080 px parent with a 1920x1080 video
        // gives 1080*1080/1920 = 607 px tall. Taller video takes the fixed maximum height: 600 px
        // with 720x1280 gives 600*720/1280 = 337 px wide. Integer division truncates, and a 0x0
        // size would divide by zero.
        if (width >= height) {
            videoWidth = rootWidth;
            videoHeight = rootWidth * height / width;
        } else {
            videoHeight = maxHeight;
            videoWidth = maxHeight * width / height;
        }

        LayoutParams params = new LayoutParams(videoWidth, videoHeight);
        videoContainer.setLayoutParams(params);
        addView(videoContainer);

        ImageView videoCover = new ImageView(getContext());
        // A width of 0 with start and end constraints makes the mask span the container's width,
        // pinned to its bottom edge.
        LayoutParams coverParams = new LayoutParams(0, getResources().getDimensionPixelOffset(R.dimen.d39));
        coverParams.startToStart = videoContainer.getId();
        coverParams.endToEnd = videoContainer.getId();
        coverParams.bottomToBottom = videoContainer.getId();
        videoCover.setLayoutParams(coverParams);
        videoCover.setBackgroundResource(R.drawable.publisher_publish_video_play_mask);
        addView(videoCover);

        playIcon = new ImageView(getContext());
        LayoutParams iconParams = new LayoutParams(
            getResources().getDimensionPixelOffset(R.dimen.d16),
            getResources().getDimensionPixelOffset(R.dimen.d16)
        );
        iconParams.startToStart = videoContainer.getId();
        iconParams.bottomToBottom = videoContainer.getId();
        iconParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.d08);
        iconParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.d08);
        playIcon.setLayoutParams(iconParams);
        playIcon.setImageResource(R.drawable.publisher_publish_video_play_svg);
        // Starts hidden; onPlayStateChanged shows it whenever prepared is false.
        playIcon.setVisibility(View.INVISIBLE);
        addView(playIcon);

        if (null != videoData) {
            String title = videoData.getVideoTitle();
            if (!TextUtils.isEmpty(title)) {
                TextView videoTitle = new TextView(getContext());
                // Zero width between the container's edges makes the title bar as wide as the
                // video, placed between the container's bottom and the parent's bottom.
                LayoutParams titleParams = new LayoutParams(0, getResources().getDimensionPixelOffset(R.dimen.d32));
                titleParams.startToStart = videoContainer.getId();
                titleParams.endToEnd = videoContainer.getId();
                titleParams.topToBottom = videoContainer.getId();
                titleParams.bottomToBottom = LayoutParams.PARENT_ID;
                videoTitle.setLayoutParams(titleParams);
                videoTitle.setBackgroundResource(R.drawable.publisher_publish_video_title_tv_bg);
                videoTitle.setEllipsize(TextUtils.TruncateAt.END);
                videoTitle.setMaxLines(1);
                videoTitle.setGravity(Gravity.CENTER_VERTICAL);
                videoTitle.setTextColor(getResources().getColor(R.color.gray50));
                videoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.d12));
                videoTitle.setText(title);
                videoTitle.setOnClickListener(this::onTitleClicked);
                addView(videoTitle);
            }
        }
    }

    @Override
    public void onPlayStateChanged(boolean prepared) {
        // playIcon exists only after onPrepared, so earlier state changes are ignored.
        if (null != playIcon) {
            if (prepared) {
                playIcon.setVisibility(View.INVISIBLE);
            } else {
                playIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCompletion() {

    }
}
