/*
 * Compound view for a toolbar insert button: it inflates an icon-plus-label layout into itself and
 * lets the owner set both parts by resource id. The setters write straight into views looked up in
 * the constructor, so they work only after inflation.
 */
package com.uc.platform.home.publisher.faq.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.home.R;

public class PublishFaqToolbarInsertView extends ConstraintLayout {

    private ImageView iconView;
    private TextView textView;

    public PublishFaqToolbarInsertView(@NonNull Context context) {
        this(context, null);
    }

    public PublishFaqToolbarInsertView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishFaqToolbarInsertView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.publish_faq_toolbar_insert_view_layout, this);
        iconView = findViewById(R.id.iv_publish_faq_insert);
        textView = findViewById(R.id.tv_publish_faq_insert);
    }

    public void setIcon(@DrawableRes int resId) {
        // The drawable becomes the ImageView's background, not its image source, so it is
        // stretched to fill the view's bounds.
        iconView.setBackgroundResource(resId);
    }

    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }
}
