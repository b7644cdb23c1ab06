package com.bumptech.glide.d;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type token for a list of {@link a_2.a_3} entries.
 */
public final class b_2 extends TypeToken<List<a_2.a_3<?>>> {
}
