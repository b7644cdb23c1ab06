/*
 * Abstract base that extends d and implements b_2, with an empty a method and an sd method that
 * always returns true.
 */
package com.bumptech.glide.c;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.d_2;

public abstract class a_2 extends d implements b_2 {
    @Override
    public void a(@NonNull Context context, @NonNull d_2 builder) {
    }

    public boolean sd() {
        return true;
    }
}
