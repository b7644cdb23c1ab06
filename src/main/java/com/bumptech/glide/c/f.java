/*
 * Deprecated interface whose single method a receives a Context, a c_2 instance and a Registry.
 */
package com.bumptech.glide.c;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.c_2;

@Deprecated
public interface f {
    void a(@NonNull Context context, @NonNull c_2 glide, @NonNull Registry registry);

}
