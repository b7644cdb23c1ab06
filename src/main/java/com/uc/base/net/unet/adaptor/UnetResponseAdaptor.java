/*
 * Adapts an unet HttpResponse to the IResponse interface by forwarding status, protocol, header
 * and body queries to the wrapped response. Header lookups take one of two paths: getFirstHeader
 * uses the header collection's find and backs every single-valued named accessor, while full
 * iteration serves multi-valued headers and the complete header array. The wrapper keeps only the
 * response given to its constructor and builds new arrays on each call. Remote address, host and
 * port always return fixed values, and condensed-header lookup always throws.
 */
package com.uc.base.net.unet.adaptor;

import com.uc.base.net.IResponse;
import com.uc.base.net.adaptor.Headers;
import com.uc.base.net.adaptor.Headers.Header;
import com.uc.platform.base.service.net.HttpHeader;
import com.uc.base.net.unet.HttpHeaders;
import com.uc.base.net.unet.HttpResponse;
import com.uc.base.net.unet.util.HttpUtil;
import com.uc.base.net.unet.NetLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class UnetResponseAdaptor implements IResponse {
    /**
     * Set once by the constructor and never reassigned; every method reads through it, so a null
     * response makes each accessor throw.
     */
    private HttpResponse mUnetResponse;

    public UnetResponseAdaptor(HttpResponse response) {
        this.mUnetResponse = response;
    }

    @Override
    public String getStatusLine() {
        return mUnetResponse.statusLine();
    }

    @Override
    public String getProtocolVersion() {
        return HttpUtil.getProtocolVersion(mUnetResponse.protocol());
    }

    @Override
    public int getStatusCode() {
        return mUnetResponse.statusCode();
    }

    /**
     * Returns the same statusLine() value as getStatusLine, not a separately parsed reason phrase.
     */
    @Override
    public String getStatusMessage() {
        return mUnetResponse.statusLine();
    }

    @Override
    public Header[] getAllHeaders() {
        // Filled by the iterator callback in the order the wrapped headers yield them; the
        // collected list is logged under the "unet" tag before being returned.
        final Headers shell_headers = new Headers();
        mUnetResponse.headers().iterator(new HttpHeaders.HeaderIter() {
            @Override
            public void header(String name, String value) {
                shell_headers.addHeader(new Header(name, value));
            }
        });

        NetLog.e("unet", "UnetResponseAdaptor getAllHeaders:" + shell_headers.toString());
        return shell_headers.getAllHeaders();
    }

    @Override
    public String[] getHeaders(final String header) {
        // A null name gives null, whereas a name with no matches gives an empty array.
        if (header == null) {
            return null;
        }

        final ArrayList<String> res = new ArrayList<>(4);
        mUnetResponse.headers().iterator(new HttpHeaders.HeaderIter() {
            @Override
            public void header(String name, String value) {
                // Matching ignores case, so a request for "set-cookie" also collects values stored
                // as "Set-Cookie".
                if (header.equalsIgnoreCase(name)) {
                    res.add(value);
                }
            }
        });

        return res.toArray(new String[res.size()]);
    }

    @Override
    public String getFirstHeader(String s) {
        if (s == null) {
            return null;
        }
        // Only the single entry returned by find is used, so any further values under the same
        // name are ignored here.
        HttpHeader header = mUnetResponse.headers().find(s);
        if (header != null) {
            return header.getValue();
        } else {
            return null;
        }
    }

    @Override
    public String getLastHeader(String s) {
        // Delegates to getFirstHeader, so for a repeated header this returns the same value as
        // getFirstHeader.
        return getFirstHeader(s);
    }

    @Override
    public String getCondensedHeader(String paramString) {
        // no impl in unet.
        throw new UnsupportedOperationException("no impl in unet. ");
    }

    @Override
    public String getRemoteAddress() {
        return null;  // no impl in unet.
    }

    @Override
    public String getRemoteHostName() {
        return null; // no impl in unet.
    }

    @Override
    public int getRemotePort() {
        return 0; // no impl in unet.
    }

    @Override
    public String getLocation() {
        return getFirstHeader("Location");
    }

    @Override
    public String getLastModified() {
        return getFirstHeader("Last-Modified");
    }

    @Override
    public String getExpires() {
        return getFirstHeader("Expires");
    }

    @Override
    public String getEtag() {
        return getFirstHeader("Etag");
    }

    @Override
    public String getContentEncoding() {
        return getFirstHeader("Content-Encoding");
    }

    @Override
    public String getContentType() {
        return getFirstHeader("Content-Type");
    }

    @Override
    public long getContentLength() {
        // A missing header passes null to Long.parseLong, which throws NumberFormatException, so
        // the method returns -1; "1024" gives 1024 and "abc" gives -1.
        try {
            return Long.parseLong(getFirstHeader("Content-Length"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public String getProxyAuthenticate() {
        return getFirstHeader("Proxy-Authenticate");
    }

    @Override
    public String getWwwAuthenticate() {
        return getFirstHeader("Www-Authenticate");
    }

    @Override
    public String getTransferEncoding() {
        return getFirstHeader("Transfer-Encoding");
    }

    @Override
    public String getConnectionType() {
        return getFirstHeader("Connection");
    }

    @Override
    public String getContentDisposition() {
        return getFirstHeader("Content-Disposition");
    }

    @Override
    public String getAcceptRanges() {
        return getFirstHeader("Accept-Ranges");
    }

    @Override
    public String getCacheControl() {
        return getFirstHeader("Cache-Control");
    }

    @Override
    public String[] getCookies() {
        // Set-Cookie can appear several times, so this collects every value by iteration rather
        // than taking the single find result.
        return getHeaders("Set-Cookie");
    }

    @Override
    public String getPragma() {
        return getFirstHeader("Pragma");
    }

    @Override
    public String getXPermittedCrossDomainPolicies() {
        return getFirstHeader("X-Permitted-Cross-Domain-Policies");
    }

    @Override
    public InputStream readResponse() throws IOException {
        // The body can be absent, in which case null is returned instead of a stream; otherwise
        // the stream comes from syncBodyStream on the same body.
        if (mUnetResponse.responseBody() == null) {
            return null;
        } else {
            return mUnetResponse.responseBody().syncBodyStream();
        }
    }
}
