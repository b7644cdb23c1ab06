package com.bumptech.glide.d;

import com.bumptech.glide.load.ImageHeaderParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type token for a list of {@link ImageHeaderParser}s.
 */
public final class d extends TypeToken<List<ImageHeaderParser>> {
}
