/*
 * Stand-in for the short-video engine's slow-motion effect (garbeto's effects, not in the tree, not served): one
 * span of the video, from startPercent of its length, played `rate` times slower; mapTime turns a source time into
 * the playback time.
 */
package com.garbeto.media.shortvideo.player.effect;

public class SlowEffect {
    public int startPercent;
    public float rate = 2f;
    public long startTimeUs;
    public long duration;
    public long segmentDurationUs;

    public SlowEffect(int startPercent, float rate) {
        this.startPercent = startPercent;
        this.rate = rate;
    }

    public long mapTime(long timeUs) {
        if (timeUs <= startTimeUs) {
            return timeUs;
        }
        long inSpan = Math.min(timeUs - startTimeUs, segmentDurationUs);
        return timeUs + (long) (inSpan * (rate - 1f));
    }
}
