/*
 * Extends RoundConstraintLayout with three pass-through constructors and a settable ExpoListener,
 * an interface that declares no methods.
 */
package com.uc.platform.home.feeds.ui.card.hot;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.platform.home.ui.RoundConstraintLayout;

public class HotDiscussionLayout extends RoundConstraintLayout {

    private ExpoListener expoListener;

    public HotDiscussionLayout(@NonNull Context context) {
        super(context);
    }

    public HotDiscussionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HotDiscussionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener.
     */
    public void setExpoListener(ExpoListener expoListener) {
        this.expoListener = expoListener;
    }

    public interface ExpoListener {

    }
}
