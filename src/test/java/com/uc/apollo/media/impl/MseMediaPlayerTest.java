/*
 * Builds the media-source player for a blob URI, gives it a demuxer config, and steps it through
 * prepare, start, a seek and two queued video frames. Listener callbacks are recorded as strings,
 * so both their content and their count can be asserted. The Settings context and
 * ShadowMediaCodec's decoder table are process-wide, so tearDown clears both.
 */
package com.uc.apollo.media.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;

import com.uc.apollo.Settings;
import com.uc.apollo.media.base.OutputBufferInfo;
import com.uc.apollo.media.codec.DemuxerConfig;
import com.uc.apollo.media.codec.DemuxerData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

import java.util.ArrayList;
import java.util.List;

/** A blob: source (a Media Source stream the page demuxes) gets the MSE player from the factory: it prepares from
 *  the stream's config, and after a seek while playing it holds playback until video restarts at a key frame. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MseMediaPlayerTest {
    /**
     * Callback log. Preparing must add exactly one entry before playback starts.
     */
    final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        Settings.setContext(null);
        ShadowMediaCodec.clearCodecs();
    }

    /**
     * A video sample of 64 zero bytes with the given timestamp in microseconds and the given
     * flags; the remaining fields are left null.
     */
    static DemuxerData video(long timestampUs, int flags) {
        return new DemuxerData(new byte[64], timestampUs, flags, null, null, null, null);
    }

    @Test
    public void aSeekWhilePlayingWaitsForTheNextKeyFrame() throws Exception {
        Settings.setContext(RuntimeEnvironment.getApplication());
        // the platform decoders the core makes for the stream's tracks (they pass their input through)
        ShadowMediaCodec.CodecConfig passThrough = new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in));
        ShadowMediaCodec.addDecoder("video/avc", passThrough);
        ShadowMediaCodec.addDecoder("audio/mp4a-latm", passThrough);
        Uri blob = Uri.parse("blob:https://video.example/7f3c");
        MediaPlayerBackend player = MediaPlayerFactory.createPlayer(blob, OutputBufferInfo.nextDomID(), false);
        assertTrue(player instanceof MseMediaPlayer);
        player.addListener(new PlayerListener.Request() {
            @Override
            public void onInfo(int id, int duration, int width, int height) {
                heard.add("prepared " + duration + " " + width + "x" + height);
            }

            @Override
            public void onSeekComplete(int id) {
                heard.add("seekComplete");
            }
        });
        player.setDataSource(RuntimeEnvironment.getApplication(), new DataSourceURI(blob, null, null));
        // The stream duration is given in microseconds: 30_000_000 us reaches the listener as
        // 30000 ms, next to the 640x360 video size, as the prepared entry shows.
        player.setDemuxerConfig(new DemuxerConfig(new DemuxerConfig.AudioConfig(1, 2, 44_100, false, null, null, null),
                new DemuxerConfig.VideoConfig(1, 640, 360, false, null), 30_000_000L, false, 0));
        player.prepareAsync();
        // Prepare completes through posted work; idling the main looper runs it so the onInfo
        // entry is present.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("prepared 30000 640x360"), heard);
        player.attachClient(2);
        player.setSurface(2, new Surface(new SurfaceTexture(1)));

        assertTrue(player.start());
        assertTrue(player.isPlaying());
        // The seek target is in milliseconds. Once it completes, playback is held and the position
        // reads 10_000 until a fitting frame arrives.
        assertTrue(player.seekTo(10_000));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.contains("seekComplete"));
        assertFalse(player.isPlaying());
        assertEquals(10_000, player.getCurrentPosition());

        // a frame that is no key frame cannot start the decoder: playback stays held
        player.queueData(video(10_500_000L, 0));
        assertFalse(player.isPlaying());
        // The next frame has the key-frame flag, and playback resumes as soon as it is queued.
        player.queueData(video(11_000_000L, DemuxerData.KEY_FRAME));
        assertTrue(player.isPlaying());
        player.release();
    }
}
