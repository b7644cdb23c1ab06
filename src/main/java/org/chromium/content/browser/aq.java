/*
 * TextToSpeech init listener: on SUCCESS it posts an au task for the held TtsPlatformImpl through
 * PostTask.a with v.a as first argument; any other status is dropped, so au never runs.
 */
package org.chromium.content.browser;

import android.speech.tts.TextToSpeech;

import org.chromium.base.task.PostTask;

final class aq implements TextToSpeech.OnInitListener {
    private final TtsPlatformImpl a;

    @Override
    public final void onInit(final int status) {
        TtsPlatformImpl ttsPlatformImpl = this.a;
        {
            if (status == TextToSpeech.SUCCESS) {
                PostTask.a(org.chromium.content_public.browser.v.a, new au(ttsPlatformImpl));
            }
        }
    }

    aq(TtsPlatformImpl ttsPlatformImpl) {
        this.a = ttsPlatformImpl;
    }
}
