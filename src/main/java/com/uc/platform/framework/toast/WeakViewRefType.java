/*
 * Captures the generic type WeakReference<View> so Gson can find the adapter used for viewRef.
 */
package com.uc.platform.framework.toast;

import android.view.View;

import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;

public final class WeakViewRefType extends TypeToken<WeakReference<View>> {

}
