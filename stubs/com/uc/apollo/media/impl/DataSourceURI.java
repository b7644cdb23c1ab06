// Stand-in for the Apollo SDK's com.uc.apollo.media.impl.DataSourceURI (Apollo media SDK, not in the tree):
// a media URI with its request headers, the page it plays on and its title.
package com.uc.apollo.media.impl;

import android.net.Uri;

import java.util.Map;

public class DataSourceURI extends DataSource {
    public Uri uri;
    public Map<String, String> headers;
    public String pageUri;
    public String title;

    public DataSourceURI() {
    }

    public DataSourceURI(Uri uri, Map<String, String> headers, String pageUri) {
        this.uri = uri;
        this.headers = headers;
        this.pageUri = pageUri;
    }
}
