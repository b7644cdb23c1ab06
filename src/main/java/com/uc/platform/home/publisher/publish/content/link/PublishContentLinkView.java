/*
 * Shows a link's cover image and title in an inflated layout once setLinkData supplies a
 * PublishLinkData. setLinkData stores the data, then loadCover starts a Glide load into the cover
 * view and rounds its corners, and setTitleAndLink fills the title text. Both helpers return early
 * while the stored data is null, which is always the case during construction.
 */
package com.uc.platform.home.publisher.publish.content.link;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.uc.platform.home.R;

/**
 * Render for link.
 *
 */
public class PublishContentLinkView extends ConstraintLayout {

    private ImageView coverView;
    private TextView titleView;
    private PublishLinkData linkData;

    public PublishContentLinkView(@NonNull Context context) {
        this(context, null);
    }

    public PublishContentLinkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PublishContentLinkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);

        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById lookups below resolve against them.
        LayoutInflater.from(getContext()).inflate(R.layout.publisher_publish_link_layout, this);
        coverView = findViewById(R.id.iv_publisher_publish_link_cover);
        titleView = findViewById(R.id.tv_publisher_publish_title);

        loadCover();
    }

    private void loadCover() {
        if (null == linkData) {
            return;
        }
        String coverPath = linkData.getCoverPath();
        new StringBuilder("loadCover: coverPath is ").append(coverPath);
        // An empty or null path leaves the cover view untouched, so an earlier image stays and no
        // outline is applied.
        if (TextUtils.isEmpty(coverPath)) {
            return;
        }
        Glide.with(this).load(coverPath).into(coverView);
        applyCoverOutline();
    }

    private void applyCoverOutline() {
        final int radius = getResources().getDimensionPixelOffset(R.dimen.d03);
        coverView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The width and height are read each time the outline is requested rather than
                // when the provider is set, so the rounded rectangle follows the cover view's
                // current size.
                outline.setRoundRect(0, 0, coverView.getWidth(), coverView.getHeight(), radius);
            }
        });
        coverView.setClipToOutline(true);
    }

    public void setLinkData(@NonNull PublishLinkData data) {
        linkData = data;
        loadCover();
        setTitleAndLink();
    }

    private void setTitleAndLink() {
        if (null == linkData) {
            return;
        }
        String title = linkData.getTitle();
        new StringBuilder("setTitle: title is ").append(title);
        // An empty or null title keeps whatever text the title view already had.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleView.setText(title);
    }
}
