/*
 * Abstract base for the strip's item views: its constructor inflates the subclass's layout into
 * itself and then calls initViews, and it holds the bound PublishImageData for subclasses to read.
 */
package com.uc.platform.home.publisher.publish.content.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Description: base class for draw each item in PublishContentImageView
 */
public abstract class PublishImageItemView extends ConstraintLayout {

    protected PublishImageData publishImageData;

    public PublishImageItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishImageItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId and initViews run inside this constructor, before a subclass's own field
        // initializers, so any field a subclass sets in initViews must not have an initializer or
        // it would be overwritten.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        initViews();
    }

    protected abstract void initViews();

    @LayoutRes
    protected int getLayoutId() {
        return 0;
    }

    public void setPublishImageData(@NonNull PublishImageData imageData) {
        this.publishImageData = imageData;
    }

    @Nullable
    public PublishImageData getPublishImageData() {
        return this.publishImageData;
    }
}
