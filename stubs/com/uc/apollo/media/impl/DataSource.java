// Stand-in for the Apollo SDK's com.uc.apollo.media.impl.DataSource (Apollo media SDK, not in the tree):
// where a player reads its media from, a URI (DataSourceURI) or a file descriptor (DataSourceFD); Helper reads a
// source's URL and page for reports.
package com.uc.apollo.media.impl;

public abstract class DataSource {
    public static final class Helper {
        private Helper() {
        }

        /** The media URL of a URI source; null for any other. */
        public static String getUrl(DataSource source) {
            return source instanceof DataSourceURI && ((DataSourceURI) source).uri != null
                    ? ((DataSourceURI) source).uri.toString() : null;
        }

        /** The page a URI source plays on; null for any other. */
        public static String getPageUrl(DataSource source) {
            return source instanceof DataSourceURI ? ((DataSourceURI) source).pageUri : null;
        }
    }
}
