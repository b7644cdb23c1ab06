/*
 * Stand-in for Chromium's org.chromium.base.task.TaskTraits of the native web core's Java (not served; the core's
 * renamed build calls it task.v): where a posted task runs. Traits on the UI thread (content_public.browser.v.a) run
 * there, the others on the background executor; an extension (task.w) may carry the browser thread in its data.
 */
package org.chromium.base.task;

public class v {
    /** Background traits, the user may see the result. */
    public static final v a = new v(false);
    /** Background traits, best effort. */
    public static final v b = new v(false);

    public final boolean uiThread;
    public int priority;
    public byte[] extensionData;

    public v(boolean uiThread) {
        this.uiThread = uiThread;
    }

    /** These traits with another priority. */
    public final v a(int priority) {
        v traits = new v(uiThread);
        traits.priority = priority;
        traits.extensionData = extensionData;
        return traits;
    }

    /** Builds traits that carry an extension (its description encodes it). */
    public static final class c {
        public static <T> v a(w<T> description, T extension) {
            byte[] data = description.a(extension);
            // The content layer's browser-thread extension puts the thread in byte 1: 1 is the UI thread.
            v traits = new v(data != null && data.length > 1 && data[1] == 1);
            traits.extensionData = data;
            return traits;
        }
    }
}
