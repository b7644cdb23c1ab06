/*
 * Base class for the info item views. The constructor inflates the subclass's layout into this
 * ConstraintLayout and then calls init, so subclasses find their child views there and fill them
 * in setPublishInfoElement.
 */
package com.uc.platform.home.publisher.publish.info.item.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uc.platform.home.publisher.publish.info.item.element.PublishInfoElement;

public abstract class PublishInfoTypeItemView extends ConstraintLayout {
    private PublishInfoElement element;

    public PublishInfoTypeItemView(@NonNull Context context) {
        this(context, null);
    }

    public PublishInfoTypeItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishInfoTypeItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before init, because init looks up children of the layout just
        // attached to this view. getLayoutId runs inside the constructor, before any subclass
        // fields are set.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        init();
    }

    protected abstract void init();

    public void setPublishInfoElement(@NonNull PublishInfoElement element) {
        this.element = element;
    }

    @LayoutRes
    protected int getLayoutId() {
        return 0;
    }
}
