/*
 * Checks the DemuxerConfig defaults and its conversion of a duration kept in microseconds to
 * milliseconds. It also checks that writeToParcel followed by CREATOR.createFromParcel keeps the
 * duration, the update flag and the codec version, and leaves both null track configs null.
 */
package com.uc.apollo.media.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stream config the MSE demuxer hands the player: its duration and size rules and its parcel form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DemuxerConfigTest {
    @Test
    public void anEmptyConfigHasNoTracksAnUnknownDurationAndTheMinimalSize() {
        DemuxerConfig config = new DemuxerConfig();
        assertFalse(config.audioEnable());
        assertFalse(config.videoEnable());
        // An unknown duration reads as -1, and with no video track the reported size is 2 by 2
        // rather than zero.
        assertEquals(-1, config.getDuration());
        assertEquals(2, config.getVideoWidth());
        assertEquals(2, config.getVideoHeight());
    }

    @Test
    public void theDurationIsGivenInMillisecondsOfTheMicrosecondsKept() {
        // Following the parcel test's assertions, the arguments are the audio config, video
        // config, duration in microseconds, update flag and codec version; 90,500,000 µs divided
        // by 1000 gives 90,500 ms.
        DemuxerConfig config = new DemuxerConfig(null, null, 90_500_000L, false, 0);
        assertEquals(90_500, config.getDuration());
    }

    @Test
    public void aConfigCrossesAParcelUnchanged() {
        DemuxerConfig config = new DemuxerConfig(null, null, 12_000_000L, true, 1);
        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // Reading has to start where writing began, so the position goes back to zero before the
        // creator reads.
        parcel.setDataPosition(0);
        DemuxerConfig copy = DemuxerConfig.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // 12,000,000 µs written, then read back and reported as 12,000 ms.
        assertEquals(12_000, copy.getDuration());
        assertTrue(copy.mIsUpdate);
        assertEquals(1, copy.mCodecVersion);
        assertNull(copy.mAudioConfig);
        assertNull(copy.mVideoConfig);
    }
}
