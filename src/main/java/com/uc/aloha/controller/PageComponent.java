package com.uc.aloha.controller;

/**
 * A part of the publish page that follows the page's life.
 */
public interface PageComponent {
    /**
     * Called when the page resumes.
     */
    void onResume();

    /**
     * Called when the page stops.
     */
    void onStop();
}
