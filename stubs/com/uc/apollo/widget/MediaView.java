// Stand-in for the Apollo SDK's media view (com.uc.apollo.widget.MediaView): in-process playback
// has one client per view while a source is set.
package com.uc.apollo.widget;

public interface MediaView {
    int getMediaPlayerClientCount();
}
