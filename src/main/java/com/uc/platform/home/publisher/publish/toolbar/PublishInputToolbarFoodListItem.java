/*
 * Base for toolbar food list cells. The constructor inflates the layout from getLayoutId into this
 * view and then calls init, so subclass overrides run before subclass constructors and field
 * initializers.
 */
package com.uc.platform.home.publisher.publish.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class PublishInputToolbarFoodListItem extends ConstraintLayout {
    public PublishInputToolbarFoodListItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishInputToolbarFoodListItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        init();
    }

    /**
     * Subclasses override this to supply their own layout.
     */
    @LayoutRes
    protected int getLayoutId() {
        return 0;
    }

    protected abstract void init();
}
