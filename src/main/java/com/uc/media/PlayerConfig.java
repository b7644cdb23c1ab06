package com.uc.media;

/**
 * What a player is created with: the id the core gives it and whether the core manages its
 * surface.
 */
public final class PlayerConfig {
    public int playerId;
    /**
     * As set by the core.
     */
    public boolean surfaceManaged;
}
