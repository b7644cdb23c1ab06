/*
 * Stand-in for Chromium's TtsPlatformImpl of the native web core's Java (not served; its native pointer is a): the
 * speech synthesis of a page's Web Speech API over android.speech.tts. The tree holds its listeners (aq..au) and its
 * JNI entry av; the utterance calls go to the native side, which is not here.
 */
package org.chromium.content.browser;

public class TtsPlatformImpl {
    public long a;

    public interface Natives {
        void a(long nativePtr, TtsPlatformImpl caller);

        void b(long nativePtr, TtsPlatformImpl caller);

        void a(long nativePtr, TtsPlatformImpl caller, int utteranceId);

        void b(long nativePtr, TtsPlatformImpl caller, int utteranceId);

        void c(long nativePtr, TtsPlatformImpl caller, int utteranceId);
    }
}
