package com.uc.framework;

/**
 * What an AnimationLayer renderer calls back on its layer: hide() once the animation is over.
 */
public interface IRendererCallBack {
    void hide();
}
