/*
 * Lets frame processors consume a whole JSON object without keeping anything. Each field name goes
 * through the optimized reader's nextFieldIndex, and each value is skipped, from beginObject
 * through endObject.
 */
package com.uc.platform.home.publisher.camera.preview.adapter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.bririlin.quamera.render.expansion.FrameProcessor;

import java.io.IOException;

public abstract class AbstractGsonReader implements FrameProcessor {

    /**
     * 忽略读取字段
     */
    public final void skipFields(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader jsonReader)
            throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            jsonReader.nextFieldIndex(in);
            in.skipValue();
        }
        in.endObject();
    }
}
