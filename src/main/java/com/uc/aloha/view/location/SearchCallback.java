package com.uc.aloha.view.location;

/**
 * Takes the answer of a place search: its JSON, or "" when the location cannot be had.
 */
public interface SearchCallback {
    /**
     * LocationSearcher calls this on the main thread, where "" means no answer.
     */
    void onResult(String searchinfo);
}
