// Stand-in for the Apollo SDK's com.uc.apollo.media.subtitle.SubtitleListener (Apollo media SDK, not in the
// tree): the listener an app hands a player for subtitles; the native core calls it, the Java code only
// passes it on.
package com.uc.apollo.media.subtitle;

public interface SubtitleListener {
}
