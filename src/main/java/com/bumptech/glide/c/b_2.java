/*
 * Deprecated interface whose single method a receives a Context and a d_2.
 */
package com.bumptech.glide.c;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.d_2;

@Deprecated
public interface b_2 {
    void a(@NonNull Context context, @NonNull d_2 builder);
}
