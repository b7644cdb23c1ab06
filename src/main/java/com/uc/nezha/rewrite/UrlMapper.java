/*
 * Maps a request URL to its replacement; an empty or unchanged result keeps the original.
 */
package com.uc.nezha.rewrite;

public interface UrlMapper {
    String mapUrl(String url);
}
