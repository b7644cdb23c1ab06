/*
 * Builds MsePlayerCore objects directly from a DemuxerConfig and a listener that turns every
 * callback into a string in messages, so each test compares the full callback record. Construction
 * alone already adds one entry, which is why that entry appears even in the test that only raises
 * a decode error. The opus test instead registers a Robolectric shadow decoder and captures the
 * MediaFormat the core configures it with.
 */
package com.uc.apollo.media.impl.mse;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import com.uc.apollo.Settings;
import com.uc.apollo.media.codec.DemuxerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** The MSE core picks its codec when it is made, and reports the choice as message 86. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsePlayerCoreTest {
    /**
     * One entry per callback, in call order, as what:param1:param2 for messages.
     */
    final List<String> messages = new ArrayList<>();

    final MsePlayerCore.PlayerListener listener = new MsePlayerCore.PlayerListener() {
        @Override public void onMessage(int what, int param1, Object param2) { messages.add(what + ":" + param1 + ":" + param2); }
        @Override public void onCompletion() { messages.add("completion"); }
        @Override public void onError(int what, int extra) { messages.add("error:" + what + ":" + extra); }
        @Override public void onInfo(int what, int extra) { messages.add("info:" + what + ":" + extra); }
        @Override public void onSeekComplete() { messages.add("seekComplete"); }
    };

    /**
     * Only the codec version is set; every other field keeps its DemuxerConfig default.
     */
    DemuxerConfig config(int codecVersion) {
        DemuxerConfig config = new DemuxerConfig();
        config.mCodecVersion = codecVersion;
        return config;
    }

    @Test
    public void theApolloCodecFallsBackToThePlatformCodecWithoutTheApolloCore() {
        // The codec is chosen in the constructor, so Settings must have its context before the
        // core is made.
        Settings.setContext(RuntimeEnvironment.getApplication());
        MsePlayerCore core = new MsePlayerCore(listener, config(1), null, -1);
        assertEquals("[86:0:null]", messages.toString());
        assertEquals("SystemCodec", core.getCodecName());
    }

    @Test
    public void aDecodeErrorWhileNotPlayingIsNotReported() {
        MsePlayerCore core = new MsePlayerCore(listener, config(0), null, -1);
        // The only entry afterwards is the one from construction: this decode error adds nothing.
        core.onDecodeError(-1, false);
        assertEquals("[86:0:null]", messages.toString());
    }

    @Test
    public void anOpusTracksSeekPrerollGoesToTheDecoderAsCsd2() {
        // A one-element array so the anonymous codec can store the format it receives.
        final MediaFormat[] configured = {null};
        // The fake opus decoder keeps the format it is configured with, so the test can read the
        // codec-specific buffers the core put in it.
        ShadowMediaCodec.addDecoder("audio/opus", new ShadowMediaCodec.CodecConfig(64, 64, new ShadowMediaCodec.CodecConfig.Codec() {
            @Override public void process(ByteBuffer in, ByteBuffer out) { }
            @Override public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) { configured[0] = format; }
        }));
        DemuxerConfig config = config(0);
        config.mVideoConfig = new DemuxerConfig.VideoConfig();
        // The last three arrays hold distinct single bytes so each can be traced to a key: the
        // assertions expect the second under csd-1 and the third under csd-2.
        config.mAudioConfig = new DemuxerConfig.AudioConfig(12, 2, 48000, false, new byte[]{1}, new byte[]{2}, new byte[]{3});
        new MsePlayerCore(listener, config, null, -1).initDecoders();
        assertEquals(ByteBuffer.wrap(new byte[]{2}), configured[0].getByteBuffer("csd-1"));
        assertEquals(ByteBuffer.wrap(new byte[]{3}), configured[0].getByteBuffer("csd-2"));
    }
}
