/*
 * Immutable translate and scale target for correcting a clip, with a mutable rotation and type,
 * used as the value type that the animator interpolates.
 */
package com.uc.platform.home.publisher.editor.clip.view.animator;

public final class ClipCorrect {
    @interface CorrectType {
    }

    public final float translateX;
    public final float translateY;
    public final float scale;
    public int rotation = 0;

    @CorrectType
    public int type;

    public ClipCorrect(float translateX, float translateY, float scale, @CorrectType int type) {
        this.translateX = translateX;
        this.translateY = translateY;
        this.scale = scale;
        this.type = type;
    }

    /**
     * Without a type argument, type keeps its default of 0.
     */
    public ClipCorrect(float translateX, float translateY, float scale) {
        this.translateX = translateX;
        this.translateY = translateY;
        this.scale = scale;
    }
}
