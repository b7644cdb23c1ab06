/*
 * Checks that PlaybackClock turns a base time given in microseconds, plus a frame count at a fixed
 * sample rate, into milliseconds.
 */
package com.uc.apollo.media.impl.mse;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The audio clock: frames played since a base time, in milliseconds. */
public class PlaybackClockTest {
    @Test
    public void framesCountFromTheBaseAtTheSampleRate() {
        PlaybackClock clock = new PlaybackClock(44100);
        clock.reset(2_000_000L);
        assertEquals(2000, clock.getTimestamp());
        // framesToMs adds frames over rate to the base: 44100 frames at 44100 Hz is 1000 ms, so
        // 2000 + 1000 = 3000; 22050 frames gives 500 more, so 2500.
        assertEquals(3000, clock.framesToMs(44100));
        assertEquals(2500, clock.framesToMs(22050));
    }

    @Test
    public void aResetMovesTheBaseAndRestartsTheCount() {
        PlaybackClock clock = new PlaybackClock(48000);
        // Frames are counted before the reset; afterwards the timestamp is only the new base,
        // 500,000 µs as 500 ms, so the 96000 frames no longer count.
        clock.frameCount = 96000;
        clock.reset(500_000L);
        assertEquals(500, clock.getTimestamp());
    }
}
