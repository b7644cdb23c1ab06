/*
 * Stand-in for the Aloha SDK's lyric surface (the GL surface the lyric renderer draws on; the host has no GL): a type
 * only, nothing is drawn.
 */
package com.uc.aloha.lyricrender;

public class LyricSurface {
}
