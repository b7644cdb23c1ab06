/*
 * An Effect with one makeup intensity parameter. It is registered at 0.5, so the first update
 * sends that value, and setIntensity marks a new value for the next update.
 */
package com.elverix.falcon2;

public class MakeUpEffect extends Effect {

    private EpFloat epIntensity = new EpFloat("MakeupSplit", "Intensity");

    public MakeUpEffect(String effectPath) {
        super(effectPath);
        epIntensity.set(0.5f);
        this.addParam(epIntensity);
    }

    public void setIntensity(float intensity) {
        epIntensity.set(intensity);
    }
}
