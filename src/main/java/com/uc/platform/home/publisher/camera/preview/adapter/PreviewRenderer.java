/*
 * Sends each camera texture through a RenderPass. process copies the texture id, sizes and
 * detection samples into a RenderFrame, renders it, and copies the result into a new TextureInfo.
 * Tasks queued in pendingTasks run on the next onSurfaceChanged, after the pass is resized and
 * surfaceReady is set; onRelease frees the pass and drops any queued tasks. writeFields and
 * readFields serialize the pass, the task list and the flag by numeric index, for
 * PreviewRendererAdapter.
 */
package com.uc.platform.home.publisher.camera.preview.adapter;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.bririlin.quamera.render.texture.TextureInfo;
import com.bririlin.quaramera.render.RenderFrame;
import com.bririlin.quaramera.render.RenderPass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PreviewRenderer extends AbstractGsonReader {

    public RenderPass renderer = new RenderPass();
    /**
     * Set true by onSurfaceChanged. onRelease does not clear it.
     */
    public boolean surfaceReady;
    /**
     * Public, so callers add tasks directly. onSurfaceChanged runs them and then empties the list.
     */
    public List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Nothing is set up at creation; the pass gets its size in onSurfaceChanged.
     */
    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {

    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // The pass is resized before queued tasks run, so those tasks see the new width and
        // height.
        renderer.onSurfaceChanged(width, height);
        surfaceReady = true;
        // Tasks run in insertion order on the thread calling onSurfaceChanged. The list is cleared
        // only after the loop, so a task that adds to the list during the loop makes the for-each
        // throw ConcurrentModificationException.
        for (Runnable pendingTask : pendingTasks) {
            pendingTask.run();
        }
        pendingTasks.clear();
    }

    @NonNull
    @Override
    public final TextureInfo process(@NonNull TextureInfo textureInfo, long timeMs) {
        // The input frame takes its id, texture sizes and samples from textureInfo before
        // rendering.
        RenderFrame renderFrame = new RenderFrame(textureInfo.width, textureInfo.height);
        renderFrame.textureId = textureInfo.textureId;
        renderFrame.textureHeight = textureInfo.textureHeight;
        renderFrame.textureWidth = textureInfo.textureWidth;
        renderFrame.detectResult.samples = textureInfo.floatArrayBean.samples;
        // renderFrame is reassigned to the pass's result, so the output takes its sizes, id and
        // samples from what the pass returns rather than from the input.
        renderFrame = renderer.renderFrame(renderFrame, timeMs);
        TextureInfo info = new TextureInfo(renderFrame.width, renderFrame.height);
        info.textureId = renderFrame.textureId;
        info.textureHeight = renderFrame.textureHeight;
        info.textureWidth = renderFrame.textureWidth;
        info.floatArrayBean.samples = renderFrame.detectResult.samples;
        return info;
    }

    @Override
    public final void onRelease() {
        // Queued tasks are dropped along with the pass, so they never run if the surface never
        // changes again.
        renderer.release();
        pendingTasks.clear();
    }

    /**
     * Write the fields in the specified object to the given JSON writer,
     * <p>
     * using the given GSON instance and the given optimized writer.
     */
    public final void writeFields(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter jsonWriter)
            throws IOException {

        out.beginObject();
        if (this != (Object) renderer) {
            jsonWriter.writeName(out, 1534);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RenderPass.class, renderer).write(out, renderer);
        }
        // The task list is written through the adapter for RunnableListTypeToken's List<Runnable>
        // type.
        if (this != pendingTasks) {
            jsonWriter.writeName(out, 2898);
            RunnableListTypeToken typeToken = new RunnableListTypeToken();
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, pendingTasks).write(out, pendingTasks);
        }
        // surfaceReady is primitive, so it is always written.
        jsonWriter.writeName(out, 673);
        out.value(surfaceReady);

        out.endObject();
    }

    /**
     * Read the fields in the specified object from the given JSON reader,
     * <p>
     * using the given GSON instance and the given optimized reader.
     */
    public final void readFields(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader jsonReader)
            throws IOException {

        // Reads by the same indices writeFields writes; names can arrive in any order.
        in.beginObject();
        while (in.hasNext()) {
            int index = jsonReader.nextFieldIndex(in);
            boolean notNull = in.peek() != JsonToken.NULL;
            switch (index) {
                case 673:
                    if (notNull) {
                        // A JSON null for this flag is consumed and the current value kept.
                        surfaceReady = (Boolean) gson.getAdapter(Boolean.class).read(in);
                    } else {
                        in.nextNull();
                    }
                    break;
                case 1534:
                    if (notNull) {
                        renderer = (RenderPass) gson.getAdapter(RenderPass.class).read(in);
                    } else {
                        renderer = null;
                        in.nextNull();
                    }
                    break;
                case 2898:
                    if (notNull) {
                        RunnableListTypeToken typeToken = new RunnableListTypeToken();
                        // The adapter for the generic list type returns Object, hence the cast to
                        // List<Runnable>.
                        pendingTasks = (List<Runnable>) gson.getAdapter(typeToken).read(in);
                    } else {
                        pendingTasks = null;
                        in.nextNull();
                    }
                    break;

                // Unknown indices are skipped so extra fields do not break reading.
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
    }
}
