/*
 * Holds an ordered list of HTTP header name/value pairs and looks them up by name, ignoring case.
 * addHeader appends headers in arrival order and nothing here removes them, so duplicates are
 * kept. The named getters pass their header name to getFirstHeader, getHeaders or
 * getCondensedHeader, and each of these scans mHeaderList from one end. The content length is
 * parsed only when asked for and is remembered in mContentLength. The connection type is a
 * separate value that is set and read without touching the list.
 */
package com.uc.base.net.adaptor;

import java.util.ArrayList;
import java.util.Iterator;

public class Headers {

    /**
     * Kept in insertion order, which every lookup relies on: getFirstHeader returns the earliest
     * match and getLastHeader the latest; subclasses can reach the list directly.
     */
    protected ArrayList<Header> mHeaderList = new ArrayList<Header>();

    /**
     * Lookups use equalsIgnoreCase, so the casing here (for example "Etag" or "Www-Authenticate")
     * need not match what a server sends; the METHOD_ and encoding entries are value strings, not
     * header names.
     */
    public static final String
                               ACCEPT_ENCODING = "Accept-Encoding",
            ACCEPT_RANGES = "Accept-Ranges",
            AUTHORIZATION = "Authorization",
            CACHE_CONTROL = "Cache-Control",
            CONNECTION = "Connection",
            CONNECTION_CLOSE = "close",
            CONNECTION_KEEP_ALIVE = "keep-alive",
            CONTENT_DISPOSITION = "Content-Disposition",
            CONTENT_ENCODING = "Content-Encoding",
            CONTENT_LENGTH = "Content-Length",
            CONTENT_TYPE = "Content-Type",
            COOKIE = "Cookie",
            ENCODING_GZIP = "gzip",
            ENCODING_ZSTD = "zstd",
            ZSTD_DICTID = "Zstd-Dictid",
            ETAG = "Etag",
            EXPIRES = "Expires",
            HOST = "Host",
            LAST_MODIFIED = "Last-Modified",
            LOCATION = "Location",
            METHOD_CONNECT = "CONNECT",
            METHOD_DELETE = "DELETE",
            METHOD_GET = "GET",
            METHOD_HEAD = "HEAD",
            METHOD_OPTIONS = "OPTIONS",
            METHOD_POST = "POST",
            METHOD_PUT = "PUT",
            METHOD_TRACE = "TRACE",
            PRAGMA = "Pragma",
            PROXY = "proxy",
            PROXY_AUTHENTICATE = "Proxy-Authenticate",
            PROXY_CONNECTION = "Proxy-Connection",
            REFERER = "Referer",
            REFRESH = "Refresh",
            SET_COOKIE = "Set-Cookie",
            TRANSFER_ENCODING = "Transfer-Encoding",
            WWW_AUTHENTICATE = "Www-Authenticate",
            X_PERMITTED_CROSS_DOMAIN_POLICIES = "X-Permitted-Cross-Domain-Policies",
            PRIVATE_ENCODING = "Private-Encoding",
            PRIVATE_ENCODING_GZ2 = "gz2";

    public static final int NO_CONN_TYPE = 0;
    public static final long NO_TRANSFER_ENCODING = 0;
    /**
     * The value -1 marks an unknown length because 0 is a valid body length.
     */
    public static final long NO_CONTENT_LENGTH = -1;

    /**
     * Starts at NO_CONTENT_LENGTH and changes only when getContentLength parses a header
     * successfully.
     */
    protected long mContentLength = NO_CONTENT_LENGTH;
    protected String mConnectionType = "";

    public Headers()
    {
    };

    public void addHeader(Header header) {
        mHeaderList.add(header);
    }

    /**
     * Transfer Encoding
     * @return value
     */
    public String getTransferEncoding()
    {
        return getFirstHeader(TRANSFER_ENCODING);
    }

