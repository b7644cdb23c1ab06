package com.uc.aloha.feature.shot.callback;

/**
 * Told the picture a shot screen took.
 */
public interface ShotListener extends CallbackBase {
    /**
     * picturePath is the file of the picture just taken.
     */
    void onShot(String picturePath);
}
