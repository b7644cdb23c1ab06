// Stand-in for the Apollo SDK's com.uc.apollo.media.impl.DataSource (Apollo media SDK, not in the tree):
// where a player reads its media from, a URI (DataSourceURI) or a file descriptor (DataSourceFD).
package com.uc.apollo.media.impl;

public abstract class DataSource {
}
