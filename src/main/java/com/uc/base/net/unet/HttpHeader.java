package com.uc.base.net.unet;

/**
 * One http header: a name and its value.
 */
public class HttpHeader {
    private String mName;
    private String mValue;

    public HttpHeader() {
    }

    public HttpHeader(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mName + ": " + mValue;
    }
}
