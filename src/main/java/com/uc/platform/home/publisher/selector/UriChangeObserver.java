/*
 * Content observer whose change callbacks are delivered on the BackgroundExecutor looper through a
 * plain Handler subclass bound to it. Each change is forwarded to the optional changeListener as
 * an onChange call with no arguments. Listeners therefore learn that something changed, but not
 * which uri.
 */
package com.uc.platform.home.publisher.selector;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uc.util.base.thread.BackgroundExecutor;

public class UriChangeObserver extends ContentObserver {
    /**
     * Package-visible and null until set; while it is null, changes are ignored.
     */
    OnChangeListener changeListener;

    public UriChangeObserver() {
        // The handler's looper decides which thread runs onChange, so listeners are called on the
        // background looper rather than the main thread.
        super(new ObserverHandler(BackgroundExecutor.getLooper()));
    }

    @Override
    public void onChange(boolean selfChange, @Nullable Uri uri) {
        super.onChange(selfChange, uri);
        if (changeListener != null) {
            new StringBuilder("onChange: uri is ").append(uri);
            changeListener.onChange();
        }
    }

    static final class ObserverHandler extends Handler {
        public ObserverHandler(@NonNull Looper looper) {
            super(looper);
        }
    }

    public interface OnChangeListener {
        void onChange();
    }
}