    /**
     * get ContentLength.
     * @return contentLength
     */
    public long getContentLength()
    {
        // Only the first Content-Length header counts; "1024" makes the result 1024, while a
        // missing or non-numeric value such as "abc" returns whatever mContentLength already held
        // (initially -1).
        String contentLength = getFirstHeader(CONTENT_LENGTH);

        if (contentLength != null) {
            try {
                mContentLength = Long.parseLong(contentLength);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return mContentLength;
    }

    public String getConnectionType() {
        return mConnectionType;
    }

    public String getContentType()
    {
        return getFirstHeader(CONTENT_TYPE);
    }

    public String getContentEncoding()
    {
        return getFirstHeader(CONTENT_ENCODING);
    }

    public String getLocation()
    {
        return getFirstHeader(LOCATION);
    }

    /**
     * WWW-Authenticate
     * @return WWW-Authenticate
     */
    public String getWwwAuthenticate()
    {
        return getFirstHeader(WWW_AUTHENTICATE);
    }

    /**
     * Proxy-Authenticate
     * @return Proxy-Authenticate
     */
    public String getProxyAuthenticate()
    {
        return getFirstHeader(PROXY_AUTHENTICATE);
    }

    /**
     * Content-Disposition
     * @return Content-Disposition
     */
    public String getContentDisposition()
    {
        return getFirstHeader(CONTENT_DISPOSITION);
    }

    /**
     * Accept-Ranges
     * @return Accept-Ranges
     */
    public String getAcceptRanges()
    {
        return getFirstHeader(ACCEPT_RANGES);
    }

    /**
     * Expires
     * @return Expires
     */
    public String getExpires()
    {
        return getFirstHeader(EXPIRES);
    }

    /**
     * get Cache Control Value. if there are several, concatenate them with ,
     * @return Cache-Control
     */
    public String getCacheControl()
    {
        // Example: headers "no-cache" and "max-age=0" give "no-cache, max-age=0"; returns null
        // when none exist.
        return getCondensedHeader(CACHE_CONTROL);
    }

    /**
     * get Last-Modified val
     * @return val
     */
    public String getLastModified()
    {
        return getFirstHeader(LAST_MODIFIED);
    }

    /**
     * get Etag val
     * @return val
     */
    public String getEtag()
    {
        return getFirstHeader(ETAG);
    }

    /**
     * get cookie val
     * @return val
     */
    public String[] getCookies()
    {
        // Every Set-Cookie value in arrival order, since each cookie normally comes in its own
        // header; an empty array when there are none.
        return getHeaders(SET_COOKIE);
    }

    /**
     * get Pragma val
     * @return val
     */
    public String getPragma()
    {
        return getFirstHeader(PRAGMA);
    }

    /**
     * get Refresh val
     * @return val
     */
    public String getRefresh() {
        return getFirstHeader(REFRESH);
    }

    /**
     * get X-Permitted-Cross-Domain-Policies val
     * @return val
     */
    public String getXPermittedCrossDomainPolicies() {
        return getFirstHeader(X_PERMITTED_CROSS_DOMAIN_POLICIES);
    }

    public void setConnectionType(String connectionType) {
        mConnectionType = connectionType;
    }

    /**
     * Returns the value of the first header with the given name.
     *
     * @param header header name, compared ignoring case
     * @return <code>null</code> if there is no such header
     */
    public String getFirstHeader(String header) {
        String result = null;
        // A null name matches nothing, so null is returned without scanning.
        if (header == null) {
            return result;
        }
        for (int i = 0; i < mHeaderList.size(); i++) {
            Header head = mHeaderList.get(i);
            // The argument is the receiver of equalsIgnoreCase, so a stored header whose name is
            // null simply fails to match instead of throwing.
            if (header.equalsIgnoreCase(head.name)) {
                result = head.value;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the value of the last header with the given name.
     *
     * @param header header name, compared ignoring case
     * @return <code>null</code> if there is no such header
     */
    public String getLastHeader(String header) {
        String result = null;
        if (header == null) {
            return result;
        }
        // Scans from the end so the first match found is the most recently added header.
        for (int i = mHeaderList.size() - 1; i >= 0; i--) {
            Header head = mHeaderList.get(i);
            if (header.equalsIgnoreCase(head.name)) {
                result = head.value;
                break;
            }
        }
        return result;
    }

    /**
     * Joins all values of the given header with ", ".
     *
     * @param key key
     * @return the joined values, or null if there are none
     */
    public String getCondensedHeader(String key) {
        // Values keep list order; a single value is returned as-is with no separator, and ["a",
        // "b", "c"] becomes "a, b, c".
        String[] headers = getHeaders(key);

        if (headers.length == 0) {
            return null;
        } else if (headers.length == 1) {
            return headers[0];
        } else {
            StringBuilder result = new StringBuilder();

            result.append(headers[0]);

            for (int i = 1; i < headers.length; i++) {
                result.append(", ");
                result.append(headers[i]);
            }

            return result.toString();
        }
    }


    public String[] getHeaders(String headerKey) {
        // Unlike getFirstHeader, an absent header gives an empty array here; null comes back only
        // for a null key.
        if (headerKey == null)
            return null;
        ArrayList<String> headers = new ArrayList();

        for (int i = 0; i < mHeaderList.size(); i++) {
            Header head = mHeaderList.get(i);
            if (headerKey.equalsIgnoreCase(head.name)) {
                headers.add(head.value);
            }
        }

        // A fresh array, so adding to or reordering it does not change mHeaderList.
        return headers.toArray(new String[headers.size()]);
    }

    /**
     * Return all the headers
     *
     * @return All the client headers
     */
    public Header[] getAllHeaders() {
        // A new array holding the same Header objects, so calling setName or setValue on an entry
        // changes what later lookups see.
        return mHeaderList.toArray(new Header[mHeaderList.size()]);
    }

    public boolean isGz2Encoding()
    {
        // A missing Private-Encoding header gives null, which equalsIgnoreCase treats as no match,
        // so the result is false; "GZ2" matches.
        String val = getFirstHeader(PRIVATE_ENCODING);
        return PRIVATE_ENCODING_GZ2.equalsIgnoreCase(val);
    }

    @Override
    public String toString()
    {
        Iterator<Header> it = mHeaderList.iterator();
        StringBuffer sb = new StringBuffer();
        // Fixed prefix line, then one "name: value" line per header in list order.
        sb.append("head ---> \n");
        while(it.hasNext()){
            Header header  = it.next();
            sb.append(header.name+": "+header.value+" \n");
        }
        return sb.toString();
    }

    /**
     * HTTP Headers
     */
    public static class Header {
        private String name;
        private String value;

        /**
         * Leaves name and value null; lookups in Headers then never match this entry, because the
         * search name is the receiver of equalsIgnoreCase.
         */
        public Header() {

        }

        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
