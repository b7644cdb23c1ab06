/*
 * Shows two text lines stacked vertically from one inflated layout; each setter puts its text in
 * and hides that line when the text is null or empty, so an absent value takes no space.
 */
package com.uc.platform.home.picture.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.R;

/**
 * The viewer's bottom text: the article's content and its like/comment line; a line with no text
 * is hidden.
 */
public class PictureViewerContentView extends LinearLayout {

    private final TextView contentText;
    private final TextView likeCommentText;

    public PictureViewerContentView(@NonNull Context context) {
        this(context, null);
    }

    public PictureViewerContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's views to this LinearLayout, so the
        // findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.picture_viewer_content_view_layout, this);
        contentText = findViewById(R.id.tv_picture_viewer_content);
        likeCommentText = findViewById(R.id.tv_picture_viewer_like_comment);
    }

    public void setContent(String content) {
        contentText.setText(content);
        // GONE rather than INVISIBLE, so an empty line takes no height; TextUtils.isEmpty treats
        // null and "" alike.
        contentText.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    public void setLikeAndComment(String text) {
        likeCommentText.setText(text);
        likeCommentText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
