package com.garbeto.media.shortvideo.player;

/**
 * Told of a player's errors; the players keep it.
 */
public interface ErrorListener {
}
