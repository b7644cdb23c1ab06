/*
 * Collapsible description block inflated from a layout into this view. The collapse arrow, the
 * icon and the title all call toggleContent, which hides visible content and turns the arrow 180
 * degrees, or shows hidden content and resets the rotation; the starting state comes from the
 * layout. Icon, title and content views are public so callers can fill them.
 */
package com.uc.platform.home.publisher.publish.info.description;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.home.R;

public class PublishInfoDescriptionView extends ConstraintLayout {
    private ImageView collapseIconView;
    public ImageView mIconView;
    public TextView mTitleView;
    public TextView contentView;

    public PublishInfoDescriptionView(@NonNull Context context) {
        this(context, null);
    }

    public PublishInfoDescriptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishInfoDescriptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout's children here, so the lookups below
        // find them; each id must exist in the layout or the listener calls throw.
        LayoutInflater.from(getContext()).inflate(R.layout.publisher_publish_description_view_layout, this);
        collapseIconView = findViewById(R.id.iv_publisher_publish_description_collapse);
        mIconView = findViewById(R.id.iv_publisher_publish_description_icon);
        mTitleView = findViewById(R.id.tv_publisher_publish_description_title);
        contentView = findViewById(R.id.tv_publisher_publish_description_content);
        collapseIconView.setOnClickListener(this::onCollapseClick);
        mIconView.setOnClickListener(this::onIconClick);
        mTitleView.setOnClickListener(this::onTitleClick);
    }

    private void onCollapseClick(View view) {
        toggleContent();
    }

    private void onIconClick(View view) {
        toggleContent();
    }

    private void onTitleClick(View view) {
        toggleContent();
    }

    private void toggleContent() {
        boolean collapse = contentView.getVisibility() == VISIBLE;
        contentView.setVisibility(collapse ? GONE : VISIBLE);
        collapseIconView.setRotation(collapse ? 180f : 0f);
    }

}
