/*
 * Stand-in for the short-video engine's repeat effect (garbeto's effects, not in the tree, not served): the window
 * [startTimeUs, endTimeUs] is played again once per entry of repeatRates, each repeat taking rate x repeatDurationUs
 * of playback; mapTime adds the time the repeats played so far.
 */
package com.garbeto.media.shortvideo.player.effect;

public class RepeatEffect {
    public int startPercent;
    public long startTimeUs;
    public long endTimeUs;
    public long repeatDurationUs = 300000L;
    public float[] repeatRates;
    public int repeatIndex;

    public RepeatEffect(int startPercent, float... repeatRates) {
        this.startPercent = startPercent;
        this.repeatRates = repeatRates;
    }

    public boolean isFinished() {
        return repeatIndex >= repeatRates.length;
    }

    public void nextRepeat() {
        repeatIndex++;
    }

    public long mapTime(long timeUs) {
        float played = 0f;
        for (int i = 0; i < repeatIndex && i < repeatRates.length; i++) {
            played += repeatRates[i];
        }
        return timeUs + (long) (played * repeatDurationUs);
    }
}
