/*
 * Carries the List of FrameTask generic type for Gson adapter lookup.
 */
package com.bririlin.quamera.render.detector;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class FrameListTypeToken
        extends TypeToken<List<AlgTextureConsumer.FrameTask>> {
}
