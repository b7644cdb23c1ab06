/*
 * Adapts the IRequest interface onto a HttpRequest.Builder. The URL, method, body and option
 * setters go straight to the builder, while headers are held in a local list where they can be
 * added, replaced, searched and removed. Only when startSync or startAsync runs are the listed
 * headers copied into the builder through fillHeadersWithZstdSupport; the builder is then built
 * into mUnetRequest and executed or enqueued. Header edits made after a start do not reach the
 * request already built. getRequest and cancel act on the request built by the most recent start.
 */
package com.uc.base.net.unet.adaptor;

import android.os.Handler;
import android.text.TextUtils;

import com.uc.base.net.IRequest;
import com.uc.base.net.adaptor.Headers.Header;
import com.uc.base.net.unet.HttpCallback;
import com.uc.base.net.unet.HttpRequest;
import com.uc.base.net.unet.HttpResponse;
import com.uc.base.net.unet.NetLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class UnetRequestAdaptor implements IRequest {
    private boolean mIsUseBackupIp;
    /**
     * When true, fillHeadersWithZstdSupport leaves any listed Accept-Encoding header out of the
     * request.
     */
    private boolean mZstdSupportFlag;
    private HttpRequest.Builder mReqBuidler;
    /**
     * Null until startSync or startAsync has built it, and replaced on each start.
     */
    private HttpRequest mUnetRequest;
    /**
     * Kept so that getUrl returns the constructor's URL without asking the builder.
     */
    private String mInitURL = null;
    /**
     * Pending headers in insertion order, with duplicates allowed. They reach the builder only at
     * start.
     */
    private List<Header> mHeaders = new LinkedList<Header>();

    public UnetRequestAdaptor(String url) {
        NetLog.e("shellunet", "UnetRequestAdaptor UnetRequestAdaptor " + "url" + ":" + url);

        mReqBuidler = new HttpRequest.Builder();
        mReqBuidler.url(url);
        mInitURL = url;
    }

    public HttpRequest getRequest() {
        return mUnetRequest;
    }

    /**
     * The callback and handler must be set on the builder before build, because the request is
     * built from the builder's state at that moment.
     */
    public void startAsync(Handler hander, HttpCallback callbak) {
        NetLog.e("shellunet", "UnetRequestAdaptor" + " " + "startSync" + " " +
                "Request" + " " + ":" + mUnetRequest);

        fillHeadersWithZstdSupport();

        mReqBuidler.callback(callbak);
        mReqBuidler.callbackHandler(hander);
        mUnetRequest = mReqBuidler.build();
        mUnetRequest.enqueue();

    }

    /**
     * Blocks on execute and returns its HttpResponse. Timeouts and options affect this request
     * only if they were set before this call.
     */
    public HttpResponse startSync() {
        NetLog.e("shellunet", "UnetRequestAdaptor" + " " + "start" + " " +
                "Request" + " " + ":" + mUnetRequest);

        fillHeadersWithZstdSupport();

        mUnetRequest = mReqBuidler.build();
        return mUnetRequest.execute();
    }

    /**
     * Does nothing before a start, because mUnetRequest is still null then.
     */
    public void cancel() {
        if (mUnetRequest != null)
            mUnetRequest.cancel();
    }

    @Override
    public String getUrl() {
        NetLog.e("shellunet", "UnetRequestAdaptor getUrl " + ":");
        // Returns the URL given to the constructor.
        return mInitURL;
    }

    @Override
    public void setMethod(String method) {
        NetLog.e("shellunet", "UnetRequestAdaptor setMethod " + ":" + method);
        mReqBuidler.method(method);
    }

    @Override
    public String getMethod() {
        return  mReqBuidler.getMethod();
    }

    @Override
    public void addHeader(String key, String value) {
        NetLog.e("shellunet", "UnetRequestAdaptor" + " " + "addHeader key" +
                " " + ":" + key + " " + "value" + ":" + value);
        // Headers with an empty name or value are dropped, and the iflow-gz2 key is never stored.
        // Adding a name that already exists adds a second entry instead of replacing the first.
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
            return;
        }

        if(key.equals("iflow-gz2")){
            return;
        }
        mHeaders.add(new Header(key,value));
    }

    @Override
    public void updateHeader(String key, String value) {
        NetLog.e("shellunet", "UnetRequestAdaptor" + " " + "updateHeader no"
                + " " + "impl in unet. key" + " " + ":" + key + " " + "value"
                + ":" + value);

        // Unlike addHeader, this method accepts an empty value.
        if(TextUtils.isEmpty(key)){
            return;
        }

        boolean isFound = false;
        //replace exist mHeaders
        for(Header header : mHeaders){
            if(key.equalsIgnoreCase(header.getName())){
                header.setValue(value);
                isFound = true;
                break;
            }
        }

        if(isFound == false){
            mHeaders.add(new Header(key, value));
        }

    }

    @Override
    public void updateHeader(Header header) {
        NetLog.e("shellunet", "UnetRequestAdaptor" + " " + "updateHeader no"
                + " " + "impl in unet. header" + " " + ":" + header );

        // The same rule applies as in the key/value form: a case-insensitive match, only the first
        // entry updated, and otherwise an append.
        if(header == null || TextUtils.isEmpty(header.getName())){
            return;
        }

        boolean isFound = false;
        //replace exist mHeaders
        for(Header h : mHeaders){
            if(h.getName().equalsIgnoreCase(header.getName())){
                h.setValue(header.getValue());
                isFound = true;
                break;
            }
        }

        if(isFound == false){
            // A new Header is stored rather than the caller's object, so later changes to the
            // caller's instance do not alter the list.
            mHeaders.add(new Header(header.getName(), header.getValue()));
        }

    }

    @Override
    public void addHeaders(ArrayList<Header> headers) {

        NetLog.e("shellunet", "UnetRequestAdaptor" + " " + "addHeaders");

        // check
        if(headers == null || headers.size() == 0){
            return;
        }

        // Header objects here are stored as given, not copied. Entries with empty names are
        // skipped, but empty values are kept, unlike in addHeader.
        for (Header header: headers) {
            if(TextUtils.isEmpty(header.getName()))continue;

            mHeaders.add(header);
        }
    }

    @Override
    public void setBodyProvider(InputStream stream, long contentlen) {
        NetLog.e("shellunet", "UnetRequestAdaptor" + " " + "setBodyProvider"
                + " " + "by InputStream len" + ":" + contentlen);
        mReqBuidler.upload(stream, contentlen);
    }

    @Override
    public void setBodyProvider(String pathUrl) {
        NetLog.e("shellunet", "UnetRequestAdaptor setBodyProvider pathUrl " + ":" + pathUrl);

        // If the file does not exist, the exception is only printed and this call sets no body.
        try {
            mReqBuidler.upload(new FileInputStream(new File(pathUrl)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBodyProvider(byte[] bytes) {
        NetLog.e("shellunet", "UnetRequestAdaptor setBodyProvider" + " " +
                ":");
        mReqBuidler.upload(bytes);
    }

    @Override
    public Header[] getAllHeaders() {
        NetLog.e("shellunet", "UnetRequestAdaptor getAllHeaders");

        // Sizing the array to the list lets toArray fill that same array and return it.
        Header[] array = new Header[mHeaders.size()];

        return mHeaders.toArray(array);

    }

    @Override
    public void removeHeaders(String key) {
        NetLog.e("shellunet", "UnetRequestAdaptor removeHeaders "+":" +key);
        // Uses the iterator so entries can be removed during the walk. Names must match exactly,
        // case included, unlike the other header lookups.
        Iterator<Header> it = mHeaders.iterator();
        while(it.hasNext()){
            Header h =  it.next();
            if(h.getName().equals(key)){
                it.remove();;
            }
        }
    }

    @Override
    public void removeHeader(Header header) {
        NetLog.e("shellunet", "UnetRequestAdaptor removeHeader" + ":" +
                header);
        Iterator<Header> it = mHeaders.iterator();
        while(it.hasNext()){
            Header h =  it.next();
            // Matches by identity, so at most one entry is removed, and only if it is the very
            // instance passed in.
            if(h == header){
                it.remove();;

                break;
            }
        }
    }

    @Override
    public Header[] getHeaders(String key) {
        NetLog.e("shellunet", "UnetRequestAdaptor getHeaders" + " " + ":" + key);

        List<Header> heads = new ArrayList<Header>();

        for(Header header : mHeaders){
            if(key.equalsIgnoreCase(header.getName())){
                heads.add(header);
            }
        }

        // Returns null, not an empty array, when no header matches.
        if(heads.size() > 0){
            return heads.toArray(new Header[heads.size()]);
        }

        return null;
    }

    @Override
    public boolean containsHeaders(String key) {
        boolean isContain = false;

        // An empty or null key is reported as absent.
        if(TextUtils.isEmpty(key)){
            return false;
        }

        for(Header header : mHeaders){
            if(key.equalsIgnoreCase(header.getName())){
                isContain = true;
                break;
            }
        }

        NetLog.e("shellunet", "UnetRequestAdaptor containsHeaders"+" " +
                "header:" + key+" " + "contains:" +  isContain);

        return isContain;
    }

    @Override
    public void setAcceptEncoding(String encode) {
        NetLog.e("shellunet", "UnetRequestAdaptor setAcceptEncoding" + " " + ":" +
                encode + " " + "url:" + mReqBuidler.getUrl());

        // Replaces any existing Accept-Encoding entry. The entry is still left out at start while
        // zstd support is on.
        updateHeader("Accept-Encoding", encode);
    }

    @Override
    public void setContentType(String type) {
        NetLog.e("shellunet", "UnetRequestAdaptor setContentType" + " " + ":" +
                type);
        updateHeader("Content-Type", type);
    }

    /**
     * Returns the flag from setUseBackupIp, which is false until that method is called.
     */
    @Override
    public boolean isUseBackupDnsIp() {
        return mIsUseBackupIp;
    }

    public void setUseBackupIp(boolean isuse) {
        mIsUseBackupIp = isuse;
    }

    /**
     * Always returns true. Passing false also disables zstd on the builder at once; passing true
     * only sets the flag and does not undo an earlier disableZstd.
     */
    @Override
    public boolean setZstdSupport(boolean isZstdSupport) {
        NetLog.e("shellunet", "setZstdSupport" + ":" +
                isZstdSupport + " " + "url:" + mReqBuidler.getUrl());

        mZstdSupportFlag = isZstdSupport;

        if(!mZstdSupportFlag){
            disableZstd();
        }
        return true;
    }

    @Override
    public boolean isZstdSupport() {
        return mZstdSupportFlag;
    }

    public void setAutoFollowRedirect(boolean followRedirect) {
        mReqBuidler.followRedirect(followRedirect);
    }
    /**
     * Sets the same builder connect timeout as setConnectTimeout.
     */
    public void useSyncRequestTimeout(int connectTimeoutMsec) {
        NetLog.e("shellunet", "shellunet UnetRequestAdaptor " +
                "useSyncRequestTimeout" + " " + "setRequestTimeout");
        mReqBuidler.connectTimeout(connectTimeoutMsec);
    }

    public void setConnectTimeout(int timeoutMs) {
        mReqBuidler.connectTimeout(timeoutMs);
    }

    @Override
    public void recordUseBackupDnsIp() {
        // no impl in unet
    }

    /**
     * Copies each listed header into the builder, skipping empty names, and skipping
     * Accept-Encoding in any letter case while zstd support is on. For example, with the flag
     * true, Accept-Encoding: gzip is not sent but Content-Type: text/plain is. Both start methods
     * call this just before build.
     */
    public void fillHeadersWithZstdSupport() {
        for (Header header : mHeaders) {
            if ((!mZstdSupportFlag || !"Accept-Encoding".equalsIgnoreCase
                    (header.getName())) && !TextUtils.isEmpty(header.getName())) {
                mReqBuidler.addHeader(header.getName(), header.getValue());
            }
        }
    }


    @Override
    public void ignoreSSLErrorIfOccurs() {

        NetLog.e("shellunet", "shellunet UnetRequestAdaptor " +
                "ignoreSSLErrorIfOccurs");
        mReqBuidler.ignoreSSLError(true);
    }

    @Override
    public void disableHttp2() {

        NetLog.e("shellunet", "shellunet UnetRequestAdaptor " +
                "disableHttp2");
        mReqBuidler.disableHttp2(true);
    }

    @Override
    public void disableContentMismatchCheck() {
        NetLog.e("shellunet", "shellunet UnetRequestAdaptor " +
                "disableContentMismatchCheck");
        mReqBuidler.disableContentMismatchCheck(true);
    }

    @Override
    public void disableZstd() {
        NetLog.e("shellunet", "shellunet UnetRequestAdaptor " +
                "disableZstd");
        mReqBuidler.disableZstd(true);
    }



    @Override
    public void setCookieEnable(boolean isCookieEnable) {
        mReqBuidler.enableCookie(isCookieEnable);
    }

    @Override
    public void setLogTag(String tag) {
        mReqBuidler.metricLogTag(tag);
    }

    @Override
    public void neverClearReferer() {
        mReqBuidler.neverClearReferer(true);
    }

    @Override
    public void disableProxy() {
        mReqBuidler.disableProxy();
    }

    @Override
    public void useComplexConnect(boolean isUseComplexConnect) {
        mReqBuidler.useComplexConnect(isUseComplexConnect);
    }

    @Override
    public void setEnableHttpCache(boolean isEnableHttpCache) {
        mReqBuidler.enableHttpCache(isEnableHttpCache);
    }

    @Override
    public void setTraceId(String traceId) {
        mReqBuidler.traceId(traceId);
    }

    @Override
    public void setResourceType(int type) {
        mReqBuidler.resourceType(type);
    }

    @Override
    public void setExtraInfo(String key, String value) {
        mReqBuidler.extraInfo(key, value);
    }
}
