package com.uc.platform.home.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.uc.platform.elite.player.impl.view.RoundCornerFrameLayout;
import com.uc.platform.widget.RatioImageView;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * Binding of activity_feed_webview, the feed detail page: the content (web page container, video,
 * forward link, danmaku input) and the shared image shown while the page opens. ContentVideoBinding
 * maps the layout's views into these fields in this order.
 */
public abstract class ActivityFeedWebviewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout mainView;
    @NonNull
    public final FrameLayout danmakuBannerContainer;
    @NonNull
    public final View danmakuBannerDivider;
    @NonNull
    public final LinearLayout forwardLayout;
    @NonNull
    public final TextView forwardTitle;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final FrameLayout transitionView;
    @NonNull
    public final RatioImageView sharedImage;
    @NonNull
    public final RoundCornerFrameLayout videoContainer;
    @NonNull
    public final FrameLayout layerContainer;

    protected ActivityFeedWebviewBinding(Object bindingComponent, View root, int localFieldCount,
                                         LinearLayout mainView, FrameLayout danmakuBannerContainer,
                                         View danmakuBannerDivider, LinearLayout forwardLayout,
                                         TextView forwardTitle, FrameLayout container,
                                         FrameLayout transitionView, RatioImageView sharedImage,
                                         RoundCornerFrameLayout videoContainer, FrameLayout layerContainer) {
        super(bindingComponent, root, localFieldCount);
        this.mainView = mainView;
        this.danmakuBannerContainer = danmakuBannerContainer;
        this.danmakuBannerDivider = danmakuBannerDivider;
        this.forwardLayout = forwardLayout;
        this.forwardTitle = forwardTitle;
        this.container = container;
        this.transitionView = transitionView;
        this.sharedImage = sharedImage;
        this.videoContainer = videoContainer;
        this.layerContainer = layerContainer;
    }

    /** For the gson no-arg construction: no root, no views. */
    protected ActivityFeedWebviewBinding() {
        this(null, null, 0, null, null, null, null, null, null, null, null, null, null);
    }

    /** The views are not data: the injected gson form writes none of them. */
    public final void writeJsonFields(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
    }

    /** A view field in the injected gson form is skipped. */
    protected final void readField(Gson gson, JsonReader jsonReader, int index) throws IOException {
        jsonReader.skipValue();
    }
}
